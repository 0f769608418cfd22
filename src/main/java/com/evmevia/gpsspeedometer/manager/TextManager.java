/*
 * Lays out and draws the speedometer's text readouts. Below the speedometer area in portrait, or
 * to its right in landscape, the remaining space is split into one of several grids of RectF
 * cells. The speed, compass and altitude Text objects are each given a cell, a placement code and
 * a text size, and other labels (zoom speed, unit, chronometer, odometer, average and maximum) are
 * drawn around the speedometer's centre. onViewSizeChangedSetTextSizeAndMargins must run before
 * drawing: it derives the text area and cell sizes, rebuilds every grid's bounds in place, then
 * picks the current portrait and landscape grids from the small-screen test and the requested grid
 * type. The draw methods read the grid points and placement codes stored on each Text, while the
 * font and colour setters restyle the same shared Text objects from preferences.
 */
package com.evmevia.gpsspeedometer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.object.Text;
import com.evmevia.gpsspeedometer.var.ColorVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;
import com.evmevia.gpsspeedometer.view.SpeedometerView;

public class TextManager extends BaseManager {

	/**
	 * Grid type codes passed to onViewSizeChangedSetTextSizeAndMargins. The values are not
	 * contiguous, and only 1, 5, 10 and 11 have a branch there; any other code leaves the current
	 * grids and text sizes as an earlier call set them.
	 */
	public static final int GRID_TYPE_1_CELL_WITH_3_CELL_INSIDE = 0;
	public static final int GRID_TYPE_3_CELL_WITH_1_CELL_INSIDE = 1;
	public static final int GRID_TYPE_3_CELL_WITH_2_CELL_INSIDE = 2;
	
	public static final int GRID_TYPE_2_CELL_25P_TOP_1_CELL_75P_BOTTOM = 5;

	public static final int GRID_TYPE_1_CELL_25P_TOP_1_CELL_50P_CENTER_1_CELL_25P_BOTTOM = 10;
	public static final int GRID_TYPE_2_CELL_25P_TOP_1_CELL_50P_CENTER_2_CELL_25P_BOTTOM = 11;
	public static final int GRID_TYPE_3_CELL_25P_TOP_1_CELL_50P_CENTER_3_CELL_25P_BOTTOM = 12;
	
	public static final int GRID_TYPE_4_CELL_WITH_1_CELL_INSIDE = 13;
	public static final int GRID_TYPE_4_CELL_WITH_2_CELL_INSIDE = 14;

	public static final int GRID_TYPE_5_CELL_WITH_1_CELL_INSIDE = 15;
	public static final int GRID_TYPE_5_CELL_WITH_2_CELL_INSIDE = 16;
	
	/**
	 * Index values handed to Point when a layout records where a text sits;
	 * currentPortraitGrid[point.x][point.y] is then read. Most layouts put an R value in x as the
	 * outer array index, but the 1X3 layout puts C values there, because that grid's outer index
	 * walks across the columns.
	 */
	public int R1 = 0;
	public int R2 = 1;
	public int R3 = 2;
	public int R4 = 4;
	public int R5 = 5;

	public int C1 = 0;
	public int C2 = 1;
	public int C3 = 2;
	public int C4 = 3;
	public int C5 = 4;

