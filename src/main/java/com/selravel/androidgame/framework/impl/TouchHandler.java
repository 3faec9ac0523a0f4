/*
 * A View touch listener that also reports each pointer's down state and position, plus a list of
 * Input.TouchEvent.
 */
package com.selravel.androidgame.framework.impl;

import android.view.View;

import com.selravel.androidgame.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener
{
    boolean isTouchDown(int pointer);
    int getTouchX(int pointer);
    int getTouchY(int pointer);
    List<Input.TouchEvent> getTouchEvents();
}
