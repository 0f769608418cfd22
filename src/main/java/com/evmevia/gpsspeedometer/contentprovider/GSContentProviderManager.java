/*
 * Stores and reads trips, their per-waypoint details and a set of unit conversion factors through
 * the app's content provider, using the ContentResolver of the Context given at construction.
 * Every method works on a GSContentProvider URI: the trips table marks the trip in use with a
 * bullet in its usage state column and clears that mark on the other trips. A new trip gets an id
 * one past the larger of the last stored id and the trip count. Its waypoints are then added to
 * the detail table under that id. exportFromDatabaseToFile reads one trip's waypoints back,
 * applies the factors held in LocationGpsManager, and writes CSV, GPX, KML and TXT files through
 * FileManager, reporting progress to an optional listener. The print methods only query and log
 * when LOG_ENABLED is set.
 */
package com.evmevia.gpsspeedometer.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.database.ConversionTable;
import com.evmevia.gpsspeedometer.database.TempTripDetailTable;
import com.evmevia.gpsspeedometer.database.TripDetailTable;
import com.evmevia.gpsspeedometer.database.TripsTable;
import com.evmevia.gpsspeedometer.manager.FileManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Implements GSContentProviderManagerListener itself with two empty callbacks. Export progress is
 * therefore not handled here but sent to the separate listener stored through
 * setGpsTravelerContentProviderManagerListener.
 */
public class GSContentProviderManager implements GSContentProviderManagerListener {


    /**
     * Gates all four print methods. While false, they run no query at all. Setting it true adds a
     * full-table query and one log line per column and row to every call that prints: each
     * conversion update, each detail deletion and each temp detail insert.
     */
    public boolean LOG_ENABLED = false;

    /**
     * Supplies the ContentResolver for every query, insert, update and delete in this class. It is
     * set only by the constructor, so it must be non-null before any other method runs.
     */
    public Context context;

    /**
     * The pattern "#0.00" prints at least one digit before the point and exactly two after it. For
     * example, 3.14159 becomes "3.14", 0.5 becomes "0.50" and 12 becomes "12.00".
     */
    public NumberFormat numberFormatterTwoRound = new DecimalFormat("#0.00");

    /**
     * Projection for list display: the raw speed, distance and altitude columns are replaced by
     * GSContentProviderVar entries that combine each value with its conversion number. The three
     * conversion type entries are appended, so one query returns converted values together with
     * their unit labels.
     */
    public static String[] dbTripDetailTableColumnsToReturnForListView = {
            TripDetailTable.TRIP_DETAIL_ID,
            TripDetailTable.TRIP_ID,
            TripDetailTable.TRIP_DETAIL_WAYPOINT_NO,
            TripDetailTable.TRIP_DETAIL_DATE,
            TripDetailTable.TRIP_DETAIL_TIMESTAMP,
            TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
            TripDetailTable.TRIP_DETAIL_LATITUDE,
            TripDetailTable.TRIP_DETAIL_LONGITUDE,
            GSContentProviderVar.ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED,
            GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE,
            GSContentProviderVar.ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE,
            TripDetailTable.TRIP_DETAIL_DIRECTION,
            TripDetailTable.TRIP_DETAIL_ADDRESS,
            GSContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
            GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
            GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
    };


    /**
     * Raw column list with no conversion entries, used by getNumberOfWaypointsInATrip,
     * printOutTripDetailTable and exportFromDatabaseToFile. The export applies the conversion
     * factors in Java after reading these plain values.
     */
    public static String[] dbTripDetailTableColumnsToReturn = {
            TripDetailTable.TRIP_DETAIL_ID,
            TripDetailTable.TRIP_ID,
            TripDetailTable.TRIP_DETAIL_WAYPOINT_NO,
            TripDetailTable.TRIP_DETAIL_DATE,
            TripDetailTable.TRIP_DETAIL_TIMESTAMP,
            TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
            TripDetailTable.TRIP_DETAIL_LATITUDE,
            TripDetailTable.TRIP_DETAIL_LONGITUDE,
            TripDetailTable.TRIP_DETAIL_SPEED,
            TripDetailTable.TRIP_DETAIL_DISTANCE,
            TripDetailTable.TRIP_DETAIL_ALTITUDE,
            TripDetailTable.TRIP_DETAIL_DIRECTION,
            TripDetailTable.TRIP_DETAIL_ADDRESS
    };

    /**
     * Column list for printOutTempTripDetailTable. Unlike the trip detail lists, it has no
     * waypoint number column. It ends with the three conversion type entries from
     * GSContentProviderVar.
     */
    public static String[] dbTempTripDetailTableColumnsToReturn = {
            TempTripDetailTable.TRIP_DETAIL_ID,
            TempTripDetailTable.TRIP_ID,
            TempTripDetailTable.TRIP_DETAIL_DATE,
            TempTripDetailTable.TRIP_DETAIL_TIMESTAMP,
            TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
            TempTripDetailTable.TRIP_DETAIL_LATITUDE,
            TempTripDetailTable.TRIP_DETAIL_LONGITUDE,
            TempTripDetailTable.TRIP_DETAIL_SPEED,
            TempTripDetailTable.TRIP_DETAIL_DISTANCE,
            TempTripDetailTable.TRIP_DETAIL_ALTITUDE,
            TempTripDetailTable.TRIP_DETAIL_DIRECTION,
            TempTripDetailTable.TRIP_DETAIL_ADDRESS,
            GSContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
            GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
            GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
    };

    /**
     * Unlike the other column lists, this one is an instance field. printOutCurrentTripsTable
     * queries with it. getLastTripIdInTripsTable and insertTripToTripsTableAndGetTripId declare
     * local arrays of the same name, which hide this field inside those methods.
     */
    public String[] dbTripTableColumnToReturn = {
            TripsTable.TRIP_ID,
            TripsTable.TRIP_NAME,
            TripsTable.TRIP_USAGE_STATE,
            TripsTable.TRIP_START_DATE,
            TripsTable.TRIP_END_DATE,
            TripsTable.TRIP_START_TIMESTAMP,
            TripsTable.TRIP_END_TIMESTAMP,
            TripsTable.TRIP_TIME,
            TripsTable.MOVING_TIME,
            TripsTable.WAITING_TIME,
            GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
            GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
    };

    /**
     * Full column list of the conversion table, used by printOutCurrentConversionTable.
     * insertAndUpdateValuesToConversionTable hides it with a local one-column array of the same
     * name.
     */
    public static String[] dbConversionTableColumnToReturn = {
            ConversionTable.CONVERSION_ID,
            ConversionTable.CONVERSION_SPEED_NUMBER,
            ConversionTable.CONVERSION_SPEED_TYPE,
            ConversionTable.CONVERSION_DISTANCE_NUMBER,
            ConversionTable.CONVERSION_DISTANCE_TYPE,
            ConversionTable.CONVERSION_ALTITUDE_NUMBER,
            ConversionTable.CONVERSION_ALTITUDE_TYPE
    };

