/*
 * Defines the schema of one SQLite table that holds speed, distance and altitude values, each
 * paired with a text unit. Its static hooks let a SQLiteOpenHelper create the table or drop and
 * rebuild it, and callers use the public column constants to build queries and content values.
 */
package com.evmevia.gpsspeedometer.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ConversionTable {

    public static final String CONVERSION_TABLE = "CONVERSION_TABLE";

    public static final String CONVERSION_ID = "_id";
    public static final String CONVERSION_SPEED_NUMBER = "CONVERSION_SPEED_NUMBER";
    /**
     * The three *_TYPE columns are TEXT NOT NULL in the create statement, so an insert must supply
     * every unit even when the matching REAL number column is left null.
     */
    public static final String CONVERSION_SPEED_TYPE = "CONVERSION_SPEED_TYPE";

    public static final String CONVERSION_DISTANCE_NUMBER = "CONVERSION_DISTANCE_NUMBER";
    public static final String CONVERSION_DISTANCE_TYPE = "CONVERSION_DISTANCE_TYPE";

    public static final String CONVERSION_ALTITUDE_NUMBER = "CONVERSION_ALTITUDE_NUMBER";
    public static final String CONVERSION_ALTITUDE_TYPE = "CONVERSION_ALTITUDE_TYPE";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "CREATE TABLE "
            + CONVERSION_TABLE + "("
            + CONVERSION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CONVERSION_SPEED_NUMBER + " REAL, "
            + CONVERSION_SPEED_TYPE + " TEXT NOT NULL,"
            + CONVERSION_DISTANCE_NUMBER + " REAL,"
            + CONVERSION_DISTANCE_TYPE + " TEXT NOT NULL,"
            + CONVERSION_ALTITUDE_NUMBER + " REAL,"
            + CONVERSION_ALTITUDE_TYPE + " TEXT NOT NULL"
            + ");";

    public ConversionTable() {

    }

    /**
     * Uses a plain CREATE TABLE without IF NOT EXISTS, so execSQL throws if the table already
     * exists.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.i(TripsTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // The drop must come first because onCreate cannot run over an existing table, and it
        // discards every stored conversion row.
        database.execSQL("DROP TABLE IF EXISTS " + CONVERSION_TABLE);
        onCreate(database);
    }
}
