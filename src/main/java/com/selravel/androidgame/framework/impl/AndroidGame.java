/*
 * Base activity that builds the game's services around one 640 x 960 RGB_565 bitmap.
 * AndroidGraphics draws into that bitmap and the render view scales it onto the screen. The
 * subclass supplies the first screen through getStartScreen. Activity lifecycle calls are passed
 * on to the current screen, and the render view's thread runs that screen's update and present
 * between onResume and onPause.
 */
package com.selravel.androidgame.framework.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.selravel.androidgame.framework.Audio;
import com.selravel.androidgame.framework.FileIO;
import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Screen;

/**
 * Activity that joins the services of Game. The current screen is stepped by the render view's
 * loop between onResume and onPause.
 */
public abstract class AndroidGame extends Activity implements Game
{
    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This same bitmap object goes to both the render view and the graphics, so whatever the
        // screens draw is what the view shows.
        Bitmap frameBuffer = Bitmap.createBitmap(640, 960, Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        // Input is built after the render view because it attaches its touch and key listeners to
        // that view.
        input = new AndroidInput(this, renderView);
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The screen is resumed before the loop thread starts, so the loop's first update reaches
        // a resumed screen.
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The loop thread is joined first, so no update or present can run on the screen once it
        // is paused or disposed.
        renderView.pause();
        screen.pause();

        // The screen is disposed only when the activity is going away for good, not on an ordinary
        // pause.
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public Input getInput()
    {
        return input;
    }

    @Override
    public FileIO getFileIO()
    {
        return fileIO;
    }

    @Override
    public Graphics getGraphics()
    {
        return graphics;
    }

    @Override
    public Audio getAudio()
    {
        return audio;
    }

    /**
     * The old screen is paused and disposed; the new one is resumed and updated once with 0.
     */
    @Override
    public void setScreen(Screen screen)
    {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen()
    {
        return screen;
    }

    @Override
    public void openURL(String url)
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
