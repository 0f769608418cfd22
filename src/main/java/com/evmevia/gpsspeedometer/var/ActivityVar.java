/*
 * Holds process-wide static state for screen orientation, starting at portrait, plus one string
 * named selectedTripListRowNo.
 */
package com.evmevia.gpsspeedometer.var;

public class ActivityVar {

    public static int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static int SCREEN_ORIENTATION_LANDSCAPE = 2;

    public static int SCREEN_ORIENTATION_STATE = SCREEN_ORIENTATION_PORTRAIT; // Default: Portrait

    public static String selectedTripListRowNo="selectedTripListRowNo";

}
