/*
 * Opens trips.db at version 1. On first creation, each of four table classes builds its own table
 * on the same database, and upgrades are passed to GSDatabaseHelper, which is built from the
 * stored context.
 */
package com.evmevia.gpsspeedometer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpsTravelerDatabaseHelper extends SQLiteOpenHelper
{
	// Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "trips.db";
    /**
     * Kept only so onUpgrade can construct GSDatabaseHelper.
     */
    private final Context context;
    
    public GpsTravelerDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
 
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	// Runs only when trips.db does not yet exist.
    	TripsTable.onCreate(db);
    	TripDetailTable.onCreate(db);
    	ConversionTable.onCreate(db);
    	TempTripDetailTable.onCreate(db);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
       // The same migration as GSDatabaseHelper: from version 1 the rows are kept.
       new GSDatabaseHelper(context).onUpgrade(db,oldVersion,newVersion);
    }
}
