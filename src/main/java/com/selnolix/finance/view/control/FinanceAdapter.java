package com.selnolix.finance.view.control;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;
import java.util.List;
import java.util.Vector;

/**
 * List adapter that keeps row data in listdata and record ids in index, matched by position; the
 * row view depends on listview.curscreen and listview.contentid.
 */
public class FinanceAdapter extends BaseAdapter 
{
	public final static int FP = ViewGroup.LayoutParams.FILL_PARENT;
	public final static int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	FinanceListView listview;
	Vector<String[]> listdata = new Vector<String[]>();
	// record ids of the rows, -1 for rows without one
	public Vector<Integer> index = new Vector<Integer>();
	int white=Color.WHITE;
	int grey=0xffbbbbbb;
	int darkgrey=0xff444444;
	int black=0xff222222;
	int blue =0xff2222ee;
	int green=0xff7ed30f;
	int red  =0xffff3300;
	
	int lineheight = 0; 
	int textsize =(int) (0);
	EditText[] edittextlist = null;
	MainActivity context;
    
    int cur_selected_index = 0;
    int cur_selected_id = 0;
    
	public FinanceAdapter(FinanceListView listview,MainActivity context) 
	{
		super();
		this.context = context;
		this.listview = listview;
		initUiParam();
	}
	
	public void initUiParam()
	{
		// Text size comes from RuntimeInfo.param.flag[3]; call this again after it changes to
		// rebuild the sizes and margins.
		textsize = RuntimeInfo.param.flag[3];
		// Line height is two text lines in pixels, e.g. size 16 at scaled density 2 gives 64.
		lineheight = (int)(textsize*UI.scaledDensity*2);
		r_title_center_left = new RelativeLayout.LayoutParams(FP, WC);
		r_title_center_left.addRule(RelativeLayout.CENTER_VERTICAL);
		// Margins are fractions of the screen width, e.g. 1080 px gives 54 here and 135 for
		// r_content.
		r_title_center_left.leftMargin = UI.scrwidth/20; 
		
		r_title_center_right = new RelativeLayout.LayoutParams(FP, WC);
		r_title_center_right.addRule(RelativeLayout.CENTER_VERTICAL);
		r_title_center_right.rightMargin = UI.scrwidth/20; 
		
		r_content = new RelativeLayout.LayoutParams(FP, WC);
		r_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		r_content.leftMargin = UI.scrwidth/8; 
		
		r_title_center = new RelativeLayout.LayoutParams(FP, WC);
		r_title_center.addRule(RelativeLayout.CENTER_IN_PARENT);
	}
	
	/**
	 * Inserts into both lists at the same position so data and ids stay matched.
	 */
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
	
	public void remove(int index)
	{
		listdata.remove(index);
		this.index.remove(index);
	}
	
	@Override
	public int getCount() 
	{
		// The count follows index, not listdata, so rows added by append(List) without ids are not
		// counted until matching ids are added.
		return index.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		// Throws if listdata is shorter than position; rows added by append(int) return null here.
		return (Object)(listdata.get(position));
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Positions past the id list report -1, the same value used for rows without an id.
		if (position<index.size())
			return index.get(position);
		return -1;
	}
	
	public void clear()
	{
		// Clearing also drops the shared edit text strings in RuntimeInfo.
		listdata.clear();
		index.clear();
		RuntimeInfo.edittextstrlist = null;
	}
	
