/*
 * Exercises the 投资 screens from menu to model. setUp starts the app, inserts a bank card 工资卡
 * holding 20000.00 as deposit 2 and shows the investment list. Each test then opens a row by
 * position, runs a menu form and checks the screen text and the card's balance read back through
 * bank(). Balances are in fen, so 1500000 is 15000.00. The stock test writes a quote file for a
 * server started just around one quote update and stopped in finally.
 */
package com.selnolix.finance.view;

import static com.selnolix.finance.TestApp.*;
import static org.junit.Assert.*;

import android.widget.ListAdapter;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.StockFundsHq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

/** The 投资 forms: menu → form → model → what the lists show. */
@RunWith(RobolectricTestRunner.class)
public class InvestFormTest {
	MainActivity main;

	@Before
	public void setUp() {
		main = start();
		// a bank card with 20000.00 yuan (deposit 2)
		Deposit.insert("工资卡", 1, 2000000, 0, 0, 0, 0, 1, 0, "", new Date(), "");
		main.listview.display(ID.LIST_INVEST);
		idle();
	}

	long bank() {
		// Builds a new Deposit each time, so the balance is what the forms last wrote.
		return new Deposit(2).sum;
	}

	/** The bank card as the account spinners show it. */
	String card() {
		return "工资卡";
	}

	/** The default stock account starts flagged: the only thing it offers is to set it up. */
	@Test
	public void defaultStockAccountIsSetUp() {
		// Row 6 is the default stock account. The setup form names it and funds it with 3000 at
		// 0.03%, after which buying is offered.
		open(6);
		assertEquals("[初始化账户信息]", menuTitles().toString());
		FormActivity form = menu(ID.MENU_MODIFY_INVEST_ACCOUNT_STOCK);
		assertEquals("初始化账户信息", form.titlebar.getText().toString());
		assertEquals("", fill(form, "名称", "国泰证券", "资金", "3000", "费率(%)", "0.03"));
		assertTrue(menuTitles().contains("买入"));
		assertTrue(screen(), screen().contains("名称： 国泰证券") && screen().contains("资金： 3000.00")
				&& screen().contains("费率： 0.0300%"));
	}

	@Test
	public void stockAccountBuySell() throws Exception {
		assertTrue(menuTitles().contains("股票开户"));
		assertEquals("", run(ID.MENU_ADD_INVEST_ACCOUNT, "名称", "华泰证券", "存管账户", card()));
		assertTrue(screen().contains("华泰证券"));
		open(7);
		// 5000 moves from the card to the broker, leaving 20000 - 5000 = 15000.00. Moving 6000
		// back is refused.
		assertEquals("", run(ID.MENU_STOCK_VIREMENT, "方向", "银行转证券", "金额", "5000", "存管账户", card()));
		assertEquals(1500000, bank());
		assertTrue(screen().contains("资金： 5000.00"));
		assertEquals("余额不足！", run(ID.MENU_STOCK_VIREMENT, "方向", "证券转银行", "金额", "6000", "存管账户", card()));
		// the quote of 600000 has been fetched: 10.50 now, 10.00 the day before
		File quotes = File.createTempFile("quotes", ".txt");
		Files.write(quotes.toPath(), ("sh600000,浦发银行,10.00,10.00,10.50,10.60,9.90,10.49,10.50,123456,1296288.00,"
				+ "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2024-05-20,15:00:00,00\n").getBytes("UTF-8"));
		// finally stops the server even when the update throws, so no server is left running for
		// later tests.
		startServer("--quotes", quotes.getPath());
		try {
			StockFundsHq.updateStockHq("600000");
		} finally {
			stopServer();
		}
		// A four-digit code is refused. 200 shares bought for 2005 in all leave 2995 in cash, and
		// at the fetched 10.50 they are worth 2100, which is +95.
		assertEquals("代码错误", run(ID.MENU_BUY_STOCK, "代码", "6000", "价格", "10", "数量", "200", "金额", "2005"));
		assertEquals("", run(ID.MENU_BUY_STOCK, "代码", "600000", "名称", "浦发银行", "价格", "10", "数量", "200",
				"金额", "2005", "备注", "建仓"));
		assertTrue(screen(), screen().contains("资金： 2995.00") && screen().contains("浦发银行 200 现价: 10.5000  盈亏: +95.00"));
		open(1);
		// Selling more than the 200 held is refused, and selling all 200 at 11 brings 2195.
		assertEquals("持仓数量不足！", run(ID.MENU_STOCK_SELL, "价格", "11", "数量", "300", "金额", "3295"));
		assertEquals("", run(ID.MENU_STOCK_SELL, "价格", "11", "数量", "200", "金额", "2195"));
		assertTrue(screen(), screen().contains("卖出 +2195.00"));
		// the buy's remark, changed from its trade record
		main.listview.selected_new_id = 2;
		main.listview.returnToSubDetail();
		main.itemClickedAction(-87);
		FormActivity form = nextForm();
		assertEquals("建仓", get(form, "备注"));
		assertEquals("", fill(form, "备注", "首次建仓"));
		assertTrue(screen(), screen().contains("首次建仓"));
		main.listview.popView();
		main.listview.popView();
		// Cash is 2995 + 2195 = 5190, and the realised gain is 2195 - 2005 = 190.
		assertTrue(screen(), screen().contains("资金： 5190.00") && screen().contains("历史盈亏 +190.00"));
	}

