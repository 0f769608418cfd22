/*
 * Opens trips.db at schema version 2 and passes SQLiteOpenHelper's create and upgrade callbacks on
 * to the four table classes. An upgrade from version 1 adds a trip column and rebuilds the detail
 * table through a staging copy so its rows survive. Any other old version drops and recreates
 * every table.
 */
package com.evmevia.gpsspeedometer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GSDatabaseHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "trips.db";

    private static final int DATABASE_VERSION = 2;

    public GSDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        TripsTable.onCreate(database);
        TripDetailTable.onCreate(database);
        ConversionTable.onCreate(database);
        TempTripDetailTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        if (oldVersion == 1) {

            // Lists every trip detail column except _id, so the copy below gets new AUTOINCREMENT
            // _id values and does not keep the old ones.
            String fields = TripDetailTable.TRIP_ID + ", " + TripDetailTable.TRIP_DETAIL_WAYPOINT_NO + ", " + TripDetailTable.TRIP_DETAIL_DATE + ", " + TripDetailTable.TRIP_DETAIL_TIMESTAMP + ", " + TripDetailTable.TRIP_DETAIL_GPX_TIMESTAMP_FORMAT + ", " + TripDetailTable.TRIP_DETAIL_LATITUDE + ", " + TripDetailTable.TRIP_DETAIL_LONGITUDE + ", " + TripDetailTable.TRIP_DETAIL_SPEED + ", " + TripDetailTable.TRIP_DETAIL_DISTANCE + ", " + TripDetailTable.TRIP_DETAIL_ALTITUDE + ", " + TripDetailTable.TRIP_DETAIL_DIRECTION + ", " + TripDetailTable.TRIP_DETAIL_ADDRESS;

            // SQLite rejects ADD COLUMN for a name the table already has, so this step needs the
            // version-1 trip table to lack this column.
            database.execSQL("ALTER TABLE " + TripsTable.TRIP_TABLE + " ADD COLUMN " + TripsTable.TRIP_USAGE_STATE + " TEXT");

            // Dropping first matters because the staging create uses IF NOT EXISTS and would
            // otherwise keep a leftover table and its rows.
            TempTripDetailTable.dropTable(database);
            TempTripDetailTable.onCreate(database);

            database.execSQL("INSERT INTO " + TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE + "(" + fields + ") SELECT " + fields + " FROM " + TripDetailTable.TRIP_DETAIL_TABLE);

            database.execSQL("DROP TABLE " + TripDetailTable.TRIP_DETAIL_TABLE);

            database.execSQL("ALTER TABLE " + TempTripDetailTable.TEMP_TRIP_DETAIL_TABLE + " RENAME TO " + TripDetailTable.TRIP_DETAIL_TABLE);

            Log.e("OLD VERSION==1 just alter the table add column", "=================");

        } else {
            // Every table is dropped and rebuilt here, so all stored trips, details and
            // conversions are lost.
            Log.e("OLD VERSION!=1 create all tables again", "=================");
            TripsTable.onUpgrade(database, oldVersion, newVersion);
            TripDetailTable.onUpgrade(database, oldVersion, newVersion);
            ConversionTable.onUpgrade(database, oldVersion, newVersion);
            TempTripDetailTable.onUpgrade(database, oldVersion, newVersion);
        }
    }
}
