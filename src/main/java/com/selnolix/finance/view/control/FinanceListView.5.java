package com.selnolix.finance.view.control;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.MainActivity;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public int contentid = 99;
	public FinanceAdapter listadapter = null;
	
	private int listview_pos = 0;
	private int listview_top = 0;

	public int selected_index = 0;	//选择行
	public int page_number = 1;
	public int selected_id = 0;
    public int selected_new_id = 0;	//新选择的项
    public int selected_account = 0;	//第一级选中的项

    public int account_audit_splitor = 0;

    MainActivity main;

    //报表展开/收缩
	void expandReport() {
		// Ids 330 to 345 open list 137. Other ids outside 1..315 are ignored, and so are ids below
		// 301 whose sum is zero.
		if (selected_new_id > 329 && selected_new_id < 346){
			displayNewList(137);
			return;
		}
		if (selected_new_id < 1 || selected_new_id > 315)
			return;

		selected_id = selected_new_id;
		Report report = getReport();
		
		if (selected_id < 301 && report.getKmSum(selected_id) == 0)
			return;
    	KM km = new KM(selected_id);
    	// Rows under pid 1, deeper rows, and ids 302..311 open the 136 detail list instead of
    	// expanding in place. The current rows are saved first so restoreListStatus can bring back
    	// the expanded state.
    	if (km.pid == 1 || km.pid > 2 || (km.id >= 302 && km.id <= 311)){
    		rememberListStatus();
			displayNewList(136);
			
			return;
    	}

		// The first column's leading "+" or "-" marks a collapsed or expanded row. listdata and
		// index are parallel vectors and must be changed at the same position.
		String onerecord[] = (String[]) listadapter.listdata.get(selected_index);
		if (onerecord[0].trim().startsWith("+")) {
			if (km.id == 301) {
				// Each row is inserted at selected_index + 1, so looping from high ids to low
				// leaves them shown in ascending order, 302 through 311. Ids 308..311 are shown
				// negated.
				for (int i = 311; i >= 308; i--) {
					long sum = report.getKmSum(i);
					if (sum > 0){
						listadapter.insertElementAt(selected_index + 1,
								new String[] { "     " + new KM(i).name, Convertor.sumToSignedString(-sum)}, i);
					}
				}
				for (int i = 307; i >= 302; i--) {
					long sum = report.getKmSum(i);
					if (sum > 0){
						listadapter.insertElementAt(selected_index + 1,
								new String[] { "     " + new KM(i).name, Convertor.sumToSignedString(sum)}, i);
					}
				}
				onerecord[0] = "-" + onerecord[0].trim().substring(1);
			} else {
				// Rows are inserted in "rank desc" order at the same position, so they are shown
				// by ascending rank.
				Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "rank desc");
			    cur.moveToFirst();
			    while (!cur.isAfterLast())
			    {
			    	int index = cur.getInt(0);
					long sum = report.getKmSum(cur.getShort(0));
					if (sum > 0){
						// Children of 2 get their own "+" marker so they can be expanded too.
						// Below 275 is outgo, shown negative; 275 and up is income.
						if (selected_id == 2)
							listadapter.listdata.insertElementAt(new String[] {"   +" + cur.getString(1), Convertor.sumToSignedString(-sum)}, selected_index + 1);
						else
							listadapter.listdata.insertElementAt(new String[] {"     " + cur.getString(1), Convertor.sumToSignedString(index < 275 ? -sum : sum)}, selected_index + 1);
						listadapter.index.insertElementAt(index, selected_index + 1);
					}
			        cur.moveToNext();
			    }
			    cur.close();

				if (selected_id > 2)
					onerecord[0] = "   -" + onerecord[0].trim().substring(1);
				else
					onerecord[0] = "-" + onerecord[0].trim().substring(1);
			}	        
	    } else if (onerecord[0].trim().startsWith("-"))
	    {
	    	if (selected_id == 301){
	    		// Removes following rows until one with an index of 0 or less.
	    		while (listadapter.index.get(selected_index + 1) > 0){
	    			listadapter.remove(selected_index + 1);
	    		}
	    	}
	    	else if (selected_id == 2){
	    		while (listadapter.index.get(selected_index + 1) > 2 && listadapter.index.get(selected_index + 1) < 275){
	    			listadapter.remove(selected_index + 1);
	    		}
	    	}
	    	else{
	    		// Removes one row for each child with a positive sum. This must match the filter
	    		// used when expanding, or unrelated rows get removed.
	    		Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "");
	    		cur.moveToFirst();
	    	    for (int i = 0; i < cur.getCount(); i++) {
	    			long sum = report.getKmSum(cur.getShort(0));
	    			if (sum > 0)
	    				listadapter.remove(selected_index + 1);
	    			cur.moveToNext();
	    	    }
	    	    cur.close();
	    	}

	    	if (selected_id > 2 && selected_id <=300)
	    		onerecord[0] = "   +" + onerecord[0].trim().substring(1);
	    	else
	    		onerecord[0] = "+" + onerecord[0].trim().substring(1);
	    }

	    listadapter.notifyDataSetChanged();
	}

	//资产负债表
	void reportAssetDebtList(Report report) {
		if (report.isCurrentReport()){
			assetDebtList();
			return;
		}

		listadapter.clear();
		setMainTitle(report.getDateString() + "报表");
		listadapter.append(new String[] { report.getDateString() + " 期末资产负债表" }, -12000);

		listadapter.append(new String[] { "资金", Convertor.sumToString(report.getCurrencyValue()) }, -20);
		long accountsum = report.getAccountSum(1);
		if (accountsum > 0)
			listadapter.append(new String[] { "现金", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(2);
		if (accountsum > 0)
			listadapter.append(new String[] { "活期", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(3);
		if (accountsum > 0)
			listadapter.append(new String[] { "定期", Convertor.sumToString(accountsum) }, -18);	
		accountsum = report.getAccountSum(9);
		if (accountsum > 0)
			listadapter.append(new String[] { "社保", Convertor.sumToString(accountsum) }, -18);			
		long investvalue = report.getInvestValue();
		if (investvalue > 0)
			listadapter.append(new String[] { "投资理财", Convertor.sumToString(investvalue) }, -20);
		accountsum = report.getAccountSum(7);
		if (accountsum != 0) 
			listadapter.append(new String[] { "保险", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(11);
		if (accountsum != 0)
			listadapter.append(new String[] { "理财", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(14);
		if (accountsum != 0)
			listadapter.append(new String[] { "基金", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(16);
		if (accountsum != 0)
			listadapter.append(new String[] { "股票", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(10);
		if (accountsum > 0)
			listadapter.append(new String[] { "其他投资", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(4);
		if (accountsum > 0)
			listadapter.append(new String[] { "债权", Convertor.sumToString(accountsum) }, -20);
		
		accountsum = report.getAccountSum(5);
		if (accountsum > 0)
			listadapter.append(new String[] { "债务", Convertor.sumToString(accountsum) }, -17);
		accountsum = report.getAccountSum(12);
		if (accountsum > 0)
			listadapter.append(new String[] { "不动产", Convertor.sumToString(accountsum) }, -20);

		listadapter.append(new String[] { "-----", " -----------" });
		// Total assets = currency value + invest value + account 12 + account 4. Net assets then
		// subtract account 5 (debts).
		long total = report.getCurrencyValue()
				+ investvalue
				+ report.getAccountSum(12)
				+ report.getAccountSum(4);
		listadapter.append(new String[] { "总资产", Convertor.sumToString(total) }, -20);

		total -= report.getAccountSum(5);
		listadapter.append(new String[] { "净资产", Convertor.sumToString(total) }, -20);
	}

	//按第一级页面取报表
	public Report getReport() {
		int firstid = getFirstPageContentId();
		// Only first-level pages 121 and 101 produce a report; any other page gives null.
		if (firstid == 121)
			return new Report(selected_account);
		if (firstid == 101) {
			Date date = new Date();
			// The date is never earlier than lastdate.
			if (date.getTime() < RuntimeInfo.param.lastdate.getTime())
				date = RuntimeInfo.param.lastdate;
			return new Report(2, new FDate(date));
		}
		return null;
	}

	//成员收支统计
	void memberInoutReport(Report report) {
		setMainTitle(report.getDateString() + "成员收支统计表");
		if (report.getKmSum(1)<=0
				&& report.getKmSum(2)<=0){
			addListItem("目前没有数据！", -1);
			return;
		}

		Cursor mrows = Member.getRows("flag>=0", "rank asc");
		mrows.moveToFirst();
		while (!mrows.isAfterLast()) {
			long income = DBTool.getTotalSum("audit", report.getSqlWithinTerm() 
					+ " and member=" + mrows.getInt(0)
					+ " and kmid>=275 and kmid<=300", "sum");
			long outgo = DBTool.getTotalSum("audit", report.getSqlWithinTerm()
					+ " and member=" + mrows.getInt(0)
					+ " and kmid<275", "sum");
			if (income > 0)
				listadapter.append(new String[] {
								mrows.getString(1) + " - 收入",
								Convertor.sumToSignedString(income)
						},
						mrows.getInt(0) + DBTool.getMaxId("member")
				);
			if (outgo > 0)
				listadapter.append(new String[] { mrows.getString(1) + " - 支出",
								Convertor.sumToSignedString(-outgo) }, mrows.getInt(0)
				);

			mrows.moveToNext();
		}
		mrows.close();
	}

	//上级
	public void popView() {
		popViewParamOnly();
		innerDisplay();
	}
	
	//仅返回参数
	public void popViewParamOnly() {
		// With an empty stack nothing changes, so popView just redisplays the current page.
		if (viewstack.size() == 0)
			return;

		// The slot layout must match pushView: 9 contentid, 8 top, 7 pos, 4 splitor, 3
		// selected_id, 2 curscreen, 1 selected_index, 0 page_number. Slots 5 and 6 are never set.
		int[] param = (int[]) viewstack.pop();

		contentid = param[9];

		listview_top = param[8];
		listview_pos = param[7];
		account_audit_splitor = param[4];
		selected_id = param[3];	
		curscreen = param[2];
		selected_index = param[1];
		page_number = param[0];
	}
	
	//第一级 id
	public int getFirstPageContentId(){
		if (viewstack.size() > 0) {
			// The bottom of the stack holds the first-level page. With an empty stack, the current
			// page is the first level.
			int[] param = (int[]) viewstack.get(0);
			return param[9];
		}

		return contentid;
	}

	//末级 id
	public int getLastPageContentId(){
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[9];
		}

		return contentid;
	}
	
	//末级selected
	public int getLastPageSelectedId(){
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[3];
		}

		return selected_id;
	}

	//末级selected_index
	public int getLastPageSelectedIndex(){
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[1];
		}

		return selected_index;
	}

	//入栈
	public void pushView() {
		int[] param = new int[10];

		param[9] = contentid;
		param[8] = listview_top;
		param[7] = listview_pos;
		param[4] = account_audit_splitor;
		param[3] = selected_id;
		param[2] = curscreen;
		param[1] = selected_index;
		param[0] = page_number;

		listview_pos = 0;
		listview_top = 0;
		// selected_account is only taken when leaving the first level, so deeper pages keep the
		// first-level choice.
		if (viewstack.size() == 0)
			selected_account = selected_new_id;
		selected_id = selected_new_id;

		viewstack.push(param);
	}

	public Stack<int[]> viewstack = new Stack<>();

	
	//显示图表
	public void displayChart(int chartid) {
		displayChartInBackground(chartid);
		main.setBackButtonVisible();
		listadapter.notifyDataSetChanged();
	}

	public void displayChartInBackground(int chartid) {
		// Charts always start a fresh first level. The chart is keyed by the negated id.
		viewstack.clear();
		listadapter.clear();

		contentid = chartid;
		addListItem(-contentid);
		ChartView.fillListView(this, -contentid);
	}

	//显示列表
	public void displayNewList(int originid) {
		// The push happens before contentid changes, so the saved frame holds the page being left.
		pushView();

		contentid = originid;
		curscreen = 1;
		page_number = 1;
		innerDisplay();
	}

	//恢复列表数据
	public void restoreListStatus(){
		popViewParamOnly();
		listadapter.listdata = RuntimeInfo.list_listdata;
		listadapter.index = RuntimeInfo.list_index;
		listadapter.notifyDataSetChanged();
		
		// Restores the scroll position saved by pushView.
		this.setSelectionFromTop(listview_pos, listview_top);
	}
	
	//保存列表数据
	public void rememberListStatus(){
		// These are copies, so later edits to the adapter's vectors do not alter the snapshot.
		RuntimeInfo.list_listdata = new Vector<>();
		RuntimeInfo.list_listdata.addAll(listadapter.listdata);
		
		RuntimeInfo.list_index = new Vector<>();
		RuntimeInfo.list_index.addAll(listadapter.index);
	}
	
	public int curscreen = 0;

	void currencyList() {
		setMainTitle("币种管理");
		addListData("currency", "flag=0", "rank");
	}

	void labelList() {
		setMainTitle("标签管理");
		addListData("label", "", "rank");
	}

	void meterList() {
		setMainTitle("水电气记录");
		Meter meter = new Meter();
		// Meter types are listed in the order 2, 3, 1.
		for (int type : new int[]{2, 3, 1}){
			meter.reset(type);
			addListItem(meter.getTypeName() + "抄表记录", -11000);
			addListItem("meter", meter.id);
			addListDataOfMeterRecord(meter.id, 3);
		}
	}

	void addListDataOfMeterRecord(int meterid, int limit) {
		Cursor cur = DBTool.query("meterrecord", 
				new String[] {"id", "date"}, 
				"meterid=" + meterid, null, null, null, "date desc");
		cur.moveToFirst();
		int count = 0;
		while (!cur.isAfterLast()) {
			// Shows at most limit rows. With limit 3, "more" appears for 5 records but not for
			// exactly 3, because then the cursor is already past the last row.
			if (count++ >= limit)
				break;
			addListItem(cur.getInt(0));
			cur.moveToNext();
		}
		if (!cur.isAfterLast())
			addListItem("显示更多...", meterid);
		cur.close();
	}

	void meterItemList() {
		Meter meter = new Meter(selected_account);
		setMainTitle(meter.getTypeName() + "抄表记录");
		addListItem("meter", meter.id);

		addListData("meterrecord", "meterid=" + meter.id, "date desc", 12);
	}

	void meterRecordDetail() {
		setMainTitle("抄表记录信息");
		MeterRecord mr = new MeterRecord(selected_id);

		addDetailString("表", new Meter(mr.meterid).name);
		addDetailInteger("读数", mr.reading);
		addDetailInteger("储值余额", mr.leftsum);	
		addDetailDate("日期", mr.date);
		addDetailContent("备注", mr.content);
	}



	void kmList() {
		KM.addSystemInvestKm();

		setMainTitle("收支科目");
		addListItem(1);
		addListData("km", "flag=1 and keyflag=0 and pid=1", "rank");

		addListItem(2);
		Cursor cur = KM.getRows("flag<>2 and keyflag=0 and pid=2", "rank");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			int pid = cur.getInt(0);
			addListItem(pid);
			// The cursor moves on before the children are added; their query uses its own cursor.
			cur.moveToNext();
			
			addListData("km", "flag<>2 and keyflag=0 and pid=" + pid, "rank");
		}
		cur.close();
	}

	void depositRankList() {
		setMainTitle("支付账户排序/设置");
		
		addListItem("账户太多时，排序、设置常用/不常用后，记账时选择账户更方便。", -6);
		addListData("deposit", Deposit.getSelectSqlOfOftenUsedDepositList(), "rank asc", "常用账户", -11000);
		addListData("deposit", Deposit.getSelectSqlOfRarelyUsedDepositList(), "rank asc", "不常用账户", -11000);
	}

	void depositHistoryList() {
		setMainTitle("历史账户");
		addListItem("没有账目、彻底没用的账户可以“彻底删除”", -6);
		addListItem("支付类账户", -11000);
		addListData("deposit", "flag<0 and not ((type>=2 and type<=7) or (type>=13 and type<=15))", 
			"rank asc");
	}

	void interestRateList() {
		setMainTitle("利率表");
		addListItem("本表利率为央行基准利率，实际执行利率已经市场化，5年期存款利率不再提供。股票印花税为卖方单边征收", -6);
		addListData("interestrate", "(id>=1 and id<7) or (id>=13 and id<=23 and id<>15)", "id asc");
	}

	

}
