/*
 * Draws the main menu and turns released touches into navigation. update tests each TOUCH_UP
 * against six full-width horizontal bands in order. The first hit opens a store link or swaps the
 * screen and returns, which drops the rest of that batch. present takes label text from the menu
 * row chosen by SaveGame.language, and pause saves SaveGame through the game's file IO.
 */
package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

/**
 * Main menu. A released touch in a horizontal band opens a screen or a store link.
 */
public class MainMenuScreen extends Screen {
	
	String linkFullVersion = "market://details?id=com.example.full";
	String linkDemoVersion = "market://details?id=com.example.demo";
	
	/**
	 * Row 0 is English and row 1 is Russian. present reads indexes 0 to 6 of the selected row, so
	 * both rows must keep seven labels in the same order.
	 */
	String[][] menu = {{"start", "level select", "about game", "settings", "get full", "version", "rate this game"}, 
			{"начать игру", "выбор уровня", "как играть", "настройки", "получить", "полную версию", "оценить игру"}};
	
	public MainMenuScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only TOUCH_UP events are acted on. All other event types are ignored.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// This band spans y 0 to 150 and holds labels 4 and 5, which are drawn at y 80 and
				// 140.
				if (inBounds(event, 0, 0, 640, 150)) {
					game.openURL(linkFullVersion);
					return;
				}
				if (inBounds(event, 0, 200, 640, 96)) {
					game.setScreen(new GameScreen(game, SaveGame.getLastLevel()));
					return;
				}
				if (inBounds(event, 0, 360, 640, 96)) {
					game.setScreen(new SelectionScreen(game));
					return;
				}
				if (inBounds(event, 0, 520, 640, 96)) {
					game.setScreen(new AboutScreen(game));
					return;
				}
				if (inBounds(event, 0, 680, 640, 96)) {
					game.setScreen(new SettingsScreen(game));
					return;
				}
				// Label 6 is drawn at y 930, inside this band from 864 to 960.
				if (inBounds(event, 0, 864, 640, 96)) {
					game.openURL(linkDemoVersion);
					return;
				}
			}
		}
	}

	/**
	 * Both edges are excluded and the far edge loses one more pixel. With y 200 and height 96,
	 * only y 201 to 294 match; with x 0 and width 640, only x 1 to 638 match.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		g.drawPixmap(Assets.menu_background, 0, 0);
		
		g.drawText(Assets.font_main, menu[SaveGame.language][0], Color.WHITE, 64, 1, 320, 280);
		g.drawText(Assets.font_main, menu[SaveGame.language][1], Color.WHITE, 64, 1, 320, 440);
		g.drawText(Assets.font_main, menu[SaveGame.language][2], Color.WHITE, 64, 1, 320, 600);
		g.drawText(Assets.font_main, menu[SaveGame.language][3], Color.WHITE, 64, 1, 320, 760);
		g.drawText(Assets.font_main, menu[SaveGame.language][4], Color.rgb(192, 0, 0), 42, 1, 320, 80);
		g.drawText(Assets.font_main, menu[SaveGame.language][5], Color.rgb(192, 0, 0), 42, 1, 320, 140);
		g.drawText(Assets.font_main, menu[SaveGame.language][6], Color.rgb(192, 0, 0), 42, 1, 320, 930);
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
