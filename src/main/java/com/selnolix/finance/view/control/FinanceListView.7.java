package com.selnolix.finance.view.control;

import android.database.Cursor;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.WebTool;
import com.selnolix.finance.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FinanceListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	MainActivity main;

	public FinanceAdapter listadapter = null;

	/**
	 * @param invest
	 *            投资部分
	 * @param net_asset
	 *            净资产
	 * @return
	 */
	static String getInvestLevel(long invest, long net_asset) {
		// Each branch multiplies before dividing so the ratio keeps its precision: with net_asset
		// 15, 7*15/10 gives 10, while 7*(15/10) would give 7.
		if (invest > 7L * net_asset / 10L) {
			if (invest > 50000000L) {
				return "莫非您是专业投资客，佩服！";
			}
			if (invest > 10000000L) {
				return "投资很难成为事业，注意风险！";
			}
			if (invest > 5000000L) {
				return "投资是有钱人的游戏，不宜介入过深！";
			}
			return "别玩了，赶快工作挣钱去！";
		}
		// This branch is reached only when invest is above 40% and at most 70% of net_asset,
		// because the branch above has already returned.
		if (invest > net_asset * 4L / 10L) {
			if (invest > 50000000L) {
				return "投入不少，注意心理承受能力！";
			}
			if (invest > 10000000L) {
				return "把握投资风险，都是自己的血汗钱！";
			}
			if (invest > 5000000L) {
				return "投资风险太，建议减少！";
			}
			return "别玩了，赶快工作挣钱去！";
		}
		if (invest > 50000000L) {
			return "看来心态不错，想必是常胜客！";
		}
		if (invest > 10000000L) {
			return "合理的头寸是保持投资心态的保证！";
		}
		if (invest > 5000000L) {
			return "重在学习体会，做好准备！";
		}
		return "多学习，体验投资波动！";
	}

	/**
	 * 统计评估
	 */
	void assetEvaluateList() {
		setMainTitle("家庭财务评估报告");
		listadapter.clear();
		List<Integer> index = listadapter.index;
		index.clear();
		List<String[]> add = new ArrayList<String[]>();
		// Subject ids 1..300 index this array directly and slot 0 is unused, so a km.id above 300
		// would throw ArrayIndexOutOfBoundsException.
		long[] sum_of_month = new long[301];
		long[] sum0 = new long[3];
		long[] sum1 = new long[5];
		String[] name0 = new String[3];
		String[] name1 = new String[5];
		long s2 = Account.getAccountSum(2) + Account.getAccountSum(1);
		long s3 = Account.getAccountSum(3);
		long s5 = Account.getAccountSum(5);
		long s4 = Account.getAccountSum(4);
		long s7 = Account.getCurrentInvestValue();// 投资
		long s15 = Account.getAccountSum(7);
		long s12 = Account.getAccountSum(12);
		Report report = new Report();
		int MonthCount = 0; // 已记账月份数
		Cursor reports = DBTool.query("report", new String[] { "id" },
				"type=2", null, null, null, null);
		MonthCount = reports.getCount();
		reports.moveToNext();
		while (!reports.isAfterLast()) {
			report.reset((short) reports.getShort(0));
			for (int i = 1; i <= 300; i++) {
				sum_of_month[i] += report.getKmSum(i);
			}
			reports.moveToNext();
		}
		if (MonthCount > 0) {
			for (int i = 1; i <= 300; i++) {
				// Integer division truncates each total to the average per report row. The
				// MonthCount check above prevents division by zero when there are no rows.
				sum_of_month[i] /= reports.getCount();
			}
		}
		// Subjects with pid=1 and pid=2 rank below ids 1 and 2, so these two totals are the
		// parents of the rankings that follow.
		long in = sum_of_month[1], out = sum_of_month[2];
		reports.close();

		long year_in = in * 12;
		Cursor t = DBTool.query("km", KM.getColumnString(),
				"flag=1 and pid=2", null, null, null, null);
		t.moveToNext();
		long year_out = out * 12;
		KM km = new KM();
		while (!t.isAfterLast()) {
			km.reset(t);
			for (int i = 0; i < 3; i++) {
				// Insertion into a sorted top-3. Lower entries shift down from the end before slot
				// i is written. The strict comparison keeps the earlier subject on a tie, and zero
				// sums never enter, so unfilled slots stay null with 0.
				if (sum_of_month[km.id] > sum0[i]) { // 找到排名i上的科目
					for (int k = 2; k > i; k--) { // 排名 前
						sum0[k] = sum0[k - 1];
						name0[k] = name0[k - 1];
					}
					sum0[i] = sum_of_month[km.id];
					name0[i] = km.name;
					break;
				}
			}
			// The child query must be built from km.id before the inner loop, because km.reset(t1)
			// then overwrites this same object.
			Cursor t1 = DBTool.query("km", KM.getColumnString(),
					"flag=1 and pid=" + km.id, null, null, null,
					null);
			t1.moveToNext();
			while (!t1.isAfterLast()) {
				km.reset(t1);
				for (int i = 0; i < 5; i++) {
					if (sum_of_month[km.id] > sum1[i]) {
						for (int k = 4; k > i; k--) {
							sum1[k] = sum1[k - 1];
							name1[k] = name1[k - 1];
						}
						sum1[i] = sum_of_month[km.id];
						name1[i] = km.name;
						break;
					}
				}
				t1.moveToNext();
			}
			t1.close();
			t.moveToNext();
		}
		t.close();
		long[] my_inc = new long[3];
		String[] my_inc_name = new String[3];
		t = DBTool.query("km", KM.getColumnString(),
				"flag=1 and pid=1", null, null, null, null);
		t.moveToNext();
		while (!t.isAfterLast()) {
			km.reset(t);
			for (int i = 0; i < 3; i++) {
				if (sum_of_month[km.id] > my_inc[i]) {
					for (int k = 2; k > i; k--) {
						my_inc[k] = my_inc[k - 1];
						my_inc_name[k] = my_inc_name[k - 1];
					}
					my_inc[i] = sum_of_month[km.id];
					my_inc_name[i] = km.name;
					break;
				}
			}
			t.moveToNext();
		}
		t.close();

		// Cash equivalents are account types 1 to 4. Net asset adds investment value and types 7
		// and 12 to them, and subtracts type 5.
		long ss = s2 + s3 + s4;
		long s = ss + s7 + s15 - s5 + s12;
		t = DBTool.query("credit", Credit.getColumnString(),
				"flag=0 and type>2", null, null, null, null);
		t.getCount();
		t.close();

		String[] detail = new String[] { "**本报告尚在设计优化中，请多反馈" };
		add.add(detail);
		index.add(-10000);
		detail = new String[] { "-------< 总体财务状况 >-------" };
		add.add(detail);
		index.add(-12000);
		int level = getIncomeLevel(year_in);
		String[] inc_level = new String[] { "低收入水平", "收入中等偏下", "中等收入水平",
				"收入水平较高", "高收入水平" };

		// A single month, or no income or no expense, is too little data for the ratings, so only
		// a notice row is shown.
		if (MonthCount <= 1 || in == 0 || out == 0) {
			detail = new String[] { "您的财务记录还不够多！" };
			add.add(detail);
			index.add(-3);
		} else {
			detail = new String[] { "平均年收入", Convertor.sumToString(year_in),
					inc_level[level],
					"年收入" + (year_in > 3119500 ? "跑赢了" : "跑输了")
							+ "2015年人均收入" + 31195 };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "平均年支出", Convertor.sumToString(-year_out),
					getOutcomeLevel(year_in, year_out) };
			add.add(detail);
			index.add(-7);

			detail = new String[] { "净资产", Convertor.sumToString(s),
					getAssetLevel(s4, s5, s12, s) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "现金等价物", Convertor.sumToString(ss),
					getDepositLevel(s2, s3, out, s), "参考：此数据尚无权威来源" };
			add.add(detail);
			index.add(-7);
			if (s7 > 0) {
				detail = new String[] { "投资部分", Convertor.sumToString(s7),
						getInvestLevel(s7, s) };
				add.add(detail);
				index.add(-7);
			}
		}
		detail = new String[] { "-------<收支统计(月均)>-------" };
		add.add(detail);
		index.add(-12000);
		if (MonthCount <= 1) {
			detail = new String[] { "数据太少，还无法充分统计！" };
			add.add(detail);
			index.add(-3);
		} else {
			detail = new String[] { "月均收入", Convertor.sumToSignedString(in) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "月均支出", Convertor.sumToSignedString(-out) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "收入科目TOP3" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 3; i++) {
				detail = new String[] { my_inc_name[i],
						Convertor.sumToSignedString(my_inc[i]) };
				add.add(detail);
				index.add(-7);
			}

			detail = new String[] { "一级支出TOP3" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 3; i++) {
				detail = new String[] { name0[i],
						Convertor.sumToSignedString(-sum0[i]) };
				add.add(detail);
				index.add(-7);
			}
			detail = new String[] { "二级支出TOP5" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 5; i++) {
				detail = new String[] { name1[i],
						Convertor.sumToSignedString(-sum1[i]) };
				add.add(detail);
				index.add(-7);
			}

		}
		listadapter.append(add);
	}

	/**
	 * 称号排名版
	 */
	void honorTitleList() {
		setMainTitle(" 头衔荣誉");
		if (RuntimeInfo.param.isDebugMode()) {
			int vircount = DBTool.getRecordCount("virement", "");
			// Milliseconds are reduced to whole day numbers and grouped, so the row count is the
			// number of distinct days with transfers.
			Cursor t = DBTool.query(true, "virement", new String[] { "date/1000/3600/24 as a" }, "", null, "a", "","","");
			int dates=t.getCount();
			t.close();
			Log.v("virement_count", vircount + "");
			Log.v("audit_days", dates + "");
			int days = RuntimeInfo.param.getUsedDays();
			listadapter.append("virement_count " + vircount, -11);
			listadapter.append("audit_days "+ dates,-11);
			listadapter.append("used_days "+ days,-11);
		}
		listadapter.append("  本部分内容处于试验阶段，纯属娱乐。", -6);
		listadapter.append(new String[] { "积分 ",
				RuntimeInfo.param.getUserScore() + "" }, -90);
		listadapter.append(new String[] { "头衔 ", RuntimeInfo.param.getUserTitle() }, -90);
		listadapter.append("", -59);
		listadapter.append("排行榜", -1);
		listadapter.append("正在获得排行榜....", -1);
		listadapter.append("", -1);
		// The rank list is fetched off the main thread. Only the notify and the toast are posted
		// back through main.handler.
		new Thread() {
			@Override
			public void run() {
				String str = WebTool.getUserScoreRank();
				if (str.length() > 0) {
					String[] top = str.split("`");
					// These two calls drop the trailing blank row and the loading row appended
					// above, leaving the "排行榜" header in place.
					listadapter.removeLast();
					listadapter.removeLast();
					for (int i = 0; i < top.length; i++) {
						// Each entry is "name~score" and entries are separated by backticks.
						// entry[1] must parse as an int.
						String[] entry = top[i].split("~");
						addListItem(new String[] {entry[0]+ "("+ entry[1] +")",Param.getUserTitle(Integer.parseInt(entry[1]))}, -97);
					}
					listadapter.append("", -1);
					main.handler.post(new Runnable() {
						@Override
						public void run() {
							listadapter.notifyDataSetChanged();
						}
					});
				} else {
					main.handler.post(new Runnable() {
						@Override
						public void run() {
							main.showToast("获得排行榜信息出错！");
						}
					});
				}
			}
		}.start();
	}
}
