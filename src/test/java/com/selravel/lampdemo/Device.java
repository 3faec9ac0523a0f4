package com.selravel.lampdemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selravel.androidgame.framework.Game;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays LampGame as a device would, on the test thread: an accelerometer, touches on the game's
 * view, and frames that step the current screen as the loop does. The loop thread, which onResume
 * starts, is left off.
 */
public class Device {

	public static ActivityController<LampGame> controller;

	static Sensor accelerometer;

	/** Creates LampGame with a fresh progress and steps the loading screen through to the menu. */
	public static LampGame launch() {
		SaveGame.language = SaveGame.ENG;
		SaveGame.control = 1;
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(accelerometer);
		controller = Robolectric.buildActivity(LampGame.class).create().visible();
		frame(controller.get(), 3);
		return controller.get();
	}

	public static void frame(Game game, float deltaTime) {
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().present(deltaTime);
	}

	/** A touch at x, y of the 640 x 960 frame, given to the view in its own pixels. */
	public static void touch(int action, int x, int y) {
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				(x + 0.5f) * view.getWidth() / 640, (y + 0.5f) * view.getHeight() / 960, 0));
	}

	/** Down and up at x, y, then a frame. */
	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame(controller.get(), 0);
	}

	public static void tilt(float x, float y) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, 0}).setTimestamp(1).build());
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
