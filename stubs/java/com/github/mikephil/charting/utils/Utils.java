// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class Utils {
	private static DisplayMetrics mMetrics;

	// 记下屏幕密度，供 dp 换算
	public static void init(Context context) {
		mMetrics = context.getResources().getDisplayMetrics();
	}

	// dp 转像素；未 init 时按 1:1
	public static float convertDpToPixel(float dp) {
		if (mMetrics == null)
			return dp;
		return dp * mMetrics.density;
	}
}
