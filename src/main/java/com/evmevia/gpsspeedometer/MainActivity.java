package com.evmevia.gpsspeedometer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.sollerel.librarymanager.ActivityF;

/**
 * The start: hosts the speedometer screen and the panels over it (under the FragmentVar tags) and
 * carries each FragmentListener call to the part that does the work.
 */
public class MainActivity extends ActivityF implements FragmentListener {

	public SpeedometerFragment speedometerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateSetAppVar(new AppVar(), null);

		speedometerFragment = (SpeedometerFragment) getSupportFragmentManager().findFragmentByTag(FragmentVar.speedometerFragmentTag);
		if (speedometerFragment == null) {
			speedometerFragment = new SpeedometerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, speedometerFragment, FragmentVar.speedometerFragmentTag).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
	public void onFontNormalButtonPressed() {
	}

	@Override
	public void onFontDigitalButtonPressed() {
	}

	@Override
	public void onSpeedPrecisionOnButtonPressed() {
	}

	@Override
	public void onSpeedPrecisionOffButtonPressed() {
	}

	@Override
	public void onVibrateOnButtonPressed() {
	}

	@Override
	public void onVibrateOffButtonPressed() {
	}

	@Override
	public void onSoundonButtonPressed() {
	}

	@Override
	public void onSoundoffButtonPressed() {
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
	}

	@Override
	public void onMphButtonPressed() {
	}

	@Override
	public void onKnotsButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemeGrassHeadButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemeMadOrangeButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemeRedFixButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemePetrolButtonPressed() {
	}

	@Override
	public void onSetSpeedometerThemeBlueBoiButtonPressed() {
	}

	@Override
	public void onSetHandDarkLightButtonPressed() {
	}

	@Override
	public void onSetHandMediumRedButtonPressed() {
	}

	@Override
	public void onSetHandThinRedButtonPressed() {
	}

	@Override
	public void onSetHandThickRedButtonPressed() {
	}

	@Override
	public void onSetCircleSmallButtonPressed() {
	}

	@Override
	public void onSetCircleLargeButtonPressed() {
	}

	@Override
	public void onSetCircleMetallicButtonPressed() {
	}

	@Override
	public void onSetCircleLoopButtonPressed() {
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
	}

	@Override
	public void onScale0to160ButtonPressed() {
	}

	@Override
	public void onScale0to260ButtonPressed() {
	}

	@Override
	public void onScreenOrientationAutoButtonPressed() {
	}

	@Override
	public void onScreenOrientationPortraitButtonPressed() {
	}

	@Override
	public void onScreenOrientationLandscapeButtonPressed() {
	}

	@Override
	public void onMetresButtonPressed() {
	}

	@Override
	public void onFeetButtonPressed() {
	}

	@Override
	public void onAltitudeCorrectionSeekbarStopTrackingTouch(int progress) {
	}

	@Override
	public void onSpeedCorrectionSeekbarStopTrackingTouch(int progress) {
	}

	@Override
	public void onVolumeSeekbarStopTrackingTouch() {
	}

	@Override
	public void onCloseNavigationMenuButtonPressed() {
	}

	@Override
	public void onCloseSettingsButtonPressed() {
	}

	@Override
	public void onCloseSettingsButtonLongPressed() {
	}

	@Override
	public void onOpenSettingsButtonPressed() {
	}

	@Override
	public void onCloseTripDetailsButtonPressed() {
	}

	@Override
	public void onLogOnButtonPressed() {
	}

	@Override
	public void onLogOffButtonPressed() {
	}

	@Override
	public void onCloseTripLogsButtonPressed() {
	}

	@Override
	public void onCloseTripLogsButtonLongPressed() {
	}

	@Override
	public void onOpenTripLogsButtonPressed() {
	}

	@Override
	public void onViewTripDetailsButtonPressed(int tripId) {
	}

	@Override
	public void onNewTripCreateButtonPressed() {
	}

	@Override
	public void onSingleTripDeleteDialogConfirmButtonPressed() {
	}

	@Override
	public void onDeleteAllTripsDialogConfirmedButtonPressed() {
	}

	@Override
	public void onOpenLiveRacingButtonPressed() {
	}

	@Override
	public void onCloseLiveRacingButtonPressed() {
	}

	@Override
	public void onOdometerResetButtonPressed() {
	}

	@Override
	public void onOdometerHideButtonPressed() {
	}

	@Override
	public void onOdometerShowButtonPressed() {
	}

	@Override
	public void onOdometerKmButtonPressed() {
	}

	@Override
	public void onOdometerMileButtonPressed() {
	}

	@Override
	public void onResetMaxSpeedButtonPressed() {
	}

	@Override
	public void onResetAvgSpeedButtonPressed() {
	}

	@Override
	public void onSpeedometerStyleClassicButtonPressed() {
	}

	@Override
	public void onSpeedometerStyleZoomButtonPressed() {
	}

	@Override
	public void onLocationChanged() {
	}

	@Override
	public void onTripEnded() {
	}

	@Override
	public void onNewTripCreated() {
	}

	@Override
	public void onOpenNavigationMenuPressed() {
	}

	@Override
	public void onAddAdView(String adId, LinearLayout layout) {
	}
}
