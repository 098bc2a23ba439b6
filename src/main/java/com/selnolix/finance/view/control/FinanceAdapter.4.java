package com.selnolix.finance.view.control;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockAnalysis;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

public class FinanceAdapter extends BaseAdapter {
	MainActivity context;
	//	color
	int grey = 0xffbbbbbb;
	int black = 0xff222222;
	int blue = 0xff2222ee;
	int green = 0xff7ed30f;
	int red = 0xffff3300;
	
	//	text size
	int textsize = 0;
	
	// relative layout
	RelativeLayout.LayoutParams r_title_center_right; 

	/**
	 * Every row builder reads these two fields instead of taking parameters. They must hold the
	 * row's adapter position and its record id before a getViewOf method is called.
	 */
	int cur_selected_index = 0;
	int cur_selected_id = 0;
	
	//	Stock pool
	View getViewOfStockPoolList() {
		LinearLayout.LayoutParams lp_null = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// A twentieth of the screen width on each side, e.g. 54 px on a 1080 px screen.
		lp_null.leftMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lp_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_center_full.leftMargin = lp_center_full.rightMargin = UI.scrwidth / 20;
		// Vertical spacing scales with the text size. At textsize 30 it is 10 px above and below.
		lp_center_full.topMargin = lp_center_full.bottomMargin = textsize / 3;

		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);

		// The pool record supplies only the code, and the name and growth come from the quote
		// looked up by that code.
		StockPool sp = new StockPool(cur_selected_id);
		StockFundsHq sh = StockFundsHq.getStockInfo(sp.code);

		View name = getTextView(sh.name, black, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
		l.addView(name, lp_null);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		l.addView(ll, lp_center_full);

		LinearLayout.LayoutParams lp_growth = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lp_null2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Zero growth counts as a gain and is shown in red.
		View growth = getTextView(sh.getGrowthStr(), sh.getGrowth() >= 0?red:green, textsize * 3/4, Gravity.RIGHT);
		ll.addView(growth, lp_growth);

		View date = getTextView("(" + sh.getDateStr() + ")", black, textsize * 3/4, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ll.addView(date, lp_null2);

		return l;
	}
	
	View getViewOfStockAnalysisList(){
		LinearLayout.LayoutParams lp_null = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// A fortieth of the screen width, half the margin used by the other lists, e.g. 27 px on a
		// 1080 px screen.
		lp_null.leftMargin = UI.scrwidth / 40;

		LinearLayout.LayoutParams lp_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_center_full.leftMargin = lp_center_full.rightMargin = UI.scrwidth / 40;
		lp_center_full.bottomMargin = textsize / 3;
		
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);

		StockAnalysis sa = new StockAnalysis(cur_selected_id);
		
		// The date is grey and smaller than the analysis text so that the text stands out.
		View date = getTextView(new FDate(sa.date).toShortString(), grey, textsize * 2/3, Gravity.START | Gravity.CENTER_VERTICAL);
		l.addView(date, lp_null);

		// FILL_HORIZONTAL lets long analysis text use the whole remaining width.
		View name = getTextView(sa.analysis, black, textsize * 3/4, Gravity.START | Gravity.FILL_HORIZONTAL);
		l.addView(name, lp_center_full);

		return l;
	}

	//	stock
	View getViewOfStockList(){
		LinearLayout.LayoutParams lp_full_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_full_full.leftMargin = lp_full_full.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams r_title_left = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams r_title_right = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		LinearLayout.LayoutParams l_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l_center_full.leftMargin = l_center_full.rightMargin = UI.scrwidth / 20;

		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);

		Stock stk = new Stock(cur_selected_id);

		RelativeLayout rl = new RelativeLayout(context);
		l.addView(rl, lp_full_full);

		View name = getTextView(stk.name, black, textsize, Gravity.START | Gravity.BOTTOM);
		rl.addView(name, r_title_left);

		// The amount is shown as a plain number in red.
		View pool = getTextView(""+ stk.amount, red, textsize, Gravity.END | Gravity.BOTTOM);
		rl.addView(pool, r_title_right);

		//	bottom row
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		l.addView(ll, l_center_full);

