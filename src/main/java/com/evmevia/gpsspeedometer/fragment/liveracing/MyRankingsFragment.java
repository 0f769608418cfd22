/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.evmevia.gpsspeedometer.fragment.liveracing;

public class MyRankingsFragment {

}
