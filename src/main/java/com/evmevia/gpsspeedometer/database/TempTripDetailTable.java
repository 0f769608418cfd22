/*
 * Describes a staging copy of the trip detail table with the same columns and types. The version-1
 * migration copies detail rows into it, drops the original and renames this table into its place.
 * Its static methods create it only when missing, drop it, or drop and rebuild it, and callers use
 * its column constants when they build SQL.
 */
package com.evmevia.gpsspeedometer.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TempTripDetailTable {
    /**
     * The upgrade renames this table to the trip detail name, so the migrated table gets the
     * columns this create statement defines. These must be kept in step with TripDetailTable's.
     */
    public static final String TEMP_TRIP_DETAIL_TABLE = "TEMP_TRIP_DETAIL_TABLE";
    public static final String TRIP_ID = "TRIP_ID";
    public static final String TRIP_DETAIL_ID = "_id";
    public static final String TRIP_DETAIL_WAYPOINT_NO = "TRIP_DETAIL_WAYPOINT_NO";
    public static final String TRIP_DETAIL_DATE = "TRIP_DETAIL_DATE";
    public static final String TRIP_DETAIL_TIMESTAMP = "TRIP_DETAIL_TIMESTAMP";
    public static final String TRIP_DETAIL_GPX_TIMESTAMP_FORMAT = "TRIP_DETAIL_GPX_TIMESTAMP_FORMAT";
    public static final String TRIP_DETAIL_LATITUDE = "TRIP_DETAIL_LATITUDE";
    public static final String TRIP_DETAIL_LONGITUDE = "TRIP_DETAIL_LONGITUDE";
    public static final String TRIP_DETAIL_SPEED = "TRIP_DETAIL_SPEED";
    public static final String TRIP_DETAIL_DISTANCE = "TRIP_DETAIL_DISTANCE";
    public static final String TRIP_DETAIL_ALTITUDE = "TRIP_DETAIL_ALTITUDE";
    public static final String TRIP_DETAIL_DIRECTION = "TRIP_DETAIL_DIRECTION";
    public static final String TRIP_DETAIL_ADDRESS = "TRIP_DETAIL_ADDRESS";


    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TEMP_TRIP_DETAIL_TABLE + "(" + TRIP_DETAIL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TRIP_ID + " INTEGER,"
            + TRIP_DETAIL_WAYPOINT_NO + " INTEGER,"
            + TRIP_DETAIL_DATE + " TEXT,"
            + TRIP_DETAIL_TIMESTAMP + " INTEGER,"
            + TRIP_DETAIL_GPX_TIMESTAMP_FORMAT + " TEXT,"
            + TRIP_DETAIL_LATITUDE + " TEXT,"
            + TRIP_DETAIL_LONGITUDE + " TEXT,"
            + TRIP_DETAIL_SPEED + " INTEGER,"
            + TRIP_DETAIL_DISTANCE + " REAL,"
            + TRIP_DETAIL_ALTITUDE + " INTEGER,"
            + TRIP_DETAIL_DIRECTION + " TEXT,"
            + TRIP_DETAIL_ADDRESS + " TEXT" + ");";

    public TempTripDetailTable() {

    }

    /**
     * With IF NOT EXISTS a leftover table is kept as it is, rows included, so call dropTable first
     * when an empty table is needed.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.i(TripsTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Any rows still in the staging table are discarded.
        dropTable(database);
        onCreate(database);
    }

    public static void dropTable(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + TEMP_TRIP_DETAIL_TABLE);
    }
}
