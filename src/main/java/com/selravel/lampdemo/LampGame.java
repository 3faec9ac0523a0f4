/*
 * Supplies a new LoadingScreen as the start screen of this AndroidGame subclass.
 */
package com.selravel.lampdemo;

import com.selravel.androidgame.framework.Screen;
import com.selravel.androidgame.framework.impl.AndroidGame;

public class LampGame extends AndroidGame
{
    @Override
    public Screen getStartScreen()
    {
        return new LoadingScreen(this);
    }
}
