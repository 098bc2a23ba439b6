package com.selnolix.finance.view;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.InterestRate;
import com.selnolix.finance.util.UI;

import java.util.Date;

/**
 * Builds one row view per call for the finance lists. Each getViewOf* method reads cur_selected_id
 * and listview, so both must be set before the call. Every call creates new views.
 */
public class FinanceAdapter extends BaseAdapter {
    MainActivity context;
    FinanceListView listview;
    int grey=0xffBBBBBB;
    int black=0xff222222;
    int green=0xff7ed30f;
    int red=0xffFF3300;
    int lineheight=0;
    /**
     * textsize is used as a text size and, multiplied by UI.scaledDensity, as a pixel size. It and
     * lineheight are 0 until assigned.
     */
    int textsize=0;
    /**
     * Id of the record the next row is built for. Its meaning depends on the method: a Virement,
     * Credit, Plan, Report, Budget, KM or rate type id.
     */
    int cur_selected_id=0;

    ViewGroup getViewOfVirementList(){
        LinearLayout.LayoutParams topTitleParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topTitleParams.leftMargin=topTitleParams.rightMargin=UI.scrwidth/20;

        RelativeLayout.LayoutParams left1Params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        left1Params.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams left2Params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        left2Params.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout.LayoutParams bottomTitleParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        bottomTitleParams.leftMargin=bottomTitleParams.rightMargin=UI.scrwidth/20;
        LinearLayout.LayoutParams bottomTitleParams21=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,3);
        LinearLayout.LayoutParams bottomTitleParams22=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,2);
        LinearLayout.LayoutParams bottomTitleParams3=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,3);

        LinearLayout layout1=new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        Virement finance=new Virement(cur_selected_id);

        RelativeLayout layout11=new RelativeLayout(context);
        layout1.addView(layout11,topTitleParams);
        int color1;
        if (finance.kmid==1){
			if (new Audit(finance.audit_id).kmid==320) {
                addIcon(layout11, R.drawable.supermarket);
                // Moves the type name right past the icon by one text height in pixels plus 2,
                // e.g. textsize 18 at scaledDensity 3 gives 56 px. The icon is added only for kmid
                // 2, or for kmid 1 when the linked Audit has kmid 320.
                left2Params.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
            }
        }
        else if(finance.kmid==2){
            addIcon(layout11, R.drawable.smile);
            left2Params.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
        }
        // Gravity flags occupy separate bits, so adding them gives the same result as OR-ing them.
        layout11.addView(getTextView(finance.getTypeName(),black,textsize, Gravity.START+Gravity.BOTTOM), left2Params);
        color1= red;
        // These case labels are enum ordinals of listview.contentid, so reordering that enum's
        // constants changes which branch runs. Any ordinal not listed keeps the default red. The
        // first group colours by direction relative to listview.selected_account; the other groups
        // colour by the category kind alone.
        switch(listview.contentid.ordinal()){
            case 3:
            case 64:
            case 62:
                if (finance.isIncome(listview.selected_account))
                    color1 = red;
                else
                    color1 = green;
                break;
            case 43:
            case 45:
            case 1:
            case 12:
                if (finance.isIncomeKm())
                    color1 = red;
                else
                    color1 = green;
                break;
            case 23:
            case 31:
            case 32:
            case 34:
                if (finance.isIncomeKm())
                    color1 = red;
                else
                    color1 = green;
                break;
        }
        String summary;
        if (color1==black) summary= Convertor.sumToString(finance.sum);
        else summary=Convertor.sumToSignedString(color1==red?finance.sum:-finance.sum);
        // For kmid 49, deposit_from holds a Credit id (see the kmid 49 case below), so it must not
        // be looked up as a Deposit. A deposit currency of 0 or 1 shows no symbol.
        if (finance.kmid!=49) {/*if it's credit, no currency symbol is shown*/
            Deposit deposit = new Deposit(finance.deposit_from);
            if (deposit.currency >1)
                summary = new JCurrency(deposit.currency).symbol + summary;
        }
        layout11.addView(getTextView(summary,color1,textsize,Gravity.END+Gravity.BOTTOM),left1Params);

        LinearLayout layout12=new LinearLayout(context);
        layout1.addView(layout12,bottomTitleParams);
        FDate duration=new FDate(finance.date);
        // textsize*2/3 is integer division: 18 gives 12 and 16 gives 10.
        layout12.addView(getTextView(duration.toShortString(),grey,textsize*2/3,Gravity.START+Gravity.CENTER_VERTICAL),bottomTitleParams21);

        String deposit_fromname = "";
        // Account text in the bottom row. kmid 49 shows the credit name and the target name in
        // separate cells. kmid 37 shows only the source when deposit_to is 0, otherwise
        // "target->source" in one cell. Every other kmid shows only the source unless a non-empty
        // target name exists; then the arrow points from target to source for income kinds and
        // from source to target otherwise.
        switch(finance.kmid){
            case 49:
                    deposit_fromname=new Credit(finance.deposit_from).getName();
                    layout12.addView(getTextView(deposit_fromname,grey,textsize*2/3,Gravity.START+Gravity.CENTER_VERTICAL),bottomTitleParams21);
                    String deposit_toname = finance.getDisplayNameOfDepositTo();
                    layout12.addView(getTextView(deposit_toname,grey,textsize*2/3,Gravity.START+Gravity.CENTER_VERTICAL),bottomTitleParams21);
                    break;
            case 37:
                    if (finance.deposit_to == 0)  {
                        deposit_fromname = new Deposit(finance.deposit_from).name;
                        layout12.addView(getTextView(deposit_fromname, grey, textsize * 2 / 3, Gravity.START + Gravity.CENTER_VERTICAL), bottomTitleParams21);
                    }
                    else{
                        String fname = finance.getDisplayNameOfDepositTo();
                        String toname = (new Deposit(finance.deposit_from).name);
                        layout12.addView(getTextView(fname+"->"+toname,grey, textsize * 2 / 3,Gravity.CENTER),bottomTitleParams22);
                    }
                    break;
            default:
                    deposit_fromname = new Deposit(finance.deposit_from).name;
                    String deposit_toname_d = null;
                    if (finance.deposit_to > 0) {
                        deposit_toname_d = finance.getDisplayNameOfDepositTo();
                    }
                    if (deposit_toname_d == null || deposit_toname_d.length() == 0)
                        layout12.addView(getTextView(deposit_fromname,grey,textsize*2/3, Gravity.START+Gravity.CENTER_VERTICAL),bottomTitleParams21);
                    else{
                        if (finance.isIncomeKm())
                            layout12.addView(getTextView(deposit_toname_d+"->"+deposit_fromname,grey, textsize * 2 / 3,Gravity.CENTER),bottomTitleParams22);
                        else
                            layout12.addView(getTextView(deposit_fromname+"->"+deposit_toname_d,grey, textsize * 2 / 3,Gravity.CENTER),bottomTitleParams22);
                    }
                    break;
        }
		String showinfo=finance.getContent();
		// Keeps at most the first 8 chars of the content. getContent() must not return null here.
		if (showinfo.length()>8)showinfo=showinfo.substring(0, 8);
		layout12.addView(getTextView(showinfo,grey,textsize*2/3,Gravity.END+Gravity.CENTER_VERTICAL),bottomTitleParams3);
        return layout1;
    }

    ViewGroup getViewOfCreditList(){
        // 80% of the screen width, with a 10% margin on the aligned side, e.g. 864 px wide and 108
        // px margin at scrwidth 1080. Both cells overlap, and text gravity keeps name and sum
        // apart.
        RelativeLayout.LayoutParams left1Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
        left1Params.leftMargin = UI.scrwidth/10;left1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams left2Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
        left2Params.rightMargin = UI.scrwidth/10;left2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout layout1=new RelativeLayout(context);
        Credit credit=new Credit(cur_selected_id);
        int color = black;
        layout1.addView(getTextView(credit.getName(),color,textsize, Gravity.START+Gravity.CENTER_VERTICAL),left1Params);
		color = red;
        // Credit type 0 is red; any other type is green.
        if (credit.type==0)  color = red;
        else   color = green;
		layout1.addView(getTextView(Convertor.sumToString(credit.sum),color,textsize, Gravity.END + Gravity.CENTER_VERTICAL), left2Params);
        return layout1;
    }

	ViewGroup getViewOfInterestRate(){
		RelativeLayout.LayoutParams left1Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
		left1Params.leftMargin = UI.scrwidth/10;left1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams left2Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
		left2Params.rightMargin = UI.scrwidth/10;left2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout layout1=new RelativeLayout(context);
		int color = black;
        // Id 1 uses a fixed label instead of Deposit.getTypeName.
        String sname=cur_selected_id==1 ? "活期" : Deposit.getTypeName(cur_selected_id);
        layout1.addView(getTextView(sname,color,textsize, Gravity.START+Gravity.CENTER_VERTICAL),left1Params);
		color = red;
		layout1.addView(getTextView(Convertor.sumToString(InterestRate.getRate(cur_selected_id))+"%",color,textsize, Gravity.END+Gravity.CENTER_VERTICAL),left2Params);
		return layout1;
	}

    /**
     * Two tabs, each half the screen wide. In this list, listview.selected_account selects the
     * tab: 4 highlights the first tab and any other value highlights the second.
     */
    ViewGroup getViewOfBudgetTitle(){
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, 0, 0, 0);
        TextView txt1=new TextView(context);
        txt1.setText("月度预算");
        txt1.setGravity(Gravity.CENTER);
        txt1.setTextSize(textsize);
        txt1.setPadding(0,textsize/2,0,textsize/2);
        TextView txt2=new TextView(context);
        txt2.setText("年度预算");
        txt2.setGravity(Gravity.CENTER);
        txt2.setTextSize(textsize);
        txt2.setPadding(0, textsize / 2, 0, textsize / 2);
        LinearLayout.LayoutParams txt1Params=new LinearLayout.LayoutParams(UI.scrwidth*5 /10,LayoutParams.MATCH_PARENT);
        txt1Params.bottomMargin=txt1Params.topMargin=0;
        layout.addView(txt1,txt1Params);
        LinearLayout.LayoutParams txt1Params2=new LinearLayout.LayoutParams(UI.scrwidth*5 /10,LayoutParams.MATCH_PARENT);
        txt1Params2.bottomMargin=0;txt1Params2.topMargin=0;
        layout.addView(txt2, txt1Params2);
        if (listview.selected_account==4){
            txt1.setBackgroundColor(0xff0f0fa3);txt1.setTextColor(Color.WHITE);
            txt2.setBackgroundColor(0xffdfdff3);txt2.setTextColor(Color.GRAY);
        }else{
            txt1.setBackgroundColor(0xffdfdff3);
            txt2.setBackgroundColor(0xff0f0fa3);
            txt1.setTextColor(Color.GRAY);
            txt2.setTextColor(Color.WHITE);
        }
        txt1.setOnClickListener(new View.OnClickListener(){


            public void onClick(View view) {
                listview.selected_account=4;
                // Rebuilds the rows so the budget lines below use the new selection.
                notifyDataSetChanged();
            }

        });
        txt2.setOnClickListener(new View.OnClickListener(){


            public void onClick(View view) {
                listview.selected_account=3;
                notifyDataSetChanged();
            }

        });
        return layout;
    }

    ViewGroup getViewOfBudgetLine(){
        Budget budget=new Budget(listview.selected_account);
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Report table 2 is used when the first tab (4) is selected, table 1 otherwise. Both use
        // today's date.
        int tablekey= listview.selected_account ==4?2:1;
        Report monthreport=new Report(tablekey,new Date());
        int kmid = cur_selected_id;
        long kmsum=budget.getKmSum(kmid);

        LinearLayout layout1=new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout1Params=new LinearLayout.LayoutParams(UI.scrwidth *4/10,LayoutParams.WRAP_CONTENT);
        layout1Params.leftMargin=UI.scrwidth/20;
        layout.addView(layout1,layout1Params);
        LinearLayout.LayoutParams leftLine1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams leftLine2Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // kmid 2 is shown as the total-expense line. For other kmids a budget of 0 shows a prompt
        // to set one instead of the amount.
        if (kmid==2) {
            layout1.addView(getTextView("总支出", red, textsize, Gravity.CENTER),leftLine1Params);
            layout1.addView(getTextView(Convertor.sumToString(kmsum),green,textsize*2/3,Gravity.CENTER),leftLine2Params);
        }
        else{
            layout1.addView(getTextView(new KM(kmid).name,black,textsize,Gravity.CENTER),leftLine1Params);
            String msg = Convertor.sumToString(kmsum);
            if (kmsum==0) msg = "点此设置";
            layout1.addView(getTextView(msg,green,textsize*2/3,Gravity.CENTER),leftLine2Params);
        }

        long actualsum=monthreport.getKmSum(kmid);
        LinearLayout layout2=new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        layout2Params.rightMargin=UI.scrwidth /20;
        layout.addView(layout2,layout2Params);
        LinearLayout.LayoutParams rightLine1Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightLine2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        addBudgetProgressBar(layout2,kmsum,actualsum);
        if (kmsum==0) {
            // Integer steps, e.g. scrwidth 1080: 1080*3*4=12960, /5=2592, /5=518 px. The
            // over-budget text below gets the wider 3/5 (648 px).
            rightLine2Params.width = (UI.scrwidth *3*4/5)/5;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum), black, textsize * 2 / 3, Gravity.CENTER), rightLine2Params);
        }
        else if (actualsum<=kmsum) {
            rightLine2Params.width=(UI.scrwidth*3*4/5)/5;
            // Rounds half up to a whole percent in integer arithmetic: actual 333, budget 1000
            // gives 333000/1000=333, +5=338, /10=33. This branch only runs when kmsum is not 0, so
            // there is no division by zero.
            long percent=(1000*actualsum/kmsum+5)/10;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum)+" ("+percent+"%)",black,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        else {
            rightLine2Params.width=UI.scrwidth*3/5;
            long percent=(1000*actualsum/kmsum+5)/10;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum)+" ("+percent+"%)",red,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        return layout;
    }

    ViewGroup getViewOfBudgetList(){
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        Budget budget=new Budget(cur_selected_id);
        // The summary row always compares the budget's kmid 2 total with the kmid 2 total of the
        // current report from table 2.
        long kmsum=budget.getKmSum(2);

        LinearLayout layout1=new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout1Params=new LinearLayout.LayoutParams(UI.scrwidth *4/10,LayoutParams.WRAP_CONTENT);
        layout1Params.leftMargin=UI.scrwidth/20;
        layout.addView(layout1,layout1Params);
        String comments;
        // A budget that does not exist is labelled with a prompt. Type 3 is labelled as annual,
        // any other type as monthly.
        if (!budget.isExist()) comments="设置预算";//no budget
        else if (budget.type==3) comments="年度预算";
        else comments="月度预算";
        LinearLayout.LayoutParams leftLine1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams leftLine2Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layout1.addView(getTextView(comments,black,textsize,Gravity.CENTER),leftLine1Params);
        layout1.addView(getTextView(Convertor.sumToString(kmsum),green,textsize*2/3,Gravity.CENTER),leftLine2Params);

        Report monthreport=new Report(2,new Date());
        int actualsum=(int)monthreport.getKmSum(2);

        LinearLayout layout2=new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        layout2Params.rightMargin=UI.scrwidth /20;
        layout.addView(layout2,layout2Params);
        LinearLayout.LayoutParams rightLine1Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightLine2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);

        addBudgetProgressBar(layout2,kmsum,actualsum);
        double percent=0;
        if (kmsum>0)
            percent=(1000.0*actualsum/kmsum+5)/10;
        if (kmsum==0){
            rightLine2Params.width = (UI.scrwidth * 3 * 4 / 5) / 5;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum), black, textsize * 2 / 3, Gravity.CENTER), rightLine2Params);
        }
        else if (actualsum<=kmsum) {
            rightLine2Params.width=(UI.scrwidth*3*4/5)/5;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum)+" ("+(int)percent+"%)",black,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        else {
            rightLine2Params.width=UI.scrwidth*3/5;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum)+" ("+(int)percent+"%)",red,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        return layout;
    }

    /**
     * Outer bar is one text height tall; the track and fill are half that. The fill is 0 wide with
     * no budget and half the screen with the deficit drawable when over budget.
     */
    void addBudgetProgressBar(LinearLayout layout,long kmsum,long actualsum){
        LinearLayout.LayoutParams progressParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(textsize*UI.scaledDensity));
        LinearLayout progressBarLayout=new LinearLayout(context);
        progressBarLayout.setGravity(Gravity.START+Gravity.CENTER_VERTICAL);
        layout.addView(progressBarLayout, progressParams);
        LinearLayout transLayout=new LinearLayout(context);
        transLayout.setGravity(Gravity.START+Gravity.CENTER_VERTICAL);
        transLayout.setBackgroundResource(R.drawable.xml_list_progress_background);
        LinearLayout.LayoutParams transParams;
        if (kmsum>0&&actualsum>kmsum) {

            transParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(textsize*UI.scaledDensity)/2);
        }
        else {
            transParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(textsize*UI.scaledDensity)/2);
        }
        progressBarLayout.addView(transLayout, transParams);
        LinearLayout innerLayout=new LinearLayout(context);
        innerLayout.setBackgroundResource(R.drawable.xml_list_progress);
        LinearLayout.LayoutParams innerParams;
        if (kmsum==0) //set to 0
            innerParams=new LinearLayout.LayoutParams(0, (int)(textsize*UI.scaledDensity)/2);
        else if (actualsum>kmsum) {
            innerParams = new LinearLayout.LayoutParams(UI.scrwidth / 2,(int)(textsize*UI.scaledDensity)/2);
            innerLayout.setBackgroundResource(R.drawable.xml_list_progress_deficit);
        }
        else {
            // The fill spans at most 9/10 of half the screen. Evaluated left to right, scrwidth
            // 1080, actual 500, budget 1000 gives 540*9=4860, *500/10/1000 = 243 px. kmsum is
            // non-zero here because the 0 case is handled above.
            int width = (int) (UI.scrwidth / 2 * 9 * actualsum / 10 / kmsum);
            innerParams = new LinearLayout.LayoutParams(width,(int)(textsize*UI.scaledDensity)/2);
        }
        transLayout.addView(innerLayout, innerParams);
    }

    ViewGroup getViewOfPlanList(){
        LinearLayout.LayoutParams layout1Params=new LinearLayout.LayoutParams(UI.scrwidth *4/10,LayoutParams.WRAP_CONTENT);
        layout1Params.leftMargin=UI.scrwidth/20;
        LinearLayout.LayoutParams leftLine1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams leftLine2Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layout2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        layout2Params.rightMargin=UI.scrwidth /20;
        LinearLayout.LayoutParams rightLine1Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightLine2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);

        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        Plan plan=new Plan(cur_selected_id);

        LinearLayout layout1=new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout.addView(layout1,layout1Params);
        layout1.addView(getTextView(new KM(plan.kmid).name,black,textsize,Gravity.CENTER),leftLine1Params);
        layout1.addView(getTextView(Convertor.sumToString(plan.sum),green,textsize*2/3,Gravity.CENTER),leftLine2Params);

        Report monthreport=new Report(2,new Date());
        int actualsum=(int)monthreport.getKmSum(plan.kmid);

        LinearLayout layout2=new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout.addView(layout2,layout2Params);
        addBudgetProgressBar(layout2,plan.sum,actualsum);
        // Reached with a plan sum of 0: shows spending only, no percent.
        if (plan.sum==0) {
            rightLine2Params.width = (UI.scrwidth * 3 * 4 / 5) / 5;
            layout2.addView(getTextView("本月支出:" + Convertor.sumToString(actualsum), black, textsize * 2 / 3, Gravity.CENTER), rightLine2Params);
        }
        else if (actualsum<=plan.sum) {
            rightLine2Params.width=(UI.scrwidth*3*4/5)/5;
            layout2.addView(getTextView("本月支出:" + Convertor.sumToString(actualsum)+" ("+(actualsum*1000/ plan.sum+5)/10+"%)",black,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        else {
            // Over the limit, the text is red and drops the percent.
            rightLine2Params.width=UI.scrwidth*3/5;
            layout2.addView(getTextView("支出:" + Convertor.sumToString(actualsum)+" 超限额，失败",red,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        return layout;
    }

	ViewGroup getViewOfReportList(){
        // Column widths add up to 17+20+20 = 57/60 of the screen, with 15 px above and below each
        // cell.
        LinearLayout.LayoutParams TitleParams1=new LinearLayout.LayoutParams(UI.scrwidth * 17/60,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams TitleParams2=new LinearLayout.LayoutParams(UI.scrwidth * 20/60,LayoutParams.WRAP_CONTENT);
        TitleParams2.bottomMargin=TitleParams2.topMargin=15;
        TitleParams1.bottomMargin=TitleParams1.topMargin=15;

        LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        Report report=new Report(cur_selected_id);
        // Report type 1 shows the full date in red; other types show the short date in black.
        if (report.type==1){
            layout.addView(getTextView(report.getDateString(),red,textsize,Gravity.CENTER),TitleParams1);
        }
        else {
            layout.addView(getTextView(report.getShortDateString(),black,textsize,Gravity.CENTER),TitleParams1);
        }
        // kmid 1 total in red, kmid 2 total in green, matching the colours used in the other rows.
        layout.addView(getTextView(Convertor.sumToString(report.getKmSum(1)),red,textsize,Gravity.END+Gravity.CENTER_VERTICAL),TitleParams2);
        layout.addView(getTextView(Convertor.sumToString(report.getKmSum(2)),green,textsize,Gravity.END+Gravity.CENTER_VERTICAL),TitleParams2);
        return layout;
    }
}
