/*
 * Splash screen that loads everything the menus need and plays a short title animation. Each
 * update discards pending input, reads the save data into SaveGame and creates the shared pixmaps
 * and typefaces in Assets. present adds up elapsed time, draws four letters one at a time on
 * black, and opens the main menu once 2.5 seconds have passed.
 */
package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Screen;

public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		// Input is read only to be discarded; this screen reacts to no touches or keys.
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		// This must happen before the main menu, which reads SaveGame.language and
		// SaveGame.getLastLevel from the loaded data.
		SaveGame.load(game.getFileIO());
		
		// Load resources
		Graphics g = game.getGraphics();
		// Opaque backgrounds use RGB565; images drawn over them use ARGB4444, which keeps an alpha
		// channel.
		Assets.menu_background = g.newPixmap("resource/menu_background.jpg", Graphics.PixmapFormat.RGB565);
		Assets.game_border = g.newPixmap("resource/game_border.png", Graphics.PixmapFormat.ARGB4444);
		Assets.select_background = g.newPixmap("resource/select_background.jpg", Graphics.PixmapFormat.RGB565);
		Assets.select_quad_l = g.newPixmap("resource/select_quad_l.png", Graphics.PixmapFormat.ARGB4444);
		Assets.select_quad_d = g.newPixmap("resource/select_quad_d.png", Graphics.PixmapFormat.ARGB4444);
		
		Assets.font_main = g.newTypeface("resource/mini_sch_dance.ttf");
		Assets.font_pt_sans = g.newTypeface("resource/pt_sans.ttf");
	}
	
	/**
	 * Seconds summed by present since this screen was created.
	 */
	float timer;

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		timer += deltaTime;
		g.drawRect(0, 0, 649, 969, Color.BLACK);
		// A new letter appears every half second; at a timer of 1.2, for example, only the first
		// two are drawn.
		if (timer > 0.5)
			g.drawText(Assets.font_main, "L", Color.WHITE, 128, 1, 320, 200);
		if (timer > 1.0)
			g.drawText(Assets.font_main, "A", Color.WHITE, 128, 1, 320, 400);
		if (timer > 1.5)
			g.drawText(Assets.font_main, "M", Color.WHITE, 128, 1, 320, 600);
		if (timer > 2.0)
			g.drawText(Assets.font_main, "P", Color.WHITE, 128, 1, 320, 800);
		if (timer > 2.5)
			game.setScreen(new MainMenuScreen(game));
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
