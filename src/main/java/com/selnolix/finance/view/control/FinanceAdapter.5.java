package com.selnolix.finance.view.control;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.InterestRate;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

import java.util.Date;

public class FinanceAdapter extends BaseAdapter {
    int grey = 0xFFBBBBBB;
    int black = 0xFF222222;
    int green = 0xFF7ED30F;
    int red = 0xFFFF3300;

    MainActivity context;
    FinanceListView listview;

    int lineheight = 0;
    int textsize = 0;

    /**
     * Every getViewOf* method reads this field to choose the record, so the caller must set it to
     * the row's id before asking for that row's view.
     */
    int cur_selected_id = 0;

    View getViewOfCreditAuditList() {
        LayoutParams layoutFF = new LayoutParams(-1, -2);
        layoutFF.rightMargin = UI.scrwidth / 20;

        // Both params fill the full width and overlap. The label and the amount are kept apart
        // only by START versus END gravity in their TextViews.
        android.widget.RelativeLayout.LayoutParams Llayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Llayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        Llayout0F.leftMargin = UI.scrwidth / 10;
        android.widget.RelativeLayout.LayoutParams Rlayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Rlayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);

        LayoutParams layout00 = new LayoutParams(-1, -2);
        layout00.rightMargin = layout00.leftMargin = UI.scrwidth / 20;
        LayoutParams layout10 = new LayoutParams(-1, -2, 1);
        LayoutParams layout20 = new LayoutParams(-1, -2, 1);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        int rid = cur_selected_id;
        CreditAudit ca = new CreditAudit(rid);
        // Red marks income and green marks expense, the same convention used throughout this
        // adapter.
        int color = ca.isIncome() ? red : green;

        RelativeLayout difflayout = new RelativeLayout(context);
        linearLayout.addView(difflayout, layoutFF);
        //辅助信息
        TextView tv0 = getTextView(ca.getTypeName(),        black, textsize,               Gravity.START|Gravity.BOTTOM);
        difflayout.addView(tv0, Llayout0F);
        TextView tv1 = getTextView(Convertor.sumToString(ca.sum), color, textsize,        Gravity.END|Gravity.BOTTOM);
        difflayout.addView(tv1, Rlayout0F);
        //主信息
        LinearLayout hlayout1 = new LinearLayout(context);
        linearLayout.addView(hlayout1, layout00);
        TextView tv10 = getTextView((new FDate(ca.date)).toShortString(),grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv10, layout10);
        TextView tv;
        // Types 8, 9 and 10 show only the record name. Types 3, 13 and 7 show only the deposit
        // name. All other types join both with "|", centered.
        if (ca.type == 8 || ca.type == 9 || ca.type == 10) {

            tv = getTextView(ca.getName(),grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL);
            hlayout1.addView(tv, layout10);
        } else if (ca.type == 3 || ca.type == 13 || ca.type == 7) {

            Deposit dp = new Deposit(ca.deposit_id);
            tv = getTextView(dp.name,grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL);
            hlayout1.addView(tv, layout10);
        } else {

            Deposit dp = new Deposit(ca.deposit_id);
            tv = getTextView(ca.getName()+"|"+dp.name,grey, textsize*2/3, Gravity.CENTER);
            hlayout1.addView(tv, layout10);
        }
        String s_content = ca.content;
        // Content is cut to its first 8 chars. A null content would throw here.
        if (s_content.length() > 8)
            s_content = s_content.substring(0, 8);
        tv = getTextView(s_content, grey, textsize*2/3, Gravity.END|Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv, layout20);

