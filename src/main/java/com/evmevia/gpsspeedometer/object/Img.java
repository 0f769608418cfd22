/*
 * Pairs a Drawable with a draw rectangle and a separate touch rectangle. draw copies the draw
 * rectangle into the drawable's bounds on every call, and the setters keep the caller's Rect
 * object itself, so later edits to it show on the next draw. Visibility, alpha and tint methods do
 * nothing when the drawable is null, but draw needs a drawable.
 */
package com.evmevia.gpsspeedometer.object;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Img {

	private Drawable drawable;
	private Rect drawRect = new Rect();//that rect is the position and size of drawable

	/**
	 * Kept apart from drawRect so the hit area can differ from the drawn area. It is empty until
	 * set.
	 */
	private Rect touchRect = new Rect();

	public Img(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setDrawRect(Rect drawRect) {
		this.drawRect = drawRect;
	}

	public void setTouchRect(Rect touchRect) {
		this.touchRect = touchRect;
	}

	public void draw(Canvas canvas) {
		drawable.setBounds(drawRect);
		drawable.draw(canvas);
	}

	public void setVisible() {
		if (drawable != null) {
			drawable.setAlpha(255);
		}
	}

	public void setInvisible() {
		if (drawable != null) {
			drawable.setAlpha(0);
		}

	}

	public void setAlpha(int alpha) {
		if (drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public Rect getDrawRect() {
		return drawRect;
	}

	public Rect getTouchRect() {
		return touchRect;
	}

	public void setColorFilter(int color) {
		if (drawable != null) {
			// -1 is also opaque white (0xFFFFFFFF), so white cannot be applied as a tint here.
			// Other colors use SRC_ATOP, which colors only the drawable's non-transparent pixels.
			if (color == -1)
				drawable.setColorFilter(null);// -1 clears the filter
			else
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}
}
