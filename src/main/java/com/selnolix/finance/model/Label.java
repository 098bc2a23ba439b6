/*
 * Reads rows of the label table, tags with a parent id, rank, flag and description, and seeds them
 * when the table is created.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class Label {
	final public static String table_name = "label";
	
	public int id;              // TAG ID
	public String name;      // name
	public int pid;
	public int rank;
	public int flag;
	public String content;       // description
	
	/**
	 * A row with this id must exist; the fields are read from the first row without checking.
	 */
	public Label(int orderId){
		Cursor cursor = getRows("id=" + orderId, null);
		cursor.moveToFirst();
		this.id = cursor.getInt(0);
		this.name = cursor.getString(1);
		this.pid = cursor.getInt(2);
		this.rank = cursor.getInt(3);
		this.flag = cursor.getInt(4);
		this.content =cursor.getString(5);
		cursor.close();
	}

	public static Cursor getRows(String whereClause, String orderBy){
		return DBTool.query(table_name, getColumnString(), whereClause, null, null, null, orderBy);
	}
	
	public static String[] getColumnString(){
		return new String[]{"id","name","pid","rank", "flag", "content"};
	}
		
	/**
	 * Child rows use parent 1 or 2, the ids the first two inserts get in a fresh AUTOINCREMENT
	 * table; pid 0 marks top level. rank is then set to id so the order follows insertion.
	 */
	public static void initData(){
		DBTool.execute("insert into "+table_name+" values(null,'网购',0,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'品质生活',0,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'淘宝',1,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'京东',1,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'亚马逊',1,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'天猫',1,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'健康',2,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'旅游',2,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'休闲',2,0,0,'');");
		DBTool.execute("insert into "+table_name+" values(null,'美食',2,0,0,'');");
		DBTool.execute("update "+table_name+" set rank=id");
	}
	public static void createDatabase(){
		// Seeds right after creation, so the parent ids in initData line up.
		DBTool.execute("CREATE TABLE "+table_name+"(id integer PRIMARY KEY AUTOINCREMENT, name varchar(16),pid smallint,rank int,flag smallint,content varchar(80));");
		initData();
	}
}
