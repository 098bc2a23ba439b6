/*
 * Records pairs of serial and registration code in the register table and answers whether a serial
 * has already been recorded.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;

import java.util.Date;
import java.util.Locale;

public class Register {

    /**
     * Returns true only when a matching row exists and debug mode is off, so in debug mode every
     * serial reports as unregistered.
     */
    public static boolean hasRegistered(String serial){                
        Cursor cursor=getRows("serial='"+String.valueOf(serial).replace("'","''")+"'","");
        if(cursor.getCount()>0&&!(Config.newparam.isDebugMode())){
            cursor.close();
            return true;
        }
        
        cursor.close();
        return false;
    }
    
    public static void insert(String serial,String regcode){
        StringBuffer sql=new StringBuffer();
        sql.append("insert into register values(");
        sql.append("null,");
        sql.append("'").append(String.valueOf(serial).replace("'","''")).append("',");
        // Lowercasing with Locale.US keeps the stored code independent of the device language.
        sql.append("'").append(regcode.toLowerCase ( Locale.US ).replace("'","''")).append("',");
        // The timestamp is milliseconds since the epoch; the null id is assigned by SQLite because
        // id is an INTEGER PRIMARY KEY.
        sql.append(new Date().getTime()).append(")");
        
        DBTool.execute(sql.toString());

    }
    
    public static Cursor getRows ( String selection, String rank ){
        return DBTool.query ("register", getColumnString (), selection, null, null, null, rank );
    }
    
    public static String[] getColumnString(){
        return new String[] {"id", "serial", "regcode","date"}; 
    }
    public static void createDatabase(){
        DBTool.execute("CREATE TABLE register"
                +"(id integer PRIMARY KEY,"
                +"serial varchar(10),"
                +"regcode varchar(16),"
                +"date integer);");
    }
}
