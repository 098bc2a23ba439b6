package com.selnolix.finance.view;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import java.util.List;
import java.util.Vector;

public class FinanceAdapter extends BaseAdapter{
	/**
	 * listdata and index are parallel: row p has data listdata[p] and id index[p]. getCount counts
	 * index only, so both must change together.
	 */
	Vector<String[]> listdata=new Vector();
	public Vector<Integer> index=new Vector();
	public static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	public static final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	RelativeLayout.LayoutParams r_title_center_left, r_title_center_right;
	RelativeLayout.LayoutParams r_title_center;
	RelativeLayout.LayoutParams r_content;
	int white = 0xffffffff;
	int grey = 0xffbbbbbb;
	int darkgrey = 0xff444444;
	int black = 0xff222222;
	int blue = 0xff2222ee;
	int green = 0xff7ed30f;
	// 红色
	int red = 0xffff3300;
	int lineheight = 0;
	int textsize = 0;
	
	int cur_selected_index = 0;
	int cur_selected_id = 0;
	
	MainActivity context;
	FinanceListView listview;
	EditText[] edittextlist=null;
	public FinanceAdapter(FinanceListView lv, MainActivity ctx){
		context=ctx;
		listview=lv;
		initUiParam();
	}
	public void initUiParam(){

		textsize = UI.textsize;
		// Row height is twice the scaled text size. Textsize 16 at scaledDensity 2 gives 64 px.
		lineheight = (int)(textsize*UI.scaledDensity*2);
		r_title_center_left = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center_left.addRule(RelativeLayout.CENTER_VERTICAL);
		// Side margins are a fraction of screen width: 720 px gives 36 px here and 90 px for
		// r_content.
		r_title_center_left.leftMargin = UI.scrwidth/20;

		r_title_center_right = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center_right.addRule(RelativeLayout.CENTER_VERTICAL);
		r_title_center_right.rightMargin = UI.scrwidth/20;

		r_content = new RelativeLayout.LayoutParams(FP,WC);
		r_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r_content.leftMargin = UI.scrwidth/8;
		
		r_title_center = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	public void insertElementAt(int position,String data,int id){
		listdata.insertElementAt(new String[]{data}, position);
		index.insertElementAt(id, position);
	}
	public void insertElementAt(int position,String[] data,int id){
		listdata.insertElementAt(data, position);
		index.insertElementAt(id, position);
	}
	public void remove(int position){
		listdata.remove(position);
		index.remove(position);
	}
	@Override
	public int getCount() {
		return index.size();
	}
	@Override
	public Object getItem(int p) {
		return listdata.get(p);
	}
	@Override
	public long getItemId(int p) {
		// Positions past the end of index report -1, which also sends them down the negative-id
		// layout path.
		if(p<index.size())
			return index.get(p);
		else
			return -1;
	}
	public void clear(){
		listdata.clear();
		index.clear();
	}
	public void append(List<String[]> data){
		// This adds data without ids, so getCount does not include these entries.
		listdata.addAll(data);
	}
	public void append(String data,int id){
		listdata.add(new String[]{data});
		index.add(id);
	}
	public void append(String[] data,int id){
		listdata.add(data);
		index.add(id);
	}
	public void append(String[] data){
		listdata.add(data);
		// Data without an id gets -1, so it is drawn with the generic layout.
		index.add(-1);
	}
	public void append(int id){
		index.add(id);
		// The data is null here. getItem returns null for this row, which the meter case treats as
		// a meter record.
		listdata.add(null);
	}
	public void removeLast(){
		// Both vectors must be non-empty, since Vector.remove(-1) throws
		// ArrayIndexOutOfBoundsException.
		index.remove(index.size()-1);
		listdata.remove(listdata.size()-1);
	}
	
	@Override
	public ViewGroup getView(int position, View view, ViewGroup parent) {
		// The row builders below read these two fields instead of taking arguments, so they must
		// be set before any getViewOf* call.
		cur_selected_id=(int)getItemId(position);
		cur_selected_index=position;
		ViewGroup v=null;
		// screen 1 is the list, screen 3 the detail
		if(listview.curscreen==1)
			v=getViewOfList();
		else if(listview.curscreen==3)
			v=getViewOfDetail();
		else{
			v=getViewOfSubDetail();
		}
		LinearLayout wrapper= new LinearLayout(context);
		int resid=0;

		// ids in these ranges are sub titles
		if(cur_selected_id<=-12000&&cur_selected_id>=-12999){
			resid=R.drawable.xml_list_sub_title;
		}else if(cur_selected_id<=-11000&&cur_selected_id>=-11999){
			resid=R.drawable.xml_list_sub_title;
		}else{
			if(cur_selected_index%2==0){
				resid=R.drawable.xml_list_bg;
			}else{
				resid=R.drawable.xml_list_bg1;
			}
		}

		wrapper.setBackgroundResource(resid);
		// The chosen background is stored on the row so it can be read back from the view later.
		wrapper.setTag(R.id.bg_resid,resid);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP, WC);
		// Only the row with id -50 gets no vertical margin. With a lineheight of 64 the margin is
		// 64/7 = 9 px above and below.
		if(cur_selected_id!=-50){
			lp.topMargin=lp.bottomMargin=lineheight/7;
		}
		wrapper.addView(v,lp);
		
		return wrapper;
	}
	
