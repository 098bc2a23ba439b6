/*
 * Holds an id, a name and a content for the stockclue table. createDatabase creates the table only
 * when it is absent.
 */
package com.selnolix.finance.model;

import com.selnolix.finance.util.DBTool;

public class StockClue {
    public int id;
	public String name;
    public String content;

    public static void createDatabase() {
        String sql = "CREATE TABLE IF NOT EXISTS stockclue(id integer PRIMARY KEY AUTOINCREMENT,name varchar(64),content varchar(1024));";
        DBTool.execute(sql);
    }
}
