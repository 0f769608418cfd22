/*
 * Drives the navigation menu and the two settings pages by clicking their widgets. It then checks
 * the effect on the running speedometer and that each choice survives a restart. openSettings goes
 * through the menu, which closes as settings opens, and page2 then presses the right arrow.
 * Several choices land in PrefStateVar and LocationGpsManager statics, which the tests read
 * directly or clear before restarting.
 */
package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.evmevia.gpsspeedometer.fragment.NavigationMenuFragment;
import com.evmevia.gpsspeedometer.fragment.SettingsFragment;
import com.evmevia.gpsspeedometer.fragment.SettingsPage1Fragment;
import com.evmevia.gpsspeedometer.fragment.SettingsPage2Fragment;
import com.evmevia.gpsspeedometer.var.ColorVar;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.sollerel.librarymanager.location.LocationGpsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigation menu and the settings pages drive the running speedometer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends RunningAppTest {

	private SettingsFragment openSettings() {
		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		((NavigationMenuFragment) app.panel(FragmentVar.navigationMenuFragmentTag)).open_settings_button.performClick();
		app.idle();
		return (SettingsFragment) app.panel(FragmentVar.settingsFragmentTag);
	}

	private SettingsPage1Fragment page1() {
		return openSettings().settingsPage1Fragment;
	}

	private SettingsPage2Fragment page2() {
		SettingsFragment settings = openSettings();
		settings.settings_navigate_right_button.performClick();
		app.idle();
		return settings.settingsPage2Fragment;
	}

	private static void stopDragging(SeekBar seekBar, int progress) {
		seekBar.setProgress(progress);
		// setProgress alone does not call onStopTrackingTouch, so the listener is called the way a
		// finished drag would call it. This is what makes a correction take effect in these tests.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	@Test
	public void menuOpensEachPanelAndCloses() {
		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		NavigationMenuFragment menu = (NavigationMenuFragment) app.panel(FragmentVar.navigationMenuFragmentTag);
		// The menu's own close button removes the menu panel.
		menu.close_navigation_menu_button.performClick();
		app.idle();
		assertNull(app.panel(FragmentVar.navigationMenuFragmentTag));

		SettingsFragment settings = openSettings();
		assertNotNull(settings);
		// Opening settings closes the menu.
		assertNull(app.panel(FragmentVar.navigationMenuFragmentTag));
		settings.close_settings_button.performClick();
		app.idle();
		assertNull(app.panel(FragmentVar.settingsFragmentTag));

		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		((NavigationMenuFragment) app.panel(FragmentVar.navigationMenuFragmentTag)).open_trip_logs_button.performClick();
		app.idle();
		assertNotNull(app.panel(FragmentVar.tripLogsFragmentTag));
	}

	@Test
	public void arrowsAndDotsSwitchPagesAndALongPressCloses() {
		SettingsFragment settings = openSettings();
		assertEquals(View.VISIBLE, settings.settings_page_1_container.getVisibility());

		settings.settings_navigate_left_button.performClick();
		// Left does nothing on page 1, since there is no page before it.
		assertEquals(1, settings.currentSettingPage);
		settings.settings_navigate_right_button.performClick();
		app.idle();
		assertEquals(View.VISIBLE, settings.settings_page_2_container.getVisibility());
		assertEquals(View.GONE, settings.settings_page_1_container.getVisibility());
		// Page 2's fragment has a view once the looper has idled after the switch.
		assertNotNull(settings.settingsPage2Fragment.getView());

		// The page number button goes back to page 1 from page 2.
		settings.settings_number_page_button.performClick();
		app.idle();
		assertEquals(1, settings.currentSettingPage);
		assertEquals(View.VISIBLE, settings.settings_page_1_container.getVisibility());

		// A long press on close also closes the settings.
		settings.close_settings_button.performLongClick();
		app.idle();
		assertNull(app.panel(FragmentVar.settingsFragmentTag));
	}

	@Test
	public void unitChoicesReachTheRunningScreenAndAreKept() {
		SettingsPage1Fragment page = page1();
		page.kmph_button.performClick();
		page.metres_button.performClick();
		// 10 m/s is 36 km/h, and in metres the altitude of 35 m reads 35.
		app.fix(48.0, 2.0, 10f, 35, 0);
		assertEquals("36", app.texts().speedText.text);
		assertEquals("km/h", app.texts().speedTypeText.text);
		assertEquals("35", app.texts().altitudeText.text);

		// Both choices come back after a restart.
		app = app.restart();
		app.fix(48.0, 2.0, 10f, 35, 0);
		assertEquals("36", app.texts().speedText.text);
		assertEquals("m", app.texts().altitudeTypeText.text);
	}

	@Test
	public void correctionSeekbarsChangeTheReadingsAndAreKept() {
		SettingsPage1Fragment page = page1();
		page.speed_correction_button.performClick();
		assertEquals(View.VISIBLE, page.speed_correction_rel_lay.getVisibility());
		stopDragging(page.speed_correction_seekbar, 12); // +2 m/s
		stopDragging(page.altitude_correction_seekbar, 190); // -10 m
		app.fix(48.0, 2.0, 10f, 35, 0);
		// 10 + 2 = 12 m/s is 26.8 mph, shown as 26. 35 - 10 = 25 m is 82.0 ft, shown as 82.
		assertEquals("26", app.texts().speedText.text);
		assertEquals("82", app.texts().altitudeText.text);

		// Cleared so that only the stored value can bring back the 2 after the restart.
		LocationGpsManager.speedCorrection = 0;
		app = app.restart();
		assertEquals(2, LocationGpsManager.speedCorrection);
		assertEquals(-10, LocationGpsManager.altitudeCorrection);
	}

	@Test
	public void odometerResetAsksFirst() {
		app.fix(48.0, 2.0, 10f, 0, 0);
		app.fix(48.009, 2.0, 10f, 0, 0);
		SettingsPage1Fragment page = page1();

		page.odometer_reset_button.performClick();
		// The negative answer keeps 0.6 mi, and the positive answer below clears it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0.6mi", app.texts().odometerText.text);

		page.odometer_reset_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0.0mi", app.texts().odometerText.text);
	}

	@Test
	public void vibrationSwitchedOnVibratesOverTheLimit() {
		SettingsPage1Fragment page = page1();
		LocationGpsManager.speedLimit = 40;
		Vibrator vibrator = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
		app.fix(48.0, 2.0, 20f, 0, 0);
		// Vibration starts off, so going over the 40 mph limit does not vibrate.
		assertFalse(shadowOf(vibrator).isVibrating());

		page.vibrateon_button.performClick();
		// Dropping below the limit and going over again starts a new episode, this time with
		// vibration on.
		app.fix(48.0, 2.0, 10f, 0, 0);
		app.fix(48.0, 2.0, 20f, 0, 0);
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void zoomStyleGreysTheHandAndCircleGroups() {
		SettingsPage2Fragment page = page2();
		page.set_speedometer_style_classic_button.performClick();
		assertEquals(PrefStateVar.SPEEDOMETER_STYLE_CLASSIC, PrefStateVar.SPEEDOMETER_STYLE_STATE);
		assertTrue(page.set_hand_thick_red_button.isEnabled());

		page.set_speedometer_style_zoom_button.performClick();
		assertEquals(PrefStateVar.SPEEDOMETER_STYLE_ZOOM, PrefStateVar.SPEEDOMETER_STYLE_STATE);
		// The zoom style disables the hand and centre circle buttons and greys the hand label.
		assertFalse(page.set_hand_thick_red_button.isEnabled());
		assertFalse(page.set_center_circle_loop_button.isEnabled());
		assertEquals(app.activity.getResources().getColor(R.color.button_not_pressed_text_gray_color),
				page.speedometer_hand_text_tv.getCurrentTextColor());
	}

	@Test
	public void lookChoicesReachTheDialAndAreKept() {
		SettingsPage2Fragment page = page2();
		page.set_speedometer_theme_grass_head_button.performClick();
		// Each look choice changes the dial's drawable at once.
		assertEquals(R.drawable.speedometer_bck_green,
				shadowOf(app.view().getIm().speedometerBckImg.getDrawable()).getCreatedFromResId());
		page.set_hand_medium_red_button.performClick();
		assertEquals(R.drawable.hand_standard, shadowOf(app.view().getIm().handImg.getDrawable()).getCreatedFromResId());
		page.set_center_circle_metallic_button.performClick();
		assertEquals(R.drawable.center_circle_metallic, shadowOf(app.view().getIm().centerCircleImg.getDrawable()).getCreatedFromResId());
		page.set_speedometer_style_zoom_button.performClick();
		// The zoom style draws the odometer in white.
		assertEquals(ColorVar.WHITE_COLOR, app.texts().odometerText.paint.getColor());
		page.set_scale0to160_button.performClick();
		page.font_digital_button.performClick();
		// The digital font writes the unit in capitals.
		assertEquals("MPH", app.texts().speedTypeText.text);
		page.screen_orientation_landscape_button.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());

		// After the restart the orientation, theme, centre circle, scale and font are checked, but
		// the hand is not.
		app = app.restart();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.activity.getRequestedOrientation());
		assertEquals(R.drawable.speedometer_bck_green,
				shadowOf(app.view().getIm().speedometerBckImg.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.center_circle_metallic, shadowOf(app.view().getIm().centerCircleImg.getDrawable()).getCreatedFromResId());
		// 160/260 is the factor for the chosen 0-160 scale.
		assertEquals(160 / 260f, LocationGpsManager.getScaleDownValue(), 0.0001);
		assertEquals(PrefStateVar.FONT_DIGITAL, PrefStateVar.FONT_STATE);
	}

	@Test
	public void proOnlyChoicesAskToGoProAndYesOpensTheMarket() {
		SettingsPage2Fragment page = page2();
		// This theme is pro-only and asks through an alert. The negative answer starts nothing and
		// keeps THEME_PETROL.
		page.set_speedometer_theme_mad_orange_button.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(app.activity).getNextStartedActivity());
		assertEquals(PrefStateVar.THEME_PETROL, PrefStateVar.THEME_STATE);

		// The 0-10 scale is also pro-only, and the positive answer opens the market page of the
		// pro package.
		page.set_scale0to10_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.evmevia.gpsspeedometerpro", market.getDataString());
	}

	@Test
	public void settingsGoProAndGpsButtonsStartTheirIntents() {
		SettingsFragment settings = openSettings();
		// The go pro and GPS buttons each start their intent directly, without an alert.
		settings.go_pro_button.performClick();
		assertEquals("market://details?id=com.evmevia.gpsspeedometerpro",
				shadowOf(app.activity).getNextStartedActivity().getDataString());
		settings.gps_navigation_button.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
	}
}