		//bottom left
		LinearLayout ll_tmp = new LinearLayout(context);
		ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
		ll_tmp.setGravity(Gravity.START);
		LinearLayout.LayoutParams lp_bottom = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//price
		View curprice = getTextView("现价:", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		ll_tmp.addView(curprice, lp_bottom);
		TextView curprice_value = getTextView(Convertor.sumToString4(stk.curprice) + " ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		ll_tmp.addView(curprice_value, lp_bottom);
		// Both halves of the bottom row have weight 1, so price and profit each get half of the
		// spare width.
		ll.addView(ll_tmp, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

		//bottom right
		ll_tmp = new LinearLayout(context);
		ll_tmp.setGravity(Gravity.END);
		ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll_tmp, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		//profit
		long profit = stk.getProfit();
		// Positive profit is signed and red, negative profit is signed and green, and zero is
		// unsigned and black.
		TextView income = null;
		if(profit > 0){
			income = getTextView(Convertor.sumToSignedString(profit), red, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		}
		else if(profit < 0){
			income = getTextView(Convertor.sumToSignedString(profit), green, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		}
		else{
			income = getTextView(Convertor.sumToString(profit), black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		}
		// The trailing space keeps the value from touching the right edge of its box.
		income.setText(income.getText() + " ");
		View profit_title = getTextView("盈亏:", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		ll_tmp.addView(profit_title, lp_bottom);
		ll_tmp.addView(income, lp_bottom);

		return l;
	}

	//	common investment
	View getViewOfInvestCommonList(){
		LinearLayout.LayoutParams lp_full_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_full_full.leftMargin = lp_full_full.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams r_title_left = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams r_title_right = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		LinearLayout.LayoutParams l_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l_center_full.leftMargin = l_center_full.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams l_bottom_center = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams l_bottom_null = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);

		InvestCommon obj = new InvestCommon(cur_selected_id);

		//	first row
		RelativeLayout rl = new RelativeLayout(context);
		l.addView(rl, lp_full_full);
		View view = getTextView(obj.name, black, textsize, Gravity.START | Gravity.BOTTOM);
		rl.addView(view, r_title_left);
		// The title row puts the name on the left and the current value on the right.
		view = getTextView(Convertor.sumToString(obj.value), red, textsize, Gravity.END | Gravity.BOTTOM);
		rl.addView(view, r_title_right);

		//	bottom row
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		l.addView(ll, l_center_full);

		LinearLayout ll1 = new LinearLayout(context);
		ll1.setGravity(Gravity.END);
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll1, l_bottom_center);
		TextView text = getTextView("", grey, textsize / 2, Gravity.END | Gravity.BOTTOM);
		ll1.addView(text, l_bottom_null);
		text = getTextView("", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		ll1.addView(text, l_bottom_null);

		LinearLayout ll2 = new LinearLayout(context);
		ll2.setGravity(Gravity.END);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll2, l_bottom_center);
		text = getTextView("目前收益:", grey, textsize / 2, Gravity.END | Gravity.BOTTOM);
		ll2.addView(text, l_bottom_null);
		// Only a strictly positive result is red, so zero is shown green here.
		text = getTextView(Convertor.sumToString(obj.income + obj.value - obj.cost), (obj.income + obj.value - obj.cost) > 0?red:green, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
		ll2.addView(text, l_bottom_null);

		return l;
	}

	//	common funds
	View getViewOfFundsList(){
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);

		// first row
		Funds fd = new Funds(cur_selected_id);

		LinearLayout.LayoutParams lp_full_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		lp_full_full.leftMargin = lp_full_full.rightMargin = UI.scrwidth / 20;

		RelativeLayout rl = new RelativeLayout(context);
		l.addView(rl, lp_full_full);

		RelativeLayout.LayoutParams r_title_left = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams r_title_right = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		r_title_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// getDisplayName receives 8 here. The value on the right shares the same title row.
		TextView name = getTextView(fd.getDisplayName(8), black, textsize, Gravity.START | Gravity.BOTTOM);
		rl.addView(name, r_title_left);

		View pool = getTextView(Convertor.sumToString(fd.getValue()), red, textsize, Gravity.END | Gravity.BOTTOM);
		rl.addView(pool, r_title_right);

		//bottom second raw
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams lp_full_full_left = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		lp_full_full_left.leftMargin = lp_full_full_left.rightMargin = UI.scrwidth / 20;
		l.addView(ll, lp_full_full_left);

		LinearLayout.LayoutParams lp_bottom = null;
		LinearLayout.LayoutParams lp_bottom_left = null;

		// Type 0 splits the row by weights 2, 2 and 3, giving 2/7, 2/7 and 3/7 of the spare width.
		// Other types use two boxes weighted 1 and 1.
		if(fd.type == 0){
			LinearLayout ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			// This one params object serves both of the first two boxes, so any change to it
			// affects both.
			lp_bottom_left = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 2);
			ll.addView(ll_tmp, lp_bottom_left);
			ll_tmp.setGravity(Gravity.END);
			lp_bottom = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			View text = getTextView("份额：", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(text, lp_bottom);
			View amount = getTextView(Convertor.sumToString(fd.amount) + " ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(amount, lp_bottom);

			ll_tmp = new LinearLayout(context);
			ll_tmp.setGravity(Gravity.END);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll_tmp, lp_bottom_left);
			View cost = getTextView("净值：", grey, textsize/2, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(cost, lp_bottom);
			TextView cost_value = getTextView(Convertor.sumToString4(fd.curprice) + " ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(cost_value, lp_bottom);

			ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll_tmp, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
			ll_tmp.setGravity(Gravity.END);
			TextView income = getTextView("盈亏：", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(income, lp_bottom);
			// Profit counts income plus current value minus cost.
			long profit = fd.income + fd.getValue() - fd.cost;
			if(profit > 0){
				income = getTextView(Convertor.sumToSignedString(profit), red, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			else if(profit < 0){
				income = getTextView(Convertor.sumToSignedString(profit), green, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			else{
				income = getTextView(Convertor.sumToString(profit), black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			income.setText(income.getText() + " ");
			ll_tmp.addView(income, lp_bottom);
		}
		else{
			LinearLayout ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			lp_bottom_left = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			ll.addView(ll_tmp, lp_bottom_left);
			ll_tmp.setGravity(Gravity.END);
			lp_bottom = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			View text = getTextView("行情：", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(text, lp_bottom);
			View value = getTextView(Convertor.sumToString4(fd.curprice) + " ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);
			value = getTextView("/", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);
			// sumToString42 formats the seven-day rate, and the percent sign is added here.
			value = getTextView(Convertor.sumToString42(fd.rate7days) + "% ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);

			ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll_tmp, lp_bottom_left);
			ll_tmp.setGravity(Gravity.END);
			TextView income = getTextView("收益：", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(income, lp_bottom);
			// Adding 5000 before the final division by 10000 rounds half up instead of truncating.
			// For example, amount 1,000,000 and curprice 15,000 give 1,500,000 after the first
			// division, 1,505,000 after adding 5000, and 150 at the end.
			income = getTextView(Convertor.sumToString((fd.amount * fd.curprice / 10000 + 5000) / 10000), black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(income, lp_bottom);
			value = getTextView("/", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);

			// Positive values here use unsigned formatting, unlike the type 0 branch, which uses
			// sumToSignedString.
			long profit = fd.getCurrencyFundsTotalProfit();
			if(profit > 0){
				income = getTextView(Convertor.sumToString(profit), red, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			else if(profit < 0){
				income = getTextView(Convertor.sumToString(profit), green, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			else{
				income = getTextView(Convertor.sumToString(profit), black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			}
			income.setText(income.getText() + " ");
			ll_tmp.addView(income, lp_bottom);
		}

		return l;
	}

	//	update investment hq
	View getViewOfUpdateInvestHq(){
		// getItem must return a String[] for this row, with its text in the first element.
		String[] infos = (String[]) getItem(cur_selected_index);
		String text = "";
		RelativeLayout rl = new RelativeLayout(this.context);
		text = infos[0];
		// The progress message replaces infos[0] only on the row whose id matches the one
		// RuntimeInfo.main marks as updating.
		if(RuntimeInfo.main.item_id_updating_hq == cur_selected_id){
			text = "正在更新行情/收益...";
		}
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl.addView(getTextView(text, blue, textsize * 2/3, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL), rlp);
		return rl;
	}

	//	investment hq
	View getViewOfInvestHq(){
		String[] infos = (String[]) getItem(cur_selected_index);
		String name = "";
		String growth = "";
		String date = "";

		// An unrecognised kind, or empty infos, leaves name, growth and date empty. Insurance,
		// bond and investcommon never set date, so their rows show "()".
		if(infos != null && infos.length > 0){
			// The kind in infos[0] is compared ignoring case.
			if(infos[0].equalsIgnoreCase("stock")){
				Stock obj = new Stock(cur_selected_id);
				name = obj.name;
				StockFundsHq shf = StockFundsHq.getStockInfo(obj.code);
				growth = shf.getGrowthStr();
				date = shf.getDateStr();
			}
			else if(infos[0].equalsIgnoreCase("funds")){
				Funds obj = new Funds(cur_selected_id);
				// The funds name is passed 4 here, while the funds list passes 8.
				name = obj.getDisplayName(4);
				StockFundsHq shf = StockFundsHq.getFundsInfo(obj.code);
				growth = shf.getGrowthStr();
				date = shf.getDateStr();
			}
			else if(infos[0].equalsIgnoreCase("insurance")){
				Insurance obj = new Insurance(cur_selected_id);
				name = obj.name;
				growth = Convertor.sumToString(obj.insuresum);
			}
			else if(infos[0].equalsIgnoreCase("bond")){
				Bond obj = new Bond(cur_selected_id);
				name = obj.name;
				growth = Convertor.sumToString(obj.value);
			}
			else if(infos[0].equalsIgnoreCase("investcommon")){
				InvestCommon obj = new InvestCommon(cur_selected_id);
				name = obj.name;
				growth = Convertor.sumToString(obj.value);
			}
		}

		RelativeLayout rl = new RelativeLayout(this.context);
		// The name spans the full width at the shared title height, and the growth box is laid
		// over it on the right.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.r_title_center_right.height);

		rlp.leftMargin = UI.scrwidth / 10;
		rl.addView(getTextView(name, black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), rlp);
		// A growth colour equal to black is shown in grey instead.
		int textColor = getColor(growth);
		textColor = textColor == black?grey:textColor;

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		rl.addView(ll, this.r_title_center_right);

		// Weight 1 gives the growth text all the spare width, while the date stays at its own
		// width. Both use the shared title height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.r_title_center_right.height, 1);
		LinearLayout.LayoutParams layoutParams_date = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.r_title_center_right.height);

		ll.addView(getTextView(growth, textColor, textsize * 3/4, Gravity.RIGHT | Gravity.CENTER_VERTICAL), layoutParams);
		ll.addView(getTextView("(" + date + ")", black, textsize * 3/4, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL),	layoutParams_date);

		return rl;
	}

	//	investment account list
	View getViewOfInvestAccountList(){
		String[] infos = (String[]) getItem(cur_selected_index);
		LinearLayout.LayoutParams lp_full_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_full_full.leftMargin = lp_full_full.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lp_title_center = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lp_title_right = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp_value_right = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams l_full_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		l_full_full.leftMargin = l_full_full.rightMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams lp_description_right = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.VERTICAL);

		InvestAccount obj = new InvestAccount(cur_selected_id);

		//	first row
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		l.addView(ll, lp_full_full);
		TextView text = getTextView(obj.name, black, textsize, Gravity.START | Gravity.BOTTOM);
		ll.addView(text, lp_title_center);

		// Type 1 with insurance held shows the value when it is positive, otherwise the insured
		// sum. Other types show market value only when it is positive, so otherwise the first row
		// holds just the name.
		if(obj.type == 1 && Insurance.hasInsuranceInHand()){
			if(obj.getValue() > 0){
				text = getTextView("价值:", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
				ll.addView(text, lp_title_right);
				text = getTextView(Convertor.sumToString(obj.getValue()), black, textsize, Gravity.END | Gravity.BOTTOM);
				ll.addView(text, lp_value_right);
			}
			else{
				text = getTextView("保额:", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
				ll.addView(text, lp_title_right);
				text = getTextView(Convertor.sumToString(obj.getInsureSun()), black, textsize, Gravity.END | Gravity.BOTTOM);
				ll.addView(text, lp_value_right);
			}
		}
		else if(obj.getValue() > 0){
			text = getTextView("市值:", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll.addView(text, lp_title_right);
			text = getTextView(Convertor.sumToString(obj.getValue()), black, textsize, Gravity.END | Gravity.BOTTOM);
			ll.addView(text, lp_value_right);
		}

		//	second row
		ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		l.addView(ll, l_full_full);

		String des = "";
		long count = 0;
		// Java matches case labels regardless of their order, so Integer.MAX_VALUE is still
		// reached even though default is written before it.
		switch(obj.type){
        case 1:
            // Records with a negative flag are left out of every count here.
            count = DBTool.getRecordCount("insurance", "flag>=0");
            des = count == 0 ? "风险管理，抵御意外损失" : "共投保" + count + "笔";
            break;
        case 2:
            count = DBTool.getRecordCount("bond", "flag>=0");
            des = count == 0 ? "理财、债券等固定收益理财" : "共" + count + "笔";
            break;
        case 4:
            // Stock counts are limited to this account. Insurance and bond counts cover every
            // record whose flag is not negative.
            count = DBTool.getRecordCount("stock", "flag>=0 and accountid=" + obj.id);
            des = count == 0 ? "投机天堂，放大人性的贪婪和恐惧" : "持仓股票" + count + "支";
            break;
        // Only the account with id 3 gets a count line. Any other type 3 account keeps an empty
        // description.
        case 3:
        	if(obj.id == 3){
        		count = DBTool.getRecordCount("funds", "flag>=0 and accountid=3");
        		des = count == 0 ? "债券基金、股票基金、混合基金" :  "持仓" + count + "支";
        	}
            break;
        default:
            des = "非标准渠道投资理财";
            break;
        // This label is matched only when type equals Integer.MAX_VALUE.
        case Integer.MAX_VALUE:
            des = "贵重金属、不动产等资产";
            break;
        }
		
		TextView account_des = getTextView(des, grey, textsize * 2/3, Gravity.END | Gravity.CENTER_VERTICAL);
		ll.addView(account_des, lp_description_right);

		return l;
	}
}
