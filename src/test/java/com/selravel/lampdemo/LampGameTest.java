/*
 * End-to-end Robolectric tests of the game screens, driven by Device taps on the 640 x 960 frame
 * and by frames stepped on the test thread. Each test starts from Device.launch at the main menu
 * with English and control 1. The tests check which screen each tap opens, the link intents, level
 * play and scoring, pause, map scrolling by drag and by tilt, settings, the about pages, the end
 * screen, and progress saved across a launch.
 */
package com.selravel.lampdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.selravel.androidgame.framework.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each job of the game, played through LampGame.
 */
@RunWith(RobolectricTestRunner.class)
public class LampGameTest {

	LampGame game;

	@Before
	public void launch() {
		game = Device.launch();
	}

	Screen screen() {
		return game.getCurrentScreen();
	}

	void assertLink(String url) {
		// getNextStartedActivity removes the intent it returns, so each call checks exactly one
		// openURL.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/** The start as a user runs it: the launcher intent, with the game loop on its own thread. */
	@Test
	public void launchShowsSplashThenMainMenu() throws InterruptedException {
		// Uses the real launcher intent, so the start follows the same path a user's launch does.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selravel.lampdemo");
		long start = System.nanoTime();
		// setup runs the lifecycle through onResume, which starts the loop thread.
		ActivityController<LampGame> started = Robolectric.buildActivity(LampGame.class, launcher).setup();
		// Polls every 20 ms for up to 20 s (20e9 ns).
		while (!(started.get().getCurrentScreen() instanceof MainMenuScreen) && System.nanoTime() - start < 20e9)
			Thread.sleep(20);
		// pause joins the loop thread, so the screen no longer changes while the asserts run.
		started.pause();
		assertTrue(started.get().getCurrentScreen() instanceof MainMenuScreen);
		// The menu must not appear until at least 2.5 s have passed.
		assertTrue(System.nanoTime() - start >= 2.5e9);
		assertNotNull(Assets.menu_background);
		assertNotNull(Assets.font_pt_sans);
	}

	@Test
	public void mainMenuBandsOpenScreensAndLinks() {
		// Records a result for level 0, so the play band opens level index 1, as checked below.
		SaveGame.refreshScore("", 0, 1, 1, 1);
		// The y of each menu band, each tapped at x 320.
		int[] bands = {248, 408, 568, 728};
		Class<?>[] opens = {GameScreen.class, SelectionScreen.class, AboutScreen.class, SettingsScreen.class};
		for (int i = 0; i < bands.length; i++) {
			game.setScreen(new MainMenuScreen(game));
			Device.tap(320, bands[i]);
			assertSame(opens[i], screen().getClass());
			if (i == 0)
				assertEquals(1, ((GameScreen) screen()).level);
		}
		game.setScreen(new MainMenuScreen(game));
		// The tap at y 75 and the tap at y 912 each start one link.
		Device.tap(320, 75);
		assertLink("market://details?id=com.example.full");
		Device.tap(320, 912);
		assertLink("market://details?id=com.example.demo");
	}

	@Test
	public void levelSelectOpensTappedLevelAndGoesBack() {
		Device.tap(320, 408);
		// y 876 lies inside the back band, y 840 to 912.
		Device.tap(320, 876);
		assertTrue(screen() instanceof MainMenuScreen);
		Device.tap(320, 408);
		// Quads start at y 200, so y 248 is in row 0. x 320 falls in column 2, from 272 to 368, so
		// the tap opens level index 2.
		Device.tap(320, 248);
		assertEquals(2, ((GameScreen) screen()).level);
	}

	@Test
	public void playingLevelOneToTheEnd() {
		// With fresh progress, the play band opens level index 0.
		Device.tap(320, 248);
		GameScreen play = (GameScreen) screen();
		// A 10 s frame puts 10 on the level clock, which is recorded as the time below.
		Device.frame(game, 10);
		// Cell x, y and the taps that turn its lamp to the road.
		int[][] turns = {{2, 1, 1}, {2, 0, 2}, {0, 5, 3}};
		for (int[] turn : turns)
			for (int k = 0; k < turn[2]; k++) {
				assertSame(GameScreen.GameState.Running, play.state);
				// Cell centres sit at 64 + 128 * column and 264 + 128 * row, so cell (2, 1) is
				// tapped at (320, 392).
				Device.tap(64 + turn[0] * 128, 264 + turn[1] * 128);
			}
		// 1 + 2 + 3 taps make 6 moves.
		assertEquals(6, play.moves);
		assertSame(GameScreen.GameState.Complete, play.state);
		Device.frame(game, 0);
		// 100000 / 16 = 6250.
		assertEquals(100000 / 16, SaveGame.mapList[0].score);
		assertEquals(10, SaveGame.mapList[0].time);
		assertTrue(play.isRecord);

		// On the completed level, y 810 opens the next level index.
		Device.tap(320, 810);
		assertEquals(1, ((GameScreen) screen()).level);
		// With index 24, the same tap opens the end screen instead.
		GameScreen last = new GameScreen(game, 24);
		game.setScreen(last);
		last.state = GameScreen.GameState.Complete;
		Device.tap(320, 810);
		assertTrue(screen() instanceof EndGameScreen);
	}

	@Test
	public void pauseHoldsTheClockThenContinuesOrLeaves() {
		Device.tap(320, 248);
		GameScreen play = (GameScreen) screen();
		// y 48 pauses, and a 5 s frame while paused leaves the clock at 0.
		Device.tap(320, 48);
		Device.frame(game, 5);
		assertSame(GameScreen.GameState.Paused, play.state);
		assertEquals(0, play.time, 0);
		// In pause, y 810 continues the level and y 910 leaves it for the menu.
		Device.tap(320, 810);
		assertSame(GameScreen.GameState.Running, play.state);
		Device.tap(320, 48);
		Device.tap(320, 910);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void dragAndTiltScrollTheMapInsideItsBorders() {
		GameScreen play = new GameScreen(game, 20);
		game.setScreen(play);
		Block corner = play.world.block[0][0];
		Device.touch(MotionEvent.ACTION_DOWN, 400, 600);
		// A drag of (-100, -50) moves the corner of the map by the same amount.
		Device.touch(MotionEvent.ACTION_MOVE, 300, 550);
		Device.frame(game, 0);
		assertEquals(-100, corner.x);
		assertEquals(-50, corner.y);
		// This drag of (-280, +250) would put the corner at (-380, 200). It is held at the
		// borders, x -272 and y 16.
		Device.touch(MotionEvent.ACTION_MOVE, 20, 800);
		Device.frame(game, 0);
		assertEquals(640 - 16 - 7 * 128, corner.x);
		assertEquals(16, corner.y);

		// Control 0 scrolls the map by tilt instead of by drag.
		SaveGame.control = 0;
		Device.tilt(0, 5);
		play = new GameScreen(game, 20);
		game.setScreen(play);
		corner = play.world.block[0][0];
		Device.tilt(-9, 1);
		// One frame with this tilt moves the corner by (-64, -32).
		Device.frame(game, 0);
		assertEquals(-64, corner.x);
		assertEquals(-32, corner.y);
		for (int i = 0; i < 15; i++)
			Device.frame(game, 0);
		assertEquals(640 - 16 - 7 * 128, corner.x);
		// Fifteen more frames reach the opposite borders: x 640 - 16 - 896 = -272 and y 960 - 200
		// - 16 - 1152 = -408.
		assertEquals(960 - 200 - 16 - 9 * 128, corner.y);
	}

	@Test
	public void settingsToggleLanguageAndControl() {
		game.setScreen(new SettingsScreen(game));
		// y 248 toggles the language and y 488 toggles the control. Below, y 656 returns to the
		// menu.
		Device.tap(320, 248);
		Device.tap(320, 488);
		assertEquals(SaveGame.RUS, SaveGame.language);
		assertEquals(0, SaveGame.control);
		Device.tap(320, 656);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void aboutShowsThreePagesThenMenu() {
		SaveGame.language = SaveGame.RUS;
		game.setScreen(new AboutScreen(game));
		// The first two taps turn pages. The third leaves for the menu.
		Device.tap(320, 480);
		Device.tap(320, 480);
		assertTrue(screen() instanceof AboutScreen);
		Device.tap(320, 480);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void endScreenOpensMenuOnSecondTapAndLinks() {
		game.setScreen(new EndGameScreen(game));
		// y 630 and y 850 each start a link. Then the first tap at y 260 keeps the end screen, and
		// the second opens the menu.
		Device.tap(320, 630);
		assertLink("market://details?id=com.example.lamp");
		Device.tap(320, 850);
		assertLink("market://details?id=com.example.lampdemo");
		Device.tap(320, 260);
		assertTrue(screen() instanceof EndGameScreen);
		Device.tap(320, 260);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void pauseWritesProgressThatNextStartReads() {
		SaveGame.language = SaveGame.RUS;
		SaveGame.control = 0;
		// Records a result for level 0 with score 2380 and 12 moves.
		SaveGame.refreshScore("", 0, 30, 12, 2380);
		// The menu's pause writes the progress to the file store.
		screen().pause();

		// launch sets English and control 1 before creating the game, so RUS and 0 afterwards can
		// only come from the saved file.
		game = Device.launch();
		assertEquals(SaveGame.RUS, SaveGame.language);
		assertEquals(0, SaveGame.control);
		assertEquals(2380, SaveGame.mapList[0].score);
		assertEquals(12, SaveGame.mapList[0].moves);
		assertEquals(1, SaveGame.getLastLevel());
	}
}
