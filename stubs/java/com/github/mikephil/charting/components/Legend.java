// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

// Not drawn; the settings are taken and not used.
public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART
	}

	public enum LegendForm {
		CIRCLE
	}

	public void setPosition(LegendPosition position) {}
	public void setForm(LegendForm form) {}
	public void setFormSize(float size) {}
	public void setTextColor(int color) {}
	public void setXEntrySpace(float space) {}
	public void setYEntrySpace(float space) {}
	public void setYOffset(float offset) {}
}
