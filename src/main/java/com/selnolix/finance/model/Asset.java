/*
 * Stores assets in the asset table and moves amounts between an asset and Deposit accounts. Each
 * money operation checks its amounts, adds a Virement row with a fixed kmid code, changes the
 * Deposit sum and then saves the asset's new cost, value and flag. The flag is 1 while value is
 * above the cost paid, 0 once cost reaches value, 2 after sell and -1 after sellDone or delete.
 * Rows with flag -1 are kept in the table but no longer count as in hand.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;

import java.util.Date;

public class Asset {
  public static final String table_name = "asset";

  public static String[] getColumnString() {
    return new String[] { "id", "cost", "value", "flag", "date", "name", "content" };
  }

  public static Cursor getRows(String where, String order) {
    return DBTool.query(Asset.table_name, getColumnString(), where, null, null, null, order);
  }

  public static void createDatabase() {
    DBTool.execute("CREATE TABLE "
        + Asset.table_name
        + "(id integer PRIMARY KEY AUTOINCREMENT,cost int,value int ,flag smallint,date integer, name varchar(20), content varchar(80));");
  }

  public int id = 0;
  public long cost = 0;
  public long value = 0;
  public short flag = 0;
  // 创建的日期
  public Date date = null;
  // name size<=20
  public String name = null;
  // content size<=80
  public String content = null;

  public boolean canBeDeleted() {
    // The four kmid codes are the ones written against this asset by buy and partPay (35),
    // creditAjPay (49), assetOutcome (58) and sell (36).
    return DBTool.getRecordCount("virement", "deposit_to=" + id + " and kmid in(35,49,58,36)") == 0;
  }

  /**
   * Column positions follow getColumnString; the date column holds epoch milliseconds.
   */
  public void reset(Cursor rs) {
    id = rs.getInt(0);
    cost = rs.getLong(1);
    value = rs.getLong(2);
    flag = rs.getShort(3);
    date = new Date(rs.getLong(4));
    name = rs.getString(5);
    content = rs.getString(6);
  }

  public static boolean hasAssetInHand() {
    return DBTool.getRecordCount(Asset.table_name, "flag>-1") > 0;
  }

  /**
   * Records an asset already owned with flag 0, so no Deposit or Virement changes.
   */
  public static String insertOld(long cost, long value, Date date, String name, String content) {
    if (cost < 0 || value < 0)
      return "金额错误！";
    if (name.length() == 0)
      return "名称不能为空！";
    insertRow(cost, value, 0, date, name, content);
    return "";
  }

  /**
   * A positive asset_basic_adjust is read as the paying Deposit id. For example, asset_cost 500
   * and new_cost 800 store flag 1, because value is above cost.
   */
  public static String buy(long asset_cost, long new_cost, int asset_basic_adjust, Date date, String name, String content) {
    if (asset_cost < 0 || new_cost < 0)
      return "金额错误！";
    if (name.length() == 0)
      return "名称不能为空！";
    if (asset_basic_adjust > 0 && asset_cost > 0) {
      Deposit d = new Deposit(asset_basic_adjust);
      if (d.isOverSum(asset_cost))
        return "金额错误！";

      // insertRow runs while the arguments are evaluated, so the new asset id becomes the
      // Virement's target before the Deposit is debited.
      Virement.insert(35, asset_cost, asset_basic_adjust,//
          insertRow(asset_cost, new_cost, new_cost > asset_cost ? 1 : 0, date, name, content), date, content);
      // 影响我的账户
      d.addSum(-asset_cost);
    } else {
      insertRow(asset_cost, new_cost, new_cost > asset_cost ? 1 : 0, date, name, content);
    }
    return "";
  }

  public String creditAjPay(long fen, int pcid, int total, int rate, int payday, Date date, String content) {
    if (fen <= 0)
      return "金额错误！";
    Credit.insertOldCreditAj(pcid, fen, fen, total, total, rate, payday, name + "按揭", content, date);

    // getMaxId("credit") is the id of the credit row just inserted, so it must follow
    // insertOldCreditAj.
    Virement.insert(49, fen, DBTool.getMaxId("credit"), this.id, date, content);

    cost += fen;
    if (cost >= value)
      flag = 0;
    save();
    return "";
  }

  public String assetOutcome(long fen, int outcomeid, Date date, String content) {

    if (fen <= 0)
      return "金额错误！";
    Deposit d = new Deposit(outcomeid);
    if (d.isOverSum(fen))
      return "账户余额不足！";
    // The Virement id is passed into the system audit so that the two records refer to each other.
    int vid = Virement.insert(58, fen, outcomeid, id, date, content);
    d.addSum(-fen);
    Audit.insertSystemAudit(273, fen, outcomeid, vid, date, content);
    cost += fen;
    save();
    return "";
  }

  public String payDone() {
    flag = 0;
    save();
    return "";
  }

  public String sellDone(boolean bookit, long income, int kmid, Date date, String content) {
    if (bookit) {
      if (income <= 0)
        return "金额不对！";
      if (kmid == 0)
        return "科目部队！";
      // An empty content is replaced by a note that names the asset.
      Audit.insertSystemAudit(kmid, income, 0, 0, date, content.length() == 0 ? "出售" + "：" + name : content);
    }
    flag = -1; // 这个资产立即作废掉
    save();
    return "";
  }

  /**
   * The parameter value shadows the field, so the field is assigned through this.value.
   */
  public String sell(long value, long income_fen, int deposit_id, Date date, String content) {
    if (income_fen <= 0)
      return "金额错误！";

    // 账上加金额 ..
    Deposit d = new Deposit(deposit_id);
    Virement.insert(36, income_fen, deposit_id, this.id, date, content);
    d.addSum(income_fen);

    flag = 2; // 出售
    this.value = value;
    save();
    return "";
  }

  /**
   * With value 1000 and cost 600, a payment of 400 brings cost to 1000 and sets flag 0.
   */
  public String partPay(long fen, int depositid, Date date, String content) {
    if (fen <= 0)
      return "金额错误！";
    Deposit d = new Deposit(depositid);
    if (d.isOverSum(fen))
      return "余额不足！";
    Virement.insert(35, fen, depositid, id, date, content);
    d.addSum(-fen);
    cost += fen;
    if (cost >= value)
      flag = 0;
    save();
    return "";
  }

  public String setNewValue(long fen) {
    this.value = fen;
    save();
    return "";
  }

  public String modify(long cost, long value, Date date, String name, String content) {
    this.cost = cost;
    this.value = value;
    this.date = date;
    this.name = name;
    this.content = content;
    save();
    return "";
  }

  public boolean hasAudit() {
    // Only kmid 35 and 49 are checked here, a narrower set than the one canBeDeleted uses.
    Cursor rs = Virement.getRows("(kmid=35 or kmid=49) and deposit_to=" + id, null);
    boolean result = (rs.getCount() > 0);
    rs.close();

    return result;
  }

  public String delete() {
    if (this.hasAudit()) {
      return "帐户下有流水,不能用*删除!";
    } else {
      // setNewValue already saves once; the second save writes the -1 flag.
      setNewValue(0);

      flag = -1; // 作废掉
      save();
    }
    return "";
  }

  public void save() {
    StringBuffer bf = new StringBuffer();
    // date must be non-null because getTime is called on it, and name and content are escaped
    // before quoting.
    bf.append("update ").append(table_name).append(" set cost='").append(cost)//
        .append("',value=").append(value)//
        .append(",flag=").append(flag)//
        .append(",date=").append(date.getTime())//
        .append(",name='").append(escape(name))//
        .append("',content='").append(escape(content))//
        .append("' where id=").append(id);
    DBTool.execute(bf.toString());
  }

  static int insertRow(long cost, long value, int flag, Date date, String name,
      String content) {
    StringBuffer bf = new StringBuffer();
    bf.append("insert into ").append(table_name).append(" values(null,")//
        .append(cost).append(",").append(value).append(",").append(flag)//
        .append(",").append(date.getTime())//
        .append(",'").append(escape(name)).append("','").append(escape(content)).append("')");
    DBTool.execute(bf.toString());
    // The new id is taken as the table's largest id, so no other insert may happen between these
    // two calls.
    return DBTool.getMaxId(table_name);
  }

  // 转义SQL字符串中的单引号
  static String escape(String s) {
    return s == null ? null : s.replace("'", "''");
  }

  public Asset() {

  }

  public Asset(int id) {
    // If no row matches, name holds a not-found note with the id and every other field keeps its
    // default.
    Cursor rs = DBTool.query(Asset.table_name, getColumnString(), "id=" + id, null, null, null, null);
    rs.moveToFirst();
    if (rs.isAfterLast()) {
      this.name = "找不到(" + id + ")";
    } else {
      reset(rs);
    }
    rs.close();
  }
}
