/*
 * Tests the journal forms and the start screen's tabs and menus. setUp starts and settles the app,
 * and each test runs menu forms whose empty result means success. It then checks the models
 * (Audit, Deposit, Budget, Plan, Report, Favor, Member) and the screen text. cash() reads the cash
 * account in fen, and that account is the one the forms use when no account is set. Accounts added
 * with Deposit.insert take ids 2 and 3 here.
 */
package com.selnolix.finance.view;

import static com.selnolix.finance.TestApp.*;
import static org.junit.Assert.*;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.ID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

/** The journal forms (收支、转账、人情、查询、科目、成员、支出监控、预算) and the start's tabs and menus. */
@RunWith(RobolectricTestRunner.class)
public class JournalFormTest {
	MainActivity main;

	@Before
	public void setUp() {
		main = start();
		settle();
	}

	static int lastAudit() {
		// Ids grow with each insert, so the maximum is the audit row the last form wrote, and
		// tests use it to select that row.
		return DBTool.getMaxId("audit");
	}

	@Test
	public void tabsAndTheirMenus() {
		// Each entry is a tab name, the text its screen's first line must end with, and a menu
		// title it must offer.
		String[][] tabs = { { "收支", "收支流水", "查询统计" }, { "报表", "月报表", "资产负债表" }, { "人情", "人情往来流水", "人情记账" },
				{ "资金", "资金账户", "开户" }, { "借贷", "借贷管理", "借贷查询" }, { "投资", "投资账户", "股票开户" },
				{ "出差", "出差/项目管理", "新项目" }, { "系统", "关于软件", "软件设置" }, { "首页", "君子爱财", "预算管理" } };
		for (String[] t : tabs) {
			tab(t[0]);
			String screen = screen(main);
			assertTrue(screen, screen.split("\n")[0].endsWith(t[1]));
			// The tab name is only the failure message: the check is that the current tab's
			// function equals the list's content id.
			assertEquals(t[0], main.tab_function.get(main.cur_tab_index), main.listview.contentid);
			assertTrue(menuTitles().contains(t[2]));
		}
		assertTrue(screen(main).contains("净资产 0.00"));
		assertEquals(Arrays.asList("支 出", "超市购物", "收 入", "转 账", "信用卡还款", "人情记账"), menuTitles(button("记账")));
		// each 记账 item opens its form
		String[] titles = { "支 出", "超市购物", "收 入", "转 账", "信用卡还款", "人情记账" };
		// Each of the six 记账 items is opened in order and its title checked. finish closes the
		// form before the next one opens.
		for (int i = 0; i < titles.length; i++) {
			main.onContextItemSelected(contextMenu(button("记账")).get(i));
			FormActivity form = nextForm();
			assertEquals(titles[i], form.titlebar.getText().toString());
			form.finish();
		}
		// a row: its detail and its menu
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "50"));
		tab("收支");
		clickRow("工资");
		assertTrue(screen(main).startsWith("流水信息"));
		assertEquals(Arrays.asList("修 改", "删 除"), menuTitles());
		// the 收支科目 rows open the pressed menu of a row
		main.menuAction(ID.MENU_KM_LIST);
		assertTrue(screen(main).contains(">餐饮"));
		// With category id 19 selected, the 导航 button offers that category's menu.
		main.listview.selected_id = 19;
		assertEquals(Arrays.asList("更改父科目", "合并到", "修改", "删除"), menuTitles(button("导航")));
	}

	@Test
	public void incomeExpenseAndChanges() {
		// Without an amount the form reports 金额错误, and a 12.50 expense from the empty cash account
		// is refused. 100 in and 12.50 out leave 8750.
		assertEquals("金额错误！", run(ID.MENU_ADD_AUDIT_OUT));
		assertEquals("余额不足！", run(ID.MENU_ADD_AUDIT_OUT, "金额", "12.50"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "科目", "奖金", "金额", "100", "备注", "年终"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "交通-打车", "金额", "12.50", "备注", "机场"));
		assertEquals(8750, cash());
		tab("收支");
		String screen = screen(main);
		assertTrue(screen, screen.contains("奖金 100.00") && screen.contains("打车 12.50") && screen.contains("机场"));
		tab("资金");
		assertTrue(screen(main).contains("现金 87.50"));

		// modify the expense, then its note
		main.listview.selected_id = lastAudit();
		// The modify form shows the stored 12.50. Changing it to 15 moves cash to 10000 - 1500 =
		// 8500, and the note is changed by its own action.
		FormActivity form = menu(ID.MENU_MODIFY_AUDIT);
		assertEquals("12.50", get(form, "金额"));
		assertEquals("", fill(form, "科目", "交通-公交地铁", "金额", "15"));
		assertEquals("", run(ID.MENU_MODIFY_CONTENT_AUDIT, "备注", "去机场"));
		Audit audit = new Audit(lastAudit());
		assertEquals(1500, audit.sum);
		assertEquals("去机场", audit.content);
		assertEquals(8500, cash());
	}

	@Test
	public void budgetAndPlanAlertsAfterExpense() {
		main.menuAction(ID.MENU_BUDGET_LIST);
		clickRow("餐饮");
		FormActivity form = nextForm();
		assertEquals("月度预算 餐饮", form.titlebar.getText().toString());
		// A negative budget is refused. 500 is stored as 50000 fen and read back for category id
		// 3.
		assertEquals("金额错误！", fill(form, "预算", "-5"));
		assertEquals("", fill(form, "预算", "500"));
		assertEquals(50000, new Budget(Budget.MonthBudget).getKmSum(3));
		assertTrue(screen(main).contains("餐饮 500.00"));

		main.menuAction(ID.MENU_PLAN_LIST);
		assertTrue(menuTitles().contains("增加监控科目"));
		// A plan needs a positive amount and a category with no plan yet.
		assertEquals("金额必须大于0！", run(ID.MENU_ADD_PLAN, "科目", "餐饮-早餐"));
		assertEquals("", run(ID.MENU_ADD_PLAN, "科目", "餐饮-早餐", "金额", "20"));
		assertEquals("收支计划已存在！", run(ID.MENU_ADD_PLAN, "科目", "餐饮-早餐", "金额", "30"));
		assertTrue(screen(main).contains("早餐 20.00"));
		main.listview.selected_id = 19;
		assertEquals("", run(ID.MENU_MODIFY_PLAN, "金额", "25"));
		assertEquals(2500, Plan.getPlanSum(19));

		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "100"));
		// A 30 expense on 早餐 goes past the 25 plan, so the dialog reports the 500 budget, the 30
		// spent and the overspend.
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "餐饮-早餐", "金额", "30"));
		idle();
		String alert = dialogText();
		assertTrue(alert, alert.contains("本月预算:500.00") && alert.contains("实际发生:30.00"));
		assertTrue(alert, alert.contains("计划：25.00") && alert.contains("超支了"));

		// a plan of tens of thousands keeps its percent
		assertEquals("", run(ID.MENU_ADD_PLAN, "科目", "居家-房租物业", "金额", "30000"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "30000"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "居家-房租物业", "金额", "25000"));
		main.menuAction(ID.MENU_PLAN_LIST);
		assertTrue(screen(main), screen(main).contains("本月支出:25000.00 (83%)"));
	}

	@Test
	public void transferAndCreditCardReturn() {
		// Inserted straight into the model, these become deposits 2 and 3.
		Deposit.insert("招行", 1, 0, 0, 0, 0, 0, 1, 0, "", new Date(), "");
		Deposit.insert("信用卡A", 8, 0, 500000, 10, 20, 0, 1, 0, "", new Date(), "");
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "1000"));
		// With no target account chosen, both ends are the same account and the transfer is
		// refused.
		assertEquals("转出转入账户相同！", run(ID.MENU_DEPOSIT_VIREMENT, "金额", "300"));
		assertEquals("余额不足！", run(ID.MENU_DEPOSIT_VIREMENT, "转入账户", "招行 0.00", "金额", "3000"));
		// Sending 300 to 招行 leaves cash 1000 - 300 = 700.00 and 招行 300.00.
		assertEquals("", run(ID.MENU_DEPOSIT_VIREMENT, "转入账户", "招行 0.00", "金额", "300", "备注", "存钱"));
		assertEquals(70000, cash());
		assertEquals(30000, new Deposit(2).sum);

		// Spending 200 on the card takes it to -200.00. Repaying it from itself is refused, and
		// 200 from 招行 brings it to zero and leaves 招行 at 100.00.
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "金额", "200", "账户", "信用卡A 0.00"));
		assertEquals(-20000, new Deposit(3).sum);
		assertEquals("转出转入账户相同！", run(ID.MENU_VIREMENT_CREDIT_CARD_RETURN, "还款账户", "信用卡A -200.00"));
		assertEquals("", run(ID.MENU_VIREMENT_CREDIT_CARD_RETURN, "还款账户", "招行 300.00", "金额", "200"));
		assertEquals(0, new Deposit(3).sum);
		assertEquals(10000, new Deposit(2).sum);
		tab("资金");
		String screen = screen(main);
		assertTrue(screen, screen.contains("招行 100.00") && screen.contains("现金 700.00"));

		// the 资金流水 and the note of a transfer
		main.menuAction(ID.MENU_VIRMENT_LIST);
		assertTrue(screen(main).contains("存钱"));
		// The transfer is selected by its id, read from the virement table.
		main.listview.selected_id = DBTool.getColumnInt("virement", "kmid=3", "id");
		assertEquals("", run(ID.MENU_MODIFY_CONTENT_VIREMENT, "备注", "工资卡"));
		assertTrue(screen(main).contains("工资卡"));
	}

	@Test
	public void gifts() {
		// A gift needs a friend, and a ten-character new name is refused as too long. Neither
		// refusal writes an audit row.
		assertEquals("好友名称不能为空!", run(ID.MENU_ADD_FAVOR, "金额", "100"));
		assertEquals("名字太长!", run(ID.MENU_ADD_FAVOR, "新好友", "隔壁王大爷的远房表弟"));
		assertEquals(0, DBTool.getRecordCount("audit", ""));
		assertEquals("", run(ID.MENU_ADD_FAVOR, "新好友", "张三", "备注", "送茶叶"));
		// The 200 of gift income from 张三 is the only money cash receives, giving 20000.
		assertEquals("", run(ID.MENU_ADD_FAVOR, "科目", "人情收入", "好友", "张三 ", "金额", "200"));
		assertEquals(20000, cash());
		tab("人情");
		String screen = screen(main);
		assertTrue(screen, screen.contains("张三 +200.00") && screen.contains("张三 送人情"));

		int id = DBTool.getMaxId("favor");
		main.listview.selected_id = id;
		// Raising the gift to 250 moves cash to 25000. The new note lands on the gift's linked
		// audit row.
		assertEquals("", run(ID.MENU_MODIFY_FAVOR, "金额", "250"));
		assertEquals("", run(ID.MENU_MODIFY_CONTENT_FAVOR, "备注", "喜酒"));
		assertEquals(25000, cash());
		assertEquals("喜酒", new Audit(new Favor(id).auditid).content);
		// the transfer of a gift names its friend
		assertEquals("", run(ID.MENU_ADD_FAVOR, "科目", "人情收入", "新好友", "李四", "金额", "50"));
		main.menuAction(ID.MENU_VIRMENT_LIST);
		clickRow("-50.00");
		assertTrue(screen(main), screen(main).contains("好友 李四"));
	}

	@Test
	public void search() {
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "100"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "餐饮-早餐", "金额", "10", "备注", "豆浆"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "餐饮-午餐", "金额", "20", "备注", "面条"));
		tab("收支");
		// With 100 in and 10 and 20 out, 餐饮 finds the two meals totalling 30 and the note 豆浆 finds
		// one. A minimum of 15 finds the 100 income and the 20 lunch.
		assertEquals("", run(ID.MENU_FIND_AUDIT, "科目", "餐饮"));
		String screen = screen(main);
		assertTrue(screen, screen.startsWith("查询流水") && screen.contains("共2笔  收入 0.00  支出 30.00"));
		assertTrue(screen, screen.contains("查询条件 科目：餐饮"));
		assertEquals("", run(ID.MENU_FIND_AUDIT, "备注", "豆浆"));
		assertTrue(screen(main).contains("共1笔  收入 0.00  支出 10.00"));
		assertEquals("", run(ID.MENU_FIND_AUDIT, "最小金额", "15"));
		assertTrue(screen(main).contains("共2笔  收入 100.00  支出 20.00"));
		clickRow("统计");
		// waitFor polls the screen until 午餐 appears in the statistics.
		waitFor(() -> screen(main).contains("午餐"));

		// Cash transfers of at most 15 include 豆浆's 10 but not 面条's 20.
		assertEquals("", run(ID.MENU_FIND_VIREMENT, "账户", "现金", "最大金额", "15"));
		screen = screen(main);
		assertTrue(screen, screen.startsWith("查询转账流水") && screen.contains("豆浆") && !screen.contains("面条"));
		assertEquals("", run(ID.MENU_FIND_CREDIT_AUDIT));
		assertTrue(screen(main).startsWith("查询借贷流水"));
	}

	@Test
	public void categoriesAndMembers() {
		main.menuAction(ID.MENU_KM_LIST);
		assertEquals(Arrays.asList("增加科目"), menuTitles());
		assertEquals("名称不能为空！", run(ID.MENU_ADD_KM, "父科目", "餐饮"));
		assertEquals("", run(ID.MENU_ADD_KM, "父科目", "餐饮", "名称", "夜宵"));
		assertEquals("", run(ID.MENU_ADD_KM, "父科目", "收入", "名称", "分红"));
		assertTrue(screen(main).contains("-夜宵"));
		// The new category is selected by looking up its id by name.
		main.listview.selected_id = DBTool.getColumnInt("km", "name='夜宵'", "id");
		assertEquals("", run(ID.MENU_MODIFY_KM, "名称", "宵夜"));
		assertTrue(screen(main).contains("-宵夜"));

		main.menuAction(ID.MENU_MEMBER_LIST);
		assertEquals("名字不能为空！", run(ID.MENU_ADD_MEMBER));
		assertEquals("", run(ID.MENU_ADD_MEMBER, "名字", "小明"));
		main.listview.selected_id = 2;
		assertEquals("", run(ID.MENU_MODIFY_MEMBER, "名字", "小明明", "备注", "儿子"));
		assertTrue(screen(main).contains("小明明"));
		// the new member can be moved before 自己
		assertTrue(new Member(2).moveUp());
		main.listview.refreshList();
		assertTrue(screen(main), screen(main).matches("(?s).*小明明.*自己.*"));

		// the new ones in the journal forms
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "科目", "分红", "金额", "50"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "餐饮-宵夜", "金额", "8", "成员", "小明明"));
		Audit audit = new Audit(lastAudit());
		assertEquals("宵夜", audit.getKm2Name());
		assertEquals("小明明", new Member(audit.member).name);
	}

	@Test
	public void supermarketListPayAndRefund() {
		Deposit.insert("招行", 1, 50000, 0, 0, 0, 0, 1, 0, "", new Date(), "");
		assertEquals("", run(ID.MENU_ADD_AUDIT_IN, "金额", "1000"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_POS, "金额", "100", "备注", "周末采购"));
		int pos = lastAudit();
		tab("收支");
		clickRow("周末采购");
		assertEquals(Arrays.asList("录入清单", "修 改", "继续记账", "继续付款", "报销|退款|返现", "删 除"), menuTitles());
		// A 30 line item is recorded as the purchase's list.
		assertEquals("", run(ID.MENU_ADD_AUDIT_POS_ORDER, "科目", "居家-日用品", "金额", "30", "备注", "纸巾"));
		assertTrue(screen(main).contains("清单:30.00/1笔"));
		// Paying 50 from 招行 attaches a payment, after which the purchase can't be modified. A
		// refund of 200 is refused and one of 20 is taken.
		assertEquals("", run(ID.MENU_ADD_AUDIT_PAY, "金额", "50", "账户", "招行 500.00"));
		assertEquals("存在附加账务流水，不能修改！", run(ID.MENU_MODIFY_AUDIT_POS, "金额", "150"));
		assertEquals("金额错误！", run(ID.MENU_ADD_AUDIT_REFUND, "金额", "200"));
		assertEquals("", run(ID.MENU_ADD_AUDIT_REFUND, "金额", "20"));
		// The purchase totals 100 + 50 - 20 = 130.00. Cash paid 100 and got 20 back, and 招行 paid
		// 50.
		assertEquals(13000, new Audit(pos).sum);
		assertEquals(100000 - 10000 + 2000, cash());
		assertEquals(45000, new Deposit(2).sum);
		assertTrue(screen(main).contains("全部转账流水"));

		// an expense with an AA collection; its report counts what is left
		assertEquals("", run(ID.MENU_ADD_AUDIT_OUT, "科目", "社交-请客", "金额", "90"));
		main.listview.selected_id = lastAudit();
		assertEquals("", run(ID.MENU_ADD_AUDIT_AA_COLLECTION, "金额", "60"));
		assertEquals(3000, new Report(Report.MonthReport, new Date()).getKmSum(DBTool.getColumnInt("km", "name='请客'", "id")));

		// deleting the purchase gives every account its money back
		main.listview.selected_id = pos;
		main.menuAction(ID.MENU_DELETE_AUDIT_POS);
		confirm();
		assertEquals(100000 - 9000 + 6000, cash());
		assertEquals(50000, new Deposit(2).sum);
		assertEquals(0, DBTool.getRecordCount("audit", "vid=-" + pos));
	}
}
