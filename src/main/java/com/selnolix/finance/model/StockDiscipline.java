/*
 * Stores short trading rules in the stockdiscipline table as id and content pairs. createDatabase
 * creates the table and initData seeds nine rules. getStockDisciplineList loads every row in id
 * order as objects. insert, modify and delete change rows and return a status message.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Vector;

public class StockDiscipline {
    public int id;
    public String content;

    /**
     * Loads the row with this id by column position; the row must exist.
     */
    public StockDiscipline(int id) {
        Cursor cur = getRows("id="+id, null);
        cur.moveToFirst();
        this.id = cur.getInt(0);
        this.content = cur.getString(1);
        cur.close();
    }

    public static  Vector<StockDiscipline>getStockDisciplineList(){
        Vector<StockDiscipline> items=new Vector<StockDiscipline>();
        Cursor cur=getRows("", "id");
        // moveToNext, called from the cursor's start position, visits every row. Each row's id
        // goes to the constructor, so one more query runs per row.
        while(cur.moveToNext())
            items.add(new StockDiscipline(cur.getInt(0)));
        cur.close();
        return items;
    }
    /**
     * Rejects empty text. Quotes are doubled for the SQL literal, and the null id lets the
     * autoincrement assign one.
     */
    public static String insert(String text){
        if(text.length()==0)
            return "内容不能为空！";
        String sql="insert into stockdiscipline values(null,'"+text.replace("'", "''")+"');";
        DBTool.execute(sql);
        return "操作成功完成！";
    }

    /**
     * modify and delete act on this.id, so the object must come from an existing row. delete
     * removes the row outright rather than flagging it.
     */
    public String modify(String text){
        if(text.length()==0)
            return "内容不能为空！";
        String sql="update stockdiscipline set content='"+text.replace("'", "''")+"' where id="+this.id;
        DBTool.execute(sql);
        return "操作成功完成！";
    }
    public String delete(){
        String sql="delete from stockdiscipline where id="+this.id;
        DBTool.execute(sql);
        return "操作成功完成！";
    }

    public static Cursor getRows(String where, String orderby) {
        return  DBTool.query(
                "stockdiscipline", getColumnString(), where, null, null,
                null, orderby);
    }

    public static String[] getColumnString() {
        return new String[] { "id","content" };
    }

    /*
     *插入初始化数据
     *
     */
    public static void initData() {
        // Each call appends another nine rows without checking what is already stored.
        String sql="insert into stockdiscipline values(null,'顺趋势者昌，逆趋势者亡');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'克服贪婪，克服恐惧，保持耐心');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'基本面选股，技术面择时，概念炒风口，周期炒景气');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'短线赚快赔快盯盘损身折寿，不盯盘看周月K养生致富之道');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'交易前评估情绪，贪婪恐惧时需谨慎或逆向交易');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'日进一金周月复利，不以利小而不为');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'死股不入妖股不追，低吸高富帅追高死的快，抢反弹似接飞刀');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'叫停亏损，放飞利润');";
        DBTool.execute(sql);
        sql="insert into stockdiscipline values(null,'永远不要打光你的子弹');";
        DBTool.execute(sql);
    }
    /*
    * 创建数据库
    */
    public static void createDatabase() {
        // The table has no uniqueness rule on content, so the same rule text can be stored twice.
        String sql="CREATE TABLE stockdiscipline(" +
                "id integer PRIMARY KEY AUTOINCREMENT, " +
                "content varchar(128));";
        DBTool.execute(sql);
    }
}