    /**
     * Optional receiver of export progress. It stays null until the setter is called, and
     * exportFromDatabaseToFile checks for null before each callback, so an export also runs
     * without one.
     */
    GSContentProviderManagerListener gpsTravelerContentProviderManagerListener;

    /**
     * Replaces any listener set earlier. Passing null turns the export callbacks off again.
     */
    public void setGpsTravelerContentProviderManagerListener(GSContentProviderManagerListener gpsTravelerContentProviderManagerListener) {
        this.gpsTravelerContentProviderManagerListener = gpsTravelerContentProviderManagerListener;
    }

    /**
     * Stores the Context whose ContentResolver every method below uses. Nothing is queried here,
     * so construction alone touches no table.
     */
    public GSContentProviderManager(Context context) {
        this.context = context;
    }

    /**
     * Makes the conversion table hold the given three factors and three unit labels. An empty
     * table gets one inserted row. Otherwise every existing row is overwritten with the same six
     * values, one row at a time through its single-id URI. Example: with rows of ids 1 and 2, both
     * end up with identical values; with no rows, one new row is inserted. The table is logged at
     * the end when LOG_ENABLED is set.
     */
    public void insertAndUpdateValuesToConversionTable(double SPEED_CONVERSION_MPS_TO_KMPH_FLOAT,
                                                       String GPS_SPEED_TYPE_STRING,
                                                       double DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE,
                                                       String GPS_DISTANCE_TYPE_STRING,
                                                       double ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT,
                                                       String GPS_ALTITUDE_TYPE_STRING
    ) {
        // Stays 0 when the provider returns a null cursor, so that case takes the insert branch,
        // just like an empty table.
        int getNumberOfRows = 0;
        //check number of rows in ConversionTable
        Cursor cursorConversionTable = context.getContentResolver().query(
                GSContentProvider.CONTENT_URI_CONVERSION_TABLE,
                null,
                null,
                null,
                null);
        // Only the row count of this first cursor is used. The cursor is kept open until after the
        // insert or update and is closed near the end of the method.
        if (cursorConversionTable != null) {
            Log.i("NUMBER OF ROWS IN CONVERSION TABLE;",
                    cursorConversionTable.getCount() + "=================");
            getNumberOfRows = cursorConversionTable.getCount();
        }
        //prepare values to be inserted/updated in ConversionTable
        ContentValues valuesConversionTable = new ContentValues();
        // One ContentValues object serves both branches, so the insert and the updates store the
        // same six columns. The factors go in as doubles and the type strings as passed, null
        // included.
        valuesConversionTable.put(ConversionTable.CONVERSION_SPEED_NUMBER,
                SPEED_CONVERSION_MPS_TO_KMPH_FLOAT);
        valuesConversionTable.put(ConversionTable.CONVERSION_SPEED_TYPE,
                GPS_SPEED_TYPE_STRING);
        valuesConversionTable.put(ConversionTable.CONVERSION_DISTANCE_NUMBER,
                DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE);
        valuesConversionTable.put(ConversionTable.CONVERSION_DISTANCE_TYPE,
                GPS_DISTANCE_TYPE_STRING);
        valuesConversionTable.put(ConversionTable.CONVERSION_ALTITUDE_NUMBER,
                ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT);
        valuesConversionTable.put(ConversionTable.CONVERSION_ALTITUDE_TYPE,
                GPS_ALTITUDE_TYPE_STRING);

        //check if the ConversionTable is empty
        if (getNumberOfRows == 0) {
            //if it is empty then automatically insert the current calculation data
            context.getContentResolver().insert(GSContentProvider.CONTENT_URI_CONVERSION_TABLE,
                    valuesConversionTable);
            // Reached only when the count above was zero, whether from an empty table or a null
            // cursor.
            Log.i("CONVERSION TABLE-FIRST ENTRY INSERTED", "=================");
        } else if (getNumberOfRows > 0) {
            //if it is not empty then automatically update the data
            String[] dbConversionTableColumnToReturn = {ConversionTable.CONVERSION_ID};
            // A second query fetches only the id column, since each row is then addressed through
            // its own single-id URI rather than by a selection.
            Cursor cursorConversionRowIds = context.getContentResolver().query(
                    GSContentProvider.CONTENT_URI_CONVERSION_TABLE,
                    dbConversionTableColumnToReturn,
                    null,
                    null,
                    null);
            // moveToFirst fails only if the rows counted by the first query no longer come back.
            // In that case nothing is updated and just a log line is written.
            if (cursorConversionRowIds.moveToFirst()) {
                do {
                    // The id is looked up by column name, so its position in the projection does
                    // not matter.
                    int conversionId = cursorConversionRowIds.getInt(
                            cursorConversionRowIds.getColumnIndex(ConversionTable.CONVERSION_ID)
                    );
                    Log.i("CONVERSION TABLE-FIRST ENTRY FOUND AT ROW NO:" + conversionId, "=================");

                    // A single-id URI with no selection limits each update to that one row. The
                    // loop thus writes identical values into every row of the table in turn.
                    context.getContentResolver().update(
                            GSContentProvider.getConversionTableSingleIdUri(conversionId),
                            valuesConversionTable,
                            null,
                            null
                    );

                    Log.i("CONVERSION TABLE-FIRST ENTRY UPDATED AT ROW NO:" + conversionId, "=================");

                } while (cursorConversionRowIds.moveToNext());
            } else {
                Log.i("CONVERSION TABLE-FIRST ENTRY FOUND BUT COULD NOT moveToFirst() :", "=================");
            }

            // Closes the id cursor inside the non-empty branch, where it was opened.
            cursorConversionRowIds.close();
        }

        // The counting cursor may be null, hence the check before closing it.
        if (cursorConversionTable != null) {
            cursorConversionTable.close();
        }

        // Logs the resulting table rows. This does nothing unless LOG_ENABLED is true.
        printOutCurrentConversionTable();
    }


    /**
     * Counts trips by querying every row of the trips table with all columns and taking the
     * cursor's row count.
     */
    public int getNumberOfTripsInTripsTable() {
        int getTotalNumberOfTrip;
        Cursor cursorTripsTable = context.getContentResolver().query(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                null,
                null,
                null,
                null);

        // Both branches yield getCount(), since a row count cannot be negative. The else branch
        // only spells out that an empty table gives 0.
        if (cursorTripsTable.getCount() > 0) {
            getTotalNumberOfTrip = cursorTripsTable.getCount();
        } else {
            getTotalNumberOfTrip = 0;
        }

        // The cursor is closed before returning, because only the number read from it is kept.
        cursorTripsTable.close();

        return getTotalNumberOfTrip;
    }

