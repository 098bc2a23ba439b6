/*
 * Wraps one process-wide SQLiteDatabase held in a static field and opened by openDatabase, with
 * helpers that build SELECT statements from table, where and expression strings and bind the
 * remaining arguments; the scalar helpers all go through getLong. innerDataBackup copies the
 * database file out after a WAL checkpoint. innerDataRestore closes the database, copies a file
 * over it, reopens it, reloads the settings in Config and creates the appconfig table if the
 * restored file lacks it. openDatabase must run before any other method, since every query goes
 * through the static field.
 */
package com.selnolix.finance.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Param;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库操作，全部为静态方法。where 为 "" 时不加 WHERE；args 依次绑定到 SQL 中的 ?。
 */
public class DBTool {
	// 数据库文件名，位于应用的 databases 目录
	static final String DB_NAME = "junziaicai.db";

	/**
	 * This is null until openDatabase runs and briefly null during a restore; the other methods
	 * use it directly.
	 */
	public static SQLiteDatabase database;
	public static String db_filename;

	public static String getDatabaseFilename(Context context) {
		return context.getDatabasePath(DB_NAME).getPath();
	}

	/**
	 * 打开数据库，已打开时不再重复打开。文件不存在时由 DatabaseJunziaicai 建表。
	 */
	public static synchronized void openDatabase(Context context) {
		// The method is synchronized on the same class object as the restore block, so opening
		// cannot interleave with the file swap.
		if (database != null && database.isOpen())
			return;
		database = new DatabaseJunziaicai(context, DB_NAME).getWritableDatabase();
		db_filename = getDatabaseFilename(context);
	}

	public static boolean isFileExist(String filename) {
		return new File(filename).exists();
	}

	public static boolean isTableExist(String table) {
		// The table name is bound as a parameter; count(*) always yields one row, so moveToFirst
		// needs no check.
		Cursor c = database.rawQuery("select count(*) from sqlite_master where type='table' and name=?",
				new String[] { table });
		c.moveToFirst();
		boolean exist = c.getInt(0) > 0;
		c.close();
		return exist;
	}

	public static void execute(String sql, Object... args) {
		if (args.length == 0)
			database.execSQL(sql);
		else
			database.execSQL(sql, args);
	}

	public static Cursor query(String sql, String[] args) {
		return database.rawQuery(sql, args);
	}

	public static Cursor query(String table, String[] cols, String where, String orderBy) {
		return database.query(table, cols, where, null, null, null, orderBy);
	}

	public static Cursor query(String table, String[] cols, String where, String[] whereArgs, String groupBy,
			String having, String orderBy) {
		return database.query(table, cols, where, whereArgs, groupBy, having, orderBy);
	}

	public static Cursor query(boolean distinct, String table, String[] cols, String where, String[] whereArgs,
			String groupBy, String having, String orderBy, String limit) {
		// Empty optional clauses become null, so SQLiteDatabase omits them instead of emitting
		// empty keywords.
		return database.query(distinct, table, cols, where, whereArgs, emptyToNull(groupBy), emptyToNull(having),
				emptyToNull(orderBy), emptyToNull(limit));
	}

	public static long insert(String table, String nullColumnHack, ContentValues values) {
		return database.insert(table, nullColumnHack, values);
	}

	public static int update(String table, ContentValues values, String where, String[] args) {
		return database.update(table, values, where, args);
	}

	public static int getRecordCount(String table, String where, String... args) {
		// Table and where are concatenated into the SQL; only args are bound.
		return (int) getLong("select count(*) from " + table + whereClause(where), args);
	}

	/**
	 * SUM(expr)，没有记录时为 0。tables 可以是多表，如 "virement,deposit"。
	 */
	public static long getTotalSum(String tables, String where, String expr, String... args) {
		return getLong("select sum(" + expr + ") from " + tables + whereClause(where), args);
	}

