// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

// One pie data set; the settings are taken and not used.
public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, Collections.singletonList(dataSet));
	}

	public void setValueFormatter(ValueFormatter formatter) {}
	public void setValueTextSize(float size) {}
	public void setValueTextColor(int color) {}
	public void setDrawValues(boolean enabled) {}
}
