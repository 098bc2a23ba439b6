/*
 * Manages the favortype table as a fixed pool of slots. initData seeds seven enabled rows (flag 0)
 * and nine idle ones (flag -1). insert reuses an idle slot, and delete marks a row idle again
 * instead of removing it. Display order comes from the rank column, and moveUp and moveDown swap
 * ranks with the nearest neighbour. An instance loads one row by id, changes its fields, and
 * writes them back through save; all SQL goes through DBTool.
 */
package com.selnolix.finance.deprecated;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class FavorType_old {
	public int id;
	public String name;
	public int rank;
	/** 0:启用 -1：空闲，未启用或已删除 */
	public int flag;
	
	/** 获取指定类型数据 */
	public FavorType_old(int storeId) {
		// The id must exist, because the first row is read without a check. Indices 0–3 follow
		// getColumnString: id, name, rank, flag.
		Cursor cursor = getRows("id="+storeId, null);
		cursor.moveToFirst();
		id = cursor.getInt(0);
		name = cursor.getString(1);
		rank = cursor.getInt(2);
		flag = cursor.getInt(3);
		cursor.close();
	}
	
	/** 删除一条记录 */
	public String delete() {
		//正在被使用的不能删除
		Cursor cursor = getRows("type="+id, "");
		int n = cursor.getCount();
		cursor.close();
		if(n > 0) {
			return "正在使用中,不能删除!";
		}
		
		cursor = getRows("flag=0", "");
		n = cursor.getCount();
		cursor.close();
		// With only one enabled row left, deletion is refused so the enabled list is not emptied.
		if(n == 1) {
			return "至少保留一个!";
		}
		
		// Soft delete: the row becomes an idle slot that insert can reuse later.
		flag = -1;
		save();
		return "操作成功完成！";
	}

	/** 下移此条记录 */
	public boolean moveDown() {
		// Finds the closest higher rank among non-idle rows (flag>=0). Ascending order puts that
		// row first.
		Cursor cursor = DBTool.query("favortype", getColumnString(),
				"flag>=0 and rank>"+rank, null, null, null, "rank");
		if(cursor.getCount() == 0) {
			cursor.close();
			return false;
		}
		
		cursor.moveToFirst();
		int nextrank = cursor.getInt(2);
		int nextid = cursor.getInt(0);
		cursor.close();
		
		// Swaps ranks using the old rank field, which is not refreshed here; e.g. ranks 2 and 3
		// become 3 and 2.
		DBTool.execute("update favortype set rank="+nextrank+" where id="+id);
		DBTool.execute("update favortype set rank="+rank+" where id="+nextid);
		return true;
	}
	
	/** 上移此条记录 */
	public boolean moveUp() {
		// Mirror of moveDown: descending order makes the first row the closest lower rank.
		Cursor cursor = DBTool.query("favortype", getColumnString(),
				"flag>=0 and rank<"+rank, null, null, null, "rank desc");
		if(cursor.getCount() == 0) {
			cursor.close();
			return false;
		}
		
		cursor.moveToFirst();
		int nextrank = cursor.getInt(2);
		int nextid = cursor.getInt(0);
		cursor.close();
		
		DBTool.execute("update favortype set rank="+nextrank+" where id="+id);
		DBTool.execute("update favortype set rank="+rank+" where id="+nextid);
		return true;
	}
	
	/** 更新名称 */
	public String modify(String name2) {
		if(name2.length() == 0) {
			return "名称不能为空!";
		}
		// The 10-character limit stays under the varchar(16) column.
		if(name2.length() > 10) {
			return "名称太长!";
		}
		name = name2;
		
		save();
		return "操作成功完成！";
	}
	
	/** 存储当前对象数据到数据库 */
	void save() {
		// 转义单引号,防止 SQL 注入
		String safeName = name == null ? null : name.replace("'", "''");
		DBTool.execute("update favortype set name='"+safeName+"',rank="+rank
				+",flag="+flag+" where id="+id);
	}

	/** 添加记录:启用一条空闲的记录,并将它填上相应内容,如果没空闲,则返回达到上限 */
	public static String insert(String name2) {
		if(name2.length() == 0) {
			return "名称不能为空!";
		}
		if(name2.length() > 10) {
			return "名称太长!";
		}
		// The first idle slot is reused without touching its rank, so a slot from initData keeps
		// rank 8–16 and sorts after the seven defaults.
		Cursor cursor = getRows("flag=-1", "");
		if(cursor.getCount() == 0) {
			cursor.close();
			return "数目达到上限!";
		}
		cursor.moveToFirst();
		int id2 = cursor.getInt(0);
		cursor.close();
		
		DBTool.execute("update favortype set flag=0,name='"+name2.replace("'", "''")+"' where id="
				+id2);
		return "操作成功完成！";
	}

	/** 获取类型列表,不含空闲的记录(ID列表和名称列表) */
	public static FormActivity.SpinnerData getFavorTypeList() {
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = DBTool.query("favortype", getColumnString(),
				"flag=0", null, null, null, "rank");
		List<String> names = new ArrayList<String>();
		// Names and ids are added in step, so index i of both lists refers to the same row, in
		// rank order.
		for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			names.add(cursor.getString(1));
			ids.add(cursor.getInt(0));
		}
		cursor.close();
		FormActivity.SpinnerData sd = new FormActivity.SpinnerData(names, ids);
		return sd;
	}

	/** 根据 where 获取满足条件的所有记录 */
	public static Cursor getRows(String where, String orderby) {
		return DBTool.query("favortype", getColumnString(), where, null, null,
				null, orderby);
	}
	
	/** 初始化默认的类型记录 */
	public static void initData() {
		String[] names = {"礼金","礼物","请客","回礼","办事","帮忙","答谢"};
		for(int i=0; i<names.length; i++) {
			// A null id lets AUTOINCREMENT assign it; the default types get ranks 1–7.
			DBTool.execute("insert into favortype values(null,'"+names[i]+"',"
					+(i+1)+",0);");
		}
		// Nine idle slots with empty names and ranks 8–16, later filled by insert.
		for(int i=8; i<=16; i++) {
			DBTool.execute("insert into favortype values(null,'',"+i+",-1);");
		}
	}
	
	/** 各字段的名称 */
	public static String[] getColumnString() {
		// Callers read cursor columns by index, so this order must match those reads.
		return new String[]{"id", "name", "rank", "flag"};
	}
	
	/** 创建 FavorType 表 */
	public static void createDatabase() {
		// The table is created before initData seeds it.
		DBTool.execute("CREATE TABLE favortype(id integer PRIMARY KEY " +
				"AUTOINCREMENT, name varchar(16),rank smallint,flag int);");
		initData();
	}
}
