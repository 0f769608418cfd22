/*
 * Wraps the app's content provider for four tables (unit conversion factors, trips, trip waypoint
 * details and temporary waypoint details), turning typed arguments into ContentValues and running
 * ContentResolver insert, update, query and delete calls on the URIs that
 * GpsTravelerContentProvider exposes. Trip ids are worked out on the client before insert, and a
 * trip with no positive end timestamp is reported as still recording. The export path reads one
 * trip's waypoints, scales them with the static factors and unit labels in LocationGpsManager, and
 * passes them row by row to a FileManager that writes CSV, GPX, KML and TXT files. It reports
 * progress and completion to an optional listener. The LOG_ENABLED flag gates the printOut* table
 * dumps, and the export keeps waypointCount and totalWaypoints up to date.
 */
package com.evmevia.gpsspeedometer.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.manager.FileManager;
import com.evmevia.gpsspeedometer.manager.TripManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The class implements its own listener interface with empty bodies; export events go to the
 * separate listener set through setGpsTravelerContentProviderManagerListener, not to these
 * methods.
 */
public class GpsTravelerContentProviderManager implements GpsTravelerContentProviderManagerListener {
	/**
	 * Every method reaches the database through context.getContentResolver(), so this must be
	 * non-null before any call.
	 */
	public Context context;
	
	/**
	 * Optional receiver of export progress and completion; export checks it for null before each
	 * callback, so leaving it unset just skips the notifications.
	 */
	GpsTravelerContentProviderManagerListener gpsTravelerContentProviderManagerListener;
		
	/**
	 * Only the printOut* dumps check this flag, and while it is false they skip their query
	 * entirely; the other Log.i calls in this class always run.
	 */
	public boolean 						LOG_ENABLED = false;
	
	/**
	 * The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 3.14159
	 * formats as "3.14" and 0.5 as "0.50".
	 */
	public NumberFormat numberFormatterTwoRound = new DecimalFormat("#0.00");
	/**
	 * Projection used by getNumberOfWaypointsInATrip, printOutTripDetailTable and the export; it
	 * mixes plain column names with ContentProviderVar expressions. The export and the dump look
	 * columns up by name through getColumnIndex, so any change here must keep every name those
	 * methods ask for.
	 */
	public static String[] dbTripDetailTableColumnsToReturnForListView = {
		"_id",
		"TRIP_ID",
		"TRIP_DETAIL_WAYPOINT_NO",
		"TRIP_DETAIL_DATE", 
		"TRIP_DETAIL_TIMESTAMP",
		"TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", 
		"TRIP_DETAIL_LATITUDE", 
		"TRIP_DETAIL_LONGITUDE", 
		ContentProviderVar.ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED,
		ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE,
		ContentProviderVar.ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE,
		"TRIP_DETAIL_DIRECTION",
		"TRIP_DETAIL_ADDRESS",
		ContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
		ContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
		ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE, 								
	};
	
	/**
	 * Projection with the trip detail columns named directly and no ContentProviderVar
	 * expressions.
	 */
	public static String[] dbTripDetailTableColumnsToReturn = {
		"_id",
		"TRIP_ID",
		"TRIP_DETAIL_WAYPOINT_NO",
		"TRIP_DETAIL_DATE", 
		"TRIP_DETAIL_TIMESTAMP",
		"TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", 
		"TRIP_DETAIL_LATITUDE", 
		"TRIP_DETAIL_LONGITUDE", 
		"TRIP_DETAIL_SPEED", 
		"TRIP_DETAIL_DISTANCE", 
		"TRIP_DETAIL_ALTITUDE",
		"TRIP_DETAIL_DIRECTION",
		"TRIP_DETAIL_ADDRESS",								
	};
	
	/**
	 * Projection for printOutTempTripDetailTable; it lists TEMP_TRIP_ID, which
	 * insertToTempTripDetailTable never fills.
	 */
	public static String 					dbTempTripDetailTableColumnsToReturn[] = {
		"_id",
		"TEMP_TRIP_ID",
		"TEMP_TRIP_DETAIL_DATE", 
		"TEMP_TRIP_DETAIL_TIMESTAMP",
		"TEMP_TRIP_DETAIL_GPX_TIMESTAMP_FORMAT",
		"TEMP_TRIP_DETAIL_LATITUDE", 
		"TEMP_TRIP_DETAIL_LONGITUDE", 
		"TEMP_TRIP_DETAIL_SPEED", 
		"TEMP_TRIP_DETAIL_DISTANCE", 
		"TEMP_TRIP_DETAIL_ALTITUDE",
		"TEMP_TRIP_DETAIL_DIRECTION",
		"TEMP_TRIP_DETAIL_ADDRESS",
		ContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
		ContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
		ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE							
	};
	
	/**
	 * Projection that printOutCurrentConversionTable reads; these are the same six columns that
	 * insertAndUpdateValuesToConversionTable writes.
	 */
	public static String 					dbConversionTableColumnToReturn[] = {
		"_id",
		"CONVERSION_SPEED_NUMBER", 
		"CONVERSION_SPEED_TYPE", 
		"CONVERSION_DISTANCE_NUMBER", 
		"CONVERSION_DISTANCE_TYPE", 
		"CONVERSION_ALTITUDE_NUMBER",
		"CONVERSION_ALTITUDE_TYPE"
	};
	
