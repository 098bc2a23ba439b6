/*
 * Holds one login-token record per platform and creates the oauth table. The table gets one empty
 * row for each platform constant, keyed by its id.
 */
package com.selnolix.finance.reserved;

import com.selnolix.finance.util.DBTool;

public class OAuth {
	public static final int WEIBO = 1;
	public static final int WEIXIN = 2;
	
	public int id;
	public String userid;
	public String accesstoken;
	public String accesssecret;
	public String nickname;
	public long	expires_in;
	
	public OAuth(){
		userid = "";
		accesstoken = "";
		accesssecret = "";
		nickname = "";
	}
	
	public static void createDatabase(){
		DBTool.execute(
				"CREATE TABLE oauth(" +
				"id int," +
				"userid varchar(64)," +
				"accesstoken varchar(64)," +
				"accesssecret varchar(64)," +
				"nickname varchar(64)," +				
				"expires_in int " +				
				");"
				);	
		
		// Rows use WEIBO and WEIXIN as their ids, so later reads or updates can address a platform
		// by its constant.
		DBTool.execute("insert into oauth values(" + WEIBO + ",'','','','',0);");	
		DBTool.execute("insert into oauth values(" + WEIXIN + ",'','','','',0);");			
	}	
	
}
