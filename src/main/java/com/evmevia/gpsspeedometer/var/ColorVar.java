/*
 * Defines fixed ARGB colour ints and small integer codes for choosing among five accent colours.
 */
package com.evmevia.gpsspeedometer.var;

import android.graphics.Color;

public class ColorVar {

    /**
     * -1 lies outside the selection codes 0 to 4, so it can mark that none is chosen.
     */
    public static final int NO_COLOR = -1; // No color selection

    public static final int GREEN_COLOR_SELECTION = 1;
    public static final int ORANGE_COLOR_SELECTION = 2;
    public static final int RED_COLOR_SELECTION = 3;
    /**
     * Cyan takes code 0, so the codes run 0 to 4 but are not in declaration order.
     */
    public static final int CYAN_COLOR_SELECTION = 0;
    public static final int BLUE_COLOR_SELECTION = 4;

    public static final int CYAN_COLOR = Color.argb(255, 36, 255, 252);
    public static final int GREEN_COLOR = Color.argb(255, 96, 189, 33);
    public static final int ORANGE_COLOR = Color.argb(255, 255, 132, 0);
    public static final int RED_COLOR = Color.argb(255, 255, 36, 36);
    public static final int BLUE_COLOR = Color.argb(255, 0, 168, 255);
    public static final int WHITE_COLOR = Color.argb(255, 255, 255, 254);

    /**
     * An alpha of 100 out of 255 gives the same hues at about 39 percent opacity.
     */
    public static final int CYAN_HALF_COLOR = Color.argb(100, 36, 255, 252);
    public static final int WHITE_HALF_COLOR = Color.argb(100, 255, 255, 254);
    public static final int RED_HALF_COLOR = Color.argb(100, 255, 36, 36);

}
