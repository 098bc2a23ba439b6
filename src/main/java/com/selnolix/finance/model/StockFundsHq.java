/*
 * Caches quotes in the stockfundshq table, one row per type and code, where isStock checks type 4,
 * isOpenFunds type 3 and isCurrencyFunds type 8. The insert methods turn a split quote record into
 * long values. Each first looks up the row through the private constructor, then either inserts a
 * new row or updates the existing one through save. getStockInfo and getFundsInfo load a quote for
 * display, and the getters format growth and date from the loaded fields. A missing row leaves
 * code empty, which isExist reports as absent.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

/**
 * 股票基金行情记录
 */

public class StockFundsHq {
    /**
     * Set only from a loaded row or by the fund update paths; it stays 0 when the constructor
     * finds no row.
     */
    private int type;
    public String code;
    public String name;
    /**
     * Prices and totals hold the longs produced by Convertor.stringToSum4 in the insert methods.
     */
    private long lastprice;
    private long curprice;
    private long totalvalue;
    private long tradeamount;
    private long tradesum;

    /**
     * Growth as computed by getGrowth for stocks and open funds. For type 8 rows the column holds
     * the rate taken from the quote instead.
     */
    private long growth;
    public String date;

    /**
     * Always looks up type 4. The result has an empty code when no stock row exists.
     */
    public static StockFundsHq getStockInfo(String code) {
        return new StockFundsHq(4, code);
    }

    /**
     * Picks 3 only when a type-3 row exists, else 8. Both choices run the same lookup in the
     * constructor, which matches type 3 or 8, so a found row supplies its own type, and with no
     * row type stays 0 either way.
     */
    public static StockFundsHq getFundsInfo(String code) {
        StockFundsHq fundsHq = null;
        int recordcount = DBTool.getRecordCount("stockfundshq", "type="
                + 3 + " and code='" + escape(code) + "'");
        if (recordcount == 1)
            fundsHq = new StockFundsHq(3, code);
        else
            fundsHq = new StockFundsHq(8, code);
        return fundsHq;
    }

    public boolean isStock() {
        return type == 4;
    }

    public boolean isCurrencyFunds() {
        return type == 8;
    }

    public boolean isOpenFunds() {
        return type == 3;
    }

    /**
     * Reads year, month and day at fixed positions 0-3, 5-6 and 8-9 of date. Without a loaded row,
     * or when parsing fails, it returns the current time instead.
     */
    public java.util.Date getDate() {
        try {
            if (this.isExist()) {
                date.substring(0, 10); // 2013-05-02
                int year = Integer.parseInt(date.substring(0, 4));
                int month = Integer.parseInt(date.substring(5, 7));
                int day = Integer.parseInt(date.substring(8, 10));
                FDate fdate = new FDate(year, month, day);
                return fdate.getDate();
            }
        } catch (Exception e) {

        }
        return new java.util.Date();
    }

    /**
     * For stocks, hour 15 at positions 11-12 shows positions 5-9 (month-day); any other hour shows
     * positions 11-15 (hour:minute), so a 10:31 quote shows 10:31. Funds show positions 5-9 when
     * date has at least 10 characters, and the raw string otherwise.
     */
    public String getDateStr() {
        String str = "";
        if (this.isExist()) {
            if (this.isStock()) {
                int hour = Integer.parseInt(date.substring(11, 13));
                // 收盘后显示日期，否则显示时间
                str = hour == 15 ? date.substring(5, 10) : date.substring(11,
                        16);
            } else {
                if (date.length() >= 10)
                    str = date.substring(5, 10);
                else
                    str = date;
            }
        } else
            str = "无";
        return str;

    }

