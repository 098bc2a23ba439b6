/*
 * Keeps one insurance policy row of the "insurance" table and records the money that moves around
 * it. Static insert and insertOld create rows through insertRow, while the id constructor or
 * reset(Cursor) loads one. Instance operations change the in-memory fields, write every column
 * back with save, and for cash flows also add Virement, Deposit, Audit and InvestAudit records
 * that carry the policy id. Column order must stay the same across getColumnString, reset,
 * insertRow and createDatabase. Each String-returning operation gives an empty string on success
 * or a message when an amount or balance check fails.
 */
package com.selnolix.finance.model;

import android.database.Cursor;

import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Insurance {
    public static final String table_name = "insurance";
    /**
     * Row id; it is passed to every Virement and InvestAudit call this class makes.
     */
    public short id = 0;
    public short accountid = 0;
    public String name;
    /**
     * Stored in column "sum"; insertRow sets it to the first payment and each fee payment
     * overwrites it with that fee.
     */
    public long termsum = 0;  // 期缴
    /**
     * Starts equal to the first payment and grows with each insuranceFee and depositToInsuance
     * amount.
     */
    public long totalsum = 0;
    /**
     * Stored in column "income"; grows with insuranceToDeposit, insuranceProfit and
     * insuranceExecute.
     */
    public long incomesum = 0; // 保单获益
    /**
     * Book value of the policy; insuranceCancel refuses while it is positive unless the fee type
     * is InsuranceFeeDisposable.
     */
    public long value = 0;
    public long insuresum = 0;
    /**
     * Count of payments, starting at 1 and incremented by insuranceFee and insuranceFeeOfInvest.
     */
    public short term = 0;
    public short totalterm = 0;
    /**
     * Holds an INSURANCE_ constant and is stored in column "bankid".
     */
    public int type = 0;
    /**
     * Anchor for both fee-date calculations; save and insertRow call getTime on it, so it must be
     * non-null there.
     */
    public Date date = null; // 生效日期
    public int deposit_id = 0;
    public short feetype = 0;
    public String content;
    /**
     * Written as accountid by insert and insertOld; canBeDeleted and the InvestAudit calls use the
     * literal 1 for the same value.
     */
    public static final int ACCOUNT_ID = 1;

    /**
     * Set to -1 by insuranceCancel and to 0 by insertRow and modify; hasInsuranceInHand counts
     * only rows above -1.
     */
    public short flag;

    /**
     * Fee-type codes; getFeeTypeName also has names for codes 3 and 4.
     */
    public final static byte InsuranceFeeDisposable = 0;
    public final static byte InsuranceFeeYearly = 1;
    public final static byte InsuranceFeeMonthly = 2; // 月缴

    public static final int NAME_LENGTH = 16;
    public static final int CONTENT_LENGTH = 64;

    public static final byte INSURANCE_CONSUME = 0; // 消费保障
    public static final byte INSURANCE_DEPOSIT = 1; // 存储型保障
    public static final byte INSURANCE_INVEST = 2; // 投资连接型保障

    /**
     * True when at least one row has not been cancelled.
     */
    public static boolean hasInsuranceInHand() {
        return DBTool.getRecordCount(table_name, "flag>-1") > 0;
    }

    public Insurance() {
    }

    /**
     * Reads columns by position in getColumnString order, so index 12 must be the date in epoch
     * milliseconds; column 16, "member", is not read.
     */
    public void reset(Cursor cursor) {
        id = (short) cursor.getInt(0);
        accountid = cursor.getShort(1);
        name = cursor.getString(2);
        value = cursor.getLong(3);
        termsum = cursor.getLong(4);
        totalsum = cursor.getLong(5);
        incomesum = cursor.getLong(6);
        insuresum = cursor.getLong(7);
        totalterm = cursor.getShort(8);
        term = cursor.getShort(9);
        type = cursor.getShort(10);
        feetype = cursor.getShort(11);
        date = new Date(cursor.getLong(12));
        flag = cursor.getShort(13);
        deposit_id = cursor.getInt(14);
        content = cursor.getString(15);
    }

    public Insurance(int id) {
        Cursor cursor = DBTool.query(table_name, getColumnString(),
            "id=" + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            reset(cursor);
        } else {
            // When no row matches, only name is set; all other fields keep their defaults,
            // including a null date.
            this.name = "找不到(" + id + ")";
        }
        cursor.close();
    }

    public boolean canBeDeleted() {
        // True only when no investaudit row has accountid 1 and stockid equal to this id.
        return DBTool.getRecordCount("investaudit", "accountid=1" +
            " and stockid=" + id) == 0;
    }

    /*
     * 逻辑为:
     * 1. 每年缴费，则用新安排的加上当初起始日期的年，再和当前时间比较
     * 2. 每月缴费，则用新安排的加上当初起始日期的月，再和当前时间比较
     */

    public Date getNextInsuranceFeeDate() {
        // The effective date is moved into the current year. For example, with date 2020-03-15 and
        // today 2024-05-20, monthly gives 2024-06-15 and yearly gives 2025-03-15. Any other fee
        // type returns the anniversary in the current year.
        FDate now = FDate.now();
        FDate fd = new FDate(date);
        fd.setYear(now.getYear());
        if (feetype == Insurance.InsuranceFeeMonthly) {
            fd.setMonth(now.getMonth());
            // A payment day that is today or already past moves to the next month.
            if (now.getDay() >= fd.getDay())
                if (fd.getMonth() == 12) {
                    fd.setMonth(1);
                    fd.setYear(fd.getYear() + 1);
                } else
                    fd.setMonth(fd.getMonth() + 1);
        } else if (feetype == Insurance.InsuranceFeeYearly) {
            // Once the anniversary in this year is reached, the next one is a year later.
            if (now.getValue() >= fd.getValue()) {
                fd.setYear(fd.getYear() + 1);
            }
        }
        return fd.getDate();
    }

    /**
     * Monthly gives the policy's day in the month after the current one, ignoring today's day. For
     * example, today 2024-12-10 with day 15 gives 2025-01-15.
     */
    public Date getInsuranceFeeDateAfterFee() {
        FDate now = FDate.now();
        FDate fd = new FDate(date);
        fd.setYear(now.getYear());
        if (feetype == Insurance.InsuranceFeeMonthly) {
            if (now.getMonth() == 12) {
                fd.setMonth(1);
                fd.setYear(now.getYear() + 1);
            } else
                fd.setMonth(now.getMonth() + 1);
        } else if (feetype == Insurance.InsuranceFeeYearly) {
            if (now.getValue() >= fd.getValue()) {
                fd.setYear(fd.getYear() + 1);
            }
            // Adds one year beyond the next anniversary. With date 2020-03-15 and today
            // 2024-05-20, this gives 2026-03-15; with today 2024-02-01 it gives 2025-03-15.
            fd.setYear(fd.getYear() + 1);
        }
        return fd.getDate();
    }

    public static String insert(int type, long value, int feetype, long insuresum,
                                int deposit_id, Date date, String name, String note) {
        // Zero is accepted and creates the row without moving money, because the transfer block
        // only runs when value is above zero.
        if (value < 0)
            return "金额错误！";

        Deposit deposit = new Deposit(deposit_id);
        if (deposit.isOverSum(value))
            return "余额不足！";

        // The row is inserted first because its returned id is linked into the transfer and audit
        // records. Consumption policies start with a book value of 0.
        int inid = insertRow(type, ACCOUNT_ID, type == Insurance.INSURANCE_CONSUME
                ? 0 : value, value, 0, insuresum, 1, 1
                , feetype, deposit_id, date, name, note);

        if (value > 0) {
            // The investment path links InvestAudit to the Virement id. The other path links it to
            // the system Audit id.
            if (type == Insurance.INSURANCE_INVEST) {
                // 投资型保障
                int virid = Virement.insert(59, value, deposit_id, inid, date);
                deposit.addSum(-value);
                InvestAudit.insert(InvestAudit.TDepositToInsurance, 1, inid, 0L, 0L, value,
                        deposit_id, virid, date, note);
            } else {
                // 消费或存储型保险
                int virid = Virement.insert(23, value, deposit_id, inid, date);
                deposit.addSum(-value);
                int autoId = Audit.insertSystemAudit(270, value, deposit_id, virid, date, "保费支出: " + name);
                InvestAudit.insert(InvestAudit.TInsuranceBuy, 1, inid,
                        0L, 0L, value, deposit_id, autoId, date, note);
            }
        }
        return "";
    }

    public static String insertOld(int type, long sum, long total, long value, int feetype,
                                   Date date, String name, String note) {
        if (sum < 0 || total <= 0)
            return "金额错误！";
        // 加入老保单
        insertRow(type, ACCOUNT_ID, value, sum, 0, total, 1, 1, feetype, 1, date, name, note);
        return "";
    }

    public String setValue(long value) {
        if (value < 0)
            return "金额错误！";
        this.value = value;
        this.save();
        return "";
    }

    /**
     * Pays the fee out of the policy's own value, so no deposit is debited (deposit id 0) and
     * totalsum is unchanged.
     */
    public String insuranceFeeOfInvest(long fee, Date date, String note) {
        if (fee <= 0)
            return "金额错误！";
        if (value < fee)
            return "余额不足！";
        term++;
        termsum = fee;
        value -= fee;

        // Saved before the records are written, so a later failure leaves the policy already
        // updated.
        this.save();

        int virid = Virement.insert(23, fee, 0, id, date);
        int autoId = Audit.insertSystemAudit(270, fee, 0, virid, date, "保费支出: " + name);
        InvestAudit.insert(InvestAudit.TInsuranceFee, 1, id, 0L,
                0L, fee, 0, autoId, date, note);
        return "";
    }

    public String insuranceFee(long fee, int dev_id, Date date, String note) {
        if (fee <= 0)
            return "金额错误！";
        Deposit deposit = new Deposit(dev_id);
        if (deposit.isOverSum(fee))
            return "余额不足！";
        term++;
        termsum = fee;
        totalsum += fee;
        // Only savings policies add the fee to book value; consumption and investment premiums do
        // not.
        if (type == INSURANCE_DEPOSIT)
            value += fee;
        // Remembers the last paying deposit.
        deposit_id = dev_id;
        this.save();

        int virid = Virement.insert(23, fee, dev_id, id, date);
        deposit.addSum(-fee);
        int autoId = Audit.insertSystemAudit(270, fee, dev_id, virid, date, "保费支出: " + name);
        InvestAudit.insert(InvestAudit.TInsuranceFee, 1, id, 0L,
                0L, fee, dev_id, autoId, date, note);
        return "";
    }

    /**
     * Moves money from a deposit into the policy's value; unlike fee payments, it writes no system
     * Audit.
     */
    public String depositToInsuance(long sum, int dev_id, Date date, String note) {
        if (sum <= 0)
            return "金额错误！";
        Deposit deposit = new Deposit(dev_id);
        if (deposit.isOverSum(sum))
            return "余额不足！";
        totalsum += sum;
        value += sum;
        this.save();
        int virid = Virement.insert(59, sum, dev_id, id, date);
        deposit.addSum(-sum);
        InvestAudit.insert(InvestAudit.TDepositToInsurance, 1, id, 0L, 0L,
                sum, dev_id, virid, date, note);
        return "";
    }

    public String insuranceToDeposit(long sum, int dev_id, Date date, String note) {
        if (sum <= 0)
            return "金额错误！";
        if (value < sum)
            return "余额不足！";
        // Withdrawal counts as income; the earlier check keeps value from going below zero.
        incomesum += sum;
        value -= sum;
        this.save();
        if (value < 0)
            value = 0;
        Deposit deposit = new Deposit(dev_id);
        int virid = Virement.insert(60, sum, dev_id, id, date);
        deposit.addSum(sum);
        InvestAudit.insert(InvestAudit.TInsuranceToDeposit, 1, id,
                0L, 0L, sum, dev_id, virid, date, note);
        return "";
    }

    // 保单收益
    public String insuranceProfit(long sum, Date date, String note) {
        if (sum <= 0)
            return "金额错误！";
        // The fourth argument is min(sum, value) taken before value grows, e.g. value 500 and sum
        // 800 give 500. No deposit is credited.
        InvestAudit.insert(InvestAudit.TInsuranceProfit, 1, id, sum <= value ? sum : value,
                0L, sum, 0, 0, date, note);
        value += sum;
        incomesum += sum;
        this.save();
        return "";
    }

    /**
     * 保险理赔
     * @param sum 金额
     * @param dev_id 账户ID
     * @param date 日期
     * @param note 备注
     * @return 错误消息
     */
    public String insuranceExecute(long sum, int dev_id, Date date, String note) {
        if (sum <= 0)
            return "金额错误！";
        // No check against value; the claim amount is credited to the deposit in full.
        int virid = Virement.insert(24, sum, dev_id, id, date);
        Deposit deposit = new Deposit(dev_id);
        deposit.addSum(sum);
        int autoId = Audit.insertSystemAudit(300, sum, dev_id, virid, date, "保险理赔: " + name);
        InvestAudit.insert(InvestAudit.TInsuranceExecute, 1, id, sum <= value ? sum : value,
                0L, sum, dev_id, autoId, date, note);
        // Value is clamped at zero, e.g. value 300 and claim 1000 leave 0 while incomesum still
        // grows by 1000.
        value -= sum;
        if (value < 0) value = 0;
        incomesum += sum;
        save();
        return "";
    }

    /**
     * 退保
     * @return 错误消息
     */
    public String insuranceCancel() {
        // Only flags the row; book value and the deposit are left as they are.
        if (feetype != InsuranceFeeDisposable && value > 0)
            return "保险账面价值不为零！";
        flag = -1;
        this.save();
        return "";
    }

    /**
     * Unlike setValue, it accepts negative values.
     */
    public String insuranceNewValue(int value) {
        this.value = value;
        this.save();
        return "";
    }

    // totalsum 初始与 sum 相同
    static int insertRow(int type, int accountid, long value, long sum, long income,
                         long insuresum, int totalterm, int term, int feetype, int deposit_id,
                         Date date, String name, String note
    ) {
        // Values are placed positionally in createDatabase column order, with null for the
        // autoincrement id. sum fills both the sum and totalsum columns, flag is 0 and member is
        // 1. Single quotes in name and note are doubled, and a null string is written as the text
        // "null".
        StringBuffer sb = new StringBuffer("insert into insurance values(null,");
        sb.append(accountid).append(",'").append(String.valueOf(name).replace("'", "''")).append("',")
                .append(value).append(",").append(sum)
                .append(",").append(sum).append(",").append(income).append(",").append(insuresum)
                .append(",").append(totalterm)
                .append(",").append(term).append(",").append(type).append(",").append(feetype)
                .append(",").append(date.getTime()).append(",").append(0).append(",").append(deposit_id)
                .append(",'").append(String.valueOf(note).replace("'", "''")).append("',").append(1).append(")");
        DBTool.execute(sb.toString());
        // Takes the highest id as the row just inserted.
        return DBTool.getMaxId(table_name);
    }

    /**
     * Money fields are left untouched; flag returns to 0, so a cancelled policy counts as held
     * again.
     */
    public String modify(int type, int feetype, long insuresum, int deposit_id,
                         Date date, String name, String note) {
        this.feetype = (short) feetype;
        this.insuresum = insuresum;
        this.deposit_id = deposit_id;
        this.flag = 0;
        this.date = date;
        this.name = name;
        this.content = note;
        this.type = type;
        save();
        return "";
    }

    public boolean hasAudit() {
        // Uses the accountid field, whereas canBeDeleted uses the literal 1.
        Cursor cursor = InvestAudit.getRows("accountid=" + accountid + " and stockid=" +
            id, null);
        boolean r = cursor.getCount() > 0;
        cursor.close();
        return r;
    }

    public String delete() {
        if (hasAudit())
            return "存在交易流水,不能用*删除!";
        // Rows with InvestAudit entries are kept; deleteRow below removes the row without that
        // check.
        DBTool.execute("delete from " + table_name + " where id=" + id);
        return "";
    }

    public void deleteRow() {
        DBTool.execute("delete from " + table_name + " where id=" + id);
    }

    /**
     * Overwrites every column of the row with this id, writing member as 1.
     */
    public void save() {
        StringBuffer sb = new StringBuffer("update ");
        sb.append(table_name).append(" set accountid=").append(accountid).append(",name='")
                .append(String.valueOf(name).replace("'", "''"))
                .append("',value=").append(value).append(",sum=").append(termsum).append(",totalsum=")
                .append(totalsum).append(",income=").append(incomesum).append(",insuresum=").append(insuresum)
                .append(",totalterm=").append(totalterm).append(",term=").append(term)
                .append(",bankid=").append(type).append(",feetype=").append(feetype)
                .append(",date=").append(date.getTime()).append(",flag=").append(flag)
                .append(",deposit_id=").append(deposit_id).append(",member=").append(1)
                .append(",content='").append(String.valueOf(content).replace("'", "''"))
                .append("' where id=").append(id);
        DBTool.execute(sb.toString());
    }

    /**
     * Positions 0 to 2 line up with the INSURANCE_ constants.
     */
    public static FormActivity.SpinnerData getInsuranceTypeList() {
        List<String> list = new ArrayList<>();
        list.add("消费型(车险/意外险/财险/医疗险)");
        list.add("储蓄型(寿险/万能/分红)");
        list.add("投资型(投资连接险)");
        return new FormActivity.SpinnerData(list, null);
    }

    public String getInsuranceTypeName() {
        return getInsuranceTypeName(type);
    }

    public static Cursor getRows(String where, String orderBy) {
        return DBTool.query(table_name, getColumnString(), where, null, null, null, orderBy);
    }

    /**
     * reset reads by these positions, so reordering here requires reordering there.
     */
    public static String[] getColumnString() {
        return new String[]{"id", "accountid", "name", "value", "sum", "totalsum", "income",
                "insuresum", "totalterm", "term", "bankid", "feetype", "date", "flag", "deposit_id",
                "content", "member"};
    }

    public static void createDatabase() {
        DBTool.execute("CREATE TABLE " + table_name + "(id integer PRIMARY KEY AUTOINCREMENT," +
            "accountid int,name varchar(32), value int,sum int,totalsum int,income int,insuresum " +
            "int,totalterm smallint ,term smallint,bankid smallint,feetype smallint, date int," +
                "flag smallint,deposit_id int,content varchar(64),member int);");
    }

    public static String getFeeTypeName(int feetype) {
        String[] bn = new String[]{"趸缴", "年缴", "月缴", "季缴", "半年缴"};
        // A feetype outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return bn[feetype];
    }

    public String getFeeTypeName() {
        return getFeeTypeName(feetype);
    }

    public static FormActivity.SpinnerData getInsuranceFeeTypeList() {
        // Positions 0 to 2 line up with the InsuranceFee constants.
        List<String> list = new ArrayList<>();
        list.add("趸缴");
        list.add("年缴");
        list.add("月缴");
        return new FormActivity.SpinnerData(list, null);
    }

    public static String getInsuranceTypeName(int type) {
        switch (type) {
            case Insurance.INSURANCE_CONSUME:
                return "消费型保险";
            case Insurance.INSURANCE_DEPOSIT:
                return "储蓄型保险";
            case Insurance.INSURANCE_INVEST:
                return "投资型保险";
            default:
                // Any unknown type gets the generic label.
                return "保险";
        }
    }
}
