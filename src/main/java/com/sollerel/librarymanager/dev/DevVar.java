package com.sollerel.librarymanager.dev;

/**
 * Developer codes an app names in BaseAppVar.appDevInt.
 */
public class DevVar {

	public static final int DEV_INT_L = 1;
}
