/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollerel.librarymanager.location;

public class LocationGpsManagerPrefManager {
}