	/**
	 * 最大 id，空表为 0。
	 */
	public static int getMaxId(String table) {
		return (int) getLong("select max(id) from " + table, null);
	}

	public static long getMaxValue(String table, String col) {
		return getMaxValue(table, col, "");
	}

	public static long getMaxValue(String table, String col, String where, String... args) {
		return getLong("select max(" + col + ") from " + table + whereClause(where), args);
	}

	public static long getMinValue(String table, String col, String where, String... args) {
		return getLong("select min(" + col + ") from " + table + whereClause(where), args);
	}

	/**
	 * 第一行的 colExpr 值，没有记录时为 0。
	 */
	public static int getColumnInt(String table, String where, String colExpr, String... args) {
		Cursor c = database.rawQuery("select " + colExpr + " from " + table + whereClause(where), args);
		int value = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return value;
	}

	// 单值查询，NULL 或无记录为 0
	static long getLong(String sql, String[] args) {
		Cursor c = database.rawQuery(sql, args);
		long value = c.moveToFirst() ? c.getLong(0) : 0;
		c.close();
		return value;
	}

	static String whereClause(String where) {
		// null and "" both mean no filter; otherwise " where " is prefixed, so "kmid=?" becomes "
		// where kmid=?".
		return where == null || where.length() == 0 ? "" : " where " + where;
	}

	static String emptyToNull(String s) {
		return s == null || s.length() == 0 ? null : s;
	}

	/**
	 * 把数据库文件复制到 file。成功返回 ""，否则返回错误信息。
	 */
	public static String innerDataBackup(Context context, String file, String key) {
		try {
			// WAL 模式下先把日志写回主文件
			Cursor c = database.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
			c.moveToFirst();
			c.close();
			copyFile(getDatabaseFilename(context), file);
		} catch (Exception e) {
			return "备份失败:" + e.toString();
		}
		return "";
	}

	/**
	 * 用 file 替换数据库文件后重新打开，并重新读取参数。成功返回 ""，否则返回错误信息。
	 */
	public static String innerDataRestore(Context context, Handler handler, String file, String key, boolean flag,
			final AlertDialog info) {
		if (!isFileExist(file))
			return "备份文件不存在！";
		handler.post(new Runnable() {
			@Override
			public void run() {
				info.setMessage("正在恢复数据...");
			}
		});
		try {
			// Holding the class lock keeps openDatabase from reopening mid-copy, and the finally
			// reopens the database even when the copy throws, so later queries still have a
			// connection.
			synchronized (DBTool.class) {
				database.close();
				database = null;
				try {
					copyFile(file, getDatabaseFilename(context));
				} finally {
					openDatabase(context);
				}
			}
			// Settings are reloaded from the restored file only after it has been reopened.
			Config.param = new Param();
			// 备份来自旧版本时没有 appconfig 表
			if (!isTableExist(AppConfig.table_name))
				upgradeToNewServer();
			else
				Config.newparam = new AppConfig();
		} catch (Exception e) {
			return "恢复失败:" + e.toString();
		}
		return "";
	}

	static void copyFile(String from, String to) throws Exception {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buf = new byte[10240];
				int n;
				// read returns -1 at end of file, which ends the loop; each chunk of up to 10240
				// bytes is written as it is read.
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void deleteFile(String filename) {
		if (filename != null)
			new File(filename).delete();
	}

	/**
	 * 已有数据库还没有 appconfig 表时调用：建表并读取。
	 */
	public static void upgradeToNewServer() {
		AppConfig.createDatabase();
		Config.newparam = new AppConfig();
	}

	/**
	 * param.version 低于 Param.VERSION 时调用（后台线程）。没有需要改动的表，只更新版本号。
	 */
	public static boolean upgrade(Context context, Handler handler, AlertDialog info) {
		// Any exception from saving the version is reported as false.
		try {
			Config.param.version = Param.VERSION;
			Config.param.save();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
