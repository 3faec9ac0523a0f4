/*
 * A sound clip played at a given volume and released through dispose.
 */
package com.selravel.androidgame.framework;

public interface Sound
{
    void play(float volume);
    void dispose();
}
