/*
 * Declares four button callbacks, including separate normal and long gear presses.
 */
package com.evmevia.gpsspeedometer.listener;

public interface SpeedometerViewListener {
	
	void onResetChronometerButtonPressed();
	
	void onSettingsGearButtonNormalPressed();
	
	void onSettingsGearButtonLongPressed();
	
	void onGpsButtonPressed();

}
