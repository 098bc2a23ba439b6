package com.selnolix.finance.view.control;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;
import java.util.Vector;

/**
 * Builds the row view for each list type this adapter serves. Every getViewOf method reads
 * cur_selected_index and cur_selected_id, so both must be set for the row before the method is
 * called.
 */
public class FinanceAdapter extends BaseAdapter{
	
	/**
	 * Its size is the upper bound for the move-down check in getViewOfFriendList.
	 */
	public Vector<Integer> index = new Vector<>();
	/**
	 * Packed ARGB colour ints. They are negative because the top alpha byte is set.
	 */
	int grey = -4473925;
	int black = -14540254;
	int green = -8465649;
	int red = -52480;
	/**
	 * Both stay 0 until assigned. Rows built before then get zero height and zero-size text.
	 */
	int lineheight = 0;
	int textsize = 0;
	MainActivity context;
	int cur_selected_index = 0;		// 选中的列表项的位置
	int cur_selected_id = 0;		// 选中的列表项在数据表中的id
	FinanceListView listview;
	
	// 表项内容
	View getViewOfZcfzt() {
		// textsize is scaled by scaledDensity to get pixels, so the swatch is a square as tall as
		// the text.
		LinearLayout.LayoutParams drawParames = new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
		drawParames.leftMargin =lineheight/5;
		drawParames.bottomMargin=drawParames.topMargin=drawParames.rightMargin =lineheight/5 ;
		// The widths add up to the screen width minus lineheight. With scrwidth 1080: name 378,
		// sum 432-lineheight, rate 216 plus a 54 margin. The lineheight taken from the sum column
		// leaves room for the swatch and its margins.
		LinearLayout.LayoutParams nameParames = new LinearLayout.LayoutParams(
				UI.scrwidth*7/20,lineheight);
		LinearLayout.LayoutParams sumParames = new LinearLayout.LayoutParams(
				UI.scrwidth*8/20-lineheight,lineheight);
		LinearLayout.LayoutParams rateParames = new LinearLayout.LayoutParams(
				UI.scrwidth*2/10,lineheight);
		rateParames.rightMargin = UI.scrwidth/20;

		LinearLayout ll = new LinearLayout(context);
		// The item at this index must be a String[]. Index 1 needs two entries; every other index
		// needs three.
		String [] columns = (String[])getItem(cur_selected_index);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// Index 1 gets a two-column row with no swatch: 2/5 + 1/2 of the width plus a 1/20 left
		// margin.
		if (cur_selected_index==1){
			LinearLayout.LayoutParams nameParames1 = new LinearLayout.LayoutParams(
					UI.scrwidth*2/5,lineheight);
			nameParames1.leftMargin = UI.scrwidth/20;
			ll.addView(getTextView(columns[0],black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),nameParames1);
			LinearLayout.LayoutParams sumParames1 = new LinearLayout.LayoutParams(
					UI.scrwidth/2,lineheight);
			ll.addView(getTextView(columns[1],black,textsize,Gravity.CENTER_VERTICAL|Gravity.END),sumParames1);
		}else{

			LinearLayout draw = new LinearLayout(context);
			// The swatch colour is Pie_Colors[index-2], so this branch needs an index of at least
			// 2 that is within the palette. Index 0 would throw.
			draw.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-2]);
			ll.addView(draw,drawParames);
			
			int sumcolor = red;
			// Only the row whose id is 5 shows its amounts in green. All others use red.
			if (cur_selected_id==5)
				sumcolor=green;
			
