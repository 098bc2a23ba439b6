package com.selnolix.finance.view;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.StockFundsHq;

/**
 * Builds each detail or list screen from the record chosen by selected_id, or by selected_account
 * for account screens. Negative numbers passed with items are row codes; -11000 marks section
 * headings throughout.
 */
public class FinanceListView extends ListView
    implements AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {
    public FinanceAdapter listadapter = null;
    
    public int selected_id = 0;
    public int selected_account = 0;    
    public int account_audit_splitor = 0;
    /**
     * Default code until a stock or pool detail screen overwrites it. Other screens leave the last
     * value in place.
     */
    public String stock_code = "600000";

    void favorDetail()
    {
        setTitle("人情账明细");
        Favor f = new Favor(selected_id);
        addDetailString("名字", new Friend(f.friendid).name);
        addDetailString("科目", new KM(f.kmid).name);
        // Amount and account exist only when a linked audit exists. Expenses are shown negated.
        if(f.auditid>0)
        {
            addDetailSignedDecimal("金额", 
                    f.audit.isIncome()?f.audit.sum:-f.audit.sum);  
            addDetailString("账户", new Deposit(f.audit.deposit_id).name);
        }
        addDetailDate("日期", f.date);
        addDetailModifiableContent("备注", f.content, -89);
    }
    
    void friendDetail()
    {   
        setTitle("好友信息");
        Friend f = new Friend(selected_id);
        addDetailString("名字", f.name);
        addDetailString("电话", f.phone);
        addDetailString("备注", f.content);
    }

    void assetAuditDetail()
    {    
        setTitle("交易流水信息");
        Virement v = new Virement(selected_id);
        
        addDetailString("类型", v.getTypeName());
        // Sign is taken from deposit_from's side of the transfer.
        addDetailSignedDecimal("金额", 
                v.isIncome(v.deposit_from)?v.sum:-v.sum);     
        
        // The kmid values here must match the filter in assetDetail, or trades listed there will
        // show with the wrong fields.
        switch(v.kmid)
        {
        case 35:case 36:case 58:
            addDetailString("资产名称", new Asset(v.deposit_to).name);
            addDetailString("账户", new Deposit(v.deposit_from).name);
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        case 49:
            addDetailString("按揭贷款", new Credit(v.deposit_from).getName());
            addDetailString("资产", new Asset(v.deposit_to).name);
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        default:
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        }
    }
    
    
    void assetDetail()
    {
        setTitle("固定资产信息");
        Asset a = new Asset(selected_id);
        addDetailString("名称", a.name);
        addDetailContent("备注", a.content);
        addDetailDate("日期", a.date);
        
        // Same kmid set as the switch in assetAuditDetail.
        addListData("virement", 
            "(kmid=35 or kmid=36 or kmid=58 or kmid=49) and deposit_to=" + selected_id,
                "date desc", "不动产交易流水",
                -11000);
    }
    
    void bondList()
    {
        setTitle("定期类理财");
        InvestAccount a = new InvestAccount(selected_account);
        
        // flag>=0 matches the flag>-1 used for the list below when flags are integers.
        addDetailString("目前持有：", 
                String.valueOf(DBTool.getRecordCount("bond", "flag>=0"))+"只");
        addDetailString("总市值", 
                Convertor.sumToString(a.getValue()));

        addListData("bond", "flag>-1", "date desc", "理财持仓", 
                -11000);
    }
    
    void bondDetail()
    {
        setTitle("理财产品明细");
        Bond b = new Bond(selected_id);
        addDetailString("名称", b.name);
        addDetailColoredDecimal("金额",b.value);      
        
        long profit = b.getProfit();
        // A zero cumulative profit gets no row at all.
        if(profit!=0)
            addDetailColoredDecimal("累计收益",profit);    
        
        addDetailString("期限", b.getTermString());
        addDetailString("年化利率", 
                Convertor.sumToString4(b.rate)+"%");
        
        // Expected profit is shown only for products with a positive termtype.
        if(b.termtype>0)
        {
            addDetailSignedDecimal("预期收益", b.getTermProfit());
        }
        
        addDetailDate("起息日期", b.date);   
        addDetailDate("到期日期", b.getTermDate());        
        addDetailString("资金账户", new Deposit(b.deposit_id).name);
        

        addListData("investaudit",
                "accountid="+b.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }
    
    void insuranceDetail()
    {    
        setTitle("保险明细");
        Insurance i = new Insurance(selected_id);
        addDetailString("保险名称", i.name);
        addDetailString("类型", i.getInsuranceTypeName());
        
        // Type 0 and type 1 show premiums as negative amounts; every other type shows a balance
        // instead.
        if(i.type==0)
        {
            addDetailColoredDecimal("保费", -i.termsum);
            addDetailDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        else if(i.type==1)
        {
            addDetailDecimal("现金价值", i.value);
            addDetailColoredDecimal("保费", -i.termsum);
            addDetailColoredDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        else
        {
            addDetailDecimal("账户余额", i.value);
            addDetailColoredDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        
        // 内容
        listadapter.append("主险覆盖范围", 
                -11000);
        // Content goes in raw under code -21, with no label row of its own.
        listadapter.append(i.content, 
                    -21);

        addListData("investaudit",
                "accountid="+(int)i.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }

    
    void stockPoolList()
    {
        setTitle("交易系统/自选股");
        // Runs before the stockpool counts below, so they see whatever it changes.
        StockPool.dealStockInhand(Config.main);
        addListItem("增加自选股", -70);
        // Counts every pool row not flagged -1. Flag 3 rows go under holdings and flags 0 to 2
        // under the pool, so a row with any other flag value enables the menu but is listed in
        // neither.
        boolean has_stock_in_hand = DBTool.getRecordCount("stockpool", 
                "flag>-1")>0;
        if(has_stock_in_hand)
        {
            addListItem("更新自选股行情", -71);
            addListItem("大盘分析", -11000);
            
            addListItem("增加每日大盘分析", -32);
            
            Cursor cr = DBTool.query("stockanalysis", new String[]{"id"},
                    "code='sh000001'", null, null, null, "date desc");
            int count=0;
            // at most the three latest analyses
            while(cr.moveToNext() && count++<3)
            {
                addListItemWithTag("stockanalysis", cr.getInt(0));
            }
            cr.close();
            
            if(DBTool.getRecordCount("stockpool", 
                    "flag=3")>0)
            {
                addListItem("持仓股票", -11000);
                addListDataWithTag("stockpool",
                    "flag=3", "id desc", "stock");      
            }

            if(DBTool.getRecordCount("stockpool", 
                    "flag<=2 and flag>=0")>0)
            {
                addListItem("自选股票池", -11000);
                addListDataWithTag("stockpool",
                    "flag<=2 and flag>=0", "id desc", "stock");    
            }
        }
    }
    
    void stockList()
    {
        setTitle("持仓股票");
        
        InvestAccount a = new InvestAccount(selected_account);
        // Account 6 with flag 1 gets only its name and an initialise button. Every figure is
        // skipped for it.
        if(a.id==6 && a.flag==1)
        {
            addDetailString("名称：", a.name);
            addButton("初始化账户信息", ID.MENU_MODIFY_INVEST_ACCOUNT_STOCK.ordinal());
        }            
        else
        {
            addDetailString("名称：", a.name);
            addDetailString("资金：", Convertor.sumToString(a.getSum()));
            addDetailString("股票市值：", Convertor.sumToString(a.getValue()));
            addDetailString("费率：", 
                    Convertor.sumToString4(a.rate) + "%");

            addDetailString("**仓位：", 
                    (int)((a.getValue()*1000.0/(a.getValue()+a.getSum())+5.0)/10.0) + "%");

            addListItem("账户盈亏状况", -11000);
            
            addDetailColoredString("历史盈亏", 
                    Convertor.sumToSignedString(DBTool.getTotalSum("investprofit", "accountid="+a.id,
                    "sellsum-buysum")));
            
            addDetailColoredString("持仓浮盈", 
                    Convertor.sumToSignedString(DBTool.getTotalSum("stock", "flag>-1 and accountid="+a.id,
                    "income+(curprice*amount/10+5)/10-cost")));
            
            addDetailColoredString("今日盈亏", 
                    Convertor.sumToSignedString(a.getStockProfitOfToday()));
            
            if(DBTool.getRecordCount("stock", "flag>-1 and accountid="+a.id)>0)
            {
                addListItem("点此更新股票行情", -61);
            }
            
            addListData("stock", 
                "flag>-1 and accountid="+a.id, 
                "date desc", "持仓股票", -11000);        
        }
        
        // Trailing empty row with code -1, added on both branches.
        addListItem("", -1);
    }
    
    void investCommonList()
    {
        addListData("investcommon", "flag>-1 ",
               "date desc");
        
        // Closed projects (flag -1) go in their own section, after the open ones.
        addListData("investcommon", "flag=-1 ",
               "date desc", "历史投资项目", -11000, 5);
    }

    void stockPoolDetail()
    {
        setTitle("自选股跟踪");
        StockPool sp = new StockPool(selected_id);
        // Set before the quote lookup, so stock_code follows the shown record even when no quote
        // exists.
        stock_code = sp.code;
        StockFundsHq.StockHq hq = StockFundsHq.getStockHq(sp.code);
        // 8-character codes are market indexes
        if(sp.code.length()==8)
        {
            addDetailString("代码", sp.code);
            addDetailString("指数", hq.name);
        }
        else
            addDetailString("股票", sp.code+"  "+hq.name);
        
        addListItem("最新行情"+hq.date, -11000);  
        
        if(hq.isExist())
        {
            addDetailDecimal4("最新价", hq.curprice);
            addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
        }   
        addListItem("看盘跟踪", -11000);        
        addListItem("增加每日盘后分析", -29);
        addListData("stockanalysis", 
                "code='"+sp.code+"'", "date desc", 10);
    }
    
    void stockDetail()
    {
        setTitle("股票明细");
        Stock s = new Stock(selected_id);
        stock_code = s.code;
        addDetailString("股票代码", s.code);
        addDetailString("股票名称", s.name);
        addDetailString("数量", s.amount+"");
        addDetailDecimal3("成本价", s.getBuyPrice());
        addDetailColoredDecimal("市值",s.getValue());
        addDetailSignedDecimal("浮动盈亏",s.getProfit());
        // The ratio is shown only while this stock has no type=2 trade record in its account.
        if(DBTool.getRecordCount("investaudit",
                "type=2 and stockid="+s.id+" and accountid="+(int)s.accountid)==0)
            addDetailColoredString("盈亏比例", 
                    Convertor.sumToSignedString(
                    InvestProfit.getProfitRate(s.cost, s.getValue())
                    )+"%");
        addDetailDate("买入日期", s.date); 
        
        StockFundsHq.StockHq hq = StockFundsHq.getStockHq(s.code);
        addListItem("最新行情"+hq.date, -11000);  
        
        if(hq.isExist())
        {
            addDetailDecimal4("最新价", hq.curprice);
            addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
            addDetailColoredDecimal("当日盈亏",s.getProfitOfToday());
        }
        addListItem("点此更新行情", -64);
        
        addListItem("", -78);
        // Remember the row count after the header rows and the -78 spacer, and before the audit
        // list, so rows at or beyond this index belong to the trade records. Moving items across
        // this line shifts that boundary.
        account_audit_splitor = listadapter.getCount();
        
        addListData("investaudit",
                "accountid="+(int)s.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }


    
    void fundsList()
    {
        setTitle("持仓基金");
        
        InvestAccount a = new InvestAccount(selected_account);
        addDetailString("持仓：", 
                String.valueOf(DBTool.getRecordCount("funds", 
                        "flag>=0 and accountid=3"))+"只");
        addDetailString("市值：", Convertor.sumToString(a.getValue()));
        addListItem("账户盈亏状况", -11000);
        addDetailColoredString("历史盈亏", 
                Convertor.sumToSignedString(DBTool.getTotalSum("investprofit", "accountid="+a.id,
                "sellsum-buysum")));
        
        // Non-money funds (type 0) scale by /1000 where stocks use /10. Money funds (below) count
        // amount directly as value, so the two kinds need separate sums.
        long s = DBTool.getTotalSum("funds", 
                "flag>-1 and type=0 and accountid="+a.id,
                "income+(curprice*amount/1000+5)/10-cost");
        
        s += DBTool.getTotalSum("funds", 
                "flag>-1 and type<>0 and accountid="+a.id,
                "income+amount-cost");
        {
            addDetailColoredString("持仓浮盈", 
                    Convertor.sumToSignedString(s));
        }
        if(DBTool.getRecordCount("funds", "flag>-1 and accountid="+a.id)>0)
        {
            addListItem("点此更新全部净值", -62);
        }
        
        addListData("funds", 
                "flag>-1 and accountid="+a.id,
                "date desc", "持仓基金", -11000);     
    }

    void fundsDetail()
    {
        setTitle("基金明细");
        Funds f = new Funds(selected_id);
        addDetailString("基金代码", f.code);
        addDetailString("基金名称", f.name);      
        if(f.type==0)
        {
            addDetailColoredDecimal("市值", f.getValue());
            // Floating profit counts income already received as well as current value.
            addDetailSignedDecimal("浮动盈亏", f.income+f.getValue()-f.cost);
            // Profit ratio scaled by 10000, rounded half up by adding 5 before dividing by 10. For
            // example, cost 1000, income 0 and value 1100 give 100*100000/1000 = 10000, then
            // 10005/10 = 1000. The base is cost minus income, not cost alone.
            addDetailColoredString("盈亏比例", 
                    Convertor.sumToSignedString((long)((f.income*1.0+f.getValue()-f.cost)*100000.0
                    /(f.cost-f.income)+5.0)/10L)+"%");
            addDetailDecimal("份额", f.amount);
            addDetailDecimal4("成本价", f.getBuyPrice());            
            addDetailDate("买入日期", f.date);          
            StockFundsHq.FundsHq hq = StockFundsHq.getFundsHq(f.code);
            addListItem("最新行情"+hq.date, -11000);  
            if(hq.isExist())
            {
                addDetailDecimal4("最新净值", hq.curprice);
                addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
                addDetailColoredDecimal("当日盈亏",f.getProfitOfToday());
            }
        }
        else
        {
            addDetailString("类型", "货币基金");
            addDetailDecimal("份额", f.amount);
            addDetailSignedDecimal("累计收益", f.getCurrencyFundsTotalProfit());    
            addDetailDate("买入日期", f.date);  
            StockFundsHq.FundsHq hq = StockFundsHq.getFundsHq(f.code);
            addListItem("最新行情"+hq.date, -11000);  
            if(hq.isExist())
            {
                addDetailDecimal4("万份收益", f.profit_per_10000);
                addDetailColoredString("7日年化", Convertor.sumToString4(f.rate7days) + "%");
            }
        }
        
        addListItem("点此更新行情", -64);

        // The type=33 and type<>33 filters split this stock's records so each one appears in
        // exactly one of the two lists.
        addListData("investaudit",
                "accountid="+(int)f.accountid+" and stockid=" + selected_id+" and type=33", 
                "date desc",
                "未确认申购", 
                -11000);
        
        addListData("investaudit",
                "accountid="+(int)f.accountid+" and stockid=" + selected_id+" and type<>33", 
                "date desc",
                "交易流水",
                -11000, 20);
     }

    void investCommonDetail()
    {
        setTitle("理财账户信息");
        InvestCommon c = new InvestCommon(selected_id);
        addDetailString("账户名称", c.name);
        addDetailDecimal("当前市值",c.value);   
        // Profit here also includes income.
        addDetailSignedDecimal("当前盈利", c.value+c.income-c.cost);   
        if(c.deposit_id>0)
            addDetailString("关联账户", new Deposit(c.deposit_id).name);
        addDetailDate("开户日期", c.date);        

        addListData("investaudit",
                "accountid="+(int)c.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }

    void creditAuditDetail()
    {
        setTitle("借贷流水信息");
        CreditAudit a = new CreditAudit(selected_id);
            
        addDetailString("类型", a.getTypeName());
        addDetailString("借贷账户", a.getName());      
        addDetailColoredDecimal("金额", 
                a.isIncome()?a.sum:-a.sum);
        
        // The paying account row appears only when deposit_id is positive.
        if(a.deposit_id>0) 
            addDetailString("支付账户", 
                new Deposit(a.deposit_id).name);
        addDetailDate("日期", a.date);    
        addDetailModifiableContent("备注", a.content,
                -86);
    }
    
    void virementAuditDetail()
    {
    	// Uses the currently selected record id.
    	virementAuditDetail(selected_id);
    }
}
