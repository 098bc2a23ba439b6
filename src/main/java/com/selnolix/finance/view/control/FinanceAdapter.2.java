package com.selnolix.finance.view.control;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.reserved.Label;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

/**
 * Builds one row view per list kind. Each builder reads cur_selected_index and cur_selected_id
 * instead of taking parameters, so both must be set before the builder is called.
 */
public class FinanceAdapter extends BaseAdapter {

	MainActivity context;
	/**
	 * Opaque ARGB colours. red marks income and green marks outgoing amounts.
	 */
	int grey = 0xffbbbbbb;
	int black = 0xff222222;
	int green = 0xff7ed30f;
	int red = 0xffff3300;

	/**
	 * Both start at 0. Rows whose height uses lineheight come out zero-tall until it is assigned.
	 */
	int lineheight = 0;
	int textsize = 0;

	int cur_selected_index = 0;
	int cur_selected_id = 0;
	FinanceListView listview;

	View getViewOfEvectionList() {
		LinearLayout.LayoutParams lpLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// A twentieth of the screen width on each side, so 54 px on a 1080 px screen.
		lpLP.leftMargin = lpLP.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL2.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL.leftMargin = lpLL.rightMargin = UI.scrwidth / 20;

		// Weight 1 lets the label take the spare width, which pushes the amount to the right edge.
		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

		LinearLayout.LayoutParams lpLL3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);

		Evection evection = new Evection(this.cur_selected_id);

		RelativeLayout rl = new RelativeLayout(this.context);
		ll.addView(rl, lpLP);
		rl.addView(getTextView(evection.city, black, this.textsize,
				Gravity.START | Gravity.BOTTOM), lpRL);
		rl.addView(getTextView(new FDate(evection.real_date).toShortString(),
				black, this.textsize, Gravity.END | Gravity.CENTER_VERTICAL), lpRL2);

