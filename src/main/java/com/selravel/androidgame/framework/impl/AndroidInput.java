/*
 * Collects input for the game loop from three sources. Touches go to a MultiTouchHandler that
 * registers itself on the view. Key presses arrive through onKey and are buffered under this
 * object's lock until getKeyEvents swaps the buffer out. Accelerometer readings overwrite two
 * fields, and the getters return those fields as they stand.
 */
package com.selravel.androidgame.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.selravel.androidgame.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches through a MultiTouchHandler on the view, keys through the view's key listener and the
 * accelerometer, when the device has one, through the SensorManager.
 */
public class AndroidInput implements Input, SensorEventListener, View.OnKeyListener
{
    TouchHandler touchHandler;
    float accelX, accelY;
    /**
     * onKey adds to this buffer and getKeyEvents takes it, and both do so only inside synchronized
     * (this).
     */
    List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

    public AndroidInput(Context context, View view)
    {
        touchHandler = new MultiTouchHandler(view);

        view.setOnKeyListener(this);
        // The view has to be focusable and focused, or its key listener receives no events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer, no listener is registered and both values stay 0.
        if (accelerometer != null)
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Only the x and y axes are kept, and the third value is dropped.
        accelX = event.values[0];
        accelY = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /**
     * Keys are recorded and passed on, so the Activity still handles back.
     */
    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
    {
        // ACTION_MULTIPLE events are not buffered. Returning false lets the view pass them on.
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;

        synchronized (this)
        {
            KeyEvent keyEvent = new KeyEvent();
            keyEvent.keyCode = keyCode;
            // Every action other than ACTION_DOWN is recorded as KEY_UP.
            keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            keyEventsBuffer.add(keyEvent);
        }
        return false;
    }

    @Override
    public float getAccelX()
    {
        return accelX;
    }

    @Override
    public float getAccelY()
    {
        return accelY;
    }

    @Override
    public List<KeyEvent> getKeyEvents()
    {
        synchronized (this)
        {
            List<KeyEvent> keyEvents = keyEventsBuffer;
            // Swapping in a fresh list hands the caller the old list whole. No event is returned
            // twice, and later key presses cannot change the list the caller holds.
            keyEventsBuffer = new ArrayList<KeyEvent>();
            return keyEvents;
        }
    }

    @Override
    public List<TouchEvent> getTouchEvents()
    {
        return touchHandler.getTouchEvents();
    }
}
