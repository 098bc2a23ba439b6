package com.selnolix.finance.view;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.StockAnalysis;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.util.UI;
import java.util.Vector;

/**
 * Builds the row views for the finance lists. Each getViewOf method reads cur_selected_index and
 * cur_selected_id rather than taking parameters, so both must be set for the row before calling
 * it.
 */
public class FinanceAdapter extends BaseAdapter{
	/**
	 * Its size bounds the row positions, as in the move-down check in getViewOfFriendList.
	 */
	public Vector<Integer> index=new Vector<Integer>();		//element of index
	int grey=0xffBBBBBB;
	int black=0xff222222;
	int green=0xff7ED30F;
	int red=0xffff3300;
	
	/**
	 * Zero until assigned, and every row sized from lineheight or textsize collapses to nothing
	 * while it stays zero.
	 */
	int lineheight=0;	//the height of each item
	int textsize=0;
	
	int cur_selected_index=0;	//the selected index in the view
	int cur_selected_id=0;		//the selected id in the view
	
	MainActivity context;
	FinanceListView listview;
	
	//the view of one line of the balance sheet
	ViewGroup getViewOfZcfzt(){
		// Square colour mark whose side is textsize scaled by UI.scaledDensity, so it follows the
		// user's font scale.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)(textsize*UI.scaledDensity),
				(int)(textsize*UI.scaledDensity));
		params.leftMargin=lineheight/5;
		params.bottomMargin=params.topMargin=params.rightMargin=lineheight/5;
		// The widths add up to the screen width minus lineheight, which leaves room for the mark.
		// With scrwidth 720 and lineheight 60 that is 252 + 228 + 144 + 36 margin = 660. The mark
		// and its two margins of lineheight/5 fit in the remaining 60 only if the mark is at most
		// 3/5 of lineheight.
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(UI.scrwidth*7/20,lineheight);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(UI.scrwidth*8/20-lineheight,lineheight);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(UI.scrwidth*2/10,lineheight);
		params3.rightMargin=UI.scrwidth/20;
		LinearLayout layout=new LinearLayout(context);
		// Balance sheet rows are String arrays; row 1 uses two entries and the other rows use
		// three.
		String[] item=(String[])getItem(cur_selected_index);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Row 1 is a two-column line with no colour mark: 1/20 margin + 2/5 + 1/2 of the width.
		if(cur_selected_index==1){
			LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(UI.scrwidth*2/5,lineheight);
			params4.leftMargin=UI.scrwidth/20;
			// 8388627 is Gravity START|CENTER_VERTICAL and 8388629 is END|CENTER_VERTICAL.
			layout.addView(getTextView(item[0],black,textsize,8388627),params4);
			LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(UI.scrwidth/2,lineheight);
			layout.addView(getTextView(item[1],black,textsize,8388629),params5);
		}
		else{
			//colour mark matching the pie chart
			LinearLayout layout1=new LinearLayout(context);
			// The colour slot is the row index minus 2, so row 2 takes the first pie colour. Rows
			// below 2 must not reach this branch, or the array index is negative.
			layout1.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-2]);
			layout.addView(layout1,params);
			int color=red;
			// The row with id 5 shows its amounts in green, and every other row in red.
			if(cur_selected_id==5)
				color=green;
			layout.addView(getTextView(item[0],black,textsize,8388627),params1);
			layout.addView(getTextView(item[1],color,textsize,8388629),params2);
			layout.addView(getTextView(item[2],color,textsize,8388629),params3);
		}
		return layout;
	}
	
	//the view of one line of the income and spending comparison
	ViewGroup getViewOfSzdbt(){
		// Widths wrap content and weights 1:2:2 share the remaining space, so the label column
		// gets the smallest extra share.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,lineheight,1.0F);
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(-2,lineheight,2.0F);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(-2,lineheight,2.0F);
		params.leftMargin=UI.scrwidth/40;
		params2.rightMargin=UI.scrwidth/40;
		LinearLayout layout=new LinearLayout(context);
		String[] item=(String[])getItem(cur_selected_index);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(getTextView(item[0],black,textsize,8388627),params);
		layout.addView(getTextView(item[1],red,textsize,8388629),params1);
		layout.addView(getTextView(item[2],green,textsize,8388629),params2);
		return layout;
	}
	
	/**
	 * The chart spans the full screen width; the caller chooses the height.
	 */
	ViewGroup getViewOfChart(int charttype,int height){
		LinearLayout linearlayout=new LinearLayout(context);
		LinearLayout.LayoutParams lp0=new LinearLayout.LayoutParams(UI.scrwidth,height);
		ChartView pv=new ChartView(context);
		pv.display(charttype);
		linearlayout.addView(pv,lp0);
		return linearlayout;
	}
	
	//the view show the favor spending and income of one friend
	ViewGroup getViewOfFavorStat(){
		LinearLayout.LayoutParams lp0=new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
		// Top margin is a third of the photo's side.
		lp0.topMargin=(int)(textsize*UI.scaledDensity)/3;
		lp0.leftMargin=UI.scrwidth/20;
		
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int)(textsize*UI.scaledDensity)*2);
		
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,-4);
		lp3.rightMargin=UI.scrwidth/10;
		
		LinearLayout.LayoutParams lp4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout relativelayout;
		LinearLayout linearlayout=new LinearLayout(context);
		
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Friend f=new Friend(cur_selected_id);
		ImageView iv=new ImageView(context);
		// Every friend shows the same contact photo resource, decoded anew for each view.
		iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.contact_photo));
		linearlayout.addView(iv,lp0);
		
		relativelayout=new RelativeLayout(context);
		relativelayout.setGravity(17);
		linearlayout.addView(relativelayout,lp1);
		
		relativelayout.addView(getTextView(f.name,black,textsize,8388627),lp2);

		LinearLayout ll=new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		linearlayout.addView(ll,lp3);
		
		LinearLayout ll1=new LinearLayout(context);
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll1,lp4);
		
		LinearLayout.LayoutParams lp5=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0F);
		// 8388693 is Gravity END|BOTTOM, so the small label sits on the baseline next to the
		// larger amount.
		ll1.addView(getTextView("支出:",grey,textsize*2/3,8388693),lp5);

		//favors of kmid 266 are spending, of kmid 297 are income
		String str=Convertor.sumToString(DBTool.getTotalSum("favor,audit","auditid>0 and audit.id=auditid and favor.kmid=266 and friendid="+f.id,"sum"));
		LinearLayout.LayoutParams lp6=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll1.addView(getTextView(str,green,textsize,8388627),lp6);
		
		LinearLayout ll2=new LinearLayout(context);
		ll.addView(ll2,lp4);
		ll2.addView(getTextView("收入:",grey,textsize*2/3,8388693),lp5);
		str=Convertor.sumToString(DBTool.getTotalSum("favor,audit","auditid>0 and audit.id=auditid and favor.kmid=297 and friendid="+f.id,"sum"));
		ll2.addView(getTextView(str,red,textsize,8388627),lp6);
		
		return linearlayout;
	}
	
	//the view of one friend in the friend list
	ViewGroup getViewOfFriendList(){
		final Friend friend=new Friend(cur_selected_id);
		// The integer arithmetic runs left to right. With scrwidth 720, the name column is
		// 720*9/10*2/5 = 259 and the button area is 648*3/5 = 388. Adding 36 for each margin gives
		// 719.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(UI.scrwidth*9/10*2/5,lineheight);
		params.leftMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(UI.scrwidth*9/10*3/5,lineheight);
		params1.rightMargin=UI.scrwidth/20;
		params1.bottomMargin=4;
		params1.topMargin=4;
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(getTextView(friend.name,black,textsize,8388627),params);
		LinearLayout layout1=new LinearLayout(context);
		layout.addView(layout1,params1);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(-2,lineheight,1.0F);
		LinearLayout layout2=new LinearLayout(context);
		layout2.setGravity(17);
		layout1.addView(layout2,params2);
		LinearLayout layout3=new LinearLayout(context);
		layout3.setGravity(17);
		layout1.addView(layout3,params2);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-2,lineheight,2.0F);
		LinearLayout layout4=new LinearLayout(context);
		layout4.setGravity(17);
		layout1.addView(layout4,params3);
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(lineheight*2/3,lineheight*2/3);
		//move buttons only where a friend is above or below
		if(cur_selected_index>0&&getItemId(cur_selected_index-1)>0L)
			layout2.addView(getMoveUpButton(friend.id),params4);
		else
			layout2.addView(new TextView(context),params4);
		// The bound check must come before getItemId, so the last row never asks for a position
		// past the end.
		if(cur_selected_index<index.size()-1&&getItemId(cur_selected_index+1)>0L)
			layout3.addView(getMoveDownButton(friend.id),params4);
		else
			layout3.addView(new TextView(context),params4);
		Button button=new Button(context);
		// The label depends on friend.flag being 0 or not.
		button.setText(friend.flag==0?"不常用 ":"常用 ");
		button.setTextSize(textsize/2);
		button.setGravity(17);
		layout4.addView(button,new LinearLayout.LayoutParams(-2,-2));
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				friend.setOftenUsedOrNot();
				// The whole activity is refreshed so the list is rebuilt with the changed flag;
				// this row is not updated in place.
				FinanceAdapter.this.context.refresh();
			}
		});
		// The id is stored as a String, and the click listener casts the tag back to String and
		// parses it.
		layout.setTag(""+friend.id);
		layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				int id=Integer.parseInt((String)view.getTag());
				// selected_new_id must be set before returnToDetail, which runs right after it.
				FinanceAdapter.this.listview.selected_new_id=id;
				FinanceAdapter.this.listview.returnToDetail();
			}
		});
		return layout;
	}
	
	//the view of one favor in the favor list
	ViewGroup getViewOfFavorAuditList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1,-2);
		params.leftMargin=params.rightMargin=UI.scrwidth/20;
		RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(-1,-2);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(-1,-2);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-1,-2);
		params3.leftMargin=params3.rightMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(-1,-2,1.0F);
		LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(-1,-2,1.0F);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Favor favor=new Favor(cur_selected_id);
		RelativeLayout layout1=new RelativeLayout(context);
		layout.addView(layout1,params);
		layout1.addView(getTextView(new Friend(favor.friendid).name,black,textsize,8388691),params1);
		// Favors with an audit show the audit sum signed: income positive in red, spending negated
		// and in green.
		if(favor.auditid>0){
			layout1.addView(getTextView(Convertor.sumToSignedString(favor.audit.isIncome()?favor.audit.sum
					:-favor.audit.sum),favor.audit.isIncome()?red:green,textsize,8388693),params2);
		}
		else{
			// Without an audit, kmid 297 is labelled as received in red, and any other kmid as
			// given in green.
			layout1.addView(getTextView(favor.kmid==297?"收人情":"送人情",
					favor.kmid==297?red:green,textsize,8388693),params2);
		}
		LinearLayout layout2=new LinearLayout(context);
		layout.addView(layout2,params3);
		layout2.addView(getTextView(new FDate(favor.date).toShortString(),grey,textsize*2/3,8388627),params4);
		// The deposit name is shown only when exactly one audit row has that id, so a favor whose
		// audit row is gone shows no deposit.
		if(favor.auditid>0&&DBTool.getRecordCount("audit","id="+favor.auditid)==1){
			layout2.addView(getTextView(new Deposit(new Audit(favor.auditid).deposit_id).name,grey,textsize*2/3,
					17),params4);
		}
		//first 8 characters of the content in one line
		String s=favor.content.replace("\n","");
		layout2.addView(getTextView(s.length()>8?s.substring(0,8):s,grey,textsize*2/3,8388629),params5);
		return layout;
	}
	
	//the view of one asset in the asset list
	ViewGroup getViewOfAssetList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1,-2);
		params.leftMargin=params.rightMargin=UI.scrwidth/10;
		RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(-1,-2);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(-1,-2);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		Asset asset=new Asset(cur_selected_id);
		RelativeLayout layout1=new RelativeLayout(context);
		layout.addView(layout1,params);
		layout1.addView(getTextView(asset.name,black,textsize,8388627),params1);
		// Long division drops the last two digits and truncates toward zero: 12345 shows 123, and
		// -150 shows -1.
		layout1.addView(getTextView(""+asset.value/100L,red,textsize,8388629),params2);
		return layout;
	}
	
	//the view of one bond in the bond list
	ViewGroup getViewOfBondList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1,-2);
		params.leftMargin=params.rightMargin=UI.scrwidth/20;
		RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(-1,-2);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(-1,-2);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-1,-2);
		params3.leftMargin=params3.rightMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(-2,-2,1.0F);
		LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(-2,-2);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Bond bond=new Bond(cur_selected_id);
		RelativeLayout layout1=new RelativeLayout(context);
		layout.addView(layout1,params);
		layout1.addView(getTextView(bond.name,black,textsize,8388691),params1);
		layout1.addView(getTextView(Convertor.sumToString(bond.value),red,textsize,8388693),params2);
		LinearLayout layout2=new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(layout2,params3);
		LinearLayout layout3=new LinearLayout(context);
		// 8388613 is Gravity END, so each label pair is pushed to the right of its half.
		layout3.setGravity(8388613);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(layout3,params4);
		TextView textView=getTextView(Convertor.sumToString4(bond.rate)+"% ",black,textsize*2/3,8388693);
		layout3.addView(getTextView("收益率:",grey,textsize*2/3,8388693),params5);
		layout3.addView(textView,params5);
		LinearLayout layout4=new LinearLayout(context);
		layout4.setGravity(8388613);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(layout4,params4);
		// The profit at maturity is shown only for bonds with termtype above zero.
		if(bond.termtype>0){
			layout4.addView(getTextView("到期收益:",grey,textsize*2/3,8388693),params5);
			layout4.addView(getTextView(Convertor.sumToSignedString(bond.getTermProfit())+" ",red,textsize*2/3,
					8388693),params5);
		}
		return layout;
	}
	
	//the view of one insurance in the insurance list
	ViewGroup getViewOfInsuranceList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1,-2);
		params.leftMargin=params.rightMargin=UI.scrwidth/20;
		RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(-2,-2);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(-2,-2);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-1,-2);
		params3.leftMargin=params3.rightMargin=UI.scrwidth/20;
		RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(-2,-2);
		params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(-2,-2);
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Insurance insurance=new Insurance(cur_selected_id);
		RelativeLayout layout1=new RelativeLayout(context);
		layout.addView(layout1,params);
		layout1.addView(getTextView(insurance.name,black,textsize,8388691),params1);
		// This uses the same truncating division by 100 as the asset list.
		layout1.addView(getTextView(""+insurance.insuresum/100L,red,textsize,8388693),params2);
		RelativeLayout layout2=new RelativeLayout(context);
		layout.addView(layout2,params3);
		// Type 0 shows only the term premium, type 1 adds the cash value, and any other type shows
		// the total premium with the account balance.
		if(insurance.type==0){
			layout2.addView(getTextView("保费:"+Convertor.sumToString(insurance.termsum),black,
					textsize*2/3,8388629),params4);
		}
		else if(insurance.type==1){
			layout2.addView(getTextView("保费:"+Convertor.sumToString(insurance.termsum),black,
					textsize*2/3,8388629),params4);
			layout2.addView(getTextView("现金价值:"+Convertor.sumToString(insurance.value),red,
					textsize*2/3,8388627),params5);
		}
		else{
			layout2.addView(getTextView("保费:"+Convertor.sumToString(insurance.totalsum),black,
					textsize*2/3,8388629),params4);
			layout2.addView(getTextView("账户余额:"+Convertor.sumToString(insurance.value),red,
					textsize*2/3,8388627),params5);
		}
		return layout;
	}
	
	//the view of one line in the stock discipline list
	ViewGroup getViewOfStockDisciplineList(){
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,-1);
		params.leftMargin=UI.scrwidth/10;
		params.topMargin=params.bottomMargin=(int)(textsize*UI.scaledDensity)/3;
		layout.addView(getTextView(((String[])getItem(cur_selected_index))[0],black,textsize*3/4,8388627),
				params);
		return layout;
	}
	
	//the view of one stock in the stock pool
	ViewGroup getViewOfStockPoolList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,-1);
		params.leftMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(-1,-2);
		params1.leftMargin=params1.rightMargin=UI.scrwidth/20;
		params1.topMargin=params1.bottomMargin=textsize/3;
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Quotes are fetched through StockFundsHq each time a row view is built.
		StockFundsHq.StockHq stockHq=StockFundsHq.getStockHq(new StockPool(cur_selected_id).code);
		layout.addView(getTextView(stockHq.name,black,textsize,8388627),params);
		LinearLayout layout1=new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(layout1,params1);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(-2,-2,1.0F);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-2,-2);
		// Zero or positive growth is red and negative growth is green, matching the red/green use
		// for income and spending elsewhere. Gravity 5 is RIGHT.
		layout1.addView(getTextView(stockHq.getGrowthStr(),stockHq.growth>=0L?red:green,textsize*3/4,5),
				params2);
		layout1.addView(getTextView("("+stockHq.getDateStr()+")",black,textsize*3/4,17),params3);
		return layout;
	}
	
	//the view of one analysis in the stock analysis list
	ViewGroup getViewOfStockAnalysisList(){
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,-1);
		params.leftMargin=UI.scrwidth/40;
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(-1,-2);
		params1.leftMargin=params1.rightMargin=UI.scrwidth/40;
		params1.bottomMargin=textsize/3;
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		StockAnalysis analysis=new StockAnalysis(cur_selected_id);
		layout.addView(getTextView(new FDate(analysis.date).toShortString(),grey,textsize*2/3,8388627),params);
		layout.addView(getTextView(analysis.analysis,black,textsize*3/4,8388615),params1);
		return layout;
	}
}
