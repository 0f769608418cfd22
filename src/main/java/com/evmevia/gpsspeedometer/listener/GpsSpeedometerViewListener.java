/*
 * Callback a view uses to report that its close button was pressed.
 */
package com.evmevia.gpsspeedometer.listener;

public interface GpsSpeedometerViewListener
{
	void onCloseButtonPressed();
}
