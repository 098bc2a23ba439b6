// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

// The settings are taken and not used.
public class PieDataSet extends DataSet {

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColors(List<Integer> colors) {}
	public void setSliceSpace(float space) {}
	public void setSelectionShift(float shift) {}
}
