/*
 * Draws a GPS speedometer as a custom Android view: a layered dial with a rotating hand and a
 * draggable speed-limit marker, plus speed, compass and altitude readouts and average and maximum
 * speeds. Construction runs init, which loads the shared drawables and paints. onSizeChanged then
 * picks a portrait, landscape or square layout and sizes the paints, and onDraw reads that
 * geometry and the static display strings to paint each frame. Dragging on the dial moves the
 * limit marker, and on release the scaled limit is stored in the default SharedPreferences;
 * adjustScaledSpeedToLimiterRotate later turns it back into a marker angle. A narrow strip below
 * the dial centre reports presses to the registered listener instead.
 */
package com.evmevia.gpsspeedometer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Most state here is static, so every instance shares the same drawables, paints, display strings,
 * orientation code and limit; a size change or drag on one instance changes what all of them draw.
 */
public class GpsSpeedometerView extends View
{
	//CAN_DETECT_TOUCH OPTION TO TURN ON OR OFF TOUCH DETECTION
	
	//LIMITER ROTATE RANGE = 50-260
	//LIMITER MULTIPLIER SCALE  0.61538464 (160/ 260) 
	//LIMITER MULTIPLIER SCALE  1.0 (260/ 260)
	//SPEEDOMETER SPEED HAND - 1.625F (260/0-160)
	//SPEEDOMETER SPEED HAND - 1.0 (260/0-260)
    public static Drawable speedometer_back_layer_portrait;
    /**
     * Dial drawables are static and fetched by initDrawables only while still null, so later
     * instances reuse the first ones; each draw call sets their bounds again.
     */
    public static Drawable speedometer_back_layer_landscape;
    public static Drawable speedometer_bck;
    public static Drawable speedometer_numbers; 
    public static Drawable speedometer_speed_type;
    public static Drawable speedometer_transparent_wheel;
    public static Drawable speedometer_hand;
    public static Drawable speedometer_center_wheel;
	
    /**
     * Readout panel backgrounds: onDraw stretches the portrait one below the dial and the
     * landscape one to the right of it.
     */
    public static Drawable numbers_bck_portrait;
    public static Drawable numbers_bck_landscape;
    /**
     * The marker is drawn on every frame; the larger body only while showlimiterbody is true.
     */
    static Drawable limiter;
    static Drawable limiterbody;
    /**
     * initPaints rebuilds these paints on each init and onSizeChanged resizes most of them;
     * paint_limiter is the one kept once created.
     */
    public static Paint paint_altitude;
    public static Paint paint_altitude_type_text;
    public static Paint paint_compass_degree;
    public static Paint paint_compass_direction_text;
    public static Paint paint_main_speed;
    public static Paint paint_main_speed_type_text;    
	public static Paint paint_avg_speed;
	public static Paint paint_max_speed;
	public static Paint paint_avg_speed_text;
	public static Paint paint_max_speed_text;
	public static Paint paint_limiter;
	/**
	 * Read in init to take the full display size into FULL_SCREEN_X and FULL_SCREEN_Y.
	 */
	public static WindowManager wm;
	public static Display d;
	/**
	 * Both are set in init: the editor stores the scaled limit on touch release and prefs is read
	 * by adjustScaledSpeedToLimiterRotate, so init must run before either.
	 */
	static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    /**
     * Codes stored in SCREEN_ORIENTATION; onDraw and drawSpeedometer switch on the literals 0 and
     * 1, so the square code 3 lands in their default branches.
     */
    public static int ORIENTATION_PORTRAIT = 0;
    public static int ORIENTATION_LANDSCAPE = 1;
    public static int ORIENTATION_SQUARE = 3;
    
    public static int SCREEN_ORIENTATION = 0;
    /**
     * PORTRAIT_SCREEN_TYPE picks the portrait readout layout in onDraw: 0 gives one
     * left/centre/right row, 1 gives three stacked centred rows.
     */
    public static int PORTRAIT_SCREEN_TYPE = 0;
    public static int PORTRAIT_SCREEN_320_LOW = 0;
    public static int PORTRAIT_SCREEN_480_HIGH = 1;
    
    
    /**
     * When false, drag moves no longer turn the limit marker, but a press still shows the marker
     * body and a release still saves the limit.
     */
    public static boolean canrotate = true;
    public static String PREFS_FLOAT_SCALED_SPEED_LIMIT = "PREFS_FLOAT_SCALED_SPEED_LIMIT"; 
    /**
     * NON_SCALED_SPEED_LIMIT is the marker angle minus 50 (angle 170 gives 120);
     * SCALED_SPEED_LIMIT is that value times CURRENT_SCALE_MULTIPLIER_LIMITER, the number printed
     * beside the marker.
     */
    public static float NON_SCALED_SPEED_LIMIT = 0;
    public static float SCALED_SPEED_LIMIT = 0;
    /**
     * True from a press until its release; drawSpeedLimiter draws the body and the number label
     * only while it is set.
     */
    public static boolean showlimiterbody = false;
    /**
     * When false, onTouchEvent ignores every event but still returns true.
     */
    public static boolean CAN_DETECT_TOUCH = true;
    /**
     * Rotation in degrees applied to the limit marker about the dial centre; 50 is the zero
     * position, the same offset subtracted to get NON_SCALED_SPEED_LIMIT.
     */
    public static float LIMITER_ROTATE = 50;
    
