/*
 * Models one convertible-bond row in the tradablebond table, and also scrapes one bond's details
 * from two public Sina Finance pages. decode fetches the bond info page and, for each Chinese
 * field label, cuts out the first cell with class "bluecnt info" that follows it. It then fetches
 * the convert-item page for the latest conversion price and returns a map from label to text; main
 * prints ten of those entries. getColumnString lists the same columns, in the same order, that
 * createDatabase creates. The cost, income, amount, flag and date fields have no column in either.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.WebTool_old;

import java.util.Date;
import java.util.HashMap;

public class TradableBond {
	// 可转债表
	public int id;
	public int accountid;
	public String code; //'代码'
	public String name; //'名称
	public String type; //'品种',
	public String term;//期限
	public String price; //当前转换价格
	public String scale; //'规模
	public String level; //信用等级,
	public String content;
	public Date birth_date;
	public Date begin_date;
	public Date end_date;
                    
	public long cost;
	public long income;
	public long amount;
	
	public short flag;
	
	public Date date = new Date();
	
	public static void main(String[] args){
		System.out.println("hello world世界");
		
		HashMap<String, String> map = decode();
		String []keys = new String[]{
				"债券简称",
				"债券类型",
				"最新转换价格",
				"债券年限",
				"发行规模", 
				"信用等级",
				"利率说明",
				"发行日期",
				"起息日期",
				"到期日"		
		};
		for(int i=0;i<10;i++){
			System.out.println(keys[i] + ":" + map.get(keys[i]));
		}
	}
	
	/**
	 * The bond code is fixed. Each value is found with indexOf on the page text, so a label or
	 * marker that is absent gives -1, and the following substring call throws instead of skipping
	 * that field.
	 */
	public static HashMap<String,String> decode(){
		String code ="sz123023";
		String content = WebTool_old.getHttpGet("http://money.finance.sina.com.cn/bond/info/" + code + ".html");
		
		HashMap<String,String> map = new HashMap<String,String>();
		String []keys = new String[]{
				"债券简称",
				"债券类型",
				"债券年限",
				"发行规模", 
				"信用等级",
				"利率说明",
				"发行日期",
				"起息日期",
				"到期日"		
		};
		for(int i=0;i<9;i++){
			
			String key ;
			key = keys[i];
			String str = content.substring(content.indexOf(key));
			int start = 0,end = 0;
			// unit taken from the full-width parentheses after the key (term and scale only)
			String unit = "";
			// Only the term and scale labels (indexes 2 and 3) carry a unit, taken as the first
			// character inside the full-width parentheses after the label; for example, "（亿元）"
			// gives "亿", which is appended to the value.
			if(i==2 || i==3){
				start = str.indexOf("（") + 1;
				end = str.indexOf("）");
				unit = str.substring(start,end);
				if(unit.length() > 0)
					unit = unit.substring(0,1);
			}
			// 25 is the length of the marker `<td class="bluecnt info">`, so the cut starts right
			// after that opening tag.
			str = str.substring(str.indexOf("<td class=\"bluecnt info\">") + 25);
			end = str.indexOf("</td>");
			String tmp = str.substring(0,end);
			int ib = tmp.indexOf('>');
			// If the cell wraps its text in an inner tag, such as `<span>X</span>`, only X is
			// kept; ib>0 means a '>' at position 0 is not treated as a tag end.
			if(ib>0 && tmp.indexOf("</")>0 ){
				tmp = tmp.substring(ib + 1,tmp.indexOf("</"));
			}
			map.put(key, tmp + unit);
		}

		content = WebTool_old.getHttpGet("http://money.finance.sina.com.cn/bond/convertItem/" + code + ".html");
		
		// The keys array slot 0 is reused for the price label, and this value is stored as the raw
		// cell text, without inner-tag stripping or a unit.
		keys[0] = "最新转换价格";	// 最后增加转换价格
		String str = content.substring(content.indexOf(keys[0]));
		str = str.substring(str.indexOf("<td class=\"bluecnt info\">") + 25);
		int end = str.indexOf("</td>");
		String tmp = str.substring(0,end);
		map.put(keys[0], tmp);
		
		return map;
		
	}
	
	
	public static Cursor getRows(String where,String orderBy){
		Cursor cursor = DBTool.query("tradablebond", 
				TradableBond.getColumnString(), 
				where, null, null, null, orderBy);
		return cursor;
	}
	
	
	public static String[] getColumnString(){
		return new String[]{"id","accountid","code","name","type","term"
				,"price","scale","level","content","birth_date","begin_date","end_date"};		
	}	
	
	/**
	 * The three dates are declared as int columns.
	 */
	public static void createDatabase(){
		DBTool.execute(new StringBuilder()
		.append("CREATE TABLE tradablebond(")
		.append("id integer PRIMARY KEY AUTOINCREMENT,")
		.append("accountid int,")
		.append("code varchar(10),")
		.append("name varchar(32), type varchar(8), term varchar(4),")
		.append("price varchar(10),scale varchar(12) ,")
		.append(" level varchar(4),content varchar(62) ,")
		.append("birth_date int,")
		.append("begin_date int,")
		.append("end_date int")
		.append(");")
		.toString()
		);		
	}

}