	/**
	 * 连接两个list（只追加数据，不追加索引）
	 * @param StringList
	 */	
	public void append(List<String[]> StringList)
	{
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

	public void append(String[] vs) 
	{
		listdata.add(vs);
		index.add(-1);
	}
	
	/**
	 * Adds a row with an id but no data; getItem returns null for it.
	 */
	public void append(int id) 
	{
		index.add(id);
		listdata.add(null);
	}
	
	public void removeLast()
	{
		// Removes from both lists so they stay the same length; on an empty adapter this throws.
		index.remove(index.size()-1);
		listdata.remove(listdata.size()-1);		
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {    	
    	// These fields hold the row's id and position for the getViewOf helpers, which read them
    	// instead of taking parameters, so they are valid only during this call.
    	cur_selected_id = (int) getItemId(position); 
    	cur_selected_index = position;
    
    	View rootview;
    	// Screen 1 is the list and 3 the detail; any other value gives the sub-detail view.
    	if (listview.curscreen == 1)
    		rootview = getViewOfList();
		else if (listview.curscreen == 3)
			rootview = getViewOfDetail();
		else 
			rootview = getViewOfSubDetail();

    	LinearLayout ll = new LinearLayout(context);
    	// Ids from -12999 to -12000 and from -11999 to -11000 get the sub-title background; all
    	// other rows alternate backgrounds by even or odd position.
    	if (cur_selected_id <=-12000&&cur_selected_id >=-12999)
    		ll.setBackgroundResource(R.drawable.xml_list_sub_title);
    	else if (cur_selected_id <=-11000&&cur_selected_id >=-11999)
    		ll.setBackgroundResource(R.drawable.xml_list_sub_title);
    	else
    		ll.setBackgroundResource((cur_selected_index&1)==0?
    			R.drawable.xml_list_bg:
    			R.drawable.xml_list_bg1); 
    	
    	// Row id -50 is returned bare, without the wrapper and its background.
    	if (cur_selected_id==-50)
    		return rootview;
    	
    	ll.addView(rootview,new LinearLayout.LayoutParams(FP, WC));
         
         return ll;
    }

    View getViewOfList()
    {
    	// Negative ids mark header rows; they go to the no-argument getView whatever the content
    	// id.
    	if (cur_selected_id<0) // 如果是抬头元素
		{
			return getView();
		}
    	
		View rootview = null;
		String[] item;
		switch (listview.contentid)
		{
		case 99:
			// Content 99 mixes row kinds in one list; the first string names the kind, compared
			// without case, and any unknown kind is drawn as an invest quote row.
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
			item = (String[]) getItem(cur_selected_index);
			// A non-empty first string is a tag: "meter" draws a meter and other tags the generic
			// row. A row with no data or an empty first string is a meter reading record.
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
			// Rows above account_audit_splitor are stock discipline rows; below it the first
			// string picks a stock pool or stock analysis row.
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
    	switch (listview.contentid)
		{
		case 195:
		case 183:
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
			// The audit comes from listview.selected_id, the record whose detail is open, not from
			// this row's id; an investment audit uses the invest layout for every row.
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

		// r_left and r_right both fill the width; name and maximum reading are separated only by
		// start and end gravity.
		subll.addView(getTextView(meter.name + "(" + meter.getPriceString() + ")",
				black, textsize, Gravity.START
						| Gravity.BOTTOM), r_left);
		subll.addView(getTextView(meter.getMaxReading() + "", darkgrey, textsize,
				Gravity.END
						| Gravity.BOTTOM), r_right);
		
		subll = new RelativeLayout(context);
		ll_item.addView(subll, l_left);
		String lasttime = new FDate(meter.date).toString();
		// Both texts in this row share r_center at full width, so they overlap and are kept apart
		// only by end and start gravity.
		subll.addView(getTextView(lasttime+"余额：" + meter.sum, red,
				textsize*2/3, Gravity.END
						| Gravity.CENTER_VERTICAL), r_center);
		
		// A monthly average is shown only when the meter has more than one reading record.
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
		
		// Equal weights of 5 split the width left over after the bracketed balance evenly between
		// date and reading.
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
		
		LinearLayout subll_url = new LinearLayout(context);
		ll_item.addView(subll_url, l_center);
		subll_url.addView(getTextView(item.url, grey,
				textsize*2/3, Gravity.END
						| Gravity.CENTER_VERTICAL), l_center_child);
		
		return ll_item;
	}
	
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
		// Secondary lines use two thirds of the text size, e.g. 18 becomes 12.
		subll_tail.addView(getTextView(datestr, grey,
				textsize*2/3, Gravity.START
						| Gravity.CENTER_VERTICAL), l_tail_date);
		// The deposit name is shown only for a positive deposit_id; it reuses l_tail_date, so it
		// gets the same fifth of the screen width as the date.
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
	
	View getViewWithMoveButtonAndContextMenu(final int id,String label)
	{
		final View rootview;
		// Row height is one centimetre on phones and two thirds of one otherwise, e.g. 60 px per
		// cm gives 60 or 40.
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
		// The record id is stored on the row as a string tag.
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

		// A move-up button appears only when the previous row exists and has a positive id, so a
		// row never moves above a header; otherwise an empty TextView takes the slot to keep the
		// buttons aligned.
		if ((cur_selected_index<=0)||(getItemId(cur_selected_index-1)<=0))
			l_right_left_ll.addView(new TextView(context), l_child_center_left);
		else
			l_right_left_ll.addView(getMoveUpButton(id), l_child_center_left);

		// Move-down likewise needs a next row with a positive id.
		if ((cur_selected_index>=index.size()-1)||(getItemId(cur_selected_index+1)<=0))
			l_right_right_ll.addView(new TextView(context), l_child_center_left);
		else
			l_right_right_ll.addView(getMoveDownButton(id), l_child_center_left);

		return ll_item;
	}
	
	View getViewOfProjectKmList()
	{
		// The name comes from the evection of listview.selected_account, looked up by this row's
		// id.
		Evection item = new Evection(listview.selected_account);
		return getViewWithMoveButtonAndContextMenu(cur_selected_id,item.getKmName(cur_selected_id));
	}
	
	View getViewOfEvectionKmList()
	{
		EvectionKm item = new EvectionKm(cur_selected_id);
		return getViewWithMoveButtonAndContextMenu(item.id,item.name);
	}
    
    RelativeLayout.LayoutParams r_title_center_left;
	RelativeLayout.LayoutParams r_title_center_right;
	RelativeLayout.LayoutParams r_content;
	RelativeLayout.LayoutParams r_title_center;

}
