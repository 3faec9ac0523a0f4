package com.selravel.lampdemo;

import android.graphics.Color;

import com.selravel.androidgame.framework.Game;
import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Screen;

import java.util.List;

/**
 * Level select. A quad for each level of SaveGame.mapList, five to a row: light once the level is
 * completed, dark before. A tap on a quad opens that level.
 */
public class SelectionScreen extends Screen {
	
	String[][] text = {{"level select", "<< back <<"}, {"выбор уровня", "<< назад <<"}};
	
	public SelectionScreen(Game game) {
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
				for (int level = 0; level < SaveGame.mapList.length; level++) {
					if (inBounds(event, quadX(level), quadY(level), 96, 96)) {
						game.setScreen(new GameScreen(game, level));
						return;
					}
				}
				// The band at y 840 to 912 covers the back label at y 900.
				if (inBounds(event, 128, 840, 384, 72)) {
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}
	
	/**
	 * Quads are 96 x 96 in cells of 128, five to a row, rows from y 200.
	 */
	private int quadX(int level) {
		return 16 + (level % 5) * 128;
	}
	
	private int quadY(int level) {
		return 200 + (level / 5) * 128;
	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		g.drawPixmap(Assets.select_background, 0, 0);
		g.drawText(Assets.font_main, text[SaveGame.language][0], Color.LTGRAY, 64, 1, 320, 140);
		
		for (int level = 0; level < SaveGame.mapList.length; level++) {
			boolean complete = SaveGame.mapList[level].isComplete;
			g.drawPixmap(complete ? Assets.select_quad_l : Assets.select_quad_d, quadX(level), quadY(level));
			g.drawText(Assets.font_pt_sans, Integer.toString(level + 1), complete ? Color.BLACK : Color.WHITE, 48, 1,
					quadX(level) + 48, quadY(level) + 64);
		}
		
		g.drawText(Assets.font_main, text[SaveGame.language][1], Color.LTGRAY, 48, 1, 320, 900);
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
