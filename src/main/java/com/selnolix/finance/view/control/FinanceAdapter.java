/*
 * Builds every row of a FinanceListView from two parallel vectors: listdata holds each row's
 * string columns and index holds its record id, with -1 or other negative ids for header and
 * special rows. getView stores the row's id and position in cur_selected_id and
 * cur_selected_index, then picks a builder from listview.curscreen and listview.contentid. Most
 * builders load a model object by that id and lay out TextViews in nested LinearLayouts and
 * RelativeLayouts; negative ids instead go through the no-argument getView to fixed layouts fed by
 * the row's strings. Sizes come from textsize and lineheight, which initUiParam sets in the
 * constructor, and from fractions of UI.scrwidth. Click handlers write the chosen id back into
 * listview fields and then refresh the list, open a form or open a context menu.
 */
package com.selnolix.finance.view.control;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
// import android.view.ViewGroup.LayoutParams;	// .2/.4/.7: clashes with the import above (.5 needs its weight constructor); their LayoutParams.MATCH_PARENT etc. resolve the same through it
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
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
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.model.InterestRate;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockAnalysis;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.reserved.Label;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;
import java.util.Date;
import java.util.List;
import java.util.Vector;

@SuppressWarnings({ "unused", "deprecation" })
public class FinanceAdapter extends BaseAdapter 
{
	// Shorthands for the platform constants FILL_PARENT (-1, the older name of MATCH_PARENT) and
	// WRAP_CONTENT (-2). The bare -1 and -2 passed to LayoutParams constructors further down stand
	// for the same two values.
	public final static int FP = ViewGroup.LayoutParams.FILL_PARENT;
	public final static int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	// The builders both read and write this list view. curscreen and contentid pick the layout,
	// and account_audit_splitor splits one list into two kinds of rows by position. selected_id,
	// selected_account and selected_new_id carry choices between the rows and the rest of the
	// screen.
	FinanceListView listview;
	// Kept in step with index: the entry at position i holds the column strings of the row whose
	// id is index[i]. An entry can be null, as append(int) adds, for rows whose builder reads
	// everything from the record.
	Vector<String[]> listdata = new Vector<String[]>();
	// record ids of the rows, -1 for rows without one
	public Vector<Integer> index = new Vector<Integer>();
	/**
	 * Opaque ARGB colours. red marks income and green marks outgoing amounts.
	 * Packed ARGB colour ints. They are negative because the top alpha byte is set.
	 * Colours are ARGB with full alpha.
	 */
	//	color
	int white=Color.WHITE;
	// grey draws secondary text such as dates, notes and field labels; darkgrey draws the
	// right-hand word in the meter and safe rows; black draws main text; blue draws highlighted
	// single lines and values.
	int grey=0xffbbbbbb;
	int darkgrey=0xff444444;
	int black=0xff222222;
	int blue =0xff2222ee;
	int green=0xff7ed30f;
	int red  =0xffff3300;
	
	/**
	 * Both start at 0. Rows whose height uses lineheight come out zero-tall until it is assigned.
	 * Both stay 0 until assigned. Rows built before then get zero height and zero-size text.
	 * Both stay 0 until set. Rows sized with lineheight get zero height while it is 0.
	 */
	// Both start at 0. With textsize 0 the 4-argument getTextView keeps the default text size.
	int lineheight = 0; 
	/**
	 * Every text size in this adapter is derived from textsize, and lineheight sizes the invest
	 * report labels; while either stays 0 those views get zero size.
	 */
	//	text size
	int textsize =(int) (0);
	EditText[] edittextlist = null;
	// Used to create every view and to call refresh after a toggle. getViewOfDetailLine also
	// registers it directly as a button's click listener, so the activity must implement
	// View.OnClickListener.
	MainActivity context;
    
    /**
     * Every row builder reads these two fields instead of taking parameters. They must hold the
     * row's adapter position and its record id before a getViewOf method is called.
     */
    // 选中的列表项的位置
    //参数保存全局主界面选择索引,表明选择了第几级菜单的第几个动作
    //用于getView函数
    int cur_selected_index = 0;
    /**
     * Every getViewOf* method reads this field to choose the record, so the caller must set it to
     * the row's id before asking for that row's view.
     * Selects the layout in getView; negative ids choose special layouts.
     */
    // 选中的列表项在数据表中的id
    int cur_selected_id = 0;
    
	// Calls initUiParam at once, so textsize, lineheight and the shared RelativeLayout params are
	// ready before the list asks for its first row.
	public FinanceAdapter(FinanceListView listview,MainActivity context) 
	{
		super();
		this.context = context;
		this.listview = listview;
		initUiParam();
	}
	
	// Derives lineheight as twice textsize times UI.scaledDensity: textsize 16 with
	// UI.scaledDensity 2.0 gives 16*2.0*2 = 64. Each of the four RelativeLayout params built here
	// is a single object shared by every row that uses it. Calling this method again recomputes
	// everything from the current flag value, but rows that are already built keep their old
	// sizes.
	public void initUiParam()
	{
		textsize = RuntimeInfo.param.flag[3];
		lineheight = (int)(textsize*UI.scaledDensity*2);
		r_title_center_left = new RelativeLayout.LayoutParams(FP, WC);
		r_title_center_left.addRule(RelativeLayout.CENTER_VERTICAL);
		// Margins here are fractions of UI.scrwidth: with UI.scrwidth 720, /20 gives 36 and the /8
		// of r_content below gives 90.
		r_title_center_left.leftMargin = UI.scrwidth/20; 
		
		// Its height stays WC, so builders that reuse r_title_center_right.height as a row height
		// get WRAP_CONTENT (-2), not a pixel count.
		r_title_center_right = new RelativeLayout.LayoutParams(FP, WC);
		r_title_center_right.addRule(RelativeLayout.CENTER_VERTICAL);
		r_title_center_right.rightMargin = UI.scrwidth/20; 
		
		r_content = new RelativeLayout.LayoutParams(FP, WC);
		r_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r_content.leftMargin = UI.scrwidth/8; 
		
		r_title_center = new RelativeLayout.LayoutParams(FP, WC);
		// Only getViewOfSubTitle uses it, for a lone centred title string.
		r_title_center.addRule(RelativeLayout.CENTER_IN_PARENT);
	}
	
	// Wraps the single string as a one-column row and inserts data and id at the same position, so
	// the two vectors stay aligned. A position past the current size makes Vector throw
	// ArrayIndexOutOfBoundsException before anything changes.
	public void insertElementAt(int index,String element,int dbindex)
	{		
		String[] vc = {element};
		listdata.insertElementAt(vc, index);
		this.index.insertElementAt(dbindex, index);
	}
	
	public void insertElementAt(int index,String[] element,int dbindex)
	{		
		listdata.insertElementAt(element, index);
		this.index.insertElementAt(dbindex, index);
	}
	
	// Removes the same position from both vectors. Later rows shift up by one, so their positions
	// change, and with them the even or odd background that getView chooses.
	public void remove(int index)
	{
		listdata.remove(index);
		this.index.remove(index);
	}
	
	@Override
	public int getCount() 
	{
		// Counts ids, not data rows, so strings added through append(List) are shown only as far
		// as index has entries.
		return index.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		// Returns the raw String[] stored for the position, or null. Builders cast it back and
		// read columns by fixed index, so each builder decides how many columns its rows must
		// carry.
		return (Object)(listdata.get(position));
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Positions past the end give -1, the same id a plain header row carries.
		// getViewWithMoveButtonAndContextMenu and getViewOfFriendList treat any id of 0 or below
		// as a list boundary when they decide whether to show move buttons.
		if (position<index.size())
			return index.get(position);
		return -1;
	}
	
	public void clear()
	{
		listdata.clear();
		index.clear();
		// Setting the array to null also stops the focus listeners of fields from getEditInteger
		// and getEditDecimal from storing text, because they check it for null first.
		RuntimeInfo.edittextstrlist = null;
	}
	
	/**
	 * 连接两个list（只追加数据，不追加索引）
	 * @param StringList
	 */	
	public void append(List<String[]> StringList)
	{
		// index is not extended here, so the caller must add one id per array itself. Otherwise
		// later ids pair with the wrong data and getCount stops short of the new rows.
		listdata.addAll(StringList);
	}
	
	public void append(String str,int s) 
	{
		String[] v = {str};
		listdata.add(v);
		index.add(s);
	}

	public void append(String[] vs,int s) 
	{
		listdata.add(vs);
		index.add(s);
	}

	// Rows added here carry id -1. getView then sends them to the generic layout of the
	// no-argument getView, which shows one centred string or a left/right pair.
	public void append(String[] vs) 
	{
		listdata.add(vs);
		index.add(-1);
	}
	
	// Adds a row with no strings. Builders that load the record by id ignore listdata; the generic
	// layout treats the null as a single empty string, and for contentid 186 and 194 a null row
	// selects the meter record layout.
	public void append(int id) 
	{
		index.add(id);
		listdata.add(null);
	}
	
