package com.evmevia.gpsspeedometer.object;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

public class Text {

	public static final int AT_SPECIFIED_MARGIN = 8;
	public static final int EXTRA_BOTTOM_RIGHT_OF_DIGIT = 7;

	public static final int DIGIT_CENTER_CELL_BELOW_UNIT = 2;
	public static final int DIGIT_CENTER_CELL = 1;
	public static final int DIGIT_ALIGN_CELL_RIGHT_BELOW_UNIT = 3;
	public static final int DIGIT_ALIGN_CELL_LEFT_BELOW_UNIT = 4;
	public static final int DIGIT_ALIGN_CELL_LEFT = 6;
	public static final int DIGIT_LEFT_OF_FRACTION_BELOW_UNIT = 9;
	public static final int DIGIT_LEFT_OF_UNIT = 5;

	public static final int TEXT_TYPE_ALTITUDE_DIGIT = 1;
	public static final int TEXT_TYPE_SPEED_DIGIT = 2;
	public static final int TEXT_TYPE_COMPASS_DEGREE_DIGIT = 3;

	public float x = 0, y = 0;
	public Paint paint = new Paint();
	private Rect textBoundsrect = new Rect();
	public RectF textPositionRect = new RectF();

	public String text = "";
	public float textSize = 15F;
	public float textSizeScale = 1.0f;
	public boolean canScaleUpMaxOnce = true;
	public int cellPortraitLocation = 1, cellLandscapeLocation = 1;
	public Point portraitGridpoint = new Point(0, 0), landscapeGridpoint = new Point(
			0, 0);
	public int textType = 0;
	public Paint paintTest = new Paint();
	public Rect rectTest = new Rect();
	public static String colorNameCyan = "cyan";
	public static String colorNameRed = "red";

	public Text(String text) {
		this.text = text;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		paint.setAntiAlias(true);
		// CENTER alignment makes x the horizontal centre, which the border getters below rely on.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(15F);
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		this.textSizeScale = 1.0f;
		this.paint.setTextSize(this.textSize);
	}
	
	public void setTextColor(int textColor){
		this.paint.setColor(textColor);
	}

	public void setRect(Rect rect) {
		textBoundsrect = rect;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void scaleDownTextSize(float cellWidthToFit) {
		// Each pass lowers the scale by 0.05 and multiplies the current size by it, e.g. 15 →
		// 14.25 (×0.95) → 12.825 (×0.90). The loop stops when the text fits or the scale reaches
		// about 0.1; setting the full size again starts the scale over at 1.
		while (getWidth() > cellWidthToFit) {
			if (textSizeScale > 0.1f) {
				textSizeScale = textSizeScale - 0.05f;
				paint.setTextSize(paint.getTextSize() * textSizeScale);
				Log.i("Text-scaleDown() :" + textSizeScale,
						"========================");
			} else {
				// minimum scale reached, stop shrinking
				break;
			}
		}
		// Allows one later scale-up back to the full size.
		canScaleUpMaxOnce = true;
	}

	public void scaleUpToMaxTextSize(String textString, float cellWidthToFit) {
		// Restores the stored full textSize at most once after each scale-down, and only if the
		// text fits.
		if (canScaleUpMaxOnce) {
			if (canFit(textString, cellWidthToFit, textSize)) {
				paint.setTextSize(textSize);
				textSizeScale = 1.0f;
				canScaleUpMaxOnce = false;
				Log.i("Text-scaleUpToMaxTextSize() :" + textSizeScale,
						"========================");
			}
		}
	}

	public float getWidth() {
		// Bounds are measured again on each call, so the width always reflects the current text
		// and paint size.
		paint.getTextBounds(text, 0, text.length(), textBoundsrect);
		return textBoundsrect.width();
	}

	public Rect getRect() {
		paint.getTextBounds(text, 0, text.length(), textBoundsrect);
		return this.textBoundsrect;
	}

	public float getHalfWidth() {
		return getWidth() / 2F;
	}

	public float getHeight() {
		paint.getTextBounds(text, 0, text.length(), textBoundsrect);
		return textBoundsrect.height();
	}

	public float getHalfHeight() {
		return getHeight() / 2F;
	}

	/**
	 * Gets the left border's x position
	 */
	public float getPositionLeftBorder() {
		return x - getHalfWidth();
	}

	/**
	 * Gets the right border's x position
	 */
	public float getPositionRightBorder() {
		return x + getHalfWidth();
	}

	/**
	 * Gets the top border's y position
	 */
	public float getPositionTopBorder() {
		return y - getHalfHeight();
	}

	/**
	 * Gets the bottom border's y position
	 */
	public float getPositionBottomBorder() {
		return y + getHalfHeight();
	}

	public boolean canFit(String text, float cellWidthToFit, float textSize) {
		// Uses the separate paintTest, set like the live paint but at the given size, so the live
		// paint is not changed while testing. A width equal to the cell counts as not fitting.
		paintTest.set(paint);
		paintTest.setTextSize(textSize);
		paintTest.getTextBounds(text, 0, text.length(), this.rectTest);
			return rectTest.width() < cellWidthToFit;
	}
}
