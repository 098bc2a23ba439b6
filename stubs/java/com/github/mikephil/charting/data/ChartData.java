// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

// The data sets of one chart; the x labels are not kept.
public abstract class ChartData<T extends DataSet> {
	private final List<T> mDataSets;

	public ChartData(List<String> xVals, List<T> dataSets) {
		mDataSets = dataSets;
	}

	// 所有数据集的条目总数
	public int getYValCount() {
		int count = 0;
		for (T set : mDataSets)
			count += set.getEntryCount();
		return count;
	}
}
