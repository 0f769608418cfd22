/*
 * Declares an empty class with only a public no-argument constructor.
 */
package com.sollerel.librarymanager.location;

public class LocationGpsManagerVar {

	public LocationGpsManagerVar() {
	}

}
