package com.selnolix.finance.view;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;

/**
 * A ListView that fills itself with label/value detail rows for the selected record, and handles
 * its own scroll and item click events.
 */
public class FinanceListView
  extends ListView
  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
  public int selected_id = 0;
  public int selected_account = 0;
  public int account_audit_splitor=0;
public FinanceAdapter listadapter=null;
  public int curscreen = 0;
  void auditDetail()
  {
    final Audit audit = new Audit(this.selected_id);
    // Investment audits are shown as profit details instead, and nothing below is added for them.
    if (audit.isInvest()) {
      investProfitDetail();
      return;
    }
    setTitle("流水信息");
    if (audit.kmid == 320)
    {
      setTitle("购物信息");
      KM kmobj = new KM(320);
      addDetailString("科目", kmobj.name);
    }
    else if ((audit.isIncome()) || (audit.kmid == 266))
    {
      addDetailString("科目", audit.getKm2Name());
    }
    else
    {
      addDetailString("科目", audit.getKm1Name());
      addDetailString("", audit.getKm2Name());
    }
    if (audit.deposit_id <= 0)
    {
      // Income shows as positive and expense as negative, so an expense of 5000 is shown as -5000.
      addDetailColoredDecimal("金额", KM.isIncome(audit.kmid) ? audit.sum : -audit.sum);
    }
    else
    {
      final Deposit d = new Deposit(audit.deposit_id);
      // Currency 1 shows the audit's own sum. Other currencies take the amount from the linked
      // virement so it matches the deposit's currency.
      if (d.currency == 1)
      {
        long sum = KM.isIncome(audit.kmid) ? audit.sum : -audit.sum;
        addDetailColoredDecimal("金额", sum);
      }
      else
      {
        // foreign-currency deposit: show the transferred amount with its currency symbol
        Virement v = new Virement(audit.vid);
        long sum = KM.isIncome(audit.kmid) ? v.sum : -v.sum;
        addDetailColoredString("金额", Convertor.sumToString(sum) + new JCurrency(d.currency).symbol);
      }
    }
    switch (audit.kmid)
    {
    // For subjects 266 and 297, the friend is found through the Favor record keyed by this audit's
    // id.
    case 266:
      final Favor f = new Favor(Favor.getIdByAuditid(audit.id));
      addDetailString("好友", new Friend(f.friendid).name);
      break;
    case 268:
      // The loan entry is found through the shared transfer id, not the audit id.
      final int ca = CreditAudit.getIdByVid(audit.vid);
      addDetailString("贷款", new CreditAudit(ca).getName());
      break;
    case 270:
      final InvestAudit ia = new InvestAudit(InvestAudit.getIdByAuditId(audit.id));
      addDetailString("保险", new Insurance(ia.stockid).name);
      break;
    case 297:
    		final Favor f2 = new Favor(Favor.getIdByAuditid(audit.id));
    		addDetailString("好友", new Friend(f2.friendid).name);
      break;
    }
    // The paying account is only listed when the audit is linked to a transfer and has a deposit.
    if ((audit.vid > 0) && (audit.deposit_id > 0)) {
      addDetailString("支付账户", new Deposit(audit.deposit_id).name);
    }
    // The member row appears only while the Flag_Member setting is 0.
    if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()] == 0) {
    	addDetailMember("成员", new Member(audit.member).name);
    }
    addDetailDate("日期", audit.date);
    addDetailModifiableContent("备注", audit.content, -84);
    if (audit.hasMoreVirement())
    {
    	addListItem("全部转账流水", -11000);
    	addListData("virement", "audit_id="+audit.id, "date asc");
  	}
    // Stores the row count before the shopping list rows are added, so rows at or past this index
    // come from that list and rows before it are the detail rows.
    account_audit_splitor=this.listadapter.getCount();
  	// The itemized shopping list only appears when curscreen is 3 and the subject is 320.
  	if ((this.curscreen==3)&&((audit.kmid==320)))
  	{
      	addListItem("清单:"+Convertor.sumToString(audit.getTotalSumOfSuperMarket())+"/"+audit.getRowCountOfSuperMarket()+"笔", -11000);
      	// Each itemized shopping row is stored as an audit whose vid is the negated id of this
      	// parent audit, so the filter is "vid=-<id>".
      	addListData("audit", "vid=-"+audit.id, "date asc");	
  	}
  }

