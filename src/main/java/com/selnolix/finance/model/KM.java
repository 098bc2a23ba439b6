/*
 * Keeps a fixed table of income and spending subjects in which each id is a preset slot. New
 * subjects take the lowest free slot in their range, and deleting or merging frees that slot
 * again, so these methods never create new ids or renumber rows. Sibling order comes from rank,
 * which starts equal to the id and changes only by swapping with a neighbour. Deletes, merges and
 * parent changes also move or clear data held by Report, Budget, Plan and the audit table, and
 * getChain supplies the ancestor lists that Report needs.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支科目。科目编号固定，按编号段预留槽位：
 * 1 收入、2 支出（根科目，pid 0）；
 * 3..17 一级支出科目，18 为系统一级支出科目；
 * 19..274 二级支出科目（266 人情、268 贷款利息、270 保险费、273 其他支出为 18 下的系统科目）；
 * 275..300 收入科目（297 人情收入、300 其他收入为系统科目）；
 * 301 投资损益，302..307 投资收益，308..311 投资亏损；320 超市购物。
 * flag 1 在用，2 空闲槽位；keyflag 1 为系统科目。增加科目占用对应编号段中的空闲槽位，删除后槽位重新空闲。
 */
public class KM {
	public static final String table_name = "km";

	public static final int INCOME = 1;
	public static final int OUTCOME = 2;
	public static final int SYSTEM_OUTCOME = 18;
	public static final int INVEST = 301;
	public static final int SUPER_MARKET = 320;

	public int id = 0;
	public String name = null;
	public int pid = 0;
	public short rank = 0;
	public short flag = 0;
	public short keyflag = 0;

	/**
	 * A missing id gives the name "找不到(id)" and pid 0.
	 */
	public KM(int id) {
		reset(id);
	}

	public void reset(int id) {
		Cursor cursor = DBTool.query(table_name, getColumnString(), "id=?", new String[] { "" + id }, null, null, null);
		if (cursor.moveToFirst()) {
			reset(cursor);
		} else {
			// A missing id keeps the requested id with a placeholder name, so callers still get an
			// object, and its pid of 0 ends the walk in getChain.
			this.id = id;
			name = "找不到(" + id + ")";
			pid = 0;
			rank = 0;
			flag = 0;
			keyflag = 0;
		}
		cursor.close();
	}

	public void reset(Cursor cursor) {
		id = cursor.getInt(0);
		name = cursor.getString(1);
		pid = cursor.getInt(2);
		rank = cursor.getShort(3);
		flag = cursor.getShort(4);
		keyflag = cursor.getShort(5);
	}

	// 系统科目：不能修改、删除、合并
	public boolean isSystemKm() {
		return keyflag == 1;
	}

	// 同一父科目下是否有排在前面的科目
	public boolean hasPrevRank() {
		// Free slots (flag 2) and system subjects are left out, so neither can be a neighbour when
		// moving.
		return DBTool.getRecordCount(table_name, "pid=? and flag<>2 and keyflag=0 and rank<?", "" + pid, "" + rank) > 0;
	}

	public boolean hasNextRank() {
		return DBTool.getRecordCount(table_name, "pid=? and flag<>2 and keyflag=0 and rank>?", "" + pid, "" + rank) > 0;
	}

	/**
	 * Swaps rank with the nearest sibling before it; false when there is none. The rank field of
	 * this object is not updated.
	 */
	public boolean moveUp() {
		return swapRank("rank<?", "rank desc");
	}

	public boolean moveDown() {
		return swapRank("rank>?", "rank asc");
	}

