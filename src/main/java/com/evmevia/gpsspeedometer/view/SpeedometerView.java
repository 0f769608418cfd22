/*
 * Draws a GPS speedometer dial and handles touches on it as a custom Android view. ImageManager
 * and TextManager do the actual image and text painting; this class creates both lazily. A size
 * change runs setViewSize, which works out the dial length and a base size unit and passes them to
 * both managers. onDraw then paints the layers in a fixed order, reading static speed and limit
 * state from LocationGpsManager and style state from PrefStateVar. Touches drag the speed limiter
 * or press the gear, GPS and reset buttons; the results go to a SpeedometerViewListener, and the
 * limit is saved to shared preferences.
 */
package com.evmevia.gpsspeedometer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sollerel.librarymanager.location.LGMPrefStateVar;
import com.sollerel.librarymanager.location.LGMPrefVar;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.listener.SpeedometerViewListener;
import com.evmevia.gpsspeedometer.manager.ImageManager;
import com.evmevia.gpsspeedometer.manager.MM;
import com.evmevia.gpsspeedometer.manager.TextManager;
import com.evmevia.gpsspeedometer.var.ColorVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

@SuppressLint("NewApi")
public class SpeedometerView extends View {
	
	public static final int VIEW_ORIENTATION_PORTRAIT = 0;
	public static final int VIEW_ORIENTATION_LANDSCAPE = 1;
	/**
	 * Static, so every instance shares it; setViewSize sets it, and it decides which background
	 * layers and text layout are drawn.
	 */
	public static int VIEW_ORIENTATION = VIEW_ORIENTATION_PORTRAIT;
	
	/**
	 * One percent of speedometerLength, set in setViewSize; for a 720-pixel dial it is 7.2, and
	 * the ring stroke and limiter label position are multiples of it.
	 */
	public static float baseSizeUnit = 0;
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	public SpeedometerViewListener svListener;
	public boolean isSpeedLimiterRotationAllowed = true;
	public boolean isUserTouchAllowed = true;
	public boolean canDrawSpeedLimiter = false;
	public boolean canDisplayInstruction = false;
	
    public int viewWidth, viewHeight;
	/**
	 * Holds 320 (half 160) only until the first size change replaces it; the half length is the
	 * pivot for every rotation about the dial centre.
	 */
	public int speedometerLength = 320;
	public int speedometerHalfLength = (speedometerLength/2);
	public ImageManager im = null;
	public TextManager tm = null;
	public Context context;
	public Handler handler = new Handler();
	
	public int textAreaGridType = TextManager.GRID_TYPE_2_CELL_25P_TOP_1_CELL_75P_BOTTOM;

	public final float BASE_SIZE_SCALE = 0.01f;
	private RectF speedRingOval;
	private Paint speedRingPaint;
	/**
	 * drawArc measures angles clockwise from the 3 o'clock position, so the ring starts at 140
	 * degrees and sweeps by speedRingEnd.
	 */
	private float speedRingStart = 140f;
	private float speedRingEnd = 0f;
	private final float SPEED_RING_END_INCREASE = 1f;
	private final float SPEED_RING_START_INCREASE = 0.2f;
	public int speedRingAlphaColorMax = 100;
	/**
	 * Lowered by speedRingAlphaColorDecrease on each drawSpeedRing call while above zero; from 100
	 * it takes 19 calls, reaching -0.7.
	 */
	public float speedRingAlphaColor = speedRingAlphaColorMax;
	public float speedRingAlphaColorDecrease = 5.3f;
	public int previousConvertedSpeed = 0;
	
	public boolean isLongPressOpenSettingsAllowed = true;
	public boolean isTouchUpOpenSettingsAllowed = true;
	public Handler longPressSettingsHandler = new Handler();
	
