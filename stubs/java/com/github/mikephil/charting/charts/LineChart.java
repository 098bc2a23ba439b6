// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

// Draws no lines; the settings are taken and not used.
public class LineChart extends Chart<LineData> {
	private final YAxis mAxisRight = new YAxis();

	public LineChart(Context context) {
		super(context);
	}

	public void setDrawBorders(boolean enabled) {}
	public void setDrawGridBackground(boolean enabled) {}
	public void setGridBackgroundColor(int color) {}
	public void setTouchEnabled(boolean enabled) {}
	public void setDragEnabled(boolean enabled) {}
	public void setScaleEnabled(boolean enabled) {}
	public void setPinchZoom(boolean enabled) {}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setMarkerView(MarkerView v) {}
}
