package com.sollerel.librarymanager.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Market and share intents for the options menu and the go-pro dialog.
 */
public class IntentManager {

	/**
	 * Opens the market page of the given package (the pro app, or this app for Rate).
	 */
	public static void startGoProIntent(Activity activity, String packageName) {
		startMarketIntent(activity, "market://details?id=" + packageName);
	}

	public static void listOtherDevAppsIntent(Activity activity, String devName) {
		startMarketIntent(activity, "market://search?q=pub:" + devName);
	}

	public static void startShareAppIntent(Activity activity, String appNameWithSpace, String message, String packageName) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appNameWithSpace);
		shareIntent.putExtra(Intent.EXTRA_TEXT, message + "market://details?id=" + packageName);
		activity.startActivity(Intent.createChooser(shareIntent, "Share " + appNameWithSpace));
	}

	private static void startMarketIntent(Activity activity, String uri) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Could not open the market.", Toast.LENGTH_LONG).show();
		}
	}
}