void safeDetail()
{
  setTitle("账户明细信息");
  Safe safe = new Safe(this.selected_id);
  addDetailString("分组", safe.getTypeName());
  addDetailString("标题", safe.title);
  addDetailString("网址", safe.url);
  addDetailString("用户名", safe.username);
  addDetailString("email", safe.email);
  addDetailString("电话", safe.phone);
  addDetailString("密码提示1", safe.password);
  addDetailString("密码提示2", safe.password1);
  addDetailString("备注", safe.content);
}

void auditProjectAuditDetail()
{
  evectionAuditDetail();
}

void evectionAuditDetail()
{
  final EvectionAudit ea = new EvectionAudit(this.selected_id);
  final Evection evection = new Evection(ea.eid);
  setTitle("流水信息");
  if (evection.isEvection()) {
    addDetailString("出差", evection.city);
  } else {
    addDetailString("项目", evection.city);
  }
  addDetailString("科目", evection.getKmName(ea.kmid));
  addDetailSignedDecimal("金额", ea.isIncome() ? ea.sum : -ea.sum);

  if (ea.deposit_id > 0) {
    addDetailString("支付账户", new Deposit(ea.deposit_id).name);
  }
  addDetailDate("日期", ea.date);
  addDetailModifiableContent("备注", ea.content, -88);
}

void evectionDetail()
{
  final Evection evection = new Evection(this.selected_account);
  setTitle(evection.city);
  if (evection.isEvection()) {
    addDetailString("城市", evection.city);
  } else {
    addDetailString("名称", evection.city);
  }
  if (evection.isEvection()) {
    addDetailSignedDecimal("结余", evection.sum);
  } else if (evection.isProject())
  {
    addDetailColoredDecimal("收入", evection.getIncomeSum());
    addDetailColoredDecimal("支出", -evection.getOutcomeSum());
    addDetailSignedDecimal("结余", evection.getIncomeSum() - evection.getOutcomeSum());
  }
  addDetailDate("开始日期", evection.real_date);
  if (evection.isFinished()) {
    addDetailString("结束日期", evection.getEndDate().toString());
  }
  if ((evection.content != null) && (evection.content.length() > 0)) {
    addDetailString("备注", evection.content);
  }
  if (evection.hasAudit())
  {
	  addListItem("科目统计", -11000);
	  long sum;
	  if (evection.isEvection())
	  {
		  // Subject indexes 2 to 4 are used only for trips, and each keeps the sign of its
		  // income/expense direction. Zero sums are skipped throughout.
		  for (int i=2;i<5;i++)
		  {
			  if ((sum=evection.getKmSum(i))!=0)
				  if (evection.isIncome(i))
				      this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(sum) }, -1);
					else
					  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(-sum) }, -1);
		  }
	  }
	  // Subject indexes 5 to 20 are always shown negated, as spending.
	  for (int i=5;i<21;i++)
	  {
		  if ((sum=evection.getKmSum(i))!=0)
		  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(-sum) }, -1);
	  }
	  if (evection.isProject())
	  {
		  // Subject indexes 21 to 36 exist only for projects and are shown with their stored sign.
		  for (int i=21;i<37;i++)
		  {
			  if ((sum=evection.getKmSum(i))!=0)
			  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(sum) }, -1);
		  }
	  }
  }
  addListData("evectionaudit", "eid=" + this.selected_account, "date desc", "流水一览", -11000, 20);
  // The subject template hint is shown only for a non-trip item that has no audits yet.
  if ((!evection.hasAudit()) && (!evection.isEvection()))
  	addListItem("可以套用其他项目的科目模板，收支科目下见菜单“套用其他项目科目”。", -6);
}

