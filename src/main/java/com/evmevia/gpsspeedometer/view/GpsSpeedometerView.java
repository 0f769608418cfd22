/*
 * Draws a GPS speedometer dial with a rotating hand and a draggable speed-limit marker, plus
 * speed, altitude, compass, average, maximum and odometer readouts taken from public static
 * strings that other code writes. onSizeChanged picks the dial size, orientation and text sizes
 * from the view's width and height, and onDraw reads those fields to paint the dial layers first
 * and the readouts over them. Touch input drags the limit marker around the dial centre and stores
 * the scaled limit in default shared preferences on release. adjustScaledSpeedToLimiterRotate
 * turns that stored value back into a marker angle. The theme and unit setters swap shared
 * drawables, paint colours or typefaces, and the change shows on the next draw.
 */
package com.evmevia.gpsspeedometer.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sollerel.librarymanager.location.LocationGpsManagerPrefVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.GpsSpeedometerViewListener;
import com.evmevia.gpsspeedometer.var.PrefVar;

/**
 * Most state is static, so every instance shares the drawables, paints, readout strings and
 * orientation; the instance fields hold sizes derived in onSizeChanged and the touch angle.
 */
public class GpsSpeedometerView extends View {

	/**
	 * Keys passed to getColor; any other string makes getColor return 0.
	 */
	public static String colorNameCyan = "cyan";

	public static String colorNameRed = "red";

	/**
	 * Values stored in SCREEN_ORIENTATION. onDraw and drawSpeedometer switch on the literals 0 and
	 * 1, so changing these numbers needs matching changes there; any other value, including
	 * ORIENTATION_SQUARE, takes their default branches.
	 */
	public static int ORIENTATION_PORTRAIT = 0;
	public static int ORIENTATION_LANDSCAPE = 1;
	public static int ORIENTATION_SQUARE = 3;
	/**
	 * Static, so the view resized last sets the orientation that every instance draws with.
	 */
	public static int SCREEN_ORIENTATION = ORIENTATION_PORTRAIT;

	/**
	 * Chooses drawSpeedCompassAltitudeText320Low (0) or drawSpeedCompassAltitudeText480High (1)
	 * for portrait; onDraw switches on these literals and falls back to the low layout for
	 * anything else.
	 */
	public static int PORTRAIT_SCREEN_TYPE = 0;
	public static int PORTRAIT_SCREEN_320_LOW = 0;
	public static int PORTRAIT_SCREEN_480_HIGH = 1;

	GpsSpeedometerViewListener gsvListener;

	public static WindowManager wm;
	public static Display d;
	/**
	 * Display size read once in init; FULL_SCREEN_HEIGHT is read only by the 240-wide portrait
	 * branch of onSizeChanged.
	 */
	public int FULL_SCREEN_WIDTH;
	public int FULL_SCREEN_HEIGHT;
	/**
	 * View size as last passed to onSizeChanged; every bottom-anchored readout position is
	 * measured up from CURRENT_SCREEN_HEIGHT, and landscape labels are anchored at
	 * CURRENT_SCREEN_WIDTH.
	 */
	public int CURRENT_SCREEN_WIDTH;
	public int CURRENT_SCREEN_HEIGHT;

	/**
	 * Shared by all instances and reassigned by each init, so touches on any view commit the limit
	 * through the editor of the last view built.
	 */
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;
	/**
	 * Limit marker drawables, loaded once and shared; limiterbody is drawn only while
	 * showlimiterbody is true.
	 */
	static Drawable limiter, limiterbody;

	/**
	 * Last touch coordinates, written on every touch event before the CAN_DETECT_TOUCH check.
	 */
	public float motionX;
	public float motionY;
	/**
	 * When false, ACTION_MOVE no longer moves the limit marker, but ACTION_DOWN still shows it and
	 * ACTION_UP still saves the limit.
	 */
	public static boolean canrotate = true;

	/**
	 * Marker angle in degrees, where 50 maps to a limit of 0; the touch code sets it only within
	 * 50 to 310.
	 */
	public float ACTUAL_DEGREE_LIMIT_VALUE = 50f;
	/**
	 * Preference key for the limit in scale units, the number shown beside the marker, not the
	 * angle offset.
	 */
	public static String PREFS_FLOAT_SCALED_SPEED_LIMIT = "PREFS_FLOAT_SCALED_SPEED_LIMIT";
	/**
	 * Angle offset above 50 in the hand's 0 to 260 range; multiplying by
	 * CURRENT_SCALE_MULTIPLIER_LIMITER gives the displayed limit.
	 */
	public static float NON_SCALED_SPEED_LIMIT = 0;
	public static float SCALED_SPEED_LIMIT = 0;
	/**
	 * Set by ACTION_DOWN and ACTION_MOVE and cleared by ACTION_UP; it shows both the marker body
	 * and its number.
	 */
	public static boolean showlimiterbody = false;
	/**
	 * While false, onTouchEvent consumes every event without acting on it.
	 */
	public static boolean CAN_DETECT_TOUCH = true;
	/**
	 * Cleared at the start of every touch event, including events ignored because CAN_DETECT_TOUCH
	 * is false, and set again only by a handled ACTION_UP.
	 */
	public static boolean CAN_SHOW_ADDRESS = true;
	/**
	 * Rotation applied to the limiter drawable; the touch code and
	 * adjustScaledSpeedToLimiterRotate both leave it equal to ACTUAL_DEGREE_LIMIT_VALUE.
	 */
	public static float LIMITER_ROTATE = 50f;

	/**
	 * Unit and label strings drawn as they are; setSpeedTypeText and setAltitudeTypeText change
	 * the unit's case to match PrefVar.FONT_TYPE.
	 */
	public static String GPS_SPEED_TYPE_STRING = "mph";
	public static String GPS_ALTITUDE_TYPE_STRING = "ft";
	public static String GPS_COMPASS_DIRECTION_STRING = "°N";
	public static String GPS_AVG_TEXT_STRING = "AVG";
	public static String GPS_MAX_TEXT_STRING = "MAX";

	/**
	 * Readout values drawn without formatting; in the portrait high layout their measured width
	 * decides how far right the unit label sits.
	 */
	public static String GPS_AVG_SPEED_STRING = "000";
	public static String GPS_MAX_SPEED_STRING = "000";
	public static String GPS_TOTAL_DISTANCE_STRING = "0.00";
	public static String GPS_TOTAL_DISTANCE_TYPE_STRING = "mi";

	public static String GPS_SPEED_STRING = "000";
	public static String GPS_ALTITUDE_STRING = "000";
	public static String GPS_COMPASS_DEGREE_STRING = "000";

	// 0-80 scale
	public static final float SCALE_0TO80_MULTIPLIER = (float) 130 / (float) 40;
	/**
	 * Each pair converts between the angle offset and the scale. The hand multiplier is 130/40 =
	 * 3.25 for 0-80, 130/80 = 1.625 for 0-160 and 1 for 0-260, so each scale's top value maps to
	 * 260 degrees, e.g. 160 * 1.625 = 260. The limiter multiplier goes back, e.g. 260 * 160/260 =
	 * 160.
	 */
	public static final float SCALE_0TO80_MULTIPLIER_LIMITER = (float) 80
			/ (float) 260;

	// 0-160 scale
	public static final float SCALE_0TO160_MULTIPLIER = (float) 130 / (float) 80;
	public static final float SCALE_0TO160_MULTIPLIER_LIMITER = (float) 160
			/ (float) 260;

	// 0-260 scale
	public static final float SCALE_0TO260_MULTIPLIER = (float) 260 / (float) 260;
	public static final float SCALE_0TO260_MULTIPLIER_LIMITER = (float) 260
			/ (float) 260;

	/**
	 * Start at the 0-160 pair and nothing in this class reassigns them; setSpeedometerScaleType
	 * swaps only the numbers drawable.
	 */
	public static float CURRENT_SCALE_MULTIPLIER_LIMITER = SCALE_0TO160_MULTIPLIER_LIMITER;
	public static float CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND = SCALE_0TO160_MULTIPLIER;

	/**
	 * Scale ids matching the selections of setSpeedometerScaleType and the
	 * PrefVar.PREFS_INT_SCALE_TYPE values read in setSpeedometerFontTypeForScaleNumbers.
	 */
	public static int SCALE_TYPE_0TO80 = 1;
	public static int SCALE_TYPE_0TO160 = 2;
	public static int SCALE_TYPE_0TO260 = 3;

