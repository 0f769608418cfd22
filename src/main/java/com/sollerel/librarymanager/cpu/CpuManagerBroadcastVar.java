/*
 * Holds the Intent action strings that the CPU manager and the service code use for broadcasts. A
 * sender and its receiver must use the same field so the actions match. The fields are public
 * static and not final, so a runtime reassignment would change the action for every user.
 */
package com.sollerel.librarymanager.cpu;

public class CpuManagerBroadcastVar	{
	
	/**
	 * CpuManager sends this after each parsed usage line.
	 */
	public static String INTENT_STRING_CPU_MANAGER_UPDATE_CPU_USAGE_BROADCAST		= "INTENT_STRING_CPU_MANAGER_UPDATE_CPU_USAGE_BROADCAST";
	public static String INTENT_STRING_CPU_MANAGER_INIT_COMPLETED                   = "INTENT_STRING_CPU_MANAGER_INIT_COMPLETED";
	
	
	public static String INTENT_STRING_SERVICE_UPDATE_BATTERY_NOTIFICATION			= "INTENT_STRING_SERVICE_UPDATE_BATTERY_NOTIFICATION";
	
	/**
	 * The action sent is the string value, which differs from the field name; receivers must match
	 * it through this field.
	 */
	public static String INTENT_STRING_SERVICE_UPDATE_BROADCAST						= "SERVICE_UPDATE_BROADCAST";
	
	public static String INTENT_STRING_START_CPU_SERVICE_TASK						= "INTENT_STRING_START_CPU_SERVICE_TASK";
	public static String INTENT_STRING_STOP_CPU_SERVICE_TASK						= "INTENT_STRING_STOP_CPU_SERVICE_TASK";
	
	public static String INTENT_STRING_SERVICE_ON_SERVICE_CREATION_COMPLETED 		= "INTENT_STRING_SERVICE_ON_SERVICE_CREATION_COMPLETED";
	
	public static String INTENT_CANCEL_CPU_NOTIFICATION								= "INTENT_CANCEL_CPU_NOTIFICATION";
	public static String INTENT_SHOW_CPU_NOTIFICATION								= "INTENT_SHOW_CPU_NOTIFICATION";
	
	public static String INTENT_CANCEL_BATTERY_USAGE_NOTIFICATION					= "INTENT_CANCEL_BATTERY_USAGE_NOTIFICATION";
	public static String INTENT_SHOW_BATTERY_USAGE_NOTIFICATION						= "INTENT_SHOW_BATTERY_USAGE_NOTIFICATION";
	
	public static String INTENT_CANCEL_BATTERY_TEMP_NOTIFICATION					= "INTENT_CANCEL_BATTERY_TEMP_NOTIFICATION";
	public static String INTENT_SHOW_BATTERY_TEMP_NOTIFICATION						= "INTENT_SHOW_BATTERY_TEMP_NOTIFICATION";
	
	
}
