/*
 * Stores members in a table of fixed slots: rows with flag 0 are live, and rows with flag -1 are
 * free slots that insert fills and delete returns. Order comes from the rank column, and moveUp
 * and moveDown swap rank with the nearest live neighbour. Each mutator returns an empty string on
 * success or a message to show otherwise. Every SQL string is built by concatenation, with single
 * quotes doubled by escape.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class Member{
	public final static String table_name="member";
	public int id = 0;
	public String name = null;
	public int rank = 0;
	public int flag = 0;
	public String content = null;

	/**
	 * Loads the row with id i, reading columns by their position in getColumnString. An id of 0 is
	 * replaced by 1, which on a fresh table is the first row initData inserts.
	 */
	public Member(int i){
		if(i==0){
			i=1;
		}
		Cursor cs = DBTool.query(table_name, getColumnString(),"id="+i, null, null, null,null);
		cs.moveToFirst();
		id=i;
		name=cs.getString(1);
		rank=cs.getInt(2);
		flag=cs.getInt(3);
		content=cs.getString(4);
		cs.close();
	}

	public boolean moveDown(){
		// Takes the live row with the smallest rank above this one and swaps the two ranks. For
		// example, with ranks 2, 3 and 4 and this member at 3, this becomes 4 and the other
		// becomes 3. Returns false when this member is already last.
		Cursor cs = DBTool.query(table_name, getColumnString(),"flag=0"+" and rank>"+rank, null, null, null,"rank");
		if(cs.getCount()==0){
			cs.close();
			return false;
		}else{
			cs.moveToFirst();
			int next=cs.getInt(2);
			int idd=cs.getInt(0);
			cs.close();
			DBTool.execute("update "+table_name+" set rank="+next+" where id="+id);
			DBTool.execute("update "+table_name+" set rank="+rank+" where id="+idd);
			return true;
		}
	}

	public boolean moveUp(){
		// Mirrors moveDown: sorting by rank desc picks the nearest lower rank, and false means
		// this member is already first.
		Cursor cs = DBTool.query(table_name, getColumnString(),"flag=0"+" and rank<"+rank, null, null, null,"rank desc");
		if(cs.getCount()==0){
			cs.close();
			return false;
		}else{
			cs.moveToFirst();
			int next=cs.getInt(2);
			int idd=cs.getInt(0);
			cs.close();
			DBTool.execute("update "+table_name+" set rank="+next+" where id="+id);
			DBTool.execute("update "+table_name+" set rank="+rank+" where id="+idd);
			return true;
		}
	}
	static public String insert(String name,String content) {
		if (name.length() == 0)
			return "名字不能为空！";
		// 复用 flag=-1 的空闲槽位
		Cursor cursor = getRows("flag=-1", "");
		// No free slot means the table is full; initData provides five such slots beyond the first
		// member. A reused slot keeps its existing rank.
		if (cursor.getCount() == 0) {
			cursor.close();
			return "数目达到上限!";
		}
		cursor.moveToFirst();
		int id = cursor.getInt(0);
		cursor.close();
		DBTool.execute("update member set flag=0,name='" + escape(name) + "',content='" + escape(content) + "' where id=" + id);
		return "";
	}
	public String modify(String name,String content) {
		if (name.length() == 0)
			return "名字不能为空！";
		DBTool.execute("update member set name='" + escape(name) + "',content='" + escape(content) + "' where id=" + id);
		return "";
	}
	public String delete(){
		// A member referenced by any audit row cannot be freed. Otherwise the row becomes a free
		// slot again and keeps its old name and content until insert overwrites them.
		Cursor cs=DBTool.query("audit",Audit.getColumnString(), "member="+id, null, null, null,null);
		if(cs.getCount()>0){
			cs.close();
			return"已经被使用，不能删除！";
		}
		cs.close();
		flag=-1;
		save();
		return "";
	}
	void save() {
		DBTool.execute("update "+table_name+" set name='"+escape(name)+"',content='"+escape(content)+"',rank="+rank+",flag="+flag+" where id="+id);
	}
	/**
	 * Live member names ordered by rank, with their ids at matching positions; an empty table
	 * yields empty lists.
	 */
	public static FormActivity.SpinnerData getMemberList(){
		List<Integer> indexList = new ArrayList<Integer>();
		Cursor cs = DBTool.query("member", Member.getColumnString(), "flag=0", null, null, null, "rank asc");
		List<String> b = new ArrayList<String>();
		cs.moveToFirst();
		while (!cs.isAfterLast()) {
			b.add(cs.getString(1));
			indexList.add(cs.getInt(0));
			cs.moveToNext();
		}
		cs.close();
		return new FormActivity.SpinnerData(b,indexList);
	}

	public static Cursor getRows(String selection, String sort) {
		return DBTool.query("member", Member.getColumnString(), selection, null, null, null, sort);
	}
	public static String[] getColumnString(){
		String b2[] = { "id", "name", "rank", "flag", "content" };
		return b2;
	}
	public static void createDatabase(){
		String sql="CREATE TABLE member(id integer PRIMARY KEY AUTOINCREMENT, name varchar(16),rank smallint,flag int,content varchar(80));";
		DBTool.execute(sql);
		initData();
	}

	public static void initData(){
		DBTool.execute("insert into member values(null,'自己',2,0,'');");
		for(int i=1;i<6;i++){
			DBTool.execute("insert into member values(null,'',"+(i+2)+",-1,'');");
		}
	}

	// 转义 SQL 字符串中的单引号
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}

}