	/**
	 * Instance field, unlike the static projections above, and read only by
	 * printOutCurrentTripsTable; several methods declare a local array with the same name, which
	 * hides this field inside them.
	 */
	public String[] 					 	dbTripTableColumnToReturn = {
		"_id",
		"TRIP_NAME",
		"TRIP_START_DATE",
		"TRIP_END_DATE",
		"TRIP_START_TIMESTAMP",
		"TRIP_END_TIMESTAMP",
		"TRIP_TIME",
		"MOVING_TIME",
		"WAITING_TIME",
		ContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
		ContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
	};
	
	/**
	 * The export resets this to 1 and increments it after each waypoint is written, so it is the
	 * 1-based number written to CSV and TXT; after the progress callback for the third waypoint it
	 * reads 4.
	 */
	public int 							waypointCount = 1;
	/**
	 * Set to the cursor row count at the start of each export and left unchanged while the rows
	 * are written.
	 */
	public int 							totalWaypoints = 0;
	
	
	/**
	 * Stores the context only; no listener is attached until the setter is called.
	 */
	public GpsTravelerContentProviderManager(Context context){
		this.context = context;
	}
	
	/**
	 * Replaces any earlier listener; passing null stops the export callbacks, because every call
	 * site checks for null.
	 */
	public void setGpsTravelerContentProviderManagerListener(GpsTravelerContentProviderManagerListener listener){
		this.gpsTravelerContentProviderManagerListener = listener;
	}	
	
	
	
	/**
	 * Keeps the conversion table at the given factors and unit labels. When the table is empty it
	 * inserts one row. Otherwise it rewrites every existing row, found by its _id, with the same
	 * six values, so rows with _id 1 and 3 both end up equal. The table dump runs last.
	 */
	public void insertAndUpdateValuesToConversionTable(double SPEED_CONVERSION_MPS_TO_KMPH_FLOAT, String GPS_SPEED_TYPE_STRING, double DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE, 
			String GPS_DISTANCE_TYPE_STRING, double ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT, String GPS_ALTITUDE_TYPE_STRING){
		
		int numberOfRows = 0;
		// A null projection returns all columns, and only the count is used; a null cursor leaves
		// numberOfRows at 0, so that case leads to an insert.
		Cursor checkNumberOfRowsCursor = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_CONVERSION_TABLE, null, null, null, null);
		if(checkNumberOfRowsCursor != null){
			Log.i("NUMBER OF ROWS IN CONVERSION TABLE;", checkNumberOfRowsCursor.getCount() + "=================");
			numberOfRows = checkNumberOfRowsCursor.getCount();
		}
		
		ContentValues valuesForConversionTable = new ContentValues();
		valuesForConversionTable.put("CONVERSION_SPEED_NUMBER", SPEED_CONVERSION_MPS_TO_KMPH_FLOAT);
		valuesForConversionTable.put("CONVERSION_SPEED_TYPE", GPS_SPEED_TYPE_STRING);
		valuesForConversionTable.put("CONVERSION_DISTANCE_NUMBER", DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE);
		valuesForConversionTable.put("CONVERSION_DISTANCE_TYPE", GPS_DISTANCE_TYPE_STRING);
		valuesForConversionTable.put("CONVERSION_ALTITUDE_NUMBER", ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT);
		valuesForConversionTable.put("CONVERSION_ALTITUDE_TYPE", GPS_ALTITUDE_TYPE_STRING);

