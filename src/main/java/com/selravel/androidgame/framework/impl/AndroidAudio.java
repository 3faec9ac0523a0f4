/*
 * Turns asset file names into Music and Sound objects. Both methods open the asset as a file
 * descriptor through the AssetManager. Music hands the descriptor to an AndroidMusic that owns its
 * own MediaPlayer, while every sound made here is loaded into the one SoundPool built in the
 * constructor. A failed open becomes an unchecked RuntimeException naming the file, so callers
 * need no try blocks.
 */
package com.selravel.androidgame.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selravel.androidgame.framework.Audio;
import com.selravel.androidgame.framework.Music;
import com.selravel.androidgame.framework.Sound;

import java.io.IOException;

/**
 * Music on MediaPlayer and sound effects on a SoundPool, both read from asset file descriptors.
 */
public class AndroidAudio implements Audio
{
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity)
    {
        // While this activity is in front, the hardware volume keys change the music stream.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // Up to 20 effects can play at the same time on this shared pool.
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Music newMusic(String fileName)
    {
        try
        {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            return new AndroidMusic(assetDescriptor);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Couldn't load music '" + fileName + "'");
        }
    }

    @Override
    public Sound newSound(String fileName)
    {
        try
        {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            int soundId = soundPool.load(assetDescriptor, 0);
            return new AndroidSound(soundPool, soundId);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'");
        }
    }
}
