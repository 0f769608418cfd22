/*
 * Declares two no-argument callbacks for a trip being created or ended.
 */
package com.evmevia.gpsspeedometer.listener;

public interface TripManagerListener {
	
	void onNewTripCreated();
	
	void onTripEnded();

}