		// Only rows before account_audit_splitor get the second line with a sum; later rows show
		// just the city and date.
		if (this.cur_selected_index < listview.account_audit_splitor) {
			LinearLayout ll2 = new LinearLayout(this.context);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll2, lpLL);
			// A plain evection shows its stored sum. A project shows income minus outcome, which
			// can be negative and is coloured by getColor. Any other kind shows only its outcome.
			long l = evection.sum;
			if (!evection.isEvection()) {
				if (evection.isProject()) {
					l = evection.getIncomeSum() - evection.getOutcomeSum();
				} else {
					l = evection.getOutcomeSum();
				}
			}
			// Secondary text is textsize * 2 / 3 in integer maths, so 30 gives 20 and 31 also
			// gives 20.
			TextView tv2 = getTextView(Convertor.sumToString(l),
					this.getColor(l), this.textsize * 2 / 3, Gravity.END
							| Gravity.BOTTOM);
			// The label follows the same three-way split as the sum above, so both must change
			// together.
			if (evection.isEvection()) {
				ll2.addView(getTextView("结余:", this.grey, this.textsize * 2 / 3,
						Gravity.END | Gravity.BOTTOM), lpLL2);
			} else if (evection.isProject()) {
				ll2.addView(getTextView("结余:", this.grey, this.textsize * 2 / 3,
						Gravity.END | Gravity.BOTTOM), lpLL2);
			} else {
				ll2.addView(getTextView("支出:", this.grey, this.textsize * 2 / 3,
						Gravity.END | Gravity.BOTTOM), lpLL2);
			}
			ll2.addView(tv2, lpLL3);
		}

		return ll;
	}

	View getViewOfInvestProfitList() {
		LinearLayout.LayoutParams lpLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lpLP.leftMargin = lpLP.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL2.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL.leftMargin = lpLL.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

		// Both bottom cells have weight 1 and split the line evenly: date on the left, stock name
		// on the right.
		LinearLayout.LayoutParams lpLL3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);

		Audit ia = new Audit(this.cur_selected_id);

		String stockname = ia.getInvestStockName();

		RelativeLayout pll = new RelativeLayout(this.context);
		ll.addView(pll, lpLP);

		if (ia.isIncome()) {
			addIcon(pll, R.drawable.smile);
			// Shifts the name right by the icon width (textsize scaled to pixels, plus 2) so it
			// clears the icon. lpRL is new on each call, so rows without the icon keep a zero
			// margin.
			lpRL.leftMargin = (int) (this.textsize * UI.scaledDensity) + 2;
		}

		String kmName = ia.getInvestKmName();
		pll.addView(getTextView(kmName, black, this.textsize, Gravity.START
				| Gravity.BOTTOM), lpRL);

		// Income is shown positive in red and anything else is negated and shown in green. The
		// same colour rule is used throughout this class.
		long l2 = ia.isIncome() ? ia.sum : -ia.sum;
		pll.addView(getTextView(Convertor.sumToSignedString(l2),
				ia.isIncome() ? this.red : this.green, this.textsize,
				Gravity.END | Gravity.BOTTOM), lpRL2);

		LinearLayout ll2 = new LinearLayout(this.context);
		ll.addView(ll2, lpLL);

		TextView tv = getTextView(new FDate(ia.date).toShortString(),
				this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
		ll2.addView(tv, lpLL2);

		tv = getTextView(stockname, this.grey, this.textsize * 2 / 3,
				Gravity.END | Gravity.CENTER_VERTICAL);
		ll2.addView(tv, lpLL3);

		return ll;
	}

	View getViewOfStockProfitList() {
		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL.leftMargin = lpLL.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL2.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL2.leftMargin = lpLL2.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lpLL3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);

		InvestProfit ip = new InvestProfit(this.cur_selected_id);

		// Reads as "buy date => sell date".
		String dateString = new FDate(ip.buy_date).toShortString() + " => "
				+ new FDate(ip.sell_date).toShortString();

		RelativeLayout pll = new RelativeLayout(this.context);
		ll.addView(pll, lpLL);

		if (ip.isIncome()) {
			addIcon(pll, R.drawable.smile);
			lpRL.leftMargin = (int) (this.textsize * UI.scaledDensity) + 2;
		}

		TextView tv = getTextView(ip.getName(), this.black, this.textsize,
				Gravity.START | Gravity.BOTTOM);
		pll.addView(tv, lpRL);

		// The profit is sellsum - buysum, but its colour follows isIncome, not the sign of that
		// difference.
		tv = getTextView(Convertor.sumToString(ip.sellsum - ip.buysum),
				ip.isIncome() ? this.red : this.green, this.textsize, Gravity.END
						| Gravity.BOTTOM);
		pll.addView(tv, lpRL2);

		LinearLayout ll2 = new LinearLayout(this.context);
		ll.addView(ll2, lpLL2);

		tv = getTextView(dateString, this.grey, this.textsize * 2 / 3,
				Gravity.CENTER);
		ll2.addView(tv, lpLL3);

		return ll;
	}

	View getViewOfInvestAuditList() {
		// The root is a FrameLayout rather than the vertical LinearLayout so that type 33 can lay
		// a centred button over the two text lines.
		FrameLayout fl = new FrameLayout(this.context);

		LinearLayout.LayoutParams lpLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLP.leftMargin = lpLP.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL2.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL.leftMargin = lpLL.rightMargin = UI.scrwidth / 20;

		// Detail cells get a fixed fifth of the screen width (216 px on a 1080 px screen), so
		// consecutive cells line up across rows. Arrow texts use wrap width instead, and the
		// trailing content fills what is left.
		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				UI.scrwidth / 5, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpLL3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpLL4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);
		fl.addView(ll);

		InvestAudit ia = new InvestAudit(this.cur_selected_id);

		RelativeLayout pll = new RelativeLayout(this.context);
		ll.addView(pll, lpLP);

		String typename = ia.getTypeName();

		TextView tvTypeName = getTextView(typename, this.black, this.textsize,
				Gravity.START | Gravity.BOTTOM);
		pll.addView(tvTypeName, lpRL);

		// A zero or negative sum leaves the top-right amount slot empty. Types 4 and 22 write
		// their amount into that same slot.
		if (ia.sum > 0) {
			long l2 = ia.isIncome() ? ia.sum : -ia.sum;
			TextView tv = getTextView(Convertor.sumToSignedString(l2),
					ia.isIncome() ? this.red : this.green, this.textsize,
					Gravity.END | Gravity.BOTTOM);
			pll.addView(tv, lpRL2);
		}

		LinearLayout ll2 = new LinearLayout(this.context);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll2, lpLL);

		TextView tvDate = getTextView(new FDate(ia.date).toShortString(),
				this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
		ll2.addView(tvDate, lpLL2);

		switch (ia.type) {
		case 1:
		case 2: {
			Stock stock = new Stock(ia.stockid);
			TextView tv = getTextView(stock.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			String priceString = Convertor.sumToString4(ia.price);
			tv = getTextView(priceString, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			String amountString = "" + ia.amount;
			tv = getTextView(amountString, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 3: {
			Stock stock = new Stock(ia.stockid);
			TextView tv = getTextView(stock.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 4: {
			Stock stock = new Stock(ia.stockid);
			TextView tv = getTextView(stock.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			long amount = ia.amount;
			tv = getTextView("" + amount, ia.isIncome() ? this.red : this.green,
					this.textsize, Gravity.END | Gravity.BOTTOM);
			pll.addView(tv, lpRL2);
		}
			break;
		case 5:
		case 6:
		case 28: {
			InvestCommon fi = new InvestCommon(ia.stockid);
			TextView tv = getTextView(fi.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 7: {
			Deposit fromdeposit = new Deposit(ia.depositid);
			InvestAccount account = new InvestAccount(ia.accountid);
			TextView tv = getTextView(fromdeposit.name + "->" + account.name,
					this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 8: {
			Deposit todeposit = new Deposit(ia.depositid);
			InvestAccount account = new InvestAccount(ia.accountid);
			TextView tv = getTextView(account.name + "->" + todeposit.name,
					this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 9: {
			InvestAccount account = new InvestAccount(ia.accountid);
			TextView tv = getTextView(account.name,
					this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 10:
			if (ia.stockid > 0) {
				InvestAccount account = new InvestAccount(ia.accountid);
				TextView tv = getTextView(account.name,
						this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL2);
			} else {
				Stock stock = new Stock(ia.stockid);
				TextView tv = getTextView(stock.name,
						this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL2);
			}
			break;
		case 11:
		case 12: {
			Insurance fi = new Insurance(ia.stockid);
			TextView tv = getTextView(fi.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			// The deposit name is added only when depositid is positive.
			if (ia.depositid > 0) {
				Deposit d = new Deposit(ia.depositid);
				tv = getTextView(d.name, this.grey, this.textsize * 2 / 3,
						Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL2);
			}
		}
			break;
		case 13:
		case 14:
		case 15:
		case 32: {
			Insurance fi = new Insurance(ia.stockid);
			TextView tv = getTextView(fi.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			if (ia.depositid > 0) {
				Deposit d = new Deposit(ia.depositid);
				tv = getTextView(d.name, this.grey, this.textsize * 2 / 3,
						Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL2);
			}
		}
			break;
		case 16: {
			Bond b = new Bond(ia.stockid);
			Deposit d = new Deposit(ia.depositid);
			TextView tv = getTextView(d.name + "->" + b.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 17:
		case 18:
			// With no positive depositid only the bond is named; otherwise the row reads
			// bond->deposit.
			if (ia.depositid <= 0) {
				Bond b = new Bond(ia.stockid);
				TextView tv = getTextView(b.name, this.grey,
						this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			} else {
				Bond b = new Bond(ia.stockid);
				Deposit d = new Deposit(ia.depositid);
				TextView tv = getTextView(b.name + "->" + d.name, this.grey,
						this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			}
			break;
		case 19: {
			Funds f = new Funds(ia.stockid);
			TextView tv;
			// Fund type 0 shows amount x price and the fund name; any other type shows only the
			// deposit and the name, without amount or price.
			if (f.type == 0) {
				Deposit d = new Deposit(ia.depositid);
				tv = getTextView(
						Convertor.sumToString(ia.amount)
								+ "x"
								+ Convertor.sumToString4(ia.price) + " "
								+ d.name + "->"
								+ f.getDisplayName(4),
						this.grey, this.textsize * 2 / 3, Gravity.START
								| Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			} else {
				Deposit toDeposit = new Deposit(ia.depositid);

				tv = getTextView(toDeposit.name
						+ "->"
						+ f.getDisplayName(6),
						this.grey, this.textsize * 2 / 3, Gravity.START
								| Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			}
		}
			break;
		case 20: {
			Funds f = new Funds(ia.stockid);
			TextView tv;
			if (f.type == 0) {
				Deposit d = new Deposit(ia.depositid);
				tv = getTextView(
						Convertor.sumToString(ia.amount)
								+ "x"
								+ Convertor.sumToString4(ia.price) + " "
								+ f.getDisplayName(4)
								+ "->" + d.name, this.grey, this.textsize * 2 / 3,
						Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			} else {
				Deposit fromDeposit = new Deposit(ia.depositid);

				tv = getTextView(
						f.getDisplayName(6)
								+ "->" + fromDeposit.name, this.grey,
						this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
				ll2.addView(tv, lpLL3);
			}
		}
			break;
		case 21: {
			Funds f = new Funds(ia.stockid);
			Deposit d = new Deposit(ia.depositid);
			TextView tv = getTextView(f.name + "->" + d.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 22: {
			Funds f = new Funds(ia.stockid);
			TextView tv = getTextView(f.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			tv = getTextView(Convertor.sumToString(ia.amount),
					ia.isIncome() ? this.red : this.green, this.textsize,
					Gravity.END | Gravity.BOTTOM);
			pll.addView(tv, lpRL2);
		}
			break;
		case 23:
		case 24: {
			Funds f = new Funds(ia.stockid);
			TextView tv = getTextView(f.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			String s = Convertor.sumToString4(ia.price);
			tv = getTextView(s, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			s = Convertor.sumToString(ia.amount);
			tv = getTextView(s, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 25: {
			InvestCommon fin = new InvestCommon(ia.stockid);
			TextView tv = getTextView(fin.name, this.grey,
					this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);

			Deposit d = new Deposit(ia.depositid);
			tv = getTextView(d.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL2);
		}
			break;
		case 26: {
			Deposit fromDeposit = new Deposit(ia.depositid);
			InvestCommon bi = new InvestCommon(ia.stockid);
			TextView tv = getTextView(fromDeposit.name + "->" + bi.name,
					this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 27: {
			InvestCommon bi = new InvestCommon(ia.stockid);
			Deposit toDeposit = new Deposit(ia.depositid);
			TextView tv = getTextView(bi.name + "->" + toDeposit.name,
					this.grey, this.textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 29: {
			Bond b = new Bond(ia.stockid);
			TextView tv = getTextView(b.name, this.grey, this.textsize * 2 / 3,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll2.addView(tv, lpLL3);
		}
			break;
		case 33: {
			Button modifyBtn = new Button(this.context);
			modifyBtn.setText("确认份额");
			// The id travels as a String tag and the click handler casts it back to String and
			// parses it, so tag and parse must keep the same type.
			modifyBtn.setTag("" + ia.id);
			modifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listview.selected_new_id = Integer.parseInt((String) v
							.getTag());
					listview.main
							.returnToForm(1057);
				}
			});
			fl.addView(modifyBtn);
			((FrameLayout.LayoutParams) modifyBtn.getLayoutParams()).gravity = Gravity.CENTER;
			((FrameLayout.LayoutParams) modifyBtn.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
			break;
		// Types not listed here show only the type name, date and content.
		default:
			break;
		}

		// content must not be null. Anything longer than 8 characters is cut to its first 8, so
		// "abcdefghij" becomes "abcdefgh".
		String content = ia.content;
		if (content.length() > 8) {
			content = content.substring(0, 8);
		}
		TextView tv = getTextView(content, this.grey, this.textsize * 2 / 3,
				Gravity.END | Gravity.CENTER_VERTICAL);
		ll2.addView(tv, lpLL4);

		return fl;
	}

	View getViewOfBondProfitList() {
		LinearLayout.LayoutParams lpLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLP.leftMargin = lpLP.rightMargin = UI.scrwidth / 20;

		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lpRL2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpRL2.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpLL.leftMargin = lpLL.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				UI.scrwidth / 5, LayoutParams.WRAP_CONTENT);

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);

		InvestAudit ba = new InvestAudit(this.cur_selected_id);

		RelativeLayout pll = new RelativeLayout(this.context);
		ll.addView(pll, lpLP);

		Bond b = new Bond(ba.stockid);
		TextView tv = getTextView(b.name, this.black, this.textsize,
				Gravity.START | Gravity.BOTTOM);
		pll.addView(tv, lpRL);

		if (ba.sum > 0) {
			long l2 = ba.isIncome() ? ba.sum : -ba.sum;
			tv = getTextView(Convertor.sumToSignedString(l2),
					ba.isIncome() ? this.red : this.green, this.textsize,
					Gravity.END | Gravity.BOTTOM);
			pll.addView(tv, lpRL2);
		}

		LinearLayout ll2 = new LinearLayout(this.context);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll2, lpLL);

		FDate fad = new FDate(ba.date);
		tv = getTextView(fad.toShortString(), this.grey, this.textsize * 2 / 3,
				Gravity.START | Gravity.CENTER_VERTICAL);
		ll2.addView(tv, lpLL2);

		return ll;
	}

	View getViewOfMemberList() {
		Member m = new Member(this.cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(m.id, m.name);
	}

	View getViewOfLabelList() {
		Label l = new Label(this.cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(l.id, l.name);
	}

	View getViewOfCurrencyList() {
		JCurrency c = new JCurrency(this.cur_selected_id);
		// The id is shown after the name, separated by two spaces.
		return getViewWithMoveButtonAndContextMenu(c.id, c.name + "  " + c.id);
	}

	View getViewOfZcbht() {
		LinearLayout ll = new LinearLayout(this.context);
		// getItem must return a String[] with at least two entries for this position.
		String[] sp = (String[])getItem(cur_selected_index);

		ll.setOrientation(LinearLayout.HORIZONTAL);

		// Weights 1 and 2 on wrap-width cells split the spare width 1:2 between the label and the
		// red value.
		LinearLayout.LayoutParams lpLL = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, lineheight, 1.0F);
		lpLL.leftMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lpLL2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, lineheight, 2.0F);
		LinearLayout.LayoutParams lpLL3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, lineheight, 2.0F);
		lpLL3.rightMargin = UI.scrwidth / 20;

		TextView tv = getTextView(sp[0], this.black, this.textsize,
				Gravity.START | Gravity.CENTER_VERTICAL);
		ll.addView(tv, lpLL);

		tv = getTextView(sp[1], this.red, this.textsize, Gravity.END
				| Gravity.CENTER_VERTICAL);
		ll.addView(tv, lpLL3);
		return ll;
	}
	
	/*
	 * Row 2 shows two plain texts; the other rows show a pie-colour square
	 * followed by three columns.
	 */
	View getViewOfSzjgfxt(){
		// The square is textsize on each side, with lineheight / 5 of margin all round.
		LinearLayout.LayoutParams lpLPSquare = new LinearLayout.LayoutParams(
				this.textsize, this.textsize);
		lpLPSquare.leftMargin = this.lineheight / 5;
		lpLPSquare.bottomMargin = this.lineheight / 5;
		lpLPSquare.topMargin = this.lineheight / 5;
		lpLPSquare.rightMargin = this.lineheight / 5;

		LinearLayout.LayoutParams lpLP1 = new LinearLayout.LayoutParams(
				UI.scrwidth * 7 / 20, this.lineheight);

		// The three column widths plus the right margin add up to scrwidth - lineheight, which
		// leaves room for the colour square. For scrwidth 1080 they are 378, 432 - lineheight and
		// 216, plus a 54 margin.
		LinearLayout.LayoutParams lpLP2 = new LinearLayout.LayoutParams(
				UI.scrwidth * 8 / 20 - this.lineheight, this.lineheight);

		LinearLayout.LayoutParams lpLP3 = new LinearLayout.LayoutParams(
				UI.scrwidth * 2 / 10, this.lineheight);
		lpLP3.rightMargin = UI.scrwidth / 20;

		LinearLayout ll = new LinearLayout(this.context);
		String[] sp = (String[])getItem(cur_selected_index);
		
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// Row 2 has no colour square. Its two cells take 2/5 and 1/2 of the width plus a 1/20 left
		// margin, 19/20 in all.
		if(cur_selected_index == 2) {
			LinearLayout.LayoutParams lpLP4 = new LinearLayout.LayoutParams(
					UI.scrwidth * 2 / 5, this.lineheight);
			
			lpLP4.leftMargin = UI.scrwidth/20;
			
			TextView tv = getTextView(sp[0], this.black, this.textsize,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll.addView(tv, lpLP4);
			
			LinearLayout.LayoutParams lpLP5 = new LinearLayout.LayoutParams(
					UI.scrwidth / 2, this.lineheight);
			tv = getTextView(sp[1], this.black, this.textsize,
					Gravity.END | Gravity.CENTER_VERTICAL);
			ll.addView(tv, lpLP5);
		} else {
			LinearLayout ll2 = new LinearLayout(this.context);
			// Row 3 takes Pie_Colors[0], so row n uses Pie_Colors[n - 3] and the pie colours must
			// stay in the same order as these rows.
			ll2.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-3]);
			ll.addView(ll2, lpLPSquare);
			
			int subjectTypeColor = this.green;
			
			// Only the exact value "1" switches both amount columns to red; any other value keeps
			// green. findauditsql must not be null here, or equals throws.
			if(RuntimeInfo.findauditsql.equals("1")) {
				subjectTypeColor = red;
			}
			
			TextView tv = getTextView(sp[0], this.black, this.textsize,
					Gravity.START | Gravity.CENTER_VERTICAL);
			ll.addView(tv, lpLP1);
			
			tv = getTextView(sp[1], subjectTypeColor, this.textsize,
					Gravity.END | Gravity.CENTER_VERTICAL);
			ll.addView(tv, lpLP2);
			
			tv = getTextView(sp[2], subjectTypeColor, this.textsize,
					Gravity.END | Gravity.CENTER_VERTICAL);
			ll.addView(tv, lpLP3);
		}
		
		return ll;
	}

}
