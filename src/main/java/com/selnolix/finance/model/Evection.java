/*
 * Keeps one trip or project record in the evection table and posts money movements against it.
 * insertAudit routes each posting by kmid to the borrow (2), reimburse (3), return (4), income or
 * expense path. Each path writes a Virement voucher, moves a Deposit balance, updates the running
 * sum and the per-kmid totals in stat, adds an EvectionAudit row and calls save(). For non-trip
 * types, projectkm holds expense names at indices 0–15 (kmid 5–20) and income names at 16–31 (kmid
 * 21–36). Load a record through the id constructor or reset() before calling these methods, since
 * they read stat and projectkm.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.FormActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Evection {

	public static final int EVECTION_REPORT_LENGTH_OLD = 288;
	/**
	 * 296 bytes hold 37 longs, one for each kmid from 0 to 36 at byte offset kmid*8; the 288-byte
	 * layout holds 36, so it has no slot for kmid 36.
	 */
	public static final int EVECTION_REPORT_LENGTH = 296;

	public int id;
	/**
	 * Running balance: addKmSum adds income kmids and subtracts the others.
	 */
	public long sum;
	public Date real_date;
	public String city;
	/**
	 * insert stores 0, evectionFinish sets 1 and delete sets -1 on a finished record.
	 */
	public short flag;
	public byte[] stat = null;
	public String content = null;

	public int type;
	/**
	 * Stays null for EVECTION records, because reset only parses it for other types.
	 */
	public String[] projectkm = null;

	public static final int EVECTION = 0;
	public static final int PROJECT = 1;
	public static final int AUDIT_PROJECT_old = 2;
	public static final int INDUSTRY = 3;

	public static final String table_name = "evection";

	public Evection(){

	}
	public Evection(int id) {
		this.id = id;

		// If no row matches, only id and a placeholder city are set; stat and projectkm stay null.
		Cursor c = DBTool.query(table_name, getColumnString(), "id=" + id, null, null, null, null);
		c.moveToFirst();
		if (c.isAfterLast())
			city = "找不到(" + id + ")";
		else
			reset(c);
		c.close();
	}

	/**
	 * Column indexes follow getColumnString(); type (8) is read before projectkm (7) because the
	 * type decides whether projectkm is parsed at all.
	 */
	public void reset(Cursor c) {
		id = c.getInt(0);
		sum = c.getLong(1);
		real_date = new Date(c.getLong(2));
		city = c.getString(3);
		flag = c.getShort(4);
		stat = c.getBlob(5);
		content = c.getString(6);
		type = c.getShort(8);
		if (isEvection() == false) {
			String km = c.getString(7);
			// An empty stored list falls back to the default names, so project methods always have
			// names to index.
			if(km.length() == 0){
				km = getDefaultProjectKm();
			}
			projectkm = Convertor.split(km, ",");
		}
	}

	/**
	 * Returns an error text, or "" on success; stat starts as a zero-filled array of the full
	 * current length, so every kmid slot begins at 0.
	 */
	public static String insert(int type, String city, Date real_date, String content) {

		if (city.length() == 0)
			return "目的地不能为空！";
		ContentValues cv = new ContentValues();
		cv.put("sum", 0);
		cv.put("date", real_date.getTime());
		cv.put("city", city);
		cv.put("content", content);
		cv.put("projectkm",type == EVECTION ? "" : getDefaultProjectKm());
		cv.put("flag", 0);
		cv.put("type", type);
		byte[] stat = new byte[EVECTION_REPORT_LENGTH];
		cv.put("stat", stat);

		DBTool.insert(table_name, "id", cv);

		return "";

	}

	public boolean canBeDeleted() {

		return DBTool.getRecordCount("evectionaudit", "eid=" + id) == 0;
	}
	
	public boolean hasAudit() {
		return DBTool.getRecordCount("evectionaudit", "eid=" + id) > 0;
	}
	
	/**
	 * Prefers the closing row (kmid 1); otherwise takes the newest-dated audit row; with no rows
	 * at all it returns the current date. Column 5 of the chosen row is read as epoch
	 * milliseconds.
	 */
	public FDate getEndDate(){
		Cursor c = DBTool.query("evectionaudit", EvectionAudit.getColumnString(), "eid=" + id+" and kmid=1", null, null, null, null);
		if(c.getCount()==0){
			c.close();
			c = DBTool.query("evectionaudit", EvectionAudit.getColumnString(), "eid=" + id, null, null, null, "date desc");
			if(c.getCount()==0){
				c.close();
				return FDate.now();
			}
		}
		c.moveToFirst();
		FDate r = new FDate(new Date(c.getLong(5)));
		c.close();
		return r;
	}
	
	
	/**
	 * Names are cities and values are ids, newest id first; timeWhere is passed straight through
	 * as the SQL selection.
	 */
	public static FormActivity.SpinnerData getEvectionList(String timeWhere) {

		List<Integer> values = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		Cursor c = getRows(timeWhere, "id desc");
		c.moveToFirst();
		while (c.isAfterLast() == false) {

			names.add(c.getString(3));
			values.add(c.getInt(0));
			c.moveToNext();
		}
		c.close();
		return new FormActivity.SpinnerData(names, values);
	}

	/**
	 * Writes a GBK-encoded CSV into the external Documents directory: one line per audit row in
	 * date order, then per-category totals and a summary. Any exception ends the export silently,
	 * leaving whatever was already written.
	 */
	public void exportToExcel(String fileName) {

		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ Environment.DIRECTORY_DOCUMENTS + "/" + fileName;
		FileOutputStream fw = null;
		Cursor c = null;
		try {
			fw = new FileOutputStream(path);
			String head = "\n日期,科目,金额,备注";
			fw.write(head.getBytes("GBK"));

			c = DBTool.query("evectionaudit", EvectionAudit.getColumnString(), "eid=" + id, null,
					null, null, "date asc");
			c.moveToFirst();
			EvectionAudit fa = new EvectionAudit();
			while (c.isAfterLast() == false) {
				fa.reset(c);
				// The closing row carries the whole balance, not a category amount, so it is left
				// out of the listing.
				if(fa.kmid == 1){
					c.moveToNext();
					continue;
				}
				String line = ("\n" + new FDate(fa.date).toMMDDString() + "," + fa.getKmName() + ","
						+ Convertor.sumToString(fa.sum) + "," + fa.content);
				fw.write(line.getBytes("GBK"));
				c.moveToNext();
			}
			c.close();

			String line = "\n\n\n";
			fw.write(line.getBytes("GBK"));

			fw.write("\n科目统计,,,".getBytes("GBK"));

			long csum = 0;
			// Covers kmid 2 to 20; only expense kmids 5–20 go into csum. Example: kmid 5 = 300 and
			// kmid 6 = 200 give csum 500; with 800 reimbursed (kmid 3) the surplus line shows 300.
			for (int i = 2; i < 21; i++) {
				long s = getKmSum(i);
				if (s == 0)
					continue;
				fw.write(("\n," + getKmName(i) + "," + Convertor.sumToString(s) + ",")
						.getBytes("GBK"));
				if (i > 4)
					csum += s;
			}

			fw.write("\n合计,,,".getBytes("GBK"));

			fw.write(("\n,支出," + Convertor.sumToString(csum) + ",").getBytes("GBK"));
			fw.write(("\n,收入," + Convertor.sumToString(getKmSum(3)) + ",").getBytes("GBK"));
			fw.write(("\n,盈余," + Convertor.sumToString(getKmSum(3) - csum) + ",").getBytes("GBK"));

			fw.write("\n\n".getBytes("GBK"));

			fw.close();
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
				}
			}
		}

	}

	public FormActivity.SpinnerData getEvectionKmForModifyList(int id_m) {

		if (isProject() == false)
			return getEvectionKmList();

		List<Integer> values = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		// For projects, an income id_m selects the upper half; slot 16 with offset 16 gives kmid
		// 5+0+16 = 21.
		int offset = EvectionAudit.isIncome(id_m) ? 16 : 0;
		for (int i = 0; i < 16; ++i) {
			if (projectkm[i + offset].length() > 0) {
				names.add(projectkm[i + offset]);
				values.add(5 + i +offset);
			}
		}

		return new FormActivity.SpinnerData(names, values);

	}

	public FormActivity.SpinnerData getEvectionOperKmList() {
		List<Integer> values = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		names.add("借款");
		values.add(2);
		names.add("报销");
		values.add(3);
		names.add("还款");
		values.add(4);

		return new FormActivity.SpinnerData(names, values);
	}

	/**
	 * Trips use the shared EvectionKm list. Types other than PROJECT list only the expense half.
	 * PROJECT lists both halves, and the first name in each half is tagged as expense or income.
	 */
	public FormActivity.SpinnerData getEvectionKmList() {
		if (isEvection())
			return EvectionKm.getEvectionKmList();
		List<Integer> values;
		List<String> names;
		if (isProject() == false) {
			values = new ArrayList<Integer>();
			names = new ArrayList<String>();
			for (int i = 0; i < 16; ++i) {
				if (projectkm[i].length() > 0) {
					names.add(projectkm[i]);
					values.add(5 + i);
				}
			}
			return new FormActivity.SpinnerData(names, values);
		}
		values = new ArrayList<Integer>();
		names = new ArrayList<String>();
		boolean first = true;
		for (int i = 0; i < 16; ++i) {
			if (projectkm[i].length() > 0) {

				values.add(5 + i);
				if (first) {
					names.add("  " + projectkm[i] + " <支出>");
					first = false;
				} else {
					names.add("  " + projectkm[i]);
				}
			}
		}
		first = true;
		for (int i = 0; i < 16; ++i) {
			if (projectkm[16 + i].length() > 0) {

				values.add(21 + i);
				if (first) {
					names.add("  " + projectkm[16 + i] + " <收入>");
					first = false;
				} else {
					names.add("  " + projectkm[16 + i]);
				}
			}
		}

		return new FormActivity.SpinnerData(names, values);
	}

	public String modify(String city, Date real_date, String content) {

		if (city.length() == 0)
			return "目的地不能为空！";

		this.city = city;
		this.content = content;
		this.real_date = real_date;
		save();
		return "";
	}

	/**
	 * An unfinished record is removed outright only when it has no audit rows. A finished one is
	 * kept and marked with flag -1.
	 */
	public String delete() {

		if (isFinished() == false) {
			Cursor c = DBTool.query("evectionaudit", EvectionAudit.getColumnString(), "eid=" + id, null,
					null, null, null);
			if (c.getCount() > 0) {
				c.close();
				return "存在流水！";
			}
			c.close();
			DBTool.execute("delete from " + table_name + " where id=" + id);
		} else {
			flag = -1;
			save();
		}
		return "";
	}

	/**
	 * Every posting must be positive; the kmid alone picks the path, and the direction comes from
	 * isIncome.
	 */
	public String insertAudit(int kmid, long sum, int deposit, String content, Date date) {

		if (sum <= 0)
			return "金额错误！";

		if (kmid == 2 /* 借款 */) {
			return insertBorrow(sum, deposit, content, date);
		}

		if (kmid == 3 /* 报销 */) {
			return insertReimburse(sum, deposit, content, date);
		}
		if (kmid == 4 /* 还款 */) {
			return insertReturn(sum, deposit, content, date);
		}

		if (isIncome(kmid)) {

			return insertIncome(kmid, sum, deposit, content, date);
		} else {
			return insertOutcome(kmid, sum, deposit, content, date);
		}
	}

	/**
	 * No balance check is needed because money flows into the account. The voucher is written
	 * first so that its id can be stored on the audit row.
	 */
	public String insertIncome(int kmid, long sum, int deposit, String content, Date date){
		int virement = Virement.insert(40, sum, deposit, id, date);

		/* 1、帐户增加 */
		Deposit dp = new Deposit(deposit);
		dp.addSum(sum);

		/* 2、科目增加 */
		addKmSum(kmid, sum);

		/* 3、添加审计信息 */
		EvectionAudit.insert(id, kmid, sum, deposit, virement, content, date);

		/* 4、修改 上海差旅结算表 记录 */
		save();

		return "";
	}

	public String insertOutcome(int kmid, long sum, int deposit, String content, Date date) {

		Deposit dp = new Deposit(deposit);
		// The balance is checked before any write, so a refusal leaves the stat totals, the
		// voucher and the account untouched.
		if (dp.isOverSum(sum))
			return "余额不足！";

		/* 1、科目记录 */
		addKmSum(kmid, sum);

		/* 2、凭证 */
		int virement = Virement.insert(34, sum, deposit, id, date);

		/* 3、帐户减少、流水增加、 */
		dp.addSum(-sum);

		/* 4、流水 */
		EvectionAudit.insert(id, kmid, sum, deposit, virement, content, date);

		/* 5、结算表信息 */
		save();

		return "";
	}

	/* 借款、借款-->备用金=借款，备用金-->借款=还款 */
	public String insertBorrow(long sum, int deposit, String content, Date date) {

		/* 1、凭证 */
		int virement = Virement.insert(31, sum, deposit, id, date);

		/* 2、流水 */
		Deposit dp = new Deposit(deposit);
		dp.addSum(sum);

		/* 4、科目 */
		addKmSum(2, sum);

		/* 5、明细帐 */
		EvectionAudit.insert(id, 2, sum, deposit, virement, content, date);

		/* 6、上海差旅结算表 */
		save();

		return "";
	}

	/* 报销---> 备用金=借款, 备用金-->借款=还款 */
	public String insertReimburse(long sum, int deposit, String content, Date date) {

		/* 1、凭证 */
		int virement = Virement.insert(32, sum, deposit, id, date);

		/* 2、流水 */
		Deposit dp = new Deposit(deposit);
		dp.addSum(sum);

		/* 4、科目 */
		addKmSum(3, sum);

		/* 5、明细帐 */
		EvectionAudit.insert(id, 3, sum, deposit, virement, content, date);

		/* 6、上海差旅结算表 */
		save();

		return "";
	}

	/* 还款--->借款 = 还款,备用金=借款 */
	public String insertReturn(long sum, int deposit, String content, Date date) {

		/* 1、帐户 */
		Deposit dp = new Deposit(deposit);
		// Returning money leaves the deposit, so it needs enough balance first; kmid 4 lowers the
		// record's sum.
		if (dp.isOverSum(sum))
			return "余额不足！";

		/* 2、科目 */
		addKmSum(4, sum);

		/* 3、凭证 */
		int virement = Virement.insert(33, sum, deposit, id, date);

		/* 4、帐户 */
		dp.addSum(-sum);

		/* 5、明细帐 */
		EvectionAudit.insert(id, 4, sum, deposit, virement, content, date);

		save();

		return "";
	}

	public boolean isEvection() {
		return type == EVECTION;
	}

	public boolean isProject() {
		return type == PROJECT;
	}

	public boolean isFinished() {
		return flag == 1;
	}

	/* 出差结束 */
	public String evectionFinish(boolean pay_back, String content, Date date) {

		// With pay_back, a positive balance is posted through system audit 300 and a negative one
		// through 273 with its absolute value. For example, sum -150 posts 150. A zero balance
		// posts nothing and vid stays 0.
		int vid = 0;
		if (pay_back == true) {

			long back_sum = sum;
			String remark;

			
			if (back_sum > 0) {
				if (isEvection() == false){
					remark = "项目结余:";
				}else{
					remark = "出差结余:";
				}
				remark += city;
				vid = Audit.insertSystemAudit(300, back_sum, 0, 0, date,
						remark);
			} else if (back_sum < 0) {
				if (isEvection() == false){
					remark = "项目结余:";
				}else{
					remark = "出差结余:";
				}
				remark += city;
				vid = Audit.insertSystemAudit(273, -back_sum, 0, 0, date,
						remark);
			}

		}

		// The closing row stores the whole balance under kmid 1. Reports and rebuildReport skip
		// this row.
		EvectionAudit.insert(id, 1, sum, 0, vid, content, date);
		flag = 1;
		save();

		return "";
	}

	/**
	 * The sign applied to this.sum depends on the kmid, but the stat slot always grows by the raw
	 * amount. Example: kmid 5 and 200 lower sum by 200 and add 200 to the long at bytes 40–47.
	 */
	void addKmSum(int kmid, long sum) {

		if(isIncome(kmid))
			this.sum += sum;
		else
			this.sum -= sum;

		Convertor.fromLong(Convertor.toLong(stat, kmid * 8, 8) + sum, stat, kmid * 8);
	}

	public long getKmSum(int id) {
		return Convertor.toLong(stat, id * 8, 8);
	}

	/**
	 * The 32 names are written comma-joined with a trailing comma each, so non-trip records need
	 * at least 32 entries in projectkm.
	 */
	public void save() {
		ContentValues cv = new ContentValues();
		cv.put("sum", sum);
		cv.put("date", real_date.getTime());
		cv.put("city", city);
		cv.put("flag", flag);
		cv.put("stat", stat);
		cv.put("content", content);
		if (isEvection() == false) {
			StringBuffer prokmStringBuffer = new StringBuffer();
			for(int i = 0; i < 32;++i){
				prokmStringBuffer.append(projectkm[i]).append(",");
			}
			cv.put("projectkm", prokmStringBuffer.toString());
		}
		cv.put("type", type);

		DBTool.update(table_name, cv, "id=" + id, null);
	}

	public static Cursor getRows(String timeWhere, String order) {
		Cursor c = DBTool.query(table_name, getColumnString(), timeWhere, null, null, null, order);

		return c;
	}

	public String getKmName(int kmid) {

		if (kmid == 1)
			return isEvection() ? "出差结束" : "项目结束";
		if (isEvection())
			return new EvectionKm(kmid).name;
		// kmid 2, 3 and 4 map to the fixed labels at index kmid-2.
		if (kmid < 5)
			return new String[] { "借款", "报销", "还款" }[kmid - 2];
		return projectkm[kmid - 5];

	}

	boolean kmIsUsed(int kmid) {
		
		Cursor c = EvectionAudit.getRows("eid=" + id + " and kmid=" + kmid, null);
		boolean re = c.getCount() > 0;
		c.close();
		return re;
	}

	/**
	 * Refuses when audit rows use the kmid, or when it would remove the last non-empty name across
	 * both halves. The slot is blanked rather than removed, so other kmids keep their positions.
	 */
	public String deleteProjectKm(int id_m) {

		if (kmIsUsed(id_m))
			return "科目被使用,不能删除!";

		int now = 0;
		for (int i = 0; i < 32; ++i) {
			if (projectkm[i] != null && projectkm[i].length() > 0)
				++now;

		}
		if (now == 1)
			return "至少保留一个";

		this.projectkm[id_m - 5] = "";
		save();
		return "";
	}

	/* 下面的函数只限项目中使用 */
	public String addProjectkm(int id_m, String name) {

		if (name.length() == 0)
			return "名称不能为空!";

		if (name.length() > 7)
			return "名称不能太长!";
		if (name.indexOf(',') >= 0)
			return "名称不能包含逗号!";
		int offset = id_m == 1 ? 16 : 0;
		for (int i = 0; i < 16; ++i) {
			if (projectkm[i + offset].length() == 0) {
				projectkm[i + offset] = name;
				save();
				return "";
			}

		}

		return "科目数达到上限!";
	}

	public boolean moveDownProjectKm(int kmid_m) {

		String tmp = projectkm[kmid_m - 5];
		int i = kmid_m + 1;
		// kmid values start at 5, so the array index is kmid - 5
		for (; i - 5 < projectkm.length && isIncome(i) == isIncome(kmid_m); ++i) {
			String kmname = projectkm[i - 5];
			if (kmname != null && kmname.length() != 0)
				break;

		}

		if (i - 5 >= projectkm.length || isIncome(i) != isIncome(kmid_m))
			return false;

		// swap
		projectkm[kmid_m - 5] = projectkm[i - 5];
		projectkm[i - 5] = tmp;
		// swap sum
		long tmp_sum = getKmSum(kmid_m);
		// Both kmids are in the same half, so the two sum adjustments cancel out; only the two
		// stat slots trade values.
		addKmSum(kmid_m, -tmp_sum + getKmSum(i));
		addKmSum(i, tmp_sum - getKmSum(i));

		save();

		// 100 is a temporary kmid used while swapping the two ids
		DBTool.execute("update evectionaudit set kmid=100 where eid=" + id + " and kmid=" + kmid_m);
		DBTool.execute("update evectionaudit set kmid=" + kmid_m + " where eid=" + id + " and kmid=" + i);
		DBTool.execute("update evectionaudit set kmid=" + i + " where eid=" + id + " and kmid=100");

		return true;

	}

	/**
	 * Zeroes every stat slot and replays all audit rows except the closing one, recomputing both
	 * the per-kmid totals and the balance.
	 */
	public void rebuildReport() {

		for (int i = 0; i < stat.length; ++i)
			stat[i] = 0;
		Cursor c = DBTool.query("evectionaudit", EvectionAudit.getColumnString(), "eid=" + id, null,
				null, null, null);
		c.moveToFirst();
		int total = 0;
		EvectionAudit fa = new EvectionAudit();
		while (c.isAfterLast() == false) {
			fa.reset(c);
			if(fa.kmid == 1){
				c.moveToNext();
				continue;
			}
			addKmSum(fa.kmid, fa.sum);
			if(isIncome(fa.kmid))
				total+= fa.sum;
			else
				total-= fa.sum;
			c.moveToNext();
		}
		c.close();
		this.sum = total;
		save();
	}

	public String fillProjectKmWithModel(int modelId) {
		if(modelId==id)
			return "自己套用自己？";
		// Takes the model's name array as-is; the model is loaded fresh and then discarded.
		projectkm = (new Evection(modelId)).projectkm;
		save();
		return  "";
	}

	public boolean moveUpProjectKm(int kmid_m) {
		String tmp = projectkm[kmid_m - 5];
		int i = kmid_m - 1;
		// kmid values start at 5, so the array index is kmid - 5
		for (; i >= 5 && isIncome(i) == isIncome(kmid_m); --i) {
			String kmname = projectkm[i - 5];
			if (kmname != null && kmname.length() != 0)
				break;

		}

		if (i < 5 || isIncome(i) != isIncome(kmid_m))
			return false;

		// swap
		projectkm[kmid_m - 5] = projectkm[i - 5];
		projectkm[i - 5] = tmp;
		// swap sum
		long tmp_sum = getKmSum(kmid_m);
		addKmSum(kmid_m, -tmp_sum + getKmSum(i));
		addKmSum(i, tmp_sum - getKmSum(i));

		save();

		// Renumbers the audit rows in three steps through kmid 100, which lies above every real
		// kmid, so the two sets of rows never mix.
		DBTool.execute("update evectionaudit set kmid=100 where eid=" + id + " and kmid=" + kmid_m);
		DBTool.execute("update evectionaudit set kmid=" + kmid_m + " where eid=" + id + " and kmid=" + i);
		DBTool.execute("update evectionaudit set kmid=" + i + " where eid=" + id + " and kmid=100");

		return true;
	}

	public String modifyProjectKm(int id_m, String km) {
		if (km.length() == 0)
			return "名称不能为空!";

		if (km.length() > 7)
			return "名称不能太长!";
		if (km.indexOf(',') >= 0)
			return "名称不能包含逗号!";

		// Same name rules as addProjectkm; existing audit rows keep their kmid, so they show the
		// new name.
		projectkm[id_m - 5] = km;
		save();
		return "";
	}

	/**
	 * Adds the expense slots, kmid 5–20.
	 */
	public int getOutcomeSum() {
		long sum = 0;
		for(int i = 5;i < 21;++i){
			long s = getKmSum(i);
			if(s!=0)
				sum += s;
		}
		return (int)sum;
	}
	
	/**
	 * Adds the income slots, kmid 21–36.
	 */
	public int getIncomeSum() {
		long sum = 0;
		for(int i = 21;i < 37;++i){
			long s = getKmSum(i);
			if(s!=0)
				sum += s;
		}
		return (int)sum;
	}

	/**
	 * reset() and the positional reads in this class depend on this column order.
	 */
	public static String[] getColumnString() {
		return new String[] { "id", "sum", "date", "city", "flag", "stat", "content", "projectkm", "type" };
	}

	public static void createDatabase() {

		DBTool.execute("CREATE TABLE " + table_name
				+ "(id integer  PRIMARY KEY AUTOINCREMENT,sum integer,date integer,city varchar(32),flag smallint ,stat blob,content varchar(80),projectkm varchar(250),type smallint);");

	}
	
	static String getDefaultProjectKm(){
		// Expense names fill indices 0–3, and after 12 empty fields the income names start at
		// index 16 (kmid 21).
		return "场地费,交通费,门票,物品购置,,,,,,,,,,,,,活动经费,赞助款,公司资助,会员缴费,,,,,,,,,,,,,";
	}

	public boolean isIncome(int kmid){
		// Closing (1), borrowing (2), reimbursement (3) and every kmid above 20 count as income;
		// returning (4) and kmid 5–20 lower the balance.
		return kmid == 2 || kmid == 3 || kmid ==1 || kmid>20;
	}
}