	private boolean swapRank(String cond, String order) {
		// The sort order puts the nearest neighbour first, for example rank desc among lower ranks
		// when moving up; column 3 holds that neighbour's rank.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "pid=? and flag<>2 and keyflag=0 and " + cond,
				new String[] { "" + pid, "" + rank }, null, null, order);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}
		int otherid = cursor.getInt(0);
		int otherrank = cursor.getInt(3);
		cursor.close();
		// Both updates use the rank read when this object was loaded, so the two rows simply trade
		// values.
		DBTool.execute("update km set rank=? where id=?", otherrank, id);
		DBTool.execute("update km set rank=? where id=?", rank, otherid);
		return true;
	}

	/**
	 * 增加科目：pid 1 为收入科目，2 为一级支出科目，其他为该一级科目下的二级科目。
	 * 占用对应编号段中编号最小的空闲槽位，排在同级最后。
	 */
	public static String insert(int pid, String name) {
		if (name.length() == 0)
			return "名称不能为空！";
		// Example: pid 3 (餐饮) is neither 1 nor 2, so the new subject is sought in 19..274 as a
		// second-level one.
		int from, to;
		if (pid == INCOME) {
			from = 275;
			to = 300;
		} else if (pid == OUTCOME) {
			from = 3;
			to = 17;
		} else {
			from = 19;
			to = 274;
		}
		int slot = (int) DBTool.getMinValue(table_name, "id", "flag=2 and id>=? and id<=?", "" + from, "" + to);
		// A result of 0 means no free slot is in range; real slots start at 3, so 0 cannot be a
		// found id.
		if (slot == 0)
			return "科目数目达到限制,无法增加！";
		// The largest rank in the whole table plus one sorts the new subject after every sibling.
		long rank = DBTool.getMaxValue(table_name, "rank", "") + 1;
		DBTool.execute("update km set name=?,pid=?,rank=?,flag=1,keyflag=0 where id=?", name, pid, rank, slot);
		return "";
	}

	public String modify(String name) {
		if (name.length() == 0)
			return "名称不能为空！";
		this.name = name;
		DBTool.execute("update km set name=? where id=?", name, id);
		return "";
	}

	/**
	 * 有子科目或有流水时不能删除；否则释放槽位，并清掉它的预算和收支计划。
	 */
	public String delete() {
		if (DBTool.getRecordCount(table_name, "pid=? and flag<>2", "" + id) > 0)
			return "存在子科目,不允许删除！";
		if (DBTool.getRecordCount("audit", "kmid=?", "" + id) > 0)
			return "存在该科目流水,不允许删除！";
		// Only first-level spending subjects have budget amounts to clear, while Plan rows are
		// cleared for every subject.
		if (pid == OUTCOME) {
			new Budget(Budget.MonthBudget).setKmSum(id, 0);
			new Budget(Budget.YearBudget).setKmSum(id, 0);
		}
		Plan.delete(id);
		free();
		return "";
	}

	/**
	 * 合并到同级科目 targetId：流水、子科目、报表金额、预算和收支计划都转到目标科目，然后释放本科目。
	 */
	public String mergeTo(int targetId) {
		// Merging a subject into itself does nothing.
		if (targetId == id)
			return "";
		KM target = new KM(targetId);
		// The chains are read before any pid is changed, so the amounts leave this subject's own
		// ancestors and go to the target's.
		Report.moveKmSum(id, getChain(id), getChain(targetId));
		DBTool.execute("update audit set kmid=? where kmid=?", targetId, id);
		// Live children are moved under the target, and free slots are left alone.
		DBTool.execute("update km set pid=? where pid=? and flag<>2", targetId, id);
		// Budgets are summed only when both subjects are first-level spending ones; this subject's
		// amount is then zeroed.
		if (pid == OUTCOME && target.pid == OUTCOME) {
			short[] types = { Budget.MonthBudget, Budget.YearBudget };
			for (short t : types) {
				Budget budget = new Budget(t);
				budget.setKmSum(targetId, budget.getKmSum(targetId) + budget.getKmSum(id));
				budget.setKmSum(id, 0);
			}
		}
		// If both subjects have a plan, the amounts are added onto the target's and this plan is
		// deleted. If only this one has a plan, its rows are pointed at the target instead.
		long plan = Plan.getPlanSum(id);
		if (plan > 0) {
			long targetplan = Plan.getPlanSum(targetId);
			if (targetplan > 0) {
				Plan.modify(targetId, targetplan + plan);
				Plan.delete(id);
			} else {
				DBTool.execute("update plan set kmid=? where kmid=?", targetId, id);
			}
		}
		free();
		return "";
	}

	// 释放槽位。pid 清零，免得空槽位出现在按 pid 选科目的列表里
	private void free() {
		flag = 2;
		DBTool.execute("update km set name='',pid=0,flag=2,keyflag=0 where id=?", id);
	}

	/**
	 * 更换二级科目的父科目，报表中的金额从原父科目转到新父科目。
	 */
	public String changeFather(int newPid) {
		if (newPid == pid)
			return "";
		Report.moveKmSum(id, getChain(pid), getChain(newPid));
		pid = newPid;
		DBTool.execute("update km set pid=? where id=?", newPid, id);
		return "";
	}

	// kmid 及其各级父科目（报表范围 1..315 内）
	static int[] getChain(int kmid) {
		List<Integer> list = new ArrayList<Integer>();
		int k = kmid;
		// Example: 19 (早餐) has pid 3, 3 has pid 2, and 2 has pid 0, so the chain is [19, 3, 2]; at
		// most 5 ids are kept.
		while (k >= 1 && k <= Report.KM_COUNT && list.size() < 5) {
			list.add(k);
			k = new KM(k).pid;
		}
		int[] chain = new int[list.size()];
		for (int i = 0; i < chain.length; i++)
			chain[i] = list.get(i);
		return chain;
	}

	/**
	 * 收入科目：收入根科目、275..300 及投资收益 302..307。
	 */
	public static boolean isIncome(int kmid) {
		// Investment gains 302..307 count as income here, although getSelectSqlByKm(1) covers only
		// 275..300.
		return kmid == INCOME || (kmid >= 275 && kmid <= 300) || (kmid >= 302 && kmid <= 307);
	}

	/**
	 * audit 表中属于 kmid 及其子科目的条件。1 为全部收入科目，2 为全部支出科目。
	 */
	public static String getSelectSqlByKm(int kmid) {
		if (kmid == INCOME)
			return "(kmid>=275 and kmid<=300)";
		// The spending range 3..274 includes the system subjects 18 and 266..273.
		if (kmid == OUTCOME)
			return "(kmid>=3 and kmid<275)";
		StringBuilder ids = new StringBuilder().append(kmid);
		// Children and grandchildren are both collected. With the initial data, 3 (餐饮) gives kmid
		// in(3,...) with 19..22 added.
		Cursor cursor = DBTool.query(table_name, new String[] { "id" },
				"flag<>2 and (pid=? or pid in(select id from km where pid=?))", new String[] { "" + kmid, "" + kmid },
				null, null, null);
		while (cursor.moveToNext())
			ids.append(',').append(cursor.getInt(0));
		cursor.close();
		return "kmid in(" + ids + ")";
	}

	/**
	 * Names come from column 1 and ids from column 0 of the cursor, which the caller closes.
	 */
	public static String[] getKmList(Cursor cursor, List<Integer> ids) {
		List<String> names = new ArrayList<String>();
		// The cursor is rewound with moveToFirst, so its current position does not matter.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			names.add(cursor.getString(1));
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 收支结构分析图可选的父科目：收入、一级支出、全部二级支出（10000）及各一级支出科目。
	 */
	public static List<String> getFatherKmListForChart(List<Integer> ids) {
		List<String> names = new ArrayList<String>();
		names.add("收入");
		ids.add(INCOME);
		names.add("二级支出");
		ids.add(OUTCOME);
		names.add("三级支出");
		ids.add(10000);
		Cursor cursor = getRows("flag=1 and pid=2", "rank asc");
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			names.add(cursor.getString(1));
		}
		cursor.close();
		return names;
	}

	/**
	 * 记支出用的科目：各一级支出科目下的二级科目，名称为“一级-二级”，最后是其他支出（273）。
	 * withFather 时一级科目排在它的二级科目前面。
	 */
	public static FormActivity.SpinnerData getOutcomeKmList(boolean withFather) {
		List<String> names = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		// keyflag=0 leaves out 系统支出 (18), so its system children appear only through the 273 entry
		// added at the end.
		Cursor cursor = getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		while (cursor.moveToNext()) {
			if (withFather) {
				ids.add(cursor.getInt(0));
				names.add(cursor.getString(1));
			}
			Cursor child = DBTool.query(table_name, getColumnString(), "flag=1 and pid=?",
					new String[] { "" + cursor.getInt(0) }, null, null, "rank asc");
			while (child.moveToNext()) {
				ids.add(child.getInt(0));
				// Each child's label joins the parent name and its own, for example 餐饮-早餐.
				names.add(cursor.getString(1) + "-" + child.getString(1));
			}
			child.close();
		}
		cursor.close();
		ids.add(273);
		names.add(new KM(273).name);
		return new FormActivity.SpinnerData(names, ids);
	}

	/**
	 * 记收入用的科目：用户的收入科目，最后是其他收入（300）。
	 */
	public static FormActivity.SpinnerData getIncomeKmList() {
		List<String> names = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = getRows("flag=1 and keyflag=0 and pid=1", "rank asc");
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			names.add(cursor.getString(1));
		}
		cursor.close();
		ids.add(300);
		names.add(new KM(300).name);
		return new FormActivity.SpinnerData(names, ids);
	}

	/**
	 * 增加科目时的父科目：收入（1）、支出（2，即一级支出科目）和各一级支出科目（其下为二级科目）。
	 */
	public static FormActivity.SpinnerData getFatherKmList() {
		List<String> names = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		// Sorting by pid asc puts the two roots (pid 0) before the first-level spending subjects
		// (pid 2).
		Cursor cursor = getRows("flag=1 and (id=1 or id=2 or (keyflag=0 and pid=2))", "pid asc, rank asc");
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			names.add(cursor.getString(1));
		}
		cursor.close();
		return new FormActivity.SpinnerData(names, ids);
	}

	// 现金流量表各行的名称（这些编号不是科目）
	public static String getCashFlowKmName(int id) {
		switch (id) {
		case 330: return "信用卡刷卡";
		case 331: return "信用卡还款";
		case 332: return "借入/贷款";
		case 333: return "还借贷款";
		case 334: return "收回借款";
		case 335: return "借出";
		case 336: return "理财兑付";
		case 337: return "购买理财";
		case 338: return "基金赎回";
		case 339: return "基金投资";
		case 340: return "银行转证券";
		case 341: return "证券转银行";
		case 342: return "其他投资收回";
		case 343: return "其他投资";
		case 344: return "资产出售";
		case 345: return "资产购买";
		default: return "";
		}
	}

	/**
	 * 补齐投资损益科目 301..311（老数据库升级用），已存在时不做任何事。
	 */
	public static void addSystemInvestKm() {
		// Eleven rows in 301..311 means every investment subject already exists. Otherwise insert
		// or ignore adds only the missing rows, each with rank equal to its id.
		if (DBTool.getRecordCount(table_name, "id>=301 and id<=311") == 11)
			return;
		for (int i = 0; i < INVEST_KM.length; i++) {
			int id = INVEST + i;
			DBTool.execute("insert or ignore into km values(?,?,?,?,1,1)", id, INVEST_KM[i], i == 0 ? 0 : INVEST, id);
		}
	}

	private static final String[] INVEST_KM = { "投资损益", "投资收益", "宝宝收益", "理财收益", "基金收益", "股票收益",
			"其他投资收益", "理财亏损", "基金亏损", "股票亏损", "其他投资亏损" };

	public static Cursor getRows(String where, String order) {
		return DBTool.query(table_name, getColumnString(), where, null, null, null, order);
	}

	public static String[] getColumnString() {
		return new String[] { "id", "name", "pid", "rank", "flag", "keyflag" };
	}

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE " + table_name
				+ "(id integer PRIMARY KEY, name varchar(16), pid smallint, rank smallint, flag smallint, keyflag smallint);");
		initData();
	}

	// 一级支出科目及其二级科目，编号依次分配
	private static final String[][] OUTCOME_KM = {
			{ "餐饮", "早餐", "午餐", "晚餐", "零食饮料" },
			{ "交通", "公交地铁", "打车", "加油", "停车过路" },
			{ "居家", "日用品", "水电燃气", "房租物业", "通讯网络" },
			{ "购物", "服饰鞋包", "数码家电", "美容护肤" },
			{ "医疗", "门诊药品", "住院", "保健" },
			{ "教育", "学费", "书籍资料", "培训" },
			{ "娱乐", "旅游", "运动健身", "休闲娱乐" },
			{ "社交", "请客", "礼品" } };

	private static final String[] INCOME_KM = { "工资", "奖金", "兼职", "利息", "租金" };

	static void initData() {
		// The array is sized SUPER_MARKET + 1 so that index 320 fits; used marks every id that is
		// given a real subject.
		boolean[] used = new boolean[SUPER_MARKET + 1];
		insertRow(used, INCOME, "收入", 0, 1);
		insertRow(used, OUTCOME, "支出", 0, 1);

		// first numbers the eight first-level spending subjects 3..10, and leaf numbers their 26
		// children from 19 up to 44.
		int first = 3, leaf = 19;
		for (String[] km : OUTCOME_KM) {
			int fid = first++;
			insertRow(used, fid, km[0], OUTCOME, 0);
			for (int j = 1; j < km.length; j++)
				insertRow(used, leaf++, km[j], fid, 0);
		}
		insertRow(used, SYSTEM_OUTCOME, "系统支出", OUTCOME, 1);
		insertRow(used, 266, "人情支出", SYSTEM_OUTCOME, 1);
		insertRow(used, 268, "贷款利息", SYSTEM_OUTCOME, 1);
		insertRow(used, 270, "保险费", SYSTEM_OUTCOME, 1);
		insertRow(used, 273, "其他支出", SYSTEM_OUTCOME, 1);

		for (int i = 0; i < INCOME_KM.length; i++)
			insertRow(used, 275 + i, INCOME_KM[i], INCOME, 0);
		insertRow(used, 297, "人情收入", INCOME, 1);
		insertRow(used, 300, "其他收入", INCOME, 1);

		for (int i = 0; i < INVEST_KM.length; i++)
			insertRow(used, INVEST + i, INVEST_KM[i], i == 0 ? 0 : INVEST, 1);
		insertRow(used, SUPER_MARKET, "超市购物", 0, 1);

		// 其余槽位空闲，供增加科目使用
		for (int id = 3; id <= 300; id++) {
			// Free slots are written only for 3..300, so ids above 300 exist only where a subject
			// was placed.
			if (!used[id])
				DBTool.execute("insert into km values(?,'',0,?,2,0)", id, id);
		}
	}

	private static void insertRow(boolean[] used, int id, String name, int pid, int keyflag) {
		used[id] = true;
		// New rows start with rank equal to the id and flag 1.
		DBTool.execute("insert into km values(?,?,?,?,1,?)", id, name, pid, id, keyflag);
	}
}
