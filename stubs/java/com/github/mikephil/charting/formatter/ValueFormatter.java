// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

// Turns a value into its label; the stand-in draws no values and never calls it.
public interface ValueFormatter {
	String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
