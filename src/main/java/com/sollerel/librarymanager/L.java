package com.sollerel.librarymanager;

import android.util.Log;

/**
 * Log helper: writes the message only when the caller's switch is on.
 */
public class L {

	public static void log(String tag, boolean enabled, String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}
}
