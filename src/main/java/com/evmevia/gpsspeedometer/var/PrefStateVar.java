/*
 * Defines integer codes for each display and feedback setting, plus one mutable static current
 * state per setting that every reader in the process shares. The groups follow one pattern: codes
 * start at 1, a DEFAULT names one of them, and the STATE field starts at a value equal to that
 * DEFAULT. Screen type is the one group with no DEFAULT.
 */
package com.evmevia.gpsspeedometer.var;

public class PrefStateVar {

    /**
     * Portrait and landscape reuse the values 1 and 2 from ActivityVar, but the default here is 3
     * (auto), while ActivityVar starts at portrait.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;
    public static final int SCREEN_ORIENTATION_AUTO = 3;
    public static final int SCREEN_ORIENTATION_DEFAULT = SCREEN_ORIENTATION_AUTO;
    public static int SCREEN_ORIENTATION_STATE = SCREEN_ORIENTATION_AUTO; // default: Auto

    /**
     * Every on/off pair below uses 1 for on and 2 for off, so 0 is never one of their codes.
     */
    public static final int HEAD_UP_DISPLAY_ON=1;
    public static final int HEAD_UP_DISPLAY_OFF=2;
    public static final int HEAD_UP_DISPLAY_DEFAULT = HEAD_UP_DISPLAY_OFF;
    public static int HEAD_UP_DISPLAY_STATE = HEAD_UP_DISPLAY_DEFAULT; // Default: Off

    public static final int SCREEN_MOBILE=1;
    public static final int SCREEN_TABLET=2;
    /**
     * Screen type has no DEFAULT constant, and its state starts at mobile (1).
     */
    public static int SCREEN_TYPE = SCREEN_MOBILE;

    public static final int ODOMETER_VISIBILITY_ON=1;
    public static final int ODOMETER_VISIBILITY_OFF=2;
    public static final int ODOMETER_VISIBILITY_DEFAULT = ODOMETER_VISIBILITY_ON;
    public static int ODOMETER_VISIBILITY_STATE = ODOMETER_VISIBILITY_DEFAULT; // Default: On

    public static final int VIBRATE_ON=1;
    public static final int VIBRATE_OFF=2;
    public static final int VIBRATE_DEFAULT = VIBRATE_OFF;
    public static int VIBRATE_STATE = VIBRATE_DEFAULT; // Default: Off

    public static final int SOUND_ON=1;
    public static final int SOUND_OFF=2;
    public static final int SOUND_DEFAULT = SOUND_OFF;
    public static int SOUND_STATE = SOUND_DEFAULT; // Default: Off

    /**
     * FONT_DEFAULT and FONT_NORMAL share the value 1, so a stored 1 matches both.
     */
    public static final int FONT_DEFAULT=1;
    public static final int FONT_NORMAL=1;
    public static final int FONT_DIGITAL=2;
    public static int FONT_STATE = FONT_NORMAL;

    public static final int LOG_ON=1;
    public static final int LOG_OFF=2;
    public static final int LOG_DEFAULT = LOG_ON;
    public static int LOG_STATE = LOG_DEFAULT; // Default: On

    public static final int SPEEDOMETER_STYLE_CLASSIC=1;
    public static final int SPEEDOMETER_STYLE_ZOOM=2;
    public static final int SPEEDOMETER_STYLE_DEFAULT = SPEEDOMETER_STYLE_ZOOM;
    public static int SPEEDOMETER_STYLE_STATE = SPEEDOMETER_STYLE_DEFAULT; // Default: Zoom

    /**
     * Theme codes run 1 to 5, and the default of 1 equals petrol.
     */
    public static final int THEME_DEFAULT = 1;
    public static final int THEME_PETROL=1;
    public static final int THEME_GRASS_HEAD=2;
    public static final int THEME_MAD_ORANGE=3;
    public static final int THEME_RED_FIX=4;
    public static final int THEME_BLUE_BOI=5;
    public static int THEME_STATE = THEME_DEFAULT; // Default: Petrol

    public static final int CENTER_CIRCLE_DEFAULT = 1;
    public static final int CENTER_CIRCLE_LOOP=1;
    public static final int CENTER_CIRCLE_METALLIC=2;
    public static final int CENTER_CIRCLE_LARGE=3;
    public static final int CENTER_CIRCLE_SMALL=4;
    public static int CENTER_CIRCLE_STATE = CENTER_CIRCLE_LOOP;

    /**
     * The hand default is 2 (thick red), unlike the theme and center circle defaults, which are
     * each the first code, 1.
     */
    public static final int HAND_DEFAULT = 2;
    public static final int HAND_MEDIUM_RED=1;
    public static final int HAND_THICK_RED=2;
    public static final int HAND_THIN_RED=3;
    public static final int HAND_DARK_LIGHT=4;
    public static int HAND_STATE = HAND_THICK_RED;

}
