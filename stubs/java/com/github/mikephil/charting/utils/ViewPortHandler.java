// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

// The area of a chart where its data is drawn, in pixels; the chart updates it on every draw.
public class ViewPortHandler {
	private final RectF mContentRect = new RectF();

	public RectF getContentRect() {
		return mContentRect;
	}
}
