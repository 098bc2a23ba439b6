package com.selnolix.finance.view;

import static com.selnolix.finance.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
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
		stopServer();
	}

	static long cash() {
		return new Deposit(1).sum;
	}

	// 后台操作的表单：显示 note 直到关闭（返回 ""）或显示出错信息
	static String okAndWait(FormActivity form, String note) {
		ok(form);
		waitFor(() -> form.isFinishing() || !form.errview.getText().toString().equals(note));
		return form.isFinishing() ? "" : form.errview.getText().toString();
	}

	// 工具条上的“菜单”按钮
	static View menuButton(MainActivity main) {
		return find(main.getWindow().getDecorView());
	}

	static View find(View v) {
		if (v instanceof Button && "菜单".equals(((Button) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i));
				if (r != null) return r;
			}
		return null;
	}

	// 像点击列表行一样打开一条记录的详细页
	static void openDetail(MainActivity main, int id) {
		main.listview.selected_new_id = id;
		main.listview.returnToDetail();
	}

	@Test
	public void tripWithBorrowExpenseAndFinish() throws Exception {
		MainActivity main = start();
		main.listview.display(ID.LIST_EVECTION);
		FormActivity form = menu(ID.MENU_ADD_EVECTION);
		assertEquals("目的地不能为空！", ok(form));
		set(form, "城市", "上海");
		assertEquals("", ok(form));
		assertTrue(screen(main).contains("上海"));

		openDetail(main, DBTool.getMaxId("evection"));
		assertTrue(menuTitles(menuButton(main)).contains("借款/报销/还款"));
		form = menu(ID.MENU_ADD_EVECTION_OPER);
		set(form, "类型", "借款");
		set(form, "金额", "1000");
		assertEquals("", ok(form));
		assertEquals(100000, cash());

		form = menu(ID.MENU_ADD_EVECTION_AUDIT);
		set(form, "科目", "住宿");
		assertEquals("金额错误！", ok(form));
		set(form, "金额", "5000");
		assertEquals("余额不足！", ok(form));
		set(form, "金额", "300");
		assertEquals("", ok(form));
		assertEquals(70000, cash());
		assertTrue(screen(main).contains("住宿 -300.00"));

		// 修改流水：金额和科目改后，账户和出差统计随之改变
		main.listview.selected_id = DBTool.getMaxId("evectionaudit");
		form = menu(ID.MENU_MODIFY_EVECTION_AUDIT);
		set(form, "科目", "餐饮");
		set(form, "金额", "400");
		assertEquals("", ok(form));
		assertEquals(60000, cash());
		Evection ev = new Evection(main.listview.selected_account);
		assertEquals(60000, ev.sum);
		assertEquals(0, ev.getKmSum(6));
		assertEquals(40000, ev.getKmSum(7));
		form = menu(ID.MENU_MODIFY_CONTENT_EVECTIONAUDIT);
		set(form, "备注", "有发票");
		assertEquals("", ok(form));
		assertEquals("有发票", new EvectionAudit(main.listview.selected_id).content);

		form = menu(ID.MENU_ADD_EVECTION_FINISH);
		set(form, "结余入账", "true");
		assertEquals("", ok(form));
		assertFalse(menuTitles(menuButton(main)).contains("出差记账"));
		assertEquals(60000, DBTool.getTotalSum("audit", "kmid=300", "sum"));
		form = menu(ID.MENU_EVECTION_TO_EXCEL);
		assertEquals("", ok(form));
		File csv = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/上海.csv");
		assertTrue(new String(Files.readAllBytes(csv.toPath()), "GBK").contains("餐饮,400.00,有发票"));
		main.listview.display(ID.LIST_EVECTION);
		assertTrue(screen(main).matches("(?s).*历史出差/项目.*上海.*"));
	}

	@Test
	public void projectAndTripSubjects() {
		MainActivity main = start();
		main.listview.display(ID.LIST_EVECTION);
		FormActivity form = menu(ID.MENU_ADD_PROJECT);
		set(form, "名称", "春游");
		assertEquals("", ok(form));
		openDetail(main, DBTool.getMaxId("evection"));
		main.menuAction(ID.MENU_PROJECT_KM);
		form = menu(ID.MENU_ADD_PROJECT_KM);
		set(form, "类别", "收入");
		set(form, "名称", "门票收入款项目录");
		assertEquals("名称不能太长!", ok(form));
		set(form, "名称", "门票收入");
		assertEquals("", ok(form));
		assertTrue(screen(main).matches("(?s).*<收入>.*门票收入.*"));

		main.menuAction(ID.MENU_EVECTION_KM_LIST);
		form = menu(ID.MENU_ADD_EVECTION_KM);
		set(form, "名称", "签证");
		assertEquals("", ok(form));
		assertTrue(screen(main).contains("签证"));
	}

	@Test
	public void refuel() {
		MainActivity main = start();
		main.menuAction(ID.MENU_GASOLINE_LIST);
		FormActivity form = menu(ID.MENU_ADD_AUDIT_GASOLINE);
		set(form, "车辆名称", "小白");
		set(form, "金额", "300");
		set(form, "单价", "7.50");
		set(form, "升数", "40");
		set(form, "里程数", "1000");
		assertEquals("账户余额不足！", ok(form));
		Audit.insert(275, 100000, 1, new Date(), "工资");
		assertEquals("", ok(form));
		assertEquals(70000, cash());

		form = menu(ID.MENU_ADD_AUDIT_GASOLINE);
		set(form, "车辆", "小白");
		set(form, "金额", "225");
		set(form, "升数", "30");
		set(form, "里程数", "1500");
		assertEquals("", ok(form));
		assertEquals(47500, cash());
		String s = screen(main);
		assertTrue(s, s.contains("小白的油耗统计") && s.contains("最新里程 1500") && s.contains("累计升数 70.00"));
	}

	@Test
	public void meterReadingAndPrice() {
		MainActivity main = start();
		main.menuAction(ID.MENU_METER_LIST);
		FormActivity form = menu(ID.MENU_RECORD_METER);
		set(form, "表", "电表");
		set(form, "读数", "100");
		set(form, "余额", "50");
		assertEquals("", ok(form));
		form = menu(ID.MENU_RECORD_METER);
		set(form, "表", "电表");
		set(form, "读数", "90");
		assertEquals("读数小于上一次！", ok(form));

		form = menu(ID.MENU_MODIFY_METER_PRICE);
		set(form, "表", "电表");
		set(form, "价格", "0");
		assertEquals("价格不对！", ok(form));
		set(form, "价格", "0.60");
		assertEquals("", ok(form));
		assertTrue(screen(main).contains("电表(0.60/度)"));
	}

	@Test
	public void note() {
		MainActivity main = start();
		main.menuAction(ID.MENU_NOTE_LIST);
		FormActivity form = menu(ID.MENU_ADD_NOTE);
		assertEquals("内容不能为空!", ok(form));
		set(form, "内容", "买牛奶和面包");
		assertEquals("", ok(form));
		assertTrue(screen(main).contains("买牛奶和"));

		openDetail(main, DBTool.getMaxId("note"));
		form = menu(ID.MENU_MODIFY_NOTE);
		set(form, "标题", "早餐");
		assertEquals("", ok(form));
		assertTrue(screen(main).contains("早餐"));
	}

	static String cacl(ID cmd, String... labelValues) {
		FormActivity form = menu(cmd);
		for (int i = 0; i < labelValues.length; i += 2) set(form, labelValues[i], labelValues[i + 1]);
		return ok(form);
	}

	@Test
	public void calculators() {
		start();
		String r = cacl(ID.MENU_CACL_PERSONAL_TAX, "税前工资", "10000", "五险一金", "1000");
		assertTrue(r, r.contains("个人所得税：190.00元") && r.contains("税后收入：8810.00元"));
		r = cacl(ID.MENU_CACL_DEPOSIT_INTEREST, "金额", "10000", "年利率(%)", "2.75");
		assertTrue(r, r.contains("利息：275.00元") && r.contains("本息合计：10275.00元"));
		r = cacl(ID.MENU_CACL_DEPOSIT_INTEREST, "存款方式", "零存整取", "金额", "1000", "年利率(%)", "1.35");
		assertTrue(r, r.contains("利息：87.75元") && r.contains("本息合计：12087.75元"));
		r = cacl(ID.MENU_CACL_BOND_INTEREST, "金额", "10000", "年化收益(%)", "3.65", "天数", "100");
		assertTrue(r, r.contains("利息：100.00元"));
		r = cacl(ID.MENU_CACL_CREDIT_AJ_INTEREST, "贷款金额", "1000000", "年利率(%)", "4.90", "期限(年)", "30");
		assertTrue(r, r.contains("每月还款：5307.27元"));
		r = cacl(ID.MENU_CACL_CREDIT_AJ_INTEREST, "还款方式", "等额本金", "贷款金额", "120000", "年利率(%)", "6",
				"期限(年)", "1");
		assertTrue(r, r.contains("首月还款：10600.00元") && r.contains("利息总额：3900.00元"));
		assertEquals("期限错误！", cacl(ID.MENU_CACL_CREDIT_AJ_INTEREST, "贷款金额", "1000"));
		r = cacl(ID.MENU_CACL_INVEST_PROFIT_RATE, "投入金额", "10000", "收回金额", "11000", "天数", "73");
		assertTrue(r, r.contains("收益率：10.00%") && r.contains("年化收益率：50.00%"));
	}

	@Test
	public void settingChangesTextSize() {
		MainActivity main = start();
		main.listview.display(ID.LIST_AUDIT);
		assertTrue(menuTitles(menuButton(main)).contains("成员管理"));
		FormActivity form = menu(ID.MENU_SYSTEM_PARAM);
		assertEquals("20", ((android.widget.EditText) field(form, "字体大小")).getText().toString());
		set(form, "字体大小", "30");
		set(form, "成员管理", "false");
		assertEquals("", ok(form));
		assertEquals(30, UI.textsize);
		assertEquals(30, main.listview.listadapter.textsize);
		assertFalse(menuTitles(menuButton(main)).contains("成员管理"));
		UI.textsize = 20;
		Config.newparam = new AppConfig();
		assertEquals(30, UI.textsize);
	}

	@Test
	public void localBackupRestoredAfterChange() {
		MainActivity main = start();
		main.menuAction(ID.MENU_NOTE_LIST);
		main.menuAction(ID.MENU_JZAC_BACKUP_LOCAL);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(main).getNextStartedActivity();
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FormActivity form = menu(ID.MENU_ADD_NOTE);
		set(form, "内容", "备份前");
		assertEquals("", ok(form));
		form = menu(ID.MENU_JZAC_BACKUP_LOCAL);
		assertEquals("", ok(form));

		form = menu(ID.MENU_ADD_NOTE);
		set(form, "内容", "备份后");
		assertEquals("", ok(form));
		assertEquals(2, DBTool.getRecordCount("note", ""));
		form = menu(ID.MENU_JZAC_RESTORE_LOCAL);
		assertEquals("", okAndWait(form, "恢复本地备份..."));
		assertEquals(1, DBTool.getRecordCount("note", ""));
		String s = screen(main);
		assertTrue(s, s.contains("备份前") && !s.contains("备份后"));
	}

	@Test
	public void signUpLogInAndUnpaidUpgrade() throws Exception {
		File data = startServer();
		MainActivity main = start();
		main.listview.display(ID.LIST_ABOUT);
		assertTrue(menuTitles(menuButton(main)).contains("注册"));
		FormActivity form = menu(ID.MENU_JZAC_USER_UPGRADE);
		set(form, "会员级别", "白银会员 30.00元");
		assertEquals("请先注册或登录！", ok(form));

		form = menu(ID.MENU_JZAC_SIGN);
		set(form, "手机号", "123");
		assertEquals("手机号码不对！", ok(form));
		set(form, "手机号", "13812345678");
		set(form, "密码", "abc123");
		set(form, "昵称", "小明");
		assertEquals("", okAndWait(form, "注册..."));
		assertTrue(screen(main).contains("小明 青铜会员"));
		form = menu(ID.MENU_JZAC_SIGN);
		set(form, "手机号", "13812345678");
		set(form, "密码", "x");
		assertEquals("该手机号已注册！", okAndWait(form, "注册..."));

		form = menu(ID.MENU_JZAC_LOGIN);
		set(form, "手机号", "13812345678");
		set(form, "密码", "wrong");
		assertEquals("手机号或密码不对！", okAndWait(form, "登录..."));
		set(form, "密码", "abc123");
		assertEquals("", okAndWait(form, "登录..."));
		assertTrue(Config.newparam.user.checkJzacPassword("abc123"));

		// 没有微信，付款请求发不出去，级别不变
		form = menu(ID.MENU_JZAC_USER_UPGRADE);
		set(form, "会员级别", "白银会员 30.00元");
		assertEquals("没有安装微信！", ok(form));
		assertEquals(AppConfig.Type_Copper, Config.newparam.user.type);
		main.listview.display(ID.LIST_ABOUT);
		assertTrue(screen(main).contains("小明 青铜会员"));
		String users = new String(Files.readAllBytes(new File(data, "users.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(users, users.contains("\"type\": 0"));
	}
}
