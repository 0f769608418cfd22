/*
 * Holds six static strings, one per fragment, each spelled exactly as its field; they are not
 * final, so reassigning one changes what every reader sees.
 */
package com.evmevia.gpsspeedometer.var;

public class FragmentVar {
    public static String speedometerFragmentTag = "speedometerFragmentTag";
    public static String settingsFragmentTag = "settingsFragmentTag";
    public static String navigationMenuFragmentTag = "navigationMenuFragmentTag";
    public static String tripDetailsFragmentTag = "tripDetailsFragmentTag";
    public static String tripLogsFragmentTag = "tripLogsFragmentTag";
    public static String liveRacingFragmentTag = "liveRacingFragmentTag";
}
