// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

// One pie data set; also how its slice texts look (size in dp).
public class PieData extends ChartData<PieDataSet> {
	private ValueFormatter mValueFormatter;
	private float mValueTextSize = 10f;
	private int mValueTextColor = Color.BLACK;
	private boolean mDrawValues = true;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, new ArrayList<PieDataSet>());
		mDataSets.add(dataSet);
	}

	public PieDataSet getDataSet() {
		return mDataSets.get(0);
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
