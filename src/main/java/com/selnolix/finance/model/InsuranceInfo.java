/*
 * Maps rows of the insuranceinfo table, each a titled item with content text and an insured sum,
 * linked to an insurance through insuranceid. The constructor loads one row by id, the static
 * insert and the instance modify validate and write values, and delete removes the row outright.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

public class InsuranceInfo {
    public int id;
    public int insuranceid;
    public String title;
    public String content;
    public int insuresum;
    
    
    /**
     * Columns are read by position, in the order getColumnString gives; a row with that id must
     * exist.
     */
    public InsuranceInfo(int id){
        Cursor cursor = InsuranceInfo.getRows ( "id="+id, null );
        cursor.moveToFirst ( );
        this.id = cursor.getInt ( 0 );
        this.insuranceid = cursor.getInt ( 1 );
        this.title = cursor.getString ( 2 );
        this.content = cursor.getString ( 3 );
        this.insuresum = cursor.getInt ( 4);
        cursor.close ( );
    }
      
    /**
     * The sum must be positive and the title non-empty; quotes in the title and content are
     * doubled for the SQL literal, and a null id lets the table assign one.
     */
    public static String insert(int insuranceid,long sum, String title,String content){
        
        if(sum<=0){
            return "保额错误！";
        }
        if(title.length()==0){
            return "附加险名称不能为空！";
        }
        
        DBTool.execute ( "insert into " + "insuranceinfo " +
                         "values(" + 
                         "null," +    //id 
                         insuranceid + "," +
                         "'" + title.replace("'","''") + "'," +
                         "'" +String.valueOf(content).replace("'","''")+"',"+
                         sum +
                         ");" );
        return "操作成功完成！";
    }
    
    /**
     * Same checks as insert; insuranceid is left unchanged.
     */
    public String modify(long sum,String title,String content){        
        if(sum<=0){
            return "保额错误！";
        }
        if(title.length()==0){
            return "附加险名称不能为空！";
        }
        
        DBTool.execute ( "update "+"insuranceinfo "+"set " +                       
                        "title='" + title.replace("'","''") + "'," +
                        "content='" +String.valueOf(content).replace("'","''")+"',"+
                        "insuresum="+sum + 
                        " where id="+id);
        return "操作成功完成！";
    }
    
    /**
     * Deletes without any check and always reports success.
     */
    public String delete()
    {
        DBTool.execute ( "delete from " + "insuranceinfo " + 
                        " where id=" + id);
        return "操作成功完成！";
    }
    
    
    public static Cursor getRows ( String selection, String rank ){
        return DBTool.query ( "insuranceinfo", getColumnString ( ), selection, null, null, null, rank );
    }
   
    public static String[] getColumnString ( ){
        return new String[]{"id", "insuranceid", "title","content","insuresum"};
    }
    public static void createDatabase(){
        
        DBTool.execute("CREATE TABLE insuranceinfo"
                +"("
                +"id integer PRIMARY KEY AUTOINCREMENT,"                 
                +"insuranceid int,"
                +"title varchar(16),"
                +"content varchar(80),"
                +"insuresum int"
                +");");
    }
}
