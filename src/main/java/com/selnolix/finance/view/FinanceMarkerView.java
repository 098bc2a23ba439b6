/*
 * Marker box for a highlighted chart point: the constructor finds the text view in the given
 * layout, refreshContent writes the point's value into it, and the two offsets place the box
 * centred above the point.
 */
package com.selnolix.finance.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selnolix.finance.R;

// 折线图上选中点的提示框
public class FinanceMarkerView extends MarkerView {
	TextView tvContent;

	public FinanceMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	// 显示选中点的数值，取整到元，与饼图数值一样
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// The cast truncates toward zero, so 12.9 shows as 12 and -3.7 as -3.
		tvContent.setText("" + (long) e.getVal());
	}

	// 提示框水平居中于选中点
	@Override
	public int getXOffset(float xpos) {
		return -(getWidth() / 2);
	}

	// 提示框位于选中点上方
	@Override
	public int getYOffset(float ypos) {
		return -getHeight();
	}
}
