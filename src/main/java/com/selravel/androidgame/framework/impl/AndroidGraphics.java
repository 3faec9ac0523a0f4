/*
 * Draws images, text and rectangles onto the frame buffer through a Canvas that is bound to that
 * bitmap in the constructor. Pixmaps are decoded from assets in the requested pixel config and
 * wrapped in AndroidPixmap, and the draw methods unwrap them by a cast. One Paint is reused by
 * drawText and drawRect, which set the fields they need on each call.
 */
package com.selravel.androidgame.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer through a Canvas.
 */
public class AndroidGraphics implements Graphics
{
    AssetManager assets;
    Canvas canvas;
    Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer)
    {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 decodes as ARGB_4444.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_4444;

        InputStream in = null;
        try
        {
            in = assets.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null when the data cannot be decoded, and that case raises the
            // same exception as a failed open.
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            return new AndroidPixmap(bitmap, format);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
        }
        finally
        {
            // The stream is closed whether or not decoding succeeded. An error on close is
            // ignored, so it cannot replace the result or the load error.
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    @Override
    public Typeface newTypeface(String fileName)
    {
        return Typeface.createFromAsset(assets, fileName);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y)
    {
        // The cast means only pixmaps made by newPixmap here can be drawn.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int angle, int size)
    {
        // save and restore keep the rotation from carrying over to later draws.
        canvas.save();
        // The pivot is the centre of the square. For x 128, y 256, size 128 it is (192, 320). With
        // y pointing down, a positive angle turns the image clockwise. With size 0 the pivot is
        // (x, y).
        canvas.rotate(angle, x + size / 2.0f, y + size / 2.0f);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
        canvas.restore();
    }

    @Override
    public void drawText(Typeface typeface, String text, int color, int size, int align, int x, int y)
    {
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(size);
        // align indexes Paint.Align in its order LEFT, CENTER, RIGHT. A value outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        paint.setTextAlign(Paint.Align.values()[align]);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color)
    {
        paint.setColor(color);
        // The style is set on every call because the Paint is shared with drawText.
        paint.setStyle(Paint.Style.FILL);
        // Canvas takes right and bottom edges, so x 0 with width 640 fills columns 0 to 639.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
