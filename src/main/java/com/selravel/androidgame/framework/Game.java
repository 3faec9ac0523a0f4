/*
 * Services a Screen reaches through its game field: input, graphics, files, audio, screen
 * switching, URL opening and back handling.
 */
package com.selravel.androidgame.framework;

public interface Game
{
    Input getInput();
    Graphics getGraphics();
    FileIO getFileIO();
    Audio getAudio();
    void setScreen(Screen screen);
    Screen getCurrentScreen();
    Screen getStartScreen();
    void openURL(String url);
    void onBackPressed();
}