    /**
     * Returns the TRIP_ID of the row with the highest _id. getTripId starts at 0 and the loop body
     * never runs on an empty cursor, so an empty table gives 0.
     */
    public int getLastTripIdInTripsTable() {
        int getTripId = 0;
        String[] dbTripTableColumnToReturn = {TripsTable.TRIP_ID};
        // The LIMIT is carried inside the sort-order argument, which ends up after ORDER BY in the
        // SQL. At most one row comes back, so the do-while below reads a single value.
        Cursor cursorTripsTable = context.getContentResolver().query(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                dbTripTableColumnToReturn,
                null,
                null,
                "_id DESC LIMIT 1");

        if (cursorTripsTable.moveToFirst()) {
            do {
                getTripId = cursorTripsTable.getInt(
                        cursorTripsTable.getColumnIndex(TripsTable.TRIP_ID));
                Log.i("TRIP TABLE-do-whileLAST tripId :", getTripId + "=============");

            } while (cursorTripsTable.moveToNext());
        }
        cursorTripsTable.close();
        return getTripId;
    }

    /**
     * Keeps only the given trip. It deletes every other row of the trips table, matched on _id,
     * and every detail row whose TRIP_ID differs, so the waypoints of the removed trips go too.
     * Example: with trips 3, 5 and 8 and an argument of 5, trips 3 and 8 and all their waypoints
     * are removed. The id is concatenated into the selection text as a number, with no bound
     * arguments.
     */
    public void deleteAllUnusedTripsInTripsTableAndTripDetails(int getCurrentUsedTripId) {
        //delete the unused trips in both TripsTable and TripDetailTable
        context.getContentResolver().delete(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                "_id!=" + getCurrentUsedTripId,
                null);

        // Detail rows are matched on the TRIP_ID column that insertToTripDetailTable fills, not on
        // _id.
        context.getContentResolver().delete(
                GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                "TRIP_ID!=" + getCurrentUsedTripId,
                null);
    }

    /**
     * Marks one trip as in use and clears the mark on all others, in two separate updates. The
     * first update writes the bullet to the given id; the second blanks every row whose _id
     * differs. When the id exists, exactly that row carries the mark afterwards. When it does not,
     * the first update changes nothing and every mark ends up cleared.
     */
    public void setCurentUsedTripStateAsUsed(int getCurrentUsedTripId) {
        //set the usage state of the current used trip as "used"
        setTripStateInUse(getCurrentUsedTripId);

        //set the usage state of the rest of the unused trips as ""
        ContentValues valuesToUpdate1 = new ContentValues();
        // An empty string, not null, stands for "not in use". setTripStateNotUsed and
        // setAllTripsUnused write the same value, so readers only need to tell the bullet from an
        // empty string.
        valuesToUpdate1.put(TripsTable.TRIP_USAGE_STATE, "");
        String dbTripTableWhereColumn1 = "_id!=?";
        String dbTripTableWhereArg1 = String.valueOf(getCurrentUsedTripId);
        // The id is passed as a bound argument to "_id!=?", so every row except that one is
        // updated.
        context.getContentResolver().update(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesToUpdate1,
                dbTripTableWhereColumn1,
                new String[]{dbTripTableWhereArg1});
    }

    /**
     * Writes U+2022, a bullet character, into the usage state of the trip with this _id. Other
     * trips keep their state, so on its own this can leave several trips marked.
     * setCurentUsedTripStateAsUsed pairs it with clearing the rest.
     */
    public void setTripStateInUse(int getCurrentUsedTripId) {
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put(TripsTable.TRIP_USAGE_STATE, "\u2022");
        String dbTripTableWhereColumn = "_id=?";
        String dbTripTableWhereArg = String.valueOf(getCurrentUsedTripId);
        context.getContentResolver().update(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesToUpdate,
                dbTripTableWhereColumn,
                new String[]{dbTripTableWhereArg});
    }

    /**
     * Clears the mark of a single trip by writing an empty string. An id with no matching row
     * changes nothing, and the other trips are untouched.
     */
    public void setTripStateNotUsed(int getCurrentUsedTripId) {
        //set the usage state of the current used trip as ""
        ContentValues valuesToUpdate = new ContentValues();
        valuesToUpdate.put(TripsTable.TRIP_USAGE_STATE, "");
        String dbTripTableWhereColumn = "_id=?";
        String dbTripTableWhereArg = String.valueOf(getCurrentUsedTripId);
        context.getContentResolver().update(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesToUpdate,
                dbTripTableWhereColumn,
                new String[]{dbTripTableWhereArg});
    }

    /**
     * A null selection and null arguments update every row of the trips table, so afterwards no
     * trip carries the in-use mark.
     */
    public void setAllTripsUnused() {
        //set the usage state of all trips as ""
        ContentValues valuesToUpdate1 = new ContentValues();
        valuesToUpdate1.put(TripsTable.TRIP_USAGE_STATE, "");
        context.getContentResolver().update(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesToUpdate1,
                null,
                null);

    }