	/**
	 * Each string is drawn as it stands by the draw methods; the initial values show until new
	 * strings are assigned and the view is redrawn.
	 */
	public static String GPS_SPEED_TYPE_STRING = "mph";
	public static String GPS_ALTITUDE_TYPE_STRING= "ft";
	public static String GPS_COMPASS_DIRECTION_STRING= "°N";
	public static String GPS_AVG_TEXT_STRING ="AVG";
	public static String GPS_MAX_TEXT_STRING ="MAX";
	public static String GPS_AVG_SPEED_STRING ="000";
	public static String GPS_MAX_SPEED_STRING ="000";
	public static String GPS_SPEED_STRING ="000";
	public static String GPS_ALTITUDE_STRING ="000";
	public static String GPS_COMPASS_DEGREE_STRING ="000";
	/**
	 * The current pair is reciprocal (0.61538464 × 1.625 ≈ 1), so a limit scaled down for storage
	 * maps back to almost the same marker angle; the defaults select the 0–160 values.
	 */
	public static float CURRENT_SCALE_MULTIPLIER_LIMITER = 0.61538464F;
	public static float CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND = 1.625F;
	/**
	 * Hand rotation in degrees about the dial centre, applied in drawSpeedometer; its default of
	 * 50 equals the limiter's zero angle.
	 */
	public float SPEEDOMETER_HAND_ROTATE  = 50;
	public static final float SCALE_0TO80_MULTIPLIER_LIMITER = 0.30769232F;//(80/260)
	public static final float SCALE_0TO160_MULTIPLIER_LIMITER = 0.61538464F;//(160/260)
	public static final float SCALE_0TO260_MULTIPLIER_LIMITER = 1.0F;//(260/260)
	public static final float SCALE_0TO80_MULTIPLIER =3.25F;//(260/80)
	public static final float SCALE_0TO160_MULTIPLIER = 1.625F;//(260/160)
	public static final float SCALE_0TO260_MULTIPLIER = 1.0F;//(260/260)
	public static int SCALE_TYPE_0TO80 = 1 ;
	public static int SCALE_TYPE_0TO160= 2 ;
	public static int SCALE_TYPE_0TO260 = 3;
	/**
	 * View width and height as last set by onSizeChanged in portrait or landscape; the readout
	 * layouts measure from these edges.
	 */
	public int CURRENT_SCREEN_X;
	public int CURRENT_SCREEN_Y;
	/**
	 * Whole display size taken in init; onSizeChanged reads FULL_SCREEN_Y to size the values on
	 * portrait views 240 to 319 px wide.
	 */
	public int FULL_SCREEN_X;
	public int FULL_SCREEN_Y;
	/**
	 * Display density set in init; dp() multiplies by it, so before init it returns the raw value.
	 */
	public static float density = 1;
	
	
	/**
	 * Margins of the AVG and MAX columns from the dial's left and right edges; init sets dp(5),
	 * and onSizeChanged replaces them with 2% of the dial side.
	 */
	public float AVG_TEXT_LEFT_X = 0;
	public float MAX_TEXT_RIGHT_DIFF_X = 0;
	/**
	 * May be null, in which case presses on the close strip are ignored.
	 */
	GpsSpeedometerViewListener gsvListener;
	
	
	/**
	 * Latest touch position, stored before the CAN_DETECT_TOUCH check, so it updates even while
	 * touch handling is off.
	 */
	public float motionX;
    public float motionY;
	/**
	 * Marker angle chosen by the latest accepted drag move; copied into LIMITER_ROTATE after each
	 * such move.
	 */
	public float ACTUAL_DEGREE_LIMIT_VALUE = 50;
	
	//CONSTANT DIFFERENCE FOR SPEEDOMETER VIEW AND LINEAR LAYOUT WITH TEXTVIEWS UNDER
	public int SPEEDOMETER_TEXTVIEW_DIFF = 0;
	/**
	 * Pixel gap between stacked readout rows, set to dp(2) in init and used by both the portrait
	 * stacked layout and the landscape layout.
	 */
	public int PORTRAIT_480HIGH_DIGIT_DIFF = 0;
	/**
	 * Side of the square dial area in px, 320 until onSizeChanged sets it to the width in portrait
	 * or the height in landscape and square; the half is the rotation centre for hand and marker.
	 */
	public int SPEEDOMETER_SIZE = 320;
	public int SPEEDOMETER_SIZE_HALF = 160;

	/**
	 * Every constructor runs init, which casts the context to Activity, so the view must be
	 * created with an Activity context or a ClassCastException follows.
	 */
	public GpsSpeedometerView(Context context){   
		super(context);  
		init( context );	
	}
	
