/*
 * Loads the speedometer's layer images into Img holders, positions them whenever the view size
 * changes, and recolors or swaps them based on the theme, font, speed-unit, center-circle and
 * scale settings stored in default shared preferences. initDrawables must run before
 * onViewSizeChangedSetTextSizeAndMargins, because the layout code dereferences every Img field
 * without a null check. The theme methods read the preference on each call and then go through
 * setThemeColorToDrawable, which turns the theme into a tint color, and setAndModifyDrawableColor,
 * which uses an int selector to choose the Img, optionally replace its drawable, and apply the
 * tint. The Img fields and speedometerRect are public, so code outside this class can read the
 * prepared images and their rectangles.
 */
package com.evmevia.gpsspeedometer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.object.Img;
import com.evmevia.gpsspeedometer.var.ColorVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;
import com.evmevia.gpsspeedometer.view.SpeedometerView;
import com.sollerel.librarymanager.location.LGMPrefVar;

public class ImageManager extends BaseManager {

	/**
	 * Log tag used by setAndModifyDrawableColor when it tints the settings button.
	 */
	public static String TAG = "ImageManager";

	// the images ::
	public final int NUMBERS_DRAWABLE = 0;
	/**
	 * These ints and NUMBERS_DRAWABLE are selectors, not resource ids; setThemeColorToDrawable
	 * passes them to setAndModifyDrawableColor, which switches on them. They are final and
	 * initialised with constants, so Java treats them as constant variables and allows them as
	 * case labels even though they are instance fields.
	 */
	public final int SPEED_TYPE_DRAWABLE = 1;
	public final int SETTINGS_BUTTON_DRAWABLE = 2;
	public final int RESET_CHRONOMETER_BUTTON_DRAWABLE = 3;
	public final int GPS_BUTTON_DRAWABLE = 4;
	public final int CENTER_CIRCLE_DRAWABLE = 5;

	/**
	 * Every Img field stays null until initDrawables creates it, so no layout or theme method may
	 * run before that call.
	 */
	public Img bckLayerPortraitImg = null;
	public Img bckLayerLandscapeImg = null;
	public Img numbersBckPortraitImg = null;
	public Img numbersBckLandscapeImg = null;
	public Img speedometerBckImg = null;
	public Img speedometerZoomCircleImg = null;
	public Img speedometerNumbersImg = null;
	public Img centerCircleImg = null;
	public Img centerCircleBaseImg = null;
	public Img centerCircleLoopBaseImg = null;
	public Img handImg = null;
	public Img gpsButtonImg = null;
	public Img settingsButtonImg = null;
	public Img resetChronometerButtonImg = null;

	public Img speedLimiterNeedleImg = null;
	public Img speedLimiterBodyImg = null;

	/**
	 * Laid out over the same square as the dial layers in onViewSizeChangedSetTextSizeAndMargins.
	 */
	public Img instructionImg = null;

	/**
	 * One square from (0,0) to the speedometer length; it is rewritten in place on each resize and
	 * passed as the draw rect to all the fixed dial layers.
	 */
	public Rect speedometerRect = new Rect();

	/**
	 * The context supplies both the drawables and the default preferences that every theme method
	 * reads.
	 */
	public Context context = null;
	public SharedPreferences pref = null;
	public SharedPreferences.Editor editor = null;

	/**
	 * Preferences are fetched once here, but the theme methods read values from them on every
	 * call, so a changed setting takes effect the next time the matching method runs.
	 */
	public ImageManager(Context _context) {
		context = _context;

		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
	}

