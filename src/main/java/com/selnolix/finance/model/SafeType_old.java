/*
 * Keeps a fixed pool of rows in the safetype table, where flag 0 marks a type in use and flag -1
 * marks a free slot. createDatabase creates the table and has initData seed six named types and
 * ten free slots. insert claims a free slot, delete returns a type to the pool and modify renames
 * one; each answers with a status message instead of throwing. getSafeTypeList passes the in-use
 * types to a FormActivity.SpinnerData.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

class SafeType_old {
	public int id;
	public String name;
	public int rank;
	public int flag;

	/**
	 * The row must exist. Columns are read by position in getColumnString order.
	 */
	public SafeType_old(int id) {
		Cursor cur = getRows("id=" + id, null);
		cur.moveToFirst();
		this.id = cur.getInt(0);
		this.name = cur.getString(1);
		this.rank = cur.getInt(2);
		this.flag = cur.getInt(3);
		cur.close();
	}

	/*
	 * 记录删除功能 @参数:无
	 * 
	 * @返回：删除成功消息
	 */
	public String delete() {
		// Refuses while any Safe row still uses this type, and refuses to free the last row with
		// flag 0. Otherwise the row is kept but flagged -1, so insert can later reuse its id.
		Cursor cur = Safe.getRows("type=" + id, "");
		int count = cur.getCount();
		cur.close();
		if (count > 0) {
			return "正在使用中,不能删除!";
		} else { // 合法删除
			Cursor tmpcur = getRows("flag=0", "");
			int tmpcount = tmpcur.getCount();
			tmpcur.close();
			if (tmpcount == 1) { // 该类型只有一个
				return "至少保留一个!";
			} else {

				flag = -1;
				save();
				return "操作成功完成！";
			}
		}
	}

	/**
	 * Accepts names of 1 to 10 characters. Rank and flag are written back unchanged by save.
	 */
	public String modify(String name) {
		if (name.length() == 0) { // 名称不能为空
			return "名称不能为空!";
		} else if (name.length() > 10) {
			return "名称太长!";
		} else {
			this.name = name;
			save();
			return "操作成功完成！";
		}
	}

	/**
	 * Writes name, rank and flag from the fields, doubling single quotes so the name fits in the
	 * SQL literal.
	 */
	void save() {
		String sql = "update safetype set name='" + name.replace("'", "''") + "',rank=" + rank
				+ ",flag=" + flag + " where id=" + id;
		DBTool.execute(sql);
	}

	/**
	 * insert never adds rows. After the name passes the same 1 to 10 length check as modify, the
	 * first flag -1 row in cursor order gets the name and flag 0. When no free slot remains, the
	 * limit message is returned and nothing changes.
	 */
	public static String insert(String tmpname) {
		if (tmpname.length() == 0) { // 名称不能为空
			return "名称不能为空!";
		} else if (tmpname.length() > 10) {
			return "名称太长!";
		} else {
			Cursor cur = getRows("flag=-1", "");
			if (cur.getCount() == 0) {
				cur.close();
				return "数目达到上限!";
			} else {
				cur.moveToFirst();
				int tmpid = cur.getInt(0);
				cur.close();

				DBTool.execute("update safetype set flag=0,name='" + tmpname.replace("'", "''")
						+ "' where id=" + tmpid);
				return "操作成功完成！";
			}
		}
	}

	/*
	 * 获取所有安全类型信息数据集合
	 * 
	 * @参数:无
	 * 
	 * @返回：列表数据对象
	 */
	public static FormActivity.SpinnerData getSafeTypeList() {
		// The text and value lists stay index-aligned, because each in-use row adds its name and
		// its id in the same pass.
		List<Integer> spinnerValueList = new ArrayList<Integer>();
		Cursor cur = DBTool.query("safetype", getColumnString(), "flag=0", null,
				null, null, "");
		List<String> spinnerTextList = new ArrayList<String>();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			spinnerTextList.add(cur.getString(1));
			spinnerValueList.add(cur.getInt(0));
			cur.moveToNext();
		}
		cur.close();
		return new FormActivity.SpinnerData(spinnerTextList, spinnerValueList);
	}

	public static Cursor getRows(String where, String orderby) {
		return DBTool.query("safetype", getColumnString(), where, null, null,
				null, orderby);
	}

	/*
	 * 初始化数据
	 */
	public static void initData() {
		// The named types get rank 1 to 6 and flag 0.
		String[] tmpdata = { "银行卡", "网站", "网购", "论坛", "社交网络", "电子支付" };
		int len = tmpdata.length;
		for (int i = 0; i < len; i++)
			DBTool.execute("insert into safetype values(null,'" + tmpdata[i]
					+ "'," + (i + 1) + ",0);");
		// Fills the pool with empty-named rows flagged -1 up to rank 16, for example rank 7 for
		// the first free slot. These are the only slots insert can ever claim.
		for (int i = len; i < 16; i++)
			DBTool.execute("insert into safetype values(null,''," + (i + 1)
					+ ",-1);");
	}

	public static String[] getColumnString() {
		return new String[] { "id", "name", "rank", "flag" };
	}

    /*
     * 创建数据库
     */
	public static void createDatabase() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE safetype(id integer PRIMARY KEY AUTOINCREMENT, ");
		sb.append("name varchar(16),rank smallint,flag int);");
		DBTool.execute(sb.toString());
		initData();
	}
}
