// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

// One value; the x index is not kept.
public class Entry {
	private final float mVal;

	public Entry(float val, int xIndex) {
		mVal = val;
	}

	public float getVal() {
		return mVal;
	}
}