    /*
     * 判断最后更新日期是否是最新行情
     */
    public boolean isHqNewest() {
        // Compares the stored year, month and day with the date 24 hours before now, so a quote
        // dated yesterday or later counts as newest. A null or short date, or any parse error,
        // gives false.
        try {
            if (date != null && date.length() > 4) {
                String[] items = Convertor.split(date, "-");
                int year = Integer.parseInt(items[0]);
                int month = Integer.parseInt(items[1]);
                int day = Integer.parseInt(items[2]);
                java.util.Date dt1 = new java.util.Date();
                java.util.Date dt2 = new java.util.Date(
                        dt1.getTime() - (1000 * 60 * 60 * 24));
                FDate fdate = new FDate(dt2);
                if (year > fdate.getYear())
                    return true;
                else if (year == fdate.getYear()) {
                    if (month > fdate.getMonth())
                        return true;
                    else if (month == fdate.getMonth()) {
                        if (day >= fdate.getDay())
                            return true;
                        else
                            return false;
                    } else
                        return false;
                } else
                    return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Both fund types share one lookup by code across 3 and 8, so a fund row is found whichever
     * type it was stored as. With no match, code and date become empty and name takes the
     * requested code, so isExist is false but the code can still be shown.
     */
    private StockFundsHq(int type, String code) {
        String sql = "type=" + type + " and code='" + escape(code) + "'";
        if (type == 3 || type == 8)
            sql = "(type=" + 3 + " or type="
                    + 8 + ") " + "and code='" + escape(code) + "'";
        Cursor cur = DBTool.query(
                "stockfundshq", getColumnString(), sql, null, null,
                null, "");
        cur.moveToFirst();
        if (cur.isAfterLast()) {
            this.code = "";
            this.date = "";

            this.name = code;
        } else {
            reset(cur);
        }
        cur.close();
    }

    /**
     * Reads by position in getColumnString order, so both must change together. A date of 11
     * characters, or one with a space at index 8, is rebuilt as a fixed date prefix plus its first
     * 8 characters. This gives the layout with the date at positions 0-9 and the time from
     * position 11 that the date getters index into.
     */
    public void reset(Cursor cur) {
        this.type = cur.getInt(0);
        this.code = cur.getString(1);
        this.name = cur.getString(2);
        this.lastprice = cur.getLong(3);
        this.curprice = cur.getLong(4);
        this.totalvalue = cur.getLong(5);
        this.tradeamount = cur.getLong(6);
        this.tradesum = cur.getLong(7);
        this.growth = cur.getLong(8);
        this.date = cur.getString(9);
        if (date.length() == 11 || date.indexOf(' ') == 8)
            date = "2019-06-20 " + date.substring(0, 8);
    }

    /**
     * Any code shorter than 6 characters counts as absent, including the empty code set when no
     * row was found.
     */
    public boolean isExist() {
        return this.code.length() >= 6;
    }
    /**
     * Counts rows of any type with this code and is true only for exactly one. A stock and a fund
     * sharing a code therefore give false.
     */
    static boolean isExist(String code){
        int count=DBTool.getRecordCount("stockfundshq", "code='"+escape(code)+"'");
        return count==1;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal. Code, name and date
     * pass through it in every statement built here.
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /*
     * 插入股票行情记录
     */
    public static void insertStockHq(String code, String[] itemArray) {
        // itemArray supplies name at 0, lastprice at 2, curprice at 3, tradeamount at 8, tradesum
        // at 9, and the date and time at 30 and 31.
        long lastprice = Convertor.stringToSum4(itemArray[2]);
        long curprice = Convertor.stringToSum4(itemArray[3]);
        // A zero current price falls back to lastprice, which makes getGrowth return 0: 0 + 5 = 5,
        // then 0.5, cast to 0.
        curprice = curprice == 0l ? lastprice : curprice;

        // When both parts are empty the joined string is a single space, which the trim check
        // below detects.
        String date = itemArray[30] + " " + itemArray[31];

        String name = itemArray[0];
        long tradeamount = Long.parseLong(itemArray[8]);
        // 截去小数部分
        String s;
        if(itemArray[9].indexOf('.')>=0)
            s=itemArray[9].substring(0,itemArray[9].indexOf('.'));
        else
            s=itemArray[9];
        long tradesum = Long.parseLong(s);
        if(date.trim().length()==0){
            FDate fd=FDate.now();
            date=fd.toYYYYMMDDHHMMSSString();
        }
        // The lookup chooses between insert and update, because (type, code) is the primary key
        // and inserting the same pair twice fails.
        StockFundsHq shq = new StockFundsHq(4, code);
        if (shq.code.length() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("insert into stockfundshq ");
            // Values follow the table's column order: type, code, name, lastprice, curprice,
            // totalvalue, tradeamount, tradesum, growth, date. totalvalue is 0 for stocks.
            sb.append("values(").append(4);
            sb.append(",'").append(escape(code));
            sb.append("','").append(escape(name));
            sb.append("',").append(lastprice);// *10000
            sb.append(",").append(curprice);// *10000
            sb.append(",").append(0);
            sb.append(",").append(tradeamount);
            sb.append(",").append(tradesum);
            sb.append(",").append(getGrowth(lastprice, curprice));// *10000
            sb.append(",'").append(escape(date));
            sb.append("');");
            String sql = sb.toString();
            DBTool.execute(sql);
        }else{
            shq.name=name;
            shq.lastprice=lastprice;
            shq.curprice=curprice;
            shq.growth=getGrowth(lastprice, curprice);
            shq.totalvalue=0l;
            shq.tradeamount=tradeamount;
            shq.tradesum=tradesum;
            shq.date=date;
            shq.save();
        }
    }

    /**
     * Returns the change against lastprice in hundredths of a percent, rounded by adding 5 before
     * dividing by 10. For example, lastprice 100000 and curprice 105000 give 5000 + 5 = 5005, then
     * 500.5, cast to 500. A zero lastprice makes the quotient infinite or NaN, which Java's cast
     * turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
     */
    static int getGrowth(long lastprice, long curprice) {
        // 四舍五入后的涨幅
        double tmp = (curprice - lastprice) * 100000d / lastprice + 5d;
        double tmpd = tmp / 10d;
        int tmpi = (int) tmpd;
        return tmpi;
    }

    public int getType() {
        return type;
    }

    /**
     * items supplies name at 0, curprice at 1, totalvalue at 2, lastprice at 3 and the date at 4.
     */
    public static void insertFundsHq(String code, String[] items) {
        long lastprice = Convertor.stringToSum4(items[3]);
        long curprice = Convertor.stringToSum4(items[1]);
        long totalvalue = Convertor.stringToSum4(items[2]);
        String date = items[4];
        String name = items[0];
        // Zero values become 10000, which also keeps the growth division below from dividing by
        // zero.
        curprice = curprice == 0 ? 10000 : curprice;
        lastprice = lastprice == 0 ? 10000 : lastprice;// 不出现0
        totalvalue = totalvalue == 0 ? 10000 : totalvalue;
        if(date.length()==0){
            FDate fd=FDate.now();
            date=fd.toYYYYMMDDString("-");
        }
        // Same rounding as getGrowth but in float, with the cast applied before the integer
        // division by 10. For example, lastprice 10000 and curprice 10150 give 1500 + 5 = 1505,
        // then 150.
        long growth = (long) ((curprice - lastprice) * 100000f / lastprice + 5f) / 10;

        // The lookup matches either fund type, so a row stored as type 8 is updated in place and
        // switched to 3.
        StockFundsHq hq = new StockFundsHq(3, code);
        if (hq.code.length() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("insert into stockfundshq ");
            sb.append("values(").append(3);
            sb.append(",'").append(escape(code));
            sb.append("','").append(escape(name));
            sb.append("',").append(lastprice);// *10000
            sb.append(",").append(curprice);// *10000
            sb.append(",").append(totalvalue);
            sb.append(",").append(0);
            sb.append(",").append(0);
            sb.append(",").append(growth);// *10000
            sb.append(",'").append(escape(date));
            sb.append("');");
            String sql = sb.toString();
            DBTool.execute(sql);
            return;
        }else{
            hq.type=3;
            hq.name=name;
            hq.lastprice=lastprice;
            hq.curprice=curprice;
            hq.growth=growth;
            hq.totalvalue=totalvalue;
            hq.date=date;
            hq.save();
            return;
        }
    }

    /**
     * items supplies name at 0, curprice at 1, the rate at 2 and the date at 4. The rate goes into
     * the growth column, and a new row gets 0 for lastprice, totalvalue, tradeamount and tradesum.
     */
    public static void insertCurrencyFundsHq(String code, String[] items) {
        long curprice = Convertor.stringToSum4(items[1]);// 万份收益
        long rate = Convertor.stringToSum4(items[2]);
        String date = items[4];
        String name = items[0];
        curprice = curprice == 0 ? 10000 : curprice;
        if(date.length()==0){
            FDate fd=FDate.now();
            date=fd.toYYYYMMDDString("-");
        }
        StockFundsHq hq = new StockFundsHq(8, code);
        if (hq.code.length() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("insert into stockfundshq ");
            sb.append("values(").append(8);
            sb.append(",'").append(escape(code));
            sb.append("','").append(escape(name));
            sb.append("',").append(0);// *10000
            sb.append(",").append(curprice);// *10000
            sb.append(",").append(0);
            sb.append(",").append(0);
            sb.append(",").append(0);
            sb.append(",").append(rate);// *10000
            sb.append(",'").append(escape(date));
            sb.append("');");
            String sql = sb.toString();
            DBTool.execute(sql);
        }else{
            // Only type, name, curprice, growth and date change here. The other values read by
            // reset are written back as they were.
            hq.type=8;
            hq.name=name;
            hq.curprice=curprice;
            hq.growth=rate;
            hq.date=date;
            hq.save();
        }

    }

    /**
     * Funds are matched by code among the fund types and their type is rewritten, so a fund can switch between 3
     * and 8. Stocks are matched on code and type, the table's primary key.
     */
    public void save() {
        String sql;
        if (type == 3 || type == 8)
            sql = "update stockfundshq set lastprice="
                    + lastprice + ",name='" + escape(name) + "',curprice=" + curprice
                    + ",totalvalue=" + totalvalue + ",tradeamount="
                    + tradeamount + ",tradesum=" + tradesum + ",growth="
                    + growth + ",type=" + this.type
                    + ",date='" + escape(date) + "' where code='" + escape(code)
                    + "' and (type=3 or type=8)";
        else
            sql = "update stockfundshq set lastprice="
                    + lastprice + ",name='" + escape(name) + "',curprice=" + curprice
                    + ",totalvalue=" + totalvalue + ",tradeamount="
                    + tradeamount + ",tradesum=" + tradesum + ",growth="
                    + growth + ",date='" + escape(date) + "' where code='" + escape(code)
                    + "' and type=" + this.type;
        // Every column is written each time, so a field that was not loaded first overwrites its
        // stored value with its default.
        DBTool.execute(sql);
    }

    public long getTradeamount() {
        return tradeamount;
    }

    public long getTradesum() {
        return tradesum;
    }

    public long getLastprice() {
        return lastprice;
    }

    public void setLastprice(int lastprice) {
        this.lastprice = lastprice;
    }

    public long getCurprice() {
        return curprice;
    }

    public void setCurprice(int curprice) {
        this.curprice = curprice;
    }

    public long getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(int totalvalue) {
        this.totalvalue = totalvalue;
    }

    public long getGrowth() {
        return growth;
    }

    /**
     * Currency funds format the rate with sumToSignedString4. Open funds and stocks use
     * sumToSignedString on the same growth field. A missing row shows 暂无.
     */
    public String getGrowthStr() {
        String str = "暂无";
        if (this.isExist())
            if (isCurrencyFunds())
                str = Convertor.sumToSignedString4(getRate7days()) + "%";
            else if (isOpenFunds())
                str = Convertor.sumToSignedString(getGrowth()) + "%";
            else
                str = Convertor.sumToSignedString(getGrowth()) + "%";

        return str;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    /**
     * Returns the growth field, which for type 8 rows holds the rate stored by
     * insertCurrencyFundsHq.
     */
    public long getRate7days() {
        return growth;
    }

    public static Cursor getRows(String where, String orderby) {
        return DBTool.query(
                "stockfundshq", getColumnString(), where, null, null,
                null, orderby);
    }

    /**
     * This order sets the cursor indexes reset uses and matches the table column order that the
     * positional inserts rely on.
     */
    public static String[] getColumnString() {
        return new String[]{"type", "code", "name", "lastprice",
                "curprice", "totalvalue", "tradeamount", "tradesum", "growth",
                "date"};
    }

    /*
     * 创建数据库
     */
    public static void createDatabase() {
        // The composite key lets one code exist once as a stock and once for each fund type.
        String sql = "CREATE TABLE stockfundshq("
                + "type int,code varchar(10),name varchar(24), lastprice int, curprice int,"
                + "totalvalue int,tradeamount int,tradesum int,growth int, "
                + "date varchar(24),PRIMARY KEY(type,code));";
        DBTool.execute(sql);
    }
}