	ViewGroup getViewOfList(){
		// Negative ids mark rows that use the generic layout, whatever the content id is.
		if(cur_selected_id<0)
			return getView();
		
		switch(listview.contentid){
		case LIST_EVECTION_KM_AUDIT:
			return getViewOfEvectionAuditList();
		case LIST_BUDGET:
			return getViewOfBudgetLine();
		case CONTENT_CHART_shouzhijiegoufenxi:
			return getViewOfSzjgfxt();
		case CONTENT_CHART_zichanfuzhai:
			return getViewOfZcfzt();
		case CONTENT_CHART_shouzhiduibi:
			return getViewOfSzdbt();
		case CONTENT_CHART_zhichanbianhua:
			return getViewOfZcbht();
		case LIST_AUDIT:
		case LIST_AUDIT_IN:
		case LIST_FIND_AUDIT:
		case LIST_REPORT_MEMBER_AUDIT:
		case LIST_REPORT_KM_AUDIT:
		case LIST_AUDIT_OUT:
		case LIST_AUDIT_SUPER_MARKET:
			return getViewOfAuditList();
		case LIST_GASOLINE:
			return getViewOfGasolineList();
		case LIST_NOTE:
			return getViewOfNoteList();
		case LIST_MAIN_PAGE:{
			// For the main page, the first string of the row data is a type tag that picks the
			// layout. Null or empty data falls through to the break and returns null.
			String[] itemdata=(String[])this.getItem(cur_selected_index);
			if(itemdata!=null&&itemdata.length>0){
				if(itemdata[0].equalsIgnoreCase("creditcard"))
					return getViewOfCreditCard();
				else if(itemdata[0].equalsIgnoreCase("budget"))
					return getViewOfBudgetList();
				else if(itemdata[0].equalsIgnoreCase("plan"))
					return getViewOfPlanList();
				else
					return getViewOfInvestHq();
			}
			break;
		}
		case LIST_KM:
			return getViewOfKmList();
		case LIST_PLAN:
			return getViewOfPlanList();
		case LIST_MEMBER:
			return getViewOfMemberList();
		case LIST_INTEREST_RATE:
			return getViewOfInterestRate();
		case LIST_DEPOSIT_RANK:
			return getViewOfDepositRank();
		case LIST_DEPOSIT:
			return getViewOfDepositList();
		case LIST_DEPOSIT_HISTORY:
			return getViewOfDepositHistoryList();
		case LIST_REPORT:
			return getViewOfReportList();
		case LIST_CREDIT:
			return getViewOfCreditList();
		case LIST_CREDIT_AUDIT:
		case LIST_FIND_CREDIT_AUDIT:
			return getViewOfCreditAuditList();
		case LIST_INVEST:
			return getViewOfInvestAccountList();
		case LIST_BOND_PROFIT:
			return getViewOfBondProfitList();
		case LIST_INVEST_AUDIT:
		case LIST_INVEST_COMMON_PROFIT:
			return getViewOfInvestAuditList();
		case LIST_STOCK_PROFIT:
			return getViewOfStockProfitList();
		case LIST_INVEST_PROFIT:
		case LIST_AUDIT_INVEST_PROFIT:
			return getViewOfInvestProfitList();
		case LIST_INSURANCE:
			return getViewOfInsuranceList();
		case LIST_ASSET:
			return getViewOfAssetList();
		case LIST_VIREMENT_AUDIT:
		case LIST_ASSET_AUDIT:
		case LIST_FIND_VIREMENT:
		case LIST_REPORT_CASH_FLOW_AUDIT:
			return getViewOfVirementList();
		case LIST_FAVOR_STAT:
			return getViewOfFavorStat();
		case LIST_FRIEND:
			return getViewOfFriendList();
		case LIST_FAVOR:
		case LIST_FAVOR_STAT_AUDIT:
			return getViewOfFavorAuditList();
		case LIST_EVECTION:
			return getViewOfEvectionList();
		case LIST_EVECTION_KM:
			return getViewOfEvectionKmList();
		case LIST_PROJECT_KM:
			return getViewOfProjectKmList();
		case LIST_BOND:
			return getViewOfBondList();
		case LIST_FUNDS:
			return getViewOfFundsList();
		case LIST_STOCK:
			return getViewOfStockList();
		case LIST_STOCK_POOL:{
			// Rows before the splitor are discipline rows and are picked by position alone, before
			// the tag is read.
			if(cur_selected_index<listview.account_audit_splitor)
				return getViewOfStockDisciplineList();
			String[] itemdata=(String[])this.getItem(cur_selected_index);
			if(itemdata!=null&&itemdata.length>0){
				if(itemdata[0].equalsIgnoreCase("stock"))
					return getViewOfStockPoolList();
				else if(itemdata[0].equalsIgnoreCase("stockanalysis"))
					return getViewOfStockAnalysisList();
			}
			// A stock pool row whose tag is neither "stock" nor "stockanalysis" returns null.
			break;
		}
		case LIST_INVEST_COMMON:
			return getViewOfInvestCommonList();
		case LIST_METER:
		case LIST_METER_ITEM:{
			String[] itemdata=(String[])this.getItem(cur_selected_index);
			// Null data or an empty first string means a meter record row. A tag of "meter" means
			// a meter row, and any other tag uses the generic layout.
			if(itemdata!=null&&itemdata.length>0&&itemdata[0].length()>0){
				if(itemdata[0].equalsIgnoreCase("meter"))
					return getViewOfMeterList();
				else
					return getView();
			}else
				return getViewOfMeterRecordList();
		}
		default:
			return getView();
		}
		
		return null;
	}
	
