/*
 * Shows nine labelled, image-backed buttons as a 3×3 grid on a wallpaper background. The grid is
 * built once in the constructor; callers then attach one shared click listener and can tell the
 * buttons apart by id.
 */
package com.selnolix.finance.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnolix.finance.R;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

import java.util.Vector;

public class NaviView extends LinearLayout {
	/**
	 * Buttons in creation order, so each index equals the button's id.
	 */
	Vector<Button> btn_list;
	int img_width;

	public NaviView(Context context) {
		super(context);

		btn_list = new Vector<Button>();
		img_width = 0;

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		setBackgroundResource(R.drawable.wall);

		drawNavi(context);
	}

	public void setIconOnClickListener(View.OnClickListener listener) {
		// Relies on drawNavi having already added nine buttons, as the constructor does.
		for (int i = 0; i < 9; i++) {
			btn_list.get(i).setOnClickListener(listener);
		}
	}

	/**
	 * Each button's order, label and image come from listid, so this array defines the grid's
	 * order.
	 */
	public void drawNavi(Context context) {
		final ID listid[] = { ID.LIST_MAIN_PAGE,
				ID.LIST_AUDIT, ID.LIST_CURRENT_REPORT, ID.LIST_FAVOR,
				ID.LIST_DEPOSIT, ID.LIST_CREDIT,
				ID.LIST_INVEST, ID.LIST_EVECTION, ID.LIST_ABOUT };

		// The side is the smaller of a third of the width and a quarter of the height left after 2
		// cm, then scaled to 60%. For example, 1080×1920 at 160 px/cm gives min(360, 400) = 360,
		// then 216.
		img_width = UI.scrwidth / 3;
		int max_width = (UI.scrheight - UI.pixel_per_cm * 2) / 4;

		if (img_width > max_width)
			img_width = max_width;

		img_width = img_width * 6 / 10;

		// This splits the leftover width into four equal gaps; with the example above, (1080 −
		// 648) / 4 = 108.
		int x_margin = (UI.scrwidth - (img_width * 3)) / 4;
		int y_margin = x_margin;

		int imgcount = 3;

		LinearLayout zoom = null;
		for (int i = 0; i < 9; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					img_width, img_width);

			params.leftMargin = x_margin;

			// Every third button starts a new horizontal row, so zoom is always set before it is
			// used.
			if (i % 3 == 0) { // 新的一行
				zoom = new LinearLayout(context);
				zoom.setOrientation(HORIZONTAL);

				addView(zoom, new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
			}

			// The first row gets no top margin; the other rows use the same gap as the horizontal
			// spacing.
			if (i < imgcount)
				params.topMargin = 0;
			else
				params.topMargin = y_margin;

			Button btn = new Button(context);
			// The id is the index into listid, so a listener can map getId() back to the function
			// it stands for.
			btn.setId(i);
			btn.setBackgroundResource(getDrawableId(listid[i]));
			btn.setTextColor(0xffffffff);
			btn.setText(getNaviText(listid[i]));

			btn_list.add(btn);
			zoom.addView(btn, params);
		}
	}

	/**
	 * Any ID not listed here gets an empty label.
	 */
	String getNaviText(ID id) {
		switch (id) {
		case LIST_MAIN_PAGE:
			return "首页";
		case LIST_AUDIT:
			return "收支";
		case LIST_CURRENT_REPORT:
			return "报表";
		case LIST_DEPOSIT:
			return "资金";
		case LIST_FAVOR:
			return "人情";
		case LIST_CREDIT:
			return "借贷";
		case LIST_INVEST:
			return "投资";
		case LIST_EVECTION:
			return "出差";
		case LIST_ABOUT:
			return "系统";
		}

		return "";
	}

	/**
	 * LIST_MAIN_PAGE and any ID not listed use the main image.
	 */
	int getDrawableId(ID id) {
		switch (id) {
		case LIST_AUDIT:
			return R.drawable.audit;
		case LIST_CURRENT_REPORT:
			return R.drawable.report;
		case LIST_DEPOSIT:
			return R.drawable.deposit;
		case LIST_FAVOR:
			return R.drawable.favor;
		case LIST_CREDIT:
			return R.drawable.credit;
		case LIST_INVEST:
			return R.drawable.invest;
		case LIST_EVECTION:
			return R.drawable.evection;
		case LIST_ABOUT:
			return R.drawable.system;
		case LIST_MAIN_PAGE:
		default:
			return R.drawable.main;
		}
	}
}
