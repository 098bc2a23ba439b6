// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

// Entries; the label is not kept.
public abstract class DataSet {
	private final List<Entry> mYVals;

	public DataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}
}