	@Test
	public void fundBuyConfirmSell() {
		open(3);
		// 1000 leaves the card at 1900000, and the buy stays unconfirmed until 确认份额 is pressed on
		// its row.
		assertEquals("", run(ID.MENU_BUY_FUNDS, "代码", "161725", "名称", "白酒基金", "金额", "1000", "资金账户", card()));
		assertEquals(1900000, bank());
		open(1);
		assertTrue(screen(), screen().contains("未确认申购"));
		ListAdapter ad = main.listview.getAdapter();
		boolean pressed = false;
		// Builds each row's view in turn and presses the first one that has the button, stopping
		// once one is pressed.
		for (int i = 0; i < ad.getCount() && !pressed; i++) pressed = press(ad.getView(i, null, main.listview), "确认份额");
		assertTrue(pressed);
		// 800 units for 1000 cost 1.2500 each. Selling 900 is refused, and selling all 800 at 1.3
		// brings 1040, so the card holds 20040.00 and the gain is 40.
		assertEquals("", fill(nextForm(), "净值", "1.25", "份额", "800"));
		assertTrue(screen(), screen().contains("份额 800.00") && screen().contains("成本价 1.2500")
				&& !screen().contains("未确认申购"));
		assertEquals("持有份额不足！", run(ID.MENU_FUNDS_SELL, "净值", "1.3", "份额", "900", "金额", "1170"));
		assertEquals("", run(ID.MENU_FUNDS_SELL, "净值", "1.3", "份额", "800", "金额", "1040", "资金账户", card()));
		assertEquals(2004000, bank());
		main.listview.popView();
		assertTrue(screen(), screen().contains("持仓： 0只") && screen().contains("历史盈亏 +40.00"));
	}

	@Test
	public void bondWithInterest() {
		open(2);
		// 10000 for 6 months at 4.5% yields 10000 × 4.5% × 6 / 12 = 225. The interest and then the
		// principal return to the card: 10000 + 225 + 10000 = 20225.00.
		assertEquals("", run(ID.MENU_BUY_BOND, "名称", "稳健理财", "金额", "10000", "期限", "6", "期限单位", "月",
				"年化利率(%)", "4.5", "资金账户", card()));
		assertEquals(1000000, bank());
		assertTrue(screen(), screen().contains("稳健理财 10000.00 收益率: 4.5000%  到期收益: +225.00"));
		open(1);
		assertEquals("", run(ID.MENU_BOND_INTEREST, "利息", "225"));
		assertEquals(1022500, bank());
		assertTrue(screen(), screen().contains("累计收益 225.00"));
		assertEquals("您没有这么多余额!", run(ID.MENU_BOND_SELL, "本金", "20000"));
		assertEquals("", run(ID.MENU_BOND_SELL, "本金", "10000"));
		assertEquals(2022500, bank());
		main.listview.popView();
		assertTrue(screen(), screen().contains("目前持有： 0只"));
	}

	@Test
	public void insuranceWithFee() {
		open(1);
		// The yearly premium of 3000 leaves 17000 on the card. Paying again takes 3000 more and
		// raises the cash value to 6000, while a 20000 premium is refused.
		assertEquals("", run(ID.MENU_BUY_INSURANCE, "名称", "养老保险", "类型", "储蓄型(寿险/万能/分红)", "缴费方式", "年缴",
				"保费", "3000", "保额", "100000", "资金账户", card(), "保障范围", "身故、全残"));
		assertEquals(1700000, bank());
		assertTrue(screen(), screen().contains("养老保险 100000 保费:3000.00 现金价值:3000.00"));
		open(1);
		assertEquals("余额不足！", run(ID.MENU_INSURANCE_FEE, "保费", "20000"));
		assertEquals("", run(ID.MENU_INSURANCE_FEE));	// 保费 comes filled in with the premium
		assertEquals(1400000, bank());
		assertTrue(screen(), screen().contains("现金价值 6000.00") && screen().contains("保费 -3000.00"));
		// a single-payment policy can be ended while it still has a value
		main.listview.popView();
		// The single-payment policy costs 1000 from the card and is then opened at row 2 and
		// cancelled.
		assertEquals("", run(ID.MENU_BUY_INSURANCE, "名称", "意外险", "类型", "储蓄型(寿险/万能/分红)", "缴费方式", "趸缴",
				"保费", "1000", "资金账户", card()));
		open(2);
		assertNull(confirmed(ID.MENU_INSURANCE_CANCEL));
		assertFalse(screen(), screen().contains("意外险"));
	}

