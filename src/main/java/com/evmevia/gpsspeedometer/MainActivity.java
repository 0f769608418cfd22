/*
 * Routes the settings, trip and panel events of the screens to the speedometer fragment, its trip
 * and GPS managers, or the fragment manager. onCreate adds the speedometer once to the content
 * area. Each panel is then added over it by tag with showPanel and removed with closePanel. The
 * back key walks PANEL_TAGS and closes the first panel present before it offers to exit. Unit,
 * correction and reset handlers change the GPS values first and then redraw the dial through
 * refreshUnitLabels or refreshReadings. The trip callbacks reload the trip list only while that
 * panel has a view.
 */
package com.evmevia.gpsspeedometer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.evmevia.gpsspeedometer.fragment.NavigationMenuFragment;
import com.evmevia.gpsspeedometer.fragment.SettingsFragment;
import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.fragment.TripDetailsFragment;
import com.evmevia.gpsspeedometer.fragment.TripLogsFragment;
import com.evmevia.gpsspeedometer.fragment.liveracing.LiveRacingFragment;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.manager.DialogManager;
import com.evmevia.gpsspeedometer.manager.TripManager;
import com.evmevia.gpsspeedometer.var.ActivityVar;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;
import com.sollerel.librarymanager.ActivityF;
import com.sollerel.librarymanager.location.LGMPrefVar;

/**
 * The start: hosts the speedometer screen and the panels over it (under the FragmentVar tags) and
 * carries each FragmentListener call to the part that does the work. Calls that no screen of this
 * build makes (pro-only choices) stay empty.
 */
public class MainActivity extends ActivityF implements FragmentListener {

	/**
	 * The panels over the speedometer, topmost first: the back key closes the first one open.
	 */
	public static final String[] PANEL_TAGS = { FragmentVar.tripDetailsFragmentTag, FragmentVar.tripLogsFragmentTag,
			FragmentVar.settingsFragmentTag, FragmentVar.liveRacingFragmentTag, FragmentVar.navigationMenuFragmentTag };

	/**
	 * Assigned on every pass through onCreate, either to the instance the fragment manager
	 * restored under speedometerFragmentTag or to a new one, so the lifecycle and button handlers
	 * use it without a null check.
	 */
	public SpeedometerFragment speedometerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateSetAppVar(new AppVar(), null);
		// The saved orientation is applied before the dial is looked up or added; a missing
		// preference falls back to SCREEN_ORIENTATION_DEFAULT.
		setScreenOrientation(PreferenceManager.getDefaultSharedPreferences(this).getInt(PrefVar.SCREEN_ORIENTATION,
				PrefStateVar.SCREEN_ORIENTATION_DEFAULT));