	/**
	 * Images guarded by a null check are created only once, so later calls keep the existing Img
	 * together with any drawable or color filter the theme methods have set on it.
	 */
	public void initDrawables() {

		if (bckLayerPortraitImg == null) {
			bckLayerPortraitImg = new Img(context.getResources().getDrawable(R.drawable.speedometer_back_layer_portrait));
		}

		if (bckLayerLandscapeImg == null) {
			bckLayerLandscapeImg = new Img(context.getResources().getDrawable(R.drawable.speedometer_back_layer_landscape));
		}

		if (numbersBckPortraitImg == null) {
			numbersBckPortraitImg = new Img(context.getResources().getDrawable(R.drawable.numbers_bck_portrait));
		}

		if (numbersBckLandscapeImg == null) {
		}

		numbersBckLandscapeImg = new Img(context.getResources().getDrawable(R.drawable.numbers_bck_landscape));

		if (speedometerBckImg == null) {
			// The cyan background is only a starting image; setSpeedometerBackgroundThemeImage
			// swaps it for the drawable that matches the stored theme.
			speedometerBckImg = new Img(context.getResources().getDrawable(R.drawable.speedometer_bck_cyan));
		}

		if (speedometerZoomCircleImg == null) {
			speedometerZoomCircleImg = new Img(context.getResources().getDrawable(R.drawable.zoom_circle_cyan));
		}

		if (speedometerNumbersImg == null) {
			// The starting numbers face is the 0to160 normal-font image, the same pair that
			// setSpeedometerScaleNumbers chooses for scale state 5.
			speedometerNumbersImg = new Img(context.getResources().getDrawable(R.drawable.numbers_0to160_normal_cyan));
		}

		if (handImg == null) {
			handImg = new Img(context.getResources().getDrawable(R.drawable.hand_standard));
		}

		if (speedLimiterNeedleImg == null) {
			speedLimiterNeedleImg = new Img(context.getResources().getDrawable(R.drawable.speed_limiter_marker));
		}

		if (speedLimiterBodyImg == null) {
			speedLimiterBodyImg = new Img(context.getResources().getDrawable(R.drawable.speed_limiter_body));
		}

		if (centerCircleImg == null) {
		}

		centerCircleImg = new Img(context.getResources().getDrawable(R.drawable.center_circle_large));

		if (centerCircleBaseImg == null) {
			centerCircleBaseImg = new Img(context.getResources().getDrawable(R.drawable.center_circle_large_base));
		}

		if (centerCircleLoopBaseImg == null) {
			centerCircleLoopBaseImg = new Img(context.getResources().getDrawable(R.drawable.center_circle_loop_base));
		}

		if (gpsButtonImg == null) {
			gpsButtonImg = new Img(context.getResources().getDrawable(R.drawable.gps_button_image));
		}

		if (settingsButtonImg == null) {
			settingsButtonImg = new Img(context.getResources().getDrawable(R.drawable.settings_gear_button));
		}

		if (resetChronometerButtonImg == null) {
			resetChronometerButtonImg = new Img(context.getResources().getDrawable(R.drawable.reset_chronometer));
		}

		if (instructionImg == null) {
			instructionImg = new Img(context.getResources().getDrawable(R.drawable.instruction));
		}

	}

