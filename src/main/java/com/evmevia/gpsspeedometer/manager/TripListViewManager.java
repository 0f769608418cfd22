/*
 * Runs the trip log screen. It inflates the list layout and binds either the trip rows or one
 * trip's waypoint rows from the content provider into a single ListView, and it fills a details
 * panel with that trip's totals. LIST_VIEW_TYPE records which of the two modes is shown:
 * setTripsTableToListView and setTripDetails set it, while setDeleteAllButtonVisibility and
 * loadSpecifiedList read it, so the mode must be set before those run. Both modes share one
 * CursorAdapter field, and its cursor is swapped out and closed each time the list is rebound.
 * Dialogs for trip options, single delete and delete-all act through
 * GpsTravelerContentProviderManager and then refresh the delete-all button and the empty-list
 * message.
 */
package com.evmevia.gpsspeedometer.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.contentprovider.ContentProviderVar;
import com.evmevia.gpsspeedometer.contentprovider.GpsTravelerContentProvider;
import com.evmevia.gpsspeedometer.contentprovider.GpsTravelerContentProviderManager;
import com.evmevia.gpsspeedometer.contentprovider.GpsTravelerContentProviderManagerListener;

/**
 * Acts as the listener of the provider manager it creates, so the two callbacks at the end are
 * reached through that manager.
 */
public class TripListViewManager implements GpsTravelerContentProviderManagerListener {

	/**
	 * Created in setupViews, not passed in; every query count, delete and conversion update in
	 * this class goes through it.
	 */
	public GpsTravelerContentProviderManager gpsTravelerContentProviderManager;
	public LocationGpsManager locationGpsManager;
	public TripManager tripManager;
	public Activity activity;
	public LayoutInflater layoutInflater;
	/**
	 * Shared by both list modes; at any moment it holds either the trip-row cursor or the waypoint
	 * cursor of the trip in tripId.
	 */
	public CursorAdapter tripListViewCursorAdapter;
	public ProgressDialog progressDialog;
	public Button back_trip_list_view_button;
	public Button start_delete_all_trips_dialog_button;
	public View trip_list_view_linear_layout;
	public TextView list_view_title_text_view;
	public LinearLayout trip_details_linear_layout;
	public TextView trip_detail_waypoint_text_view;
	public TextView trip_detail_trip_distance_text_view;
	public TextView trip_detail_trip_distance_type_text_view;
	public TextView trip_detail_maximum_speed_text_view;
	public TextView trip_detail_maximum_speed_type_text_view;
	public TextView trip_detail_average_speed_text_view;
	public TextView trip_detail_average_speed_type_text_view;
	public TextView no_trip_warning_text_view;

	public ListView tripListView;
	/**
	 * Mode codes compared against LIST_VIEW_TYPE; the view starts in trip-list mode (0).
	 */
	public int TRIPS_LIST_TYPE = 0;
	public int TRIP_DETAIL_LIST_TYPE = 1;
	public int LIST_VIEW_TYPE = TRIPS_LIST_TYPE;
	/**
	 * Last trip opened in detail mode; loadSpecifiedList reopens this trip when the mode is 1.
	 */
	public int tripId = 0;
	public boolean canStartLoadListTask = true;
	public boolean startedFromAnotherActivity = false;
	/**
	 * Prefix for dialog titles and toasts; for trip 7 the options title becomes "Trip Log 7
	 * Options".
	 */
	public String tripLogString = "Trip Log ";

	public AnimationManager animationManager;

	AppVar appVar = new AppVar();

	/**
	 * Collaborators are stored before setupViews runs, because the delete dialog later calls
	 * tripManager and locationGpsManager. Either may be null; the delete handler checks for that.
	 */
	public TripListViewManager(Activity activity, OnClickListener onClickListener, TripManager tripManager, LocationGpsManager locationGpsManager) {
		this.activity = activity;
		this.tripManager = tripManager;
		this.locationGpsManager = locationGpsManager;
		setupViews(onClickListener);

	}

