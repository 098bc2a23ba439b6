package com.selnolix.finance.view;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

//适配器
public class FinanceAdapter extends BaseAdapter {
	MainActivity context;// 加载本适配器的活动
	FinanceListView listview;// 显示适配器的listview
	int grey = 0xffBBBBBB;
	int black = 0xff222222;
	int blue = 0xff2222EE;
	/**
	 * Green marks negative sums and expenses, red positive sums and income.
	 */
	int green = 0xff7ED30F;
	int red = 0xffff3300;

	int lineheight = 0;// 行高
	int textsize = 0;// 文本尺寸
	int cur_selected_index = 0;// 如果用资产评估数组做值，则有本值确定数组index
	/**
	 * Each getViewOf method builds the row for this id, so it must be set before the call;
	 * getViewOfAssetEvaluateList reads cur_selected_index instead.
	 */
	int cur_selected_id = 0;// 当前项的id

	/**
	 * Highlights the tapped row, records its id and opens the context menu; the row's parent must
	 * be a LinearLayout carrying an Integer under R.id.bg_resid, or the unboxing fails.
	 */
	void openListPressedContextMenu(final View rootview, View view) {
		final LinearLayout l = (LinearLayout) rootview.getParent();
		final int bg_resid = (Integer) l.getTag(R.id.bg_resid);
		l.setBackgroundResource(R.drawable.xml_list_sel);
		// The tag must be a decimal string; getViewOfKmList stores it as ""+km.id so this parse
		// gets the id back.
		listview.selected_id = Integer.parseInt((String)view.getTag());
		
		Config.main.openContextMenu(Config.main.navibutton);
		// 短暂显示选中背景后恢复
		final Thread t = new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				// The background reset and flag change are posted to the main handler because
				// views may only be touched on the UI thread, not from this sleeping worker.
				Config.main.handler.post(new Runnable() {
					public void run() {
						l.setBackgroundResource(bg_resid);
						// isdealing is cleared only after the original background is back, about
						// 100 ms after the tap.
						listview.isdealing = false;
					}
				});
			}
		};
		t.start();
	}

	ViewGroup getViewOfKmList() {
		final RelativeLayout rootview = new RelativeLayout(context);
		RelativeLayout.LayoutParams kmparam = new RelativeLayout.LayoutParams(
				UI.scrwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		kmparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//左对齐
		final KM km = new KM(cur_selected_id);
		String text = km.name;
		// System accounts above id 3 are marked with "*"; id 18 gets ">*". Other rows are indented
		// by level: pid 0 by a tenth, pid 1 and 2 by 3/20, deeper ones by 2/10 of the screen.
		if (km.isSystemKm() && km.id > 3) {
			if ( km.pid == 2 || km.pid == 1) {
				// Multiplying before dividing keeps precision, e.g. scrwidth 720 gives 2160/20 =
				// 108 px margin and 612 px width.
				kmparam.width -= UI.scrwidth * 3 / 20;
				kmparam.leftMargin = UI.scrwidth * 3 / 20;
			} else {
				kmparam.width -= UI.scrwidth * 2 / 10;
				kmparam.leftMargin = UI.scrwidth * 2 / 10;
			}
			if(km.id==18)
				text = ">*"+ km.name;
			else
				text = "*" + km.name;
		} else {
			if (km.pid == 2) {
				kmparam.width -= UI.scrwidth * 3 / 20;
				kmparam.leftMargin = UI.scrwidth * 3 / 20;
				text = ">" + km.name;
			} else if (km.pid == 1) {
				kmparam.width -= UI.scrwidth * 3 / 20;
				kmparam.leftMargin = UI.scrwidth * 3 / 20;
				text = "-" + km.name;
			} else {
				if (km.pid == 0) {
					kmparam.width -= UI.scrwidth / 10;
					kmparam.leftMargin = UI.scrwidth / 10;
				} else {
					kmparam.width -= UI.scrwidth * 2 / 10;
					kmparam.leftMargin = UI.scrwidth * 2 / 10;
					text = "-" + km.name;
				}
			}
		}
		TextView l = getTextView(text, black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左对齐
		rootview.addView(l, kmparam);
		rootview.setTag(""+km.id);
		rootview.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				openListPressedContextMenu(rootview, view);
			}
		});
		RelativeLayout.LayoutParams moveparam = null;
		// Arrow buttons are square at 2/3 of the line height, capped at a quarter of the screen;
		// e.g. lineheight 90 gives 60 px and a 180 px container.
		int height = lineheight * 2 / 3;
		int width = lineheight * 2 / 3;
		if(width>UI.scrwidth/4){
			width = UI.scrwidth/4;
		}
		moveparam = new RelativeLayout.LayoutParams(width*3, ViewGroup.LayoutParams.FILL_PARENT);
		((RelativeLayout.LayoutParams) moveparam)
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 右对齐
		((RelativeLayout.LayoutParams) moveparam).rightMargin=UI.scrwidth/20;
		((RelativeLayout.LayoutParams) moveparam).topMargin=0;
		RelativeLayout rootmove = new RelativeLayout(context);
		rootview.addView(rootmove, moveparam);
		// An arrow appears only when the account has a neighbour to swap with.
		if (km.hasPrevRank()) {
			addKmMoveUpButton(rootmove, km.id, km.pid,width,height);
		}
		if (km.hasNextRank()) {
			addKmMoveDownButton(rootmove, km.id, km.pid,width,height);
		}
		return rootview;
	}

	ViewGroup getViewOfDepositRank() {
		// Of 90% of the width, the name gets 2/5 and the controls 3/5; with scrwidth 720 that is
		// 259 and 388 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((UI.scrwidth * 9 / 10*2 / 5), lineheight);
		param.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((UI.scrwidth * 9 / 10*3 / 5), lineheight);
		param2.rightMargin = UI.scrwidth / 20;
		param2.bottomMargin = 4;
		param2.topMargin = 4;

		final Deposit deposit = new Deposit(cur_selected_id);

		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.HORIZONTAL);//水平排列
		TextView t = getTextView(deposit.name, black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左对齐
		rootview.addView(t, param);
		LinearLayout l = new LinearLayout(context);
		rootview.addView(l, param2);
		LinearLayout.LayoutParams ram = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, lineheight, 2);
		LinearLayout uparrow = new LinearLayout(context);
		uparrow.setGravity(Gravity.CENTER);
		l.addView(uparrow, ram);
		LinearLayout downarrow = new LinearLayout(context);
		downarrow.setGravity(Gravity.CENTER);
		l.addView(downarrow, ram);
		LinearLayout.LayoutParams ram2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, lineheight, 2);
		LinearLayout others = new LinearLayout(context);
		others.setGravity(Gravity.CENTER);
		l.addView(others, ram2);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				lineheight * 2 / 3, lineheight * 2 / 3);
		if (deposit.hasRankPrev()) {
			Button b = getMoveUpButton(deposit.id);
			uparrow.addView(b, param3);
		} else {
			// Blank text views stand in for missing arrows so the columns stay aligned from row to
			// row.
			TextView tt = getTextView("", black, textsize, Gravity.CENTER);
			uparrow.addView(tt, param3);
		}
		if (deposit.hasRankNext()) {
			Button b = getMoveDownButton(deposit.id);
			downarrow.addView(b, param3);
		} else {
			TextView tt = getTextView("", black, textsize, Gravity.CENTER);
			downarrow.addView(tt, param3);
		}
		// Account 1 gets no often-used toggle, only a blank spacer 1.5 line heights wide.
		if (deposit.id != 1) {
			Button b = new Button(context);
			b.setText((deposit.flag == 0 ? "不常用 ": "常用 "));
			b.setTextSize(textsize / 2);
			b.setGravity(Gravity.CENTER);
			b.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
			// Negative margins let the button reach 10 px beyond the row at top and bottom so its
			// text is not squeezed.
			param7.bottomMargin=-10;
			param7.topMargin=-10;
			others.addView(b,param7);
			b.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// The label is fixed when the row is built, so the whole activity is refreshed
					// after the toggle.
					deposit.setOftenUsedOrNot();
					context.refresh();
				}
			});
		} else {
			TextView tt = getTextView("", black, textsize, Gravity.CENTER);
			others.addView(tt, new LinearLayout.LayoutParams(lineheight * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return rootview;
	}

	ViewGroup getViewOfDepositHistoryList() {
		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.HORIZONTAL);
		final Deposit deposit = new Deposit(cur_selected_id);

		LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		plv.leftMargin = plv.rightMargin = UI.scrwidth / 20;
		RelativeLayout l = new RelativeLayout(context);
		rootview.addView(l, plv);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView tname = getTextView(deposit.name, black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左对齐
		l.addView(tname, param2);
		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param3.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView ttype = getTextView(deposit.getTypeName(), black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.END);// 右对齐
		l.addView(ttype, param3);
		return rootview;
	}

	ViewGroup getViewOfCreditCard() {
		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.VERTICAL);//竖直排列
		final Deposit deposit = new Deposit(cur_selected_id);

		LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		plv.leftMargin = plv.rightMargin = UI.scrwidth / 20;
		RelativeLayout l = new RelativeLayout(context);
		rootview.addView(l, plv);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView tname = getTextView(deposit.name, black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左对齐
		l.addView(tname, param2);

		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param3.addRule(RelativeLayout.CENTER_VERTICAL);
		// Negative sums show green, zero black and positive red; the same rule is used in the
		// account list.
		TextView tsum = getTextView(Convertor.sumToString(deposit.sum),
				deposit.sum < 0 ? green : (deposit.sum == 0 ? black : red),
				textsize, Gravity.CENTER_VERTICAL | Gravity.END);
		l.addView(tsum, param3);

		LinearLayout.LayoutParams li2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		li2.leftMargin = li2.rightMargin = UI.scrwidth / 20;
		LinearLayout l2 = new LinearLayout(context);
		l2.setOrientation(LinearLayout.HORIZONTAL);
		rootview.addView(l2, li2);
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 7);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 11);
		TextView tbillday = getTextView("账单日:" + (int) deposit.billday, grey,
				textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(tbillday, param4);
		TextView treturnday = getTextView("还款日:" + (int) deposit.returnday, grey,
				textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(treturnday, param4);
		// The available amount is maxsum plus sum divided by 100, written without sumToString
		// formatting.
		TextView tmaxsum = getTextView("可刷:"
				+ (deposit.maxsum + deposit.sum) / 100, grey, textsize * 2 / 3,
				Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(tmaxsum, param5);
		TextView tbillsum = getTextView(
				"账单:" + Convertor.sumToString(-deposit.billsum), grey,
				textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(tbillsum, param5);
		return rootview;
	}

	//账户列表
	ViewGroup getViewOfDepositList() {
		LinearLayout rootview = new LinearLayout(context);
		LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rootview.setOrientation(LinearLayout.HORIZONTAL);
		final Deposit deposit = new Deposit(cur_selected_id);
		plv.leftMargin = plv.rightMargin = UI.scrwidth / 20;
		// Types 2 to 7 and 13 to 15 use three fixed columns: 3/10 + 1/4 + 7/20 = 18/20 of the
		// width, and the two 1/20 margins fill the rest. Their sum is always red.
		if (deposit.type >= 2 && deposit.type <= 7 ||
				deposit.type >= 13 && deposit.type <= 15) {
			LinearLayout l = new LinearLayout(context);
			l.setOrientation(LinearLayout.HORIZONTAL);
			rootview.addView(l, plv);
			l.addView(getTextView(deposit.name, black, textsize,
					Gravity.CENTER_VERTICAL | Gravity.START),
					new LinearLayout.LayoutParams(UI.scrwidth * 3 / 10,
							lineheight));
			l.addView(getTextView(deposit.getTypeName(), black, textsize,
					Gravity.CENTER_VERTICAL | Gravity.START),
					new LinearLayout.LayoutParams(UI.scrwidth / 4, lineheight));
			l.addView(
					getTextView(Convertor.sumToString(deposit.sum), red,
							textsize, Gravity.CENTER_VERTICAL | Gravity.END),
					new LinearLayout.LayoutParams(UI.scrwidth * 7 / 20,
							lineheight));
		} else {
			RelativeLayout l = new RelativeLayout(context);
			rootview.addView(l, plv);
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.CENTER_VERTICAL);
			TextView tname = getTextView(deposit.name, black, textsize,
					Gravity.CENTER_VERTICAL | Gravity.START);// 左
			l.addView(tname, param2);

			RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			param3.addRule(RelativeLayout.CENTER_VERTICAL);

			// Type 28 accounts put the symbol of their own currency in front of the sum.
			if (deposit.type == 28) {
				JCurrency jc = new JCurrency(deposit.currency);
				TextView tsum = getTextView(jc.symbol
						+ Convertor.sumToString(deposit.sum),
						deposit.sum < 0 ? green
								: (deposit.sum == 0 ? black : red), textsize,
						Gravity.CENTER_VERTICAL | Gravity.END);//  右
				l.addView(tsum, param3);
			} else {
				TextView tsum = getTextView(Convertor.sumToString(deposit.sum),
						deposit.sum < 0 ? green
								: (deposit.sum == 0 ? black : red), textsize,
						Gravity.CENTER_VERTICAL | Gravity.END);//  右
				l.addView(tsum, param3);
			}
		}
		return rootview;
	}

	ViewGroup getViewOfNoteList() {
		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.HORIZONTAL);
		final Note note = new Note(cur_selected_id);

		LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
				UI.scrwidth * 3 / 10, lineheight);
		plv.leftMargin = plv.rightMargin = UI.scrwidth / 20;
		TextView date = getTextView(new FDate(note.date).toMMDDString(), black, textsize, 
				Gravity.CENTER_VERTICAL);// 垂直居中
		rootview.addView(date, plv);
		TextView title = getTextView(note.title, black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左边
		rootview.addView(title, new LinearLayout.LayoutParams(
				UI.scrwidth * 6 / 10, lineheight));
		return rootview;
	}

	ViewGroup getViewOfAssetEvaluateList() {
		LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pram.leftMargin = pram.rightMargin = UI.scrwidth / 20;
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param3.leftMargin = param3.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.VERTICAL);
		// getItem must return a String[] here; a null array gives an empty row rather than an
		// exception.
		String[] values = (String[]) getItem(cur_selected_index);
		if (values == null)
			return rootview;
		RelativeLayout l = new RelativeLayout(context);
		rootview.addView(l, pram);
		TextView depositname = getTextView(values[0], black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.START);// 左
		l.addView(depositname, param1);
		// 带正负号的值去掉符号显示，颜色由符号决定
		if (values[1].charAt(0) == '+' || values[1].charAt(0) == '-') {
			TextView depositsum = getTextView(
					values[1].substring(1, values[1].length()),
					getColor(values[1]), textsize,
					Gravity.CENTER_VERTICAL | Gravity.END);// 右
			l.addView(depositsum, param2);
		} else {
			TextView depositsum = getTextView(values[1],
					getColor(values[1]), textsize,
					Gravity.CENTER_VERTICAL | Gravity.END);// 右
			l.addView(depositsum, param2);
		}

		// Entries from index 2 on each become one extra small blue line under the name row.
		for (int i = 2; i < values.length; i++) {
			LinearLayout l2 = new LinearLayout(context);
			rootview.addView(l2, param3);

			TextView value = getTextView(values[i], blue, textsize * 2 / 3,
					Gravity.CENTER_VERTICAL | Gravity.END);// 右
			l2.addView(value, param4);
		}
		return rootview;
	}

	String getKmFullName(int id) {
		KM km = new KM(id);
		// Id 320 and children of account 1 show their own name; all others show "parent-child".
		if (id == 320 || km.pid == 1)// 这些科目的全名只显示自身名称
			return km.name;
		KM km2 = new KM(km.pid);
		String text = km2.name + "-" + km.name;
		return text;
	}

	ViewGroup getViewOfGasolineList() {
		LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(
				UI.scrwidth * 3 / 10, lineheight);
		pram.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams ram2 = new LinearLayout.LayoutParams(
				UI.scrwidth * 3 / 10, lineheight);
		LinearLayout.LayoutParams ram3 = new LinearLayout.LayoutParams(
				UI.scrwidth * 3 / 10, lineheight);
		ram3.rightMargin = UI.scrwidth / 20;

		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.HORIZONTAL);// 水平排列
		final Gasoline gasoline = new Gasoline(cur_selected_id);
		TextView date = getTextView(new FDate(gasoline.date).toShortString(),
				black, textsize, Gravity.CENTER_VERTICAL | Gravity.START);
		rootview.addView(date, pram);
		TextView sum = getTextView(Convertor.sumToString(gasoline.sum), green,
				textsize, Gravity.CENTER);
		rootview.addView(sum, ram2);
		TextView amount = getTextView(Convertor.sumToString(gasoline.amount),
				black, textsize, Gravity.CENTER_VERTICAL | Gravity.END);
		rootview.addView(amount, ram3);
		return rootview;
	}

	//帐单界面
	ViewGroup getViewOfAuditList() {
		final Audit audit = new Audit(cur_selected_id);
		// Investment records have their own row layout.
		if (audit.isInvest()) {
			return getViewOfInvestProfitList();
		}
		LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pram.leftMargin = pram.rightMargin = UI.scrwidth / 20;
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param3.leftMargin = param3.rightMargin = UI.scrwidth / 20;

		LinearLayout rootview = new LinearLayout(context);
		rootview.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout l = new RelativeLayout(context);
		rootview.addView(l, pram);
		// Account 320 and income records get an icon, and the name is pushed right by the icon
		// size plus 2 px.
		if (audit.kmid == 320) {
			addIcon(l, R.drawable.supermarket);// 购物车图标
			int leftpadding = (int) (textsize * UI.scaledDensity)+2;
			param1.leftMargin = leftpadding;
		} else {
			if (audit.isIncome()) {
				addIcon(l, R.drawable.smile);
				int leftpadding = (int) (textsize*UI.scaledDensity)+2;
				param1.leftMargin = leftpadding;
			}
		}
		TextView depositname = getTextView(audit.getKm2Name(), black, textsize,
				Gravity.CENTER_VERTICAL | Gravity.BOTTOM | Gravity.START);// 左
		l.addView(depositname, param1);
		// A zero or negative sum shows the linked transfer amount with the account's currency
		// symbol instead.
		if (audit.sum > 0) {
			TextView sum = getTextView(Convertor.sumToString(audit.sum),
					audit.isIncome() ? red : green, textsize, Gravity.END
							| Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
			l.addView(sum, param2);
		} else {
			Deposit deposit = new Deposit(audit.deposit_id);
			JCurrency jc = new JCurrency(deposit.currency);
			Virement v = new Virement(audit.vid);
			TextView sum = getTextView(jc.symbol
					+ Convertor.sumToString(v.sum), audit.isIncome() ? red
					: green, textsize, Gravity.END | Gravity.CENTER_VERTICAL
					| Gravity.BOTTOM);
			l.addView(sum, param2);
		}
		LinearLayout l2 = new LinearLayout(context);
		rootview.addView(l2, param3);

		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);

		String content = audit.content;
		// The summary is cut to its first 8 chars so it fits the second line.
		if (audit.content.length() > 8)
			content = audit.content.substring(0, 8);
		// Screen 3 shows only the summary; the audit list adds the account; all other lists add
		// the date before it.
		if (listview.curscreen == 3) {
			// 只显示摘要
			TextView depositsum = getTextView(content, grey,
					textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END);
			l2.addView(depositsum, param5);
		} else if (listview.contentid == ID.LIST_AUDIT) {
			// 显示账户及摘要
			if (audit.isMultiPayment()) {
				TextView audittype = getTextView("多笔支付", grey,
						textsize * 2 / 3, Gravity.CENTER_VERTICAL
								| Gravity.START);
				l2.addView(audittype, param4);
			} else if (audit.deposit_id > 0) {
				Deposit depositaud = new Deposit(audit.deposit_id);
				TextView auditdeposit = getTextView(depositaud.name, grey,
						textsize * 2 / 3, Gravity.CENTER_VERTICAL
								| Gravity.START);
				l2.addView(auditdeposit, param4);
			}
			l2.addView(getTextView(content, grey, textsize * 2 / 3,
					Gravity.CENTER_VERTICAL | Gravity.END), param5);
		} else {
			// 显示日期、账户及摘要
			TextView date = getTextView(
					new FDate(audit.date).toShortString(), grey,
					textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.START);
			l2.addView(date, param4);

			if (audit.isMultiPayment()) {
				TextView audittype = getTextView("多笔支付", grey,
						textsize * 2 / 3, Gravity.CENTER_VERTICAL
								| Gravity.START);
				l2.addView(audittype, param4);
			} else if (audit.deposit_id > 0) {
				Deposit depositaud = new Deposit(audit.deposit_id);
				TextView auditdeposit = getTextView(depositaud.name, grey,
						textsize * 2 / 3, Gravity.CENTER);
				l2.addView(auditdeposit, param5);
			}
			l2.addView(getTextView(content, grey, textsize * 2 / 3,
					Gravity.CENTER_VERTICAL | Gravity.END), param6);
		}
		return rootview;
	}

	void addIcon(RelativeLayout parent, int iconid) {
		ImageView icon = new ImageView(context);
		Resources res = context.getResources();
		Drawable ssicon = res.getDrawable(iconid);
		icon.setImageDrawable(ssicon);

		// The icon is a square of textsize times scaledDensity, e.g. 16 × 2.0 = 32 px, matching
		// the left margin callers set.
		int leftpadding = (int) (textsize * UI.scaledDensity);
		RelativeLayout.LayoutParams pram1 = new RelativeLayout.LayoutParams(
				leftpadding,leftpadding);
		pram1.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(icon, pram1);
	}
}