	/**
	 * Starts as five rows of three empty rectangles. Once a layout method runs, it instead refers
	 * to one of the GRID_ arrays below, so later bound recomputations show up here without
	 * reassignment.
	 */
	public RectF[][] currentPortraitGrid = new RectF[][] {
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() }
	};
	/**
	 * Landscape counterpart of currentPortraitGrid, replaced the same way by the landscape layout
	 * methods.
	 */
	public RectF[][] currentLandscapeGrid = new RectF[][] {
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() }, 
			{ new RectF(), new RectF(), new RectF() },
			{ new RectF(), new RectF(), new RectF() }
	};

	/**
	 * Area left for the readouts after the speedometer is placed. A new RectF is built on each
	 * size change, and every cell bound and border line is derived from it through the getTextArea
	 * getters.
	 */
	public RectF textAreaRect = new RectF();

	// Multi Dimension Grid-33X33X33
	public RectF[][] GRID_1X3_33X33X33 = new RectF[][] { 
			{ new RectF() }, { new RectF() },{ new RectF() } 
			};
	/**
	 * Outer index is the row, top to bottom, and inner index the column, left to right. For
	 * example, this grid holds three full-width rows, each a third of the text area's height.
	 */
	public RectF[][] GRID_1X1X1_33X33X33 = new RectF[][] { 
			{ new RectF() }, { new RectF() },{ new RectF() } 
			};
	/**
	 * Three rows of a third each, every row split into two half-width cells.
	 */
	public RectF[][] GRID_2X2X2_33X33X33 = new RectF[][] { 
			{ new RectF(), new RectF() },
			{ new RectF(), new RectF() },
			{ new RectF(), new RectF() } 
			};
	public RectF[][] GRID_3X3X3_33X33X33 = new RectF[][] { 
			{ new RectF(), new RectF(), new RectF() }, 
			{ new RectF(), new RectF(), new RectF() }, 
			{ new RectF(), new RectF(), new RectF() } 
			};
	// Multi Dimension Grid-252550
	public RectF[][] GRID_1X1X1_25X50X25 = new RectF[][] { 
			{ new RectF() }, { new RectF() }, { new RectF() } 
			};
	/**
	 * Top row of two cells, a single centre cell, then a bottom row of two; the top and bottom
	 * rows are a quarter of the height each and the centre row is half.
	 */
	public RectF[][] GRID_2X1X2_25X50X25 = new RectF[][] { 
			{ new RectF(), new RectF() }, { new RectF() }, { new RectF(), new RectF() } 
			};
	public RectF[][] GRID_3X1X3_25X50X25 = new RectF[][] { 
			{ new RectF(), new RectF(), new RectF() }, { new RectF() }, { new RectF(), new RectF(), new RectF() } 
			};
	// Multi Dimension Grid-2575
	public RectF[][] GRID_1X1_25X75 = new RectF[][] { 
			{ new RectF() }, { new RectF() } 
			};
	/**
	 * A quarter-height top row with two half-width cells above one cell three quarters high; this
	 * is the portrait grid for GRID_TYPE_2_CELL_25P_TOP_1_CELL_75P_BOTTOM.
	 */
	public RectF[][] GRID_2X1_25X75 = new RectF[][] { 
			{ new RectF(), new RectF() }, { new RectF() } 
			};
	public RectF[][] GRID_3X1_25X75 = new RectF[][] { 
			{ new RectF(), new RectF(), new RectF() }, { new RectF() } 
			};
	// Multi Dimension Grid-25252525
	public RectF[][] GRID_1X1X1X1_25X25X25X25 = new RectF[][] { 
			{ new RectF() }, { new RectF() }, { new RectF() }, { new RectF() } 
			};
	public RectF[][] GRID_2X2X2X2_25X25X25X25 = new RectF[][] { 
			{ new RectF(), new RectF() }, { new RectF(), new RectF() }, { new RectF(), new RectF() }, { new RectF(), new RectF() } 
			};
	// Multi Dimension Grid-2020202020
	public RectF[][] GRID_1X1X1X1X1_20X20X20X20X20 = new RectF[][] { 
			{ new RectF() }, { new RectF() }, { new RectF() }, { new RectF() }, { new RectF() } 
			};
	public RectF[][] GRID_2X2X2X2X2_20X20X20X20X20 = new RectF[][] { 
			{ new RectF(), new RectF() }, { new RectF(), new RectF() }, { new RectF(), new RectF() }, { new RectF(), new RectF() }, { new RectF(), new RectF() } 
			};

	// *************** DRAW VARIABLE **************//
	public Paint textAreaBorderPaint = new Paint();
	/**
	 * Debug fills for the grid-drawing methods. cell1Paint is recoloured on every drawn cell, so
	 * its colour carries over from one frame to the next.
	 */
	public Paint cell1Paint = new Paint();
	public Paint cell2Paint = new Paint();
	public Paint cell3Paint = new Paint();
	/**
	 * Colour channel counters that the grid-drawing methods raise on each cell and reset to 10
	 * once they pass 254; portrait and landscape drawing share them.
	 */
	int blue = 20;
	int green = 20;
	int red = 20;
	// ************* MEASUREMENT VARIABLES ***************//
	public float cellHeight100Percent = 0, cellHeight75Percent = 0, cellHeight50Percent = 0, cellHeight33Percent = 0,
			cellHeight25Percent = 0, cellHeight20Percent = 0;
	/**
	 * Fractions of the text area computed on each size change, read by the grid bound builders and
	 * the layout size rules (cellHeight100Percent, cellHeight75Percent and so on sit on the line
	 * above).
	 */
	public float cellWidth100Percent = 0, cellWidth50Percent = 0, cellWidth33Percent = 0, cellWidth25Percent = 0;
	/**
	 * Per-orientation text sizes written by the setCurrentGRID_ methods and applied to the Text
	 * objects at the end of onViewSizeChangedSetTextSizeAndMargins. The value 15 stays in place
	 * for any size a layout never writes.
	 */
	public float speedPortraitTextSize = 15, speedTypePortraitTextSize = 15,
			speedFractionPortraitTextSize = 15;
	public float compassDegreePortraitTextSize = 15,
			compassDirectionPortraitTextSize = 15;
	public float altitudePortraitTextSize = 15, altitudeTypePortraitTextSize = 15;
	public float speedLandscapeTextSize = 15, speedTypeLandscapeTextSize = 15,
			speedFractionLandscapeTextSize = 15;
	public float compassDegreeLandscapeTextSize = 15,
			compassDirectionLandscapeTextSize = 15;
	public float altitudeLandscapeTextSize = 15,
			altitudeTypeLandscapeTextSize = 15;

	/**
	 * Shared Text objects drawn by this class. Their initial strings hold a placeholder width
	 * until live values arrive, and font and colour changes mutate these same instances.
	 */
	public Text avgSpeedText = new Text("000"), maxSpeedText = new Text("000"),
			speedText = new Text("000"), speedZoomText = new Text("000"),
			speedTypeText = new Text("mph"),
			speedTypeDashText = new Text("mph"),
			speedFractionText = new Text(".00"), avgText = new Text("AVG"),
			maxText = new Text("MAX"), odometerText = new Text("0.0"),
			odometerTypeText = new Text("mi"), altitudeText = new Text("000"),
			altitudeTypeText = new Text("ft"),
			compassDirectionText = new Text("\u00b0NW"),
			compassDegreeText = new Text("000"),
			chronometerText = new Text("00:00:00"),
			speedLimitRotationText = new Text("");

	/**
	 * One size for all six average, maximum, odometer and chronometer texts, chosen by font,
	 * because the digital face needs a larger size. Both are recomputed from baseSizeUnit on each
	 * size change.
	 */
	public float avgMaxOdometerChronometerNormalFontTextSize = 15,
			avgMaxOdometerChronometerDigitalFontTextSize = 15;
	/**
	 * Stays null if the font asset fails to load; setFontTypeDigital then changes nothing.
	 */
	public Typeface digitalTypeface = null;
	/**
	 * Set by the size-change test. When true, the text area has no top margin and uses the compact
	 * 1X3 portrait grid regardless of the requested grid type.
	 */
	public boolean hasSmallScreen = false;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	public Context context;

	/**
	 * Reads the default shared preferences once and keeps them for the font and theme lookups. It
	 * also sets the border and debug cell paints and tries to load the digital font from assets.
	 */
	public TextManager(Context context) {
		this.context = context;
		pref = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = pref.edit();
		textAreaBorderPaint.setColor(Color.argb(250, 255, 255, 255));
		cell1Paint.setColor(Color.argb(40, 255, 0, 0));
		cell2Paint.setColor(Color.argb(150, 255, 255, 0));
		cell3Paint.setColor(Color.argb(150, 0, 255, 0));

		// A missing or unreadable font asset is caught and printed, not thrown, so construction
		// still succeeds and digitalTypeface stays null.
		try {
			digitalTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/digital-7.ttf");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Gives the speed-limit text a bold face and fixed colour, builds the odometer background
	 * paint, and tags three texts with textType codes. odometerBckPaint is null until this runs.
	 */
	public void initText() {
		// Misc
		speedLimitRotationText.setTypeface(Typeface.DEFAULT_BOLD);
		speedLimitRotationText.setTextColor(Color.argb(255, 255, 192, 0));
		// Anti-aliased fill-and-stroke paint with centred alignment, at a fixed size of 15.
		odometerBckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		odometerBckPaint.setAntiAlias(true);
		odometerBckPaint.setTextAlign(Paint.Align.CENTER);
		odometerBckPaint.setDither(true);

		odometerBckPaint.setTextSize(15);
		odometerBckPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		odometerBckPaint.setTypeface(Typeface.DEFAULT);
		odometerBckPaint.setColor(Color.argb(255, 6, 31, 40));

		// Codes 1, 2 and 3 are stored on the Text objects themselves, for the Text class to read.
		altitudeText.textType = 1;
		speedText.textType = 2;
		compassDegreeText.textType = 3;
	}

	// ************** GRAPHICAL (SHAPES) PROPERTIES ***************//

	public void onViewSizeChangedSetTextSizeAndMargins(int speedometerLength, int speedometerOrientation, int viewWidth, int viewHeight, int textAreaGridType) {

		// Runs first so that the inherited speedometer fields read below (speedometerLength and
		// speedometerHalfLength) hold the values for this size.
		super.onViewSizeChangedSetTextSizeAndMargins(speedometerLength, speedometerOrientation, viewWidth, viewHeight);
		
		// With a baseSizeUnit of 10, the normal-font size is 44 and the digital-font size is 54.
		avgMaxOdometerChronometerNormalFontTextSize = SpeedometerView.baseSizeUnit * 4.4f;
		avgMaxOdometerChronometerDigitalFontTextSize = SpeedometerView.baseSizeUnit * 5.4f;

		boolean useNormalTypeFace = false;
		
		// Any stored font value other than FONT_NORMAL selects the digital size, even when the
		// digital typeface failed to load.
		if (pref.getInt(PrefVar.FONT, PrefStateVar.FONT_DEFAULT) == PrefStateVar.FONT_NORMAL) {
			useNormalTypeFace = true;
		}else{
			useNormalTypeFace = false;
		}
		setAvgMaxOdometerChronometerTextSize(useNormalTypeFace ? avgMaxOdometerChronometerNormalFontTextSize : avgMaxOdometerChronometerDigitalFontTextSize);

		// Scales with the speedometer, not the text area; a speedometerLength of 1000 gives a zoom
		// speed size of 320.
		speedZoomText.setTextSize(this.speedometerLength*0.32f);
		speedLimitRotationText.setTextSize(SpeedometerView.baseSizeUnit * 7f);

		// These are the device's screen dimensions, used below to gauge how much room the view
		// leaves beside the speedometer.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float deviceScreenWidth = dm.widthPixels;
		float deviceScreenHeight = dm.heightPixels;

		// The test reads the static view orientation, while textAreaRect further down uses the
		// speedometerOrientation argument. A view of 1080×1920 gives 840, which is more than 60,
		// so there is room; a view of 1080×1100 gives 20 and is marked small. If neither
		// orientation matches, hasSmallScreen keeps its last value.
		if(SpeedometerView.VIEW_ORIENTATION == SpeedometerView.VIEW_ORIENTATION_PORTRAIT) {

			if (viewHeight - viewWidth > 60){
				hasSmallScreen = false;
			} else{
				hasSmallScreen = true;
			}
			Log.e("Text-Manager-PORTRAIT-viewHeight-viewWidth:"+(viewHeight - viewWidth), "=================");

		} else if(SpeedometerView.VIEW_ORIENTATION == SpeedometerView.VIEW_ORIENTATION_LANDSCAPE) {

			// The screen height less the view height is treated as the bar above the view. For a
			// 1920×1080 screen and a 1920×1000 view this is 80, and 1920 − (1080 + 80) = 760
			// exceeds 60, so the screen is not small.
			float topBarHeight = deviceScreenHeight - viewHeight;
			if ((viewWidth -(deviceScreenHeight + topBarHeight)) > 60.0f){
				hasSmallScreen = false;
			} else{
				hasSmallScreen = true;
			}
			Log.i("Text-Manager-Landscape-TopBarHeight-(screenHeight-viewHeight):"+(deviceScreenHeight - viewHeight), "=================");
			Log.i("Text-Manager-Landscape-viewWidth-(screenHeight+(topBarHeight):"+(viewWidth -(deviceScreenHeight + topBarHeight)), "=================");
		}
		// Example: with a speedometerLength of 1000, a baseSizeUnit of 10 and a 1080×1920 view
		// that is not small, the portrait area is (0, 1030, 1080, 1920). In landscape the area
		// starts 10 pixels to the right of the speedometer and spans the full height.
		float portraitTextAreaTopBorder = speedometerLength + (hasSmallScreen ? 0.0f : (SpeedometerView.baseSizeUnit * 3.0f));
		float landscapeTextAreaLeftBorder = speedometerLength + (SpeedometerView.baseSizeUnit * 1.0f);

		RectF portraitTextAreaRect = new RectF(0, portraitTextAreaTopBorder, viewWidth, viewHeight); 
		RectF landscapeTextAreaRectF = new RectF(landscapeTextAreaLeftBorder, 0, viewWidth, viewHeight);  

		// Only this choice depends on the orientation argument; both rectangles are built each
		// time.
		textAreaRect = speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? portraitTextAreaRect : landscapeTextAreaRectF;
		
		// For the 890-pixel-high area above: 100% = 890, 50% = 445, 33% ≈ 296.7, 25% = 222.5, 75%
		// = 667.5 and 20% = 178. Each fraction is taken from the whole height, so rows built from
		// them add up to the area's height.
		cellHeight100Percent = textAreaRect.bottom - textAreaRect.top;
		cellHeight50Percent = (textAreaRect.bottom - textAreaRect.top) / 2.0f;
		cellHeight33Percent = (textAreaRect.bottom - textAreaRect.top) / 3.0f;
		cellHeight25Percent = (textAreaRect.bottom - textAreaRect.top) / 4.0f;
		cellHeight75Percent = cellHeight100Percent - cellHeight25Percent;
		cellHeight20Percent = (textAreaRect.bottom - textAreaRect.top) / 5.0f;

		// For a 1080-pixel-wide area: 50% = 540, 33% = 360, and 25% = 270 (half of 50%).
		cellWidth100Percent = (textAreaRect.right - textAreaRect.left);
		cellWidth50Percent = (textAreaRect.right - textAreaRect.left) / 2.0f;
		cellWidth33Percent = cellWidth100Percent / 3.0f;
		cellWidth25Percent = cellWidth50Percent / 2.0f;
		
		// Every grid is rebuilt, not just the current ones, so that the layout chosen below can
		// reference any of them. The RectF objects are updated in place, so an existing
		// currentPortraitGrid or currentLandscapeGrid reference sees the new bounds.
		setGRID_1X3_33X33X33RectBounds();
		setGRID_1X1X1_33X33X33RectBounds();
		setGRID_2X2X2_33X33X33RectBounds();
		setGRID_3X3X3_33X33X33RectBounds();
		setGRID_1X1X1_25X50X25RectBounds();
		setGRID_2X1X2_25X50X25RectBounds();
		setGRID_3X1X3_25X50X25RectBounds();
		setGRID_1X1_25X75RectBounds();
		setGRID_2X1_25X75RectBounds();
		setGRID_3X1_25X75RectBounds();
		setGRID_1X1X1X1_25X25X25X25RectBounds();
		setGRID_2X2X2X2_25X25X25X25RectBounds();
		setGRID_2X2X2X2X2_20X20X20X20X20RectBounds();
		setGRID_1X1X1X1X1_20X20X20X20X20RectBounds();

		// *************** CELL DRAWING PROPERTIES ************//
		if(hasSmallScreen) {
			// Small screens ignore textAreaGridType: three side-by-side columns in portrait, three
			// stacked rows in landscape.
			setCurrentGRID_1X3_33X33X33PortraitProperties();
			setCurrentGRID_1X1X1_33X33X33LandscapeProperties();
		}else{
			// The layout methods set both the current grid and the per-orientation sizes, so they
			// must run before the sizes are applied below. An unhandled grid type skips them and
			// the sizes from an earlier call stay.
			switch(textAreaGridType){
			// Three stacked rows of equal height in both orientations.
			case GRID_TYPE_3_CELL_WITH_1_CELL_INSIDE:
				setCurrentGRID_1X1X1_33X33X33PortraitProperties();
				setCurrentGRID_1X1X1_33X33X33LandscapeProperties();
				break;
			// In portrait, altitude and compass share a quarter-height top row and speed fills the
			// bottom three quarters; landscape uses stacked thirds.
			case GRID_TYPE_2_CELL_25P_TOP_1_CELL_75P_BOTTOM:
				setCurrentGRID_2X1_25X75PortraitProperties();
				setCurrentGRID_1X1X1_33X33X33LandscapeProperties();
				break;
			// Compass on top, speed in the half-height centre and altitude at the bottom, in both
			// orientations.
			case GRID_TYPE_1_CELL_25P_TOP_1_CELL_50P_CENTER_1_CELL_25P_BOTTOM:
				setCurrentGRID_1X1X1_25X50X25PortraitProperties();
				setCurrentGRID_1X1X1_25X50X25LandscapeProperties();
				break;
			// Portrait puts altitude and compass side by side in the top quarter, with speed in
			// the centre half; landscape uses stacked thirds.
			case GRID_TYPE_2_CELL_25P_TOP_1_CELL_50P_CENTER_2_CELL_25P_BOTTOM:
				setCurrentGRID_2X1X2_25X50X25PortraitProperties();
				setCurrentGRID_1X1X1_33X33X33LandscapeProperties();
				break;
			}		
		}

		// Applies the sizes that the chosen layout wrote, picked by the orientation argument so
		// they match the text area built above.
		speedText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? speedPortraitTextSize : speedLandscapeTextSize);
		speedTypeText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? speedTypePortraitTextSize: speedTypeLandscapeTextSize);
		speedTypeDashText.setTextSize((SpeedometerView.baseSizeUnit * 5.0f));// Same size for all layouts and orientations
		speedFractionText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? speedFractionPortraitTextSize : speedFractionLandscapeTextSize);
		altitudeText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? altitudePortraitTextSize : altitudeLandscapeTextSize);
		altitudeTypeText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? altitudeTypePortraitTextSize	: altitudeTypeLandscapeTextSize);
		compassDegreeText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? compassDegreePortraitTextSize : compassDegreeLandscapeTextSize);
		compassDirectionText.setTextSize(speedometerOrientation == SpeedometerView.VIEW_ORIENTATION_PORTRAIT ? compassDirectionPortraitTextSize : compassDirectionLandscapeTextSize);
	}

	/**
	 * Small-screen portrait layout: altitude, speed and compass in the left, middle and right
	 * columns, all in one row, using placement codes 4, 2 and 3.
	 */
	public void setCurrentGRID_1X3_33X33X33PortraitProperties() {

		currentPortraitGrid = GRID_1X3_33X33X33;

		speedText.cellPortraitLocation = 2;
		altitudeText.cellPortraitLocation = 4;
		compassDegreeText.cellPortraitLocation = 3;

		// In this grid the outer index walks across columns, so C values go in x: speed reads
		// GRID_1X3_33X33X33[1][0], altitude [0][0] and compass [2][0].
		speedText.portraitGridpoint = new Point(C2, R1);
		altitudeText.portraitGridpoint = new Point(C1, R1);
		compassDegreeText.portraitGridpoint = new Point(C3, R1);

		// The sizes follow the full text-area height; for a 100-pixel-high area, the main values
		// get 70 and the units and fraction get 30.
		compassDirectionPortraitTextSize = altitudeTypePortraitTextSize = speedFractionPortraitTextSize = speedTypePortraitTextSize = cellHeight100Percent * .30f;
		compassDegreePortraitTextSize = altitudePortraitTextSize = speedPortraitTextSize = cellHeight100Percent * .7f;

	}

	/**
	 * Stacks speed, compass and altitude top to bottom, each centred in its third with the unit to
	 * its right (placement code 1).
	 */
	public void setCurrentGRID_1X1X1_33X33X33PortraitProperties() {

		currentPortraitGrid = GRID_1X1X1_33X33X33;

		speedText.cellPortraitLocation = 1;
		compassDegreeText.cellPortraitLocation = 1;
		altitudeText.cellPortraitLocation = 1;

		speedText.portraitGridpoint = new Point(R1, C1);
		compassDegreeText.portraitGridpoint = new Point(R2, C1);
		altitudeText.portraitGridpoint = new Point(R3, C1);

		// In this class this is reached only from the non-small branch, so the 1.2 factor and 3.0
		// divisor apply; a third of 296.7 gives main values of about 356 and units of about 98.9.
		compassDegreePortraitTextSize =  altitudePortraitTextSize = speedPortraitTextSize = cellHeight33Percent * (hasSmallScreen ? .75f : 1.2f);
		compassDirectionPortraitTextSize = altitudeTypePortraitTextSize = speedFractionPortraitTextSize =  speedTypePortraitTextSize = cellHeight33Percent / (hasSmallScreen ? 4.5f : 3.0f);
	}
	/**
	 * Speed sits in the top third with placement 5 (unit at the right edge, value to its left).
	 * Compass and altitude use placement 8, ending at the right border that speed was given when
	 * drawn.
	 */
	public void setCurrentGRID_1X1X1_33X33X33LandscapeProperties() {

		currentLandscapeGrid = GRID_1X1X1_33X33X33;

		speedText.cellLandscapeLocation = 5;
		compassDegreeText.cellLandscapeLocation = 8;
		altitudeText.cellLandscapeLocation = 8;

		speedText.landscapeGridpoint = new Point(R1, C1);
		compassDegreeText.landscapeGridpoint = new Point(R2, C1);
		altitudeText.landscapeGridpoint = new Point(R3, C1);

		// Used by both the small-screen and normal branches; a small screen shrinks the main
		// values to 0.75 of a row's height and the units to a row's height divided by 4.5.
		compassDirectionLandscapeTextSize =  altitudeTypeLandscapeTextSize = speedFractionLandscapeTextSize = speedTypeLandscapeTextSize = cellHeight33Percent / (hasSmallScreen ? 4.5f : 3.0f);
		compassDegreeLandscapeTextSize =  altitudeLandscapeTextSize = speedLandscapeTextSize = cellHeight33Percent * (hasSmallScreen ? .75f : 1.0f);
	}


	/********** CELL DRAWING PROPERTIES -- GRID 252550 **************/

	public void setCurrentGRID_1X1X1_25X50X25PortraitProperties() {

		// Compass goes in the top quarter [0][0], speed in the centre half [1][0] and altitude in
		// the bottom quarter [2][0].
		currentPortraitGrid = GRID_1X1X1_25X50X25;

		speedText.portraitGridpoint = new Point(R2, C1);
		altitudeText.portraitGridpoint = new Point(R3, C1);
		compassDegreeText.portraitGridpoint = new Point(R1, C1);

		speedText.cellPortraitLocation = 1;
		compassDegreeText.cellPortraitLocation = 1;
		altitudeText.cellPortraitLocation = 1;

		// With an 890-pixel area: compass and altitude 222.5, speed 489.5, speed unit and fraction
		// 445 / 2.7 ≈ 164.8, and the altitude unit and compass direction ≈ 74.2.
		altitudePortraitTextSize = compassDegreePortraitTextSize = cellHeight25Percent;
		speedPortraitTextSize = cellHeight50Percent * 1.1f;
		speedFractionPortraitTextSize = speedTypePortraitTextSize = cellHeight50Percent / 2.7f;
		altitudeTypePortraitTextSize = compassDirectionPortraitTextSize = cellHeight25Percent / 3.0f;

	}

	/**
	 * Landscape form of the 25/50/25 stack. Speed uses placement 9 (value and unit stacked near
	 * the right edge, fraction at the far right), and the other two use centred placement 1.
	 */
	public void setCurrentGRID_1X1X1_25X50X25LandscapeProperties() {

		currentLandscapeGrid = GRID_1X1X1_25X50X25;

		speedText.landscapeGridpoint = new Point(R2, C1);
		compassDegreeText.landscapeGridpoint = new Point(R1, C1);
		altitudeText.landscapeGridpoint = new Point(R3, C1);

		speedText.cellLandscapeLocation = 9;
		compassDegreeText.cellLandscapeLocation = 1;
		altitudeText.cellLandscapeLocation = 1;

		// Speed fills its half-height cell and the other main values fill their quarters. All four
		// secondary texts take a third of a quarter.
		speedLandscapeTextSize = cellHeight50Percent;
		altitudeLandscapeTextSize = compassDegreeLandscapeTextSize = cellHeight25Percent;
		compassDirectionLandscapeTextSize = altitudeTypeLandscapeTextSize = speedFractionLandscapeTextSize = speedTypeLandscapeTextSize = cellHeight25Percent / 3.0f;
	}
	/********** CELL DRAWING PROPERTIES -- GRID 252550 **************/

	public void setCurrentGRID_2X1X2_25X50X25PortraitProperties() {

		// Altitude and compass split the top row at [0][0] and [0][1], and speed takes the
		// full-width centre row at [1][0].
		currentPortraitGrid = GRID_2X1X2_25X50X25;

		speedText.portraitGridpoint = new Point(R2, C1);
		altitudeText.portraitGridpoint = new Point(R1, C1);
		compassDegreeText.portraitGridpoint = new Point(R1, C2);

		speedText.cellPortraitLocation = 1;
		compassDegreeText.cellPortraitLocation = 1;
		altitudeText.cellPortraitLocation = 1;

		// These match the 1X1X1 25/50/25 portrait sizes except that speed is 1.2 times the centre
		// height, not 1.1.
		altitudePortraitTextSize = compassDegreePortraitTextSize = cellHeight25Percent;
		speedPortraitTextSize = cellHeight50Percent * 1.2f;
		speedFractionPortraitTextSize = speedTypePortraitTextSize = cellHeight50Percent / 2.7f;
		altitudeTypePortraitTextSize = compassDirectionPortraitTextSize = cellHeight25Percent / 3.0f;

	}

	/********** CELL DRAWING PROPERTIES -- GRID 2575 **************/

	public void setCurrentGRID_2X1_25X75PortraitProperties() {

		// Altitude sits at top-left [0][0] with placement 6 (value left, unit right), compass at
		// top-right [0][1] with placement 5 (pushed to the right edge), and speed fills the 75%
		// row with placement 2 (unit above, value below).
		currentPortraitGrid = GRID_2X1_25X75;

		speedText.portraitGridpoint = new Point(R2, C1);
		altitudeText.portraitGridpoint = new Point(R1, C1);
		compassDegreeText.portraitGridpoint = new Point(R1, C2);

		speedText.cellPortraitLocation = 2;
		compassDegreeText.cellPortraitLocation = 5;
		altitudeText.cellPortraitLocation = 6;

		altitudePortraitTextSize = compassDegreePortraitTextSize = cellHeight25Percent;
		// For a 667.5-pixel bottom row, speed gets about 500.6 and its unit and fraction about
		// 180.4.
		speedPortraitTextSize = cellHeight75Percent * .75f;
		speedFractionPortraitTextSize = speedTypePortraitTextSize = cellHeight75Percent / 3.7f;
		altitudeTypePortraitTextSize = compassDirectionPortraitTextSize = cellHeight25Percent / 3.0f;

	}

	/**
	 * Each readout is drawn in the cell its portraitGridpoint selects, using its stored placement
	 * code; -1 fills the right-margin slot that only placement 8 reads.
	 */
	public void drawPortraitText(Canvas canvas) {
		drawTextInCell(canvas,
				currentPortraitGrid[speedText.portraitGridpoint.x][speedText.portraitGridpoint.y],
				speedText, speedTypeText, speedFractionText, speedText.cellPortraitLocation, -1);
		// Compass and altitude have no third text, so an empty Text fills that slot; its position
		// is still computed but it draws nothing visible.
		drawTextInCell(canvas,
				currentPortraitGrid[compassDegreeText.portraitGridpoint.x][compassDegreeText.portraitGridpoint.y],
				compassDegreeText, compassDirectionText, new Text(""), compassDegreeText.cellPortraitLocation, -1);
		drawTextInCell(canvas,
				currentPortraitGrid[altitudeText.portraitGridpoint.x][altitudeText.portraitGridpoint.y],
				altitudeText, altitudeTypeText, new Text(""), altitudeText.cellPortraitLocation, -1);
	}

	/**
	 * Speed must be drawn first: drawing sets its position, and its right border is then used as
	 * the margin for compass and altitude.
	 */
	public void drawLandscapeText(Canvas canvas) {
		drawTextInCell(canvas,
				currentLandscapeGrid[speedText.landscapeGridpoint.x][speedText.landscapeGridpoint.y],
				speedText, speedTypeText, speedFractionText, speedText.cellLandscapeLocation, -1);
		// With the 1X1X1 landscape grid, the compass has placement 8, so its value ends at the
		// speed's right border.
		drawTextInCell(canvas,
				currentLandscapeGrid[compassDegreeText.landscapeGridpoint.x][compassDegreeText.landscapeGridpoint.y],
				compassDegreeText, compassDirectionText, new Text(""), compassDegreeText.cellLandscapeLocation, speedText.getPositionRightBorder());

		// Shrinks the altitude so it fits beside the speed. If the view is 1920 wide and the speed
		// ends at 1500, 420 pixels are left; with a 760-pixel cell, 340 is passed to
		// scaleDownTextSize.
		float cellAvailableWidth = viewWidth - speedText.getPositionRightBorder();
		float cellTotalWidth = currentLandscapeGrid[altitudeText.landscapeGridpoint.x][altitudeText.landscapeGridpoint.y].width();
		float cellWidthToFit = cellTotalWidth - cellAvailableWidth;

		altitudeText.scaleDownTextSize(cellWidthToFit);

		// Drawn after the resize so that placement uses the reduced width and height.
		drawTextInCell(canvas,
				currentLandscapeGrid[altitudeText.landscapeGridpoint.x][altitudeText.landscapeGridpoint.y],
				altitudeText, altitudeTypeText, new Text(""), altitudeText.cellLandscapeLocation, speedText.getPositionRightBorder());
	}

	// Places the value, unit and extra text inside the cell according to the placement code
	public void drawTextInCell(Canvas canvas, RectF cell, Text ttd1Text, Text ttd2Text, Text ttd3Text, int textPlacement,
			float ttdDateSpecifiedRightMargin) {

		// Each placement code sets x and y for the value (ttd1), its unit (ttd2) and an extra text
		// such as the fraction (ttd3). The y values are drawText baselines, so adding half a
		// height lowers the text to centre it. Codes without a case (7 or anything above 9) leave
		// the previous positions in place.
		switch (textPlacement) {
		// Value centred in the cell; unit and extra text start 1.2 units past its right border,
		// the unit raised above the centre line and the extra text below it. The value's x is set
		// first because the next two read its right border.
		case 1:

			ttd1Text.x = cell.centerX();
			ttd1Text.y = cell.centerY() + ttd1Text.getHalfHeight();

			ttd2Text.x = ttd1Text.getPositionRightBorder() + ttd2Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // m/s Speedometer Type(mph,km/h)
			ttd2Text.y = cell.centerY() - (ttd2Text.getHalfHeight() / 2.0f);

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction 
			ttd3Text.y = cell.centerY() + ttd3Text.getHeight() + (ttd3Text.getHalfHeight() / 1.5f);

			break;
		// Unit at the top centre, value centred below it after a 4.1-unit gap, and the extra text
		// to the right of the value, one value-height below the unit.
		case 2:
			ttd2Text.x = cell.centerX();
			ttd2Text.y = cell.top + ttd2Text.getHeight();

			ttd1Text.x = cell.centerX();
			ttd1Text.y = cell.top + ttd1Text.getHeight() + ttd2Text.getHeight() + (SpeedometerView.baseSizeUnit * 4.1f);

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = cell.top + ttd1Text.getHeight() + ttd2Text.getHeight();

			break;
		// Unit and value both right-aligned 1.1 units inside the cell's right edge, the unit on
		// top; the extra text sits below and to the right of the value's bottom border.
		case 3:

			ttd2Text.x = cell.right - ttd2Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 1.1f);// m/s  Speedometer Type(mph,km/h)
			ttd2Text.y = cell.top + ttd2Text.getHeight();

			ttd1Text.x = cell.right - ttd1Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 1.1f);
			ttd1Text.y = cell.top + ttd1Text.getHeight() + ttd2Text.getHeight() + (SpeedometerView.baseSizeUnit * 1.1f);

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = ttd1Text.getPositionBottomBorder() + ttd3Text.getHeight() + (ttd3Text.getHalfHeight() / 1.5f);

			break;
		// Mirror of code 3: unit and value start 1.1 units inside the cell's left edge.
		case 4:
			ttd2Text.x = cell.left + ttd2Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.1f);// m/s  Speedometer Type(mph,km/h)
			ttd2Text.y = cell.top + ttd2Text.getHeight();

			ttd1Text.x = cell.left + ttd1Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.1f);
			ttd1Text.y = cell.top + ttd1Text.getHeight() + ttd2Text.getHeight() + (SpeedometerView.baseSizeUnit * 1.1f);

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = ttd1Text.getPositionBottomBorder() + ttd3Text.getHeight() + (ttd3Text.getHalfHeight() / 1.5f);

			break;
		// The unit is placed first, against the right edge, because the value is positioned 1.2
		// units left of the unit's left border.
		case 5:
			ttd2Text.x = cell.right - ttd2Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 1.2f); // m/s  Speedometer Type(mph,km/h)
			ttd2Text.y = cell.centerY() - (ttd2Text.getHalfHeight() / 2.0f);

			ttd1Text.x = ttd2Text.getPositionLeftBorder() - ttd1Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 1.2f);
			ttd1Text.y = cell.centerY() + ttd1Text.getHalfHeight();

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = cell.centerY() + ttd3Text.getHeight() + (ttd3Text.getHalfHeight() / 1.5f);

			break;
		// Value starts 1.2 units from the left edge, with unit and extra text to its right,
		// stacked above and below the centre line as in code 1.
		case 6:
			ttd1Text.x = cell.left + ttd1Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f);
			ttd1Text.y = cell.centerY() + ttd1Text.getHalfHeight();

			ttd2Text.x = ttd1Text.getPositionRightBorder() + ttd2Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f);// m/s  Speedometer Type(mph,km/h)
			ttd2Text.y = cell.centerY() - (ttd2Text.getHalfHeight() / 2.0f);

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = cell.centerY() + ttd3Text.getHeight() + (ttd3Text.getHalfHeight() / 1.5f);

			break;
		// The value's right edge lands at the given margin, so in drawLandscapeText it ends at
		// speed's right border whatever the cell's left edge is.
		case 8:
			ttd1Text.x = ttdDateSpecifiedRightMargin - ttd1Text.getHalfWidth();
			ttd1Text.y = cell.centerY() + ttd1Text.getHalfHeight();

			ttd2Text.x = ttd1Text.getPositionRightBorder() + ttd2Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f);// m/s  Speedometer Type(mph,km/h)
			ttd2Text.y = cell.centerY() - ttd2Text.getHalfHeight() / 2.0f;

			ttd3Text.x = ttd1Text.getPositionRightBorder() + ttd3Text.getHalfWidth() + (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction
			ttd3Text.y = cell.centerY() + ttd3Text.getHeight() + ttd3Text.getHalfHeight() / 1.5f;

			break;
		// The value and unit share one x: far enough from the right edge for both half widths plus
		// 2 units, with the unit above. The extra text shares the value's baseline but is pinned
		// 1.2 units inside the cell's right edge.
		case 9:
			ttd1Text.y = cell.top + ttd1Text.getHeight() + ttd2Text.getHeight() + (SpeedometerView.baseSizeUnit * 1.1f);
			ttd3Text.y = ttd1Text.y;

			ttd1Text.x = cell.right - ttd1Text.getHalfWidth() - ttd2Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 2.0f);
			ttd2Text.x = ttd1Text.x;

			ttd2Text.y = cell.top + ttd2Text.getHeight();// m/s  Speedometer Type(mph,km/h)

			ttd3Text.x = cell.right - ttd3Text.getHalfWidth() - (SpeedometerView.baseSizeUnit * 1.2f); // 0.00 Fraction

			break;
		}
		// All three texts are drawn with their own paints, including an empty ttd3.
		canvas.drawText(ttd1Text.text, ttd1Text.x, ttd1Text.y, ttd1Text.paint);
		canvas.drawText(ttd2Text.text, ttd2Text.x, ttd2Text.y, ttd2Text.paint);
		canvas.drawText(ttd3Text.text, ttd3Text.x, ttd3Text.y, ttd3Text.paint);
	}

	/**
	 * Everything is centred on speedometerHalfLength in both axes; topBorder is passed only to
	 * drawOdometer.
	 */
	public void drawSpeedometerStyleZoomDashText(float topBorder, Canvas canvas){
		// The baseline sits half a text height below the centre, so the large speed is vertically
		// centred on the speedometer.
		canvas.drawText(speedZoomText.text, speedometerHalfLength, (speedometerHalfLength + speedZoomText.getHalfHeight()), speedZoomText.paint);
		canvas.drawText(speedTypeDashText.text, speedometerHalfLength, (speedometerHalfLength - speedZoomText.getHalfHeight()) - (SpeedometerView.baseSizeUnit * 3.1f), speedTypeDashText.paint);    				
		// The chronometer goes above the unit: it is offset by the unit's height, the same
		// 3.1-unit gap, and a further 3.0 units.
		canvas.drawText(chronometerText.text, speedometerHalfLength, (speedometerHalfLength - speedZoomText.getHalfHeight()) - (speedTypeDashText.getHeight()) - (SpeedometerView.baseSizeUnit * 3.1f) -  (SpeedometerView.baseSizeUnit * 3.0f), chronometerText.paint);
		drawOdometer(topBorder, canvas);
	}

	/**
	 * The classic style puts the unit at 29% of the speedometer's height, above its centre.
	 */
	public void drawSpeedometerStyleClassicDashText(float topBorder, Canvas canvas){
		canvas.drawText(speedTypeDashText.text, speedometerHalfLength, speedometerLength * 0.29f, speedTypeDashText.paint);
		drawOdometer(topBorder, canvas);
	}

	/**
	 * Created in initText, not in the constructor or at declaration.
	 */
	public Paint odometerBckPaint;

	/**
	 * Works out a box around the odometer starting 1.5 units below topBorder. The box's bottom
	 * edge is used to place the chronometer under it.
	 */
	public void drawOdometer(float topBorder, Canvas canvas){
		// A margin of 0.5% of the speedometer; 5 pixels for a length of 1000.
		float rectBorderMargin = speedometerLength*0.005f;

		float odometerBckLeft = speedometerHalfLength - (odometerText.getHalfWidth() + rectBorderMargin);
		float odometerBckTop = topBorder + (SpeedometerView.baseSizeUnit * 1.5f);
		float odometerBckRight = speedometerHalfLength + odometerText.getHalfWidth() + rectBorderMargin;
		// With topBorder 600, baseSizeUnit 10, margin 5 and an odometer height of 40, the box top
		// is 615 and its bottom is 660; a 40-pixel chronometer then gets its baseline at 40 + 660
		// + 11 = 711.
		float odometerBckBottom = odometerText.getHeight() + odometerBckTop + rectBorderMargin;

		// Visibility comes from static state, not from the preferences; when hidden, the space is
		// still reserved, so the chronometer keeps its place.
		if(PrefStateVar.ODOMETER_VISIBILITY_STATE == PrefStateVar.ODOMETER_VISIBILITY_ON) {
			canvas.drawText(odometerText.text, speedometerHalfLength, odometerText.getHeight() + odometerBckTop, odometerText.paint);
		}
		// Only the classic style draws the chronometer here; the zoom style draws its own above
		// the speed.
		if(PrefStateVar.SPEEDOMETER_STYLE_STATE == PrefStateVar.SPEEDOMETER_STYLE_CLASSIC) {
			canvas.drawText(chronometerText.text, speedometerHalfLength, chronometerText.getHeight() + odometerBckBottom + (SpeedometerView.baseSizeUnit*1.1f), chronometerText.paint);
		}
	}

	/**
	 * Same position as the unit in drawSpeedometerStyleClassicDashText, with the baseline
	 * truncated to a whole pixel.
	 */
	public void drawSpeedTypeClassicDash(Canvas canvas) {
		canvas.drawText(speedTypeDashText.text, speedometerHalfLength, (int) ((speedometerLength * 0.29f)), speedTypeDashText.paint);
	}

	/**
	 * The average label and value sit at the top-left of the speedometer, the maximum ones
	 * mirrored at the top-right. Both columns are inset by avgText's half width plus 2 units, and
	 * each value sits one value-height plus 1.5 units below its label.
	 */
	public void drawAvgMaxTextSpeed(Canvas canvas){
		canvas.drawText(avgText.text, (avgText.getHalfWidth() + (SpeedometerView.baseSizeUnit * 2.0f)), (avgText.getHeight() + SpeedometerView.baseSizeUnit * 1.5f), avgText.paint);		
		canvas.drawText(avgSpeedText.text, (avgText.getHalfWidth() + (SpeedometerView.baseSizeUnit * 2.0f)), (avgText.getHeight() + SpeedometerView.baseSizeUnit * 1.5f)+(avgSpeedText.getHeight() + (SpeedometerView.baseSizeUnit * 1.5f)), avgText.paint);
		canvas.drawText(maxText.text, speedometerLength - (avgText.getHalfWidth() + (SpeedometerView.baseSizeUnit * 2.0f)), (avgText.getHeight() + SpeedometerView.baseSizeUnit * 1.5f), maxText.paint);
		canvas.drawText(maxSpeedText.text, speedometerLength - (avgText.getHalfWidth() + (SpeedometerView.baseSizeUnit * 2.0f)), (avgText.getHeight() + SpeedometerView.baseSizeUnit * 1.5f)+(maxSpeedText.getHeight() + SpeedometerView.baseSizeUnit * 1.5f), maxSpeedText.paint);
	}

	/**
	 * Switches the fifteen themed texts to the default face (speed in bold) and restores the
	 * normal-font size for the six small texts. The speed-limit and odometer-unit texts are left
	 * alone.
	 */
	public void setFontTypeNormal() {

		speedText.setTypeface(Typeface.DEFAULT_BOLD);
		speedZoomText.setTypeface(Typeface.DEFAULT);
		speedTypeText.setTypeface(Typeface.DEFAULT);
		speedTypeDashText.setTypeface(Typeface.DEFAULT);
		speedFractionText.setTypeface(Typeface.DEFAULT);
		avgSpeedText.setTypeface(Typeface.DEFAULT);
		maxSpeedText.setTypeface(Typeface.DEFAULT);
		avgText.setTypeface(Typeface.DEFAULT);
		maxText.setTypeface(Typeface.DEFAULT);
		odometerText.setTypeface(Typeface.DEFAULT);
		chronometerText.setTypeface(Typeface.DEFAULT);
		altitudeText.setTypeface(Typeface.DEFAULT);
		altitudeTypeText.setTypeface(Typeface.DEFAULT);
		compassDegreeText.setTypeface(Typeface.DEFAULT);
		compassDirectionText.setTypeface(Typeface.DEFAULT);

		// The unit strings are reloaded from the location manager: the dash unit in upper case,
		// the in-grid speed and altitude units in lower case.
		speedTypeDashText.text = LocationGpsManager.speedType.toUpperCase();
		speedTypeText.text = LocationGpsManager.speedType.toLowerCase();
		altitudeTypeText.text = LocationGpsManager.altitudeType.toLowerCase();
		setAvgMaxOdometerChronometerTextSize(avgMaxOdometerChronometerNormalFontTextSize);
	}

	/**
	 * Mirror of setFontTypeNormal for the digital face; every unit string is upper case and the
	 * larger digital size is applied.
	 */
	public void setFontTypeDigital() {
		// If the asset did not load, typefaces, unit strings and sizes all stay as they were.
		if (digitalTypeface != null) {
			speedText.setTypeface(digitalTypeface);
			speedZoomText.setTypeface(digitalTypeface);
			speedTypeText.setTypeface(digitalTypeface);
			speedTypeDashText.setTypeface(digitalTypeface);
			speedFractionText.setTypeface(digitalTypeface);
			avgSpeedText.setTypeface(digitalTypeface);
			maxSpeedText.setTypeface(digitalTypeface);
			avgText.setTypeface(digitalTypeface);
			maxText.setTypeface(digitalTypeface);
			odometerText.setTypeface(digitalTypeface);
			chronometerText.setTypeface(digitalTypeface);
			altitudeText.setTypeface(digitalTypeface);
			altitudeTypeText.setTypeface(digitalTypeface);
			compassDegreeText.setTypeface(digitalTypeface);
			compassDirectionText.setTypeface(digitalTypeface);

			speedTypeDashText.text = LocationGpsManager.speedType.toUpperCase();
			speedTypeText.text = LocationGpsManager.speedType.toUpperCase();
			altitudeTypeText.text = LocationGpsManager.altitudeType.toUpperCase();

			setAvgMaxOdometerChronometerTextSize(avgMaxOdometerChronometerDigitalFontTextSize);
		}
	}

	/**
	 * Sets one size for the average, maximum, odometer and chronometer values and labels together,
	 * so the two top corners and the odometer match.
	 */
	public void setAvgMaxOdometerChronometerTextSize(float textSize) {
		avgSpeedText.setTextSize(textSize);
		maxSpeedText.setTextSize(textSize);
		avgText.setTextSize(textSize);
		maxText.setTextSize(textSize);
		odometerText.setTextSize(textSize);
		chronometerText.setTextSize(textSize);
	}

	/**
	 * Three side-by-side columns, each a third of the width and the full height. left and right
	 * advance after every cell and are never reset, so the outer index i steps across the columns:
	 * [0][0], [1][0] and [2][0] run left to right.
	 */
	public void setGRID_1X3_33X33X33RectBounds() {

		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder() + cellWidth33Percent;

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaBottomBorder();

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X3_33X33X33.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X3_33X33X33[i].length; j++) {

				GRID_1X3_33X33X33[i][j].left = firstCellLeftBorder;
				GRID_1X3_33X33X33[i][j].right = firstCellRightBorder;

				GRID_1X3_33X33X33[i][j].top = firstCellTopBorder;
				GRID_1X3_33X33X33[i][j].bottom = firstCellBottomBorder;

				// With one cell per inner array this step runs once per outer entry, moving the
				// next column 360 pixels right for a 1080-wide area.
				firstCellLeftBorder = firstCellLeftBorder + cellWidth33Percent;
				firstCellRightBorder = firstCellRightBorder + cellWidth33Percent;
			}
		}
	}

	/**
	 * Full-width rows, each a third of the height; the top and bottom advance once per row.
	 */
	public void setGRID_1X1X1_33X33X33RectBounds() {

		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaRightBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight33Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X1X1_33X33X33.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X1X1_33X33X33[i].length; j++) {

				GRID_1X1X1_33X33X33[i][j].left = firstCellLeftBorder;
				GRID_1X1X1_33X33X33[i][j].right = firstCellRightBorder;

				GRID_1X1X1_33X33X33[i][j].top = firstCellTopBorder;
				GRID_1X1X1_33X33X33[i][j].bottom = firstCellBottomBorder;
			}
			// For an area starting at 1030 with 890 rows in total, the rows are 1030–1326.7,
			// 1326.7–1623.3 and 1623.3–1920.
			firstCellTopBorder = firstCellTopBorder + cellHeight33Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight33Percent;
		}
	}

	/**
	 * Each row is split into two halves; the column borders are reset at the last cell of a row,
	 * so the next row starts again at the left edge.
	 */
	public void setGRID_2X2X2_33X33X33RectBounds() {

		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight33Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_2X2X2_33X33X33.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_2X2X2_33X33X33[i].length; j++) {

				GRID_2X2X2_33X33X33[i][j].left = firstCellLeftBorder;
				GRID_2X2X2_33X33X33[i][j].right = firstCellRightBorder;

				GRID_2X2X2_33X33X33[i][j].top = firstCellTopBorder;
				GRID_2X2X2_33X33X33[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth50Percent;
				firstCellRightBorder = firstCellRightBorder + cellWidth50Percent;

				// Without this reset, the second row would start at 100% of the width and fall
				// outside the text area.
				if (j == (GRID_2X2X2_33X33X33[i].length - 1)) {

					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;
				}
			}

			firstCellTopBorder = firstCellTopBorder + cellHeight33Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight33Percent;
		}
	}

	/**
	 * Three by three grid of equal cells, built like the two-column version but with steps of a
	 * third.
	 */
	public void setGRID_3X3X3_33X33X33RectBounds() {

		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder() + cellWidth33Percent;

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight33Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_3X3X3_33X33X33.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_3X3X3_33X33X33[i].length; j++) {

				GRID_3X3X3_33X33X33[i][j].left = firstCellLeftBorder;
				GRID_3X3X3_33X33X33[i][j].right = firstCellRightBorder;

				GRID_3X3X3_33X33X33[i][j].top = firstCellTopBorder;
				GRID_3X3X3_33X33X33[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth33Percent;
				firstCellRightBorder = firstCellRightBorder + cellWidth33Percent;

				if (j == (GRID_3X3X3_33X33X33[i].length - 1)) {

					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaLeftBorder() + cellWidth33Percent;
				}
			}

			firstCellTopBorder = firstCellTopBorder + cellHeight33Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight33Percent;
		}
	}

	/************* CELL POINTS FOR GRID-252550 *************/

	public void setGRID_1X1X1_25X50X25RectBounds() {

		// Rows are a quarter, a half and a quarter of the height. After the first row, the top
		// moves 25% and the bottom 50%; after the middle row, the top moves 50% and the bottom
		// 25%. With a top of 1030 and a height of 890, this gives 1030–1252.5, 1252.5–1697.5 and
		// 1697.5–1920.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaRightBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X1X1_25X50X25.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X1X1_25X50X25[i].length; j++) {

				GRID_1X1X1_25X50X25[i][j].left = firstCellLeftBorder;
				GRID_1X1X1_25X50X25[i][j].right = firstCellRightBorder;

				GRID_1X1X1_25X50X25[i][j].top = firstCellTopBorder;
				GRID_1X1X1_25X50X25[i][j].bottom = firstCellBottomBorder;

				// Every cell spans the full width, so the column borders are simply restored after
				// each cell.
				firstCellLeftBorder = getTextAreaLeftBorder();
				firstCellRightBorder = getTextAreaRightBorder();
			}

			// Moving the top by the previous row's height and the bottom by the next row's height
			// keeps consecutive rows touching.
			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight50Percent;
			} else {
				firstCellTopBorder = firstCellTopBorder + cellHeight50Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight25Percent;
			}
		}
	}

	/************* CELL POINTS FOR GRID-252550 *************/

	public void setGRID_2X1X2_25X50X25RectBounds() {

		// The right border starts at the left edge and grows by half the width before each cell is
		// assigned. In the first row this gives cells from left to middle and from middle to
		// right.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_2X1X2_25X50X25.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_2X1X2_25X50X25[i].length; j++) {

				// FOR HANDLING 2X1X2 1ST ROW HAS 2 COLS AND 2ND ROW HAS 1 COL
				firstCellRightBorder = firstCellRightBorder + cellWidth50Percent;

				// The one-cell middle row overrides the stepped borders so that its single cell
				// spans the whole width.
				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}

				GRID_2X1X2_25X50X25[i][j].left = firstCellLeftBorder;
				GRID_2X1X2_25X50X25[i][j].right = firstCellRightBorder;

				GRID_2X1X2_25X50X25[i][j].top = firstCellTopBorder;
				GRID_2X1X2_25X50X25[i][j].bottom = firstCellBottomBorder;

				// The left border follows the previous cell's right edge, one half width further
				// on.
				firstCellLeftBorder = firstCellLeftBorder + cellWidth50Percent;

				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}
			}

			// Same quarter, half, quarter row stepping as the 1X1X1 25/50/25 grid.
			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight50Percent;
			} else {
				firstCellTopBorder = firstCellTopBorder + cellHeight50Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight25Percent;
			}
		}
	}

	/************* CELL POINTS FOR GRID-252550 *************/

	public void setGRID_3X1X3_25X50X25RectBounds() {

		// In the top row, the right border grows by a third before each of the three cells and the
		// left border follows it. For a 1080-wide area at x = 0, the cells run 0–360, 360–720 and
		// 720–1080.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_3X1X3_25X50X25.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_3X1X3_25X50X25[i].length; j++) {

				// FOR HANDLING 3X1X3 1ST ROW HAS 3 COLS AND 2ND ROW HAS 1 COL
				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}

				// The right edge is moved before the cell is written, the left edge after it, so
				// each cell begins where the last one ended.
				firstCellRightBorder = firstCellRightBorder + cellWidth33Percent;

				GRID_3X1X3_25X50X25[i][j].left = firstCellLeftBorder;
				GRID_3X1X3_25X50X25[i][j].right = firstCellRightBorder;

				GRID_3X1X3_25X50X25[i][j].top = firstCellTopBorder;
				GRID_3X1X3_25X50X25[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth33Percent;

				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}
			}

			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight50Percent;
			} else {
				firstCellTopBorder = firstCellTopBorder + cellHeight50Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight25Percent;
			}
		}
	}

	/*************
	 * CELL POINTS FOR GRID-2575
	 *************/

	public void setGRID_1X1_25X75RectBounds() {

		// One full-width quarter-height row above one full-width row three quarters high. Only the
		// first row moves the borders, because there are just two rows.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaRightBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X1_25X75.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X1_25X75[i].length; j++) {

				GRID_1X1_25X75[i][j].left = firstCellLeftBorder;
				GRID_1X1_25X75[i][j].right = firstCellRightBorder;

				GRID_1X1_25X75[i][j].top = firstCellTopBorder;
				GRID_1X1_25X75[i][j].bottom = firstCellBottomBorder;
			}

			// From a top of 1030 in an 890-high area: the first row is 1030–1252.5; the second
			// starts at 1252.5 and ends at 1252.5 + 667.5 = 1920.
			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight75Percent;
			}

		}
	}

	public void setGRID_2X1_25X75RectBounds() {

		// In the top row, the right border steps by half the width before each cell, giving a left
		// and a right half. In the single bottom row both borders are reset to the full area width
		// before the cell is written, then reset again after it.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_2X1_25X75.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_2X1_25X75[i].length; j++) {

				// FOR HANDLING 2X1 1ST ROW HAS 2 COLS AND 2ND ROW HAS 1 COL
				{
					// At i = 1 this half-width step is immediately overridden by the full-width
					// reset.
					firstCellRightBorder = firstCellRightBorder + cellWidth50Percent;

					if (i == 1) {
						firstCellLeftBorder = getTextAreaLeftBorder();
						firstCellRightBorder = getTextAreaRightBorder();
					}
				}

				GRID_2X1_25X75[i][j].left = firstCellLeftBorder;
				GRID_2X1_25X75[i][j].right = firstCellRightBorder;

				GRID_2X1_25X75[i][j].top = firstCellTopBorder;
				GRID_2X1_25X75[i][j].bottom = firstCellBottomBorder;

				// FOR HANDLING 2X1 1ST ROW HAS 2 COLS AND 2ND ROW HAS 1 COL
				{
					firstCellLeftBorder = firstCellLeftBorder + cellWidth50Percent;
					if (i == 1) {
						firstCellLeftBorder = getTextAreaLeftBorder();
						firstCellRightBorder = getTextAreaRightBorder();
					}
				}
			}

			// Only the first row advances, since the second row is the last; its bottom then
			// reaches the area's bottom edge.
			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight75Percent;
			}

		}
	}

	public void setGRID_3X1_25X75RectBounds() {

		// The top row is built like the 3X1X3 grid: three cells a third wide each, the right edge
		// stepped before each cell is written and the left edge after it.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_3X1_25X75.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_3X1_25X75[i].length; j++) {

				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}

				// For the top row of a 1080-wide area this yields 0–360, 360–720 and 720–1080.
				firstCellRightBorder = firstCellRightBorder + cellWidth33Percent;

				GRID_3X1_25X75[i][j].left = firstCellLeftBorder;
				GRID_3X1_25X75[i][j].right = firstCellRightBorder;

				GRID_3X1_25X75[i][j].top = firstCellTopBorder;
				GRID_3X1_25X75[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth33Percent;
				if (i == 1) {
					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaRightBorder();
				}
			}

			if (i == 0) {
				firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
				firstCellBottomBorder = firstCellBottomBorder + cellHeight75Percent;
			}

		}
	}

	/*************
	 * CELL POINTS FOR GRID-25252525
	 *************/

	public void setGRID_1X1X1X1_25X25X25X25RectBounds() {

		// Four full-width rows, each a quarter of the text area's height.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaRightBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X1X1X1_25X25X25X25.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X1X1X1_25X25X25X25[i].length; j++) {

				GRID_1X1X1X1_25X25X25X25[i][j].left = firstCellLeftBorder;
				GRID_1X1X1X1_25X25X25X25[i][j].right = firstCellRightBorder;

				GRID_1X1X1X1_25X25X25X25[i][j].top = firstCellTopBorder;
				GRID_1X1X1X1_25X25X25X25[i][j].bottom = firstCellBottomBorder;

			}

			// A 222.5 step for an 890-high area, so the fourth row ends exactly at the bottom
			// edge.
			firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight25Percent;
		}
	}

	/*************
	 * CELL POINTS FOR GRID-2020202020
	 *************/

	public void setGRID_1X1X1X1X1_20X20X20X20X20RectBounds() {

		// Five full-width rows, each a fifth of the height.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaRightBorder();

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight20Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_1X1X1X1X1_20X20X20X20X20.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_1X1X1X1X1_20X20X20X20X20[i].length; j++) {

				GRID_1X1X1X1X1_20X20X20X20X20[i][j].left = firstCellLeftBorder;
				GRID_1X1X1X1X1_20X20X20X20X20[i][j].right = firstCellRightBorder;

				GRID_1X1X1X1X1_20X20X20X20X20[i][j].top = firstCellTopBorder;
				GRID_1X1X1X1X1_20X20X20X20X20[i][j].bottom = firstCellBottomBorder;

			}

			// A 178 step for an 890-high area.
			firstCellTopBorder = firstCellTopBorder + cellHeight20Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight20Percent;
		}
	}

	/*************** CELL POINTS FOR GRID-2222-25252525 **********/
	public void setGRID_2X2X2X2_25X25X25X25RectBounds() {

		// Four quarter-height rows, each split into a left and a right half; the column borders
		// reset at the end of every row.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight25Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_2X2X2X2_25X25X25X25.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_2X2X2X2_25X25X25X25[i].length; j++) {

				GRID_2X2X2X2_25X25X25X25[i][j].left = firstCellLeftBorder;
				GRID_2X2X2X2_25X25X25X25[i][j].right = firstCellRightBorder;

				GRID_2X2X2X2_25X25X25X25[i][j].top = firstCellTopBorder;
				GRID_2X2X2X2_25X25X25X25[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth50Percent;
				firstCellRightBorder = firstCellRightBorder + cellWidth50Percent;

				// Resetting at the last column, rather than at the start of the next row, leaves
				// the first cell of each row ready to be written with left-edge borders.
				if (j == (GRID_2X2X2X2_25X25X25X25[i].length - 1)) {

					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;
				}
			}

			firstCellTopBorder = firstCellTopBorder + cellHeight25Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight25Percent;
		}
	}

	/*************** CELL POINTS FOR GRID-22222-2020202020 **********/
	public void setGRID_2X2X2X2X2_20X20X20X20X20RectBounds() {

		// Five fifth-height rows of two half-width cells, built the same way as the four-row
		// version.
		float firstCellLeftBorder = getTextAreaLeftBorder();
		float firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;

		float firstCellTopBorder = getTextAreaTopBorder();
		float firstCellBottomBorder = getTextAreaTopBorder() + cellHeight20Percent;

		// X-AXIS CellPoints
		for (int i = 0; i < GRID_2X2X2X2X2_20X20X20X20X20.length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < GRID_2X2X2X2X2_20X20X20X20X20[i].length; j++) {

				GRID_2X2X2X2X2_20X20X20X20X20[i][j].left = firstCellLeftBorder;
				GRID_2X2X2X2X2_20X20X20X20X20[i][j].right = firstCellRightBorder;

				GRID_2X2X2X2X2_20X20X20X20X20[i][j].top = firstCellTopBorder;
				GRID_2X2X2X2X2_20X20X20X20X20[i][j].bottom = firstCellBottomBorder;

				firstCellLeftBorder = firstCellLeftBorder + cellWidth50Percent;
				firstCellRightBorder = firstCellRightBorder + cellWidth50Percent;

				if (j == (GRID_2X2X2X2X2_20X20X20X20X20[i].length - 1)) {

					firstCellLeftBorder = getTextAreaLeftBorder();
					firstCellRightBorder = getTextAreaLeftBorder() + cellWidth50Percent;
				}
			}

			firstCellTopBorder = firstCellTopBorder + cellHeight20Percent;
			firstCellBottomBorder = firstCellBottomBorder + cellHeight20Percent;
		}
	}

	/*********************** DRAWING MULTI DIMENSION GRID CELLS ********************/

	public RectF[][] getPortraitGridToDraw() {

		// Returns the live array, not a copy, so callers see the bounds change after each size
		// change.
		return currentPortraitGrid;
	}

	public RectF[][] getLandscapeGridToDraw() {

		return currentLandscapeGrid;
	}

	/**
	 * Chooses by the static view orientation, not by the orientation last passed to the
	 * size-change method.
	 */
	public void drawGridCells(Canvas canvas) {

		if (SpeedometerView.VIEW_ORIENTATION == SpeedometerView.VIEW_ORIENTATION_PORTRAIT) {
			drawPortraitMultiDimenGrid(canvas);
		} else {
			drawLandscapeMultiDimenGrid(canvas);
		}
	}

	/************* DRAW TEXT AREA BORDERS ******************/

	public void drawTextAreaBorders(Canvas canvas) {

		// TOP Border
		canvas.drawLine(getTextAreaLeftBorder(), getTextAreaTopBorder(),
				getTextAreaRightBorder(), getTextAreaTopBorder(), textAreaBorderPaint);

		// BOTTOM Border
		canvas.drawLine(getTextAreaLeftBorder(), getTextAreaBottomBorder() - 1,
				getTextAreaRightBorder(), getTextAreaBottomBorder() - 1, 
				textAreaBorderPaint);

		// LEFT Border
		canvas.drawLine(textAreaRect.left + 1, getTextAreaTopBorder(), 
				textAreaRect.left + 1, textAreaRect.bottom, 
				textAreaBorderPaint);

		// RIGHT Border
		canvas.drawLine(textAreaRect.right - 1, getTextAreaTopBorder(), 
				textAreaRect.right- 1, textAreaRect.bottom, 
				textAreaBorderPaint);

		// Center VERTICAL Border
		canvas.drawLine(getTextAreaCenterHorizontalBorder(), 
				getTextAreaTopBorder(), getTextAreaCenterHorizontalBorder(), 
				getTextAreaBottomBorder(), textAreaBorderPaint);
	}

	/********************* GRID DRAW METHODS *******************/

	public void drawPortraitMultiDimenGrid(Canvas canvas) {

		// X-AXIS CellPoints
		for (int i = 0; i < getPortraitGridToDraw().length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < getPortraitGridToDraw()[i].length; j++) {

				// A cell is filled with the colour left from the previous cell, then the paint
				// moves on, so the first cell of a frame uses the last colour of the previous
				// frame. On the very first frame that is the constructor's translucent colour.
				canvas.drawRect(getPortraitGridToDraw()[i][j], cell1Paint);
				// Starting from 20/20/20, three cells raise the channels to red 80, green 110 and
				// blue 50.
				cell1Paint.setColor(Color.argb(255, red, green, blue));
				red += 20;
				green += 30;
				blue += 10;
			}
		}
		// The channels are checked only after the whole grid, so a channel can pass 254 partway
		// through a pass before it is reset to 10.
		if (red > 254)
			red = 10;
		if (blue > 254)
			blue = 10;
		if (green > 254)
			green = 10;
	}

	public void drawLandscapeMultiDimenGrid(Canvas canvas) {

		// X-AXIS CellPoints
		for (int i = 0; i < getLandscapeGridToDraw().length; i++) {

			// Y-AXIS CellPoints
			for (int j = 0; j < getLandscapeGridToDraw()[i].length; j++) {

				// Same colour cycle as the portrait version, sharing the counters and cell1Paint.
				canvas.drawRect(getLandscapeGridToDraw()[i][j], cell1Paint);
				cell1Paint.setColor(Color.argb(255, red, green, blue));
				red += 20;
				green += 30;
				blue += 10;
			}
		}
		if (red > 254)
			red = 10;
		if (blue > 254)
			blue = 10;
		if (green > 254)
			green = 10;
	}
	
	/**
	 * Applies the theme colour chosen in preferences to all themed texts. An unknown theme value
	 * changes nothing, leaving the previous colours in place.
	 */
	public void setSpeedometerThemePaint() {

		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_RED_FIX:
			setTextColorRed();
			break;
		case PrefStateVar.THEME_BLUE_BOI:
			setTextColorBlue();
			// For the blue, green and orange themes, the zoom style then overrides the speed,
			// unit, chronometer and odometer texts with white. The order matters: the theme colour
			// must be set first or the white would be overwritten.
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE,PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				setSpeedZoomTextWhite();
				break;
			}
			break;
		case PrefStateVar.THEME_PETROL:
			setTextColorCyan();
			break;
		case PrefStateVar.THEME_GRASS_HEAD:
			setTextColorGreen();
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE,PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				setSpeedZoomTextWhite();
				break;
			}
			break;
		case PrefStateVar.THEME_MAD_ORANGE:
			setTextColorOrange();
			switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE,PrefStateVar.SPEEDOMETER_STYLE_DEFAULT)) {
			case PrefStateVar.SPEEDOMETER_STYLE_ZOOM:
				setSpeedZoomTextWhite();
				break;
			}
			break;
		}
	}
	
	/**
	 * Also colours the odometer unit text, which none of the theme colour methods touch.
	 */
	public void setSpeedZoomTextWhite() {
		speedZoomText.setTextColor(ColorVar.WHITE_COLOR);
		speedTypeDashText.setTextColor(ColorVar.WHITE_COLOR);
		chronometerText.setTextColor(ColorVar.WHITE_COLOR);
		odometerText.setTextColor(ColorVar.WHITE_COLOR);
		odometerTypeText.setTextColor(ColorVar.WHITE_COLOR);
	}

	/**
	 * Each theme method colours the same fifteen texts; the speed-limit and odometer-unit texts
	 * keep their own colours.
	 */
	public void setTextColorCyan() {

		speedText.setTextColor(ColorVar.CYAN_COLOR);
		speedZoomText.setTextColor(ColorVar.CYAN_COLOR);
		speedTypeText.setTextColor(ColorVar.CYAN_COLOR);
		speedTypeDashText.setTextColor(ColorVar.CYAN_COLOR);
		speedFractionText.setTextColor(ColorVar.CYAN_COLOR);
		avgSpeedText.setTextColor(ColorVar.CYAN_COLOR);
		maxSpeedText.setTextColor(ColorVar.CYAN_COLOR);
		avgText.setTextColor(ColorVar.CYAN_COLOR);
		maxText.setTextColor(ColorVar.CYAN_COLOR);
		odometerText.setTextColor(ColorVar.CYAN_COLOR);
		chronometerText.setTextColor(ColorVar.CYAN_COLOR);
		altitudeText.setTextColor(ColorVar.CYAN_COLOR);
		altitudeTypeText.setTextColor(ColorVar.CYAN_COLOR);
		compassDegreeText.setTextColor(ColorVar.CYAN_COLOR);
		compassDirectionText.setTextColor(ColorVar.CYAN_COLOR);
	}

	public void setTextColorGreen() {

		speedText.setTextColor(ColorVar.GREEN_COLOR);
		speedZoomText.setTextColor(ColorVar.GREEN_COLOR);
		speedTypeText.setTextColor(ColorVar.GREEN_COLOR);
		speedTypeDashText.setTextColor(ColorVar.GREEN_COLOR);
		speedFractionText.setTextColor(ColorVar.GREEN_COLOR);
		avgSpeedText.setTextColor(ColorVar.GREEN_COLOR);
		maxSpeedText.setTextColor(ColorVar.GREEN_COLOR);
		avgText.setTextColor(ColorVar.GREEN_COLOR);
		maxText.setTextColor(ColorVar.GREEN_COLOR);
		odometerText.setTextColor(ColorVar.GREEN_COLOR);
		chronometerText.setTextColor(ColorVar.GREEN_COLOR);
		altitudeText.setTextColor(ColorVar.GREEN_COLOR);
		altitudeTypeText.setTextColor(ColorVar.GREEN_COLOR);
		compassDegreeText.setTextColor(ColorVar.GREEN_COLOR);
		compassDirectionText.setTextColor(ColorVar.GREEN_COLOR);
	}

	public void setTextColorOrange() {

		speedText.setTextColor(ColorVar.ORANGE_COLOR);
		speedZoomText.setTextColor(ColorVar.ORANGE_COLOR);
		speedTypeText.setTextColor(ColorVar.ORANGE_COLOR);
		speedTypeDashText.setTextColor(ColorVar.ORANGE_COLOR);
		speedFractionText.setTextColor(ColorVar.ORANGE_COLOR);
		avgSpeedText.setTextColor(ColorVar.ORANGE_COLOR);
		maxSpeedText.setTextColor(ColorVar.ORANGE_COLOR);
		avgText.setTextColor(ColorVar.ORANGE_COLOR);
		maxText.setTextColor(ColorVar.ORANGE_COLOR);
		odometerText.setTextColor(ColorVar.ORANGE_COLOR);
		chronometerText.setTextColor(ColorVar.ORANGE_COLOR);
		altitudeText.setTextColor(ColorVar.ORANGE_COLOR);
		altitudeTypeText.setTextColor(ColorVar.ORANGE_COLOR);
		compassDegreeText.setTextColor(ColorVar.ORANGE_COLOR);
		compassDirectionText.setTextColor(ColorVar.ORANGE_COLOR);
	}

	/**
	 * Red theme, covering the same fifteen texts as the other theme setters.
	 */
	public void setTextColorRed() {
		speedText.setTextColor(ColorVar.RED_COLOR);
		speedZoomText.setTextColor(ColorVar.RED_COLOR);
		speedTypeText.setTextColor(ColorVar.RED_COLOR);
		speedTypeDashText.setTextColor(ColorVar.RED_COLOR);
		speedFractionText.setTextColor(ColorVar.RED_COLOR);
		avgSpeedText.setTextColor(ColorVar.RED_COLOR);
		maxSpeedText.setTextColor(ColorVar.RED_COLOR);
		avgText.setTextColor(ColorVar.RED_COLOR);
		maxText.setTextColor(ColorVar.RED_COLOR);
		odometerText.setTextColor(ColorVar.RED_COLOR);
		chronometerText.setTextColor(ColorVar.RED_COLOR);
		altitudeText.setTextColor(ColorVar.RED_COLOR);
		altitudeTypeText.setTextColor(ColorVar.RED_COLOR);
		compassDegreeText.setTextColor(ColorVar.RED_COLOR);
		compassDirectionText.setTextColor(ColorVar.RED_COLOR);
	}

	/**
	 * Blue theme; in the zoom style some of these are then set to white by
	 * setSpeedometerThemePaint.
	 */
	public void setTextColorBlue() {
		speedText.setTextColor(ColorVar.BLUE_COLOR);
		speedZoomText.setTextColor(ColorVar.BLUE_COLOR);
		speedTypeText.setTextColor(ColorVar.BLUE_COLOR);
		speedTypeDashText.setTextColor(ColorVar.BLUE_COLOR);
		speedFractionText.setTextColor(ColorVar.BLUE_COLOR);
		avgSpeedText.setTextColor(ColorVar.BLUE_COLOR);
		maxSpeedText.setTextColor(ColorVar.BLUE_COLOR);
		avgText.setTextColor(ColorVar.BLUE_COLOR);
		maxText.setTextColor(ColorVar.BLUE_COLOR);
		odometerText.setTextColor(ColorVar.BLUE_COLOR);
		chronometerText.setTextColor(ColorVar.BLUE_COLOR);
		altitudeText.setTextColor(ColorVar.BLUE_COLOR);
		altitudeTypeText.setTextColor(ColorVar.BLUE_COLOR);
		compassDegreeText.setTextColor(ColorVar.BLUE_COLOR);
		compassDirectionText.setTextColor(ColorVar.BLUE_COLOR);
	}

	/**
	 * Edge getters read textAreaRect as it currently stands, so bound builders called before the
	 * first size change get the empty rectangle's zeros.
	 */
	public float getTextAreaLeftBorder() {
		return textAreaRect.left;
	}

	public float getTextAreaRightBorder() {
		return textAreaRect.right;
	}

	public float getTextAreaTopBorder() {
		return textAreaRect.top;
	}

	public float getTextAreaBottomBorder() {
		return textAreaRect.bottom;
	}
	
	/**
	 * Returns the x coordinate of the text area's centre, which drawTextAreaBorders uses for its
	 * centre vertical line.
	 */
	public float getTextAreaCenterHorizontalBorder() {
		return textAreaRect.centerX();
	}
	public float getTextAreaCenterVerticalBorder() {
		return textAreaRect.centerY();
	}
}
