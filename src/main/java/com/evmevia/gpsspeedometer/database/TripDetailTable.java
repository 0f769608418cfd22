/*
 * Defines the table of per-waypoint trip records: one row per point with its trip id, waypoint
 * number, dates, coordinates, speed, distance, altitude, direction and address. Static hooks let
 * the database helper create the table or drop and recreate it. The version-1 migration copies
 * rows by these column names.
 */
package com.evmevia.gpsspeedometer.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TripDetailTable {

    public static final String TRIP_DETAIL_TABLE = "TRIP_DETAIL_TABLE";
    /**
     * TRIP_ID is a plain INTEGER with no foreign key clause, so SQLite neither checks that the
     * referenced row exists nor removes details when that row is deleted.
     */
    public static final String TRIP_ID = "TRIP_ID";
    public static final String TRIP_DETAIL_ID = "_id";
    public static final String TRIP_DETAIL_WAYPOINT_NO = "TRIP_DETAIL_WAYPOINT_NO";
    public static final String TRIP_DETAIL_DATE = "TRIP_DETAIL_DATE";
    public static final String TRIP_DETAIL_TIMESTAMP = "TRIP_DETAIL_TIMESTAMP";
    public static final String TRIP_DETAIL_GPX_TIMESTAMP_FORMAT = "TRIP_DETAIL_GPX_TIMESTAMP_FORMAT";
    /**
     * Latitude and longitude are declared TEXT, so under SQLite's TEXT affinity, numbers bound to
     * them are stored and compared as text unless cast in SQL.
     */
    public static final String TRIP_DETAIL_LATITUDE = "TRIP_DETAIL_LATITUDE";
    public static final String TRIP_DETAIL_LONGITUDE = "TRIP_DETAIL_LONGITUDE";
    public static final String TRIP_DETAIL_SPEED = "TRIP_DETAIL_SPEED";
    public static final String TRIP_DETAIL_DISTANCE = "TRIP_DETAIL_DISTANCE";
    public static final String TRIP_DETAIL_ALTITUDE = "TRIP_DETAIL_ALTITUDE";
    public static final String TRIP_DETAIL_DIRECTION = "TRIP_DETAIL_DIRECTION";
    public static final String TRIP_DETAIL_ADDRESS = "TRIP_DETAIL_ADDRESS";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TRIP_DETAIL_TABLE + "(" + TRIP_DETAIL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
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

    public TripDetailTable() {

    }

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.i(TripsTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ", ===========================");
        // Every waypoint row is lost here; the helper calls this only when the stored version is
        // not 1, where it rebuilds instead of migrating.
        database.execSQL("DROP TABLE IF EXISTS " + TRIP_DETAIL_TABLE);
        onCreate(database);
    }
}
