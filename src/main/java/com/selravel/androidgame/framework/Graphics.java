package com.selravel.androidgame.framework;

import android.graphics.Typeface;

/**
 * Loads images and fonts from the assets and draws into the 640 x 960 frame buffer.
 */
public interface Graphics
{
    public static enum PixmapFormat
    {
        ARGB4444, RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);

    Typeface newTypeface(String fileName);

    void drawPixmap(Pixmap pixmap, int x, int y);

    /**
     * Turned angle degrees clockwise about the centre of the size x size square at x, y; size 0
     * turns it about x, y.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, int angle, int size);

    /**
     * size in pixels, y the baseline; align 0 left, 1 centre, 2 right of x.
     */
    void drawText(Typeface typeface, String text, int color, int size, int align, int x, int y);

    void drawRect(int x, int y, int width, int height, int color);
}
