/*
 * Sets up a FragmentActivity with app settings, an ad slot, a usage counter and an options menu.
 * onCreateSetAppVar copies app settings from a BaseAppVar and keeps the ad slot layout. From then
 * on, each onResume builds a fresh ad manager from those fields and each onPause stops its refresh
 * timer. On destroy, the activity reports itself to CounterManager. The options menu and its item
 * handler send the user to IntentManager helpers, using the same package and developer fields.
 */
package com.sollerel.librarymanager;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.linxad.LinxAdManager;
import com.sollerel.librarymanager.intent.IntentManager;

public class ActivityF extends FragmentActivity {

	// Project ids used by the external counter
	public static final String COUNTER_EXTERNAL_PROJECT_ID = "YOUR_COUNTER_PROJECT_ID";
	public static final String COUNTER_EXTERNAL_PROJECT_SECURITY_ID = "YOUR_COUNTER_PROJECT_SECURITY_ID";

	public Handler handler = new Handler();

	public boolean isSamsungAppStore = false;

	public String appPackageName = "";
	public String appPacakgeGoProName = "";
	public String devName = "ActivityF";
	public String appName = "ActivityF";
	public String appNameWithSpace = "";
	public String appReleaseDate = "ActivityF";
	public String activityName = "ActivityF";
	public String goProMenuButtonName = "Go Pro";
	public String appNameTag = null;
	public String adNetId0 = null;
	public String adNetId1 = null;
	public AdSize admobAdSize = null;
	public LinearLayout adslotView = null;

	public LinxAdManager linxAdManager = null;

	public boolean menuEnabled = true;
	public boolean menuGoProButtonEnabled = true;
	public boolean menuExitButtonEnabled = true;

	public boolean isCountMain = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must run before the first onResume; otherwise initAds passes the null defaults for the ad
	 * ids, size and slot. goProMenuButtonName and the three menu flags are not set here, so they
	 * keep their field values.
	 */
	public void onCreateSetAppVar(BaseAppVar baseAppVarF, LinearLayout getAdslotView) {
		this.isSamsungAppStore = baseAppVarF.isSamsungAppStore;
		this.appPackageName = baseAppVarF.appPackageName;
		this.appPacakgeGoProName = baseAppVarF.appPackageGoProName;
		this.devName = baseAppVarF.appDevName;
		this.appName = baseAppVarF.appName;
		this.appNameWithSpace = baseAppVarF.appNameWithSpace;
		this.appReleaseDate = baseAppVarF.appReleaseDate;
		this.activityName = baseAppVarF.activityName;
		this.appNameTag = baseAppVarF.appNameTag;
		this.adNetId0 = baseAppVarF.adNetId0;
		this.adNetId1 = baseAppVarF.adNetId1;
		this.admobAdSize = baseAppVarF.admobAdsize;
		this.adslotView = getAdslotView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops only the manager built by the latest onResume; before any resume linxAdManager is
		// null and nothing happens.
		stopAds("");
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new manager is created on every resume and replaces the earlier reference, so the
		// pause/resume pairing keeps only one refresh timer in use.
		initAds("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// isCountMain chooses the counting path: true uses the main counter, false passes the two
		// external project ids as well.
		if (isCountMain) {
			CounterManager.countMain(this, appName, activityName, appReleaseDate); // Using Activity
		} else {
			CounterManager.countExternal(this, appName, activityName, appReleaseDate, COUNTER_EXTERNAL_PROJECT_ID, COUNTER_EXTERNAL_PROJECT_SECURITY_ID); // Using Activity
		}
	}

	public void initAds(String adTag) {
		linxAdManager = new LinxAdManager(this, appNameTag, adNetId0, adNetId1, admobAdSize, adslotView);
	}

	public void stopAds(String adTag) {
		if (linxAdManager != null) {
			linxAdManager.stopRefreshTimer();
		}
	}

	/**
	 * Ids rise by one from Menu.FIRST, so each added item maps to exactly one case in
	 * onOptionsItemSelected.
	 */
	private static final int EXIT_MENU_ID = Menu.FIRST;
	private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
	private static final int RATE_MENU_ID = Menu.FIRST + 2;
	private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
	private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		if (menuEnabled) {

			// With isSamsungAppStore set, only Exit can be added; Go Pro, Rate, Other Apps and
			// Share are left out.
			if (isSamsungAppStore) {

				if (menuExitButtonEnabled) {
					menu.add(0, EXIT_MENU_ID, 0, "Exit");
				}
			} else {

				if (menuExitButtonEnabled) {
					menu.add(0, EXIT_MENU_ID, 0, "Exit");
				}

				if (menuGoProButtonEnabled) {
					menu.add(0, GO_PRO_MENU_ID, 0, goProMenuButtonName);
				}

				menu.add(0, RATE_MENU_ID, 0, "Rate");
				menu.add(0, OTHER_APPS_MENU_ID, 0, "Other Apps");
				menu.add(0, SHARE_APP_MENU_ID, 0, "Share App");

			}

		}

		// Returning true lets the menu be shown; when menuEnabled is false it simply has no items.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

			case EXIT_MENU_ID:

				// finish() sends the activity through onPause and onDestroy, so ads stop and the
				// counter call runs.
				finish();

				break;

			case GO_PRO_MENU_ID:

				IntentManager.startGoProIntent(this, appPacakgeGoProName); // Using Activity

				break;

			case RATE_MENU_ID:

				// Rate goes through the same helper as Go Pro, but with this app's own package
				// name instead of the pro package.
				IntentManager.startGoProIntent(this, appPackageName); // Using Activity

				break;

			case OTHER_APPS_MENU_ID:

				IntentManager.listOtherDevAppsIntent(this, devName); // Using Activity

				break;

			case SHARE_APP_MENU_ID:

				IntentManager.startShareAppIntent(this, appNameWithSpace, "", appPackageName); // Using Activity

				break;


			default:

				// Ids not added above go to the superclass, and its answer becomes the result.
				result = super.onOptionsItemSelected(item);

				break;

		}

		return result;
	}


}