	public SpeedometerView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public SpeedometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public SpeedometerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	private void init(Context context){
		
	  // Uses a hardware layer on API 11 and later; older versions keep the default layer.
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
	      setLayerType(View.LAYER_TYPE_HARDWARE, null);
	  }
	  
		
		setFocusable(true);
		// Creates both managers before any size change or draw, because onDraw and the drawing
		// helpers read the im and tm fields directly.
		getIm();
		getTm();

		speedRingPaint = new Paint();
		speedRingPaint.setStyle(Paint.Style.STROKE);
		speedRingPaint.setStrokeWidth(5);
		speedRingPaint.setAntiAlias(true);
		speedRingPaint.setColor(Color.argb(speedRingAlphaColorMax, 255, 255, 251));
		
		// Runs last because setSpeedometerRingThemeColor, called from loadSettings, recolours
		// speedRingPaint, which must already exist.
		loadSettings();
	}
	
	public void loadSettings() {
		
		pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		editor = pref.edit();
		// The limit is stored as a float and rounded into the static int
		// LocationGpsManager.speedLimit; it is 0 when nothing has been saved.
		LocationGpsManager.speedLimit = Math.round(pref.getFloat(LGMPrefVar.SPEED_LIMIT, 0));
		
		countInstructionVisibility();
		setSpeedometerRingThemeColor();
	}
	
	/**
	 * Turns on the instruction overlay only while the stored count is below 1, then writes 1, so
	 * the overlay appears on the first load only; any later touch clears it.
	 */
	public void countInstructionVisibility() {
		int instructionCount = pref.getInt(PrefVar.INSTRUCTION_SHOW_COUNT, 0);
		
		if(instructionCount < 1) {
			canDisplayInstruction = true;
			instructionCount++;
			editor.putInt(PrefVar.INSTRUCTION_SHOW_COUNT, instructionCount);
			editor.commit();
		}
	}
	
	/*
	 * Get im -> ImageManager --------------------------------------------------------------------------- 
	 */
	public ImageManager getIm() {
		if(im == null) {
			im = new ImageManager(context);
			im.initDrawables();
		}
		return im;
	}
	
	/*
	 * Get tm -> TextManager --------------------------------------------------------------------------- 
	 */
	public TextManager getTm() {
		if(tm == null) {
			tm = new TextManager(context);
			tm.initText();
		}
		return tm;
	}
	
	/*
	 * onSizeChanged - get width - get height --------------------------------------------------------------------------- 
	 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	
    	// A taller view is portrait and a wider one is landscape; a square view falls through to
    	// portrait.
    	if(h > w) {
    		Log.i("ON SIZE CHANGED PORTRAIT- W: " + w + "<H: " + h , "==============");
    		setViewSize(w, h, VIEW_ORIENTATION_PORTRAIT);
    	}
    	else if(w > h){
    		Log.i("ON SIZE CHANGED LANDSCAPE W: " + w + ">H: " + h , "============");
    		setViewSize(w, h, VIEW_ORIENTATION_LANDSCAPE);
    	}
    	else{
    		Log.i("ON SIZE CHANGED ELSE TO PORTRAIT W: " + w + "<=>H: " + h, "====================");
    		setViewSize(w, h, VIEW_ORIENTATION_PORTRAIT);
    	}
    } 
   
    public void setViewSize(int w, int h, int viewOrientation) {
    	
    	VIEW_ORIENTATION = viewOrientation;
    	viewWidth = w;
		viewHeight = h;
		// The dial side comes from the width in portrait and the height in landscape; for 720x1280
		// it is 720, with a half length of 360 and a base unit of 7.2.
		speedometerLength = VIEW_ORIENTATION == VIEW_ORIENTATION_PORTRAIT ? viewWidth : viewHeight;
		speedometerHalfLength = (speedometerLength/2);
		baseSizeUnit = speedometerLength * BASE_SIZE_SCALE;
    	
	    float ovalSizeScale = 0.81f;
	    // For a length of 720 this is 136.8, so the oval runs from 136.8 to 583.2; because 0.19
	    // and 0.81 are symmetric around 0.5, the ring stays centred on the dial.
	    float oneSideOvalReduce = speedometerLength - ( ovalSizeScale * speedometerLength); 
	    speedRingOval = new RectF(oneSideOvalReduce, oneSideOvalReduce, ovalSizeScale * speedometerLength, ovalSizeScale * speedometerLength);
		// At 720 pixels the stroke becomes 36 pixels, replacing the fixed 5 set in init.
		speedRingPaint.setStrokeWidth(baseSizeUnit * 5);

		// Both managers lay out their text and images again from the new dimensions; orientation
		// and grid type decide their placement.
		getTm().onViewSizeChangedSetTextSizeAndMargins(speedometerLength, VIEW_ORIENTATION, viewWidth, viewHeight, textAreaGridType);
		getIm().onViewSizeChangedSetTextSizeAndMargins(speedometerLength, VIEW_ORIENTATION, viewWidth, viewHeight);
    }
	
	public void adjustHeadUpDisplay(Canvas canvas) {
		
		// MIRROR HEADUP DISPLAY 
		if(PrefStateVar.HEAD_UP_DISPLAY_STATE == PrefStateVar.HEAD_UP_DISPLAY_ON) {
			// Mirrors the whole drawing horizontally about the canvas centre for the head-up
			// display; the off branch scales by 1, which leaves it unchanged.
			canvas.scale(-1, 1, (canvas.getWidth() / 2), (canvas.getHeight() / 2));
		}
		else if(PrefStateVar.HEAD_UP_DISPLAY_STATE == PrefStateVar.HEAD_UP_DISPLAY_OFF) {
			canvas.scale(1, 1, (canvas.getWidth() / 2), (canvas.getHeight() / 2));
		}
	}
	
	/*
	 * OnDraw --------------------------------------------------------------------------- 
	 */
	@Override
	public void onDraw(Canvas canvas) {
		
		if(canvas != null) {
			
			// Later draws cover earlier ones, so the mirroring must come first, then the
			// background and the GPS and reset buttons, then the dial, with the instructions on
			// top.
			adjustHeadUpDisplay(canvas);
			drawBackgroundLayersAndText(canvas);
			im.gpsButtonImg.draw(canvas);
			im.resetChronometerButtonImg.draw(canvas);
			drawSpeedometerAndText(canvas);
			drawInstructions(canvas);
			
		}

	}

	public void drawBackgroundLayersAndText(Canvas canvas) {
		
		// Only the two orientation values draw background layers; the average and maximum speed
		// text is drawn for either one.
		switch(VIEW_ORIENTATION) {
		case VIEW_ORIENTATION_PORTRAIT:
			im.bckLayerPortraitImg.draw(canvas);
			im.numbersBckPortraitImg.draw(canvas);
			tm.drawPortraitText(canvas);
			break;
		case VIEW_ORIENTATION_LANDSCAPE:
			im.bckLayerLandscapeImg.draw(canvas);
			im.numbersBckLandscapeImg.draw(canvas);
			tm.drawLandscapeText(canvas);
			break;
		}
		tm.drawAvgMaxTextSpeed(canvas);
	}
	
	public void drawSpeedometerAndText(Canvas canvas) {
		
		// A style other than classic or zoom draws no dial, limiter or dash text.
		switch(PrefStateVar.SPEEDOMETER_STYLE_STATE) {
		case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
			drawSpeedometerStyleClassic(canvas);
			break;
		case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
			drawSpeedometerStyleZoom(canvas);
			break;
		}
	}
	
	public void drawSpeedometerStyleClassic(Canvas canvas) {
		
		im.speedometerBckImg.draw(canvas);
		im.settingsButtonImg.draw(canvas);
		im.speedometerNumbersImg.draw(canvas);
		// The dash text is placed relative to the bottom edge of the gear button's touch
		// rectangle.
		tm.drawSpeedometerStyleClassicDashText(im.settingsButtonImg.getTouchRect().bottom, canvas);
		drawSpeedLimiter(canvas);
		im.centerCircleBaseImg.draw(canvas);
		// save and restore limit the hand rotation to the hand image, so the centre circles drawn
		// afterwards stay upright above it.
		canvas.save();
		canvas.rotate(LocationGpsManager.getSpeedometerHandScaledRotationDegree(), speedometerHalfLength, speedometerHalfLength);
		im.handImg.draw(canvas);
		canvas.restore();
		im.centerCircleLoopBaseImg.draw(canvas);
		im.centerCircleImg.draw(canvas);
	}
	
	public void drawSpeedometerStyleZoom(Canvas canvas) {
		
		im.speedometerBckImg.draw(canvas);
		im.speedometerZoomCircleImg.draw(canvas);
		im.settingsButtonImg.draw(canvas);
		drawSpeedRing(canvas);
		tm.drawSpeedometerStyleZoomDashText(im.settingsButtonImg.getTouchRect().bottom, canvas);
		drawSpeedLimiter(canvas);
	}
	
	public void drawInstructions(Canvas canvas) {
		
		if(canDisplayInstruction)
			im.instructionImg.draw(canvas);
	}
	
	public void drawSpeedRing(Canvas canvas) {
		
		// Speeds above 260 leave the sweep at its last value, so the arc never exceeds 260
		// degrees; a speed of 100 draws from 140 to 240 degrees.
		if(LocationGpsManager.convertedSpeed <= 260)
			speedRingEnd = LocationGpsManager.convertedSpeed;
		
		canvas.drawArc(speedRingOval, speedRingStart, speedRingEnd, false, speedRingPaint);
		if(speedRingAlphaColor > 0.0f)
			speedRingAlphaColor -= speedRingAlphaColorDecrease;
	}

	public void drawSpeedLimiter(Canvas canvas) {
		
		canvas.save();
		// The needle rotates to the limit angle plus 50. The label below rotates to plus 230, half
		// a turn further, and is drawn 14 base units from the top of the dial.
		canvas.rotate(LocationGpsManager.getSpeedLimitRotationDegree() + 50, speedometerHalfLength, speedometerHalfLength);
		im.speedLimiterNeedleImg.draw(canvas);
		// The limiter body and the number appear only while canDrawSpeedLimiter is set, which
		// happens during a drag inside the allowed area.
		if(canDrawSpeedLimiter)
			im.speedLimiterBodyImg.draw(canvas);
		canvas.restore();
		
		if(canDrawSpeedLimiter){
			canvas.save();
			canvas.rotate(LocationGpsManager.getSpeedLimitRotationDegree() + 230,speedometerHalfLength, speedometerHalfLength);
			canvas.drawText("" + LocationGpsManager.speedLimit, speedometerHalfLength, baseSizeUnit * 14, tm.speedLimitRotationText.paint);
			canvas.restore();
		}
	}
	
	public boolean isTouchInsideRect(int posX, int posY, Rect rect) {
		
		// The comparisons are strict, so a touch exactly on an edge of the rectangle counts as
		// outside.
		return posX > rect.left && posY > rect.top && posX < rect.right && posY < rect.bottom;
	}
	
	public boolean isTouchInsideAllowedSpeedLimiterRotationArea(int posX, int posY, Rect rect) { // 25 to 335 degrees
		
		// The touch must be inside the rectangle, at an angle from MM between 25 and 335
		// inclusive, and no farther from the centre than half the dial length.
		float canvasRotationDegree = MM.getCanvasRotationDegree(posX, posY, speedometerHalfLength);
		
		// Absolute offsets from the centre feed hypot; with a centre of 360, a touch at (660, 360)
		// is 300 away and passes the distance test.
		double xLength = (float) (posX > speedometerHalfLength ? posX - speedometerHalfLength : speedometerHalfLength - posX);
		double yLength = (float) (posY > speedometerHalfLength ? posY - speedometerHalfLength  : speedometerHalfLength - posY);
		double touchDistance = Math.hypot(xLength, yLength);

		return isTouchInsideRect(posX, posY, rect) && canvasRotationDegree >= 25 && canvasRotationDegree <= 335 && touchDistance <= speedometerHalfLength;
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent mEvent) {
    	
    	int touchX = (int) mEvent.getX();
    	int touchY = (int) mEvent.getY();
    	// Any touch at all hides the first-run instructions.
    	canDisplayInstruction = false;

    	if(mEvent.getAction() == MotionEvent.ACTION_DOWN){
    		// The checks run in order: limiter area, gear, GPS, reset. The first match wins, so a
    		// button inside the limiter area reacts to a press there only when the angle or
    		// distance test fails.
    		if(isTouchInsideAllowedSpeedLimiterRotationArea(touchX, touchY, im.speedometerRect)){
    			startDrawingSpeedLimiter();
    		}
    		else if(isTouchInsideRect(touchX, touchY, im.settingsButtonImg.getTouchRect())){
    			// The gear is dimmed while held; the long-press path sets it back to 255.
    			im.settingsButtonImg.setAlpha(80);
    			// Both flags are re-armed on each press of the gear, before the delayed check is
    			// posted.
    			isLongPressOpenSettingsAllowed = true;
    			isTouchUpOpenSettingsAllowed = true;
    			// After 500 ms this opens settings by long press, unless an ACTION_UP has cleared
    			// isLongPressOpenSettingsAllowed. If it fires, it clears
    			// isTouchUpOpenSettingsAllowed so the later release does not also count as a
    			// normal press.
    			longPressSettingsHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {

						if(isLongPressOpenSettingsAllowed) {
							if(svListener !=null)
								svListener.onSettingsGearButtonLongPressed();
							
							isTouchUpOpenSettingsAllowed = false;
							im.settingsButtonImg.setAlpha(255);
						}
					}
				}, 500);
    		}
    		else if(isTouchInsideRect(touchX, touchY, im.gpsButtonImg.getTouchRect())){
    			im.gpsButtonImg.setAlpha(80);
    		}
    		else if(isTouchInsideRect(touchX, touchY, im.resetChronometerButtonImg.getTouchRect())){
    			im.resetChronometerButtonImg.setAlpha(80);
    		}
    	} 
    	else if(mEvent.getAction() == MotionEvent.ACTION_MOVE){
    		// Dragging inside the area shows the limiter and, if rotation is allowed, sets the
    		// limit from the touch angle times the scale-down value; leaving the area hides it.
    		if(isTouchInsideAllowedSpeedLimiterRotationArea(touchX, touchY, im.speedometerRect)){
    			startDrawingSpeedLimiter();
                if(isSpeedLimiterRotationAllowed)
                    LocationGpsManager.speedLimit = (int) (MM.getSpeedometerScale0to260SpeedLimit(mEvent.getX(), mEvent.getY(), speedometerHalfLength)
                                                                                                        * LocationGpsManager.getScaleDownValue());
    		}
    		else {
    			stopDrawingSpeedLimiter();
    		}
    	} 
    	else if(mEvent.getAction() == MotionEvent.ACTION_UP){
    		
			// Every release hides the limiter and commits the current limit, whether or not it
			// changed.
			stopDrawingSpeedLimiter();
			// A release anywhere ends a pending long press on the gear.
			isLongPressOpenSettingsAllowed = false;
			saveSpeedLimit(LocationGpsManager.speedLimit);
			im.settingsButtonImg.setVisible();
			im.resetChronometerButtonImg.setVisible();;
			im.gpsButtonImg.setVisible();;
			
			// A release on the gear counts as a normal press only if the long-press Runnable has
			// not fired; a Runnable still pending finds its flag cleared and does nothing.
			if(isTouchInsideRect(touchX, touchY, im.settingsButtonImg.getTouchRect())){
				if(isTouchUpOpenSettingsAllowed) {
					if(svListener !=null)
					svListener.onSettingsGearButtonNormalPressed();
				}
			}
			else if(isTouchInsideRect(touchX, touchY, im.gpsButtonImg.getTouchRect())){
				if(svListener != null)
					svListener.onGpsButtonPressed();
			}
			else if(isTouchInsideRect(touchX, touchY, im.resetChronometerButtonImg.getTouchRect())){
				if(svListener != null)
					svListener.onResetChronometerButtonPressed();
			}
    	}
    	
    	// Every event triggers a redraw, and returning true keeps the view receiving the rest of
    	// the gesture.
    	invalidate();
    	return true;
    }
    
	public void startDrawingSpeedLimiter(){
		canDrawSpeedLimiter = true;
	}

	public void stopDrawingSpeedLimiter(){
		canDrawSpeedLimiter = false;
	}

	/**
	 * Stores the given value as a float under the SPEED_LIMIT key and commits it synchronously;
	 * loadSettings rounds it back to an int.
	 */
	public void saveSpeedLimit(float degree){
		editor.putFloat(LGMPrefVar.SPEED_LIMIT, degree);
		editor.commit();
	}
	
	/**
	 * Unlike stopDrawingSpeedLimiter, this also requests a redraw so the limiter disappears at
	 * once.
	 */
	public void hideSpeedLimiter() {
		canDrawSpeedLimiter = false;
		invalidate();
	}
	
	public void updateViewWithHandler() {
	}
	
	public void updateViewWithoutHandler() {
	}
	
	public void callInvalidate() {

			invalidate();
	}
	
	/**
	 * When false, dragging still shows the limiter but no longer changes
	 * LocationGpsManager.speedLimit.
	 */
	public void setcanrotate(boolean canrotat){
		isSpeedLimiterRotationAllowed = canrotat;
	}
	
	public void setSpeedometerViewListener(SpeedometerViewListener svl) {
		svListener = svl;
	}

	/**
	 * Passing true also reloads the scale numbers for the current scale state and the speed-type
	 * image; the ring colour is always reapplied last.
	 */
	public void setSpeedometerTheme(boolean loadAllThemeSettings) {
		
		getIm().setSpeedometerBackgroundThemeImage();
		getTm().setSpeedometerThemePaint();
		getIm().setSpeedometerButtonsThemeColor();
		getIm().setCenterCircleLoopTheme();
		getIm().setSpeedometerZoomCircleThemeImage();
		getIm().setSettingsButtonTheme();
		if(loadAllThemeSettings) {
			getIm().setSpeedometerScaleNumbers(LGMPrefStateVar.SPEEDOMETER_SCALE_STATE);
			getIm().setSpeedTypeThemeImage();
		}
		setSpeedometerRingThemeColor();
	}
	
	public void setSpeedometerRingThemeColor() {
		
		// Reads the theme from preferences, falling back to THEME_DEFAULT. A theme not listed, or
		// grass head in classic style, keeps the previous ring colour; mad orange and blue boi set
		// white in every style.
		switch(pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL:
			speedRingPaint.setColor(ColorVar.CYAN_HALF_COLOR);
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			switch(pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				speedRingPaint.setColor(ColorVar.WHITE_HALF_COLOR);
				break;
			}
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			speedRingPaint.setColor(ColorVar.WHITE_HALF_COLOR);
			switch(pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				speedRingPaint.setColor(ColorVar.WHITE_HALF_COLOR);
				break;
			}
			break;
		case PrefStateVar.THEME_RED_FIX:
			speedRingPaint.setColor(ColorVar.RED_HALF_COLOR);
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			speedRingPaint.setColor(ColorVar.WHITE_HALF_COLOR);
			switch(pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC:
				break;
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				speedRingPaint.setColor(ColorVar.WHITE_HALF_COLOR);
				break;
			}
			break;
		}
	}
}