			ll.addView(getTextView(columns[0],black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),nameParames);
			ll.addView(getTextView(columns[1],sumcolor,textsize,Gravity.CENTER_VERTICAL|Gravity.END),sumParames);
			ll.addView(getTextView(columns[2],sumcolor,textsize,Gravity.CENTER_VERTICAL|Gravity.END),rateParames);
		}
		
		return ll;
	}	
	
	// 表项布局
	View getViewOfSzdbt() {
		// The widths are WRAP_CONTENT, so the 1:2:2 weights split only the space left after the
		// text is measured.
		LinearLayout.LayoutParams nameParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,lineheight,1);
		LinearLayout.LayoutParams sumParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,lineheight,2);
		LinearLayout.LayoutParams inoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,lineheight,2);
		
		nameParames.leftMargin = UI.scrwidth/40;
		inoutParames.rightMargin = UI.scrwidth/40;
		
		LinearLayout ll = new LinearLayout(context);
		String [] columns = 
			(String[])getItem(cur_selected_index);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(getTextView(columns[0],black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),nameParames);
		
		ll.addView(getTextView(columns[1],red,textsize,Gravity.CENTER_VERTICAL|Gravity.END),sumParames);
		ll.addView(getTextView(columns[2],green,textsize,Gravity.CENTER_VERTICAL|Gravity.END),inoutParames);
		return ll;
	}	

	
	// 表项布局
	View getViewOfChart(int kmid,int height) {
		LinearLayout ll = new LinearLayout(context);
		
		LinearLayout.LayoutParams chartParames = new LinearLayout.LayoutParams(
				UI.scrwidth,height);
		// The chart spans the full screen width at the caller's height and is drawn for the given
		// kmid.
		ChartView chart = new ChartView(context);
		chart.display(kmid);
		ll.addView(chart,chartParames);
		return ll;
	}	
	
	
	// 朋友情况
	View getViewOfFavorStat() {

		LinearLayout.LayoutParams contactParames = new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
		// A top margin of one third of the text height lowers the photo to line up with the
		// two-line name box.
		contactParames.topMargin = (int)(textsize*UI.scaledDensity)/3;
		contactParames.leftMargin = UI.scrwidth/20;
		
		LinearLayout.LayoutParams nameParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(int)(textsize*UI.scaledDensity)*2);
		RelativeLayout.LayoutParams name = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		name.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams infoParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,-4);
		infoParames.rightMargin = UI.scrwidth/10;
		
		LinearLayout.LayoutParams outParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		Friend f = new Friend(cur_selected_id);
		ImageView contact_image = new ImageView(context);
		contact_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.contact_photo));
		ll.addView(contact_image,contactParames);
		
		RelativeLayout name_rl = new RelativeLayout(context);
		name_rl.setGravity(Gravity.CENTER);
		ll.addView(name_rl,nameParames);
		name_rl.addView(getTextView(f.name,black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),name);
		
		LinearLayout info = new LinearLayout(context);
		info.setOrientation(LinearLayout.VERTICAL);
		ll.addView(info,infoParames);

		LinearLayout out = new LinearLayout(context);
		out.setOrientation(LinearLayout.HORIZONTAL);
		info.addView(out,outParames);
		LinearLayout.LayoutParams remarkPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		// With weight 1 and MATCH_PARENT, the label takes the leftover width and pushes the amount
		// to the row's end.
		out.addView(getTextView("支出:",grey,2*textsize/3,Gravity.BOTTOM | Gravity.END),remarkPara);
		
		LinearLayout.LayoutParams outsum = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only favors linked to an audit row (auditid>0) count toward the totals. kmid 266 is
		// summed under 支出 in green, and kmid 297 under 收入 in red.
		out.addView(getTextView(Convertor.sumToString(
				DBTool.getTotalSum("favor,audit", "auditid>0 and audit.id=auditid and favor.kmid=266 and friendid="+f.id, "sum")),
				green,textsize,Gravity.CENTER_VERTICAL|Gravity.START),outsum);

		LinearLayout in = new LinearLayout(context);
		info.addView(in,outParames);
		in.addView(getTextView("收入:",grey,2*textsize/3,Gravity.BOTTOM | Gravity.END),remarkPara);		
		in.addView(getTextView(Convertor.sumToString(
				DBTool.getTotalSum("favor,audit", "auditid>0 and audit.id=auditid and favor.kmid=297 and friendid="+f.id, "sum")),
				red,textsize,Gravity.CENTER_VERTICAL|Gravity.START),outsum);
		return ll;
	}
	
	View getViewOfFriendList() {
		Friend f = new Friend(cur_selected_id);
		
		// Buttons are 1 cm tall on phones and two thirds of a cm otherwise. Text is 8 px shorter
		// to leave slack inside the cell. Width is 1.5 times the text height, capped at a quarter
		// of the screen. With pixel_per_cm 160: height 160, text 152, width 228, so a 720 px
		// screen caps it at 180.
		int move_button_height = (UI.isPhone()?UI.pixel_per_cm:UI.pixel_per_cm*2/3);
		int textHeight = move_button_height-8;
		int move_button_width = textHeight*3/2;
		if(move_button_width > UI.scrwidth/4)
			move_button_width = UI.scrwidth/4;
		
		// Name (36%) plus buttons (54%) plus 5% margins on each side fill the width. On a 1000 px
		// screen: 360 + 540 + 50 + 50. The integer steps run left to right, so the fractions
		// truncate at each step.
		LinearLayout.LayoutParams nameParames= new LinearLayout.LayoutParams(
				UI.scrwidth*9/10*2/5,move_button_height);
		
		nameParames.leftMargin = UI.scrwidth/20;
		LinearLayout.LayoutParams buttonGroupParames= new LinearLayout.LayoutParams(
				UI.scrwidth*9/10*3/5,move_button_height);
		buttonGroupParames.rightMargin = UI.scrwidth/20;
		buttonGroupParames.bottomMargin = buttonGroupParames.topMargin = 4;
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(getTextView(f.name,black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),nameParames);
		
		LinearLayout llb = new LinearLayout(context);
		ll.addView(llb,buttonGroupParames);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,move_button_height,1);
		
		LinearLayout lbt1 = new LinearLayout(context);
		lbt1.setGravity(Gravity.CENTER);
		llb.addView(lbt1,lParams);
		LinearLayout lbt2 = new LinearLayout(context);
		lbt2.setGravity(Gravity.CENTER);
		llb.addView(lbt2,lParams);
		LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,move_button_height,2);
		LinearLayout lbt3 = new LinearLayout(context);
		lbt3.setGravity(Gravity.CENTER);
		llb.addView(lbt3,lParams1);

		
		LinearLayout.LayoutParams buttonParames = new LinearLayout.LayoutParams(
				move_button_width,textHeight);
		// The up button appears only if the previous item's id is positive. Otherwise an empty
		// TextView holds the same cell size so the columns stay aligned.
		if(this.cur_selected_index>0&&getItemId(this.cur_selected_index-1)>0){	// 不是第一项
			lbt1.addView(getMoveUpButton(f.id), buttonParames);
		} else{
			lbt1.addView(new TextView(context),buttonParames);
		}
		
		// The same rule applies to the next item, bounded by index.size().
		if(this.cur_selected_index<index.size()-1&&getItemId(this.cur_selected_index+1)>0){	// 不是最后一项
			lbt2.addView(getMoveDownButton(f.id), buttonParames);
		} else{
			lbt2.addView(new TextView(context),buttonParames);
		}
				
		Button tagButton = new Button(context);
		// flag 0 labels the friend 不常用 and any other value labels it 常用.
		tagButton.setText((f.flag==0?"不常用 ":"常用 "));
		tagButton.setTextSize(textsize/2);
		tagButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonParames1= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lbt3.addView(tagButton,buttonParames1);
		tagButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				f.setOftenUsedOrNot();
				// Refreshing the activity rebuilds the list, so the new label shows only after
				// this call.
				context.refresh();
			}
		});
		
		// The click handler parses this tag back with Integer.parseInt. It must stay a plain
		// numeric string or the click throws.
		ll.setTag(""+f.id);
		ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				int id = Integer.parseInt((String) v.getTag());
				listview.selected_new_id = id;
				listview.returnToDetail();
			}
		});
		
		return ll;
	}
	
	View getViewOfFavorAuditList() {
		LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row_params.leftMargin = row_params.rightMargin = UI.scrwidth/20;
		RelativeLayout.LayoutParams name_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		name_col.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams sum_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sum_col.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams rate_col = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rate_col.leftMargin = rate_col.rightMargin = UI.scrwidth/20;
		

		LinearLayout.LayoutParams colParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		
		LinearLayout.LayoutParams rateParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		Favor favor = new Favor(cur_selected_id);
		
		RelativeLayout row = new RelativeLayout(context);
		ll.addView(row, row_params);
		row.addView( getTextView(new Friend(favor.friendid).name,
				black,textsize,Gravity.BOTTOM|Gravity.START),name_col);

		// A linked audit shows a signed amount: positive in red for income, negated in green for
		// expense. Without a link, only the kind is shown, 收人情 for kmid 297 and 送人情 for anything
		// else.
		if(favor.auditid>0)
			row.addView( getTextView(Convertor.sumToSignedString(
					favor.audit.isIncome()?favor.audit.sum:-favor.audit.sum),
					favor.audit.isIncome()?red:green,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		else
			row.addView( getTextView((favor.kmid==297?"收人情":"送人情"),
					favor.kmid==297?red:green,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		
		LinearLayout row2 = new LinearLayout(context);
		ll.addView(row2,rate_col);
		row2.addView(getTextView( new FDate(favor.date).toShortString(),
				grey,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.START),colParames);		
		// The deposit name is added only when exactly one audit row with that id exists. An
		// auditid with no matching row adds no column.
		if(favor.auditid>0&&DBTool.getRecordCount("audit","id="+favor.auditid)==1)
			row2.addView(getTextView( new Deposit(new Audit(favor.auditid).deposit_id).name,
					grey,2*textsize/3,Gravity.CENTER),colParames);

		// Newlines are removed and the text cut to 8 chars so it fits one line. For example,
		// "ab\ncdefghij" becomes "abcdefgh". The cut counts UTF-16 units.
		String content = favor.content.replace("\n", "");
		if(content.length()>8)
			content = content.substring(0, 8);
		row2.addView(getTextView( content,grey,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.END),rateParames);	
		
		return ll;
	}
	
	View getViewOfAssetList() {
		LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row_params.leftMargin = row_params.rightMargin = UI.scrwidth/10;
		RelativeLayout.LayoutParams name_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		name_col.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams sum_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sum_col.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		Asset asset = new Asset(cur_selected_id);
		RelativeLayout row = new RelativeLayout(context);
		ll.addView(row,row_params);
		row.addView(getTextView(asset.name,black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),name_col);
		// Long division keeps whole units only: 12345 shows as "123", and negative values truncate
		// toward zero.
		row.addView(getTextView(asset.value/100L+"",red,textsize,Gravity.CENTER_VERTICAL|Gravity.END),sum_col);
		
		return ll;
	}
	
	View getViewOfBondList() {
		LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row_params.leftMargin = row_params.rightMargin = UI.scrwidth/20;
		RelativeLayout.LayoutParams name_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		name_col.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams sum_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sum_col.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		LinearLayout.LayoutParams rate_col = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rate_col.leftMargin = rate_col.rightMargin = UI.scrwidth/20;
		

		LinearLayout.LayoutParams colParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		
		LinearLayout.LayoutParams rateParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
				
				
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		Bond bond = new Bond(cur_selected_id);
		
		RelativeLayout row = new RelativeLayout(context);
		ll.addView(row, row_params);
		row.addView( getTextView(bond.name,
				black,textsize,Gravity.BOTTOM|Gravity.START),name_col);
		row.addView( getTextView(Convertor.sumToString(bond.value),
				red,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		
		LinearLayout row2 = new LinearLayout(context);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(row2,rate_col);
		
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setGravity(Gravity.END);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		row2.addView(ll2, colParames);
		// The rate is formatted with sumToString4 and followed by "% ".
		TextView rateView = getTextView(Convertor.sumToString4(bond.rate)+"% ",black,2*textsize/3,Gravity.BOTTOM|Gravity.END);
		ll2.addView(getTextView("收益率:",grey,2*textsize/3,Gravity.BOTTOM|Gravity.END),rateParames);
		ll2.addView(rateView,rateParames);
				
		LinearLayout ll3 = new LinearLayout(context);
		ll3.setGravity(Gravity.END);
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		row2.addView(ll3, colParames);
		// Expected profit at maturity is shown only for bonds with a positive termtype.
		if(bond.termtype>0){
			ll3.addView(getTextView("到期收益:",grey,2*textsize/3,Gravity.BOTTOM|Gravity.END),rateParames);
			ll3.addView(getTextView( Convertor.sumToSignedString(bond.getTermProfit())+" ",
					red,2*textsize/3,Gravity.BOTTOM|Gravity.END),rateParames);
		}

		return ll;
	}
	
	View getViewOfInsuranceList() {
		LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row_params.leftMargin = row_params.rightMargin = UI.scrwidth/20;
		RelativeLayout.LayoutParams name_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		name_col.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams sum_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sum_col.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		LinearLayout.LayoutParams rate_col = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rate_col.leftMargin = rate_col.rightMargin = UI.scrwidth/20;
		
		RelativeLayout.LayoutParams fee_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		fee_col.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams value_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		value_col.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		Insurance insurance = new Insurance(cur_selected_id);

		RelativeLayout row = new RelativeLayout(context);
		ll.addView(row,row_params);
		row.addView(getTextView(insurance.name,black,textsize,Gravity.BOTTOM|Gravity.START),name_col);
		// Like the asset value, this shows whole units only, truncated by /100L.
		row.addView(getTextView(insurance.insuresum/100L+"",red,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		
		RelativeLayout row2 = new RelativeLayout(context);
		ll.addView(row2,rate_col);
		
		// Type 0 shows only the term premium. Type 1 adds the cash value. Any other type shows
		// totalsum as the premium and value as the account balance.
		if(insurance.type==0)
			row2.addView(getTextView("保费:"+Convertor.sumToString(insurance.termsum),black,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.END),fee_col);
		else if(insurance.type==1){
			row2.addView(getTextView("保费:"+Convertor.sumToString(insurance.termsum),black,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.END),fee_col);
			row2.addView(getTextView("现金价值:"+Convertor.sumToString(insurance.value),red,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.START),value_col);
		}else{
			row2.addView(getTextView("保费:"+Convertor.sumToString(insurance.totalsum),black,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.END),fee_col);
			row2.addView(getTextView("账户余额:"+Convertor.sumToString(insurance.value),red,2*textsize/3,Gravity.CENTER_VERTICAL|Gravity.START),value_col);
		}
		return ll;
	}
	
	View getViewOfInsuranceInfoList() {
		LinearLayout.LayoutParams row_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams name_col = new RelativeLayout.LayoutParams(
				UI.scrwidth*3/10,lineheight);
		name_col.leftMargin= UI.scrwidth/10;
		name_col.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams sum_col = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,lineheight);
		sum_col.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sum_col.rightMargin= UI.scrwidth/10;
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		InsuranceInfo insurance = new InsuranceInfo(cur_selected_id);

		RelativeLayout row = new RelativeLayout(context);
		ll.addView(row,row_params);
		row.addView(getTextView(insurance.title,black,textsize,Gravity.CENTER_VERTICAL|Gravity.START),name_col);
		// Integer division by 100 drops the fractional part, as in the other list rows.
		row.addView(getTextView(insurance.insuresum/100+"",red,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		
		return ll;
	}

	View getViewOfStockDisciplineList() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		parames.leftMargin =  UI.scrwidth/10;
		parames.topMargin = parames.bottomMargin =  (int)(textsize*UI.scaledDensity)/3;
		
		// Only the first column of the row array is shown, at three quarters of the text size.
		String[] row = (String[])getItem(cur_selected_index);
		ll.addView(getTextView(row[0],black,textsize*3/4,Gravity.CENTER_VERTICAL|Gravity.START),parames);
		
		return ll;
	}

}
