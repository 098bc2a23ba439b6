package com.selnolix.finance.view;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.util.UI;

/**
 * Builds the view for one list row from the currently selected record. cur_selected_id, and where
 * used cur_selected_index, must be set before any getViewOf... method is called.
 */
public class FinanceAdapter extends BaseAdapter {
	RelativeLayout.LayoutParams r_title_center_right;
	int grey = -4473925;
	int black = -14540254;
	int blue = -14540050;
	int green = -8465649;
	int red = -52480;
	/**
	 * Starts at 0 and must be set before views are built. Smaller texts are integer fractions of
	 * it: 30 gives 20 at 2/3, 15 at 1/2 and 22 at 3/4.
	 */
	int textsize = 0;
	/**
	 * Position passed to getItem when a builder needs the row's item array.
	 */
	int cur_selected_index = 0;
	/**
	 * Record id handed to the model constructors by every builder.
	 */
	int cur_selected_id = 0;
	MainActivity context;

	/**
	 * Two-line row for a common investment. The first line holds name and value, and the second
	 * holds current profit on the right.
	 */
	ViewGroup getViewOfInvestCommonList() {
		LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Rows are inset by a twentieth of the screen width on each side, so 720 px gives 36 px
		// margins.
		lpfill2.leftMargin = lpfill2.rightMargin = UI.scrwidth / 20;
		RelativeLayout.LayoutParams lpfill = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpfill.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams lpfill3 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpfill3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LinearLayout.LayoutParams lpfill4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpfill4.leftMargin = lpfill4.rightMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams lpfillh1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lpwrap2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout aninvestu = new LinearLayout(context);
		aninvestu.setOrientation(LinearLayout.VERTICAL);

		InvestCommon investCommon = new InvestCommon(cur_selected_id);
		// 第一行：左：名称；右：价值
		RelativeLayout aline = new RelativeLayout(context);
		aninvestu.addView(aline, lpfill2);
		aline.addView(
				getTextView(investCommon.name, black, textsize,
						Gravity.START | Gravity.BOTTOM), lpfill);
		aline.addView(
				getTextView("" + Convertor.sumToString(investCommon.value),
						red, textsize, Gravity.END | Gravity.BOTTOM),
				lpfill3);

		// 第二行：左：空白；右：目前收益（收入＋价值－成本）
		LinearLayout akline = new LinearLayout(context);
		akline.setOrientation(LinearLayout.HORIZONTAL);
		aninvestu.addView(akline, lpfill4);

		{
			// 左边，留空
			LinearLayout kline_left = new LinearLayout(context);
			kline_left.setGravity(Gravity.END);
			kline_left.setOrientation(LinearLayout.HORIZONTAL);
			// The empty left half takes equal weight with the right half, pushing the profit into
			// the right half of the line.
			akline.addView(kline_left, lpfillh1);
			kline_left.addView(getTextView("", grey, textsize / 2,
					Gravity.END | Gravity.BOTTOM), lpwrap2);
			kline_left.addView(getTextView("", black, textsize * 2 / 3,
					Gravity.END | Gravity.BOTTOM), lpwrap2);

			// 右边，目前收益
			LinearLayout kline_right = new LinearLayout(context);
			kline_right.setGravity(Gravity.END);
			kline_right.setOrientation(LinearLayout.HORIZONTAL);
			akline.addView(kline_right, lpfillh1);
			kline_right.addView(getTextView("目前收益:", grey, textsize / 2,
					Gravity.END | Gravity.BOTTOM), lpwrap2);
			// Profit counts income already received plus current value minus cost. Only a strictly
			// positive result is red, so a profit of exactly zero shows green here, while the fund
			// and stock rows show zero in black.
			long profit = investCommon.income + investCommon.value
					- investCommon.cost;
			kline_right.addView(getTextView(Convertor.sumToString(profit),
					profit > 0 ? red : green, textsize * 2 / 3,
					Gravity.END | Gravity.BOTTOM), lpwrap2);
		}

		return aninvestu;
	}

