/*
 * Turns the view's MotionEvents into TouchEvents for the game loop. It also keeps the last
 * position and down state of each pointer whose id is below ten. onTouch appends events under this
 * object's lock. getTouchEvents swaps the list out so the loop takes each event only once, and the
 * per-pointer getters read the arrays under the same lock.
 */
package com.selravel.androidgame.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.selravel.androidgame.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps up to ten pointers. Coordinates are scaled from the view's size to the 640 x 960 frame.
 */
public class MultiTouchHandler implements TouchHandler
{
    static final int MAX_TOUCHPOINTS = 10;

    /**
     * These arrays are indexed by pointer id, not by the pointer's index within an event.
     */
    boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    int[] touchX = new int[MAX_TOUCHPOINTS];
    int[] touchY = new int[MAX_TOUCHPOINTS];
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public MultiTouchHandler(View view)
    {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        synchronized (this)
        {
            // getActionMasked strips the pointer index bits, so POINTER_DOWN and POINTER_UP
            // compare directly.
            int action = event.getActionMasked();
            int type;
            switch (action)
            {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // A cancel counts as an up, so the pointer is not left marked as down.
            case MotionEvent.ACTION_CANCEL:
                type = TouchEvent.TOUCH_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                type = TouchEvent.TOUCH_DRAGGED;
                break;
            default:
                // Other actions, such as hover, are consumed without producing an event.
                return true;
            }

            // A move reports every pointer; the other actions only the one that changed.
            for (int i = 0; i < event.getPointerCount(); i++)
            {
                // For down and up, getActionIndex gives the index of the one pointer that changed.
                if (action != MotionEvent.ACTION_MOVE && i != event.getActionIndex())
                    continue;
                int pointerId = event.getPointerId(i);
                // Ids of ten and above do not fit the arrays and are skipped.
                if (pointerId >= MAX_TOUCHPOINTS)
                    continue;

                TouchEvent touchEvent = new TouchEvent();
                touchEvent.type = type;
                // The value is scaled to the frame and truncated. On a view 1080 pixels wide, x
                // 540 gives 540 * 640 / 1080 = 320.
                touchEvent.x = touchX[pointerId] = (int) (event.getX(i) * 640 / v.getWidth());
                touchEvent.y = touchY[pointerId] = (int) (event.getY(i) * 960 / v.getHeight());
                isTouched[pointerId] = type != TouchEvent.TOUCH_UP;
                touchEventsBuffer.add(touchEvent);
            }
            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
    }

    @Override
    public boolean isTouchDown(int pointer)
    {
        synchronized (this)
        {
            // pointer is a pointer id from 0 to 9. Any other value throws
            // ArrayIndexOutOfBoundsException.
            return isTouched[pointer];
        }
    }

    @Override
    public int getTouchX(int pointer)
    {
        synchronized (this)
        {
            return touchX[pointer];
        }
    }

    @Override
    public int getTouchY(int pointer)
    {
        synchronized (this)
        {
            return touchY[pointer];
        }
    }

    /**
     * The events since the last call.
     */
    @Override
    public List<TouchEvent> getTouchEvents()
    {
        synchronized (this)
        {
            List<TouchEvent> touchEvents = touchEventsBuffer;
            touchEventsBuffer = new ArrayList<TouchEvent>();
            return touchEvents;
        }
    }
}
