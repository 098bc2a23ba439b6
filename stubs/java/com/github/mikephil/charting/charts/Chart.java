// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

// Keeps the data, description and legend of a chart and draws them plainly: the no-data text
// when there is nothing to show, else the description at the bottom right, the legend and the
// chart itself (drawChart) in what is left.
public abstract class Chart<T extends ChartData<?>> extends View {
	static final float TEXT_SIZE_DP = 12f;

	protected T mData;
	protected String mDescription = "";
	protected String mNoDataTextDescription;
	protected Legend mLegend = new Legend();
	protected Highlight[] mIndicesToHighlight;
	protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
	// left, top, right, bottom in dp
	protected float[] mExtraOffsets = new float[4];

	protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Chart(Context context) {
		super(context);
	}

	public void setData(T data) {
		mData = data;
		mIndicesToHighlight = null;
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

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		mExtraOffsets = new float[]{left, top, right, bottom};
		invalidate();
	}

	public Legend getLegend() {
		return mLegend;
	}

	// 替身不做动画，直接重画
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	// null 取消所有选中
	public void highlightValues(Highlight[] highs) {
		mIndicesToHighlight = highs;
		invalidate();
	}

	protected boolean hasData() {
		return mData != null && mData.getYValCount() > 0;
	}

	// 图例的名称和颜色，一一对应
	protected abstract void collectLegend(List<String> labels, List<Integer> colors);

	// 在 mViewPortHandler 的区域里画图，子类可以再缩小这个区域
	protected abstract void drawChart(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF content = mViewPortHandler.getContentRect();
		content.set(getPaddingLeft() + Utils.convertDpToPixel(mExtraOffsets[0]),
				getPaddingTop() + Utils.convertDpToPixel(mExtraOffsets[1]),
				getWidth() - getPaddingRight() - Utils.convertDpToPixel(mExtraOffsets[2]),
				getHeight() - getPaddingBottom() - Utils.convertDpToPixel(mExtraOffsets[3]));

		mTextPaint.setTextSize(Utils.convertDpToPixel(TEXT_SIZE_DP));
		mTextPaint.setColor(0xff333333);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float lineH = fm.descent - fm.ascent;

		if (!hasData()) {
			if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
				mTextPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mNoDataTextDescription, content.centerX(), content.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
			}
			return;
		}

		List<String> labels = new ArrayList<String>();
		List<Integer> colors = new ArrayList<Integer>();
		collectLegend(labels, colors);
		boolean legendRight = mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
		boolean hasDesc = mDescription != null && mDescription.length() > 0;

		// 底行：右边说明，图例在下方时左边是图例
		float rowTop = content.bottom - lineH;
		if (hasDesc || !legendRight)
			content.bottom = rowTop - Utils.convertDpToPixel(4f);
		if (hasDesc) {
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, content.right, rowTop - fm.ascent, mTextPaint);
		}

		mTextPaint.setTextAlign(Paint.Align.LEFT);
		mTextPaint.setColor(mLegend.getTextColor());
		mFormPaint.setStyle(Paint.Style.FILL);
		float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
		float formGap = Utils.convertDpToPixel(4f);
		float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
		float yOffset = Utils.convertDpToPixel(mLegend.getYOffset());
		if (legendRight) {
			float width = 0;
			for (String label : labels)
				width = Math.max(width, mTextPaint.measureText(label));
			width += formSize + formGap;
			float ySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
			float height = labels.size() * lineH + Math.max(0, labels.size() - 1) * ySpace;
			float x = content.right - width;
			float top = content.centerY() - height / 2 + yOffset;
			for (int i = 0; i < labels.size(); i++) {
				drawLegendItem(canvas, x, top, fm, formSize, formGap, labels.get(i), colors.get(i));
				top += lineH + ySpace;
			}
			content.right = x - xSpace;
		} else {
			float x = content.left;
			for (int i = 0; i < labels.size(); i++)
				x = drawLegendItem(canvas, x, rowTop - yOffset, fm, formSize, formGap, labels.get(i), colors.get(i)) + xSpace;
		}

		drawChart(canvas);
	}

	// 画一个图例条目，返回它右边的 x
	private float drawLegendItem(Canvas canvas, float x, float top, Paint.FontMetrics fm, float formSize, float formGap, String label, int color) {
		float cy = top + (fm.descent - fm.ascent) / 2;
		mFormPaint.setColor(color);
		if (mLegend.getForm() == Legend.LegendForm.CIRCLE)
			canvas.drawCircle(x + formSize / 2, cy, formSize / 2, mFormPaint);
		else
			canvas.drawRect(x, cy - formSize / 2, x + formSize, cy + formSize / 2, mFormPaint);
		x += formSize + formGap;
		canvas.drawText(label, x, top - fm.ascent, mTextPaint);
		return x + mTextPaint.measureText(label);
	}
}