	ViewGroup getViewOfSubDetail(){
		return getView();
	}
	ViewGroup getViewOfDetail(){
		if(cur_selected_id<0)
			return getView();
		// content ids are matched by their position in the content id enum
		switch(listview.contentid.ordinal()){
		case 3:
		case 64:
			// Rows before account_audit_splitor belong to the first section and use the deposit
			// layout. Rows from the splitor on use the virement layout.
			if(cur_selected_index<listview.account_audit_splitor){
				return getViewOfDepositList();
			}else
				return getViewOfVirementList();
		case 5:
			return getViewOfCreditAuditList();
		case 7:
			return getViewOfEvectionAuditList();
		case 1:
		case 12:
		case 32:
		case 34:
		case 43:
		case 44:
		case 45:
		case 51:{
			Audit audit=new Audit(listview.selected_id);
			if(audit.isInvest())
				return getViewOfInvestAuditList();
			else
			if(cur_selected_index<listview.account_audit_splitor){
				return getViewOfVirementList();
			}else
				return getViewOfAuditList();
		}
		case 25:
		case 27:
		case 28:
		case 29:
		case 56:
		case 60:
			return getViewOfInvestAuditList();
		case 23:
			return getViewOfVirementList();
		case 26:
			if(cur_selected_index<listview.account_audit_splitor)
				return getViewOfStockAnalysisList();
			else
				return getViewOfInvestAuditList();
		case 65:
			return getViewOfStockAnalysisList();
		}
		return null;
	}
	ViewGroup getViewOfMeterList(){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,WC);
		lp.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		RelativeLayout.LayoutParams lpchild1=new RelativeLayout.LayoutParams(FP,WC);
		lpchild1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lpchild2=new RelativeLayout.LayoutParams(FP,WC);
		lpchild2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams lpchild=new LinearLayout.LayoutParams(FP,WC);
		lpchild.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		RelativeLayout.LayoutParams lpchild3=new RelativeLayout.LayoutParams(FP,WC);
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		
		Meter item=new Meter(cur_selected_id);
		RelativeLayout title=new RelativeLayout(context);
		wrapper.addView(title,lp);
		
