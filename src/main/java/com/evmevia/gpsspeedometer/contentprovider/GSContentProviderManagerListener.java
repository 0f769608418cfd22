/*
 * Declares two callbacks: one delivers an int result code, the other signals progress.
 */
package com.evmevia.gpsspeedometer.contentprovider;

public interface GSContentProviderManagerListener {

    void onCreatingFilesCompleted(int onCreatingFileResult);

    void onLoadingWaypointTripDetailProgress();

}
