package com.selravel.androidgame.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the frame buffer scaled to the view. Its loop thread steps the current screen with the
 * seconds since the last pass and draws the frame whenever the view has a surface.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable
{
    AndroidGame game;
    Bitmap frameBuffer;
    Thread renderThread = null;
    SurfaceHolder holder;
    volatile boolean running = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer)
    {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        this.holder = getHolder();
    }

    public void resume()
    {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void run()
    {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running)
        {
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().present(deltaTime);

            // lockCanvas gives null while the view has no surface.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null)
            {
                canvas.getClipBounds(dstRect);
                canvas.drawBitmap(frameBuffer, null, dstRect, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void pause()
    {
        running = false;
        while (true)
        {
            try
            {
                renderThread.join();
                break;
            }
            catch (InterruptedException e)
            {
            }
        }
    }
}
