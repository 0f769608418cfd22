package com.evmevia.gpsspeedometer.manager;

/**
 * Math manager
 * 
 */
public class MM {

	/**
	 * Angle of the vector from the touch point to the dial centre, rounded to whole degrees;
	 * screen y grows downward, so a touch left of centre gives 0 and one below gives -90.
	 */
	public static double getAtan2Degree(float x, float y, float speedometerHalfLength) {

		double delta_x = speedometerHalfLength - x;
		double delta_y = speedometerHalfLength - y;

		double radians = Math.atan2(delta_y, delta_x);
		double atan2Degree = Math.round(Math.toDegrees(radians));

		return Math.round(atan2Degree);

	}

	public static double getAtan2Radian(float x, float y, float speedometerHalfLength) {

		double delta_x = speedometerHalfLength - x;
		double delta_y = speedometerHalfLength - y;

		double atan2Radians = Math.atan2(delta_y, delta_x);

		return atan2Radians;

	}

	/**
	 * Result runs 0 to 359 with 0 at the bottom, rising clockwise on screen: touches below, left
	 * of, above and right of centre give 0, 90, 180 and 270.
	 */
	public static float getCanvasRotationDegree(float x, float y, float speedometerHalfLength) {

		float atan2Degree = (float) getAtan2Degree(x, y, speedometerHalfLength);
		float normalized360Atan2Degree;

		// map the atan2 range (-180..180) onto 0..359
		if (atan2Degree <= 0) {

			normalized360Atan2Degree = Math.abs(atan2Degree);

		} else {

			normalized360Atan2Degree = 180 + (180 - atan2Degree);
		}

		float restultedDegree = 0;
		if (normalized360Atan2Degree <= 40) {

			restultedDegree = (40 - normalized360Atan2Degree) + 50;

		} else if (normalized360Atan2Degree > 40 && normalized360Atan2Degree <= 90) {

			restultedDegree = 90 - normalized360Atan2Degree;

		} else if (normalized360Atan2Degree > 90 && normalized360Atan2Degree <= 359) {

			restultedDegree = (360 - normalized360Atan2Degree) + 90;
		}

		return restultedDegree;

	}

	/**
	 * return the speed limit on the 0to260 scale for the touched point, clamped to 260 past the end of the scale ::
	 */
	public static float getSpeedometerScale0to260SpeedLimit(float x, float y, float speedometerHalfLength) {

		float canvasRotationDegree = getCanvasRotationDegree(x, y, speedometerHalfLength);

		float toReturnSpeedLimit = 0;
		if (canvasRotationDegree < 50) {
			toReturnSpeedLimit = 0;
		} else if (canvasRotationDegree >= 50 && canvasRotationDegree <= 310) {

			// One unit per degree past 50, so rotation 180 gives 130; a rotation below 50 gives 0
			// and one above 310 gives 260.
			toReturnSpeedLimit = canvasRotationDegree - 50;

		} else if (canvasRotationDegree >= 360) {

			toReturnSpeedLimit = 0;
		} else if (canvasRotationDegree - 50 >= 260) {
			toReturnSpeedLimit = 260;
		}

		return toReturnSpeedLimit;
	}

}
