/*
 * Draws a GPS speedometer: a dial with a rotating needle, a draggable speed-limit marker, and text
 * readouts for speed, altitude, compass heading, average and maximum speed and distance.
 * onSizeChanged picks the dial size, the orientation and a portrait screen type from the view's
 * width and height, then sizes and aligns the shared paints; onDraw stacks the dial drawables and
 * picks a text layout from those fields. Drawables, paints and display strings are static, so all
 * instances share them. Touches either report a press on the settings gear to the registered
 * listener or drag the limiter marker to a rotation between 50 and 310 degrees, which is stored in
 * default shared preferences on release. adjustScaledSpeedToLimiterRotate turns the stored value
 * back into a rotation.
 */
package com.evmevia.gpsspeedometer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sollerel.librarymanager.location.LGMPrefVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.SpeedometerViewListener;
import com.evmevia.gpsspeedometer.var.PrefStateVar;

/**
 * onSizeChanged sets the dial size, orientation and text sizes that onDraw reads; until it runs,
 * the defaults of a 320-pixel dial in portrait apply.
 */
public class GpsSpeedometerViewBeta extends View {

	// TEXT COLOR CONSTANTS
	public static String colorNameCyan = "cyan";
	/**
	 * Colour keys read by getColor; they are compared with equals, so any other string gives
	 * colour 0.
	 */
	public static String colorNameRed = "red";

	/**
	 * The switch statements in onDraw and drawSpeedometer use the literals 0 and 1, so these
	 * orientation codes must keep those values.
	 */
	public static int VIEW_ORIENTATION_PORTRAIT = 0;
	public static int VIEW_ORIENTATION_LANDSCAPE = 1;
	/**
	 * Static, so the orientation set by the latest onSizeChanged of any instance governs how every
	 * instance draws.
	 */
	public static int VIEW_ORIENTATION = VIEW_ORIENTATION_PORTRAIT;

	/**
	 * onDraw draws the three-column bottom row for 1 and the stacked centred rows for 2; only the
	 * portrait branch of onSizeChanged changes this.
	 */
	public static int PORTRAIT_SCREEN_TYPE_320_AND_LOWER = 1;
	public static int PORTRAIT_SCREEN_TYPE_480_AND_HIGHER = 2;
	public static int PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_320_AND_LOWER;

	// USER TOUCH AND DEGREE VALUES OF SPEED LIMITER
	public static float NON_SCALED_SPEED_LIMIT = 0;
	/**
	 * NON_SCALED_SPEED_LIMIT holds the limiter angle minus 50, from 0 to 260; this field is that
	 * offset times CURRENT_SCALE_MULTIPLIER_LIMITER, rounded, and it is recomputed on each draw
	 * while the body is shown.
	 */
	public static float SCALED_SPEED_LIMIT = 0;
	/**
	 * Gates dragging of the limiter marker; it is set through setcanrotate.
	 */
	public static boolean canRotateSpeeLimiter = true;
	/**
	 * True from touch down to release; while true, the limiter body and its numeric value are
	 * drawn.
	 */
	public static boolean canShowLimiterBody = false;

	/**
	 * When false, onTouchEvent only clears canShowAddress and still consumes the event.
	 */
	public static boolean canDetectTouch = true;
	/**
	 * Cleared on every touch event and set again on release while touch detection is on.
	 */
	public static boolean canShowAddress = true;

	/**
	 * Rotation of the limiter marker in degrees about the dial centre; 50 stands for a limit of
	 * zero, because 50 is subtracted to get NON_SCALED_SPEED_LIMIT.
	 */
	public static float LIMITER_ROTATE = 50;

	/**
	 * Default shared preferences, replaced by each instance's init; the editor writes the limit on
	 * touch release, and adjustScaledSpeedToLimiterRotate reads it back.
	 */
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;

	/**
	 * Set by onSizeChanged for taller and wider views; the text layouts and background bounds read
	 * them.
	 */
	public int VIEW_WIDTH;
	public int VIEW_HEIGHT;

	// GPS VALUES BECKGROUND
	public static Drawable numbers_bck_landscape;
	public static Bitmap speedometer_back_layer_portrait_bitmap;
	public static Drawable numbers_bck_portrait;

	// SPEED LIMITER DRAWABLE
	static Drawable limiter;
	/**
	 * Loaded once per process, because these fields are static and only loaded while null.
	 */
	static Drawable limiterbody;

	/**
	 * Set in init to dp(10) and dp(2): the gap above the portrait value rows and the spacing
	 * between rows. The landscape layout also uses the second as a margin.
	 */
	public int SPEEDOMETER_TEXTVIEW_DIFF = 0;
	public int PORTRAIT_480HIGH_DIGIT_DIFF = 0;

	/**
	 * Side of the square dial in pixels: the width in portrait, the height in landscape or square.
	 * Every dial drawable is bounded to this square.
	 */
	public int SPEEDOMETER_SIZE = 320;

	/**
	 * All three constructors run init, which loads the shared drawables and paints and sets
	 * dp-based margins.
	 */
	public GpsSpeedometerViewBeta(Context context) {
		super(context);
		init(context);
	}

