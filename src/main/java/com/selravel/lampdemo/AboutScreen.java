/*
 * Shows three localized help images in turn, then returns to the main menu. The constructor loads
 * the images into static fields using the language suffix from SaveGame. Each TOUCH_UP increments
 * tap, and present chooses the image by tap. On the third tap, clear disposes and nulls the images
 * before setScreen switches to MainMenuScreen. Pausing saves through SaveGame.save.
 */
package com.selravel.lampdemo;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Pixmap;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

public class AboutScreen extends Screen
{
    /**
     * Count of TOUCH_UP events: 0, 1 and 2 select an image, and 3 triggers the exit.
     */
    int tap;
    public static Pixmap about_one;
    public static Pixmap about_two;
    public static Pixmap about_three;
    
    public AboutScreen(Game game)
    {
        super(game);
        
        loadingScreen();
    }

    @Override
    public void update(float deltaTime)
    {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and the result is discarded.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for(int i = 0; i < len; i++) 
        {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) 
            {
                tap++;
                // The test is equality, so the exit runs only once. Further TOUCH_UP events in the
                // same batch push tap to 4 and do nothing.
                if(tap == 3)
                {
                    clear();
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        }   
    }

    @Override
    public void present(float deltaTime)
    {
        Graphics g = game.getGraphics();

        switch(tap)
        {
        case 0:
            g.drawPixmap(about_one, 0, 0);
            break;
        case 1:
            g.drawPixmap(about_two, 0, 0);
            break;
        case 2:
            g.drawPixmap(about_three, 0, 0);
            break;
        // This branch is reached once tap is 3 or more, after clear has nulled the images, so the
        // images are never drawn after that point.
        default:
            break;
        }    
    }
    
    private void loadingScreen()
    {
        String p = "resource/";
        String l = SaveGame.languages[SaveGame.language];

        Graphics g = game.getGraphics();
        about_one = g.newPixmap(p + "about_" + l + "_one.jpg", Graphics.PixmapFormat.RGB565);
        about_two = g.newPixmap(p + "about_" + l + "_two.jpg", Graphics.PixmapFormat.RGB565);
        about_three = g.newPixmap(p + "about_" + l + "_three.jpg", Graphics.PixmapFormat.RGB565);
    }

    private void clear()
    {
        about_one.dispose();
        about_two.dispose();
        about_three.dispose();
        about_one = null;
        about_two = null;
        about_three = null;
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
