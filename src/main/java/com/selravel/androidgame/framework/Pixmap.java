/*
 * An image with a width, a height and a Graphics.PixmapFormat, released through dispose.
 */
package com.selravel.androidgame.framework;

public interface Pixmap
{
    int getWidth();
    int getHeight();
    Graphics.PixmapFormat getFormat();
    void dispose();
}
