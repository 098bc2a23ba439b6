// Stand-in for the chart library, not the library: only what this app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

// A small view from a layout that a chart draws at its selected entry.
public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	// 选中条目时调用，子类在这里填内容
	public abstract void refreshContent(Entry e, Highlight highlight);

	// 量好大小后画出，中下点对准 (posx, posy)，左右不超出画布，上面放不下时画在点下方
	public void draw(Canvas canvas, float posx, float posy) {
		measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
		float left = posx - getWidth() / 2f;
		if (left + getWidth() > canvas.getWidth())
			left = canvas.getWidth() - getWidth();
		if (left < 0)
			left = 0;
		float top = posy - getHeight();
		if (top < 0)
			top = posy;
		int count = canvas.save();
		canvas.translate(left, top);
		draw(canvas);
		canvas.restoreToCount(count);
	}
}
