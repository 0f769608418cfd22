/*
 * Defines the table of trip summaries: one row per trip with its name, start and end dates and
 * timestamps, durations, distance and a usage state. Static hooks create the table if it is
 * missing, or drop and recreate it.
 */
package com.evmevia.gpsspeedometer.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TripsTable {

    public static final String TRIP_TABLE = "TRIP_TABLE";
    public static final String TRIP_ID = "_id";
    /**
     * TRIP_NAME is NOT NULL in the create statement, so every insert must supply a name.
     */
    public static final String TRIP_NAME = "TRIP_NAME";
    public static final String TRIP_START_DATE = "TRIP_START_DATE";
    public static final String TRIP_END_DATE = "TRIP_END_DATE";
    public static final String TRIP_START_TIMESTAMP = "TRIP_START_TIMESTAMP";
    public static final String TRIP_END_TIMESTAMP = "TRIP_END_TIMESTAMP";
    public static final String TRIP_TIME = "TRIP_TIME";
    public static final String MOVING_TIME = "MOVING_TIME";
    public static final String WAITING_TIME = "WAITING_TIME";
    public static final String TRIP_DISTANCE = "TRIP_DISTANCE";
    /**
     * A fresh table has this column fourth, but the version-1 upgrade appends it last with ALTER
     * TABLE. Its position therefore differs between fresh and migrated databases, while reading it
     * by name is unaffected.
     */
    public static final String TRIP_USAGE_STATE = "TRIP_USAGE_STATE";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TRIP_TABLE + "("
            + TRIP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TRIP_NAME + " TEXT NOT NULL,"
            + TRIP_START_DATE + " TEXT,"
            + TRIP_USAGE_STATE + " TEXT,"
            + TRIP_END_DATE + " TEXT,"
            + TRIP_START_TIMESTAMP + " INTEGER,"
            + TRIP_END_TIMESTAMP + " INTEGER,"
            + TRIP_TIME + " TEXT,"
            + MOVING_TIME + " TEXT,"
            + WAITING_TIME + " TEXT,"
            + TRIP_DISTANCE + " REAL" + ");";

    public TripsTable() {

    }

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.e(TripsTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + " which will destroy all old data ===========================");
        // All trip rows are lost here before the table is recreated empty.
        database.execSQL("DROP TABLE IF EXISTS " + TRIP_TABLE);
        onCreate(database);
    }
}
