// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

// A plain pie: slices clockwise from the rotation angle, an optional hole (radii in percent of
// the pie radius), slice names and/or formatted values, and the centre text. No touch.
public class PieChart extends Chart<PieData> {
	private boolean mUsePercentValues = false;
	private float mDragDecelerationFrictionCoef = 0.9f;
	private String mCenterText = "";
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	private boolean mHoleColorTransparent = false;
	private int mTransparentCircleColor = Color.WHITE;
	private int mTransparentCircleAlpha = 100;
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private float mRotationAngle = 0f;
	private boolean mRotationEnabled = true;
	private boolean mDrawSliceText = true;

	private Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();

	public PieChart(Context context) {
		super(context);
	}

	// 传给格式化器的值改为所占百分比
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	// kept only: the stand-in does not rotate by touch
	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public void setCenterText(String text) {
		mCenterText = text;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	// 透明时中间露出背景，否则填白色
	public void setHoleColorTransparent(boolean enabled) {
		mHoleColorTransparent = enabled;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		mTransparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	// 第一块的起始角度，0 为三点钟方向，顺时针
	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	// 在每块上写名称
	public void setDrawSliceText(boolean enabled) {
		mDrawSliceText = enabled;
	}

	@Override
	protected void collectLegend(List<String> labels, List<Integer> colors) {
		PieDataSet set = mData.getDataSet();
		for (int i = 0; i < set.getEntryCount(); i++) {
			labels.add(mData.getXVals().get(set.getYVals().get(i).getXIndex()));
			colors.add(set.getColor(i));
		}
	}

	@Override
	protected void drawChart(Canvas canvas) {
		RectF content = mViewPortHandler.getContentRect();
		PieDataSet set = mData.getDataSet();
		List<Entry> entries = set.getYVals();
		float total = 0;
		for (Entry e : entries)
			total += e.getVal();

		float cx = content.centerX();
		float cy = content.centerY();
		float r = Math.min(content.width(), content.height()) / 2;
		if (r <= 0)
			return;
		float holeR = mDrawHole ? r * mHoleRadius / 100f : 0f;
		RectF outer = new RectF(cx - r, cy - r, cx + r, cy + r);
		RectF inner = new RectF(cx - holeR, cy - holeR, cx + holeR, cy + holeR);

		// 各块
		mSlicePaint.setStyle(Paint.Style.FILL);
		float[] sweeps = new float[entries.size()];
		float angle = mRotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			sweeps[i] = total == 0 ? 0 : entries.get(i).getVal() / total * 360f;
			mPath.reset();
			if (sweeps[i] >= 360f) {
				// 只有一块时画整圈
				mPath.addCircle(cx, cy, r, Path.Direction.CW);
				if (holeR > 0)
					mPath.addCircle(cx, cy, holeR, Path.Direction.CCW);
			} else if (holeR > 0) {
				mPath.arcTo(outer, angle, sweeps[i]);
				mPath.arcTo(inner, angle + sweeps[i], -sweeps[i]);
			} else {
				mPath.moveTo(cx, cy);
				mPath.arcTo(outer, angle, sweeps[i]);
			}
			mPath.close();
			mSlicePaint.setColor(set.getColor(i));
			canvas.drawPath(mPath, mSlicePaint);
			angle += sweeps[i];
		}

		// 中间的洞和洞外的半透明圈
		if (mDrawHole) {
			float circleR = r * mTransparentCircleRadius / 100f;
			if (circleR > holeR) {
				mSlicePaint.setStyle(Paint.Style.STROKE);
				mSlicePaint.setStrokeWidth(circleR - holeR);
				mSlicePaint.setColor(mTransparentCircleColor);
				mSlicePaint.setAlpha(mTransparentCircleAlpha);
				canvas.drawCircle(cx, cy, (circleR + holeR) / 2, mSlicePaint);
				mSlicePaint.setStyle(Paint.Style.FILL);
			}
			if (!mHoleColorTransparent) {
				mSlicePaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, holeR, mSlicePaint);
			}
		}

		// 每块的名称和数值，写在环的中线上
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(Utils.convertDpToPixel(mData.getValueTextSize()));
		mTextPaint.setColor(mData.getValueTextColor());
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		float lineH = fm.descent - fm.ascent;
		boolean drawValues = mData.isDrawValuesEnabled();
		ValueFormatter formatter = mData.getValueFormatter();
		float labelR = (r + holeR) / 2;
		angle = mRotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			double mid = Math.toRadians(angle + sweeps[i] / 2);
			angle += sweeps[i];
			if (sweeps[i] == 0 || (!mDrawSliceText && !drawValues))
				continue;
			float x = cx + (float) (labelR * Math.cos(mid));
			float y = cy + (float) (labelR * Math.sin(mid));
			String name = mData.getXVals().get(e.getXIndex());
			String value = null;
			if (drawValues) {
				float v = mUsePercentValues ? e.getVal() / total * 100f : e.getVal();
				value = formatter != null ? formatter.getFormattedValue(v, e, 0, mViewPortHandler) : Float.toString(v);
			}
			if (mDrawSliceText && drawValues) {
				canvas.drawText(name, x, y - fm.descent, mTextPaint);
				canvas.drawText(value, x, y - fm.ascent, mTextPaint);
			} else {
				canvas.drawText(mDrawSliceText ? name : value, x, y - fm.ascent - lineH / 2, mTextPaint);
			}
		}

		if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0)
			canvas.drawText(mCenterText, cx, cy - fm.ascent - lineH / 2, mTextPaint);
	}
}
