// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

// How a chart lists its data sets (or pie slices): a coloured form and a label per item.
// Sizes and spaces are in dp.
public class Legend {
	// BELOW_CHART_LEFT: one row under the chart (default); RIGHT_OF_CHART: one column beside it
	public enum LegendPosition {
		BELOW_CHART_LEFT, RIGHT_OF_CHART
	}

	// SQUARE is the default
	public enum LegendForm {
		SQUARE, CIRCLE
	}

	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
	private LegendForm mForm = LegendForm.SQUARE;
	private float mFormSize = 8f;
	private int mTextColor = Color.BLACK;
	private float mXEntrySpace = 6f;
	private float mYEntrySpace = 0f;
	private float mYOffset = 0f;

	public LegendPosition getPosition() {
		return mPosition;
	}

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	public LegendForm getForm() {
		return mForm;
	}

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	// 横向间距：一行里条目之间，或右侧一列与图之间
	public float getXEntrySpace() {
		return mXEntrySpace;
	}

	public void setXEntrySpace(float space) {
		mXEntrySpace = space;
	}

	// 纵向间距：右侧一列里条目之间
	public float getYEntrySpace() {
		return mYEntrySpace;
	}

	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}

	// 右侧一列往下移，下方一行往上移
	public float getYOffset() {
		return mYOffset;
	}

	public void setYOffset(float offset) {
		mYOffset = offset;
	}
}
