package com.selnolix.finance.view.control;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UserGuide;
import java.util.Stack;

/**
 * List view that fills its adapter for the finance screens. Item ids encode the action: positive
 * ids name a record or a report row, and negative ids such as -1, -6, -11000, -18 and -20 are
 * layout rows.
 */
public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	public int contentid = 99;
	public FinanceAdapter listadapter = null;
	public int selected_id = 0;
	public Stack<int[]> viewstack = new Stack<>();
	/**
	 * Adapter position where investAccountList starts its section of accounts with nothing held.
	 */
	public int account_audit_splitor = 0;

	/**
	 * Builds two sections in the same built-in order: accounts with holdings first, then the rest.
	 * Ids 1, 2, 3, 5 and Integer.MAX_VALUE are fixed accounts, so both queries use id>5 to skip
	 * them.
	 */
	void investAccountList() {
		int tempid = 0;
		setMainTitle("投资账户");
		addListItem("点此更新全部行情/收益", -60);
		if (Funds.hasFundsInHand()) {
			addListItem("investaccount", 3);
		}
		if (Bond.hasBondInHand()) {
			addListItem("investaccount", 2);
		}
		Cursor cursor = DBTool.query("investaccount", new String[] {"id", "sum"},
				"flag>-1 and (value>0 or sum>0) and id>5", null, null, null, "rank asc");
		// On an empty cursor isAfterLast is already true, so the loop body never runs.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tempid = cursor.getInt(0);
			// A user account goes in the first section only if it has a live stock row or a
			// positive sum.
			if (DBTool.getRecordCount("stock", "flag>-1 and accountid=" + tempid) > 0
				|| cursor.getLong(1) > 0) {
				addListItem("investaccount", tempid);
			}
			cursor.moveToNext();
		}
		cursor.close();
		if (InvestCommon.hasInvestInHand()) {
			addListItem("investaccount", 5);
		}
		if (Insurance.hasInsuranceInHand()) {
			addListItem("investaccount", 1);
		}
		if (Asset.hasAssetInHand()) {
			addListItem("investaccount", Integer.MAX_VALUE);
		}
		// The first row is always the refresh row, so a count above 1 means at least one account
		// was listed and the divider is needed.
		if (listadapter.getCount() > 1) {
			addListItem("", -1);
			addListItem("无持仓投资账户", -11000);
		}
		account_audit_splitor = listadapter.getCount();
		if (!Funds.hasFundsInHand()) {
			addListItem("investaccount", 3);
		}
		if (!Bond.hasBondInHand()) {
			addListItem("investaccount", 2);
		}
		// Only accounts with both sum and value at zero come back here. An account with value>0,
		// sum 0 and no stock row appears in neither section.
		cursor = DBTool.query("investaccount", new String[] {"id", "sum"},
				"flag>-1 and sum=0 and value=0 and id>5", null, null, null, "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tempid = cursor.getInt(0);
			addListItem("investaccount", tempid);
			cursor.moveToNext();
		}
		cursor.close();
		if (!InvestCommon.hasInvestInHand()) {
			addListItem("investaccount", 5);
		}
		if (!Insurance.hasInsuranceInHand()) {
			addListItem("investaccount", 1);
		}
		if (!Asset.hasAssetInHand()) {
			addListItem("investaccount", Integer.MAX_VALUE);
		}
		addListItem("", -1);
		// A splitor of 1 means only the refresh row came before it, so nothing is held and the
		// guide is shown.
		if (account_audit_splitor == 1) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void creditAuditList() {
		setMainTitle("借贷流水");
		addListData("creditaudit", "", "date desc", 20);
	}

	void findCreditAuditList() {
		setMainTitle("查询借贷流水");
		// Reads index 0 without a size check, so findaudittitle must hold at least one condition.
		// Later conditions get an empty label.
		addListItem(new String[] {"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
			addListItem(new String[] {"", RuntimeInfo.findaudittitle.get(i)}, -11000);
		}
		addListData("creditaudit", RuntimeInfo.findauditsql, "date desc", 30);
	}

	void creditList() {
		setMainTitle("借贷管理");
		// Each header total uses the same where clause as its rows. Change both together.
		addListData("credit", "flag>=0 and type=0", "id asc", new String[] {"借出", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type=0", "sum"))}, -12000);
		addListData("credit", "flag>=0 and type=1", "id asc", new String[] {"借入", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type=1", "sum"))}, -11000);
		addListData("credit", "flag>=0 and type>=2 and type<=4", "id asc", new String[] {"贷款", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type>=2 and type<=4", "sum"))}, -11000);
		addListItem("管理借入、借出、消费贷款、按揭贷款。", -6);
		if (DBTool.getRecordCount("credit", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void planList() {
		setMainTitle("支出监控");
		addListData(new String[]{"kmid"}, "plan", "", "");
		addListItem("监控指定科目支出状况，用于提醒不良消费习惯。", -6);
	}

	void assetDebtList() {
		long tempsum = 0;
		// Runs before any sums are read, so every value below is read after this call.
		Account.assetCheck();
		listadapter.clear();
		Account account = new Account(1);
		setMainTitle("资产负债表");
		// 资金
		tempsum = Account.getCurrencyValue();
		if (tempsum > 0) {
			addListItem(new String[] {"资金", Convertor.sumToString(tempsum)}, -20);
		}
		account.reset(1);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(2);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(3);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(9);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		// 投资
		long investvalue = Account.getCurrentInvestValue();
		if (investvalue > 0) {
			addListItem(new String[] {"投资理财", 
					Convertor.sumToString(investvalue)}, -20);
		}
		account.reset(7);
		if (account.sum > 0) {
			listadapter.append(new String[] {"保险价值", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(11);
		if (account.sum > 0) {
			listadapter.append(new String[] {"理财", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(14);
		if (account.sum > 0) {
			listadapter.append(new String[] {"基金", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(16);
		if (account.sum > 0) {
			listadapter.append(new String[] {"股票", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(10);
		if (account.sum > 0) {
			listadapter.append(new String[] {"其他投资", Convertor.sumToString(account.sum)}, -18);
		}
		// 债权/债务
		account.reset(4);
		if (account.sum > 0) {
			addListItem(new String[] {"债权", 
					Convertor.sumToString(account.sum)}, -20);
		}
		account.reset(5);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -17);
		}
		account.reset(12);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -20);
		}
		listadapter.append(new String[] {"-----", " -----------"});
		// Total assets are currency, account 4, account 12 and investments. Net assets then
		// subtract account 5. For example, 1000 + 200 + 50 + 300 = 1550, and 1550 - 400 = 1150.
		tempsum = Account.getCurrencyValue() + Account.getAccountSum(4) + Account.getAccountSum(12) + investvalue;
		listadapter.append(new String[] {"总资产", Convertor.sumToString(tempsum)}, -20);
		tempsum -= Account.getAccountSum(5);
		listadapter.append(new String[] {"净资产", Convertor.sumToString(tempsum)}, -20);
	}

	void reportList() {
		// This is the root of report browsing, so earlier navigation is dropped.
		viewstack.clear();
		setMainTitle("历史报表一览");
		addListData("report", "type=2 or type=1", "date desc");
	}

	void reportByKmList() {
		Report report = getReport();
		// These ids are the report rows appended further down. Each one opens its own report and
		// returns before the summary is built.
		if (selected_id == 10004) {
			reportAssetDebtList(report);
			return;
		} else if (selected_id == 10005) {
			cashFlowReport(report);
			return;
		} else if (selected_id == 10007) {
			memberInoutReport(report);
			return;
		} else if (selected_id == 10006) {
			investProfitReport(report);
			return;
		}
		setMainTitle(report.getDateString() + "报表");
		listadapter.clear();
		listadapter.append("收支统计", -11000);
		KM thiskm = new KM(1);
		long value = report.getKmSum(thiskm.id);
		listadapter.append(new String[] {"+" + thiskm.name, Convertor.sumToSignedString(value)},
				value > 0 ? thiskm.id : -1);
		thiskm.reset(2);
		value = report.getKmSum(thiskm.id);
		// KM 2 is shown negated as an outflow. Net income is KM 1 minus KM 2.
		listadapter.append(new String[] {"+" + thiskm.name, Convertor.sumToSignedString(-value)},
				value > 0 ? thiskm.id : -1);
		listadapter.append(new String[] {"净收入", 
				Convertor.sumToSignedString(report.getKmSum(1) - report.getKmSum(2)) }, -1);

		listadapter.append("历史报表一览", -79);
		listadapter.append("基础财务报表", -11000);
		if (report.isCurrentReport()) {
			listadapter.append("资产负债表", 10004);
		} else {
			listadapter.append("期末资产负债表", 10004);
		}
		listadapter.append("现金流表", 10005);
		listadapter.append("投资损益表", 10006);
		if (RuntimeInfo.param.flag[64] == 0) {
			listadapter.append("成员收支统计表", 10007);
		}
		if (report.isCurrentReport()) {
			listadapter.append("财务分析图表", -11000);
			addListItem("资产配置图", 1088);
			addListItem("收支对比图", 1089);
			addListItem("收支结构分析图", 1090);
			addListItem("净资产变化图", 1091);
			listadapter.append("理财计算器", -11000);
			addListItem("2018版个税计算器", 1098);
			addListItem("理财利息计算器", 1095);
			addListItem("存款利息计算器", 1096);
			addListItem("房贷按揭计算器", 1097);
			addListItem("投资收益率计算器", 1099);
		}
	}

	void cashFlowReport(Report report) {
		setMainTitle(report.getDateString() + "现金流表");
		long sum_credit_convert, sum_credit_paid, sum_loan, sum_repaid, sum_credit, sum_credit_return;
		long sum_products_buy, sum_products_return;
		long sum_investassets_buy, sum_investassets_return;
		long sum_stocks_buy, sum_stocks_return;
		long sum_otherinvests_buy, sum_otherinvests_return;
		long sum_assets_buy, sum_assets_return;
		String sql = "";
		// report.date packs year and month as year*13 + month. For example, 2020*13 + 5 = 26265,
		// and 26265/13 = 2020, 26265%13 = 5. Type 2 is a month report; anything else covers the
		// whole year.
		if (report.type == 2) {
			sql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
		} else {
			sql = FDate.getSqlWithinYear(report.date / 13);
		}
		// The join needs a qualified column. replace rewrites every "date" in the period clause,
		// so that clause may contain the word only as the column name.
		sum_credit_convert = DBTool.getTotalSum("virement,deposit", 
				"virement.deposit_from=deposit.id and deposit.type=8 and " + 
		                sql.replace("date", "virement.date"), "virement.sum");
		sum_credit_paid = Virement.getKmSum(12, sql);
		// Each pair shows only when either side is non-zero. Outflows are negated for display. Row
		// ids 330 to 345 must match the cases in reportCashFlowAuditList.
		if (sum_credit_convert > 0 || sum_credit_paid > 0) {
			listadapter.append(new String[] {"信用卡刷卡", Convertor.sumToSignedString(sum_credit_convert)}, 330);
			listadapter.append(new String[] {"信用卡还款", Convertor.sumToSignedString(-sum_credit_paid)}, 331);
		}
		sum_loan = Virement.getKmSum(15, sql) + Virement.getKmSum(16, sql);
		sum_repaid = Virement.getKmSum(18, sql) + Virement.getKmSum(19, sql);
		if (sum_loan > 0 || sum_repaid > 0) {
			listadapter.append(new String[] {"借入/贷款", Convertor.sumToSignedString(sum_loan)}, 332);
			listadapter.append(new String[] {"还借贷款", Convertor.sumToSignedString(-sum_repaid)}, 333);
		}
		sum_credit = Virement.getKmSum(14, sql);
		sum_credit_return = Virement.getKmSum(17, sql);
		if (sum_credit > 0 || sum_credit_return > 0) {
			listadapter.append(new String[] {"借出", Convertor.sumToSignedString(-sum_credit)}, 335);
			listadapter.append(new String[] {"收回出借款", Convertor.sumToSignedString(sum_credit_return)}, 334);
		}
		sum_products_buy = Virement.getKmSum(25, sql);
		sum_products_return = Virement.getKmSum(26, sql);
		if (sum_products_buy > 0 || sum_products_return > 0) {
			listadapter.append(new String[] {"购买理财", Convertor.sumToSignedString(-sum_products_buy)}, 337);
			listadapter.append(new String[] {"理财兑付", Convertor.sumToSignedString(sum_products_return)}, 336);
		}
		sum_investassets_buy = Virement.getKmSum(28, sql);
		sum_investassets_return = Virement.getKmSum(29, sql);
		if (sum_investassets_buy > 0 || sum_investassets_return > 0) {
			listadapter.append(new String[] {"基金/宝宝投资", Convertor.sumToSignedString(-sum_investassets_buy)}, 339);
			listadapter.append(new String[] {"基金/宝宝赎回", Convertor.sumToSignedString(sum_investassets_return)}, 338);
		}
		sum_stocks_buy = Virement.getKmSum(4, sql);
		sum_stocks_return = Virement.getKmSum(5, sql);
		if (sum_stocks_buy > 0 || sum_stocks_return > 0) {
			listadapter.append(new String[] {"银行转证券", Convertor.sumToSignedString(-sum_stocks_buy)}, 340);
			listadapter.append(new String[] {"证券转银行", Convertor.sumToSignedString(sum_stocks_return)}, 341);
		}
		sum_otherinvests_buy = Virement.getKmSum(47, sql);
		sum_otherinvests_return = Virement.getKmSum(48, sql);
		if (sum_otherinvests_buy > 0 || sum_otherinvests_return > 0) {
			listadapter.append(new String[] {"其他投资", Convertor.sumToSignedString(-sum_otherinvests_buy)}, 343);
			listadapter.append(new String[] {"其他投资收回", Convertor.sumToSignedString(sum_otherinvests_return)}, 342);
		}
		sum_assets_buy = Virement.getKmSum(35, sql);
		sum_assets_return = Virement.getKmSum(36, sql);
		if (sum_assets_buy > 0 || sum_assets_return > 0) {
			listadapter.append(new String[] {"资产购买", Convertor.sumToSignedString(-sum_assets_buy)}, 345);
			listadapter.append(new String[] {"资产出售", Convertor.sumToSignedString(sum_assets_return)}, 344);
		}
	}

	void reportCashFlowAuditList() {
		Report report = getReport();
		setMainTitle(report.getDateString() + KM.getCashFlowKmName(selected_id) + "流水");
		String sql = "";
		// Must build the same period clause as cashFlowReport, so the listed rows match the
		// totals.
		if (report.type == 2) {
			sql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
		} else {
			sql = FDate.getSqlWithinYear(report.date / 13);
		}
		// Each case lists the KM ids summed by the cashFlowReport row with the same id. Unknown
		// ids add nothing.
		switch (selected_id) {
		case 330:
			addListData("virement", "kmid=1 and deposit_from in(select id from deposit where flag>=0 and type=8) and " + sql, "date desc");
			break;
		case 331:
			addListData("virement", "kmid=12 and " + sql, "date desc");
			break;
		case 332:
			addListData("virement", "(kmid=15 or kmid=16) and " + sql, "date desc");
			break;
		case 333:
			addListData("virement", "(kmid=18 or kmid=19) and " + sql, "date desc");
			break;
		case 334:
			addListData("virement", "kmid=17 and " + sql, "date desc");
			break;
		case 335:
			addListData("virement", "kmid=14 and " + sql, "date desc");
			break;
		case 336:
			addListData("virement", "kmid=26 and " + sql, "date desc");
			break;
		case 337:
			addListData("virement", "kmid=25 and " + sql, "date desc");
			break;
		case 338:
			addListData("virement", "kmid=29 and " + sql, "date desc");
			break;
		case 339:
			addListData("virement", "kmid=28 and " + sql, "date desc");
			break;
		case 340:
			addListData("virement", "kmid=4 and " + sql, "date desc");
			break;
		case 341:
			addListData("virement", "kmid=5 and " + sql, "date desc");
			break;
		case 342:
			addListData("virement", "kmid=48 and " + sql, "date desc");
			break;
		case 343:
			addListData("virement", "kmid=47 and " + sql, "date desc");
			break;
		case 344:
			addListData("virement", "kmid=36 and " + sql, "date desc");
			break;
		case 345:
			addListData("virement", "kmid=35 and " + sql, "date desc");
			break;
		default:
			break;
		}
	}

	void investProfitReport(Report report) {
		setMainTitle(report.getDateString() + "投资损益表");
		long value;
		// KMs 302 to 307 are shown as gains and 308 to 311 as negated losses. Only positive sums
		// get a row, and its id is the KM id.
		for (int i = 302; i <= 307; i++) {
			value = report.getKmSum(i);
			if (value > 0) {
				listadapter.append(new String[] {"   " + (new KM(i)).name, Convertor.sumToSignedString(value)}, i);
			}
		}
		for (int i = 308; i <= 311; i++) {
			value = report.getKmSum(i);
			if (value > 0) {
				listadapter.append(new String[] {"   " + (new KM(i)).name, Convertor.sumToSignedString(-value)}, i);
			}
		}
	}

}
