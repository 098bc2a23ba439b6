package com.selnolix.finance.view.control;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.selnolix.finance.context.Config;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.StockDiscipline;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.stock.StockParser;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.WebTool;
import com.selnolix.finance.view.MainActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A list view that builds one of several pages from contentid and selected_id, and listens for its
 * own scrolling and item clicks.
 */
public class FinanceListView extends ListView implements 
	AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener
{
	/**
	 * Selects which page the list builds.
	 */
	public int		contentid=99;
	
	public FinanceAdapter listadapter=null;
	public int selected_id=0;
	public int selected_account=0;
	public int account_audit_splitor=0;
	public String stock_code="600000";
	
	MainActivity main;
	
	void assetDetail()
	{
		this.setMainTitle("固定资产信息");
		Asset al=new Asset(this.selected_id);
		
		addDetailString("名称",al.name);
		// Flag 0 shows market value and cost, flag 2 a sale with the amount already received, and
		// any other flag a purchase with the amount already paid.
		if (al.flag==0)
		{
			addDetailSignedDecimal("市值",al.value);
			addDetailDecimal("成本",al.cost);
		}
		else if (al.flag==2)
		{
			addDetailStringWithButton("状态","出售中","出售完毕",3131);
			addDetailSignedDecimal("总价",al.value);
			addDetailDecimal("成本",al.cost);
			long total=DBTool.getTotalSum("virement", "kmid=36 and deposit_to="+al.id, "sum");
			addDetailDecimal("已回款",total);
		}
		else
		{
			addDetailStringWithButton("状态","购置中","付款完毕",1652);
			addDetailSignedDecimal("总价",al.value);
			addDetailDecimal("已付款",al.cost);
		}
		addDetailContent("备注",al.content);
		addDetailDate("日期",al.date);		
		addListData("virement","(kmid=35 or kmid=36 or kmid=58 or kmid=49) and deposit_to="+selected_id,"date desc","不动产交易流水",-11000);
	}

	void bondList()
	{
		this.setMainTitle("定期类理财");
		InvestAccount ia=new InvestAccount(selected_account);
		addDetailString("目前持有：",""+DBTool.getRecordCount("bond", "flag>=0")+"只");		
		addDetailString("总市值",Convertor.sumToString(ia.getValue()));
		addListData("bond","flag>-1","date desc","理财持仓",-11000);
	}
	
	void bondDetail()
	{
		this.setMainTitle("理财产品明细");
		Bond bond=new Bond(this.selected_id);
		addDetailString("名称",bond.name);		
		addDetailColoredDecimal("金额",bond.value);
		long profit=bond.getProfit();
		if (profit!=0)
			addDetailColoredDecimal("累计收益", profit);
		addDetailString("期限",bond.getTermString());
		addDetailString("年化利率",Convertor.sumToString4(bond.rate)+"%");
		if (bond.termtype>0)
			addDetailSignedDecimal("预期收益",bond.getTermProfit());
		addDetailDate("起息日期",bond.date);
		addDetailDate("到期日期",bond.getTermDate());
		Deposit dp=new Deposit(bond.deposit_id);
		addDetailString("资金账户", dp.name);
		addListData("investaudit", "accountid="+bond.accountid+" and stockid="+selected_id,"date desc","交易流水",-11000,20);
	}

	void insuranceInfoDetail()
	{
		this.setMainTitle("附加险明细");
		InsuranceInfo ii=new InsuranceInfo(this.selected_id);
		addDetailString("名称",ii.title);
		// Drops the last two digits for an integer display, so 500000 shows as 5000.
		addDetailInteger("保额",ii.insuresum/100);		
		addDetailContent("保险范围",ii.content);
	}
	
	void insuranceDetail()
	{			
		this.setMainTitle("保险明细");
	
		Insurance ins=new Insurance(this.selected_id);
		addDetailString("保险名称",ins.name);
		addDetailString("类型",ins.getInsuranceTypeName());
		if (ins.type==0)
		{
			// The premium is negated so the colored display shows it as money paid out.
			addDetailColoredDecimal("保费",-ins.termsum);
			addDetailDecimal("保额",ins.insuresum);			
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);					
		}
		else if (ins.type==1)
		{
			addDetailDecimal("现金价值",ins.value);
			addDetailColoredDecimal("保费",-ins.termsum);
			addDetailColoredDecimal("保额",ins.insuresum);
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);					
		}
		else
		{
			addDetailDecimal("账户余额",ins.value);
			addDetailColoredDecimal("保额",ins.insuresum);			
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);						
		}
		
		listadapter.append("主险覆盖范围", -11000);
		listadapter.append(ins.content, -21);
		
		if (DBTool.getRecordCount("insuranceinfo", "insuranceid="+(int)ins.id)>0)
		{
			listadapter.append("附加险", -11000);
			addListData("insuranceinfo","insuranceid="+(int)ins.id,"");
		}
		
		// Remembers the row index where the transaction rows begin.
		account_audit_splitor=listadapter.getCount();
		addListData("investaudit", "accountid="+(int)ins.accountid+" and stockid="+selected_id,
				"date desc",
				"交易流水",-11000,20);
	}
	
	void stockPoolList()
	{
		this.setMainTitle("交易系统/自选股");
		StockPool.dealStockInhand(this.main);
		addListItem("交易系统纪律——日诵一遍 令行禁止", -11000);
		Vector<StockDiscipline> vsd=StockDiscipline.getStockDisciplineList();
		
		for (int i=0;i<vsd.size();i++)
			addListItem((i+1)+"."+vsd.elementAt(i).content,vsd.elementAt(i).id);
		addListItem("增加纪律",-80);

		// Remembers the row index where the rows after the discipline list begin.
		account_audit_splitor=listadapter.getCount();
		if (DBTool.getRecordCount("stockpool", "flag>-1")>0)
		{
			addListItem("更新自选股行情",-71);			
			addListItem("大盘分析", -11000);
			addListItem("增加每日大盘分析",-32);
			// at most the two latest analyses of the Shanghai index
			Cursor cur1=DBTool.query("stockanalysis", new String[] {"id"}, "code='sh000001'", null, null, null, "date desc");
			int cnt=0;
			while (cur1.moveToNext())
			{
				if (cnt>=2)
					break;
				cnt++;
				int id1=(int) cur1.getInt(0);
				this.addListItemWithTag("stockanalysis",id1);
			}
			cur1.close();
			addListDataWithTag("stockpool","flag=4","id desc","stock");
			
			if (DBTool.getRecordCount("stockpool", "flag=3")>0)
			{
				addListItem("持仓股票",-11000);
				addListDataWithTag("stockpool","flag=3","id desc","stock");
			}
			
			// The ranking entries appear only for the author or in debug mode.
			if (RuntimeInfo.param.isAuthor() || RuntimeInfo.param.isDebugMode())
			{
				addListItem("连板榜",-101);
				addListItem("roe3榜",-102);
				addListItem("roe5榜",-103);
				addListItem("zzl3榜",-104);
				addListItem("zzl5榜单",-105);
				addListItem("股息3榜",-106);
				addListItem("股息5榜",-107);
			}
			
			if (DBTool.getRecordCount("stockpool", "flag<=2 and flag>=0")>0)
			{
				addListItem("自选股票池",-11000);
				addListItem("增加自选股",-70);
				addListDataWithTag("stockpool","flag<=2 and flag>=0","id desc","stock");
			}			
			else
				addListItem("增加自选股",-70);
		}
		else
		{
			addListItem("增加自选股",-70);
			addListItem("自选股用于长期跟踪股票，记录研究分析结果和看盘内容，把握股性与交易时机",-6);
		}
	}

	
	void stockList()
	{		
		this.setMainTitle("持仓股票");
		InvestAccount ia=new InvestAccount(this.selected_account);
		// Account 6 with flag 1 shows only its name and the initialization button, with no
		// figures.
		if (ia.id==6 && ia.flag==1)
		{
			addDetailString("名称：",ia.name);			
			addButton("初始化账户信息",1060);
		}
		else
		{
			addDetailString("名称：",ia.name);
			addDetailString("资金：",Convertor.sumToString(ia.getSum()));
			addDetailString("股票市值：",Convertor.sumToString(ia.getValue()));
			addDetailString("费率：",Convertor.sumToString4(ia.rate)+"%");
			// share of stock value in the whole account, rounded to whole percent
			int positionPercent=(int) ((ia.getValue()*1000.0/(ia.getValue()+ia.getSum())+5)/10);
			addDetailString("**仓位：",""+positionPercent+"%");		
			addListItem("账户盈亏状况",-11000);
			addDetailColoredString("历史盈亏",Convertor.sumToSignedString(DBTool.getTotalSum("investprofit","accountid="+ia.id,"sellsum-buysum")));
			// Market value in SQL is curprice*amount divided by 100, rounded to nearest by adding
			// 5 before the second division by 10.
			addDetailColoredString("持仓浮盈",Convertor.sumToSignedString(DBTool.getTotalSum("stock","flag>-1 and accountid="+ia.id,"income+(curprice*amount/10+5)/10-cost")));	
			addDetailColoredString("今日盈亏",Convertor.sumToSignedString(ia.getStockProfitOfToday()));
								
			if (DBTool.getRecordCount("stock", "flag>-1 and accountid="+ia.id)>0)
			{
				addListItem("点此更新股票行情",-61);
			}
			this.addListData("stock","flag>-1 and accountid="+ia.id,"date desc","持仓股票",-11000);
		}
		addListItem("", -1);
	}

	void investCommonList()
	{
		this.addListData("investcommon","flag>-1 ","date desc");
		this.addListData("investcommon","flag=-1 ","date desc","历史投资项目",-11000,5);
	}
	
	void stockPoolDetail()
	{
		this.setMainTitle("自选股跟踪");
		StockPool sp=null;
		// Coming from page 129, the stock is looked up by the remembered code. Otherwise it is
		// looked up by the selected row, and its code is stored so later pages such as the
		// fundamental summary use the same stock.
		if (this.getLastPageContentId()==129)
		{
			sp=new StockPool(this.stock_code);
		}
		else
		{			
			sp=new StockPool(this.selected_id);
			this.stock_code=sp.code;
		}
		
		StockFundsHq sfh=StockFundsHq.getStockInfo(sp.code);
		// eight-character codes are indices
		if (sp.code.length()==8)
		{
			addDetailString("代码",sp.code);		
			addDetailString("指数",sfh.name);
		}
		else
		{		
			addDetailString("股票",sp.code+"  "+sfh.name);
		}
		
		addListItem("最新行情"+sfh.date, -11000);
		if (sfh.isExist())
		{			
			addDetailDecimal4("最新价",sfh.getCurprice());
			addDetailColoredString("涨幅",Convertor.sumToSignedString(sfh.getGrowth())+"%");
			if (sp.code.length()==8)
			{			
				addDetailString("成交额",sfh.getTradesum()/10000/10000+"亿");
			}
			else
			{
				// Turnover is tradeamount relative to tradablecapital, scaled by 1e4 and rounded
				// to the nearest unit before formatting.
				addDetailString("换手率",Convertor.sumToString((long) (sfh.getTradeamount()*1.0e4/sp.tradablecapital+0.5))+"%");
				// Trade sums above 100000000 are shown in 亿, smaller ones in 万.
				if (sfh.getTradesum()>100000000)
					addDetailString("成交额",Convertor.sumToString(sfh.getTradesum()/100/10000)+"亿");
				else
					addDetailString("成交额",sfh.getTradesum()/10000+"万");
			}
		}
		addListItem("点此更新行情",-64);
		addListItem("",-78);
		addListItem("基本面",-11000);
		
		if (sp.shortanalysis.length()==0 && sp.analysis.length()==0)
		{
			if (sp.code.length()==8)
				addListItem("点此增加大势研判",-27);
			else
				addListItem("点此增加基本面分析",-27);
		}
		else
		{
			addListItem(sp.shortanalysis,-27);
			addListItem(sp.analysis,-28);
		}
		
		if (RuntimeInfo.param.isAuthor() || RuntimeInfo.param.isDebugMode())
			addListItem("**大数据分析", -81);

		addListItem("看盘跟踪",-11000);
		addListItem("增加每日盘后分析",-29);
		this.addListData("stockanalysis","code='"+sp.code+"'","date desc",10);
	}
	
	void stockFundamentalDetail()
	{
		this.setMainTitle("基本面大数据概要");
		final AlertDialog dlg=new AlertDialog.Builder(this.main)
		.setMessage("数据聚合"+this.stock_code+"...")
		.setCancelable(false)
		.show();
		// The data gathering runs off the UI thread. The dialog is not cancelable, so the page
		// stays blocked until the posted runnable dismisses it.
		Thread thread = new Thread()
        {	
            @Override
            public void run()
            {	               
            	StockParser sp=new StockParser();
            	sp.getDataForSae(stock_code,dlg);
            	RuntimeInfo.main.postHandlerRunnable(dlg, stock_code+"数据展示...");
            	// The adapter must be filled before the refresh is posted, otherwise the list
            	// would redraw without the analysis rows.
            	sp.fillAnalysis(listadapter);
            	main.handler.post(new Runnable() {
            		public void run()
            		{
            			listadapter.notifyDataSetChanged();
            			dlg.dismiss();
            		}
            	});
            }
        };
        thread.start();
	}
	
	void boardList()
	{
	final ProgressDialog dlg=ProgressDialog.show(this.main, "", "数据from SAE...",true,false);
	Thread thread = new Thread()
	{	
		public void run()
		{	
			String url=null;
			// Each contentid from 201 to 207 picks one ranking request. The ordinal of the
			// Config.ESaeAjaxContentId constant is what gets sent, so reordering that enum changes
			// which ranking the server returns.
			switch (contentid)
			{
			case 201:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockLimitCount.ordinal();
				break;
			case 202:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockRoe3.ordinal();
				break;
			case 203:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockRoe5.ordinal();
				break;
			case 204:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockZzl3.ordinal();
				break;
			case 205:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockZzl5.ordinal();
				break;
			case 206:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockBonus3.ordinal();
				break;
			case 207:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockBonus5.ordinal();
				break;
			}

			String json=WebTool.getUrlContentFromSae(url);
			List<HashMap> ss=JSON.parseArray(json, HashMap.class);
			// Every element must carry code, value and param, because each is read with toString.
			for (int i=0;i<ss.size();i++)
			{
				String name=ss.get(i).get("code").toString();
				String growth=ss.get(i).get("value").toString();
				String date=ss.get(i).get("param").toString();
				listadapter.append(new String[] {name,growth,date},-34);
			}
			// Rows are appended on the worker thread, but the adapter refresh and the dialog
			// dismissal are posted to the main handler. They run only after the loop has finished.
			main.handler.post(new Runnable() 
    		{
    			public void run()
    			{
    				listadapter.notifyDataSetChanged();
    				dlg.dismiss();
    			}
    		});
		}
    };
    thread.start();    
	}
}
