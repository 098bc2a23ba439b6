// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

// A small view from a layout, for the selected entry of a chart.
public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	// 选中条目时调用，子类在这里填内容
	public abstract void refreshContent(Entry e, Highlight highlight);

	// 提示框相对选中点的偏移，子类给出
	public abstract int getXOffset(float xpos);

	public abstract int getYOffset(float ypos);
}