	/**
	 * Recomputes every image rectangle from the new dial size; after initDrawables it has to run
	 * again on each size or orientation change, or the images keep their old positions.
	 */
	@Override
	public void onViewSizeChangedSetTextSizeAndMargins(int getSpeedometerLength, int getOrientation, int getViewWidth, int getViewHeight) {
		// The super call comes first because the bar rects below read the fields
		// speedometerLength, viewWidth and viewHeight, and the button code reads
		// speedometerHalfLength, none of which are declared here. In portrait the numbers bar
		// fills the area below the square dial, for example (0,1080)-(1080,1920) on a 1080x1920
		// view with a 1080 dial; in landscape it fills the area to the right of the dial.
		super.onViewSizeChangedSetTextSizeAndMargins(getSpeedometerLength, getOrientation, getViewWidth, getViewHeight);

		// Orientation portrait ::
		// Bars bck :
		// below the speedometer :
		numbersBckPortraitImg.setDrawRect(new Rect(0,

		(int) speedometerLength, (int) speedometerLength,

		(int) viewHeight));
		// Orientation landscape ::
		// Bars bck :
		// right :
		numbersBckLandscapeImg.setDrawRect(new Rect((int) speedometerLength, 0, (int) viewWidth, (int) viewHeight));

		// speedometer fixed images :
		speedometerRect.left = 0;
		// Unlike the bar rects, the dial square uses the getSpeedometerLength parameter directly.
		speedometerRect.top = 0;
		speedometerRect.right = getSpeedometerLength;
		speedometerRect.bottom = getSpeedometerLength;

		// The background, zoom circle, numbers, center circle layers, hand, limiter parts and
		// instruction all receive this same Rect object, so each covers the full dial square.
		bckLayerPortraitImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		bckLayerLandscapeImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		speedometerBckImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		speedometerZoomCircleImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		speedometerNumbersImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		centerCircleImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		centerCircleBaseImg.setDrawRect(speedometerRect);

		// speedometer fixed images :
		centerCircleLoopBaseImg.setDrawRect(speedometerRect);

		// set hand img Rect :
		handImg.setDrawRect(speedometerRect);

		// the speed limiter needle :
		speedLimiterNeedleImg.setDrawRect(speedometerRect);

		// the speed limiter body :
		speedLimiterBodyImg.setDrawRect(speedometerRect);

		// the instruction :
		instructionImg.setDrawRect(speedometerRect);

		// buttons ::

		int speedometerSettingsButtonLeft, speedometerSettingsButtonTop, speedometerSettingsButtonRight, speedometerSettingsButtonBottom;
		// Each button box is sized at 10% of the dial length and placed with fixed ratios or
		// SpeedometerView.baseSizeUnit offsets, so the buttons scale with the dial.
		int speedometerGpsButtonLeft, speedometerGpsButtonTop, speedometerGpsButtonRight, speedometerGpsButtonBottom;
		int speedometerResetChronometerButtonLeft, speedometerResetChronometerButtonTop, speedometerResetChronometerButtonRight, speedometerResetChronometerButtonBottom;

		// The settings box is centred horizontally: half its width is truncated separately on each
		// side. For a 1000 dial with speedometerHalfLength 500, left = 500 - 50 = 450.
		speedometerSettingsButtonLeft = (int) speedometerHalfLength - (int) ((getSpeedometerLength * 0.100f) / 2);
		// The top edge sits at 67.5% of the dial height, so 675 for a 1000 dial.
		speedometerSettingsButtonTop = (int) (getSpeedometerLength * 0.675f);
		speedometerSettingsButtonRight = (int) speedometerHalfLength + (int) ((getSpeedometerLength * 0.100f) / 2);
		// The bottom is top plus one box width, so a 1000 dial gives 775, which makes the box 100
		// by 100.
		speedometerSettingsButtonBottom = (int) (getSpeedometerLength * 0.675f) + (int) (getSpeedometerLength * 0.100f);

		// The settings image is drawn across the full dial square, but only the smaller box below
		// it responds to touch.
		settingsButtonImg.setDrawRect(speedometerRect);
		settingsButtonImg.setTouchRect(new Rect(speedometerSettingsButtonLeft, speedometerSettingsButtonTop, speedometerSettingsButtonRight, speedometerSettingsButtonBottom));

		// The GPS button sits at the bottom-left, 1.7 base units in from the left edge and 4 up
		// from the bottom. With a 1000 dial and baseSizeUnit 10, left = 17.
		speedometerGpsButtonLeft = (int) (SpeedometerView.baseSizeUnit * 1.7f);
		// Top = length minus (box side + 4 units): 1000 - (int)(100 + 40) = 860 in the example.
		speedometerGpsButtonTop = getSpeedometerLength - (int) ((getSpeedometerLength * 0.100f) + SpeedometerView.baseSizeUnit * 4.f);
		// Right = box side + 1.7 units: (int)(100 + 17) = 117, so the box is 100 wide.
		speedometerGpsButtonRight = (int) ((getSpeedometerLength * 0.100f) + SpeedometerView.baseSizeUnit * 1.7f);
		// Bottom = (int)(1000 - 40) = 960 in the example.
		speedometerGpsButtonBottom = (int) (getSpeedometerLength - SpeedometerView.baseSizeUnit * 4.f);

		// The draw and touch areas use the same coordinates but are separate Rect objects.
		gpsButtonImg.setDrawRect(new Rect(speedometerGpsButtonLeft, speedometerGpsButtonTop, speedometerGpsButtonRight, speedometerGpsButtonBottom));
		gpsButtonImg.setTouchRect(new Rect(speedometerGpsButtonLeft, speedometerGpsButtonTop, speedometerGpsButtonRight, speedometerGpsButtonBottom));

		// The reset button mirrors the GPS button on the right side. With the same numbers, left =
		// 1000 - (int)(100 + 17) = 883.
		speedometerResetChronometerButtonLeft = getSpeedometerLength - (int) ((getSpeedometerLength * 0.100f) + SpeedometerView.baseSizeUnit * 1.7f);
		speedometerResetChronometerButtonTop = getSpeedometerLength - (int) ((getSpeedometerLength * 0.100f) + SpeedometerView.baseSizeUnit * 4.f);
		// Right = (int)(1000 - 17) = 983, which keeps the same 1.7-unit inset as the GPS button on
		// the left.
		speedometerResetChronometerButtonRight = (int) (getSpeedometerLength - SpeedometerView.baseSizeUnit * 1.7f);
		// Top and bottom match the GPS button, 860 and 960, so the two buttons share a row.
		speedometerResetChronometerButtonBottom = (int) (getSpeedometerLength - SpeedometerView.baseSizeUnit * 4.f);

		// As with the GPS button, the image is drawn exactly over its touch area.
		resetChronometerButtonImg.setDrawRect(new Rect(speedometerResetChronometerButtonLeft, speedometerResetChronometerButtonTop, speedometerResetChronometerButtonRight,
		        speedometerResetChronometerButtonBottom));
		resetChronometerButtonImg.setTouchRect(new Rect(speedometerResetChronometerButtonLeft, speedometerResetChronometerButtonTop, speedometerResetChronometerButtonRight,
		        speedometerResetChronometerButtonBottom));
	}

