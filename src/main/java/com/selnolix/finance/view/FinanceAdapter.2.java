package com.selnolix.finance.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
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
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

// Builds the row views for the finance list screens: evections, invest profits, stock profits,
// invest audits, bond profits, members, and the summary rows.
public class FinanceAdapter extends BaseAdapter{

	/**
	 * Colours are ARGB with full alpha.
	 */
	int grey = 0xFFBBBBBB;
	int black = 0xFF222222;
	int green = 0xFF7ED30F;
	int red = 0xFFFF3300;

	/**
	 * lineheight and textsize start at 0, and the layouts below use them directly as sizes. They
	 * have to be assigned before any row is built.
	 */
	int lineheight = 0;
    int textsize = 0;
    /**
     * Every getViewOf method reads the row it builds from these two fields, so the caller sets
     * them before each call.
     */
    int cur_selected_index = 0;
    int cur_selected_id = 0;

    MainActivity context;
	FinanceListView listview;
	
	ViewGroup getViewOfEvectionList() {
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are a twentieth of the screen width each, which is 54 px on a 1080 px
        // screen.
        line_param.leftMargin = line_param.rightMargin = UI.scrwidth/20;
        // 第一行
        RelativeLayout.LayoutParams row1_left_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams row1_right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_right_param.addRule(RelativeLayout.CENTER_VERTICAL);
        // 第二行
        LinearLayout.LayoutParams row2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2_param.leftMargin = row2_param.rightMargin = UI.scrwidth/20;
        // Weight 1 on the label takes the spare width, so the sum is pushed to the right end.
        LinearLayout.LayoutParams row2_left_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams row2_right_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        Evection evection = new Evection(cur_selected_id);
        //第一行
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        String str = evection.city;
        row1.addView(getTextView(str, black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);
        str = new FDate(evection.real_date).toShortString();
        row1.addView(getTextView(str, black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), row1_right_param);
        // 第二行
        //账目统计视图
        if (cur_selected_index < listview.account_audit_splitor){
            LinearLayout row2 = new LinearLayout(context);
            row2.setOrientation(LinearLayout.HORIZONTAL);
            line.addView(row2, row2_param);
            long sum;
            // An evection shows its stored sum, and a project shows income minus outcome; both are
            // labelled as a balance. Anything else shows only its outcome total, labelled as
            // spending.
            if (evection.isEvection()){
                sum = evection.sum;
            }
            else if (evection.isProject()){
                sum = evection.getIncomeSum()-evection.getOutcomeSum();
            }
            else{
                sum = evection.getOutcomeSum();
            }

            str = Convertor.sumToString(sum);
            TextView textview_sum = getTextView(str, getColor(sum), textsize*2/3, Gravity.END | Gravity.BOTTOM);
            if (evection.isEvection())
                row2.addView(getTextView("结余:", grey, textsize*2/3, Gravity.END | Gravity.BOTTOM), row2_left_param);
            else if (evection.isProject())
                row2.addView(getTextView("结余:", grey, textsize*2/3, Gravity.END | Gravity.BOTTOM), row2_left_param);
            else
                row2.addView(getTextView("支出:", grey, textsize*2/3, Gravity.END | Gravity.BOTTOM), row2_left_param);
            row2.addView(textview_sum, row2_right_param);
        }
        return line;
	}
	
	ViewGroup getViewOfInvestProfitList() {
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line_param.leftMargin = line_param.rightMargin = UI.scrwidth/20;
        // 第一行
        RelativeLayout.LayoutParams row1_left_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams row1_right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_right_param.addRule(RelativeLayout.CENTER_VERTICAL);
        // 第二行
        LinearLayout.LayoutParams row2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2_param.leftMargin = row2_param.rightMargin = UI.scrwidth/20;
        LinearLayout.LayoutParams row2_left_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Both halves have weight 1, so the date and the stock name split the row evenly.
        LinearLayout.LayoutParams row2_right_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        Audit audit = new Audit(cur_selected_id);
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        if (audit.isIncome()){
			addIcon(row1, R.drawable.smile);
			// Shifts the name right by textsize scaled to pixels plus 2, leaving room for the
			// icon. For example, textsize 16 at scaledDensity 3 gives a 50 px margin.
			row1_left_param.leftMargin = (int)(textsize*UI.scaledDensity)+2;
		}

		//收益的股票账目
		String str2 = audit.getInvestStockName();
		row1.addView(getTextView(audit.getInvestKmName(), black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);

		// Income keeps its sum and outcome is negated. An outcome of 1500 is shown signed as
		// −1500, and income is red while outcome is green.
		long sum = audit.isIncome()?audit.sum:-audit.sum;
		int color = audit.isIncome()?red:green;
		row1.addView(getTextView(Convertor.sumToSignedString(sum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        line.addView(row2, row2_param);
		row2.addView(getTextView(new FDate(audit.date).toShortString(), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), row2_left_param);
		row2.addView(getTextView(str2, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL), row2_right_param);
        return line;
	}

	ViewGroup getViewOfStockProfitList() {
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line_param.leftMargin = line_param.rightMargin = UI.scrwidth/20;
        // 第一行
        RelativeLayout.LayoutParams row1_left_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams row1_right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_right_param.addRule(RelativeLayout.CENTER_VERTICAL);
        // 第二行
        LinearLayout.LayoutParams row2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2_param.leftMargin = row2_param.rightMargin = UI.scrwidth/20;
        LinearLayout.LayoutParams row2_text_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        InvestProfit profit = new InvestProfit(cur_selected_id);
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        if (profit.isIncome()){
			addIcon(row1, R.drawable.smile);
			row1_left_param.leftMargin = (int)(textsize*UI.scaledDensity)+2;
		}

		row1.addView(getTextView(profit.getName(), black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);

		int color = profit.isIncome()?red:green;
		// The amount is sell sum minus buy sum, but the colour follows isIncome(), not the sign of
		// that difference.
		row1.addView(getTextView(Convertor.sumToString(profit.sellsum-profit.buysum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        line.addView(row2, row2_param);
		// Shows the holding period as buy date => sell date, centred.
		String str2 = new FDate(profit.buy_date).toShortString() + " => " + new FDate(profit.sell_date).toShortString();
		row2.addView(getTextView(str2, grey, textsize*2/3, Gravity.CENTER), row2_text_param);
        return line;
	}
	
	ViewGroup getViewOfInvestAuditList() {
        // The two rows sit inside a FrameLayout so that type 33 can lay a centred button over
        // them. The frame is what this method returns, not the inner line.
        FrameLayout frame = new FrameLayout(context);
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line_param.leftMargin = line_param.rightMargin = UI.scrwidth/20;
        // 第一行
        RelativeLayout.LayoutParams row1_left_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams row1_right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_right_param.addRule(RelativeLayout.CENTER_VERTICAL);
        // 第二行
        LinearLayout.LayoutParams row2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2_param.leftMargin = row2_param.rightMargin = UI.scrwidth/20;
        // Each fixed column is a fifth of the screen. On a 1080 px screen that is 216 px; the date
        // plus three columns take 864 px, and with 54 px side margins that leaves 108 px for the
        // content text on the right.
        LinearLayout.LayoutParams left_param = new LinearLayout.LayoutParams(UI.scrwidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Used for "from->to" labels, which wrap to their text instead of being cut to the fixed
        // fifth-width column.
        LinearLayout.LayoutParams longleft_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams row2_right_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        frame.addView(line);
        InvestAudit audit = new InvestAudit(cur_selected_id);
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        String typestr = audit.getTypeName();
        row1.addView(getTextView(typestr, black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);

        //金额为正时才显示
        if (audit.sum>0){
        	long sum = audit.isIncome()?audit.sum:-audit.sum;
			int color = audit.isIncome()?red:green;
        	row1.addView(getTextView(Convertor.sumToSignedString(sum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);
        }

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        line.addView(row2, row2_param);
		row2.addView(getTextView(new FDate(audit.date).toShortString(), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
		// What stockid points at depends on the type code. It is a Stock for 1 to 4, an
		// InvestCommon for 5, 6 and 25 to 28, an Insurance for 11 to 15 and 32, a Bond for 16 to
		// 18 and 29, and a Funds entry for 19 to 24. Codes with no case add only the date and the
		// content text.
		switch (audit.type){
			case 1:
			case 2:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				row2.addView(getTextView(Convertor.sumToString4(audit.price), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				row2.addView(getTextView(audit.amount+"", grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				break;
            case 3:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
            	break;
			case 4:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				// Type 4 puts its amount in the first row's right slot, coloured like an income or
				// outcome sum.
				row1.addView(getTextView(audit.amount+"", audit.isIncome()?red:green, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);
				break;
            case 5:
            case 6:
            case 28:
                row2.addView(getTextView(new InvestCommon(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
            case 7:
                row2.addView(getTextView(new Deposit(audit.depositid).name+"->"+new InvestAccount(audit.accountid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
            case 8:
                row2.addView(getTextView(new InvestAccount(audit.accountid).name+"->"+new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
			case 9:
                row2.addView(getTextView(new InvestAccount(audit.accountid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
			case 10:
            	if (audit.stockid>0)
                    row2.addView(getTextView(new InvestAccount(audit.accountid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                else
                    row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
			case 11:
			case 12:
                row2.addView(getTextView(new Insurance(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                // The deposit name is added only when depositid is positive.
                if (audit.depositid>0)
                	row2.addView(getTextView(new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
			case 13:
			case 14:
			case 15:
			case 32:
                row2.addView(getTextView(new Insurance(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                if (audit.depositid>0)
                	row2.addView(getTextView(new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
			case 16:
                row2.addView(getTextView(new Deposit(audit.depositid).name+"->"+ new Bond(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
			case 17:
			case 18:
            	// With no deposit (id 0 or less) the bond name is shown alone. Otherwise it is
            	// shown as bond->deposit.
            	if (audit.depositid<=0)
					row2.addView(getTextView(new Bond(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
            	else
					row2.addView(getTextView(new Bond(audit.stockid).name+"->"+new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
			case 19: {
				Funds funds = new Funds(audit.stockid);
				// Funds of type 0 also show amount x price and pass 4 to getDisplayName. Other
				// fund types show only the transfer and pass 6.
				if (funds.type == 0)
					row2.addView(getTextView(Convertor.sumToString(audit.amount) + "x"+Convertor.sumToString4(audit.price)+" "+new Deposit(audit.depositid).name + "->" + funds.getDisplayName(4), grey, textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
				else
					row2.addView(getTextView(new Deposit(audit.depositid).name + "->" + funds.getDisplayName(6), grey, textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
				break;
			}
            case 20:{
                Funds funds = new Funds(audit.stockid);
                if (funds.type == 0)
                    row2.addView(getTextView(Convertor.sumToString(audit.amount)+"x"+Convertor.sumToString4(audit.price)+" "+funds.getDisplayName(4) + "->" + new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                else
                    row2.addView(getTextView(funds.getDisplayName(6) + "->" + new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
            }
            case 21:
                row2.addView(getTextView(new Funds(audit.stockid).name+"->"+new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
			case 22:
                row2.addView(getTextView(new Funds(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                // Type 22 shows the amount, not a sum, in the first row's right slot.
                row1.addView(getTextView(Convertor.sumToString(audit.amount), audit.isIncome()?red:green, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);
                break;
            case 23:
            case 24:
                row2.addView(getTextView(new Funds(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                row2.addView(getTextView(Convertor.sumToString4(audit.price), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                row2.addView(getTextView(Convertor.sumToString(audit.amount), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
            case 25:
                row2.addView(getTextView(new InvestCommon(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                row2.addView(getTextView(new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
            case 26:
                row2.addView(getTextView(new Deposit(audit.depositid).name+"->"+ new InvestCommon(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
            case 27:
                row2.addView(getTextView(new InvestCommon(audit.stockid).name+"->"+new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
            case 29:
                row2.addView(getTextView(new Bond(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
            case 33:
				Button bt = new Button(context);
				bt.setText("确认份额");
        		bt.setTag(""+audit.id);
				bt.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The id makes a round trip through the view tag as a String, set from
						// audit.id above. It must be stored in selected_new_id before returnToForm
						// runs, so the confirm form can read which audit was pressed.
						listview.selected_new_id = Integer.parseInt((String) v.getTag());
						Config.main.returnToForm(ID.MENU_CONFIRM_BUY_FUNDS);
					}
				});
				// The button is added after the line, so it is drawn on top of the row. It is
				// added without params, so the frame gives it FrameLayout params, and the two
				// casts below adjust that same object to centre it at its wrapped width.
				frame.addView(bt);
				((FrameLayout.LayoutParams) bt.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		        ((FrameLayout.LayoutParams) bt.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
                break;
        }

        String str = audit.content;
        // Only the first 8 characters of content are shown, so a 12-character note shows
        // characters 0 to 7. content must not be null here, since length() is called on it.
        row2.addView(getTextView(str.length()>8?str.substring(0, 8):str, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL), row2_right_param);
        return frame;
	}
	
	ViewGroup getViewOfBondProfitList() {
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        line_param.leftMargin = line_param.rightMargin = UI.scrwidth/20;
        // 第一行
        RelativeLayout.LayoutParams row1_left_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_left_param.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams row1_right_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        row1_right_param.addRule(RelativeLayout.CENTER_VERTICAL);
        // 第二行
        LinearLayout.LayoutParams row2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row2_param.leftMargin = row2_param.rightMargin = UI.scrwidth/20;
        LinearLayout.LayoutParams left_param = new LinearLayout.LayoutParams(UI.scrwidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        InvestAudit audit = new InvestAudit(cur_selected_id);
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        row1.addView(getTextView(new Bond(audit.stockid).name, black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);

        if (audit.sum>0){
        	long sum = audit.isIncome()?audit.sum:-audit.sum;
			int color = audit.isIncome()?red:green;
        	row1.addView(getTextView(Convertor.sumToSignedString(sum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);
        }

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        line.addView(row2, row2_param);
		row2.addView(getTextView(new FDate(audit.date).toShortString(), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
        return line;
	}
	
	ViewGroup getViewOfMemberList() {
        Member member = new Member(cur_selected_id);
        // A member row is the generic row with a move button and a context menu, keyed by the
        // member id and showing its name.
        return getViewWithMoveButtonAndContextMenu(member.id, member.name);
	}
	
	ViewGroup getViewOfZcbht() {
    	LinearLayout line = new LinearLayout(context);
        // The item at this index must be a String array with at least two entries, or the cast or
        // the index throws.
        String[] values = (String[]) getItem(cur_selected_index);
        line.setOrientation(LinearLayout.HORIZONTAL);
        // Only the first and third params are used. They give the label weight 1 against weight 2
        // for the red value column.
        LinearLayout.LayoutParams likeshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 1);
        likeshow_param.leftMargin = UI.scrwidth/20;
        LinearLayout.LayoutParams eshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 2);
        LinearLayout.LayoutParams toshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 2);
        toshow_param.rightMargin = UI.scrwidth/20;
        line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), likeshow_param);
        line.addView(getTextView(values[1], red, textsize, Gravity.END | Gravity.CENTER_VERTICAL), toshow_param);
        return line;
	}
	
	ViewGroup getViewOfSzjgfxt() {
        
        // The colour swatch is a textsize square with lineheight/5 on every side.
        LinearLayout.LayoutParams smallpie_param1 = new LinearLayout.LayoutParams(textsize, textsize);
        smallpie_param1.leftMargin = lineheight/5;
        smallpie_param1.bottomMargin = smallpie_param1.topMargin = smallpie_param1.rightMargin = lineheight/5;
        LinearLayout.LayoutParams smallpie_param2 = new LinearLayout.LayoutParams(UI.scrwidth*7/20, lineheight);
        // The widths here fill the row after the swatch. On a 1080 px screen with lineheight 100
        // and textsize 50: the swatch is 50 plus 40 of margins, then 378 + (432 − 100 = 332) + 216
        // + a 54 right margin, for a total of 1070 px.
        LinearLayout.LayoutParams smallpie_param3 = new LinearLayout.LayoutParams(UI.scrwidth*8/20-lineheight, lineheight);
        LinearLayout.LayoutParams smallpie_param4 = new LinearLayout.LayoutParams(UI.scrwidth*2/10, lineheight);
        smallpie_param4.rightMargin = UI.scrwidth/20;
        
    	LinearLayout line = new LinearLayout(context);
        String[] values = (String[]) getItem(cur_selected_index);
        line.setOrientation(LinearLayout.HORIZONTAL);

        if (cur_selected_index ==2){
            // In the two-column row, 2/5 plus 1/2 plus the 1/20 left margin use 19/20 of the
            // screen width.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(UI.scrwidth*2/5, lineheight);
            p.leftMargin = UI.scrwidth/20;
            line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), p);

            LinearLayout.LayoutParams ex_param = new LinearLayout.LayoutParams(UI.scrwidth/2, lineheight);
            line.addView(getTextView(values[1], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), ex_param);

        }
        else{
            LinearLayout smallpie = new LinearLayout(context);
            // Only index 2 takes the two-column branch. Every other index that reaches here must
            // be at least 3, because the swatch colour is read from Pie_Colors at index minus 3,
            // so index 3 gets the first colour.
            smallpie.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-3]);
            line.addView(smallpie, smallpie_param1);

            // Both value columns are red when Config.findauditsql is exactly "1" and green for any
            // other value.
            int color = Config.findauditsql.equals("1")?red:green;
            line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), smallpie_param2);
            line.addView(getTextView(values[1], color, textsize, Gravity.END | Gravity.CENTER_VERTICAL), smallpie_param3);
            line.addView(getTextView(values[2], color, textsize, Gravity.END | Gravity.CENTER_VERTICAL), smallpie_param4);
        }
        
        return line;
	}
}
