/*
 * Wraps one MediaPlayer playing a range of an asset's file descriptor, and tracks whether it is
 * prepared in isPrepared. The constructor prepares the player synchronously, so a new track can
 * start at once. isStopped reports the opposite of isPrepared. stop, onCompletion and play change
 * that flag only under this object's lock.
 */
package com.selravel.androidgame.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.selravel.androidgame.framework.Music;

import java.io.IOException;

/**
 * A track on a MediaPlayer. After stop, or once the track has played out, play prepares it again.
 */
public class AndroidMusic implements Music, OnCompletionListener
{
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor)
    {
        mediaPlayer = new MediaPlayer();
        try
        {
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            // prepare blocks until the player is ready.
            mediaPlayer.prepare();
            isPrepared = true;
            mediaPlayer.setOnCompletionListener(this);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Couldn't load music");
        }
    }

    @Override
    public void dispose()
    {
        // A track that is playing is stopped before release. After release this player cannot be
        // used again.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isLooping()
    {
        return mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying()
    {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped()
    {
        // A paused track is still prepared, so isStopped stays false. Only stop or the end of the
        // track clears the flag.
        return !isPrepared;
    }

    @Override
    public void pause()
    {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void play()
    {
        // The early return keeps a track that is already playing from being prepared again or
        // restarted.
        if (mediaPlayer.isPlaying())
            return;
        try
        {
            synchronized (this)
            {
                // After stop a MediaPlayer must be prepared again before start. isPrepared records
                // whether that step is needed.
                if (!isPrepared)
                    mediaPlayer.prepare();
                isPrepared = true;
                mediaPlayer.start();
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Couldn't play music");
        }
    }

    @Override
    public void setLooping(boolean isLooping)
    {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setVolume(float volume)
    {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void stop()
    {
        mediaPlayer.stop();
        synchronized (this)
        {
            isPrepared = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player)
    {
        synchronized (this)
        {
            // Reached when the track plays to its end, so isStopped reports true afterwards.
            isPrepared = false;
        }
    }
}
