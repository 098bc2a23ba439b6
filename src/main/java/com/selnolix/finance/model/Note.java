/*
 * Stores notes with a title, a body, a creation date and a last-modification time, all saved as
 * epoch milliseconds. insert and modify share one rule: an empty body is rejected and a missing
 * title is taken from the start of the body. insert sets both timestamps to now, while modify
 * updates only modify_time.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class Note {
	public final static String table_name="note";
	public int id;
	public String title;
	public String content;
	public Date modify_time;
	public Date date;

	public Note(int i){
		Cursor cs= getRows("id="+i, null);
		cs.moveToFirst();
		id=cs.getInt(0);
		title=cs.getString(1);
		content=cs.getString(2);
		modify_time=new Date(cs.getLong(3));
		date=new Date(cs.getLong(4));
		cs.close();
	}
	public static String insert(String title,String content){
		if (content==null || content.length() == 0){
			return "内容不能为空!";
		}
		// 无标题时取内容的前4个字符
		if(title ==null || title.length() == 0){
			// For example, content 'abcdefg' gives the title 'abcd', and content 'abc' gives
			// 'abc'.
			if(content.length()<=4){
				title=content;
			}else{
				title=content.substring(0, 4);
			}
		}
		long d=new Date().getTime();
		// The id is computed as one past DBTool.getMaxId, since the table declares id as a plain
		// int key without AUTOINCREMENT.
		DBTool.execute("insert into " +table_name+" values("+(DBTool.getMaxId(table_name)+1)+",'"+escape(title)+"','"+escape(content)+"',"+d+","+d+");");
		return  "";
	}
	public String modify(String title,String content){
		if (content==null || content.length() == 0){
			return "内容不能为空!";
		}
		if(title ==null || title.length() == 0){
			if(content.length()<=4){
				title=content;
			}else{
				title=content.substring(0, 4);
			}
		}
		long d=new Date().getTime();
		DBTool.execute("update " +table_name+" set title='"+escape(title)+"',content='"+escape(content)+"',modify_time="+d+" where id="+this.id);
		return  "";
	}

	public String delete(){
		// Removes the row for good, unlike Member, which only frees its slot.
		DBTool.execute("delete from " +table_name+" " +" where id="+this.id);
		return  "";
	}
	public static Cursor getRows(String selection, String sort){
		return DBTool.query(table_name, getColumnString(), selection, null, null, null, sort);
	}
	public static String[] getColumnString(){
		String b2[]={"id","title","content","modify_time","date"};
		return b2;
	}

	public static void createDatabase(){
		DBTool.execute("CREATE TABLE "+table_name+"(id int PRIMARY KEY, title varchar(30),content varchar(500),modify_time integer,date integer);");
	}

	// 转义 SQL 字符串中的单引号
	private static String escape(String s){
		return s==null ? null : s.replace("'", "''");
	}
}
