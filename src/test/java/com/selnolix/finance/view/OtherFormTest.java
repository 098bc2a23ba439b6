/*
 * Exercises the app's non-ledger screens through the same steps a user takes: trips and their
 * borrow, expense and finish flows, projects, refuelling, meter readings, notes, the calculators,
 * settings, local backup and restore, and sign-up, log-in and upgrade against a local server. Each
 * test calls start() for a fresh main activity, opens forms by menu id, fills labelled rows and
 * compares the returned message with "" for success or with the expected error text. Amounts are
 * checked in hundredths, so 1000 entered shows up as cash() 100000. Two local helpers cover forms
 * that work in the background and opening a record's detail page.
 */
package com.selnolix.finance.view;

import static com.selnolix.finance.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OtherFormTest {

	@After
	public void tearDown() {
		// Runs after every test, including the ones that never called startServer().
		stopServer();
	}

	// 后台操作的表单：填好各行 (label, value, ...) 按确定，显示 note 直到关闭（返回 ""）或显示出错信息
	static String okAndWait(FormActivity form, String note, String... rows) {
		// The rows are filled and confirmed first. While the form works, errview shows the note,
		// so the wait ends only when the form closes or the text changes to a result. A note that
		// differs from what the form shows ends the wait at once.
		fill(form, rows);
		// Checking isFinishing() first lets a form that closes without touching errview end the
		// wait.
		waitFor(() -> form.isFinishing() || !form.errview.getText().toString().equals(note));
		return form.isFinishing() ? "" : form.errview.getText().toString();
	}

	// 像点击列表行一样打开一条记录的详细页
	static void openDetail(MainActivity main, int id) {
		// selected_new_id must be set before returnToDetail(), which opens the detail page of the
		// record it names.
		main.listview.selected_new_id = id;
		main.listview.returnToDetail();
	}

	@Test
	public void tripWithBorrowExpenseAndFinish() throws Exception {
		MainActivity main = start();
		main.listview.display(ID.LIST_EVECTION);
		FormActivity form = menu(ID.MENU_ADD_EVECTION);
		assertEquals("目的地不能为空！", ok(form));
		assertEquals("", fill(form, "城市", "上海"));
		assertTrue(screen(main).contains("上海"));

		openDetail(main, DBTool.getMaxId("evection"));
		assertTrue(menuTitles().contains("借款/报销/还款"));
		// Borrowing 1000 raises cash from 0 to 100000.
		assertEquals("", run(ID.MENU_ADD_EVECTION_OPER, "类型", "借款", "金额", "1000"));
		assertEquals(100000, cash());

		form = menu(ID.MENU_ADD_EVECTION_AUDIT);
		// Only the subject is filled, so the empty amount is rejected before the balance is
		// checked.
		assertEquals("金额错误！", fill(form, "科目", "住宿"));
		// 5000 is more than the 1000 borrowed, so the balance check fails.
		assertEquals("余额不足！", fill(form, "金额", "5000"));
		assertEquals("", fill(form, "金额", "300"));
		// 100000 - 30000 = 70000.
		assertEquals(70000, cash());
		assertTrue(screen(main).contains("住宿 -300.00"));

		// 修改流水：金额和科目改后，账户和出差统计随之改变
		main.listview.selected_id = DBTool.getMaxId("evectionaudit");
		// Changing the expense from 300 to 400 takes a further 10000, so cash drops from 70000 to
		// 60000. The trip's total expense moves from the old subject to the new one: subject 6
		// goes to 0 and subject 7 holds 40000.
		assertEquals("", run(ID.MENU_MODIFY_EVECTION_AUDIT, "科目", "餐饮", "金额", "400"));
		assertEquals(60000, cash());
		Evection ev = new Evection(main.listview.selected_account);
		assertEquals(60000, ev.sum);
		assertEquals(0, ev.getKmSum(6));
		assertEquals(40000, ev.getKmSum(7));
		assertEquals("", run(ID.MENU_MODIFY_CONTENT_EVECTIONAUDIT, "备注", "有发票"));
		assertEquals("有发票", new EvectionAudit(main.listview.selected_id).content);

		// Finishing with the balance booked moves the 60000 left into an audit record with kmid
		// 300, and the trip's bookkeeping menu entry goes away.
		assertEquals("", run(ID.MENU_ADD_EVECTION_FINISH, "结余入账", "true"));
		assertFalse(menuTitles().contains("出差记账"));
		assertEquals(60000, DBTool.getTotalSum("audit", "kmid=300", "sum"));
		assertEquals("", run(ID.MENU_EVECTION_TO_EXCEL));
		File csv = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/上海.csv");
		// The export is read as GBK; a row holds the subject, the amount with two decimals and the
		// note.
		assertTrue(new String(Files.readAllBytes(csv.toPath()), "GBK").contains("餐饮,400.00,有发票"));
		main.listview.display(ID.LIST_EVECTION);
		assertTrue(screen(main).matches("(?s).*历史出差/项目.*上海.*"));
	}

	@Test
	public void projectAndTripSubjects() {
		MainActivity main = start();
		main.listview.display(ID.LIST_EVECTION);
		assertEquals("", run(ID.MENU_ADD_PROJECT, "名称", "春游"));
		openDetail(main, DBTool.getMaxId("evection"));
		main.menuAction(ID.MENU_PROJECT_KM);
		FormActivity form = menu(ID.MENU_ADD_PROJECT_KM);
		assertEquals("名称不能太长!", fill(form, "类别", "收入", "名称", "门票收入款项目录"));
		assertEquals("", fill(form, "名称", "门票收入"));
		assertTrue(screen(main).matches("(?s).*<收入>.*门票收入.*"));

		main.menuAction(ID.MENU_EVECTION_KM_LIST);
		assertEquals("", run(ID.MENU_ADD_EVECTION_KM, "名称", "签证"));
		assertTrue(screen(main).contains("签证"));
	}

	@Test
	public void refuel() {
		MainActivity main = start();
		main.menuAction(ID.MENU_GASOLINE_LIST);
		FormActivity form = menu(ID.MENU_ADD_AUDIT_GASOLINE);
		// 300 against an empty account is refused.
		assertEquals("账户余额不足！", fill(form, "车辆名称", "小白", "金额", "300", "单价", "7.50", "升数", "40", "里程数", "1000"));
		// Putting in 1000 lets the same form, still open with its rows, succeed on a second
		// confirm: 100000 - 30000 = 70000.
		Audit.insert(275, 100000, 1, new Date(), "工资");
		assertEquals("", ok(form));
		assertEquals(70000, cash());

		assertEquals("", run(ID.MENU_ADD_AUDIT_GASOLINE, "车辆", "小白", "金额", "225", "升数", "30", "里程数", "1500"));
		// 70000 - 22500 = 47500. The litres add up to 40 + 30 = 70.
		assertEquals(47500, cash());
		String s = screen(main);
		assertTrue(s, s.contains("小白的油耗统计") && s.contains("最新里程 1500") && s.contains("累计升数 70.00"));
	}

	@Test
	public void meterReadingAndPrice() {
		MainActivity main = start();
		main.menuAction(ID.MENU_METER_LIST);
		assertEquals("", run(ID.MENU_RECORD_METER, "表", "电表", "读数", "100", "余额", "50"));
		assertTrue(screen(main), screen(main).contains("余额：50 "));
		// A reading below the last one, 100, is refused.
		assertEquals("读数小于上一次！", run(ID.MENU_RECORD_METER, "表", "电表", "读数", "90"));

		FormActivity form = menu(ID.MENU_MODIFY_METER_PRICE);
		assertEquals("价格不对！", fill(form, "表", "电表", "价格", "0"));
		assertEquals("", fill(form, "价格", "0.60"));
		assertTrue(screen(main).contains("电表(0.60/度)"));
	}

	@Test
	public void note() {
		MainActivity main = start();
		main.menuAction(ID.MENU_NOTE_LIST);
		FormActivity form = menu(ID.MENU_ADD_NOTE);
		assertEquals("内容不能为空!", ok(form));
		assertEquals("", fill(form, "内容", "买牛奶和面包"));
		assertTrue(screen(main).contains("买牛奶和"));

		openDetail(main, DBTool.getMaxId("note"));
		assertEquals("", run(ID.MENU_MODIFY_NOTE, "标题", "早餐"));
		assertTrue(screen(main).contains("早餐"));
	}

	@Test
	public void calculators() {
		start();
		// 10000 - 1000 - 5000 = 4000 taxable. At 10% less 210 that gives 190, leaving 10000 - 1000
		// - 190 = 8810.
		String r = run(ID.MENU_CACL_PERSONAL_TAX, "税前工资", "10000", "五险一金", "1000");
		assertTrue(r, r.contains("个人所得税：190.00元") && r.contains("税后收入：8810.00元"));
		r = run(ID.MENU_CACL_DEPOSIT_INTEREST, "金额", "10000", "年利率(%)", "2.75");
		assertTrue(r, r.contains("利息：275.00元") && r.contains("本息合计：10275.00元"));
		r = run(ID.MENU_CACL_DEPOSIT_INTEREST, "存款方式", "零存整取", "金额", "1000", "年利率(%)", "1.35");
		// 1000 a month for 12 months: 1000 × 1.35%/12 × (1 + 2 + ... + 12 = 78) = 87.75, on 12000
		// paid in.
		assertTrue(r, r.contains("利息：87.75元") && r.contains("本息合计：12087.75元"));
		r = run(ID.MENU_CACL_BOND_INTEREST, "金额", "10000", "年化收益(%)", "3.65", "天数", "100");
		// 10000 × 3.65% × 100/365 = 100.
		assertTrue(r, r.contains("利息：100.00元"));
		r = run(ID.MENU_CACL_CREDIT_AJ_INTEREST, "贷款金额", "1000000", "年利率(%)", "4.90", "期限(年)", "30");
		assertTrue(r, r.contains("每月还款：5307.27元"));
		r = run(ID.MENU_CACL_CREDIT_AJ_INTEREST, "还款方式", "等额本金", "贷款金额", "120000", "年利率(%)", "6",
				"期限(年)", "1");
		// 120000/12 = 10000 principal plus 120000 × 0.5% = 600 in the first month. The interest is
		// 600 × 78/12 = 3900.
		assertTrue(r, r.contains("首月还款：10600.00元") && r.contains("利息总额：3900.00元"));
		// No term is given, so the term check fails.
		assertEquals("期限错误！", run(ID.MENU_CACL_CREDIT_AJ_INTEREST, "贷款金额", "1000"));
		r = run(ID.MENU_CACL_INVEST_PROFIT_RATE, "投入金额", "10000", "收回金额", "11000", "天数", "73");
		// 1000/10000 = 10%, scaled by 365/73 = 5 to 50%.
		assertTrue(r, r.contains("收益率：10.00%") && r.contains("年化收益率：50.00%"));
	}

	@Test
	public void settingChangesTextSize() {
		MainActivity main = start();
		main.listview.display(ID.LIST_AUDIT);
		assertTrue(menuTitles().contains("成员管理"));
		FormActivity form = menu(ID.MENU_SYSTEM_PARAM);
		assertEquals("20", get(form, "字体大小"));
		assertEquals("", fill(form, "字体大小", "30", "成员管理", "false"));
		assertEquals(30, UI.textsize);
		assertEquals(30, main.listview.listadapter.textsize);
		assertFalse(menuTitles().contains("成员管理"));
		// UI.textsize is reset by hand, so a new AppConfig can only bring back 30 if the setting
		// was stored.
		UI.textsize = 20;
		Config.newparam = new AppConfig();
		assertEquals(30, UI.textsize);
	}

	@Test
	public void localBackupRestoredAfterChange() {
		MainActivity main = start();
		main.menuAction(ID.MENU_NOTE_LIST);
		main.menuAction(ID.MENU_JZAC_BACKUP_LOCAL);
		// The first backup only asks for the storage permission.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		// Takes the started activity off the queue so later checks of started activities do not
		// see it.
		shadowOf(main).getNextStartedActivity();
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals("", run(ID.MENU_ADD_NOTE, "内容", "备份前"));
		assertEquals("", run(ID.MENU_JZAC_BACKUP_LOCAL));

		assertEquals("", run(ID.MENU_ADD_NOTE, "内容", "备份后"));
		assertEquals(2, DBTool.getRecordCount("note", ""));
		// The restore brings back the single note saved before the backup.
		assertEquals("", okAndWait(menu(ID.MENU_JZAC_RESTORE_LOCAL), "恢复本地备份..."));
		assertEquals(1, DBTool.getRecordCount("note", ""));
		String s = screen(main);
		assertTrue(s, s.contains("备份前") && !s.contains("备份后"));
	}

	@Test
	public void signUpLogInAndUnpaidUpgrade() throws Exception {
		File data = startServer();
		MainActivity main = start();
		main.listview.display(ID.LIST_ABOUT);
		assertTrue(menuTitles().contains("注册"));
		// The upgrade is refused before log-in.
		assertEquals("请先注册或登录！", run(ID.MENU_JZAC_USER_UPGRADE, "会员级别", "白银会员 30.00元"));

		FormActivity form = menu(ID.MENU_JZAC_SIGN);
		assertEquals("手机号码不对！", fill(form, "手机号", "123"));
		assertEquals("", okAndWait(form, "注册...", "手机号", "13812345678", "密码", "abc123", "昵称", "小明"));
		assertTrue(screen(main).contains("小明 青铜会员"));
		// A second sign-up with the same number is refused by the server.
		assertEquals("该手机号已注册！", okAndWait(menu(ID.MENU_JZAC_SIGN), "注册...", "手机号", "13812345678", "密码", "x"));

		form = menu(ID.MENU_JZAC_LOGIN);
		assertEquals("手机号或密码不对！", okAndWait(form, "登录...", "手机号", "13812345678", "密码", "wrong"));
		assertEquals("", okAndWait(form, "登录...", "密码", "abc123"));
		assertTrue(Config.newparam.user.checkJzacPassword("abc123"));

		// 没有微信，付款请求发不出去，级别不变
		assertEquals("没有安装微信！", run(ID.MENU_JZAC_USER_UPGRADE, "会员级别", "白银会员 30.00元"));
		assertEquals(AppConfig.Type_Copper, Config.newparam.user.type);
		main.listview.display(ID.LIST_ABOUT);
		assertTrue(screen(main).contains("小明 青铜会员"));
		String users = new String(Files.readAllBytes(new File(data, "users.json").toPath()), StandardCharsets.UTF_8);
		// The server's stored user file still holds type 0 after the failed payment.
		assertTrue(users, users.contains("\"type\": 0"));
	}
}
