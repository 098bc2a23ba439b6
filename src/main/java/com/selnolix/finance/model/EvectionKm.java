/*
 * Keeps the travel-expense item table as a fixed pool of rows that are switched on and off rather
 * than inserted and removed. As seeded by initData, ids 1–4 hold fixed items, ids 5–20 expense
 * items and ids above 20 income items. A flag of -1 marks a free slot, which insert fills and
 * delete gives back. Rank orders the rows within a range, and the move methods swap ranks between
 * neighbours. Statements go through DBTool as concatenated SQL, with names passed through escape
 * first.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class EvectionKm
{
	/**
	 * Number of slots in each range that initData fills (ids 5–20 and ids above 20), each seeded
	 * with 4 active rows and 12 free ones.
	 */
	public static final int MAX_EVECTION_KM_NUMBER = 16;
	
	/**
	 * Type codes for insert: EVECTION_INCOME selects the id>20 range, and any other value selects
	 * the id<=20 range.
	 */
	public static final int EVECTION_OUTCOME = 0;
	public static final int EVECTION_INCOME = 1;

	// 差旅科目类别
	public static final int KM_EVECTION_FINISH = 1;
	public static final int KM_EVECTION_BORROW = 2;
	public static final int KM_EVECTION_REIMBURSE = 3;
	public static final int KM_EVECTION_RETURN = 4;
	
	/**
	 * True for the borrow and reimburse items and for every id above 20; for example kmid 3 or 22
	 * gives true, while kmid 1, 4 or 7 gives false.
	 */
	public static boolean isIncome(int kmid)
	{
		if(kmid == KM_EVECTION_BORROW || kmid == KM_EVECTION_REIMBURSE || kmid > 20) return true;
		return false;
	}
	
	public static final String table_name = "evectionkm"; // 差旅科目表

	public int id = 0; 						// PRIMARY KEY AUTOINCREMENT,
	public short rank = 0;
	/**
	 * 0 marks an active row and -1 a free or deleted slot; the queries in this class treat flag>=0
	 * as active.
	 */
	public short flag = 0;     		// -1:deleted
	public String name = null;
	
	/**
	 * Loads one row by id. When no row exists, the object still gets the id and a placeholder name
	 * of "null" plus the id, with rank and flag left at 0. Column indices follow getColumnString.
	 */
	public EvectionKm(int kmid)
	{
		Cursor cur = DBTool.query(table_name,
				getColumnString(), "id=" + kmid, null, null,
				null, null);
		cur.moveToFirst();
		id = kmid;
		if (cur.isAfterLast())
			this.name = "null" + kmid;
		else
		{
			this.name = cur.getString(1);
			this.rank = cur.getShort(2);
			this.flag = cur.getShort(3);
		} 
		cur.close();
	}
	
	// 转义 SQL 字符串中的单引号
	private static String escape(String s)
	{
		// Doubling single quotes keeps a name such as it's from ending the quoted literal in the
		// concatenated SQL; null passes through unchanged.
		return s == null ? null : s.replace("'", "''");
	}
	
	// 新增科目
	public static String insert(int type, String name)
	{	
		// Looks for a free slot (flag -1) in the range chosen by type. With none left it returns
		// the limit message. Otherwise the first row the cursor yields is renamed and activated,
		// and "" is returned.
		String s = "";
		if(type == EVECTION_INCOME)	s = "id>20";
		else s= "id<=20";
		s += " and flag=-1";
		
		Cursor cursor = getRows(s, null);
		if(cursor.getCount() == 0)
		{
			cursor.close();
			return "科目数量达到上限！";
		}

		cursor.moveToFirst();
		short km = cursor.getShort(0);
		cursor.close();

		// Only name and flag change, so the new item keeps the slot's seeded rank and sorts at
		// that position.
		DBTool.execute("update evectionkm set name='" + escape(name) + "',flag=0 where id=" + km);
			
		return "";
	}
	
	// 向后移动
	public boolean moveDown()
	{
		// Swaps rank with the nearest active row of higher rank in the same id range. The rank field
		// of this object is not updated, so reload the item before moving it again.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "flag>=0 and rank>"+rank+" and "+rangeCondition(), null, null, null, "rank");
		// An empty result means this row already has the highest rank among the active rows of its
		// range, so nothing changes. Example: with ranks 6 and 8 active and 7 free, the item at 6
		// takes rank 8 and the other item takes 6.
		if(cursor.getCount() == 0)
		{
			cursor.close();
			return false;
		}
		
		cursor.moveToFirst();
		int minrank = cursor.getInt(2);
		int minid = cursor.getInt(0);
		cursor.close();
		
		// Both updates use values read before either one runs, so the order of the two statements
		// does not matter.
		DBTool.execute("update evectionkm set rank=" + minrank + " where id=" + id);
		DBTool.execute("update evectionkm set rank=" + rank + " where id=" + minid);
		return true;
	}

	// 向前移动
	public boolean moveUp()
	{
		// Mirror of moveDown: swaps rank with the nearest active row of lower rank in the same id
		// range. The rank field of this object is not updated.
		Cursor cursor = DBTool.query(table_name, getColumnString(), "flag>=0 and rank<"+rank+" and "+rangeCondition(), null, null, null, "rank desc");
		// Ordering by rank desc puts the nearest lower rank first; an empty result means the row
		// is already first in its range.
		if(cursor.getCount() == 0)
		{
			cursor.close();
			return false;
		}
		
		cursor.moveToFirst();
		int maxrank = cursor.getInt(2);
		int maxid = cursor.getInt(0);
		cursor.close();

		DBTool.execute("update evectionkm set rank=" + maxrank + " where id=" + id);
		DBTool.execute("update evectionkm set rank=" + rank + " where id=" + maxid);
		return true;
	}

	
	// 本科目所在 id 区间的查询条件
	private String rangeCondition()
	{
		// Three groups: ids above 20, ids 5–20 and ids 1–4. For example, id 4 stays with the fixed
		// items, so it is never swapped with id 5.
		if(id > 20) return "id>20";
		if(id > 4) return "id>4 and id<=20";
		return "id<=4";
	}

	// 检查是否有位置放新科目
	public static boolean isFull()
	{	
		// Checks the whole table rather than one range, so a free slot in either range makes this
		// return false.
		Cursor cursor = getRows(" flag=-1", null);
		boolean ret = (cursor.getCount() == 0);
		cursor.close();

		return ret;	
	}
	
	// 修改科目
	public static String modify(int km, String name)
	{
		// Rejects only an empty name. On success it returns "" and renames the row whatever its
		// flag.
		if(name.length() == 0) return "名称不能为空！";
		DBTool.execute("update evectionkm set name='" + escape(name) + "' where id=" + km);
		return "";
	}
	
	// 删除科目
	public static String delete(int km)
	{
		// 被使用判断
		Cursor cursor = EvectionAudit.getRows("kmid=" + km, null);
		// Any EvectionAudit row whose kmid equals this id blocks the deletion.
		if(cursor.getCount() > 0)
		{
			cursor.close();
			return "科目已经被使用，不允许删除！";
		}
		cursor.close();
		
		// Counts the active rows with id above 4 in the item's half and refuses if exactly one is
		// left; for example, deleting 22 when it is the only active income item. Ids 1–4 never
		// count.
		String s = "";
		if(km > 20)	s = "id>20";
		else s= "id<=20";
		s += " and flag=0 and id>4";
		
		cursor = getRows(s, null);
		if(cursor.getCount() == 1)
		{
			cursor.close();
			return "至少保留一个科目！";
		}
		cursor.close();

		// Deleting only frees the slot, so insert can reuse the same id later.
		DBTool.execute("update evectionkm set flag=-1 where id=" + km);
		return "";
	}
	
	public static Cursor getRows(String sql, String orderby)
	{
		return DBTool.query(table_name, getColumnString(), sql, null, null, null, orderby);
	}
	
	public static FormActivity.SpinnerData getEvectionKmList()
	{
		// Lists the active expense items (ids 5–20) in rank order. Names and ids go into parallel
		// lists at matching positions.
		Cursor cursor = getRows("id>4 and id<=20 and flag=0", "rank asc");

		List<String> name = new ArrayList<String>();
		List<Integer> code = new ArrayList<Integer>();

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			name.add(cursor.getString(1));
			code.add(new Integer(cursor.getShort(0)));
		}
		cursor.close();
		return new FormActivity.SpinnerData(name, code);
	}

	/**
	 * This order fixes the indices the cursors use: 0 is id, 1 name, 2 rank, 3 flag.
	 */
	public static String[] getColumnString()
	{
		String[] as =
		{ "id", 	// PRIMARY KEY,
			"name",					// 科目名称
			"rank",							// 先后顺序
			"flag",
		};
		return as;
	}

	public static void createDatabase()
	{
		// Creates the table and then seeds it. The seed relies on SQLite numbering a fresh
		// AUTOINCREMENT table from 1, so that the ids line up with the ranges.
		String s = "CREATE TABLE " + table_name + "(" + "id " + "integer  PRIMARY KEY AUTOINCREMENT"
				+ ",name varchar(16)" + ",rank smallint "+ ",flag smallint" + ");";
		DBTool.execute(s);
		
		initData();
	}
	
	public static void initData()
	{
		// Insertion order fixes the ids: rows 1–4 become the fixed items and rows 5–8 the active
		// expense items.
		DBTool.execute("insert into " + table_name + " values(null,'结束出差',1,0)");
		DBTool.execute("insert into " + table_name + " values(null,'借款',2,0)");
		DBTool.execute("insert into " + table_name + " values(null,'报销',3,0)");
		DBTool.execute("insert into " + table_name + " values(null,'还款',4,0)");
		
		DBTool.execute("insert into " + table_name + " values(null,'长途交通',5,0)");
		DBTool.execute("insert into " + table_name + " values(null,'住宿',6,0)");
		DBTool.execute("insert into " + table_name + " values(null,'餐饮',7,0)");
		DBTool.execute("insert into " + table_name + " values(null,'市内交通',8,0)");
		// Runs for i = 4..15, adding 12 free expense slots with ranks 9..20 (i+5); these become
		// ids 9–20.
		for(int i = 4; i < MAX_EVECTION_KM_NUMBER; i++)
		{
			DBTool.execute("insert into " + table_name + " values(null,'交通',"+(i+5)+",-1)");
		}

		DBTool.execute("insert into " + table_name + " values(null,'出差补助',21,0)");
		DBTool.execute("insert into " + table_name + " values(null,'餐饮补贴',22,0)");
		DBTool.execute("insert into " + table_name + " values(null,'驻外补助',23,0)");
		DBTool.execute("insert into " + table_name + " values(null,'其他费用',24,0)");
		// Adds the same 12 free slots for income: rank i+16+5 runs from 25 to 36, matching ids
		// 25–36 after the active ids 21–24.
		for(int i = 4; i < MAX_EVECTION_KM_NUMBER; i++)
		{
			DBTool.execute("insert into " + table_name + " values(null,'其他费用',"+(i+MAX_EVECTION_KM_NUMBER+5)+",-1)");
		}
	}
}
