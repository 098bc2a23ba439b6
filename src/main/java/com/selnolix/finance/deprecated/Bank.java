/*
 * Holds one static method that creates the bank table (auto-increment id, 32-character name)
 * through DBTool.
 */
package com.selnolix.finance.deprecated;

import com.selnolix.finance.util.DBTool;

/**
 * 旧的银行表，只剩建表；其他表的 bankid 列还指向它。
 */
public class Bank {

	public static void createDatabase() {
		DBTool.execute("CREATE TABLE bank(id integer PRIMARY KEY AUTOINCREMENT, name varchar(32));");
	}
}
