/*
 * Runs the account server client through backup and restore, the refusal for unregistered users,
 * the update check and a payment reply. It talks to a local server started once per class that
 * offers version 95. The server's data directory is kept so tests can raise a user's rank in
 * users.json and read the stored backups. Dialogs are found by polling the latest shadow dialog,
 * and the shadow record is reset after each test so one test never sees another test's dialog.
 */
package com.selnolix.finance.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.finance.MainActivity;
import com.selnolix.finance.TestApp;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** The account server client against stubs/server.py. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	/**
	 * The directory returned by startServer, holding users.json and backups/.
	 */
	static File data;

	@BeforeClass
	public static void server() throws Exception {
		data = TestApp.startServer("--version", "95", "--verstr", "3.4.54", "--notes", "修正若干问题");
	}

	@AfterClass
	public static void stop() {
		TestApp.stopServer();
	}

	@After
	public void closeDialogs() {
		ShadowDialog.reset();
	}

	// 会员级别只能由测试改：改服务器上的 users.json
	static void setRank(String phone, int type) throws Exception {
		// Users are keyed by the MD5 of the phone from getPhoneMd5, and the rank is stored under
		// "type".
		File f = new File(data, "users.json");
		JSONObject users = JSONObject.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		users.getJSONObject(JzacServer.getPhoneMd5(phone)).put("type", type);
		Files.write(f.toPath(), users.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** Signs up on the stand-in, has the test raise the rank there, then logs in as the app does. */
	static void member(String phone, int type) throws Exception {
		// The login must come after setRank so that the client reads the raised type from the
		// server.
		assertEquals("", JzacServer.sign(phone, "secret", "老张"));
		setRank(phone, type);
		assertEquals("", JzacServer.login(phone, "secret"));
		assertEquals(type, Config.newparam.user.type);
	}

	/** Starts the app and closes the update alert that the start's check shows (the stand-in offers 95). */
	static MainActivity start() {
		MainActivity main = TestApp.start();
		// The start-up check shows an update alert, because the server offers version 95. It is
		// closed here so that later dialog() waits cannot match it.
		dialog("检查更新").dismiss();
		ShadowDialog.reset();
		return main;
	}

	static Dialog dialog(String text) {
		// Polls until the newest dialog is showing and contains text, then returns that dialog.
		TestApp.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && dialogText(d).contains(text);
		});
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText(Dialog d) {
		// Reads all the text in the dialog's view tree.
		return TestApp.text(d.getWindow().getDecorView());
	}

	@Test
	public void backupThenRestoreRoundTripsTheDatabase() throws Exception {
		MainActivity main = start();
		member("13800000001", 2);
		Deposit.insert("工商银行", 1, 123400, 0, 0, 0, 0, 1, 0, "", new Date(), "");

		main.menuAction(ID.MENU_JZAC_BACKUP);
		dialog("是否备份");
		assertEquals("操作成功完成！", TestApp.toast(TestApp::confirm));
		File stored = new File(data, "backups/" + JzacServer.getPhoneMd5("13800000001") + ".db");
		// The client records the backup size, which must equal the length of the file stored on
		// the server.
		assertEquals(stored.length(), Config.newparam.backup.backup_size);

		// 备份后改动数据，恢复后应回到备份时的样子
		new Deposit(2).addSum(-100000);
		Deposit.insert("招商银行", 1, 50000, 0, 0, 0, 0, 1, 0, "", new Date(), "");
		String changed = TestApp.show(ID.LIST_DEPOSIT);
		assertTrue(changed, changed.contains("工商银行 234.00") && changed.contains("招商银行"));

		main.menuAction(ID.MENU_JZAC_RESTORE);
		Dialog ask = dialog("会覆盖本机数据");
		// The prompt shows the size rounded to the nearest KB. For example, a 1536-byte file gives
		// (1536 + 512) / 1024 = 2KB.
		assertTrue(dialogText(ask), dialogText(ask).contains((stored.length() + 512) / 1024 + "KB"));
		assertEquals("操作成功完成！", TestApp.toast(TestApp::confirm));
		String restored = TestApp.show(ID.LIST_DEPOSIT);
		assertTrue(restored, restored.contains("工商银行 1234.00"));
		assertFalse(restored, restored.contains("招商银行"));
		// 恢复后仍是登录的会员
		assertEquals(JzacServer.getPhoneMd5("13800000001"), Config.newparam.user.phone_md5);
		assertEquals(2, Config.newparam.user.type);
	}

	@Test
	public void copperMemberIsRefused() {
		MainActivity main = start();
		// A fresh start has no registered user. Backup and restore both show the same
		// not-registered prompt.
		assertTrue(Config.newparam.user.isCopper());
		main.menuAction(ID.MENU_JZAC_BACKUP);
		assertTrue(dialogText(dialog("提示信息")).contains("您还没有注册！"));
		ShadowDialog.reset();
		main.menuAction(ID.MENU_JZAC_RESTORE);
		assertTrue(dialogText(dialog("提示信息")).contains("您还没有注册！"));
	}

	@Test
	public void updateCheckReadsTheServersVersion() {
		// TestApp.start is called directly, not start(), so the update alert from the start-up
		// check stays open to be read.
		MainActivity main = TestApp.start();
		// 启动时的检查
		String start = dialogText(dialog("检查更新"));
		assertTrue(start, start.contains("3.4.54") && start.contains("修正若干问题") && start.contains("立刻下载"));
		ShadowDialog.reset();
		// 系统菜单的检查更新（先授予存储权限）
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main.menuAction(ID.MENU_CHECK_UPDATE);
		String menu = dialogText(dialog("3.4.54"));
		assertTrue(menu, menu.contains("修正若干问题") && menu.contains("立刻下载"));
	}

	@Test
	public void paymentIsAnsweredUnpaid() throws Exception {
		MainActivity main = start();
		member("13800000002", 1);
		// The order fields and pay_alertDialog are static state that onResp reads, so they are set
		// before the response is delivered.
		WXTool.order_no = "20261217001";
		WXTool.sum = 3000;
		WXTool.goods = "黄金会员";
		MainActivity.pay_alertDialog = new AlertDialog.Builder(main).setMessage("正在付款...").show();

		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		// The client reports errCode 0, yet the server answers that the order is unpaid. The
		// waiting dialog closes, the activity finishes and the rank stays at 1.
		resp.errCode = 0;
		pay.onResp(resp);
		String note = dialogText(dialog("提示信息"));
		assertTrue(note, note.contains("订单未支付！"));
		assertFalse(MainActivity.pay_alertDialog.isShowing());
		assertTrue(pay.isFinishing());
		// 级别不变
		assertEquals(1, Config.newparam.user.type);
	}
}
