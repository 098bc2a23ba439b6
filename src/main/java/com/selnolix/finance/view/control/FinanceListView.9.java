package com.selnolix.finance.view.control;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;

/**
 * Detail screens are built by the methods below, reading the record to show from selected_id, or
 * from selected_account for evections and projects.
 */
public class FinanceListView extends ListView 
	implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	public FinanceAdapter listadapter = null;
	
	public int selected_id = 0;
	public int selected_account = 0;
	
	void evectionDetail()
	{
		// Evections and projects are keyed by selected_account, not selected_id.
		Evection ett = new Evection(selected_account);
		setMainTitle(ett.city);
		if (ett.isEvection())
			addDetailString("城市", ett.city);
		else
			addDetailString("名称", ett.city);
		
		// Evections show only the stored sum as their balance. Projects show income, outcome with
		// the sign flipped, and their difference, e.g. income 500 and outcome 200 give a balance
		// of 300.
		if (ett.isEvection())
		{
			addDetailSignedDecimal("结余", ett.sum);
		}
		else if (ett.isProject())
		{
			addDetailColoredDecimal("收入", ett.getIncomeSum());
			addDetailColoredDecimal("支出", -ett.getOutcomeSum());
			addDetailSignedDecimal("结余", ett.getIncomeSum() - ett.getOutcomeSum());
		}
		
		addDetailDate("开始日期", ett.real_date);
		
		if (ett.isFinished())
		{
			// finished project/evection
			addDetailString("结束日期", ett.getEndDate().toString());
		}
		if (ett.content!=null && ett.content.length()>0)
		{
			//content
			addDetailString("备注", ett.content);
		}
		
		if (ett.hasAudit())
		{
			// Subjects with a zero sum are skipped in every loop below, and each loop's upper
			// bound is exclusive.
			addListItem("科目统计", -11000);
			int st, len = 0;
			// Subjects 2 to 4 are listed only for evections; non-income ones are negated so
			// spending shows as negative.
			if (ett.isEvection())
			{
				st = 2;
				len = 5;
				for (int i=st; i<len; i++)
				{
					long sum = ett.getKmSum(i);
					if (sum != 0)
					{
						if (ett.isIncome(i))
							listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(sum)}, -1);
						else
							listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(-sum)}, -1);
					}
				}
			}
			
			// Subjects 5 to 20 are listed for both kinds and always negated.
			st = 5;
			len = 21;
			for (int i=st; i<len; i++)
			{
				long sum = ett.getKmSum(i);
				if (sum != 0)
				{
					listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(-sum)}, -1);
				}
			}
			// Subjects 21 to 36 are listed only for projects, with their sign kept.
			if (ett.isProject())
			{
				st = 21;
				len = 37;
				for (int i=st; i<len; i++)
				{
					long sum = ett.getKmSum(i);
					if (sum != 0)
					{
						listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(sum)}, -1);
					}
				}
			}
		}
		// The flow list is added whether or not any subject sums exist.
		addListData("evectionaudit",  "eid="+selected_account, "date desc", "流水一览", -11000, 20);
		
    	// The template hint is shown only for projects that have no audit yet.
    	if (!ett.hasAudit() && !ett.isEvection())
    	{
    		addListItem("可以套用其他项目的科目模板，收支科目下见菜单“套用其他项目科目”。", -6);
    	}
	}

	void stockProfitDetail()
	{
		setMainTitle("盈亏明细");
		
		int id = selected_id;
		stockProfitDetail(id);
	}

	void stockProfitDetail(int id)
	{
		InvestProfit t = new InvestProfit(id);
		InvestAccount acct = new InvestAccount(t.accountid);
		// Only account types 3 (funds) and 4 (stocks) get a name row; other types show none.
		if (acct.type == 3)
		{
			Funds fds = new Funds(t.stockid);
			addDetailString("基金", fds.name);
		}
		else if (acct.type == 4)
		{
			Stock s = new Stock(t.stockid);
			addDetailString("股票", s.name);
		}
		
		addDetailDecimal("买入金额", t.buysum);
		addDetailDecimal("卖出金额", t.sellsum);
		// Profit is sell minus buy, e.g. buying 1000 and selling 1200 shows 200.
		addDetailSignedDecimal("盈亏", t.sellsum - t.buysum);
		// The rate and its note about crossing trades are shown only for a single buy followed by
		// a sell.
		if (t.isSingleBuyThenSell())
		{
			addDetailColoredString("收益率", Convertor.sumToSignedString(t.getProfitRate()) + "%");
			addListItem("如出现买卖交叉时，收益率没有意义，软件不给出收益率。", -6);
		}
		
		addDetailDate("买入日期", t.buy_date);
		addDetailDate("卖出日期", t.sell_date);
		
		addListData("investaudit",  "accountid=" + (int) t.accountid + " and stockid=" + t.stockid, "date desc");
	}
	

	void investProfitDetail()
	{
		setMainTitle("盈亏明细信息");
		Audit audit = new Audit(selected_id);
		// audit.vid links to the investment record. Types not listed below add nothing but the
		// title.
		if (audit.vid > 0)
		{
			InvestAudit iaudit = new InvestAudit(audit.vid);
			if (iaudit.type == 6 || iaudit.type == 5 ||
					iaudit.type == 17 || iaudit.type == 29 ||
					iaudit.type == 22)
				{
					investAuditDetail(audit.vid);
				}
				else if (iaudit.type == 2 || iaudit.type == 20)
				{
					int profitid = InvestProfit.getByStock(iaudit.accountid, iaudit.stockid);
					stockProfitDetail(profitid);
				}
		}
		else
		{
			addDetailString("提示", "似乎出错了，请反馈给作者，谢谢");
		}
	}

	void investAuditDetail()
	{
		setMainTitle("交易流水明细");
		investAuditDetail(selected_id);
	}
	
	void investAuditDetail(int id)
	{
		InvestAudit t = new InvestAudit(id);
		addDetailString("交易类型", t.getTypeName());
		
		// Variables declared in one case (s, stg, ins, comm, b, fds, dpt) are reused by later
		// cases through shared switch scope. Moving a case above the one that declares them, or
		// wrapping that declaration in braces, stops this compiling.
		switch (t.type)
		{
			case 1:
			case 2:
				Stock s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailDecimal4("价格", t.price);

				addDetailInteger("数量", t.amount);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 3:
				s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailSignedDecimal("金额", t.sum);
			break;
			case 4:
				s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailString("数量", "+" + t.amount);
			break;
			case 5:
			case 6:
				InvestCommon comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 7:
			case 8:
			case 9:
				InvestAccount stg = new InvestAccount(t.accountid);
				addDetailString("股票账户", stg.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				if (t.type == 7 || t.type == 8)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("存管账户", dpt.name);
				}
			break;
			case 10:
				if (t.stockid > 0)
				{
					s = new Stock(t.stockid);
					addDetailString("股票", s.name);
				}
				else
				{
					stg = new InvestAccount(t.accountid);
					addDetailString("股票账户", stg.name);
				}
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 11:
			case 12:
				Insurance ins = new Insurance(t.stockid);
				addDetailString("名称", ins.name);
				addDetailSignedDecimal("金额", -t.sum);
				if (t.depositid > 0)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("支付账户", dpt.name);
				}
			break;
			case 13:
			case 14:
			case 15:
			case 32:
				ins = new Insurance(t.stockid);
				addDetailString("名称", ins.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				if (t.depositid > 0)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("账户", dpt.name);
				}
			break;
			case 16:
				Bond b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailDecimal("买入面值", t.amount);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				Deposit dpt = new Deposit(t.depositid);
				addDetailString("支付账户", dpt.name);
			break;
			case 17:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailSignedDecimal("利息", t.sum);
				// A zero or negative vid means the interest was rolled into principal, so no
				// deposit is looked up.
				if (t.vid > 0)
				{
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else
					addDetailString("转入账户", "滚入本金");
			break;
			case 18:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailDecimal("卖出面值", t.amount);
				addDetailSignedDecimal("卖出金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 19:
				Funds fds = new Funds(t.stockid);
				addDetailString("基金", fds.name);
				// Only fund type 0 has a price and share count. Other types show amount as the
				// money value.
				if (fds.type == 0)
				{
					addDetailDecimal4("价格", t.price);
					addDetailDecimal("份额", t.amount);
					addDetailSignedDecimal("金额", t.sum);
					dpt = new Deposit(t.depositid);
					addDetailString("资金来源", dpt.name);
				}
				else
				{
					addDetailSignedDecimal("金额", t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("资金来源", dpt.name);
				}
			break;
			case 20:
				fds = new Funds(t.stockid);
				addDetailString("基金", fds.name);
				if (fds.type == 0)
				{
					addDetailDecimal4("价格", t.price);
					addDetailDecimal("份额", t.amount);
					addDetailSignedDecimal("金额", -t.sum);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else if (fds.type == 1)
				{
					addDetailSignedDecimal("金额", -t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else
				{
					addDetailSignedDecimal("金额", -t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
			break;
			case 21:
				addDetailString("基金", new Funds(t.stockid).name);
				addDetailSignedDecimal("分红金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 22:
				fds = new Funds(t.stockid);
				if (fds.type == 0)
				{
					addDetailString("基金", fds.name);
					addDetailSignedDecimal("分红份额", t.amount);
				}
				else if (fds.type == 1)
				{
					addDetailString("基金", fds.name);
					addDetailSignedDecimal("收益金额", t.amount);
				}
				else
				{
					// Fund types other than 0 and 1 use a different name label.
					addDetailString("宝宝", fds.name);
					addDetailSignedDecimal("收益金额", t.amount);
				}
			break;
			case 23:
			case 24:
				// change is the outgoing side of a funds switch, changeIn the incoming side
				InvestAudit change = null;
				InvestAudit changeIn = null;
				// Each side of a switch finds its partner through vid, so both records show the
				// same pair. The trade sum is taken from the outgoing side only.
				if (t.type == 24)
				{
					changeIn = new InvestAudit(t.vid);
					change = t;
				}
				else if (t.type == 23)
				{
					change = new InvestAudit(t.vid);
					changeIn = t;
				}
				addDetailString("转出基金", new Funds(change.stockid).name);
				addDetailDecimal4("转出价格", change.price);
				addDetailDecimal("转出份额", change.amount);
				addDetailSignedDecimal("交易金额", change.sum);

				addDetailString("转入基金", new Funds(changeIn.stockid).name);
				addDetailDecimal4("转入价格", changeIn.price);
				addDetailDecimal("转入份额", changeIn.amount);
			break;
			case 33:
				fds = new Funds(t.stockid);
				
				addDetailString("基金", fds.name);
				addDetailSignedDecimal("金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("资金来源", dpt.name);
			break;
			case 25:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 26:
			case 27:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("资金账户", dpt.name);
			break;
			case 28:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("盈亏", t.sum);
			break;
			case 29:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailSignedDecimal("金额", -t.sum);
			break;
		}
		// Every type, including unmatched ones, ends with date and remark.
		addDetailDate("日期", t.date);
		addDetailModifiableContent("备注", t.content, -87);
	}

	void favorDetail()
	{
		setMainTitle("人情账明细");
		
		Favor f = new Favor(selected_id);
		addDetailString("名字", new Friend(f.friendid).name);
		addDetailString("科目", new KM(f.kmid).name);
		// Amount and account exist only when the favor is linked to an audit.
		if (f.auditid > 0)
		{
			addDetailSignedDecimal("金额", f.audit.isIncome() ? f.audit.sum : -f.audit.sum);
			addDetailString("账户", new Deposit(f.audit.deposit_id).name);
		}
		addDetailDate("日期", f.date);
		addDetailModifiableContent("备注", f.content, -89);
	}
	
	void friendDetail()
	{
		setMainTitle("好友信息");
		
		Friend f = new Friend(selected_id);
		addDetailString("名字", f.name);
		addDetailString("关系", f.getTypeName());
		addDetailString("电话", f.phone);
		addDetailString("备注", f.content);
	}
	
	void assetAuditDetail()
	{
		setMainTitle("交易流水信息");
		
		Virement attr = new Virement(selected_id);
		addDetailString("类型", attr.getTypeName());
		// The sign is decided by whether the source deposit counts as income.
		addDetailSignedDecimal("金额", attr.isIncome(attr.deposit_from) ? attr.sum : -attr.sum);
		// Case order does not affect matching, so 49 still applies even though it follows default.
		switch (attr.kmid)
		{
			case 35:
			case 36:
			case 58:
				addDetailString("资产名称", new Asset(attr.deposit_to).name);
				addDetailString("账户", new Deposit(attr.deposit_from).name);
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
			default:
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
			case 49:
				addDetailString("按揭贷款", new Credit(attr.deposit_from).getName());
				addDetailString("资产", new Asset(attr.deposit_to).name);
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
		}
	}
}
