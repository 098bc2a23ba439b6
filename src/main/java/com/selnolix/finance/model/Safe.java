/*
 * Keeps account records, one per row of the safe table, and maps each row onto public fields. Rows
 * are read through getRows, whose column list sets the positions that reset reads. insert checks
 * the values and adds a row. modify checks the values, copies them into the fields and calls save,
 * which rewrites the row matching id. delete removes that row by id, and createDatabase builds the
 * table.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class Safe {
	
	/**
	 * Primary key of the row; save and delete use it to pick their target row, so it must be
	 * filled by reset or the id constructor first.
	 */
	public int id;
	public int type;
	public String title;
	public String url;
	public String username;
	public String email;
	public String phone;
	public String password;
	public String password1;
	public String content;
	
	
	public final static String table_name="safe";
	
	public Safe(){
	}
	
	/**
	 * Queries with the id as the selection, moves to the first row and copies it into the fields,
	 * then closes the cursor so the object holds no reference to it.
	 */
	public Safe(int id){
		Cursor cursor=Safe.getRows(""+id,null);
		cursor.moveToFirst();
		reset(cursor);		
		cursor.close();
	}
	
	/**
	 * Reads columns 0 to 9 by position, so the cursor's columns must be in the order given by
	 * getColumnString; reordering that array would shift every field.
	 */
	public void reset(Cursor cursor){
		id=cursor.getInt(0);
		
		type=cursor.getInt(1);
		title=cursor.getString(2);
		url=cursor.getString(3);
		username=cursor.getString(4);
		email=cursor.getString(5);
		phone=cursor.getString(6);
		password=cursor.getString(7);
		password1=cursor.getString(8);
		content=cursor.getString(9);
	}
	
	public static String insert(int type,String title,String url,
			String username,String email,String phone,String password,String password1,String info){
		// Checks run in order and the first failure returns its message, so a 31-character title
		// is reported before any later field is examined; a null argument throws on length().
		if(title.length()==0){
			return "帐户标题不能为空!";
		}
		if(title.length()>30){
			return "标题长度不能超过30!";
		}
		if(url.length()>40){
			return "";
		}
		if(username.length()>40){
			return "用户名长度不能超过40!";
		}
		if(email.length()>40){
			return "email长度不能超过40!";
		}
		if(phone.length()>20){
			return "电话长度不能超过20!";
		}
		if(password.length()>20||password1.length()>20){
			return "密码提示长度不能超过20!";
		}
		if(info.length()>80){
			return "备注长度不能超过80!";
		}
		ContentValues values=new ContentValues();
		values.put("type",type);
		values.put("title",title);
		values.put("url",url);
		values.put("username",username);
		values.put("email",email);
		values.put("phone",phone);
		values.put("password",password);
		values.put("password1",password1);
		values.put("content",info);
		
		DBTool.insert(table_name, "",values);
		return "";
	}
	public String delete(){
		// Removes only the row; the object's fields keep their values.
		DBTool.execute("delete from "+table_name + " where id="+id);
		return "";
	}
	public String modify(int type,String title,String url,
			String username,String email,String phone,String password,String password1,String info){
		// All checks finish before any field is assigned, so a rejected call leaves both the
		// object and its row unchanged.
		if(title.length()==0){
			return "帐户标题不能为空!";
		}
		if(title.length()>30){
			return "标题长度不能超过30!";
		}
		if(url.length()>40){
			return "";
		}
		if(username.length()>40){
			return "用户名长度不能超过40!";
		}
		if(email.length()>40){
			return "email长度不能超过40!";
		}
		if(phone.length()>20){
			return "电话长度不能超过20!";
		}
		if(password.length()>20||password1.length()>20){
			return "密码提示长度不能超过20!";
		}
		if(info.length()>80){
			return "备注长度不能超过80!";
		}
		
		this.type=type;
		this.title=title;
		this.url=url;
		this.username=username;
		this.email=email;
		this.phone=phone;
		this.password=password;
		this.password1=password1;
		this.content=info;
		// save writes every column from the fields, not only the ones this call changed.
		save();
		return "";
	}
	public String getTypeName(){
		return getTypeName(type);
	}
	
	
	public void save(){
		ContentValues values=new ContentValues();
		values.put("type",type);
		values.put("title",title);
		values.put("url",url);
		values.put("username",username);
		values.put("email",email);
		values.put("phone",phone);
		values.put("password",password);
		values.put("password1",password1);
		values.put("content",content);
		
		// The update applies only to the row whose id equals this object's id.
		DBTool.update(table_name, values, "id="+id, null);
	}
	
	
	/*
	 * Legacy XOR decoding over blocks of 30 bytes with a position table;
	 * stops at the first byte equal to its key byte.
	 */
	public static String decrypt_old(byte[] input){
		try{
			byte[] key="".getBytes("UTF-8");
			
			byte[] output=new byte[input.length];
			int [] positions={};
			int keyLen=key.length;
			// afterLen starts at the full length, so the whole buffer is converted unless the
			// early stop cuts it to the bytes before the stop point.
			int afterLen=input.length;
			for(int i=0;i<input.length;i++){
				int startPos=i-(i%30);
				if(input[positions[i%30]+startPos]==key[i%keyLen]){
					afterLen=i;
					break;
				}
				output[i]=(byte) (input[startPos+positions[i%30]]^key[i%keyLen]);
			}
			
			String ret=new String(output,0,afterLen,"UTF-8");
			return ret;
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Returns an open cursor that the caller must close; the selection string is used directly as
	 * the WHERE clause, with no bound arguments.
	 */
	public static Cursor getRows(String selection,String orderBy){
		Cursor cursor = DBTool.query(table_name, getColumnString(),
				selection, null, null,
				null, orderBy);
		return cursor;
	}
	
	public static String[] getColumnString(){
		return new String[] {"","type","title","url","username","email","phone","password","password1","content"};
	}
	public static void createDatabase(){
		String sql=("CREATE TABLE  "+table_name+"(" +
	    		"id integer PRIMARY KEY AUTOINCREMENT,"+
	    		"type smallint, "+		
	    		"title varchar(32),"+
	    		"url varchar(32),"+
	    		"username varchar(32),"+
	    		"email varchar(32),"+
	    		"phone varchar(32),"+
	    		"password varchar(32),"+
	    		"password1 varchar(32),"+
	    		"content varchar(80)"+
	    		");");
	    DBTool.execute(sql);
	}
	
	
	public static String getTypeName(int type){
		return "";
	}
}
