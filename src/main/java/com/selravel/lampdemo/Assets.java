/*
 * Static fields that hold pixmaps and typefaces for the screens to share; nothing here loads or
 * releases them.
 */
package com.selravel.lampdemo;

import android.graphics.Typeface;

import com.selravel.androidgame.framework.Pixmap;

public class Assets
{
    public static Pixmap game_border;
    public static Pixmap select_background;
    public static Pixmap menu_background;
    public static Pixmap select_quad_l;
    public static Pixmap select_quad_d;
    
    public static Typeface font_main;
    public static Typeface font_pt_sans;
}
