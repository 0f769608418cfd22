/*
 * Holds the action name for the battery usage update broadcast.
 */
package com.sollerel.librarymanager.battery;

public class BatteryBroadcastVar {

	public static String INTENT_STRING_BATTERY_USAGE_UPDATE_BROADCAST          = "INTENT_STRING_BATTERY_USAGE_UPDATE_BROADCAST";

}