	public void removeLast()
	{
		// Throws ArrayIndexOutOfBoundsException when the adapter is empty, since size()-1 is then
		// -1.
		index.remove(index.size()-1);
		listdata.remove(listdata.size()-1);		
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {    	
    	// These two fields must be set before any builder runs, because every builder reads them
    	// instead of taking parameters. convertView is never reused, so each call builds a fresh
    	// view tree and reloads the record.
    	cur_selected_id = (int) getItemId(position); 
    	cur_selected_index = position;
    
    	View rootview;
    	// curscreen 1 selects list rows and 3 detail rows; any other value uses
    	// getViewOfSubDetail, which goes straight to the generic layout.
    	if (listview.curscreen == 1)
    		rootview = getViewOfList();
		else if (listview.curscreen == 3)
			rootview = getViewOfDetail();
		else 
			rootview = getViewOfSubDetail();

    	LinearLayout ll = new LinearLayout(context);
    	// Ids from -12999 to -12000 and from -11999 to -11000 get the sub-title background. Every
    	// other row alternates by position: even positions use xml_list_bg and odd ones
    	// xml_list_bg1, so positions 0, 1 and 2 give bg, bg1 and bg.
    	if (cur_selected_id <=-12000&&cur_selected_id >=-12999)
    		ll.setBackgroundResource(R.drawable.xml_list_sub_title);
    	else if (cur_selected_id <=-11000&&cur_selected_id >=-11999)
    		ll.setBackgroundResource(R.drawable.xml_list_sub_title);
    	else
    		ll.setBackgroundResource((cur_selected_index&1)==0?
    			R.drawable.xml_list_bg:
    			R.drawable.xml_list_bg1); 
    	
    	// Row -50 is the budget tab bar; it is returned without the background wrapper so its own
    	// tab colours show, and the wrapper built above is dropped.
    	if (cur_selected_id==-50)
    		return rootview;
    	
    	// The wrapper holds the row at full width and wrap height, so the background covers the
    	// whole line.
    	ll.addView(rootview,new LinearLayout.LayoutParams(FP, WC));
         
         return ll;
    }

    View getViewOfList()
    {
    	if (cur_selected_id<0) // 如果是抬头元素
		{
			// Negative ids never reach the contentid switch; the no-argument getView picks their
			// layout from the id alone.
			return getView();
		}
    	
		View rootview = null;
		String[] item;
		// contentid names the list on screen. Each case maps one or more lists onto a row builder,
		// and any contentid not listed falls to the generic layout.
		switch (listview.contentid)
		{
		case 99:
			// In this mixed list the first column of each row is a type tag, compared without
			// regard to case. Any tag other than the four named ones is drawn as an investment
			// quote row. A null or empty data row skips every branch, and rootview stays null.
			item = (String[]) getItem(cur_selected_index);
			if (item!=null&&(item.length>0))
			{
				if (item[0].equalsIgnoreCase("memo"))
				{
					rootview = getViewOfMemoList();
				}
				else if (item[0].equalsIgnoreCase("creditcard"))
				{
					rootview = getViewOfCreditCard();
				}
				else if (item[0].equalsIgnoreCase("budget"))
				{
					rootview = getViewOfBudgetList();
				}
				else if (item[0].equalsIgnoreCase("plan"))
				{
					rootview = getViewOfPlanList();
				}
				else
				{
					rootview = getViewOfInvestHq();
				}
			}
			break;	
		case 100:
		case 108:
		case 136:
		case 138:
		case 149:
		case 150:
		case 151:
			rootview = getViewOfAuditList();
			break;
		case 103:
			rootview = getViewOfKmList();
			break;
		case 106:
			rootview = getViewOfInterestRate();
			break;	
		case 110:
			rootview = getViewOfPlanList();
			break;
		case 111:
			rootview = getViewOfZcfzt();
			break;
		case 112:
			rootview = getViewOfLabelList();
			break;								
		case 113:
			rootview = getViewOfCurrencyList();
			break;
		case 114:
			rootview = getViewOfCreditList();
			break;
		case 116:
		case 208:
			rootview = getViewOfCreditAuditList();
			break;
		case 117:
			rootview = getViewOfEvectionList();
			break;
		case 118:
			rootview = getViewOfEvectionKmList();
			break;
		case 120:
			rootview = getViewOfEvectionAuditList();
			break;
		case 121:
			rootview = getViewOfReportList();
			break;
		case 124:
			rootview = getViewOfInvestAccountList();
			break;
		case 125:
			rootview = getViewOfAssetList();
			break;
		case 127:
		case 190:
			rootview = getViewOfInvestAuditList();
			break;
		case 128:
			rootview = getViewOfStockProfitList();
			break;
		case 129:
			rootview = getViewOfStockList();
			break;
		case 130:
			rootview = getViewOfFundsList();
			break;
		case 131:	
			rootview = getViewOfBondList();
			break;
		case 132:
			rootview = getViewOfInsuranceList();
			break;
		case 133:
			rootview = getViewOfBudgetLine();
			break;
		case 134:
			rootview = getViewOfMemoList();
			break;
		case 135:
		case 137:
		case 193:
		case 198:
			rootview = getViewOfVirementList();
			break;
		case 139:
			rootview = getViewOfSzdbt();
			break;								
		case 140:
			rootview = getViewOfSzjgfxt();
			break;								
		case 141:
			rootview = getViewOfZcbht();
			break;								
		case 146:
		case 166:
			rootview = getViewOfFavorAuditList();
			break;
		case 147:
			rootview = getViewOfFriendList();
			break;
		case 148:
			rootview = getViewOfProjectKmList();
			break;
		case 158:
			rootview = getViewOfGasolineList();
			break;							
		case 161:
			rootview = getViewOfSafeList();
			break;
		case 163:
			rootview = getViewOfDepositRank();
			break;	
		case 164:
		case 189:
			rootview = getViewOfInvestProfitList();
			break;
		case 165:
			rootview = getViewOfFavorStat();
			break;
		case 168:
			rootview = getViewOfNoteList();
			break;
		case 169:
			rootview = getViewOfMemberList();
			break;
		case 175:
			rootview = getViewOfInvestCommonList();
			break;
		case 183:
			rootview = getViewOfDepositList();
			break;
		case 184:
			rootview = getViewOfBondProfitList();
			break;
		case 186:
		case 194:
			// Here a null or empty data row or tag means a meter reading row, the tag meter means
			// a meter heading row, and any other non-empty tag goes to the generic layout. For
			// example, data {"meter"} gives getViewOfMeterList, and the null data that append(int)
			// adds gives getViewOfMeterRecordList.
			item = (String[]) getItem(cur_selected_index);
			if (item!=null&&(item.length>0) && (item[0].length()>0))
			{
				if (item[0].equalsIgnoreCase("meter"))
				{
					rootview = getViewOfMeterList();
				}
				else
				{
					rootview = getView();
				}
			}
			else
			{
				rootview = getViewOfMeterRecordList();
			}
			break;
		case 195:
			rootview = getViewOfDepositHistoryList();
			break;	
		case 196:
			// Positions before account_audit_splitor hold the discipline text lines. From the
			// split on, the tag in column 0 chooses between pool rows and analysis rows, and any
			// other tag leaves rootview null.
			if (cur_selected_index<listview.account_audit_splitor)
			{
				rootview = getViewOfStockDisciplineList();
				break;
			}
			item = (String[]) getItem(cur_selected_index);
			if (item!=null&&(item.length>0))
			{
				if (item[0].equalsIgnoreCase("stock"))
					rootview = getViewOfStockPoolList();
				else if (item[0].equalsIgnoreCase("stockanalysis"))
					rootview = getViewOfStockAnalysisList();
			}
			break;
		default:
			rootview = getView();
		}
		
		return rootview;
    	
    }
    
    // Every row on screens other than 1 and 3 goes through the generic layout, whatever its id.
    View getViewOfSubDetail()
    {
    	return getView();
    }
    
    View getViewOfDetail()
    {
    	if (cur_selected_id<0) // 如果是抬头元素
		{
			return getView();
		}
    	
    	View rootview = null;
    	// Unlike getViewOfList, this switch has no default, so a contentid not listed here returns
    	// null on the detail screen.
    	switch (listview.contentid)
		{
		case 195:
		case 183:
			// Rows before account_audit_splitor are deposit rows and the rest are transfer rows.
			// Contentid 129 and 132 below use the same split with other builders.
			if (cur_selected_index<listview.account_audit_splitor)
				rootview = getViewOfDepositList();
			else
				rootview = getViewOfVirementList();
			break;
		case 196:
			rootview = getViewOfStockAnalysisList();
			break;
		case 100:
		case 108:
		case 136:
		case 138:
		case 164:
		case 149:
		case 150:
		case 151:
			// The Audit is built from listview.selected_id, the record the detail screen shows,
			// not from the row's id. One test therefore decides the layout for every row of the
			// screen: investment audits for all rows, otherwise transfers before the split and
			// audits after it.
			Audit audit = new Audit(listview.selected_id);
			if (audit.isInvest())
				rootview = getViewOfInvestAuditList();
			else if (cur_selected_index<listview.account_audit_splitor)
				rootview = getViewOfVirementList();
			else
				rootview = getViewOfAuditList();
			break;
		case 114:
			rootview = getViewOfCreditAuditList();
			break;
		case 117:
			rootview = getViewOfEvectionAuditList();
			break;
		case 125:
			rootview = getViewOfVirementList();
			break;
		case 175:
		case 189:
		case 128:
		case 130:
		case 131:	
			rootview = getViewOfInvestAuditList();
			break;
		case 129:
			// 129 draws stock analysis rows before account_audit_splitor and investment audits
			// after it; 132 below does the same with insurance info rows.
			if (cur_selected_index<listview.account_audit_splitor)
				rootview = getViewOfStockAnalysisList();
			else 
				rootview = getViewOfInvestAuditList();
			break;
		case 132:
			if (cur_selected_index<listview.account_audit_splitor)
				rootview = getViewOfInsuranceInfoList();
			else 
				rootview = getViewOfInvestAuditList();
			break;
		}
    	
    	return rootview;
    }

    // Two lines: the name with its price on the left and the maximum reading on the right, then
    // the last date with the balance and a monthly average. Both texts on a line fill the whole
    // width of one RelativeLayout and overlap; their START and END gravity pushes the words to
    // opposite sides. Most two-sided rows below use the same trick.
    View getViewOfMeterList()
	{
		LinearLayout.LayoutParams l_left = new LinearLayout.LayoutParams(
				FP, WC);
		l_left.leftMargin = l_left.rightMargin = UI.scrwidth / 20;
		RelativeLayout.LayoutParams r_left = new RelativeLayout.LayoutParams(
				FP, WC);
		r_left.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams r_right = new RelativeLayout.LayoutParams(
				FP, WC);
		r_right.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams l_center = new LinearLayout.LayoutParams(
				FP, WC);
		l_center.leftMargin = l_center.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams r_center = new RelativeLayout.LayoutParams(
				FP, WC);

		LinearLayout ll_item = new LinearLayout(context);
		ll_item.setOrientation(LinearLayout.VERTICAL);

		Meter meter = new Meter(cur_selected_id);
		RelativeLayout subll = new RelativeLayout(context);
		ll_item.addView(subll, l_left);

		subll.addView(getTextView(meter.name + "(" + meter.getPriceString() + ")",
				black, textsize, Gravity.START
						| Gravity.BOTTOM), r_left);
		subll.addView(getTextView(meter.getMaxReading() + "", darkgrey, textsize,
				Gravity.END
						| Gravity.BOTTOM), r_right);
		
		subll = new RelativeLayout(context);
		ll_item.addView(subll, l_left);
		String lasttime = new FDate(meter.date).toString();
		subll.addView(getTextView(lasttime+"余额：" + meter.sum, red,
				textsize*2/3, Gravity.END
						| Gravity.CENTER_VERTICAL), r_center);
		
		// The average needs at least two readings of this meter; with one or none a fixed notice
		// is shown instead. The cost adds 50 before dividing by 100, which rounds half up: 12349
		// gives 123 and 12350 gives 124.
		if ( DBTool.getRecordCount("meterrecord","meterid="+meter.id)>1)
		{
			String average = "月均消费:"+
			meter.getReadingPerMonth()+"，约"+((meter.getSumPerMonth()+50)/100)+"元";
			subll.addView(getTextView(average, grey,
				textsize*2/3, Gravity.START
						| Gravity.CENTER_VERTICAL), r_center);
				
		}
		else
		{
			subll.addView(getTextView("每月消费:数据不足！", grey,
				textsize*2/3, Gravity.START
						| Gravity.CENTER_VERTICAL), r_center);
		}
		
		return ll_item;
	}
    
    // Three columns in one horizontal line. Date and reading share the spare width by weights 5
    // and 5, and the bracketed remaining value takes only the width its text needs.
    View getViewOfMeterRecordList()
	{
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		MeterRecord item = new MeterRecord(cur_selected_id);

		LinearLayout subll = new LinearLayout(context);
		subll.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams l_left = new LinearLayout.LayoutParams(
				FP, WC);
		l_left.leftMargin = l_left.rightMargin = UI.scrwidth / 20; 
		ll.addView(subll, l_left);
		
		LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(
				WC, WC, 5f);
		
		subll.addView(getTextView(new FDate(item.date).toShortString(), black, textsize, Gravity.START
				| Gravity.CENTER_VERTICAL),l0);
		
		LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
				WC, WC, 5f);
		subll.addView(getTextView(item.reading + "", black,
				textsize, Gravity.END
				| Gravity.CENTER_VERTICAL), l1);
		
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
				WC, WC);
		subll.addView(getTextView(" ["+item.leftsum+"]", grey,
				textsize, Gravity.START
				| Gravity.CENTER_VERTICAL), l2);
		