	@Test
	public void otherInvestmentWithProfit() {
		open(5);
		// 5000 goes in and 300 of profit makes 5300. Checkout is refused until all 5300 is taken
		// back, which puts the card at 15000 + 5300 = 20300.00.
		assertEquals("", run(ID.MENU_ADD_INVEST_COMMON, "名称", "朋友餐馆", "金额", "5000", "资金账户", card()));
		assertEquals(1500000, bank());
		open(1);
		assertEquals("", run(ID.MENU_INVEST_COMMON_PROFIT, "类型", "盈利", "金额", "300"));
		assertTrue(screen(), screen().contains("当前市值 5300.00") && screen().contains("当前盈利 +300.00"));
		assertEquals("账户余额不为0！", run(ID.MENU_INVEST_COMMON_CHECKOUT));
		assertEquals("", run(ID.MENU_INVEST_COMMON_VIREMENT, "方向", "收回投资", "金额", "5300"));
		assertEquals(2030000, bank());
		assertEquals("", run(ID.MENU_INVEST_COMMON_CHECKOUT));
		main.listview.popView();
		assertTrue(screen(), screen().contains("历史投资项目") && screen().contains("朋友餐馆 0.00   目前收益: 300.00"));
	}

	/** 登记已有: holdings bought before the app, recorded without moving money. */
	@Test
	public void registerExistingHoldings() {
		open(1);
		// The 登记已有 forms name no account, so the card stays at 20000.00. 1000 for 1 year at 3%
		// shows +30.
		assertEquals("", run(ID.MENU_ADD_OLD_INSURANCE, "名称", "寿险", "类型", "储蓄型(寿险/万能/分红)", "保费", "5000",
				"保额", "200000", "现金价值", "12000"));
		assertTrue(screen(), screen().contains("寿险 200000 保费:5000.00 现金价值:12000.00"));
		main.listview.popView();
		open(2);
		assertEquals("", run(ID.MENU_ADD_OLD_BOND, "名称", "老理财", "金额", "1000", "期限", "1", "期限单位", "年",
				"年化利率(%)", "3"));
		assertTrue(screen(), screen().contains("老理财 1000.00 收益率: 3.0000%  到期收益: +30.00"));
		assertEquals(2000000, bank());
	}

	@Test
	public void asset() {
		open(Integer.MAX_VALUE);
		// A 30000 payment, above the card's 20000, is refused. 10000 is accepted and leaves
		// 10000.00.
		assertEquals("金额错误！", run(ID.MENU_ADD_ASSET, "名称", "住房", "价值", "500000", "支付金额", "30000", "资金账户", card()));
		assertEquals("", run(ID.MENU_ADD_ASSET, "名称", "住房", "价值", "500000", "支付金额", "10000", "资金账户", card()));
		assertEquals(1000000, bank());
		assertTrue(screen(), screen().contains("住房 500000"));
		open(1);
		// The modify form comes filled with the current name, and the new value shows once the
		// list is back.
		FormActivity form = menu(ID.MENU_MODIFY_ASSET);
		assertEquals("住房", get(form, "名称"));
		assertEquals("", fill(form, "价值", "600000"));
		main.listview.popView();
		assertTrue(screen(), screen().contains("住房 600000"));
	}

	/** 自选股: adding a code, then the market's and a stock's analysis of the day. */
	@Test
	public void stockPoolAndAnalysis() {
		main.listview.displayNewList(ID.LIST_STOCK_POOL);
		idle();
		// A code containing a letter is refused and the pool stays empty. After a valid code, the
		// pool heading appears.
		main.itemClickedAction(-70);
		assertEquals("股票代码不对！", fill(nextForm(), "代码", "60000a"));
		assertFalse(screen().contains("自选股票池"));
		main.itemClickedAction(-70);
		assertEquals("", fill(nextForm(), "代码", "600036"));
		assertTrue(screen(), screen().contains("自选股票池"));
		main.itemClickedAction(-32);
		assertEquals("", fill(nextForm(), "分析", "缩量整理"));
		main.itemClickedAction(-32);
		assertEquals("", fill(nextForm(), "分析", "放量上攻"));	// one analysis a day: the second replaces the first
		assertTrue(screen(), screen().contains("放量上攻") && !screen().contains("缩量整理"));
		open(2);	// 600036
		// The stock's own analysis is listed together with its code.
		main.itemClickedAction(-29);
		assertEquals("", fill(nextForm(), "分析", "突破年线"));
		assertTrue(screen(), screen().contains("600036") && screen().contains("突破年线"));
	}
}
