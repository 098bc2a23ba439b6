/*
 * Keeps the app's settings as three JSON texts in a two-column name/value table, one row for each
 * ConfigItem name. The constructor loads the User, Backup and AppParam sections through their init
 * methods. Each section's save method rewrites its own row with an UPDATE, so the rows must
 * already exist; createDatabase inserts them. AppParam keeps a byte array indexed by AppParamItem
 * ordinals and pushes the clamped text size into UI.textsize whenever it is loaded or changed.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.finance.R;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.JzacServer;
import com.selnolix.finance.util.UI;

public class AppConfig {
  enum ConfigItem {
    User, Backup, AppParam;
  }

  public enum AppParamItem {
    Flag_Pwd, Flag_Text_Size_Ios, Flag_Text_Size_Android, Flag_Add_Old, Flag_Member
  }

  public final static String table_name = "appconfig";

  public AppConfig()//
  {
    user.init();
    backup.init();
    param.init();

    // getRawOffset is the zone's standard offset in milliseconds and leaves out daylight saving.
    FDate.TIME_ZONE = java.util.TimeZone.getDefault().getRawOffset();
  }

  public static String[] getColumnString() {
    return new String[] { "name", "value" };
  }

  public boolean isDebugMode() {
    return false;
  }

  public static class User {
    public String phone_md5 = "";
    public String pwd_md5 = "";
    public String nickname = "";
    public int type = Type_Copper;
    public String book_id = "";
    public java.util.Date lastdate = null;
    public String gest_pwd = "";
    public String head="";

    public void init() {
      // If the User row is absent, the fields keep their defaults and only the book_id step below
      // runs.
      Cursor cursor = DBTool.query("select value from " + AppConfig.table_name + " where name='" + ConfigItem.User
          + "'", null);
      if (cursor.moveToNext()) {
        JSONObject obj = JSONObject.parseObject(cursor.getString(0));
        phone_md5 = obj.getString("phone_md5");
        pwd_md5 = obj.getString("pwd_md5");
        nickname = obj.getString("nickname");
        
        // The stored JSON must contain type, because the returned Integer is unboxed into an int.
        type = obj.getInteger("type");
        lastdate = obj.getDate("lastdate");
        book_id = obj.getString("book_id");
        gest_pwd = obj.getString("gest_pwd");
        head=obj.getString("head");
      }
      // 特别处理
      if (book_id == null || book_id.length() == 0) {
        // The generated id is saved straight away so that later loads reuse it rather than making
        // a new one.
        book_id = JzacServer.getRandomNumber(10);
        save();
      }
      cursor.close();
    }

    public String toJsonText() {
      JSONObject obj = new JSONObject();
      obj.put("phone_md5", phone_md5);
      obj.put("pwd_md5", pwd_md5);
      obj.put("nickname", nickname);
      obj.put("type", type);
      obj.put("lastdate", lastdate);
      obj.put("book_id", book_id);
      obj.put("gest_pwd", gest_pwd);
      obj.put("head",head);
      return obj.toJSONString();
    }

    /**
     * This is an UPDATE only, so it writes nothing until createDatabase has inserted the User row.
     */
    public void save() {
      // 单引号需转义，避免昵称等内容破坏SQL语句
      DBTool.execute("update " + AppConfig.table_name + " set value='" + toJsonText().replace("'", "''") + "' where name='"
          + ConfigItem.User + "'");
    }

    public boolean isCopper() {
      return type == Type_Copper;
    }

    public boolean isSilver() {
      return type == Type_Silver;
    }

    public boolean isGold() {
      return type == Type_Gold;
    }

    public boolean isDiamond() {
      return type == Type_Diamond;
    }
    public int getUserTitleResId(){
    // The checks read the shared Config.newparam.user, not this instance, and any type outside
    // 0..3 gives the boxman drawable.
    if(Config.newparam.user.isCopper())
      return R.drawable.copper;
    else if(Config.newparam.user.isSilver())
      return R.drawable.silver;
    else if(Config.newparam.user.isGold())
      return R.drawable.gold;
    else if(Config.newparam.user.isDiamond())
      return R.drawable.diamond;
    else
      return R.drawable.boxman;
    }
    public String getUserTitle() {
      return getUserTitle(type);
    }

    /**
     * Any exception thrown while hashing or comparing is caught here and the method returns false.
     */
    public boolean checkJzacPassword(String pwd) {
      try {
        if (pwd_md5.equalsIgnoreCase(JzacServer.getPwdMd5(pwd)))
          return true;
      } catch (Exception e) {
      }
      return false;
    }

    public static String getUserTitle(int type) {
      switch (type) {
        case Type_Copper:
          return "青铜会员";
        case Type_Silver:
          return "白银会员";
        case Type_Gold:
          return "黄金会员";
        case Type_Diamond:
          return "钻石会员";
        default:
          return "啥都不是";
      }
    }
  }

  /**
   * These are the values stored in User.type; getUserTitle maps any other number to its default
   * text.
   */
  static public final int Type_Copper = 0, Type_Silver = 1, Type_Gold = 2, Type_Diamond = 3;

  public static class Backup {
    public int backup_size = 0;
    public java.util.Date backup_time = null;
    public boolean flag_auto_backup = false;

    public void init() {
      Cursor cursor = DBTool.query("select value from " + AppConfig.table_name + " where name='" + ConfigItem.Backup
          + "'", null);
      if (cursor.moveToNext()) {
        JSONObject obj = JSONObject.parseObject(cursor.getString(0));
        // As with User.type, backup_size and flag_auto_backup must be present in the stored JSON,
        // because both are unboxed.
        backup_size = obj.getInteger("backup_size");
        backup_time = obj.getDate("backup_time");
        flag_auto_backup = obj.getBoolean("flag_auto_backup");
      }
      cursor.close();
    }

    public String getDateString() {
      // Formats in the device's default time zone; returns an empty string when no backup has been
      // recorded.
      return backup_time == null//
          ? ""//
          : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(backup_time);
    }

    public String toJsonText() {
      JSONObject obj = new JSONObject();
      obj.put("backup_size", backup_size);
      obj.put("backup_time", backup_time);
      obj.put("flag_auto_backup", flag_auto_backup);
      return obj.toJSONString();
    }

    public void save() {
      DBTool.execute("update " + AppConfig.table_name + " set value='" + toJsonText() + "' where name='"
          + ConfigItem.Backup + "'");
    }
  }

  public static class AppParam {
    public AppParam() {
    }

    public void init() {
      Cursor cursor = DBTool.query("select value from " + AppConfig.table_name + " where name='" + ConfigItem.AppParam
          + "'", null);
      if (cursor.moveToNext()) {
        JSONObject obj = JSONObject.parseObject(cursor.getString(0));
        db_version = obj.getInteger("db_version");
        // The loaded array replaces the 100-byte default, so its length is whatever was saved.
        flag = obj.getBytes("flag");
      }
      // Flag_Text_Size_Android has ordinal 2, so the array needs at least three entries. A stored
      // value of 8 becomes 12 and 60 becomes 50. A missing row leaves the zero-filled default,
      // which also gives 12.
      UI.textsize = flag[AppParamItem.Flag_Text_Size_Android.ordinal()];
      if (UI.textsize < 12)
        UI.textsize = 12;
      if (UI.textsize > 50)
        UI.textsize = 50;
      cursor.close();
    }

    /**
     * Only stored and reloaded here; nothing in this class changes it after creation.
     */
    public int db_version = 0;
    /**
     * Slots are addressed by AppParamItem ordinal, so appending a new item keeps older indices
     * valid, and only the first five slots have names.
     */
    public byte[] flag = new byte[100];

    /**
     * 软件设置：字体大小（与 init 一样限制在 12..50，立即生效）、使用成员、可登记已有，后两项 0 为是。
     */
    public String modify(int textsize, boolean member, boolean add_old) {
      // Clamping comes before the byte cast so that the stored value always fits, with 50 as the
      // largest.
      if (textsize < 12)
        textsize = 12;
      if (textsize > 50)
        textsize = 50;
      flag[AppParamItem.Flag_Text_Size_Android.ordinal()] = (byte) textsize;
      flag[AppParamItem.Flag_Member.ordinal()] = (byte) (member ? 0 : 1);
      flag[AppParamItem.Flag_Add_Old.ordinal()] = (byte) (add_old ? 0 : 1);
      // The row is saved before UI.textsize is updated, so the size on screen matches what was
      // written.
      save();
      UI.textsize = textsize;
      return "";
    }

    public String toJsonText() {
      JSONObject obj = new JSONObject();
      obj.put("db_version", db_version);
      obj.put("flag", flag);
      return obj.toJSONString();
    }

    public void save() {
      DBTool.execute("update " + AppConfig.table_name + " set value='" + toJsonText() + "' where name='"
          + ConfigItem.AppParam + "'");
    }
  }

  public User user = new User();
  public Backup backup = new Backup();
  public AppParam param = new AppParam();

  public static void createDatabase() {
    // name is the primary key, so each ConfigItem can be inserted only once.
    DBTool.execute("CREATE TABLE " + AppConfig.table_name + "(name varchar(32) PRIMARY KEY,value varchar(1024));");//

    User user = new User();

    // Presetting lastdate and book_id means the first User.init finds a book_id and does not need
    // to generate one.
    user.lastdate = new java.util.Date();
    user.book_id = JzacServer.getRandomNumber(10);

    // 初始化默认参数
    AppParam param = new AppParam();
    // 按缺省预置
    param.flag[AppParamItem.Flag_Text_Size_Android.ordinal()] = 20;
    // The iOS size slot gets the same default of 20 as the Android slot.
    param.flag[AppParamItem.Flag_Text_Size_Ios.ordinal()] = 20;

    // The three rows written here are the ones that the save methods of User, Backup and AppParam
    // later update.
    DBTool.execute("insert into " + AppConfig.table_name + " values('" + ConfigItem.User + "','" + user.toJsonText()
        + "');");//
    DBTool.execute("insert into " + AppConfig.table_name + " values('" + ConfigItem.Backup + "','"
        + new Backup().toJsonText() + "');");//
    DBTool.execute("insert into " + AppConfig.table_name + " values('" + ConfigItem.AppParam + "','"
        + param.toJsonText() + "');");//
  }
}
