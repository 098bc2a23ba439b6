/*
 * Tests the model classes against the database that TestApp.start creates fresh before each test.
 * Amounts are whole hundredths, so 97450 shows on screen as 974.50. Writes return "" on success
 * and a message on refusal. Each test makes entries through Audit, Deposit, KM or Credit and then
 * reads the results back through new model objects, Report sums and the home screen. Report sums
 * roll up, so an entry under a child category also counts for its parent and for KM.INCOME or
 * KM.OUTCOME.
 */
package com.selnolix.finance.model;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.TestApp;
import com.selnolix.finance.reserved.IndustryReport;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Each model's main operation on the database a fresh start creates, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
	/**
	 * Row ids in the seeded database. The roll-up asserts below show that BREAKFAST is a child of
	 * FOOD and BUS is a child of TRAFFIC.
	 */
	static final int CASH = 1, SALARY = 275, OTHER_INCOME = 300, FOOD = 3, BREAKFAST = 19, TRAFFIC = 4, BUS = 23;

	MainActivity main;
	/**
	 * JUnit makes a new instance for each test, so every test has its own now, and month() and
	 * year() build their reports from it.
	 */
	Date now = new Date();

	@Before
	public void start() {
		main = TestApp.start();
	}

	/**
	 * Builds a new Deposit on each call, so it reads the stored sum as it is now and not a copy
	 * loaded before the last write.
	 */
	static long balance(int depositId) {
		return new Deposit(depositId).sum;
	}

	/**
	 * A new Report is built on each call, so it includes the latest rows. A parent kmid returns
	 * the total of its children.
	 */
	long month(int kmid) {
		return new Report(Report.MonthReport, now).getKmSum(kmid);
	}

	long year(int kmid) {
		return new Report(Report.YearReport, now).getKmSum(kmid);
	}

	/**
	 * idle() lets the refresh queued by refreshList run before the screen text is read.
	 */
	String home() {
		main.listview.refreshList();
		TestApp.idle();
		return TestApp.screen(main);
	}

	/**
	 * The new row's id is taken as the table's max id, which relies on ids growing with each
	 * insert.
	 */
	int bank(String name, long sum) {
		assertEquals("", Deposit.insert(name, 1, sum, 0, 0, 0, 0, 1, 0, "", now, ""));
		return DBTool.getMaxId(Deposit.table_name);
	}

	@Test
	public void incomeExpenseModifyDelete() {
		// A fresh start has exactly one deposit, the cash account, with a zero balance.
		assertEquals(1, DBTool.getRecordCount(Deposit.table_name, ""));
		assertEquals("现金", new Deposit(CASH).name);
		assertEquals(0, balance(CASH));

		// 100000 is 1000.00. It raises the cash balance and the SALARY, INCOME and year totals by
		// the same amount.
		assertEquals("", Audit.insert(SALARY, 100000, CASH, now, "工资"));
		assertEquals(100000, balance(CASH));
		assertEquals(100000, month(SALARY));
		assertEquals(100000, month(KM.INCOME));
		assertEquals(100000, year(KM.INCOME));

		assertEquals("", Audit.insert(BREAKFAST, 2550, CASH, now, "早餐"));
		int expense = DBTool.getMaxId(Audit.table_name);
		assertEquals(97450, balance(CASH));
		assertEquals(2550, month(BREAKFAST));
		assertEquals(2550, month(FOOD));
		assertEquals(2550, month(KM.OUTCOME));
		assertEquals(2550, year(KM.OUTCOME));
		assertEquals(100000, month(KM.INCOME));
		// Each income or expense entry owns a Virement row with kmid 1 that points back to it
		// through audit_id. Transfers use kmid 3 instead.
		Audit a = new Audit(expense);
		Virement v = new Virement(a.vid);
		assertEquals(1, v.kmid);
		assertEquals(2550, v.sum);
		assertEquals(expense, v.audit_id);
		String screen = home();
		// The 2550 expense shows as -25.50, and the balance 97450 shows as 974.50.
		assertTrue(screen, screen.contains("本月支出 -25.50"));
		assertTrue(screen, screen.contains("资金 974.50"));

		// an expense of another month goes to that month's and year's report only
		Date past = new FDate(2020, 3, 15).getDate();
		assertEquals("", Audit.insert(BREAKFAST, 100, CASH, past, ""));
		assertEquals(100, new Report(Report.MonthReport, past).getKmSum(KM.OUTCOME));
		assertEquals(100, new Report(Report.YearReport, past).getKmSum(FOOD));
		// FDate(2020, 4, 1) falls in a different month of the same year, so its month report stays
		// at 0 while the 2020 year report holds the 100.
		assertEquals(0, new Report(Report.MonthReport, new FDate(2020, 4, 1)).getKmSum(KM.OUTCOME));
		assertEquals(2550, month(KM.OUTCOME));
		// Deleting the past entry empties its year report too, so it does not affect the steps
		// after it.
		assertEquals("", new Audit(DBTool.getMaxId(Audit.table_name)).delete());
		assertEquals(0, new Report(Report.YearReport, past).getKmSum(KM.OUTCOME));

		// modify moves the amount between categories and the balance by the difference
		assertEquals("", new Audit(expense).modify(BUS, 3000, CASH, now, "公交"));
		assertEquals(97000, balance(CASH));
		assertEquals(0, month(FOOD));
		assertEquals(3000, month(BUS));
		assertEquals(3000, month(TRAFFIC));
		assertEquals(3000, month(KM.OUTCOME));
		// The same Virement row a.vid is updated in place with the new sum.
		assertEquals(3000, new Virement(a.vid).sum);

		// delete puts the money and the report back
		assertEquals("", new Audit(expense).delete());
		assertEquals(100000, balance(CASH));
		assertEquals(0, month(BUS));
		assertEquals(0, month(KM.OUTCOME));
		assertEquals(100000, month(KM.INCOME));
		assertEquals(0, DBTool.getRecordCount(Virement.table_name, "id=?", "" + a.vid));
		screen = home();
		assertTrue(screen, screen.contains("本月支出 0.00"));
		assertTrue(screen, screen.contains("资金 1000.00"));
	}

	@Test
	public void transferAndUndo() {
		// The result is not checked. The entry only seeds 100000 in cash for the transfers.
		Audit.insert(SALARY, 100000, CASH, now, "");
		int bank = bank("工行", 0);
		// Moving 30000 leaves 70000 in cash and 30000 in the bank.
		assertEquals("", new Deposit(CASH).virement(30000, bank, now, "存钱"));
		assertEquals(70000, balance(CASH));
		assertEquals(30000, balance(bank));
		int vid = DBTool.getMaxId(Virement.table_name);
		Virement v = new Virement(vid);
		assertEquals(3, v.kmid);
		// isIncome depends on which account asks: the transfer is income for the receiving account
		// only.
		assertTrue(v.isIncome(bank));
		assertFalse(v.isIncome(CASH));
		// the report does not see a transfer
		assertEquals(0, month(KM.OUTCOME));
		assertEquals(100000, month(KM.INCOME));

		// Refusals are a zero amount, the same account on both sides, and 70001 against a balance
		// of 70000. None of them changes the balance.
		assertEquals("金额错误！", new Deposit(CASH).virement(0, bank, now, ""));
		assertEquals("转出转入账户相同！", new Deposit(CASH).virement(100, CASH, now, ""));
		assertEquals("余额不足！", new Deposit(CASH).virement(70001, bank, now, ""));
		assertEquals(70000, balance(CASH));

		// the undo needs the money still in the receiving account
		assertEquals("", Audit.insert(BREAKFAST, 20000, bank, now, ""));
		// Undoing the 30000 transfer would take the bank from 10000 down to -20000, so it is
		// refused.
		assertEquals("余额不足！", new Virement(vid).delete());
		assertEquals(10000, balance(bank));
		assertEquals("", new Audit(DBTool.getMaxId(Audit.table_name)).delete());
		// Audit 1 is the salary entry from the start of this test. Its Virement belongs to an
		// entry, so it can only be removed through the entry.
		assertEquals("请在收支流水中删除！", new Virement(new Audit(1).vid).delete());
		assertEquals("", new Virement(vid).delete());
		assertEquals(100000, balance(CASH));
		assertEquals(0, balance(bank));
		assertEquals(0, DBTool.getRecordCount(Virement.table_name, "kmid=3"));
	}

	/**
	 * Returns the ids of pid's children in rank order, as a space-separated string, with rows of
	 * flag 2 left out. It returns "" when there are none. Column 0 of the row is read as the id.
	 */
	static String children(int pid) {
		StringBuilder sb = new StringBuilder();
		Cursor c = KM.getRows("pid=" + pid + " and flag<>2", "rank asc");
		while (c.moveToNext())
			sb.append(c.getInt(0)).append(' ');
		c.close();
		return sb.toString().trim();
	}

	@Test
	public void categoryAddMoveDelete() {
		assertEquals("19 20 21 22", children(FOOD));
		assertEquals("名称不能为空！", KM.insert(FOOD, ""));
		assertEquals("", KM.insert(FOOD, "夜宵"));
		assertEquals("", KM.insert(FOOD, "水果"));
		// The new ids are looked up by name, because two inserts happened before either id was
		// read.
		int late = (int) DBTool.getMaxValue(KM.table_name, "id", "name=?", "夜宵");
		int fruit = (int) DBTool.getMaxValue(KM.table_name, "id", "name=?", "水果");
		// Second-level categories get ids between 22 and 275, after the seeded children 19 to 22.
		assertTrue(late > 22 && late < 275 && fruit > 22 && fruit < 275 && late != fruit);
		assertEquals(FOOD, new KM(late).pid);
		assertEquals("19 20 21 22 " + late + " " + fruit, children(FOOD));

		KM k = new KM(fruit);
		assertTrue(k.hasPrevRank());
		assertFalse(k.hasNextRank());
		// moveUp swaps ranks with the previous sibling. The first and last siblings cannot move
		// past their end, and return false.
		assertTrue(k.moveUp());
		assertEquals("19 20 21 22 " + fruit + " " + late, children(FOOD));
		assertTrue(new KM(fruit).moveDown());
		assertEquals("19 20 21 22 " + late + " " + fruit, children(FOOD));
		assertFalse(new KM(fruit).moveDown());
		assertFalse(new KM(19).moveUp());

		// a first-level category and an income category take their own slots
		assertEquals("", KM.insert(KM.OUTCOME, "宠物"));
		int pet = (int) DBTool.getMaxValue(KM.table_name, "id", "name=?", "宠物");
		// A first-level expense category takes an id from 3 to 17. An income category takes one
		// from 275 to 300, which KM.isIncome recognises.
		assertTrue(pet >= 3 && pet <= 17);
		assertEquals("", KM.insert(KM.INCOME, "稿费"));
		int fee = (int) DBTool.getMaxValue(KM.table_name, "id", "name=?", "稿费");
		assertTrue(fee >= 275 && fee <= 300);
		assertTrue(KM.isIncome(fee));

		// refused while it has children or entries
		assertEquals("存在子科目,不允许删除！", new KM(FOOD).delete());
		Audit.insert(SALARY, 10000, CASH, now, "");
		// The 10000 income comes first so that the 500 expense on late is not refused for lack of
		// balance.
		Audit.insert(late, 500, CASH, now, "");
		assertEquals("存在该科目流水,不允许删除！", new KM(late).delete());
		assertEquals(500, month(late));
		assertEquals(500, month(FOOD));

		// deleting frees the slot, which the next category takes
		assertEquals("", new KM(fruit).delete());
		assertEquals("19 20 21 22 " + late, children(FOOD));
		assertEquals("", new KM(pet).delete());
		assertEquals("", children(pet));
		// The new category under TRAFFIC takes fruit's freed id, so the slot left by a delete is
		// used again.
		assertEquals("", KM.insert(TRAFFIC, "地铁"));
		assertEquals(TRAFFIC, new KM(fruit).pid);
		assertEquals("地铁", new KM(fruit).name);
	}

	@Test
	public void lendAndGetBack() {
		Audit.insert(SALARY, 100000, CASH, now, "");
		assertEquals("", Friend.insert("张三", "", ""));
		int friend = Friend.getFriendIdByName("张三");
		// Lending 100001 from a balance of 100000 is refused.
		assertEquals("余额不足！", Credit.insert(0, friend, "", 100001, 0, 0, CASH, now, ""));
		assertEquals("", Credit.insert(0, friend, "", 50000, 0, 0, CASH, now, "借给张三"));
		int cid = DBTool.getMaxId(Credit.table_name);
		Credit c = new Credit(cid);
		assertEquals("张三", c.getName());
		assertEquals(50000, c.sum);
		assertEquals(50000, balance(CASH));
		// assetCheck is run before reading account sums so that they include the 50000 just lent.
		Account.assetCheck();
		assertEquals(50000, Account.getAccountSum(4));
		assertEquals(50000, Account.getAccountSum(1));
		// Lending writes exactly one CreditAudit row of type TLend.
		assertEquals(1, DBTool.getRecordCount(CreditAudit.table_name, "credit_id=? and type=?", "" + cid,
				"" + CreditAudit.TLend));

		// part back with interest: the interest is other income
		assertEquals("金额错误！", c.creditReturn(50001, 0, CASH, now, ""));
		// 20000 principal plus 1000 interest gives a cash balance of 50000 + 21000 = 71000. The
		// 1000 goes to OTHER_INCOME, so INCOME reaches 101000.
		assertEquals("", c.creditReturn(20000, 1000, CASH, now, "还一部分"));
		assertEquals(30000, new Credit(cid).sum);
		assertEquals(71000, balance(CASH));
		assertEquals(1000, month(OTHER_INCOME));
		assertEquals(101000, month(KM.INCOME));
		assertEquals("帐户余额不为0,不能注销！", new Credit(cid).checkout());

		// The last 30000 brings the cash to 101000, clears the debt, and allows checkout, which
		// sets flag to -1.
		assertEquals("", new Credit(cid).creditReturn(30000, 0, CASH, now, ""));
		assertEquals(0, new Credit(cid).sum);
		assertEquals(101000, balance(CASH));
		Account.assetCheck();
		assertEquals(0, Account.getAccountSum(4));
		assertEquals("", new Credit(cid).checkout());
		assertEquals(-1, new Credit(cid).flag);
	}

	@Test
	public void refusals() {
		// an empty account pays nothing, and 0 is no amount
		assertEquals("余额不足！", Audit.insert(BREAKFAST, 1, CASH, now, ""));
		assertEquals("金额错误！", Audit.insert(SALARY, 0, CASH, now, ""));
		assertEquals(0, DBTool.getRecordCount(Audit.table_name, ""));
		assertEquals(0, month(KM.OUTCOME));

		// a credit card pays down to its limit
		assertEquals("", Deposit.insert("信用卡", 8, 0, 50000, 1, 20, 0, 1, CASH, "", now, ""));
		int card = DBTool.getMaxId(Deposit.table_name);
		// Spending 50000 takes the card to -50000. It holds no money, so even 1 more is refused.
		assertEquals("", Audit.insert(BREAKFAST, 50000, card, now, ""));
		assertEquals(-50000, balance(card));
		assertEquals("余额不足！", Audit.insert(BREAKFAST, 1, card, now, ""));

		// an income whose money was spent cannot be deleted
		assertEquals("", Audit.insert(SALARY, 1000, CASH, now, ""));
		int income = DBTool.getMaxId(Audit.table_name);
		assertEquals("", Audit.insert(BREAKFAST, 600, CASH, now, ""));
		// Deleting the 1000 income after 600 was spent would take cash to -600, so it is refused.
		assertEquals("余额不足！", new Audit(income).delete());
		assertEquals(400, balance(CASH));

		// an account closes only at a zero balance
		int bank = bank("工行", 1000);
		// A failed checkout leaves flag at 0. Moving the 1000 to cash brings the balance to zero,
		// and then checkout sets flag to -1.
		assertEquals("余额不为0，不能注销！", new Deposit(bank).checkout());
		assertEquals(0, new Deposit(bank).flag);
		assertEquals("", new Deposit(bank).virement(1000, CASH, now, ""));
		assertEquals("", new Deposit(bank).checkout());
		assertEquals(-1, new Deposit(bank).flag);
	}

	@Test
	public void industryReportStoredAndFound() {
		// a report goes to the table the start creates, and is found by its month and by its id
		IndustryReport.insert(7, IndustryReport.MonthReport, FDate.now());
		IndustryReport report = new IndustryReport(IndustryReport.MonthReport, now);
		assertEquals(IndustryReport.MonthReport, report.type);
		assertEquals(7, new IndustryReport(report.id).industryid);
	}
}
