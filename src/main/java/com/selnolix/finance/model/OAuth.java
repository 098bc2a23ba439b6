/*
 * Holds stored login data for two external accounts, one table row each. createDatabase inserts
 * rows 1 and 2 with empty values, matching WEIBO and WEIXIN. The constructor loads a row and save
 * writes every field back to it. Nothing here adds further rows, so the type passed in must be 1
 * or 2.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class OAuth {

    public static final int WEIBO=1;
    public static final int WEIXIN=2;
    
    public int id;
    public String userid="";
    public String accesstoken="";
    public String accesssecret="";
    public String nickname="";
    public long expires_in;
        
    /**
     * Columns are read by position in getColumnString order.
     */
    public OAuth(int type){
        Cursor cursor=getRows("id="+type,null);
        cursor.moveToFirst();
        id=cursor.getInt(0);
        userid=cursor.getString(1);
        accesstoken=cursor.getString(2);
        accesssecret=cursor.getString(3);
        nickname=cursor.getString(4);
        expires_in=cursor.getLong(5);
        cursor.close();
    }

     
    /**
     * Text fields have their single quotes doubled; the row is chosen by id, so only a loaded
     * instance updates the right row.
     */
    public void save(){
        DBTool.execute("update oauth set userid='"+String.valueOf(userid).replace("'","''")
                +"',accesstoken='"+String.valueOf(accesstoken).replace("'","''")
                +"',accesssecret='"+String.valueOf(accesssecret).replace("'","''")
                +"',nickname='"+String.valueOf(nickname).replace("'","''")
                +"',expires_in="+expires_in+" where id="+id);
    }
  
    public static Cursor getRows ( String selection ,String rank){
        return DBTool.query ( "oauth", getColumnString ( ), selection, null, null, null, rank );
    }
    
    public static String[] getColumnString(){
        return new String[] {"id","userid","accesstoken","accesssecret","nickname","expires_in"}; 
    }
    public static void createDatabase(){
        DBTool.execute("CREATE TABLE oauth"
                  +"(id int,"
                  +"userid varchar(64),"
                  +"accesstoken varchar(64),"
                  +"accesssecret varchar(64),"
                  +"nickname varchar(64),"
                  +"expires_in int );");      
       DBTool.execute("insert into oauth values(1,'','','','',0);");
       DBTool.execute("insert into oauth values(2,'','','','',0);");
    }
}
