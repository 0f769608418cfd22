package com.sollerel.librarymanager.location;

/**
 * Current choices of LocationGpsManager's settings, with the codes saved under LGMPrefVar and the
 * settings pages' keys.
 */
public class LGMPrefStateVar {

	public static int SPEED_TYPE_STATE = LGMPrefVar.SPEED_TYPE_MPH;
	public static int DISTANCE_TYPE_STATE = LGMPrefVar.DISTANCE_TYPE_MILE;
	public static int ALTITUDE_TYPE_STATE = LGMPrefVar.ALTITUDE_TYPE_FEET;
	public static int SPEED_PRECISION_STATE = 1;
	public static int SPEEDOMETER_SCALE_STATE = 4;
}
