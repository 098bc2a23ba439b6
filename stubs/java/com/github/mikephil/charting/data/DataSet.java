// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

// Entries with a label (shown in the legend) and their colours.
public abstract class DataSet {
	protected List<Entry> mYVals;
	protected String mLabel;
	protected List<Integer> mColors = new ArrayList<Integer>();

	public DataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	// 第 index 个条目的颜色，颜色不够时循环使用；没设颜色时用灰色
	public int getColor(int index) {
		if (mColors.isEmpty())
			return Color.GRAY;
		return mColors.get(index % mColors.size());
	}

	// 找 x 序号对应的条目，没有时返回 null
	public Entry getEntryForXIndex(int xIndex) {
		for (Entry e : mYVals)
			if (e.getXIndex() == xIndex)
				return e;
		return null;
	}
}
