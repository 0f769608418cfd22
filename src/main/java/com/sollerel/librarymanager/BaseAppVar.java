package com.sollerel.librarymanager;

import com.google.android.gms.ads.AdSize;

/**
 * App settings that an app's AppVar fills in and ActivityF copies in onCreateSetAppVar.
 */
public class BaseAppVar {

	public String appName;
	public int versionCode;
	public String versionName;
	public String appstore;
	public String date;
	public String appReleaseDate;
	public String appPackageName;
	public String appPackageGoProName;
	public boolean isSamsungAppStore;
	public boolean isSlideMeAppStore;
	public String appDevName;
	public int appDevInt;
	public String adNetId0;
	public String adNetId1;
	public String appNameTag;
	public AdSize admobAdsize;
	public String activityName;
	public String appNameWithSpace;
}
