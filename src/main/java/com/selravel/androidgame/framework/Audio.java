/*
 * Factory for Music and Sound objects, each created from a file name.
 */
package com.selravel.androidgame.framework;

public interface Audio
{
    Music newMusic(String filename);
    Sound newSound(String filename);
}
