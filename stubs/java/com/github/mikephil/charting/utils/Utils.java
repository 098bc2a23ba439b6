// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.utils;

import android.content.Context;

public abstract class Utils {
	// 替身不换算 dp，无事可做
	public static void init(Context context) {}
}
