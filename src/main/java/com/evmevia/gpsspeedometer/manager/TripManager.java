/*
 * Records trips in a content-provider store as one trip row plus waypoint detail rows. A trip is
 * started by createTripByAuto, which fires once until the trip ends, or by createTripByUser.
 * recordTrip is then called repeatedly to add waypoints and refresh the trip totals from the
 * static LocationGpsManager state. endTrip stamps the end time, marks the trip not used and resets
 * the per-trip state. The static currentUsedTripId ties these calls together and is 0 between
 * trips. The logging preference gates trip creation and waypoint inserts.
 */
package com.evmevia.gpsspeedometer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManager;
import com.evmevia.gpsspeedometer.listener.TripManagerListener;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TripManager {

	public Context context;
	public GSContentProviderManager gpsTravelerContentProviderManager;
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	public NumberFormat numberFormatterOneRound = new DecimalFormat("#0.0");
	public NumberFormat numberFormatterTwoRound = new DecimalFormat("#0.00");
	/**
	 * Coordinates are compared as six-decimal strings, so fixes such as 12.3456781 and 12.3456784
	 * both give "12.345678" and count as the same position.
	 */
	public NumberFormat numberFormatterSixRound = new DecimalFormat("#0.000000");
	public NumberFormat numberFormatterTenRound = new DecimalFormat("#0.0000000000");
	public SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"dd-MMM-yyy EEE HH:mm:ss");
	/**
	 * Static, so every instance shares the active trip id.
	 */
	public static int currentUsedTripId = 0;
	public TripManagerListener tripManagerListener;
	/**
	 * Sequence number of the next waypoint. It starts at 1 for each trip and is incremented after
	 * each detail insert.
	 */
	public int tripWaypointCount = 1;
	/**
	 * "0" is the sentinel for no waypoint stored yet in this trip.
	 */
	public String previousLatitudeString = "0", previousLongitudeString = "0";
	public boolean canCreateOnce = true, isTripRunning = false;
	public boolean canRecord = true;
	public String tripLogString = "Trip Log ";
	public SimpleDateFormat simpleDateFormatForGpxTime = new SimpleDateFormat(
			"HH:mm:ss");
	public SimpleDateFormat simpleDateFormatForGpxDate = new SimpleDateFormat(
			"yyyy-MM-dd");

	public TripManager(Context context) {
		this.context = context;
		gpsTravelerContentProviderManager = new GSContentProviderManager(this.context);
		pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = pref.edit();
		// The GPX time is rendered in UTC so that the "Z" suffix appended in
		// insertIntoTripDetailsTable is correct.
		simpleDateFormatForGpxTime.setTimeZone(TimeZone.getTimeZone("UTC"));
		simpleDateFormatForGpxDate.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public void setListener(TripManagerListener tripManagerListener) {
		this.tripManagerListener = tripManagerListener;
	}

	/**
	 * Creates at most one trip until endTrip sets canCreateOnce again.
	 */
	public void createTripByAuto() {
		if (pref.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT) == PrefStateVar.LOG_ON && canCreateOnce) {
			newTrip();
			canCreateOnce = false;
			Log.e("Trip Manager-createTripByAuto()- prefEnabled||manully&&isCreateOnce",
					"=========");
		}
	}

	public void createTripByUser() {
		if (pref.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT) == PrefStateVar.LOG_ON) {
			newTrip();
			// Clearing the flag stops a later automatic call from opening a second trip.
			canCreateOnce = false;
			Log.e("Trip Manager - createTripByUser() - prefEnabled", "=========");
		}
	}

	public void newTrip() {
		tripWaypointCount = 1;
		// The id is known only after the insert, so the row is then renamed with it. Id 7 becomes
		// "Trip Log 7".
		currentUsedTripId = gpsTravelerContentProviderManager
				.insertTripToTripsTableAndGetTripId(tripLogString,
						simpleDateFormat.format(
								Calendar.getInstance().getTime()).toString(),
						null, System.currentTimeMillis(), 0, null, null, null,
						0);
		gpsTravelerContentProviderManager.updateTripInTripsTable(currentUsedTripId,
				tripLogString + String.valueOf(currentUsedTripId), null, null, 0,
				0, null, null, null, 0);
		gpsTravelerContentProviderManager
				.setCurentUsedTripStateAsUsed(currentUsedTripId);
		isTripRunning = true;
		if (tripManagerListener != null) {
			tripManagerListener.onNewTripCreated();
		}
		Log.e("Trip Manager - newTrip( ) tripId: ",
				String.valueOf(currentUsedTripId) + "=========");
	}

	public void recordTrip() {
		String currentLatitudeString = numberFormatterSixRound
				.format(LocationGpsManager.latitude);
		String currentLongitudeString = numberFormatterSixRound
				.format(LocationGpsManager.longitude);
		// An exact 0 in either coordinate is treated as no fix, and no waypoint is written.
		if (LocationGpsManager.latitude != 0 && LocationGpsManager.longitude != 0) {

			if (pref.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT) == PrefStateVar.LOG_ON) {
				// The first waypoint of a trip is stored without the movement check.
				if (previousLatitudeString.equals("0")
						&& previousLongitudeString.equals("0")) {
					insertIntoTripDetailsTable(currentLatitudeString,
							currentLongitudeString);
					previousLatitudeString = currentLatitudeString;
					previousLongitudeString = currentLongitudeString;
				} else {
					// Both strings must differ and the vehicle must be moving. A move that changes
					// only the latitude string is not recorded.
					if (!currentLatitudeString.equals(previousLatitudeString)
							&& !currentLongitudeString
									.equals(previousLongitudeString)
							&& LocationGpsManager.isVehicleMoving()) {

						insertIntoTripDetailsTable(currentLatitudeString,
								currentLongitudeString);
						previousLatitudeString = currentLatitudeString;
						previousLongitudeString = currentLongitudeString;
					}
				}
			}
		}
		// Runs on every call, whatever the preference or coordinate checks decided, so trip times
		// and distance stay current.
		gpsTravelerContentProviderManager.updateTripInTripsTable(currentUsedTripId,
				tripLogString + String.valueOf(currentUsedTripId), null, null, 0,
				0, LocationGpsManager.getTripTime(), LocationGpsManager.getMovingTime(),
				LocationGpsManager.getWaitingTime(), LocationGpsManager.totalTripDistance);
	}

	public void insertIntoTripDetailsTable(String currentLatitudeString,
			String currentLongitudeString) {
		// The GPX timestamp is built as the UTC date, then "T", then the UTC time, then "Z".
		gpsTravelerContentProviderManager.insertToTripDetailTable(currentUsedTripId,
				tripWaypointCount, simpleDateFormat.format(
						Calendar.getInstance().getTime()).toString(),
				System.currentTimeMillis(),
				simpleDateFormatForGpxDate.format(Calendar.getInstance()
						.getTime())
						+ "T"
						+ simpleDateFormatForGpxTime.format(Calendar
								.getInstance().getTime()) + "Z",
				currentLatitudeString, currentLongitudeString,
				LocationGpsManager.rawSpeed, LocationGpsManager.lapDistance, LocationGpsManager.rawAltitude,
				LocationGpsManager.compassDegree + " " + LocationGpsManager.compassDirection,
				LocationGpsManager.addressInfo);
		tripWaypointCount++;
	}

	public void endTrip() {
		// Does nothing when no trip is running, so repeated calls are harmless.
		if (isTripRunning) {
			gpsTravelerContentProviderManager.updateTripInTripsTable(currentUsedTripId,
					tripLogString + String.valueOf(currentUsedTripId), null,
					simpleDateFormat.format(
							Calendar.getInstance().getTime()).toString(),
					0, System.currentTimeMillis(), LocationGpsManager.getTripTime(),
					LocationGpsManager.getMovingTime(), LocationGpsManager.getWaitingTime(),
					LocationGpsManager.totalTripDistance);
			gpsTravelerContentProviderManager.setTripStateNotUsed(currentUsedTripId);
			resetEndTripValues();
			if (tripManagerListener != null) {
				tripManagerListener.onTripEnded();
			}
		}

	}

	public void resetEndTripValues() {
		tripWaypointCount = 1;
		currentUsedTripId = 0;
		previousLatitudeString = "0";
		previousLongitudeString = "0";
		canCreateOnce = true;
		isTripRunning = false;
		// Clears the shared distance counter so the next trip's total starts from zero.
		LocationGpsManager.totalTripDistance = 0;
	}

	public void pauseRecordingTrip() {
		canRecord = false;
	}

	public void resumeRecordingTrip() {
		canRecord = true;
	}
}
