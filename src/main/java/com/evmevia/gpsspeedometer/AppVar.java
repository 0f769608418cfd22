/*
 * Fills the inherited BaseAppVar fields with this app's identity, version, store flags, ad network
 * ids and banner size; both constructors go through init, differing only in the activity name they
 * store.
 */
package com.evmevia.gpsspeedometer;

import com.google.android.gms.ads.AdSize;
import com.sollerel.librarymanager.BaseAppVar;
import com.sollerel.librarymanager.dev.DevVar;

public class AppVar extends BaseAppVar {

	public AppVar() {
			init("MainActivity");
	}

	public AppVar(String activityName) {
		init(activityName);		
	}

	public void init(String activityName) {
		appName = "GpsSpeedometer";
		versionCode = 47;versionName = "1.3.2";
		appstore = "AndroidMarket";//Part 2 of appReleaseDate
		date = "21Oct2014Tue1545";//Part 3 of appReleaseDate
		// Must follow the three assignments above, since it concatenates them; here it yields
		// "VC47AndroidMarket" followed by the date string.
		appReleaseDate = "VC"+versionCode+appstore+date;
		appPackageName = "com.evmevia.gpsspeedometer";
		appPackageGoProName = "com.evmevia.gpsspeedometerpro";
		isSamsungAppStore = false;
		isSlideMeAppStore = false;
		appDevName = "evmevia";
		appDevInt = DevVar.DEV_INT_L;
		//Ad network ids
		adNetId0 = "YOUR_AD_NETWORK_ID_0";
		adNetId1 = "YOUR_AD_NETWORK_ID_1";
		appNameTag = "gs";
		admobAdsize = AdSize.SMART_BANNER;
		this.activityName = activityName;
		appNameWithSpace = "Gps Speedometer";
	}

}
