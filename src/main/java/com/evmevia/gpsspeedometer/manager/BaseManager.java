/*
 * Holds the latest view and speedometer sizes, refreshed by
 * onViewSizeChangedSetTextSizeAndMargins, alongside fixed layout ratios.
 */
package com.evmevia.gpsspeedometer.manager;

public class BaseManager {

	public float viewHeight = 0;
	public float viewWidth = 0;
	public float speedometerLength = 0;
	public float speedometerHalfLength = 0;

	public final float settingsGearButtonTopBorderLocationRatio = .675f;
	public final float speedTypeTextBottomBorderLocationRatio = .29f;
	public final float settingsGearButtonSizeRatio = .1f;

	public BaseManager() {

	}

	public void onViewSizeChangedSetTextSizeAndMargins(
			int newSpeedometerLength, int currentScreenOrientation,
			int newViewWidth, int newViewHeight) {
		viewHeight = newViewHeight;
		viewWidth = newViewWidth;
		speedometerLength = newSpeedometerLength;
		// The int cast applies before the division, so integer division drops the half for an odd
		// length: 301 gives 150, stored as 150.0f, not 150.5.
		speedometerHalfLength = (int) speedometerLength / 2;
	}
}
