// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

// A plain line chart: x labels below, value labels on the left (and on the right unless the
// right axis hides them), one polyline per data set with its circles. Touching selects the entry
// at the nearest x whose point is closest to the finger; it is marked with a vertical line and
// the marker view. No dragging or scaling.
public class LineChart extends Chart<LineData> {
	private static final int LABEL_COUNT = 5;

	private boolean mDrawBorders = false;
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor = 0xfff0f0f0;
	private boolean mTouchEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mPinchZoom = false;
	private YAxis mAxisRight = new YAxis();
	private MarkerView mMarkerView;

	private float mYMin;
	private float mYMax;
	private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	// kept only: the stand-in does not drag or scale
	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	// 选中条目时显示的视图
	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	@Override
	protected void collectLegend(List<String> labels, List<Integer> colors) {
		for (LineDataSet set : mData.getDataSets()) {
			labels.add(set.getLabel());
			colors.add(set.getColor(0));
		}
	}

	private float getXPixel(int xIndex) {
		RectF content = mViewPortHandler.getContentRect();
		int count = mData.getXVals().size();
		if (count <= 1)
			return content.centerX();
		return content.left + content.width() * xIndex / (count - 1);
	}

	private float getYPixel(float val) {
		RectF content = mViewPortHandler.getContentRect();
		return content.bottom - content.height() * (val - mYMin) / (mYMax - mYMin);
	}

	private static String formatAxisValue(float val) {
		return Long.toString(Math.round(val));
	}

	@Override
	protected void drawChart(Canvas canvas) {
		RectF content = mViewPortHandler.getContentRect();

		// 取值范围，全相同时上下各放宽 1
		mYMin = Float.MAX_VALUE;
		mYMax = -Float.MAX_VALUE;
		for (LineDataSet set : mData.getDataSets())
			for (Entry e : set.getYVals()) {
				mYMin = Math.min(mYMin, e.getVal());
				mYMax = Math.max(mYMax, e.getVal());
			}
		if (mYMax - mYMin == 0) {
			mYMin -= 1;
			mYMax += 1;
		}

		mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
		mTextPaint.setColor(0xff333333);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float lineH = fm.descent - fm.ascent;
		float gap = Utils.convertDpToPixel(4f);

		// 给坐标标签留位置
		String[] yLabels = new String[LABEL_COUNT];
		float yLabelW = 0;
		for (int i = 0; i < LABEL_COUNT; i++) {
			yLabels[i] = formatAxisValue(mYMin + (mYMax - mYMin) * i / (LABEL_COUNT - 1));
			yLabelW = Math.max(yLabelW, mTextPaint.measureText(yLabels[i]));
		}
		boolean rightLabels = mAxisRight.isDrawLabelsEnabled();
		content.left += yLabelW + gap;
		content.right -= rightLabels ? yLabelW + gap : gap;
		content.top += lineH;
		content.bottom -= lineH + gap;
		if (content.width() <= 0 || content.height() <= 0)
			return;

		if (mDrawGridBackground) {
			mLinePaint.setStyle(Paint.Style.FILL);
			mLinePaint.setColor(mGridBackgroundColor);
			canvas.drawRect(content, mLinePaint);
		}

		// 坐标轴
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
		mLinePaint.setColor(0xff999999);
		if (mDrawBorders)
			canvas.drawRect(content, mLinePaint);
		canvas.drawLine(content.left, content.top, content.left, content.bottom, mLinePaint);
		canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mLinePaint);

		for (int i = 0; i < LABEL_COUNT; i++) {
			float y = content.bottom - content.height() * i / (LABEL_COUNT - 1) - (fm.ascent + fm.descent) / 2;
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(yLabels[i], content.left - gap, y, mTextPaint);
			if (rightLabels) {
				mTextPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(yLabels[i], content.right + gap, y, mTextPaint);
			}
		}

		// x 标签，太密时隔几个写一个
		List<String> xVals = mData.getXVals();
		float xLabelW = 0;
		for (String s : xVals)
			xLabelW = Math.max(xLabelW, mTextPaint.measureText(s));
		int step = 1;
		if (xVals.size() > 1) {
			float slot = content.width() / (xVals.size() - 1);
			step = Math.max(1, (int) Math.ceil((xLabelW + gap) / slot));
		}
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < xVals.size(); i += step)
			canvas.drawText(xVals.get(i), getXPixel(i), content.bottom + gap - fm.ascent, mTextPaint);

		// 各条线
		for (LineDataSet set : mData.getDataSets()) {
			List<Entry> entries = set.getYVals();
			mLinePaint.setStyle(Paint.Style.STROKE);
			mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
			mLinePaint.setColor(set.getColor(0));
			for (int i = 1; i < entries.size(); i++) {
				Entry a = entries.get(i - 1);
				Entry b = entries.get(i);
				canvas.drawLine(getXPixel(a.getXIndex()), getYPixel(a.getVal()), getXPixel(b.getXIndex()), getYPixel(b.getVal()), mLinePaint);
			}
			if (set.getCircleSize() > 0) {
				mLinePaint.setStyle(Paint.Style.FILL);
				mLinePaint.setColor(set.getCircleColor());
				float radius = Utils.convertDpToPixel(set.getCircleSize());
				for (Entry e : entries)
					canvas.drawCircle(getXPixel(e.getXIndex()), getYPixel(e.getVal()), radius, mLinePaint);
			}
		}

		// 选中的条目：竖线和标记视图
		if (mIndicesToHighlight == null)
			return;
		for (Highlight h : mIndicesToHighlight) {
			if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSets().size())
				continue;
			LineDataSet set = mData.getDataSets().get(h.getDataSetIndex());
			Entry e = set.getEntryForXIndex(h.getXIndex());
			if (e == null)
				continue;
			float x = getXPixel(e.getXIndex());
			float y = getYPixel(e.getVal());
			mLinePaint.setStyle(Paint.Style.STROKE);
			mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
			mLinePaint.setColor(set.getHighLightColor());
			canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
			if (mMarkerView != null) {
				mMarkerView.refreshContent(e, h);
				mMarkerView.draw(canvas, x, y);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || !hasData())
			return super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			RectF content = mViewPortHandler.getContentRect();
			int count = mData.getXVals().size();
			int xIndex = 0;
			if (count > 1 && content.width() > 0)
				xIndex = Math.round((event.getX() - content.left) / content.width() * (count - 1));
			xIndex = Math.max(0, Math.min(count - 1, xIndex));
			// 同一 x 上离手指最近的那条线
			int best = -1;
			float bestDist = Float.MAX_VALUE;
			for (int i = 0; i < mData.getDataSets().size(); i++) {
				Entry e = mData.getDataSets().get(i).getEntryForXIndex(xIndex);
				if (e == null)
					continue;
				float dist = Math.abs(getYPixel(e.getVal()) - event.getY());
				if (dist < bestDist) {
					bestDist = dist;
					best = i;
				}
			}
			if (best >= 0)
				highlightValues(new Highlight[]{new Highlight(xIndex, best)});
		}
		return true;
	}
}
