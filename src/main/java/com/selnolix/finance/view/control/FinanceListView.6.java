package com.selnolix.finance.view.control;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UserGuide;
import com.selnolix.finance.view.MainActivity;

/**
 * 提供"一览"功能所需变量与方法。
 */
public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	MainActivity main;

	public int contentid = 99;//列表中的内容
	public FinanceAdapter listadapter = null;//列表内容数据结构

	public int selected_id = 0;//项目ID

	/**
	 * 账户一览表
	 */
	void depositList() {
		setMainTitle("资金账户");

		addListData("deposit", "flag>=0 and type=12", "rank asc",
				new String[]{"现金账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=12", "sum"))}, -12000);
		addListData("deposit", "flag>=0 and type=1", "rank asc",
				new String[]{"银行卡|存折", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=1", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=8", "rank asc",
				new String[]{"信用卡", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=8", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=27", "rank asc",
				new String[]{"微信|余额宝", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=27", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=9", "rank asc",
				new String[]{"充值卡|购物卡|支付账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=9", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=24", "rank asc",
				new String[]{"社保|医保|公积金", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=24", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=28", "rank asc",
				new String[]{"外币账户"}, -11000);
		addListData("deposit", "flag>=0  and ((type>=2 and type<=7) or (type>=13 and type<=15))", "rank asc",
				new String[]{"定期|零整", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0  and ((type>=2 and type<=7) or (type>=13 and type<=15))", "sum"))}, -11000);

		if (RuntimeInfo.param.isDebugMode())//调试模式下，加上下面这个特殊内容：
			addListData("deposit", "flag=-1", "rank asc",
					new String[]{"消失的账户列表", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag=-1", "sum"))}, -11000);
		// The guide appears while exactly one deposit row exists.
		if (DBTool.getRecordCount("deposit", "") == 1) {//显示新手引导
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	/**
	 * 资金流水表
	 */
	void virementAuditList() {
		setMainTitle("资金流水");

		addVirementAuditListData("virement", "", 0, "date desc", 7);
	}

	/**
	 * 记事本列表
	 */
	void noteList() {
		setMainTitle("记事本");
		addListData("note", "", "date desc");
	}

	/**
	 * 记事本详细内容
	 */
	void noteDetail() {
		setMainTitle("记事本内容");
		// selected_id must already hold the id of the note to show.
		Note mynote = new Note(selected_id);
		addListItem(mynote.title, -1);
		addListItem(new FDate(mynote.date).toString(), -1);
		addListItem("  " + mynote.content, -21);
		addListItem("", -1);
	}

	/**
	 * 计划/提醒/备忘列表
	 */
	void memoList() {
		setMainTitle("计划/提醒/备忘");

		// This runs before any memo query, so the lists below read the table after it returns.
		Memo.retrieve();

		//显示列表
		addListData("memo", "type>=10 and flag=3", "date asc", "自定义提醒", -12000);
		addListData("memo", "type>=10 and flag=1", "date asc", "收支计划", -11000);
		addListData("memo", "type=0 or type=2", "date asc", "定期到期", -11000);
		addListData("memo", "type=3", "date asc", "信用卡还款", -11000);
		addListData("memo", "type=8 or type=9", "date asc", "贷款还款", -11000);
		addListData("memo", "type=5", "date asc", "保险缴费", -11000);
		addListData("memo", "type>=10 and flag=2", "date asc", "社保自动充值", -11000);
		addListData("memo", "type=4", "date asc", "理财到期兑付", -11000);

		// The guide appears only when the memo table has no rows at all.
		if (DBTool.getRecordCount("memo", "") == 0) {//显示新手教程
			UserGuide.getHelp(listadapter, contentid);
		}

	}


	/**
	 * 查询统计流水
	 */
	void findAuditStatList() {
		setMainTitle("统计结果");
		//创建并显示进度对话框
		final ProgressDialog dlg = ProgressDialog.show(RuntimeInfo.main, "", "科目统计中...", true, false);
		// The scan and the appends run off the UI thread. Only notifyDataSetChanged and the
		// dismiss are posted back through main.handler, so the list redraws once, after all rows
		// are in place.
		new Thread() { //开启线程
			public void run() {
				findAuditStatThread();
				main.handler.post(new Runnable() {
					public void run() {
						listadapter.notifyDataSetChanged();
						dlg.dismiss();
					}
				});
			}
		}.start();
	}

	void findAuditStatThread() {
		//按照查询条件，遍历全表。
		Cursor cursor = Audit.getRows(RuntimeInfo.findauditsql + " and kmid<301", "date desc");
		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
		// runs.
		cursor.moveToFirst();

		//准备切换按钮
		listadapter.append("切换至查询流水列表", -13);

		//按科目号累计的金额
		long[] balance = new long[302];
		// Expense subjects (kmid below 275) add to themselves, to their parent from KM.pid, and to
		// the expense total in slot 2. Income subjects (275 to 300) add to themselves and to the
		// income total in slot 1. Since the query keeps only kmid below 301, every index stays
		// inside the 302-slot array.
		while (!cursor.isAfterLast()) {
			//获取要统计的科目
			short kmid = cursor.getShort(1);
			// The column positions 1 and 2 must match what Audit.getRows returns. Reordering those
			// columns would mix up subjects and sums.
			long sum = cursor.getLong(2);
			if (kmid < 275) {//支出
				//统计二级科目
				balance[kmid] += sum;
				//统计一级科目
				KM km = new KM(kmid);
				balance[km.pid] += sum;
				//总计
				balance[2] += sum;
			} else if (kmid < 301)//收入
			{
				//统计二级科目
				balance[kmid] += sum;
				//统计一级科目
				balance[1] += sum;
			}
			cursor.moveToNext();
		}
		//本次循环结束
		cursor.close();

		//输出条件
		addListItem(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
			addListItem(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);
		}

		KM km = new KM(1);
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(balance[km.id])}, -1);

		// Income subjects are listed only when the income total is positive. Each one is also
		// skipped unless its own sum is above zero.
		if (balance[km.id] > 0)//输出一级科目 增加
		{
			//输出收入项目 二级科目
			cursor = KM.getRows("flag=1 and keyflag=0 and pid=1", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"   " + cursor.getString(1), Convertor.sumToSignedString(balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();

			//输出投资项目 二级科目
			cursor = KM.getRows("flag=1 and keyflag=1 and pid=1", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"   " + cursor.getString(1), Convertor.sumToSignedString(balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();
		}

		//支出
		km.reset(2);
		// Expense sums are stored as positive numbers and negated here only for display. For
		// example, 1500 spent shows as -1500.
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(-balance[km.id])}, -1);

		//输出一级科目 减少
		cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// A child subject is listed only under a parent whose own balance is positive.
			if (balance[cursor.getInt(0)] > 0) {
				listadapter.append(new String[]{"  -" + cursor.getString(1), Convertor.sumToSignedString(-balance[cursor.getInt(0)])}, -1);

				//输出其下属的二级科目
				Cursor childCursor = KM.getRows("flag=1 and keyflag=0 and pid=" + cursor.getInt(0), "rank asc");
				childCursor.moveToFirst();
				while (!childCursor.isAfterLast()) {
					if (balance[childCursor.getInt(0)] > 0)
						listadapter.append(new String[]{"    " + childCursor.getString(1), Convertor.sumToSignedString(-balance[childCursor.getInt(0)])}, -1);
					childCursor.moveToNext();
				}
				childCursor.close();

			}
			cursor.moveToNext();
		}
		cursor.close();

		// Subject 18 is handled apart from the loop above because its children have keyflag=1,
		// which that query leaves out.
		km.reset(18);
		//下面专门处理投资亏损
		if (balance[km.id] > 0) {
			listadapter.append(new String[]{"  -" + km.name, Convertor.sumToString(-balance[km.id])}, -1);
			cursor = KM.getRows("flag=1 and keyflag=1 and pid=18", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"     " + cursor.getString(1), Convertor.sumToSignedString(-balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();
		}
	}


	/**
	 * 查询转账流水
	 */
	void findVirementList() {
		setMainTitle("查询转账流水");
		// findaudittitle must hold at least one entry, or get(0) throws.
		addListItem(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++)
			addListItem(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);

		addListData("virement", RuntimeInfo.findauditsql, "date desc", 30);
	}

	/**
	 * 创建流水列表
	 */
	void auditList() {
		String subtitle = "";

		//设置查询条件
		switch (contentid)//主题菜单或查询条件
		{
			case 100:
				setMainTitle("收支流水");
				subtitle = "vid>=0";
				break;
			case 150:
				setMainTitle("收入流水");
				subtitle = "(kmid>=275 and kmid<=300) or (kmid>=302 and kmid<=307)";
				break;
			case 149:
				setMainTitle("超市购物流水");
				subtitle = "kmid=320";
				break;
			case 151:
				setMainTitle("支出流水");
				subtitle = "(vid>=0 and kmid<275) or kmid=320 or (kmid>=308 and kmid<=311)";
				break;
			case 108://查询记录
				setMainTitle("查询流水");
				subtitle = "" + RuntimeInfo.findauditsql;
				//未按科目、成员或内容查询时只列出vid>=0的流水
				if (RuntimeInfo.findauditsql.indexOf("kmid") < 0 && RuntimeInfo.findauditsql.indexOf("member") < 0 && RuntimeInfo.findauditsql.indexOf("content") < 0)
					subtitle += " and vid>=0";
				if (RuntimeInfo.findauditsql.indexOf("member") >= 0)
					subtitle += " and kmid<301";
		}

		// Only contentid 100 goes through addAuditListData. Values not handled by the switch leave
		// subtitle empty.
		if (contentid == 100)
			addAuditListData("audit", subtitle, 0L, "date desc", 7);
		else {//显示查询提交的查询总数与条件
			if (contentid == 108) {
				addListItem("切换至科目统计结果", -14);
				addListItem(Audit.getTotalSumOfFindAudit(subtitle), -11000);
				addListItem(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
				for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
					addListItem(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);
				}
				// The parentheses keep any "or" inside the query text grouped before the vid>0
				// condition is added.
				addListData("audit", "(" + subtitle + ") and vid>0", "date desc", 30);
			}
			//普通的添加显示列表
			else
				addListData("audit", subtitle, "date desc", 30);
		}

		if (listadapter.getCount() == 0) {//显示引导
			if (contentid == 100) {
				addListItem("点击记账，开始理财！", -10000);
				UserGuide.getHelp(listadapter, contentid);
			} else {
				addListItem("没有流水！", -10000);
			}
		}

	}

	/**
	 * 收支状况评价
	 *
	 * @param income  每月收入
	 * @param outcome 每月支出
	 * @return 现金评价
	 */
	static String getOutcomeLevel(long income, long outcome) {
		String level = "";
		// The checks run from the highest spending share down, and the first match wins. With
		// income 10000 the bounds are 10000, 8000, 6000 and 4000. Outcome equal to income falls
		// into the 80% band. Integer division rounds the bounds down.
		switch (getIncomeLevel(income)) {
			case 0://普通收入
				//0 入不敷出，紧凑日子很难过
				if (outcome > income)
					level = "入不敷出，日子没法过！";
					//1 收入仅仅只能，节衣缩食
				else if (outcome > income * 8 / 10)
					level = "收入剩不了多少，难！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "尚有盈余，需要努力提高收入";
					//3 可用资金，保持生活
				else if (outcome > income * 4 / 10)
					level = "无压力，要争取更高收入！";
					//4 日子不错，也需要注意节省
				else
					level = "支出很少，努力提高收入！";
				break;
			case 1://中等收入
				//1 收入仅仅只能，节衣缩食
				if (outcome > income)
					level = "入不敷出月光，控制支出！";
					//1 收入尚可，怎么存钱才是王道
				else if (outcome > income * 8 / 10)
					level = "收入尚可，限制支出！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "尚有盈余，努力存款！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "无压力，想办法提高收入！";
					//4 日子不错，也需要注意节省
				else
					level = "支出控制很好，努力提高收入！";
				break;
			case 2://偏高收入
				//2 花钱花的很淡然，可惜了
				if (outcome > income)
					level = "月光光，可惜了收入！";
					//1 收入尚可，怎么存钱才是王道
				else if (outcome > income * 8 / 10)
					level = "严格控制支出，否则存不下钱！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "强制存款，积累资金！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "收入支出！";
					//4 日子不错，也需要注意节省
				else
					level = "支出控制很好，提高收入！";
				break;
			case 3://特高工资
				//2 花钱花的很淡然，可惜了
				if (outcome > income)
					level = "标准月光光，花钱有浪费之嫌！";
					//1 标准月光光
				else if (outcome > income * 8 / 10)
					level = "准月光，还需努力控制支出！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "合理利用盈余，强制存款！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "月有盈余，收入支出比合理！";
					//4 日子不错，也需要注意节省
				else
					level = "收入不错 ，支出少不要太艰苦！";
				break;
			default://其他收入等级
				if (outcome > income)
					level = "挣的再多也没用，月光光！";
				else if (outcome > income * 8 / 10)
					level = "比月光好不了多少，控制支出！";
				else if (outcome > income * 6 / 10)
					level = "花销不小，收入虽高但很累！";
				else if (outcome > income * 4 / 10)
					level = "健康的收支表，努力保持！";
				else
					level = "收入不错，太节省也不好合理消费！";
				break;
		}
		return level;
	}

	/**
	 * 存款水平评测
	 *
	 * @param cash    每月活期账户资产总和
	 * @param deposit 每月定期账户资产总和
	 * @param outcome 每月支出资产平均
	 * @param fix     不动产流动性之和
	 * @return 存款评价
	 */
	static String getDepositLevel(long cash, long deposit, long outcome, long fix) {
		String level = "";
		// With outcome 3000, cash below 6000 is flagged as too low, and cash of 12000 or more
		// falls to the last message.
		if (cash < outcome * 2)
			level = "流动资金不足！建议增加！";
		else if (cash < outcome * 4) {
			// With fix 1000000, location is 300000. The "low return" message also needs rest above
			// 750000 and above 5000000.
			long location = 3L * fix / 10;//理论值得30%
			long rest = cash + deposit;
			if (rest < location)
				level = "现金存款比例有点低，注意资金安全！";
			else if (rest > fix * 75L / 100 && rest > 500 * 10000)
				level = "现金存款安全但收益低，可适当配置投资！";
			else
				level = "现金存款配置比较合理！";
		} else
			level = "现金/活期收益太低，考虑定期存款！";
		return level;
	}

	/**
	 * 固定资产评价
	 *
	 * @param cash      现金资产
	 * @param debt      负债总和
	 * @param fix       固定资产
	 * @param liquidity 可变现资产
	 * @return 资产评价
	 */
	static String getAssetLevel(long cash, long debt, long fix, long liquidity) {
		String level = "";
		// The fix check comes first, so when both fix and debt exceed 80% of liquidity, only the
		// fix message appears. With liquidity 1000, the bound is 800.
		long location = liquidity * 8L / 10;
		if (fix > location)
			level = "不动产占比太大，存款不足！";
		else if (debt > location)
			level = "资产负债比较高，注意负债风险！";
		else
			level = "注意资产合理配置！";
		return level;
	}

}
