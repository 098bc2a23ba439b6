package com.selnolix.finance.view;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.ExchangeAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.StockFundsHq;

/**
 * List view that fills itself with detail rows and record lists for the selected item; the scroll
 * callback is left empty.
 */
public class FinanceListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	
	public ID contentid = ID.LIST_MAIN_PAGE;

	public FinanceAdapter listadapter = null;
	
	public int selected_id = 0;
	public int selected_account = 0;
	public int account_audit_splitor = 0;
	public int curscreen = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Shows one transfer entry. Amounts are signed from the point of view of selected_account:
	 * positive when the entry is income to it, negated otherwise.
	 */
	void virementAuditDetail(int vid)
	{
		setTitle("流水信息");
		Virement v = new Virement(vid);
		
		switch(v.kmid)
		{
		case 1:
		case 2:
			// entry linked to an audit record
			{
				Audit a = new Audit(v.audit_id);
				// Audit details are shown only when the audit points back to this same entry;
				// otherwise the generic type, amount and account rows are shown.
				if(a.vid == v.id)
				{
					if(a.kmid == 320)
						addDetailString("科目", "超市购物");
					else
					{
						addDetailString("科目", a.getKm1Name());
						addDetailString("", a.getKm2Name());
					}
					
					if(a.isFavorAudit())
						addDetailString("好友", new Friend(new Favor(a.id).friendid).name);
					
					Deposit d = new Deposit(v.deposit_from);
					// Currency 1 uses the plain colored decimal; any other currency is shown as
					// text with that currency's symbol appended.
					if(d.currency == 1)
						addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
					else
						addDetailColoredString("金额", Convertor.sumToString(v.isIncome(this.selected_account)?v.sum:-v.sum)+new JCurrency(d.currency).symbol);
					
					addDetailString("账户", d.name);
					addDetailDate("日期", a.date);
				}
				else
				{
		        	addDetailString("类型", v.getTypeName());
		        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
		        	addDetailString("账户", new Deposit(v.deposit_from).name);
				}
			}
			break;
			
		case 10:
		case 11:
		case 13:
		case 37:
        	addDetailString("类型", v.getTypeName());
        	addDetailString("账户", new Deposit(v.deposit_from).name);
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	break;

		case 52:
        	addDetailString("类型", v.getTypeName());
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	addDetailString("账户", new Deposit(v.deposit_from).name);
        	break;
			
		case 61:
		case 62:
		// currency exchange: show both legs of the exchange
		{
			Virement vout, vin;
			Deposit dfrom, dto;
			// Kind 61 is the outgoing leg and 62 the incoming one; the opponent entry supplies the
			// other leg, so both sides always come out in the order from, rate, to.
			if(v.kmid == 61)
			{
				dfrom = new Deposit(v.deposit_from);
				int opid = ExchangeAudit.getOpponentVid(v.id);
				vin = new Virement(opid);
				dto = new Deposit(vin.deposit_from);
				vout = v;
			}else 
			{
				int opid = ExchangeAudit.getOpponentVid(v.id);
				vout = new Virement(opid);
				dfrom = new Deposit(vout.deposit_from);
				dto = new Deposit(v.deposit_from);
				vin = v;
			}
			
			JCurrency cfrom = new JCurrency(dfrom.currency);
			JCurrency cto = new JCurrency(dto.currency);
	    	addDetailString("类型", Virement.getTypeName(vout.kmid));
	    	addDetailString("账户", dfrom.name+" "+cfrom.name);
        	addDetailColoredString("金额", Convertor.sumToString(vout.sum)+" "+ cfrom.symbol);
        	
	        // The exchange rate is looked up by this entry's id, whichever leg was opened.
	        ExchangeAudit ea = ExchangeAudit.getByVid(v.id);
	        addDetailString("汇率", ea.rate);

	    	addDetailString("类型", Virement.getTypeName(vin.kmid));
	    	addDetailString("账户", dto.name+" "+cto.name);
	    	// The incoming leg's sum is negated for display.
	    	addDetailColoredString("金额", Convertor.sumToString(-vin.sum)+" "+ cto.symbol);
			
		}break;
		
		default:
        	addDetailString("类型", v.getTypeName());
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	
        	// A positive deposit_to means the entry has a counterpart, whose kind and label depend
        	// on kmid. Without one, only the source account is shown, and only if deposit_from is
        	// positive.
        	if(v.deposit_to>0)
        	{
        		switch(v.kmid)
        		{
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
        			
        		case 31:
        		case 32:
        		case 33:
        		case 34:
        		case 40:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
            		Evection ev = new Evection(v.deposit_to);
            		if(ev.isEvection())
            			addDetailString("出差", ev.city);
            		else if(ev.isProject())
            			addDetailString("项目", ev.city);
            		else 
            			addDetailString("大宗支出", ev.city);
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
                	addDetailString("按揭贷款", new Credit(v.deposit_from).getName());
                	addDetailString("资产", new Asset(v.deposit_to).name);
        			break;
        			
        		default:
                	addDetailString("账户", new Deposit(v.deposit_from).name);
        			break;
        		}
        	}
        	else if(v.deposit_from>0)
        		addDetailString("账户", new Deposit(v.deposit_from).name);
			
			break;
			
		}
		
		
		addDetailDate("日期", v.date);

		// Only transfers get an editable note, using code -85; other entries show it read only.
		if(v.isVirement())
        	addDetailModifiableContent("备注", v.getContent(), -85);
		else
        	addDetailString("备注", v.getContent());   
		
		return ;

	}
	

	void creditDetail()
	{
		setTitle("借贷明细信息");
		
		Credit c = new Credit(this.selected_id);
		
		addDetailString("名称", c.getName());
		addDetailString("类型",c.getTypeName());
		// Type 0 shows the sum as is; every other type shows it negated.
		addDetailColoredDecimal("金额", c.type==0?c.sum:-c.sum);
		
		switch(c.type)
		{
		case 0:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=12 and credit_id="+c.id, "sum");
				// Interest totals from creditaudit are shown only when above zero, so a credit
				// with no interest records gets no interest row.
				if(sumsum>0)
					addDetailDecimal("利息收入", sumsum);
			}
			break;
			
		case 1:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=11 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
			}
			break;
			
		case 3:
		case 4:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=13 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
				
				addDetailDecimal("下次还款", c.getNextMonthPay());
				addDetailDecimal("利息总额", c.totalInterestOfCredit());
				addDetailString("剩余期数", ""+c.term);
				
				Deposit d = new Deposit(c.deposit_id);
				addDetailString("还款账户", d.name);
				
				addDetailString("自动还款", c.flag==1?"是":"否");
				addDetailString("利率", Convertor.sumToString4(c.rate)+"%");
			}
			break;
			
		case 2:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=13 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
				
				addDetailString("期限(月)", ""+c.term);
				addDetailString("利率", Convertor.sumToString4(c.rate)+"%");
				
				Deposit d = new Deposit(c.deposit_id);
				addDetailString("还款账户", d.name);

			}
			break;
		}
		
		addDetailDate("日期", c.date);

		addDetailString("备注", c.content);
		
		
		addListData("creditaudit", "credit_id="+selected_account, "date desc", "借贷流水", -11000, 20);
		

	}
	
	void budgetList()
	{
		// Any value other than 3 or 4 is reset to 4 before the list is built.
		if(selected_account!=4 && selected_account!=3 )
			selected_account = 4;
		
		setTitle("预算管理");

		this.addListItem(-50);
		
		this.addListItem(2);
		Cursor cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		// On an empty cursor, moveToFirst fails and isAfterLast is true, so no rows are added; the
		// cursor is closed either way.
		for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			this.addListItem(cursor.getInt(0));
		cursor.close();
		
		this.addListItem(18);
	
	}
	
	void depositDetail()
	{
		if(this.contentid==ID.LIST_DEPOSIT)
			setTitle("账户信息");
		else
			setTitle("历史账户信息");
			

		Deposit d = new Deposit(this.selected_id);
		
		addDetailString("名称", d.name);

		switch(d.type)
		{
		case 1:
    	case 9:
    	case 24:
			addDetailString("类型", d.getTypeName());
        	addDetailColoredDecimal("余额", d.sum);
			addDetailCardNo("账号", d.getCardno());
        	addDetailDate("开户日期", d.real_date);;   
        	break;
        	
    	case 2:
    	case 3:
    	case 4:
    	case 5:
    	case 6:
    	case 7:
   	    	addDetailString("储种", d.getTypeName());
            addDetailColoredDecimal("余额", d.sum);
            addDetailString("利率", Convertor.sumToString4(d.rate)+"%");
            addDetailString("到期利息", Convertor.sumToSignedString(d.getInterest()));
            addDetailString("到期日期", d.getAtTermDate().toString());;   
            break;
    	case 13:
    	case 14:
    	case 15:
   	    	addDetailString("储种", d.getTypeName());
            addDetailColoredDecimal("余额", d.sum);
        	addDetailDecimal("月存金额", d.maxsum);
            addDetailString("利率", Convertor.sumToString4(d.rate)+"%");
            addDetailString("到期利息", Convertor.sumToSignedString(d.getInterest()));
            addDetailString("到期日期", d.getAtTermDate().toString());;   
        	break;
        	
    	case 28:
    	{
   	    	addDetailString("类型", d.getTypeName());
            	JCurrency c = new JCurrency(d.currency);
            	addDetailString("货币",c.name+"-"+c.code);
            	addDetailColoredString("余额", Convertor.sumToString(d.sum)+c.symbol);
            	addDetailCardNo("账号", d.getCardno());
            	addDetailDate("开户日期", d.real_date);
    	}

        	break;	
		case 8:
			addDetailString("类型", d.getTypeName());
			addDetailColoredDecimal("余额", d.sum);
			addDetailDecimal("本期账单", d.billsum);
			addDetailCardNo("账号", d.getCardno());
			// Available balance is the limit plus the balance. For example, limit 1000000 and
			// balance -300000 give 700000.
			addDetailDecimal("可用余额", d.maxsum+d.sum);
			addDetailString("账单日", ""+d.billday);
			addDetailString("还款日", ""+d.returnday);
			addDetailDecimal("透支额度", d.maxsum);
			addDetailDate("开卡日期", d.real_date);
			break;

		case 12:
			// The deposit with id 1 shows no type row.
			if(d.id != 1)
				addDetailString("类型", d.getTypeName());
			addDetailColoredDecimal("余额", d.sum);
			break;

		case 27:
			addDetailColoredDecimal("余额", d.sum);
			addDetailString("基金代码", d.getFundsCode());
			StockFundsHq.FundsHq fh = StockFundsHq.getFundsHq(d.getFundsCode());
			addDetailString("基金名称", fh.name);
			addListItem("最新行情"+fh.date, -11000);
			// Per-10000 profit and the 7-day rate are shown only when the quote exists; the name
			// and date rows are added regardless.
			if(fh.isExist())
			{
				addDetailDecimal4("万份收益", fh.profit_per_10000);
				addDetailColoredString("7日年化", Convertor.sumToString4(fh.rate7days)+"%");
			}
			
			addListItem("点此更新行情", -64);
			break;
						
		default:
        	addDetailString("类型", d.getTypeName());
            addDetailInteger("id", d.id);
            addDetailInteger("flag", d.flag);
        	break;	
		}
		
		

		if(this.curscreen==3)
		{
			// Matches entries paid from this account, plus entries of the listed kinds paid into
			// it.
			String condition = "(deposit_from="+this.selected_account
					+" and kmid<>+49)  or ( kmid in(3,12,11,9,8,39,37,38) and (deposit_to="+this.selected_account+"))";

	        if(condition.length()>0)
	        {
	        	long count = DBTool.getRecordCount("virement", condition);
	        	if(count>0)
	        	{
	        		addListItem("最近转账流水", -11000);
	        		// Taken before the transfer rows are appended, so it equals the list position
	        		// of the first transfer row.
	        		account_audit_splitor = this.listadapter.getCount();
	        		addListData("virement", condition, "date desc", 10);
	        	}
	        	else 
	        		account_audit_splitor=this.listadapter.getCount()+1;//ensure never match
	        }
	        else 
	        	account_audit_splitor=this.listadapter.getCount()+1;
		}
		
	
	}
	/**
	 * Maps income to a level from 0 to 4. Each bound is exclusive, so a value equal to a bound
	 * falls into the next level: 855749 gives 0, 855750 gives 1, and 4199100 or more gives 4.
	 */
	static int getIncomeLevel(long income)
	{
		if(income<855750)
			return 0;
		if(income<1560700)
			return 1;
		if(income<2437900)
			return 2;
		if(income<4199100)
			return 3;
		
		return 4;
		
	}
		
}
