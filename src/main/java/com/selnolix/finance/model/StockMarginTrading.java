/*
 * Describes the stockmargintrading table for margin trading records. Fields mirror its columns,
 * getRows queries it through DBTool with the column order of getColumnString, and createDatabase
 * creates it with an autoincrement id.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.sql.Date;

/*
 * 融资融券记录
 */
public class StockMarginTrading {
    /**
     * Two named int constants, 1 and 2, defined on the class.
     */
    public static final int Money_Loan = 1;
    public static final int Stock_Loan = 2;
    public int id;
    /* 股票id */
    public int stockid;
    public long amount;
    public long sum;
    public Date date;
    public int margin;
    public int flag;


    public StockMarginTrading() {

    }

    public StockMarginTrading(int id) {

    }


    public static Cursor getRows(String where, String orderby) {
        return DBTool.query(
                "stockmargintrading", getColumnString(), where, null, null,
                null, orderby);
    }

    /**
     * The cursor indexes follow this list, which puts margin and flag before date, unlike the
     * field declarations.
     */
    public static String[] getColumnString() {
        return new String[]{"id", "stockid", "amount", "sum", "margin", "flag",
                "date"};
    }


    /*
 * 创建数据库
 */
    public static void createDatabase() {
        // Column order here matches getColumnString, so positional reads and inserts line up with
        // it.
        String sql = "CREATE TABLE stockmargintrading("
                + "id integer PRIMARY KEY AUTOINCREMENT," + "stockid int,"
                + "amount int," + "sum int," + "margin int," + "flag int,"
                + "date int);";
        DBTool.execute(sql);
    }

    public void reset(Cursor cur) {

    }
}
