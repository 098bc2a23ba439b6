// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

// The settings are taken and not used.
public class LineDataSet extends DataSet {

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColor(int color) {}
	public void setLineWidth(float width) {}
	public void setCircleSize(float size) {}
	public void setCircleColor(int color) {}
	public void setHighLightColor(int color) {}
	public void setValueTextSize(float size) {}
}
