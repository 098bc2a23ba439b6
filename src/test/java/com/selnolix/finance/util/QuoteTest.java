/*
 * Checks that a quote refresh from the local quote server puts prices into the stock and fund
 * holdings and the screens that show them. The class writes one quote file and starts the server
 * once, then stops it after the test. The test clears the static quote lists, builds holdings,
 * reads the investment list before the refresh, starts the refresh from the home page, waits for
 * its last step and then checks each screen. Holdings whose codes the server does not know must
 * keep a zero price.
 */
package com.selnolix.finance.util;

import static org.junit.Assert.*;

import com.selnolix.finance.TestApp;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.Stock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** Quotes from stubs/server.py into the holdings and the 投资 list. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	@BeforeClass
	public static void server() throws Exception {
		// The file holds a comment line, one stock line and two fund lines. The stock line carries
		// the previous close 10.00 and the price 10.50. The 161725 line has net value 1.2345 and
		// previous value 1.2000. The 000198 line gives 0.6543 and 2.3870, with an empty third
		// field.
		File quotes = File.createTempFile("quotes", ".txt");
		Files.write(quotes.toPath(), ("# 测试行情\n"
				+ "sh600000,浦发银行,10.00,10.00,10.50,10.60,9.90,10.49,10.50,123456,1296288.00,"
				+ "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2024-05-20,15:00:00,00\n"
				+ "f_161725,白酒基金,1.2345,2.3456,1.2000,2024-05-20\n"
				+ "f_000198,余额宝,0.6543,2.3870,,2024-05-20\n").getBytes(StandardCharsets.UTF_8));
		TestApp.startServer("--quotes", quotes.getPath());
	}

	@AfterClass
	public static void stop() {
		TestApp.stopServer();
	}

	@Test
	public void refreshTakesThePricesIntoTheHoldings() {
		// These static lists outlive a single test, so they are cleared to keep quotes from
		// earlier runs out.
		StockFundsHq.stock_hq_list.clear();
		StockFundsHq.funds_hq_list.clear();
		TestApp.start();
		Date now = new Date();
		// 股票账户入金 10 万，买入浦发银行 1000 股 @10.00，另一只行情服务器不认识的股票 100 股 @20.00
		assertEquals("", new InvestAccount(6).modifyStockAccount(10000000, 250, 1, "股票账户", now));
		// The price 100000 and cost 1000000 stand for 10.0000 and 10000.00, because 1000 shares ×
		// 10.00 = 10000.00.
		assertEquals("", Stock.buy(6, 100000, 1000, 1000000, now, "600000", "浦发银行", ""));
		assertEquals("", Stock.buy(6, 200000, 100, 200000, now, "600999", "神秘股份", ""));
		// 银行卡申购白酒基金 1 万元，按净值 1.0000 确认 10000 份
		Deposit.insert("工商银行", 1, 5000000, 0, 0, 0, 0, 1, 0, "", now, "");
		assertEquals("", Funds.buyFunds(3, 1000000, 2, now, "161725", "白酒基金", ""));
		assertEquals("", new Funds(DBTool.getMaxId("funds")).confirmBuyFunds(DBTool.getMaxId("investaudit"), 10000, 1000000, now, ""));
		// 另一只服务器不认识的基金 1000 份
		assertEquals("", Funds.buyFunds(3, 100000, 2, now, "519999", "神秘基金", ""));
		assertEquals("", new Funds(DBTool.getMaxId("funds")).confirmBuyFunds(DBTool.getMaxId("investaudit"), 10000, 100000, now, ""));
		// 余额宝账户
		Deposit.insert("余额宝", 27, 300000, 0, 0, 0, 0, 1, 0, "000198", now, "");

		String before = TestApp.show(ID.LIST_INVEST);
		// 88000.00 is the 100000.00 paid in minus the 10000.00 and 2000.00 spent, so the holdings
		// add nothing before any quote.
		assertTrue(before, before.contains("股票账户 市值: 88000.00"));

		// 首页的“点此更新行情/收益”
		TestApp.show(ID.LIST_MAIN_PAGE);
		assertEquals("行情更新完毕", TestApp.toast(() -> Config.main.itemClickedAction(-60)));
		// -60 的更新在另一个线程里，余额宝是最后一步
		TestApp.waitFor(() -> "2024-05-20".equals(StockFundsHq.getFundsHq("000198").date));
		String home = TestApp.show(ID.LIST_MAIN_PAGE);
		// 10.50 against 10.00 is +5.00%. (1.2345 - 1.2000) / 1.2000 = 2.875% rounds to +2.88%.
		// 110845.00 is the stock account plus the fund center: 98500 + 12345.
		assertTrue(home, home.contains("浦发银行 +5.00% (05-20)") && home.contains("白酒基金 +2.88% (05-20)")
				&& home.contains("投资理财 110845.00"));

		String invest = TestApp.show(ID.LIST_INVEST);
		// 98500.00 = 88000 + 1000 × 10.50. The unknown stock adds 0.
		assertTrue(invest, invest.contains("股票账户 市值: 98500.00 持仓股票2支"));
		assertTrue(invest, invest.contains("基金中心 市值: 12345.00 持仓2支"));
		// 点股票账户、基金中心：现价/净值和盈亏；服务器不认识的代码持仓照旧（名称、价格都不变）
		TestApp.open(6);
		String stocks = TestApp.screen();
		// Today's profit is 1000 × (10.50 - 10.00) = +500.00.
		assertTrue(stocks, stocks.contains("股票市值： 98500.00") && stocks.contains("今日盈亏 +500.00"));
		assertTrue(stocks, stocks.contains("浦发银行 1000 现价: 10.5000  盈亏: +500.00"));
		assertTrue(stocks, stocks.contains("神秘股份 100 现价: 0.0000  盈亏: 0.00"));
		TestApp.show(ID.LIST_INVEST);
		TestApp.open(3);
		String funds = TestApp.screen();
		// 10000 shares × 1.2345 = 12345.00, and minus the cost of 10000.00 that is +2345.00.
		assertTrue(funds, funds.contains("白酒基金 12345.00 份额： 10000.00  净值： 1.2345  盈亏： +2345.00"));
		assertTrue(funds, funds.contains("神秘基金 0.00 份额： 1000.00  净值： 0.0000"));

		// 余额宝账户详情显示货币基金行情
		TestApp.show(ID.LIST_DEPOSIT);
		TestApp.open(3);
		String yuebao = TestApp.screen();
		assertTrue(yuebao, yuebao.contains("基金名称 余额宝") && yuebao.contains("万份收益 0.6543")
				&& yuebao.contains("7日年化 2.3870%"));
	}
}
