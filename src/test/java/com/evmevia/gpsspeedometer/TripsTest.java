/*
 * Exercises trip logging end to end by feeding GPS fixes, button presses and dialog answers into
 * the running app, then checking the stored rows, the list and detail panels, and the trip timer.
 * The private helpers read rows back through the activity's content resolver, open panels and tap
 * list rows and dialog buttons. Each UI step is followed by app.idle() so that posted fragment and
 * dialog work finishes before anything is asserted. The last tests call the provider directly with
 * insert, update, query and delete for each table, and with bad URIs and columns.
 */
package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.evmevia.gpsspeedometer.contentprovider.GSContentProvider;
import com.evmevia.gpsspeedometer.fragment.TripDetailsFragment;
import com.evmevia.gpsspeedometer.fragment.TripLogsFragment;
import com.evmevia.gpsspeedometer.manager.TripManager;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.sollerel.librarymanager.location.LocationGpsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Trip logging, the trip logs and details panels and the content provider, through the running
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest extends RunningAppTest {

	/**
	 * Goes through the activity's resolver, so each query reaches GSContentProvider the same way
	 * the app's own code does.
	 */
	private ContentResolver resolver() {
		return app.activity.getContentResolver();
	}

	/**
	 * A null projection returns all columns and a null selection counts every row;
	 * try-with-resources closes the cursor before the count is returned.
	 */
	private int count(Uri uri, String selection) {
		try (Cursor cursor = resolver().query(uri, null, selection, null, null)) {
			return cursor.getCount();
		}
	}

	/**
	 * Expects the trip row to exist and returns the single requested column as text, so numeric
	 * columns such as TRIP_DISTANCE are parsed by the caller.
	 */
	private String tripColumn(int tripId, String column) {
		try (Cursor cursor = resolver().query(GSContentProvider.getTripsTableSingleIdUri(tripId), new String[] { column }, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	/** Two waypoints about 1 km apart, at 10 and 20 m/s. */
	private void drive() {
		// Latitude moves by 0.009 degrees, about 1001 m, which is the TRIP_DISTANCE checked later.
		// Speeds of 10 and 20 m/s become a 72 km/h maximum (20 × 3.6) and a 54 km/h average ((10 +
		// 20) / 2 × 3.6) in the details panel.
		app.fix(48.0, 2.0, 10f, 35, 0);
		app.fix(48.009, 2.00001, 20f, 35, 0);
	}

	/**
	 * The idle call lets the fragment transaction run; before it, the panel lookup by tag would
	 * find nothing.
	 */
	private TripLogsFragment openTripLogs() {
		app.activity.onOpenTripLogsButtonPressed();
		app.idle();
		return (TripLogsFragment) app.panel(FragmentVar.tripLogsFragmentTag);
	}

	/**
	 * A null view is passed, with the adapter's row id as the click id. Position 0 is the newest
	 * trip, because the list is ordered newest first.
	 */
	private void tapTrip(TripLogsFragment tripLogs, int position) {
		ListView list = tripLogs.tripListView;
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		app.idle();
	}

	/**
	 * Takes the latest dialog, so it must follow tapTrip, which opens the trip options dialog.
	 */
	private void tapOption(int buttonId) {
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(buttonId).performClick();
		app.idle();
	}

	@Test
	public void theFirstFixStartsATripThatMovingFixesFillAndTheEndCloses() {
		drive();
		int tripId = TripManager.currentUsedTripId;
		assertEquals("Trip Log " + tripId, tripColumn(tripId, "TRIP_NAME"));
		// A bullet in TRIP_USAGE_STATE marks the trip that is currently logging.
		assertEquals("\u2022", tripColumn(tripId, "TRIP_USAGE_STATE"));
		assertEquals(2, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, "TRIP_ID=" + tripId));
		assertEquals(1001, Double.parseDouble(tripColumn(tripId, "TRIP_DISTANCE")), 2);

		// A fix at speed 0 adds no detail row, so the count stays at 2.
		app.fix(48.009, 2.00001, 0f, 35, 0); // standing still: no waypoint
		assertEquals(2, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, "TRIP_ID=" + tripId));

		// Destroying the activity and starting a new one ends the trip: its usage mark is cleared
		// and an end date is written.
		app.destroy();
		app = AppDriver.start();
		assertEquals("", tripColumn(tripId, "TRIP_USAGE_STATE"));
		assertNotNull(tripColumn(tripId, "TRIP_END_DATE"));
	}

	@Test
	public void withLogOffNoTripIsWritten() {
		// Logging is switched off before the first fix, so no trip row is ever created.
		app.activity.onLogOffButtonPressed();
		drive();
		assertEquals(0, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));
		assertEquals(0, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, null));
	}

	@Test
	public void tripLogsListTheNewestFirstInTheChosenUnitOrSayThereAreNone() {
		TripLogsFragment tripLogs = openTripLogs();
		// With no trips stored, the empty-list warning is shown.
		assertEquals(View.VISIBLE, tripLogs.no_trip_warning_text_view.getVisibility());

		drive();
		tripLogs.new_trip_button.performClick();
		app.idle();
		assertEquals(View.GONE, tripLogs.no_trip_warning_text_view.getVisibility());
		Cursor rows = tripLogs.tripListViewCursorAdapter.getCursor();
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals("Trip Log " + TripManager.currentUsedTripId, rows.getString(rows.getColumnIndex("TRIP_NAME")));
		rows.moveToNext();
		// The list query selects SQL expressions, so each column index is looked up by the
		// expression's full text. The default conversion row gives miles: a TRIP_DISTANCE near
		// 1001 rounds to 0.622.
		assertEquals("mi", rows.getString(rows.getColumnIndex("(SELECT CONVERSION_DISTANCE_TYPE FROM CONVERSION_TABLE WHERE _id=1)")));
		assertEquals(0.622, rows.getDouble(rows.getColumnIndex("ROUND((SELECT CONVERSION_DISTANCE_NUMBER FROM CONVERSION_TABLE WHERE _id=1)*TRIP_DISTANCE,3)")), 0.002);
	}

	@Test
	public void newTripButtonEndsTheRunningTripAndStartsAnother() {
		drive();
		// Lets the trip timer run, so the reset to 00:00:00 shows that a new trip really started.
		app.idle(3000);
		int firstTrip = TripManager.currentUsedTripId;
		openTripLogs().new_trip_button.performClick();
		app.idle();
		assertNotEquals(firstTrip, TripManager.currentUsedTripId);
		assertEquals("00:00:00", LocationGpsManager.getTripTime());
		assertEquals("", tripColumn(firstTrip, "TRIP_USAGE_STATE"));
		assertEquals("\u2022", tripColumn(TripManager.currentUsedTripId, "TRIP_USAGE_STATE"));
	}

	@Test
	public void tripOptionsViewDetailsAndGateSendAndExport() {
		drive();
		TripLogsFragment tripLogs = openTripLogs();

		tapTrip(tripLogs, 0);
		// Send and export each show an alert first; answering negative dismisses it without
		// acting.
		tapOption(R.id.send_trip_buton);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		tapTrip(tripLogs, 0);
		tapOption(R.id.export_trip_buton);
		answer(DialogInterface.BUTTON_NEGATIVE);
		tapTrip(tripLogs, 0);
		tapOption(R.id.close_trip_option_dialog);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		tapTrip(tripLogs, 0);
		tapOption(R.id.view_trip_button);
		TripDetailsFragment details = (TripDetailsFragment) app.panel(FragmentVar.tripDetailsFragmentTag);
		// The argument holds the trip id, not a list position.
		assertEquals(TripManager.currentUsedTripId, details.getArguments().getInt("selectedTripListRowNo"));
	}

	@Test
	public void deletingATripAsksFirstAndTheTripInUseIsReplaced() {
		drive();
		app.idle(3000);
		int tripInUse = TripManager.currentUsedTripId;
		TripLogsFragment tripLogs = openTripLogs();

		tapTrip(tripLogs, 0);
		tapOption(R.id.delete_trip_button);
		// Answering negative keeps the trip.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));

		tapTrip(tripLogs, 0);
		tapOption(R.id.delete_trip_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Answering positive removes the trip in use together with its detail rows. A new trip
		// takes its place, so the trip table still holds one row.
		assertEquals(0, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, "TRIP_ID=" + tripInUse));
		// logging goes on in a new trip (the ids count on from the last trip left)
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));
		assertEquals("\u2022", tripColumn(TripManager.currentUsedTripId, "TRIP_USAGE_STATE"));
		assertEquals("00:00:00", LocationGpsManager.getTripTime());
		// The next moving fix is written to the replacement trip.
		app.fix(48.018, 2.00002, 10f, 35, 0);
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, "TRIP_ID=" + TripManager.currentUsedTripId));
		assertEquals(1, tripLogs.tripListViewCursorAdapter.getCursor().getCount());

		app.activity.onNewTripCreateButtonPressed();
		// After a new trip is created, the previous trip is at position 1. Deleting it leaves only
		// the current trip in both the table and the list.
		tapTrip(tripLogs, 1);
		tapOption(R.id.delete_trip_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));
		assertEquals(1, tripLogs.tripListView.getAdapter().getCount());
	}

	@Test
	public void deleteAllRemovesEveryUnusedTripButNeedsTwo() {
		drive();
		TripLogsFragment tripLogs = openTripLogs();
		// With only the trip in use stored, no confirmation is shown, only a toast.
		tripLogs.delete_all_trips_button.performClick();
		assertEquals("No unused trips to delete.", ShadowToast.getTextOfLatestToast());

		tripLogs.new_trip_button.performClick();
		tripLogs.new_trip_button.performClick();
		app.idle();
		assertEquals(3, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));
		tripLogs.delete_all_trips_button.performClick();
		// Every trip except the one in use is deleted with its detail rows. The new current trip
		// has no fixes yet, so no detail rows remain at all.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, "_id=" + TripManager.currentUsedTripId));
		assertEquals(1, count(GSContentProvider.CONTENT_URI_TRIP_TABLE, null));
		assertEquals(0, count(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, null));
		assertEquals(1, tripLogs.tripListViewCursorAdapter.getCursor().getCount());
	}

	@Test
	public void tripDetailsShowTheTripInTheChosenUnits() {
		drive();
		// Switches speed to km/h and distance to km, so the 1001 m trip shows as 1.001 km.
		app.activity.onKmphButtonPressed();
		app.activity.onOdometerKmButtonPressed();
		app.activity.onViewTripDetailsButtonPressed(TripManager.currentUsedTripId);
		app.idle();
		TripDetailsFragment details = (TripDetailsFragment) app.panel(FragmentVar.tripDetailsFragmentTag);

		assertEquals("Trip Log " + TripManager.currentUsedTripId, details.trip_log_name_text_view.getText().toString());
		assertEquals("\u2022", details.trip_detials_trip_usage_state_text_view.getText().toString());
		assertEquals("2", details.trip_detail_waypoint_text_view.getText().toString());
		assertEquals("1.001", details.trip_detail_trip_distance_text_view.getText().toString());
		assertEquals("km", details.trip_detail_trip_distance_type_text_view.getText().toString());
		assertEquals("72", details.trip_detail_maximum_speed_text_view.getText().toString());
		assertEquals("54", details.trip_detail_average_speed_text_view.getText().toString());
		assertEquals("km/h", details.trip_detail_average_speed_type_text_view.getText().toString());
		assertEquals(2, details.tripDetailsListView.getAdapter().getCount());

		// each start loads the list again and closes the cursor of the one before
		Cursor first = details.tripDetailsListViewCursorAdapter.getCursor();
		// A full stop-and-restart cycle makes the panel load its cursor again.
		app.controller.pause().stop().restart().start().resume();
		app.idle();
		assertTrue(first.isClosed());
		Cursor last = details.tripDetailsListViewCursorAdapter.getCursor();
		assertEquals(2, last.getCount());

		// Closing the panel removes the fragment and closes its last cursor.
		details.close_trip_log_details_button.performClick();
		app.idle();
		assertNull(app.panel(FragmentVar.tripDetailsFragmentTag));
		assertTrue(last.isClosed());
	}

	@Test
	public void providerAnswersEachTableThroughTheContentResolver() {
		Uri[] tables = { GSContentProvider.CONTENT_URI_TRIP_TABLE, GSContentProvider.CONTENT_URI_CONVERSION_TABLE,
				GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, GSContentProvider.CONTENT_URI_TEMP_TRIP_DETAIL_TABLE };
		String[] column = { "TRIP_NAME", "CONVERSION_SPEED_TYPE", "TRIP_DETAIL_ADDRESS", "TRIP_DETAIL_ADDRESS" };
		for (int i = 0; i < tables.length; i++) {
			ContentValues values = new ContentValues();
			values.put("CONVERSION_DISTANCE_TYPE", "km");
			values.put("CONVERSION_ALTITUDE_TYPE", "m");
			values.put(column[i], "first");
			// Only the conversion table gets the distance and altitude types. The other tables get
			// a fresh ContentValues holding only their own column.
			if (i != 1) {
				values = new ContentValues();
				values.put(column[i], "first");
			}
			Uri inserted = resolver().insert(tables[i], values);
			// The new row id is the last path segment of the returned URI, and is appended back to
			// build the single-row URI.
			int id = Integer.parseInt(inserted.getLastPathSegment());
			Uri row = Uri.withAppendedPath(tables[i], String.valueOf(id));

			values.put(column[i], "second");
			assertEquals(1, resolver().update(row, values, null, null));
			try (Cursor cursor = resolver().query(row, new String[] { column[i] }, null, null, null)) {
				cursor.moveToFirst();
				assertEquals("second", cursor.getString(0));
			}
			// Deleting by _id removes exactly the inserted row, and the table is then empty.
			assertEquals(1, resolver().delete(tables[i], "_id=?", new String[] { String.valueOf(id) }));
			assertEquals(0, count(tables[i], null));
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void providerRejectsAnUnknownUri() {
		// A path that matches no table is rejected.
		resolver().query(Uri.parse("content://" + GSContentProvider.AUTHORITY + "/NO_TABLE"), null, null, null, null);
	}

	@Test(expected = IllegalArgumentException.class)
	public void providerRejectsAColumnOutsideTheTable() {
		// TRIP_NAME does not belong to the conversion table, so the projection is refused.
		resolver().query(GSContentProvider.CONTENT_URI_CONVERSION_TABLE, new String[] { "TRIP_NAME" }, null, null, null);
	}
}
