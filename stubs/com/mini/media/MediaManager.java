package com.mini.media;

/**
 * Stand-in for an outside media library: SpeedometerFragment only declares a field of this type
 * and never creates or calls it.
 */
public class MediaManager {
}
