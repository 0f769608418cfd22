/*
 * Holds SQL expression strings that scale stored speed, distance and altitude by factors read from
 * row _id=1 of CONVERSION_TABLE, plus lookups of the matching unit types, two speed aggregates and
 * a row count. The provider's projection checks accept these exact strings, so callers pass them
 * verbatim as columns.
 */
package com.evmevia.gpsspeedometer.contentprovider;

public class GSContentProviderVar {

    /**
     * ROUND with one argument rounds to no decimals: a factor of 2 and a speed of 12.6 give
     * ROUND(25.2), which is 25.0.
     */
    public static String ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED =
            "ROUND((SELECT CONVERSION_SPEED_NUMBER FROM CONVERSION_TABLE WHERE _id=1)*TRIP_DETAIL_SPEED)";

    /**
     * If CONVERSION_TABLE has no row with _id=1, this subquery, and every product below that uses
     * it, yields NULL.
     */
    public static String SELECT_SPEED_CONVERSION_TYPE =
            "(SELECT CONVERSION_SPEED_TYPE FROM CONVERSION_TABLE WHERE _id=1)";

    /**
     * Rounds to 4 decimals: a factor of 0.5 times 1.23456 gives 0.61728, which becomes 0.6173.
     */
    public static String ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE =
            "ROUND((SELECT CONVERSION_DISTANCE_NUMBER FROM CONVERSION_TABLE WHERE _id=1)*TRIP_DETAIL_DISTANCE,4)";

    public static String SELECT_DISTANCE_CONVERSION_TYPE =
            "(SELECT CONVERSION_DISTANCE_TYPE FROM CONVERSION_TABLE WHERE _id=1)";

    /**
     * Altitude is rounded to 3 decimals.
     */
    public static String ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE =
            "ROUND((SELECT CONVERSION_ALTITUDE_NUMBER FROM CONVERSION_TABLE WHERE _id=1)*TRIP_DETAIL_ALTITUDE,3)";

    public static String SELECT_ALTITUDE_CONVERSION_TYPE =
            "(SELECT CONVERSION_ALTITUDE_TYPE FROM CONVERSION_TABLE WHERE _id=1)";

    /**
     * Works on the trips table's TRIP_DISTANCE, rounded to 3 decimals.
     */
    public static String ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE =
            "ROUND((SELECT CONVERSION_DISTANCE_NUMBER FROM CONVERSION_TABLE WHERE _id=1)*TRIP_DISTANCE,3)";

    /**
     * MAX is taken over the raw speeds before scaling, so a query using this returns one row.
     */
    public static String SELECT_MAX_SPEED =
            "ROUND(MAX(TRIP_DETAIL_SPEED)" +
                    "*(SELECT CONVERSION_SPEED_NUMBER FROM CONVERSION_TABLE WHERE _id=1))";

    public static String SELECT_AVG_SPEED =
            "ROUND(AVG(TRIP_DETAIL_SPEED)" +
                    "*(SELECT CONVERSION_SPEED_NUMBER FROM CONVERSION_TABLE WHERE _id=1))";

    /**
     * Counts the rows that match the query's selection.
     */
    public static String COUNT_ROWS = "COUNT(*)";

    /**
     * Both arguments are ints, so the result multiplies two literal numbers: getRounded(3, 4)
     * gives "round(3*4,2)".
     */
    public static String getRounded(int conversionNumberToRoundWith, int getColumnToRound) {
        return "round(" + conversionNumberToRoundWith + "*" + getColumnToRound + ",2)";
    }
}