	/**
	 * Two-line fund row. The first line holds name and market value, and the second line depends
	 * on the fund type.
	 */
	ViewGroup getViewOfFundsList() {
		LinearLayout alistu = new LinearLayout(context);
		alistu.setOrientation(LinearLayout.VERTICAL);

		Funds funds = new Funds(cur_selected_id);

		// 第一行：左：基金名称；右：市值
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = lp.rightMargin = UI.scrwidth / 20;
		RelativeLayout alistupu = new RelativeLayout(context);
		alistu.addView(alistupu, lp);
		RelativeLayout.LayoutParams lp_fillparent1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_fillparent1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams lp_fillparent2 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_fillparent2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		alistupu.addView(
				getTextView(funds.getDisplayName(8), black,
						textsize, Gravity.START | Gravity.BOTTOM),
				lp_fillparent1);
		alistupu.addView(getTextView(Convertor.sumToString(funds.getValue()),
				red, textsize, Gravity.END | Gravity.BOTTOM), lp_fillparent2);

		// 第二行：股票基金：份额，净值，盈亏；货币基金：行情，收益
		LinearLayout fundsline = new LinearLayout(context);
		fundsline.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lpfill3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpfill3.leftMargin = lpfill3.rightMargin = UI.scrwidth / 20;
		alistu.addView(fundsline, lpfill3);
		// Type 0 gets the share, net value and profit layout. Every other type falls to the quote
		// and total-profit layout in the else branch.
		if (funds.type == 0) {
			LinearLayout line_left = new LinearLayout(context);
			line_left.setOrientation(LinearLayout.HORIZONTAL);
			// Both the left and right groups share this weight of 2, and the profit group below
			// takes 3. Spare width is split 2:2:3 across the three groups.
			LinearLayout.LayoutParams lpweight8 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 2);
			fundsline.addView(line_left, lpweight8);
			line_left.setGravity(Gravity.END);
			LinearLayout.LayoutParams lpwrapleft = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			line_left.addView(
					getTextView("份额：",
							grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM),
					lpwrapleft);
			line_left.addView(
					getTextView(
							Convertor.sumToString(funds.amount) + " ", black,
							textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			LinearLayout line_right = new LinearLayout(context);
			line_right.setGravity(Gravity.END);
			line_right.setOrientation(LinearLayout.HORIZONTAL);
			fundsline.addView(line_right, lpweight8);
			line_right.addView(
					getTextView("净值：",
							grey, textsize / 2, Gravity.END | Gravity.BOTTOM),
					lpwrapleft);
			line_right.addView(
					getTextView(
							Convertor.sumToString4(funds.curprice) + " ",
							black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			LinearLayout line_right2 = new LinearLayout(context);
			line_right2.setOrientation(LinearLayout.HORIZONTAL);
			fundsline.addView(line_right2, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 3));
			line_right2.setGravity(Gravity.END);
			line_right2.addView(
					getTextView("盈亏：", grey,
							textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			// Same profit rule as the investment row, but non-zero values use the signed format
			// and zero keeps the plain format in black.
			long profit = funds.income + funds.getValue() - funds.cost;
			TextView tprofit;
			if (profit > 0) {
				tprofit = getTextView(Convertor.sumToSignedString(profit),
						red, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			} else if (profit < 0) {
				tprofit = getTextView(Convertor.sumToSignedString(profit),
						green, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			} else {
				tprofit = getTextView(Convertor.sumToString(profit), black,
						textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			}
			// The trailing space is added after the colour branch so all three cases get the same
			// padding from the right edge.
			tprofit.setText(tprofit.getText() + " ");
			line_right2.addView(tprofit, lpwrapleft);
		} else {
			LinearLayout line_left = new LinearLayout(context);
			line_left.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lpweight5 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			fundsline.addView(line_left, lpweight5);
			line_left.setGravity(Gravity.END);
			LinearLayout.LayoutParams lpwrapleft = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			line_left.addView(
					getTextView("行情：",
							grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM),
					lpwrapleft);
			line_left.addView(
					getTextView(
							Convertor.sumToString4(funds.curprice) + " ",
							black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			line_left.addView(
					getTextView("/", grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM),
					lpwrapleft);
			line_left.addView(
					getTextView(
							Convertor.sumToString42(funds.rate7days) + "% ", black,
							textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			LinearLayout line_right = new LinearLayout(context);
			line_right.setOrientation(LinearLayout.HORIZONTAL);
			fundsline.addView(line_right, lpweight5);
			line_right.setGravity(Gravity.END);
			line_right.addView(
					getTextView("收益：", grey,
							textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			// 四舍五入
			long profit = (funds.amount * funds.curprice / 10000L + 5000L) / 10000L;
			line_right.addView(
					getTextView(Convertor.sumToString(profit), black,
							textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
			line_right
					.addView(
							getTextView("/", grey, textsize * 2 / 3,
									Gravity.END | Gravity.BOTTOM), lpwrapleft);
			// Coloured by sign like the profit in the other branch, but always printed with the
			// unsigned format.
			long totalprofit = funds.getCurrencyFundsTotalProfit();
			TextView totalprofitTv;
			if (totalprofit > 0) {
				totalprofitTv = getTextView(Convertor.sumToString(totalprofit),
						red, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			} else if (totalprofit < 0) {
				totalprofitTv = getTextView(Convertor.sumToString(totalprofit),
						green, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			} else {
				totalprofitTv = getTextView(Convertor.sumToString(totalprofit), black,
						textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
			}
			totalprofitTv.setText(totalprofitTv.getText() + " ");
			line_right.addView(totalprofitTv,
					lpwrapleft);
		}

        return alistu;
    }
    
	/**
	 * Two-line stock row. The first line holds name and share count, and the second holds current
	 * price and profit.
	 */
	ViewGroup getViewOfStockList() {
        LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill2.leftMargin = lpfill2.rightMargin = UI.scrwidth / 20;
        RelativeLayout.LayoutParams lpfill = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams lpfill3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LinearLayout.LayoutParams lpfill4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill4.leftMargin = lpfill4.rightMargin = UI.scrwidth / 20;
        
        LinearLayout alistu = new LinearLayout(context);
        alistu.setOrientation(LinearLayout.VERTICAL);

        Stock stock = new Stock(cur_selected_id);
        // 第一行：左：股票名称；右：持股数
		RelativeLayout aline = new RelativeLayout(context);
		alistu.addView(aline, lpfill2);
		aline.addView(getTextView(stock.name, black, textsize,
				Gravity.START | Gravity.BOTTOM), lpfill);
		// Share count is shown as a plain integer, not through the money formatter.
		aline.addView(getTextView("" + stock.amount, red, textsize,
				Gravity.END | Gravity.BOTTOM), lpfill3);

		// 第二行：左：现价，右：盈亏
		LinearLayout akline = new LinearLayout(context);
		akline.setOrientation(LinearLayout.HORIZONTAL);
		akline.setGravity(Gravity.CENTER);

		alistu.addView(akline, lpfill4);
		// 左部分
		LinearLayout kline_left = new LinearLayout(context);
		kline_left.setOrientation(LinearLayout.HORIZONTAL);
		kline_left.setGravity(Gravity.START);
		LinearLayout.LayoutParams lpwrapleft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		kline_left.addView(
				getTextView("现价:",
						grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
		kline_left.addView(
				getTextView(
						Convertor.sumToString4(stock.curprice) + " ", black,
						textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrapleft);
		// The price and profit halves share width equally by weight 1 each.
		akline.addView(kline_left, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		// 右部分，盈亏
		LinearLayout kline_right = new LinearLayout(context);
		kline_right.setGravity(Gravity.END);
		kline_right.setOrientation(LinearLayout.HORIZONTAL);
		akline.addView(kline_right, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		long profit = stock.getProfit();
		TextView tprofit;
		if (profit > 0) {
			tprofit = getTextView(Convertor.sumToSignedString(profit), red, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
		} else if (profit < 0) {
			tprofit = getTextView(Convertor.sumToSignedString(profit), green, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
		} else {
			tprofit = getTextView(Convertor.sumToString(profit), black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM);
		}
		// As in the fund row, the padding space is appended once after the colour choice so every
		// branch gets it.
		tprofit.setText(tprofit.getText() + " ");
		kline_right.addView(
				getTextView("盈亏:", grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM),
				lpwrapleft);
		kline_right.addView(tprofit, lpwrapleft);

        return alistu;
    }

	/**
	 * Two-line account row. The first line holds name and an optional amount, and the second a tip
	 * chosen by account type.
	 */
	ViewGroup getViewOfInvestAccountList() {
        String[] item = (String[]) getItem(cur_selected_index);
        LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill2.leftMargin = lpfill2.rightMargin = UI.scrwidth / 20;
        LinearLayout.LayoutParams lpfillh1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams lpwrap2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpwrap3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpfill4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill4.leftMargin = lpfill4.rightMargin = UI.scrwidth / 20;
        LinearLayout.LayoutParams lpfill5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout aline3 = new LinearLayout(context);
        aline3.setOrientation(LinearLayout.VERTICAL);

        InvestAccount investAccount = new InvestAccount(cur_selected_id);
        // 第一行：左：名称；右：价值/保额/市值
        {
            LinearLayout aline = new LinearLayout(context);
            aline.setOrientation(LinearLayout.HORIZONTAL);

            aline3.addView(aline, lpfill2);
            aline.addView(getTextView(investAccount.name, black, textsize, Gravity.START | Gravity.BOTTOM), lpfillh1);
            // An insurance account shows its value when positive and falls back to the insured sum
            // otherwise. For other accounts the right side is filled only when the value is
            // positive, and is left empty otherwise.
            if (investAccount.type == 1 && Insurance.hasInsuranceInHand()) {
            	if(investAccount.getValue()>0){
                    aline.addView(getTextView("价值:", black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrap2);
                    aline.addView(getTextView(Convertor.sumToString(investAccount.getValue()), black, textsize, Gravity.END | Gravity.BOTTOM), lpwrap3);
            		
            	} else {
                    aline.addView(getTextView("保额:", black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrap2);
                    aline.addView(getTextView(Convertor.sumToString(investAccount.getInsureSun()), black, textsize, Gravity.END | Gravity.BOTTOM), lpwrap3);
            		
            	}
            } else if (investAccount.getValue() > 0) {
                aline.addView(getTextView("市值:", black, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM), lpwrap2);
                aline.addView(getTextView(Convertor.sumToString(investAccount.getValue()), black, textsize, Gravity.END | Gravity.BOTTOM), lpwrap3);
            }
        }

        // 第二行：按账户类型显示的说明
        LinearLayout akline = new LinearLayout(context);
        akline.setOrientation(LinearLayout.HORIZONTAL);
        aline3.addView(akline, lpfill4);

        String tips;
        {
            long count;
            // Each account type counts its own table, keeping only rows with flag>=0. When the
            // count is zero, a descriptive phrase is shown instead of the count.
            switch(investAccount.type) {
            case 1:
            	count = DBTool.getRecordCount("insurance", "flag>=0");
            	tips = (count==0)?"风险管理，抵御意外损失":("共投保" + count + "笔");
            	break;
            case 2:
            	count = DBTool.getRecordCount("bond", "flag>=0");
            	tips = count==0?"理财、债券等固定收益理财":("共"+count+"笔");
            	break;
            case 3:
            	// Only account id 3 counts funds. Any other type-3 account gets an empty tip line.
            	if (investAccount.id == 3) {
            		count = DBTool.getRecordCount("funds", "flag>=0 and accountid=3");
            		tips = count==0?"债券基金、股票基金、混合基金":("持仓" + count + "支");
            	} else {
            		tips = "";
            	}
            	break;
            case 4:
            	// Stocks are counted per account, so the filter carries this account's id.
            	count = DBTool.getRecordCount("stock", "flag>=0 and accountid=" + investAccount.id);
            	tips = (count==0)?"投机天堂，放大人性的贪婪和恐惧":("持仓股票" + count + "支");
            	break;
            // Integer.MAX_VALUE is matched as its own type, separate from the default text.
            case Integer.MAX_VALUE:
                tips = "贵重金属、不动产等资产";
            	break;
                default:
                	tips = "非标准渠道投资理财";
                	break;
            }
        }
        akline.addView(getTextView(tips, grey, textsize * 2 / 3, Gravity.END | Gravity.CENTER_VERTICAL), lpfill5);

        return aline3;
    }

    /**
     * Single-line quote row whose content is chosen by the kind named in item[0].
     */
    ViewGroup getViewOfInvestHq() {
        String[] item = (String[]) getItem(cur_selected_index);
        String displayname = "";
        String growth = "";
        String updatetime = "";
        
        // A null or empty item, or an unrecognised kind in item[0], leaves name, growth and update
        // time as empty strings. Insurance, bond and common investment set no update time, so the
        // row shows "()".
        if (item != null && item.length > 0) {
            if (item[0].equalsIgnoreCase("stock")) {
            	Stock stock = new Stock(cur_selected_id);
            	displayname = stock.name;
            	StockFundsHq.StockHq stockHq = StockFundsHq.getStockHq(stock.code);
            	growth = stockHq.getGrowthStr();
            	updatetime = stockHq.getDateStr();
            } else if (item[0].equalsIgnoreCase("funds")) {
            	Funds funds = new Funds(cur_selected_id);
            	displayname = funds.getDisplayName(4);
            	StockFundsHq.FundsHq fundsHq = StockFundsHq.getFundsHq(funds.code);
            	growth = fundsHq.getGrowthStr();
            	updatetime = fundsHq.getDateStr();
            } else if (item[0].equalsIgnoreCase("insurance")) {
            	Insurance insurance = new Insurance(cur_selected_id);
            	displayname = insurance.name;
            	growth = Convertor.sumToString(insurance.insuresum);
            } else if (item[0].equalsIgnoreCase("bond")) {
            	Bond bond = new Bond(cur_selected_id);
            	displayname = bond.name;
            	growth = Convertor.sumToString(bond.value);
            } else if (item[0].equalsIgnoreCase("investcommon")) {
            	InvestCommon investCommon = new InvestCommon(cur_selected_id);
            	displayname = investCommon.name;
            	growth = Convertor.sumToString(investCommon.value);
            }
        }

        {
            RelativeLayout keytr = new RelativeLayout(context);

            // r_title_center_right must be set before this is called. Its height fixes the height
            // of the name and of both right-hand texts so they line up in one row.
            RelativeLayout.LayoutParams lpwrap = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, r_title_center_right.height);
            // The name is inset by a tenth of the screen width, twice the usual row margin: 72 px
            // on a 720 px screen.
            lpwrap.leftMargin=UI.scrwidth/10;
            keytr.addView(getTextView(displayname, black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), lpwrap);

            // A black result is swapped for grey so neutral growth stands apart from the black
            // name text.
            int color = getColor(growth);
            if (color == black) {
                color = grey;
            }
            LinearLayout righttr = new LinearLayout(context);
            righttr.setOrientation(LinearLayout.HORIZONTAL);
            keytr.addView(righttr, r_title_center_right);
            LinearLayout.LayoutParams lpweight3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, r_title_center_right.height, 1);
            LinearLayout.LayoutParams lpwrap4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, r_title_center_right.height);

            righttr.addView(getTextView(growth, color, textsize * 3 / 4, Gravity.RIGHT | Gravity.CENTER_VERTICAL), lpweight3);
            righttr.addView(getTextView("(" + updatetime + ")", black, textsize * 3 / 4, Gravity.CENTER), lpwrap4);

            return keytr;
        }

    }
    
    /**
     * Row that shows either the item label or a progress message while this id is being updated.
     */
    ViewGroup getViewOfUpdateInvestHq() {
    	String[] item = (String[]) getItem(cur_selected_index);
    	
    	RelativeLayout keytr = new RelativeLayout(context);

    	// While this row's id is the one whose quotes are updating, a progress message replaces
    	// the item label.
    	String text = (Config.main.item_id_updating_hq==cur_selected_id)
    			?"正在更新行情/收益...":item[0];
    	RelativeLayout.LayoutParams lpwrap = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = getTextView(text, blue, textsize * 2 / 3, Gravity.CENTER);
    	keytr.addView(tv, lpwrap);

    	// The TextView is kept as the row's tag so its text can be reached from the returned row
    	// without searching its children.
    	keytr.setTag(tv);
    	return keytr;
    }
    
    /**
     * Two-line credit record row. The first line holds type and amount, and the second holds date,
     * name or account, and a shortened description.
     */
    ViewGroup getViewOfCreditAuditList() {
        LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set here. The left inset comes from lpfill, at a tenth of the
        // screen width.
        lpfill2.rightMargin = UI.scrwidth / 20;
        RelativeLayout.LayoutParams lpfill = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill.addRule(RelativeLayout.CENTER_VERTICAL);
        lpfill.leftMargin = UI.scrwidth / 10;
        RelativeLayout.LayoutParams lpfill3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill3.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout.LayoutParams lpfill4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpfill4.leftMargin = lpfill4.rightMargin = UI.scrwidth / 20;
        LinearLayout.LayoutParams lpweight5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams lpweight55 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout alistu = new LinearLayout(context);
        alistu.setOrientation(LinearLayout.VERTICAL);
        
        CreditAudit cred = new CreditAudit(cur_selected_id);
        // 第一行：左：类型名称；右：金额
        RelativeLayout aline = new RelativeLayout(context);
        alistu.addView(aline, lpfill2);
        String typename = cred.getTypeName();
        aline.addView(getTextView(typename, black, textsize, Gravity.START | Gravity.BOTTOM), lpfill);
        // Income amounts are red and every other amount is green.
        aline.addView(getTextView("" + Convertor.sumToString(cred.sum), (cred.isIncome()) ? red : green, textsize, Gravity.END
                | Gravity.BOTTOM), lpfill3);

        // 第二行：左：日期；中：名称/账户；右：说明
        LinearLayout tarequenlist = new LinearLayout(context);
        alistu.addView(tarequenlist, lpfill4);

        tarequenlist.addView(getTextView(new FDate(cred.date).toShortString(), grey, textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL), lpweight5);
        // Types 8, 9 and 10 show only the record name. Types 3, 13 and 7 show only the deposit
        // account name. All other types show "name|deposit".
        if (cred.type != 8 && cred.type != 9 && cred.type != 10) {
            if (cred.type == 3 || cred.type == 13 || cred.type == 7) {
                tarequenlist.addView(getTextView(
                		new Deposit(cred.deposit_id ).name, grey, textsize * 2 / 3,
                        Gravity.START | Gravity.CENTER_VERTICAL), lpweight5);
            } else {
                tarequenlist.addView(getTextView(cred.getName() + "|"+new Deposit(cred.deposit_id ).name, grey, textsize * 2 / 3, Gravity.CENTER), lpweight5);
            }
        } else {
            tarequenlist.addView(getTextView(cred.getName(), grey, textsize * 2 / 3,
                    Gravity.START | Gravity.CENTER_VERTICAL), lpweight5);
        }
        String desc = cred.content;
        // The description is cut to its first 8 characters, so a 10-character note shows only 8
        // and shorter notes are kept whole.
        if (desc.length() > 8) {
            desc = desc.substring(0, 8);
        }
        tarequenlist.addView(getTextView(desc, grey, textsize * 2 / 3, Gravity.END | Gravity.CENTER_VERTICAL), lpweight55);

        return alistu;
    }
}
