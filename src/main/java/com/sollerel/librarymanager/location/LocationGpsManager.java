package com.sollerel.librarymanager.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * The GPS engine: listens to the GPS provider between startLocationGpsManager and
 * stopLocationGpsManager and turns each fix into the readings the screens show, in the chosen
 * units. Speeds and distances are kept in m/s and metres; the conversion factors turn them into
 * the unit of the speed, distance and altitude type. A one-second timer drives the chronometer,
 * the trip time counts and the fix state callbacks.
 */
public class LocationGpsManager implements LocationListener {

	public static final long TIMER_INTERVAL_MILLIS = 1000;
	/**
	 * After this long without a fix the GPS counts as no longer being received.
	 */
	public static final long NO_FIX_TIMEOUT_MILLIS = 5000;
	public static final float MOVING_SPEED_MPS = 0.5f;
	public static final String[] COMPASS_DIRECTIONS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

	// Readings, in the chosen units
	public static int convertedSpeed = 0;
	public static String convertedSpeedFractionPartText = ".00";
	public static int convertedMaxSpeed = 0;
	public static int convertedAverageSpeed = 0;
	public static int convertedAltitude = 0;
	public static int compassDegree = 0;
	public static String compassDirection = "\u00b0N";
	public static String addressInfo = "";

	// Raw values: m/s, metres and degrees
	public static float rawSpeed = 0;
	public static double rawAltitude = 0;
	public static double latitude = 0;
	public static double longitude = 0;
	public static double lapDistance = 0;
	public static double totalTripDistance = 0;

	// Units
	public static String speedType;
	public static float speedConversion;
	public static String distanceType;
	public static double distanceConversion;
	public static String altitudeType;
	public static float altitudeConversion;

	static {
		applySpeedType(LGMPrefVar.SPEED_TYPE_MPH);
		applyDistanceType(LGMPrefVar.DISTANCE_TYPE_MILE);
		applyAltitudeType(LGMPrefVar.ALTITUDE_TYPE_FEET);
	}

	/**
	 * Added to the fix's speed (m/s) and altitude (metres).
	 */
	public static int speedCorrection = 0;
	public static int altitudeCorrection = 0;

	/**
	 * In the unit of the speed type.
	 */
	public static int speedLimit = 0;
	public static boolean enableSatelliteInfo = true;

	private static int scaleMax = 80;
	private static double speedMps = 0;
	private static double maxSpeedMps = 0;
	private static double speedSumMps = 0;
	private static int speedCount = 0;
	private static double totalDistance = 0;
	private static long chronometerSeconds = 0;
	private static long tripSeconds = 0;
	private static long movingSeconds = 0;
	private static long waitingSeconds = 0;
	private static boolean isCountingTripTime = false;

	public Context context;
	public LocationManager locationManager;
	public LocationGpsManagerListener listener;
	public SharedPreferences pref;
	public Handler handler;
	public long minTimeMillis;
	public boolean isStarted = false;
	public boolean firstFixReceived = false;
	public long lastFixElapsedMillis = 0;
	public Location previousLocation = null;

	private final Runnable timerTick = new Runnable() {
		@Override
		public void run() {
			onTimerTick();
			handler.postDelayed(this, TIMER_INTERVAL_MILLIS);
		}
	};

	private final GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
		@Override
		public void onStarted() {
			if (listener != null) {
				listener.onGpsStatusGpsEventStarted();
			}
		}

		@Override
		public void onStopped() {
			if (listener != null) {
				listener.onGpsStatusGpsEventStopped();
			}
		}