void stockProfitDetail()
{
  setTitle("盈亏明细");
  stockProfitDetail(this.selected_id);
}

void stockProfitDetail(int profitid)
{
  final InvestProfit p = new InvestProfit(profitid);
  final InvestAccount a = new InvestAccount(p.accountid);
  // Only account types 3 (funds) and 4 (stocks) get a name row. Other types start with the
  // amounts.
  switch (a.type)
  {
  case 3:
    addDetailString("基金", new Funds(p.stockid).name);
    break;
  case 4:
    addDetailString("股票", new Stock(p.stockid).name);
    break;
  }
  
  addDetailDecimal("买入金额", p.buysum);
  addDetailDecimal("卖出金额", p.sellsum);
  // Profit is sell minus buy, so buying for 1000 and selling for 1200 shows +200.
  addDetailSignedDecimal("盈亏", p.sellsum - p.buysum);
  // A rate is shown only for one buy followed by one sell, since interleaved trades make it
  // meaningless.
  if (p.isSingleBuyThenSell())
  {
    addDetailColoredString("收益率", Convertor.sumToSignedString(p.getProfitRate()) + "%");
    addListItem("如出现买卖交叉时，收益率没有意义，软件不给出收益率。", -6);
  }
  
  addDetailDate("买入日期", p.buy_date);
  addDetailDate("卖出日期", p.sell_date);
  
  addListData("investaudit", "accountid=" + (int)p.accountid + " and stockid=" + p.stockid, "date desc");
}

void investProfitDetail()
{
  setTitle("盈亏明细信息");
  final Audit audit = new Audit(this.selected_id);
  // Here vid holds the InvestAudit id. Types 6, 5, 17, 29 and 22 show that trade itself. Types 2
  // and 20 show the stock's profit record. Any other type shows only the title.
  if (audit.vid > 0)
  {
    final InvestAudit viaudit = new InvestAudit(audit.vid);
    switch (viaudit.type)
    {
    case 6:
    case 5:
    case 17:
    case 29:
    case 22:
      investAuditDetail(audit.vid);
      break;
    case 2:
    case 20:
      stockProfitDetail(InvestProfit.getByStock(viaudit.accountid, viaudit.stockid));
    }
  }
  else
  {
    addDetailString("提示", "似乎出错了，请反馈给作者，谢谢");
  }
}

void investAuditDetail()
{
  setTitle("交易流水明细");
  investAuditDetail(this.selected_id);
}

