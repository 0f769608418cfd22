package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner size (the SDK is not served here). AppVar and ActivityF name
 * only the smart banner.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
