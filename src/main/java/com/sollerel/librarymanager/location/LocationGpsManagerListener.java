package com.sollerel.librarymanager.location;

/**
 * Callbacks of LocationGpsManager to its host: fixes, GPS status, the one-second timer and
 * settings changes.
 */
public interface LocationGpsManagerListener {

	void onLocationChanged();

	/**
	 * Follows onLocationChanged for work that needs the new readings (limit checks).
	 */
	void onLocationChangedSecondaryUpdate();

	void onProviderDisabled();

	void onProviderEnabled();

	void onStatusChanged();

	void onGpsTimerTick();

	void onGpsStatusFirstFixReceived();

	void onGpsStatusGpsEventStopped();

	void onGpsStatusGpsEventStarted();

	void onGpsStatusListenerStatusChanged();

	void gpsTimerOnUpdatingNoFirstFixReceived();

	void gpsTimerOnUpdatingReceivingFix();

	void gpsTimerOnUpdatingNoFixIsBeingReceived();

	void onDecreasingNormalSpeed();

	void onLoadingSettingsCompletedOnStart();

	void onSpeedTypeSettingUpdated();

	void onDistanceTypeSettingUpdated();

	void onAltitudeTypeSettingUpdated();

	void onAddressInfoSettingUpdated();

	void onSpeedPrecisionSettingUpdated();

	void onCostPerDistanceSettingUpdated();

	void onRequestAdressInfoCompleted();

	void onAutoScaleChangedTo0to10();

	void onAutoScaleChangedTo0to20();

	void onAutoScaleChangedTo0to40();

	void onAutoScaleChangedTo0to80();

	void onAutoScaleChangedTo0to160();

	void onAutoScaleChangedTo0to260();
}
