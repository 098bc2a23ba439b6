/*
 * Stores refuelling records per car: amount paid, price, volume, date, odometer reading, and the
 * id of an expense audit created alongside when the car asks for one. Records are loaded by id or
 * by audit id, inserted with an optional linked audit, and deleted one at a time.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class Gasoline {
	public static final String table_name="gasoline";
	public int id;
	public int carid;
	public int sum;			// 金额
	public int price;		//油价
	public int amount;		//油量
	public Date date=null;	//加油日期
	public int auditid;		//自动新增的账单ID
	public int mileage;		//表显里程
	
	/**
	 * Expects a row with this id to exist; fields are read at the positions given by
	 * getColumnString.
	 */
	public Gasoline(int id){
		Cursor c=getRows("id="+id,null);
		
		c.moveToFirst();
		this.id=c.getInt(0);
		this.carid=c.getInt(1);
		this.sum=c.getInt(2);
		this.price=c.getInt(3);
		this.amount=c.getInt(4);
		this.date=new Date(c.getLong(5));
    	this.auditid=c.getInt(6);
    	this.mileage=c.getInt(7);
	    c.close();
	}
	
	/**
	 * Finds the row linked to the audit id, then loads it again through the id constructor.
	 */
	public static Gasoline getGasolineByAuditid(int id){
		Cursor c=getRows("auditid="+id,null);
		c.moveToFirst();
		int gid=c.getInt(0);
		c.close();
		return new Gasoline(gid);
	}
	
	public static void insert(Cars car,long sum,long price,
			long amount,int depositid,int mileage,Date date,
			String content){
		// 0 is stored when no expense audit is created.
		int auditid=0;
		if(car.flag_add_audit_out){	//添加相应的支出账单
			Audit.insert(car.kmid, sum, depositid, date, content);
			// The newest audit id is taken as the one just inserted.
			auditid=DBTool.getMaxId("audit");
		}
		// Values are positional, in the order of getColumnString.
		DBTool.execute("insert into "+table_name+" values(null,"+car.id+","+sum+","+price+","+amount
				+","+date.getTime()+","+auditid+","+mileage+");");
	}

	/**
	 * Removes only the gasoline row; a linked audit row is left in place.
	 */
	public String delete() {
		DBTool.execute("delete from "+table_name+" where id="+id);
		return "";
	}
	
	public static Cursor getRows(String filter,String order){
		return DBTool.query(table_name, getColumnString(), filter, null, null, null, order);
	}
	
	public static String[] getColumnString() {
		String[] cname={"id","carid","sum","price","amount","date","auditid","mileage"};
		return cname;
	}
	
    public static void createDatabase() {
    	StringBuilder sql = new StringBuilder("CREATE TABLE ");
    	sql.append(table_name).append("(id integer PRIMARY KEY AUTOINCREMENT, ")
    	.append("carid int,")
    	.append("sum int,")
    	.append("price int,")
    	.append("amount int,")
    	.append("date integer,")
    	.append("auditid int,")
    	.append("mileage int");
    	
    	sql.append(");");
    	
   		DBTool.execute(sql.toString());
    }
}
