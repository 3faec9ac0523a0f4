/*
 * Holds a decoded Bitmap together with the format it was requested in. The size queries read the
 * bitmap, and AndroidGraphics reads the bitmap field directly when it draws.
 */
package com.selravel.androidgame.framework.impl;

import android.graphics.Bitmap;

import com.selravel.androidgame.framework.Graphics.PixmapFormat;
import com.selravel.androidgame.framework.Pixmap;

/**
 * A Pixmap over a decoded Bitmap.
 */
public class AndroidPixmap implements Pixmap
{
    Bitmap bitmap;
    PixmapFormat format;

    public AndroidPixmap(Bitmap bitmap, PixmapFormat format)
    {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth()
    {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight()
    {
        return bitmap.getHeight();
    }

    @Override
    public PixmapFormat getFormat()
    {
        return format;
    }

    @Override
    public void dispose()
    {
        // recycle frees the bitmap's pixels, so this pixmap must not be drawn after dispose.
        bitmap.recycle();
    }
}
