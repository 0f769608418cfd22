/*
 * Serves four SQLite tables (trips, conversion, trip detail and temp trip detail) through an
 * Android ContentProvider. A static UriMatcher maps each table's base path to a whole-table code,
 * and that path plus a numeric segment to a single-row code. query, insert, delete and update
 * switch on that code to pick the table and, for single-row codes, add a condition on the table's
 * id column. query first checks the requested projection against a per-table allow-list. Each
 * successful write notifies observers of the request URI, and query cursors register for their
 * request URI, so watchers of a table can refresh after changes.
 */
package com.evmevia.gpsspeedometer.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evmevia.gpsspeedometer.database.ConversionTable;
import com.evmevia.gpsspeedometer.database.GSDatabaseHelper;
import com.evmevia.gpsspeedometer.database.TempTripDetailTable;
import com.evmevia.gpsspeedometer.database.TripDetailTable;
import com.evmevia.gpsspeedometer.database.TripsTable;

import java.util.Arrays;
import java.util.HashSet;

public class GSContentProvider extends ContentProvider {

    // Database
    private GSDatabaseHelper database;

    // Used for the UriMatcher
    private static final int TRIPS_TABLE_QUERY_SWITCH_ID = 10;
    /**
     * Each single-row code is 10 above its table's whole-table code, and all eight values differ,
     * so the code returned by match alone tells the table and the route apart.
     */
    private static final int TRIPS_TABLE_SINGLE_QUERY_SWITCH_ID = 20;
    private static final int CONVERSION_TABLE_QUERY_SWITCH_ID = 30;
    private static final int CONVERSION_TABLE_SINGLE_QUERY_SWITCH_ID = 40;
    private static final int TRIP_DETAIL_TABLE_QUERY_SWITCH_ID = 50;
    private static final int TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID = 60;
    private static final int TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID = 70;
    private static final int TEMP_TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID = 80;

    /**
     * The URIs built below reach this provider only if this string equals the authority it is
     * registered under.
     */
    public static final String AUTHORITY = "com.evmevia.gpsspeedometer.contentprovider";

