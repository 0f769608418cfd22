package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.sollerel.librarymanager.location.LocationGpsManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts MainActivity before each test and ends it after; the speed limit is a static that would
 * otherwise outlive a test.
 */
public abstract class RunningAppTest {

	AppDriver app;

	@Before
	public void startApp() {
		LocationGpsManager.speedLimit = 0;
		app = AppDriver.start();
	}

	@After
	public void endApp() {
		if (!app.activity.isDestroyed()) {
			app.destroy();
		}
	}

	/** Presses a button of the alert dialog on top. */
	void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		app.idle();
	}
}
