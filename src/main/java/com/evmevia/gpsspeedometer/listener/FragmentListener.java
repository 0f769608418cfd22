/*
 * Declares the callbacks through which the app's screens report user actions and tracking events
 * to a single host. Any implementing class must supply every method, so adding one here forces a
 * change in every implementer. Most settings come as on/off pairs or as one method per option
 * (units, themes, hands, scales, orientations). The host learns the chosen value from which method
 * is called rather than from an argument. LiveRacingFragment calls onCloseLiveRacingButtonPressed
 * from its close button, and only when a listener has been set.
 */
package com.evmevia.gpsspeedometer.listener;

import android.widget.LinearLayout;

public interface FragmentListener {
	void onFontNormalButtonPressed();
	void onFontDigitalButtonPressed();
	void onSpeedPrecisionOnButtonPressed();
	void onSpeedPrecisionOffButtonPressed();
	void onVibrateOnButtonPressed();
	void onVibrateOffButtonPressed();
	void onSoundonButtonPressed();
	void onSoundoffButtonPressed();
	void onHeadUpDisplayOnButtonPressed();
	void onHeadUpDisplayOffButtonPressed();
	void onAddressonButtonPressed();
	void onAddressoffButtonPressed();
	void onKmphButtonPressed();
	void onMphButtonPressed();
	void onKnotsButtonPressed();
	void onSetSpeedometerThemeGrassHeadButtonPressed();
	void onSetSpeedometerThemeMadOrangeButtonPressed();
	void onSetSpeedometerThemeRedFixButtonPressed();
	void onSetSpeedometerThemePetrolButtonPressed();
	void onSetSpeedometerThemeBlueBoiButtonPressed();
	void onSetHandDarkLightButtonPressed();
	void onSetHandMediumRedButtonPressed();
	void onSetHandThinRedButtonPressed();
	void onSetHandThickRedButtonPressed();
	void onSetCircleSmallButtonPressed();
	void onSetCircleLargeButtonPressed();
	void onSetCircleMetallicButtonPressed();
	void onSetCircleLoopButtonPressed();
	void onScale0to10ButtonPressed();
	void onScale0to20ButtonPressed();
	void onScale0to40ButtonPressed();
	void onScale0to80ButtonPressed();
	void onScale0to160ButtonPressed();
	void onScale0to260ButtonPressed();
	void onScreenOrientationAutoButtonPressed();
	void onScreenOrientationPortraitButtonPressed();
	void onScreenOrientationLandscapeButtonPressed();
	void onMetresButtonPressed();
	void onFeetButtonPressed();
	/**
	 * The two correction callbacks pass the seekbar progress as a plain int, while the volume
	 * callback passes nothing.
	 */
	void onAltitudeCorrectionSeekbarStopTrackingTouch(int progress);
	void onSpeedCorrectionSeekbarStopTrackingTouch(int progress);
	void onVolumeSeekbarStopTrackingTouch();
	void onCloseNavigationMenuButtonPressed();
	void onCloseSettingsButtonPressed();
	void onCloseSettingsButtonLongPressed();
	void onOpenSettingsButtonPressed();
	void onCloseTripDetailsButtonPressed();
	
	void onLogOnButtonPressed();
	void onLogOffButtonPressed();
	
	void onCloseTripLogsButtonPressed();
	void onCloseTripLogsButtonLongPressed();
	
	void onOpenTripLogsButtonPressed();
	
	void onViewTripDetailsButtonPressed(int tripId);
	void onNewTripCreateButtonPressed();
	void onSingleTripDeleteDialogConfirmButtonPressed();
	void onDeleteAllTripsDialogConfirmedButtonPressed();
	
	void onOpenLiveRacingButtonPressed();
	void onCloseLiveRacingButtonPressed();
	
	void onOdometerResetButtonPressed();
	void onOdometerHideButtonPressed();
	void onOdometerShowButtonPressed();
	void onOdometerKmButtonPressed();
	void onOdometerMileButtonPressed();
	
	void onResetMaxSpeedButtonPressed();
	void onResetAvgSpeedButtonPressed();
	
	void onSpeedometerStyleClassicButtonPressed();
	void onSpeedometerStyleZoomButtonPressed();
	
	/**
	 * These report events rather than presses. onTripEnded and onNewTripCreated share names with
	 * TripManagerListener but belong to a separate type, so implementing one interface does not
	 * satisfy the other.
	 */
	void onLocationChanged();
	void onTripEnded();
	void onNewTripCreated();
	void onOpenNavigationMenuPressed();
	
	void onAddAdView(String adId, LinearLayout layout);
}
