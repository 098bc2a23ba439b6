package com.selnolix.finance.view.control;

import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.UserGuide;

/**
 * A ListView that fills its own adapter for one screen at a time; the screen methods read
 * selected_id and selected_account as the row ids to query.
 */
public class FinanceListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	public int contentid = 99;
	public FinanceAdapter listadapter = null;
	public int selected_id = 0;
	public int selected_account = 0;
	public int account_audit_splitor = 0;

	void reportKmAuditList() {
		Report report = getReport();
		String sql;
		// In this branch selected_id holds a member id, offset by the largest member id for the
		// income side. For example, with a maximum of 5, selected_id 7 gives member 2 with km
		// filter 1, and selected_id 3 gives member 3 with km filter 2.
		if (contentid == 138) {
			int mid = selected_id;
			// ids above the member maximum stand for the income side of a member
			if (selected_id > DBTool.getMaxId("member"))
				mid = selected_id - DBTool.getMaxId("member");
			setMainTitle(report.getDateString() + new Member(mid).name + " "
					+ (selected_id > DBTool.getMaxId("member") ? "收入" : "支出") + "流水");
			// getMaxId is queried again on each use, so the member table must not change between
			// these calls or the title and the filter could disagree.
			sql = "member=" + mid;
			sql += selected_id > DBTool.getMaxId("member") ? (" and " + KM
					.getSelectSqlByKm(1)) : (" and " + KM
					.getSelectSqlByKm(2));
		} else {
			setMainTitle(report.getDateString() + new KM(selected_id).name
					+ " 流水");
			sql = KM.getSelectSqlByKm(selected_id);
		}
		// The term filter is joined with " and ", so the condition built above must never be
		// empty.
		addListData("audit", sql + " and " + report.getSqlWithinTerm(),
				"date desc", 30);
	}

	void safeList() {
		setMainTitle("密码保险箱");
		addListData("safe", "", "");
		addListItem("密码常识：\n"

				+ "1、永远不要记录密码明文，要么加密要么记忆\n"

				+ "2、密码不要包含公开信息，比如生日、电话、车牌\n"

				+ "3、用自己的绝对独特信息编造密码，仅自己知道\n"

				+ "4、准备3-5个密码，对应不同的密级\n"

				+ "5、密码只要泄露一次，必须更换，不能使用泄露的旧密码\n", -6);
	}

	void gasolineList() {
		setMainTitle("油耗统计");
		Cursor cursor = Cars.getRows("flag=0",
				"id desc");
		// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// only the hint and refuel list are added.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Cars car = new Cars(cursor.getInt(0));
			addListItem(car.name + "的油耗统计", -11000);
			addDetailString("最新里程", car.getMaxMileage() + "");
			addDetailString("累计金额", Convertor.sumToString(DBTool.getTotalSum(
					"gasoline", "carid="
							+ car.id, "sum")));
			addDetailString("累计升数", Convertor.sumToString(DBTool.getTotalSum(
					"gasoline", "carid="
							+ car.id, "amount")));

			// Consumption needs the span between two fills, so with fewer than two refuel records
			// no rate is shown.
			if (car.getGasolineCount() > 1) {
				addDetailString("油耗",
						Convertor.sumToString(car.getOilPer100Mile()) + "升/百公里");
				addDetailString("",
						Convertor.sumToString(car.getSumPer100Mile())
								+ "元/百公里");
			} else
				addDetailString("油耗", "数据太少");
			cursor.moveToNext();
		}
		cursor.close();
		addListItem(
				"油耗=两次加满油之间的里程数÷两次加满油之间的加油升数\n"
						+ "因此首次记录要求满油，两次满油之间的油耗较为精确，"
						+ "否则会有误差。", -6);
		addListData("gasoline", "",
				"date desc", "加油记录",
				-11000, 20);
	}

	void projectKmList() {
		Evection evection = new Evection(selected_account);
		setMainTitle(evection.isProject() ? "项目收支科目" : "大宗支出科目");

		evection.fillProjectKmList(listadapter);

		// The template hint appears only when this entry has no records yet and more than one
		// active entry of the same type exists.
		if (!evection.hasAudit()
				&& DBTool.getRecordCount("evection",
						"flag>=0 and type=" + evection.type) > 1)
			addListItem("可以套用其他项目的科目模板，见菜单“套用其他项目科目”。", -6);
	}

	void evectionKmList() {
		setMainTitle("出差科目");
		// Ids 5 to 20 here must match the expense range summed in the stat lists.
		addListData("evectionkm", "flag=0  and id>4 and id<=20 ", "rank asc");
	}

	void evectionStatList() {
		Evection evection = new Evection(selected_account);
		if (evection.isEvection()) {
			evectionStatList(evection);
		} else if (evection.isProject()) {
			projectStatList(evection);
		}
		// The hint is appended whichever branch ran; if neither matched, the adapter is not
		// cleared first.
		listadapter.append("点击科目查看流水", -6);
	}

	void projectStatList(Evection evection) {
		setMainTitle("项目统计");
		listadapter.clear();
		listadapter.append("支出部分", -11000);
		long total_expend = 0;
		// Expense kms are ids 5 to 20 and income kms are ids 21 to 36, since both upper bounds are
		// exclusive. Kms with a zero sum are left out, and expense sums are shown negated.
		for (int i = 5; i < 21; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_expend += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(-value) }, i);
		}
		if (total_expend > 0)
			listadapter.append(new String[] { "支出合计："
					+ "    "
					+ Convertor.sumToString(-total_expend) });
		else
			listadapter.append("无记录", -1);

		listadapter.append("收入部分", -11000);
		long total_income = 0;
		for (int i = 21; i < 37; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_income += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(value) }, i);
		}

		if (total_income > 0)
			listadapter.append(new String[] { "收入合计：" + "    "
					+ Convertor.sumToString(total_income) });
		else
			listadapter.append("无记录", -1);

		listadapter.append("", -1);

		listadapter.append(new String[] { "目前结余",
				Convertor.sumToSignedString(evection.sum) });
	}

	void evectionStatList(Evection evection) {
		setMainTitle("出差统计");
		listadapter.clear();
		listadapter.append("借款/报销/还款", -11000);
		// The row count is taken before the loop, so "无记录" appears only when every km in 2 to 4
		// summed to zero.
		int old_size = listadapter.getCount();
		for (int i = 2; i < 5; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			// Income kms keep their sign and the others are negated, so repayments and loans read
			// in opposite directions.
			if (evection.isIncome(i)) {
				listadapter.append(new String[] { evection.getKmName(i),
						Convertor.sumToSignedString(value) }, i);
			} else {
				listadapter.append(new String[] { evection.getKmName(i),
						Convertor.sumToSignedString(-value) }, i);
			}
		}

		if (old_size == listadapter.getCount())
			listadapter.append("无记录", -1);

		listadapter.append("出差支出部分", -11000);
		old_size = listadapter.getCount();
		long total_value = 0;
		for (int i = 5; i < 21; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_value += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(-value) }, i);
		}

		if (old_size == listadapter.getCount())
			listadapter.append("无记录", -1);

		// The total row is added only for a positive total; the empty case is already handled by
		// the row count check.
		if (total_value > 0)
			listadapter.append(new String[] { "支出合计：" + "    "
					+ Convertor.sumToString(-total_value) });

		listadapter.append("", -1);

		listadapter.append(new String[] { "目前结余",
				Convertor.sumToString(evection.sum) });
	}

	void evectionKmAuditList() {
		Evection evection = new Evection(selected_account);
		setMainTitle(evection.city + "-" + evection.getKmName(selected_id) + "流水");
		addListData("evectionaudit",
				"eid=" + selected_account + " and "
						+ "kmid=" + selected_id,
				"date desc", 20);
	}

	void evectionList() {
		setMainTitle("出差/项目管理");

		addListData(
				"evection",
				"flag=0 and type=0",
				"date desc", "当前出差", -12000);
		addListData(
				"evection",
				"flag=0 and type=1",
				"date desc", "当前项目", -12000);
		// Stores the adapter index where the active entries end, before the hint and the history
		// rows are added.
		account_audit_splitor = listadapter.getCount();
		addListItem(
				"出差记账：借款-出差-报销-还款\n" + "项目指替他人/组织管理财务，适用于集体活动、临时项目",
				-6);

		addListData(
				"evection",
				"flag=1 and (type=0 or type=1)",
				"date desc", "历史出差/项目", -12000, 5);

		// The guide shows only when the table has no rows at all, whatever their flag.
		if (DBTool.getRecordCount("evection", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void investAuditList() {
		setMainTitle("交易流水");
		addListData("investaudit", "accountid="
				+ selected_account, "date desc", 20);
	}

	void stockProfitList() {
		setMainTitle("盈亏记录");

		InvestAccount account = new InvestAccount(selected_account);
		if (account.type == 3) {
			listadapter.append("货币基金不在此列表，因为收益随时入账了。", -6);
		}

		addListData("investprofit", "accountid="
				+ selected_account, "selldate desc", 20);
	}

	void investProfitList() {
		setMainTitle("投资盈亏一览表");
		// Both bounds are exclusive, so this covers kmid 301 to 319.
		addListData("audit", "kmid>300 and kmid<320", "date desc", 20);
	}

	void bondProfitList() {
		setMainTitle("收益记录");
		addListData("investaudit", "accountid="
				+ selected_account + " and (type=17 or type=29)", "date desc", 20);
	}

	void investCommonProfitList() {
		setMainTitle("收益记录");
		addListData("investaudit", "accountid="
				+ selected_account + " and (type=5 or type=6)", "date desc", 20);
	}

	void memberList() {
		setMainTitle("成员管理");
		addListData("member", "flag>-1",
				"rank asc");
		addListItem("某些收支账没有成员选项时，会记在默认成员下。", -6);
	}

	void favorStatAuditList() {
		Friend friend = new Friend(selected_account);
		setMainTitle(friend.name + " 人情流水");
		addListData("favor", "friendid=" + friend.id,
				"date desc", 30);
	}

	void favorStatList() {
		setMainTitle("礼尚往来");
		// One row per friend: favor rows are joined to their audit row, sum is grouped by
		// friendid, and friends are ordered by the largest total first.
		addListData(
				new String[] { "friendid",
						"sum(sum) as a" },
				"favor,audit",
				"audit.id=auditid",
				"friendid", "a desc");
	}

	void favorAuditList() {
		setMainTitle("人情往来流水");
		addListData("favor", "", "date desc", 30);
	}

	void friendList() {
		setMainTitle("好友联系人");
		addListData("friend", "flag=0",
				"rank");
		addListData("friend", "flag=1",
				"rank", "不常用联系人", -11000);
	}

	void upgradeInfoList() {
		setMainTitle(RuntimeInfo.param.getVersion(getContext()) + "升级说明");
		addListItem("1.解决网络备份因权限出错，避开文件权限系统限制",
				-11);
		addListItem("2.解决上版本新开信用卡出现货币符号，并可能导致记账出错的bug",
				-11);
		addListItem("3.人情模块增加无资金往来的人情记录",
				-11);
		addListItem("4.预算简化，不再按年月设置，仅设置年度预算表和月度预算表",
				-11);
		addListItem("5.简化资金账户类型，只保留5个类别",
				-11);
		addListItem("6.调整部分系统科目，彩票和打牌科目释放",
				-11);
	}

	void aboutList() {
		setMainTitle("关于软件 ");
		listadapter.append(new String[] { "" }, -1);
		listadapter.append(-108);
		listadapter.append(new String[] { "君子爱财   "
				+ RuntimeInfo.param.getVersion(getContext()) }, -12);
		if (RuntimeInfo.param.isDebugMode()) {
			if (RuntimeInfo.param.isAuthor()) {
				listadapter.append(new String[] { "Creator驾到("
						+ (int) RuntimeInfo.param.version + ")，请指示" }, -5);
			} else {
				listadapter.append(new String[] { "DEBUG("
						+ (int) RuntimeInfo.param.version + ")，危险别动，速告知作者" }, -5);
			}
		}
		listadapter.append(new String[] { "官网: www.app-site.example" }, -9);
		listadapter.append(new String[] { "下载: 二维码" }, -67);
		listadapter.append(new String[] { "微信: demo_account" }, -16);
		listadapter.append(new String[] { "" }, -1);
	}

	void assetAuditList() {
		setMainTitle("资产交易流水");

		addListData(
				"virement",
				"kmid=35 or kmid=36 or kmid=49 or kmid=58", "date desc");
	}

	void assetList() {
		setMainTitle("不动产管理");
		addListData("asset", "flag>-1",
				"id desc");
		addListItem("管理不动产、贵重金属、以及大宗实物资产",
				-6);
		if (DBTool.getRecordCount("asset", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void insuranceList() {
		setMainTitle("保险管理");
		addListData("insurance", "flag>-1",
				"date desc");
		addListItem("消费型/保障型无现金价值\n"
				+ "储蓄型有保值功能，有现金价值，可抵押", -6);
	}
}