    /**
     * Inserts a trip and returns its id. The id is one past the larger of the last id and the trip
     * count. That id is appended to the name, and the optional fields are written only when
     * supplied. After the insert, the row is found again by its stored name. Example: last id 9
     * with 5 trips gives id 10 and, for the name "Trip", a stored name of "Trip 10". An empty
     * table gives 0 and 0, so the id is 1.
     */
    public int insertTripToTripsTableAndGetTripId(
            String getTripName, String getTripStartDate, String getTripEndDate,
            long getTripStartTimestamp, long getTripEndTimestamp,
            String getTripTime, String getMovingTime, String getWaitingTime,
            double getTotalDistance) {

        // Each helper runs its own query, and the branch taken calls one of them again, so three
        // queries run before the id is known.
        int getTripId;

        //take the larger of the last trip id and the trip count,
        //so a new trip gets an id above the existing ones even after trips were deleted
        if (getLastTripIdInTripsTable() > getNumberOfTripsInTripsTable())
            getTripId = getLastTripIdInTripsTable();
        else
            getTripId = getNumberOfTripsInTripsTable();

        // With last id 4 and a count of 4, the else branch yields 4 and the new trip gets 5. With
        // last id 12 and a count of 3, it gets 13.
        getTripId = getTripId + 1;

        ContentValues valuesTrip = new ContentValues();

        // The larger value is at least the count, which is never negative, so the id here is at
        // least 1. This test therefore passes and TRIP_ID is set explicitly instead of being left
        // to the provider.
        if (getTripId > -1)
            valuesTrip.put(TripsTable.TRIP_ID, getTripId);

        // The name is stored with a space and the id appended. The lookup below searches for
        // exactly this text, so both places must build it the same way. A null getTripName yields
        // "null 10" for id 10.
        valuesTrip.put(
                TripsTable.TRIP_NAME,
                getTripName + " " + getTripId);

        // For the optional fields, null in a String argument and any number below 0 mean "not
        // supplied". Such columns are left out of the insert and get the table's default.
        if (getTripStartDate != null)
            valuesTrip.put(
                    TripsTable.TRIP_START_DATE,
                    getTripStartDate);

        if (getTripEndDate != null)
            valuesTrip.put(
                    TripsTable.TRIP_END_DATE,
                    getTripEndDate);

        // The cut-off is -1, so 0 counts as a real value: a zero timestamp is stored rather than
        // skipped.
        if (getTripStartTimestamp > -1)
            valuesTrip.put(
                    TripsTable.TRIP_START_TIMESTAMP,
                    getTripStartTimestamp);

        if (getTripEndTimestamp > -1)
            valuesTrip.put(
                    TripsTable.TRIP_END_TIMESTAMP,
                    getTripEndTimestamp);

        if (getTripTime != null)
            valuesTrip.put(
                    TripsTable.TRIP_TIME,
                    getTripTime);

        if (getMovingTime != null)
            valuesTrip.put(
                    TripsTable.MOVING_TIME,
                    getMovingTime);

        if (getWaitingTime != null)
            valuesTrip.put(
                    TripsTable.WAITING_TIME,
                    getWaitingTime);

        // A total distance of 0.0 is stored. Only negative distances are left out.
        if (getTotalDistance > -1)
            valuesTrip.put(
                    TripsTable.TRIP_DISTANCE,
                    getTotalDistance);

        // The row is inserted before the name query below, because that query is what yields the
        // returned id.
        context.getContentResolver().insert(GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesTrip);

        //search the row where the trip name is matched
        //and get its trip id
        String[] dbTripTableColumnToReturn = {TripsTable.TRIP_ID, TripsTable.TRIP_NAME};

        // The name is bound through the ? placeholder, so any text it holds, quotes included, is
        // compared as a plain value.
        String dbTripTableWhereColumn = "TRIP_NAME=?";
        String dbTripTableWhereArg = getTripName + " " + getTripId;
        Cursor cursorTripsTable = context.getContentResolver().query(GSContentProvider.CONTENT_URI_TRIP_TABLE,
                dbTripTableColumnToReturn, dbTripTableWhereColumn,
                new String[]{dbTripTableWhereArg}, null);
        // The loop keeps the _id of the last row whose TRIP_NAME equals the stored name exactly.
        // When no row matches, the id computed above is returned.
        if (cursorTripsTable.moveToFirst()) {
            do {
                getTripId = cursorTripsTable.getInt(
                        cursorTripsTable.getColumnIndex(TripsTable.TRIP_ID));
            } while (cursorTripsTable.moveToNext());
        }
        // The cursor is closed before returning. If the name matched no row, the id computed
        // before the insert is returned.
        cursorTripsTable.close();

        return getTripId;
    }


    /**
     * Updates one trip by _id with the same skip rule as the insert: null strings and numbers
     * below 0 leave their stored columns untouched. The name is different. It is written exactly
     * as given, with no id appended, and it is written even when null.
     */
    public void updateTripInTripsTable(int getTripId, String getTripName, String getTripStartDate, String getTripEndDate,
                                       long getTripStartTimestamp, long getTripEndTimestamp, String getTripTime,
                                       String getMovingTime, String getWaitingTime, double getTotalDistance) {
        //update the trip in TripsTable only

        ContentValues valuesTrip = new ContentValues();
        // Unlike the insert, there is no null check here, so a null name is written to the row.
        valuesTrip.put(TripsTable.TRIP_NAME, getTripName);

        if (getTripStartDate != null)
            valuesTrip.put(
                    TripsTable.TRIP_START_DATE,
                    getTripStartDate);

        if (getTripEndDate != null)
            valuesTrip.put(
                    TripsTable.TRIP_END_DATE,
                    getTripEndDate);

        // Passing -1 keeps the stored start timestamp, whereas 0 overwrites it with zero.
        if (getTripStartTimestamp > -1)
            valuesTrip.put(
                    TripsTable.TRIP_START_TIMESTAMP,
                    getTripStartTimestamp);

        if (getTripEndTimestamp > -1)
            valuesTrip.put(
                    TripsTable.TRIP_END_TIMESTAMP,
                    getTripEndTimestamp);

        if (getTripTime != null)
            valuesTrip.put(
                    TripsTable.TRIP_TIME,
                    getTripTime);

        if (getMovingTime != null)
            valuesTrip.put(
                    TripsTable.MOVING_TIME,
                    getMovingTime);

        if (getWaitingTime != null)
            valuesTrip.put(
                    TripsTable.WAITING_TIME,
                    getWaitingTime);

        if (getTotalDistance > -1)
            valuesTrip.put(
                    TripsTable.TRIP_DISTANCE,
                    getTotalDistance);

        String[] dbTripTableColumns = {TripsTable.TRIP_ID, TripsTable.TRIP_NAME};

        // Only the row whose _id equals getTripId is changed. An id that matches no row leaves the
        // table as it was.
        String dbTripTableWhereColumn1 = "_id=?";
        String dbTripTableWhereArg1 = String.valueOf(getTripId);
        context.getContentResolver().update(GSContentProvider.CONTENT_URI_TRIP_TABLE,
                valuesTrip,
                dbTripTableWhereColumn1,
                new String[]{dbTripTableWhereArg1});
    }

    /**
     * Removes only the trips row. Its waypoints stay in the detail table until deleteTripDetails
     * is called with the same id.
     */
    public void deleteTripInTripsTable(int tripId) {
        //delete the selected trip in TripsTable only
        String dbTripTableWhereColumn = "_id=?";
        String dbTripTableWhereArg = String.valueOf(tripId);
        context.getContentResolver().delete(
                GSContentProvider.CONTENT_URI_TRIP_TABLE,
                dbTripTableWhereColumn,
                new String[]{dbTripTableWhereArg}
        );
    }


    /**
     * Removes every waypoint stored under the trip id and logs the row count the provider reports
     * as deleted. It then dumps the detail table when LOG_ENABLED is set. An id with no waypoints
     * deletes no rows.
     */
    public void deleteTripDetails(int tripId) {
        //delete the trip details in TripDetailTable only

        String dbTripDetailTableWhereColumn = "TRIP_ID=?";
        String dbTripDetailTableWhereArg = String.valueOf(tripId);
        int getNumberOfDeletedRows = context.getContentResolver().delete(
                GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                dbTripDetailTableWhereColumn,
                new String[]{dbTripDetailTableWhereArg}
        );

        Log.i("DELETED TRIP DETAILS -" + "deletedRows:", getNumberOfDeletedRows + "=================");

        // Prints the whole detail table, not just the affected trip. This does nothing unless
        // LOG_ENABLED is set.
        printOutTripDetailTable();
    }