		// After a recreation the fragment manager has already restored the speedometer under its
		// tag, so looking it up first keeps a second copy from being added on top.
		speedometerFragment = (SpeedometerFragment) getSupportFragmentManager().findFragmentByTag(FragmentVar.speedometerFragmentTag);
		if (speedometerFragment == null) {
			speedometerFragment = new SpeedometerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, speedometerFragment, FragmentVar.speedometerFragmentTag).commit();
		}
	}

	/**
	 * The live racing panel takes its listener here, also when it is restored.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Only the live racing panel is wired here; this method gives no other fragment a
		// listener.
		if (fragment instanceof LiveRacingFragment) {
			((LiveRacingFragment) fragment).setFragmentListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment hears of the resume after super.onResume, but of the pause and the destroy
		// before the matching super call.
		speedometerFragment.onActivityResumed();
	}

	@Override
	public void onPause() {
		speedometerFragment.onActivityPaused();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		speedometerFragment.onActivityDestroyed();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Order decides which panel goes. With settings and the navigation menu both open,
		// settings comes first in PANEL_TAGS and closes on the first press. The menu closes on the
		// second press, and the third press reaches the exit dialog.
		for (String tag : PANEL_TAGS) {
			if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
				closePanel(tag);
				return;
			}
		}
		DialogManager.launchExitAppDialog(this);
	}

	public void showPanel(Fragment panel, String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A panel already present under the tag is kept and the one passed in is dropped. For
		// example, a second trip details request while details are open leaves the first trip
		// shown.
		if (fragmentManager.findFragmentByTag(tag) == null) {
			fragmentManager.beginTransaction().add(android.R.id.content, panel, tag).commit();
		}
	}

	public void closePanel(String tag) {
		Fragment panel = getSupportFragmentManager().findFragmentByTag(tag);
		// Closing a tag that is not present does nothing, which lets the open handlers close the
		// navigation menu whether or not it is showing.
		if (panel != null) {
			getSupportFragmentManager().beginTransaction().remove(panel).commit();
		}
	}

	/**
	 * PrefStateVar codes: 1 portrait, 2 landscape, 3 auto.
	 */
	public void setScreenOrientation(int screenOrientation) {
		PrefStateVar.SCREEN_ORIENTATION_STATE = screenOrientation;
		// Only the portrait and landscape codes lock the screen; code 3 or any other value
		// requests UNSPECIFIED and leaves the choice to the system. The code is stored in
		// SCREEN_ORIENTATION_STATE first in every case.
		if (screenOrientation == PrefStateVar.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (screenOrientation == PrefStateVar.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * The unit labels are set with the font, so they are applied again after a unit changes;
	 * the scale numbers stay as the dial shows them.
	 */
	public void refreshUnitLabels() {
		speedometerFragment.speedometerView.getIm().setSpeedTypeThemeImage();
		// Any FONT_STATE other than FONT_DIGITAL gets the normal font.
		if (PrefStateVar.FONT_STATE == PrefStateVar.FONT_DIGITAL) {
			speedometerFragment.speedometerView.getTm().setFontTypeDigital();
		} else {
			speedometerFragment.speedometerView.getTm().setFontTypeNormal();
		}
		speedometerFragment.updateGpsSpeedometerViewWithoutHandler();
	}

	public void refreshReadings() {
		speedometerFragment.setGpsSpeedometerViewText();
		speedometerFragment.updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Reloads the trip list while the trip logs panel shows it.
	 */
	public void refreshTripLogs() {
		TripLogsFragment tripLogsFragment = (TripLogsFragment) getSupportFragmentManager().findFragmentByTag(FragmentVar.tripLogsFragmentTag);
		// A panel found by tag may not have its view yet, or may have lost it. The list is
		// reloaded only when the view exists.
		if (tripLogsFragment != null && tripLogsFragment.getView() != null) {
			tripLogsFragment.loadTripLogsList();
			tripLogsFragment.showHideNoTripsRecordedMessage();
		}
	}

	@Override
	public void onFontNormalButtonPressed() {
		speedometerFragment.setFontNormal();
	}

	@Override
	public void onFontDigitalButtonPressed() {
		speedometerFragment.setFontDigital();
	}

	@Override
	public void onSpeedPrecisionOnButtonPressed() {
		speedometerFragment.setSpeedPrecisionEnabled();
	}

	@Override
	public void onSpeedPrecisionOffButtonPressed() {
		speedometerFragment.setSpeedPrecisionDisabled();
	}

	@Override
	public void onVibrateOnButtonPressed() {
		speedometerFragment.setVibrateOn();
	}

	@Override
	public void onVibrateOffButtonPressed() {
		speedometerFragment.setVibrateOff();
	}

	@Override
	public void onSoundonButtonPressed() {
		speedometerFragment.setSoundOn();
	}

	@Override
	public void onSoundoffButtonPressed() {
		speedometerFragment.setSoundOff();
	}

	@Override
	public void onHeadUpDisplayOnButtonPressed() {
	}

	@Override
	public void onHeadUpDisplayOffButtonPressed() {
	}

	@Override
	public void onAddressonButtonPressed() {
	}

	@Override
	public void onAddressoffButtonPressed() {
	}

	@Override
	public void onKmphButtonPressed() {
		// setSpeedType converts the stored m/s speed into the new unit before the labels are
		// redrawn. 10 m/s becomes 10 × 3.6 = 36 km/h, where it showed 10 × 2.2369363 = 22.37, cut
		// to 22 mph.
		speedometerFragment.locationGpsManager.setSpeedType(LGMPrefVar.SPEED_TYPE_KMPH);
		refreshUnitLabels();
	}

	@Override
	public void onMphButtonPressed() {
		speedometerFragment.locationGpsManager.setSpeedType(LGMPrefVar.SPEED_TYPE_MPH);
		refreshUnitLabels();
	}

	@Override
	public void onKnotsButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemeGrassHeadButtonPressed() {
		speedometerFragment.setSpeedometerThemeGrassHead(true);
	}

	@Override
	public void onSetSpeedometerThemeMadOrangeButtonPressed() {
		speedometerFragment.setSpeedometerThemeMadOrange(true);
	}

	@Override
	public void onSetSpeedometerThemeRedFixButtonPressed() {
		speedometerFragment.setSpeedometerThemeRedFix(true);
	}

	@Override
	public void onSetSpeedometerThemePetrolButtonPressed() {
		speedometerFragment.setSpeedometerThemePetrol(true);
	}

	@Override
	public void onSetSpeedometerThemeBlueBoiButtonPressed() {
		speedometerFragment.setSpeedometerThemeBlueBoi(true);
	}

	@Override
	public void onSetHandDarkLightButtonPressed() {
		speedometerFragment.setHandDarkLight();
	}

	@Override
	public void onSetHandMediumRedButtonPressed() {
		speedometerFragment.setHandMediumRed();
	}

	@Override
	public void onSetHandThinRedButtonPressed() {
		speedometerFragment.setHandThinRed();
	}

	@Override
	public void onSetHandThickRedButtonPressed() {
		speedometerFragment.setHandThickRed();
	}

	@Override
	public void onSetCircleSmallButtonPressed() {
		speedometerFragment.setCenterCircleSmall();
	}

	@Override
	public void onSetCircleLargeButtonPressed() {
		speedometerFragment.setCenterCircleLarge();
	}

	@Override
	public void onSetCircleMetallicButtonPressed() {
		speedometerFragment.setCenterCircleMetallic();
	}

	@Override
	public void onSetCircleLoopButtonPressed() {
		speedometerFragment.setCenterCircleLoop();
	}

	@Override
	public void onScale0to10ButtonPressed() {
	}

	@Override
	public void onScale0to20ButtonPressed() {
	}

	@Override
	public void onScale0to40ButtonPressed() {
	}

	@Override
	public void onScale0to80ButtonPressed() {
		speedometerFragment.setSpeedometerScale0to80(true);
	}

	@Override
	public void onScale0to160ButtonPressed() {
		speedometerFragment.setSpeedometerScale0to160(true);
	}

	@Override
	public void onScale0to260ButtonPressed() {
		speedometerFragment.setSpeedometerScale0to260(true);
	}

	@Override
	public void onScreenOrientationAutoButtonPressed() {
		setScreenOrientation(PrefStateVar.SCREEN_ORIENTATION_AUTO);
	}

	@Override
	public void onScreenOrientationPortraitButtonPressed() {
		setScreenOrientation(PrefStateVar.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onScreenOrientationLandscapeButtonPressed() {
		setScreenOrientation(PrefStateVar.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onMetresButtonPressed() {
		// The altitude unit changes before refreshUnitLabels, so the redraw already uses it.
		speedometerFragment.setMtAltitude();
		refreshUnitLabels();
	}

	@Override
	public void onFeetButtonPressed() {
		speedometerFragment.setFeetAltitude();
		refreshUnitLabels();
	}

	@Override
	public void onAltitudeCorrectionSeekbarStopTrackingTouch(int progress) {
		// setAltitudeCorrection recomputes the converted altitude, so refreshReadings can show the
		// corrected value at once.
		speedometerFragment.locationGpsManager.setAltitudeCorrection(progress);
		refreshReadings();
	}

	@Override
	public void onSpeedCorrectionSeekbarStopTrackingTouch(int progress) {
		// No refresh follows here. The speed is built from the fix, so the correction shows only
		// with the next location.
		speedometerFragment.locationGpsManager.setSpeedCorrection(progress);
	}

	@Override
	public void onVolumeSeekbarStopTrackingTouch() {
	}

	@Override
	public void onOpenNavigationMenuPressed() {
		showPanel(new NavigationMenuFragment(), FragmentVar.navigationMenuFragmentTag);
	}

	@Override
	public void onCloseNavigationMenuButtonPressed() {
		closePanel(FragmentVar.navigationMenuFragmentTag);
	}

	@Override
	public void onOpenSettingsButtonPressed() {
		// The menu is closed before the settings panel is added, so only the new panel stays over
		// the dial.
		closePanel(FragmentVar.navigationMenuFragmentTag);
		showPanel(new SettingsFragment(), FragmentVar.settingsFragmentTag);
	}

	@Override
	public void onCloseSettingsButtonPressed() {
		closePanel(FragmentVar.settingsFragmentTag);
	}

	@Override
	public void onCloseSettingsButtonLongPressed() {
		closePanel(FragmentVar.settingsFragmentTag);
	}

	@Override
	public void onOpenTripLogsButtonPressed() {
		closePanel(FragmentVar.navigationMenuFragmentTag);
		showPanel(new TripLogsFragment(), FragmentVar.tripLogsFragmentTag);
	}

	@Override
	public void onCloseTripLogsButtonPressed() {
		closePanel(FragmentVar.tripLogsFragmentTag);
	}

	@Override
	public void onCloseTripLogsButtonLongPressed() {
		closePanel(FragmentVar.tripLogsFragmentTag);
	}

	@Override
	public void onViewTripDetailsButtonPressed(int tripId) {
		TripDetailsFragment tripDetailsFragment = new TripDetailsFragment();
		Bundle arguments = new Bundle();
		// The id goes in through the arguments before the panel is added. The fragment manager
		// then keeps it across a recreation.
		arguments.putInt(ActivityVar.selectedTripListRowNo, tripId);
		tripDetailsFragment.setArguments(arguments);
		showPanel(tripDetailsFragment, FragmentVar.tripDetailsFragmentTag);
	}

	@Override
	public void onCloseTripDetailsButtonPressed() {
		closePanel(FragmentVar.tripDetailsFragmentTag);
	}

	@Override
	public void onLogOnButtonPressed() {
		speedometerFragment.setLogOn();
	}

	@Override
	public void onLogOffButtonPressed() {
		speedometerFragment.setLogOff();
	}

	@Override
	public void onNewTripCreateButtonPressed() {
		// The running trip is ended first and the trip, moving and waiting counters are zeroed.
		// The new trip then starts its times from zero.
		speedometerFragment.tripManager.endTrip();
		speedometerFragment.locationGpsManager.resetTripTimeCounts();
		speedometerFragment.tripManager.createTripByUser();
	}

	/**
	 * The trip in use was deleted: logging goes on in a new trip.
	 */
	@Override
	public void onSingleTripDeleteDialogConfirmButtonPressed() {
		// Unlike the new trip button, endTrip is not called here; the end values are reset instead
		// before the counters are zeroed and a new trip is created.
		speedometerFragment.tripManager.resetEndTripValues();
		speedometerFragment.locationGpsManager.resetTripTimeCounts();
		speedometerFragment.tripManager.createTripByUser();
		refreshTripLogs();
	}

	@Override
	public void onDeleteAllTripsDialogConfirmedButtonPressed() {
		// The id of the trip in use is handed to the delete call, and the list is reloaded
		// afterwards if its panel is showing.
		speedometerFragment.tripManager.gpsTravelerContentProviderManager
				.deleteAllUnusedTripsInTripsTableAndTripDetails(TripManager.currentUsedTripId);
		refreshTripLogs();
	}

	@Override
	public void onOpenLiveRacingButtonPressed() {
		closePanel(FragmentVar.navigationMenuFragmentTag);
		showPanel(new LiveRacingFragment(), FragmentVar.liveRacingFragmentTag);
	}

	@Override
	public void onCloseLiveRacingButtonPressed() {
		closePanel(FragmentVar.liveRacingFragmentTag);
	}

	@Override
	public void onOdometerResetButtonPressed() {
		// The stored odometer and its saved copy go to 0 first. The number is then set and the
		// dial redrawn so the reset shows at once.
		speedometerFragment.locationGpsManager.resetTotalDistance();
		speedometerFragment.setOdometerNumber();
		speedometerFragment.updateGpsSpeedometerViewWithoutHandler();
	}

	@Override
	public void onOdometerHideButtonPressed() {
		speedometerFragment.setOdometerNumberInvisible();
	}

	@Override
	public void onOdometerShowButtonPressed() {
		speedometerFragment.setOdometerNumberVisible();
	}

	@Override
	public void onOdometerKmButtonPressed() {
		// The odometer stays in metres and is converted on each read. For example, 1609.344 m
		// reads 1609.344 × 0.001 = 1.6 km, or 1.0 mi after the switch back to miles.
		speedometerFragment.locationGpsManager.setDistanceType(LGMPrefVar.DISTANCE_TYPE_KM);
	}

	@Override
	public void onOdometerMileButtonPressed() {
		speedometerFragment.locationGpsManager.setDistanceType(LGMPrefVar.DISTANCE_TYPE_MILE);
	}

	@Override
	public void onResetMaxSpeedButtonPressed() {
		speedometerFragment.locationGpsManager.resetMaxSpeed();
		refreshReadings();
	}

	@Override
	public void onResetAvgSpeedButtonPressed() {
		// The sum and the count of moving speeds are cleared. With a count of 0 the average shows
		// 0 until the next moving fix.
		speedometerFragment.locationGpsManager.resetAverageSpeed();
		refreshReadings();
	}

	@Override
	public void onSpeedometerStyleClassicButtonPressed() {
		speedometerFragment.setSpeedometerStyleClassic();
		// After the style changes, the theme is applied again with false, where the theme buttons
		// pass true.
		speedometerFragment.speedometerView.setSpeedometerTheme(false);
	}

	@Override
	public void onSpeedometerStyleZoomButtonPressed() {
		speedometerFragment.setSpeedometerStyleZoom();
		speedometerFragment.speedometerView.setSpeedometerTheme(false);
	}

	@Override
	public void onLocationChanged() {
		// This runs on every location update, but away from the trip logs panel it costs only a
		// tag lookup.
		refreshTripLogs();
	}

	@Override
	public void onTripEnded() {
		refreshTripLogs();
	}

	@Override
	public void onNewTripCreated() {
		refreshTripLogs();
	}

	/**
	 * Puts the ad stand-in of ActivityF's ad manager into the slot a fragment hands in.
	 */
	@Override
	public void onAddAdView(String adId, LinearLayout layout) {
		// The ads for adId are stopped first. adslotView, a field of ActivityF, then takes the new
		// layout, and initAds runs with the new slot in place.
		stopAds(adId);
		adslotView = layout;
		initAds(adId);
	}
}