		title.addView(this.getTextView(item.name+"("+item.getPriceString()+")", black, textsize, Gravity.START|Gravity.BOTTOM),lpchild1);
		title.addView(this.getTextView(""+item.getMaxReading(), darkgrey, textsize, Gravity.END|Gravity.BOTTOM),lpchild2);
		
		RelativeLayout content = new RelativeLayout(context);
		wrapper.addView(content,lp);
		
		// textsize*2/3 is computed in int before the cast. Textsize 16 gives 10, not 10.67.
		content.addView(this.getTextView(new FDate(item.date).toString() + "余额："+item.sum, red, (int)(textsize*2/3), Gravity.END|Gravity.CENTER_VERTICAL),lpchild3);
		// A monthly average needs at least two readings, so one record or none shows the
		// not-enough-data text.
		if(DBTool.getRecordCount("meterrecord", "meterid="+item.id)>1){
			// Adding 50 before dividing by 100 rounds an integer to the nearest hundred: 1250
			// gives 13, and 1249 gives 12.
			content.addView(this.getTextView("月均消费:"+item.getReadingPerMonth() + "，约" + ((item.getSumPerMonth()+50)/100) + "元", grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpchild3);
		}else{
			content.addView(this.getTextView("每月消费:数据不足！", grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpchild3);
		}
		return wrapper;
	}
	ViewGroup getViewOfMeterRecordList(){
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		
		MeterRecord item=new MeterRecord(cur_selected_id);
		LinearLayout content=new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,WC);
		lp.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		wrapper.addView(content,lp);
		
		LinearLayout.LayoutParams lp_fill=new LinearLayout.LayoutParams(WC,WC,5);
		content.addView(this.getTextView(new FDate(item.date).toShortString(), black, textsize, Gravity.START|Gravity.CENTER_VERTICAL),lp_fill);
		lp_fill=new LinearLayout.LayoutParams(WC,WC,5);
		content.addView(this.getTextView(""+item.reading, black, textsize, Gravity.END|Gravity.CENTER_VERTICAL),lp_fill);
		lp=new LinearLayout.LayoutParams(WC,WC);
		content.addView(this.getTextView(" ["+item.leftsum+"]", grey, textsize, Gravity.START|Gravity.CENTER_VERTICAL),lp);
		
		return wrapper;
	}

	ViewGroup getViewOfEvectionAuditList(){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,WC);
		lp.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		RelativeLayout.LayoutParams lpchild1=new RelativeLayout.LayoutParams(FP,WC);
		lpchild1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lpchild2=new RelativeLayout.LayoutParams(FP,WC);
		lpchild2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams lpchild=new LinearLayout.LayoutParams(FP,WC);
		lpchild.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		LinearLayout.LayoutParams lpgrandchild=new LinearLayout.LayoutParams(UI.scrwidth/5,WC);
		LinearLayout.LayoutParams lpgreatgrandchild=new LinearLayout.LayoutParams(FP,WC);
		
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		
		EvectionAudit item=new EvectionAudit(cur_selected_id);
		RelativeLayout title=new RelativeLayout(context);
		wrapper.addView(title,lp);
		title.addView(this.getTextView(item.getKmName(), black, textsize, Gravity.START|Gravity.BOTTOM),lpchild1);				
		title.addView(this.getTextView(Convertor.sumToString(item.sum), item.isIncome()?red:green, textsize, Gravity.END|Gravity.BOTTOM),lpchild2);
					
