package com.selnolix.finance.view.control;

import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.ExchangeAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.view.MainActivity;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public FinanceAdapter listadapter = null;
	public int selected_id = 0;
	public int selected_account = 0;
	public int account_audit_splitor = 0;
	public String stock_code = "600000";

	MainActivity main;
	
	void stockDetail() {
		StockPool.dealStockInhand(main);

		setMainTitle("股票明细");
		Stock si = new Stock(selected_id);

		// Keeps the code of the stock last shown; until then it holds the default.
		stock_code = si.code;
		addDetailString("股票代码", si.code);
		addDetailString("股票名称", si.name);
		addDetailString("数量", ""+si.amount);
		addDetailDecimal3("成本价", si.getBuyPrice());
		addDetailColoredDecimal("市值", si.getValue());
		addDetailSignedDecimal("浮动盈亏", si.getProfit());
		// The profit ratio row is left out whenever any type=2 trade exists for this stock in this
		// account.
		if (DBTool.getRecordCount("investaudit", "type=2" 
				+ " and stockid=" + si.id + " and accountid=" + (int) si.accountid) == 0)
		addDetailColoredString("盈亏比例", Convertor.sumToSignedString(InvestProfit.getProfitRate(si.cost, si.getValue())) + "%");
		
		addDetailDate("买入日期", si.date);

		// 最新行情
		StockFundsHq hq = StockFundsHq.getStockInfo(si.code); // 行情数据库中的记录

		// The quote header and the refresh row are added even when no quote record exists; only
		// the price rows depend on isExist.
		addListItem("最新行情" + hq.date, -11000);
		if (hq.isExist()) {
			addDetailDecimal4("最新价", hq.getCurprice());
			addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.getGrowth()) + "%");
			addDetailColoredDecimal("当日盈亏", si.getProfitOfToday());
		}
		addListItem("点此更新行情", -64);

		// 股票分析
		addListItem("", -78);
		addListItem("每日看盘", -11000);
		addListItem("增加每日盘后分析", -29);
		Cursor c = DBTool.query("stockanalysis", new String[] {"id"}, 
				"code='" + si.code + "'", null, 
				null, null, "date desc");
		int count = 0;
		// at most the three latest analyses
		while (c.moveToNext() && count ++ < 3)
			addListItem(c.getInt(0));
		c.close();
		
		addListItem("点击查看全部分析内容", -30);

		// Records how many rows precede the trade log, so rows from this index on come from the
		// investaudit list below; it must be read after every row above is added and before
		// addListData.
		account_audit_splitor = listadapter.getCount();

		addListData("investaudit", 
				"accountid=" + (int) si.accountid + " and stockid=" + selected_id, // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount
	}
	
	void fundsList() {
		setMainTitle("持仓基金");
		InvestAccount ia = new InvestAccount(selected_account);

		// flag>=0 here and flag>-1 below select the same rows for integer flags.
		addDetailString("持仓：", DBTool.getRecordCount("funds", 
				"flag>=0 and accountid=" + ia.id) + "只");
		addDetailString("市值：", Convertor.sumToString(ia.getValue()));
		
		addListItem("账户盈亏状况", -11000);
		
		addDetailColoredString("历史盈亏", 
				Convertor.sumToSignedString(
				DBTool.getTotalSum("investprofit", 
						"accountid=" + ia.id, "sellsum-buysum")));
		
		addDetailColoredString("持仓浮盈", 
				Convertor.sumToSignedString(
				DBTool.getTotalSum("funds", 
						"flag>-1 and type=0 and accountid=" + ia.id, "income+(curprice*amount/1000+5)/10-cost") + 
				DBTool.getTotalSum("funds", 
						"flag>-1 and type<>0 and accountid=" + ia.id, "income+amount-cost")));

		// The refresh-all row is offered only when the account holds at least one fund.
		if (DBTool.getRecordCount("funds", 
				"flag>-1 and accountid=" + ia.id) > 0)
			addListItem("点此更新全部净值", -62);
		
		addListData("funds", 
				"flag>-1 and accountid=" + ia.id, // where
				"date desc", 		// order
				"持仓基金", 			// title
				-11000); // title_value
	}

	void fundsDetail() {
		setMainTitle("基金明细");
		Funds fi = new Funds(selected_id);

		addDetailString("基金代码", fi.code);
		addDetailString("基金名称", fi.name);

		// 基金
		if (fi.type == 0) {
			addDetailColoredDecimal("市值", fi.getValue());
			addDetailSignedDecimal("浮动盈亏", fi.income + fi.getValue() - fi.cost);
			// The ratio is scaled by 100000, then 5 is added and the total divided by 10, which
			// gives the ratio times 10000 rounded half up for positive values. Income 0, value
			// 11000, cost 10000 gives (1000*100000/10000+5)/10 = 1000. The long cast truncates
			// toward zero, so negative ratios round differently.
			addDetailColoredString("盈亏比例", Convertor.sumToSignedString((long)((fi.income * 1.0 + fi.getValue() - fi.cost) * 100000.0 / (fi.cost - fi.income) + 5.0) / 10L) + "%");
			addDetailDecimal("份额", fi.amount);
			addDetailDecimal4("成本价", fi.getBuyPrice());
			addDetailDate("买入日期", fi.date);

			// 最新行情
			StockFundsHq hq = StockFundsHq.getFundsInfo(fi.code); // 行情数据库中的记录

			addListItem("最新行情" + hq.date, -11000);
			if (hq.isExist()) {
				addDetailDecimal4("最新净值", hq.getCurprice());
				addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.getGrowth()) + "%");
				addDetailColoredDecimal("当日盈亏", fi.getProfitOfToday());
			}
			addListItem("点此更新行情", -64);

		} else {
			addDetailString("类型", "货币基金");

			addDetailDecimal("份额", fi.amount);
			addDetailSignedDecimal("累计收益", fi.getCurrencyFundsTotalProfit());
			addDetailDate("买入日期", fi.date);

			// 最新行情
			StockFundsHq hq = StockFundsHq.getFundsInfo(fi.code); // 行情数据库中的记录

			addListItem("最新行情" + hq.date, -11000);
			if (hq.isExist()) {
				addDetailDecimal4("万份收益", fi.curprice);
				addDetailColoredString("7日年化", Convertor.sumToString4(fi.rate7days) + "%");
			}
			addListItem("点此更新行情", -64);
		
		}
		
		addListData("investaudit", 
				"accountid=" + (int) fi.accountid + " and stockid=" + selected_id + " and type=33", // where
				"date desc", 		// order
				"未确认申购", 			// title
				-11000); // title_value

		// Together with the type=33 query above, every trade of this holding lands in exactly one
		// of the two sections, and this one is capped at 20 rows.
		addListData("investaudit", 
				"accountid=" + (int) fi.accountid + " and stockid=" + selected_id + " and type<>33", // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount

	}

	void investCommonDetail() {
		setMainTitle("理财账户信息");
		InvestCommon ic = new InvestCommon(selected_id);

		addDetailString("账户名称", ic.name);
		
		addDetailDecimal("当前市值", ic.value);
		addDetailSignedDecimal("当前盈利", ic.value + ic.income - ic.cost);

		if (ic.deposit_id > 0) {
			addDetailString("关联账户", new Deposit(ic.deposit_id).name);
		}
		addDetailDate("开户日期", ic.date);
				
		addListData("investaudit", 
				"accountid=" + (int) ic.accountid + " and stockid=" + selected_id, // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount
	}
	
	void creditAuditDetail() {
		setMainTitle("借贷流水信息");
		CreditAudit ca = new CreditAudit(selected_id);
		
		addDetailString("类型", ca.getTypeName());
		
		addDetailString("借贷账户", ca.getName());
		
		// Income is shown as positive and the rest as negative.
		addDetailColoredDecimal("金额", ca.isIncome() ? ca.sum : -ca.sum);
		
		if (ca.deposit_id > 0) {
			addDetailString("支付账户", new Deposit(ca.deposit_id).name);
		}
		
		addDetailDate("日期", ca.date);

		addDetailModifiableContent("备注", ca.content, -86);
	}
	
	void virementAuditDetail() {
		// Uses the currently selected id; the overload below serves callers holding another
		// virement id.
		virementAuditDetail(selected_id);
	}
	
	void virementAuditDetail(int vid) {
		setMainTitle("流水信息");
		Virement v = new Virement(vid);

		switch(v.kmid) {
		case 1:
		case 2:
			Audit a = new Audit(v.audit_id);
			// The audit is only used when it points back to this virement. Otherwise the generic
			// type, amount and account rows are shown instead.
			if (a.vid == v.id) {
				if (a.kmid != 320) {
					addDetailString("科目", a.getKm1Name());
					addDetailString("", a.getKm2Name());
				} else
					addDetailString("科目", "超市购物");
				if (a.isFavorAudit()) {
					Favor f = new Favor(a.id);
					Friend fr = new Friend(f.friendid);
					addDetailString("好友", fr.name);
				}
				Deposit deposit = new Deposit(v.deposit_from);
				if (deposit.currency == 1) {
					addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
				} else {
					// amount shown with the account's currency symbol
					addDetailColoredString("金额", Convertor.sumToString(v.isIncome(selected_account) ? v.sum : -v.sum) + 
							(new JCurrency(deposit.currency)).symbol);
				}
				addDetailString("账户", deposit.name);
				addDetailDate("日期", a.date);
			} else {
				addDetailString("类型", v.getTypeName());
				addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
				addDetailString("账户", new Deposit(v.deposit_from).name);
			}
			break;
			
		case 10:
		case 11:
		case 13:
		case 37:
			addDetailString("类型", v.getTypeName());
			addDetailString("账户", new Deposit(v.deposit_from).name);
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			break;
			
		case 52:
			addDetailString("类型", v.getTypeName());
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			addDetailString("账户", new Deposit(v.deposit_from).name);
			break;

		case 61:
		case 62:
			Deposit deposit_fr, deposit_to;
			JCurrency currency_fr, currency_to;
			Virement v1, v2;
			// v2 always ends up as the source side of the exchange and v1 as the target side, so
			// the rows read source then target whichever half was opened.
			if (v.kmid == 61) {
				deposit_fr = new Deposit(v.deposit_from);
				v1 = new Virement(ExchangeAudit.getOpponentVid(v.id));
				deposit_to = new Deposit(v1.deposit_from);
				
				v2 = v;
			} else {
				v1 = new Virement(ExchangeAudit.getOpponentVid(v.id));
				deposit_fr = new Deposit(v1.deposit_from);
				deposit_to = new Deposit(v.deposit_from);
				
				v2 = v1;
				v1 = v;
			}
			currency_fr = new JCurrency(deposit_fr.currency);
			currency_to = new JCurrency(deposit_to.currency);
			addDetailString("类型", Virement.getTypeName(v2.kmid));
			addDetailString("账户", deposit_fr.name + " " + currency_fr.name);
			addDetailColoredString("金额", Convertor.sumToString(v2.sum) + " " + currency_fr.symbol);
			// The rate is looked up by the opened record's id, not by v1 or v2.
			ExchangeAudit ea = ExchangeAudit.getByVid(v.id);
			addDetailString("汇率", ea.rate);
			addDetailString("类型", Virement.getTypeName(v1.kmid));
			addDetailString("账户", deposit_to.name + " " + currency_to.name);
			// The target amount is shown negated, while the source amount above is shown as
			// stored.
			addDetailColoredString("金额", Convertor.sumToString(-v1.sum) + " " + currency_to.symbol);

			break;
			
		default:
			addDetailString("类型", v.getTypeName());
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			// The two-account layouts apply only when a target exists. Without one, only the
			// source account is shown, and with neither no account row appears.
			if (v.deposit_to > 0) {
				switch(v.kmid) {
				case 3:
				case 6:
				case 7:
				case 8:
				case 9:
				case 12:
				case 38:
				case 39:
					addDetailString("转出账户", new Deposit(v.deposit_from).name);
					addDetailString("转入账户", new Deposit(v.deposit_to).name);
					break;

				case 4:
				case 5:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("投资账户", v.getDisplayNameOfDepositTo());
					break;
					
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("借贷账户", new Credit(v.deposit_to).getName());
					break;
					
				case 23:
				case 24:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("保险", new Insurance(v.deposit_to).name);
					break;
					
				case 25:
				case 26:
				case 27:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("债券", new Bond(v.deposit_to).name);
					break;
					
				case 28:
				case 29:
				case 30:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("基金", new Funds(v.deposit_to).name);
					break;

				case 35:
				case 36:
				case 58:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("资产", new Asset(v.deposit_to).name);
					break;

				case 47:
				case 48:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					addDetailString("投资项目", v.getDisplayNameOfDepositTo());
					break;
					
				case 49:
					// Here the source id is a Credit, not a Deposit.
					addDetailString("按揭贷款", new Credit(v.deposit_from).getName());
					addDetailString("资产", new Asset(v.deposit_to).name);
					break;
					
				case 31:
				case 32:
				case 33:
				case 34:
				case 40:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					Evection ev = new Evection(v.deposit_to);
					if (ev.isEvection())
						addDetailString("出差", ev.city);
					else if (ev.isProject())
						addDetailString("项目", ev.city);
					else
						addDetailString("大宗支出", ev.city);
					break;

				default:
					addDetailString("账户", new Deposit(v.deposit_from).name);
					break;
				}
			} else if (v.deposit_from > 0) {
				// 账户没有转入
				addDetailString("账户", new Deposit(v.deposit_from).name);
			}
		}
		addDetailDate("日期", v.date);

		// Only transfer records get an editable note; other records show it read-only.
		if (v.isVirement())
			addDetailModifiableContent("备注", v.getContent(), -85);
		else
			addDetailString("备注", v.getContent());
	}
}