		if(numberOfRows == 0){
			context.getContentResolver().insert(GpsTravelerContentProvider.CONTENT_URI_CONVERSION_TABLE, valuesForConversionTable);
			Log.i("CONVERSION TABLE-FIRST ENTRY INSERTED", "=================");
		}else{
			if(numberOfRows > 0){
				String[] 				conversionTableColumnsToReturn = {
					"_id"
				};
				// This cursor is used without a null check, unlike the counting cursor above.
				Cursor getRowNoCursor = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_CONVERSION_TABLE, conversionTableColumnsToReturn, null, null, null);
				if(getRowNoCursor.moveToFirst()){
					do{
						int rowNo = getRowNoCursor.getInt(getRowNoCursor.getColumnIndex("_id"));
						Log.i("CONVERSION TABLE-FIRST ENTRY FOUND AT ROW NO:" + rowNo, "=================");
						// Each row is updated through its single-id URI, so no where clause is
						// needed.
						context.getContentResolver().update(GpsTravelerContentProvider.getConversionTableSingleIdUri(rowNo), valuesForConversionTable, null, null);
						Log.i("CONVERSION TABLE-FIRST ENTRY UPDATED AT ROW NO:" + rowNo, "=================");
					}while(getRowNoCursor.moveToNext());
				}else{
					Log.i("CONVERSION TABLE-FIRST ENTRY FOUND BUT COULD NOT moveToFirst() :", "=================");
				}
				getRowNoCursor.close();

			}
		}
		
		// The counting cursor is closed in both branches, after the insert or update has run.
		if (checkNumberOfRowsCursor != null) {
			checkNumberOfRowsCursor.close();
		}

		printOutCurrentConversionTable();
	
	}
	
	
	
	
	/**
	 * Deletes the trip row by its id URI; waypoint rows with that TRIP_ID are not touched here
	 * (deleteTripDetails does that).
	 */
	public void deleteSingleTripFromTripsTable(int tripId){
		context.getContentResolver().delete(GpsTravelerContentProvider.getTripsTableSingleIdUri(tripId), null, null);
		printOutCurrentTripsTable();
	}
	
	
	//Gets number of trips present in TRIPS TABLE
	public int getNumberOfTripsInTripsTable(){
		// Returns the cursor's row count, 0 for an empty table; the cursor is used without a null
		// check.
		int numberOfTrips = 0;
	
		Cursor cursorTripsTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, null, null, null, null);
		
		if(cursorTripsTable.getCount() > 0){
			numberOfTrips = cursorTripsTable.getCount();
		}
		
		cursorTripsTable.close();
		
		return numberOfTrips;
	}
	
	
	
	//Gets last trip id present in TRIPS TABLE
	public int getLastTripIdInTripsTable(){
		// Returns 0 when the table is empty. The "LIMIT 1" is placed in the sort-order string, so
		// it takes effect only because it lands after ORDER BY in the SQL, which limits the result
		// to the highest _id.
		int tripId = 0;
		
		String[] dbTripTableColumnToReturn = { "_id" };
		String orderByColumn = "_id DESC LIMIT 1";
		
		Cursor cursorTripsTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableColumnToReturn, null, null, orderByColumn);
		
		// With the limit at most one row comes back; if more rows came back, the last one read
		// would win.
		if(cursorTripsTable.moveToFirst()){
			do{
				tripId = cursorTripsTable.getInt(cursorTripsTable.getColumnIndex("_id"));
				Log.i("TRIP TABLE-do-while"+"LAST tripId :", tripId + "=============");
			}while(cursorTripsTable.moveToNext());
		}
		
		cursorTripsTable.close();
		
		return tripId;
	}
	
	
	
	//Checks if a trip is still in use recording
	public boolean isTripInUse(String tripId){
		// Reads TRIP_END_TIMESTAMP for the id. Only a value greater than 0 marks the trip as
		// finished. A missing row leaves endTimeStamp at 0, so an unknown id is also reported as
		// in use.
		boolean inUse = false;
		long endTimeStamp = 0;
		
		String[] dbTripTableColumnToReturn = { "TRIP_END_TIMESTAMP" };
		String dbTripTableWhereColumn = "_id=?";
		String[] dbTripTableWhereArg = { tripId };
		Cursor cursorTripsTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableColumnToReturn, dbTripTableWhereColumn, dbTripTableWhereArg, null);
		
		if(cursorTripsTable.moveToFirst()){
			do{
				endTimeStamp = cursorTripsTable.getLong(cursorTripsTable.getColumnIndex("TRIP_END_TIMESTAMP"));
				Log.i("TRIP TABLE-do-while"+"endTimeStamp :", endTimeStamp  + "=============");
			}while(cursorTripsTable.moveToNext());
		}
		
		cursorTripsTable.close();
	
		if(endTimeStamp > 0){
			inUse = false;
			Log.i("Trip-" + tripId +"  is not in use", "=============");
		}else{
			inUse = true;
			Log.i("Trip-" + tripId +"  is in use", "=============");
		}
		
		return inUse;
	}
	
	
	
	
	//Deletes all trips in TRIPS TABLE except the one with TripManager.tripId
	public void deleteAllTripsInTripsTable(){
		// The id is concatenated into the where clause rather than bound as an argument. The row
		// whose _id equals TripManager.tripId survives, and waypoint rows of the deleted trips
		// stay in the detail table.
		String dbTripTableWhereColumn = "_id!=" + TripManager.tripId;
		context.getContentResolver().delete(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableWhereColumn, null);
	}
	
	
	/**
	 * Picks the new id as the larger of the highest _id and the row count, plus one, and inserts
	 * with that explicit _id. For ids 1, 2 and 5 it compares 5 with 3 and uses 6; an empty table
	 * gives 1. The returned id comes from a lookup by TRIP_NAME afterwards, not from the computed
	 * value.
	 */
	public int insertTripToTripsTableAndGetTripId(String getTripName, 
									   String getTripStartDate, 
									   String getTripEndDate, 
									   long getTripStartTimestamp,
									   long getTripEndTimestamp,
									   String getTripTime,
									   String getMovingTime,
									   String getWaitingTime,
									   double getTotalDistance
									   ){
		int tripId = 0;

		// Each helper can run twice here, once in the test and once in the chosen branch, and each
		// run opens and closes its own query.
		if(getLastTripIdInTripsTable() > getNumberOfTripsInTripsTable()){
			tripId = getLastTripIdInTripsTable();
		}else{
			tripId = getNumberOfTripsInTripsTable();
		}

		tripId++;
		
		ContentValues valuesTrip = new ContentValues();
		// tripId is at least 1 after the increment, so this put always happens.
		if(tripId > -1) valuesTrip.put("_id", tripId);
		
		valuesTrip.put("TRIP_NAME", getTripName);
		
		// For the optional arguments, a null string or a negative number (for example -1) leaves
		// that column out of the insert, while 0 is stored as given.
		if(getTripStartDate != null) valuesTrip.put("TRIP_START_DATE", getTripStartDate);
		
		if(getTripEndDate != null) valuesTrip.put("TRIP_END_DATE", getTripEndDate);
		
		if(getTripStartTimestamp > -1) valuesTrip.put("TRIP_START_TIMESTAMP", getTripStartTimestamp);
		
		if(getTripEndTimestamp > -1) valuesTrip.put("TRIP_END_TIMESTAMP", getTripEndTimestamp);
		
		if(getTripTime != null) valuesTrip.put("TRIP_TIME", getTripTime);
		
		if(getMovingTime != null) valuesTrip.put("MOVING_TIME", getMovingTime);
		
		if(getWaitingTime != null) valuesTrip.put("WAITING_TIME", getWaitingTime);
		
		// Distance is written to TRIP_DISTANCE.
		if(getTotalDistance > -1) valuesTrip.put("TRIP_DISTANCE", getTotalDistance);
		
		context.getContentResolver().insert(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, valuesTrip);

		//Gets the trip id from TRIP TABLE by the given trip name
		String[] dbTripTableColumnToReturn = { "_id", "TRIP_NAME" };
		// With duplicate trip names the cursor holds several rows, and the id from the last row it
		// yields is returned; with no match the computed id is returned unchanged.
		String dbTripTableWhereColumn = "TRIP_NAME=?";
		String[] dbTripTableWhereArg = { getTripName };
		Cursor cursorTripsTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableColumnToReturn, dbTripTableWhereColumn, dbTripTableWhereArg, null);
		
		if(cursorTripsTable.moveToFirst()){
			do{
				tripId = cursorTripsTable.getInt(cursorTripsTable.getColumnIndex("_id"));
				Log.i("TRIP TABLE-do-while"+"tripId :", tripId  + "=============");
			}while(cursorTripsTable.moveToNext());
		}

		cursorTripsTable.close();

		return tripId;
	}

	







	/**
	 * Applies the same skip rules as the insert (null strings and negative numbers are left out),
	 * but TRIP_NAME is always written, so a null name clears it. The row is chosen by binding
	 * getTripId to "_id=?", and the count of updated rows is not checked, so an unknown id changes
	 * nothing silently.
	 */
	public void updateTripInTripsTable(int getTripId,
									   String getTripName, 
									   String getTripStartDate, 
									   String getTripEndDate, 
									   long getTripStartTimestamp,
									   long getTripEndTimestamp,
									   String getTripTime,
									   String getMovingTime,
									   String getWaitingTime,
									   double getTotalDistance
									   ){
		
		ContentValues valuesTrip = new ContentValues();

		valuesTrip.put("TRIP_NAME", getTripName);
		
		if(getTripStartDate != null) valuesTrip.put("TRIP_START_DATE", getTripStartDate);
		
		if(getTripEndDate != null) valuesTrip.put("TRIP_END_DATE", getTripEndDate);
		
		if(getTripStartTimestamp > -1) valuesTrip.put("TRIP_START_TIMESTAMP", getTripStartTimestamp);
		
		// A positive end timestamp here is what makes isTripInUse report this trip as finished; -1
		// leaves the stored value untouched.
		if(getTripEndTimestamp > -1) valuesTrip.put("TRIP_END_TIMESTAMP", getTripEndTimestamp);
		
		if(getTripTime != null) valuesTrip.put("TRIP_TIME", getTripTime);
		
		if(getMovingTime != null) valuesTrip.put("MOVING_TIME", getMovingTime);
		
		if(getWaitingTime != null) valuesTrip.put("WAITING_TIME", getWaitingTime);
		
		if(getTotalDistance > -1) valuesTrip.put("TRIP_DISTANCE", getTotalDistance);

		String[] dbTripTableColumns = { "_id", "TRIP_NAME" };
		String dbTripTableWhereColumn = "_id=?";
		String[] dbTripTableWhereArg = { String.valueOf(getTripId) };
		context.getContentResolver().update(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, valuesTrip, dbTripTableWhereColumn, dbTripTableWhereArg);
	}

	
	//Deletes a trip from TRIPS TABLE by its trip id
	public void deleteTripInTripsTable(int tripId){
		// Does the same deletion as deleteSingleTripFromTripsTable but through a bound where
		// argument on the table URI, and it runs no dump afterwards.
		String dbTripTableWhereColumn = "_id=?";
		String[] dbTripTableWhereArg = { String.valueOf(tripId) };
		context.getContentResolver().delete(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableWhereColumn, dbTripTableWhereArg);
	}
			
	
	//Prints out the values present in the CONVERSION TABLE from the database, for debugging purposes
	public void printOutCurrentConversionTable(){
		// Only runs its query when LOG_ENABLED is true; it walks every row with do/while after
		// moveToFirst, so an empty table logs nothing.
		if(LOG_ENABLED){
			Cursor 	cursorConversionTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_CONVERSION_TABLE, dbConversionTableColumnToReturn, null, null, null);
			
			if(cursorConversionTable.moveToFirst()){
				do{
					Log.i("ConversionTable.CONVERSION_ID", cursorConversionTable.getString(cursorConversionTable.getColumnIndex("_id")) + "=================");
					Log.i("ConversionTable.CONVERSION_SPEED_NUMBER", cursorConversionTable.getDouble(cursorConversionTable.getColumnIndex("CONVERSION_SPEED_NUMBER")) + "=================");
					Log.i("ConversionTable.CONVERSION_SPEED_TYPE", cursorConversionTable.getString(cursorConversionTable.getColumnIndex("CONVERSION_SPEED_TYPE")) + "=================");
					Log.i("ConversionTable.CONVERSION_DISTANCE_NUMBER", cursorConversionTable.getDouble(cursorConversionTable.getColumnIndex("CONVERSION_DISTANCE_NUMBER")) + "=================");
					Log.i("ConversionTable.CONVERSION_DISTANCE_TYPE", cursorConversionTable.getString(cursorConversionTable.getColumnIndex("CONVERSION_DISTANCE_TYPE")) + "=================");
					Log.i("ConversionTable.CONVERSION_ALTITUDE_NUMBER", cursorConversionTable.getInt(cursorConversionTable.getColumnIndex("CONVERSION_ALTITUDE_NUMBER")) + "=================");
					Log.i("ConversionTable.CONVERSION_ALTITUDE_TYPE", cursorConversionTable.getString(cursorConversionTable.getColumnIndex("CONVERSION_ALTITUDE_TYPE")) + "=================");
				}while(cursorConversionTable.moveToNext());
			}
	
			cursorConversionTable.close();
				
		}
	}

	
	//Prints out the values present in the TRIPS TABLE from the database, for debugging purposes
	public void printOutCurrentTripsTable(){
		// Uses the instance projection dbTripTableColumnToReturn; MOVING_TIME is logged under the
		// tag TripsTable.TOTAL_TIME, which matters when searching the log.
		if(LOG_ENABLED){
			Cursor 	cursorTripTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_TABLE, dbTripTableColumnToReturn, null, null, null);
			
			if(cursorTripTable.moveToFirst()){
				do{
					Log.i("TripsTable.TRIP_ID", cursorTripTable.getString(cursorTripTable.getColumnIndex("_id")) + "=================");
					Log.i("TripsTable.TRIP_NAME", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_NAME")) + "=================");
					Log.i("TripsTable.TRIP_START_DATE", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_START_DATE")) + "=================");
					Log.i("TripsTable.TRIP_END_DATE", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_END_DATE")) + "=================");
					Log.i("TripsTable.TRIP_START_TIMESTAMP", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_START_TIMESTAMP")) + "=================");
					Log.i("TripsTable.TRIP_END_TIMESTAMP", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_END_TIMESTAMP")) + "=================");
					Log.i("TripsTable.TRIP_TIME", cursorTripTable.getString(cursorTripTable.getColumnIndex("TRIP_TIME")) + "=================");
					Log.i("TripsTable.TOTAL_TIME", cursorTripTable.getString(cursorTripTable.getColumnIndex("MOVING_TIME")) + "=================");
					Log.i("TripsTable.WAITING_TIME", cursorTripTable.getString(cursorTripTable.getColumnIndex("WAITING_TIME")) + "=================");
				}while(cursorTripTable.moveToNext());
			}
	
			cursorTripTable.close();
		}
	}


	
	//Deletes trip details inserted for a particular trip id from the database
	public void deleteTripDetails(int tripId){
		// Removes every waypoint row of the trip and logs the count that delete returns, even when
		// it is 0; the trip row itself stays.
		String dbTripDetailTableWhereColumn = "TRIP_ID=?";
		String[] dbTripDetailTableWhereArg = { String.valueOf(tripId) };
		
		int deletedRows = context.getContentResolver().delete(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, dbTripDetailTableWhereColumn, dbTripDetailTableWhereArg);
		Log.i("DELETED TRIP DETAILS -"+"deletedRows:", deletedRows + "=================");
		
		printOutTripDetailTable();
	}
	
	
	//Gets number of waypoints for a particular trip id
	public int getNumberOfWaypointsInATrip(int tripId){
		// The row count for the trip through the full list-view projection; 0 when the trip has no
		// waypoints.
		String dbTripDetailTableWhereColumn = "TRIP_ID=?";
		String[] dbTripDetailTableWhereArg = { String.valueOf(tripId) };
		Cursor cursorTripDetailTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, dbTripDetailTableColumnsToReturn, dbTripDetailTableWhereColumn, dbTripDetailTableWhereArg, null);
		int numberOfWaypoints = cursorTripDetailTable.getCount();	
		cursorTripDetailTable.close();
		
		return numberOfWaypoints;
	}
	
	
	/**
	 * Inserts one waypoint row with every column set and no _id put. Latitude and longitude arrive
	 * as strings and are stored as given, which is why the export later turns commas into dots.
	 */
	public void insertToTripDetailTable(int getTripId,
										int getTripDetailWaypointNo,
										String getTripDetailDate,
										long getTripDetailTimestamp,
										String getTripDetailGpxTimestampFormat,
										String getTripDetailLatitude,
										String getTripDetailLongitude,
										float getTripDetailSpeed,
										double getTripDetailDistance,
										double getTripDetailAltitude,
										String getTripDetailDirection,
										String getTripDetailAddress
										){
		
		ContentValues valuesTripDetail = new ContentValues();
		valuesTripDetail.put("TRIP_ID", getTripId);
		valuesTripDetail.put("TRIP_DETAIL_WAYPOINT_NO", getTripDetailWaypointNo);
		valuesTripDetail.put("TRIP_DETAIL_DATE", getTripDetailDate);
		valuesTripDetail.put("TRIP_DETAIL_TIMESTAMP", getTripDetailTimestamp);
		valuesTripDetail.put("TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", getTripDetailGpxTimestampFormat);
		valuesTripDetail.put("TRIP_DETAIL_LATITUDE", getTripDetailLatitude);
		valuesTripDetail.put("TRIP_DETAIL_LONGITUDE", getTripDetailLongitude);
		valuesTripDetail.put("TRIP_DETAIL_SPEED", getTripDetailSpeed);
		valuesTripDetail.put("TRIP_DETAIL_DISTANCE", getTripDetailDistance);
		valuesTripDetail.put("TRIP_DETAIL_ALTITUDE", getTripDetailAltitude);
		valuesTripDetail.put("TRIP_DETAIL_DIRECTION", getTripDetailDirection);
		valuesTripDetail.put("TRIP_DETAIL_ADDRESS", getTripDetailAddress);

		context.getContentResolver().insert(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, valuesTripDetail);
	}
	
	
	//Prints out the values present in the TRIP DETAIL TABLE from the database, for debugging purposes
	public void printOutTripDetailTable(){
		// Dumps waypoint rows for every trip, not just one, and only while LOG_ENABLED is true.
		if(LOG_ENABLED){
			Cursor cursorTripDetailTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, dbTripDetailTableColumnsToReturn, null, null, null);
			if(cursorTripDetailTable.moveToFirst()){
			do{				
				Log.i("TripDetailTable.TRIP_DETAIL_WAYPOINT_NO", cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_WAYPOINT_NO")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_ID", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("_id")) + "=================");
				Log.i("TripDetailTable.TRIP_ID", cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex("TRIP_ID")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_DATE", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_DATE")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_TIMESTAMP", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_TIMESTAMP")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_GPX_TIMESTAMP_FORMAT")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_LATITUDE", cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_LATITUDE")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_LONGITUDE", cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_LONGITUDE")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_SPEED", cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_SPEED")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_DISTANCE", cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_DISTANCE")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_ALTITUDE", cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_ALTITUDE")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_DIRECTION", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_DIRECTION")) + "=================");
				Log.i("TripDetailTable.TRIP_DETAIL_ADDRESS", cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex("TRIP_DETAIL_ADDRESS")) + "=================");
			}while(cursorTripDetailTable.moveToNext());
			}
			cursorTripDetailTable.close();
		}
	}
	
	
	
	/**
	 * The id argument is stored as the row's _id, and TEMP_TRIP_ID is not set. Coordinates are
	 * doubles here, while the main detail table takes strings. Every insert is followed by a dump
	 * of the whole temp table, which does nothing while LOG_ENABLED is false.
	 */
	public void insertToTempTripDetailTable(int getTempTripId,
										String getTempTripDetailDate,
										long getTempTripDetailTimestamp,
										String getTempTripDetailGpxTimestampFormat,
										double getTempTripDetailLatitude,
										double getTempTripDetailLongitude,
										int getTempTripDetailSpeed,
										double getTempTripDetailDistance,
										int getTempTripDetailAltitude,
										String getTempTripDetailDirection,
										String getTempTripDetailAddress
										){
		
		ContentValues valuesTempTripDetail = new ContentValues();
		valuesTempTripDetail.put("_id", getTempTripId);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_DATE", getTempTripDetailDate);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_TIMESTAMP", getTempTripDetailTimestamp);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", getTempTripDetailGpxTimestampFormat);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_LATITUDE", getTempTripDetailLatitude);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_LONGITUDE", getTempTripDetailLongitude);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_SPEED", getTempTripDetailSpeed);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_DISTANCE", getTempTripDetailDistance);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_ALTITUDE", getTempTripDetailAltitude);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_DIRECTION", getTempTripDetailDirection);
		valuesTempTripDetail.put("TEMP_TRIP_DETAIL_ADDRESS", getTempTripDetailAddress);

		context.getContentResolver().insert(GpsTravelerContentProvider.CONTENT_URI_TEMP_TRIP_DETAIL_TABLE, valuesTempTripDetail);
		
		printOutTempTripDetailTable();
	}
	
	
	//Prints out the values present in the TEMP TRIP DETAIL TABLE from the database, for debugging purposes
	public void printOutTempTripDetailTable(){
		// Reads TEMP_TRIP_ID with getInt although the insert above never fills that column.
		if(LOG_ENABLED){
			Cursor cursorTempTripDetailTable = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TEMP_TRIP_DETAIL_TABLE, dbTempTripDetailTableColumnsToReturn, null, null, null);
			
			if(cursorTempTripDetailTable.moveToFirst()){
				do{
					Log.i("TempTripDetailTable.TRIP_DETAIL_ID", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("_id")) + "=================");
					Log.i("TempTripDetailTable.TRIP_ID", cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_ID")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_DATE", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_DATE")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_TIMESTAMP", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_TIMESTAMP")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_GPX_TIMESTAMP_FORMAT")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_LATITUDE", cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_LATITUDE")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_LONGITUDE", cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_LONGITUDE")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_SPEED", cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_SPEED")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_DISTANCE", cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_DISTANCE")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_ALTITUDE", cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_ALTITUDE")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_DIRECTION", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_DIRECTION")) + "=================");
					Log.i("TempTripDetailTable.TRIP_DETAIL_ADDRESS", cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex("TEMP_TRIP_DETAIL_ADDRESS")) + "=================");
				}while(cursorTempTripDetailTable.moveToNext());
			}
			cursorTempTripDetailTable.close();
		}
		
	}

		
	
	/**
	 * In order: optionally empties the temp folder, sets the trip id and folder, and for each
	 * chosen format deletes the old file, creates its path and writes its header. It then streams
	 * the trip's waypoints into the chosen files, buffers KML coordinates until the end, writes
	 * the GPX and KML closing tags whatever the flags are, and signals completion with the dialog
	 * type it was given.
	 */
	public void exportFromDatabaseToFile(int getFileOptionDialogType, boolean canAddCsv, boolean canAddGpx, boolean canAddKml, boolean canAddTxt, int tripId){
		FileManager fileManager = new FileManager();
	
		// Only dialog type 1 clears the temp folder before anything is written.
		if (getFileOptionDialogType == 1) {
			fileManager.deleteExistingFilesInTempFolder();
		}

		fileManager.setTripId(tripId);
		fileManager.createFolderPath(getFileOptionDialogType);

		StringBuilder 		sb = new StringBuilder(); 
		
		//For each selected file (CSV, GPX, KML and/or TXT), creates the filename/path and writes the starting file tags/header
		if(canAddCsv){
			// File names follow "Trip-" + id + suffix, so trip 7 removes "Trip-7-CSV.csv" before a
			// fresh header is written; the other formats follow the same pattern.
			fileManager.deleteSpecifiedFile("Trip-" + tripId + "-CSV.csv");
			fileManager.createCsvFilePath();
			fileManager.writeCsvFileHeader();
		}


		
		if(canAddGpx){
			fileManager.deleteSpecifiedFile("Trip-" + tripId + "-GPX.gpx");
			fileManager.createGpxFilePath();
			fileManager.writeGpxFileHeader();
		}
		
		if(canAddKml){

			fileManager.deleteSpecifiedFile("Trip-" + tripId + "-KML.kml");
			fileManager.createKmlFilePath();
			fileManager.writeKmlFileHeader();
		}
		
		if(canAddTxt){
			fileManager.deleteSpecifiedFile("Trip-" + tripId + "-TXT.txt");
			fileManager.createTxtFilePath();
			fileManager.writeTxtFileHeader();
		}
		
		//Query the DB to get all the waypoints for the specified trip
		String dbTripDetailTableWhereColumn = "TRIP_ID=?";
		// Binds the trip id as text for TRIP_ID=?; the resulting cursor is used without a null
		// check.
		String[] dbTripDetailTableWhereArg = { String.valueOf(tripId) };		
		Cursor detailsCursor = context.getContentResolver().query(GpsTravelerContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, dbTripDetailTableColumnsToReturn, dbTripDetailTableWhereColumn, 
				dbTripDetailTableWhereArg, null);
				
		// Reset on every export so the numbering and the count never carry over from a previous
		// trip.
		waypointCount = 1;
		totalWaypoints = detailsCursor.getCount();
		
		//Loop through each waypoint of this trip, and write it out to the file(s)
		if(detailsCursor.moveToFirst()){
			// Each pass reads one stored waypoint, converts it and writes it to every selected
			// format before the cursor moves on.
			do{
				String tripDate = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_DATE"));
				long tripTimestamp = detailsCursor.getLong(detailsCursor.getColumnIndex("TRIP_DETAIL_TIMESTAMP"));
				String tripDetailTimestampFormat = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_GPX_TIMESTAMP_FORMAT"));
				String tripLatitudeValue = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_LATITUDE"));
				String tripLongitudeValue = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_LONGITUDE"));
				
				// Decimal commas become dots in the text, so "52,3702" is written as "52.3702";
				// text that already uses dots is unchanged.
				String tripLatitudeValueChangeDecimalPoint = tripLatitudeValue.replaceAll(",", ".");
				String tripLongitudeValueChangeDecimalPoint = tripLongitudeValue.replaceAll(",", ".");

				//Speed, distance and altitude converted with the current conversion factors
				int convertedSpeedValue = Math.round(detailsCursor.getInt(detailsCursor.getColumnIndex("TRIP_DETAIL_SPEED")) * LocationGpsManager.GPS_SPEED_CONVERSION_FLOAT);
				double distanceValue = LocationGpsManager.roundDoubleDecimal((detailsCursor.getDouble(detailsCursor.getColumnIndex("TRIP_DETAIL_DISTANCE")) * LocationGpsManager.GPS_DISTANCE_CONVERSION_DOUBLE), 3);
				Log.i("distance", distanceValue + "=============");
				int convertedAltitudeValue = Math.round(detailsCursor.getInt(detailsCursor.getColumnIndex("TRIP_DETAIL_ALTITUDE")) * LocationGpsManager.GPS_ALTITUDE_CONVERSION_FLOAT);
				
				//Unconverted altitude, used for the GPX and KML exports
				int altitudeValueToSave = Math.round(detailsCursor.getInt(detailsCursor.getColumnIndex("TRIP_DETAIL_ALTITUDE")) * 1.0F);
				
				// Direction and address are passed through as read; String.valueOf turns a null
				// direction into "null" in CSV and TXT, while the address is passed as it is.
				String waypointDirection = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_DIRECTION"));
				String waypointAddress = detailsCursor.getString(detailsCursor.getColumnIndex("TRIP_DETAIL_ADDRESS"));
				
				// The unit labels, like the factors, are read when the export runs, so the same
				// stored waypoint can export differently if these static fields change between two
				// exports.
				String gpsSpeedType = LocationGpsManager.GPS_SPEED_TYPE_STRING;
				String gpsDistanceType = LocationGpsManager.GPS_DISTANCE_TYPE_STRING;
				String gpsAltitudeType = LocationGpsManager.GPS_ALTITUDE_TYPE_STRING;

				//Write each waypoint out to file(s)
				if(canAddCsv){
					// CSV and TXT get the same thirteen values in the same order, starting with
					// waypointCount rather than the stored TRIP_DETAIL_WAYPOINT_NO.
					fileManager.writeWaypointsToCsvFile(String.valueOf(waypointCount), String.valueOf(tripDate), String.valueOf(tripTimestamp), String.valueOf(tripLatitudeValueChangeDecimalPoint),  
							String.valueOf(tripLongitudeValueChangeDecimalPoint),String.valueOf(convertedSpeedValue), gpsSpeedType, String.valueOf(distanceValue), gpsDistanceType, 
							String.valueOf(convertedAltitudeValue), gpsAltitudeType, String.valueOf(waypointDirection), waypointAddress);
				}
				
				// The GPX point takes the dotted coordinates, the unscaled altitude and the stored
				// GPX-format timestamp.
				if(canAddGpx){
					fileManager.writeWaypointsToGpxFile(String.valueOf(tripLatitudeValueChangeDecimalPoint), String.valueOf(tripLongitudeValueChangeDecimalPoint),
							String.valueOf(altitudeValueToSave), tripDetailTimestampFormat);
				}
				
				// KML coordinates are longitude first, then latitude, then altitude, and each
				// triple ends with a space; longitude 4.89, latitude 52.37 and altitude 5 append
				// "4.89,52.37,5 ".
				if(canAddKml){
					sb.append(tripLongitudeValueChangeDecimalPoint);
		  			sb.append(",");
		  			sb.append(tripLatitudeValueChangeDecimalPoint);
		  			sb.append(",");						
		  			sb.append(String.valueOf(altitudeValueToSave + " "));							
				}
				
				if(canAddTxt){
					fileManager.writeWaypointsToTxtFile(String.valueOf(waypointCount), String.valueOf(tripDate), String.valueOf(tripTimestamp), String.valueOf(tripLatitudeValueChangeDecimalPoint),  
							String.valueOf(tripLongitudeValueChangeDecimalPoint),String.valueOf(convertedSpeedValue), gpsSpeedType, String.valueOf(distanceValue), gpsDistanceType, 
							String.valueOf(convertedAltitudeValue), gpsAltitudeType, String.valueOf(waypointDirection), waypointAddress);
				}	

				//tracker is used for the progress display
				waypointCount++;	
				
				// Fired once per waypoint on the calling thread after the counter moves, so a trip
				// with no waypoints produces no progress calls.
				if(gpsTravelerContentProviderManagerListener != null) gpsTravelerContentProviderManagerListener.onLoadingWaypointTripDetailProgress();
				
			}while(detailsCursor.moveToNext());
		}		

		detailsCursor.close();
		
		//Writes close tags for GPX and KML files after exporting the waypoints
		fileManager.writeCloseTagsToGpxFile();
		
		// The whole coordinate run goes into the KML closing call in one piece with a trailing
		// newline; when KML is off the buffer is empty and only the newline is passed.
		String kmlLatitudeAndLongitudeIndication = sb.toString();
		fileManager.writeCloseTagsToKmlFile(kmlLatitudeAndLongitudeIndication + "\n");
		sb.delete(0, sb.length());
				
		//Informs the listener that writing to the file(s) is done
		if(gpsTravelerContentProviderManagerListener != null) gpsTravelerContentProviderManagerListener.onCreatingFilesCompleted(getFileOptionDialogType);
		
		
	}

	/**
	 * Empty, so registering this manager as its own listener turns the progress notifications into
	 * no-ops.
	 */
	@Override
	public void onLoadingWaypointTripDetailProgress() {
		
	}
	
	/**
	 * Empty as well; a caller that needs to act on the finished files must register a different
	 * listener.
	 */
	@Override
	public void onCreatingFilesCompleted(int fileOptionDialogType) {
		
	}

		
}