	public void setupViews(OnClickListener onClickListener) {
		layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to that root and returns the root, so
		// the later findViewById calls search the activity's container. If the container is not
		// found, the returned view is the detached layout itself.
		trip_list_view_linear_layout = layoutInflater.inflate(R.layout.trip_list_view_layout, (ViewGroup) activity.findViewById(R.id.trip_list_view_linear_layout));

		back_trip_list_view_button = (Button) trip_list_view_linear_layout.findViewById(R.id.back_trip_list_view_button);
		start_delete_all_trips_dialog_button = (Button) trip_list_view_linear_layout.findViewById(R.id.start_delete_all_trips_dialog_button);

		// Both buttons report to the caller's listener, so the back and delete-all actions are
		// handled outside this class.
		back_trip_list_view_button.setOnClickListener(onClickListener);
		start_delete_all_trips_dialog_button.setOnClickListener(onClickListener);

		no_trip_warning_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.no_trip_warning_text_view);
		list_view_title_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.list_view_title_text_view);

		trip_details_linear_layout = (LinearLayout) trip_list_view_linear_layout.findViewById(R.id.trip_details_linear_layout);
		trip_detail_waypoint_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_waypoint_text_view);
		trip_detail_trip_distance_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_trip_distance_text_view);
		trip_detail_trip_distance_type_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_trip_distance_type_text_view);
		trip_detail_maximum_speed_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_maximum_speed_text_view);
		trip_detail_maximum_speed_type_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_maximum_speed_type_text_view);
		trip_detail_average_speed_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_average_speed_text_view);
		trip_detail_average_speed_type_text_view = (TextView) trip_list_view_linear_layout.findViewById(R.id.trip_detail_average_speed_type_text_view);

		tripListView = (ListView) trip_list_view_linear_layout.findViewById(R.id.trip_list_view);

		gpsTravelerContentProviderManager = new GpsTravelerContentProviderManager(activity);
		animationManager = new AnimationManager(activity);
		// Must come after the manager is built; until this runs, the manager has no listener to
		// report file and progress events to.
		gpsTravelerContentProviderManager.setGpsTravelerContentProviderManagerListener(this);

	}

	/**
	 * Shows the warning only when the trip table count is 0. The null checks let this run before
	 * setupViews has finished.
	 */
	public void showHideNoTripsRecordedMessage() {
		if (gpsTravelerContentProviderManager != null) {
			if (gpsTravelerContentProviderManager.getNumberOfTripsInTripsTable() > 0) {
				if (no_trip_warning_text_view != null) {
					no_trip_warning_text_view.setVisibility(View.GONE);

				}

			} else {
				if (no_trip_warning_text_view != null) {
					no_trip_warning_text_view.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Rebuilds whichever mode was last shown, for example when the screen returns. Units are
	 * written first, so the table holds the current unit settings before any list query runs.
	 */
	public void loadSpecifiedList() {

		setMeasureSettings();

		setDeleteAllButtonVisibility();

		if (LIST_VIEW_TYPE == TRIPS_LIST_TYPE) {

			setTripsTableToListView();

		}

		else if (LIST_VIEW_TYPE == TRIP_DETAIL_LIST_TYPE) {

			loadTripDetailList(tripId);

		}

	}

	public void setMeasureSettings() {
		// Passes the LocationGpsManager static speed, distance and altitude conversion factors
		// together with their unit labels in a single update.
		gpsTravelerContentProviderManager.insertAndUpdateValuesToConversionTable(LocationGpsManager.GPS_SPEED_CONVERSION_FLOAT, LocationGpsManager.GPS_SPEED_TYPE_STRING,
						LocationGpsManager.GPS_DISTANCE_CONVERSION_DOUBLE, LocationGpsManager.GPS_DISTANCE_TYPE_STRING, LocationGpsManager.GPS_ALTITUDE_CONVERSION_FLOAT,
						LocationGpsManager.GPS_ALTITUDE_TYPE_STRING);
	}

	/**
	 * The button is shown only in trip-list mode and only with two or more trips. With 1 trip it
	 * is hidden, with 2 trips in list mode it is shown, and with 5 trips in detail mode it is
	 * hidden.
	 */
	public void setDeleteAllButtonVisibility() {

		if (gpsTravelerContentProviderManager.getNumberOfTripsInTripsTable() > 1 && LIST_VIEW_TYPE == TRIPS_LIST_TYPE) {
			start_delete_all_trips_dialog_button.setVisibility(View.VISIBLE);
		} else {
			start_delete_all_trips_dialog_button.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns from detail mode. The details panel is hidden and the title reset, and the list
	 * animates up or down to suit the direction. Rebinding the list runs before the visibility
	 * check because it switches LIST_VIEW_TYPE back to trips, and the check reads that field.
	 */
	public void loadTripList(boolean isAnimateUp) {

		trip_details_linear_layout.setVisibility(View.GONE);
		list_view_title_text_view.setText("Trip Logs");
		if (isAnimateUp) {
			animationManager.animate(tripListView, AnimationManager.push_up_from_center_of_screen_anim);
		} else {
			animationManager.animate(tripListView, AnimationManager.push_down_from_out_of_screen_anim);
		}

		setTripsTableToListView();
		setDeleteAllButtonVisibility();
	}

	/**
	 * Keeps the trip in the field that loadSpecifiedList reads.
	 */
	public void loadTripDetailList(int tripId) {
		this.tripId = tripId;

		// The waypoint list is bound before setTripDetails switches the mode, so the list and the
		// panel show the same trip.
		setTripDetailListAdapter(tripId);

		setTripDetails(tripId);
		back_trip_list_view_button.setVisibility(View.VISIBLE);

		trip_details_linear_layout.setVisibility(View.VISIBLE);

		// Both the panel and the list use the same animation, so they slide in together.
		animationManager.animate(trip_details_linear_layout, AnimationManager.push_down_from_out_of_screen_anim);
		animationManager.animate(tripListView, AnimationManager.push_down_from_out_of_screen_anim);
	}

	/**
	 * Resets the mode before binding, so later visibility checks treat the screen as the trip
	 * list.
	 */
	public void setTripsTableToListView() {
		LIST_VIEW_TYPE = TRIPS_LIST_TYPE;

		// CursorAdapter needs a column named "_id", so it is queried here even though it is not
		// displayed.
		String[] dbColumnToReturn = { "_id", "TRIP_NAME", "TRIP_START_DATE",
						"TRIP_END_DATE", "TRIP_START_TIMESTAMP", "TRIP_END_TIMESTAMP",
						"TRIP_TIME", "MOVING_TIME", "WAITING_TIME",
						ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE, ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE };

		// Columns are paired with the view ids below by position: seven names to seven ids, so
		// reordering one array without the other puts values in the wrong views.
		String[] uiBindFrom = { "TRIP_NAME", "TRIP_START_DATE", "TRIP_TIME",
						"MOVING_TIME", "WAITING_TIME", ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
						ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE };
		// The new adapter keeps this cursor and replaces whatever adapter the list had before; the
		// old adapter's cursor is closed.
		if (tripListViewCursorAdapter != null) tripListViewCursorAdapter.changeCursor(null);
		Cursor c = activity.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbColumnToReturn, null, null, null);
		c.moveToFirst();

		// Declare the cursor adapter.
		tripListViewCursorAdapter = new SimpleCursorAdapter(activity.getApplicationContext(), R.layout.trips_table_list_item, c, uiBindFrom, new int[] { R.id.trip_name_text_view,
						R.id.trip_start_date_text_view, R.id.trip_time_text_view, R.id.moving_time_text_view, R.id.waiting_time_text_view, R.id.trip_distance_text_view, R.id.trip_distance_type_text_view });

		// Swaps out whichever adapter was bound before, including a waypoint adapter from detail
		// mode.
		tripListView.setAdapter(tripListViewCursorAdapter);

	}

	/**
	 * Runs three queries for one trip (trip row, speed values, waypoint count) and writes the
	 * results into the details panel. Each query loop keeps only the last row it reads. When a
	 * query returns no rows, its values stay at 0 or "".
	 */
	public void setTripDetails(int tripId) {
		LIST_VIEW_TYPE = TRIP_DETAIL_LIST_TYPE;

		String[] columnToReturn = { "_id", "TRIP_NAME", ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
						ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE };
		String whereColumn = "_id=?";

		// The id is bound as a selection argument rather than placed in the SQL; for trip 7 the
		// argument is "7".
		String[] dbTripsTableWhereArg = { String.valueOf(tripId) };

		Cursor cursor = activity.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, columnToReturn, whereColumn, dbTripsTableWhereArg, null);

		double tripDistance = 0;
		String tripDistanceType = "";
		String tripName = "";

		if (cursor.moveToFirst()) {
			do {

				tripDistance = cursor.getDouble(cursor.getColumnIndex(ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE));
				tripDistanceType = cursor.getString(cursor.getColumnIndex(ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE));

				tripName = cursor.getString(cursor.getColumnIndex("TRIP_NAME"));

				Log.i("TRIP TABLE-do-whiletripId :", (String.valueOf(tripId) + "============="));

			} while (cursor.moveToNext());
		}

		// Each cursor is closed before the next query opens, so only one is open at a time in this
		// method.
		cursor.close();

		String[] dbTripDetailTableColumnsToReturn = { ContentProviderVar.SELECT_MAX_SPEED, ContentProviderVar.SELECT_AVG_SPEED,
						ContentProviderVar.SELECT_SPEED_CONVERSION_TYPE };
		String whereColumnTripDetail = "TRIP_ID=?";
		String[] dbTripDetailTableWhereArg = { String.valueOf(tripId) };

		// Sorted by _id descending, so if several rows come back, the values left after the loop
		// come from the row with the lowest _id.
		Cursor cursorTripDetail = activity.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, dbTripDetailTableColumnsToReturn, whereColumnTripDetail,
						dbTripDetailTableWhereArg, "_id DESC");

		int maxSpeed = 0;
		int avgSpeed = 0;
		String speedType = "";

		if (cursorTripDetail.moveToFirst()) {
			do {

				maxSpeed = cursorTripDetail.getInt(cursorTripDetail.getColumnIndex(ContentProviderVar.SELECT_MAX_SPEED));
				avgSpeed = cursorTripDetail.getInt(cursorTripDetail.getColumnIndex(ContentProviderVar.SELECT_AVG_SPEED));
				speedType = cursorTripDetail.getString(cursorTripDetail.getColumnIndex(ContentProviderVar.SELECT_SPEED_CONVERSION_TYPE));

				Log.i("maxSpeedtripId :", (String.valueOf(maxSpeed) + "============="));
				Log.i("avgSpeedtripId :", (String.valueOf(avgSpeed) + "============="));
				Log.i("TRIP TABLE-do-whiletripId :", (String.valueOf(tripId) + "============="));

			} while (cursorTripDetail.moveToNext());
		}

		cursorTripDetail.close();

		// put query for selecting count from TRIP_DETAIL_TABLE to get number of
		// way points
		String[] returnCountColumn = { ContentProviderVar.COUNT_ROWS };
		String whereColumnTripDetailTable1 = "TRIP_ID=?";
		String[] dbTripTableDetailWhereArg1 = { String.valueOf(tripId) };

		// Uses the same TRIP_ID filter as the speed query; the count row gives the waypoint number
		// shown in the panel.
		Cursor cursorCount = activity.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, returnCountColumn, whereColumnTripDetailTable1,
						dbTripTableDetailWhereArg1, null);

		int totalWaypoint = 0;

		if (cursorCount.moveToFirst()) {
			do {

				totalWaypoint = cursorCount.getInt(cursorCount.getColumnIndex(ContentProviderVar.COUNT_ROWS));

			} while (cursorCount.moveToNext());
		}

		cursorCount.close();

		trip_detail_waypoint_text_view.setText(String.valueOf(totalWaypoint));
		trip_detail_maximum_speed_text_view.setText(String.valueOf(maxSpeed));
		trip_detail_maximum_speed_type_text_view.setText(String.valueOf(speedType));
		trip_detail_average_speed_text_view.setText(String.valueOf(avgSpeed));
		trip_detail_average_speed_type_text_view.setText(String.valueOf(speedType));
		// The distance is shown exactly as the double reads, with no further formatting here.
		trip_detail_trip_distance_text_view.setText(String.valueOf(tripDistance));
		trip_detail_trip_distance_type_text_view.setText(tripDistanceType);

		// For a trip named "Trip1" the title reads "Trip1 Details"; if no trip row matched, it
		// reads " Details".
		list_view_title_text_view.setText(tripName + " Details");

	}

	/**
	 * Binds the waypoint rows of one trip into the shared list. The twelve bound column names must
	 * appear in the manager's list-view projection, and they map in order onto the twelve view
	 * ids.
	 */
	public void setTripDetailListAdapter(int tripId) {
		String[] uiBindFrom = { "TRIP_DETAIL_WAYPOINT_NO", "TRIP_DETAIL_DATE",
						"TRIP_DETAIL_LATITUDE", "TRIP_DETAIL_LONGITUDE",
						ContentProviderVar.ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED,
						ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE,
						ContentProviderVar.ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE, "TRIP_DETAIL_DIRECTION",
						"TRIP_DETAIL_ADDRESS", ContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE, ContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
						ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE };

		String whereColumn = "TRIP_ID=?";
		String[] dbTripDetailTableWhereArg = { String.valueOf(tripId) };

		Cursor cursor = activity.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, GpsTravelerContentProviderManager.dbTripDetailTableColumnsToReturnForListView,
						whereColumn, dbTripDetailTableWhereArg, null);
		cursor.moveToFirst();
		// The old cursor is released only after the new query has run, so a failing query leaves
		// the previous list bound.
		if (tripListViewCursorAdapter != null) tripListViewCursorAdapter.changeCursor(null);
		// Declare the cursor adapter.
		tripListViewCursorAdapter = new SimpleCursorAdapter(activity.getApplicationContext(), R.layout.trip_detail_list_item, cursor, uiBindFrom, new int[] { R.id.trip_detail_id_text_view,
						R.id.trip_detail_date_text_view, R.id.trip_detail_latitude_text_view, R.id.trip_detail_longitude_text_view, R.id.trip_detail_speed_text_view,
						R.id.trip_detail_distance_text_view, R.id.trip_detail_altitude_text_view, R.id.trip_detail_direction_text_view, R.id.trip_detail_address_text_view,
						R.id.trip_detail_altitude_type_text_view, R.id.trip_detail_speed_type_text_view, R.id.trip_detail_distance_type_text_view });

		tripListView.setAdapter(tripListViewCursorAdapter);

	}

	/**
	 * Writes three fixed sample waypoint rows under the given trip id, each stamped with the
	 * current time.
	 */
	public void insertToTripDetailTable(int tripId) {
		gpsTravelerContentProviderManager.insertToTripDetailTable(tripId, 1, "22-Nov-2012 Sat 09:10:00", System.currentTimeMillis(), "22-Nov-2012-Sat-Z-09:10:00", "51.302494",
						"0.102494", 1f, 300, 140, "340 NW", "1 sample street");
		gpsTravelerContentProviderManager.insertToTripDetailTable(tripId, 1, "22-Nov-2012 Sat 09:12:00", System.currentTimeMillis(), "22-Nov-2012-Sat-Z-09:12:00", "52.302494",
						"0.102494", 2f, 600, 240, "341 NW", "1 sample street");
		gpsTravelerContentProviderManager.insertToTripDetailTable(tripId, 1, "22-Nov-2012 Sat 09:13:00", System.currentTimeMillis(), "22-Nov-2012-Sat-Z-09:13:00", "53.302494",
						"0.102494", 3f, 400, 240, "342 NW", "1 sample street");
	}

	/**
	 * Inserts one fixed sample trip row; the provider assigns the row's _id.
	 */
	private void insertTripTableData() {
		String[] dbColumnToReturn = { "_id", "TRIP_NAME", "TRIP_START_DATE",
						"TRIP_END_DATE", "TRIP_START_TIMESTAMP", "TRIP_END_TIMESTAMP",
						"TRIP_TIME", "MOVING_TIME", "WAITING_TIME" };
		ContentValues values = new ContentValues();
		values.put("TRIP_NAME", "Trip1");
		values.put("TRIP_START_DATE", "22-03-2011");
		values.put("TRIP_END_DATE", "23-03-2011");
		values.put("TRIP_START_TIMESTAMP", 112383844);
		values.put("TRIP_END_TIMESTAMP", 14499555);
		values.put("TRIP_TIME", "01:00");
		values.put("MOVING_TIME", "02:49");
		values.put("WAITING_TIME", "01:49");

		activity.getContentResolver().insert(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, values);

	}

	// Reports the trip as in use in either case.
	public boolean isTripInUse(int tripId) {
		boolean isTripInUse;

		if (gpsTravelerContentProviderManager.isTripInUse(String.valueOf(tripId))) {
			isTripInUse = true;

		} else {
			isTripInUse = true;
		}

		return isTripInUse;
	}

	/**
	 * The parameter activity is copied to a final local that shadows the field, so the dialogs
	 * opened from the buttons use the caller's activity.
	 */
	public void launchTripOptionMenu(final Activity getActivity, final int tripId) {
		final Activity activity = getActivity;
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.trip_option_dialog_layout);
		dialog.setTitle(tripLogString + tripId + " Options");
		dialog.setCancelable(true);

		Button view_trip_button = (Button) dialog.findViewById(R.id.view_trip_button);
		view_trip_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// loadTripDetailList switches the mode to detail, so the visibility check that
				// follows hides the delete-all button.
				loadTripDetailList(tripId);
				setDeleteAllButtonVisibility();
				dialog.dismiss();

			}

		});

		Button send_trip_buton = (Button) dialog.findViewById(R.id.send_trip_buton);
		// On that store build the send button is hidden, while export stays visible.
		if (appVar.isSlideMeAppStore) {
			send_trip_buton.setVisibility(View.GONE);
		}
		send_trip_buton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both send and export only open an upgrade prompt; the store flag decides which
				// prompt. Send closes the options dialog, and export leaves it open.
				if (appVar.isSamsungAppStore) {
					DialogManager.launchSamsungDialog(activity, "You can attach Gpx,Kml,Csv and Text files to your email only in pro version.");
				} else {
					DialogManager.launchGoProDialog(activity, "You can attach Gpx,Kml,Csv and Text files to your email only in pro version.");
				}
				dialog.dismiss();
			}

		});

		Button export_trip_buton = (Button) dialog.findViewById(R.id.export_trip_buton);
		export_trip_buton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (appVar.isSamsungAppStore) {
					DialogManager.launchSamsungDialog(activity, "Exporting Gpx,Kml,Csv and Text files to SDcard feature is available only in pro version.");
				} else {
					DialogManager.launchGoProDialog(activity, "Exporting Gpx,Kml,Csv and Text Files to SDcard feature is available only in pro version.");
				}

			}

		});

		Button delete_trip_button = (Button) dialog.findViewById(R.id.delete_trip_button);
		delete_trip_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The in-use flag is read from the manager when the button is clicked, not through
				// isTripInUse in this class.
				launchConfirmDeleteTripDialog(gpsTravelerContentProviderManager.isTripInUse(String.valueOf(tripId)), activity, tripId);
				dialog.dismiss();

			}

		});

		Button close_trip_option_dialog = (Button) dialog.findViewById(R.id.close_trip_option_dialog);
		close_trip_option_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * The in-use flag changes only the wording and an extra toast; the delete runs in both cases.
	 */
	public void launchConfirmDeleteTripDialog(boolean getIsTripInUse, final Activity getActivity, final int tripId) {
		final boolean isTripInUse = getIsTripInUse;
		String dialogMessage = "Delete " + tripLogString + tripId + "?";

		if (isTripInUse) {
			dialogMessage = tripLogString + tripId + " is in use.Do you want to delete it?";
		}
		final Activity activity = getActivity;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// setCancelable(false) means the back key does not dismiss the dialog, so the user must
		// pick Yes or No.
		builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton("Yes,Delete", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				if (isTripInUse) {
					Toast.makeText(activity, tripLogString + tripId + " IS IN USE", Toast.LENGTH_SHORT).show();
				}

				// Deletes the trip row first and then its detail rows, using the same id for both.
				gpsTravelerContentProviderManager.deleteTripInTripsTable(tripId);
				gpsTravelerContentProviderManager.deleteTripDetails(tripId);

				// After the delete, the trip end values and the GPS time counters are reset
				// whenever these collaborators exist, whether or not the deleted trip was in use.
				if (tripManager != null) {
					tripManager.resetEndTripValues();
				}

				if (locationGpsManager != null) {
					locationGpsManager.resetTripTimeCounts();
				}

				// Recomputes the controls from the new trip count; with one trip left, the
				// delete-all button hides.
				setDeleteAllButtonVisibility();
				showHideNoTripsRecordedMessage();
				Toast.makeText(activity, tripLogString + tripId + " deleted", Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
			}
		});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The Yes branch deletes through deleteAllTripsInTripsTable and refreshes both controls. The
	 * No branch only rechecks the button.
	 */
	public void launchDeleteAllTripsDialog(final Activity getActivity) {
		final Activity activity = getActivity;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setMessage("Do you want to delete unused trip logs?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				gpsTravelerContentProviderManager.deleteAllTripsInTripsTable();
				setDeleteAllButtonVisibility();
				showHideNoTripsRecordedMessage();
				Toast.makeText(activity, "Unused tracks deleted", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				setDeleteAllButtonVisibility();
				dialog.dismiss();
			}
		});

		final AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void onCreatingFilesCompleted(int fileOptionDialogType) {

	}

	@Override
	public void onLoadingWaypointTripDetailProgress() {

	}

}
