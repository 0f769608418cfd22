/*
 * Checks the GPS engine end to end. Each fix goes through the shadowed LocationManager into
 * LocationGpsManager, and the assertions read the TextManager texts, handler messages, drawable
 * ids and saved preferences. Without any unit choice the readings are in mph, feet and miles.
 * idle(millis) drives the one-second timer behind the chronometer, the trip time and the no-fix
 * checks. Statics such as speedLimit outlive a restart, so tests clear them before restarting to
 * show that the value comes back from preferences.
 */
package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;

import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.manager.TextManager;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.sollerel.librarymanager.location.LGMPrefVar;
import com.sollerel.librarymanager.location.LocationGpsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The GPS engine through the running MainActivity: fixes come from the LocationManager shadow,
 * the readings are the speedometer screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsEngineTest extends RunningAppTest {

	/** 100 m north of 48.0, 2.0 */
	static final double LAT_100M = 48.0 + 100 / 111229.0;

	@Test
	public void fixesBecomeTheScreensReadingsInTheChosenUnits() {
		// Two fixes about 100 m apart, at 10 m/s, altitude 35 m and bearing 90.
		app.fix(48.0, 2.0, 10f, 35, 90);
		app.fix(LAT_100M, 2.0, 10f, 35, 90);
		TextManager texts = app.texts();

		// 10 m/s is 22.37 mph, shown as 22. 35 m is 114.8 ft, shown as 115. 100 m is 0.062 mi,
		// shown as 0.1.
		assertEquals("22", texts.speedText.text);
		assertEquals("mph", texts.speedTypeText.text);
		assertEquals("115", texts.altitudeText.text);
		assertEquals("ft", texts.altitudeTypeText.text);
		assertEquals("90", texts.compassDegreeText.text);
		assertEquals("\u00b0E", texts.compassDirectionText.text);
		assertEquals("22", texts.maxSpeedText.text);
		assertEquals("22", texts.avgSpeedText.text);
		assertEquals("0.1mi", texts.odometerText.text);

		// The unit buttons redraw the last readings at once, with no new fix needed. 10 m/s is 36
		// km/h.
		app.activity.onKmphButtonPressed();
		app.activity.onMetresButtonPressed();
		app.activity.onOdometerKmButtonPressed();
		assertEquals("36", texts.speedText.text);
		assertEquals("km/h", texts.speedTypeText.text);
		assertEquals("35", texts.altitudeText.text);
		assertEquals("m", texts.altitudeTypeText.text);
		assertEquals("0.1km", texts.odometerText.text);
	}

	@Test
	public void maxAndAverageFollowTheMovingFixesUntilReset() {
		app.fix(48.0, 2.0, 10f, 0, 0);
		app.fix(48.0, 2.0, 20f, 0, 0);
		app.fix(48.0, 2.0, 0f, 0, 0);
		// The max is 20 m/s, which is 44.74 mph shown as 44. The average of 33 is 15 m/s, the mean
		// of the two moving fixes, so the 0 m/s fix is left out.
		assertEquals("44", app.texts().maxSpeedText.text);
		assertEquals("33", app.texts().avgSpeedText.text);

		app.activity.onResetMaxSpeedButtonPressed();
		app.activity.onResetAvgSpeedButtonPressed();
		assertEquals("0", app.texts().maxSpeedText.text);
		assertEquals("0", app.texts().avgSpeedText.text);
	}

	@Test
	public void compassDirectionRoundsToTheNearestOfEightPoints() {
		// Each of the eight points covers 45 degrees. NW ends at 337.5, so 337 stays NW and 338
		// turns N. 200 lies within S, which runs from 157.5 to 202.5.
		app.fix(48.0, 2.0, 10f, 0, 337);
		assertEquals("\u00b0NW", app.texts().compassDirectionText.text);
		app.fix(48.0, 2.0, 10f, 0, 338);
		assertEquals("\u00b0N", app.texts().compassDirectionText.text);
		app.fix(48.0, 2.0, 10f, 0, 200);
		assertEquals("\u00b0S", app.texts().compassDirectionText.text);
	}

	@Test
	public void speedPrecisionShowsTheFraction() {
		app.fix(48.0, 2.0, 10f, 0, 0);
		app.activity.onSpeedPrecisionOnButtonPressed();
		// 22.37 mph gives the fraction .37. With precision off, the field holds three spaces.
		assertEquals(".37", app.texts().speedFractionText.text);
		app.activity.onSpeedPrecisionOffButtonPressed();
		assertEquals("   ", app.texts().speedFractionText.text);
	}

	@Test
	public void odometerIsKeptAcrossRestartsAndResets() {
		app.fix(48.0, 2.0, 10f, 0, 0);
		// 0.009 degrees of latitude is about 1 km, or 0.62 mi, shown as 0.6.
		app.fix(48.009, 2.0, 10f, 0, 0);
		assertEquals("0.6mi", app.texts().odometerText.text);

		// The total survives a restart, and only the reset button clears it.
		app = app.restart();
		assertEquals("0.6mi", app.texts().odometerText.text);

		app.activity.onOdometerResetButtonPressed();
		assertEquals("0.0mi", app.texts().odometerText.text);
	}

	@Test
	public void chronometerTicksEachSecondAndTheButtonResetsIt() {
		// Three timer ticks.
		app.idle(3000);
		assertEquals("00:00:03", app.texts().chronometerText.text);

		// The touch rect of the reset image. A press needs a down and an up inside it.
		Rect reset = app.view().getIm().resetChronometerButtonImg.getTouchRect();
		app.touch(MotionEvent.ACTION_DOWN, reset.centerX(), reset.centerY());
		app.touch(MotionEvent.ACTION_UP, reset.centerX(), reset.centerY());
		assertEquals("00:00:00", app.texts().chronometerText.text);
		assertEquals("Chronometer reset.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gpsButtonBlinksUntilTheFirstFixAndTripTimeStartsWithIt() {
		SpeedometerFragment fragment = app.speedometer();
		// After 1100 ms, one tick has passed with no fix, and the button blinks while trip time is
		// still zero.
		app.idle(1100);
		assertTrue(isBlinking(fragment));
		assertEquals("00:00:00", LocationGpsManager.getTripTime());

		app.fix(48.0, 2.0, 10f, 0, 0);
		assertFalse(isBlinking(fragment));
		// Alpha 255 is fully opaque, so the blinking stops with the button shown at full.
		assertEquals(255, fragment.speedometerView.getIm().gpsButtonImg.getDrawable().getAlpha());
		app.idle(2000);
		// Trip time and moving time both count from the first fix.
		assertEquals("00:00:02", LocationGpsManager.getTripTime());
		assertEquals("00:00:02", LocationGpsManager.getMovingTime());
	}

	@Test
	public void whenFixesStopTheButtonBlinksAgainAndTheSpeedFalls() {
		app.fix(48.0, 2.0, 10f, 0, 0);
		// After six seconds without a fix, the button blinks again and the speed reads 0.
		app.idle(6000);
		assertTrue(isBlinking(app.speedometer()));
		assertEquals("0", app.texts().speedText.text);

		SpeedometerFragment fragment = app.speedometer();
		app.destroy();
		// Destroying the activity removes the blink messages.
		assertFalse(isBlinking(fragment));
	}

	private static boolean isBlinking(SpeedometerFragment fragment) {
		// The button counts as blinking while either alpha message is pending in the fragment's
		// handler.
		return fragment.mainHandler.hasMessages(SpeedometerFragment.GPS_BUTTON_ALPHA_FULL_MSG)
				|| fragment.mainHandler.hasMessages(SpeedometerFragment.GPS_BUTTON_ALPHA_HALF_MSG);
	}

	@Test
	public void draggingOnTheDialSetsAndSavesTheSpeedLimit() {
		// A touch at half the dial's width, 10 px below the top, points at the top of the dial.
		int half = app.view().speedometerHalfLength;
		app.touch(MotionEvent.ACTION_DOWN, half, 10);
		app.touch(MotionEvent.ACTION_MOVE, half, 10);
		app.touch(MotionEvent.ACTION_UP, half, 10);

		// the top of the 0-80 dial
		assertEquals(40, LocationGpsManager.speedLimit);
		assertEquals(130f, LocationGpsManager.getSpeedLimitRotationDegree(), 0.01);
		// The limit is also saved as a float preference.
		assertEquals(40f, PreferenceManager.getDefaultSharedPreferences(app.activity).getFloat(LGMPrefVar.SPEED_LIMIT, 0), 0);
		// The limit is cleared before the restart, so the 40 can only come back from the saved
		// preference.
		LocationGpsManager.speedLimit = 0;
		app = app.restart();
		assertEquals(40, LocationGpsManager.speedLimit);
	}

	@Test
	public void aTouchOutsideTheDialsReachLeavesTheLimit() {
		int half = app.view().speedometerHalfLength;
		// straight below the centre lies the gap between the dial's ends
		app.touch(MotionEvent.ACTION_DOWN, half, half * 2 - 5);
		app.touch(MotionEvent.ACTION_MOVE, half, half * 2 - 5);
		// The limiter is not drawn and the limit stays 0.
		assertFalse(app.view().canDrawSpeedLimiter);
		assertEquals(0, LocationGpsManager.speedLimit);
	}

	@Test
	public void handFollowsTheSpeedAndTheScaleMovesUpWhenTheSpeedLeavesIt() {
		app.fix(48.0, 2.0, 17.8816f, 0, 0); // 40 mph: the top of the 0-80 dial
		assertEquals(180f, LocationGpsManager.getSpeedometerHandScaledRotationDegree(), 0.01);

		app.fix(48.0, 2.0, 40f, 0, 0); // 89 mph
		// The speed has left the 0-80 scale. The scale-down factor 160/260 belongs to the 0-160
		// scale, as the settings test shows.
		assertEquals(160 / 260f, LocationGpsManager.getScaleDownValue(), 0.0001);
		// the automatic change is not saved as the user's choice
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app.activity).getInt(LGMPrefVar.SPEEDOMETER_SCALE, 0));
		// a unit change keeps the numbers the hand points at
		app.activity.onKmphButtonPressed();
		assertEquals(R.drawable.numbers_0to160_normal_cyan,
				shadowOf(app.view().getIm().speedometerNumbersImg.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void overTheLimitVibratesAndSoundsTheAlarmOncePerEpisode() {
		// The started app is destroyed so that a new one is built after the alarm sound is
		// registered. The shadow MediaPlayer can only prepare sources it has media info for, here
		// with a 500 ms duration.
		app.destroy();
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.gps_speedometer_alarm)),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		app = AppDriver.start();
		app.activity.onVibrateOnButtonPressed();
		app.activity.onSoundonButtonPressed();
		// The limit is 40 mph, and 20 m/s is 44 mph, which is over it.
		LocationGpsManager.speedLimit = 40;
		Vibrator vibrator = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertNotNull(app.speedometer().soundVibrateManager.mMediaPlayer);

		app.fix(48.0, 2.0, 20f, 0, 0); // 44 mph
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(app.speedometer().soundVibrateManager.mMediaPlayer.isPlaying());

		// After 4.5 s the same over-limit fix no longer vibrates or plays, so the alarm sounds
		// once per episode.
		app.idle(4500);
		app.fix(48.0, 2.0, 20f, 0, 0);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertFalse(app.speedometer().soundVibrateManager.mMediaPlayer.isPlaying());

		// Dropping to 22 mph ends the episode, so going over again raises the alarm again.
		app.fix(48.0, 2.0, 10f, 0, 0);
		app.fix(48.0, 2.0, 20f, 0, 0);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(app.speedometer().soundVibrateManager.mMediaPlayer.isPlaying());
	}

	@Test
	public void gearOpensTheMenuAndGpsButtonTheLocationSettings() {
		Rect gear = app.view().getIm().settingsButtonImg.getTouchRect();
		app.touch(MotionEvent.ACTION_DOWN, gear.centerX(), gear.centerY());
		app.touch(MotionEvent.ACTION_UP, gear.centerX(), gear.centerY());
		assertNotNull(app.panel(FragmentVar.navigationMenuFragmentTag));

		app.activity.onCloseNavigationMenuButtonPressed();
		app.idle();
		app.touch(MotionEvent.ACTION_DOWN, gear.centerX(), gear.centerY());
		// A press held for 600 ms without lifting also opens the menu.
		app.idle(600);
		assertNotNull(app.panel(FragmentVar.navigationMenuFragmentTag));

		Rect gps = app.view().getIm().gpsButtonImg.getTouchRect();
		app.touch(MotionEvent.ACTION_DOWN, gps.centerX(), gps.centerY());
		app.touch(MotionEvent.ACTION_UP, gps.centerX(), gps.centerY());
		// The GPS button opens the location source settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
	}
}