		@Override
		public void onFirstFix(int ttffMillis) {
			onFirstFixReceived();
		}

		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			if (enableSatelliteInfo && listener != null) {
				listener.onGpsStatusListenerStatusChanged();
			}
		}
	};

	/**
	 * The listener may be given later with setLocationGpsManagerListener; a null looper means the
	 * main looper. minTimeMillis is the shortest time between fixes asked of the provider.
	 */
	public LocationGpsManager(Context context, LocationGpsManagerListener listener, Looper looper, long minTimeMillis) {
		this.context = context;
		this.listener = listener;
		this.minTimeMillis = minTimeMillis;
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		loadSettings();
	}

	public void setLocationGpsManagerListener(LocationGpsManagerListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the saved units, precision, corrections, scale and odometer. The unit keys are the
	 * ones the settings pages write.
	 */
	private void loadSettings() {
		applySpeedType(pref.getInt("SPEED_TYPE", LGMPrefVar.SPEED_TYPE_MPH));
		applyDistanceType(pref.getInt("DISTANCE_TYPE", LGMPrefVar.DISTANCE_TYPE_MILE));
		applyAltitudeType(pref.getInt("ALTITUDE_TYPE", LGMPrefVar.ALTITUDE_TYPE_FEET));
		LGMPrefStateVar.SPEED_PRECISION_STATE = pref.getInt(LGMPrefVar.SPEED_PRECISION, 1);
		speedCorrection = pref.getInt(LGMPrefVar.PREF_INT_SPEED_CORRECTION, 0);
		altitudeCorrection = pref.getInt(LGMPrefVar.PREF_INT_ALTITUDE_CORRECTION, 0);
		totalDistance = Double.parseDouble(pref.getString(LGMPrefVar.PREF_STRING_TOTAL_DISTANCE, "0"));
		switch (pref.getInt(LGMPrefVar.SPEEDOMETER_SCALE, 4)) {
		case 5:
			scaleMax = 160;
			break;
		case 6:
			scaleMax = 260;
			break;
		default:
			scaleMax = 80;
			break;
		}
		updateConvertedValues();
	}

	public void startLocationGpsManager() {
		if (isStarted) {
			return;
		}
		isStarted = true;
		firstFixReceived = false;
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMillis, 0, this, handler.getLooper());
			locationManager.registerGnssStatusCallback(gnssStatusCallback, handler);
		} catch (SecurityException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		handler.postDelayed(timerTick, TIMER_INTERVAL_MILLIS);
		if (listener != null) {
			listener.onLoadingSettingsCompletedOnStart();
		}
	}

	public void stopLocationGpsManager() {
		isStarted = false;
		handler.removeCallbacks(timerTick);
		locationManager.removeUpdates(this);
		locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
	}

	@Override
	public void onLocationChanged(Location location) {
		lastFixElapsedMillis = SystemClock.elapsedRealtime();
		onFirstFixReceived();

		latitude = location.getLatitude();
		longitude = location.getLongitude();
		rawSpeed = location.getSpeed();
		rawAltitude = location.getAltitude();
		speedMps = Math.max(0, rawSpeed + speedCorrection);
		if (location.hasBearing()) {
			compassDegree = Math.round(location.getBearing()) % 360;
			compassDirection = "\u00b0" + COMPASS_DIRECTIONS[Math.round(compassDegree / 45f) % 8];
		}

		lapDistance = previousLocation != null ? previousLocation.distanceTo(location) : 0;
		previousLocation = location;
		totalTripDistance += lapDistance;
		totalDistance += lapDistance;
		pref.edit().putString(LGMPrefVar.PREF_STRING_TOTAL_DISTANCE, String.valueOf(totalDistance)).apply();

		if (speedMps > maxSpeedMps) {
			maxSpeedMps = speedMps;
		}
		if (isVehicleMoving()) {
			speedSumMps += speedMps;
			speedCount++;
		}
		updateConvertedValues();
		checkAutoScale();

		if (listener != null) {
			listener.onLocationChanged();
			listener.onLocationChangedSecondaryUpdate();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (listener != null) {
			listener.onProviderDisabled();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (listener != null) {
			listener.onProviderEnabled();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (listener != null) {
			listener.onStatusChanged();
		}
	}

	private void onFirstFixReceived() {
		if (!firstFixReceived) {
			firstFixReceived = true;
			if (listener != null) {
				listener.onGpsStatusFirstFixReceived();
			}
		}
	}

	/**
	 * Every second: the chronometer and, while counting, the trip time (moving or waiting) go on,
	 * then the listener hears the tick and the fix state.
	 */
	private void onTimerTick() {
		chronometerSeconds++;
		if (isCountingTripTime) {
			tripSeconds++;
			if (isVehicleMoving()) {
				movingSeconds++;
			} else {
				waitingSeconds++;
			}
		}
		if (listener == null) {
			return;
		}
		listener.onGpsTimerTick();
		if (!firstFixReceived) {
			listener.gpsTimerOnUpdatingNoFirstFixReceived();
		} else if (SystemClock.elapsedRealtime() - lastFixElapsedMillis < NO_FIX_TIMEOUT_MILLIS) {
			listener.gpsTimerOnUpdatingReceivingFix();
		} else {
			listener.gpsTimerOnUpdatingNoFixIsBeingReceived();
			if (speedMps > 0) {
				// Without fixes the last speed is no longer true: it falls to zero.
				speedMps = 0;
				rawSpeed = 0;
				updateConvertedValues();
				listener.onDecreasingNormalSpeed();
			}
		}
	}

	/**
	 * Moves the dial up to the next scale when the speed passes the end of the current one.
	 */
	private void checkAutoScale() {
		if (listener == null || convertedSpeed <= scaleMax) {
			return;
		}
		if (scaleMax == 80) {
			listener.onAutoScaleChangedTo0to160();
		} else if (scaleMax == 160) {
			listener.onAutoScaleChangedTo0to260();
		}
	}

	private static void updateConvertedValues() {
		long speedHundredths = toSpeedHundredths(speedMps);
		convertedSpeed = (int) (speedHundredths / 100);
		convertedSpeedFractionPartText = String.format(".%02d", speedHundredths % 100);
		convertedMaxSpeed = (int) (toSpeedHundredths(maxSpeedMps) / 100);
		convertedAverageSpeed = speedCount > 0 ? (int) (toSpeedHundredths(speedSumMps / speedCount) / 100) : 0;
		convertedAltitude = (int) Math.round((rawAltitude + altitudeCorrection) * altitudeConversion);
	}

	/**
	 * A speed in hundredths of the speed type's unit; the whole part is what the screen shows.
	 */
	private static long toSpeedHundredths(double metresPerSecond) {
		return Math.round(metresPerSecond * speedConversion * 100);
	}

	private static void applySpeedType(int speedTypeCode) {
		LGMPrefStateVar.SPEED_TYPE_STATE = speedTypeCode;
		switch (speedTypeCode) {
		case LGMPrefVar.SPEED_TYPE_KMPH:
			speedType = "km/h";
			speedConversion = 3.6f;
			break;
		case LGMPrefVar.SPEED_TYPE_KNOT:
			speedType = "knot";
			speedConversion = 1.9438445f;
			break;
		default:
			speedType = "mph";
			speedConversion = 2.2369363f;
			break;
		}
	}

	private static void applyDistanceType(int distanceTypeCode) {
		LGMPrefStateVar.DISTANCE_TYPE_STATE = distanceTypeCode;
		if (distanceTypeCode == LGMPrefVar.DISTANCE_TYPE_KM) {
			distanceType = "km";
			distanceConversion = 0.001;
		} else {
			distanceType = "mi";
			distanceConversion = 1 / 1609.344;
		}
	}

	private static void applyAltitudeType(int altitudeTypeCode) {
		LGMPrefStateVar.ALTITUDE_TYPE_STATE = altitudeTypeCode;
		if (altitudeTypeCode == LGMPrefVar.ALTITUDE_TYPE_METRE) {
			altitudeType = "m";
			altitudeConversion = 1f;
		} else {
			altitudeType = "ft";
			altitudeConversion = 3.28084f;
		}
	}

	/**
	 * Saves the speed type (LGMPrefVar codes) and shows the readings in it.
	 */
	public void setSpeedType(int speedTypeCode) {
		pref.edit().putInt("SPEED_TYPE", speedTypeCode).commit();
		applySpeedType(speedTypeCode);
		updateConvertedValues();
		if (listener != null) {
			listener.onSpeedTypeSettingUpdated();
		}
	}

	public void setDistanceType(int distanceTypeCode) {
		pref.edit().putInt("DISTANCE_TYPE", distanceTypeCode).commit();
		applyDistanceType(distanceTypeCode);
		if (listener != null) {
			listener.onDistanceTypeSettingUpdated();
		}
	}

	public void setAltitudeMetre() {
		setAltitudeType(LGMPrefVar.ALTITUDE_TYPE_METRE);
	}

	public void setAltitudeFeet() {
		setAltitudeType(LGMPrefVar.ALTITUDE_TYPE_FEET);
	}

	private void setAltitudeType(int altitudeTypeCode) {
		pref.edit().putInt("ALTITUDE_TYPE", altitudeTypeCode).commit();
		applyAltitudeType(altitudeTypeCode);
		updateConvertedValues();
		if (listener != null) {
			listener.onAltitudeTypeSettingUpdated();
		}
	}

	public void setSpeedPrecisionOn() {
		setSpeedPrecision(0);
	}

	public void setSpeedPrecisionOff() {
		setSpeedPrecision(1);
	}

	private void setSpeedPrecision(int speedPrecisionState) {
		pref.edit().putInt(LGMPrefVar.SPEED_PRECISION, speedPrecisionState).commit();
		LGMPrefStateVar.SPEED_PRECISION_STATE = speedPrecisionState;
		if (listener != null) {
			listener.onSpeedPrecisionSettingUpdated();
		}
	}

	/**
	 * The corrections (m/s and metres) are saved and apply from the next fix on.
	 */
	public void setSpeedCorrection(int correction) {
		speedCorrection = correction;
		pref.edit().putInt(LGMPrefVar.PREF_INT_SPEED_CORRECTION, correction).commit();
	}

	public void setAltitudeCorrection(int correction) {
		altitudeCorrection = correction;
		pref.edit().putInt(LGMPrefVar.PREF_INT_ALTITUDE_CORRECTION, correction).commit();
		updateConvertedValues();
	}

	public void resetTotalDistance() {
		totalDistance = 0;
		pref.edit().putString(LGMPrefVar.PREF_STRING_TOTAL_DISTANCE, "0").commit();
	}

	public void setScaleTo0to80() {
		scaleMax = 80;
	}

	public void setScaleTo0to160() {
		scaleMax = 160;
	}

	public void setScaleTo0to260() {
		scaleMax = 260;
	}

	public void resetMaxSpeed() {
		maxSpeedMps = 0;
		updateConvertedValues();
	}

	public void resetAverageSpeed() {
		speedSumMps = 0;
		speedCount = 0;
		updateConvertedValues();
	}

	/**
	 * Clears the last fix's values, so a later fix starts a new lap.
	 */
	public void resetGpsRawValues() {
		rawSpeed = 0;
		speedMps = 0;
		rawAltitude = 0;
		lapDistance = 0;
		previousLocation = null;
		updateConvertedValues();
	}

	public void pauseTripTimeCount() {
		isCountingTripTime = false;
	}

	public void resumeTripTimeCount() {
		isCountingTripTime = true;
	}

	public void resetTripTimeCounts() {
		tripSeconds = 0;
		movingSeconds = 0;
		waitingSeconds = 0;
	}

	public void resetChronometerTime() {
		chronometerSeconds = 0;
	}

	public static String getChronometerTime() {
		return formatTime(chronometerSeconds);
	}

	public static String getTripTime() {
		return formatTime(tripSeconds);
	}

	public static String getMovingTime() {
		return formatTime(movingSeconds);
	}

	public static String getWaitingTime() {
		return formatTime(waitingSeconds);
	}

	private static String formatTime(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	/**
	 * The odometer in the distance type, to one decimal.
	 */
	public static double getConvertedTotalDistance() {
		return roundDoubleDecimal(totalDistance * distanceConversion, 1);
	}

	public static boolean isVehicleMoving() {
		return speedMps >= MOVING_SPEED_MPS;
	}

	/**
	 * The part of the 0-260 dial that the current scale takes: 80/260, 160/260 or 1.
	 */
	public static float getScaleDownValue() {
		return scaleMax / 260f;
	}

	/**
	 * The hand starts at rotation 50 (speed 0) and sweeps 260 degrees to the end of the scale.
	 */
	public static float getSpeedometerHandScaledRotationDegree() {
		return 50 + Math.min(convertedSpeed, scaleMax) / getScaleDownValue();
	}

	/**
	 * Degrees past the dial's zero; the view adds the 50 of the start.
	 */
	public static float getSpeedLimitRotationDegree() {
		return Math.min(speedLimit / getScaleDownValue(), 260);
	}

	public static double roundDoubleDecimal(double value, int decimals) {
		double factor = Math.pow(10, decimals);
		return Math.round(value * factor) / factor;
	}
}
