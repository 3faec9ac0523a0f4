/*
 * Settings screen that flips the language and control options on a tap and draws their current
 * values. update checks every TOUCH_UP in the batch against three bands, then calls a SaveGame
 * toggle or returns to the main menu. present reads SaveGame.language and SaveGame.control on
 * every draw, so a toggle shows on the next frame. pause saves SaveGame through the game's file
 * IO.
 */
package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

public class SettingsScreen extends Screen {
	
	/**
	 * SaveGame.language picks the row: 0 is English and 1 is Russian. Entries 1 and 2 name the
	 * current language, and entries 4 and 5 name the control mode.
	 */
	String[][] text = {
			{"language", "ENGLISH", "RUSSIAN", "control", "tilt", "touch", "<< back <<"},
			{"язык", "АНГЛИЙСКИЙ", "РУССКИЙ", "управление", "наклон", "касание", "<< назад <<"}
	};

	public SettingsScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// There is no return, so every TOUCH_UP in the same batch toggles again.
				// Two taps in one update cancel out.
				if (inBounds(event, 128, 192, 384, 112)) {
					SaveGame.changeLanguage();
				}
				if (inBounds(event, 128, 432, 384, 112)) {
					SaveGame.changeControl();
				}
				if (inBounds(event, 128, 620, 384, 72)) {
					game.setScreen(new MainMenuScreen(game));
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		g.drawPixmap(Assets.select_background, 0, 0);
		
		g.drawText(Assets.font_main, text[SaveGame.language][0], Color.LTGRAY, 48, 1, 320, 192);
		// The value is shown in the active language. With language 1 it is entry 2 of row 1.
		if (SaveGame.language == 0)
			g.drawText(Assets.font_main, text[SaveGame.language][1], Color.LTGRAY, 72, 1, 320, 288);
		else
			g.drawText(Assets.font_main, text[SaveGame.language][2], Color.LTGRAY, 72, 1, 320, 288);
		g.drawText(Assets.font_main, text[SaveGame.language][3], Color.LTGRAY, 48, 1, 320, 416);
		// Control 0 shows entry 4, and any other value shows entry 5.
		if (SaveGame.control == 0)
			g.drawText(Assets.font_main, text[SaveGame.language][4], Color.LTGRAY, 72, 1, 320, 512);
		else
			g.drawText(Assets.font_main, text[SaveGame.language][5], Color.LTGRAY, 72, 1, 320, 512);
		g.drawText(Assets.font_main, text[SaveGame.language][6], Color.LTGRAY, 48, 1, 320, 680);
	}
	
	/**
	 * This uses the same strict test as the main menu, so the band at x 128 with width 384 accepts
	 * only x 129 to 510.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void pause() {
		SaveGame.save(game.getFileIO());
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
