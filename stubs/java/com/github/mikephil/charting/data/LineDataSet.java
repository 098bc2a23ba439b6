// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

// One line; sizes are in dp.
public class LineDataSet extends DataSet {
	private float mLineWidth = 1f;
	private float mCircleSize = 3f;
	private int mCircleColor = Color.GRAY;
	private int mHighLightColor = Color.GRAY;
	private float mValueTextSize = 10f;

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColor(int color) {
		mColors.clear();
		mColors.add(color);
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	// 0 不画圆点
	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setHighLightColor(int color) {
		mHighLightColor = color;
	}

	public int getHighLightColor() {
		return mHighLightColor;
	}

	// kept only: the stand-in draws no values on lines
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}
}
