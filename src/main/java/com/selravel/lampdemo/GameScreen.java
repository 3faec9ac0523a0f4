/*
 * Runs one level of a lamp puzzle: the constructor loads the level's map and textures into a
 * World, and then each update and present call dispatches on the GameState field. While running,
 * the board scrolls by accelerometer tilt when SaveGame.control is 0 or by finger drags when it is
 * 1, and a short tap rotates the tapped block and counts a move. When world.checked() returns true
 * the state becomes Complete. The Paused and Complete states share two buttons at y 760 and 860,
 * and leaving the screen calls clear before the next screen is set.
 */
package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

public class GameScreen extends Screen
{
    enum GameState
    {
        Running,
        Paused,
        Complete
    }
        
    /**
     * Starts as Running, but loadingLevel switches it to Complete at once if the loaded map
     * already passes world.checked().
     */
    GameState state = GameState.Running;
    
    int level; //текущий уровень
    int step = 128; //шаг смещения блоков
    int border = 16; //смещение карты от границы экрана
    int startX = 0; //начальная координата панели от границы
    int startY = 200; //начальная координата панели от верха экрана
    int selX, selY; //координаты нажатия
    int dX, dY; //координаты для перемещения
    int movX, movY; //координаты для смещения mx/my
    int moves;
    int score;
    String path;
    boolean isRecord;
    float time;
    World world;
    /**
     * Row is chosen by SaveGame.language and column by a fixed index used in the draw methods, so
     * both rows must keep the same order.
     */
    String text[][] = {{"pause","score: ", "time: ", "moves: ", "continue", "main menu", "next level", "completed", "NEW", "RECORD !"},
                       {"пауза","счет: ", "время: ", "ходов: ", "продолжить", "главное меню", "след. уровень","выполнено", "НОВЫЙ", "РЕКОРД !"}};

    GameScreen(Game game, int level) 
    {
        super(game);
        this.level = level;
        loadingLevel();
        
        // With tilt control, the current Y tilt becomes the neutral point, so the angle the device
        // is held at does not scroll the board; it is clamped to 3..7, e.g. a reading of 9.2 casts
        // to 9 and becomes 7.
        if(SaveGame.control == 0)
        {
        movX = 0;
        movY = (int) game.getInput().getAccelY();
        if (movY < 3) movY = 3;
        if (movY > 7) movY = 7;
        }
    }

