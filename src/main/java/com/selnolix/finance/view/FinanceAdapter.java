/*
 * Builds every row of a finance list as a freshly created view tree for an Android BaseAdapter.
 * Rows live in two parallel Vectors: listdata holds one String[] payload per row and index holds
 * the row's integer id, and the append, insert and remove methods change both together. getView
 * copies the row position and id into cur_selected_index and cur_selected_id, then picks a builder
 * from listview.curscreen, listview.contentid and the id itself. Ids of zero or more load a model
 * record by id, while negative ids select fixed layouts that read the row's String[] payload.
 * Sizes come from textsize and lineheight, which initUiParam sets before any row is built; some
 * rows carry buttons that reorder records, toggle flags or open forms through listview and
 * Config.main, then refresh the list.
 */
package com.selnolix.finance.view;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockAnalysis;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.InterestRate;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.WXTool;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class FinanceAdapter extends BaseAdapter{
	/**
	 * Row payload, one String[] per position, kept aligned with index. Entries can be null when a
	 * row was added by append(int). Builders read it through getItem(cur_selected_index) and cast
	 * the result to String[], so anything else stored here would fail that cast.
	 */
	Vector<String[]> listdata=new Vector();
	/**
	 * Its size bounds the row positions, as in the move-down check in getViewOfFriendList.
	 */
	//element of index
	public Vector<Integer> index=new Vector<Integer>();
	/**
	 * Short aliases for the LayoutParams size constants. FILL_PARENT has the same value as
	 * MATCH_PARENT, so FP and MATCH_PARENT are interchangeable in the layouts below.
	 */
	public static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	public static final int FP = LinearLayout.LayoutParams.FILL_PARENT;
	/**
	 * These params are created once in initUiParam and then handed to addView by many rows. Every
	 * view that uses one of them holds the same instance, so changing a margin or rule on it
	 * changes all of those views at their next layout.
	 */
	RelativeLayout.LayoutParams r_title_center_left, r_title_center_right;
	RelativeLayout.LayoutParams r_title_center;
	RelativeLayout.LayoutParams r_content;
	/**
	 * Colours are ARGB with full alpha.
	 * Fully opaque ARGB colours. Green marks negative values and red positive ones throughout.
	 */
	int white = 0xffffffff;
	int grey = 0xffbbbbbb;
	int darkgrey = 0xff444444;
	int black = 0xff222222;
	/**
	 * Blue marks secondary values: the right column of single-line rows, the extra lines of the
	 * asset evaluation row, the update-quotes line and the second entry of two-part sub titles.
	 */
	int blue = 0xff2222ee;
	int green = 0xff7ed30f;
	// 红色
	int red = 0xffff3300;
	/**
	 * lineheight and textsize start at 0, and the layouts below use them directly as sizes. They
	 * have to be assigned before any row is built.
	 * Zero until assigned, and every row sized from lineheight or textsize collapses to nothing
	 * while it stays zero.
	 * Both start at 0 and every row size derives from them, so they must be set before any view is
	 * built.
	 * lineheight and textsize start at 0. Sizes derived from them stay 0 until they are set.
	 */
	//the height of each item
	// 行高
	//条目的高度
	int lineheight = 0;
	/**
	 * Starts at 0 and must be set before views are built. Smaller texts are integer fractions of
	 * it: 30 gives 20 at 2/3, 15 at 1/2 and 22 at 3/4.
	 * textsize is used as a text size and, multiplied by UI.scaledDensity, as a pixel size. It and
	 * lineheight are 0 until assigned.
	 */
	// 文本尺寸
	//条目中文本字号
	int textsize = 0;
	
	/**
	 * Every getViewOf method reads the row it builds from these two fields, so the caller sets
	 * them before each call.
	 * Position passed to getItem when a builder needs the row's item array.
	 * Every getViewOf builder reads the item at cur_selected_index, so it must point at the row
	 * being built before the call.
	 */
	//the selected index in the view
	// 如果用资产评估数组做值，则有本值确定数组index
	int cur_selected_index = 0;
	/**
	 * Record id handed to the model constructors by every builder.
	 * Id of the record the next row is built for. Its meaning depends on the method: a Virement,
	 * Credit, Plan, Report, Budget, KM or rate type id.
	 * Each getViewOf method builds the row for this id, so it must be set before the call;
	 * getViewOfAssetEvaluateList reads cur_selected_index instead.
	 * getViewOfDetailLine picks the content colour and size from this id.
	 */
	//the selected id in the view
	// 当前项的id
	int cur_selected_id = 0;
	
	// 加载本适配器的活动
	MainActivity context;
	// 显示适配器的listview
	//用户可见的那个列表对象
	FinanceListView listview;
	EditText[] edittextlist=null;
	/**
	 * The constructor calls initUiParam right away, so textsize, lineheight and the shared
	 * RelativeLayout params are set before the list asks for its first row.
	 */
	public FinanceAdapter(FinanceListView lv, MainActivity ctx){
		context=ctx;
		listview=lv;
		initUiParam();
	}
	/**
	 * Copies UI.textsize, derives lineheight from it and rebuilds the four shared RelativeLayout
	 * params. Calling it again applies new UI values to rows built afterwards; rows already built
	 * keep the param objects they were given.
	 */
	public void initUiParam(){

		textsize = UI.textsize;
		// Each row is two lines of scaled text tall. textsize 18 with UI.scaledDensity 1.5 gives
		// 18*1.5*2 = 54.0, cast to 54; the cast truncates, so 17*1.25*2 = 42.5 becomes 42.
		lineheight = (int)(textsize*UI.scaledDensity*2);
		r_title_center_left = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center_left.addRule(RelativeLayout.CENTER_VERTICAL);
		// Both title params fill the width and are centred vertically. Their side margin is a
		// twentieth of UI.scrwidth, which is 54 px when UI.scrwidth is 1080.
		r_title_center_left.leftMargin = UI.scrwidth/20;

		r_title_center_right = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center_right.addRule(RelativeLayout.CENTER_VERTICAL);
		r_title_center_right.rightMargin = UI.scrwidth/20;

		// r_content starts its text an eighth of the width in, 135 px at a width of 1080. The
		// default single-text row with id -12 and the getViewOfJunziaicaiWebsite row use it.
		r_content = new RelativeLayout.LayoutParams(FP,WC);
		r_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r_content.leftMargin = UI.scrwidth/8;
		
		// Centred in the parent; getViewOfSubTitle uses it when a sub title has a single entry.
		r_title_center = new RelativeLayout.LayoutParams(FP,WC);
		r_title_center.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * Inserting at the same position in both vectors keeps listdata and index aligned.
	 * Vector.insertElementAt throws ArrayIndexOutOfBoundsException when position is greater than
	 * the vector's size.
	 */
	public void insertElementAt(int position,String data,int id){
		listdata.insertElementAt(new String[]{data}, position);
		index.insertElementAt(id, position);
	}
	public void insertElementAt(int position,String[] data,int id){
		listdata.insertElementAt(data, position);
		index.insertElementAt(id, position);
	}
	/**
	 * Removes the same position from both vectors. index.remove(position) takes an int argument,
	 * so it resolves to Vector.remove(int) and removes by position; it does not search for an
	 * Integer equal to position.
	 */
	public void remove(int position){
		listdata.remove(position);
		index.remove(position);
	}
	/**
	 * The row count is index's size, not listdata's, so every row that should appear needs an id
	 * in index.
	 */
	@Override
	public int getCount() {
		return index.size();
	}
	/**
	 * Returns the raw payload, which can be null. Builders cast it to String[], and several read
	 * its entries without checking for null first.
	 */
	@Override
	public Object getItem(int p) {
		return listdata.get(p);
	}
	/**
	 * Positions at or past the end give -1 instead of throwing, which lets the move-button code
	 * probe the row after the last one. A negative position is not guarded and makes index.get
	 * throw.
	 */
	@Override
	public long getItemId(int p) {
		if(p<index.size())
			return index.get(p);
		else
			return -1;
	}
	/**
	 * Empties both vectors at once, so positions in listdata and index keep matching.
	 */
	public void clear(){
		listdata.clear();
		index.clear();
	}
	/**
	 * Adds the arrays to listdata only. index does not grow, so getCount stays the same until ids
	 * are added for these rows.
	 */
	public void append(List<String[]> data){
		listdata.addAll(data);
	}
	/**
	 * Wraps one string as a one-element array. Builders that test item.length==1 treat such a row
	 * as a single text.
	 */
	public void append(String data,int id){
		listdata.add(new String[]{data});
		index.add(id);
	}
	public void append(String[] data,int id){
		listdata.add(data);
		index.add(id);
	}
	/**
	 * Rows added without an id get -1. getView() matches -1 to no special id, so these rows fall
	 * through to its default two-column layout: a payload of "Cash","+12.00" shows the label on
	 * the left and the value on the right in red.
	 */
	public void append(String[] data){
		listdata.add(data);
		index.add(-1);
	}
	/**
	 * The id goes in and the payload is null. Builders that load a record by id never read the
	 * payload, and the default layout in getView() replaces a null payload with one empty string.
	 */
	public void append(int id){
		index.add(id);
		listdata.add(null);
	}
	/**
	 * Drops the last row from both vectors. On an empty adapter index.size()-1 is -1, and
	 * Vector.remove throws ArrayIndexOutOfBoundsException.
	 */
	public void removeLast(){
		index.remove(index.size()-1);
		listdata.remove(listdata.size()-1);
	}
	
	/**
	 * Builds a new row on every call; the recycled view argument is never used. Position and id go
	 * into fields first because every builder reads those fields instead of taking parameters, so
	 * the fields always describe the last row built. The builder's result is placed in a
	 * LinearLayout wrapper that carries the background and the spacing between rows.
	 */
	@Override
	public ViewGroup getView(int position, View view, ViewGroup parent) {
		// The id comes from getItemId, so a position past the end yields -1 and is treated like a
		// row without a record.
		cur_selected_id=(int)getItemId(position);
		cur_selected_index=position;
		ViewGroup v=null;
		// screen 1 is the list, screen 3 the detail
		if(listview.curscreen==1)
			v=getViewOfList();
		else if(listview.curscreen==3)
			v=getViewOfDetail();
		else{
			// Any screen other than 1 and 3 uses the id-based dispatch in getView().
			v=getViewOfSubDetail();
		}
		LinearLayout wrapper= new LinearLayout(context);
		// Ids from -11000 to -11999 and from -12000 to -12999 both get the sub-title drawable.
		// Other rows alternate by position: position 0 gets xml_list_bg, position 1 gets
		// xml_list_bg1, position 2 gets xml_list_bg again.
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
		// The chosen drawable is stored on the wrapper. openListPressedContextMenu reads it from
		// the row's parent to restore the background after a brief highlight, and a parent without
		// this tag would make that read fail.
		wrapper.setTag(R.id.bg_resid,resid);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP, WC);
		// Every row except id -50, the one getViewOfBudgetTitle builds, gets top and bottom
		// margins of lineheight/7. That is 7 px when lineheight is 54; the -50 row gets no margin.
		if(cur_selected_id!=-50){
			lp.topMargin=lp.bottomMargin=lineheight/7;
		}
		wrapper.addView(v,lp);
		
		return wrapper;
	}
	
	/**
	 * Chooses the builder for screen 1 from listview.contentid. Negative ids go to getView()
	 * before the switch, so header, title and button rows look the same on every list. Ids of zero
	 * or more are records whose layout depends on the list being shown.
	 */
	ViewGroup getViewOfList(){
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
		// The main page mixes row kinds, so the first string of the payload names the kind.
		// "creditcard", "budget" and "plan" get their own builders, and any other string is built
		// as an investment quote row.
		case LIST_MAIN_PAGE:{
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
			// A null or empty payload on the main page leaves the switch, and the method then
			// returns null.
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
			// Rows before listview.account_audit_splitor are discipline text lines. Later rows are
			// told apart by their first string, "stock" or "stockanalysis"; any other value leaves
			// the switch and returns null.
			if(cur_selected_index<listview.account_audit_splitor)
				return getViewOfStockDisciplineList();
			String[] itemdata=(String[])this.getItem(cur_selected_index);
			if(itemdata!=null&&itemdata.length>0){
				if(itemdata[0].equalsIgnoreCase("stock"))
					return getViewOfStockPoolList();
				else if(itemdata[0].equalsIgnoreCase("stockanalysis"))
					return getViewOfStockAnalysisList();
			}
			break;
		}
		case LIST_INVEST_COMMON:
			return getViewOfInvestCommonList();
		case LIST_METER:
		case LIST_METER_ITEM:{
			String[] itemdata=(String[])this.getItem(cur_selected_index);
			// On meter lists a first string of "meter" marks a meter row, and any other non-empty
			// string gets the generic layout. Rows whose payload is null, empty or starts with an
			// empty string are built as reading records.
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
	
	/**
	 * Screens other than the list and the detail build their rows from the id alone.
	 */
	ViewGroup getViewOfSubDetail(){
		return getView();
	}
	/**
	 * Chooses the builder for screen 3. The case labels are ordinals of listview.contentid, so
	 * inserting or reordering constants in that enum sends screens to different builders here and
	 * changes the colour switch in getViewOfVirementList.
	 */
	ViewGroup getViewOfDetail(){
		if(cur_selected_id<0)
			return getView();
		// content ids are matched by their position in the content id enum
		switch(listview.contentid.ordinal()){
		case 3:
		case 64:
			// On these screens listview.account_audit_splitor divides the list: rows above it are
			// built as deposit rows and rows from it on as virement rows.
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
		// These screens load the Audit of listview.selected_id, the record chosen on the parent
		// screen, not the row's own id. If that audit is an investment one, every row uses the
		// investment layout; otherwise the splitter divides virement rows from audit rows.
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
		// Rows before the splitter are stock analyses and the rest are investment audits.
		case 26:
			if(cur_selected_index<listview.account_audit_splitor)
				return getViewOfStockAnalysisList();
			else
				return getViewOfInvestAuditList();
		case 65:
			return getViewOfStockAnalysisList();
		}
		// Ordinals not listed above return null.
		return null;
	}
	/**
	 * Builds a two-line card from the Meter with this row's id. The top line has the name with its
	 * price string and the maximum reading; the bottom line has the date with the remaining sum
	 * and a monthly estimate.
	 */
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
		
		// lpchild1 and lpchild2 carry no alignment rule, so both texts span the whole row and are
		// placed by gravity alone: START for the name and END for the reading.
		title.addView(this.getTextView(item.name+"("+item.getPriceString()+")", black, textsize, Gravity.START|Gravity.BOTTOM),lpchild1);
		title.addView(this.getTextView(""+item.getMaxReading(), darkgrey, textsize, Gravity.END|Gravity.BOTTOM),lpchild2);
		
		RelativeLayout content = new RelativeLayout(context);
		wrapper.addView(content,lp);
		
		// Both content texts share lpchild3, which has no rules. They overlap across the full
		// width and appear side by side only because one has gravity END and the other START.
		content.addView(this.getTextView(new FDate(item.date).toString() + "余额："+item.sum, red, (int)(textsize*2/3), Gravity.END|Gravity.CENTER_VERTICAL),lpchild3);
		// With more than one meterrecord row for this meter, the monthly average is shown; with
		// one row or none, a fixed notice is shown instead.
		if(DBTool.getRecordCount("meterrecord", "meterid="+item.id)>1){
			// The sum per month is divided by 100 rounding to the nearest: 12349 gives
			// (12349+50)/100 = 123 and 12350 gives 124.
			content.addView(this.getTextView("月均消费:"+item.getReadingPerMonth() + "，约" + ((item.getSumPerMonth()+50)/100) + "元", grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpchild3);
		}else{
			content.addView(this.getTextView("每月消费:数据不足！", grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpchild3);
		}
		return wrapper;
	}
	/**
	 * One horizontal line per meter reading. The date and the reading have equal weights of 5, and
	 * the remaining sum in brackets wraps its text at the end.
	 */
	ViewGroup getViewOfMeterRecordList(){
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		
		MeterRecord item=new MeterRecord(cur_selected_id);
		LinearLayout content=new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,WC);
		lp.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		wrapper.addView(content,lp);
		
		// Equal weights give the date and the reading equal shares of the width left after the
		// bracketed sum.
		LinearLayout.LayoutParams lp_fill=new LinearLayout.LayoutParams(WC,WC,5);
		content.addView(this.getTextView(new FDate(item.date).toShortString(), black, textsize, Gravity.START|Gravity.CENTER_VERTICAL),lp_fill);
		lp_fill=new LinearLayout.LayoutParams(WC,WC,5);
		content.addView(this.getTextView(""+item.reading, black, textsize, Gravity.END|Gravity.CENTER_VERTICAL),lp_fill);
		lp=new LinearLayout.LayoutParams(WC,WC);
		content.addView(this.getTextView(" ["+item.leftsum+"]", grey, textsize, Gravity.START|Gravity.CENTER_VERTICAL),lp);
		
		return wrapper;
	}

	/**
	 * Builds the row for one EvectionAudit. The top line has the getKmName text and the amount,
	 * red for income and green otherwise. The bottom line has the date, an optional deposit name
	 * and the content.
	 */
	ViewGroup getViewOfEvectionAuditList(){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,WC);
		lp.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		RelativeLayout.LayoutParams lpchild1=new RelativeLayout.LayoutParams(FP,WC);
		lpchild1.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lpchild2=new RelativeLayout.LayoutParams(FP,WC);
		lpchild2.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout.LayoutParams lpchild=new LinearLayout.LayoutParams(FP,WC);
		lpchild.setMargins(UI.scrwidth/20,0,UI.scrwidth/20,0);
		// The date and the deposit name go in fixed columns a fifth of UI.scrwidth wide, 216 px at
		// 1080; the content then fills what remains.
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
		
		// The deposit column is added only for a positive deposit_id. Rows without one move the
		// content text left into that space.
		if(item.deposit_id>0)
			content.addView(this.getTextView(new Deposit(item.deposit_id).name, grey, (int)(textsize*2/3), Gravity.START|Gravity.CENTER_VERTICAL),lpgrandchild);
				
		content.addView(this.getTextView(item.content, grey, (int)(textsize*2/3), Gravity.END|Gravity.CENTER_VERTICAL),lpgreatgrandchild);
		return wrapper;
	}
	/**
	 * Builds a reorderable row: the name on the left, then a strip with up and down buttons. The
	 * row's tag holds the id as a string, and a click anywhere on the row opens the context menu
	 * through openListPressedContextMenu. cur_selected_index and index decide which buttons
	 * appear, so this must run while those fields describe the row being built.
	 */
	ViewGroup getViewWithMoveButtonAndContextMenu(final int id,final String name){
		int buttonheight=lineheight;

		// The name and the button strip both have weight 1 and height lineheight, so each takes
		// half of the width.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(FP,buttonheight,1);
		lp.leftMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams lpli=new LinearLayout.LayoutParams(FP,buttonheight,1);
		lpli.bottomMargin=8;
		lpli.topMargin=8;
		lpli.rightMargin=UI.scrwidth/20;
				
		LinearLayout.LayoutParams lpbar=new LinearLayout.LayoutParams(FP,buttonheight,1);
				
		// Each button cell is a square with lineheight on each side.
		LinearLayout.LayoutParams lpwrapper = new LinearLayout.LayoutParams(buttonheight,buttonheight);
		lpwrapper.topMargin=lpwrapper.bottomMargin=0;

		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv=this.getTextView(name, black, textsize, Gravity.START|Gravity.CENTER_VERTICAL);
		wrapper.addView(tv,lp);
		// openListPressedContextMenu parses this tag with Integer.parseInt, so the tag must stay a
		// decimal string of the id.
		wrapper.setTag(""+id);
		final View rootview=wrapper;
		// The listener passes the wrapper as rootview, so the highlight lands on the wrapper's
		// parent, which is the LinearLayout created in getView.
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
		// An up button appears only when a previous row exists and its id is positive. Header rows
		// carry negative ids, so a record cannot be moved across a heading. Rows with ids -11001,
		// 7, 9 give id 7 no up button and id 9 one.
		if(cur_selected_index>0){
			int previndex=cur_selected_index-1;
			if(this.getItemId(previndex)>0){
				hasmoveup=true;
				left.addView(
					this.getMoveUpButton(id),lpwrapper);
			}
		}
		// When there is no button, an empty TextView fills the cell, so the left and right halves
		// stay the same width in every row.
		if(hasmoveup==false)
			left.addView(new TextView(context),lpwrapper);
					
		boolean hasmovedown=false;
		// The down check mirrors the up check: a next position must exist in index, and its id
		// must be positive.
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
	/**
	 * The name comes from the Evection loaded from listview.selected_account, the parent record,
	 * which is asked for the km name of this row's id. The move buttons and the menu receive
	 * cur_selected_id unchanged.
	 */
	ViewGroup getViewOfProjectKmList(){
		Evection Evection=new Evection(listview.selected_account);
		return getViewWithMoveButtonAndContextMenu(cur_selected_id, Evection.getKmName(cur_selected_id));
	}
	/**
	 * Loads the EvectionKm for the row and reuses the movable-row layout with its id and name.
	 */
	ViewGroup getViewOfEvectionKmList(){
		EvectionKm Evection=new EvectionKm(cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(Evection.id, Evection.name);
	}

	// Builds the row views for the finance list screens: evections, invest profits, stock profits,
	// invest audits, bond profits, members, and the summary rows.

	ViewGroup getViewOfEvectionList() {
        //主体容器
        LinearLayout.LayoutParams line_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The outer line gets side margins of a twentieth of UI.scrwidth. The first row's two
        // halves both fill that width and are separated by gravity only.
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
        LinearLayout.LayoutParams row2_right_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        // The Evection record for this row supplies the city and real_date on the first line.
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
            // The sum depends on the kind. An evection uses its stored sum, a project uses income
            // minus outcome, and anything else uses outcome alone. A project with income 50000 and
            // outcome 32000 shows 18000, which getColor(long) paints red; a sum of 0 is painted
            // grey.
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
            // The label has weight 1 and END gravity, so it takes all spare width and sits right
            // next to the sum at the right edge.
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
	
	/**
	 * Builds the row for an investment Audit. The top line has an optional smile icon, the
	 * investment km name and a signed amount; the bottom line has the date and the stock name.
	 * getViewOfAuditList also hands investment audits to this builder.
	 */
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
        LinearLayout.LayoutParams row2_right_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.VERTICAL);
        Audit audit = new Audit(cur_selected_id);
        RelativeLayout row1 = new RelativeLayout(context);
        line.addView(row1, line_param);
        // Income rows get the icon at the left edge, and the name is pushed right by the icon's
        // width plus 2 px. textsize 18 and scaledDensity 1.5 give 27 + 2 = 29 px.
        if (audit.isIncome()){
			addIcon(row1, R.drawable.smile);
			row1_left_param.leftMargin = (int)(textsize*UI.scaledDensity)+2;
		}

		//收益的股票账目
		String str2 = audit.getInvestStockName();
		row1.addView(getTextView(audit.getInvestKmName(), black, textsize, Gravity.START | Gravity.BOTTOM), row1_left_param);

		// Income keeps its sum and any other audit is negated before formatting. An outcome of
		// 1500 is passed as -1500 to sumToSignedString and drawn green.
		long sum = audit.isIncome()?audit.sum:-audit.sum;
		int color = audit.isIncome()?red:green;
		row1.addView(getTextView(Convertor.sumToSignedString(sum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        line.addView(row2, row2_param);
		// The date and the stock name each get weight 1, so the second line splits evenly in two.
		row2.addView(getTextView(new FDate(audit.date).toShortString(), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), row2_left_param);
		row2.addView(getTextView(str2, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL), row2_right_param);
        return line;
	}

	/**
	 * Builds the row for an InvestProfit. The top line has the name with an optional smile icon
	 * and the difference between the sell and buy sums; the bottom line has the buy and sell dates
	 * joined by an arrow.
	 */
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
		// The amount is sellsum minus buysum formatted with sumToString, while its colour comes
		// from isIncome, not from the sign of that difference.
		row1.addView(getTextView(Convertor.sumToString(profit.sellsum-profit.buysum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        line.addView(row2, row2_param);
		String str2 = new FDate(profit.buy_date).toShortString() + " => " + new FDate(profit.sell_date).toShortString();
		row2.addView(getTextView(str2, grey, textsize*2/3, Gravity.CENTER), row2_text_param);
        return line;
	}
	
	/**
	 * Builds the two-line row for one InvestAudit inside a FrameLayout, which lets one audit type
	 * place a centred button over the row. The first line has the type name and, for positive
	 * sums, a signed amount. The second line has the date, columns chosen by audit.type, and the
	 * first eight characters of the content.
	 */
	ViewGroup getViewOfInvestAuditList() {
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
        // left_param gives fixed columns a fifth of UI.scrwidth wide. longleft_param wraps its
        // text and is used where two names are joined by an arrow.
        LinearLayout.LayoutParams left_param = new LinearLayout.LayoutParams(UI.scrwidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);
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
        	// Outcome sums are negated so that sumToSignedString shows a minus sign. A stored sum
        	// of zero or less shows no amount at all.
        	long sum = audit.isIncome()?audit.sum:-audit.sum;
			int color = audit.isIncome()?red:green;
        	row1.addView(getTextView(Convertor.sumToSignedString(sum), color, textsize, Gravity.END | Gravity.BOTTOM), row1_right_param);
        }

        // 第二行
        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        line.addView(row2, row2_param);
		row2.addView(getTextView(new FDate(audit.date).toShortString(), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
		// Each case adds the second-line columns for one audit type. The cases read stockid as the
		// key of different models (Stock, InvestCommon, Insurance, Bond or Funds), so what stockid
		// refers to depends on the type. Types without a case add nothing between the date and the
		// content.
		switch (audit.type){
			// Types 1 and 2 show the stock name, price and amount in three fixed columns.
			case 1:
			case 2:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				row2.addView(getTextView(Convertor.sumToString4(audit.price), grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				row2.addView(getTextView(audit.amount+"", grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
				break;
            case 3:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
            	break;
			// Type 4 also adds the amount to the first line, using the same right-aligned params
			// as the sum.
			case 4:
				row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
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
            	if (audit.stockid<=0)
                    row2.addView(getTextView(new InvestAccount(audit.accountid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                else
                    row2.addView(getTextView(new Stock(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
                break;
			case 11:
			case 12:
                row2.addView(getTextView(new Insurance(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), left_param);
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
            	if (audit.depositid<=0)
					row2.addView(getTextView(new Bond(audit.stockid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
            	else
					row2.addView(getTextView(new Bond(audit.stockid).name+"->"+new Deposit(audit.depositid).name, grey, textsize*2/3, Gravity.START | Gravity.CENTER_VERTICAL), longleft_param);
                break;
			case 19: {
				// For a Funds record of type 0, the line shows amount times price before the
				// deposit and fund names; other fund types show only the names. getDisplayName
				// receives 4 in the first form and 6 in the second.
				Funds funds = new Funds(audit.stockid);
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
            // Type 33 adds a button on top of the row, with the audit id as a string in its tag. A
            // click stores the parsed id in listview.selected_new_id, then asks
            // Config.main.returnToForm to open ID.MENU_CONFIRM_BUY_FUNDS.
            case 33:
				Button bt = new Button(context);
				bt.setText("确认份额");
        		bt.setTag(""+audit.id);
				bt.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						listview.selected_new_id = Integer.parseInt((String) v.getTag());
						Config.main.returnToForm(ID.MENU_CONFIRM_BUY_FUNDS);
					}
				});
				// addView gives the button default FrameLayout.LayoutParams, so the casts that
				// follow are valid. The gravity and width set through them centre the button and
				// let it wrap its text.
				frame.addView(bt);
				((FrameLayout.LayoutParams) bt.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		        ((FrameLayout.LayoutParams) bt.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
                break;
        }

        String str = audit.content;
        // Content longer than 8 characters is cut to its first 8, so "dividend reinvested" becomes
        // "dividend".
        row2.addView(getTextView(str.length()>8?str.substring(0, 8):str, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL), row2_right_param);
        return frame;
	}
	
	/**
	 * Builds the row for a bond investment audit. The top line has the Bond named by audit.stockid
	 * and, for a positive sum, a signed amount; the bottom line has the date alone.
	 */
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
	
	/**
	 * Loads the Member for the row and reuses the movable-row layout with its id and name.
	 */
	ViewGroup getViewOfMemberList() {
        Member member = new Member(cur_selected_id);
        return getViewWithMoveButtonAndContextMenu(member.id, member.name);
	}
	
	/**
	 * Two-column row from the payload. values[0] goes on the left with weight 1 and values[1] in
	 * red on the right with weight 2, so the value column gets two thirds of the spare width. The
	 * payload needs at least two entries.
	 */
	ViewGroup getViewOfZcbht() {
    	LinearLayout line = new LinearLayout(context);
        String[] values = (String[]) getItem(cur_selected_index);
        line.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams likeshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 1);
        likeshow_param.leftMargin = UI.scrwidth/20;
        LinearLayout.LayoutParams eshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 2);
        LinearLayout.LayoutParams toshow_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight, 2);
        toshow_param.rightMargin = UI.scrwidth/20;
        line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), likeshow_param);
        line.addView(getTextView(values[1], red, textsize, Gravity.END | Gravity.CENTER_VERTICAL), toshow_param);
        return line;
	}
	
	/**
	 * Position 2 is a plain two-column line. Later positions start with a square coloured
	 * ChartView.Pie_Colors[position-3], so position 3 takes the first colour. Positions 0 and 1
	 * would index that array at -3 and -2, so this builder depends on those rows having negative
	 * ids, which getViewOfList sends to getView() instead.
	 */
	ViewGroup getViewOfSzjgfxt() {
        
        // The square's side is textsize in raw pixels, not scaled; getViewOfZcfzt multiplies by
        // UI.scaledDensity for its square.
        LinearLayout.LayoutParams smallpie_param1 = new LinearLayout.LayoutParams(textsize, textsize);
        smallpie_param1.leftMargin = lineheight/5;
        smallpie_param1.bottomMargin = smallpie_param1.topMargin = smallpie_param1.rightMargin = lineheight/5;
        // Column widths are 7/20, 8/20 minus lineheight, and 2/10 of UI.scrwidth. At 1080 with
        // lineheight 54 that is 378, 378 and 216 px, plus the square and the margins.
        LinearLayout.LayoutParams smallpie_param2 = new LinearLayout.LayoutParams(UI.scrwidth*7/20, lineheight);
        LinearLayout.LayoutParams smallpie_param3 = new LinearLayout.LayoutParams(UI.scrwidth*8/20-lineheight, lineheight);
        LinearLayout.LayoutParams smallpie_param4 = new LinearLayout.LayoutParams(UI.scrwidth*2/10, lineheight);
        smallpie_param4.rightMargin = UI.scrwidth/20;
        
    	LinearLayout line = new LinearLayout(context);
        String[] values = (String[]) getItem(cur_selected_index);
        line.setOrientation(LinearLayout.HORIZONTAL);

        if (cur_selected_index ==2){
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(UI.scrwidth*2/5, lineheight);
            p.leftMargin = UI.scrwidth/20;
            line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), p);

            LinearLayout.LayoutParams ex_param = new LinearLayout.LayoutParams(UI.scrwidth/2, lineheight);
            line.addView(getTextView(values[1], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), ex_param);

        }
        else{
            LinearLayout smallpie = new LinearLayout(context);
            smallpie.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-3]);
            line.addView(smallpie, smallpie_param1);

            // Both values are red when Config.findauditsql equals "1" and green for any other
            // value.
            int color = Config.findauditsql.equals("1")?red:green;
            line.addView(getTextView(values[0], black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), smallpie_param2);
            line.addView(getTextView(values[1], color, textsize, Gravity.END | Gravity.CENTER_VERTICAL), smallpie_param3);
            line.addView(getTextView(values[2], color, textsize, Gravity.END | Gravity.CENTER_VERTICAL), smallpie_param4);
        }
        
        return line;
	}


	//the view of one line of the balance sheet
	ViewGroup getViewOfZcfzt(){
		// Same layout as getViewOfSzjgfxt shifted by one position: position 1 is the two-column
		// line and position 2 takes the first colour of ChartView.Pie_Colors. Here the square's
		// side is textsize scaled by UI.scaledDensity.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)(textsize*UI.scaledDensity),
				(int)(textsize*UI.scaledDensity));
		params.leftMargin=lineheight/5;
		params.bottomMargin=params.topMargin=params.rightMargin=lineheight/5;
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(UI.scrwidth*7/20,lineheight);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(UI.scrwidth*8/20-lineheight,lineheight);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(UI.scrwidth*2/10,lineheight);
		params3.rightMargin=UI.scrwidth/20;
		LinearLayout layout=new LinearLayout(context);
		String[] item=(String[])getItem(cur_selected_index);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if(cur_selected_index==1){
			LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(UI.scrwidth*2/5,lineheight);
			params4.leftMargin=UI.scrwidth/20;
			// 8388627 and 8388629 are the values of Gravity.START|Gravity.CENTER_VERTICAL and
			// Gravity.END|Gravity.CENTER_VERTICAL.
			layout.addView(getTextView(item[0],black,textsize,8388627),params4);
			LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(UI.scrwidth/2,lineheight);
			layout.addView(getTextView(item[1],black,textsize,8388629),params5);
		}
		else{
			//colour mark matching the pie chart
			LinearLayout layout1=new LinearLayout(context);
			layout1.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-2]);
			layout.addView(layout1,params);
			int color=red;
			// The row with id 5 shows its values in green; every other id uses red.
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
		// Three weighted columns, where -2 is WRAP_CONTENT. The label gets weight 1 and the red
		// and green values weight 2 each, so spare width splits 1:2:2, with a fortieth of
		// UI.scrwidth at each edge.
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
	 * Wraps a ChartView that is UI.scrwidth wide and of the given height. getView() passes the row
	 * id as charttype, so display receives negative ids such as -111 or -145.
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
		// Builds a friend summary row. It shows a photo from the contact_photo resource, the
		// Friend's name, and two stacked totals read with DBTool.getTotalSum over the favor and
		// audit tables.
		LinearLayout.LayoutParams lp0=new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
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
		// The photo is decoded with BitmapFactory every time the row is built, because rows are
		// never reused.
		iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.contact_photo));
		linearlayout.addView(iv,lp0);
		
		relativelayout=new RelativeLayout(context);
		// 17 is Gravity.CENTER.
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
		// The first total sums the audit sums of this friend's favors with kmid 266 and is drawn
		// green; the second uses kmid 297 and is drawn red. Both queries require auditid>0 and a
		// matching audit row.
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
		// Builds a friend row: the name on the left, then up, down and toggle cells. Clicking the
		// row opens the friend's detail, and the move buttons reorder friends through
		// getMoveUpButton and getMoveDownButton.
		final Friend friend=new Friend(cur_selected_id);
		// The nine tenths of UI.scrwidth left inside the margins split 2:3 between the name and
		// the controls. At 1080 that is 972*2/5 = 388 and 972*3/5 = 583 px after integer division.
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
		// Inside the control strip the up, down and toggle cells have weights 1, 1 and 2; gravity
		// 17 centres each child in its cell.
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
		// Move buttons are squares two thirds of lineheight on a side, 36 px when lineheight is
		// 54.
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(lineheight*2/3,lineheight*2/3);
		//move buttons only where a friend is above or below
		if(cur_selected_index>0&&getItemId(cur_selected_index-1)>0L)
			layout2.addView(getMoveUpButton(friend.id),params4);
		else
			layout2.addView(new TextView(context),params4);
		// A down button needs a next row with a positive id, the same rule as in
		// getViewWithMoveButtonAndContextMenu.
		if(cur_selected_index<index.size()-1&&getItemId(cur_selected_index+1)>0L)
			layout3.addView(getMoveDownButton(friend.id),params4);
		else
			layout3.addView(new TextView(context),params4);
		Button button=new Button(context);
		// The caption follows friend.flag: 0 shows 不常用 and any other value 常用. A click calls
		// setOftenUsedOrNot on the captured Friend and then context.refresh() to rebuild the
		// screen.
		button.setText(friend.flag==0?"不常用 ":"常用 ");
		button.setTextSize(textsize/2);
		button.setGravity(17);
		layout4.addView(button,new LinearLayout.LayoutParams(-2,-2));
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				friend.setOftenUsedOrNot();
				FinanceAdapter.this.context.refresh();
			}
		});
		// The row's tag holds the friend id as text. The click listener parses it into
		// listview.selected_new_id before calling returnToDetail, so the tag must match the
		// friend's id.
		layout.setTag(""+friend.id);
		layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				int id=Integer.parseInt((String)view.getTag());
				FinanceAdapter.this.listview.selected_new_id=id;
				FinanceAdapter.this.listview.returnToDetail();
			}
		});
		return layout;
	}
	
	//the view of one favor in the favor list
	ViewGroup getViewOfFavorAuditList(){
		// Builds a favor row. The top line has the friend's name and either an amount or a kind
		// label; the bottom line has the date, the deposit name and the content. -1 and -2 are
		// MATCH_PARENT and WRAP_CONTENT.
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
		// A favor linked to an audit shows that audit's sum, signed and coloured by the audit's
		// income flag. An unlinked favor shows a label chosen by kmid: 297 gives 收人情 in red, and
		// any other kmid gives 送人情 in green.
		if(favor.auditid>0){
			layout1.addView(getTextView(Convertor.sumToSignedString(favor.audit.isIncome()?favor.audit.sum
					:-favor.audit.sum),favor.audit.isIncome()?red:green,textsize,8388693),params2);
		}
		else{
			layout1.addView(getTextView(favor.kmid==297?"收人情":"送人情",
					favor.kmid==297?red:green,textsize,8388693),params2);
		}
		LinearLayout layout2=new LinearLayout(context);
		layout.addView(layout2,params3);
		layout2.addView(getTextView(new FDate(favor.date).toShortString(),grey,textsize*2/3,8388627),params4);
		// The deposit name is added only when exactly one audit row has favor.auditid, so a favor
		// whose auditid matches no audit row shows no deposit column.
		if(favor.auditid>0&&DBTool.getRecordCount("audit","id="+favor.auditid)==1){
			layout2.addView(getTextView(new Deposit(new Audit(favor.auditid).deposit_id).name,grey,textsize*2/3,
					17),params4);
		}
		//first 8 characters of the content in one line
		String s=favor.content.replace("\n","");
		// Newlines are removed before the cut, so the 8 characters stay on one line: "gift\nfor
		// wedding" becomes "giftfor ".
		layout2.addView(getTextView(s.length()>8?s.substring(0,8):s,grey,textsize*2/3,8388629),params5);
		return layout;
	}
	
	//the view of one asset in the asset list
	ViewGroup getViewOfAssetList(){
		// One-line asset row with the name on the left and value/100 on the right. The long
		// division drops the remainder, so 123456 shows as 1234.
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
		layout1.addView(getTextView(""+asset.value/100L,red,textsize,8388629),params2);
		return layout;
	}
	
	//the view of one bond in the bond list
	ViewGroup getViewOfBondList(){
		// Builds a bond row. The first line has the name and the value; the second has the rate
		// and, for bonds with a term, the profit at maturity.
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
		// 8388691 and 8388693 are Gravity.START|Gravity.BOTTOM and Gravity.END|Gravity.BOTTOM.
		layout1.addView(getTextView(bond.name,black,textsize,8388691),params1);
		layout1.addView(getTextView(Convertor.sumToString(bond.value),red,textsize,8388693),params2);
		LinearLayout layout2=new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(layout2,params3);
		LinearLayout layout3=new LinearLayout(context);
		// 8388613 is Gravity.END, so both halves of the second line right-align their content.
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
		// The maturity profit pair is added only when termtype is positive; otherwise the right
		// half stays empty.
		if(bond.termtype>0){
			layout4.addView(getTextView("到期收益:",grey,textsize*2/3,8388693),params5);
			layout4.addView(getTextView(Convertor.sumToSignedString(bond.getTermProfit())+" ",red,textsize*2/3,
					8388693),params5);
		}
		return layout;
	}
	
	//the view of one insurance in the insurance list
	ViewGroup getViewOfInsuranceList(){
		// Builds an insurance row: the name and insuresum/100 on top, then the premium and a value
		// line chosen by insurance.type.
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
		// insuresum is divided by 100 as a long, dropping the remainder, so 500050 shows as 5000.
		layout1.addView(getTextView(""+insurance.insuresum/100L,red,textsize,8388693),params2);
		RelativeLayout layout2=new RelativeLayout(context);
		layout.addView(layout2,params3);
		// Type 0 shows only the premium from termsum. Type 1 adds the cash value. Any other type
		// shows totalsum as the premium and value as the account balance.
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
		// Shows the first string of the payload at three quarters of textsize, indented a tenth of
		// UI.scrwidth.
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,-1);
		params.leftMargin=UI.scrwidth/10;
		// The vertical margins are a third of the scaled text size: textsize 18 at scaledDensity
		// 1.5 gives 27/3 = 9 px.
		params.topMargin=params.bottomMargin=(int)(textsize*UI.scaledDensity)/3;
		layout.addView(getTextView(((String[])getItem(cur_selected_index))[0],black,textsize*3/4,8388627),
				params);
		return layout;
	}
	
	//the view of one stock in the stock pool
	ViewGroup getViewOfStockPoolList(){
		// Builds a stock pool row from a quote. StockFundsHq.getStockHq is called with the pool
		// entry's code every time the row is built, and the row shows the quote's name, growth
		// text and date.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-2,-1);
		params.leftMargin=UI.scrwidth/20;
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(-1,-2);
		params1.leftMargin=params1.rightMargin=UI.scrwidth/20;
		params1.topMargin=params1.bottomMargin=textsize/3;
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		StockFundsHq.StockHq stockHq=StockFundsHq.getStockHq(new StockPool(cur_selected_id).code);
		layout.addView(getTextView(stockHq.name,black,textsize,8388627),params);
		LinearLayout layout1=new LinearLayout(context);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(layout1,params1);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(-2,-2,1.0F);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(-2,-2);
		// Growth of zero or more is red and negative growth green. Gravity 5 is Gravity.RIGHT and
		// 17 is Gravity.CENTER.
		layout1.addView(getTextView(stockHq.getGrowthStr(),stockHq.growth>=0L?red:green,textsize*3/4,5),
				params2);
		layout1.addView(getTextView("("+stockHq.getDateStr()+")",black,textsize*3/4,17),params3);
		return layout;
	}
	
	//the view of one analysis in the stock analysis list
	ViewGroup getViewOfStockAnalysisList(){
		// Shows a StockAnalysis as its short date followed by the analysis text, which fills the
		// remaining width.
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


	/**
	 * Builds an InvestCommon row. The top line has the name and the value; the second line has two
	 * weighted halves, an empty left half and the current profit on the right.
	 */
	ViewGroup getViewOfInvestCommonList() {
		LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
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
			// Profit is income plus value minus cost: income 2000, value 105000 and cost 100000
			// give 7000, drawn red. Zero or a loss is drawn green.
			long profit = investCommon.income + investCommon.value
					- investCommon.cost;
			kline_right.addView(getTextView(Convertor.sumToString(profit),
					profit > 0 ? red : green, textsize * 2 / 3,
					Gravity.END | Gravity.BOTTOM), lpwrap2);
		}

		return aninvestu;
	}

	/**
	 * Builds a fund row: the display name and market value on top, and a second line that depends
	 * on funds.type. Type 0 shows amount, net price and profit; other types show price and
	 * seven-day rate, an estimated earning, and a total profit.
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
		// For type 0 the second line splits 2:2:3 between amount, price and profit; for other
		// types it splits 1:1 between the price part and the earnings part.
		if (funds.type == 0) {
			LinearLayout line_left = new LinearLayout(context);
			line_left.setOrientation(LinearLayout.HORIZONTAL);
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
			// For type 0, profit is income plus getValue() minus cost. Positive values are red
			// with a sign, negative ones green with a sign, and zero is black without a sign; a
			// space is appended in every case.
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
			// The earning figure is amount times curprice divided by 10000, then divided by 10000
			// again, rounding half up. amount 1000000 and curprice 12345 give 1234500, then
			// (1234500+5000)/10000 = 123.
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
			// getCurrencyFundsTotalProfit supplies the total. It is coloured by sign like the type
			// 0 profit but always formatted with sumToString, so a positive total carries no plus
			// sign.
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
	 * Builds a stock row. The top line has the name and the share amount; the bottom line has the
	 * current price on the left and the profit from stock.getProfit() on the right.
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
		// The trailing space is added after the colour and format have been chosen from the raw
		// profit.
		tprofit.setText(tprofit.getText() + " ");
		kline_right.addView(
				getTextView("盈亏:", grey, textsize * 2 / 3, Gravity.END | Gravity.BOTTOM),
				lpwrapleft);
		kline_right.addView(tprofit, lpwrapleft);

        return alistu;
    }

	/**
	 * Builds an investment account row: the name with a value, insured sum or market value on top,
	 * and a hint line chosen by account type below. Counts in the hints come from
	 * DBTool.getRecordCount on the matching tables.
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
            // A type 1 account shows its value when that is positive and otherwise the insured
            // sum, but only while Insurance.hasInsuranceInHand() is true. Other accounts, and type
            // 1 without insurance in hand, show a market value only when it is positive.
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
            // Each type counts its own records with flag>=0: type 1 counts insurance, 2 bond, 3
            // funds in account 3, and 4 stock in this account. A count of 0 shows a fixed
            // description instead of the count.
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
            	// Type 3 accounts other than id 3 get an empty hint.
            	if (investAccount.id == 3) {
            		count = DBTool.getRecordCount("funds", "flag>=0 and accountid=3");
            		tips = count==0?"债券基金、股票基金、混合基金":("持仓" + count + "支");
            	} else {
            		tips = "";
            	}
            	break;
            case 4:
            	count = DBTool.getRecordCount("stock", "flag>=0 and accountid=" + investAccount.id);
            	tips = (count==0)?"投机天堂，放大人性的贪婪和恐惧":("持仓股票" + count + "支");
            	break;
            // Integer.MAX_VALUE is a valid case label and gets its own fixed hint; any other
            // unlisted type falls to the default text.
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
     * Builds a quote row from the payload's first string. Stock and funds rows fetch a quote
     * through StockFundsHq for the growth text and update time. Insurance, bond and investcommon
     * rows put an amount where the growth goes and leave the time empty, so the bracket reads
     * "()". An unknown kind leaves all three strings empty.
     */
    ViewGroup getViewOfInvestHq() {
        String[] item = (String[]) getItem(cur_selected_index);
        String displayname = "";
        String growth = "";
        String updatetime = "";
        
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

            // r_title_center_right.height is WRAP_CONTENT as set in initUiParam, so these heights
            // wrap their text.
            RelativeLayout.LayoutParams lpwrap = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, r_title_center_right.height);
            lpwrap.leftMargin=UI.scrwidth/10;
            keytr.addView(getTextView(displayname, black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), lpwrap);

            // getColor judges the growth text by its first character, and black results are shown
            // grey instead, so "0.00" and non-numeric text appear grey.
            int color = getColor(growth);
            if (color == black) {
                color = grey;
            }
            LinearLayout righttr = new LinearLayout(context);
            righttr.setOrientation(LinearLayout.HORIZONTAL);
            // righttr uses the shared r_title_center_right params, which fill the width and leave
            // a right margin of a twentieth of UI.scrwidth.
            keytr.addView(righttr, r_title_center_right);
            LinearLayout.LayoutParams lpweight3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, r_title_center_right.height, 1);
            LinearLayout.LayoutParams lpwrap4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, r_title_center_right.height);

            righttr.addView(getTextView(growth, color, textsize * 3 / 4, Gravity.RIGHT | Gravity.CENTER_VERTICAL), lpweight3);
            righttr.addView(getTextView("(" + updatetime + ")", black, textsize * 3 / 4, Gravity.CENTER), lpwrap4);

            return keytr;
        }

    }
    
    /**
     * One centred blue line. While Config.main.item_id_updating_hq equals this row's id it shows
     * an updating message and does not read the payload; otherwise it shows the payload's first
     * string, which must then exist.
     */
    ViewGroup getViewOfUpdateInvestHq() {
    	String[] item = (String[]) getItem(cur_selected_index);
    	
    	RelativeLayout keytr = new RelativeLayout(context);

    	String text = (Config.main.item_id_updating_hq==cur_selected_id)
    			?"正在更新行情/收益...":item[0];
    	RelativeLayout.LayoutParams lpwrap = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = getTextView(text, blue, textsize * 2 / 3, Gravity.CENTER);
    	keytr.addView(tv, lpwrap);

    	// The TextView is stored as the layout's tag, so it can be reached from the row view
    	// without searching its children.
    	keytr.setTag(tv);
    	return keytr;
    }
    
    /**
     * Builds a credit audit row. The top line has the type name and the sum; the bottom line has
     * the date, a name or deposit column chosen by type, and the first 8 characters of the
     * content.
     */
    ViewGroup getViewOfCreditAuditList() {
        LinearLayout.LayoutParams lpfill2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
        // The sum is shown unsigned; only its colour tells income, red, from anything else, green.
        aline.addView(getTextView("" + Convertor.sumToString(cred.sum), (cred.isIncome()) ? red : green, textsize, Gravity.END
                | Gravity.BOTTOM), lpfill3);

        // 第二行：左：日期；中：名称/账户；右：说明
        LinearLayout tarequenlist = new LinearLayout(context);
        alistu.addView(tarequenlist, lpfill4);

        tarequenlist.addView(getTextView(new FDate(cred.date).toShortString(), grey, textsize * 2 / 3, Gravity.START | Gravity.CENTER_VERTICAL), lpweight5);
        // Types 8, 9 and 10 show cred.getName() alone. Types 3, 13 and 7 show the deposit name
        // alone. Every other type shows getName() and the deposit name joined by "|".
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
        if (desc.length() > 8) {
            desc = desc.substring(0, 8);
        }
        tarequenlist.addView(getTextView(desc, grey, textsize * 2 / 3, Gravity.END | Gravity.CENTER_VERTICAL), lpweight55);

        return alistu;
    }


    /**
     * Builds a virement row. The top line has an optional icon, the type name and an amount with
     * sign and currency; the bottom line has the date, source and destination names, and a
     * shortened content. Colour and sign depend on which screen, by contentid ordinal, shows the
     * list.
     */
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
        // kmid 1 rows get the supermarket icon only when their linked audit has kmid 320, and kmid
        // 2 rows always get the smile icon. Either icon shifts the type name right by the icon's
        // width plus 2 px.
        if (finance.kmid==1){
			if (new Audit(finance.audit_id).kmid==320) {
                addIcon(layout11, R.drawable.supermarket);
                left2Params.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
            }
        }
        else if(finance.kmid==2){
            addIcon(layout11, R.drawable.smile);
            left2Params.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
        }
        // Gravity.START+Gravity.BOTTOM equals the bitwise OR of the two, because the constants
        // share no bits.
        layout11.addView(getTextView(finance.getTypeName(),black,textsize, Gravity.START+Gravity.BOTTOM), left2Params);
        color1= red;
        // Red is the default. On the listed ordinals the colour becomes red for income and green
        // otherwise: for 3, 64 and 62 income is judged against listview.selected_account, and for
        // the rest by the km alone. Unlisted ordinals stay red.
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
        // The sign follows the colour: a red row passes +sum and a green row -sum, so 2500 on a
        // green row is formatted from -2500.
        if (color1==black) summary= Convertor.sumToString(finance.sum);
        else summary=Convertor.sumToSignedString(color1==red?finance.sum:-finance.sum);
        // kmid 49 rows use deposit_from as a Credit id, so no currency is looked up for them.
        // Other rows prefix the currency symbol of the source Deposit when its currency is above
        // 1.
        if (finance.kmid!=49) {/*if it's credit, no currency symbol is shown*/
            Deposit deposit = new Deposit(finance.deposit_from);
            if (deposit.currency >1)
                summary = new JCurrency(deposit.currency).symbol + summary;
        }
        layout11.addView(getTextView(summary,color1,textsize,Gravity.END+Gravity.BOTTOM),left1Params);

        LinearLayout layout12=new LinearLayout(context);
        layout1.addView(layout12,bottomTitleParams);
        FDate duration=new FDate(finance.date);
        layout12.addView(getTextView(duration.toShortString(),grey,textsize*2/3,Gravity.START+Gravity.CENTER_VERTICAL),bottomTitleParams21);

        String deposit_fromname = "";
        // This column depends on kmid. 49 shows the credit's name and the destination in two
        // columns. 37 shows the source alone when deposit_to is 0, and "destination->source"
        // otherwise. Other kmids show the source alone, or both names joined by an arrow.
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
                        // Income kms draw the arrow from destination to source and other kms from
                        // source to destination: with source Cash and destination Bank, an income
                        // row reads Bank->Cash.
                        if (finance.isIncomeKm())
                            layout12.addView(getTextView(deposit_toname_d+"->"+deposit_fromname,grey, textsize * 2 / 3,Gravity.CENTER),bottomTitleParams22);
                        else
                            layout12.addView(getTextView(deposit_fromname+"->"+deposit_toname_d,grey, textsize * 2 / 3,Gravity.CENTER),bottomTitleParams22);
                    }
                    break;
        }
		// getContent() is cut to its first 8 characters, like the content of the other list rows.
		String showinfo=finance.getContent();
		if (showinfo.length()>8)showinfo=showinfo.substring(0, 8);
		layout12.addView(getTextView(showinfo,grey,textsize*2/3,Gravity.END+Gravity.CENTER_VERTICAL),bottomTitleParams3);
        return layout1;
    }

    /**
     * Name and sum on one line. Both params are UI.scrwidth minus a fifth wide and anchored to
     * opposite edges, so they overlap in the middle and gravity keeps the two texts apart. The sum
     * is red for credit type 0 and green for any other type.
     */
    ViewGroup getViewOfCreditList(){
        RelativeLayout.LayoutParams left1Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
        left1Params.leftMargin = UI.scrwidth/10;left1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams left2Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
        left2Params.rightMargin = UI.scrwidth/10;left2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout layout1=new RelativeLayout(context);
        Credit credit=new Credit(cur_selected_id);
        int color = black;
        layout1.addView(getTextView(credit.getName(),color,textsize, Gravity.START+Gravity.CENTER_VERTICAL),left1Params);
		color = red;
        if (credit.type==0)  color = red;
        else   color = green;
		layout1.addView(getTextView(Convertor.sumToString(credit.sum),color,textsize, Gravity.END + Gravity.CENTER_VERTICAL), left2Params);
        return layout1;
    }

	/**
	 * One interest-rate line. Id 1 is labelled 活期 and other ids use Deposit.getTypeName(id); the
	 * rate from InterestRate.getRate is formatted with sumToString and followed by "%".
	 */
	ViewGroup getViewOfInterestRate(){
		RelativeLayout.LayoutParams left1Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
		left1Params.leftMargin = UI.scrwidth/10;left1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams left2Params=new RelativeLayout.LayoutParams(UI.scrwidth - UI.scrwidth/5,lineheight);
		left2Params.rightMargin = UI.scrwidth/10;left2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		RelativeLayout layout1=new RelativeLayout(context);
		int color = black;
        String sname=cur_selected_id==1 ? "活期" : Deposit.getTypeName(cur_selected_id);
        layout1.addView(getTextView(sname,color,textsize, Gravity.START+Gravity.CENTER_VERTICAL),left1Params);
		color = red;
		layout1.addView(getTextView(Convertor.sumToString(InterestRate.getRate(cur_selected_id))+"%",color,textsize, Gravity.END+Gravity.CENTER_VERTICAL),left2Params);
		return layout1;
	}

    /**
     * Two tab labels side by side, each half of UI.scrwidth. listview.selected_account 4
     * highlights the first and any other value the second. A click sets selected_account to 4 or 3
     * and calls notifyDataSetChanged, which rebuilds every row, so getViewOfBudgetLine reads the
     * new value.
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

    /**
     * Builds one budget line for the km whose id is the row id. listview.selected_account picks
     * both the Budget record and the report key: 4 gives Report key 2, any other value key 1, and
     * the report is taken for today's date.
     */
    ViewGroup getViewOfBudgetLine(){
        Budget budget=new Budget(listview.selected_account);
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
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
        // The row for km 2 shows a total label in red. Other kms show the km name, and a prompt
        // replaces the amount when the budget sum is zero.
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

        // actualsum comes from the report for the same km and is compared with kmsum by both the
        // bar and the text below.
        long actualsum=monthreport.getKmSum(kmid);
        LinearLayout layout2=new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        layout2Params.rightMargin=UI.scrwidth /20;
        layout.addView(layout2,layout2Params);
        LinearLayout.LayoutParams rightLine1Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightLine2Params=new LinearLayout.LayoutParams(UI.scrwidth /2,LayoutParams.WRAP_CONTENT);
        addBudgetProgressBar(layout2,kmsum,actualsum);
        // Three cases follow: with no budget the actual sum is shown alone; within budget it is
        // shown with a rounded percentage; over budget it is shown in red on a wider line. Actual
        // 3456 and budget 10000 give 3456000/10000 = 345, then (345+5)/10 = 35%.
        if (kmsum==0) {
            rightLine2Params.width = (UI.scrwidth *3*4/5)/5;
            layout2.addView(getTextView("实际:" + Convertor.sumToString(actualsum), black, textsize * 2 / 3, Gravity.CENTER), rightLine2Params);
        }
        else if (actualsum<=kmsum) {
            // The narrow width is UI.scrwidth*3*4/5/5, 518 px at 1080; the over-budget line widens
            // to 3/5 of UI.scrwidth, 648 px.
            rightLine2Params.width=(UI.scrwidth*3*4/5)/5;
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

    /**
     * Builds the budget summary for the main page. It takes the Budget whose id is the row id and
     * compares its km 2 sum with this month's report sum for km 2.
     */
    ViewGroup getViewOfBudgetList(){
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        Budget budget=new Budget(cur_selected_id);
        long kmsum=budget.getKmSum(2);

        LinearLayout layout1=new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layout1Params=new LinearLayout.LayoutParams(UI.scrwidth *4/10,LayoutParams.WRAP_CONTENT);
        layout1Params.leftMargin=UI.scrwidth/20;
        layout.addView(layout1,layout1Params);
        String comments;
        // The label depends on the budget: one for no budget, one for type 3, and one for any
        // other type.
        if (!budget.isExist()) comments="设置预算";//no budget
        else if (budget.type==3) comments="年度预算";
        else comments="月度预算";
        LinearLayout.LayoutParams leftLine1Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams leftLine2Params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layout1.addView(getTextView(comments,black,textsize,Gravity.CENTER),leftLine1Params);
        layout1.addView(getTextView(Convertor.sumToString(kmsum),green,textsize*2/3,Gravity.CENTER),leftLine2Params);

        // Report key 2 for today's date is used whatever the budget's type.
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
        // Here the percentage is computed in double and truncated when shown: actual 3456 and
        // budget 10000 give (345.6+5)/10 = 35.06, shown as 35. With no budget, percent stays 0 and
        // is not shown.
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
     * Adds a progress bar to a vertical column. The outer line is one scaled text size tall, the
     * track is half that height with the progress background, and an inner bar's width shows
     * actual spending against the budget.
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
        // With no budget the inner bar has zero width. Over budget it spans half of UI.scrwidth
        // with the deficit drawable. Otherwise it is nine tenths of that half scaled by
        // actual/budget: a fully used budget reaches 486 px at 1080, and 3456 of 10000 gives
        // 540*9*3456/10/10000 = 167 px.
        if (kmsum==0) //set to 0
            innerParams=new LinearLayout.LayoutParams(0, (int)(textsize*UI.scaledDensity)/2);
        else if (actualsum>kmsum) {
            innerParams = new LinearLayout.LayoutParams(UI.scrwidth / 2,(int)(textsize*UI.scaledDensity)/2);
            innerLayout.setBackgroundResource(R.drawable.xml_list_progress_deficit);
        }
        else {
            // UI.scrwidth/2*9 is an int, but multiplying it by the long actualsum makes the rest
            // of the expression long arithmetic, so large sums do not overflow int before the
            // divisions.
            int width = (int) (UI.scrwidth / 2 * 9 * actualsum / 10 / kmsum);
            innerParams = new LinearLayout.LayoutParams(width,(int)(textsize*UI.scaledDensity)/2);
        }
        transLayout.addView(innerLayout, innerParams);
    }

    /**
     * Builds a plan row. The left part has the km name and the plan sum; the right part has a
     * progress bar against this month's report sum for the plan's km.
     */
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
        long actualsum=monthreport.getKmSum(plan.kmid);

        LinearLayout layout2=new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout.addView(layout2,layout2Params);
        // The plan sum is passed as the budget to addBudgetProgressBar, so a plan sum of zero
        // draws an empty bar.
        addBudgetProgressBar(layout2,plan.sum,actualsum);
        if (plan.sum==0) {
            rightLine2Params.width = (UI.scrwidth * 3 * 4 / 5) / 5;
            layout2.addView(getTextView("本月支出:" + Convertor.sumToString(actualsum), black, textsize * 2 / 3, Gravity.CENTER), rightLine2Params);
        }
        else if (actualsum<=plan.sum) {
            rightLine2Params.width=(UI.scrwidth*3*4/5)/5;
            // Within the plan, the percentage rounds to the nearest whole number as in
            // getViewOfBudgetLine. Over the plan, the text becomes a failure notice in red on the
            // wider line.
            layout2.addView(getTextView("本月支出:" + Convertor.sumToString(actualsum)+" ("+(actualsum*1000/ plan.sum+5)/10+"%)",black,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        else {
            rightLine2Params.width=UI.scrwidth*3/5;
            layout2.addView(getTextView("支出:" + Convertor.sumToString(actualsum)+" 超限额，失败",red,textsize*2/3,Gravity.CENTER), rightLine2Params);
        }
        return layout;
    }

	/**
	 * One report per row: the date, then the sums for km 1 and km 2. Column widths of 17/60, 20/60
	 * and 20/60 of UI.scrwidth leave three sixtieths unused.
	 */
	ViewGroup getViewOfReportList(){
        LinearLayout.LayoutParams TitleParams1=new LinearLayout.LayoutParams(UI.scrwidth * 17/60,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams TitleParams2=new LinearLayout.LayoutParams(UI.scrwidth * 20/60,LayoutParams.WRAP_CONTENT);
        TitleParams2.bottomMargin=TitleParams2.topMargin=15;
        TitleParams1.bottomMargin=TitleParams1.topMargin=15;

        LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        Report report=new Report(cur_selected_id);
        // Type 1 reports show the full date string in red; other types show the short date in
        // black.
        if (report.type==1){
            layout.addView(getTextView(report.getDateString(),red,textsize,Gravity.CENTER),TitleParams1);
        }
        else {
            layout.addView(getTextView(report.getShortDateString(),black,textsize,Gravity.CENTER),TitleParams1);
        }
        // The Report's sums for km 1 and km 2 are shown in red and green.
        layout.addView(getTextView(Convertor.sumToString(report.getKmSum(1)),red,textsize,Gravity.END+Gravity.CENTER_VERTICAL),TitleParams2);
        layout.addView(getTextView(Convertor.sumToString(report.getKmSum(2)),green,textsize,Gravity.END+Gravity.CENTER_VERTICAL),TitleParams2);
        return layout;
    }

	//适配器

	void openListPressedContextMenu(final View rootview, View view) {
		// Highlights the tapped row and opens the context menu. rootview's parent must be the
		// wrapper built in getView, because its bg_resid tag is read back to restore the
		// background. The clicked view's tag must be the record id as a decimal string.
		final LinearLayout l = (LinearLayout) rootview.getParent();
		final int bg_resid = (Integer) l.getTag(R.id.bg_resid);
		l.setBackgroundResource(R.drawable.xml_list_sel);
		// selected_id is set before the menu opens, so the menu's handlers find the record that
		// was tapped.
		listview.selected_id = Integer.parseInt((String)view.getTag());
		
		Config.main.openContextMenu(Config.main.navibutton);
		// 短暂显示选中背景后恢复
		final Thread t = new Thread() {
			// After a 100 ms sleep on a background thread, the restore is posted through
			// Config.main.handler; Android views may only be changed on the thread that owns them.
			// The same posted task clears listview.isdealing. An interrupted sleep is ignored, and
			// the restore still runs.
			public void run() {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				Config.main.handler.post(new Runnable() {
					public void run() {
						l.setBackgroundResource(bg_resid);
						listview.isdealing = false;
					}
				});
			}
		};
		t.start();
	}

	/**
	 * Builds a km row with an indent and prefix plus optional up and down arrows at the right.
	 * Indent and prefix depend on isSystemKm, the id and pid. A click opens the context menu for
	 * km.id, and the arrows call moveUp or moveDown on a KM loaded from their tag.
	 */
	ViewGroup getViewOfKmList() {
		final RelativeLayout rootview = new RelativeLayout(context);
		RelativeLayout.LayoutParams kmparam = new RelativeLayout.LayoutParams(
				UI.scrwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		kmparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//左对齐
		final KM km = new KM(cur_selected_id);
		String text = km.name;
		// System kms above id 3 indent 3/20 of UI.scrwidth under pid 1 or 2 and 2/10 otherwise,
		// with a "*" prefix, or ">*" for id 18. Other kms: pid 2 gives 3/20 and ">", pid 1 gives
		// 3/20 and "-", pid 0 gives 1/10 and no prefix, and any other pid gives 2/10 and "-".
		if (km.isSystemKm() && km.id > 3) {
			if ( km.pid == 2 || km.pid == 1) {
				// The width shrinks by the same amount as the margin, so the text area still ends
				// at the right edge: at 1080 an indent of 162 leaves 918 px.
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
		// rootview's tag holds km.id, and rootview is both the row and the clicked view handed to
		// openListPressedContextMenu.
		rootview.setTag(""+km.id);
		rootview.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				openListPressedContextMenu(rootview, view);
			}
		});
		RelativeLayout.LayoutParams moveparam = null;
		// The arrows are two thirds of lineheight on each side, with the width capped at a quarter
		// of UI.scrwidth. The strip is three arrows wide, so the up arrow sits at its left and the
		// down arrow at its right with a gap between them.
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
		// The arrows sit in their own RelativeLayout, so ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT
		// refer to that strip, not to the row.
		RelativeLayout rootmove = new RelativeLayout(context);
		rootview.addView(rootmove, moveparam);
		// An arrow appears only where hasPrevRank or hasNextRank is true.
		if (km.hasPrevRank()) {
			addKmMoveUpButton(rootmove, km.id, km.pid,width,height);
		}
		if (km.hasNextRank()) {
			addKmMoveDownButton(rootmove, km.id, km.pid,width,height);
		}
		return rootview;
	}

	/**
	 * Builds a deposit ranking row: the name on the left, then up, down and toggle cells of equal
	 * weight. Up and down buttons appear when Deposit.hasRankPrev and hasRankNext are true;
	 * otherwise an empty text holds the cell.
	 */
	ViewGroup getViewOfDepositRank() {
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
		// Deposit id 1 gets a blank cell lineheight*3/2 wide instead of the toggle. Other deposits
		// get a button whose caption follows deposit.flag, and whose click calls setOftenUsedOrNot
		// and then refreshes the activity.
		if (deposit.id != 1) {
			Button b = new Button(context);
			b.setText((deposit.flag == 0 ? "不常用 ": "常用 "));
			b.setTextSize(textsize / 2);
			b.setGravity(Gravity.CENTER);
			b.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
			// Negative top and bottom margins of 10 px let the button reach past the cell's
			// lineheight.
			param7.bottomMargin=-10;
			param7.topMargin=-10;
			others.addView(b,param7);
			b.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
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

	/**
	 * Shows a Deposit's name on the left and its type name on the right; both fill the width and
	 * gravity keeps them apart.
	 */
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

	/**
	 * Builds a credit card row from the Deposit with the row id. The top line has the name and the
	 * balance, green below zero, black at zero and red above; the bottom line has the bill day,
	 * repayment day, available amount and bill amount.
	 */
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
		// The available amount is maxsum plus the balance, divided by 100 as a long: maxsum
		// 5000000 and balance -1234500 give 3765500/100 = 37655. The bill sum is shown negated.
		TextView tmaxsum = getTextView("可刷:"
				+ (deposit.maxsum + deposit.sum) / 100, grey, textsize * 2 / 3,
				Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(tmaxsum, param5);
		// Weights of 7, 7, 11 and 11 give the two amounts wider columns than the two days.
		TextView tbillsum = getTextView(
				"账单:" + Convertor.sumToString(-deposit.billsum), grey,
				textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END);
		l2.addView(tbillsum, param5);
		return rootview;
	}

	//账户列表
	ViewGroup getViewOfDepositList() {
		// Builds an account row from the Deposit with the row id. Types 2 to 7 and 13 to 15 use
		// three fixed columns. All other types show a name and a balance coloured by sign, and
		// type 28 prefixes its currency symbol.
		LinearLayout rootview = new LinearLayout(context);
		LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rootview.setOrientation(LinearLayout.HORIZONTAL);
		final Deposit deposit = new Deposit(cur_selected_id);
		plv.leftMargin = plv.rightMargin = UI.scrwidth / 20;
		if (deposit.type >= 2 && deposit.type <= 7 ||
				deposit.type >= 13 && deposit.type <= 15) {
			LinearLayout l = new LinearLayout(context);
			l.setOrientation(LinearLayout.HORIZONTAL);
			rootview.addView(l, plv);
			// Fixed widths of 3/10, 1/4 and 7/20 of UI.scrwidth, plus the two side margins of a
			// twentieth each, add up to the full width.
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

			// Type 28 puts the symbol of the deposit's JCurrency before the formatted balance; the
			// colour still follows the balance's sign.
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

	/**
	 * Note row: the date in month-day form in 3/10 of UI.scrwidth with side margins, then the
	 * title in 6/10.
	 */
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

	/**
	 * Builds an asset evaluation row from the payload alone: values[0] and values[1] on one line,
	 * then one blue right-aligned line per further entry. A null payload gives an empty layout,
	 * and values[1] must be non-empty because its first character is read.
	 */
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
			// A leading sign is removed from the text but still sets the colour: "-120.00" shows
			// as 120.00 in green, and "+120.00" as 120.00 in red.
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

		// Each entry from index 2 on gets its own line; a payload of length 2 adds none.
		for (int i = 2; i < values.length; i++) {
			LinearLayout l2 = new LinearLayout(context);
			rootview.addView(l2, param3);

			TextView value = getTextView(values[i], blue, textsize * 2 / 3,
					Gravity.CENTER_VERTICAL | Gravity.END);// 右
			l2.addView(value, param4);
		}
		return rootview;
	}

	/**
	 * Returns "parent-name" for a km: a km with pid 7 gets KM 7's name, a dash and its own name.
	 * Id 320 and kms whose pid is 1 return their own name alone.
	 */
	String getKmFullName(int id) {
		KM km = new KM(id);
		if (id == 320 || km.pid == 1)// 这些科目的全名只显示自身名称
			return km.name;
		KM km2 = new KM(km.pid);
		String text = km2.name + "-" + km.name;
		return text;
	}

	/**
	 * Gasoline row: date, sum and amount in three columns, each 3/10 of UI.scrwidth, with margins
	 * at the outer edges.
	 */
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
		// Investment audits go to getViewOfInvestProfitList, which loads the Audit again for the
		// same id.
		final Audit audit = new Audit(cur_selected_id);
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
		// kmid 320 always gets the supermarket icon, income or not; other kms get the smile icon
		// only for income. In either case the name is shifted right by the icon's width plus 2 px.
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
		if (audit.sum > 0) {
			TextView sum = getTextView(Convertor.sumToString(audit.sum),
					audit.isIncome() ? red : green, textsize, Gravity.END
							| Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
			l.addView(sum, param2);
		} else {
			// A sum of zero or less falls back to the linked Virement's sum, prefixed with the
			// currency symbol of the audit's deposit.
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
		if (audit.content.length() > 8)
			content = audit.content.substring(0, 8);
		// The second line depends on the screen. The detail screen shows only the content; the
		// LIST_AUDIT list shows a multi-payment label or the deposit name, plus the content; other
		// lists add the date in front. An audit that is not a multi-payment and has no positive
		// deposit_id gets no middle column.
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

	/**
	 * Adds a square icon, textsize*UI.scaledDensity on each side, centred vertically at the left
	 * of the parent. Callers then set their text's left margin to that size plus 2, so the text
	 * clears the icon.
	 */
	void addIcon(RelativeLayout parent, int iconid) {
		ImageView icon = new ImageView(context);
		Resources res = context.getResources();
		Drawable ssicon = res.getDrawable(iconid);
		icon.setImageDrawable(ssicon);

		int leftpadding = (int) (textsize * UI.scaledDensity);
		RelativeLayout.LayoutParams pram1 = new RelativeLayout.LayoutParams(
				leftpadding,leftpadding);
		pram1.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(icon, pram1);
	}

	/*
	 * 适配分别为每一个母列表项生成一个View
	 */

	//按当前条目的ID值，跳转到对应的界面生成方法
	ViewGroup getView() 
	{
		// Dispatches rows by id, mostly negative ids that stand for fixed layouts. The checks run
		// in order, so specific ids are tested before the ranges: -111 and -145 are caught before
		// id <= -100, and -12000..-12999 before id <= -10000. Anything unmatched, including
		// non-negative ids that have no contentid builder, ends in the default layout at the end.
		int id = cur_selected_id ;
		
		if(id == -111)
			return getViewOfChart(id, UI.minwidth*3/5);
		
		if(id == -108)
			return getViewOfLoginArea();
		
		if(id == -97)
			return getViewOfHonor();
		
		if(id == -78)
			return getViewOfStockChartButton();
		
		// Ids -71 and -64 here, and -62, -61 and -60 further down, all produce the update-quotes
		// line.
		if(id == -71 || id == -64)
			return getViewOfUpdateInvestHq();
		
		if(id == -50)
			return getViewOfBudgetTitle();
		
		if(id == -34)
			return getViewOfStockFundamental();
		
		if(id == -11)
			return getViewOfHelp();
		
		if(id == -4)
			return getViewOfAdage();
		
		if(id == -67)	//微信分享按钮
			return getViewOfWeixinShare();
		
		if(id == -66)
			return getViewOfButton();
		
		if(id == -9 || id == -16)
			return getViewOfJunziaicaiWebsite();	
		
		if(id == -8)  
		{
			ViewGroup v = getViewOfSingleLine();
			// Building the -8 row also calls listview.displayMore(), each time the row is built.
			listview.displayMore();
			return v ;
		}
		
		if(id == -7)  
		{
			return getViewOfAssetEvaluateList();			
		}		
		
		if(id == -6)  
		{
			return getViewOfFunctionComment();			
		}
		
		// The chart ids differ only in height: these five get three fifths of UI.minwidth, while
		// -143 and -142 get two fifths.
		if(id == -145 || id == -144 || id == -141 || id == -140 || id == -139)
		{
			int w = UI.minwidth*3/5 ;
			return getViewOfChart(id,w);			
		}
		
		if(id == -143 || id == -142)
		{
			int w = UI.minwidth*2/5 ;
			return getViewOfChart(id,w);
		}
			
		if(id == -62 || id == -61 || id == -60)
			return getViewOfUpdateInvestHq();
			
		if(id == -25 || id == -24 || id == -22)
		{
			return getViewOfInvestReport();
		}			
		
		if(id == -23)
		{
			return getViewOfInvestReportItem();
		}			
		
		if(id == -21)
			return getViewOfContent();	
		
		if(id == -20 || id == -19 || id == -18 || id == -17)
		{
			return getViewOfFinancialReport();
		}
		
		if(id <= -12000 && id >= -12999)
			return getViewOfTitle();
		
		if(id <= -11000 && id >= -11999)
		{
			return getViewOfSubTitle();
		}
		
		if(id <= -10000)
		{
			return getViewOfSingleLine();
		}
		
		// -95 and any id at or below -100 not matched above land here. The detail-line branch
		// below serves the remaining ids from -99 to -84.
		if(id == -95 || id <= -100)
		{
			return getViewOfMemberLine();
		}
		
		if(id > -100 && id < -83)
		{
			return getViewOfDetailLine();
		}
		
		/**
		 * 系统默认格式  [项目 数值]   左右分列
		 */
		RelativeLayout layout = new RelativeLayout(context);		
		// vg refers to the same layout, so the id set at the end lands on the returned view.
		ViewGroup vg = layout ;
		// Default layout: one entry shows a single text, and two or more show a label on the left
		// and a value on the right. A null payload is replaced by one empty string, so the
		// single-text branch still works.
		String item[] = (String[])getItem(cur_selected_index);
		 
		if(item==null) item = new String[] {""};
	
		if(item.length==1)  
		{
			// Id -12 puts its single text at r_content's indent; other single texts are centred
			// across the row.
			if(cur_selected_id == -12)
			{
				layout.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),
					r_content);
			}
			else				
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
				layout.addView(getTextView(item[0],black,textsize,Gravity.CENTER),params); 
			}
		}
		else
		{
			layout.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),
					r_title_center_left);

			int color = getColor(item[1]) ;
			// The value's colour comes from getColor on its text, except that id -5 is always
			// green.
			if(cur_selected_id == -5)
			{
				color = green ;
			}
			//右边数值
			layout.addView(getTextView(item[1],color,textsize,Gravity.END|Gravity.CENTER_VERTICAL),
					r_title_center_right);
		}
		
		vg.setId(-10000); //标识类型 single_line
		
		return vg;
	}

	/**
	 * 财务报表条目，-18、-19为缩进的子项
	 */
	ViewGroup getViewOfFinancialReport()
	{
		// Financial report line with a label and a value; ids -18 and -19 are indented sub items
		// in smaller text with a "- " prefix. A null payload is replaced by two empty strings. At
		// textsize 18 a main row uses sizes 18 and 14, a sub row 13 and 12.
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		String prefix = "";
		if(item==null) item = new String[]{"",""};
		
		int size = textsize;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		boolean subitem = (cur_selected_id == -18 || cur_selected_id == -19);
		if(!subitem)
		{
			params.leftMargin = UI.scrwidth/20;
		}
		else
		{
			params.leftMargin = UI.scrwidth/10;
			size = textsize*3/4;
			prefix = "- ";
		}
		layout.addView(getTextView(prefix+item[0],black,size,Gravity.START|Gravity.CENTER_VERTICAL),params);
		
		int color = getColor(item[1]);
		int valuesize = subitem ? textsize*2/3 : textsize*4/5;
		// Ids -17 and -19 show their value green whatever its text; the other ids colour it by its
		// first character.
		if(cur_selected_id == -17 || cur_selected_id == -19)
		{
			color = green;
		}
		layout.addView(getTextView(item[1],color,valuesize,Gravity.END|Gravity.CENTER_VERTICAL),
				r_title_center_right);
		return layout;
	}

	/**
	 * 股票走势图的按钮组：两行，每行三个
	 */
	ViewGroup getViewOfStockChartButton()
	{
		// Six chart buttons in two rows of three. Each is a TextView whose id is passed to
		// Config.main.openStockChartAction: -72, -76 and -77 in the first row, and -73, -74 and
		// -75 in the second.
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				// A click turns the button yellow and starts the chart action at once; light grey
				// comes back 300 ms later through Config.main.handler.
				view.setBackgroundColor(Color.YELLOW);
				//短暂高亮后恢复原色
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(300L);
						}
						catch(Exception e) {}
						Config.main.handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				}.start();
				Config.main.openStockChartAction(view.getId());
			}
		};
		
		View.OnTouchListener touchListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(final View view, MotionEvent event)
			{
				// Touch-down turns the button yellow, but a restore thread starts for every touch
				// event, not just for down. Returning false leaves the event to the view, so the
				// click listener still fires.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					view.setBackgroundColor(Color.YELLOW);
				}
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(300L);
						}
						catch(Exception e) {}
						Config.main.handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				}.start();
				return false;
			}
		};
		
		//第一行
		LinearLayout row1 = new LinearLayout(context);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(row1);
		
		// The three buttons of a row share one params object with weight 1, so they split the row
		// equally, with 10 px above and below.
		LinearLayout.LayoutParams row1_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		row1_pm.leftMargin = row1_pm.rightMargin = UI.scrwidth/40;
		row1_pm.bottomMargin = 10;
		row1_pm.topMargin = 10;
		
		TextView btn_minute = new TextView(context);
		btn_minute.setText("分时图");
		btn_minute.setTextSize(textsize);
		btn_minute.setId(-72);
		btn_minute.setOnTouchListener(touchListener);
		btn_minute.setOnClickListener(clickListener);
		btn_minute.setPadding(10, 10, 10, 10);
		btn_minute.setGravity(Gravity.CENTER);
		btn_minute.setBackgroundColor(Color.LTGRAY);
		btn_minute.setTextColor(Color.WHITE);
		row1.addView(btn_minute,row1_pm);
		
		TextView btn_macd = new TextView(context);
		btn_macd.setText("MACD");
		btn_macd.setTextSize(textsize);
		btn_macd.setId(-76);
		btn_macd.setOnTouchListener(touchListener);
		btn_macd.setOnClickListener(clickListener);
		btn_macd.setPadding(10, 10, 10, 10);
		btn_macd.setGravity(Gravity.CENTER);
		btn_macd.setBackgroundColor(Color.LTGRAY);
		btn_macd.setTextColor(Color.WHITE);
		row1.addView(btn_macd,row1_pm);
		
		TextView btn_boll = new TextView(context);
		btn_boll.setText("BOLL");
		btn_boll.setTextSize(textsize);
		btn_boll.setId(-77);
		btn_boll.setOnTouchListener(touchListener);
		btn_boll.setOnClickListener(clickListener);
		btn_boll.setPadding(10, 10, 10, 10);
		btn_boll.setGravity(Gravity.CENTER);
		btn_boll.setBackgroundColor(Color.LTGRAY);
		btn_boll.setTextColor(Color.WHITE);
		row1.addView(btn_boll,row1_pm);
		
		//第二行
		LinearLayout row2 = new LinearLayout(context);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(row2);
		
		LinearLayout.LayoutParams row2_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		row2_pm.leftMargin = row2_pm.rightMargin = UI.scrwidth/40;
		row2_pm.bottomMargin = 10;
		row2_pm.topMargin = 10;
		
		TextView btn_day = new TextView(context);
		btn_day.setText("日K线");
		btn_day.setTextSize(textsize);
		btn_day.setId(-73);
		btn_day.setOnTouchListener(touchListener);
		btn_day.setOnClickListener(clickListener);
		btn_day.setPadding(10, 10, 10, 10);
		btn_day.setGravity(Gravity.CENTER);
		btn_day.setBackgroundColor(Color.LTGRAY);
		btn_day.setTextColor(Color.WHITE);
		row2.addView(btn_day,row2_pm);
		
		TextView btn_week = new TextView(context);
		btn_week.setText("周K线");
		btn_week.setTextSize(textsize);
		btn_week.setId(-74);
		btn_week.setOnTouchListener(touchListener);
		btn_week.setOnClickListener(clickListener);
		btn_week.setPadding(10, 10, 10, 10);
		btn_week.setGravity(Gravity.CENTER);
		btn_week.setBackgroundColor(Color.LTGRAY);
		btn_week.setTextColor(Color.WHITE);
		row2.addView(btn_week,row2_pm);
		
		TextView btn_month = new TextView(context);
		btn_month.setText("月K线");
		btn_month.setTextSize(textsize);
		btn_month.setId(-75);
		btn_month.setOnTouchListener(touchListener);
		btn_month.setOnClickListener(clickListener);
		btn_month.setPadding(10, 10, 10, 10);
		btn_month.setGravity(Gravity.CENTER);
		btn_month.setBackgroundColor(Color.LTGRAY);
		btn_month.setTextColor(Color.WHITE);
		row2.addView(btn_month,row2_pm);
		
		return linearlayout;
	}

	/**
	 * Invest report detail line. A single entry is right-aligned; two entries show a grey label in
	 * the left half of UI.scrwidth and a value coloured by its text on the right. A null payload
	 * gives an empty layout.
	 */
	ViewGroup getViewOfInvestReportItem()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(getTextView(item[0],black,textsize,Gravity.END),params);
		}
		else
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UI.scrwidth/2, lineheight);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			layout.addView(getTextView(item[0],grey,textsize*3/4,Gravity.END|Gravity.CENTER_VERTICAL),params);
			String value = item[1];
			layout.addView(getTextView(value,getColor(value),textsize*3/4,Gravity.END|Gravity.CENTER_VERTICAL),
					r_title_center_right);
		}
		return layout;
	}

	/**
	 * Invest report line for ids -22, -24 and -25. The value is red for -24, green for -25 and
	 * black for -22, whatever its text.
	 */
	ViewGroup getViewOfInvestReport()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(getTextView(item[0],black,textsize,Gravity.END),params);
		}
		else
		{
			layout.addView(getTextView(item[0],black,textsize*4/5,Gravity.START|Gravity.CENTER_VERTICAL),
					r_title_center_left);
			if(cur_selected_id == -24)
			{
				layout.addView(getTextView(item[1],red,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
			else if(cur_selected_id == -25)
			{
				layout.addView(getTextView(item[1],green,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
			else
			{
				layout.addView(getTextView(item[1],black,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
		}
		return layout;
	}

	/**
	 * Two black texts on one line, the label on the left and the value on the right. The payload
	 * is not checked for null and must hold at least two strings.
	 */
	ViewGroup getViewOfHonor()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = UI.scrwidth/20;
		
		String item[] = (String[])getItem(cur_selected_index);
		
		RelativeLayout rl = new RelativeLayout(context);
		linearlayout.addView(rl,params);
		
		RelativeLayout.LayoutParams left_pm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		left_pm.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),left_pm);
		
		RelativeLayout.LayoutParams right_pm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		right_pm.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(getTextView(item[1],black,textsize,Gravity.END|Gravity.CENTER_VERTICAL),right_pm);
		
		return linearlayout;
	}

	/**
	 * One grey paragraph from the payload's first string, indented a tenth of UI.scrwidth on each
	 * side.
	 */
	ViewGroup getViewOfFunctionComment()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return linearlayout;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0);
		linearlayout.addView(getTextView(item[0],grey,textsize*3/4,Gravity.START),params);
		return linearlayout;
	}

	/**
	 * Help text in black at three quarters of textsize, with a twentieth of UI.scrwidth as margin
	 * on each side.
	 */
	ViewGroup getViewOfHelp()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/20, 0, UI.scrwidth/20, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(getTextView(item[0],black,textsize*3/4,Gravity.START),params);
		return layout;
	}

	/**
	 * A content paragraph like getViewOfHelp, but with wider side margins and vertical margins of
	 * a third of textsize.
	 */
	ViewGroup getViewOfContent()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.topMargin = params.bottomMargin = textsize/3;
		layout.addView(getTextView(item[0],black,textsize*3/4,Gravity.START),params);
		return layout;
	}

	/**
	 * 成员行：左边名称，右边数值加下拉图标
	 */
	ViewGroup getViewOfMemberLine()
	{
		// Widths come from UI.minwidth, while the side margins split the difference between
		// UI.scrwidth and nine tenths of UI.minwidth, which centres the pair on wide screens. With
		// both at 1080 each margin is (1080-972)/2 = 54 px.
		LinearLayout.LayoutParams left_pm = new LinearLayout.LayoutParams(
				UI.minwidth*5/16, LinearLayout.LayoutParams.WRAP_CONTENT);
		left_pm.leftMargin = (UI.scrwidth - UI.minwidth*9/10)/2;
		left_pm.topMargin = left_pm.bottomMargin = textsize/2;
		
		LinearLayout.LayoutParams right_pm = new LinearLayout.LayoutParams(
				UI.minwidth*47/80, LinearLayout.LayoutParams.WRAP_CONTENT);
		right_pm.leftMargin = UI.minwidth/20;
		right_pm.rightMargin = (UI.scrwidth - UI.minwidth*9/10)/2;
		
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		// The payload must hold at least two strings; the second is followed by a dropdown image
		// that is lineheight square.
		String item[] = (String[])getItem(cur_selected_index);
		linearlayout.addView(getTextView(item[0],black,textsize,Gravity.END|Gravity.CENTER_VERTICAL),left_pm);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(ll,right_pm);
		
		TextView tv = getTextView(item[1],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams text_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		text_pm.topMargin = text_pm.bottomMargin = textsize/2;
		// A right margin of twice textsize keeps space between the value and the dropdown image.
		text_pm.rightMargin = textsize*2;
		ll.addView(tv,text_pm);
		
		LinearLayout.LayoutParams img_pm = new LinearLayout.LayoutParams(lineheight, lineheight);
		img_pm.bottomMargin = 0;
		img_pm.topMargin = 0;
		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.dropdown);
		ll.addView(img,img_pm);
		
		return linearlayout;
	}

	/**
	 * Single line for ids at or below -10000 outside the title ranges, and for -8. One entry is a
	 * small green text; two entries are a black label and a blue value. A null payload gives an
	 * empty layout.
	 */
	ViewGroup getViewOfSingleLine()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = UI.scrwidth/20;
			layout.addView(getTextView(item[0],green,textsize*2/3,Gravity.CENTER),params);
		}
		else
		{
			RelativeLayout.LayoutParams left_pm = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			left_pm.addRule(RelativeLayout.CENTER_VERTICAL);
			left_pm.leftMargin = UI.scrwidth/20;
			RelativeLayout.LayoutParams right_pm = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			right_pm.addRule(RelativeLayout.CENTER_VERTICAL);
			right_pm.rightMargin = UI.scrwidth/20;
			layout.addView(getTextView(item[0],black,textsize*2/3,Gravity.START|Gravity.CENTER_VERTICAL),left_pm);
			layout.addView(getTextView(item[1],blue,textsize*2/3,Gravity.END|Gravity.CENTER_VERTICAL),right_pm);
		}
		return layout;
	}

	/**
	 * Maps a value text to a colour by its first character, in this order: null or empty is black,
	 * a leading '-' is green, exactly "0.00" is black, a leading '+' or digit is red, and anything
	 * else is black. So "-0.00" is green, "0.00" black, "0.01" red and "+0.00" red.
	 */
	int getColor(String s)
	{
		if(s==null || s.length()==0) return  black;
		if(s.charAt(0)=='-') return green;
		if(s.equals( "0.00")) return black;
		if(s.charAt(0)=='+') return red;
		if(s.charAt(0)>='0' && s.charAt(0)<='9') return red ;
		
		return black ;
	}
	
	/**
	 * Numeric version: negative is green, zero grey and positive red. Unlike the string version,
	 * zero is grey here.
	 */
	int getColor(long val)
	{
		if(val<0) return  green;
		if(val==0) return grey;
		return red;
	}

	/**
	 * 股票基本面条目：两项时左右并列，否则为标题加两项数值
	 */
	ViewGroup getViewOfStockFundamental() 
	{
		// Two layouts by payload length. Two strings sit side by side at the left, a dark grey
		// label and a blue value. Any other length shows the first string in 9/20 of UI.scrwidth,
		// with the second and third in red and black to its right. The payload must not be null,
		// and the second layout needs three strings.
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		String item[] = (String[])getItem(cur_selected_index);
		if(item.length==2)
		{
			linearlayout.setOrientation(LinearLayout.HORIZONTAL);
			linearlayout.setGravity(Gravity.LEFT);
			
			LinearLayout ll = new LinearLayout(context);
			linearlayout.addView(ll, new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT));
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = getTextView(item[0],Color.DKGRAY, textsize*3/4,Gravity.END);
			ll.addView(tv,lp);

			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT);				
			lp_right.leftMargin = UI.scrwidth/20 ;				
			tv = getTextView(item[1],blue, textsize*3/4,Gravity.START);
			ll.addView(tv,lp_right);
			
		}
		else
		{
			LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(
					 (int)(UI.scrwidth*9/20),
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = getTextView(item[0],Color.DKGRAY, textsize*3/4,Gravity.END);
			linearlayout.addView(tv,lp_left);
			
			LinearLayout ll = new LinearLayout(context);
			ll.setGravity(Gravity.START);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams left_pm = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					r_title_center_right.height);
			tv = getTextView(item[1],red, textsize*3/4,Gravity.START);
			ll.addView(tv,left_pm); 
			
			// rightMargin is set on the params already given to the red text, so the margin goes
			// after the red text; the black text gets a fresh params object.
			left_pm.rightMargin = UI.scrwidth/30 ;  
			tv = getTextView(item[2],black, textsize*3/4,Gravity.START); 
			ll.addView(tv,new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 r_title_center_right.height));
			
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					 (int)(UI.scrwidth*19/20),
					LinearLayout.LayoutParams.WRAP_CONTENT);				
			lp_right.leftMargin = UI.scrwidth/20 ;				 
			linearlayout.addView(ll,lp_right);
	
		}
		
		return linearlayout ;
	}

	ViewGroup getViewOfTitle() {
		return getViewOfSubTitle(R.drawable.xml_list_title);
	}


    // 列表小标题(一至三段文字)
    ViewGroup getViewOfSubTitle() {
        // Both title entry points build the same three layouts, chosen by the payload's length.
        // One string is centred; two are a grey label and a blue value; three or more are a
        // right-aligned label in 9/20 of UI.scrwidth followed by red and black texts.
        return getViewOfSubTitle(R.drawable.xml_list_sub_title);
    }
    ViewGroup getViewOfSubTitle(int id) { 
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 当前选中项的内容：一项居中，两项左右并排，三项分左右两栏
        String[] contents = (String[])getItem(cur_selected_index);
        // contents must not be null, and each branch reads as many entries as it shows.
        if (contents.length == 1) {
            TextView item = getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.CENTER); 
            root.addView(item, r_title_center);
        }
        else if (contents.length == 2) {
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER);
            LinearLayout root2 = new LinearLayout(context);
            root.addView(root2, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TextView left_item = getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.END); 
            root2.addView(left_item, params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params2.leftMargin = UI.scrwidth/20;
            root2.addView(getTextView(contents[1], blue, textsize*3/4, Gravity.START), params2);
        }
        else {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UI.scrwidth*9/20, LayoutParams.WRAP_CONTENT);
            root.addView(getTextView(contents[0], 0xFF444444, textsize*3/4, Gravity.END), params1);
            LinearLayout root2 = new LinearLayout(context);
            root2.setGravity(Gravity.START);
            root2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            root2.addView(getTextView(contents[1], red, textsize*3/4, Gravity.START), params2);
            // As in getViewOfStockFundamental, this margin is set after the red text was added
            // with these params, so it applies to the red text.
            params2.rightMargin = UI.scrwidth/30;
            root2.addView(getTextView(contents[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            LinearLayout.LayoutParams params_3 = new LinearLayout.LayoutParams(UI.scrwidth*11/20, WRAP_CONTENT);
            params_3.leftMargin = UI.scrwidth/20;
            root.addView(root2, params_3);
        }
        
        return root;
    }

    
    // 明细行：左边标题，右边内容
    ViewGroup getViewOfDetailLine() {
        // Detail line with a right-aligned label and a value, sized like getViewOfMemberLine. Ids
        // -91 to -94 colour the value red, green, grey or blue; -96 shows it at three quarters
        // size; other ids are black at full size.
        LinearLayout.LayoutParams lcenter = new  LinearLayout.LayoutParams(UI.minwidth * 5 / 16, LayoutParams.WRAP_CONTENT);
        lcenter.leftMargin = (UI.scrwidth - (UI.minwidth * 9 / 10)) / 2;
        LinearLayout.LayoutParams llr = new  LinearLayout.LayoutParams(UI.minwidth * 47 / 80, LayoutParams.WRAP_CONTENT);
        llr.leftMargin = UI.minwidth / 20;
        llr.rightMargin = (UI.scrwidth - (UI.minwidth * 9 / 10)) / 2;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        String[] contents = (String[])getItem(cur_selected_index);
        root.addView(getTextView(contents[0], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), lcenter);

        // 内容的颜色由选中项的 id 决定
        int color = black;
        if (cur_selected_id == -91) color = red;
        else if (cur_selected_id == -92) color = green;
        else if (cur_selected_id == -93) color = grey;
        else if (cur_selected_id == -94) color = blue;
        LinearLayout detailroot = new LinearLayout(context);
        detailroot.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(detailroot, llr);
        TextView date;
        if (cur_selected_id == -96) {
            date = getTextView(contents[1], color, textsize*3/4, Gravity.START | Gravity.CENTER_VERTICAL);
        }
        else {
            date = getTextView(contents[1], color, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // The value fills the row's height, with half of textsize above and below.
        LinearLayout.LayoutParams date_params = new  LinearLayout.LayoutParams(WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        date_params.topMargin = date_params.bottomMargin = textsize/2;
        detailroot.addView(date, date_params);

        return root;
    }
    

    
    
    /**
     * TextView factory used by every builder. Sizes go to setTextSize, which takes scaled pixels.
     * A size of 0 or less keeps the default size; this includes fractions that round down to 0,
     * such as textsize 1 times 2/3.
     */
    TextView getTextView(String str, int fc, int size, int gravity) {
        TextView item = new TextView(context);
        item.setText(str);
        item.setTextColor(fc);
        if (size > 0) item.setTextSize(size);
        item.setGravity(gravity);
        return item;
    }
    /**
     * This overload always applies the size and leaves gravity at its default.
     */
    TextView getTextView(String str, int fc, int size) {
        TextView item = new TextView(context);
        item.setText(str);
        item.setTextColor(fc);
        item.setTextSize(size);
        return item;
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // move up
    Button getMoveUpButton(int index) {
        // Up arrow for reorderable rows, with the record id as text in its tag. Touch-down swaps
        // in the pressed drawable and release swaps it back; the listener returns false, so the
        // click still fires.
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setTag(""+index);
        b.setBackgroundResource(R.drawable.moveup); 
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.moveuptouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    b.setBackgroundResource(R.drawable.moveup);
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                // On click the id is parsed from the tag, and the record type for the current
                // listview.contentid is loaded and moved up. The list is refreshed only when the
                // move reports success; other content ids do nothing.
                int index = Integer.parseInt((String) b.getTag());
                boolean result = false;
                switch (listview.contentid) {
                case LIST_MEMBER: {
                        Member c = new Member(index);
                        result = c.moveUp();
                    }
                    break;
                case LIST_DEPOSIT_RANK: {
                        Deposit d = new Deposit(index);
                        result = d.moveUp();
                    }
                    break;
                case LIST_FRIEND: {
                        Friend c = new Friend(index);
                        result = c.moveUp();
                    }
                    break;
                // This case has no break and falls into default, which only breaks.
                case LIST_EVECTION_KM: {
                        EvectionKm e = new EvectionKm(index);
                        result = e.moveUp();
                    }
                default:
                    break;
                }
                if (result) {
                    listview.refreshList();
                }
            }
           });
        
        return b;
    }
    // move down
    Button getMoveDownButton(int index) {
        // Down arrow built the same way as getMoveUpButton; it calls moveDown for the same four
        // content ids.
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setTag(""+index);
        b.setBackgroundResource(R.drawable.movedown); 
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.movedowntouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    b.setBackgroundResource(R.drawable.movedown);
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                boolean result = false;
                switch (listview.contentid) {
                case LIST_MEMBER: {
                        Member c = new Member(index);
                        result = c.moveDown();
                    }
                    break;
                case LIST_DEPOSIT_RANK: {
                        Deposit d = new Deposit(index);
                        result = d.moveDown();
                    }
                    break;
                case LIST_FRIEND: {
                        Friend c = new Friend(index);
                        result = c.moveDown();
                    }
                    break;
                case LIST_EVECTION_KM: {
                        EvectionKm e = new EvectionKm(index);
                        result = e.moveDown();
                    }
                default:
                    break;
                }
                if (result) listview.refreshList();
            }
           });
        
        return b;
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 科目 - move up
    void addKmMoveUpButton(RelativeLayout root, int index, int catid, int w, int h) {
        // Up arrow for km rows, anchored to the left of the arrow strip. catid 2 uses the red
        // arrow drawable at rest and after release; all kms share the same pressed drawable.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        Button b = new Button(context);
        b.setPadding(10, 10, 10, 10);
        b.setTag(""+index);
        root.addView(b, p);
        if (catid == 2) {
            b.setBackgroundResource(R.drawable.redarrowup); 
        }
        else {
            b.setBackgroundResource(R.drawable.moveup); 
        }
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.moveuptouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (catid == 2) {
                        b.setBackgroundResource(R.drawable.redarrowup); 
                    }
                    else {
                        b.setBackgroundResource(R.drawable.moveup); 
                    }
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                // A new KM is loaded from the tag's id on every click, so each click acts on the
                // record as it is at that moment.
                KM k = new KM(index);
                if (k.moveUp()) listview.refreshList();
            }
           });
        
    }
    // move down
    void addKmMoveDownButton(RelativeLayout root, int index, int catid, int w, int h) {
        // Down arrow for km rows, anchored to the right of the strip; it mirrors
        // addKmMoveUpButton.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        Button b = new Button(context);
        b.setPadding(10, 10, 10, 10);
        b.setTag(""+index);
        root.addView(b, p);
        if (catid == 2) {
            b.setBackgroundResource(R.drawable.redarrowdown); 
        }
        else {
            b.setBackgroundResource(R.drawable.movedown); 
        }
        b.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                Button b = (Button)v;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    b.setBackgroundResource(R.drawable.movedowntouched);
                }
                else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (catid == 2) {
                        b.setBackgroundResource(R.drawable.redarrowdown); 
                    }
                    else {
                        b.setBackgroundResource(R.drawable.movedown); 
                    }
                }
                return false;
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                int index = Integer.parseInt((String) b.getTag());
                KM k = new KM(index);
                if (k.moveDown()) listview.refreshList();
            }
           });
        
    }

    
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ViewGroup getViewOfButton() {
        // A centred button whose caption is the payload's first string; the second string is
        // parsed as an int. That int becomes the view id and, on click, the ordinal passed to
        // ID.values(), so "5" opens ID.values()[5]. A non-numeric string throws while building,
        // and an ordinal out of range throws on click.
        String[] cell = (String[])getItem(cur_selected_index);
        RelativeLayout root = new RelativeLayout(context);
        // The height is UI.minwidth*80/3/300: at 1080 that is 86400/3 = 28800, then 96 px. The
        // width is half of UI.minwidth.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(UI.minwidth/2, UI.minwidth*80/3/300);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        Button  b  = getButton();
        b.setText(cell[0]);
        b.setId(Integer.parseInt(cell[1]));
        root.addView(b, p);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                Config.main.returnToForm(ID.values()[b.getId()]);
            }
        });
        return root;
    }
    /**
     * Both button factories remove all padding; this one leaves the caption empty.
     */
    Button getButton() {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        return b;
    }
    Button getButton(String caption) {
        Button b = new Button(context);
        b.setPadding(0, 0, 0, 0);
        b.setText(caption);
        return b;
    }
       
    /**
     * A blue label followed by two square icons, two thirds of lineheight on each side. Each
     * icon's click calls WXTool.getInstance(context), one with shareToSession and the other with
     * shareToTimeline.
     */
    ViewGroup getViewOfWeixinShare() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        p.leftMargin = UI.scrwidth/8;
        String[] contents = (String[])getItem(cur_selected_index);
        root.addView(getTextView(contents[0], blue, textsize, Gravity.START | Gravity.CENTER_VERTICAL), p);
        
        int wh = lineheight*2/3;
        LinearLayout.LayoutParams icon_wx = 
                new LinearLayout.LayoutParams(wh, wh);
                icon_wx.leftMargin = UI.scrwidth/16;
                
        ImageView v1 = new ImageView(context);
        v1.setImageResource(R.drawable.wxsession);
        root.addView(v1, icon_wx);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXTool.getInstance(context).shareToSession();
            }
        });
        ImageView v2 = new ImageView(context);
        v2.setImageResource(R.drawable.wxfriend);
        root.addView(v2, icon_wx);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXTool.getInstance(context).shareToTimeline();
            }
        });
        
        return root;
    }   
    
    /**
     * Blue text from the payload's first string at r_content's indent; a null payload gives an
     * empty layout.
     */
    ViewGroup getViewOfJunziaicaiWebsite() {
        RelativeLayout root = new RelativeLayout(context);
        
        String[] contents = (String[])getItem(cur_selected_index);
        if (contents == null) {
            return root;
        }
        root.addView(getTextView(contents[0], blue, textsize, Gravity.START | Gravity.CENTER_VERTICAL), r_content);
        
        return root;
    }   

    /**
     * Header row with the user's title image, nickname and title, and a fixed version line. If
     * user.isCopper() is true a sign-up prompt follows; otherwise the last backup date and size
     * are shown with a backup button.
     */
    ViewGroup getViewOfLoginArea() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
                
        // The image is twice lineheight wide and three times lineheight tall, with 5 px above and
        // below.
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(lineheight*2, lineheight*3); 
        ip.bottomMargin = ip.topMargin = 5;
        ip.leftMargin = ip.rightMargin = UI.scrwidth/20;
        ImageView v1 = new ImageView(context);
        v1.setImageResource(Config.newparam.user.getUserTitleResId());
        
        root.addView(v1, ip);
        
        LinearLayout detail = new LinearLayout(context);
        detail.setOrientation(LinearLayout.VERTICAL);
        root.addView(detail, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        
        TextView tv;
        tv = getTextView(Config.newparam.user.nickname + " " + Config.newparam.user.getUserTitle(), black, textsize, Gravity.LEFT);
        detail.addView(tv);
        tv = getTextView("\u541b\u5b50\u7231\u8d22 3.4.53", grey, textsize*2/3, Gravity.LEFT);
        detail.addView(tv);
        if (Config.newparam.user.isCopper()) {
            tv = getTextView("\u60a8\u597d\uff0c\u8bf7\u6ce8\u518c/\u767b\u5f55\u4eab\u53d7\u66f4\u591a\u6743\u76ca\uff01", grey, textsize*2/3, Gravity.LEFT);
            detail.addView(tv);
        }
        else {
            // 备份大小四舍五入为 KB
            int backup_size = (Config.newparam.backup.backup_size + 512) / 1024;
            // backup_size was rounded to the nearest KB: 1535 bytes gives 2047/1024 = 1, and 1536
            // gives 2048/1024 = 2.
            tv = getTextView("\u4e0a\u6b21\u7f51\u7edc\u5907\u4efd\uff1a" + Config.newparam.backup.getDateString() + "\n\u5927\u5c0f\uff1a" + backup_size + "KB", grey, textsize*2/3, Gravity.LEFT);
            detail.addView(tv);
            ViewGroup v = getViewOfBackup();
            detail.addView(v);
        }
        
        return root;
    }   

    
    /**
     * Backup button a third of UI.minwidth wide and as tall as the getViewOfButton button. Its
     * caption is set but drawn transparent, so only the backupnet drawable shows; a click runs
     * Config.main.menuAction with ID.MENU_JZAC_BACKUP.
     */
    ViewGroup getViewOfBackup() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);

        int wi = UI.minwidth / 3;
        int hi = UI.minwidth * 80 / 3 / 300;
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(wi, hi);
        bparams.bottomMargin = 2; 
        bparams.topMargin = 8; 
        bparams.gravity = Gravity.CENTER;
        Button b = getButton();
        // 文字透明，只显示背景图
        b.setTextColor(Color.TRANSPARENT);
        b.setText("网络备份");
        b.setBackgroundResource(R.drawable.backupnet);
        root.addView(b, bparams);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.main.menuAction(ID.MENU_JZAC_BACKUP);
            }
        });
        
        return root;
    }

    
    /**
     * The payload's first string, centred, with a tenth of UI.scrwidth at each side and a quarter
     * of lineheight above and below. A null payload gives an empty layout.
     */
    ViewGroup getViewOfAdage() {
        RelativeLayout root = new RelativeLayout(context);
        
        String[] contents = (String[])getItem(cur_selected_index);
        if (contents == null) {
            return root;
        }
        RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ap.setMargins(UI.scrwidth/10, lineheight/4, UI.scrwidth/10, lineheight/4);
        ap.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView adage = getTextView(contents[0], black, textsize, Gravity.CENTER);
        root.addView(adage, ap);
        
        return root;
    }   
}
