/*
 * Shows a localized end-of-game image with three labels over three touch bands. The top band
 * returns to the main menu on its second tap. The two lower bands each open a store link through
 * game.openURL. The image and labels are chosen by SaveGame.language, and pausing saves through
 * SaveGame.save.
 */
package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Pixmap;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

public class EndGameScreen  extends Screen
{
    /**
     * Taps inside the top band: the first only increments the counter, and any later one switches
     * to MainMenuScreen.
     */
    int tap;
    String linkFullVersion = "market://details?id=com.example.lamp";
    String linkDemoVersion = "market://details?id=com.example.lampdemo";
    /**
     * Rows are indexed by SaveGame.language. Columns 0 and 1 label the first link band, and column
     * 2 labels the second.
     */
    String[][] text = {{"get full", "version", "rate this game"},
                       {"получить", "полную версию", "оценить игру" }};
    String path = "resource/";
    
    Pixmap endScreen; 
        
    public EndGameScreen(Game game)
    {
        super(game);
        Graphics g = game.getGraphics();
        endScreen = g.newPixmap(path + "endgame_" + SaveGame.languages[SaveGame.language] + ".jpg", Graphics.PixmapFormat.RGB565);
    }

    @Override
    public void update(float deltaTime)
    {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents(); 
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) 
        {
            Input.TouchEvent event = touchEvents.get(i);
            
            if(event.type == Input.TouchEvent.TOUCH_UP) 
            {
                // With inBounds excluding edges, this band accepts x 1..638 and y 1..518.
                if(inBounds(event, 0, 0, 640, 520)) 
                {
                    if(tap > 0)
                        game.setScreen(new MainMenuScreen(game)); 
                    tap++;  
                }
                
                // This band covers y 521..738. Returning after openURL skips the rest of this
                // batch of events.
                if(inBounds(event, 0, 520, 640, 220)) 
                {
                    game.openURL(linkFullVersion);
                    return;
                }
                
                // This band covers y 741..958.
                if(inBounds(event, 0, 740, 640, 220)) 
                {
                    game.openURL(linkDemoVersion);
                    return;
                }
            }
        }   
    }

    @Override
    public void present(float deltaTime)
    {
        Graphics g = game.getGraphics();
        
        g.drawPixmap(endScreen, 0, 0);
        // Labels at y 600 and 680 lie inside the first link band, and the one at y 840 lies inside
        // the second, so each label sits over the area that opens its link.
        g.drawText(Assets.font_main, text[SaveGame.language][0], Color.rgb(128, 0, 0), 56, 1, 320, 600);
        g.drawText(Assets.font_main, text[SaveGame.language][1], Color.rgb(128, 0, 0), 56, 1, 320, 680);
        g.drawText(Assets.font_main, text[SaveGame.language][2], Color.rgb(128, 0, 0), 56, 1, 320, 840);
    }

    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) 
    {
        // Comparisons are strict and the far edge is reduced by one, so x 0 with width 640 matches
        // only 1..638.
        if(event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1) return true;
        else return false;
    }

    @Override
    public void pause()
    {
        SaveGame.save(game.getFileIO());
    }

    @Override
    public void resume()
    {       
    }

    @Override
    public void dispose()
    {
    }
}
