/*
 * Holds process-wide static references shared between screens: activities, parameter objects,
 * audit lists and query text, which are set and read elsewhere. It also wraps the external-storage
 * write permission check and request. getParam returns newparam, not the param field.
 */
package com.selnolix.finance.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.view.FormActivity;
import com.selnolix.finance.view.WelcomeActivity;

import java.util.List;
import java.util.Vector;

public class Config {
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
	public static AppConfig newparam;

	/**
	 * The ordinal is sent to the stock data server, so the order of the constants must not change.
	 */
	public enum ESaeAjaxContentId {
		GetStockFinanceCore
	}

	public static AppConfig getParam() {
		return newparam;
	}

	/**
	 * True only when WRITE_EXTERNAL_STORAGE is already granted; it never prompts the user.
	 */
	public static boolean checkStoragePermission(Activity activity) {
		return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	// 没有 onRequestPermissionsResult：用户授权后再点一次菜单
	public static void requestStoragePermission(Activity activity) {
		// Shows the system prompt with request code 1 and returns before the user answers.
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
	}
}
