// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

// The slices of a pie; colour i belongs to entry i.
public class PieDataSet extends DataSet {
	private float mSliceSpace = 0f;
	private float mSelectionShift = 0f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setColors(List<Integer> colors) {
		mColors = new ArrayList<Integer>(colors);
	}

	// kept only: the stand-in draws slices without gaps or selection
	public void setSliceSpace(float space) {
		mSliceSpace = space;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}
}
