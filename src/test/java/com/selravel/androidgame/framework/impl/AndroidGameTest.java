/*
 * Robolectric tests that run the framework through a launched LampGame and check one service at a
 * time. They cover the order of screen lifecycle calls across setScreen and the loop thread, touch
 * scaling and one-time delivery, a private file round trip, music state on a shadow MediaPlayer,
 * accelerometer values, and rotated pixmap drawing, which is checked pixel by pixel in the frame
 * buffer.
 */
package com.selravel.androidgame.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.view.MotionEvent;

import com.selravel.androidgame.framework.Graphics;
import com.selravel.androidgame.framework.Input;
import com.selravel.androidgame.framework.Music;
import com.selravel.androidgame.framework.Screen;
import com.selravel.lampdemo.Device;
import com.selravel.lampdemo.LampGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The services of Game as LampGame joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest {

	LampGame game;

	@Before
	public void launch() {
		game = Device.launch();
	}

	/** Writes down what reaches it. */
	static class Recorder extends Screen {
		/**
		 * The list is synchronized because the loop thread adds calls while the test thread reads
		 * them.
		 */
		List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		Recorder(LampGame game) {
			super(game);
		}

		public void update(float deltaTime) {
			// The update(0) from setScreen is recorded apart from loop updates, which pass a
			// positive delta.
			calls.add(deltaTime > 0 ? "update" : "update 0");
		}

		public void present(float deltaTime) {
			calls.add("present");
		}

		public void pause() {
			calls.add("pause");
		}

		public void resume() {
			calls.add("resume");
		}

		public void dispose() {
			calls.add("dispose");
		}
	}

	@Test
	public void screensAreSwitchedAndSteppedByTheActivity() throws InterruptedException {
		Recorder old = new Recorder(game);
		Recorder screen = new Recorder(game);
		game.setScreen(old);
		game.setScreen(screen);
		// The old screen was resumed and updated by the first setScreen, then paused and disposed
		// when replaced.
		assertEquals(List.of("resume", "update 0", "pause", "dispose"), old.calls);
		assertEquals(List.of("resume", "update 0"), screen.calls);

		// onResume resumes the current screen again and starts the loop thread.
		Device.controller.start().resume();
		// Waits at most 500 * 10 ms = 5 s for the loop's first present.
		for (int i = 0; i < 500 && !screen.calls.contains("present"); i++)
			Thread.sleep(10);
		// finish comes before pause so that isFinishing is true and onPause disposes the screen.
		game.finish();
		Device.controller.pause();
		assertTrue(screen.calls.contains("update"));
		int last = screen.calls.size();
		// Because the loop is joined before the screen is paused, pause and dispose are the last
		// two calls.
		assertEquals(List.of("pause", "dispose"), screen.calls.subList(last - 2, last));
		// The third entry is the resume from onResume.
		assertEquals(List.of("resume", "update 0", "resume"), screen.calls.subList(0, 3));
	}

	@Test
	public void touchComesBackOnceScaledToTheFrame() {
		// Drains any touches left over from launch.
		game.getInput().getTouchEvents();
		// Device.touch places the touch at the middle of the frame pixel in view pixels, so
		// scaling back truncates to exactly 320, 480.
		Device.touch(MotionEvent.ACTION_DOWN, 320, 480);
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		assertEquals(1, events.size());
		assertEquals(Input.TouchEvent.TOUCH_DOWN, events.get(0).type);
		assertEquals(320, events.get(0).x);
		assertEquals(480, events.get(0).y);
		// The second call finds the buffer already swapped out, so it is empty.
		assertTrue(game.getInput().getTouchEvents().isEmpty());
	}

	@Test
	public void writtenFileReadsBack() throws IOException {
		OutputStream out = game.getFileIO().writeFile("notes");
		out.write("lamp\n".getBytes());
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(game.getFileIO().readFile("notes")));
		assertEquals("lamp", in.readLine());
		in.close();
	}

	@Test
	public void musicPlaysPausesAndStops() throws IOException {
		// Each open of an asset gives a new descriptor: the track is known by its place in the package.
		DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset at " + offset);
		AssetFileDescriptor track = game.getAssets().openFd("tone.ogg");
		// Registers the track with the shadow player so that prepare succeeds: 200 ms long and 0
		// ms to prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getFileDescriptor(), track.getStartOffset(), track.getLength()),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		Music music = game.getAudio().newMusic("tone.ogg");
		music.play();
		assertTrue(music.isPlaying());
		music.pause();
		assertFalse(music.isPlaying());
		// A paused track is still prepared.
		assertFalse(music.isStopped());
		music.stop();
		assertTrue(music.isStopped());
		// Playing after stop goes through prepare again.
		music.play();
		assertTrue(music.isPlaying());
		music.dispose();
	}

	@Test
	public void accelerometerReachesInput() {
		// The event reaches every registered listener, AndroidInput among them.
		Device.tilt(1.5f, -2.5f);
		// A delta of 0 means the float must come back exactly.
		assertEquals(1.5f, game.getInput().getAccelX(), 0);
		assertEquals(-2.5f, game.getInput().getAccelY(), 0);
	}

	@Test
	public void pixmapTurnsClockwiseAboutItsSquare() {
		Graphics g = game.getGraphics();
		// A lamp tile, open down: a quarter turn about its centre opens it to the left.
		g.drawRect(0, 0, 640, 960, Color.BLACK);
		// The turn is about (192, 320), the centre of the 128 x 128 square at (128, 256).
		g.drawPixmap(g.newPixmap("texture_pack/classic/20100.png", Graphics.PixmapFormat.ARGB4444), 128, 256, 90, 128);
		// Column 127 lies just left of the square, so it keeps the black from the fill.
		assertColour(Color.BLACK, 127, 320);
		assertColour(0x645028, 132, 320);
		assertColour(0xbebeb4, 192, 380);
	}

	void assertColour(int rgb, int x, int y) {
		// Reads the frame buffer through the render view's package-level field.
		int pixel = ((AndroidGame) game).renderView.frameBuffer.getPixel(x, y);
		// Each of the three channels may differ by up to 8, since the RGB_565 frame buffer drops
		// the low bits of each channel.
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(rgb >> shift & 0xff, pixel >> shift & 0xff, 8);
	}
}