		LinearLayout content=new LinearLayout(context);
		wrapper.addView(content,lpchild);
		
		content.addView(this.getTextView(new FDate(item.date).toShortString(), grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpgrandchild);
		
		// The deposit name is added only for a positive deposit id, so rows without one have one
		// column fewer.
		if(item.deposit_id>0)
			content.addView(this.getTextView(new Deposit(item.deposit_id).name, grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpgrandchild);
				
		content.addView(this.getTextView(item.content, grey, (int)(textsize*2/3), Gravity.END|Gravity.CENTER_VERTICAL),lpgreatgrandchild);
		return wrapper;
	}
	ViewGroup getViewWithMoveButtonAndContextMenu(final int id,final String name){
		int buttonheight=lineheight;

		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,buttonheight,1);
		lp.leftMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams lpli=new LinearLayout.LayoutParams(FP,buttonheight,1);
		lpli.bottomMargin=8;
		lpli.topMargin=8;
		lpli.rightMargin=UI.scrwidth/20;
				
		LinearLayout.LayoutParams lpbar=new LinearLayout.LayoutParams(FP,buttonheight,1);
				
		LinearLayout.LayoutParams lpwrapper = new LinearLayout.LayoutParams(buttonheight,buttonheight);
		lpwrapper.topMargin=lpwrapper.bottomMargin=0;

		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv=this.getTextView(name, black, textsize, Gravity.START|Gravity.CENTER_VERTICAL);
		wrapper.addView(tv,lp);
		// The id is stored as a string tag on the row, and the click handler gets the row itself
		// as the root view.
		wrapper.setTag(""+id);
		final View rootview=wrapper;
		wrapper.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				openListPressedContextMenu(rootview, v);
			}
		});
		
		LinearLayout layout=new LinearLayout(context);
		wrapper.addView(layout,lpli);
		
		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		layout.addView(left,lpbar);
		LinearLayout right = new LinearLayout(context);
		right.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		layout.addView(right,lpbar);
		boolean hasmoveup=false;
		if(cur_selected_index>0){
			int previndex=cur_selected_index-1;
			// A move-up button appears only when the neighbouring row has a positive id. An item
			// cannot be moved past a header or placeholder row, which has an id of 0 or less.
			if(this.getItemId(previndex)>0){
				hasmoveup=true;
				left.addView(
					this.getMoveUpButton(id),lpwrapper);
			}
		}
		// An empty TextView of the same size holds the button slot, so names and buttons line up
		// on rows without a move button.
		if(hasmoveup==false)
			left.addView(new TextView(context),lpwrapper);
					
		boolean hasmovedown=false;
		// The last row has no next row, and index.size()-1 guards the lookup at the end.
		if(cur_selected_index<index.size()-1){
			int nextindex=cur_selected_index+1;
			if(this.getItemId(nextindex)>0){
				hasmovedown=true;
				right.addView(
						this.getMoveDownButton(id),lpwrapper);
			}
		}
		if(hasmovedown==false)
			right.addView(new TextView(context),lpwrapper);
				
		return wrapper;
	}
	ViewGroup getViewOfProjectKmList(){
		// The project name comes from the list's selected account, while the row id picks the km
		// inside it.
		Evection Evection=new Evection(listview.selected_account);
		return getViewWithMoveButtonAndContextMenu(cur_selected_id, Evection.getKmName(cur_selected_id));
	}
	ViewGroup getViewOfEvectionKmList(){
		EvectionKm Evection=new EvectionKm(cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(Evection.id, Evection.name);
	}
	
}
