// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

// Keeps the data and the texts of a chart and draws plainly: the no-data text when there is no
// entry, else the description at the bottom right.
public abstract class Chart<T extends ChartData<?>> extends View {
	private T mData;
	private String mDescription = "";
	private String mNoDataTextDescription;
	private final Legend mLegend = new Legend();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
		mPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
	}

	public void setData(T data) {
		mData = data;
		invalidate();
	}

	public void setDescription(String desc) {
		mDescription = desc;
		invalidate();
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
		invalidate();
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {}

	public Legend getLegend() {
		return mLegend;
	}

	// 替身不做动画，也不选中条目
	public void animateXY(int durationMillisX, int durationMillisY) {}
	public void highlightValues(Highlight[] highs) {}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.getYValCount() == 0) {
			if (mNoDataTextDescription != null) {
				mPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f, mPaint);
			}
		} else if (mDescription != null) {
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - mPaint.descent(), mPaint);
		}
	}
}