    /**
     * Reads every conversion row and logs the id and each of the six values under its column name.
     * When LOG_ENABLED is false, not even the query runs.
     */
    public void printOutCurrentConversionTable() {
        if (LOG_ENABLED) {
            Cursor cursorConversionTable = context.getContentResolver().query(
                    GSContentProvider.CONTENT_URI_CONVERSION_TABLE,
                    dbConversionTableColumnToReturn,
                    null,
                    null,
                    null);
            if (cursorConversionTable.moveToFirst()) {
                do {

                    String getConversionId =
                            cursorConversionTable.getString(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_ID));
                    Log.i("ConversionTable.CONVERSION_ID", getConversionId + "=================");

                    double getSpeedConversionSpeed =
                            cursorConversionTable.getDouble(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_SPEED_NUMBER));
                    Log.i("ConversionTable.CONVERSION_SPEED_NUMBER", getSpeedConversionSpeed + "=================");

                    String getSpeedConversionType =
                            cursorConversionTable.getString(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_SPEED_TYPE));
                    Log.i("ConversionTable.CONVERSION_SPEED_TYPE", getSpeedConversionType + "=================");

                    double getDistanceConversionSpeed =
                            cursorConversionTable.getDouble(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_DISTANCE_NUMBER));
                    Log.i("ConversionTable.CONVERSION_DISTANCE_NUMBER", getDistanceConversionSpeed + "=================");

