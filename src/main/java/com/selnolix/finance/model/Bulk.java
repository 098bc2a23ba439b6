/*
 * Keeps large expense projects in the bulkexpense table and links ledger entries from the audit
 * table to them through bulkexpenseaudit. Each project has up to MAX_COUNT sub-category slots: the
 * names sit in projectkm and the running total of each slot is an 8-byte long inside the stat
 * blob. Methods change the in-memory fields first and then call save(), which rewrites the whole
 * row. Entry changes go through Audit first and then update the link row and the slot totals.
 * Reordering slots also rewrites the link rows so that each entry follows its sub-category.
 */
package com.selnolix.finance.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.FormActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Bulk {
    public static final String table_name = "bulkexpense";
    public int id;
    public String name = "";
    public int pkmid;
    public long sum;
    public short flag; //1表示结束
    public byte[] stat = null;
    public String content = null;
    public String[] projectkm = null;
    public Date start_date;
    public Date end_date;

    public Bulk() {
        // Loads the first open project (flag 0), if any. When no row matches, the fields keep
        // their defaults, so stat, projectkm and the dates stay null.
        Cursor cursor = DBTool.query(table_name, Bulk.getColumnString(), "flag=0", null, null, null, null);
        if (cursor.moveToNext()) {
            reset(cursor);
        }
        cursor.close();
    }

    public Bulk(int id) {
        Cursor cursor = DBTool.query(table_name, Bulk.getColumnString(), "id=" + id, null, null, null, null);
        if (cursor.moveToNext()) {
            reset(cursor);
        }
        cursor.close();
    }

    /**
     * Reads the columns by position, so the indices must stay in the order that getColumnString
     * returns.
     */
    public void reset(Cursor cursor) {
        id = cursor.getInt(0);
        name = cursor.getString(1);
        pkmid = cursor.getInt(2);
        sum = cursor.getLong(3);
        flag = cursor.getShort(4);
        stat = cursor.getBlob(5);
        content = cursor.getString(6);
        String s = cursor.getString(7);
        // An empty name list is replaced with the default slot names, so a stored project always
        // has named slots to show.
        if (s.length() == 0) {
            s = getDefaultProjectKm();
        }
        projectkm = Convertor.split(s, ",");
        start_date = new Date(cursor.getLong(8));
        end_date = new Date(cursor.getLong(9));
    }

    public static Cursor getRows(String condition, String orderby) {
        return DBTool.query(table_name, getColumnString(), condition, null, null, null, orderby);
    }

    public static List<Bulk> getBulkList() {
        List<Bulk> recordList = new ArrayList<Bulk>();
        Cursor cursor = DBTool.query(table_name, getColumnString(), "flag=0 ", null, null, null, "id desc");
        while (cursor.moveToNext()) {
            // Each row is loaded again by id instead of being read from this cursor, which costs
            // one extra query per project.
            recordList.add(new Bulk(cursor.getInt(0)));
        }
        cursor.close();
        return recordList;
    }

    //选中上移，交换名字与金额
    public boolean moveUpKm(int kmid) {
        String k1 = projectkm[kmid];
        int topKmid = kmid - 1;
        // Skips over empty or null slots to find the nearest used slot above. If none exists,
        // nothing is swapped.
        while (topKmid >= 0) {
            if (projectkm[topKmid] != null && projectkm[topKmid].length() != 0) {
                break;
            }
            topKmid--;
        }
        if (topKmid < 0) {
            return false;
        }

        projectkm[kmid] = projectkm[topKmid];
        projectkm[topKmid] = k1;

        // Swaps the two slot totals through addKmSum. Example: slot a holds 300 and slot b holds
        // 500. Slot a gets +200 and becomes 500, then b gets -200 and becomes 300, so the overall
        // sum ends unchanged.
        long s1 = getKmSum(kmid);
        addKmSum(kmid, getKmSum(topKmid) - s1);
        addKmSum(topKmid, s1 - getKmSum(topKmid));
        save();

        //借用临时科目号100交换两个科目的流水
        final String K = " where bulk_id=" + id + " and kmid=";
        // Slot 100 lies outside 0..15 and is used as a parking value. Without it, the second
        // update would merge both slots' links into one.
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=100" + K + kmid);
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=" + kmid + K + topKmid);
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=" + topKmid + K + "100");
        return true;
    }

    //选中下移
    public boolean moveDownKm(int kmid) {
        String k1 = projectkm[kmid];
        int k2 = kmid + 1;
        // Mirrors moveUpKm: finds the nearest used slot below and swaps names, totals and link
        // rows the same way.
        while (k2 < projectkm.length) {
            if (projectkm[k2] != null && projectkm[k2].length() != 0) {
                break;
            }
            k2++;
        }
        if (k2 >= projectkm.length) {
            return false;
        }

        projectkm[kmid] = projectkm[k2];
        projectkm[k2] = k1;

        long s1 = getKmSum(kmid);
        addKmSum(kmid, getKmSum(k2) - s1);
        addKmSum(k2, s1 - getKmSum(k2));
        save();

        final String K = " where bulk_id=" + id + " and kmid=";
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=100" + K + kmid);
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=" + kmid + K + k2);
        DBTool.execute("update " + BulkAudit.table_name + " set kmid=" + k2 + K + "100");

        return true;
    }

    //修改信息
    public String modify(String name, int pkmid, String content) {
        if (name.length() == 0) {
            return "名称不能为空！";
        }

        int oldPkmid = this.pkmid;
        this.name = name;
        this.pkmid = pkmid;
        this.content = content;
        save();

        //如果科目有变化,修改报表
        if (oldPkmid != pkmid) {
            // Linked audit rows are filed under the project's parent category. Each amount is
            // taken off the old parent's report on its date and added to the new one, and then the
            // rows themselves are re-pointed.
            Cursor cursor = Audit.getRows(" id in (select audit_id from bulkexpenseaudit where bulk_id=" + id + ")", null);
            Audit audit = new Audit();
            while (cursor.moveToNext()) {
                audit.reset(cursor);
                Report.modifyReportSum(audit.date, oldPkmid, -audit.sum);
                Report.modifyReportSum(audit.date, pkmid, audit.sum);
            }
            cursor.close();

            DBTool.execute("update audit" +
                    " set kmid=" + pkmid + " where id in (select audit_id from bulkexpenseaudit where bulk_id=" + id + ")");
        }
        return "";
    }

    //增加账目
    public String insertAudit(int kmid, long sum, int report_flag, String info, Date date) {
        //增加Audit
        String msg = Audit.insert(pkmid, sum, report_flag, date, info);
        if (msg.length() > 0) {
            return msg;
        }

        // Takes the largest audit id as the id of the row that Audit.insert just created.
        BulkAudit.insert(DBTool.getMaxId("audit"), id, kmid);
        addKmSum(kmid, sum);
        save();
        return "";
    }

    //创建  大额开销中使用了两个表，bulkexpense和bulkexpenseaudit
    //bulkexpense主要有name(名称) pkmid（父科目ID） content（简介） projectkm(最多16个子科目)， array[16],长度8，保存各子科目汇总金额
    //bulkexpenseaudit主要有audit_id(流水ID) bulk_id(大额开销ID) kmid(子科目ID)
    public static String insert(String name, int pkmid, String content) {
        if (name.length() == 0) {
            return "名称不能为空！";
        }

        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("pkmid", pkmid);
        cv.put("sum", 0);
        cv.put("start_date", new Date().getTime());
        cv.put("end_date", new Date().getTime());
        cv.put("content", content);
        cv.put("projectkm", getDefaultProjectKm());
        cv.put("flag", 0);
        // MAX_COUNT slots of 8 bytes each gives a zeroed 128-byte blob, so every slot total starts
        // at 0.
        cv.put("stat", new byte[MAX_COUNT * 8]);
        DBTool.insert(table_name, "id", cv);
        return "";
    }

    public static final int MAX_COUNT = 16;

    //默认子科目
    static String getDefaultProjectKm() {
        // Four named slots followed by empty ones. The empty ones are free for addKm to fill.
        return "交通,餐饮,门票,住宿,,,,,,,,,,,,";
    }

    public FormActivity.SpinnerData getKmList() {
        List<Integer> kmidList = new ArrayList<Integer>();
        List<String> kmList = new ArrayList<String>();
        for (int i = 0; i < Bulk.MAX_COUNT; i++) {
            // Only named slots are listed, and each is paired with its slot index. So the ids
            // handed back by the spinner are positions 0..15 and not database ids.
            if (projectkm[i].length() > 0) {
                kmList.add(projectkm[i]);
                kmidList.add(i);
            }
        }
        FormActivity.SpinnerData spinnerData = new FormActivity.SpinnerData(kmList, kmidList);
        return spinnerData;
    }

    void addKmSum(int kmid, long sum) {
        this.sum += sum;
        // Slot kmid occupies bytes kmid*8 to kmid*8+7 of stat. For example, slot 3 uses bytes
        // 24..31. The project total moves by the same amount as the slot.
        Convertor.fromLong(sum + Convertor.toLong(stat, kmid * 8, 8), stat, kmid * 8);
    }

    public boolean hasAudit() {
        return DBTool.getRecordCount(BulkAudit.table_name, "bulk_id=" + id) > 0;
    }

    public long getKmSum(int kmid) {
        return Convertor.toLong(stat, kmid * 8, 8);
    }

    public String getKmName(int kmid) {
        // An index outside the slot range comes back as the number itself in text form.
        return kmid >= 0 && kmid < projectkm.length ? projectkm[kmid] : "" + kmid;
    }

    public void finish() {
        end_date = new Date();
        flag = 1;
        save();
    }

    public String delete() {
        // A project that is not finished can only be removed outright if it has no linked entries.
        // A finished project is instead marked with flag -1 and kept, which leaves it out of every
        // flag=0 query.
        if (!isFinished()) {
            if (DBTool.getRecordCount(BulkAudit.table_name, "bulk_id=" + id) > 0) {
                return "存在流水！";
            }
            DBTool.execute("delete from " + table_name + " where id=" + id);
        } else {
            flag = -1;
            save();
        }
        return "";
    }

    public boolean isFinished() {
        return flag == 1;
    }

    //是否可以删除
    public boolean canBeDeleted() {
        //有流水就不让删除
        return DBTool.getRecordCount(BulkAudit.table_name, "bulk_id=" + id) == 0;
    }

    public String deleteKm(int kmid) {
        // A slot still referenced by link rows cannot be cleared. Clearing a slot leaves a hole,
        // which addKm may fill later.
        if (DBTool.getRecordCount(BulkAudit.table_name, "bulk_id=" + id + " and kmid=" + kmid) > 0) {
            return "科目被使用,不能删除!";
        } else {
            int kmCount = 0;
            for (int i = 0; i < MAX_COUNT; i++) {
                if (projectkm[i] != null && projectkm[i].length() > 0) {
                    kmCount++;
                }
            }
            if (kmCount == 1) {
                return "至少保留一个";
            }

            projectkm[kmid] = "";
            save();
        }
        return "";
    }

    public String addKm(String name) {
        String error = "";
        // Names are limited to 10 characters. The new name goes into the first empty slot, so slot
        // order follows free positions and not insertion order.
        if (name.length() == 0) {
            error = "名称不能为空!";
        } else if (name.length() > 10) {
            error = "名称不能太长!";
        } else {
            for (int i = 0; i < MAX_COUNT; i++) {
                if (projectkm[i].length() == 0) {
                    projectkm[i] = name;
                    save();
                    return "";
                }
            }

            error = "科目数达到上限!";
        }
        return error;
    }

    public String modifyKm(int kmid, String name) {
        String error = "";
        if (name.isEmpty()) {
            error = "名称不能为空!";
        } else if (name.length() > 10) {
            error = "名称不能太长!";
        } else {
            // Only the slot name is changed. Link rows keep pointing at the same index, so
            // existing entries move to the new name.
            projectkm[kmid] = name;
            save();
            return "";
        }
        return error;
    }

    public void save() {
        ContentValues cv = new ContentValues();
        cv.put("sum", sum);
        cv.put("start_date", start_date.getTime());
        cv.put("pkmid", pkmid);
        cv.put("name", name);
        cv.put("flag", flag);
        cv.put("stat", stat);
        cv.put("content", content);

        StringBuffer buffer = new StringBuffer();
        // Writes exactly MAX_COUNT names, each followed by a comma. projectkm must therefore hold
        // at least MAX_COUNT entries.
        for (int i = 0; i < Bulk.MAX_COUNT; i++) {
            buffer.append(projectkm[i]).append(",");
        }
        cv.put("projectkm", buffer.toString());
        cv.put("end_date", end_date.getTime());

        // Every stored column except id is overwritten from the in-memory fields. A stale Bulk
        // object saved later will undo other changes.
        DBTool.update(table_name, cv, "id=" + id, null);
    }

    //重新计算分项金额与总金额
    public void rebuildReport() {
        // Clears every slot total and the overall sum. Then it adds back each linked audit's
        // amount into the slot found through its link row.
        int i = 0;
        while (i < stat.length) {
            stat[i] = 0;
            i++;
        }

        String condition = "id in (select audit_id from bulkexpenseaudit where bulk_id=" + id + ")";
        Cursor cursor = DBTool.query("audit", Audit.getColumnString(), condition, null, null, null, null);
        Audit audit = new Audit();
        sum = 0;
        while (cursor.moveToNext()) {
            audit.reset(cursor);
            BulkAudit bulkAudit = new BulkAudit(audit.id);
            addKmSum(bulkAudit.kmid, audit.sum);
        }
        cursor.close();

        save();
    }

    public static String[] getColumnString() {
        return new String[]{
                "id",
                "name",
                "pkmid",
                "sum",
                "flag",
                "stat",
                "content",
                "projectkm",
                "start_date",
                "end_date"
        };
    }

    public static void createDatabase() {
        DBTool.execute("drop table if exists " + table_name);
        String createDbCmd = "CREATE TABLE " + table_name + "(id integer  PRIMARY KEY AUTOINCREMENT,name varchar(32),pkmid int,sum integer,flag smallint ,stat blob,content varchar(80),projectkm varchar(250),start_date integer,end_date integer);";
        DBTool.execute(createDbCmd);
    }

    public static class BulkAudit {
        public static final String table_name = "bulkexpenseaudit";
        public int audit_id;
        public int bulk_id;
        public int kmid;

        public BulkAudit(int audit_id) {
            Cursor cursor = DBTool.query(table_name, getColumnString(), "audit_id=" + audit_id, null, null, null, null);
            if (cursor.moveToNext()) {
                this.audit_id = cursor.getInt(0);
                this.bulk_id = cursor.getInt(1);
                this.kmid = cursor.getInt(2);
            }
            cursor.close();
        }

        //修改大额开销流水，bulk_id是不能改变的
        public String modify(int kmid, long sum, int type, Date dt, String info) {
            // The audit keeps its own category (audit.kmid). Only the amount, type, date and info
            // change there, while the sub-slot change lives in this link row.
            Audit audit = new Audit(audit_id);
            long oldSum = audit.sum;
            String msg = audit.modify(audit.kmid, sum, type, dt, info);
            if (!msg.isEmpty()) {
                return msg;
            }

            // The old amount is taken from the old slot and the new amount is added to the new
            // slot. Example: 100 in slot 2 becomes 150 in slot 5, so slot 2 gets -100, slot 5 gets
            // +150 and the sum rises by 50.
            if (this.kmid != kmid || oldSum != sum) {
                Bulk bulk = new Bulk(bulk_id);
                bulk.addKmSum(this.kmid, -oldSum);
                bulk.addKmSum(kmid, sum);
                bulk.save();
            }

            if (this.kmid != kmid) {
                this.kmid = kmid;
                DBTool.execute("update " + table_name + " set kmid=" + kmid + " where audit_id=" + audit_id);
            }

            return "";
        }

        //删除大额开销流水，同时还要改变Bulk的汇总
        public String delete() {
            // The audit is loaded before it is deleted, so its amount is still known when the
            // project totals are reduced. The link row is removed only if the deletion succeeds.
            Audit audit = new Audit(audit_id);
            String msg = audit.deleteWithForce();
            if (msg.isEmpty()) {
                Bulk bulk = new Bulk(bulk_id);
                bulk.addKmSum(kmid, -audit.sum);
                bulk.save();

                DBTool.execute("delete from " + BulkAudit.table_name + " where audit_id=" + audit_id);
            }
            return msg;
        }

        public static String insert(int audit_id, int bulk_id, int kmid) {
            // The values follow the table's column order: audit_id, bulk_id, kmid.
            DBTool.execute("insert into " + table_name + " values(" + audit_id + "," + bulk_id + "," + kmid + ");");
            return "";
        }

        public String getKmName() {
            return new Bulk(bulk_id).getKmName(kmid);
        }

        public static String[] getColumnString() {
            return new String[]{
                    "audit_id",
                    "bulk_id",
                    "kmid"
            };
        }

        /**
         * Drops any existing link table first, so every stored link is lost.
         */
        public static void createDatabase() {
            DBTool.execute("drop table if exists " + table_name);
            String createDbCmd = "CREATE TABLE " + table_name + "(audit_id integer  PRIMARY KEY ,bulk_id int,kmid int);";
            DBTool.execute(createDbCmd);
        }

    }
}
