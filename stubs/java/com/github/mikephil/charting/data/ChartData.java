// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

// The x labels and the data sets of one chart.
public abstract class ChartData<T extends DataSet> {
	protected List<String> mXVals;
	protected List<T> mDataSets;

	public ChartData(List<String> xVals, List<T> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	// 所有数据集的条目总数
	public int getYValCount() {
		int count = 0;
		for (T set : mDataSets)
			count += set.getEntryCount();
		return count;
	}
}