	public GpsSpeedometerViewBeta(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GpsSpeedometerViewBeta(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Order matters: density must be read before initPaints and the margin lines, because dp
	 * multiplies by it.
	 */
	private void init(Context context) {

		// Uses the same context passed to super; each new instance replaces the static prefs and
		// editor.
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		editor = prefs.edit();

		density = context.getResources().getDisplayMetrics().density;

		Log.i("DENSITY:" + density, "==");

		initDrawables();
		initPaints();

		// Starting margins only; onSizeChanged replaces them with 2% of the width or height for
		// taller or wider views, while a square view keeps these.
		AVG_TEXT_LEFT_X = (int) dp(5);
		MAX_TEXT_RIGHT_DIFF_X = (int) dp(5);

		SPEEDOMETER_TEXTVIEW_DIFF = (int) dp(10);
		PORTRAIT_480HIGH_DIGIT_DIFF = (int) dp(2);
	}

	// DRAWABLES
	public void initDrawables() {
		// Each drawable loads only while its static field is null, so resources loaded by the
		// first instance are shared by later ones.
		if (speedometer_back_layer_landscape == null) {
			speedometer_back_layer_landscape = getResources().getDrawable(
					R.drawable.speedometer_back_layer_landscape);
		}

		if (speedometer_bck == null) {
			speedometer_bck = getResources().getDrawable(
					R.drawable.speedometer_bck_cyan);
		}

		if (speedometer_numbers == null) {
			speedometer_numbers = getResources().getDrawable(
					R.drawable.numbers_0to160_normal_cyan);
		}

		if (speedometer_speed_type == null) {
			speedometer_speed_type = getResources().getDrawable(
					R.drawable.mph_normal_text);
		}

		if (speedometer_transparent_wheel == null) {
			speedometer_transparent_wheel = getResources().getDrawable(
					R.drawable.center_circle_large);
		}

		if (speedometer_hand == null) {
			speedometer_hand = getResources().getDrawable(
					R.drawable.hand_large);
		}

		if (speedometer_center_wheel == null) {
			speedometer_center_wheel = getResources().getDrawable(
					R.drawable.center_circle_large);
		}

		if (numbers_bck_landscape == null) {
			numbers_bck_landscape = getResources().getDrawable(
					R.drawable.numbers_bck_landscape);
		}

		// SPEED LIMITER DRAWABLES

		if (limiter == null) {
			limiter = getResources().getDrawable(
					R.drawable.speed_limiter_marker);

			Log.i("NULL", "-----*************************");
		}

		if (limiterbody == null) {
			limiterbody = getResources()
					.getDrawable(R.drawable.speed_limiter_body);

			Log.i("NULL", "-----*************************");
		}
	}

	// PAINTS
	public void initPaints() {
		// PAINT FOR AVG SPEED
		paint_avg_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Unlike the drawables and paint_limiter, every paint here is recreated on each init, so
		// building another instance resets sizes, colours and typefaces that all instances share.
		// The dp sizes here are overwritten by onSizeChanged.
		paint_avg_speed.setAntiAlias(true);
		paint_avg_speed.setTextAlign(Paint.Align.LEFT);
		paint_avg_speed.setTextSize(dp(20));
		paint_avg_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_avg_speed.setColor(getColor(colorNameCyan));
		
		paint_avg_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_avg_speed_text.setAntiAlias(true);
		paint_avg_speed.setTextAlign(Paint.Align.LEFT);
		paint_avg_speed_text.setTextSize(dp(10));
		paint_avg_speed_text.setTypeface(Typeface.DEFAULT);
		paint_avg_speed_text.setColor(getColor(colorNameCyan));
		
		// PAINT FOR MAX SPEED
		paint_max_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_max_speed.setAntiAlias(true);
		// Right alignment lets drawAvgMaxTextSpeed anchor the maximum at the dial's right edge
		// minus a margin, mirroring the left-aligned average.
		paint_max_speed.setTextAlign(Paint.Align.RIGHT);
		paint_max_speed.setTextSize(dp(20));
		paint_max_speed.setTypeface(Typeface.DEFAULT_BOLD);
		paint_max_speed.setColor(getColor(colorNameCyan));
		
		paint_max_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_max_speed_text.setAntiAlias(true);
		paint_max_speed_text.setTextAlign(Paint.Align.RIGHT);
		paint_max_speed_text.setTextSize(dp(10));
		paint_max_speed_text.setTypeface(Typeface.DEFAULT);
		paint_max_speed_text.setColor(getColor(colorNameCyan));
		
		// PAINT FOR ODOMETER SPEED
		paint_odometer_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_odometer_text.setAntiAlias(true);
		paint_odometer_text.setTextAlign(Paint.Align.CENTER);
		paint_odometer_text.setTextSize(dp(10));
		paint_odometer_text.setTypeface(Typeface.DEFAULT);
		paint_odometer_text.setColor(getColor(colorNameCyan));

		// Filled background drawn behind the odometer text in drawOdometerText.
		paint_odometer_bck = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_odometer_bck.setAntiAlias(true);
		paint_odometer_bck.setTextAlign(Paint.Align.CENTER);
		paint_odometer_bck.setTextSize(dp(10));
		paint_odometer_bck.setStyle(Paint.Style.FILL_AND_STROKE);
		paint_odometer_bck.setTypeface(Typeface.DEFAULT);
		paint_odometer_bck.setColor(Color.argb(255, 6, 31, 40));

		// PAINT FOR MAIN SPEED AND SPEED TYPE(MPH OR KM/H)
		paint_main_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_main_speed.setAntiAlias(true);
		paint_main_speed.setTextSize(dp(30));
		paint_main_speed.setTypeface(Typeface.DEFAULT_BOLD);
		// This centre alignment is only a start; the setPortrait and setLandscapeTextAlign methods
		// reset it for each layout.
		paint_main_speed.setTextAlign(Paint.Align.CENTER);
		paint_main_speed.setColor(getColor(colorNameCyan));

		paint_main_speed_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_main_speed_type_text.setAntiAlias(true);
		paint_main_speed_type_text.setTextSize(dp(14));
		paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
		paint_main_speed_type_text.setTypeface(Typeface.DEFAULT);
		paint_main_speed_type_text.setColor(getColor(colorNameCyan));

		// PAINT FOR ALTITUDE AND ALTITUDE TYPE(feet,meter)
		paint_altitude = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_altitude.setAntiAlias(true);
		paint_altitude.setTextSize(dp(30));
		paint_altitude.setTextAlign(Paint.Align.LEFT);
		paint_altitude.setTypeface(Typeface.DEFAULT);
		paint_altitude.setColor(getColor(colorNameCyan));

		paint_altitude_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_altitude_type_text.setAntiAlias(true);
		paint_altitude_type_text.setTextSize(dp(14));
		paint_altitude_type_text.setTextAlign(Paint.Align.LEFT);
		paint_altitude_type_text.setTypeface(Typeface.DEFAULT);
		paint_altitude_type_text.setColor(getColor(colorNameCyan));

		// PAINT FOR COMPASS DEGREE AND COMPASS DIRECTION (degree(°),N)
		paint_compass_degree = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_compass_degree.setAntiAlias(true);
		paint_compass_degree.setTextSize(dp(30));
		paint_compass_degree.setTextAlign(Paint.Align.RIGHT);
		paint_compass_degree.setTypeface(Typeface.DEFAULT);
		paint_compass_degree.setColor(getColor(colorNameCyan));

		paint_compass_direction_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_compass_direction_text.setAntiAlias(true);
		paint_compass_direction_text.setTextSize(dp(14));
		paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);
		paint_compass_direction_text.setTypeface(Typeface.DEFAULT);
		paint_compass_direction_text.setColor(getColor(colorNameCyan));

		// SPEED LIMITER VALUE PAINT

		if (paint_limiter == null) {

			// Only this paint is null-guarded, so it is created once per process; 26 is a raw
			// pixel size that is not passed through dp.
			paint_limiter = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint_limiter.setAntiAlias(true);
			paint_limiter.setTextSize(26);
			paint_limiter.setTypeface(Typeface.DEFAULT_BOLD);
			paint_limiter.setColor(Color.argb(255, 255, 162, 0));

			Log.i("paint null", "-----*************************");
		}

	}

	// SETTING WIDTH AND HEIGHT OF THE VIEW
	private int measure(int measureSpec) {
		// Returns the size the parent offers in AT_MOST and EXACTLY modes, and falls back to 320
		// pixels when the parent leaves the size unspecified.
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

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Portrait when taller than wide; the strict comparisons send a square view to the last
		// branch.
		if (h > w) {

			// PORTRAIT HEIGHT IS BIGGER THAN WIDTH
			AVG_TEXT_LEFT_X = w * 0.02f;
			MAX_TEXT_RIGHT_DIFF_X = w * 0.02f;

			// Label and digit sizes for average and maximum are 3.5% and 5.5% of the width, 25.2
			// and 39.6 pixels for w=720; only the branches for 480 and wider apply them.
			float avgMaxSpeedTextSize = w * 0.035f;
			float avgMaxSpeedDigitSize = w * 0.055f;

			VIEW_ORIENTATION = VIEW_ORIENTATION_PORTRAIT;

			Log.i("ON SIZE CHANGED PORTRAIT", "W: " + w + "<H: " + h);

			// VIEW_HEIGHT and SPEEDOMETER_SIZE must be set before the text-size calculation below,
			// which divides up the height left under the dial.
			VIEW_WIDTH = w;
			VIEW_HEIGHT = h;

			SPEEDOMETER_SIZE = w;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;

			// Width thresholds pick the layout: 480 and wider stack centred rows sized from the
			// leftover height, 240 to 479 use a three-column row with fixed raw-pixel value sizes,
			// and narrower views only reset label sizes and alignment.
			if (w >= 720) {

				setPortrait480AndHigherScreenTextAlign();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_480_AND_HIGHER;

				calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);
				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				// The 720-and-wider branch differs from the 600 and 480 branches only in its
				// dp(23) unit labels instead of dp(14).
				paint_altitude_type_text.setTextSize(dp(23));
				paint_main_speed_type_text.setTextSize(dp(23));
				paint_compass_direction_text.setTextSize(dp(23));

				Log.i("w>=720", "=");

			}

			else if (w >= 600) {

				setPortrait480AndHigherScreenTextAlign();

				calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_480_AND_HIGHER;

				Log.i("w>=600", "=");

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);
				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_altitude_type_text.setTextSize(dp(14));
				paint_main_speed_type_text.setTextSize(dp(14));
				paint_compass_direction_text.setTextSize(dp(14));

			}

			else if (w >= 480) {

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);
				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_altitude_type_text.setTextSize(dp(14));
				paint_main_speed_type_text.setTextSize(dp(14));
				paint_compass_direction_text.setTextSize(dp(14));

				setPortrait480AndHigherScreenTextAlign();

				calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_480_AND_HIGHER;

			}

