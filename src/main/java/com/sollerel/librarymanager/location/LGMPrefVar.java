package com.sollerel.librarymanager.location;

/**
 * Preference keys of LocationGpsManager: the older keys and codes of LocationGpsManagerPrefVar
 * plus the ones the speedometer screen and the settings pages use.
 */
public class LGMPrefVar extends LocationGpsManagerPrefVar {

	/**
	 * The speed limit, saved as a float in the unit of the speed type.
	 */
	public static final String SPEED_LIMIT = "SPEED_LIMIT";
	/**
	 * 0 shows the fraction of the speed, 1 hides it.
	 */
	public static final String SPEED_PRECISION = "SPEED_PRECISION";
	/**
	 * 4, 5 and 6 for the 0-80, 0-160 and 0-260 dial.
	 */
	public static final String SPEEDOMETER_SCALE = "SPEEDOMETER_SCALE";
}
