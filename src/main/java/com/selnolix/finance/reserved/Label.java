/*
 * Maps label rows, which form a two-level tree through pid, and creates and seeds the label table.
 */
package com.selnolix.finance.reserved;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class Label {
	public int id;
	public String name;
	public int pid;
	public int rank;
	public int flag;
	public String content;
	
	
	/**
	 * The row must exist; if the cursor is empty, the reads after moveToFirst throw.
	 */
	public Label(int id) {
		Cursor cursor = getRows("id="+id,null);
		cursor.moveToFirst();
		this.id = cursor.getInt(0);
		name = cursor.getString(1);
		pid = cursor.getInt(2);
		rank = cursor.getInt(3);
		flag = cursor.getInt(4);
		content = cursor.getString(5);
		cursor.close();				
	}
	
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("label", 
				getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	
	public static String[] getColumnString(){
		return new String[]{"id","name","pid","rank","flag","content"};		
	}

	/**
	 * Seeds two top-level labels (pid 0), then four children under pid 1 and four under pid 2.
	 * Those pids assume the first two inserts get ids 1 and 2, as happens on a freshly created
	 * autoincrement table.
	 */
	public static void initData(){

		DBTool.execute("insert into label values(null,'网购',0,0,0,'');");
		DBTool.execute("insert into label values(null,'品质生活',0,0,0,'');");
		
		DBTool.execute("insert into label values(null,'淘宝',1,0,0,'');");
		DBTool.execute("insert into label values(null,'京东',1,0,0,'');");
		DBTool.execute("insert into label values(null,'亚马逊',1,0,0,'');");
		DBTool.execute("insert into label values(null,'天猫',1,0,0,'');");
		
		DBTool.execute("insert into label values(null,'健康',2,0,0,'');");
		DBTool.execute("insert into label values(null,'旅游',2,0,0,'');");
		DBTool.execute("insert into label values(null,'休闲',2,0,0,'');");
		DBTool.execute("insert into label values(null,'美食',2,0,0,'');");
		
		// Sets every label's rank to its id, so the default ordering follows insertion order.
		DBTool.execute("update label set rank=id");
		
	}
	
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
			.append("CREATE TABLE label(")
			.append("id integer PRIMARY KEY AUTOINCREMENT, name varchar(16),pid smallint,")
			.append("rank int,")
			.append("flag smallint,content varchar(80)")
			.append(");")
			.toString()
			);
		// Seeding runs right after the table is created, so calling createDatabase on an existing
		// table would fail at CREATE before inserting duplicates.
		initData();	
		
		
	}
}