	/**
	 * Dial layers, each loaded once by initDrawables and stretched to the square from 0,0 to
	 * SPEEDOMETER_SIZE on every draw; because setBounds runs before each draw, bounds left by
	 * another instance sharing the object have no effect.
	 */
	public static Drawable speedometer_back_layer_portrait;
	public static Drawable speedometer_back_layer_landscape;
	public static Bitmap speedometer_back_layer_portrait_bitmap;
	public static Drawable speedometer_bck;
	public static Drawable numbers_bck_portrait;
	public static Drawable numbers_bck_landscape;
	public static Drawable speedometer_numbers;
	public static Drawable speedometer_speed_type;
	public static Drawable speedometer_transparent_wheel;
	public static Drawable speedometer_hand;
	public static Drawable speedometer_center_wheel;

	/**
	 * Each initPaints call recreates all of these except paint_limiter, which is created once;
	 * onSizeChanged and the theme setters then change size, alignment, colour and typeface.
	 */
	public static Paint paint_altitude, paint_altitude_type_text,
			paint_compass_degree, paint_compass_direction_text,
			paint_main_speed, paint_main_speed_type_text, paint_limiter,
			paint_avg_speed, paint_max_speed, paint_avg_speed_text,
			paint_max_speed_text, paint_odometer_text, paint_odometer_bck;

	/**
	 * Pixel gaps used by the portrait high layout and the landscape rows; init replaces these
	 * dp(0) values with dp(10) and dp(2).
	 */
	public int SPEEDOMETER_TEXTVIEW_DIFF = (int) GpsSpeedometerView.dp(0);
	public int PORTRAIT_480HIGH_DIGIT_DIFF = (int) GpsSpeedometerView.dp(0);
	/**
	 * Side of the square dial in pixels: the width in portrait and the height in landscape and
	 * square. It stays 320 until the first onSizeChanged.
	 */
	public int SPEEDOMETER_SIZE = 320;
	public int SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;
	/**
	 * Hand angle in degrees around the dial centre; this class reads it only in drawSpeedometer
	 * and sets it only here.
	 */
	public float SPEEDOMETER_HAND_ROTATE = 50f;

	/**
	 * Inset of the AVG text from the dial's left edge and of the MAX text from its right edge;
	 * init sets dp(5), and onSizeChanged replaces it with 2% of the dial side.
	 */
	public float AVG_TEXT_LEFT_X = 0;
	public float MAX_TEXT_RIGHT_DIFF_X = 0;

	/**
	 * Reused by drawOdometerText for the text bounds, so no Rect is allocated for each frame.
	 */
	public Rect odometerTextRect = new Rect();
	public Handler handler = new Handler();

	/**
	 * Screen density read in init and used by dp; being static, dp works before any instance
	 * exists but then only truncates its argument.
	 */
	public static float density = 1;

	public float speedometerPortraitTopLayerConstantFromPhotoshop = 1.1458334f;

	/**
	 * Each constructor calls init, which casts the context to Activity, so a context that is not
	 * an Activity throws ClassCastException.
	 */
	public GpsSpeedometerView(Context context) {
		super(context);
		init(context);
	}

	public GpsSpeedometerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	public GpsSpeedometerView(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);