                    String getDistanceConversionType =
                            cursorConversionTable.getString(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_DISTANCE_TYPE));
                    Log.i("ConversionTable.CONVERSION_DISTANCE_TYPE", getDistanceConversionType + "=================");

                    // The altitude factor is read with getInt while the speed and distance factors
                    // use getDouble, so the logged altitude factor has no fractional part.
                    int getAltitudeConversionSpeed =
                            cursorConversionTable.getInt(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_ALTITUDE_NUMBER));
                    Log.i("ConversionTable.CONVERSION_ALTITUDE_NUMBER", getAltitudeConversionSpeed + "=================");

                    String getAltitudeConversionType =
                            cursorConversionTable.getString(
                                    cursorConversionTable.getColumnIndex(ConversionTable.CONVERSION_ALTITUDE_TYPE));
                    Log.i("ConversionTable.CONVERSION_ALTITUDE_TYPE", getAltitudeConversionType + "=================");

                } while (cursorConversionTable.moveToNext());
            }
            cursorConversionTable.close();
        }
    }

    /**
     * Logs each trips row column by column when LOG_ENABLED is set. It queries with the instance
     * array dbTripTableColumnToReturn, but the loop reads only the plain columns by name.
     */
    public void printOutCurrentTripsTable() {
        //execute printing if debugging is enabled
        if (LOG_ENABLED) {
            Cursor cursorTripTable = context.getContentResolver().query(
                    GSContentProvider.CONTENT_URI_TRIP_TABLE,
                    dbTripTableColumnToReturn,
                    null,
                    null,
                    null);
            if (cursorTripTable.moveToFirst()) {
                do {
                    //log each column of the current row
                    String getTripId
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_ID));
                    Log.i("TripsTable.TRIP_ID", getTripId + "=================");

                    String getTripName
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_NAME));
                    Log.i("TripsTable.TRIP_NAME", getTripName + "=================");

                    String getTripStartDate
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_START_DATE));
                    Log.i("TripsTable.TRIP_START_DATE", getTripStartDate + "=================");

                    String getTripEndDate
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_END_DATE));
                    Log.i("TripsTable.TRIP_END_DATE", getTripEndDate + "=================");

                    String getTripStartTimestamp
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_START_TIMESTAMP));
                    Log.i("TripsTable.TRIP_START_TIMESTAMP", getTripStartTimestamp + "=================");

                    String getTripEndTimestamp
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_END_TIMESTAMP));
                    Log.i("TripsTable.TRIP_END_TIMESTAMP", getTripEndTimestamp + "=================");

                    String getTripTime
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.TRIP_TIME));
                    Log.i("TripsTable.TRIP_TIME", getTripTime + "=================");

                    String getTotalTime
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.MOVING_TIME));
                    Log.i("TripsTable.TOTAL_TIME", getTotalTime + "=================");

                    String getWaitingTime
                            = cursorTripTable.getString(cursorTripTable.getColumnIndex(TripsTable.WAITING_TIME));
                    Log.i("TripsTable.WAITING_TIME", getWaitingTime + "=================");

                } while (cursorTripTable.moveToNext());
            }
            cursorTripTable.close();
        }
    }

    /**
     * Counts one trip's waypoints by querying its detail rows with the raw column list and taking
     * the cursor's row count. An id with no waypoints gives 0.
     */
    public int getNumberOfWaypointsInATrip(int tripId) {
        //get total number of waypoints of one trip
        String dbTripDetailTableWhereColumn = "TRIP_ID=?";
        String dbTripDetailTableWhereArg = String.valueOf(tripId);
        Cursor cursorTripDetailTable = context.getContentResolver().query(
                GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                GSContentProviderManager.dbTripDetailTableColumnsToReturn,
                dbTripDetailTableWhereColumn,
                new String[]{dbTripDetailTableWhereArg},
                null);

        // The count is read before closing, since a closed cursor can no longer be asked.
        int getNumberOfWaypoints = cursorTripDetailTable.getCount();
        cursorTripDetailTable.close();

        return getNumberOfWaypoints;
    }

    /**
     * Adds one waypoint row to the detail table under the given trip id. Every column is written,
     * nulls included, with the waypoint number exactly as the caller passes it. Latitude and
     * longitude are stored as the strings handed in. The export reads them back as text and turns
     * any comma into a point.
     */
    public void insertToTripDetailTable(
            int getTripId,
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
    ) {
        //inserting real data of current trip to the trip details table
        ContentValues valuesTripDetail = new ContentValues();
        valuesTripDetail.put(
                TripDetailTable.TRIP_ID, getTripId);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_WAYPOINT_NO, getTripDetailWaypointNo);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_DATE, getTripDetailDate);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_TIMESTAMP, getTripDetailTimestamp);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT, getTripDetailGpxTimestampFormat);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_LATITUDE, getTripDetailLatitude);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_LONGITUDE, getTripDetailLongitude);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_SPEED, getTripDetailSpeed);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_DISTANCE, getTripDetailDistance);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_ALTITUDE, getTripDetailAltitude);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_DIRECTION, getTripDetailDirection);
        valuesTripDetail.put(
                TripDetailTable.TRIP_DETAIL_ADDRESS, getTripDetailAddress);

        // A single insert per call, so each GPS fix costs one provider round trip.
        context.getContentResolver().insert(GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                valuesTripDetail);
    }


    /**
     * Logs each detail row column by column when LOG_ENABLED is set. The query has no selection,
     * so the rows of every trip appear.
     */
    public void printOutTripDetailTable() {
        if (LOG_ENABLED) {
            Cursor cursorTripDetailTable = context.getContentResolver().query(
                    GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                    dbTripDetailTableColumnsToReturn,
                    null,
                    null,
                    null);
            if (cursorTripDetailTable.moveToFirst()) {

                do {
                    //log each column of the current row
                    int getWaypointNo
                            = cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_WAYPOINT_NO));
                    Log.i("TripDetailTable.TRIP_DETAIL_WAYPOINT_NO",
                            getWaypointNo + "=================");

                    String getTripDetailId
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ID));
                    Log.i("TripDetailTable.TRIP_DETAIL_ID",
                            getTripDetailId + "=================");

                    int getTripId
                            = cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_ID));
                    Log.i("TripDetailTable.TRIP_ID",
                            getTripId + "=================");

                    String getTripDetailDate
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_DATE));
                    Log.i("TripDetailTable.TRIP_DETAIL_DATE",
                            getTripDetailDate + "=================");

                    String getTripDetailTimestamp
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_TIMESTAMP));
                    Log.i("TripDetailTable.TRIP_DETAIL_TIMESTAMP",
                            getTripDetailTimestamp + "=================");

                    String getTripDetailGpxTimestampFormat
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT));
                    Log.i("TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT",
                            getTripDetailGpxTimestampFormat + "=================");


                    // Latitude and longitude were stored as strings but are read here with
                    // getDouble, so the log shows them in numeric form.
                    double getTripDetailLatitude =
                            cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_LATITUDE));
                    Log.i("TripDetailTable.TRIP_DETAIL_LATITUDE",
                            getTripDetailLatitude + "=================");

                    double getTripDetailLongitude =
                            cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_LONGITUDE));
                    Log.i("TripDetailTable.TRIP_DETAIL_LONGITUDE",
                            getTripDetailLongitude + "=================");

                    int getTripDetailSpeed
                            = cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_SPEED));
                    Log.i("TripDetailTable.TRIP_DETAIL_SPEED",
                            getTripDetailSpeed + "=================");

                    double getTripDetailDistance
                            = cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_DISTANCE));
                    Log.i("TripDetailTable.TRIP_DETAIL_DISTANCE",
                            getTripDetailDistance + "=================");

                    int getTripDetailAltitude
                            = cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ALTITUDE));
                    Log.i("TripDetailTable.TRIP_DETAIL_ALTITUDE",
                            getTripDetailAltitude + "=================");

                    String getTripDetailDirection
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_DIRECTION));
                    Log.i("TripDetailTable.TRIP_DETAIL_DIRECTION",
                            getTripDetailDirection + "=================");

                    String getTripDetailAddress
                            = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ADDRESS));
                    Log.i("TripDetailTable.TRIP_DETAIL_ADDRESS",
                            getTripDetailAddress + "=================");

                } while (cursorTripDetailTable.moveToNext());
            }
            cursorTripDetailTable.close();
        }
    }

    /**
     * Builds a row from the TempTripDetailTable column names, inserts it through the trip detail
     * URI, and then dumps that URI's rows using the temp column list when LOG_ENABLED is set. The
     * first argument is stored under TempTripDetailTable.TRIP_DETAIL_ID. Latitude and longitude
     * arrive here as doubles rather than strings.
     */
    public void insertToTempTripDetailTable(
            int TEMP_TRIP_ID,
            String VALUES_TEMP_TRIP_DETAIL_DATE,
            long VALUES_TEMP_TRIP_DETAIL_TIMESTAMP,
            String VALUES_TEMP_TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
            double VALUES_TEMP_TRIP_DETAIL_LATITUDE,
            double VALUES_TEMP_TRIP_DETAIL_LONGITUDE,
            int VALUES_TEMP_TRIP_DETAIL_SPEED,
            double VALUES_TEMP_TRIP_DETAIL_DISTANCE,
            int VALUES_TEMP_TRIP_DETAIL_ALTITUDE,
            String VALUES_TEMP_TRIP_DETAIL_DIRECTION,
            String VALUES_TEMP_TRIP_DETAIL_ADDRESS
    ) {

        // Every value is put unconditionally; there is no skip rule for null or negative input as
        // in the trip methods.
        ContentValues valuesTempTripDetail = new ContentValues();
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_ID, TEMP_TRIP_ID);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_DATE,
                VALUES_TEMP_TRIP_DETAIL_DATE);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_TIMESTAMP,
                VALUES_TEMP_TRIP_DETAIL_TIMESTAMP);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
                VALUES_TEMP_TRIP_DETAIL_GPX_TIMESTAMP_FORMAT);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_LATITUDE,
                VALUES_TEMP_TRIP_DETAIL_LATITUDE);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_LONGITUDE,
                VALUES_TEMP_TRIP_DETAIL_LONGITUDE);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_SPEED,
                VALUES_TEMP_TRIP_DETAIL_SPEED);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_DISTANCE,
                VALUES_TEMP_TRIP_DETAIL_DISTANCE);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_ALTITUDE,
                VALUES_TEMP_TRIP_DETAIL_ALTITUDE);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_DIRECTION,
                VALUES_TEMP_TRIP_DETAIL_DIRECTION);
        valuesTempTripDetail.put(
                TempTripDetailTable.TRIP_DETAIL_ADDRESS,
                VALUES_TEMP_TRIP_DETAIL_ADDRESS);

        //inserting real data of current trip to the trip details table
        context.getContentResolver().insert(
                GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                valuesTempTripDetail);

        // Logging follows the insert, so the new row is included in the dump.
        printOutTempTripDetailTable();
    }

    /**
     * Logs every row returned by the trip detail URI when LOG_ENABLED is set, using the temp
     * table's column names and projection.
     */
    public void printOutTempTripDetailTable() {
        if (LOG_ENABLED) {
            Cursor cursorTempTripDetailTable = context.getContentResolver().query(
                    GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                    dbTempTripDetailTableColumnsToReturn,
                    null,
                    null,
                    null);
            if (cursorTempTripDetailTable.moveToFirst()) {
                do {

                    String getTripDetailId
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_ID));

                    int getTripId
                            = cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_ID));

                    String getTripDetailDate
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_DATE));

                    String getTripDetailTimestamp
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_TIMESTAMP));

                    String getTempTripDetailGpxTimestampFormat
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT));

                    double getTripDetailLatitude =
                            cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex(
                                    TempTripDetailTable.TRIP_DETAIL_LATITUDE));

                    double getTripDetailLongitude =
                            cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex(
                                    TempTripDetailTable.TRIP_DETAIL_LONGITUDE));

                    int getTripDetailSpeed
                            = cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_SPEED));

                    double getTripDetailDistance
                            = cursorTempTripDetailTable.getDouble(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_DISTANCE));

                    int getTripDetailAltitude
                            = cursorTempTripDetailTable.getInt(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_ALTITUDE));

                    String getTripDetailDirection
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_DIRECTION));

                    String getTripDetailAddress
                            = cursorTempTripDetailTable.getString(cursorTempTripDetailTable.getColumnIndex(
                            TempTripDetailTable.TRIP_DETAIL_ADDRESS));

                    // All values of a row are read first and then logged together, in the same
                    // order as the projection.
                    Log.i("TempTripDetailTable.TRIP_DETAIL_ID",
                            getTripDetailId + "=================");

                    Log.i("TempTripDetailTable.TRIP_ID",
                            getTripId + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_DATE",
                            getTripDetailDate + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_TIMESTAMP",
                            getTripDetailTimestamp + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT",
                            getTempTripDetailGpxTimestampFormat + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_LATITUDE",
                            getTripDetailLatitude + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_LONGITUDE",
                            getTripDetailLongitude + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_SPEED",
                            getTripDetailSpeed + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_DISTANCE",
                            getTripDetailDistance + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_ALTITUDE",
                            getTripDetailAltitude + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_DIRECTION",
                            getTripDetailDirection + "=================");

                    Log.i("TempTripDetailTable.TRIP_DETAIL_ADDRESS",
                            getTripDetailAddress + "=================");


                } while (cursorTempTripDetailTable.moveToNext());
            }
            cursorTempTripDetailTable.close();
        }
    }

    /**
     * Running 1-based index of the waypoint being exported. It is written as the first field of
     * each CSV and TXT line and incremented after each row. During the progress callback for the
     * 50th waypoint it already reads 51, and after a full export it equals totalWaypoints + 1.
     */
    public int waypointCount = 1;
    /**
     * Row count of the trip being exported, set before the loop starts. Both counters are public,
     * so a listener can read them in its callbacks: 200 rows gives 200 progress calls.
     */
    public int totalWaypoints = 0;

    /**
     * Writes one trip's waypoints to up to four files chosen by the flags. Headers are written
     * first. A single pass over the trip's detail rows then writes each waypoint to CSV, GPX and
     * TXT, while KML coordinates are collected in memory. Closing tags follow after the cursor is
     * closed, and the listener hears of each row and of completion. The trip id and folder are set
     * on FileManager before any file name is requested.
     */
    public void exportFromDatabaseToFile(int getFileOptionDialogType,
                                         boolean canAddCsv, boolean canAddGpx, boolean canAddKml, boolean canAddTxt,
                                         int tripId)
    {

        // A new FileManager is made on each call, so no file state carries over from one export to
        // the next.
        FileManager fileManager = new FileManager();

        // Only type 1 empties the temp folder before writing. Other types leave its existing files
        // in place.
        if(getFileOptionDialogType == 1)
            fileManager.deleteExistingFilesInTempFolder();

        // The trip id is set before the folder and file names are requested, because those are
        // asked of this FileManager afterwards.
        fileManager.setTripId(tripId);

        fileManager.createFolderPath(getFileOptionDialogType);

        // KML coordinates are gathered here and handed over in one piece with the closing tags,
        // since writeCloseTagsToKmlFile is the only KML write after the header.
        StringBuilder stringBuilderKml = new StringBuilder();


        if (canAddCsv)
        {
            // Any earlier export of this trip in this format is removed first, e.g.
            // "TripLog-7-CSV.csv" for trip 7, so the header and waypoints go into a fresh file.
            fileManager.deleteSpecifiedFile(fileManager.getCsvFileName());
            fileManager.createCsvFilePath();
            fileManager.writeCsvFileHeader();
        }

        // Same sequence as CSV: delete the old GPX file, create the path, write the header, then
        // add waypoints in the loop.
        if (canAddGpx)
        {
            fileManager.deleteSpecifiedFile(fileManager.getGpxFileName());
            fileManager.createGpxFilePath();
            fileManager.writeGpxFileHeader();
        }
        // Same sequence for KML, except that its waypoints are not written per row but collected
        // in the builder.
        if (canAddKml)
        {
            fileManager.deleteSpecifiedFile(fileManager.getKmlFileName());
            fileManager.createKmlFilePath();
            fileManager.writeKmlFileHeader();
        }
        // Same sequence for TXT, whose lines take the same fields as the CSV lines.
        if (canAddTxt)
        {
            fileManager.deleteSpecifiedFile(fileManager.getTxtFileName());
            fileManager.createTxtFilePath();
            fileManager.writeTxtFileHeader();
        }

        // No sort order is passed, so waypoints are written in the order the provider returns
        // them, not by waypoint number.
        String dbTripDetailTableWhereColumn = "TRIP_ID=?";
        String dbTripDetailTableWhereArg = String.valueOf(tripId);
        Cursor cursorTripDetailTable = context.getContentResolver().query(
                GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE,
                GSContentProviderManager.dbTripDetailTableColumnsToReturn,
                dbTripDetailTableWhereColumn,
                new String[]{dbTripDetailTableWhereArg},
                null);

        // Reset to 1 on every export, because the field persists on this object between calls.
        waypointCount = 1;
        // The count comes from the cursor before iterating, so it matches the number of progress
        // callbacks that follow.
        totalWaypoints = cursorTripDetailTable.getCount();

        if (cursorTripDetailTable.moveToFirst())
        {
            do {
                //read the columns of the current waypoint
                String getTripDetailDate = cursorTripDetailTable.
                        getString(cursorTripDetailTable.
                                getColumnIndex(TripDetailTable.TRIP_DETAIL_DATE));

                // The numeric timestamp is read as a long and written to CSV and TXT. GPX uses the
                // separate pre-formatted timestamp text instead.
                long getTripDetailTimestamp = cursorTripDetailTable.getLong
                        (cursorTripDetailTable.
                                getColumnIndex(TripDetailTable.TRIP_DETAIL_TIMESTAMP));

                String getTripDetailGpxTimestampFormat = cursorTripDetailTable.
                        getString(cursorTripDetailTable.
                                getColumnIndex(TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT));

                String getTripDetailLatitude = cursorTripDetailTable.
                        getString(cursorTripDetailTable.
                                getColumnIndex(TripDetailTable.TRIP_DETAIL_LATITUDE));

                String getTripDetailLongitude = cursorTripDetailTable.
                        getString(cursorTripDetailTable.
                                getColumnIndex(TripDetailTable.TRIP_DETAIL_LONGITUDE));

                // Latitude and longitude are stored as text and may carry a comma as decimal
                // separator. Turning each comma into a point, for example "52,5" into "52.5",
                // leaves commas in the KML text only as separators between longitude, latitude and
                // altitude.
                getTripDetailLatitude = getTripDetailLatitude.replaceAll(",", ".");
                getTripDetailLongitude = getTripDetailLongitude.replaceAll(",", ".");


                // Speed is read as an int, multiplied by LocationGpsManager.speedConversion and
                // rounded to a whole number. A stored 10 with a factor of 3.6 gives 36 in the
                // files.
                int getTripDetailSpeed = Math.round(cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_SPEED)) * LocationGpsManager.speedConversion) ;

                // Distance keeps its decimals: it is multiplied by distanceConversion and passed,
                // together with 3, to LocationGpsManager.roundDoubleDecimal before being logged
                // and written.
                double getTripDetailDistance = LocationGpsManager.roundDoubleDecimal(cursorTripDetailTable.getDouble(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_DISTANCE))*LocationGpsManager.distanceConversion, 3);
                Log.i("distance", getTripDetailDistance + "=============");
                // Converted altitude for the CSV and TXT lines, rounded to a whole number in the
                // same way as speed.
                int getTripDetailAltitude = Math.round(cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ALTITUDE)) * LocationGpsManager.altitudeConversion);

                // Multiplying by 1.0f and rounding returns the stored whole-number altitude
                // unchanged. GPX and KML therefore get the altitude without the conversion factor,
                // while CSV and TXT get the converted value above.
                int getTripDetailAltitudeInt = Math.round(cursorTripDetailTable.getInt(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ALTITUDE)) * 1.0f);
                String getTripDetailDirection = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_DIRECTION));
                String getTripDetailAddress = cursorTripDetailTable.getString(cursorTripDetailTable.getColumnIndex(TripDetailTable.TRIP_DETAIL_ADDRESS));

                // Unit labels come from LocationGpsManager at export time, as the factors do, and
                // not from the conversion table. A file therefore shows the units set when it is
                // made.
                String getSpeedConversionType = LocationGpsManager.speedType;
                String getDistanceConversionType = LocationGpsManager.distanceType;
                String getAltitudeConversionType = LocationGpsManager.altitudeType;


                // The CSV line carries the index, date, timestamp, position, converted speed,
                // distance and altitude with their unit labels, then direction and address.
                if (canAddCsv)
                {
                    fileManager.writeWaypointsToCsvFile
                            (
                                    String.valueOf(waypointCount),
                                    String.valueOf(getTripDetailDate),
                                    String.valueOf(getTripDetailTimestamp),
                                    String.valueOf(getTripDetailLatitude),
                                    String.valueOf(getTripDetailLongitude),
                                    String.valueOf(getTripDetailSpeed),
                                    getSpeedConversionType,
                                    String.valueOf(getTripDetailDistance),
                                    getDistanceConversionType,
                                    String.valueOf(getTripDetailAltitude),
                                    getAltitudeConversionType,
                                    String.valueOf(getTripDetailDirection),
                                    getTripDetailAddress
                            );
                }


                // GPX gets only latitude, longitude, the unconverted altitude and the stored GPX
                // timestamp text.
                if (canAddGpx)
                {
                    fileManager.writeWaypointsToGpxFile
                            (
                                    String.valueOf(getTripDetailLatitude),
                                    String.valueOf(getTripDetailLongitude),
                                    String.valueOf(getTripDetailAltitudeInt),
                                    getTripDetailGpxTimestampFormat
                            );
                }

                if(canAddKml)
                {
                    // Each waypoint appends "longitude,latitude,altitude " with a trailing space,
                    // longitude first. For example, 13.4, 52.5 and 34 give "13.4,52.5,34 ".
                    stringBuilderKml.append(getTripDetailLongitude);
                    stringBuilderKml.append(",");
                    stringBuilderKml.append(getTripDetailLatitude);
                    stringBuilderKml.append(",");
                    stringBuilderKml.append(String.valueOf(getTripDetailAltitudeInt) + " ");
                }

                // TXT receives exactly the same thirteen values as the CSV line, in the same
                // order.
                if (canAddTxt)
                {
                    fileManager.writeWaypointsToTxtFile
                            (
                                    String.valueOf(waypointCount),
                                    String.valueOf(getTripDetailDate),
                                    String.valueOf(getTripDetailTimestamp),
                                    String.valueOf(getTripDetailLatitude),
                                    String.valueOf(getTripDetailLongitude),
                                    String.valueOf(getTripDetailSpeed),
                                    getSpeedConversionType,
                                    String.valueOf(getTripDetailDistance),
                                    getDistanceConversionType,
                                    String.valueOf(getTripDetailAltitude),
                                    getAltitudeConversionType,
                                    String.valueOf(getTripDetailDirection),
                                    getTripDetailAddress
                            );
                }

                // Incremented before the callback, so the listener sees the index of the next
                // waypoint, not of the one just written.
                waypointCount++;
                if(gpsTravelerContentProviderManagerListener!=null)
                {
                    gpsTravelerContentProviderManagerListener.onLoadingWaypointTripDetailProgress();
                }

            }  while (cursorTripDetailTable.moveToNext());
        }
        cursorTripDetailTable.close();

        // Closing tags follow the last waypoint. With no rows, nothing is written between a chosen
        // file's header and its closing tags.
        fileManager.writeCloseTagsToGpxFile();

        String kmlCoordinates = stringBuilderKml.toString();
        // The collected coordinates, each ending in a space, get one final newline and go out with
        // the KML closing tags.
        fileManager.writeCloseTagsToKmlFile(kmlCoordinates + "\n");

        stringBuilderKml.delete(0,stringBuilderKml.length());

        // Called once, after the cursor is closed and the closing tags are written, passing back
        // the dialog type the export started with.
        if(gpsTravelerContentProviderManagerListener!=null)
        {
            gpsTravelerContentProviderManagerListener.onCreatingFilesCompleted(getFileOptionDialogType);
        }

    }

    /**
     * Empty: progress from exports goes to the registered listener, not to this object.
     */
    @Override
    public void onLoadingWaypointTripDetailProgress() {

    }

    /**
     * Empty: completion is reported to the registered listener instead.
     */
    @Override
    public void onCreatingFilesCompleted(int fileOptionDialogType) {

    }
}
