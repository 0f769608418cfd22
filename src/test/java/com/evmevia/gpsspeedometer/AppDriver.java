/*
 * Drives a real MainActivity under Robolectric for the tests. Construction builds and sets the
 * activity up. fix pushes a GPS reading through the shadowed LocationManager, and idle drains or
 * advances the paused main looper. The accessors reach the speedometer fragment, its view, its
 * texts and the panels by tag. Every action that posts work ends by idling, so the assertions
 * after it see the results.
 */
package com.evmevia.gpsspeedometer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.manager.TextManager;
import com.evmevia.gpsspeedometer.view.SpeedometerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Runs MainActivity under Robolectric for the tests: starts it, feeds GPS fixes through the
 * LocationManager shadow, moves the clock and touches the dial.
 */
public class AppDriver {

	public final ActivityController<MainActivity> controller;
	/**
	 * recreate replaces this, so callers should read it afresh rather than keep an older instance.
	 */
	public MainActivity activity;

	private AppDriver() {
		// setup runs create, start, postCreate, resume and visible, so the screen is live before
		// any test code runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	public static AppDriver start() {
		return new AppDriver();
	}

	public void destroy() {
		controller.pause().stop().destroy();
	}

	/** Re-creates the activity as a configuration change the manifest does not cover would. */
	public void recreate() {
		controller.recreate();
		activity = controller.get();
	}

	/**
	 * Returns a new driver over a new activity, and the caller must keep the returned one, as the
	 * tests do with app = app.restart().
	 */
	public AppDriver restart() {
		destroy();
		return start();
	}

	public void fix(double latitude, double longitude, float speed, double altitude, float bearing) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setSpeed(speed);
		location.setAltitude(altitude);
		location.setBearing(bearing);
		// Wall time and elapsed realtime come from the shadow clocks, so a fix sent after
		// idle(millis) carries later times.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).simulateLocation(location);
		// Runs the location callbacks and everything they post before returning.
		idle();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void idle(long millis) {
		// Advances the looper clock and fires the delayed messages that fall due within it, such
		// as the one-second timer ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public SpeedometerFragment speedometer() {
		return activity.speedometerFragment;
	}

	public SpeedometerView view() {
		return activity.speedometerFragment.speedometerView;
	}

	public TextManager texts() {
		return view().getTm();
	}

	public Fragment panel(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void touch(int action, float x, float y) {
		// Uses down time 0 and meta state 0. The event goes straight to the view's onTouchEvent
		// and skips the window's dispatch.
		view().onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		idle();
	}
}