		init(context);
	}

	private void init(Context context) {

		// Static, so each new view replaces the preferences and editor that all instances use.
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		editor = prefs.edit();

		// The cast makes an Activity context a precondition of every constructor.
		wm = (WindowManager) ((Activity) context).getWindowManager();
		if (wm != null) {
			d = wm.getDefaultDisplay();
			if (d != null) {
				FULL_SCREEN_WIDTH = d.getWidth();
				FULL_SCREEN_HEIGHT = d.getHeight();
				Log.i("FULL_SCREEN_X:" + FULL_SCREEN_WIDTH, "=");
				Log.i("FULL_SCREEN_Y:" + FULL_SCREEN_HEIGHT, "=");
			}
		}

		// Read before initDrawables and initPaints so that the dp sizes below and inside
		// initPaints use the real density.
		density = context.getResources().getDisplayMetrics().density;
		Log.i("DENSITY:" + density, "==");
		initDrawables();
		initPaints();

		// Example with density 2: dp(5) = 10 px, dp(10) = 20 px and dp(2) = 4 px; onSizeChanged
		// later overwrites the AVG and MAX insets.
		AVG_TEXT_LEFT_X = (int) dp(5);
		MAX_TEXT_RIGHT_DIFF_X = (int) dp(5);
		SPEEDOMETER_TEXTVIEW_DIFF = (int) dp(10);
		PORTRAIT_480HIGH_DIGIT_DIFF = (int) dp(2);
	}

	/**
	 * Loads each drawable only while its static field is still null, so later instances reuse the
	 * first instance's objects and keep any drawable a theme setter has replaced. The numbers
	 * start as the 0-160 normal image and the unit as the kmph image.
	 */
	public void initDrawables() {
		if (speedometer_back_layer_portrait == null) {
			speedometer_back_layer_portrait = this.getResources().getDrawable(R.drawable.speedometer_back_layer_portrait);
		}

		if (speedometer_back_layer_landscape == null) {
			speedometer_back_layer_landscape = this.getResources().getDrawable(R.drawable.speedometer_back_layer_landscape);
		}

		if (speedometer_bck == null) {
			speedometer_bck = this.getResources().getDrawable(R.drawable.speedometer_bck);
		}

		if (speedometer_numbers == null) {
			speedometer_numbers = getResources().getDrawable(R.drawable.speedometer_numbers_0_160_normal720);
		}

		if (speedometer_speed_type == null) {
			speedometer_speed_type = this.getResources().getDrawable(R.drawable.kmph_text_normal_image);
		}

		if (speedometer_transparent_wheel == null) {
			speedometer_transparent_wheel = this.getResources().getDrawable(R.drawable.speedometer_transparent_wheel);
		}

		if (speedometer_hand == null) {
			speedometer_hand = this.getResources().getDrawable(R.drawable.speedometer_hand_red_large);
		}

		if (speedometer_center_wheel == null) {
			speedometer_center_wheel = this.getResources().getDrawable(R.drawable.speedometer_center_wheel_dark);
		}

		if (numbers_bck_portrait == null) {
			numbers_bck_portrait = this.getResources().getDrawable(R.drawable.numbers_bck_portrait);
		}

		if (numbers_bck_landscape == null) {
			numbers_bck_landscape = this.getResources().getDrawable(R.drawable.numbers_bck_landscape);
		}

		if (limiter == null) {
			limiter = this.getResources().getDrawable(R.drawable.limiter);
			Log.i("NULL", "-----*************************");
		}

		if (limiterbody == null) {
			limiterbody = this.getResources().getDrawable(R.drawable.limiterbody);
			Log.i("NULL", "-----*************************");
		}

	}

	/**
	 * Builds fresh readout paints with dp-based default sizes, fixed alignment and the cyan
	 * colour; onSizeChanged overrides most sizes and alignments afterwards.
	 */
	public void initPaints() {

		// AVG SPEED PAINT
		paint_avg_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_avg_speed.setAntiAlias(true);
		paint_avg_speed.setTextAlign(Align.LEFT);
		paint_avg_speed.setTextSize(dp(20));
		paint_avg_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_avg_speed.setColor(getColor(colorNameCyan));

		// AVG TEXT PAINT
		paint_avg_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_avg_speed_text.setAntiAlias(true);
		paint_avg_speed.setTextAlign(Align.LEFT);
		paint_avg_speed_text.setTextSize(dp(10));
		paint_avg_speed_text.setTypeface(Typeface.DEFAULT);
		paint_avg_speed_text.setColor(getColor(colorNameCyan));

		// MAX SPEED PAINT
		paint_max_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_max_speed.setAntiAlias(true);
		paint_max_speed.setTextAlign(Align.RIGHT);
		paint_max_speed.setTextSize(dp(20));
		paint_max_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_max_speed.setColor(getColor(colorNameCyan));

		// MAX TEXT PAINT
		paint_max_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_max_speed_text.setAntiAlias(true);
		paint_max_speed_text.setTextAlign(Align.RIGHT);
		paint_max_speed_text.setTextSize(dp(10));
		paint_max_speed_text.setTypeface(Typeface.DEFAULT);
		paint_max_speed_text.setColor(getColor(colorNameCyan));

		// ODO TEXT PAINT
		paint_odometer_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_odometer_text.setAntiAlias(true);
		paint_odometer_text.setTextAlign(Align.CENTER);
		paint_odometer_text.setTextSize(dp(10));
		paint_odometer_text.setTypeface(Typeface.DEFAULT);
		paint_odometer_text.setColor(getColor(colorNameCyan));

		// ODO BACK PAINT
		paint_odometer_bck = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_odometer_bck.setAntiAlias(true);
		paint_odometer_bck.setTextAlign(Align.CENTER);
		paint_odometer_bck.setTextSize(dp(10));
		paint_odometer_bck.setStyle(Style.FILL_AND_STROKE);
		paint_odometer_bck.setTypeface(Typeface.DEFAULT);
		paint_odometer_bck.setColor(Color.argb(255, 6, 31, 40));

		// MAIN SPEED PAINT
		paint_main_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_main_speed.setAntiAlias(true);
		paint_main_speed.setTextSize(dp(30));
		paint_main_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_main_speed.setTextAlign(Align.CENTER);
		paint_main_speed.setColor(getColor(colorNameCyan));

		// MAIN SPEED TYPE TEXT PAINT
		paint_main_speed_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_main_speed_type_text.setAntiAlias(true);
		paint_main_speed_type_text.setTextSize(dp(14));
		paint_main_speed_type_text.setTextAlign(Align.CENTER);
		paint_main_speed_type_text.setTypeface(Typeface.DEFAULT);
		paint_main_speed_type_text.setColor(getColor(colorNameCyan));

		// ALTITUDE PAINT
		paint_altitude = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_altitude.setAntiAlias(true);
		paint_altitude.setTextSize(dp(30));
		paint_altitude.setTextAlign(Align.LEFT);
		paint_altitude.setTypeface(Typeface.DEFAULT);
		paint_altitude.setColor(getColor(colorNameCyan));

		// ALTITUDE TYPE TEXT PAINT
		paint_altitude_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_altitude_type_text.setAntiAlias(true);
		paint_altitude_type_text.setTextSize(dp(14));
		paint_altitude_type_text.setTextAlign(Align.LEFT);
		paint_altitude_type_text.setTypeface(Typeface.DEFAULT);
		paint_altitude_type_text.setColor(getColor(colorNameCyan));

		// COMPASS DEGREE PAINT
		paint_compass_degree = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_compass_degree.setAntiAlias(true);
		paint_compass_degree.setTextSize(dp(30));
		paint_compass_degree.setTextAlign(Align.RIGHT);
		paint_compass_degree.setTypeface(Typeface.DEFAULT);
		paint_compass_degree.setColor(getColor(colorNameCyan));

		// COMPASS DEGREE TYPE TEXT PAINT
		paint_compass_direction_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_compass_direction_text.setAntiAlias(true);
		paint_compass_direction_text.setTextSize(dp(14));
		paint_compass_direction_text.setTextAlign(Align.RIGHT);
		paint_compass_direction_text.setTypeface(Typeface.DEFAULT);
		paint_compass_direction_text.setColor(getColor(colorNameCyan));

		// paint_limiter outlives each instance, so its fixed 26 px size, which is not scaled by
		// density, is set only once.
		if (paint_limiter == null) {
			paint_limiter = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_limiter.setAntiAlias(true);
			paint_limiter.setTextSize(26);
			paint_limiter.setTypeface(Typeface.DEFAULT_BOLD);
			paint_limiter.setColor(Color.argb(255, 255, 162, 0));
			Log.i("paint null", "-----*************************");
		}

	}

	/**
	 * Returns 320 for an unspecified measure spec and the spec size for exact or at-most specs.
	 */
	private int measure(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = 320;
		} else {
			result = specSize;
		}
		return result;
	}

	/**
	 * Classifies the new size as portrait (h > w), landscape (w > h) or square and derives the
	 * dial size, text insets and paint sizes. CURRENT_SCREEN_HEIGHT and SPEEDOMETER_SIZE are
	 * assigned before the text-size helpers run because those helpers read them.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		if (h > w) {

			// MEASURE AVG AND MAX STRING AND WEIGHT TEXT SIZES
			AVG_TEXT_LEFT_X = (float) w * 0.02f;
			MAX_TEXT_RIGHT_DIFF_X = AVG_TEXT_LEFT_X;

			// Example for w = 720: inset 14.4 px, AVG and MAX label size 25.2 px and digit size
			// 39.6 px.
			float avgMaxSpeedTextSize = (float) w * 0.035f;
			float avgMaxSpeedDigitSize = (float) w * 0.055f;

			SCREEN_ORIENTATION = ORIENTATION_PORTRAIT;

			// -------------PORTRAIT -------------------

			Log.i("ON SIZE CHANGED PORTRAIT", "W: " + w + "<H: " + h);

			CURRENT_SCREEN_WIDTH = w;
			CURRENT_SCREEN_HEIGHT = h;

			SPEEDOMETER_SIZE = w;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;

			// Portrait tiers by width: 720 and up, 600, 480, 320, 240 and below. The first three
			// use the high layout, whose digit size comes from the space under the dial; the
			// others use the low layout with fixed sizes.
			if (w >= 720) {

				setPortrait480HighTextAlign();
				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;
				// Example with w = 720, h = 1280 and density 2: (1280 - 720 - (20 + 4 + 4)) / 3 =
				// 177 px per row.
				calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				// From 720 wide the unit labels grow to dp(23); the 600 and 480 tiers use dp(14).
				paint_altitude_type_text.setTextSize(GpsSpeedometerView.dp(23));
				paint_main_speed_type_text
						.setTextSize(GpsSpeedometerView.dp(23));
				paint_compass_direction_text.setTextSize(GpsSpeedometerView
						.dp(23));

				Log.i("w>=720", "=");

			} else {
				if (w >= 600) {
					setPortrait480HighTextAlign();
					calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
					PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;

					Log.i("w>=600", "=");

					paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
					paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

					paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
					paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

					paint_altitude_type_text.setTextSize(dp(14));
					paint_main_speed_type_text.setTextSize(dp(14));
					paint_compass_direction_text.setTextSize(dp(14));

				} else {
					if (w >= 480) {

						paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
						paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

						paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
						paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

						paint_altitude_type_text.setTextSize(dp(14));
						paint_main_speed_type_text.setTextSize(dp(14));
						paint_compass_direction_text.setTextSize(dp(14));

						setPortrait480HighTextAlign();
						calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
						PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;
					} else {
						// Low layout: the digit sizes are fixed pixel values not scaled by
						// density, and the AVG and MAX paints keep their earlier sizes because
						// neither this tier nor the ones below set them.
						if (w >= 320) {
							setPortrait320LowTextAlign();
							PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;

							Log.i("w<=320", "=");

							paint_altitude.setTextSize(45);
							paint_main_speed.setTextSize(45);
							paint_compass_degree.setTextSize(45);

							paint_altitude_type_text.setTextSize(dp(14));
							paint_main_speed_type_text.setTextSize(dp(14));
							paint_compass_direction_text.setTextSize(dp(14));
						} else {
							if (w >= 240) {

								paint_altitude_type_text.setTextSize(dp(14));
								paint_main_speed_type_text.setTextSize(dp(14));
								paint_compass_direction_text
										.setTextSize(dp(14));

								setPortrait320LowTextAlign();
								PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;

								Log.i("w<=240", "=");

								// For views 240 to 319 wide the digit size depends on the display
								// height read in init: 15 px up to 320, 30 px up to 432 and 20 px
								// above that.
								if (FULL_SCREEN_HEIGHT <= 320) {
									paint_altitude.setTextSize(15);
									paint_main_speed.setTextSize(15);
									paint_compass_degree.setTextSize(15);
								} else {
									if (FULL_SCREEN_HEIGHT <= 400) {
										paint_altitude.setTextSize(30);
										paint_main_speed.setTextSize(30);
										paint_compass_degree.setTextSize(30);
									} else {
										if (FULL_SCREEN_HEIGHT <= 432) {
											paint_altitude.setTextSize(30);
											paint_main_speed.setTextSize(30);
											paint_compass_degree
													.setTextSize(30);
										} else {
											paint_altitude.setTextSize(20);
											paint_main_speed.setTextSize(20);
											paint_compass_degree.setTextSize(20);
										}
									}
								}

							} else {

								// Below 240 wide only the label sizes and alignment change; the
								// digit paints keep whatever size they last had.
								paint_altitude_type_text.setTextSize(dp(14));
								paint_main_speed_type_text.setTextSize(dp(14));
								paint_compass_direction_text
										.setTextSize(dp(14));

								setPortrait320LowTextAlign();
								PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;
							}
						}
					}
				}
			}
		} else {
			if (w > h) {

				// ///////////////////////////
				// /// LANDSCAPE ////---------
				// ///////////////////////////

				SCREEN_ORIENTATION = ORIENTATION_LANDSCAPE;

				Log.i("ON SIZE CHANGED LANDSCAPE", "W: " + w + ">H: " + h);

				CURRENT_SCREEN_WIDTH = w;
				CURRENT_SCREEN_HEIGHT = h;

				// The dial stays square at the view height and sits at the left; onDraw fills the
				// area from x = SPEEDOMETER_SIZE to the right edge with the readout background.
				SPEEDOMETER_SIZE = h;
				SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;

				AVG_TEXT_LEFT_X = (float) h * 0.02f;
				MAX_TEXT_RIGHT_DIFF_X = AVG_TEXT_LEFT_X;

				float avgMaxSpeedTextSize = (float) h * 0.035f;
				float avgMaxSpeedDigitSize = (float) h * 0.055f;

				setLandscapeTextAlign();
				// Runs after CURRENT_SCREEN_HEIGHT is set. Example: h = 720 gives 240 px digits,
				// three rows that fill the height.
				calculateAndLandscapeText();

				// Landscape tiers: from 1280 wide the unit labels grow to dp(30). From 1024 the
				// AVG and MAX sizes end at dp(30) and dp(14) because those calls come after the
				// proportional ones. Narrower views keep their previous AVG and MAX sizes.
				if (w >= 1280) {

					paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
					paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

					paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
					paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

					paint_altitude_type_text.setTextSize(dp(30));
					paint_main_speed_type_text.setTextSize(dp(30));
					paint_compass_direction_text.setTextSize(dp(30));
				} else {
					if (w >= 1024) {

						paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
						paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

						paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
						paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

						paint_avg_speed.setTextSize(dp(30));
						paint_avg_speed_text.setTextSize(dp(14));

						paint_max_speed.setTextSize(dp(30));
						paint_max_speed_text.setTextSize(dp(14));
					} else {
						if (w <= 320) {
							// Shrinks only the altitude digits by 10 px; example: h = 240 gives 70
							// px altitude and 80 px speed and compass digits.
							calculateAndLandscape320LowText();
						}
					}
				}

			} else {
				// ///////////////////////////
				// /// SQUARE ////---------
				// ///////////////////////////
				SPEEDOMETER_SIZE = h;
				// A square view keeps the earlier paint sizes; drawSpeedometer uses the portrait
				// back layer for it, and onDraw's default branch draws the landscape text and then
				// the portrait numbers background.
				SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;
				CURRENT_SCREEN_WIDTH = w;
				CURRENT_SCREEN_HEIGHT = h;
				SCREEN_ORIENTATION = ORIENTATION_SQUARE;
				Log.i("ON SIZE CHANGED SQUARE", "W: " + w + "<=>H: " + h);
			}
		}
		// Odometer text scales with the dial in every case, e.g. 720 * 0.04 = 28.8 px.
		paint_odometer_text.setTextSize(SPEEDOMETER_SIZE * 0.04f);
	}

	/**
	 * Splits the height below the dial, minus one text gap and two digit gaps, into three equal
	 * rows for altitude, speed and compass. The subtraction and division are in int, so the size
	 * is truncated before it becomes a float.
	 */
	public void calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize() {
		paint_altitude
				.setTextSize((CURRENT_SCREEN_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);

		paint_main_speed
				.setTextSize((CURRENT_SCREEN_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);

		paint_compass_degree
				.setTextSize((CURRENT_SCREEN_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);
	}

	/**
	 * Low layout: altitude at the left, speed centred and compass at the right, matching the x
	 * positions used in drawSpeedCompassAltitudeText320Low.
	 */
	public void setPortrait320LowTextAlign() {
		paint_altitude_type_text.setTextAlign(Align.LEFT);
		paint_main_speed_type_text.setTextAlign(Align.CENTER);
		paint_compass_direction_text.setTextAlign(Align.RIGHT);

		paint_altitude.setTextAlign(Align.LEFT);
		paint_main_speed.setTextAlign(Align.CENTER);
		paint_compass_degree.setTextAlign(Align.RIGHT);

	}

	/**
	 * The high layout centres every readout because drawSpeedCompassAltitudeText480High places
	 * values at the dial centre and offsets each unit label by half widths.
	 */
	public void setPortrait480HighTextAlign() {

		paint_altitude_type_text.setTextAlign(Align.CENTER);
		paint_main_speed_type_text.setTextAlign(Align.CENTER);
		paint_compass_direction_text.setTextAlign(Align.CENTER);

		paint_altitude.setTextAlign(Align.CENTER);
		paint_main_speed.setTextAlign(Align.CENTER);
		paint_compass_degree.setTextAlign(Align.CENTER);

	}

	/**
	 * Landscape right-aligns everything so drawLandscapeText can anchor labels at the view's right
	 * edge and values at each label's left edge.
	 */
	public void setLandscapeTextAlign() {

		paint_altitude_type_text.setTextAlign(Align.RIGHT);
		paint_main_speed_type_text.setTextAlign(Align.RIGHT);
		paint_compass_direction_text.setTextAlign(Align.RIGHT);

		paint_altitude.setTextAlign(Align.RIGHT);
		paint_main_speed.setTextAlign(Align.RIGHT);
		paint_compass_degree.setTextAlign(Align.RIGHT);

	}

	/**
	 * Each of the three rows gets a third of the view height, truncated by int division.
	 */
	public void calculateAndLandscapeText() {
		paint_altitude.setTextSize(CURRENT_SCREEN_HEIGHT / 3);
		paint_main_speed.setTextSize(CURRENT_SCREEN_HEIGHT / 3);
		paint_compass_degree.setTextSize(CURRENT_SCREEN_HEIGHT / 3);
	}

	public void calculateAndLandscape320LowText() {
		paint_altitude.setTextSize(CURRENT_SCREEN_HEIGHT / 3 - 10);
		paint_main_speed.setTextSize(CURRENT_SCREEN_HEIGHT / 3);
		paint_compass_degree.setTextSize(CURRENT_SCREEN_HEIGHT / 3);
	}

	/**
	 * Draws in a fixed order so that later parts cover earlier ones: the dial, the readout
	 * background, the readouts for the orientation, then AVG and MAX over the dial's lower
	 * corners.
	 */
	public void onDraw(Canvas canvas) {
		if (canvas != null) {
			// State 1 mirrors everything drawn afterwards left to right about the canvas centre;
			// the canvas is not saved, so the mirroring lasts for the whole draw.
			if (PrefVar.HEAD_UP_DISPLAY_STATE == 1) {
				canvas.scale(-1, 1, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			} else {
				if (PrefVar.HEAD_UP_DISPLAY_STATE == 2) {
					canvas.scale(1, 1, canvas.getWidth() / 2,
							canvas.getHeight() / 2);
				}
			}

			// ___________________________________
			// SPEEDOMETER
			drawSpeedometer(canvas);
			// ___________________________________

			// numbers background first, then the text on top of it
			switch (SCREEN_ORIENTATION) {
			// Portrait: the readout background fills the strip below the dial, from y =
			// SPEEDOMETER_SIZE down to the view's bottom.
			case 0:
				// PORTRAIT TOP AND BOTTOM LAYERS
				// ___________________________________
				// NUMBERS
				numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE,
						SPEEDOMETER_SIZE, CURRENT_SCREEN_HEIGHT);
				numbers_bck_portrait.draw(canvas);
				// ___________________________________

				// ___________________________________
				// Draw portrait text
				switch (PORTRAIT_SCREEN_TYPE) {

				case 0:
					drawSpeedCompassAltitudeText320Low(canvas);
					break;
				case 1:
					drawSpeedCompassAltitudeText480High(canvas);
					break;
				default:
					drawSpeedCompassAltitudeText320Low(canvas);
				}
				// ___________________________________

				break;

			case 1:

				// ___________________________________
				// LANDSCAPE RIGHT AND LEFT LAYERS
				// ___________________________________
				// NUMBERS
				numbers_bck_landscape.setBounds(SPEEDOMETER_SIZE, 0,
						CURRENT_SCREEN_WIDTH, CURRENT_SCREEN_HEIGHT);
				numbers_bck_landscape.draw(canvas);
				// ___________________________________

				// Draw landscape text
				drawLandscapeText(canvas);
				break;

			// Any other orientation draws the landscape text first and then the portrait
			// background, so the background covers any of that text that falls in the strip below
			// the dial.
			default:
				drawLandscapeText(canvas);

				// PORTRAIT TOP AND BOTTOM LAYERS
				// ___________________________________
				// NUMBERS
				numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE,
						SPEEDOMETER_SIZE, CURRENT_SCREEN_HEIGHT);
				numbers_bck_portrait.draw(canvas);
				// ___________________________________
			}
			// Drawn last in every orientation. AVG labels and digits sit left-aligned at the inset
			// and MAX right-aligned at the dial side minus the inset. Each label's baseline is one
			// label height plus one digit height above the dial bottom, and each digit baseline
			// half a digit height above it.
			drawAvgMaxTextSpeed(canvas);
		}
	}

	public void canvasScale(Canvas canvas) {
	}

	// ___________________________________
	// SPEEDOMETER
	public void drawSpeedometer(Canvas canvas) {

		// Layers stack from back to front, each stretched to the dial square: the back layer
		// chosen by orientation, the face, the scale numbers, the odometer box, the unit image,
		// the limit marker, the transparent wheel, the rotated hand and finally the centre wheel
		// over the hand's pivot.
		switch (SCREEN_ORIENTATION) {
		case 0:
			speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE,
					SPEEDOMETER_SIZE);
			speedometer_back_layer_portrait.draw(canvas);
			break;
		case 1:
			speedometer_back_layer_landscape.setBounds(0, 0, SPEEDOMETER_SIZE,
					SPEEDOMETER_SIZE);
			speedometer_back_layer_landscape.draw(canvas);
			break;
		default:
			speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE,
					SPEEDOMETER_SIZE);
			speedometer_back_layer_portrait.draw(canvas);
		}

		speedometer_bck.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		speedometer_bck.draw(canvas);

		speedometer_numbers.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		speedometer_numbers.draw(canvas);

		drawOdometerText(canvas);

		speedometer_speed_type.setBounds(0, 0, SPEEDOMETER_SIZE,
				SPEEDOMETER_SIZE);
		speedometer_speed_type.draw(canvas);

		drawSpeedLimiter(canvas);

		speedometer_transparent_wheel.setBounds(0, 0, SPEEDOMETER_SIZE,
				SPEEDOMETER_SIZE);
		speedometer_transparent_wheel.draw(canvas);

		// save and restore confine the hand's rotation, so the centre wheel drawn next stays
		// upright.
		canvas.save();
		// rotate the hand around the speedometer centre
		canvas.rotate(SPEEDOMETER_HAND_ROTATE, SPEEDOMETER_SIZE_HALF,
				SPEEDOMETER_SIZE_HALF);
		speedometer_hand.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		speedometer_hand.draw(canvas);
		canvas.restore();

		speedometer_center_wheel.setBounds(0, 0, SPEEDOMETER_SIZE,
				SPEEDOMETER_SIZE);
		speedometer_center_wheel.draw(canvas);
	}

	// ___________________________________
	// Draw Other Speedometer Texts
	// ___________________________________
	// ALTITUDE, SPEED, COMPASS DEGREE
	// ___________________________________

	public void drawSpeedCompassAltitudeText320Low(Canvas canvas) {
		// portrait low res screen 320
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING, dp(5),
				CURRENT_SCREEN_HEIGHT - (paint_altitude.getTextSize() + dp(1)),
				paint_altitude_type_text);
		// Each label sits one digit height plus dp(1) above the bottom and its value on a baseline
		// dp(1) above the bottom. The x positions follow setPortrait320LowTextAlign: left inset,
		// dial centre and right inset.
		canvas.drawText(GPS_SPEED_TYPE_STRING, SPEEDOMETER_SIZE_HALF,
				CURRENT_SCREEN_HEIGHT
						- (paint_main_speed.getTextSize() + dp(1)),
				paint_main_speed_type_text);
		canvas.drawText(GPS_COMPASS_DIRECTION_STRING, SPEEDOMETER_SIZE
				- dp(5), CURRENT_SCREEN_HEIGHT
				- (paint_compass_degree.getTextSize() + dp(1)),
				paint_compass_direction_text);

		// ALTITUDE, SPEED, COMPASS DEGREE
		canvas.drawText(GPS_ALTITUDE_STRING, dp(1), CURRENT_SCREEN_HEIGHT
				- dp(1), paint_altitude);
		canvas.drawText(GPS_SPEED_STRING, SPEEDOMETER_SIZE_HALF,
				CURRENT_SCREEN_HEIGHT - dp(1), paint_main_speed);
		canvas.drawText(GPS_COMPASS_DEGREE_STRING, SPEEDOMETER_SIZE - dp(1),
				CURRENT_SCREEN_HEIGHT - dp(1), paint_compass_degree);
	}

	/**
	 * Stacks three centred rows up from the bottom: altitude on the bottom edge, compass one
	 * compass height plus a gap higher, and speed above that by the altitude height and a second
	 * gap. Each unit label sits half a row higher than its value and begins where the value ends.
	 */
	public void drawSpeedCompassAltitudeText480High(Canvas canvas) {
		// portrait hi res screen

		// /////////////////////////////////////////////////////////
		// // -------- SPEED - MAIN + TYPE
		// /////////////////////////////////////////////////////////
		canvas.drawText(GPS_SPEED_STRING, SPEEDOMETER_SIZE_HALF,
				CURRENT_SCREEN_HEIGHT
						- (paint_compass_degree.getTextSize()
								+ paint_altitude.getTextSize()
								+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_main_speed);

		// speed type (kmph) is drawn next to the speed value
		float speed_value_length = paint_main_speed.measureText(
				GPS_SPEED_STRING, 0, GPS_SPEED_STRING.length());
		// With centred paints, x = half + valueWidth/2 + labelWidth/2 puts the label's left edge
		// at the value's right edge. Example: a 120 px value and a 60 px label on a 720 dial give
		// x = 360 + 60 + 30 = 450, so the label spans 420 to 480.
		float main_speed_type_text_length = paint_main_speed_type_text
				.measureText(GPS_SPEED_TYPE_STRING, 0,
						GPS_SPEED_TYPE_STRING.length());

		canvas.drawText(GPS_SPEED_TYPE_STRING, SPEEDOMETER_SIZE_HALF
				+ ((speed_value_length / 2) + (main_speed_type_text_length / 2)),
				CURRENT_SCREEN_HEIGHT
						- ((paint_main_speed.getTextSize() / 2)
								+ paint_compass_degree.getTextSize()
								+ paint_altitude.getTextSize()
								+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_main_speed_type_text);

		// Compass degree + DIRECTION
		canvas.drawText(GPS_COMPASS_DEGREE_STRING, SPEEDOMETER_SIZE_HALF,
				CURRENT_SCREEN_HEIGHT
						- (paint_compass_degree.getTextSize() + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_compass_degree);

		// compass direction (N) is drawn next to the compass value
		float compass_value_length = paint_compass_degree.measureText(
				GPS_COMPASS_DEGREE_STRING, 0, GPS_COMPASS_DEGREE_STRING.length());
		// Measured from the fixed string "00N", so the direction label's position does not change
		// with the actual direction text.
		float compass_direction_text_length = paint_compass_direction_text
				.measureText("00N", 0, "00N".length());
		canvas.drawText(GPS_COMPASS_DIRECTION_STRING, SPEEDOMETER_SIZE / 2
				+ ((compass_value_length / 2) + (compass_direction_text_length / 2)),
				CURRENT_SCREEN_HEIGHT - ((paint_compass_degree.getTextSize() / 2)
						+ (paint_altitude.getTextSize() + PORTRAIT_480HIGH_DIGIT_DIFF)),
				paint_compass_direction_text);

		// /////////////////////////////////////////////////////////
		// // -------- ALTITUDE + TYPE
		// /////////////////////////////////////////////////////////

		// ALTITUDE
		canvas.drawText(GPS_ALTITUDE_STRING, SPEEDOMETER_SIZE_HALF,
				CURRENT_SCREEN_HEIGHT, paint_altitude);

		// The altitude label uses the same half-width offset, on a baseline half an altitude row
		// above the bottom.
		float alt_value_length = paint_altitude.measureText(
				GPS_ALTITUDE_STRING, 0, GPS_ALTITUDE_STRING.length());
		float altitude_type_text_length = paint_altitude_type_text.measureText(
				GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING, SPEEDOMETER_SIZE_HALF
				+ ((alt_value_length / 2) + (altitude_type_text_length / 2)),
				CURRENT_SCREEN_HEIGHT - (paint_altitude.getTextSize() / 2),
				paint_altitude_type_text);
	}

	/**
	 * Right-aligned rows stacked up from the bottom-right corner: each label's right edge is the
	 * view's right edge, and each value ends at its label's left edge, found by measuring the
	 * label.
	 */
	public void drawLandscapeText(Canvas canvas) {
		// ALTITUDE + TYPE - LANDSCAPE TEXT
		float altitude_type_text_length = paint_altitude_type_text.measureText(
				GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING, CURRENT_SCREEN_WIDTH,
				CURRENT_SCREEN_HEIGHT
						- ((paint_altitude.getTextSize() / 2)
								+ PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_altitude_type_text);

		canvas.drawText(GPS_ALTITUDE_STRING, CURRENT_SCREEN_WIDTH
				- altitude_type_text_length, CURRENT_SCREEN_HEIGHT
				- (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_altitude);

		// COMPASS DEGREE + TYPE - LANDSCAPE TEXT
		float compass_direction_text_length = paint_compass_direction_text
				.measureText("00N", 0, "00N".length());
		// The compass value is shifted left by the width of "00N", not by the direction text
		// actually drawn.
		canvas.drawText(GPS_COMPASS_DIRECTION_STRING, CURRENT_SCREEN_WIDTH,
				CURRENT_SCREEN_HEIGHT
						- ((paint_compass_degree.getTextSize() / 2)
								+ PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude
								.getTextSize()), paint_compass_direction_text);

		canvas.drawText(GPS_COMPASS_DEGREE_STRING, CURRENT_SCREEN_WIDTH
				- compass_direction_text_length, CURRENT_SCREEN_HEIGHT
				- (PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude.getTextSize()),
				paint_compass_degree);

		// SPEED - MAIN + TYPE - LANDSCAPE TEXT
		float main_speed_type_text_length = paint_main_speed_type_text
				.measureText(GPS_SPEED_TYPE_STRING, 0,
						GPS_SPEED_TYPE_STRING.length());
		canvas.drawText(GPS_SPEED_TYPE_STRING, CURRENT_SCREEN_WIDTH,
				CURRENT_SCREEN_HEIGHT - ((paint_main_speed.getTextSize() / 2)
						+ PORTRAIT_480HIGH_DIGIT_DIFF
						+ paint_compass_degree.getTextSize() + paint_altitude
						.getTextSize()), paint_main_speed_type_text);

		// Example with h = 720, 240 px digits and a 4 px gap: the altitude baseline is at 712, the
		// compass at 476 and the speed at 720 - (8 + 240 + 240) = 232.
		canvas.drawText(GPS_SPEED_STRING, CURRENT_SCREEN_WIDTH
				- main_speed_type_text_length, CURRENT_SCREEN_HEIGHT
				- (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF
						+ paint_altitude.getTextSize() + paint_main_speed
						.getTextSize()), paint_main_speed);

	}

	// ___________________________________
	// DRAW AVG AND MAX SPEED TEXT - + SPEED ITSELF

	public void drawAvgMaxTextSpeed(Canvas canvas) {
		// AVG TEXT
		canvas.drawText(GPS_AVG_TEXT_STRING, AVG_TEXT_LEFT_X,
				SPEEDOMETER_SIZE
						- (paint_avg_speed_text.getTextSize() + paint_avg_speed
								.getTextSize()), paint_avg_speed_text);

		// AVG SPEED
		canvas.drawText(GPS_AVG_SPEED_STRING, AVG_TEXT_LEFT_X,
				SPEEDOMETER_SIZE - ((paint_max_speed.getTextSize() / 2)),
				paint_avg_speed);

		// MAX TEXT
		canvas.drawText(GPS_MAX_TEXT_STRING, SPEEDOMETER_SIZE
				- MAX_TEXT_RIGHT_DIFF_X, SPEEDOMETER_SIZE
				- (paint_max_speed_text.getTextSize() + paint_max_speed
						.getTextSize()), paint_max_speed_text);

		// MAX SPEED
		canvas.drawText(GPS_MAX_SPEED_STRING, SPEEDOMETER_SIZE
				- MAX_TEXT_RIGHT_DIFF_X,
				SPEEDOMETER_SIZE - ((paint_max_speed.getTextSize() / 2)),
				paint_max_speed);
	}

	// ___________________________________
	// DRAW ODOMETER TEXT

	public void drawOdometerText(Canvas canvas) {

		// Drawn only when the state is 1. The text and its dark box are centred horizontally, with
		// the text baseline 15% of the dial side above the centre.
		if (PrefVar.ODOMETER_VISIBILITY_STATE == 1) {
			String odometerTextString = GPS_TOTAL_DISTANCE_STRING
					+ GPS_TOTAL_DISTANCE_TYPE_STRING;
			paint_odometer_text.getTextBounds(odometerTextString, 0,
					odometerTextString.length(), odometerTextRect);

			int speedometerSizeHalf = SPEEDOMETER_SIZE / 2;
			float odometerTextHeight = (float) SPEEDOMETER_SIZE * 0.15f;
			float padding = (float) SPEEDOMETER_SIZE * 0.005f;

			// Example with a 720 dial and 80 by 20 text bounds: padding 3.6, box from 316.4 to
			// 403.6 across and 228.4 to 255.6 down, text baseline at 252. The box ends one padding
			// below the baseline, and width()/2 is int division.
			float odometerBckLeft = speedometerSizeHalf
					- ((odometerTextRect.width() / 2) + padding);

			float odometerBckTop = speedometerSizeHalf - odometerTextHeight
					- (odometerTextRect.height() + padding);

			float odometerBckRight = (speedometerSizeHalf)
					+ (odometerTextRect.width() / 2 + padding);

			float odometerBckBottom = speedometerSizeHalf - odometerTextHeight
					+ padding;

			canvas.drawRect(odometerBckLeft, odometerBckTop, odometerBckRight,
					odometerBckBottom, paint_odometer_bck);

			canvas.drawText(odometerTextString, speedometerSizeHalf,
					speedometerSizeHalf - odometerTextHeight,
					paint_odometer_text);
		}

	}

	// angle in degrees of the vector from the touch point to the speedometer centre
	private double getAtan2Degree(float x, float y) {
		// The vector points from the touch to the centre, so a touch left of centre gives 0, above
		// gives 90, right gives 180 and below gives -90. The result is rounded to whole degrees
		// within -180 to 180.
		double delta_x = SPEEDOMETER_SIZE / 2 - x;
		double delta_y = SPEEDOMETER_SIZE / 2 - y;
		double radians = Math.atan2(delta_y, delta_x);
		double degree = Math.round(Math.toDegrees(radians));
		return degree;
	}

	/**
	 * Reverses the ACTION_UP save. Example: a stored 60 with hand multiplier 1.625 gives
	 * round(97.5) = 98, so LIMITER_ROTATE = 148 and NON_SCALED_SPEED_LIMIT = 98, which draws as
	 * round(98 * 160/260) = 60. A missing key reads as 0 and puts the marker at 50.
	 */
	public void adjustScaledSpeedToLimiterRotate() {
		LIMITER_ROTATE = 50 + (Math.round(Math.round(prefs.getFloat(
				PREFS_FLOAT_SCALED_SPEED_LIMIT, 0))
				* CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND));
		ACTUAL_DEGREE_LIMIT_VALUE = LIMITER_ROTATE;
		NON_SCALED_SPEED_LIMIT = LIMITER_ROTATE - 50;
		Log.i("LIMITER_ROTATE", LIMITER_ROTATE + "");
	}

	/**
	 * Rotates the marker about the dial centre by LIMITER_ROTATE inside save and restore, so the
	 * transparent wheel and hand drawn after it are unaffected.
	 */
	public void drawSpeedLimiter(Canvas canvas) {
		canvas.save();
		canvas.rotate(LIMITER_ROTATE, SPEEDOMETER_SIZE / 2,
				SPEEDOMETER_SIZE / 2);
		limiter.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		limiter.draw(canvas);

		if (showlimiterbody) {
			limiterbody.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
			limiterbody.draw(canvas);
		}
		canvas.restore();

		// limit value text, shown only while the limiter is being touched
		if (showlimiterbody) {
			canvas.save();
			// The number is drawn near the top of the dial in a frame rotated by LIMITER_ROTATE -
			// 182; paint_limiter keeps the default left alignment, so the text starts at the
			// centre x.
			canvas.rotate(LIMITER_ROTATE - 182, SPEEDOMETER_SIZE / 2,
					SPEEDOMETER_SIZE / 2);

			// Recomputed on every draw, e.g. offset 98 on the 0-160 scale gives 60.
			SCALED_SPEED_LIMIT = Math.round(NON_SCALED_SPEED_LIMIT
					* CURRENT_SCALE_MULTIPLIER_LIMITER);
			canvas.drawText(((int) SCALED_SPEED_LIMIT) + "", SPEEDOMETER_SIZE / 2,
					SPEEDOMETER_SIZE * 0.1f, paint_limiter);
			canvas.restore();
		}
	}

	/**
	 * Every path returns true, so the view keeps receiving the whole gesture.
	 */
	public boolean onTouchEvent(MotionEvent e) {

		// global params to handle motions
		motionX = e.getX();
		motionY = e.getY();

		float x = e.getX();
		float y = e.getY();

		CAN_SHOW_ADDRESS = false;

		if (!CAN_DETECT_TOUCH) {
			return true;
		}

		// a press in the narrow area below the centre acts as close button
		if (y < SPEEDOMETER_SIZE - (int) dp(50)
				&& y > (SPEEDOMETER_SIZE / 2 + (int) dp(30))
				&& x > (SPEEDOMETER_SIZE / 2 - (int) dp(15))
				&& x < (SPEEDOMETER_SIZE / 2 + (int) dp(15))
				&& e.getAction() == MotionEvent.ACTION_DOWN) {
			// Reached only for an ACTION_DOWN inside a strip dp(15) either side of the centre line
			// and between dp(30) below the centre and dp(50) above the dial's bottom. Example with
			// a 720 dial and density 2: x from 330 to 390 and y from 420 to 620. Moves and
			// releases in that area fall through to the limiter branch, and with no listener the
			// press does nothing.
			if (gsvListener != null) {
				gsvListener.onCloseButtonPressed();
			}
		} else {
			// Any other press shows the marker body and its number without moving the marker.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				showlimiterbody = true;
				callInvalidate();
			}
			if (e.getAction() == MotionEvent.ACTION_MOVE && canrotate) {

				showlimiterbody = true;

				float tes = (float) getAtan2Degree(x, y);
				// Adding 80 maps a touch left of centre to 80 and one right of centre to 260. The
				// angle lies in -180 to 180, so the sum lies in -100 to 260, and one of the two
				// inner branches always applies. This test drops sums between -50 and 50, that is
				// angles between -130 and -30, the sector below the centre, and the marker stays
				// where it is.
				if (Math.abs((float) getAtan2Degree(x, y) + 80) >= 50f) {

					if ((((((float) getAtan2Degree(x, y)) + 80) <= 260) && (((float) getAtan2Degree(
							x, y)) + 80) >= 50f))
					{
						// Example: a touch straight above the centre gives 90 + 80 = 170, so the
						// limit offset is 120.
						ACTUAL_DEGREE_LIMIT_VALUE = Math
								.round(getAtan2Degree(x, y) + 80);
						// 50 degrees means limit 0
						NON_SCALED_SPEED_LIMIT = ((int) ACTUAL_DEGREE_LIMIT_VALUE - 50);

						Log.i("1 IF ACTUAL_DEGREE_LIMIT_VALUE",
								":" + ACTUAL_DEGREE_LIMIT_VALUE);
						Log.i("1 IF",
								"NON_SCALED_SPEED_LIMIT :"
										+ NON_SCALED_SPEED_LIMIT);

						invalidate();

					} else {
						if ((((float) getAtan2Degree(x, y)) + 80) >= -100
								&& ((((float) getAtan2Degree(x, y)) + 80) <= -50f))
						{
							// Sums from -100 to -50 continue past 260 into the range 260 to 310.
							// Example: angle -150 gives -70, and 100 - 70 + 260 = 290, an offset
							// of 240.
							ACTUAL_DEGREE_LIMIT_VALUE = Math.round(100 - Math
									.abs(((float) getAtan2Degree(x, y)) + 80)
									+ 260);

							NON_SCALED_SPEED_LIMIT = ((int) ACTUAL_DEGREE_LIMIT_VALUE - 50);
							Log.i("2 IF ACTUAL_DEGREE_LIMIT_VALUE",
									":" + ACTUAL_DEGREE_LIMIT_VALUE);
							Log.i("2 IF",
									"NON_SCALED_SPEED_LIMIT  :"
											+ NON_SCALED_SPEED_LIMIT);

							invalidate();
						}
					}

					// Runs for every accepted move, so the marker follows the finger before
					// release.
					LIMITER_ROTATE = ACTUAL_DEGREE_LIMIT_VALUE;
					Log.i("LIMITER_ROTATE", " :" + LIMITER_ROTATE);
					invalidate();
				}
			}

			if (e.getAction() == MotionEvent.ACTION_UP) {

				CAN_SHOW_ADDRESS = true;

				showlimiterbody = false;

				// Converts the offset to scale units before saving, e.g. 120 * 160/260 = 73.8,
				// stored as 74; adjustScaledSpeedToLimiterRotate turns it back with round(74 *
				// 1.625) = 120.
				float SAVE_SCALED_SPEED_LIMIT = Math.round(NON_SCALED_SPEED_LIMIT
						* CURRENT_SCALE_MULTIPLIER_LIMITER);
				editor.putFloat(PREFS_FLOAT_SCALED_SPEED_LIMIT,
						SAVE_SCALED_SPEED_LIMIT);
				editor.commit();

				callInvalidate();
			}

		}
		return true;
	}

	public void callInvalidate() {
		invalidate();
	}

	public void updateViewWithoutHandler() {
	}

	public void updateViewWithHandler() {
	}

	public void setcanrotate(boolean getcanrotate) {
		canrotate = getcanrotate;
	}

	/**
	 * Receives close-area presses; the field may stay null, and those presses are then ignored.
	 */
	public void setGpsSpeedometerViewListener(
			GpsSpeedometerViewListener listener) {
		gsvListener = listener;
	}

	/**
	 * Restores the default typefaces, bold only for the main speed; paint_limiter and
	 * paint_odometer_bck are left unchanged.
	 */
	public void setGpsSpeedometerViewTextFontTypeNormal() {
		paint_main_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_odometer_text.setTypeface(Typeface.DEFAULT);
		paint_altitude.setTypeface(Typeface.DEFAULT);
		paint_compass_degree.setTypeface(Typeface.DEFAULT);
		paint_main_speed_type_text.setTypeface(Typeface.DEFAULT);
		paint_altitude_type_text.setTypeface(Typeface.DEFAULT);
		paint_compass_direction_text.setTypeface(Typeface.DEFAULT);
		paint_avg_speed_text.setTypeface(Typeface.DEFAULT);
		paint_avg_speed.setTypeface(Typeface.DEFAULT);
		paint_max_speed_text.setTypeface(Typeface.DEFAULT);
		paint_max_speed.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Applies one typeface to every readout paint except paint_limiter and paint_odometer_bck.
	 */
	public void setGpsSpeedometerViewTextFontTypeDigital(Typeface lcd_typeface) {
		paint_odometer_text.setTypeface(lcd_typeface);
		paint_main_speed.setTypeface(lcd_typeface);
		paint_altitude.setTypeface(lcd_typeface);
		paint_compass_degree.setTypeface(lcd_typeface);
		paint_main_speed_type_text.setTypeface(lcd_typeface);
		paint_altitude_type_text.setTypeface(lcd_typeface);
		paint_compass_direction_text.setTypeface(lcd_typeface);
		paint_avg_speed_text.setTypeface(lcd_typeface);
		paint_avg_speed.setTypeface(lcd_typeface);
		paint_max_speed_text.setTypeface(lcd_typeface);
		paint_max_speed.setTypeface(lcd_typeface);
	}

	/**
	 * Selection 1 picks the normal unit image and 2 the digital one. The stored speed type chooses
	 * the image: 0 mph, 1 kmph, 2 knots by drawable name. Nothing changes unless the theme
	 * preference is 1, its default, and other values keep the current image.
	 */
	public void setSpeedoemterSpeedTypeImage(int getSelection) {
		if (getSelection == 1) {
			if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 1) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.kmph_text_normal_image);
				}
			} else if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 0) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.mph_text_normal_image);
				}
			} else if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 2) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.knots_text_normal_image);
				}
			}
		} else if (getSelection == 2) {
			if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 1) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this.getResources()
							.getDrawable(
									R.drawable.kmph_text_digital_image);
				}
			} else if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 0) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this.getResources()
							.getDrawable(
									R.drawable.mph_text_digital_image);
				}
			} else if (prefs.getInt("PREFS_INT_SPEED_TYPE", 0) == 2) {
				if (prefs.getInt(PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this.getResources()
							.getDrawable(
									R.drawable.knots_text_digital_image);
				}
			}
		}
	}

	/**
	 * The selection is the font (1 normal, 2 digital), and the stored scale type, default 2, picks
	 * the 0-80, 0-160 or 0-260 numbers image.
	 */
	public void setSpeedometerFontTypeForScaleNumbers(int getSelection) {
		if (getSelection == 1) {
			if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_80_normal720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_160_normal720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 3) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_260_normal720);
				}
			}
		} else if (getSelection == 2) {
			if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this.getResources().getDrawable(
							R.drawable.speedometer_numbers_0_80_digital720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this.getResources().getDrawable(
							R.drawable.speedometer_numbers_0_160_digital720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_SCALE_TYPE, 2) == 3) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this.getResources().getDrawable(
							R.drawable.speedometer_numbers_0_260_digital720);
				}
			}

		}
	}

	/**
	 * The roles are swapped here: the selection is the scale type, and the stored font type,
	 * default 1, picks normal or digital. Only the numbers drawable changes, so the hand and
	 * limiter multipliers stay as they are.
	 */
	public void setSpeedometerScaleType(int getSelection) {
		if (getSelection == 1) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_80_normal720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_80_digital720);
				}
			}
		} else if (getSelection == 2) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_160_normal720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_160_digital720);
				}
			}

		} else if (getSelection == 3) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_260_normal720);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_numbers = this
							.getResources()
							.getDrawable(
									R.drawable.speedometer_numbers_0_260_digital720);
				}
			}
		}
	}

	/**
	 * The selection is the speed type (1 kmph, 0 mph, 2 knots), and the stored font type picks the
	 * image style; setSpeedoemterSpeedTypeImage uses the two the other way round.
	 */
	public void setSpeedometerSpeedTypeImage(int getSelection) {
		if (getSelection == 1) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.kmph_text_normal_image);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.kmph_text_digital_image);
				}
			}
		} else if (getSelection == 0) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.mph_text_normal_image);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.mph_text_digital_image);
				}
			}
		} else if (getSelection == 2) {
			if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 1) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.knots_text_normal_image);
				}
			} else if (prefs.getInt(PrefVar.PREFS_INT_FONT_TYPE, 1) == 2) {
				if (prefs.getInt(
						PrefVar.PREFS_SPEEDOMETER_THEME_TYPE, 1) == 1) {
					speedometer_speed_type = this
							.getResources()
							.getDrawable(
									R.drawable.knots_text_digital_image);
				}
			}
		}
	}

	/**
	 * Font type 1 lowercases the unit and 2 uppercases it; any other font type keeps the previous
	 * string.
	 */
	public void setSpeedTypeText(String getSpeedType) {
		if (PrefVar.FONT_TYPE == 1) {
			GpsSpeedometerView.GPS_SPEED_TYPE_STRING = getSpeedType
					.toLowerCase();
		} else {
			if (PrefVar.FONT_TYPE == 2) {
				GpsSpeedometerView.GPS_SPEED_TYPE_STRING = getSpeedType
						.toUpperCase();
			}
		}
	}

	public void setAltitudeTypeText(String getAltitudeType) {
		if (PrefVar.FONT_TYPE == 1) {
			GpsSpeedometerView.GPS_ALTITUDE_TYPE_STRING = getAltitudeType
					.toLowerCase();
		} else {
			if (PrefVar.FONT_TYPE == 2) {
				GpsSpeedometerView.GPS_ALTITUDE_TYPE_STRING = getAltitudeType
						.toUpperCase();
			}
		}
	}

	/**
	 * Only selection 1 assigns, and it loads the same face drawable that initDrawables loads.
	 */
	public void setSpeedometerBackground(int getSelection) {
		if (getSelection == 1) {
			speedometer_bck = this.getResources().getDrawable(
					R.drawable.speedometer_bck);
		}
	}

	/**
	 * Sets the shared readout paints to cyan (1) or red (2); paint_limiter and paint_odometer_bck
	 * keep their own colours, and other selections change nothing.
	 */
	public void setSpeedometerPaint(int getSelection) {
		// 1 means cyan
		// 2 means red
		if (getSelection == 1) {
			paint_avg_speed.setColor(getColor(colorNameCyan));
			paint_avg_speed_text.setColor(getColor(colorNameCyan));

			paint_max_speed.setColor(getColor(colorNameCyan));
			paint_max_speed_text.setColor(getColor(colorNameCyan));

			paint_odometer_text.setColor(getColor(colorNameCyan));

			paint_main_speed.setColor(getColor(colorNameCyan));
			paint_main_speed_type_text.setColor(getColor(colorNameCyan));

			paint_altitude.setColor(getColor(colorNameCyan));
			paint_altitude_type_text.setColor(getColor(colorNameCyan));

			paint_compass_degree.setColor(getColor(colorNameCyan));
			paint_compass_direction_text.setColor(getColor(colorNameCyan));
		} else if (getSelection == 2) {
			paint_avg_speed.setColor(getColor(colorNameRed));
			paint_avg_speed_text.setColor(getColor(colorNameRed));

			paint_max_speed.setColor(getColor(colorNameRed));
			paint_max_speed_text.setColor(getColor(colorNameRed));

			paint_odometer_text.setColor(getColor(colorNameRed));

			paint_main_speed.setColor(getColor(colorNameRed));
			paint_main_speed_type_text.setColor(getColor(colorNameRed));

			paint_altitude.setColor(getColor(colorNameRed));
			paint_altitude_type_text.setColor(getColor(colorNameRed));

			paint_compass_degree.setColor(getColor(colorNameRed));
			paint_compass_direction_text.setColor(getColor(colorNameRed));
		}
	}

	/**
	 * Themes 1 and 2 set the background and colours. With loadAllThemeSettings the unit and
	 * numbers images are reloaded from the preferences and the PrefVar values. Within each pair of
	 * image calls the later call wins whenever both assign: setSpeedometerScaleType for the
	 * numbers and setSpeedometerSpeedTypeImage for the unit.
	 */
	public void setSpeedometerTheme(int getSelection,
			boolean loadAllThemeSettings) {
		if (getSelection == 1) {

			setSpeedometerBackground(getSelection);
			setSpeedometerPaint(getSelection);

		} else {
			if (getSelection == 2) {

				setSpeedometerBackground(getSelection);
				setSpeedometerPaint(getSelection);

			}
		}

		if (loadAllThemeSettings) {
			setSpeedoemterSpeedTypeImage(LocationGpsManagerPrefVar.SPEED_TYPE);
			setSpeedometerFontTypeForScaleNumbers(PrefVar.FONT_TYPE);
			setSpeedometerScaleType(PrefVar.SCALE_TYPE);
			setSpeedometerSpeedTypeImage(LocationGpsManagerPrefVar.SPEED_TYPE);
		}
	}

	/**
	 * Unknown names return 0, a fully transparent colour.
	 */
	public int getColor(String colorName) {
		if (colorName.equals(colorNameCyan)) {
			return Color.argb(255, 36, 255, 252);
		} else {
			if (colorName.equals(colorNameRed)) {
				return Color.argb(255, 255, 36, 36);
			} else {
				return 0;
			}
		}
	}

	/**
	 * Truncates to whole pixels: with density 1.5, dp(5) = 7.5 is returned as 7.0, and dp(0) is
	 * always 0.
	 */
	public static float dp(float px) {
		return (int) (density * px);
	}

}
