// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

// A value axis beside a line chart.
public class YAxis {
	private boolean mDrawLabels = true;

	public void setDrawLabels(boolean enabled) {
		mDrawLabels = enabled;
	}

	public boolean isDrawLabelsEnabled() {
		return mDrawLabels;
	}
}