	/**
	 * Passing null keeps each button's current drawable and only reapplies the theme tint. For
	 * THEME_GRASS_HEAD, both buttons get ColorVar.GREEN_COLOR.
	 */
	public void setSpeedometerButtonsThemeColor() {

		setThemeColorToDrawable(RESET_CHRONOMETER_BUTTON_DRAWABLE, null);
		setThemeColorToDrawable(GPS_BUTTON_DRAWABLE, null);
	}

	/**
	 * Swaps the dial background for the theme's image rather than tinting it; a stored theme that
	 * matches no case leaves the previous image in place.
	 */
	public void setSpeedometerBackgroundThemeImage() {
		// A missing theme preference falls back to PrefStateVar.THEME_DEFAULT.
		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL:
			speedometerBckImg.setDrawable(context.getResources().getDrawable(R.drawable.speedometer_bck_cyan));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_cyan", "======================");
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			speedometerBckImg.setDrawable(context.getResources().getDrawable(R.drawable.speedometer_bck_green));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_green", "======================");
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			speedometerBckImg.setDrawable(context.getResources().getDrawable(R.drawable.speedometer_bck_orange));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_orange", "======================");
			break;
		case PrefStateVar.THEME_RED_FIX:
			speedometerBckImg.setDrawable(context.getResources().getDrawable(R.drawable.speedometer_bck_red));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_red", "======================");
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			speedometerBckImg.setDrawable(context.getResources().getDrawable(R.drawable.speedometer_bck_blue_shared));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_blue", "======================");
			break;

		}
	}

	/**
	 * Like the background, the zoom circle changes its drawable per theme with no color filter;
	 * THEME_RED_FIX uses the gray circle.
	 */
	public void setSpeedometerZoomCircleThemeImage() {
		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL:
			speedometerZoomCircleImg.setDrawable(context.getResources().getDrawable(R.drawable.zoom_circle_cyan));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_cyan", "======================");
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			speedometerZoomCircleImg.setDrawable(context.getResources().getDrawable(R.drawable.zoom_circle_green));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_green", "======================");
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			speedometerZoomCircleImg.setDrawable(context.getResources().getDrawable(R.drawable.zoom_circle_orange));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_orange", "======================");
			break;
		case PrefStateVar.THEME_RED_FIX:
			speedometerZoomCircleImg.setDrawable(context.getResources().getDrawable(R.drawable.zoom_circle_gray));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_red", "======================");
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			speedometerZoomCircleImg.setDrawable(context.getResources().getDrawable(R.drawable.zoom_circle_blue));
			Log.i("Image-Manager-speedometer_bck=speedometer_bck_blue", "======================");
			break;
		}
	}

	/**
	 * Picks the unit label image from two settings, font first and then speed unit, and passes it
	 * to setThemeColorToDrawable under the SPEED_TYPE_DRAWABLE selector; a font or unit with no
	 * matching case does nothing.
	 */
	public void setSpeedTypeThemeImage() {
		switch (pref.getInt(PrefVar.FONT, PrefStateVar.FONT_DEFAULT)) {
		case PrefStateVar.FONT_NORMAL:
			// The speed unit is read with a literal "SPEED_TYPE" key, not a PrefVar constant, and
			// defaults to LGMPrefVar.SPEED_TYPE_MPH when unset.
			switch (pref.getInt("SPEED_TYPE", LGMPrefVar.SPEED_TYPE_MPH)) {
			case LGMPrefVar.SPEED_TYPE_MPH:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.mph_normal_text));
				break;
			case LGMPrefVar.SPEED_TYPE_KMPH:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.kmph_normal_text));
				break;
			case LGMPrefVar.SPEED_TYPE_KNOT:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.knot_normal_text));
				break;
			}
			break;
		case PrefStateVar.FONT_DIGITAL:

			switch (pref.getInt("SPEED_TYPE", LGMPrefVar.SPEED_TYPE_MPH)) {
			case LGMPrefVar.SPEED_TYPE_MPH:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.mph_digital_text));
				break;
			case LGMPrefVar.SPEED_TYPE_KMPH:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.kmph_digital_text));
				break;
			case LGMPrefVar.SPEED_TYPE_KNOT:
				setThemeColorToDrawable(SPEED_TYPE_DRAWABLE, context.getResources().getDrawable(R.drawable.knot_digital_text));
				break;
			}
			break;
		}
	}

	/**
	 * In loop mode the center circle takes the theme tint through the shared path with its
	 * drawable unchanged; in any other mode it is tinted white directly, so the theme has no
	 * effect.
	 */
	public void setCenterCircleLoopTheme() {
		if (pref.getInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_DEFAULT) == PrefStateVar.CENTER_CIRCLE_LOOP) {
			// here set the center circle to Theme color ::
			setThemeColorToDrawable(CENTER_CIRCLE_DRAWABLE, null);
		} else {
			// here set the center circle to white ::
			centerCircleImg.setColorFilter(Color.WHITE);

		}
	}

	/**
	 * Maps scale states 1 to 6 onto the number faces 0to10, 0to20, 0to40, 0to80, 0to160 and
	 * 0to260; any other value leaves the numbers as they are. Both font variants are loaded here
	 * because the font is only checked in the next method.
	 */
	public void setSpeedometerScaleNumbers(int SPEEDOMETER_SCALE_STATE) {

		switch (SPEEDOMETER_SCALE_STATE) {
		case 1:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to10_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to10_digital_cyan));
			break;
		case 2:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to20_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to20_digital_cyan));
			break;
		case 3:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to40_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to40_digital_cyan));
			break;
		case 4:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to80_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to80_digital_cyan));
			break;
		case 5:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to160_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to160_digital_cyan));
			break;
		case 6:
			setSpeedometerNumbersDrawableWithFontType(context.getResources().getDrawable(R.drawable.numbers_0to260_normal_cyan), context.getResources().getDrawable(
			        R.drawable.numbers_0to260_digital_cyan));
			Log.i("image-Manager-SPEEDOMETER_SCALE_0TO260", "===================");
			break;
		}

	}

	/**
	 * Keeps the drawable that matches the stored font and drops the other; a font value that
	 * matches no case leaves the numbers image and its tint unchanged.
	 */
	public void setSpeedometerNumbersDrawableWithFontType(Drawable drawableWithNormalFontToSet, Drawable drawableWithDigitalFontToSet) {

		switch (pref.getInt(PrefVar.FONT, PrefStateVar.FONT_DEFAULT)) {
		case PrefStateVar.FONT_NORMAL:
			setThemeColorToDrawable(NUMBERS_DRAWABLE, drawableWithNormalFontToSet);
			break;
		case PrefStateVar.FONT_DIGITAL:
			setThemeColorToDrawable(NUMBERS_DRAWABLE, drawableWithDigitalFontToSet);
			break;
		}

	}

	/**
	 * Turns the stored theme into a tint and forwards the selector and optional drawable.
	 * THEME_PETROL maps to plain white, and an unknown theme produces no call at all.
	 */
	public void setThemeColorToDrawable(int drawableToChangeColor, Drawable drawableToSet) {
		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL:
			setAndModifyDrawableColor(drawableToChangeColor, drawableToSet, Color.WHITE);
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			setAndModifyDrawableColor(drawableToChangeColor, drawableToSet, ColorVar.GREEN_COLOR);
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			setAndModifyDrawableColor(drawableToChangeColor, drawableToSet, ColorVar.ORANGE_COLOR);
			break;
		case PrefStateVar.THEME_RED_FIX:
			setAndModifyDrawableColor(drawableToChangeColor, drawableToSet, ColorVar.RED_COLOR);
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			setAndModifyDrawableColor(drawableToChangeColor, drawableToSet, ColorVar.BLUE_COLOR);
			break;
		}
	}

	/**
	 * The settings button color depends on theme and style together: classic style uses the theme
	 * color, with cyan for THEME_PETROL. Zoom style uses white for the green, orange and blue
	 * themes but keeps cyan for THEME_PETROL and red for THEME_RED_FIX. Null keeps the current
	 * drawable.
	 */
	public void setSettingsButtonTheme() {

		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL:

			// A missing style falls back to PrefStateVar.SPEEDOMETER_STYLE_DEFAULT; a style that
			// matches neither case leaves the button unchanged, though the log line below still
			// runs.
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				// cyan theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.CYAN_COLOR);
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				// cyan theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.CYAN_COLOR);
				break;

			}
			Log.i("Image-Manager-setSettingsButtonTheme speedometer_bck_cyan", "======================");
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				// green theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.GREEN_COLOR);
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				// white theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.WHITE_COLOR);
				break;

			}
			Log.i("Image-Manager-setSettingsButtonTheme speedometer_bck_green", "======================");
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				// orange theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.ORANGE_COLOR);
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				// white theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.WHITE_COLOR);
				break;
			}
			Log.i("Image-Manager-setSettingsButtonTheme speedometer_bck_orange", "======================");
			break;
		case PrefStateVar.THEME_RED_FIX:
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				// red theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.RED_COLOR);
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				// red theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.RED_COLOR);
				break;
			}
			Log.i("Image-Manager-setSettingsButtonTheme speedometer_bck_red", "======================");
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				// blue theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.BLUE_COLOR);
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				// white theme :
				setAndModifyDrawableColor(SETTINGS_BUTTON_DRAWABLE, null, ColorVar.WHITE_COLOR);
				break;
			}
			Log.i("Image-Manager-setSettingsButtonTheme speedometer_bck_blue", "======================");
			break;
		}
	}

	/**
	 * this function to set background drawable with different colors according to the themes the user had choose !
	 */
	public void setAndModifyDrawableColor(int drawableToChangeColor, Drawable drawableToSet, int colorToSet) {

		// For each selector with a case, the drawable is replaced only when a non-null one is
		// given, and the color filter is always reapplied, so a null drawable means recolor in
		// place. A selector without a case changes nothing.
		switch (drawableToChangeColor) {
		case NUMBERS_DRAWABLE:
			if (drawableToSet != null) {
				speedometerNumbersImg.setDrawable(drawableToSet);
			}
			speedometerNumbersImg.setColorFilter(colorToSet);
			break;
		case SETTINGS_BUTTON_DRAWABLE:
			if (drawableToSet != null) {
				settingsButtonImg.setDrawable(drawableToSet);
			}
			settingsButtonImg.setColorFilter(colorToSet);
			Log.e(TAG, "SETTINGS_BUTTON_DRAWABLE - setAndModifyDrawableColor- colorToSet :" + colorToSet);
			break;
		case RESET_CHRONOMETER_BUTTON_DRAWABLE:
			if (drawableToSet != null) {
				resetChronometerButtonImg.setDrawable(drawableToSet);
			}
			resetChronometerButtonImg.setColorFilter(colorToSet);
			break;
		case GPS_BUTTON_DRAWABLE:
			if (drawableToSet != null) {
				gpsButtonImg.setDrawable(drawableToSet);
			}
			gpsButtonImg.setColorFilter(colorToSet);
			break;
		case CENTER_CIRCLE_DRAWABLE:
			if (drawableToSet != null) {
				centerCircleImg.setDrawable(drawableToSet);
			}
			centerCircleImg.setColorFilter(colorToSet);
			break;

		}
	}

}
