package com.selnolix.finance.view;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;

import java.util.Date;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	public ID contentid = ID.LIST_MAIN_PAGE;
	public FinanceAdapter listadapter = null;
	public int selected_id = 0;
	public int selected_account = 0;

	void reportAssetDebtList(Report report){
		if (report.isCurrentReport()){
			assetDebtList();
		}
		else{
			listadapter.clear();
			setTitle(report.getDateString()+"报表");
			
			//科目
			listadapter.append(
				new String[]{report.getDateString()+" 期末资产负债表"}, 
				-12000);

			listadapter.append(
				new String[]{"资金", Convertor.sumToString(report.getCurrencyValue())}, 
				-20);
			
			long sum;
			sum = report.getAccountSum(1);
			// Cash, demand, fixed-term and social-security sums appear only when positive.
			// Insurance, wealth products, funds and stocks below use != 0, so negative balances
			// are still listed.
			if(sum>0){
				listadapter.append(
					new String[]{"现金", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(2);
			if(sum>0){
				listadapter.append(
					new String[]{"活期", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(3);
			if(sum>0){
				listadapter.append(
					new String[]{"定期", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(9);
			if(sum>0){
				listadapter.append(
					new String[]{"社保", Convertor.sumToString(sum)}, 
					-18);
			}
			
			long investsum = report.getInvestValue();
			if(investsum>0){
				listadapter.append(
					new String[]{"投资理财", Convertor.sumToString(investsum)}, 
					-20);
			}
			
			sum = report.getAccountSum(7);
			if(sum!=0){
				listadapter.append(
					new String[]{"保险", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(11);
			if(sum!=0){
				listadapter.append(
					new String[]{"理财", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(14);
			if(sum!=0){
				listadapter.append(
					new String[]{"基金", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(16);
			if(sum!=0){
				listadapter.append(
					new String[]{"股票", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(10);
			if(sum>0){
				listadapter.append(
					new String[]{"其他投资", Convertor.sumToString(sum)}, 
					-18);
			}			
			
			sum = report.getAccountSum(4);
			if(sum>0){
				listadapter.append(
					new String[]{"债权", Convertor.sumToString(sum)}, 
					-20);
			}

			
			sum = report.getAccountSum(5);
			if(sum>0){
				listadapter.append(
					new String[]{"债务", Convertor.sumToString(sum)}, 
					-17);
			}
			
			
			sum = report.getAccountSum(12);
			if(sum>0){
				listadapter.append(
					new String[]{"不动产", Convertor.sumToString(sum)}, 
					-20);
			}
			
			listadapter.append(new String[]{"-----", " -----------"});
			
			//总资产
			long totalsum = report.getCurrencyValue() + investsum + report.getAccountSum(12) + report.getAccountSum(4);
			listadapter.append(
				new String[]{"总资产", Convertor.sumToString(totalsum)}, 
					-20);
					
			//净资产
			totalsum -= report.getAccountSum(5);
			listadapter.append(
				new String[]{"净资产", Convertor.sumToString(totalsum)}, 
					-20);
		}
	}
	
	/**
	 * Returns null on any first page other than the two report lists, so callers must handle null.
	 */
	public Report getReport(){
		ID curid = getFirstPageContentId();
		Report report;
		if(curid==ID.LIST_REPORT){
			report = new Report(selected_account);
		}
		else if(curid==ID.LIST_CURRENT_REPORT){
			Date date = new Date();
			FDate fdate = new FDate(date);
			// The current report is built for today's date.
			report = new Report(2, fdate);
		}
		else{
			report = null;
		}
		return report;
	}
	
	//水电气
	void meterList(){
		setTitle("水电气记录");
		Meter meter = new Meter();
		// One Meter object is reused through reset(), and the sections appear in the order 2, 3,
		// 1.
		int[] types = new int[]{2, 3, 1};
		for(int i=0; i<types.length; i++){
			meter.reset(types[i]);
			addListItem(meter.getTypeName()+"抄表记录", -11000);
			addListItem("meter", meter.id);
			addListDataOfMeterRecord(meter.id, 3);
		}
	}
	
	/**
	 * Shows at most `lines` records, newest first. "显示更多..." is added only when records remain.
	 * With lines = 3, five records give three rows plus the "more" row; exactly three records give
	 * no "more" row.
	 */
	void addListDataOfMeterRecord(int meterid, int lines){
		Cursor meterrecordcursor = DBTool.query("meterrecord", new String[]{"id", "date"}, "meterid="+meterid, null, null, null, "date desc");
		meterrecordcursor.moveToFirst();
		int count = 0;
		while( !meterrecordcursor.isAfterLast() && count++ < lines ){
			int id = meterrecordcursor.getInt(0);
			addListItem(id);
			meterrecordcursor.moveToNext();
		}
		if(!meterrecordcursor.isAfterLast()){
			addListItem("显示更多...", meterid);
		}
		meterrecordcursor.close();
	}
	
	//某个水电气抄表记录
	void meterItemList(){
		Meter meter = new Meter(selected_account);
		setTitle(meter.getTypeName()+"抄表记录");
		addListItem("meter", meter.id);
		addListData("meterrecord", "meterid="+meter.id, "date desc", 12);
	}
	
	void meterRecordDetail(){
		setTitle("抄表记录信息");
		MeterRecord meterrecord = new MeterRecord(selected_id);
		Meter meter = new Meter(meterrecord.meterid);
		addDetailString("表", meter.name);
		addDetailInteger("读数", meterrecord.reading);
		addDetailInteger("储值余额", meterrecord.leftsum);
		addDetailDate("日期", meterrecord.date);
		addDetailContent("备注", meterrecord.content);
	}
	
	//科目列表
	void kmList(){
		KM.addSystemInvestKm();
		
		setTitle("收支科目");
		
		addListItem(1);
		addListData("km", "flag=1 and keyflag=0 and pid=1", "rank");
		
		addListItem(2);
		// Column 0 of each second-level row is used as the pid for its child categories.
		Cursor secondcursor = KM.getRows("flag<>2 and keyflag=0 and pid=2", "rank");
		secondcursor.moveToFirst();
		while(!secondcursor.isAfterLast()){
			int pid = secondcursor.getInt(0);
			addListItem(pid);
			secondcursor.moveToNext();
			addListData("km", "flag<>2 and keyflag=0 and pid="+pid, "rank");
		}
		secondcursor.close();
	}

	void interestRateList(){
		int[] idlist = new int[]{1, 2, 3, 4, 5, 6, 7, 13, 14, 15, 18, 19, 20, 21, 22};
		for(int i=0; i<idlist.length; i++){
			addListItem(idlist[i]);
		}
	}
	
	void depositRankList(){
		setTitle("支付账户排序/设置");
		addListItem("账户太多时，排序、设置常用/不常用后，记账时选择账户更方便。", -6);
		addListData("deposit", Deposit.getSelectSqlOfOftenUsedDepositList(), "rank asc", "常用账户", -11000);
		addListData("deposit", Deposit.getSelectSqlOfRarelyUsedDepositList(), "rank asc", "不常用账户", -11000);
	}

	void depositHistoryList(){
		setTitle("历史账户");
		addListItem("没有账目、彻底没用的账户可以“彻底删除”", -6);
		addListItem("支付类账户", -11000);
		// These type ranges are the same ones that depositList groups as "定期|零整", so those
		// historical accounts are excluded here.
		addListData("deposit", "flag<0 and not ((type>=2 and type<=7) or (type>=13 and type<=15))", "rank asc");
	}

	void depositList(){
		setTitle("资金账户");

		// Each group header carries the total of the same condition that selects its rows. The two
		// strings must stay identical or the header and the list will disagree.
		addListData("deposit", "flag>=0 and type=12", "rank asc", 
			new String[]{"现金账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=12", "sum"))}, 
			-12000);
		
		addListData("deposit", "flag>=0 and type=27", "rank asc",
			new String[]{"微信|余额宝", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=27", "sum"))}, 
			-11000);
			
		addListData("deposit", "flag>=0 and type=8", "rank asc", 
			new String[]{"信用卡", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=8", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=1", "rank asc", 
			new String[]{"银行账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=1", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=9", "rank asc", 
			new String[]{"充值账户|卡券", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=9", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=24", "rank asc", 
			new String[]{"社保|医保|公积金", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=24", "sum"))}, 
			-11000);
		
		// The foreign-currency group has a label only and no total.
		addListData("deposit", "flag>=0 and type=28", "rank asc", 
			new String[]{"外币账户"}, 
			-11000);
		
		addListData("deposit", "flag>=0 " + 
			" and ((type>=2 and type<=7) or "
			+"(type>=13 and type<=15))", "rank asc", 
			new String[]{"定期|零整", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 " + 
			" and ((type>=2 and type<=7) or "
			+"(type>=13 and type<=15))", "sum"))}, 
			-11000);
			
		// Accounts with flag = -1 are listed only in debug mode.
		if(Config.newparam.isDebugMode()){
			addListData("deposit", "flag=-1", "rank asc", new String[]{"消失的账户列表", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag=-1", "sum"))}, -11000);
		}
	}
	
	void virementAuditList(){
		setTitle("资金流水");
		addVirementAuditListData("virement", "", 0L, "date desc", 7);
	}
	
	void noteList(){
		setTitle("记事本");
		addListData("note", "", "date desc");
	}
	
	void noteDetail(){
		setTitle("记事本内容");
		Note note = new Note(selected_id);
		addListItem(note.title, -1);
		addListItem(new FDate(note.date).toString(), -1);
		// The two leading spaces indent the note body.
		addListItem("  "+note.content, -21);
		addListItem("", -1);
	}
	
	void findAuditStatList(){
		setTitle("统计结果");
		final ProgressDialog dlg = ProgressDialog.show(Config.main, "", "科目统计中...", true, false);
		// The totals are built on a worker thread, but notifyDataSetChanged and the dialog dismiss
		// are posted to the main handler, so the list only refreshes on the UI thread, and only
		// after every row has been appended.
		new Thread(){
			@Override
			public void run() {
				findAuditStatThread();
				Config.main.handler.post(new Runnable(){
					@Override
					public void run() {
						listadapter.notifyDataSetChanged();
						dlg.dismiss();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Builds the category statistics for the current search condition. Only rows with kmid below
	 * 301 are read, so every index stays inside the 302-slot sums array.
	 */
	void findAuditStatThread(){
		//1.搜索
		Cursor cur = Audit.getRows(Config.findauditsql+" and kmid<301", "date desc");
		cur.moveToFirst();
		
		listadapter.append("切换至查询流水列表", -13);
		
		long[] sums = new long[302];
		//2.按科目累计金额
		while(!cur.isAfterLast()){
			int kmid = cur.getShort(1);
			long value = cur.getLong(2);
			
			//统计具体并向上累计
			if(kmid<275){
				sums[kmid] += value;
				KM km = new KM(kmid);
				sums[km.pid] += value;
				sums[2] += value; //支出
			}
			else if(kmid<301){
				sums[kmid] += value;
				sums[1] += value; //收入
			}
			
			cur.moveToNext();
		}

		cur.close();
		
		//3.显示
		addListItem(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			addListItem(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//收入
		KM km = new KM(1);
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(sums[km.id])}, -1);
		// Income sub-items are listed only when the income total is positive. The expense header
		// below is always shown.
		if(sums[km.id]>0){
			Cursor secondcursor = KM.getRows("flag=1 and keyflag=0 and pid=1", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"   "+secondcursor.getString(1), Convertor.sumToSignedString(sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
			
			secondcursor = KM.getRows("flag=1 and keyflag=1 and pid=1", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"   "+secondcursor.getString(1), Convertor.sumToSignedString(sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
		}

		//支出
		km.reset(2);
		// Expenses are stored as positive sums and negated here, so they display with a minus
		// sign.
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(-sums[km.id])}, -1);
		Cursor secondcursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		secondcursor.moveToFirst();
		while(!secondcursor.isAfterLast()){
			if(sums[secondcursor.getInt(0)]>0){
				listadapter.append(new String[]{"  -"+secondcursor.getString(1), Convertor.sumToSignedString(-sums[secondcursor.getInt(0)])}, -1);
				
				Cursor thirdcursor = KM.getRows("flag=1 and keyflag=0 and pid="+secondcursor.getInt(0), "rank asc");
				thirdcursor.moveToFirst();
				while(!thirdcursor.isAfterLast()){
					if(sums[thirdcursor.getInt(0)]>0){
						listadapter.append(new String[]{"    "+thirdcursor.getString(1), Convertor.sumToSignedString(-sums[thirdcursor.getInt(0)])}, -1);
					}
					thirdcursor.moveToNext();
				}
				thirdcursor.close();
			}
			secondcursor.moveToNext();
		}
		secondcursor.close();
		
		km.reset(18);
		if(sums[km.id]>0){
			listadapter.append(new String[]{"  -"+km.name, Convertor.sumToString(-sums[km.id])}, -1);
			secondcursor = KM.getRows("flag=1 and keyflag=1 and pid=18", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"     "+secondcursor.getString(1), Convertor.sumToSignedString(-sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
		}
	}
	
	void findVirementList(){
		setTitle("查询转账流水");
		
		//查询条件
		addListItem(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			addListItem(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//查询结果
		addListData("virement", Config.findauditsql, "date desc", 30);
	}
	
	void findAuditList(){
		setTitle("查询流水");

		final String findaudittable = "audit";
		// The search SQL is wrapped in parentheses so an OR inside it cannot swallow the added
		// "and sum>0".
		final String condition = "("+Config.findauditsql+") and sum>0";
		
		addListItem("切换至科目统计结果", -14);
		
		//总计
		String totalstr = Audit.getTotalSumOfFindAudit(condition);
		addListItem(totalstr, -11000);
		
		//查询条件
		addListItem(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			addListItem(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//查询结果
		addListData(findaudittable, condition, "date desc", 30);
		
		// Rows with sum = 0 are kept out of the main result and listed under their own heading,
		// but only if at least one exists.
		final String zeroValueCondition = "("+Config.findauditsql+") and sum=0";
		if(DBTool.getRecordCount(findaudittable, zeroValueCondition)>0){
			addListItem("外币支出流水", -12000);
			addListData(findaudittable, zeroValueCondition, "date desc", 30);
		}
	}
	
	void auditList(){
		String table = "audit";
		// If contentid matches none of the branches, the condition stays empty.
		String condition = "";
		if(contentid==ID.LIST_AUDIT_IN){
			setTitle("收入流水");
			condition = "(kmid>=275 and kmid<=300) or (kmid>=302 and kmid<=307)";
		}
		else if(contentid==ID.LIST_AUDIT_OUT){
			setTitle("支出流水");
			condition = "(vid>=0 and kmid<275) or kmid=320 or (kmid>=308 and kmid<=311)";
		}
		else if(contentid==ID.LIST_AUDIT_SUPER_MARKET){
			setTitle("超市购物流水");
			condition = "kmid=320";
		}
		else if(contentid==ID.LIST_AUDIT){
			setTitle("收支流水");
			condition = "vid>=0";
		}

		if(contentid==ID.LIST_AUDIT){
			addAuditListData(table, condition, 0L, "date desc", 7);
		}
		else{
			addListData(table, condition, "date desc", 30);
		}
		// The placeholder row is added only when the query produced no rows; the main audit list
		// shows a different prompt from the filtered lists.
		if(listadapter.getCount()==0){
			if(contentid==ID.LIST_AUDIT){
				addListItem("点击记账，开始理财！", -10000);
			}
			else{
				addListItem("没有流水！", -10000);
			}
		}
	}
}
