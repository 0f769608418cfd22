package com.linxad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ad network manager (an ad service that can't be had here): it puts a plain
 * "Ad" banner into the slot it is given and refreshes it every minute until stopRefreshTimer.
 */
public class LinxAdManager {

	public static final long REFRESH_MILLIS = 60000;

	public final LinearLayout adSlot;
	public final Handler refreshHandler = new Handler();

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			refreshHandler.postDelayed(this, REFRESH_MILLIS);
		}
	};

	public LinxAdManager(Activity activity, String appNameTag, String adNetId0, String adNetId1, AdSize adSize,
			LinearLayout adSlot) {
		this.adSlot = adSlot;
		if (adSlot != null) {
			TextView banner = new TextView(activity);
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.BLACK);
			banner.setBackgroundColor(Color.LTGRAY);
			adSlot.removeAllViews();
			adSlot.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			refreshHandler.postDelayed(refresh, REFRESH_MILLIS);
		}
	}

	public void stopRefreshTimer() {
		refreshHandler.removeCallbacks(refresh);
	}
}
