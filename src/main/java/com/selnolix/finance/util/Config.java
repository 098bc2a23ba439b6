package com.selnolix.finance.context;

import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.view.FormActivity;
import com.selnolix.finance.view.MainActivity;
import com.selnolix.finance.view.WelcomeActivity;

import java.util.List;
import java.util.Vector;

/**
 * Shared static state. Nothing in this class assigns these fields, so they start out null.
 */
public class RuntimeInfo {
	public static String[] edittextstrlist;
	public static String findauditsql;
	public static MainActivity main;
	public static FormActivity form;
	public static Vector<String[]> list_listdata;
	public static Vector<Audit> auditlist;
	public static WelcomeActivity welcome;
	public static Param param;
	public static Vector<Integer> list_index;
	public static List<String> findaudittitle;
}
