// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

// One value, tied to the x label of the same index.
public class Entry {
	private final float mVal;
	private final int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}
}
