/*
 * Controls for a music track: playback state, looping, volume, and release through dispose.
 */
package com.selravel.androidgame.framework;

public interface Music
{
    void play();
    void stop();
    void pause();
    void setLooping(boolean looping);
    void setVolume(float volume);
    boolean isPlaying();
    boolean isStopped();
    boolean isLooping();
    void dispose();
}
