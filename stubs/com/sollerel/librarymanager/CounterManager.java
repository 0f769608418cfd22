package com.sollerel.librarymanager;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the usage counter, which reports to a counter web service that can't be had here:
 * it counts each call and logs the count.
 */
public class CounterManager {

	public static final String TAG = "CounterManager";

	public static int count = 0;

	public static void countMain(Activity activity, String appName, String activityName, String appReleaseDate) {
		count++;
		Log.i(TAG, appName + "/" + activityName + " " + appReleaseDate + " count " + count);
	}

	public static void countExternal(Activity activity, String appName, String activityName, String appReleaseDate,
			String projectId, String projectSecurityId) {
		count++;
		Log.i(TAG, appName + "/" + activityName + " " + appReleaseDate + " project " + projectId + " count " + count);
	}
}
