package com.selravel.androidgame.framework;

import java.util.List;

/**
 * Touches, keys and the accelerometer. Each get of events returns those that came since the last
 * call.
 */
public interface Input
{
    public static class KeyEvent
    {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
    }

    /**
     * Coordinates are in the 640 x 960 frame.
     */
    public static class TouchEvent
    {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    float getAccelX();
    float getAccelY();
    List<KeyEvent> getKeyEvents();
    List<TouchEvent> getTouchEvents();
}