    @Override
    public void update(float deltaTime)
    {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // Exactly one state handler runs per frame; time only advances in updateRunning, so paused
        // time is not counted.
        if(state == GameState.Running) updateRunning(touchEvents, deltaTime);
        else if(state == GameState.Paused) updatePaused(touchEvents);
        else if(state == GameState.Complete) updateComplete(touchEvents);
    }

    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime)
    {
        time = time + deltaTime;
        int len = touchEvents.size();
        
        if(SaveGame.control == 0)
        {
            // The tilt offset from neutral is halved and truncated toward zero, so any offset
            // under 2 gives no movement; e.g. accelY 9 with movY 5 gives dY 2, and the board is
            // asked to move 32 px down this frame.
            dX = (int) ((game.getInput().getAccelX() - movX)/2); 
            dY = (int) ((game.getInput().getAccelY() - movY)/2); 
            moveBlocks(dX*16, dY*16);
        }
        
        for(int i = 0; i < len; i++) 
        {
            Input.TouchEvent event = touchEvents.get(i);

            if(SaveGame.control == 1)
            {   
                // In drag mode dX/dY hold the previous event's position, because they are
                // overwritten after every event below, so each delta is measured from the last
                // event and moves under 16 px on both axes do not scroll.
                if(event.type == Input.TouchEvent.TOUCH_DRAGGED) 
                {
                    if(inBounds(event, startX + border, startY + border, 640 - startX - border*2,  320*3 - startY - border*2))
                    {
                        if((Math.abs(event.x - dX) >= 16) || (Math.abs(event.y - dY) >= 16))
                            moveBlocks(event.x - dX, event.y - dY);
                    }
                }
                dX = event.x;
                dY = event.y;
            }
        
            if(event.type == Input.TouchEvent.TOUCH_DOWN) 
            {
                // The pause button lies in the top panel; returning here drops the rest of this
                // frame's events.
                if(inBounds(event, 128, 0, 384, 96)) 
                {
                    state = GameState.Paused;
                    return;
                }               
                // Records where a press began, so TOUCH_UP can tell a tap from a drag.
                if(inBounds(event, startX + border, startY + border, 640 - startX - border*2, 960 - startY - border*2))
                {
                    selX = event.x;
                    selY = event.y;
                }
            }
            
            if(event.type == Input.TouchEvent.TOUCH_UP)
            {
                if(inBounds(event, startX + border, startY + border, 640 - startX - border*2, 960 - startY - border*2))
                {
                    // A release within 16 px of the press on both axes counts as a tap; anything
                    // larger was a drag and rotates nothing.
                    if((Math.abs(event.x - selX) < 16) && (Math.abs(event.y - selY) < 16))
                    {   
                        // Tile index is the touch position minus the board offset and the panel
                        // origin, divided by step; e.g. block[0][0].x -112, startX 0, touch x 300
                        // gives (300+112)/128 = column 3, and block[0][0].y 16, startY 200, touch
                        // y 600 gives (600-16-200)/128 = row 3.
                        int x = (event.x - world.block[0][0].x - startX)/step;  
                        int y = (event.y - world.block[0][0].y - startY)/step;  
                        world.block[x][y].rotateBlock();
                        moves++;
                        
                        
                        if(world.checked()) 
                        {
                            state = GameState.Complete;
                            return;
                        }
                    }
                }
            }
        }
    }

    private void updatePaused(List<Input.TouchEvent> touchEvents)
    {
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) 
        {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) 
            {
                // Resume button; the board is redrawn again once state is Running.
                if(inBounds(event, 32, 760, 576, 100)) 
                {
                    state = GameState.Running;
                    return;
                }
                if(inBounds(event, 32, 860, 576, 100)) 
                {
                    clear();
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
            }
        }   
    }
    
    private void updateComplete(List<Input.TouchEvent> touchEvents)
    {
        // Recomputed every frame in this state, though time and moves no longer change; e.g. time
        // 40.5 and moves 9 give 100000/49.5 = 2020. A level loaded already solved has both at 0,
        // and the float division gives Infinity, which the cast turns into Integer.MAX_VALUE.
        // refreshScore is called each frame until it once returns true.
        score = (int) (100000 / (time + moves));
        if(!isRecord) isRecord = SaveGame.refreshScore(world.nameMap, level, (int)time, moves, score);
        
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) 
        {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) 
            {
                if(inBounds(event, 32, 760, 576, 100)) 
                {
                    // Past the last entry in SaveGame.mapList the end screen is shown instead of
                    // another level; clear runs first because the new screen loads its own
                    // textures.
                    level++;
                    if(level == SaveGame.mapList.length)
                    {
                        clear();
                        game.setScreen(new EndGameScreen(game)); 
                        return;
                    }
                    clear();
                    game.setScreen(new GameScreen(game, level));
                    return;
                }
                if(inBounds(event, 32, 860, 576, 100)) 
                {
                    clear();
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
            }
        }   
    }
    
    @Override
    public void present(float deltaTime)
    {   
        if(state == GameState.Running) drawRunningUI();
        else if(state == GameState.Paused) drawPausedUI();
        else if(state == GameState.Complete) 
        {
            // The finished board stays visible under the completion overlay.
            drawRunningUI();
            drawCompleteUI();
        }
    }
    
    private void drawRunningUI()
    {
        Graphics g = game.getGraphics();
        
        g.drawPixmap(Assets.game_border, startX, 320*3, 270, 0);
        g.drawPixmap(Assets.game_border, startX, startY);
        g.drawPixmap(Assets.game_border, 640, 320*3, 180, 0);
        g.drawPixmap(Assets.game_border, startX, startY, 90, 760);
        
        for(int i = 0; i < world.width; i++) 
        {
            for(int j = 0; j < world.height; j++)
            {
                // Lamp blocks whose world.map cell is true use their imageA texture; every block
                // is drawn at its offset plus the panel origin, turned by rotate quarter-turns and
                // scaled to step.
                if(world.block[i][j].type == Block.LAMP && world.map[i][j] == true)
                    g.drawPixmap(world.block[i][j].imageA, world.block[i][j].x + startX, world.block[i][j].y + startY, world.block[i][j].rotate*90, step);
                else g.drawPixmap(world.block[i][j].image, world.block[i][j].x + startX, world.block[i][j].y + startY, world.block[i][j].rotate*90, step);
            }
        }
        
        g.drawPixmap(world.panel, 0, 0);
        
        g.drawText(Assets.font_main, text[SaveGame.language][0],  Color.BLACK, 64, 1, 320, 64);
        g.drawText(Assets.font_main, text[SaveGame.language][2] + ((int)time), Color.BLACK, 40, 0, 32, 176);
        g.drawText(Assets.font_main, text[SaveGame.language][3] + moves, Color.BLACK, 40, 2, 608, 176);
    }
    
    private void drawPausedUI()
    {
        Graphics g = game.getGraphics();
        
        // Only the bottom panel with the two buttons is drawn while paused; the board is not
        // redrawn.
        g.drawPixmap(world.panel, 0, 760);
        g.drawText(Assets.font_main, text[SaveGame.language][4], Color.BLACK, 56, 1, 320, 828);
        g.drawText(Assets.font_main, text[SaveGame.language][5], Color.BLACK, 56, 1, 320, 932);
    }
    
    private void drawCompleteUI()
    {
        Graphics g = game.getGraphics();
        
        if(isRecord) 
        {
            g.drawText(Assets.font_main, text[SaveGame.language][8],  Color.rgb(150, 0, 0), 88, 1, 320, 460);
            g.drawText(Assets.font_main, text[SaveGame.language][9],  Color.rgb(150, 0, 0), 88, 1, 320, 560);
        }
        else g.drawText(Assets.font_main, text[SaveGame.language][7], Color.rgb(150, 0, 0), 80, 1, 320, 500);
        
        g.drawPixmap(world.panel, 0, 0);
        g.drawText(Assets.font_main, text[SaveGame.language][1] + score,  Color.BLACK, 64, 1, 320, 64);
        g.drawText(Assets.font_main, text[SaveGame.language][2] + ((int)time), Color.BLACK, 40, 0, 32, 176);
        g.drawText(Assets.font_main, text[SaveGame.language][3] + moves, Color.BLACK, 40, 2, 608, 176);
        // Same two button slots as the pause menu, with the first one relabelled as next level.
        g.drawPixmap(world.panel, 0, 760);
        g.drawText(Assets.font_main, text[SaveGame.language][6], Color.BLACK, 56, 1, 320, 828); 
        g.drawText(Assets.font_main, text[SaveGame.language][5], Color.BLACK, 56, 1, 320, 932); 
    }
    
    /**
     * Resets the counters, builds the World for this level, then loads textures from
     * texture_pack/<world.texture>/; the panel uses RGB565 and block images ARGB4444.
     */
    public void loadingLevel()
    {
        time = 0.0f;
        moves = 0;
        score = 0;
        world = new World(level, step);
        world.loadingMap(game.getFileIO());
        
        path = "texture_pack/" + world.texture + "/";
        Graphics g = game.getGraphics();
        world.panel = g.newPixmap(path + "game_panel.jpg", Graphics.PixmapFormat.RGB565);
        
        for(String s : world.textureName)
            world.textureList.put(s, g.newPixmap(path + s, Graphics.PixmapFormat.ARGB4444));
        
        for(int i = 0; i < world.width; i++) 
        {
            for(int j = 0; j < world.height; j++)
            {
                world.block[i][j].image = world.textureList.get(world.block[i][j].name);
                if(world.block[i][j].type == Block.LAMP)
                    world.block[i][j].imageA = world.textureList.get(world.block[i][j].name.replace("2", "3"));
            }
        }
        
        if(world.checked()) state = GameState.Complete;
    }  
    
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) 
    {
        // Bounds are strict on both ends; e.g. x 128 and width 384 accept only 129 to 510.
        if(event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1) return true;
        else return false;
    }
   
    private void moveBlocks(int difX, int difY)
    {
        int w = world.width;
        int h = world.height;
        
        // Clamps the shift so the board's first block never goes right of or below the border
        // offset and its last block never leaves a gap at the far edge; e.g. block x 10 with difX
        // 20 would give 30, so difX becomes 6 and the block lands at 16. If the board is smaller
        // than the area, the far-edge clamp runs last and wins.
        if(world.block[0][0].x + difX > border) difX = border - world.block[0][0].x; //левая граница
        if(world.block[0][0].y + difY > border) difY = border - world.block[0][0].y; //верхняя граница
        if(world.block[w-1][h-1].x + step + difX < 640 - startX - border) difX = 640 - startX - border - world.block[w-1][h-1].x - step; //правая граница
        if(world.block[w-1][h-1].y + step + difY < 960 - startY - border) difY = 960 - startY - border - world.block[w-1][h-1].y - step; //нижняя граница
        
        for(int i = 0; i < w; i++) 
            for(int j = 0; j < h; j++)
            {
                world.block[i][j].x += difX; 
                world.block[i][j].y += difY;
            }
    }
    
    /**
     * Releases the level's images and drops its data before switching screens; world is null
     * afterwards.
     */
    private void clear()
    {
        world.panel.dispose();
        // Disposes through the same textureName list that loadingLevel used to fill textureList.
        for(String s : world.textureName)
            world.textureList.get(s).dispose();
        world.block = null;
        world.map = null;
        world.panel = null;
        world.textureList = null;
        world = null;
    }

    @Override
    public void pause()
    {
        // Saving happens on every pause call, whatever the current game state.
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
