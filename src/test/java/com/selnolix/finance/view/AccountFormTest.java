/*
 * Drives the 资金, 借贷 and 好友 screens end to end. Each test starts MainActivity, shows a list, clicks
 * a row, runs a menu item with its form filled from label/value pairs, and then reads the screen
 * text. run and fill return the action's message, empty on success, and confirmed returns null on
 * success, so each refusal is asserted by its exact text. The menu actions work on the row last
 * clicked, so clickRow comes before the menu it feeds. Most tests begin from startWithBank's 工行
 * holding 1000 beside a cash account that starts at 0.
 */
package com.selnolix.finance.view;

import static com.selnolix.finance.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The forms of the 资金, 借贷 and 好友 screens, run from MainActivity's menus. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormTest {
	/**
	 * The activity started by each test; the helpers below read its listview.
	 */
	MainActivity main;

	/** Presses the n-th button of the first row showing text. */
	void press(String text, int n) {
		// Finds the row by its text, builds that row's view from the adapter and clicks its n-th
		// Button in layout order. idle lets the click's effects reach the list before the next
		// read.
		FinanceListView lv = main.listview;
		views(lv.getAdapter().getView(row(text), null, lv), v -> v instanceof Button).get(n).performClick();
		idle();
	}

	void shows(String... texts) {
		// Reads the screen once and puts all of it into the failure message of any missing text.
		String s = screen();
		for (String t : texts) assertTrue(t + " not in\n" + s, s.contains(t));
	}

	/** Starts the app and opens a bank account 工行 holding 1000 on the 资金 screen. */
	void startWithBank() {
		main = start();
		main.listview.display(ID.LIST_DEPOSIT);
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "工行", "类型", "银行卡", "余额", "1000"));
	}

	@Test
	public void bankAccountMovesMoneyInAndOut() {
		startWithBank();
		// The account appears both under its group total 银行账户 and as its own row.
		shows("银行账户 1000.00", "工行 1000.00");
		clickRow("工行");
		assertEquals(Arrays.asList("转入", "转出", "存定期", "银行收费", "计息", "修改信息", "销户", "*删除"), menuTitles());
		// Out 300, in 100, interest 2.50 and fee 0.50 give 1000 - 300 + 100 + 2.50 - 0.50 =
		// 802.00. The 5000 transfer is refused and leaves the balance unchanged.
		assertEquals("", run(ID.MENU_DEPOSIT_VIREMENT_OUT, "金额", "300", "转入账户", "现金"));
		assertEquals("", run(ID.MENU_DEPOSIT_VIREMENT_IN, "金额", "100", "转出账户", "现金"));
		assertEquals("", run(ID.MENU_CURRENT_INTEREST, "利息", "2.50"));
		assertEquals("", run(ID.MENU_CURRENT_FEE, "金额", "0.50"));
		assertEquals("余额不足！", run(ID.MENU_DEPOSIT_VIREMENT_OUT, "金额", "5000", "转入账户", "现金"));
		shows("余额 802.00", "工行->现金");
		// Deleting the 100 transfer from cash undoes it and takes 工行 to 702.00.
		clickRow("现金->工行");
		assertNull(confirmed(ID.MENU_DELETE_VIREMENT_AUDIT));
		shows("余额 702.00");
		// An account closes only at zero, so its 702 is moved out first. Cash then ends at 300 -
		// 100 + 100 + 702 = 1002.00.
		assertEquals("余额不为0，不能注销！", confirmed(ID.MENU_DEPOSIT_CHECKOUT));
		assertEquals("", run(ID.MENU_DEPOSIT_VIREMENT_OUT, "金额", "702", "转入账户", "现金"));
		assertNull(confirmed(ID.MENU_DEPOSIT_CHECKOUT));
		assertFalse(screen().contains("工行"));
		shows("现金 1002.00");
	}

	@Test
	public void fixedAndInstallmentDeposits() {
		startWithBank();
		clickRow("工行");
		FormActivity f = menu(ID.MENU_CURRENT_TO_FIXED);
		// The rate field follows the chosen term: 1.6500 for the default term, and 2.1500 once
		// idle has handled the 定期二年 selection.
		assertEquals("1.6500", get(f, "利率(%)"));
		set(f, "存期", "定期二年");
		idle();
		assertEquals("2.1500", get(f, "利率(%)"));
		assertEquals("", fill(f, "名称", "二年定期", "金额", "500"));
		main.listview.display(ID.LIST_DEPOSIT);
		shows("定期|零整 500.00", "工行 500.00");
		clickRow("二年定期");
		assertEquals(Arrays.asList("到期支取", "提前支取", "转存", "修改信息"), menuTitles());
		// Expected interest is 500 × 2.15% × 2 years = 21.50.
		shows("利率 2.1500%", "到期利息 +21.50");
		// An early withdrawal of 200 plus 0.50 interest goes to 工行, making it 700.50 and leaving
		// 300 in the deposit.
		assertEquals("", run(ID.MENU_FIXED_TQZQ, "支取金额", "200", "利息", "0.50", "转入账户", "工行"));
		shows("余额 300.00");
		// This empty-form action adds 300 × 2.15% × 2 = 12.90 of interest to the deposit itself,
		// giving 312.90.
		assertEquals("", run(ID.MENU_FIXED_ZQ));
		shows("余额 312.90", "利息 +12.90");
		assertEquals("金额错误！", run(ID.MENU_FIXED_DQZQ, "支取金额", "400"));
		// The full withdrawal pays 312.90 plus 312.90 × 2.15% × 2 ≈ 13.45, so 工行 ends at 700.50 +
		// 312.90 + 13.45 = 1026.85.
		assertEquals("", run(ID.MENU_FIXED_DQZQ));
		main.listview.display(ID.LIST_DEPOSIT);
		assertFalse(screen().contains("二年定期"));
		shows("工行 1026.85");
		// The 零整 deposit takes 100 a month from 工行. One more saving makes 200, and the early
		// withdrawal returns it all, so 工行 is back to 1026.85.
		assertEquals("", run(ID.MENU_ADD_LZ, "名称", "教育储蓄", "存期", "零整一年", "月存金额", "100", "转出账户", "工行"));
		clickRow("教育储蓄");
		assertEquals("", run(ID.MENU_LZ_SAVE));
		shows("余额 200.00", "月存金额 100.00");
		assertEquals("", run(ID.MENU_LZ_TQZQ));
		main.listview.display(ID.LIST_DEPOSIT);
		assertFalse(screen().contains("教育储蓄"));
		shows("工行 1026.85");
	}

	@Test
	public void creditCardBillAndRepayment() {
		startWithBank();
		// A card with a 1000 limit that is repaid from 工行. Cash of 300 and a charge of 10 make a
		// bill of 310 and leave 690 available, and an 800 withdrawal is refused once 300 is out.
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "招行卡", "类型", "信用卡", "透支额度", "1000", "账单日", "5", "还款日", "25", "还款账户", "工行"));
		clickRow("招行卡");
		assertEquals(Arrays.asList("本期账单", "还款", "取现", "收费/罚息", "修改信息", "注销", "*删除"), menuTitles());
		assertEquals("", run(ID.MENU_CREDIT_CARD_GET_CASH, "金额", "300", "转入账户", "现金"));
		assertEquals("余额不足！", run(ID.MENU_CREDIT_CARD_GET_CASH, "金额", "800", "转入账户", "现金"));
		assertEquals("", run(ID.MENU_CREDIT_CARD_RETURN_INTEREST, "金额", "10"));
		assertEquals("", run(ID.MENU_CREDIT_CARD_BILLSUM, "本期账单", "310"));
		shows("余额 310.00", "本期账单 -310.00", "可用余额 690.00");
		// Repaying with the form as filled pays the 310 bill from 工行 (1000 - 310 = 690), after
		// which the card is at zero and can be closed.
		assertEquals("", run(ID.MENU_CREDIT_CARD_RETURN));
		shows("余额 0.00", "本期账单 0.00");
		assertNull(confirmed(ID.MENU_DEPOSIT_CHECKOUT));
		shows("工行 690.00", "现金 300.00");
		assertFalse(screen().contains("招行卡"));
	}

	@Test
	public void prepaidCardAndSocialInsurance() {
		startWithBank();
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "公交卡", "类型", "充值卡/支付账户"));
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "公积金", "类型", "社保/医保/公积金"));
		clickRow("公交卡");
		// 50 comes in from 工行 and 20 goes back, so a further 40 is refused because only 30 remain.
		assertEquals("", run(ID.MENU_CASH_CARD_SAVE, "金额", "50", "付款账户", "工行"));
		assertEquals("", run(ID.MENU_CASH_CARD_VIREMENT, "金额", "20", "转入账户", "工行"));
		assertEquals("余额不足！", run(ID.MENU_CASH_CARD_VIREMENT, "金额", "40", "转入账户", "工行"));
		shows("余额 30.00");
		main.listview.display(ID.LIST_DEPOSIT);
		clickRow("公积金");
		// 800 from outside, 100 from 工行, 300 out to 工行 and 5 of interest give 605. 工行 ends at 1000
		// - 50 + 20 - 100 + 300 = 1170, and only the outside deposit appears in the journal, as
		// other income.
		assertEquals("", run(ID.MENU_SOCIAL_INSURANCE_SAVE, "金额", "800", "来源", "外部缴存"));
		assertEquals("", run(ID.MENU_SOCIAL_INSURANCE_SAVE, "金额", "100", "来源", "工行"));
		assertEquals("", run(ID.MENU_SOCIAL_INSURANCE_VIREMENT, "金额", "300", "转入账户", "工行"));
		assertEquals("", run(ID.MENU_CURRENT_INTEREST, "利息", "5"));
		shows("余额 605.00");
		main.listview.display(ID.LIST_DEPOSIT);
		shows("工行 1170.00", "社保|医保|公积金 605.00", "充值账户|卡券 30.00");
		main.listview.display(ID.LIST_AUDIT);
		shows("其他收入 800.00 公积金");
	}

	@Test
	public void walletAndForeignCurrency() {
		startWithBank();
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "余额宝", "类型", "微信/余额宝", "基金代码", "000198", "余额", "100"));
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "美元户", "类型", "外币账户", "货币", "美元 $ USD"));
		clickRow("余额宝");
		assertEquals(Arrays.asList("转入", "转出", "收益", "修改信息", "注销", "*删除"), menuTitles());
		// A profit of 1.23 gives 101.23, and an empty profit is refused as a money error.
		assertEquals("", run(ID.MENU_YUEBAO_PROFIT, "收益", "1.23"));
		assertEquals("金额错误！", run(ID.MENU_YUEBAO_PROFIT, "收益", ""));
		shows("余额 101.23", "基金代码 000198");
		main.listview.display(ID.LIST_DEPOSIT);
		clickRow("美元户");
		// Buying 100 dollars for 700 yuan leaves 工行 at 300. Selling 500 is refused with only 100
		// held, and selling 20 for 140 brings 工行 to 440, leaves $80 and records a rate of 140 / 20
		// = 7.
		assertEquals("", run(ID.MENU_CURRENCY_EXCHANGE, "方式", "购汇", "人民币账户", "工行", "人民币金额", "700", "美元金额", "100"));
		assertEquals("余额不足！", run(ID.MENU_CURRENCY_EXCHANGE, "方式", "结汇", "人民币账户", "工行", "人民币金额", "3500", "美元金额", "500"));
		assertEquals("", run(ID.MENU_CURRENCY_EXCHANGE, "方式", "结汇", "人民币账户", "工行", "人民币金额", "140", "美元金额", "20"));
		shows("余额 80.00$");
		clickRow("货币兑出");
		shows("账户 美元户 美元", "汇率 7", "账户 工行 人民币");
		main.listview.display(ID.LIST_DEPOSIT);
		shows("工行 440.00", "美元户 $80.00");
	}

	@Test
	public void modifyAccountAndItsNumber() {
		main = start();
		main.listview.display(ID.LIST_DEPOSIT);
		clickRow("现金");
		// The built-in cash account offers only three items, and its form can rename it and set
		// its balance.
		assertEquals(Arrays.asList("转入", "转出", "修改余额/名称"), menuTitles());
		assertEquals("名字不允许为空！", run(ID.MENU_MODIFY_DEPOSIT, "名称", ""));
		assertEquals("", run(ID.MENU_MODIFY_DEPOSIT, "名称", "钱包", "余额", "88"));
		shows("名称 钱包", "余额 88.00");
		main.listview.display(ID.LIST_DEPOSIT);
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "工行", "类型", "银行卡"));
		clickRow("工行");
		// For the starting user type, this item action shows a refusal built from the user's
		// title. Once type is Type_Gold, it opens the number form.
		main.itemClickedAction(-94);
		assertEquals(Config.newparam.user.getUserTitle() + "没开通此功能！", dialogText());
		confirm();
		Config.newparam.user.type = AppConfig.Type_Gold;
		main.itemClickedAction(-94);
		assertEquals("", fill(nextForm(), "账号", "6222020200001234"));
		// The stored number is shown masked to its last four digits.
		shows("账号 ****1234");
		// With the number already set, the same action starts no further activity.
		main.itemClickedAction(-94);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void lendToFriendAndGetItBack() {
		startWithBank();
		main.menuAction(ID.MENU_FRIEND_LIST);
		// The phone number with +86, spaces and dashes is reduced so the friend appears as 张三
		// 13812345678 in the spinner. Adding the same name again is refused.
		assertEquals("", run(ID.MENU_ADD_FRIEND, "名字", "张三", "电话", "+86 138-1234-5678"));
		assertEquals("张三好友已经存在！", run(ID.MENU_ADD_FRIEND, "名字", "张三"));
		main.listview.display(ID.LIST_CREDIT);
		assertEquals("余额不足！", run(ID.MENU_ADD_CREDIT, "类型", "借出", "好友", "张三 13812345678", "金额", "5000", "资金账户", "工行"));
		assertEquals("", run(ID.MENU_ADD_CREDIT, "类型", "借出", "好友", "张三 13812345678", "金额", "500", "资金账户", "工行"));
		shows("借出 500.00");
		clickRow("张三");
		assertEquals(Arrays.asList("还款", "续借", "坏账", "修改信息"), menuTitles());
		// Lending 100 more makes 600 owed, so a 700 return is refused. The run that sets only 20
		// interest settles the debt and puts 工行 at 1000 - 600 + 600 + 20 = 1020.
		assertEquals("", run(ID.MENU_BORROW_LEND_MORE, "金额", "100"));
		assertEquals("金额错误！", run(ID.MENU_BORROW_LEND_RETURN, "本金", "700"));
		assertEquals("", run(ID.MENU_BORROW_LEND_RETURN, "利息", "20"));
		shows("利息收入 20.00");
		assertEquals(Arrays.asList("续借", "注销", "修改信息"), menuTitles());
		assertNull(confirmed(ID.MENU_BORROW_LEND_CHECKOUT));
		assertFalse(screen().contains("张三"));
		main.listview.display(ID.LIST_DEPOSIT);
		shows("工行 1020.00");
	}

	@Test
	public void mortgageAndBorrowing() {
		startWithBank();
		main.listview.display(ID.LIST_CREDIT);
		assertEquals("名字不允许为空！", run(ID.MENU_ADD_CREDIT, "类型", "借入", "金额", "2000"));
		// 120000 over 240 months at 4.9% has a level payment of 785.33, and the first month's
		// interest is 120000 × 4.9% / 12 = 490.00. Paying it leaves 239 terms.
		assertEquals("", run(ID.MENU_ADD_CREDIT, "类型", "按揭(等额本息)", "名称", "房贷", "金额", "120000", "利率(%)", "4.9", "期数(月)", "240", "资金账户", "工行"));
		clickRow("房贷");
		shows("剩余期数 240", "下次还款 785.33");
		assertEquals("", run(ID.MENU_CREDIT_RETURN));
		assertEquals("", run(ID.MENU_MODIFY_CREDIT, "自动还款", "true"));
		shows("剩余期数 239", "利息支出 490.00", "自动还款 是");
		main.listview.display(ID.LIST_CREDIT);
		assertEquals("", run(ID.MENU_ADD_CREDIT, "类型", "借入", "名称", "老王", "金额", "2000", "资金账户", "工行"));
		clickRow("老王");
		// Forgiving 500 of the 2000 from 老王 leaves 1500. That forgiveness row is found by its
		// note, edited, and then deleted, which restores 2000.
		assertEquals("", run(ID.MENU_BORROW_LEND_BAD, "金额", "500", "备注", "免了"));
		shows("金额 1500.00", "免还 500.00");
		clickRow("免了");
		main.itemClickedAction(-86);
		assertEquals("", fill(nextForm(), "备注", "不用还了"));
		shows("备注 不用还了");
		assertNull(confirmed(ID.MENU_DELETE_CREDIT_AUDIT));
		shows("金额 2000.00");
		main.listview.display(ID.LIST_CREDIT);
		assertEquals("", run(ID.MENU_ADD_OLD_CREDIT, "类型", "消费贷款", "名称", "车贷", "金额", "30000", "利率(%)", "5", "期数(月)", "36"));
		clickRow("车贷");
		assertTrue(menuTitles().contains("*删除"));
		assertNull(confirmed(ID.MENU_DELETE_CREDIT));
		assertFalse(screen().contains("车贷"));
		main.listview.display(ID.LIST_DEPOSIT);
		// 1000 + 120000 - 785.33 + 2000 = 122214.67, so recording the old car loan moved no money.
		shows("工行 122214.67");
		// paying only interest leaves the number of terms
		main.listview.display(ID.LIST_CREDIT);
		clickRow("房贷");
		// A payment with principal 0 pays interest only, so the term count stays at 239.
		assertEquals("", run(ID.MENU_CREDIT_RETURN, "本金", "0"));
		shows("剩余期数 239");
	}

	@Test
	public void friendsAndAccountOrder() {
		main = start();
		main.menuAction(ID.MENU_FRIEND_LIST);
		assertEquals("", run(ID.MENU_ADD_FRIEND, "名字", "张三"));
		assertEquals("", run(ID.MENU_ADD_FRIEND, "名字", "李四", "电话", "13900000000"));
		clickRow("李四");
		assertEquals(Arrays.asList("修 改", "删 除"), menuTitles());
		assertEquals("名字不能为空!", run(ID.MENU_MODIFY_FRIEND, "名字", ""));
		// An empty name is refused. Renaming and adding a note keep the stored phone.
		assertEquals("", run(ID.MENU_MODIFY_FRIEND, "名字", "李四四", "备注", "同学"));
		shows("名字 李四四", "电话 13900000000", "备注 同学");
		assertNull(confirmed(ID.MENU_DELETE_FRIEND));
		assertFalse(screen().contains("李四"));
		main.listview.display(ID.LIST_DEPOSIT);
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "工行", "类型", "银行卡"));
		assertEquals("", run(ID.MENU_ADD_DEPOSIT, "名称", "建行", "类型", "银行卡"));
		main.menuAction(ID.MENU_DEPOSIT_RANK_LIST);
		// On the rank list, the first button on 建行's row moves it ahead of 工行, and the second
		// button on 工行's row moves it below the 不常用账户 heading.
		press("建行", 0);
		String s = screen();
		assertTrue(s, s.indexOf("建行") < s.indexOf("工行"));
		press("工行", 1);
		s = screen();
		assertTrue(s, s.indexOf("不常用账户") < s.indexOf("工行"));
		main.listview.display(ID.LIST_DEPOSIT);
		clickRow("建行");
		// The admin delete removes 建行 from the list entirely.
		assertNull(confirmed(ID.MENU_DELETE_DEPOSIT_ADMIN));
		assertFalse(screen().contains("建行"));
	}
}