	public GpsSpeedometerView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);  
        init( context );
	}  
	
	public GpsSpeedometerView(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context,attributeSet, defStyle);
        init( context );
	}
	
	/**
	 * Order matters: density is read before initPaints and the margin lines below because dp()
	 * uses it. Example: density 2 gives AVG_TEXT_LEFT_X 10, SPEEDOMETER_TEXTVIEW_DIFF 20 and
	 * PORTRAIT_480HIGH_DIGIT_DIFF 4.
	 */
	private void init(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        editor = prefs.edit();

        
        //FULL DISPLAY WIDTH AND HEIGHT
        wm = ((Activity) context).getWindowManager();
        // Size comes from the whole display, not this view; both values stay 0 if no window
        // manager or display is available.
        if(wm != null)
        {
        	d = wm.getDefaultDisplay();
            if(d != null)
            {
            	FULL_SCREEN_X  = d.getWidth();
            	FULL_SCREEN_Y  = d.getHeight();
            	Log.i("FULL_SCREEN_X:"+FULL_SCREEN_X,"=");
            	Log.i("FULL_SCREEN_Y:"+FULL_SCREEN_Y,"=");
            } 
        }
        
        density = context.getResources().getDisplayMetrics().density;
		Log.i("DENSITY:"+density,"==");
        
		initDrawables();
	    initPaints();
		    
		// dp already truncates to whole pixels, so the int casts change nothing; for example,
		// density 1.5 gives dp(5) = 7.
		AVG_TEXT_LEFT_X = (int)dp(5);
		MAX_TEXT_RIGHT_DIFF_X = (int)dp(5);
		SPEEDOMETER_TEXTVIEW_DIFF = (int)dp(10);
		PORTRAIT_480HIGH_DIGIT_DIFF = (int)dp(2);		
	}
	
	/**
	 * Each drawable is fetched from resources only while its static field is null, so the first
	 * instance loads them and later ones reuse the same objects.
	 */
	public void initDrawables()
    {
		if(speedometer_back_layer_portrait == null)
		{
			speedometer_back_layer_portrait = getResources().getDrawable(R.drawable.speedometer_back_layer_portrait);
		} 
		if(speedometer_back_layer_landscape == null)
		{
			speedometer_back_layer_landscape = getResources().getDrawable(R.drawable.speedometer_back_layer_landscape);
		}
		if(speedometer_bck == null)
		{
			speedometer_bck = getResources().getDrawable(R.drawable.speedometer_bck);
		}
	    if(speedometer_numbers == null)
	    {
	    	speedometer_numbers = getResources().getDrawable(R.drawable.speedometer_numbers_0_160_normal720);
	    }
	    if(speedometer_speed_type == null)
	    {
	    	speedometer_speed_type = getResources().getDrawable(R.drawable.kmph_text_normal_image);
	    }    
	    if(speedometer_transparent_wheel == null)
	    {
	    	speedometer_transparent_wheel = getResources().getDrawable(R.drawable.speedometer_transparent_wheel);
	    }
	    if(speedometer_hand == null)
	    {
	    	speedometer_hand = getResources().getDrawable(R.drawable.speedometer_hand_red_large);
	    }
	    if(speedometer_center_wheel == null)
	    {
	    	speedometer_center_wheel = getResources().getDrawable(R.drawable.speedometer_center_wheel_dark);
	    }
	    if(numbers_bck_portrait == null)
	    {
	    	numbers_bck_portrait = getResources().getDrawable(R.drawable.numbers_bck_portrait);
	    }
	    if(numbers_bck_landscape == null)
	    {
	    	numbers_bck_landscape = getResources().getDrawable(R.drawable.numbers_bck_landscape);
	    }
	    if(limiter == null)
	    {
	    	limiter = getResources().getDrawable(R.drawable.limiter);
			Log.i("NULL","-----*************************");
	    }
	    if(limiterbody == null)
	    {
	    	limiterbody = getResources().getDrawable(R.drawable.limiterbody);
			Log.i("NULL","-----*************************");
	    }
    }

	
	/**
	 * Gives every readout paint a starting dp size and alignment; onSizeChanged later overwrites
	 * most sizes and the alignment of the six value and unit paints. paint_limiter's size of 16 is
	 * in raw pixels, not dp.
	 */
	public void initPaints()
    {
    	paint_avg_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_avg_speed.setAntiAlias(true);
    	paint_avg_speed.setTextAlign(Paint.Align.LEFT);
    	paint_avg_speed.setTextSize((int)dp(20));   	
    	paint_avg_speed.setTypeface(Typeface.DEFAULT_BOLD);
    	paint_avg_speed.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_avg_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_avg_speed_text.setAntiAlias(true);
    	paint_avg_speed.setTextAlign(Paint.Align.LEFT);
    	paint_avg_speed_text.setTextSize((int)dp(10));
    	paint_avg_speed_text.setTypeface(Typeface.DEFAULT);
    	paint_avg_speed_text.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_max_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_max_speed.setAntiAlias(true);
    	paint_max_speed.setTextAlign(Paint.Align.RIGHT);
    	paint_max_speed.setTextSize((int)dp(20));   	
    	paint_max_speed.setTypeface(Typeface.DEFAULT_BOLD);
    	paint_max_speed.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_max_speed_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_max_speed_text.setAntiAlias(true);
    	paint_max_speed_text.setTextAlign(Paint.Align.RIGHT);
    	paint_max_speed_text.setTextSize((int)dp(10));
    	paint_max_speed_text.setTypeface(Typeface.DEFAULT);
    	paint_max_speed_text.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	    	
    	paint_main_speed = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_main_speed.setAntiAlias(true);
    	paint_main_speed.setTextSize((int)dp(30));
    	paint_main_speed.setTypeface(Typeface.DEFAULT_BOLD);
    	paint_main_speed.setTextAlign(Paint.Align.CENTER);
    	paint_main_speed.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_main_speed_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_main_speed_type_text.setAntiAlias(true);
    	paint_main_speed_type_text.setTextSize((int)dp(14));
    	paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
    	paint_main_speed_type_text.setTypeface(Typeface.DEFAULT);
    	paint_main_speed_type_text.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_altitude = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_altitude.setAntiAlias(true);
    	paint_altitude.setTextSize((int)dp(30));
    	paint_altitude.setTextAlign(Paint.Align.LEFT);
    	paint_altitude.setTypeface(Typeface.DEFAULT);
    	paint_altitude.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_altitude_type_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_altitude_type_text.setAntiAlias(true);
    	paint_altitude_type_text.setTextSize((int)dp(14));
    	paint_altitude_type_text.setTextAlign(Paint.Align.LEFT);
    	paint_altitude_type_text.setTypeface(Typeface.DEFAULT);
    	paint_altitude_type_text.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_compass_degree = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_compass_degree.setAntiAlias(true);
    	paint_compass_degree.setTextSize((int)dp(30));
    	paint_compass_degree.setTextAlign(Paint.Align.RIGHT);
    	paint_compass_degree.setTypeface(Typeface.DEFAULT);
    	paint_compass_degree.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
    	paint_compass_direction_text = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint_compass_direction_text.setAntiAlias(true);
    	paint_compass_direction_text.setTextSize((int)dp(14));
    	paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);
    	paint_compass_direction_text.setTypeface(Typeface.DEFAULT);
    	paint_compass_direction_text.setColor(Color.argb(255, 36, 255, 252));//TEAL ARGB
    	
        
    	if(paint_limiter == null)
    	{
	    	paint_limiter = new Paint(Paint.ANTI_ALIAS_FLAG);
	    	paint_limiter.setAntiAlias(true);
	    	paint_limiter.setTextSize((int)16);
	    	paint_limiter.setTypeface(Typeface.DEFAULT_BOLD);
	    	paint_limiter.setColor(Color.argb(255, 255,162, 0));//(255 255 162 000 = LIMITER ORANGE COLOR)
	    	Log.i("paint null","-----*************************");
    	}
    }
	
	private int measure(int measureSpec)
    {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int result;
        if (specMode == 0)
        {
            result = 320;        	
        }
        else
        {
        	result = specSize; 
        }	
        return result;
    }
	
	
	/**
	 * Branches on shape: taller than wide is portrait with the dial as wide as the view, wider
	 * than tall is landscape with the dial as tall as the view, and equal sides is square. In
	 * portrait, 480 px and wider uses stacked centred rows sized from the free space, and narrower
	 * uses one row with fixed sizes. Example: w=720 gives a 720 px dial, AVG margin 14.4, label
	 * size 25.2 and digit size 39.6.
	 */
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
		if(h > w)
		{		
			AVG_TEXT_LEFT_X = w*0.02F;
			MAX_TEXT_RIGHT_DIFF_X = w*0.02F;
			float  avgmaxtextsize = w*0.035F;//SIZE: AVG,MAX
	        float  avgmaxdigitsize =w*0.055F;//SIZE: 000
	       
	        SCREEN_ORIENTATION = ORIENTATION_PORTRAIT;
			Log.i("ON SIZE CHANGED PORTRAIT","W: "+w +"<"+ "H: "+h);
			
			// CURRENT_SCREEN_Y and SPEEDOMETER_SIZE must hold the new values before
			// calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize runs below, since it
			// reads them.
			CURRENT_SCREEN_X = w;
			CURRENT_SCREEN_Y = h;

			SPEEDOMETER_SIZE = w;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE/2;
			
	        // Widths of 720 and up differ from the 600 and 480 branches only in their larger
	        // dp(23) unit text.
	        if(w >= 720)
	        {
	        	setPortrait480HighTextAlign();
	        	PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;
	        	calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
	        	paint_avg_speed.setTextSize(avgmaxdigitsize);
	        	paint_avg_speed_text.setTextSize(avgmaxtextsize);
	        	paint_max_speed.setTextSize(avgmaxdigitsize);
	        	paint_max_speed_text.setTextSize(avgmaxtextsize);
	        	
	        	paint_altitude_type_text.setTextSize((int)dp(23));
	        	paint_main_speed_type_text.setTextSize((int)dp(23));
	        	paint_compass_direction_text.setTextSize((int)dp(23));  
	        	
	        	Log.i("w>=720","=");
	        }
	        else if(w>=600)
	        {
	        	setPortrait480HighTextAlign();
	        	calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
	        	
	        	PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;
                Log.i("w>=600","=");
            	
	        	paint_avg_speed.setTextSize(avgmaxdigitsize);
	        	paint_avg_speed_text.setTextSize(avgmaxtextsize);
	        	paint_max_speed.setTextSize(avgmaxdigitsize);
	        	paint_max_speed_text.setTextSize(avgmaxtextsize);
	        	
	        	paint_altitude_type_text.setTextSize((int)dp(14));
	        	paint_main_speed_type_text.setTextSize((int)dp(14));
	        	paint_compass_direction_text.setTextSize((int)dp(14));        	       	
	        }
	        else if(w>=480)
	        {
	        	paint_avg_speed.setTextSize(avgmaxdigitsize);
	        	paint_avg_speed_text.setTextSize(avgmaxtextsize);
	        	paint_max_speed.setTextSize(avgmaxdigitsize);
	        	paint_max_speed_text.setTextSize(avgmaxtextsize);

	        	paint_altitude_type_text.setTextSize((int)dp(14));
	        	paint_main_speed_type_text.setTextSize((int)dp(14));
	        	paint_compass_direction_text.setTextSize((int)dp(14));  
 	
	        	setPortrait480HighTextAlign();
	        	calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize();
	        	
	        	PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_480_HIGH;	  	        	
	        }
	        else if(w>=320)
	        {
	        	// From 320 to 479 px the values use a fixed 45 px, and the AVG and MAX digits keep
	        	// their earlier sizes because this branch does not resize them.
	        	setPortrait320LowTextAlign();
	        	PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;
	        	Log.i("w<=320","=");
	        	paint_altitude.setTextSize(45);
	        	paint_main_speed.setTextSize(45);
	        	paint_compass_degree.setTextSize(45);

	        	paint_altitude_type_text.setTextSize((int)dp(14));
	        	paint_main_speed_type_text.setTextSize((int)dp(14));
	        	paint_compass_direction_text.setTextSize((int)dp(14));
	        	
	        }
	        else if(w>=240)
	        {
	        	// From 240 to 319 px the value size follows the full display height: up to 320
	        	// gives 15 px, up to 432 gives 30 px, and taller gives 20 px.
	        	paint_altitude_type_text.setTextSize((int)dp(14));
	        	paint_main_speed_type_text.setTextSize((int)dp(14));
	        	paint_compass_direction_text.setTextSize((int)dp(14));
				
				setPortrait320LowTextAlign();
				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;	     
				Log.i("w<=240","=");
					 
        	   if(FULL_SCREEN_Y <= 320)
   			   {
 		    	  paint_altitude.setTextSize(15);				  
  		    	  paint_main_speed.setTextSize(15);
  		    	  paint_compass_degree.setTextSize(15);
    			   			    
   				}
   				else if(FULL_SCREEN_Y <=400)
   				{
   					paint_altitude.setTextSize(30);				  
   					paint_main_speed.setTextSize(30);
   					paint_compass_degree.setTextSize(30);
   				}
   				else if(FULL_SCREEN_Y <=432)
   				{
   					paint_altitude.setTextSize(30);				  
   					paint_main_speed.setTextSize(30);
   					paint_compass_degree.setTextSize(30);
   				}
   				else
   				{
   					paint_altitude.setTextSize(20);				  
   					paint_main_speed.setTextSize(20);
   					paint_compass_degree.setTextSize(20);
   				}
	        }
	        else
	        {	       	
	        	//BELOW 240 PIXELS
	        	paint_altitude_type_text.setTextSize((int)dp(14));
				paint_main_speed_type_text.setTextSize((int)dp(14));
				paint_compass_direction_text.setTextSize((int)dp(14));
	        	
				// Below 240 px the value paints keep their previous sizes; only the unit text size
				// and the alignments change.
				setPortrait320LowTextAlign();
				PORTRAIT_SCREEN_TYPE = PORTRAIT_SCREEN_320_LOW;					 
	        }
		}
		else if(w > h)
		{
			// In landscape the readouts are right-aligned in the strip to the right of the dial,
			// and each value paint gets a third of the view height, e.g. h=720 gives 240 px.
			SCREEN_ORIENTATION = ORIENTATION_LANDSCAPE;
			Log.i("ON SIZE CHANGED LANDSCAPE","W: "+w +">"+ "H: "+h);
			CURRENT_SCREEN_X = w;
			CURRENT_SCREEN_Y = h;
			
			SPEEDOMETER_SIZE = h;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE/2;
			
			AVG_TEXT_LEFT_X = h*0.02F;
			MAX_TEXT_RIGHT_DIFF_X = h*0.02F;
			float  avgmaxtextsize = h*0.035F;//SIZE: AVG,MAX
	        float  avgmaxdigitsize = h*0.055F;//SIZE: 000
			
			setLandscapeTextAlign();  
			calculateAndLandscapeText();
			
	        // At 1280 and up AVG and MAX scale with the height and units use dp(30). From 1024 to
	        // 1279 the second group of calls wins, leaving fixed dp(30) and dp(14) sizes. From 321
	        // to 1023 those paints keep the sizes they already had.
	        if(w>=1280)
	        {
	        	paint_avg_speed.setTextSize(avgmaxdigitsize);
	    		paint_avg_speed_text.setTextSize(avgmaxtextsize);
	    		paint_max_speed.setTextSize(avgmaxdigitsize);
	    		paint_max_speed_text.setTextSize(avgmaxtextsize);
	    		

	    		paint_altitude_type_text.setTextSize((int)dp(30));
	    		paint_main_speed_type_text.setTextSize((int)dp(30));
	    		paint_compass_direction_text.setTextSize((int)dp(30));
	    		
	        }  
	        else if(w>=1024)
	        {
	        	paint_avg_speed.setTextSize(avgmaxdigitsize);
	        	paint_avg_speed_text.setTextSize(avgmaxtextsize);
	        	paint_max_speed.setTextSize(avgmaxdigitsize);
	        	paint_max_speed_text.setTextSize(avgmaxtextsize);

	    		paint_avg_speed.setTextSize((int)dp(30));
	    		paint_avg_speed_text.setTextSize((int)dp(14));
	    		paint_max_speed.setTextSize((int)dp(30));
	    		paint_max_speed_text.setTextSize((int)dp(14));
	        }
	        else if(w<=320)
	        {
	        	 // At most 320 wide, altitude gets 10 px less than the other two values, e.g.
	        	 // h=240 gives 70 against 80.
	        	 calculateAndLandscape320LowText();
	        }
        
		}
		else//SQUARE
		{
			// Only the dial size and orientation code change; CURRENT_SCREEN_X, CURRENT_SCREEN_Y
			// and all paints keep their earlier values.
			SPEEDOMETER_SIZE = h;
			SPEEDOMETER_SIZE_HALF = SPEEDOMETER_SIZE/2;
			SCREEN_ORIENTATION = ORIENTATION_SQUARE;
			Log.i("ON SIZE CHANGED SQUARE","W: "+w +"<=>"+ "H: "+h);
			
		}		
    }

	
	
	/**
	 * Each of the three rows gets a third of the height left below the dial after the dial-to-text
	 * gap and two row gaps; every operand is int, so the division truncates. Example: Y=1184, size
	 * 720, gaps 20+4+4 gives (1184 − 720 − 28) / 3 = 145 px.
	 */
	public void calculateAndSetPortrait480HighAltSpeedCompassDegreeTextSize()
	{
		//SPACE UNDER THE SPEEDOMETER SHARED BY THREE TEXT ROWS
   		paint_altitude.setTextSize(((CURRENT_SCREEN_Y -SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3));				  
    	paint_main_speed.setTextSize(((CURRENT_SCREEN_Y -SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3));
    	paint_compass_degree.setTextSize(((CURRENT_SCREEN_Y -SPEEDOMETER_SIZE - (SPEEDOMETER_TEXTVIEW_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF))/3));
	}

	
	/**
	 * Matches drawSpeedCompassAltitudeText320Low, which anchors altitude at the left edge, speed
	 * at the dial centre and compass at the right edge.
	 */
	public void setPortrait320LowTextAlign()
	{
	    //PREDEFINED TEXT ALIGNMENT
    	paint_altitude_type_text.setTextAlign(Paint.Align.LEFT);
    	paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
    	paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);
    	paint_altitude.setTextAlign(Paint.Align.LEFT);
    	paint_main_speed.setTextAlign(Paint.Align.CENTER);
    	paint_compass_degree.setTextAlign(Paint.Align.RIGHT);
	}
	
	/**
	 * drawSpeedCompassAltitudeText480High centres each value on the dial's mid-line and offsets
	 * units by half widths, which relies on CENTER alignment.
	 */
	public void setPortrait480HighTextAlign()
	{
	    //PREDEFINED TEXT ALIGNMENT
    	paint_altitude_type_text.setTextAlign(Paint.Align.CENTER);
    	paint_main_speed_type_text.setTextAlign(Paint.Align.CENTER);
    	paint_compass_direction_text.setTextAlign(Paint.Align.CENTER);
    	paint_altitude.setTextAlign(Paint.Align.CENTER);
    	paint_main_speed.setTextAlign(Paint.Align.CENTER);
    	paint_compass_degree.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * drawLandscapeText anchors every string at or left of the view's right edge, so RIGHT
	 * alignment makes each one end at that x.
	 */
	public void setLandscapeTextAlign()
	{
	    //PREDEFINED TEXT ALIGNMENT
    	paint_altitude_type_text.setTextAlign(Paint.Align.RIGHT);
    	paint_main_speed_type_text.setTextAlign(Paint.Align.RIGHT);
    	paint_compass_direction_text.setTextAlign(Paint.Align.RIGHT);
    	paint_altitude.setTextAlign(Paint.Align.RIGHT);
    	paint_main_speed.setTextAlign(Paint.Align.RIGHT);
    	paint_compass_degree.setTextAlign(Paint.Align.RIGHT);
	}
   	
	/**
	 * CURRENT_SCREEN_Y must already hold the new height; int division truncates, e.g. 1000 gives
	 * 333 px.
	 */
	public void calculateAndLandscapeText()
	{
    	paint_altitude.setTextSize(CURRENT_SCREEN_Y/3);				  
    	paint_main_speed.setTextSize(CURRENT_SCREEN_Y/3);
    	paint_compass_degree.setTextSize(CURRENT_SCREEN_Y/3);
  }	
	
	public void calculateAndLandscape320LowText()
	{	
    	paint_altitude.setTextSize(CURRENT_SCREEN_Y/3-10);				  
    	paint_main_speed.setTextSize(CURRENT_SCREEN_Y/3);
    	paint_compass_degree.setTextSize(CURRENT_SCREEN_Y/3);
	}
	
	
	
	/**
	 * Paints the dial first, then the readout panel and values for the current orientation, and
	 * AVG and MAX last so they sit over the dial's lower corners. Both static codes start at 0, so
	 * before any size change the narrow portrait layout is used.
	 */
	@Override
    public void onDraw(Canvas canvas)
    {
		if(canvas != null)
		{
			drawSpeedometer(canvas);		
			switch (SCREEN_ORIENTATION)
			{
			case 0://PORTRAIT
			    // The portrait panel fills from the dial's bottom edge to the bottom of the view.
			    numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE, CURRENT_SCREEN_Y);
			    numbers_bck_portrait.draw(canvas);		
			    switch (PORTRAIT_SCREEN_TYPE)
				{
				case 0://320 LOW
					drawSpeedCompassAltitudeText320Low(canvas);
					break;
				case 1://480 HIGH					
					drawSpeedCompassAltitudeText480High(canvas);
					 break;
				default://320 LOW
					drawSpeedCompassAltitudeText320Low(canvas);
					 break;  
				};
				break;
			case 1:
			    // The landscape panel fills from the dial's right edge to the right edge of the
			    // view.
			    numbers_bck_landscape.setBounds(SPEEDOMETER_SIZE, 0, CURRENT_SCREEN_X, CURRENT_SCREEN_Y);
			    numbers_bck_landscape.draw(canvas);
			    drawLandscapeText(canvas);  
				break;
			default:
				drawLandscapeText(canvas);  			
			    numbers_bck_portrait.setBounds(0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE, CURRENT_SCREEN_Y);
			    numbers_bck_portrait.draw(canvas);		
				break;
			}
			drawAvgMaxTextSpeed(canvas);
		}
    }
	
	/**
	 * Layers every dial drawable into the same square, back to front: face, scale numbers, unit
	 * image, limit marker, glass wheel, hand, hub. Moving a step changes what overlaps, for
	 * example drawing the hub before the hand would let the hand cover it.
	 */
	public void drawSpeedometer(Canvas canvas)
	{
		switch (SCREEN_ORIENTATION)
		{
		case 0:      //PORTRAIT
		    speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		    speedometer_back_layer_portrait.draw(canvas);
			break;
		case 1:      //LANDSCAPE
		    speedometer_back_layer_landscape.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		    speedometer_back_layer_landscape.draw(canvas);			
			break;
		default:     //TAKES AS OFTEN PORTRAIT
		    speedometer_back_layer_portrait.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
		    speedometer_back_layer_portrait.draw(canvas);			
			break;  
		}
		
	    speedometer_bck.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_bck.draw(canvas);		

	    speedometer_numbers.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_numbers.draw(canvas);

	    speedometer_speed_type.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_speed_type.draw(canvas);
	    
	    drawSpeedLimiter(canvas);
	    
	    speedometer_transparent_wheel.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_transparent_wheel.draw(canvas);
	    
	    // save and restore confine the rotation to the hand, so the hub drawn next stays
	    // unrotated.
	    canvas.save();
	    canvas.rotate(SPEEDOMETER_HAND_ROTATE, SPEEDOMETER_SIZE_HALF,SPEEDOMETER_SIZE_HALF);
	    speedometer_hand.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_hand.draw(canvas);
	    canvas.restore();  
	    speedometer_center_wheel.setBounds(0, 0, SPEEDOMETER_SIZE, SPEEDOMETER_SIZE);
	    speedometer_center_wheel.draw(canvas);		
	    
}
	
	/**
	 * Two rows at the bottom: value baselines sit dp(1) above the bottom edge and units one value
	 * height plus dp(1) higher, so the units clear the values at whatever size onSizeChanged
	 * chose.
	 */
	public void drawSpeedCompassAltitudeText320Low(Canvas canvas)
	{
	  	canvas.drawText(GPS_ALTITUDE_TYPE_STRING,dp(5),CURRENT_SCREEN_Y - (paint_altitude.getTextSize()+ dp(1)), paint_altitude_type_text);	    
	  	canvas.drawText(GPS_SPEED_TYPE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y - (paint_main_speed.getTextSize()+ dp(1)), paint_main_speed_type_text);	    
	  	canvas.drawText(GPS_COMPASS_DIRECTION_STRING,SPEEDOMETER_SIZE - dp(5),CURRENT_SCREEN_Y - (paint_compass_degree.getTextSize() + dp(1)), paint_compass_direction_text);	    
	  	
	  	canvas.drawText(GPS_ALTITUDE_STRING,dp(1),CURRENT_SCREEN_Y - dp(1), paint_altitude);	    
	  	canvas.drawText(GPS_SPEED_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y - dp(1), paint_main_speed);	    
	  	canvas.drawText(GPS_COMPASS_DEGREE_STRING,SPEEDOMETER_SIZE - dp(1),CURRENT_SCREEN_Y - dp(1), paint_compass_degree);		  	
	}
	
	
	
	/**
	 * Stacks three centred rows up from the bottom: altitude on the bottom edge, compass one
	 * compass height plus a gap above, speed above both. Each centred unit of width u goes right
	 * of its value of width v at centre + v/2 + u/2, half a value height up; v=120 and u=40 put
	 * the unit centre 80 px right, so its left edge meets the value's right edge.
	 */
	public void drawSpeedCompassAltitudeText480High(Canvas canvas)
	{
	 	canvas.drawText(GPS_SPEED_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y - (paint_compass_degree.getTextSize() + paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF), paint_main_speed);	    
	 	
	 	 float speed_value_length = paint_main_speed.measureText(GPS_SPEED_STRING, 0, GPS_SPEED_STRING.length());
	 	 float main_speed_type_text_length = paint_main_speed_type_text.measureText(GPS_SPEED_TYPE_STRING, 0, GPS_SPEED_TYPE_STRING.length());
	 	 canvas.drawText(GPS_SPEED_TYPE_STRING,SPEEDOMETER_SIZE_HALF+(speed_value_length/2) + (main_speed_type_text_length/2),CURRENT_SCREEN_Y - ((paint_main_speed.getTextSize()/2) + paint_compass_degree.getTextSize() + paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF+PORTRAIT_480HIGH_DIGIT_DIFF), paint_main_speed_type_text);//SPEED_TYPE_TEXTVIEW	
	    
	    canvas.drawText(GPS_COMPASS_DEGREE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y-(paint_compass_degree.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF), paint_compass_degree);//COMPASS DEGREE	    		    	
	    
	    float compass_value_length = paint_compass_degree.measureText(GPS_COMPASS_DEGREE_STRING, 0, GPS_COMPASS_DEGREE_STRING.length());
	    // The direction width is measured on the fixed sample "00N", not the current string, so
	    // this offset stays the same whatever direction text is shown.
	    float compass_directionions_text_length = paint_compass_direction_text.measureText("00N", 0, "00N".length());
	    canvas.drawText(GPS_COMPASS_DIRECTION_STRING,SPEEDOMETER_SIZE_HALF+(compass_value_length/2) + (compass_directionions_text_length/2),CURRENT_SCREEN_Y - ((paint_compass_degree.getTextSize()/2) + (paint_altitude.getTextSize()+PORTRAIT_480HIGH_DIGIT_DIFF)), paint_compass_direction_text);//COMPASS DIRECTION
	    
	    canvas.drawText(GPS_ALTITUDE_STRING,SPEEDOMETER_SIZE_HALF,CURRENT_SCREEN_Y, paint_altitude);//ALTITUDE
	    
	    float alt_value_length = paint_altitude.measureText(GPS_ALTITUDE_STRING, 0, GPS_ALTITUDE_STRING.length()); 
	    float altitude_type_text_length = paint_altitude_type_text.measureText(GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length()); 
	    canvas.drawText(GPS_ALTITUDE_TYPE_STRING,SPEEDOMETER_SIZE_HALF+(alt_value_length/2) + (altitude_type_text_length/2),CURRENT_SCREEN_Y - (paint_altitude.getTextSize()/2), paint_altitude_type_text);//ALTITUDE TYPE	    
	
	}
	
	
	/**
	 * Right-aligned rows ending at the view's right edge, from bottom to top altitude, compass,
	 * speed. Each unit ends at the edge, half a value height up, and its value ends where the
	 * unit's measured width begins; the compass value uses the "00N" sample width.
	 */
	public void drawLandscapeText(Canvas canvas)
	{
	    float altitude_value_length = paint_altitude.measureText(GPS_ALTITUDE_STRING, 0, GPS_ALTITUDE_STRING.length()); 
	    float altitude_type_text_length = paint_altitude_type_text.measureText(GPS_ALTITUDE_TYPE_STRING, 0, GPS_ALTITUDE_TYPE_STRING.length()); 
    	canvas.drawText(GPS_ALTITUDE_TYPE_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y - ((paint_altitude.getTextSize()/2) + PORTRAIT_480HIGH_DIGIT_DIFF), paint_altitude_type_text);//ALTITUDE TYPE	    	
    	canvas.drawText(GPS_ALTITUDE_STRING,CURRENT_SCREEN_X-altitude_type_text_length,CURRENT_SCREEN_Y - (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF), paint_altitude);//ALTITUDE	    	
	    	   
	    	    
	    float compass_value_length = paint_compass_degree.measureText(GPS_COMPASS_DEGREE_STRING, 0, GPS_COMPASS_DEGREE_STRING.length());
	    float compass_directionions_text_length = paint_compass_direction_text.measureText("00N", 0, "00N".length());
	    canvas.drawText(GPS_COMPASS_DIRECTION_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y - ((paint_compass_degree.getTextSize()/2) + (PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude.getTextSize())), paint_compass_direction_text);//COMPASS DIRECTION
	    canvas.drawText(GPS_COMPASS_DEGREE_STRING,CURRENT_SCREEN_X-compass_directionions_text_length,CURRENT_SCREEN_Y-(PORTRAIT_480HIGH_DIGIT_DIFF + paint_altitude.getTextSize()), paint_compass_degree);//COMPASS DEGREE	    		    	

	    float speed_value_length = paint_main_speed.measureText(GPS_SPEED_STRING, 0, GPS_SPEED_STRING.length());
	    float main_speed_type_text_length = paint_main_speed_type_text.measureText(GPS_SPEED_TYPE_STRING, 0, GPS_SPEED_TYPE_STRING.length());
    	canvas.drawText(GPS_SPEED_TYPE_STRING,CURRENT_SCREEN_X,CURRENT_SCREEN_Y - ((paint_main_speed.getTextSize()/2) + PORTRAIT_480HIGH_DIGIT_DIFF + paint_compass_degree.getTextSize() + paint_altitude.getTextSize()), paint_main_speed_type_text);//SPEED_TYPE_TEXTVIEW	
    	canvas.drawText(GPS_SPEED_STRING,CURRENT_SCREEN_X-main_speed_type_text_length,CURRENT_SCREEN_Y - (PORTRAIT_480HIGH_DIGIT_DIFF + PORTRAIT_480HIGH_DIGIT_DIFF+paint_altitude.getTextSize() + paint_main_speed.getTextSize()), paint_main_speed);//SPEED
	}
	
	/**
	 * AVG sits at the dial's lower left and MAX mirrors it at the lower right; each label baseline
	 * is one label height plus one digit height above the dial bottom, and each digit baseline
	 * half a digit height above it. Example: digits 39.6 and labels 25.2 on a 720 dial put labels
	 * at 655.2 and digits at 700.2.
	 */
	public void drawAvgMaxTextSpeed(Canvas canvas)
	{
	  	canvas.drawText(GPS_AVG_TEXT_STRING,AVG_TEXT_LEFT_X,SPEEDOMETER_SIZE-(paint_avg_speed_text.getTextSize()+paint_avg_speed.getTextSize()), paint_avg_speed_text);
	    canvas.drawText(GPS_AVG_SPEED_STRING,AVG_TEXT_LEFT_X,SPEEDOMETER_SIZE-(paint_max_speed.getTextSize()/2), paint_avg_speed);
	    canvas.drawText(GPS_MAX_TEXT_STRING,SPEEDOMETER_SIZE - MAX_TEXT_RIGHT_DIFF_X,SPEEDOMETER_SIZE-(paint_max_speed_text.getTextSize()+paint_max_speed.getTextSize()), paint_max_speed_text);
	    canvas.drawText(GPS_MAX_SPEED_STRING,SPEEDOMETER_SIZE - MAX_TEXT_RIGHT_DIFF_X,SPEEDOMETER_SIZE-(paint_max_speed.getTextSize()/2), paint_max_speed);	    
	}
	
	

	
	 /**
	  * Measures from the touch toward the centre, so a touch left of centre gives 0, above gives
	  * 90, below gives −90 and right gives ±180; the result is rounded to whole degrees in
	  * −180..180.
	  */
	 private double getAtan2Degree(float x, float y)
	    {
		    //ROUNDED ANGLE IN DEGREES BETWEEN THE POINT AND THE SPEEDOMETER CENTER
		    double delta_x = SPEEDOMETER_SIZE/2-x;	    	
		    double delta_y = SPEEDOMETER_SIZE/2-y;	    	
		    double atanvalue = Math.round(Math.toDegrees(Math.atan2(delta_y,delta_x)));	  	
		    return atanvalue;
	    } 
	    
	    /**
	     * Reverses the release step on the current scale. Example: stored 74 gives round(74 ×
	     * 1.625) = 120, plus 50 is 170, the angle a drag straight above the centre produces. With
	     * nothing stored the default 0 gives 50, the zero position.
	     */
	    public void adjustScaledSpeedToLimiterRotate()
	    {
		    LIMITER_ROTATE = Math.round(Math.round(prefs.getFloat(PREFS_FLOAT_SCALED_SPEED_LIMIT, 0)) * CURRENT_SCALE_MULTIPLIER_SPEEDOMETER_HAND) + 50;
		    ACTUAL_DEGREE_LIMIT_VALUE = LIMITER_ROTATE;
		    NON_SCALED_SPEED_LIMIT = LIMITER_ROTATE - 50;
		    Log.i("LIMITER_ROTATE",""+LIMITER_ROTATE);
	    }

	    
	    /**
	     * Marker and body share one rotation about the dial centre; the number gets a second
	     * rotation of LIMITER_ROTATE − 182, so it turns with the marker. SCALED_SPEED_LIMIT is
	     * recomputed on each frame while the body shows, e.g. angle 170 gives round(120 ×
	     * 0.61538464) = 74.
	     */
	    public void drawSpeedLimiter(Canvas canvas)
	    {	       
		   canvas.save();
		   canvas.rotate(LIMITER_ROTATE, SPEEDOMETER_SIZE_HALF, SPEEDOMETER_SIZE_HALF);
	       limiter.setBounds(0, 0, SPEEDOMETER_SIZE,SPEEDOMETER_SIZE);
	       limiter.draw(canvas);			       
		if(showlimiterbody)
		{
		   limiterbody.setBounds(0, 0, SPEEDOMETER_SIZE,SPEEDOMETER_SIZE);
		   limiterbody.draw(canvas);	
		}
		   canvas.restore();

		if(showlimiterbody)
		{	    	
			canvas.save();
			canvas.rotate(LIMITER_ROTATE - 180 - 2, SPEEDOMETER_SIZE_HALF, SPEEDOMETER_SIZE_HALF);
			SCALED_SPEED_LIMIT = Math.round(NON_SCALED_SPEED_LIMIT*CURRENT_SCALE_MULTIPLIER_LIMITER);	    		   		
			canvas.drawText( ""+(int)SCALED_SPEED_LIMIT,SPEEDOMETER_SIZE_HALF,130-87,paint_limiter);
			canvas.restore();  				
		}		
	    }	    
    
	    
	    /**
	     * Lets code holding this view request a redraw; as with invalidate itself, the call
	     * belongs on the UI thread.
	     */
	    public void callInvalidate()
	    {
	    	invalidate();
	    }
	    
	  /**
	   * Always returns true, which keeps this view receiving the move and release events that
	   * follow a press. A press in the narrow strip below the hub, within dp(15) of the centre
	   * line and from dp(30) below the centre to dp(50) above the dial bottom, goes to the
	   * listener; other events drive the marker. Example: a 720 dial at density 2 puts the strip
	   * at x 330–390, y 420–620.
	   */
	  @Override
	  public boolean onTouchEvent (MotionEvent motionEvent)
	  {
		    motionX = motionEvent.getX();
		    motionY = motionEvent.getY();
		    float x = motionEvent.getX();  
		    float y = motionEvent.getY();  
			if(CAN_DETECT_TOUCH)
			{
			  // Only a press counts for the close strip; a move or release inside it falls to the
			  // else branch and drags or saves the limit like any other touch.
			  if(y < SPEEDOMETER_SIZE - (int)dp(50) && y > SPEEDOMETER_SIZE_HALF + (int)dp(30)  && x > SPEEDOMETER_SIZE_HALF - (int)dp(15) && x < SPEEDOMETER_SIZE_HALF + (int)dp(15)
					  && motionEvent.getAction() == MotionEvent.ACTION_DOWN)
			  { 
				  if(gsvListener != null)
				  {
					  gsvListener.onCloseButtonPressed();
				  }
			  }			
			else
			{
			if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
			{   
				showlimiterbody = true;
				invalidate();		
			}
			if((motionEvent.getAction() == MotionEvent.ACTION_MOVE) && canrotate == true)
			{
				showlimiterbody = true;
				float v = (float)getAtan2Degree(x,y);
				
				
				// Adding 80 maps a touch left of centre to 80 and straight above to 170; results
				// between −50 and 50, from touches in the sector below the hub, leave the marker
				// where it was.
				if(Math.abs(getAtan2Degree(x,y) + 80) >= 50)
				{
					// Values from 50 to 260 are used directly as the angle, e.g. a touch straight
					// right gives 180 + 80 = 260.
					if((getAtan2Degree(x,y) + 80 <= 260) && (getAtan2Degree(x,y) + 80 >= 50))	    				
			    	{
						ACTUAL_DEGREE_LIMIT_VALUE = Math.round(getAtan2Degree(x,y) + 80); 
			    		
						NON_SCALED_SPEED_LIMIT = (int)ACTUAL_DEGREE_LIMIT_VALUE - 50;

                        invalidate();
                        
			    	}			    		
			    	else if((getAtan2Degree(x,y) + 80 >= -100) && (getAtan2Degree(x,y) + 80 <= -50))
			    	{
				    	// Values from −100 to −50 come from touches below and right of the centre
				    	// and continue past 260: −55 gives 100 − 55 + 260 = 305, and −100 gives
				    	// 260.
				    	ACTUAL_DEGREE_LIMIT_VALUE = Math.round(100 - Math.abs(getAtan2Degree(x,y) + 80) + 260);
			    		NON_SCALED_SPEED_LIMIT = (int)ACTUAL_DEGREE_LIMIT_VALUE - 50;
	                    invalidate();
                        
			    	}

					// Runs for every move outside the ignored sector, so the marker follows the
					// last accepted angle.
					LIMITER_ROTATE = ACTUAL_DEGREE_LIMIT_VALUE;	
			    	invalidate();
				}	    				    				    				    			
			}
			
		    if(motionEvent.getAction() == MotionEvent.ACTION_UP)
			{  
				showlimiterbody = false;
		        // Converts the marker angle to the current scale before storing, e.g. 170 gives
		        // 120 and then 74; commit writes synchronously, and
		        // adjustScaledSpeedToLimiterRotate reverses the conversion.
		        float SAVE_SCALED_SPEED_LIMIT = Math.round(NON_SCALED_SPEED_LIMIT*CURRENT_SCALE_MULTIPLIER_LIMITER);
				editor.putFloat(PREFS_FLOAT_SCALED_SPEED_LIMIT, SAVE_SCALED_SPEED_LIMIT);
		    	editor.commit();
				invalidate();
			}
		}
	  }
		return true;
	}
		    
		        
	/**
	 * canrotate is static, so this switches drag rotation for every instance at once.
	 */
	public void setcanrotate(boolean getcanrotate)
	{
		canrotate = getcanrotate;
	}
	
	/**
	 * Registers the receiver of close-strip presses; passing null turns them off.
	 */
	public void setGpsSpeedometerViewListener(GpsSpeedometerViewListener listener)
	{
		gsvListener = listener;
	}
	
    /**
     * Converts dp to px by the static density and truncates to whole pixels before returning a
     * float, e.g. density 1.5 gives dp(5) = 7.0 and dp(30) = 45.0.
     */
    public static float dp(float value) 
    {
    	return (int) (density * value);

    }

}