        return linearLayout;
    }

    View getViewOfVirementList() {
        LayoutParams layoutFF = new LayoutParams(-1, -2);
        layoutFF.leftMargin = layoutFF.rightMargin = UI.scrwidth / 20;

        // The label and the amount overlap at full width and are separated by text gravity. The
        // label's left margin is raised below when an icon is drawn.
        android.widget.RelativeLayout.LayoutParams Llayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Llayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        android.widget.RelativeLayout.LayoutParams Rlayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Rlayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);

        LayoutParams layout00 = new LayoutParams(-1, -2);
        layout00.leftMargin = layout00.rightMargin = UI.scrwidth / 20;
        // The weights 3:2:3 split the row into date, names and content. When only one name shows,
        // weight 3 is reused.
        LayoutParams layout10 = new LayoutParams(-1, -2, 3);
        LayoutParams layout20 = new LayoutParams(-1, -2, 2);
        LayoutParams layout30 = new LayoutParams(-1, -2, 3);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        Virement v = new Virement(cur_selected_id);
        RelativeLayout difflayout = new RelativeLayout(context);
        linearLayout.addView(difflayout, layoutFF);
        //辅助信息
        if (v.kmid == 1) {
            Audit a = new Audit(v.audit_id);
            if (a.kmid == 320) {
                addIcon(difflayout, R.drawable.supermarket);
                // Shifts the label right by one icon width, textsize*scaledDensity, plus a 2 px
                // gap. For textsize 18 and scaledDensity 2.0 that is 38 px. Rows without an icon
                // keep margin 0.
                Llayout0F.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
            }
        } else if (v.kmid == 2) {
            addIcon(difflayout, R.drawable.smile);
            Llayout0F.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
        }
        TextView tv0 = getTextView(v.getTypeName(), black, textsize, Gravity.START | Gravity.BOTTOM);
        difflayout.addView(tv0, Llayout0F);
        
        int color;
        // The colour depends on which list is showing. For 183 and 195, income is judged relative
        // to listview.selected_account, not by the transfer's own category.
        switch (listview.contentid) {
            case 100:
            case 108:
            case 125:
            case 135:
            case 136:
            case 138:
            case 149:
            case 151:  color = (v.isIncomeKm() ? red : green); break;
            case 183:
            case 195:  color = (v.isIncome(listview.selected_account) ? red : green); break;
            // Category 3 is always neutral. For 28 and 29, a destination fund of type 2 is
            // neutral, and otherwise income is red and expense green.
            default:   if  (v.kmid == 3)            color = black;
                 else  if (v.kmid == 28 || v.kmid == 29) {
                       if  (new Funds(v.deposit_to).type == 2)
                                                    color = black;
                  else if (v.isIncomeKm())          color = red;
                  else                              color = green;
                 } else
                       if  (v.isIncomeKm())         color = red;
                  else                              color = green;
        }

        // Black amounts show unsigned. Red amounts show as positive and green as negative, so sum
        // 1250 in green is passed as -1250. This depends on the colour chosen just above.
        String s_sum = (color == black) ? Convertor.sumToString(v.sum) :
                Convertor.sumToSignedString(color == red ? v.sum : -v.sum);
        // For kmid 49, deposit_from holds a Credit id (it is read that way below), so it is not
        // looked up as a Deposit for a currency symbol. Currency 1 and below get no prefix.
        if (v.kmid != 49) {
            Deposit d = new Deposit(v.deposit_from);
            if (d.currency > 1)
                s_sum = new JCurrency(d.currency).symbol + s_sum;
        }
        TextView tv1 = getTextView(s_sum, color, textsize,Gravity.END | Gravity.BOTTOM);
        difflayout.addView(tv1, Rlayout0F);
        //主信息
        LinearLayout hlayout1 = new LinearLayout(context);
        linearLayout.addView(hlayout1, layout00);
        TextView tv10 = getTextView( (new FDate(v.date)).toShortString(), grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv10, layout10);
        switch (v.kmid) {

            case 37:
                     // With no destination, the source name takes weight 3. With one, the joined
                     // names take weight 2.
                     if (v.deposit_to == 0) hlayout1.addView(
                                                  getTextView(
                                                          new Deposit(v.deposit_from).name, grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL),
                                                          layout10);
                else hlayout1.addView(                    getTextView(
                                                          v.getDisplayNameOfDepositTo()
                                                          +"->"
                                                          + new Deposit(v.deposit_from).name, grey, textsize*2/3, Gravity.CENTER),
                                                          layout20);

                break;
            case 49:
                         hlayout1.addView(    getTextView(  new Credit(v.deposit_from).getName()
                                                          , grey, textsize*2/3,Gravity.START|Gravity.CENTER_VERTICAL),  layout10);
                         hlayout1.addView(    getTextView(  v.getDisplayNameOfDepositTo(),
                                  grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL),  layout10);
                break;
            default:    //显示转出名称，或转出与转入名称

                String name_from = (new Deposit(v.deposit_from)).name;
                String name_to = (v.deposit_to > 0) ? v.getDisplayNameOfDepositTo() : null;
                // A destination is shown only when deposit_to is positive and its display name is
                // non-empty. Otherwise only the source name is shown, at weight 3.
                if (name_to != null && name_to.length() != 0)
                    hlayout1.addView(getTextView(  (v.isIncomeKm()? (name_to+"->"+name_from):(name_from+"->"+name_to) ),
                                                       grey, textsize*2/3, Gravity.CENTER), layout20);
                else hlayout1.addView(getTextView(name_from, grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL), layout10);
        }
        String s_context = v.getContent();
        // Trimmed to 8 chars like the credit audit rows. A null from getContent would throw.
        if (s_context.length() > 8)
            s_context = s_context.substring(0, 8);
        TextView tv11 = getTextView(s_context, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv11, layout30);

        return linearLayout;
    }

    View getViewOfCreditList() {
        // Width is 4/5 of the screen with a 1/10 margin. With scrwidth 1080 that is 864 px wide
        // and 108 px in. The left and right views overlap and rely on gravity.
        android.widget.RelativeLayout.LayoutParams layoutF = new android.widget.RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth / 5, lineheight);
        layoutF.leftMargin = UI.scrwidth / 10;
        layoutF.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
        android.widget.RelativeLayout.LayoutParams layoutR = new android.widget.RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth / 5, lineheight);
        layoutR.rightMargin = UI.scrwidth / 10;
        layoutR.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);

        int rid = cur_selected_id;
        Credit c = new Credit(rid);
        RelativeLayout linearLayout = new RelativeLayout(context);
        //主信息
        TextView tv0 = getTextView(c.getName(), black, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
        linearLayout.addView(tv0, layoutF);
        // Type 0 shows the amount red; every other type shows it green.
        if (c.type == 0) {      //红色
            TextView tv1 = getTextView(Convertor.sumToString(c.sum), red, textsize, Gravity.END | Gravity.CENTER_VERTICAL);
            linearLayout.addView(tv1, layoutR);
        } else {            //绿色
            TextView tv1 = getTextView(Convertor.sumToString(c.sum), green, textsize, Gravity.END | Gravity.CENTER_VERTICAL);
            linearLayout.addView(tv1, layoutR);
        }
        return linearLayout;
    }

    View getViewOfInterestRate() {
        android.widget.RelativeLayout.LayoutParams layoutF = new android.widget.RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth / 5, lineheight);
        layoutF.leftMargin = UI.scrwidth / 10;
        layoutF.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
        android.widget.RelativeLayout.LayoutParams layoutR = new android.widget.RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth / 5, lineheight);
        layoutR.rightMargin = UI.scrwidth / 10;
        layoutR.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);

        int rid = cur_selected_id;
        InterestRate ir = new InterestRate(rid);
        RelativeLayout linearLayout = new RelativeLayout(context);
        //主信息
        TextView tv0 = getTextView(Deposit.getTypeName(ir.id), black, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
        linearLayout.addView(tv0, layoutF);
        TextView tv1 = getTextView(Convertor.sumToString(ir.rate), red, textsize, Gravity.END | Gravity.CENTER_VERTICAL);
        linearLayout.addView(tv1, layoutR);
        return linearLayout;
    }

    View getViewOfBudgetTitle() {
        int n1 = textsize; //中间边框大小
        LinearLayout hlayout1 = new LinearLayout(context);
        hlayout1.setOrientation(LinearLayout.HORIZONTAL);
        hlayout1.setPadding(0, 0, 0, 0); //边框大小

        TextView tv0 = new TextView(context);
        tv0.setText("月度预算");
        tv0.setGravity(Gravity.CENTER);
        tv0.setTextSize(textsize);
        tv0.setPadding(0, n1 / 2, 0, n1 / 2);
        TextView tv1 = new TextView(context);
        tv1.setText("年度预算");
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(textsize);
        tv1.setPadding(0, n1 / 2, 0, n1 / 2);

        LayoutParams layout0 = new LayoutParams(UI.scrwidth * 5 / 10, -1);
        layout0.bottomMargin = layout0.topMargin = 0; //边框大小
        hlayout1.addView(tv0, layout0);
        LayoutParams layout1 = new LayoutParams(UI.scrwidth * 5 / 10, -1);
        layout1.bottomMargin = layout1.topMargin = 0; //边框大小
        hlayout1.addView(tv1, layout1);

        // Account 4 highlights the monthly tab and 3 the yearly one. Any other value highlights
        // the yearly tab.
        if (listview.selected_account == 4) {
            tv0.setBackgroundColor(0xFF0FA39E);
            tv1.setBackgroundColor(0xFF0FF3EE);
            tv0.setTextColor(0xFFFFFFFF);
            tv1.setTextColor(0xFF888888);
        } else {
            tv0.setBackgroundColor(0xFF0FF3EE);
            tv1.setBackgroundColor(0xFF0FA39E);
            tv0.setTextColor(0xFF888888);
            tv1.setTextColor(0xFFFFFFFF);
        }

        tv0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a tab only changes selected_account. notifyDataSetChanged rebuilds
                // every row so budget lines reload for the new period.
                listview.selected_account = 4;
                FinanceAdapter.this.notifyDataSetChanged();
            }
        });
        tv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listview.selected_account = 3;
                FinanceAdapter.this.notifyDataSetChanged();
            }
        });

        return hlayout1;
    }

    View getViewOfBudgetLine() {
        Budget budget = new Budget(listview.selected_account);

        LinearLayout hlayout0 = new LinearLayout(context);
        hlayout0.setOrientation(LinearLayout.HORIZONTAL);

        // The report is taken at the current date every time the row is built.
        Report report = new Report(listview.selected_id == 4 ? 2 : 1, new java.util.Date());
        int rid = cur_selected_id;
        long sum = budget.getKmSum(rid);

        LinearLayout hlayout1 = new LinearLayout(context); //信息和进度条的隔离
        hlayout1.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout00 = new LayoutParams(UI.scrwidth * 4 / 10, -2); //信息隔离
        layout00.leftMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout1, layout00);
        LayoutParams layout10 = new LayoutParams(-1, -2);
        LayoutParams layout20 = new LayoutParams(-1, -2);

        // Row id 2 is the overall expense total. Other ids are looked up as KM categories.
        if (rid == 2) {
            TextView tv00 = getTextView("总支出", red, textsize, Gravity.CENTER);
            hlayout1.addView(tv00, layout10);
            TextView tv01 = getTextView(Convertor.sumToString(sum), green, textsize * 2 / 3, Gravity.CENTER);
            hlayout1.addView(tv01, layout20);
        } else {
            KM km = new KM(rid);
            TextView tv00 = getTextView(km.name, black, textsize, Gravity.CENTER);
            hlayout1.addView(tv00, layout10);
            // A zero budget for a category shows a prompt instead of 0.
            TextView tv01 = getTextView((sum == 0) ? "点此设置" : Convertor.sumToString(sum), green, textsize * 2 / 3, Gravity.CENTER);
            hlayout1.addView(tv01, layout20);
        }

        long total = report.getKmSum(rid);

        LinearLayout hlayout2 = new LinearLayout(context); //进度条
        hlayout2.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout0F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离
        layout0F.rightMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout2, layout0F);
        LayoutParams layout1F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离
        LayoutParams layout2F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离

        addBudgetProgressBar(hlayout2, sum, total);

        //设置进程条标题用的移动窗口的x位置（相对于进度条的长度）
        if (sum == 0) {       //未设预算

            // Integer steps run left to right. With scrwidth 1080: 1080*3*4 = 12960, /5 = 2592, /5
            // = 518 px, which is about 48%. An over-budget row widens to 3/5, which is 648 px.
            layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
            TextView totaltv = getTextView("实际:" + Convertor.sumToString(total), black, textsize * 2 / 3, Gravity.CENTER);
            hlayout2.addView(totaltv, layout2F);
        } else {
            if (total <= sum) {                     //正常范围内

                layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
                TextView totaltv = getTextView("实际:" + Convertor.sumToString(total)
                        + " (" + (((total * 1000) / sum + 5) / 10) + "%)", black, textsize * 2 / 3, Gravity.CENTER);
                hlayout2.addView(totaltv, layout2F);
            } else {                                //超出范围

                layout2F.width = UI.scrwidth * 3 / 5;
                TextView totaltv = getTextView("实际:" + Convertor.sumToString(total)
                        + " (" + (((total * 1000) / sum + 5) / 10) + "%)", red, textsize * 2 / 3, Gravity.CENTER);
                hlayout2.addView(totaltv, layout2F);
            }
        }

        return hlayout0;
    }

    View getViewOfBudgetList() {
        LinearLayout hlayout0 = new LinearLayout(context);
        hlayout0.setOrientation(LinearLayout.HORIZONTAL);

        Budget budget = new Budget(cur_selected_id);
        // This list always shows category 2, the overall expense, against the same category in the
        // report.
        long sum = budget.getKmSum(2);

        LinearLayout hlayout1 = new LinearLayout(context); //信息和进度条的隔离
        hlayout1.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout00 = new LayoutParams(UI.scrwidth * 4 / 10, -2); //信息隔离
        layout00.leftMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout1, layout00);
        LayoutParams layout10 = new LayoutParams(-1, -2);
        LayoutParams layout20 = new LayoutParams(-1, -2);
        // Without a budget the title prompts to set one. Type 3 is yearly and any other type is
        // monthly.
        String title = budget.isExist() ? ((budget.type == 3) ? "年度预算" : "月度预算") : "设置预算";
        TextView tv00 = getTextView(title, black, textsize, Gravity.CENTER);
        hlayout1.addView(tv00, layout10);
        TextView tv01 = getTextView(Convertor.sumToString(sum), green, textsize * 2 / 3, Gravity.CENTER);
        hlayout1.addView(tv01, layout20);

        Report report = new Report(2, new java.util.Date());
        int total = (int) report.getKmSum(2);

        //进度条和实际额
        LinearLayout hlayout2 = new LinearLayout(context); //进度条
        hlayout2.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout0F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离
        layout0F.rightMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout2, layout0F);
        LayoutParams layout1F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离
        LayoutParams layout2F = new LayoutParams(UI.scrwidth / 2, -2); //信息隔离

        addBudgetProgressBar(hlayout2, sum, total);

        //设置进程条标题用的移动窗口的x位置（相对于进度条的长度）
        double percent = (sum > 0) ? (total * 1000.0 / sum + 5.0) / 10.0 : 0;
        if (sum == 0) {       //未设预算

            layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
            TextView totaltv = getTextView("实际:" + Convertor.sumToString((long) total), black, textsize * 2 / 3, Gravity.CENTER);
            hlayout2.addView(totaltv, layout2F);
        } else {
            if (total <= sum) {          //正常范围内

                layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
                TextView totaltv = getTextView("实际:" + Convertor.sumToString((long) total)
                        + " (" + (int) percent + "%)", black, textsize * 2 / 3, Gravity.CENTER);
                hlayout2.addView(totaltv, layout2F);
            } else {                      //超出范围

                layout2F.width = UI.scrwidth * 3 / 5;
                TextView totaltv = getTextView("实际:" + Convertor.sumToString((long) total)
                        + " (" + (int) percent + "%)", red, textsize * 2 / 3, Gravity.CENTER);
                hlayout2.addView(totaltv, layout2F);
            }
        }

        return hlayout0;
    }

    /**
     * Adds a bar track of half the row height to hlayout2 and fills it according to total against
     * sum.
     */
    void addBudgetProgressBar(LinearLayout hlayout2, long sum, long total) {
        //进度条背景
        LayoutParams layout10 = new LayoutParams(-1, (int) (textsize * UI.scaledDensity));
        LinearLayout hlayout21 = new LinearLayout(context);
        hlayout21.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        hlayout2.addView(hlayout21, layout10);

        //进度条
        LinearLayout hlayout22 = new LinearLayout(context);
        hlayout22.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        hlayout22.setBackgroundResource(R.drawable.xml_list_progress_background);
        LayoutParams layout11 = new LayoutParams(-1, (int) (textsize * UI.scaledDensity) / 2);
        if (sum > 0 && total > sum) {           //支出超出
            LayoutParams layout11b = new LayoutParams(-1, (int) (textsize * UI.scaledDensity) / 2);
            layout11 = layout11b;
        }
        hlayout21.addView(hlayout22, layout11);

        //进度条当前值
        LinearLayout hlayout3 = new LinearLayout(context);
        hlayout3.setBackgroundResource(R.drawable.xml_list_progress);
        LayoutParams layout2 = new LayoutParams(0, (int) (textsize * UI.scaledDensity) / 2); //进度条完成部分
        // No budget set leaves the fill at zero width, so only the track shows.
        if (sum == 0) {           //未设预算

        } else {
            if (total <= sum) {          //正常范围内

                // The fill is proportional to total/sum and peaks at 90% of half the screen; the
                // math runs in long because total is long. With scrwidth 1080, total 2500 and sum
                // 5000: 540*9*2500/10/5000 = 243 px, and a full budget gives 486 px.
                layout2 = new LayoutParams((int) (UI.scrwidth / 2 * 9 * total / 10 / sum), (int) (textsize * UI.scaledDensity) / 2);
            } else {                      //超出范围

                hlayout3.setBackgroundResource(R.drawable.xml_list_progress_deficit);
                // An over-budget fill spans the whole half-screen, wider than the 90% reached at
                // exactly 100%, and uses the deficit drawable.
                layout2 = new LayoutParams(UI.scrwidth / 2, (int) (textsize * UI.scaledDensity) / 2);
            }
        }
        hlayout22.addView(hlayout3, layout2);
    }
}
