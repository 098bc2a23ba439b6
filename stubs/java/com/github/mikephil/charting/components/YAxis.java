// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

public class YAxis {
	public void setDrawLabels(boolean enabled) {}
}