		return ll;
	}
    
    View getViewOfSafeList()
	{
		LinearLayout.LayoutParams l_left = new LinearLayout.LayoutParams(
				FP, WC);
		l_left.leftMargin = l_left.rightMargin = UI.scrwidth / 20;
		RelativeLayout.LayoutParams r_left = new RelativeLayout.LayoutParams(
				FP, WC);
		r_left.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams r_right = new RelativeLayout.LayoutParams(
				FP, WC);
		r_right.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams l_center = new LinearLayout.LayoutParams(
				FP, WC);
		l_center.leftMargin = l_center.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams l_center_child = new LinearLayout.LayoutParams(
				FP, WC);

		LinearLayout ll_item = new LinearLayout(context);
		ll_item.setOrientation(LinearLayout.VERTICAL);

		Safe item = new Safe(cur_selected_id);
		RelativeLayout subll = new RelativeLayout(context);
		ll_item.addView(subll, l_left);

		subll.addView(getTextView(item.title,
				black, textsize, Gravity.START
						| Gravity.BOTTOM), r_left);
		subll.addView(getTextView(item.getTypeName(), darkgrey, textsize,
				Gravity.END
						| Gravity.BOTTOM), r_right);
		
		// The url goes on its own full-width line, right-aligned in smaller grey text under the
		// title and type name.
		LinearLayout subll_url = new LinearLayout(context);
		ll_item.addView(subll_url, l_center);
		subll_url.addView(getTextView(item.url, grey,
				textsize*2/3, Gravity.END
						| Gravity.CENTER_VERTICAL), l_center_child);
		
		return ll_item;
	}
	
	// First line: the name, and the sum in red when the record is income, else green. Second line:
	// the date in a column of UI.scrwidth/5, an optional deposit name in another column of that
	// width, and the content filling the rest, right-aligned.
	View getViewOfEvectionAuditList()
	{
		LinearLayout.LayoutParams l_head = new LinearLayout.LayoutParams(
				FP, WC);
		l_head.leftMargin = l_head.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams r_left = new RelativeLayout.LayoutParams(
				FP, WC);
		r_left.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams r_right = new RelativeLayout.LayoutParams(
				FP, WC);
		r_right.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout.LayoutParams l_tail = new LinearLayout.LayoutParams(
				FP, WC);
		l_tail.leftMargin = l_tail.rightMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams l_tail_date = new LinearLayout.LayoutParams(
				UI.scrwidth / 5, WC);
		LinearLayout.LayoutParams l_tail_content = new LinearLayout.LayoutParams(
				FP, WC);
		
		LinearLayout ll_item = new LinearLayout(context);
		ll_item.setOrientation(LinearLayout.VERTICAL);

		EvectionAudit audit = new EvectionAudit(cur_selected_id);
		RelativeLayout subll = new RelativeLayout(context);
		ll_item.addView(subll, l_head);

		subll.addView(getTextView(audit.getKmName(), black, textsize,
				Gravity.START| Gravity.BOTTOM), r_left);
		String sumstr = Convertor.sumToString(audit.sum);
		subll.addView(getTextView(sumstr, 
				audit.isIncome()?red:green, textsize,
				Gravity.END| Gravity.BOTTOM), r_right);
		
		LinearLayout subll_tail = new LinearLayout(context);
		ll_item.addView(subll_tail, l_tail);
		String datestr = new FDate(audit.date).toShortString();
		subll_tail.addView(getTextView(datestr, grey,
				textsize*2/3, Gravity.START
						| Gravity.CENTER_VERTICAL), l_tail_date);
		// Only a positive deposit_id adds the deposit column, so on rows without one the content
		// starts one column further left.
		if (audit.deposit_id>0)
		{
			String depositstr = new Deposit(audit.deposit_id).name;
			subll_tail.addView(getTextView(depositstr, grey,
				textsize*2/3, Gravity.START
						| Gravity.CENTER_VERTICAL), l_tail_date);
		}
		subll_tail.addView(getTextView(audit.content, grey,
				textsize*2/3, Gravity.END
						| Gravity.CENTER_VERTICAL), l_tail_content);

		return ll_item;
	}
	
	// Builds a reorderable row with the label on the left half and, on the right half, an up and a
	// down cell. Tapping the row outside the buttons opens the context menu for id, which is read
	// back from the row's tag. The method reads cur_selected_index and the neighbouring ids, so it
	// is valid only while getView is building that row.
	View getViewWithMoveButtonAndContextMenu(final int id,String label)
	{
		final View rootview;
		// The row height is UI.pixel_per_cm when UI.isPhone() is true and two thirds of it
		// otherwise, so 90 becomes 60. A button cell is 3/2 of that height wide: a height of 60
		// gives cells 90 wide.
		int height = UI.isPhone()?UI.pixel_per_cm:UI.pixel_per_cm*2/3;
		LinearLayout.LayoutParams l_left = new LinearLayout.LayoutParams(
				FP, height,1f);
		l_left.leftMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams l_right = new LinearLayout.LayoutParams(
				FP, height,1f);
		l_right.bottomMargin = l_right.topMargin = 8;
		l_right.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams l_child_center = new LinearLayout.LayoutParams(
				FP, height,1f);
		
		LinearLayout.LayoutParams l_child_center_left = new LinearLayout.LayoutParams(
				height*3/2, height);
		
		LinearLayout ll_item = new LinearLayout(context);
		rootview = ll_item;
		ll_item.setOrientation(LinearLayout.HORIZONTAL);

		TextView item_label = getTextView(label,black,textsize,Gravity.START | Gravity.CENTER_VERTICAL);
		ll_item.addView(item_label, l_left);
		// The tag carries the id as a string; openListPressedContextMenu parses it back into
		// listview.selected_id.
		ll_item.setTag(id+"");
		ll_item.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View view) 
			{
    			openListPressedContextMenu(rootview,view);    			
			}});
    	
		LinearLayout l_right_ll = new LinearLayout(context);
		ll_item.addView(l_right_ll, l_right);
		
		LinearLayout l_right_left_ll = new LinearLayout(context);
		LinearLayout l_right_right_ll = new LinearLayout(context);
		l_right_left_ll.setGravity(Gravity.CENTER);
		l_right_right_ll.setGravity(Gravity.CENTER);
		l_right_ll.addView(l_right_left_ll, l_child_center);
		l_right_ll.addView(l_right_right_ll, l_child_center);

		// The up button appears only when a previous row exists and has a positive id. The first
		// row, or a row after a header with id 0 or below, gets an empty TextView instead; the
		// TextView keeps the cell's width, so the down button stays in place.
		if ((cur_selected_index<=0)||(getItemId(cur_selected_index-1)<=0))
			l_right_left_ll.addView(new TextView(context), l_child_center_left);
		else
			l_right_left_ll.addView(getMoveUpButton(id), l_child_center_left);

		// The mirror test for down: the last position, or a next row with an id of 0 or below,
		// gets the blank placeholder.
		if ((cur_selected_index>=index.size()-1)||(getItemId(cur_selected_index+1)<=0))
			l_right_right_ll.addView(new TextView(context), l_child_center_left);
		else
			l_right_right_ll.addView(getMoveDownButton(id), l_child_center_left);

		return ll_item;
	}
	
	View getViewOfProjectKmList()
	{
		// The project is listview.selected_account and the row id is one of its km entries. The
		// label comes from the project, and the contentid 148 case of the move buttons moves the
		// entry within that project.
		Evection item = new Evection(listview.selected_account);
		return getViewWithMoveButtonAndContextMenu(cur_selected_id,item.getKmName(cur_selected_id));
	}
	
	View getViewOfEvectionKmList()
	{
		// The row's id and name come from the loaded EvectionKm. Moves for this list go through
		// the contentid 118 case of the move buttons.
		EvectionKm item = new EvectionKm(cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(item.id,item.name);
	}
    
    // relative layout
    RelativeLayout.LayoutParams r_title_center_left;
	RelativeLayout.LayoutParams r_title_center_right;
	RelativeLayout.LayoutParams r_content;
	RelativeLayout.LayoutParams r_title_center;


	// Draws the city and the date; only positions before account_audit_splitor add a second line
	// with an amount.
	View getViewOfEvectionList() {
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

		if (this.cur_selected_index < listview.account_audit_splitor) {
			LinearLayout ll2 = new LinearLayout(this.context);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll2, lpLL);
			// The amount shown is the stored sum when isEvection() is true, income minus outgoing
			// for a project, and the outgoing sum alone otherwise. For example, a project with
			// income 50000 and outgoing 80000 shows -30000, which getColor(long) paints green; a
			// result of 0 is grey.
			long l = evection.sum;
			if (!evection.isEvection()) {
				if (evection.isProject()) {
					l = evection.getIncomeSum() - evection.getOutcomeSum();
				} else {
					l = evection.getOutcomeSum();
				}
			}
			TextView tv2 = getTextView(Convertor.sumToString(l),
					this.getColor(l), this.textsize * 2 / 3, Gravity.END
							| Gravity.BOTTOM);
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
			// addIcon draws a square of textsize*UI.scaledDensity, and shifting the label by that
			// width plus 2 starts the text just right of the icon. For example, 16*2.0 gives a 32
			// icon and a 34 margin.
			lpRL.leftMargin = (int) (this.textsize * UI.scaledDensity) + 2;
		}

		String kmName = ia.getInvestKmName();
		pll.addView(getTextView(kmName, black, this.textsize, Gravity.START
				| Gravity.BOTTOM), lpRL);

		// Income amounts stay positive and all others are negated before sumToSignedString, so an
		// outgoing sum of 1500 is passed as -1500 and drawn green.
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

		// The figure is sellsum minus buysum. isIncome decides the colour and the smile icon, not
		// the sign of this difference.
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
		// A FrameLayout wraps the two lines so that type 33 can lay a centred button over them.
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

		// A sum of 0 or less shows no amount. Types 4 and 22 below add their own right-aligned
		// number with the same params, so with a positive sum two texts share that spot.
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

		// ia.type chooses what the second line names. It can be the stock, fund, bond, insurance
		// or common investment that stockid points to; for transfers it is the source and target
		// joined with ->. Types not listed, such as 30 or 31, add nothing here, so the line holds
		// only the date and the content.
		switch (ia.type) {
		case 1:
		case 2: {
			// Types 1 and 2 show the stock, the price with four decimals through sumToString4, and
			// the raw amount, each in a UI.scrwidth/5 column.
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

			// Type 4 puts the record's amount, not its sum, at the right of the first line in
			// full-size text, coloured by isIncome.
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
			// Type 10 names the stock when stockid is positive, and the investment account
			// otherwise.
			if (ia.stockid <= 0) {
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

			// Types 11 to 15 and 32 name the insurance policy and add the deposit name only when
			// depositid is positive.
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
			// Types 17 and 18 show the bond alone when depositid is 0 or less, and bond->deposit
			// otherwise.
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
			// For a fund of type 0 the text is amount x price, then source -> getDisplayName(4).
			// Any other fund type shows only source -> getDisplayName(6). Type 20 below reverses
			// the arrow.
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

			// Type 22 also puts the formatted amount at the right of the first line, coloured by
			// isIncome.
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
			// The tag holds the record id. The click stores it in listview.selected_new_id first,
			// so the value is in place before returnToForm(1057) runs.
			Button modifyBtn = new Button(this.context);
			modifyBtn.setText("确认份额");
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
			// addView without params gives the button FrameLayout's default params. The next two
			// lines change those params in place, so the button sits centred at its own width; the
			// change takes effect because the frame has not been laid out yet.
			fl.addView(modifyBtn);
			((FrameLayout.LayoutParams) modifyBtn.getLayoutParams()).gravity = Gravity.CENTER;
			((FrameLayout.LayoutParams) modifyBtn.getLayoutParams()).width = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
			break;
		default:
			break;
		}

		String content = ia.content;
		// Content longer than 8 characters is cut to its first 8, so a 12-character note shows
		// characters 0 to 7. The same cut is used in the credit, transfer, audit and favour rows.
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

		// Shows only the bond name, an optional signed amount and the date; the amount is skipped
		// when sum is 0 or less.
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
		// Moves for this row are handled by the contentid 169 case in getMoveUpButton and
		// getMoveDownButton.
		Member m = new Member(this.cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(m.id, m.name);
	}

	View getViewOfLabelList() {
		Label l = new Label(this.cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(l.id, l.name);
	}

	View getViewOfCurrencyList() {
		// The label adds the currency id after two spaces, so a name ABC with id 3 shows as "ABC
		// 3". Moves go through the contentid 113 case of the move buttons.
		JCurrency c = new JCurrency(this.cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(c.id, c.name + "  " + c.id);
	}

	// A two-column row from listdata: sp[0] black on the left and sp[1] red on the right, both
	// lineheight tall. The widths are WRAP_CONTENT, so weights 1 and 2 hand out the spare width
	// one part to two.
	View getViewOfZcbht() {
		LinearLayout ll = new LinearLayout(this.context);
		String[] sp = (String[])getItem(cur_selected_index);

		ll.setOrientation(LinearLayout.HORIZONTAL);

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
		// The colour swatch is textsize wide and tall, not multiplied by UI.scaledDensity, with
		// lineheight/5 of margin on each side. The columns are: name 7/20 of UI.scrwidth, amount
		// 8/20 less lineheight, and share 2/10 plus a 1/20 right margin. With UI.scrwidth 720 and
		// lineheight 64 that gives 252, 224 and 144 plus 36.
		LinearLayout.LayoutParams lpLPSquare = new LinearLayout.LayoutParams(
				this.textsize, this.textsize);
		lpLPSquare.leftMargin = this.lineheight / 5;
		lpLPSquare.bottomMargin = this.lineheight / 5;
		lpLPSquare.topMargin = this.lineheight / 5;
		lpLPSquare.rightMargin = this.lineheight / 5;

		LinearLayout.LayoutParams lpLP1 = new LinearLayout.LayoutParams(
				UI.scrwidth * 7 / 20, this.lineheight);

		LinearLayout.LayoutParams lpLP2 = new LinearLayout.LayoutParams(
				UI.scrwidth * 8 / 20 - this.lineheight, this.lineheight);

		LinearLayout.LayoutParams lpLP3 = new LinearLayout.LayoutParams(
				UI.scrwidth * 2 / 10, this.lineheight);
		lpLP3.rightMargin = UI.scrwidth / 20;

		LinearLayout ll = new LinearLayout(this.context);
		String[] sp = (String[])getItem(cur_selected_index);
		
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// Position 2 is the header row. Rows after it index ChartView.Pie_Colors with position
		// minus 3, so the row at position 3 takes the first colour. A position below 3 other than
		// 2 would give a negative index and throw.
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
			ll2.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-3]);
			ll.addView(ll2, lpLPSquare);
			
			int subjectTypeColor = this.green;
			
			// Amounts are green unless RuntimeInfo.findauditsql is exactly "1", in which case they
			// are red.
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


	// 表项内容
	View getViewOfZcfzt() {
		// This swatch is multiplied by UI.scaledDensity, so textsize 16 with density 2.0 gives a
		// 32 square, unlike the raw textsize square in getViewOfSzjgfxt. The columns have the same
		// widths as there.
		LinearLayout.LayoutParams drawParames = new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
		drawParames.leftMargin =lineheight/5;
		drawParames.bottomMargin=drawParames.topMargin=drawParames.rightMargin =lineheight/5 ;
		LinearLayout.LayoutParams nameParames = new LinearLayout.LayoutParams(
				UI.scrwidth*7/20,lineheight);
		LinearLayout.LayoutParams sumParames = new LinearLayout.LayoutParams(
				UI.scrwidth*8/20-lineheight,lineheight);
		LinearLayout.LayoutParams rateParames = new LinearLayout.LayoutParams(
				UI.scrwidth*2/10,lineheight);
		rateParames.rightMargin = UI.scrwidth/20;

		LinearLayout ll = new LinearLayout(context);
		String [] columns = (String[])getItem(cur_selected_index);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// Position 1 is the header. Data rows take Pie_Colors[position-2], so position 2 gets the
		// first colour, and position 0 would throw.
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
			draw.setBackgroundColor(ChartView.Pie_Colors[cur_selected_index-2]);
			ll.addView(draw,drawParames);
			
			int sumcolor = red;
			// The row with id 5 shows its two amount columns green; every other data row shows
			// them red.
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
		// The name comes first, then column 1 in red and column 2 in green. The widths are
		// WRAP_CONTENT with weights 1:2:2, so the spare width is split in fifths: one to the name
		// and two to each amount. Side margins are 1/40 of UI.scrwidth.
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
		// The negative row id is passed to ChartView.display as the chart to draw. The height
		// comes from getView: 3/5 or 2/5 of UI.minwidth.
		LinearLayout ll = new LinearLayout(context);
		
		LinearLayout.LayoutParams chartParames = new LinearLayout.LayoutParams(
				UI.scrwidth,height);
		ChartView chart = new ChartView(context);
		chart.display(kmid);
		ll.addView(chart,chartParames);
		return ll;
	}	
	
	
	// 朋友情况
	View getViewOfFavorStat() {

		// The photo is a square of textsize*UI.scaledDensity, pushed down by a third of its size
		// and kept off the left edge by 1/20 of UI.scrwidth. The name cell beside it is twice that
		// size tall.
		LinearLayout.LayoutParams contactParames = new LinearLayout.LayoutParams(
				(int)(textsize*UI.scaledDensity),(int)(textsize*UI.scaledDensity));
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
		// decodeResource builds a new bitmap for this row each time getView is called.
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
		out.addView(getTextView("支出:",grey,2*textsize/3,Gravity.BOTTOM | Gravity.END),remarkPara);
		
		LinearLayout.LayoutParams outsum = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each total sums the sum column over favor rows joined to their audit record (auditid>0
		// and a matching audit.id) for this friend. The kmid 266 total sits beside 支出 in green,
		// and the 297 total sits beside 收入 in red.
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
		
		// The button width is 3/2 of its text height, capped at a quarter of UI.scrwidth. With
		// UI.pixel_per_cm 100 on a phone the height is 100, the text height 92 and the width 138;
		// with UI.scrwidth 480 the cap of 120 applies instead.
		int move_button_height = (UI.isPhone()?UI.pixel_per_cm:UI.pixel_per_cm*2/3);
		int textHeight = move_button_height-8;
		int move_button_width = textHeight*3/2;
		if(move_button_width > UI.scrwidth/4)
			move_button_width = UI.scrwidth/4;
		
		// The name takes 2/5 and the button group 3/5 of 9/10 of UI.scrwidth. With the two 1/20
		// margins the row spans the full width, e.g. 259 plus 388 plus 2x36 for a width of 720.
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
		if(this.cur_selected_index>0&&getItemId(this.cur_selected_index-1)>0){	// 不是第一项
			lbt1.addView(getMoveUpButton(f.id), buttonParames);
		} else{
			lbt1.addView(new TextView(context),buttonParames);
		}
		
		if(this.cur_selected_index<index.size()-1&&getItemId(this.cur_selected_index+1)>0){	// 不是最后一项
			lbt2.addView(getMoveDownButton(f.id), buttonParames);
		} else{
			lbt2.addView(new TextView(context),buttonParames);
		}
				
		// The button text reads flag 0 as 不常用. A click flips the flag through setOftenUsedOrNot
		// and then refreshes the whole activity, which rebuilds the list with the new text.
		Button tagButton = new Button(context);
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
				context.refresh();
			}
		});
		
		// Tapping the row outside the buttons stores the friend id in listview.selected_new_id
		// before returnToDetail, so the value is in place when that call runs.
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

		// A favour linked to an audit (auditid>0) shows the audit's amount, signed and coloured by
		// isIncome. An unlinked favour shows a label instead, whose text and colour depend on
		// whether kmid is 297.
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
		// The deposit name is added only when exactly one audit row with that id exists, so a link
		// to an audit that is not in the table draws no deposit column.
		if(favor.auditid>0&&DBTool.getRecordCount("audit","id="+favor.auditid)==1)
			row2.addView(getTextView( new Deposit(new Audit(favor.auditid).deposit_id).name,
					grey,2*textsize/3,Gravity.CENTER),colParames);

		// Line breaks are removed before the 8-character cut, so the note stays on one line.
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
		// value/100L is integer division, so 12399 shows as 123 and the remainder is dropped.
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
		TextView rateView = getTextView(Convertor.sumToString4(bond.rate)+"% ",black,2*textsize/3,Gravity.BOTTOM|Gravity.END);
		ll2.addView(getTextView("收益率:",grey,2*textsize/3,Gravity.BOTTOM|Gravity.END),rateParames);
		ll2.addView(rateView,rateParames);
				
		LinearLayout ll3 = new LinearLayout(context);
		ll3.setGravity(Gravity.END);
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		row2.addView(ll3, colParames);
		// The 到期收益 pair appears only when termtype is positive. Otherwise ll3 stays empty but
		// still takes its weighted half of the second line, so the yield stays in the left half.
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
		// insuresum is divided by 100 with the remainder dropped, as in the asset rows.
		row.addView(getTextView(insurance.insuresum/100L+"",red,textsize,Gravity.BOTTOM|Gravity.END),sum_col);
		
		RelativeLayout row2 = new RelativeLayout(context);
		ll.addView(row2,rate_col);
		
		// Type 0 shows only termsum as the premium. Type 1 adds value as 现金价值. Every other type
		// shows totalsum as the premium and value as 账户余额.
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
		// insuresum/100 drops the remainder, so 250099 shows as 2500.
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
		
		// Only column 0 is read; the text wraps inside the row with a 1/10 left margin and a third
		// of the scaled text size above and below.
		String[] row = (String[])getItem(cur_selected_index);
		ll.addView(getTextView(row[0],black,textsize*3/4,Gravity.CENTER_VERTICAL|Gravity.START),parames);
		
		return ll;
	}

	//	Stock pool
	View getViewOfStockPoolList() {
		LinearLayout.LayoutParams lp_null = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp_null.leftMargin = UI.scrwidth / 20;

		LinearLayout.LayoutParams lp_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_center_full.leftMargin = lp_center_full.rightMargin = UI.scrwidth / 20;
		lp_center_full.topMargin = lp_center_full.bottomMargin = textsize / 3;

		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);

		StockPool sp = new StockPool(cur_selected_id);
		// Quote data comes from StockFundsHq.getStockInfo for the pool entry's code. A growth of 0
		// or more is red and a growth below 0 is green.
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

		View growth = getTextView(sh.getGrowthStr(), sh.getGrowth() >= 0?red:green, textsize * 3/4, Gravity.RIGHT);
		ll.addView(growth, lp_growth);

		View date = getTextView("(" + sh.getDateStr() + ")", black, textsize * 3/4, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ll.addView(date, lp_null2);

		return l;
	}
	
	View getViewOfStockAnalysisList(){
		LinearLayout.LayoutParams lp_null = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp_null.leftMargin = UI.scrwidth / 40;

		LinearLayout.LayoutParams lp_center_full = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_center_full.leftMargin = lp_center_full.rightMargin = UI.scrwidth / 40;
		lp_center_full.bottomMargin = textsize / 3;
		
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);

		StockAnalysis sa = new StockAnalysis(cur_selected_id);
		
		View date = getTextView(new FDate(sa.date).toShortString(), grey, textsize * 2/3, Gravity.START | Gravity.CENTER_VERTICAL);
		l.addView(date, lp_null);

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

		// The right-hand number is the stored amount as plain digits, without sum formatting.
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
		ll.addView(ll_tmp, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

		//bottom right
		ll_tmp = new LinearLayout(context);
		ll_tmp.setGravity(Gravity.END);
		ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll_tmp, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		//profit
		long profit = stk.getProfit();
		TextView income = null;
		// Profit above 0 is red and signed, below 0 green and signed, and exactly 0 black through
		// the unsigned formatter. A trailing space is added after creation, so all three cases get
		// the same gap from the edge.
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
		// The left half holds two empty TextViews. With the equal weights they keep the left half
		// in place, so the 目前收益 pair stays in the right half.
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
		// The current return is income + value - cost, and only a result above 0 is red, so a
		// result of 0 is green here. For example, income 500, value 10000 and cost 9000 give 1500
		// in red.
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

		// The fund name comes from getDisplayName(8), and the right side shows getValue().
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

		// Fund type 0 shows amount, net value and profit in weights 2:2:3. Every other type shows
		// the quote and the seven-day rate, then an income estimate and the total profit, in
		// weights 1:1.
		if(fd.type == 0){
			LinearLayout ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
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
			// Profit is income + getValue() - cost, coloured and signed as in getViewOfStockList:
			// only results other than 0 get a sign.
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
			value = getTextView(Convertor.sumToString42(fd.rate7days) + "% ", black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);

			ll_tmp = new LinearLayout(context);
			ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
			ll.addView(ll_tmp, lp_bottom_left);
			ll_tmp.setGravity(Gravity.END);
			TextView income = getTextView("收益：", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(income, lp_bottom);
			// amount*curprice is divided by 10000, then 5000 is added and the result divided by
			// 10000 again, which rounds half up at the second step. For example, amount 1000000
			// and curprice 12345 give 1234500, then 1239500/10000 = 123.
			income = getTextView(Convertor.sumToString((fd.amount * fd.curprice / 10000 + 5000) / 10000), black, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(income, lp_bottom);
			value = getTextView("/", grey, textsize * 2/3, Gravity.END | Gravity.BOTTOM);
			ll_tmp.addView(value, lp_bottom);

			// The total profit is formatted without a sign whatever its value, so only the colour
			// shows whether it is negative.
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
		// Serves ids -60, -61, -62, -64 and -71. infos must hold at least one string. While
		// RuntimeInfo.main.item_id_updating_hq equals this row's id, a fixed progress text
		// replaces that string.
		String[] infos = (String[]) getItem(cur_selected_index);
		String text = "";
		RelativeLayout rl = new RelativeLayout(this.context);
		text = infos[0];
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

		// The tag in column 0 picks the record type loaded by the row id. Stock and funds rows
		// take growth and date from StockFundsHq. Insurance, bond and common investment rows show
		// a value in the growth slot and leave the date empty, so "()" is drawn. An unknown tag
		// leaves all three strings empty.
		if(infos != null && infos.length > 0){
			if(infos[0].equalsIgnoreCase("stock")){
				Stock obj = new Stock(cur_selected_id);
				name = obj.name;
				StockFundsHq shf = StockFundsHq.getStockInfo(obj.code);
				growth = shf.getGrowthStr();
				date = shf.getDateStr();
			}
			else if(infos[0].equalsIgnoreCase("funds")){
				Funds obj = new Funds(cur_selected_id);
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
		// r_title_center_right.height is WRAP_CONTENT, so these heights wrap the text.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.r_title_center_right.height);

		rlp.leftMargin = UI.scrwidth / 10;
		rl.addView(getTextView(name, black, textsize, Gravity.START | Gravity.CENTER_VERTICAL), rlp);
		// getColor(String) gives black for empty or non-numeric text, and that case is shown grey
		// instead.
		int textColor = getColor(growth);
		textColor = textColor == black?grey:textColor;

		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		rl.addView(ll, this.r_title_center_right);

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

		// A type 1 account shows 价值 when getValue() is positive and 保额 with the insured sum
		// otherwise, but only while Insurance.hasInsuranceInHand() is true. Any other account,
		// including a type 1 account with no insurance in hand, shows 市值 only for a positive
		// value, so an empty account has no number.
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
		// The description shows a count of live records (flag>=0) when there are any, and a fixed
		// text when the count is 0. Type 3 counts only for the account with id 3; other type 3
		// accounts keep an empty description. The Integer.MAX_VALUE case is matched by value, so
		// its place after default changes nothing.
		switch(obj.type){
        case 1:
            count = DBTool.getRecordCount("insurance", "flag>=0");
            des = count == 0 ? "风险管理，抵御意外损失" : "共投保" + count + "笔";
            break;
        case 2:
            count = DBTool.getRecordCount("bond", "flag>=0");
            des = count == 0 ? "理财、债券等固定收益理财" : "共" + count + "笔";
            break;
        case 4:
            count = DBTool.getRecordCount("stock", "flag>=0 and accountid=" + obj.id);
            des = count == 0 ? "投机天堂，放大人性的贪婪和恐惧" : "持仓股票" + count + "支";
            break;
        case 3:
        	if(obj.id == 3){
        		count = DBTool.getRecordCount("funds", "flag>=0 and accountid=3");
        		des = count == 0 ? "债券基金、股票基金、混合基金" :  "持仓" + count + "支";
        	}
            break;
        default:
            des = "非标准渠道投资理财";
            break;
        case Integer.MAX_VALUE:
            des = "贵重金属、不动产等资产";
            break;
        }
		
		TextView account_des = getTextView(des, grey, textsize * 2/3, Gravity.END | Gravity.CENTER_VERTICAL);
		ll.addView(account_des, lp_description_right);

		return l;
	}

    View getViewOfCreditAuditList() {
        // LayoutParams here is the LinearLayout one imported above, so -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT. The type name gets a 1/10 left margin from Llayout0F.
        LayoutParams layoutFF = new LayoutParams(-1, -2);
        layoutFF.rightMargin = UI.scrwidth / 20;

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
        // Types 8, 9 and 10 name the record itself, types 3, 7 and 13 the deposit, and all other
        // types both, joined with |.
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
        if (s_content.length() > 8)
            s_content = s_content.substring(0, 8);
        tv = getTextView(s_content, grey, textsize*2/3, Gravity.END|Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv, layout20);

        return linearLayout;
    }

    View getViewOfVirementList() {
        LayoutParams layoutFF = new LayoutParams(-1, -2);
        layoutFF.leftMargin = layoutFF.rightMargin = UI.scrwidth / 20;

        android.widget.RelativeLayout.LayoutParams Llayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Llayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        android.widget.RelativeLayout.LayoutParams Rlayout0F = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        Rlayout0F.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);

        LayoutParams layout00 = new LayoutParams(-1, -2);
        layout00.leftMargin = layout00.rightMargin = UI.scrwidth / 20;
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
            // For kmid 1 the supermarket icon depends on the linked audit having kmid 320; kmid 2
            // always gets the smile. Either way the type name moves right to clear the icon.
            Audit a = new Audit(v.audit_id);
            if (a.kmid == 320) {
                addIcon(difflayout, R.drawable.supermarket);
                Llayout0F.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
            }
        } else if (v.kmid == 2) {
            addIcon(difflayout, R.drawable.smile);
            Llayout0F.leftMargin = (int) (textsize * UI.scaledDensity) + 2;
        }
        TextView tv0 = getTextView(v.getTypeName(), black, textsize, Gravity.START | Gravity.BOTTOM);
        difflayout.addView(tv0, Llayout0F);
        
        int color;
        // The colour rule depends on the screen. Lists 100 to 151 in the first group colour by
        // isIncomeKm, and 183 and 195 ask isIncome for listview.selected_account. Elsewhere kmid 3
        // is black, kmid 28 or 29 into a fund of type 2 is black, and everything else follows
        // isIncomeKm.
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

        // Black amounts are unsigned. Red amounts pass the sum and green ones its negation to
        // sumToSignedString, so a green 2000 is passed as -2000.
        String s_sum = (color == black) ? Convertor.sumToString(v.sum) :
                Convertor.sumToSignedString(color == red ? v.sum : -v.sum);
        // Except for kmid 49, a source deposit whose currency is above 1 adds that currency's
        // symbol before the amount.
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
        // kmid 37 shows the source alone when deposit_to is 0, and target->source otherwise. kmid
        // 49 shows the Credit named by deposit_from and the target in two columns. Any other kmid
        // shows the source, or both with the arrow running target->source for income kinds and
        // source->target otherwise.
        switch (v.kmid) {

            case 37:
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
                if (name_to != null && name_to.length() != 0)
                    hlayout1.addView(getTextView(  (v.isIncomeKm()? (name_to+"->"+name_from):(name_from+"->"+name_to) ),
                                                       grey, textsize*2/3, Gravity.CENTER), layout20);
                else hlayout1.addView(getTextView(name_from, grey, textsize*2/3, Gravity.START|Gravity.CENTER_VERTICAL), layout10);
        }
        String s_context = v.getContent();
        if (s_context.length() > 8)
            s_context = s_context.substring(0, 8);
        TextView tv11 = getTextView(s_context, grey, textsize*2/3, Gravity.END | Gravity.CENTER_VERTICAL);
        hlayout1.addView(tv11, layout30);

        return linearLayout;
    }

    View getViewOfCreditList() {
        // The name and the sum each get a box 4/5 of UI.scrwidth wide, one aligned left with a
        // 1/10 margin and one aligned right with a 1/10 margin. With UI.scrwidth 720 both are 576
        // wide and overlap in the middle, and the gravities keep the texts apart. Type 0 sums are
        // red and all others green.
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

    // Two tabs, each half of UI.scrwidth wide. The highlighted tab is dark with white text, and
    // the other light with grey text.
    View getViewOfBudgetTitle() {
        int n1 = textsize; //中间边框大小
        LinearLayout hlayout1 = new LinearLayout(context);
        hlayout1.setOrientation(LinearLayout.HORIZONTAL);
        hlayout1.setPadding(0, 0, 0, 0); //边框大小

        TextView tv0 = new TextView(context);
        tv0.setText("月度预算");
        tv0.setGravity(Gravity.CENTER);
        tv0.setTextSize(textsize);
        // Half of textsize in padding above and below gives each tab its height around the text.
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

        // selected_account 4 highlights the first tab and any other value the second. A click
        // writes 4 or 3 and calls notifyDataSetChanged, so every row is rebuilt for the new
        // choice.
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
        // listview.selected_account holds the value set by the budget tabs. With 4 the budget is
        // compared against Report type 2, and with any other value against Report type 1, both for
        // today's date.
        Budget budget = new Budget(listview.selected_account);

        LinearLayout hlayout0 = new LinearLayout(context);
        hlayout0.setOrientation(LinearLayout.HORIZONTAL);

        Report report = new Report(listview.selected_account == 4 ? 2 : 1, new java.util.Date());
        int rid = cur_selected_id;
        // rid is the row's km id. Id 2 is drawn as the 总支出 total row; any other id is drawn under
        // its KM name, and a zero budget there shows 点此设置 instead of an amount.
        long sum = budget.getKmSum(rid);

        LinearLayout hlayout1 = new LinearLayout(context); //信息和进度条的隔离
        hlayout1.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout00 = new LayoutParams(UI.scrwidth * 4 / 10, -2); //信息隔离
        layout00.leftMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout1, layout00);
        LayoutParams layout10 = new LayoutParams(-1, -2);
        LayoutParams layout20 = new LayoutParams(-1, -2);

        if (rid == 2) {
            TextView tv00 = getTextView("总支出", red, textsize, Gravity.CENTER);
            hlayout1.addView(tv00, layout10);
            TextView tv01 = getTextView(Convertor.sumToString(sum), green, textsize * 2 / 3, Gravity.CENTER);
            hlayout1.addView(tv01, layout20);
        } else {
            KM km = new KM(rid);
            TextView tv00 = getTextView(km.name, black, textsize, Gravity.CENTER);
            hlayout1.addView(tv00, layout10);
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

            // The caption width is UI.scrwidth*3*4/5/5 (12/25 of it) within budget and 3/5 when
            // over, so a width of 720 gives 345 and 432.
            layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
            TextView totaltv = getTextView("实际:" + Convertor.sumToString(total), black, textsize * 2 / 3, Gravity.CENTER);
            hlayout2.addView(totaltv, layout2F);
        } else {
            if (total <= sum) {                     //正常范围内

                layout2F.width = UI.scrwidth * 3 * 4 / 5 / 5;
                // The percent rounds to the nearest whole number: total 12345 and sum 50000 give
                // 12345000/50000 = 246, then (246+5)/10 = 25.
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
        // This row always reports km 2 of the budget named by the row id, measured against Report
        // type 2 for today; total is narrowed to int before use.
        long sum = budget.getKmSum(2);

        LinearLayout hlayout1 = new LinearLayout(context); //信息和进度条的隔离
        hlayout1.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layout00 = new LayoutParams(UI.scrwidth * 4 / 10, -2); //信息隔离
        layout00.leftMargin = UI.scrwidth / 20;
        hlayout0.addView(hlayout1, layout00);
        LayoutParams layout10 = new LayoutParams(-1, -2);
        LayoutParams layout20 = new LayoutParams(-1, -2);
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
        // percent adds 5 to the per-mille value and divides by 10 in double, then (int) truncates
        // the result. For example, 12345 of 50000 gives (246.9+5)/10 = 25.19, shown as 25; with
        // sum 0 it stays 0 and is not shown.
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

    // Adds a track textsize*UI.scaledDensity tall that holds a bar half as tall. The filled part
    // is 9/10 of UI.scrwidth/2 times total/sum, computed in integer order from left to right:
    // UI.scrwidth 720, total 25000 and sum 50000 give 360*9*25000/10/50000 = 162. Over budget the
    // fill is the full UI.scrwidth/2 with the deficit drawable; with sum 0 the fill has width 0.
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
        if (sum == 0) {           //未设预算

        } else {
            if (total <= sum) {          //正常范围内

                layout2 = new LayoutParams((int) (UI.scrwidth / 2 * 9 * total / 10 / sum), (int) (textsize * UI.scaledDensity) / 2);
            } else {                      //超出范围

                hlayout3.setBackgroundResource(R.drawable.xml_list_progress_deficit);
                layout2 = new LayoutParams(UI.scrwidth / 2, (int) (textsize * UI.scaledDensity) / 2);
            }
        }
        hlayout22.addView(hlayout3, layout2);
    }


	View getViewOfPlanList() {
		// KM name and planned sum take the left 4/10; the progress bar and this month's spending
		// take the right half. The caption uses the same rounded percent as getViewOfBudgetLine,
		// and turns into a red over-limit text 3/5 wide when monthSum exceeds plan.sum.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 4 / 10, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.rightMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Plan plan = new Plan( cur_selected_id );
		LinearLayout lvplan = new LinearLayout( context );
		lvplan.setOrientation( LinearLayout.VERTICAL );
		lview.addView( lvplan, p1 );
		
		lvplan.addView( getTextView( new KM(plan.kmid).name, black, textsize, Gravity.CENTER ), p2 );
		lvplan.addView( getTextView( Convertor.sumToString(plan.sum), green, textsize * 2 / 3, Gravity.CENTER ), p3);
		
		// spending of the current month on the planned category
		long monthSum = new Report(2, new Date()).getKmSum( plan.kmid );
		
		LinearLayout lvreport = new LinearLayout( context );
		lvreport.setOrientation( LinearLayout.VERTICAL );
		lview.addView( lvreport, p4 );
		
		this.addBudgetProgressBar( lvreport, plan.sum, monthSum );
		
		if( plan.sum == 0 ) {
			p6.width = UI.scrwidth * 3 * 4 / 5 / 5;
			lvreport.addView( getTextView( "本月支出:" + Convertor.sumToString(monthSum), black, textsize * 2 / 3, Gravity.CENTER ), p6 );
		}
		else {
			if( monthSum <= plan.sum ) {
				p6.width = UI.scrwidth * 3 * 4 / 5 / 5;
				lvreport.addView( getTextView( "本月支出:" + Convertor.sumToString(monthSum) + " (" + (((monthSum * 1000 / plan.sum) + 5) / 10) + "%)", black, textsize * 2 / 3, Gravity.CENTER ), p6 );
			}
			else {
				p6.width = UI.scrwidth * 3 * 1 / 5;
				lvreport.addView( getTextView( "支出:" + Convertor.sumToString(monthSum) + " 超限额，失败", red, textsize * 2 / 3, Gravity.CENTER ), p6 );
			}
		}
		return lview;
	}
	
	View getViewOfReportList() {
		// The date column is 17/60 of UI.scrwidth and the two amount columns 20/60 each, all with
		// 15 above and below. Report type 1 shows its full date in red, and other types a short
		// date in black. The amount columns show getKmSum(1) in red and getKmSum(2) in green.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 17 / 60, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth * 20 / 60, LinearLayout.LayoutParams.WRAP_CONTENT );
		p2.bottomMargin = 15; p2.topMargin = 15;
		p1.bottomMargin = 15; p1.topMargin = 15;
		
		LinearLayout llreport = new LinearLayout( context );
		llreport.setOrientation( LinearLayout.HORIZONTAL );
		llreport.setGravity( Gravity.CENTER_VERTICAL );
		
		Report report = new Report( cur_selected_id );
		if( report.type == 1 ) {
			llreport.addView( getTextView( report.getDateString(), red, textsize, Gravity.CENTER ), p1 );
		}
		else {
			llreport.addView( getTextView( report.getShortDateString(), black, textsize, Gravity.CENTER ), p1 );
		}
		llreport.addView( getTextView( Convertor.sumToString(report.getKmSum(1)), red,   textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p2 );
		llreport.addView( getTextView( Convertor.sumToString(report.getKmSum(2)), green, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p2 );
		
		return llreport;
	}
	
	
	// Marks the row as selected, then puts its id from the tag into listview.selected_id before it
	// opens the context menu on RuntimeInfo.main.navibutton, so the menu can read the id. The
	// original background is kept in a final local, so the restore step can put it back later.
	void openListPressedContextMenu( final View rootview, View view ) {
		final Drawable linebackground = rootview.getBackground();
		rootview.setBackgroundResource( R.drawable.xml_list_sel );
		
		final int selectedid = Integer.parseInt( (String)view.getTag() );
		listview.selected_id = selectedid;
		RuntimeInfo.main.openContextMenu( RuntimeInfo.main.navibutton );
		
		// restore the row background shortly after the menu opens
		Thread t = new Thread() {
			public void run() {
				try { Thread.sleep( 100 ); } catch (Exception e) { };
				// The worker thread only sleeps and posts. The background swap and the reset of
				// listview.isdealing run through RuntimeInfo.main.handler, not on the worker
				// thread itself.
				RuntimeInfo.main.handler.post( new Runnable() {
					public void run() {
						( (ViewGroup) rootview).setBackgroundDrawable( linebackground );
						listview.isdealing = false;
					}
				});
			}
		};
		t.start();
	}
	
	// Builds the row for the KM record with the row id: an indented label that opens the context
	// menu, plus move buttons at the right.
	View getViewOfKmList() {
		RelativeLayout action = new RelativeLayout( context );
		final View rootview = action;
		RelativeLayout.LayoutParams k1 = new RelativeLayout.LayoutParams( UI.scrwidth, RelativeLayout.LayoutParams.WRAP_CONTENT );
		k1.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		KM km = new KM( cur_selected_id );
		String kmname = km.name;
		
		// System KM records with an id above 3 are indented by 3/20 of UI.scrwidth under parent 1
		// or 2 and by 2/10 otherwise, with a * prefix (>* for id 18). For the others, parent 2
		// gives 3/20 and >, parent 1 gives 3/20 and -, parent 0 gives 1/10 and no prefix, and any
		// other parent gives 2/10 and -. The width shrinks by the same amount, so with 720 a 3/20
		// indent gives margin 108 and width 612.
		if( km.isSystemKm() && (km.id > 3) ) {
			if( km.pid == 2 || km.pid == 1 ) { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; }
			else                             { k1.width -= UI.scrwidth    * 2 / 10; k1.leftMargin = UI.scrwidth    * 2 / 10; }
			
			if( km.id == 18 ) { kmname = ">*" + kmname; } else kmname = "*" + kmname;
		} else {
			if( km.pid == 2 )               { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; kmname = ">" + kmname; }
			else if( km.pid == 1 )          { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; kmname = "-" + kmname; }
			else if( km.pid == 0 )          { k1.width -= UI.scrwidth       / 10;  k1.leftMargin = UI.scrwidth       / 10; }
			else                            { k1.width -= UI.scrwidth    * 2 / 10; k1.leftMargin = UI.scrwidth    * 2 / 10; kmname = "-" + kmname; }
		}
		
		action.addView( getTextView( kmname, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), k1 );
		action.setTag( ""+km.id );
		
		action.setOnClickListener(new View.OnClickListener() {
			public void onClick( View view ) {
				openListPressedContextMenu( rootview, view );
			}
		});
		
		
		int height = lineheight;
		// The button size is lineheight*3/2, capped at UI.scrwidth/4, so a lineheight of 64 gives
		// 96. The group box is three sizes wide, with up at its left edge and down at its right,
		// which leaves the middle third empty.
		int size   = ( height * 3 / 2 > UI.scrwidth / 4 ) ? (UI.scrwidth / 4) : (height * 3 / 2);
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( size * 3, RelativeLayout.LayoutParams.FILL_PARENT );
		p2.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		p2.rightMargin = UI.scrwidth / 20;
		p2.topMargin   = 0;
		
		RelativeLayout buttons = new RelativeLayout( context );
		action.addView( buttons, p2 );
		
		// Buttons are added only where hasPrevRank and hasNextRank report a neighbour, so the
		// first and last entries get one button each.
		if( km.hasPrevRank() )
			addKmMoveUpButton( buttons, km.id, km.pid, size, height );
		if( km.hasNextRank() )
			addKmMoveDownButton( buttons, km.id, km.pid, size, height );
		
		return rootview;
	}
	
	View getViewOfDepositRank() {
		// The line height is the same as in getViewWithMoveButtonAndContextMenu. Buttons are
		// line-8 tall and 3/2 of that wide, capped at UI.scrwidth/4, so a line of 100 gives 92 by
		// 138.
		int line = UI.isPhone()?(UI.pixel_per_cm):(UI.pixel_per_cm * 2 / 3);
		
		int size   = ( (line-8) * 3 / 2 > UI.scrwidth / 4 ) ? (UI.scrwidth / 4) : ((line-8) * 3 / 2);
		
		LinearLayout.LayoutParams k1 = new LinearLayout.LayoutParams( UI.scrwidth * 9 / 10 * 2 / 5, line );
		k1.leftMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams k2 = new LinearLayout.LayoutParams( UI.scrwidth * 9 / 10 * 3/5, line );
		k2.rightMargin = UI.scrwidth / 20;
		k2.bottomMargin = 4; k2.topMargin = 4;
		
		
		Deposit deposit = new Deposit(cur_selected_id);
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( getTextView( deposit.name, black , textsize, Gravity.CENTER_VERTICAL | Gravity.START ), k1 );
		
		LinearLayout lvview = new LinearLayout( context );
		lview.addView( lvview, k2 );
		
		LinearLayout.LayoutParams kk1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, line, 2 );
		LinearLayout rankprev = new LinearLayout( context );
		rankprev.setGravity( Gravity.CENTER );
		lvview.addView( rankprev, kk1 );
		
		LinearLayout rankfurt = new LinearLayout( context );
		rankfurt.setGravity( Gravity.CENTER );
		lvview.addView( rankfurt, kk1 );
		
		LinearLayout.LayoutParams kk2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, line, 1 );
		LinearLayout oftenUsedOrNot = new LinearLayout( context );
		oftenUsedOrNot.setGravity(Gravity.CENTER);
		lvview.addView( oftenUsedOrNot, kk2 );
		
		
		LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams( size, line-8 );
		if( deposit.hasRankPrev() ) {
			rankprev.addView( getMoveUpButton( deposit.id ), pb );
		}
		else {
			rankprev.addView( getTextView("",black,textsize,Gravity.CENTER), pb );
		}
		if( deposit.hasRankNext() ) {
			rankfurt.addView( getMoveDownButton( deposit.id ), pb );
		}
		else {
			rankfurt.addView( getTextView("",black,textsize,Gravity.CENTER), pb );
		}
		
		// The deposit with id 1 gets no often-used toggle; a blank text size*3/2 wide keeps its
		// cell. For other deposits a click flips the flag and refreshes the activity.
		if( deposit.id != 1 ) {
			final Button btn_oftenused = new Button( context );
			btn_oftenused.setText( deposit.flag==0 ? "不常用 " : "常用 " );
			btn_oftenused.setTextSize( textsize / 2 );
			btn_oftenused.setGravity( Gravity.CENTER );
			btn_oftenused.setPadding( 0, 0, 0, 0 );
			LinearLayout.LayoutParams tp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT );
			tp1.bottomMargin = 0; tp1.topMargin = 0;
			oftenUsedOrNot.addView( btn_oftenused , tp1 );
			btn_oftenused.setOnClickListener( new View.OnClickListener() {
				public void onClick( View view ) {
					deposit.setOftenUsedOrNot();
					context.refresh();
				}
			});
		} else {
			oftenUsedOrNot.addView( getTextView("",black,textsize,Gravity.CENTER), new LinearLayout.LayoutParams( size * 3 / 2, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		}
		return lview;
	}
	
	View getViewOfDepositHistoryList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		
		RelativeLayout r1 = new RelativeLayout( context );
		lview.addView( r1, p1 );
		r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p2 );
		
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		r1.addView( getTextView( deposit.getTypeName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		return lview;
	}
	
	View getViewOfCreditCard() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.VERTICAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		RelativeLayout r1 = new RelativeLayout( context );
		lview.addView( r1, p1 );
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
		
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		// The balance colour is green below 0, black at exactly 0 and red above 0.
		r1.addView( getTextView( Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.leftMargin = p4.rightMargin = UI.scrwidth / 20;
		LinearLayout l1 = new LinearLayout( context );
		l1.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( l1, p4 );
		
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7 );
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 11 );
		l1.addView( getTextView( "账单日:" + (int)deposit.billday, grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		l1.addView( getTextView( "还款日:" + (int)deposit.returnday, grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		// Available credit is (sum+maxsum)/100 in whole units by integer division: sum -30000 and
		// maxsum 500000 give 4700. The bill amount is shown negated.
		l1.addView( getTextView( "可刷:" + (deposit.sum+deposit.maxsum) / 100,  grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p6 );
		l1.addView( getTextView( "账单:" + Convertor.sumToString( -deposit.billsum ),  grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p6 );
		
		return lview;
	}
	
	View getViewOfDepositList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		// Types 2 to 7 and 13 to 15 get three fixed columns of 3/10, 1/4 and 7/20 of UI.scrwidth,
		// 0.9 in total, which with the two 1/20 margins of p1 fills the row. Other types get a
		// name and sum pair with the sum coloured by sign.
		if( (deposit.type >= 2 && deposit.type <= 7) || ( deposit.type >= 13 && deposit.type <= 15 ) ) {
			LinearLayout l1 = new LinearLayout( context );
			l1.setOrientation( LinearLayout.HORIZONTAL );
			lview.addView( l1, p1 );
			
			l1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight ) );
			l1.addView( getTextView( deposit.getTypeName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth / 4, lineheight ) );
			l1.addView( getTextView( Convertor.sumToString(deposit.sum), red, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), new LinearLayout.LayoutParams( UI.scrwidth * 7 / 20, lineheight ) );
		}
		else {
			RelativeLayout r1 = new RelativeLayout( context );
			lview.addView( r1, p1 );
			
			RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			p2.addRule( RelativeLayout.CENTER_VERTICAL );
			r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
			
			RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			p3.addRule( RelativeLayout.CENTER_VERTICAL );
			
			// foreign currency accounts show the currency symbol before the sum
			if( deposit.type == 28 ) {
				JCurrency currency = new JCurrency( deposit.currency );
				r1.addView( getTextView( currency.symbol + Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
			}
			else {
				r1.addView( getTextView( Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
			}
		}
		return lview;
	}
	
	View getViewOfNoteList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Note note = new Note(cur_selected_id);
		
		// The date column is 3/10 plus 1/20 margins on both sides, and the title 6/10: 3/10 + 1/10
		// + 6/10 covers all of UI.scrwidth.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		lview.addView( getTextView( new FDate(note.date).toMMDDString(), black, textsize, Gravity.CENTER_VERTICAL ),  p1 );
		lview.addView( getTextView( note.title, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth * 6 / 10, lineheight ) );
		
		return lview;
	}
	View getViewOfMemoList() {
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth / 4, lineheight );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( UI.scrwidth * 7 / 20 , lineheight );
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Memo memo = new Memo(cur_selected_id);
		LinearLayout l1 = new LinearLayout( context );
		l1.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( l1, p1 ); // memo view
		
		l1.addView( getTextView( new FDate(memo.date).toShortString(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p2 );
		l1.addView( getTextView( memo.getAccountDisplayName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p3 );
		
		// isIncome returns an int here: 0 draws black, 1 red and any other value green.
		int isincome = memo.isIncome();
		int foregcolor = isincome == 0 ? black : (isincome == 1 ? red : green);
		l1.addView( getTextView( Convertor.sumToString(memo.getSum()), foregcolor, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p4 );
		
		return lview;
	}
	View getViewOfAssetEvaluateList() {
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.leftMargin = p4.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.VERTICAL );
		
		// data[1] must be a non-empty string, since its first character is read. Rows with fewer
		// than two columns throw.
		String data[] = (String[]) getItem(cur_selected_index);
		if( null == data )
			return lview;
		
		RelativeLayout l2 = new RelativeLayout( context );
		lview.addView( l2, p1 );
		l2.addView( getTextView( data[0], black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
		
		// a leading sign only selects the colour and is not shown
		if( data[1].charAt(0)=='+' || data[1].charAt(0)=='-'  ) {
			l2.addView( getTextView( data[1].substring(1,data[1].length()), getColor(data[1]), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		}
		else {
			l2.addView( getTextView( data[1], getColor(data[1]), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		}
		
		// Each column after the second becomes its own blue line under the pair, in smaller
		// right-aligned text.
		for( int i=2; i < data.length; i++ ) {
			LinearLayout l3 = new LinearLayout( context );
			lview.addView( l3, p4 );
			l3.addView( getTextView( data[i], blue, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		}
		return lview;
	}
	
	
	// KM 320, and any KM whose pid is 1, return the bare name. Any other KM gets its parent's name
	// and a dash in front, so X under parent Y gives Y-X.
	String getKmFullName( int id ) {
		KM km = new KM(id);
		if( id == 320 ) {
			return km.name;
		}
		if( km.pid != 1 ) {
			return ((new KM(km.pid)).name+"-"+km.name);
		}
		return km.name;
	}
	
	View getViewOfGasolineList() {
		// Three equal 3/10 columns hold the date, the sum in green and the amount; with the 1/20
		// margins at both ends they span the row.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p1.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p3.rightMargin = UI.scrwidth / 20;
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Gasoline gasoline = new Gasoline( cur_selected_id );
		lview.addView( getTextView( new FDate(gasoline.date).toShortString(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p1 );
		lview.addView( getTextView( Convertor.sumToString(gasoline.sum),   green, textsize, Gravity.CENTER ), p2 );
		lview.addView( getTextView( Convertor.sumToString(gasoline.amount), black, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		return lview;
	}

		View getViewOfAuditList(){
			Audit vo=new Audit(cur_selected_id);
			
			// Investment audits are drawn with the investment profit layout instead, so the rest
			// of this method handles only other audits.
			if(vo.isInvest())
				return this.getViewOfInvestProfitList();
	 
			LinearLayout.LayoutParams
				param_ll=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT),
				param_util=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) ;
			param_ll.leftMargin=param_ll.rightMargin=UI.scrwidth/20;
	 
			RelativeLayout.LayoutParams param_content,param_sum;
			LinearLayout.LayoutParams param_util_left,param_util_center,param_util_right;
			param_content=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param_content.addRule(RelativeLayout.CENTER_VERTICAL);
			param_sum=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param_sum.addRule(RelativeLayout.CENTER_VERTICAL);
			
			param_util_left=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util_right=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util_center=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util.leftMargin=param_util.rightMargin=UI.scrwidth/20;
	 

			//init
			LinearLayout ll_master=new LinearLayout(context);
			ll_master.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout rl_content=new RelativeLayout(context);
			ll_master.addView(rl_content,param_ll);

			// KM 320 gets the supermarket icon whether it is income or not; other income rows get
			// the smile. Either icon moves the label right by the icon width plus 2.
			if(vo.kmid==320){//超市特殊显示
				addIcon(rl_content,R.drawable.supermarket);
				param_content.leftMargin=(int) (textsize*UI.scaledDensity)+2;
			}else if(vo.isIncome()){
				addIcon(rl_content,R.drawable.smile);
				param_content.leftMargin=(int) (textsize*UI.scaledDensity)+2;
			}
			
			rl_content.addView(this.getTextView(vo.getKm2Name(),black,textsize,Gravity.START | Gravity.BOTTOM),param_content); 
			// A positive sum is shown directly. Otherwise the amount comes from the linked
			// transfer (vo.vid), with the currency symbol of the audit's deposit in front.
			if(vo.sum>0)
				rl_content.addView(this.getTextView(Convertor.sumToString(vo.sum),vo.isIncome()?red:green,textsize,Gravity.END | Gravity.BOTTOM),param_sum); 
			else{
				Deposit d=new Deposit(vo.deposit_id);
				JCurrency c=new JCurrency(d.currency);
				Virement xx=new Virement(vo.vid);
				rl_content.addView(this.getTextView(c.symbol+Convertor.sumToString(xx.sum),vo.isIncome()?red:green,textsize,Gravity.END | Gravity.BOTTOM),param_sum); 
			}
	 
			LinearLayout ll_util=new LinearLayout(context);
			ll_master.addView(ll_util,param_util);
			
			String content=vo.content;
			if(vo.content.length()>8)
				content=vo.content.substring(0,8);

			//第二行的内容取决于当前屏幕和内容类型
			if( listview.curscreen == 3 ){
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_center);
			}else if(listview.contentid==100){
				// isMultiPayment takes precedence over the deposit name. With neither, the content
				// takes the whole second line.
				if(vo.isMultiPayment()){
					ll_util.addView(this.getTextView("多笔支付",grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}else if(vo.deposit_id>0){
					Deposit dp=new Deposit(vo.deposit_id);
					ll_util.addView(this.getTextView(dp.name,grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_center);
			}else{
				ll_util.addView(this.getTextView(new FDate(vo.date).toShortString(),grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				if(vo.isMultiPayment()){
					ll_util.addView(this.getTextView("多笔支付",grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}else if(vo.deposit_id>0){
					Deposit dp=new Deposit(vo.deposit_id);
					ll_util.addView(this.getTextView(dp.name,grey,(textsize*2)/3,Gravity.CENTER),param_util_center);
				}
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_right);
			}
			return ll_master;
		}

	
		
		
		
		// Adds an icon square of textsize*UI.scaledDensity, vertically centred at the layout's
		// left edge. Callers then give their label a left margin of that width plus 2, so the text
		// starts just after the icon.
		void addIcon(RelativeLayout rl,int id){
			ImageView icon=new ImageView(context);
			icon.setImageDrawable(context.getResources().getDrawable(id));
			int width=(int) (textsize*UI.scaledDensity);
			RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(width,width);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(icon, param);
		}

		
		
		View getView(){
			//特殊布局动作处理
			switch ( cur_selected_id ) {
			// Chart ids draw a chart 3/5 or 2/5 of UI.minwidth tall. Each of the other fixed ids
			// maps onto one special builder.
			case -111:
			case -145:
			case -144:
			case -141:
			case -140:
			case -139:
				return this.getViewOfChart(cur_selected_id,UI.minwidth*3/5);
			case -143:
			case -142:
				return this.getViewOfChart(cur_selected_id,UI.minwidth*2/5);
			case -108:
				return this.getViewOfLoginArea();
			case -97:
				return this.getViewOfHonor();
			case -78:
				return this.getViewOfStockChartButton();
			case -71:
			case -64:
			case -62:
			case -61:
			case -60:
				return this.getViewOfUpdateInvestHq() ;
			case -59:
				return this.getViewOfHonorTitleBadge();
			case -57:
				return this.getViewOfCnNewYear();
			case -50:
				return this.getViewOfBudgetTitle() ;
			case -34:
				return this.getViewOfStockFundamental();
			case -4:
				return this.getViewOfAdage();
			case -67:
			case -16:
			case -9:
				return this.getViewOfJunziaicaiWebsite();
			case -66:
				return this.getViewOfButton();
			case -28:
			case -27:
			case -21:
				return this.getViewOfContent();
			case -25:
			case -24:
			case -22:
				return this.getViewOfInvestReport();
			case -23:
				return this.getViewOfInvestReportItem();
			case -20:
			case -19:
			case -18:
			case -17:
				return this.getViewOfFinancialReport();
			case -11:
				return this.getViewOfHelp();
			case -10:
				return this.getViewOfBackup();
			case -8:      //更多
				// -8 asks the list to load more and then breaks, so this row itself is drawn by
				// the generic layout below, from its strings.
				listview.displayMore();
				break;
			case -7:
				return this.getViewOfAssetEvaluateList();
			case -6:
				return this.getViewOfFunctionComment();
			default: break;
			}
			
			// The range tests run only for ids the switch did not return on. -12999 to -12000 are
			// titles, -11999 to -11000 sub-titles, any other id at or below -10000 a single line,
			// and -99 to -84 detail lines. For example, -10500 is a single line and -90 a detail
			// line.
			if( cur_selected_id <= -12000 && cur_selected_id >= -12999 )
				return getViewOfTitle();
			if( cur_selected_id <= -11000 && cur_selected_id >= -11999 )
				return getViewOfSubTitle();
			if( cur_selected_id <= -10000)
				return getViewOfSingleLine();
			if( cur_selected_id > -100 && cur_selected_id < -83 )	//标题（catalog）
				return getViewOfDetailLine();
			
			
			//一行或两列字符串
			RelativeLayout rl=new RelativeLayout(context);
			
			//获取当前行的字符串
			String []strs = (String[])getItem(cur_selected_index) ;
			
			// A row without strings becomes one empty string, so the one-column branch handles it.
			if( strs == null )
				strs = new String[]{""}; 

			
			// One column: id -12 is left-aligned with the 1/8 margin of r_content, and other ids
			// are centred. Two or more columns: column 0 goes left and column 1 right, coloured by
			// getColor(String) except for id -5, which is always green. For example, id -3 with
			// {"Total","-12.00"} shows -12.00 in green.
			if(strs.length==1){
				if(cur_selected_id==-12){
					rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_content);
				}else{
					RelativeLayout.LayoutParams
						lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					rl.addView(getTextView(strs[0],black,textsize,Gravity.CENTER),lp);
				}
				return rl ;
			}else{
				rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_title_center_left);
				
				int strcolor = getColor(strs[1]);
				if( cur_selected_id == -5 ){  //绿色显示
					strcolor = green ;
				}
				rl.addView(getTextView(strs[1],strcolor,textsize,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right);
			}	

			return rl ;
		}

		
	View getViewOfFinancialReport(){
		RelativeLayout rl=new RelativeLayout(context);
		String[]strs=(String[]) getItem(cur_selected_index);
		if(strs==null) strs=new String[]{"",""};
		
		String padding = "";
		int size = textsize;
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		// -18 and -19 are indented sub-lines: a 1/10 margin, a "- " prefix, 3/4 text for the label
		// and 2/3 for the value. Other ids use a 1/20 margin, full-size labels and 4/5 values. -17
		// and -19 force the value green; others colour it with getColor(String).
		if(cur_selected_id == -18
			|| cur_selected_id == -19){
			param.leftMargin=UI.scrwidth/10;
			size = textsize*3/4 ;
			padding = "- ";
		}else{
			param.leftMargin=UI.scrwidth/20;
			size = textsize ;
		}
		rl.addView(getTextView(padding+strs[0],black,size,Gravity.START | Gravity.CENTER_VERTICAL),param);
		
		int color=getColor(strs[1]);
		
		if(cur_selected_id == -18
			|| cur_selected_id == -19){
			size = textsize*2/3 ;
		}else{
			size = textsize*4/5 ;
		}
		if( cur_selected_id == -17 
			|| cur_selected_id == -19 )
			color = green ;
		rl.addView(getTextView(strs[1],color,size,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		return rl ;
	}	
	
	View getViewOfHonorTitleBadge()
	{
		// The badge is 4/5 as wide as it is tall, its height is 90% of UI.minwidth, and a left
		// margin of half the spare width centres it. UI.minwidth 720 and UI.scrwidth 1280 give 518
		// by 648 with a margin of 381.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(UI.minwidth*90*4/5/100, UI.minwidth*90/100);
		LinearLayout ll=new LinearLayout(context);
		lp.leftMargin=(UI.scrwidth-UI.minwidth*90*4/5/100)/2 ;//水平居中
		lp.bottomMargin=lp.topMargin=UI.minwidth*5/100;

		ImageView icon=new ImageView(context);
		icon.setImageDrawable(context.getResources().getDrawable(R.drawable.honor));
		ll.addView(icon, lp);				
		return ll;
	}	
	
	//两行图表切换按钮
	View getViewOfStockChartButton()
	{
		LinearLayout.LayoutParams lp;

		LinearLayout ll_master=new LinearLayout(context);
		ll_master.setOrientation(LinearLayout.VERTICAL);
		
		//事件
		OnClickListener listener = new OnClickListener(){
			@Override
			public void onClick(final View view) {
				//闪动效果提示
				view.setBackgroundColor(Color.YELLOW);
				
				// The flash is reset after 300 ms through RuntimeInfo.main.handler.
				// openStockChartAction below runs at once with the tapped view's id (-72 to -77),
				// not after the flash.
				Thread t = new Thread(){
					public void run(){
						// 停顿300毫秒
						try {
							Thread.sleep(300);
						} catch (Exception e) {}
						RuntimeInfo.main.handler.post(new Runnable(){
							public void run() {
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				};
				t.start();
					
				//处理不同的事情	
				RuntimeInfo.main.openStockChartAction(view.getId());
			}
		};	
		
		LinearLayout ll_1=new LinearLayout(context);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		ll_master.addView(ll_1);		
			//分时线
			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			TextView btn1=new TextView(context);
			btn1.setText("分时图");
			btn1.setId(-72);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			btn1=new TextView(context);	
			btn1.setText("MACD");
			btn1.setId(-76);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			btn1=new TextView(context);	
			btn1.setText("KDJ");
			btn1.setId(-77);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

		LinearLayout ll_2=new LinearLayout(context);
		ll_2.setOrientation(LinearLayout.HORIZONTAL);
		ll_master.addView(ll_2);	
			//日线
			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			TextView btn2=new TextView(context);
			btn2.setText("日K线");
			btn2.setId(-73);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			btn2=new TextView(context);
			btn2.setText("周K线");
			btn2.setId(-74);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			btn2=new TextView(context);
			btn2.setText("月K线");
			btn2.setId(-75);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);
		
		return ll_master;
	}
	
	View getViewOfInvestReportItem(){
		RelativeLayout rl=new RelativeLayout(context);
		RelativeLayout.LayoutParams lp;

		String []strs=(String[])getItem(cur_selected_index);
		if(strs==null) return rl; 
		
		if(strs.length==1){
			lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.END),lp);
		}else{
			// Two columns: the label right-aligned in the left half (UI.scrwidth/2 wide,
			// lineheight tall), and the value right-aligned at the row's right edge, coloured by
			// getColor(String).
			lp=new RelativeLayout.LayoutParams(UI.scrwidth/2, lineheight); 
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[0],grey,(textsize*3)/4,Gravity.END | Gravity.CENTER_VERTICAL),lp); 
			
			String tmp=strs[1];
			int color=getColor(tmp);
			rl.addView(getTextView(strs[1],color,(textsize*3)/4,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		}
		return rl ;
	}
	
	View getViewOfInvestReport(){
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index);
		if(strs==null) return rl; 
		if(strs.length==1){
			RelativeLayout.LayoutParams
				lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.END),lp);
		}else{
			rl.addView(getTextView(strs[0],black,(textsize*4)/5,Gravity.START | Gravity.CENTER_VERTICAL),r_title_center_left);
			// Values of -24 are red, -25 green, and any other id black; a one-column row shows its
			// text right-aligned.
			if(cur_selected_id==-24)
				rl.addView(getTextView(strs[1],red,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
			else if(cur_selected_id==-25)
				rl.addView(getTextView(strs[1],green,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
			else
				rl.addView(getTextView(strs[1],black,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		}
		return rl ;
	}
	
	//最外层为linearlayout, 中层为relativelayout ,内层两个textview
	View getViewOfHonor(){
		LinearLayout.LayoutParams
			LLparam=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LLparam.leftMargin=LLparam.rightMargin=UI.scrwidth/20;
		// strs needs two columns. Both are black and overlap in one RelativeLayout, kept apart by
		// their START and END gravity.
		String []strs=(String[])getItem(cur_selected_index);


		LinearLayout ll_master=new LinearLayout(context);
		ll_master.setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout rl=new RelativeLayout(context);
		ll_master.addView(rl,LLparam);
			RelativeLayout.LayoutParams
				param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),param);
			
			param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[1],black,textsize,Gravity.END | Gravity.CENTER_VERTICAL),param);

		return ll_master;
	}

	//功能说明：灰色小字
	View getViewOfFunctionComment()
	{
		LinearLayout ll=new LinearLayout(context);
		LinearLayout.LayoutParams lp=null ;
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return ll ;
		
		lp=new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0) ;
		ll.addView(this.getTextView(strs[0] , grey, textsize*3/4 ,Gravity.START),lp);
		
		return ll ;
	}
	
	//帮助信息：左对齐
	View getViewOfHelp()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/20, 0, UI.scrwidth/20, 0) ;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView( this.getTextView(strs[0] , black, textsize*3/4 , Gravity.START),lp);
		return rl ;
	}

	//content:详细内容
	View getViewOfContent()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0) ;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.topMargin=lp.bottomMargin= textsize/3 ;
		rl.addView( this.getTextView(strs[0] , black, textsize*3/4 , Gravity.START),lp);
		return rl ;
	}

	//single line
	View getViewOfSingleLine()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs = (String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		
		if( strs.length == 1 ){
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.leftMargin= UI.scrwidth/20 ;
			rl.addView( this.getTextView(strs[0] , green, textsize*2/3 , Gravity.CENTER),lp);
		}else{
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin= UI.scrwidth/20 ;
			
			RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.rightMargin= UI.scrwidth/20 ;
			rl.addView( this.getTextView(strs[0] , black, textsize*2/3 , Gravity.START | Gravity.CENTER_VERTICAL),lp);
			rl.addView( this.getTextView(strs[1] , blue, textsize*2/3 , Gravity.END | Gravity.CENTER_VERTICAL),lp2);
		}
		return rl ;
	}

	View getViewOfCnNewYear(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		int ph = lineheight*2;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,ph);
		
		llp.rightMargin = 0;
		llp.leftMargin = 0;
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll.addView(ll2,llp);
		String data[] = (String[]) getItem(cur_selected_index);
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,lineheight); 
		ll2.addView(getTextView(data[0], red, textsize, Gravity.CENTER), llp2);
		llp2 = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,lineheight); 
		ll2.addView(getTextView(data[1], red, textsize, Gravity.CENTER), llp2);
		
		llp = new LinearLayout.LayoutParams(2*lineheight, 2*lineheight);
		llp.rightMargin = 0;
		llp.leftMargin = 0;
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(context.getResources().getDrawable(R.drawable.gounian));
		ll.addView(iv,llp);
		
		return ll;
	}
	
	// Picks a colour from the first character of the text: null or empty is black, '-' green, '+'
	// or a digit red, and anything else black. Only the exact text 0.00 counts as zero, so "0" or
	// "0.000" start with a digit and come out red.
	int getColor(String text){
		if(text==null || text.length()==0)
			return black;
		if(text.charAt(0)=='-')
			return green;
		else if(text.equals("0.00"))
			return black;
		else if(text.charAt(0)=='+')
			return red;
		else if(text.charAt(0)>='0' && text.charAt(0)<='9')
			return red;
		else
			return black;
	}
	
	// Zero is grey here, while getColor(String) draws 0.00 in black.
	int getColor(long value){
		if (value<0) {
			return green;
		} else if (value==0) {
			return grey;
		} else {
			return red;
		}
	}
	
	View getViewOfStockFundamental(){
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		// With two columns, the label and a blue value are drawn side by side from the left.
		// Otherwise three columns are needed: the label right-aligned in 9/20 of UI.scrwidth, then
		// column 1 red and column 2 black.
		if(data.length==2){
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.LEFT);
			LinearLayout ll2 = new LinearLayout(context);
			ll.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll2.addView(getTextView(data[1], blue,textsize*3/4, Gravity.START), param);
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UI.scrwidth*9/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			LinearLayout ll2 = new LinearLayout(context);
			ll2.setGravity(Gravity.START);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,r_title_center_right.height);
			ll2.addView(getTextView(data[1], red, textsize*3/4, Gravity.START), param);
			// The right margin is set after addView, but the child keeps this same params object,
			// so the margin still applies to the red text at the next layout.
			param.rightMargin = UI.scrwidth/30;
			ll2.addView(getTextView(data[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,r_title_center_right.height));
			param = new LinearLayout.LayoutParams(UI.scrwidth*19/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll.addView(ll2,param);
		}
		return ll;
	}
	
	View getViewOfTitle(){
		return getViewOfSubTitle(R.drawable.xml_list_title);
	}
	
	View getViewOfSubTitle(){
		return getViewOfSubTitle(R.drawable.xml_list_sub_title);
	}
	
	View getViewOfSubTitle(int bkgbmp){
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		// One column is centred; two give a label and a blue value side by side; three or more
		// give the label, a red value and a black value, and only columns 0 to 2 are read.
		if(data.length==1){
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.CENTER), r_title_center);
		}else if(data.length==2){
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER);
			LinearLayout ll2 = new LinearLayout(context);
			ll.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll2.addView(getTextView(data[1], blue,textsize*3/4, Gravity.START), param);
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UI.scrwidth*9/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			LinearLayout ll2 = new LinearLayout(context);
			ll2.setGravity(Gravity.START);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[1], red, textsize*3/4, Gravity.START), param);
			
			// As in getViewOfStockFundamental, this margin reaches the red text through the params
			// object the child still holds.
			param.rightMargin = UI.scrwidth/30;
			ll2.addView(getTextView(data[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			param = new LinearLayout.LayoutParams(UI.scrwidth*11/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll.addView(ll2,param);
		}
		return ll;
	}
	
	View getViewOfDetailLine(){
		// The label column is 5/16 of UI.minwidth, and the value column 47/80 after a 1/20 gap.
		// The left margin is half of UI.scrwidth less 9/10 of UI.minwidth, so 1280 and 720 give
		// 316.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(UI.minwidth*5/16,LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = (UI.scrwidth-UI.minwidth*9/10)/2; 
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(UI.minwidth*47/80,LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.leftMargin = UI.minwidth/20;
		llp2.rightMargin = (UI.scrwidth-UI.minwidth*9/10)/2;
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		ll.addView(getTextView(data[0], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), llp);
		int color = black;
		// Ids -91 to -94 draw the value in red, green, grey and blue. Other detail ids draw it
		// black, and -96 also uses 3/4 text.
		if(cur_selected_id==-91){
			color = red;
		}else if(cur_selected_id==-92){
			color = green;
		}else if(cur_selected_id==-93){
			color = grey;
		}else if(cur_selected_id==-94){
			color = blue;
		}
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll2, llp2);
		TextView tv;
		if(cur_selected_id==-96)
			tv = getTextView(data[1], color, 3*textsize/4, Gravity.START | Gravity.CENTER_VERTICAL);
		else
			tv = getTextView(data[1], color, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		params.topMargin = params.bottomMargin = textsize/2;
		ll2.addView(tv, params);
		// -95 adds a button: data[2] is its text and data[3] a number used as its view id, and the
		// MainActivity click listener handles it. Such rows need four columns.
		if(cur_selected_id==-95){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 15;
			Button button = new Button(context);
			button.setText(data[2]);
			button.setId(Integer.parseInt(data[3]));
			button.setOnClickListener(context);
			ll2.addView(button,lp);
		}
		return ll;
	}
	
	// Sizes go to setTextSize(float), so they are in scaled pixels. A size of 0 or less keeps the
	// TextView's default size; for example, textsize*2/3 with textsize 1 gives 0 and falls back to
	// the default.
	TextView getTextView(String text, int color, int textsize, int gravity){
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		if(textsize>0)
			tv.setTextSize(textsize);
		tv.setGravity(gravity);
		return tv;
	}
	
	// Unlike the four-argument version, this one sets the size even when it is 0 or negative, and
	// leaves gravity at its default.
	TextView getTextView(String text, int color, int textsize){
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(textsize);
		return tv;
	}
	
	// TYPE_CLASS_PHONE gives a phone-style digit keypad. When the field loses focus, its text is
	// written to RuntimeInfo.edittextstrlist[pos] if that array exists; pos must lie inside the
	// array, or the write throws.
	EditText getEditInteger(String text, int color, int textsize,final int pos){
		EditText et = new EditText(context);
		et.setText(text);
		et.setTextColor(color);
		et.setTextSize(textsize);
		et.setInputType(InputType.TYPE_CLASS_PHONE);
		et.setGravity(Gravity.BOTTOM);
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && RuntimeInfo.edittextstrlist!=null){
					RuntimeInfo.edittextstrlist[pos]=((EditText)v).getText().toString();
				}
			}
		});
		return et;
	}
	
	// Stores text on losing focus by the same rule as getEditInteger, with a number keyboard that
	// accepts a decimal point.
	EditText getEditDecimal(String text, int color, int textsize, final int pos){
		EditText et = new EditText(context);
		et.setText(text);
		et.setTextColor(color);
		et.setTextSize(textsize);
		et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et.setGravity(Gravity.BOTTOM);
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && RuntimeInfo.edittextstrlist!=null){
					RuntimeInfo.edittextstrlist[pos]=((EditText)v).getText().toString();
				}
			}
		});
		return et;
	}
	
	Button getMoveUpButton(int id){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setTag(""+id);
		button.setBackgroundResource(R.drawable.moveup);
		// The touch listener only swaps the pressed drawable and returns false, so the click
		// listener still receives the tap.
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.moveuptouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					btn.setBackgroundResource(R.drawable.moveup);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = false;
				// The move is chosen by the list on screen: JCurrency, EvectionKm, Deposit, Friend
				// or Member by the tagged id, or for 148 an entry inside the project
				// listview.selected_account. Any other contentid does nothing, and the list is
				// refreshed only when the move reports success.
				switch (listview.contentid) {
				case 113:success = new JCurrency(bid).moveUp();break;
				case 118:success = new EvectionKm(bid).moveUp();break;
				case 163:success = new Deposit(bid).moveUp();break;
				case 147:success = new Friend(bid).moveUp();break;
				case 148:success = new Evection(listview.selected_account).moveUpProjectKm(bid);break;
				case 169:success = new Member(bid).moveUp();break;
				default:break;
				}
				if(success)
					listview.refreshList();
			}
		});
		return button;
	}
	
	Button getMoveDownButton(int id){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setTag(""+id);
		button.setBackgroundResource(R.drawable.movedown);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.movedowntouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					btn.setBackgroundResource(R.drawable.movedown);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = false;
				switch (listview.contentid) {
				case 113:success = new JCurrency(bid).moveDown();break;
				case 118:success = new EvectionKm(bid).moveDown();break;
				case 163:success = new Deposit(bid).moveDown();break;
				case 147:success = new Friend(bid).moveDown();break;
				case 148:success = new Evection(listview.selected_account).moveDownProjectKm(bid);break;
				case 169:success = new Member(bid).moveDown();break;
				default:break;
				}
				if(success)
					listview.refreshList();
			}
		});
		return button;
	}
	
	// Category 2 uses the red arrow drawables and every other value the plain ones. The pressed
	// drawable is the plain touched one in both cases, and release restores the category's own.
	// The click calls moveUp on new KM(bid) for the tagged id and refreshes only on success.
	void addKmMoveUpButton(RelativeLayout rl,int id,int category,int width,int height){
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		Button button = new Button(context);
		button.setPadding(10, 10, 10, 10);
		button.setTag(""+id);
		rl.addView(button, rp);
		if(category==2)
			button.setBackgroundResource(R.drawable.redarrowup);
		else
			button.setBackgroundResource(R.drawable.moveup);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.moveuptouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(category==2)
						btn.setBackgroundResource(R.drawable.redarrowup);
					else
						btn.setBackgroundResource(R.drawable.moveup);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = new KM(bid).moveUp();
				if (success) listview.refreshList();
			}
		});
	}
	
	// Mirrors addKmMoveUpButton: aligned to the right edge of the group box, with down drawables
	// and moveDown.
	void addKmMoveDownButton(RelativeLayout rl,int id,int category,int width,int height){
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button button = new Button(context);
		button.setPadding(10, 10, 10, 10);
		button.setTag(""+id);
		rl.addView(button, rp);
		if(category==2)
			button.setBackgroundResource(R.drawable.redarrowdown);
		else
			button.setBackgroundResource(R.drawable.movedown);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.movedowntouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(category==2)
						btn.setBackgroundResource(R.drawable.redarrowdown);
					else
						btn.setBackgroundResource(R.drawable.movedown);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = new KM(bid).moveDown();
				if (success) listview.refreshList();
			}
		});
	}
	
	View getViewOfButton(){
		String datas[] = (String[]) getItem(cur_selected_index);
		RelativeLayout rl = new RelativeLayout(context);
		// The button is UI.minwidth/2 wide and UI.minwidth*80/3/300 tall, so 720 gives 360 by 64.
		// datas[1] must parse as an int; it serves both as the view id and as the form number
		// passed to returnToForm.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UI.minwidth/2,UI.minwidth*80/3/300);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		Button button = getButton();
		button.setText(datas[0]);
		button.setId(Integer.parseInt(datas[1]));
		rl.addView(button,params);
		
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				RuntimeInfo.main.returnToForm(button.getId());
			}
		});
		return rl;
	}
	
	Button getButton(){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		return button;
	}
	
	Button getButton(String buttontext){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setText(buttontext);
		return button;
	}
	
	View getViewOfJunziaicaiWebsite(){
		RelativeLayout rl = new RelativeLayout(context);
		String[] data = (String[]) getItem(cur_selected_index);
		if(data==null){
			return rl;
		}
		// Blue text with the 1/8 left margin of r_content; a row without strings gives an empty
		// layout.
		rl.addView(getTextView(data[0], blue, textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_content);
		
		return rl;
	}
	
	View getViewOfLoginArea(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		int ph = lineheight*2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ph,ph);
		lp.topMargin = lp.bottomMargin = (int)(textsize*UI.scaledDensity)/3;
		lp.leftMargin = lp.rightMargin = UI.scrwidth/20;
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.boxman);
		ll.addView(iv, lp);
		
		// grey out the avatar while not logged in
		if(RuntimeInfo.param.flag[71]==0){
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			iv.setColorFilter(filter);
		}
		
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll.addView(ll2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
		// flag 71 equal to 1 shows the greeting, the version and the backup button; any other
		// value shows the prompt. Only 0 also greys the avatar, so another value shows the prompt
		// beside a coloured avatar.
		if(RuntimeInfo.param.flag[71]==1){
			ll2.addView(getTextView("您好，"+RuntimeInfo.param.sina_nickname, black, textsize,Gravity.LEFT));
			ll2.addView(getTextView("君子爱财 "+RuntimeInfo.param.getVersion(context), grey, textsize*2/3,Gravity.LEFT));
			ll2.addView(getViewOfBackup());
		}else{
			ll2.addView(getTextView("您好，请按菜单-用户-注册/登录", grey, textsize*2/3,Gravity.LEFT));
		}
		
		return ll;
	}
	
	View getViewOfBackup(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// The size is UI.minwidth/3 by UI.minwidth*80/3/300, so 720 gives 240 by 64, centred with
		// 8 above and below.
		int w = UI.minwidth/3,h = UI.minwidth*80/3/300;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.bottomMargin = lp.topMargin = 8;
		lp.gravity = Gravity.CENTER;
		String buttontext = "网络备份";
		Button button = getButton();
		// Text colour 0 is fully transparent in ARGB, so the text is set but only the backupnet
		// drawable is seen.
		button.setTextColor(0);
		button.setText(buttontext);
		button.setBackgroundResource(R.drawable.backupnet);
		ll.addView(button,lp);
		
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking runs menu action 1126 on the main activity.
				RuntimeInfo.main.menuAction(1126);
			}
		});
		
		return ll;
	}
	
	View getViewOfAdage(){
		RelativeLayout rl = new RelativeLayout(context);
		String[] data = (String[]) getItem(cur_selected_index);
		if(data==null){
			return rl;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The margins are 1/10 of UI.scrwidth at the sides and a quarter of lineheight above and
		// below, so 720 and 64 give 72 and 16.
		lp.setMargins(UI.scrwidth/10, lineheight/4, UI.scrwidth/10, lineheight/4);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(getTextView(data[0],black, textsize,Gravity.CENTER), lp);
		return rl;
	}
}
