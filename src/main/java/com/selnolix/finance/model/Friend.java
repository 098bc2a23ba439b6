/*
 * Stores friends as rows of the SQLite table friend, through DBTool, and gives the app's forms
 * their friend lists. Static methods check and add rows. Instance methods load one row through
 * getRows and reset, then write changes back by id. rank sets the display order and is swapped to
 * move a row up or down. flag sorts rows into often used (0) and rarely used (1), and marks a
 * deleted row that is still referenced (-1). The index order from getColumnString must match
 * reset, the positional insert values and createDatabase.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.List;

public class Friend {
    public static final String table_name = "friend";
    /**
     * Id put in the often-used spinner list in place of a friend id when more than one friend has
     * flag 1.
     */
    public static final int Spinner_Item_Rarely_Used_Friend = 0x7ffffffe;

    public int id;
    public String name;
    public String phone;
    public int rank;
    public long contactid;
    public long photoid;
    public String content;
    public int flag;

    /**
     * A null phone becomes an empty string and a null name gets a default text. id stays 0 until
     * insert() assigns one.
     */
    public Friend(long contactid, String name, String phone, long photoid) {
	if (phone == null)
	    phone = "";
	if (name == null)
	    this.name = "未知";
	else
	    this.name = name;
	this.phone = phone;
	this.contactid = contactid;
	this.photoid = photoid;
    }

    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String sqlQuote(String s) {
	return s == null ? null : s.replace("'", "''");
    }

    public static boolean isContactExist(long contactid) {
	// rank>0 leaves out rank-0 rows, which insert() reuses as placeholders for a contact.
	return DBTool.getRecordCount(table_name, "rank>0 and contactid=" + contactid) > 0;
    }

    /**
     * Keeps only the digits, then drops a country prefix. For example, "86 138 0000 0000" gives
     * the 13 digits "8613800000000", which start with "86", so the method returns "13800000000".
     */
    public static String isLegal(String phone) {
	String s = "";
	for (int i = 0; i < phone.length(); ++i)
	    if (phone.charAt(i) >= '0' && phone.charAt(i) <= '9')
		s += phone.charAt(i);
	for (int i = 0; i < s.length(); ++i)
	    if (s.charAt(i) < '0' || s.charAt(i) > '9')
		return null;
	if (s.length() == 11 && s.charAt(0) == '1')
	    return s;
	if (s.length() == 14 && s.startsWith("+86"))
	    return s.substring(3);
	if (s.length() == 13 && s.startsWith("86"))
	    return s.substring(2);
	return s;
    }

    /**
     * Returns an error message on an empty name, a name over 8 characters or an existing name, and
     * an empty string on success.
     */
    public static String insert(String name, String phone, String content) {
	if (name.length() == 0)
	    return "名字不能为空!";
	if (name.length() > 8)
	    return "名字太长!";
	int fid = getFriendIdByName(name);
	if (fid > 0)
	    return name + "好友已经存在！";
	// Values follow the createDatabase column order: an autoincrement id, name, type 1, phone,
	// content, then rank, contactid, photoid and flag all 0.
	DBTool.execute("insert into " + table_name + " values(null,'" + sqlQuote(name) + "'," + 1 + ",'" + sqlQuote(phone) + "','" + sqlQuote(content) + "',0,0,0,0);");
	// The new row gets its own id as rank, so it sorts after earlier rows. For example, id 7 gets
	// rank 7.
	int id = DBTool.getMaxId(table_name);
	DBTool.execute("update " + table_name + " set " + "rank=" + id + " where id=" + id);
	return "";
    }

    public static boolean isExist(String name) {
	return DBTool.getRecordCount(table_name, "name='" + sqlQuote(name) + "'") > 0;
    }

    public static int getFriendIdByName(String name) {
	return DBTool.getColumnInt(table_name, "name='" + sqlQuote(name) + "'", "id");
    }

    /**
     * An id with no row gives a placeholder name, and the other fields keep their defaults.
     */
    public Friend(int id) {
	Cursor c = getRows("id=" + id, null);
	c.moveToFirst();
	if (c.isAfterLast()) {
	    this.id = id;
	    this.name = "查无此人";
	    c.close();
	    return;
	}
	reset(c);
	c.close();
    }

    /**
     * Indexes follow getColumnString. Index 2 (type) is not read.
     */
    void reset(Cursor c) {
	id = c.getInt(0);
	name = c.getString(1);
	phone = c.getString(3);
	content = c.getString(4);
	rank = c.getInt(5);
	contactid = c.getInt(6);
	photoid = c.getInt(7);
	flag = c.getInt(8);
    }

    public String insert() {
	if (name == null || name.length() == 0)
	    name = "无名氏";
	if (name.length() > 8)
	    name = name.substring(0, 8);
	// If a rank-0 row already exists for this contact, it is revived instead of adding a second
	// row.
	int crate = DBTool.getRecordCount(table_name, "rank=0 and contactid=" + contactid);
	Cursor c;
	if (crate > 0) {
	    c = getRows("contactid=" + contactid, null);
	    c.moveToFirst();
	    // reset overwrites every field from the stored row, so the new name, phone and photo are
	    // kept first and restored afterwards. id, content and flag come from the stored row.
	    String newName = name;
	    String newPhone = phone;
	    long newPhotoid = photoid;
	    reset(c);
	    name = newName;
	    phone = newPhone;
	    photoid = newPhotoid;
	    c.close();
	    // Setting rank to the id puts the row back into the rank>0 queries.
	    DBTool.execute("update " + table_name + " set name='" + sqlQuote(name) + "',contactid=" + contactid + ",phone='" + sqlQuote(phone) + "',photoid=" + photoid + ",rank=" + id + " where id=" + id);
	} else {
	    DBTool.execute("insert into " + table_name + " values(null,'" + sqlQuote(name) + "'," + 1 + ",'" + sqlQuote(phone) + "','" + "" + "',0," + contactid + "," + photoid + ",0);");
	    id = DBTool.getMaxId(table_name);
	    DBTool.execute("update " + table_name + " set " + "rank=" + id + " where id=" + id);
	}
	return "";
    }

    public String modify(String name, String phone, String content) {
	if (name.length() == 0)
	    return "名字不能为空!";
	if (name.length() > 8)
	    return "名字太长!";
	DBTool.execute("update " + table_name + " set name='" + sqlQuote(name) + "',type=1,phone='" + sqlQuote(phone) + "',content='" + sqlQuote(content) + "' where id=" + id);
	return "";
    }

    /**
     * Swaps rank with the nearest higher rank. For example, own rank 3 and next rank 5: this row
     * gets 5 and the other gets 3. The rank field of this object keeps its old value.
     */
    public boolean moveDown() {
	Cursor c = DBTool.query(table_name, getColumnString(), "rank>" + rank, null, null, null, "rank");
	if (c.getCount() == 0) {
	    c.close();
	    return false;
	}

	c.moveToFirst();
	int r = c.getInt(5);
	int fid = c.getInt(0);
	c.close();
	DBTool.execute("update " + table_name + " set " + "rank=" + r + " where id=" + id);
	DBTool.execute("update " + table_name + " set " + "rank=" + rank + " where id=" + fid);

	return true;
    }

    public boolean moveUp() {
	// Same swap with the nearest lower rank. rank>0 keeps placeholder rows out.
	Cursor c = DBTool.query(table_name, getColumnString(), "rank>0 and rank<" + rank, null, null, null, "rank desc");
	if (c.getCount() == 0) {
	    c.close();
	    return false;
	}

	c.moveToFirst();
	int r = c.getInt(5);
	int fid = c.getInt(0);
	c.close();

	DBTool.execute("update " + table_name + " set " + "rank=" + r + " where id=" + id);
	DBTool.execute("update " + table_name + " set " + "rank=" + rank + " where id=" + fid);

	return true;
    }

    public String delete() {
	String str = "";
	// Rows referenced from favor or credit are only flagged -1, so those references keep a target.
	// Other rows are removed.
	if (isUsed()) {
	    flag = -1;
	    DBTool.execute("update " + table_name + " set flag=" + flag + " where id=" + id);
	} else {
	    DBTool.execute("delete from " + table_name + " where id=" + id);
	}
	return str;
    }

    public void setOftenUsedOrNot() {
	// Toggles between 0 and 1. A flag of -1 becomes 0.
	flag = flag == 0 ? 1 : 0;
	DBTool.execute("update " + table_name + " set flag=" + flag + " where id=" + id);
	return;
    }

    public boolean isUsed() {
	int c = DBTool.getRecordCount("favor", "friendid=" + id);
	if (c > 0)
	    return true;
	c = DBTool.getRecordCount("credit", "friendid=" + id);
	return c > 0;
    }

    public static FormActivity.SpinnerData getRarelyUsedFriendList() {
	List<Integer> fids = new ArrayList<Integer>();
	Cursor c = DBTool.query(table_name, getColumnString(), "flag=1", null, null, null, "rank asc");
	List<String> nn = new ArrayList<String>();
	c.moveToFirst();
	while (!c.isAfterLast()) {
	    // Each label is the name and phone joined by a space. fids stays index-aligned with the
	    // labels.
	    nn.add(c.getString(1) + " " + c.getString(3));
	    fids.add(c.getInt(0));
	    c.moveToNext();
	}
	c.close();

	return new FormActivity.SpinnerData(nn, fids);
    }

    // 常用联系人
    public static FormActivity.SpinnerData getOftenUsedFriendList() {
	List<Integer> fids = new ArrayList<Integer>();
	Cursor c = DBTool.query(table_name, getColumnString(), "flag=0", null, null, null, "rank asc");
	List<String> nn = new ArrayList<String>();
	c.moveToFirst();
	while (!c.isAfterLast()) {
	    nn.add(c.getString(1) + " " + c.getString(3));
	    fids.add(c.getInt(0));
	    c.moveToNext();
	}
	c.close();

	// A single rarely-used friend is added by name and id. Two or more are shown as one entry with
	// the sentinel id.
	int count = DBTool.getRecordCount(table_name, "flag=1");
	if (count == 1) {
	    int fid = DBTool.getColumnInt(table_name, "flag=1", "id");
	    Friend friend = new Friend(fid);
	    nn.add(friend.name);
	    fids.add(friend.id);
	} else if (count > 1) {
	    nn.add("不常用联系人");
	    fids.add(Spinner_Item_Rarely_Used_Friend);
	}

	return new FormActivity.SpinnerData(nn, fids);
    }

    public static boolean hasFriend() {
	// Counts only flag-0 rows.
	Cursor c = getRows("flag=0", null);
	boolean b = c.getCount() > 0;
	c.close();
	return b;
    }

    public static Cursor getRows(String select, String orderStr) {
	return DBTool.query(table_name, getColumnString(), select, null, null, null, orderStr);
    }

    public static String[] getColumnString() {
	return new String[] { "id", "name", "type", "phone", "content", "rank", "contactid", "photoid", "flag" };
    }

    public static void createDatabase() {
	// The column order here is the one the index-based reads and the positional inserts depend on.
	DBTool.execute("CREATE TABLE friend(id integer PRIMARY KEY AUTOINCREMENT, name varchar(16),type smallint, phone  varchar(20),content varchar(80),rank int,contactid int,photoid int,flag int);");
    }

}
