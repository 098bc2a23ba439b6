// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.PieData;

// Draws no slices; the settings are taken and not used.
public class PieChart extends Chart<PieData> {

	public PieChart(Context context) {
		super(context);
	}

	public void setUsePercentValues(boolean enabled) {}
	public void setDragDecelerationFrictionCoef(float coef) {}
	public void setRotationEnabled(boolean enabled) {}
	public void setCenterText(String text) {}
	public void setDrawCenterText(boolean enabled) {}
	public void setDrawHoleEnabled(boolean enabled) {}
	public void setHoleColorTransparent(boolean enabled) {}
	public void setTransparentCircleColor(int color) {}
	public void setTransparentCircleAlpha(int alpha) {}
	public void setHoleRadius(float percent) {}
	public void setTransparentCircleRadius(float percent) {}
	public void setRotationAngle(float angle) {}
	public void setDrawSliceText(boolean enabled) {}
}