void investAuditDetail(int auditid)
{
  final InvestAudit a = new InvestAudit(auditid);
  
  addDetailString("交易类型", a.getTypeName());
  switch (a.type)
  {
  case 2:
  case 1:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailDecimal4("价格", a.price);
    addDetailInteger("数量", a.amount);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 7:
  case 8:
  case 9:
    addDetailString("股票账户", new InvestAccount(a.accountid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    // Only types 7 and 8 carry a custody deposit. Type 9 shows just the account and amount.
    if ((a.type == 7) || (a.type == 8)) {
      addDetailString("存管账户", new Deposit(a.depositid).name);
    }
    break;
  case 3:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    break;
  case 4:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailString("数量", "+" + a.amount);
    break;
  case 5:
  case 6:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 25:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 26:
  case 27:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    addDetailString("资金账户", new Deposit(a.depositid).name);
    break;
  case 28:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("盈亏", a.sum);
    break;
  case 33:
    addDetailString("基金", new Funds(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    addDetailString("资金来源", new Deposit(a.depositid).name);
    break;
  case 21:
    addDetailString("基金", new Funds(a.stockid).name);
    addDetailSignedDecimal("分红金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 22:
  {
    final Funds f = new Funds(a.stockid);
    // For fund type 0, amount is a number of shares. For other types it is income money.
    if (f.type == 0)
    {
      addDetailString("基金", f.name);
      addDetailSignedDecimal("分红份额", a.amount);
    }
    else if (f.type == 1)
    {
      addDetailString("基金", f.name);
      addDetailSignedDecimal("收益金额", a.amount);
    }
    else
    {
      addDetailString("宝宝", f.name);
      addDetailSignedDecimal("收益金额", a.amount);
    }
  }
  break;
  case 11:
  case 12:
    addDetailString("名称", new Insurance(a.stockid).name);
    addDetailSignedDecimal("金额", -a.sum);
    if (a.depositid > 0) {
      addDetailString("支付账户", new Deposit(a.depositid).name);
    }
    break;
  case 15:
  case 14:
  case 13:
  case 32:
    addDetailString("名称", new Insurance(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    if (a.depositid > 0) {
      addDetailString("账户", new Deposit(a.depositid).name);
    }
    break;
  case 18:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailDecimal("卖出面值", a.amount);
    addDetailSignedDecimal("卖出金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 16:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailDecimal("买入面值", a.amount);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    addDetailString("支付账户", new Deposit(a.depositid).name);
    break;
  case 29:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailSignedDecimal("金额", -a.sum);
    break;
  case 17:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailSignedDecimal("利息", a.sum);
    // If there is no linked transfer, the interest was added to the principal instead of being
    // paid into an account.
    if (a.vid > 0) {
      addDetailString("转入账户", new Deposit(a.depositid).name);
    } else {
      addDetailString("转入账户", "滚入本金");
    }
    break;
  case 10:
    // When there is no stock id, the entry belongs to the account as a whole.
    if (a.stockid > 0) {
      addDetailString("股票", new Stock(a.stockid).name);
    } else {
      addDetailString("股票账户", new InvestAccount(a.accountid).name);
    }
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 23:
  case 24:
    // a fund switch is stored as two linked audits; vid points to the other half
    final InvestAudit buyaudit, sellaudit;
    // Type 23 is the sell half and type 24 the buy half. Opening either one shows both sides.
    if (a.type == 23)
    {
      sellaudit = new InvestAudit(a.vid);
      buyaudit = a;
    }
    else if (a.type == 24)
    {
      buyaudit = new InvestAudit(a.vid);
      sellaudit = a;
    }
    else
    {
      sellaudit=buyaudit=null;
    }
    addDetailString("转出基金", new Funds(sellaudit.stockid).name);
    addDetailDecimal4("转出价格", sellaudit.price);
    addDetailDecimal("转出份额", sellaudit.amount);
    addDetailSignedDecimal("交易金额", sellaudit.sum);
    addDetailString("转入基金", new Funds(buyaudit.stockid).name);
    addDetailDecimal4("转入价格", buyaudit.price);
    addDetailDecimal("转入份额", buyaudit.amount);
    break;
  case 19:
  case 20:
    final Funds f=new Funds(a.stockid);
    addDetailString("基金", f.name);
    // Fund type 0 shows price, shares and sum. Other fund types keep the money value in amount, so
    // that is what they show. Type 19 is shown positive with its source account, and type 20
    // negative with its receiving account.
    if (f.type==0)
    {
      addDetailDecimal4("价格", a.price);
      addDetailDecimal("份额", a.amount);
      addDetailSignedDecimal("金额", a.type==19?a.sum:-a.sum);
      addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);
    }
    else if (f.type==1)
    {
      addDetailSignedDecimal("金额", a.type==19?a.amount:-a.amount);
      addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);
    }
    else
    {
    	addDetailSignedDecimal("金额", a.type==19?a.amount:-a.amount);
        addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);      
    }
    break;
  }
  addDetailDate("日期", a.date);

  addDetailModifiableContent("备注", a.content, -87);
}
}
