/*
 * Holds preference key names and integer unit codes for the location GPS manager's altitude,
 * speed, distance, cost, trip and address settings, plus mutable static fields holding the current
 * choices.
 */
package com.sollerel.librarymanager.location;

public class LocationGpsManagerPrefVar {
	/**
	 * variable for preference crieteria
	 */
	public static final String PREF_INT_ALTITUDE_TYPE= "PREFS_INT_ALTITUDE_TYPE";
	public static final int ALTITUDE_TYPE_METRE = 1;
	public static final int ALTITUDE_TYPE_FEET = 0;
	/**
	 * Public and not final, so any class can reassign the current altitude unit; it starts at
	 * feet, code 0.
	 */
	public static int ALTITUDE_TYPE = ALTITUDE_TYPE_FEET;
	
	
	
	public static String PREF_INT_ALTITUDE_CORRECTION= "PREF_INT_ALTITUDE_CORRECTION";
	
	public static String PREF_INT_SPEED_CORRECTION= "PREF_INT_SPEED_CORRECTION";
	
	public static final String PREF_INT_SPEED_TYPE = "PREFS_INT_SPEED_TYPE";
	/**
	 * Speed codes are 0 for mph, 1 for km/h and 2 for knots, and the current choice starts at mph.
	 */
	public static final int SPEED_TYPE_KMPH = 1;
	public static final int SPEED_TYPE_MPH = 0;
	public static final int SPEED_TYPE_KNOT = 2;
	public static int SPEED_TYPE = SPEED_TYPE_MPH;
	
	public static final String PREF_INT_DISTANCE_TYPE= "PREFS_INT_DISTANCE_TYPE";
	/**
	 * Distance codes are 0 for mile, 1 for km, 2 for feet and 3 for metre, and the starting state
	 * is mile.
	 */
	public static final int DISTANCE_TYPE_KM = 1;
	public static final int DISTANCE_TYPE_MILE = 0;
	public static final int DISTANCE_TYPE_FEET = 2;
	public static final int DISTANCE_TYPE_METRE = 3;
	public static int DISTANCE_TYPE_STATE = DISTANCE_TYPE_MILE;
	
	public static final String PREF_STRING_COST_VALUE = "PREF_STRING_COST_VALUE";
	public static final String PREF_INT_COST_CURRENCY= "PREF_INT_COST_CURRENCY";
	
	public static final String PREF_STRING_TRIP_COST = "PREF_STRING_TRIP_COST";
	
	public static final String PREF_STRING_TOTAL_DISTANCE = "PREF_STRING_TOTAL_DISTANCE";
	
	public static final String PREF_STRING_TOTAL_TRIP_DISTANCE = "PREF_STRING_TOTAL_TRIP_DISTANCE";
	
	public static final String PREF_INT_ADDRESS_INFO_STATE = "PREFS_INT_ADDRESS_INFO_STATE";
	/**
	 * Here 0 means on and 1 means off, and both the state and its default start at on.
	 */
	public static final int ADDRESS_INFO_ON= 0;
	public static final int ADDRESS_INFO_OFF= 1;
	public static int ADDRESS_INFO_STATE = ADDRESS_INFO_ON;
	public static int ADDRESS_INFO_STATE_DEFAULT = ADDRESS_INFO_ON;
	
	public static String LOCATION_GPS_MANAGER_CAN_BE_STARTED = "LOCATION_GPS_MANAGER_CAN_BE_STARTED";

}