			else if (w >= 320) {

				setPortrait320AndLowerScreenTextAlign();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_320_AND_LOWER;

				Log.i("w<=320", "=");

				// Raw pixel value sizes, not scaled by density.
				paint_altitude.setTextSize(45);
				paint_main_speed.setTextSize(45);
				paint_compass_degree.setTextSize(45);

				paint_altitude_type_text.setTextSize(dp(14));
				paint_main_speed_type_text.setTextSize(dp(14));
				paint_compass_direction_text.setTextSize(dp(14));

			}

			else if (w >= 240) {

				paint_altitude_type_text.setTextSize(dp(14));
				paint_main_speed_type_text.setTextSize(dp(14));
				paint_compass_direction_text.setTextSize(dp(14));

				setPortrait320AndLowerScreenTextAlign();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_320_AND_LOWER;

				Log.i("w<=240", "=");

				// Several sizes are set in a row here; only the last, 20 pixels, takes effect.
				paint_altitude.setTextSize(15);
				paint_main_speed.setTextSize(15);
				paint_compass_degree.setTextSize(15);

				paint_altitude.setTextSize(30);
				paint_main_speed.setTextSize(30);
				paint_compass_degree.setTextSize(30);

				paint_altitude.setTextSize(30);
				paint_main_speed.setTextSize(30);
				paint_compass_degree.setTextSize(30);

				paint_altitude.setTextSize(20);
				paint_main_speed.setTextSize(20);
				paint_compass_degree.setTextSize(20);

			} else {

				paint_altitude_type_text.setTextSize(dp(14));
				paint_main_speed_type_text.setTextSize(dp(14));
				paint_compass_direction_text.setTextSize(dp(14));

				setPortrait320AndLowerScreenTextAlign();

				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_TYPE_320_AND_LOWER;

			}

		} else if (w > h) {

			// LANDSCAPE SCALE WIDTH IS BIGGER THAN HEIGHT

			VIEW_ORIENTATION = VIEW_ORIENTATION_LANDSCAPE;
			Log.i("ON SIZE CHANGED LANDSCAPE", "W: " + w + ">H: " + h);

			VIEW_WIDTH = w;
			VIEW_HEIGHT = h;

			// In landscape the dial fills the height at the left and the text column uses the
			// width beyond it, so every proportional size follows h.
			SPEEDOMETER_SIZE = h;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;

			AVG_TEXT_LEFT_X = h * 0.02f;
			MAX_TEXT_RIGHT_DIFF_X = h * 0.02f;

			float avgMaxSpeedTextSize = h * 0.035f;
			float avgMaxSpeedDigitSize = h * 0.055f;

			// Landscape always right-aligns and gives each value row a third of the height before
			// the width branches adjust other sizes; widths from 321 to 1023 keep the average,
			// maximum and label sizes already in the paints.
			setLandscapeTextAlign();

			calculateAndLandscapeText();

			if (w >= 1280) {

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_altitude_type_text.setTextSize(dp(30));
				paint_main_speed_type_text.setTextSize(dp(30));
				paint_compass_direction_text.setTextSize(dp(30));

			}

			else if (w >= 1024) {

				paint_avg_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_avg_speed_text.setTextSize(avgMaxSpeedTextSize);

				paint_max_speed.setTextSize(avgMaxSpeedDigitSize);
				paint_max_speed_text.setTextSize(avgMaxSpeedTextSize);

				// These dp sizes replace the proportional ones just set, so at widths from 1024 to
				// 1279 the average and maximum text is 30 and 14 dp.
				paint_avg_speed.setTextSize(dp(30));
				paint_avg_speed_text.setTextSize(dp(14));
				paint_max_speed.setTextSize(dp(30));
				paint_max_speed_text.setTextSize(dp(14));

			}

			else if (w <= 320) {
				// Narrow landscape views shrink only the altitude value, by 10 pixels.
				calculateAndLandscape320LowText();

			}

		} else if (w == h) {

			// A square view only updates dial size and orientation; alignment, text sizes, screen
			// type, VIEW_WIDTH and VIEW_HEIGHT stay as the last call left them.
			SPEEDOMETER_SIZE = h;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE / 2;

			VIEW_ORIENTATION = VIEW_ORIENTATION_PORTRAIT;
			Log.i("ON SIZE CHANGED SQUARE", "W: " + w + "<=>H: " + h);

		}

		// ODOMETER
		paint_odometer_text.setTextSize(SPEEDOMETER_SIZE * 0.04f);

	}

	// PORTRAIT 480 AND HIGHER CALCULATION
	public void calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize() {
		// DIFFERENT FOR ALTITUDE , SPEED AND COMPASS DEGREE

		paint_altitude
				.setTextSize((VIEW_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);
		// As for altitude above, each of the three value rows gets a third of the height left
		// under the dial after the fixed gaps. All operands are int, so the division truncates:
		// height 1280, dial 720 and density 2 give (1280 - 720 - (20 + 4 + 4)) / 3 = 177.
		paint_main_speed
				.setTextSize((VIEW_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);
		paint_compass_degree
				.setTextSize((VIEW_HEIGHT - SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF
						+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF)) / 3);
	}

	// PORTRAIT 320 AND LOWER CALCULATION
	public void setPortrait320AndLowerScreenTextAlign() {

		// TO SHOW THE SPEED ITEM IN LEFT,MIDDLE AND RIGHT FOR REST OF THE
		// SCREEN SIZES

		paint_altitude_type_text.setTextAlign(Paint.Align.LEFT);
		// Three-column layout: altitude at the left edge, speed centred, compass at the right
		// edge. Each label is aligned like its value, so both stack in one column.
		paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
		paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);

		paint_altitude.setTextAlign(Paint.Align.LEFT);
		paint_main_speed.setTextAlign(Paint.Align.CENTER);
		paint_compass_degree.setTextAlign(Paint.Align.RIGHT);

	}

	// PORTRAIT 480 AND HIGHER CALCULATION
	public void setPortrait480AndHigherScreenTextAlign() {

		// DIFFERENT FOR ALTITUDE , SPEED AND COMPASS DEGREE FOR PORTRAIT HIGHER
		// SCREEN SIZES

		paint_altitude_type_text.setTextAlign(Paint.Align.CENTER);
		// Stacked layout: every value and label centres on its x, and
		// drawSpeedCompassAltitudeText480High shifts each label by half widths so it sits right of
		// its value.
		paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
		paint_compass_direction_text.setTextAlign(Paint.Align.CENTER);

		paint_altitude.setTextAlign(Paint.Align.CENTER);
		paint_main_speed.setTextAlign(Paint.Align.CENTER);
		paint_compass_degree.setTextAlign(Paint.Align.CENTER);

	}

	// LANDSCAPE TEXT CALCULATION
	public void setLandscapeTextAlign() {

		// ALIGNING TEXT TO RIGHT IN LANDSCAPE MODE
		paint_altitude_type_text.setTextAlign(Paint.Align.RIGHT);
		// All right-aligned, so drawLandscapeText can anchor labels at VIEW_WIDTH and end values
		// where the label width begins.
		paint_main_speed_type_text.setTextAlign(Paint.Align.RIGHT);
		paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);

		paint_altitude.setTextAlign(Paint.Align.RIGHT);
		paint_main_speed.setTextAlign(Paint.Align.RIGHT);
		paint_compass_degree.setTextAlign(Paint.Align.RIGHT);

	}

	// CALCULATION OF LANDSCAPE MODE
	public void calculateAndLandscapeText() {

		// TO CALCULATE THE EXECT PIXEL AND EVEN PIXEL VALUES FOR EACH SPEED
		// ITEM (ALTITUDE,SPEED,COMPASS DEGREE)

		paint_altitude.setTextSize(VIEW_HEIGHT / 3);
		// Each value row gets a third of the view height by integer division, for example 240
		// pixels for a 720-pixel height.
		paint_main_speed.setTextSize(VIEW_HEIGHT / 3);
		paint_compass_degree.setTextSize(VIEW_HEIGHT / 3);

	}

	// CALCULATION OF LANDSCAPE 320 LOW MODE
	public void calculateAndLandscape320LowText() {
		// Same as calculateAndLandscapeText, except that the altitude value is 10 pixels smaller.
		paint_altitude.setTextSize((VIEW_HEIGHT / 3) - 10);
		paint_main_speed.setTextSize(VIEW_HEIGHT / 3);
		paint_compass_degree.setTextSize(VIEW_HEIGHT / 3);

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas != null) {

			// HEAD-UP DISPLAY VIEW REFLECTION FOR PUSHING THE VIEW THROUGH GLASS
			if (PrefStateVar.HEAD_UP_DISPLAY_STATE == PrefStateVar.HEAD_UP_DISPLAY_ON) {
				// Mirroring affects everything drawn after it, text included; the OFF branch
				// scales by 1 and leaves the canvas unchanged.
				canvas.scale(-1, 1, (canvas.getWidth() / 2),
						(canvas.getHeight() / 2));
			} else if (PrefStateVar.HEAD_UP_DISPLAY_STATE == PrefStateVar.HEAD_UP_DISPLAY_OFF) {
				canvas.scale(1, 1, (canvas.getWidth() / 2),
						(canvas.getHeight() / 2));
			}

			// The dial is drawn first so the text layers paint over its backgrounds.
			drawSpeedometer(canvas);

			// PORTRAIT
			switch (VIEW_ORIENTATION) {
			case 0:

				// Any screen type other than 2 falls back to the three-column layout.
				switch (PORTRAIT_SCREEN_TYPE) {
				case 1:

					drawSpeedCompassAltitudeText320Low(canvas);
					break;
				case 2:

					drawSpeedCompassAltitudeText480High(canvas);
					break;
				default:

					drawSpeedCompassAltitudeText320Low(canvas);
					break;

				}

				break;

			// LANDSCAPE
			case 1:

				// The landscape background fills the area right of the dial square, from x =
				// SPEEDOMETER_SIZE to the view width.
				numbers_bck_landscape.setBounds(SPEEDOMETER_SIZE, 0,
						VIEW_WIDTH, VIEW_HEIGHT);
				numbers_bck_landscape.draw(canvas);

				drawLandscapeText(canvas);

				break;

			default:

				drawLandscapeText(canvas);

				// PORTRAIT
				numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE,
						SPEEDOMETER_SIZE, VIEW_HEIGHT);
				numbers_bck_portrait.draw(canvas);

				break;

			}

			// The average and maximum readouts are drawn last, over the bottom corners of the
			// dial, in every orientation.
			drawAvgMaxTextSpeed(canvas);

		}

	}

	public void canvasScale(Canvas canvas) {

	}

	/**
	 * Draws back to front, so reordering these calls changes what covers what: back layer, dial
	 * background, numbers, odometer, unit image, limiter, transparent wheel, needle, then centre
	 * wheel.
	 */
	public void drawSpeedometer(Canvas canvas) {

		switch (VIEW_ORIENTATION) {

		case 0:
			// PORTRAIT

			numbers_bck_portrait.setBounds(0, (int) (SPEEDOMETER_SIZE * 1.1f),
					SPEEDOMETER_SIZE, VIEW_HEIGHT);
			numbers_bck_portrait.draw(canvas);

			// The numbers background just drawn starts at 1.1 times the dial side, and this back
			// layer runs to 1.1458333333 times; for a 480 dial those are 528 and 550 pixels.
			speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE,
					(int) (SPEEDOMETER_SIZE * 1.1458333333f));
			speedometer_back_layer_portrait.draw(canvas);

			break;
		// LANDSCAPE
		case 1:

			speedometer_back_layer_landscape.setBounds(0, 0, SPEEDOMETER_SIZE,
					SPEEDOMETER_SIZE);
			speedometer_back_layer_landscape.draw(canvas);

			break;
		default:
			// PORTRAIT
			speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE,
					SPEEDOMETER_SIZE);
			speedometer_back_layer_portrait.draw(canvas);

			break;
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

		// save and restore confine the rotation to the needle, so the centre wheel drawn next
		// stays unrotated; SPEEDOMETER_HAND_ROTATE is in degrees about the dial centre.
		canvas.save();
		canvas.rotate(SPEEDOMETER_HAND_ROTATE, SPEEDOMETER_SIZE_HALF,
				SPEEDOMETER_SIZE_HALF);
		speedometer_hand.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		speedometer_hand.draw(canvas);
		canvas.restore();

		speedometer_center_wheel.setBounds(0, 0, SPEEDOMETER_SIZE,
				SPEEDOMETER_SIZE);
		speedometer_center_wheel.draw(canvas);

	}

	// PORTRAIT 320 AND LOWER SPEED, ALTITUDE AND COMPASS DEGREE AND TEXT VALUE
	// DRAWING METHOD
	public void drawSpeedCompassAltitudeText320Low(Canvas canvas) {

		// ALTITUDE
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING, dp(5),
				VIEW_HEIGHT - (paint_altitude.getTextSize() + dp(1)),
				paint_altitude_type_text);
		// SPEED
		canvas.drawText(GPS_SPEED_TYPE_STRING, (SPEEDOMETER_SIZE_HALF),
				VIEW_HEIGHT - (paint_main_speed.getTextSize() + dp(1)),
				paint_main_speed_type_text);
		// COMPASS DIRECTION
		canvas.drawText(GPS_COMPASS_DIRECTION_STRING, SPEEDOMETER_SIZE - dp(5),
				VIEW_HEIGHT - (paint_compass_degree.getTextSize() + dp(1)),
				paint_compass_direction_text);

		// ALTITUDE
		canvas.drawText(GPS_ALTITUDE_STRING, dp(1), VIEW_HEIGHT - dp(1),
				paint_altitude);
		// SPEED
		canvas.drawText(GPS_SPEED_STRING, (SPEEDOMETER_SIZE_HALF),
				VIEW_HEIGHT - dp(1), paint_main_speed);
		// COMPASS DEGREE
		canvas.drawText(GPS_COMPASS_DEGREE_STRING, SPEEDOMETER_SIZE - dp(1),
				VIEW_HEIGHT - dp(1), paint_compass_degree);

	}

	// PORTRAIT 480 AND HIGHER SPEED, ALTITUDE AND COMPASS DEGREE AND TEXT VALUE
	// DRAWING METHOD
	public void drawSpeedCompassAltitudeText480High(Canvas canvas) {

		// SPEED

		canvas.drawText(GPS_SPEED_STRING, (SPEEDOMETER_SIZE_HALF),
				VIEW_HEIGHT
						- (paint_compass_degree.getTextSize()
								+ paint_altitude.getTextSize()
								+ PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_main_speed);
		// Rows stack upward from the bottom: the altitude baseline sits at VIEW_HEIGHT, compass
		// one compass size plus a gap above it, speed above both plus two gaps. With size 177 and
		// gap 4 on a 1280 height these are 1280, 1099 and 918.
		float speed_value_length = paint_main_speed.measureText(
				GPS_SPEED_STRING, 0, GPS_SPEED_STRING.length());
		// With centred alignment, drawing a label at centre + half value width + half label width
		// puts its left edge at the value's right edge; its baseline is half a value height above
		// the value's.
		float main_speed_type_text_length = paint_main_speed_type_text
				.measureText(GPS_SPEED_TYPE_STRING, 0,
						GPS_SPEED_TYPE_STRING.length());

		canvas.drawText(GPS_SPEED_TYPE_STRING, (SPEEDOMETER_SIZE_HALF)
				+ (speed_value_length / 2) + (main_speed_type_text_length / 2),
				VIEW_HEIGHT
						- ((paint_main_speed.getTextSize() / 2)
								+ paint_compass_degree.getTextSize()
								+ paint_altitude.getTextSize() + PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_main_speed_type_text);

		// COMPASS DEGREE

		canvas.drawText(GPS_COMPASS_DEGREE_STRING, (SPEEDOMETER_SIZE_HALF),
				VIEW_HEIGHT - (paint_compass_degree.getTextSize() + PORTRAIT_480HIGH_DIGIT_DIFF ),
				paint_compass_degree);
		float compass_value_length = paint_compass_degree.measureText(
				GPS_COMPASS_DEGREE_STRING, 0,
				GPS_COMPASS_DEGREE_STRING.length());
		// A fixed sample width replaces the real direction label's width, so the label's offset
		// from the value does not depend on the label text.
		float compass_direction_text_length = paint_compass_direction_text
				.measureText("00N", 0, "00N".length());
		canvas.drawText(GPS_COMPASS_DIRECTION_STRING,
				(SPEEDOMETER_SIZE / 2) + (compass_value_length / 2)
						+ (compass_direction_text_length / 2),
				VIEW_HEIGHT - ((paint_compass_degree.getTextSize() / 2)  
						+ (paint_altitude.getTextSize()) +  PORTRAIT_480HIGH_DIGIT_DIFF ),
				paint_compass_direction_text);

		// ALTITUDE
		canvas.drawText(GPS_ALTITUDE_STRING, (SPEEDOMETER_SIZE_HALF),
				VIEW_HEIGHT, paint_altitude);
		float alt_value_length = paint_altitude.measureText(
				GPS_ALTITUDE_STRING, 0, GPS_ALTITUDE_STRING.length());
		float altitude_type_text_length = paint_altitude_type_text.measureText(
				GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING,
				(SPEEDOMETER_SIZE_HALF) + (alt_value_length / 2)
						+ (altitude_type_text_length / 2),
				VIEW_HEIGHT - ((paint_altitude.getTextSize() / 2)),
				paint_altitude_type_text);

	}

	// DRAW SPEED AND TEXT IN LANDSCAPE MODE
	public void drawLandscapeText(Canvas canvas) {

		// ALTITUDE VALUE AND TEXT

		float altitude_type_text_length = paint_altitude_type_text.measureText(
				GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length());

		// Labels end at VIEW_WIDTH and values end where the label width begins. Rows go upward
		// from altitude to compass to speed, each raised by the heights of the rows below it plus
		// the margin.
		canvas.drawText(GPS_ALTITUDE_TYPE_STRING, VIEW_WIDTH,
				VIEW_HEIGHT
						- (paint_altitude.getTextSize() / 2 + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_altitude_type_text);

		canvas.drawText(GPS_ALTITUDE_STRING,
				VIEW_WIDTH - altitude_type_text_length, VIEW_HEIGHT
						- (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF),
				paint_altitude);
		// COMPASS DEGREE AND DIRECTION VALUE

		float compass_direction_text_length = paint_compass_direction_text
				.measureText("00N", 0, "00N".length());

		canvas.drawText(GPS_COMPASS_DIRECTION_STRING, VIEW_WIDTH,
				VIEW_HEIGHT
						- (paint_compass_degree.getTextSize() / 2 + PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude
								.getTextSize()), paint_compass_direction_text);

		// The compass value ends a fixed "00N" width before the edge, not the measured label
		// width.
		canvas.drawText(GPS_COMPASS_DEGREE_STRING, VIEW_WIDTH
				- (compass_direction_text_length), VIEW_HEIGHT
				- (PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude.getTextSize()),
				paint_compass_degree);

		// SPEED VALUE AND TEXT

		float main_speed_type_text_length = paint_main_speed_type_text
				.measureText(GPS_SPEED_TYPE_STRING, 0,
						GPS_SPEED_TYPE_STRING.length());

		canvas.drawText(GPS_SPEED_TYPE_STRING, VIEW_WIDTH,
				VIEW_HEIGHT
						- (paint_main_speed.getTextSize() / 2 + PORTRAIT_480HIGH_DIGIT_DIFF
								+ paint_compass_degree.getTextSize() + paint_altitude
								.getTextSize()), paint_main_speed_type_text);

		canvas.drawText(GPS_SPEED_STRING, VIEW_WIDTH
				- (main_speed_type_text_length), VIEW_HEIGHT
				- (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude
						.getTextSize() + paint_main_speed.getTextSize()),
				paint_main_speed);

	}

	// AVG AND MAX SPEED VALUE AND TEXT DRAW
	public void drawAvgMaxTextSpeed(Canvas canvas) {

		// Labels sit above their digits by label size plus digit size. Both digit rows take their
		// baseline from the maximum digit size, half a digit above the dial's bottom edge, so the
		// two rows stay level.
		canvas.drawText(GPS_AVG_TEXT_STRING, AVG_TEXT_LEFT_X,
				SPEEDOMETER_SIZE
						- (paint_avg_speed_text.getTextSize() + paint_avg_speed
								.getTextSize()), paint_avg_speed_text);

		canvas.drawText(GPS_AVG_SPEED_STRING, AVG_TEXT_LEFT_X,
				SPEEDOMETER_SIZE - paint_max_speed.getTextSize() / 2,
				paint_avg_speed);

		canvas.drawText(GPS_MAX_TEXT_STRING, SPEEDOMETER_SIZE
				- MAX_TEXT_RIGHT_DIFF_X,
				SPEEDOMETER_SIZE
						- (paint_max_speed_text.getTextSize() + paint_max_speed
								.getTextSize()), paint_max_speed_text);

		canvas.drawText(GPS_MAX_SPEED_STRING, SPEEDOMETER_SIZE
				- MAX_TEXT_RIGHT_DIFF_X,
				SPEEDOMETER_SIZE - paint_max_speed.getTextSize() / 2,
				paint_max_speed);

	}

	// ODOMETER 
	public void drawOdometerText(Canvas canvas) {

		// The text combines distance and unit, is measured into odometerTextRect, and is drawn
		// centred on a padded dark rectangle above the dial centre.
		if (PrefStateVar.ODOMETER_VISIBILITY_STATE == PrefStateVar.ODOMETER_VISIBILITY_ON) {

			String odometerTextString = GPS_TOTAL_DISTANCE_STRING
					+ GPS_TOTAL_DISTANCE_TYPE_STRING;

			paint_odometer_text.getTextBounds(odometerTextString, 0,
					odometerTextString.length(), odometerTextRect);

			// Integer half of the dial side is the odometer's centre x; the baseline is 15% of the
			// side above the centre.
			int speedometerSizeHalf = SPEEDOMETER_SIZE / 2;

			float odometerTextHeight = SPEEDOMETER_SIZE * 0.15f;

			float padding = SPEEDOMETER_SIZE * 0.005f;

			// With a 320 dial and 40-by-10 text bounds the baseline is 112, and the 1.6 padding
			// gives a rectangle of left 138.4, top 100.4, right 181.6 and bottom 113.6.
			float odometerBckLeft = speedometerSizeHalf
					- ((odometerTextRect.width() / 2) + padding);
			float odometerBckTop = speedometerSizeHalf - odometerTextHeight
					- (odometerTextRect.height() + padding);
			float odometerBckRight = speedometerSizeHalf
					+ (odometerTextRect.width() / 2) + padding;
			float odometerBckBottom = speedometerSizeHalf - odometerTextHeight
					+ padding;

			canvas.drawRect(odometerBckLeft, odometerBckTop, odometerBckRight,
					odometerBckBottom, paint_odometer_bck);

			canvas.drawText(odometerTextString, speedometerSizeHalf,
					speedometerSizeHalf - odometerTextHeight, paint_odometer_text);
		}

	}

	// ATAN2 DEGREE
	private double getAtan2Degree(float ax, float ay) {
		// Angle of the vector from the touch point to the dial centre, in whole degrees from -180
		// to 180 with y pointing down: a touch left of centre gives 0, right of centre 180, and
		// below it -90.
		final double dy = ((SPEEDOMETER_SIZE / 2) - ay);
		final double dx = ((SPEEDOMETER_SIZE / 2) - ax);

		final double radians = Math.atan2(dy, dx);
		return Math.round(Math.toDegrees(radians));
	}

	public void adjustScaledSpeedToLimiterRotate() {

		// Reverse of the release step: a stored 100 with multiplier 1.625 gives round(162.5) =
		// 163, so LIMITER_ROTATE is 213 and the offset 163, which drawSpeedLimiter scales back to
		// round(100.3) = 100. No stored value gives rotation 50.
		float savedSpeed = prefs.getFloat(LGMPrefVar.SPEED_LIMIT, 0);

		LIMITER_ROTATE = Math.round(Math.round(savedSpeed)
				* CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND) + 50;
		ACTUAL_DEGREE_LIMIT_VALUE = LIMITER_ROTATE;
		NON_SCALED_SPEED_LIMIT = LIMITER_ROTATE - 50;

		Log.i("LIMITER_ROTATE", "" + LIMITER_ROTATE);

	}

	// SPEED LIMITER
	public void drawSpeedLimiter(Canvas canvas) {

		// Marker and body are drawn upright in a frame turned by LIMITER_ROTATE about the centre.
		canvas.save();
		canvas.rotate(LIMITER_ROTATE, SPEEDOMETER_SIZE / 2,
				SPEEDOMETER_SIZE / 2);

		limiter.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		limiter.draw(canvas);

		if (canShowLimiterBody) {
			limiterbody.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
			limiterbody.draw(canvas);

		}

		canvas.restore();

		if (canShowLimiterBody) {
			canvas.save();
			// The value text uses its own frame, turned 182 degrees less than the marker, and is
			// drawn at the centre x and 10% of the side from that frame's top; paint_limiter keeps
			// its default left alignment, so the text starts at the centre line.
			canvas.rotate(LIMITER_ROTATE - 182, SPEEDOMETER_SIZE / 2,
					SPEEDOMETER_SIZE / 2);

			// Turns the angle offset of 0 to 260 into the shown scale: with multiplier
			// 0.615384615, 260 becomes 160.
			SCALED_SPEED_LIMIT = Math.round(NON_SCALED_SPEED_LIMIT
					* CURRENT_SCALE_MULTIPLIER_LIMITER);

			canvas.drawText("" + (int) SCALED_SPEED_LIMIT,
					SPEEDOMETER_SIZE / 2, SPEEDOMETER_SIZE * 0.10f,
					paint_limiter);

			canvas.restore();
		}

	}

	// USER TOUCH LISTENER
	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Touch coordinates are also stored in public fields. The method always returns true, so
		// this view receives the rest of each gesture after a down event.
		motionX = e.getX();
		motionY = e.getY();

		float x = e.getX();
		float y = e.getY();

		canShowAddress = false;

		if (canDetectTouch) {

			// Gear zone: within dp(15) of the centre line, between dp(30) below the centre and
			// dp(50) above the dial bottom. On a 320 dial at density 1 that is x from 145 to 175
			// and y from 190 to 270, both exclusive.
			if (y < (SPEEDOMETER_SIZE) - (int) dp(50)
					&& y > ((SPEEDOMETER_SIZE / 2) + (int) dp(30))
					&& x > ((SPEEDOMETER_SIZE / 2) - (int) dp(15))
					&& x < ((SPEEDOMETER_SIZE / 2) + (int) dp(15))
					&& e.getAction() == MotionEvent.ACTION_DOWN) {
				// IF CLICKED SETTING BUTTON THE APPLICATION CALLS SETTING
				// ACTIVITY

				if (gsvListener != null) {
					gsvListener.onSettingsGearButtonLongPressed();
				}

			} else {

				// A press anywhere outside the gear zone shows the limiter body before any drag
				// begins.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// SHOW SPEED LIMITER BODY IF USER TOUCHES THE SPEEDO

					canShowLimiterBody = true;

					invalidate();

				}

				// SPEED LIMITER
				if (e.getAction() == MotionEvent.ACTION_MOVE && canRotateSpeeLimiter) {

					canShowLimiterBody = true;

					float f = (float) getAtan2Degree(x, y);

					// Adding 80 moves the touch angle into -100 to 260. Values strictly between
					// -50 and 50, a 100-degree arc below the centre, are ignored, so the marker
					// stays put there.
					if (Math.abs((float) getAtan2Degree(x, y) + 80) >= 50) {

						// 1ST QUADRANT MOVE

						if (((float) getAtan2Degree(x, y) + 80) <= 260
								&& ((float) getAtan2Degree(x, y) + 80) >= 50) {

							// Values from 50 to 260 are used as they are: a touch left of centre
							// (angle 0) gives 80 and an offset of 30, and a touch right of it
							// (180) gives 260.
							ACTUAL_DEGREE_LIMIT_VALUE = Math
									.round(getAtan2Degree(x, y) + 80.0);

							NON_SCALED_SPEED_LIMIT = (int) ACTUAL_DEGREE_LIMIT_VALUE - 50;

							Log.i("1 IF ACTUAL_DEGREE_LIMIT_VALUE", ":"
									+ ACTUAL_DEGREE_LIMIT_VALUE);

							Log.i("1 IF", "NON_SCALED_SPEED_LIMIT :"
									+ NON_SCALED_SPEED_LIMIT);

							invalidate();
						} else

						// 2ND QUADRANT MOVE
						if (((float) getAtan2Degree(x, y) + 80) >= -100
								&& ((float) getAtan2Degree(x, y) + 80) <= -50) {

							// Values from -100 to -50 continue past 260 as 360 minus their
							// magnitude, giving 260 to 310. On a 320 dial a touch at (300, 170)
							// has angle -176, so -96 gives 264 and an offset of 214.
							ACTUAL_DEGREE_LIMIT_VALUE = Math
									.round(100
											- Math.abs((float) getAtan2Degree(x,
													y) + 80) + 260);

							NON_SCALED_SPEED_LIMIT = (int) ACTUAL_DEGREE_LIMIT_VALUE - 50;

							Log.i("2 IF ACTUAL_DEGREE_LIMIT_VALUE", ":"
									+ ACTUAL_DEGREE_LIMIT_VALUE);

							Log.i("2 IF", "NON_SCALED_SPEED_LIMIT  :"
									+ NON_SCALED_SPEED_LIMIT);

							invalidate();
						}

						// Every move that passes the dead-zone check matches one of the two
						// branches above, so the marker follows the finger.
						LIMITER_ROTATE = ACTUAL_DEGREE_LIMIT_VALUE;

						Log.i("LIMITER_ROTATE", " :" + LIMITER_ROTATE);

						invalidate();

					}

				}

				// ON RELEASE HIDE THE LIMITER BODY AND SAVE THE SCALED SPEED
				// LIMIT

				if (e.getAction() == MotionEvent.ACTION_UP) {

					canShowAddress = true;

					canShowLimiterBody = false;
					// Saves in the shown scale, not as an angle: an offset of 30 with multiplier
					// 0.615384615 saves round(18.46) = 18. commit writes synchronously.
					float SAVE_SCALED_SPEED_LIMIT = Math
							.round(NON_SCALED_SPEED_LIMIT
									* CURRENT_SCALE_MULTIPLIER_LIMITER);

					editor.putFloat(LGMPrefVar.SPEED_LIMIT,
							SAVE_SCALED_SPEED_LIMIT);
					editor.commit();

					invalidate();
				}
			}
		}

		return true;

	}

	/**
	 * Redraw request for callers after they change the static strings or the theme.
	 */
	public void callInvalidate() {
		invalidate();
	}

	// HANDLER

	public Handler handler = new Handler();

	public void updateViewWithHandler() {

	}

	public void updateViewWithoutHandler() {

	}

	/**
	 * Controls whether touch drags move the limiter marker.
	 */
	public void setcanrotate(boolean getcanrotate) {
		canRotateSpeeLimiter = getcanrotate;
	}

	/*
	 * *******************************INTERFACE***************************
	 */

	SpeedometerViewListener gsvListener;

	/**
	 * Holds one listener; a later call replaces it, and null turns off the gear callback.
	 */
	public void setGpsSpeedometerViewListener(
			SpeedometerViewListener interfaceBridgeObject) {
		gsvListener = interfaceBridgeObject;
	}

	// DIGITAL AND NORMAL THEME
	public void setGpsSpeedometerViewTextFontTypeNormal() {

		// Normal theme: only the main speed stays bold, and the average and maximum digits, bold
		// from initPaints, become plain.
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
	 * Applies one typeface to every text paint except the odometer background and limiter paints.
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

	// SPEED TYPE TEXT
	public void setSpeedTypeText(String getSpeedType) {

		// Normal fonts show the unit in lower case and digital fonts in upper case; any other
		// FONT_STATE keeps the previous text. The argument must not be null.
		if (PrefStateVar.FONT_STATE == PrefStateVar.FONT_NORMAL) {
			GPS_SPEED_TYPE_STRING = getSpeedType.toLowerCase();
		} else if (PrefStateVar.FONT_STATE == PrefStateVar.FONT_DIGITAL) {
			GPS_SPEED_TYPE_STRING = getSpeedType.toUpperCase();
		}

	}

	// ALTITUDE TYPE TEXT
	public void setAltitudeTypeText(String getAltitudeType) {

		// Same case rule as setSpeedTypeText, applied to the altitude unit.
		if (PrefStateVar.FONT_STATE == PrefStateVar.FONT_NORMAL) {
			GPS_ALTITUDE_TYPE_STRING = getAltitudeType.toLowerCase();
		} else if (PrefStateVar.FONT_STATE == PrefStateVar.FONT_DIGITAL) {
			GPS_ALTITUDE_TYPE_STRING = getAltitudeType.toUpperCase();
		}

	}

	/**
	 * Only selection 1 reloads a drawable; because the field is static, the change reaches every
	 * instance on its next draw.
	 */
	public void setSpeedometerBackground(int getSelection) {

		if (getSelection == 1) {
			speedometer_bck = getResources().getDrawable(
					R.drawable.speedometer_bck_cyan);
		}

	}

	/**
	 * Recolours every readout paint for selection 1 (cyan) or 2 (red); other values change
	 * nothing, and the limiter and odometer background paints keep their colours.
	 */
	public void setSpeedometerPaint(int getSelection) {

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
	 * Both accepted selections run the same two steps; nothing here requests a redraw, so the
	 * change shows on the next draw.
	 */
	public void setSpeedometerTheme(int getSelection,
			boolean loadAllThemeSettings) {

		if (getSelection == 1) {
			setSpeedometerBackground(getSelection);
			setSpeedometerPaint(getSelection);
		} else if (getSelection == 2) {
			setSpeedometerBackground(getSelection);
			setSpeedometerPaint(getSelection);
		}

	}

	// METHOD FOR TEXT COLOR
	public int getColor(String colorName) {
		// Unknown names return 0, a fully transparent colour, so a misspelt key makes the text
		// invisible.
		int color = 0;
		if (colorName.equals(colorNameCyan)) {
			// CYAN COLOR
			color = Color.argb(255, 36, 255, 252);
		} else if (colorName.equals(colorNameRed)) {
			// RED COLOR
			color = Color.argb(255, 255, 36, 36);
		}

		return color;
	}

	/**
	 * Display density read in init; before any instance is built, dp multiplies by 1.
	 */
	public static float density = 1;

	/**
	 * Truncates to whole pixels but returns a float: with density 1.5, dp(5) is 7 and dp(15) is
	 * 22.
	 */
	public static float dp(float value) {
		return (int) (density * value);
	}

	// GPS VALUES BECKGROUND
	public static Drawable speedometer_back_layer_landscape;
	public static Drawable speedometer_back_layer_portrait;

	// SPEEDOMETER BACKGROUND AND NUMBERS DRAWABLE
	public static Drawable speedometer_bck;
	public static Drawable speedometer_numbers;

	// SPEEDOMETER SPEED TYPE DRAWABLE
	public static Drawable speedometer_speed_type;

	public static Drawable speedometer_transparent_wheel;
	public static Drawable speedometer_hand;
	public static Drawable speedometer_center_wheel;

	public int SPEEDOMETER_SIZE_HALF = 160;
	/**
	 * Needle rotation in degrees about the dial centre; it starts at 50, the same angle the
	 * limiter uses for zero.
	 */
	public float SPEEDOMETER_HAND_ROTATE = 50;

	/**
	 * Strings read by onDraw; they start with sample values and, being static, are shared by all
	 * instances.
	 */
	public static String GPS_SPEED_TYPE_STRING = "mph";
	public static String GPS_ALTITUDE_TYPE_STRING = "ft";
	public static String GPS_COMPASS_DIRECTION_STRING = "°"
			+ "N";

	public static String GPS_AVG_TEXT_STRING = "AVG";
	public static String GPS_MAX_TEXT_STRING = "MAX";

	public static String GPS_AVG_SPEED_STRING = "000";
	public static String GPS_MAX_SPEED_STRING = "000";

	public static String GPS_TOTAL_DISTANCE_STRING = "0.00";
	public static String GPS_TOTAL_DISTANCE_TYPE_STRING = "mi";

	public static String GPS_SPEED_STRING = "000";
	public static String GPS_ALTITUDE_STRING = "000";
	public static String GPS_COMPASS_DEGREE_STRING = "000";

	public static Paint paint_avg_speed;
	public static Paint paint_avg_speed_text;

	public static Paint paint_max_speed;
	public static Paint paint_max_speed_text;

	public static Paint paint_odometer_text;
	public static Paint paint_odometer_bck;

	public static Paint paint_main_speed;
	public static Paint paint_main_speed_type_text;

	public static Paint paint_altitude;
	public static Paint paint_altitude_type_text;

	public static Paint paint_compass_degree;
	public static Paint paint_compass_direction_text;

	public static Paint paint_limiter;

	public float AVG_TEXT_LEFT_X = 0;
	public float MAX_TEXT_RIGHT_DIFF_X = 0;

	public Rect gpsSpeedTypeRect = new Rect();
	public Rect gpsAltitudeTypeRect = new Rect();
	public Rect gpsCompassDirectionRect = new Rect();
	public Rect gpsAvgTextRect = new Rect();
	public Rect gpsMaxTextRect = new Rect();
	public Rect gpsAvgSpeedRect = new Rect();
	public Rect gpsMaxSpeedRect = new Rect();
	public Rect gpsTotalDistanceRect = new Rect();
	public Rect gpsTotalDistanceTypeRect = new Rect();
	public Rect gpsSpeedRect = new Rect();
	public Rect gpsAltitudeRect = new Rect();
	public Rect gpsCompassDegreeRect = new Rect();

	/**
	 * drawOdometerText reuses this on every frame to receive the measured text bounds.
	 */
	public Rect odometerTextRect = new Rect();

	/**
	 * Hand multipliers send the top of each scale to 260 degrees of travel: 1.625×160, 3.25×80 and
	 * 1.0×260 all give 260. Each limiter multiplier is the reciprocal and maps 260 back to the
	 * scale's top.
	 */
	public static final float SCALE_0TO160_MULTIPLIER = 1.625f;
	public static final float SCALE_0TO160_MULTIPLIER_LIMITER = 0.615384615f;

	public static final float SCALE_0TO80_MULTIPLIER = 3.25f;
	public static final float SCALE_0TO80_MULTIPLIER_LIMITER = 0.307692308f;

	public static final float SCALE_0TO260_MULTIPLIER = 1.0f;
	public static final float SCALE_0TO260_MULTIPLIER_LIMITER = 1.0f;

	/**
	 * Current scale pair, defaulting to 0 to 160. The restore step uses the hand multiplier while
	 * drawing and saving use the limiter one, so both must be switched together.
	 */
	public static float CURRENT_SCALE_MULTIPLIER_LIMITER = SCALE_0TO160_MULTIPLIER_LIMITER;
	public static float CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND = SCALE_0TO160_MULTIPLIER;

	public float motionX, motionY;

	/**
	 * Marker angle from the last accepted drag or restore, 50 to 310 when set by touch;
	 * LIMITER_ROTATE copies it.
	 */
	public float ACTUAL_DEGREE_LIMIT_VALUE = 50;

}
