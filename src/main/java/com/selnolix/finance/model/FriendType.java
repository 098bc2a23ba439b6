/*
 * Maps rows of the friendtype table, a fixed set of 16 slots in which flag 0 marks a category in
 * use and flag -1 marks a free slot. createDatabase builds the table and fills it with nine named
 * categories and seven free slots. insert takes the first free slot the query returns instead of
 * adding a row, and delete frees a slot by setting its flag back to -1. Results are reported as
 * user-facing message strings rather than exceptions.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendType {

    
    public int id;
    public String name;
    public int rank;
    public int flag;
    
    /**
     * Type 0 is read as type 1; a row with the resulting id must exist.
     */
    public FriendType(int type){
        type=type==0?1:type;
        Cursor cursor=getRows("id="+type,null);
        cursor.moveToFirst();
        id=cursor.getInt(0);
        name=cursor.getString(1);
        rank=cursor.getInt(2);
        flag=cursor.getInt(3);
        cursor.close();
    }
    
    /**
     * Refuses while any friend row still has this type, or when this is the only category in use;
     * otherwise it frees the slot. Example: with 9 active categories and no friends of this type,
     * the flag becomes -1 and 8 remain.
     */
    public String delete(){
        Cursor cursor=Friend.getRows("type="+id, "");
        int cnt=cursor.getCount();
        cursor.close();
        if(cnt>0){
            return "正在使用中,不能删除!";
        }
        
        cursor=FriendType.getRows("flag=0", "");
        cnt=cursor.getCount();
        cursor.close();
        if(cnt==1){
            return "至少保留一个!";
        }
        
        flag=-1;        
        save();
        return "操作成功完成！";
    }
    
    /**
     * Names must be 1 to 10 characters; save writes rank and flag back unchanged.
     */
    public String modify(String name){        
        if(name.length()==0){
            return "名称不能为空!";
        }
        if(name.length()>10){
            return "名称太长!";
        }
        this.name=name;
        save();
        return "操作成功完成！";
    }
    
    void save(){
        // Single quotes are doubled so the name fits inside the SQL string literal.
        DBTool.execute("update friendtype set name='"+String.valueOf(name).replace("'","''")+"',rank="+rank+",flag="+flag+" where id="+id);
    }
    
    public static String insert(String name){
        if(name.length()==0){
            return "名称不能为空!";
        }
        if(name.length()>10){
            return "名称太长!";
        }
        
        // The limit is reached when no slot has flag -1, so at most 16 categories can be in use.
        Cursor cursor=FriendType.getRows("flag=-1","");
        if(cursor.getCount()==0){
            cursor.close();
            return "数目达到上限!";
        }
        cursor.moveToFirst();
        int freeid=cursor.getInt(0);
        cursor.close();
        
        DBTool.execute("update friendtype set flag=0,name='"+name.replace("'","''")+"' where id="+freeid);
        return "操作成功完成！";
        
    }
    
    
    /**
     * Names and ids come back as parallel lists in query order, ready for a spinner.
     */
    public static FormActivity.SpinnerData getFriendTypeList ( ){        
         List<Integer> index=new ArrayList<Integer>();
         Cursor cursor= DBTool.query ( "friendtype", getColumnString ( ), "flag=0", null, null, null, "" );
         List<String> listdata=new ArrayList<String>();         
         cursor.moveToFirst ( );
         while ( !cursor.isAfterLast ( ) ) {
             
             listdata.add ( cursor.getString ( 1) );
             index.add(cursor.getInt( 0) );
             cursor.moveToNext ( );
         }
         cursor.close ( );
         
         FormActivity.SpinnerData spinnerData=new FormActivity.SpinnerData(listdata,index);
         return spinnerData;
    }
    
    
    public static Cursor getRows ( String selection ,String rank){
        return DBTool.query ( "friendtype", getColumnString ( ), selection, null, null, null, rank );
    }
    
    public static void initData(){
        String[] strs=new String[]{"朋友","亲戚","同学","死党","战友","长辈","网友","同事","业务"};
        for(int i=0;i<strs.length;i++){
            // A null id lets the table assign it; ranks run from 1 to 9 in list order.
            DBTool.execute ( "insert into friendtype values("+"null,'"+strs[i]+"',"+(i+1)+",0);" );                    
        }
        
        // unused slots, taken over by insert()
        for(int i=strs.length;i<16;i++){
            // Ranks continue from 10 to 16.
            DBTool.execute ( "insert into friendtype values("+"null,'',"+(i+1)+",-1);" );
        }
    }
    
    public static String[] getColumnString(){
        return new String[] {"id","name","rank","flag"}; 
    }
    public static void createDatabase(){
       
        
        DBTool.execute("CREATE TABLE friendtype"
                 +"(id integer PRIMARY KEY AUTOINCREMENT, "
                 +"name varchar(16),"
                 +"rank smallint,"
                 +"flag int);");
        
        // Filling the slots right after creating the table means insert always has rows to claim.
        initData();
    }
}