    public static final String BASE_PATH_TRIPS_TABLE = "TRIPS_TABLE";
    public static final Uri CONTENT_URI_TRIP_TABLE = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TRIPS_TABLE);
    public static final String BASE_PATH_CONVERSION_TABLE = "CONVERSION_TABLE";
    public static final Uri CONTENT_URI_CONVERSION_TABLE = Uri.parse("content://" + AUTHORITY + "/"
            + BASE_PATH_CONVERSION_TABLE);
    public static final String BASE_PATH_TRIP_DETAIL_TABLE = "TRIP_DETAIL_TABLE";
    public static final Uri CONTENT_URI_TRIP_DETAIL_TABLE = Uri.parse("content://" + AUTHORITY + "/"
            + BASE_PATH_TRIP_DETAIL_TABLE);
    public static final String BASE_PATH_TEMP_TRIP_DETAIL_TABLE = "TEMP_TRIP_DETAIL_TABLE";
    public static final Uri CONTENT_URI_TEMP_TRIP_DETAIL_TABLE = Uri.parse("content://" + AUTHORITY + "/"
            + BASE_PATH_TEMP_TRIP_DETAIL_TABLE);

    /**
     * With NO_MATCH as the default, match returns -1 for any unregistered path, which lands in the
     * default branches below and throws.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // * for any character
        // # for numbers
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TRIPS_TABLE, TRIPS_TABLE_QUERY_SWITCH_ID);
        // "#" matches only a segment made of digits, so the last path segment used in the id
        // conditions is always numeric for single-row codes.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TRIPS_TABLE + "/#", TRIPS_TABLE_SINGLE_QUERY_SWITCH_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CONVERSION_TABLE, CONVERSION_TABLE_QUERY_SWITCH_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_CONVERSION_TABLE + "/#", CONVERSION_TABLE_SINGLE_QUERY_SWITCH_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TRIP_DETAIL_TABLE, TRIP_DETAIL_TABLE_QUERY_SWITCH_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TRIP_DETAIL_TABLE + "/#", TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TEMP_TRIP_DETAIL_TABLE, TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID);
        sURIMatcher
                .addURI(AUTHORITY, BASE_PATH_TEMP_TRIP_DETAIL_TABLE + "/#", TEMP_TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID);
    }

    /**
     * getTripsTableSingleIdUri(7) gives .../TRIPS_TABLE/7, which matches code 20; a negative id
     * gives "-7", which "#" does not match, so any operation on that URI throws "Unknown URI".
     */
    public static Uri getTripsTableSingleIdUri(int idToGet) {
        return Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TRIPS_TABLE + "/" + idToGet);
    }

    /**
     * Builds the trip detail single-row URI in the same way; .../TRIP_DETAIL_TABLE/3 maps to code
     * 60.
     */
    public static Uri getTripDetailTableSingleIdUri(int idToGet) {
        return Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TRIP_DETAIL_TABLE + "/" + idToGet);
    }

    /**
     * Builds the temp trip detail single-row URI; it maps to code 80.
     */
    public static Uri getTempTripDetailTableSingleIdUri(int idToGet) {
        return Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TEMP_TRIP_DETAIL_TABLE + "/" + idToGet);
    }

    /**
     * Builds the conversion single-row URI; it maps to code 40.
     */
    public static Uri getConversionTableSingleIdUri(int idToGet) {
        return Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_CONVERSION_TABLE + "/" + idToGet);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here; each operation gets its database through
        // getWritableDatabase.
        database = new GSDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // The match code decides both the table and whether an id restriction is added before the
        // caller's selection is applied.
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            // For a whole-table query, only the caller's selection filters rows.
            case TRIPS_TABLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTripsTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TripsTable.TRIP_TABLE);
                break;
            // appendWhere puts TRIP_ID=<id> into the builder's own WHERE, and SQLiteQueryBuilder
            // joins it to the caller's selection with AND. For example, .../TRIPS_TABLE/7 with
            // selection "X=?" returns only rows where both hold.
            case TRIPS_TABLE_SINGLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTripsTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TripsTable.TRIP_TABLE);

                // Adding the ID to the original query
                queryBuilder.appendWhere(TripsTable.TRIP_ID + "=" + uri.getLastPathSegment());
                break;
            // The conversion table's allow-list holds only plain columns, so computed expressions
            // are rejected here.
            case CONVERSION_TABLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkConversionTableColumns(projection);

                // Set the table
                queryBuilder.setTables(ConversionTable.CONVERSION_TABLE);
                break;
            // Restricts to ConversionTable.CONVERSION_ID equal to the numeric last segment.
            case CONVERSION_TABLE_SINGLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkConversionTableColumns(projection);

                // Set the table
                queryBuilder.setTables(ConversionTable.CONVERSION_TABLE);

                // Adding the ID to the original query
                queryBuilder.appendWhere(ConversionTable.CONVERSION_ID + "=" + uri.getLastPathSegment());
                break;
            // The trip detail allow-list also admits the aggregate expressions from
            // GSContentProviderVar.
            case TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTripDetailTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TripDetailTable.TRIP_DETAIL_TABLE);
                break;
            // Restricts to TripDetailTable.TRIP_DETAIL_ID equal to the numeric last segment.
            case TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTripDetailTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TripDetailTable.TRIP_DETAIL_TABLE);

                // Adding the ID to the original query
                queryBuilder.appendWhere(TripDetailTable.TRIP_DETAIL_ID + "=" + uri.getLastPathSegment());
                break;
            // The temp table's allow-list has no converted values or aggregates, so requesting
            // SELECT_MAX_SPEED here throws.
            case TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTempTripDetailTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE);
                break;
            // The temp table is keyed on TempTripDetailTable.TRIP_DETAIL_ID.
            case TEMP_TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                // Check if the caller has requested columns which do not exist
                checkTempTripDetailTableColumns(projection);

                // Set the table
                queryBuilder.setTables(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE);

                // Adding the ID to the original query
                queryBuilder.appendWhere(TempTripDetailTable.TRIP_DETAIL_ID + "=" + uri.getLastPathSegment());
                break;
            default:
                // This is reached for match result -1, so the URI is rejected before the database
                // is opened.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // The writable database also serves reads here.
        SQLiteDatabase db = database.getWritableDatabase();
        // groupBy and having are always null, so a projection holding MAX, AVG or COUNT(*)
        // collapses the whole filtered result into a single row.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);

        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        // The cursor was registered under the request URI, so a notifyChange on that URI from
        // insert, delete or update reaches its observers.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // insert only accepts the four whole-table codes; a single-row URI falls to the default
        // branch and throws.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        long id = 0;
        // This placeholder is replaced in every branch that does not throw, so it is never
        // returned.
        Uri returnUri = Uri.parse(BASE_PATH_TRIPS_TABLE + "/" + id);
        switch (uriType) {
            case TRIPS_TABLE_QUERY_SWITCH_ID:
                // SQLiteDatabase.insert returns the new row id, or -1 on error, and that number
                // becomes the last segment of the returned URI, for example .../TRIPS_TABLE/12.
                id = sqlDB.insert(TripsTable.TRIP_TABLE, null, values);
                returnUri = ContentUris.withAppendedId(CONTENT_URI_TRIP_TABLE, id);
                break;
            case CONVERSION_TABLE_QUERY_SWITCH_ID:
                id = sqlDB.insert(ConversionTable.CONVERSION_TABLE, null, values);
                returnUri = ContentUris.withAppendedId(CONTENT_URI_CONVERSION_TABLE, id);
                break;
            case TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                id = sqlDB.insert(TripDetailTable.TRIP_DETAIL_TABLE, null,
                        values);
                returnUri = ContentUris.withAppendedId(CONTENT_URI_TRIP_DETAIL_TABLE, id);
                break;
            case TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                id = sqlDB.insert(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE, null, values);
                returnUri = ContentUris.withAppendedId(CONTENT_URI_TEMP_TRIP_DETAIL_TABLE, id);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of the table URI that was passed in are notified, not observers of the new
        // row's URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete accepts both whole-table and single-row codes for all four tables.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsDeleted;
        // The id is read for every code but is used only in the single-row branches, where "#"
        // ensures it is all digits.
        String id = uri.getLastPathSegment();
        switch (uriType) {
            // A null selection passed to SQLiteDatabase.delete removes every row of the table.
            case TRIPS_TABLE_QUERY_SWITCH_ID:
                rowsDeleted = sqlDB.delete(TripsTable.TRIP_TABLE, selection,
                        selectionArgs);
                break;
            case TRIPS_TABLE_SINGLE_QUERY_SWITCH_ID:
                // TextUtils.isEmpty treats null and "" alike; then only the id condition applies,
                // and selectionArgs is dropped in favour of null.
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(TripsTable.TRIP_TABLE,
                            TripsTable.TRIP_ID + "=" + id,
                            null);
                } else {
                    // The id is written into the SQL text, so selectionArgs binds only the
                    // caller's own placeholders. For example, .../TRIPS_TABLE/7 with "A=?" and
                    // {"x"} deletes rows where TRIP_ID=7 and A='x'.
                    rowsDeleted = sqlDB.delete(TripsTable.TRIP_TABLE,
                            TripsTable.TRIP_ID + "=" + id
                                    + " and " + selection,
                            selectionArgs);
                }
                break;
            case CONVERSION_TABLE_QUERY_SWITCH_ID:
                rowsDeleted = sqlDB.delete(ConversionTable.CONVERSION_TABLE, selection,
                        selectionArgs);
                break;
            // Same single-row pattern as the trips table, keyed on ConversionTable.CONVERSION_ID.
            case CONVERSION_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(ConversionTable.CONVERSION_TABLE,
                            ConversionTable.CONVERSION_ID + "=" + id,
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(ConversionTable.CONVERSION_TABLE,
                            ConversionTable.CONVERSION_ID + "=" + id
                                    + " and " + selection,
                            selectionArgs);
                }
                break;
            case TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                rowsDeleted = sqlDB.delete(TripDetailTable.TRIP_DETAIL_TABLE, selection,
                        selectionArgs);
                break;
            // Same pattern, keyed on TripDetailTable.TRIP_DETAIL_ID.
            case TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(TripDetailTable.TRIP_DETAIL_TABLE,
                            TripDetailTable.TRIP_DETAIL_ID + "=" + id,
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(TripDetailTable.TRIP_DETAIL_TABLE,
                            TripDetailTable.TRIP_DETAIL_ID + "=" + id
                                    + " and " + selection,
                            selectionArgs);
                }
                break;
            case TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                rowsDeleted = sqlDB.delete(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE, selection, selectionArgs);
                break;
            // Same pattern, keyed on TempTripDetailTable.TRIP_DETAIL_ID.
            case TEMP_TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE,
                            TempTripDetailTable.TRIP_DETAIL_ID + "=" + id,
                            null);
                } else {
                    rowsDeleted = sqlDB.delete(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE,
                            TempTripDetailTable.TRIP_DETAIL_ID + "=" + id
                                    + " and " + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers are notified even when zero rows were removed.
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the number of deleted rows as reported by SQLiteDatabase.delete.
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // update routes exactly like delete: whole-table codes pass the caller's selection
        // through, and single-row codes prepend an id condition.
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsUpdated;
        // As in delete, this is meaningful only for single-row codes.
        String id = uri.getLastPathSegment();
        switch (uriType) {
            // A null selection updates every row of the table with values.
            case TRIPS_TABLE_QUERY_SWITCH_ID:
                rowsUpdated = sqlDB.update(TripsTable.TRIP_TABLE,
                        values, selection, selectionArgs);
                break;
            case TRIPS_TABLE_SINGLE_QUERY_SWITCH_ID:
                // With no caller selection, only the row with this id is updated, and the args are
                // null.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(TripsTable.TRIP_TABLE,
                            values, TripsTable.TRIP_ID
                                    + "=" + id, null);
                } else {
                    // The id is embedded in the text, so selectionArgs lines up only with
                    // placeholders in the caller's selection.
                    rowsUpdated = sqlDB.update(TripsTable.TRIP_TABLE,
                            values, TripsTable.TRIP_ID
                                    + "=" + id + " and "
                                    + selection, selectionArgs);
                }
                break;
            case CONVERSION_TABLE_QUERY_SWITCH_ID:
                rowsUpdated = sqlDB.update(ConversionTable.CONVERSION_TABLE, values, selection,
                        selectionArgs);
                break;
            case CONVERSION_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(ConversionTable.CONVERSION_TABLE,
                            values, ConversionTable.CONVERSION_ID
                                    + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update(ConversionTable.CONVERSION_TABLE,
                            values, ConversionTable.CONVERSION_ID
                                    + "=" + id + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            case TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                rowsUpdated = sqlDB.update(TripDetailTable.TRIP_DETAIL_TABLE, values, selection,
                        selectionArgs);
                break;
            // Trip detail rows are matched on TripDetailTable.TRIP_DETAIL_ID.
            case TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(TripDetailTable.TRIP_DETAIL_TABLE,
                            values, TripDetailTable.TRIP_DETAIL_ID
                                    + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update(TripDetailTable.TRIP_DETAIL_TABLE,
                            values, TripDetailTable.TRIP_DETAIL_ID
                                    + "=" + id + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            case TEMP_TRIP_DETAIL_TABLE_QUERY_SWITCH_ID:
                rowsUpdated = sqlDB.update(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE, values, selection, selectionArgs);
                break;
            // Temp trip detail rows are matched on TempTripDetailTable.TRIP_DETAIL_ID.
            case TEMP_TRIP_DETAIL_TABLE_SINGLE_QUERY_SWITCH_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE,
                            values, TempTripDetailTable.TRIP_DETAIL_ID
                                    + "=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update(TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE,
                            values, TempTripDetailTable.TRIP_DETAIL_ID
                                    + "=" + id + " and "
                                    + selection,
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of the request URI are notified whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the number of updated rows as reported by SQLiteDatabase.update.
        return rowsUpdated;
    }

    /**
     * Besides plain trip columns, the allow-list contains two SQL expressions from
     * GSContentProviderVar, so callers may request the converted total distance and its unit type
     * by passing those exact strings.
     */
    private void checkTripsTableColumns(String[] projection) {
        String[] available = { TripsTable.TRIP_ID,
                TripsTable.TRIP_NAME,
                TripsTable.TRIP_USAGE_STATE,
                TripsTable.TRIP_START_DATE,
                TripsTable.TRIP_END_DATE,
                TripsTable.TRIP_START_TIMESTAMP,
                TripsTable.TRIP_END_TIMESTAMP,
                TripsTable.TRIP_TIME,
                TripsTable.MOVING_TIME,
                TripsTable.WAITING_TIME,
                TripsTable.TRIP_DISTANCE,
                GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
                GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE};
        // A null projection skips the check and selects all columns. An empty array passes,
        // because containsAll of an empty set is true. Duplicate entries collapse in the set.
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(
                    Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                // The comparison is exact string equality, so an expression that differs from the
                // constant in case or spacing is rejected here, before any database access.
                throw new IllegalArgumentException(
                        "Unknown columns in projection");
            }
        }
    }

    /**
     * Lists the only columns a conversion query may name.
     */
    private void checkConversionTableColumns(String[] projection) {
        String[] available = {ConversionTable.CONVERSION_ID,
                ConversionTable.CONVERSION_SPEED_NUMBER,
                ConversionTable.CONVERSION_SPEED_TYPE,
                ConversionTable.CONVERSION_DISTANCE_NUMBER,
                ConversionTable.CONVERSION_DISTANCE_TYPE,
                ConversionTable.CONVERSION_ALTITUDE_NUMBER,
                ConversionTable.CONVERSION_ALTITUDE_TYPE};
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(
                    Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        "Unknown columns in projection");
            }
        }
    }

    /**
     * The trip detail allow-list mixes plain columns with converted values, unit-type subqueries
     * and the aggregates SELECT_MAX_SPEED, SELECT_AVG_SPEED and COUNT_ROWS.
     */
    private void checkTripDetailTableColumns(String[] projection) {
        String[] available = {TripDetailTable.TRIP_DETAIL_ID,
                TripDetailTable.TRIP_ID,
                TripDetailTable.TRIP_DETAIL_WAYPOINT_NO,
                TripDetailTable.TRIP_DETAIL_DATE,
                TripDetailTable.TRIP_DETAIL_TIMESTAMP,
                TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
                TripDetailTable.TRIP_DETAIL_LATITUDE,
                TripDetailTable.TRIP_DETAIL_LONGITUDE,
                TripDetailTable.TRIP_DETAIL_SPEED,
                TripDetailTable.TRIP_DETAIL_DISTANCE,
                TripDetailTable.TRIP_DETAIL_DIRECTION,
                GSContentProviderVar.ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED,
                GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE,
                GSContentProviderVar.ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE,
                TripDetailTable.TRIP_DETAIL_ALTITUDE,
                TripDetailTable.TRIP_DETAIL_ADDRESS,
                GSContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
                GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
                GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE,
                GSContentProviderVar.SELECT_MAX_SPEED,
                GSContentProviderVar.SELECT_AVG_SPEED, GSContentProviderVar.COUNT_ROWS};
        // Applies the same null-skip and exact-match rule as the trips check.
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(
                    Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException(
                        "Unknown columns in projection");
            }
        }
    }

    /**
     * The temp trip detail allow-list holds plain columns plus the three unit-type subqueries
     * only.
     */
    private void checkTempTripDetailTableColumns(String[] projection) {
        String[] available = {TempTripDetailTable.TRIP_DETAIL_ID,
                TempTripDetailTable.TRIP_ID,
                TempTripDetailTable.TRIP_DETAIL_DATE,
                TempTripDetailTable.TRIP_DETAIL_TIMESTAMP,
                TempTripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT,
                TempTripDetailTable.TRIP_DETAIL_LATITUDE,
                TempTripDetailTable.TRIP_DETAIL_LONGITUDE,
                TempTripDetailTable.TRIP_DETAIL_SPEED,
                TempTripDetailTable.TRIP_DETAIL_DISTANCE,
                TempTripDetailTable.TRIP_DETAIL_DIRECTION,
                TempTripDetailTable.TRIP_DETAIL_ALTITUDE,
                TempTripDetailTable.TRIP_DETAIL_ADDRESS,
                GSContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
                GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
                GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE};
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<>(
                    Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<>(
                    Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                // An unknown column aborts the query with IllegalArgumentException before any
                // table is read.
                throw new IllegalArgumentException(
                        "Unknown columns in projection");
            }
        }
    }

}
