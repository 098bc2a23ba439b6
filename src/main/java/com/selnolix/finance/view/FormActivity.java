package com.selnolix.finance.view;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnolix.finance.R;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

//文件作用说明
//1， 数据录入表单：MainActivity.returnToForm(ID) 用 "function" 传入命令，
//       initForm() 按命令生成输入行，确定时 saveForm() 调用命令对应的模型操作。
//    saveForm() 返回 "" 时关闭表单，由 Config.main.showNote("") 提示成功并刷新列表；
//             返回错误信息时留在表单上显示。
//2， 表单的上下文取自 Config.main.listview（selected_id, selected_account, selected_new_id, stock_code）
//3， 输入行按加入顺序存于 fields，saveForm() 按序号取值

public class FormActivity extends AppCompatActivity
{
	public final static int FP=LinearLayout.LayoutParams.MATCH_PARENT;
	public final static int WC=LinearLayout.LayoutParams.WRAP_CONTENT;

	/**
	 * 下拉框的数据：显示的名称和对应的取值。index 为 null 时，位置就是取值。
	 */
	public static class SpinnerData {
		public List<String> listdata;
		public List<Integer> index;

		public SpinnerData(List<String> listdata, List<Integer> index) {
			this.listdata = listdata;
			this.index = index;
		}

		public int getSpinnerSelection(int position) {
			return index == null ? position : index.get(position).intValue();
		}
	}

	ID                 cmd;
	FinanceListView    listview;                          //当前列表，提供选中的记录
	TextView           titlebar;
	LinearLayout       form_layout;                       //输入行
	TextView           errview;                           //错误信息
	Vector<View>       fields=new Vector<View>();         //输入控件，按加入顺序

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cmd=(ID)getIntent().getSerializableExtra("function");
		listview=Config.main.listview;

		LinearLayout root_layout=new LinearLayout(this);
		root_layout.setOrientation(LinearLayout.VERTICAL);
		root_layout.setBackgroundResource(R.drawable.wall);
		setContentView(root_layout);

		titlebar=new TextView(this);
		titlebar.setGravity(Gravity.CENTER);
		titlebar.setTextColor(Color.WHITE);
		titlebar.setBackgroundResource(R.drawable.titlebg);
		root_layout.addView(titlebar,FP,UI.pixel_per_cm*2/3);

		ScrollView scrollview=new ScrollView(this);
		form_layout=new LinearLayout(this);
		form_layout.setOrientation(LinearLayout.VERTICAL);
		form_layout.setPadding(UI.textsize,UI.textsize/2,UI.textsize,UI.textsize/2);
		scrollview.addView(form_layout,FP,WC);
		root_layout.addView(scrollview,new LinearLayout.LayoutParams(FP,0,1.0f));

		errview=new TextView(this);
		errview.setTextColor(Color.RED);
		errview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
		root_layout.addView(errview,FP,WC);

		// 确定、取消按钮
		LinearLayout button_layout=new LinearLayout(this);
		button_layout.setGravity(Gravity.CENTER);
		root_layout.addView(button_layout,FP,WC);
		Button okbutton=new Button(this);
		okbutton.setText("确定");
		okbutton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ okAction(); }});
		button_layout.addView(okbutton,new LinearLayout.LayoutParams(0,WC,1.0f));
		Button cancelbutton=new Button(this);
		cancelbutton.setText("取消");
		cancelbutton.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){ finish(); }});
		button_layout.addView(cancelbutton,new LinearLayout.LayoutParams(0,WC,1.0f));

		String title=initForm();
		if (title==null){    //表单不处理的命令
			finish();
			return;
		}
		titlebar.setText(title);
	}

	void okAction(){
		String err=saveForm();
		if (err.length()>0){
			errview.setText(err);
			return;
		}
		finish();
		Config.main.showNote("");
	}

	// 按命令生成输入行，返回表单标题；表单不处理的命令返回 null
	String initForm()
	{
		switch(cmd)
		{
			// 收支、转账、人情、查询、科目、成员、支出监控、预算

			// 资金账户、借贷、好友

			// 投资
			case MENU_ADD_INVEST_ACCOUNT:
				addEdit("名称",""); addSum4("费率(%)",250); addDeposit("存管账户",0); addDate("开户日期",new Date());
				return "股票开户";
			case MENU_MODIFY_INVEST_ACCOUNT_STOCK: {
				InvestAccount ia=new InvestAccount(listview.selected_account);
				addEdit("名称",ia.name); addSum("资金",ia.getSum()); addSum4("费率(%)",ia.rate);
				addDeposit("存管账户",ia.deposit_id); addDate("开户日期",ia.date);
				return ia.flag==1?"初始化账户信息":"修改账户信息";
			}
			case MENU_STOCK_VIREMENT:
				addChoice("方向","银行转证券","证券转银行"); addSum("金额",0);
				addDeposit("存管账户",new InvestAccount(listview.selected_account).deposit_id); addDate("日期",new Date()); addEdit("备注","");
				return "银证转账";
			case MENU_STOCK_ACCOUNT_INTEREST: addSum("利息",0); addDate("日期",new Date()); addEdit("备注",""); return "计息";
			case MENU_STOCK_ACCOUNT_PROFIT_TAX: addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "扣税/缴费";
			case MENU_BUY_STOCK:
				addCode("代码",""); addEdit("名称",""); addSum4("价格",0); addAmount("数量",0); addSum("金额",0);
				addDate("日期",new Date()); addEdit("备注","");
				return "买入";
			case MENU_ADD_OLD_STOCK:
				addCode("代码",""); addEdit("名称",""); addAmount("数量",0); addSum("成本",0); addDate("买入日期",new Date());
				return "登记已有股票";
			case MENU_STOCK_BUY_MORE:
			case MENU_STOCK_SELL:
				addSum4("价格",0); addAmount("数量",0); addSum("金额",0); addDate("日期",new Date()); addEdit("备注","");
				return cmd==ID.MENU_STOCK_SELL?"减仓":"加仓";
			case MENU_STOCK_PROFIT: addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "分红派息";
			case MENU_STOCK_PROFIT_TAX: addSum("税额",0); addDate("日期",new Date()); addEdit("备注",""); return "股息红利税";
			case MENU_STOCK_PROFIT_MORE: addAmount("数量",0); addDate("日期",new Date()); addEdit("备注",""); return "送转增";
			case MENU_MODIFY_STOCK: {
				Stock s=new Stock(listview.selected_id);
				addCode("代码",s.code); addEdit("名称",s.name); addAmount("数量",s.amount); addSum("成本",s.cost-s.income); addDate("买入日期",s.date);
				return "修改股票信息";
			}
			case MENU_BUY_FUNDS:
				addCode("代码",""); addEdit("名称",""); addSum("金额",0); addDeposit("资金账户",0); addDate("日期",new Date()); addEdit("备注","");
				return "申购基金";
			case MENU_ADD_OLD_FUNDS:
				addCode("代码",""); addEdit("名称",""); addSum("份额",0); addSum("成本",0); addDeposit("资金账户",0); addDate("买入日期",new Date());
				return "登记已有基金";
			case MENU_CONFIRM_BUY_FUNDS: {
				InvestAudit a=new InvestAudit(listview.selected_new_id);
				addSum4("净值",0); addSum("份额",0); addDate("日期",a.date); addEdit("备注",a.content);
				return "确认份额";
			}
			case MENU_FUNDS_BUY:
				addSum("金额",0); addDeposit("资金账户",new Funds(listview.selected_id).deposit_id); addDate("日期",new Date()); addEdit("备注","");
				return "申购";
			case MENU_FUNDS_SELL: {
				Funds f=new Funds(listview.selected_id);
				addSum4("净值",f.curprice); addSum("份额",0); addSum("金额",0); addDeposit("资金账户",f.deposit_id);
				addDate("日期",new Date()); addEdit("备注","");
				return "赎回";
			}
			case MENU_FUNDS_PROFIT:
				addSum("金额",0); addDeposit("资金账户",new Funds(listview.selected_id).deposit_id); addDate("日期",new Date()); addEdit("备注","");
				return "现金分红";
			case MENU_FUNDS_PROFIT_MORE: {
				Funds f=new Funds(listview.selected_id);
				addSum(f.type==0?"份额":"收益",0); addDate("日期",new Date()); addEdit("备注","");
				return f.type==0?"红利再投资":"收益结算";
			}
			case MENU_MODIFY_FUNDS: {
				Funds f=new Funds(listview.selected_id);
				addEdit("名称",f.name); addSum("份额",f.amount); addSum("成本",f.cost); addDeposit("资金账户",f.deposit_id); addDate("买入日期",f.date);
				return "修改基金信息";
			}
			case MENU_BUY_BOND:
				addEdit("名称",""); addSum("金额",0); addTerm(0,0); addSum4("年化利率(%)",0); addDeposit("资金账户",0);
				addDate("购买日期",new Date()); addDate("起息日期",new Date()); addEdit("备注","");
				return "购买理财";
			case MENU_ADD_OLD_BOND:
				addEdit("名称",""); addSum("金额",0); addTerm(0,0); addSum4("年化利率(%)",0); addDeposit("资金账户",0); addDate("起息日期",new Date());
				return "登记已有理财";
			case MENU_BOND_BUY_MORE:
				addSum("金额",0); addDeposit("资金账户",new Bond(listview.selected_id).deposit_id); addDate("日期",new Date()); addEdit("备注","");
				return "追加购买";
			case MENU_BOND_LOSS: addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "费用/亏损";
			case MENU_BOND_INTEREST:
				addSum("利息",0); addDeposit("资金账户",new Bond(listview.selected_id).deposit_id); addCheck("滚入本金",false);
				addDate("日期",new Date()); addEdit("备注","");
				return "计息";
			case MENU_BOND_SELL:
				addSum("本金",0); addSum("利息",0); addDeposit("资金账户",new Bond(listview.selected_id).deposit_id);
				addDate("日期",new Date()); addEdit("备注","");
				return "兑付/回收本金";
			case MENU_MODIFY_BOND: {
				Bond b=new Bond(listview.selected_id);
				addEdit("名称",b.name); addTerm(b.term,b.termtype); addSum4("年化利率(%)",b.rate); addDeposit("资金账户",b.deposit_id); addDate("起息日期",b.date);
				return "修改理财信息";
			}
			case MENU_BUY_INSURANCE:
				addEdit("名称",""); addSpinner("类型",Insurance.getInsuranceTypeList(),0); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),0);
				addSum("保费",0); addSum("保额",0); addDeposit("资金账户",0); addDate("投保日期",new Date()); addEdit("保障范围","");
				return "投保";
			case MENU_ADD_OLD_INSURANCE:
				addEdit("名称",""); addSpinner("类型",Insurance.getInsuranceTypeList(),0); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),0);
				addSum("保费",0); addSum("保额",0); addSum("现金价值",0); addDate("投保日期",new Date()); addEdit("保障范围","");
				return "登记已有保险";
			case MENU_INSURANCE_FEE: {
				Insurance ins=new Insurance(listview.selected_id);
				addSum("保费",ins.termsum);
				if (ins.type!=Insurance.INSURANCE_INVEST) addDeposit("资金账户",ins.deposit_id);     //投资型从账户余额中扣
				addDate("日期",new Date()); addEdit("备注","");
				return "缴费";
			}
			case MENU_INSURANCE_EXECUTE:
				addSum("金额",0); addDeposit("资金账户",new Insurance(listview.selected_id).deposit_id); addDate("日期",new Date()); addEdit("备注","");
				return "理赔";
			case MENU_MODIFY_INSURANCE: {
				Insurance ins=new Insurance(listview.selected_id);
				addEdit("名称",ins.name); addSpinner("类型",Insurance.getInsuranceTypeList(),ins.type); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),ins.feetype);
				addSum("保额",ins.insuresum); addDeposit("资金账户",ins.deposit_id); addDate("投保日期",ins.date); addEdit("保障范围",ins.content);
				return "修改保险信息";
			}
			case MENU_ADD_INVEST_COMMON:
				addEdit("名称",""); addSum("金额",0); addDeposit("资金账户",0); addDate("日期",new Date()); addEdit("备注","");
				return "投资";
			case MENU_ADD_OLD_INVEST_COMMON: addEdit("名称",""); addSum("金额",0); addDate("日期",new Date()); return "登记投资";
			case MENU_INVEST_COMMON_VIREMENT:
				addChoice("方向","转入投资","收回投资"); addSum("金额",0); addDeposit("资金账户",new InvestCommon(listview.selected_id).deposit_id);
				addDate("日期",new Date()); addEdit("备注","");
				return "转账";
			case MENU_INVEST_COMMON_PROFIT: addChoice("类型","盈利","亏损"); addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "盈亏";
			case MENU_INVEST_COMMON_CHECKOUT: addDate("日期",new Date()); addEdit("备注",""); return "结算注销";
			case MENU_MODIFY_INVEST_COMMON: {
				InvestCommon ic=new InvestCommon(listview.selected_id);
				addEdit("名称",ic.name); addDate("日期",ic.date);
				return "修改投资信息";
			}
			case MENU_ADD_ASSET:
				addEdit("名称",""); addSum("价值",0); addSum("支付金额",0); addDeposit("资金账户",0); addDate("日期",new Date()); addEdit("备注","");
				return "购置";
			case MENU_ADD_OLD_ASSET:
				addEdit("名称",""); addSum("成本",0); addSum("价值",0); addDate("日期",new Date()); addEdit("备注","");
				return "登记已有资产";
			case MENU_MODIFY_ASSET: {
				Asset a=new Asset(listview.selected_id);
				addEdit("名称",a.name); addSum("成本",a.cost); addSum("价值",a.value); addDate("日期",a.date); addEdit("备注",a.content);
				return "修改资产信息";
			}
			case MENU_MODIFY_CONTENT_INVESTAUDIT: addEdit("备注",new InvestAudit(listview.selected_id).content); return "修改备注";
			case MENU_ADD_STOCK_POOL: addEdit("代码",""); return "增加自选股";
			case MENU_ADD_STOCK_ANALYSIS_DAILY: addEdit("分析",""); addDate("日期",new Date()); return "增加每日盘后分析";
			case MENU_ADD_MARKET_ANALYSIS_DAILY: addEdit("分析",""); addDate("日期",new Date()); return "增加每日大盘分析";

			// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员

			default: return null;
		}
	}

	// 确定：命令对应的模型操作，返回 "" 或错误信息
	String saveForm()
	{
		switch(cmd)
		{
			// 收支、转账、人情、查询、科目、成员、支出监控、预算：保存

			// 资金账户、借贷、好友：保存

			// 投资：保存
			case MENU_ADD_INVEST_ACCOUNT: return InvestAccount.insertStockAccount(getSum4(1),getSpinner(2),getDate(3),getEditString(0));
			case MENU_MODIFY_INVEST_ACCOUNT_STOCK:
				return new InvestAccount(listview.selected_account).modifyStockAccount(getSum(1),getSum4(2),getSpinner(3),getEditString(0),getDate(4));
			case MENU_STOCK_VIREMENT: {
				InvestAccount ia=new InvestAccount(listview.selected_account);
				if (getSpinner(0)==0) return ia.depositToStock(getSum(1),getSpinner(2),getDate(3),getEditString(4));
				return ia.stockToDeposit(getSum(1),getSpinner(2),getDate(3),getEditString(4));
			}
			case MENU_STOCK_ACCOUNT_INTEREST: return new InvestAccount(listview.selected_account).stockInterest(getSum(0),getDate(1),getEditString(2));
			case MENU_STOCK_ACCOUNT_PROFIT_TAX: return new InvestAccount(listview.selected_account).stockProfitTax(getSum(0),getDate(1),getEditString(2));
			case MENU_BUY_STOCK:
				return Stock.buy(listview.selected_account,getSum4(2),getInt(3),getSum(4),getDate(5),getEditString(0),getEditString(1),getEditString(6));
			case MENU_ADD_OLD_STOCK: return Stock.insertOld(listview.selected_account,getInt(2),getSum(3),getDate(4),getEditString(0),getEditString(1));
			case MENU_STOCK_BUY_MORE: return new Stock(listview.selected_id).buymore(getSum4(0),getInt(1),getSum(2),getDate(3),getEditString(4));
			case MENU_STOCK_SELL: return new Stock(listview.selected_id).sell(getSum4(0),getInt(1),getSum(2),getDate(3),getEditString(4));
			case MENU_STOCK_PROFIT: return new Stock(listview.selected_id).profit(getSum(0),getDate(1),getEditString(2));
			case MENU_STOCK_PROFIT_TAX: return new Stock(listview.selected_id).profitTax(getSum(0),getDate(1),getEditString(2));
			case MENU_STOCK_PROFIT_MORE: return new Stock(listview.selected_id).profitMoreStock(getInt(0),getDate(1),getEditString(2));
			case MENU_MODIFY_STOCK: return new Stock(listview.selected_id).modify(getInt(2),getSum(3),getDate(4),getEditString(0),getEditString(1));
			case MENU_BUY_FUNDS:
				return Funds.buyFunds(Funds.ACCOUNT_FUNDS_ID,getSum(2),getSpinner(3),getDate(4),getEditString(0),getEditString(1),getEditString(5));
			case MENU_ADD_OLD_FUNDS:
				return Funds.insertOldFunds(Funds.ACCOUNT_FUNDS_ID,getSum(2),getSum(3),getSpinner(4),getDate(5),getEditString(0),getEditString(1));
			case MENU_CONFIRM_BUY_FUNDS: {
				InvestAudit a=new InvestAudit(listview.selected_new_id);        //未确认的申购记录，stockid 为基金
				return new Funds(a.stockid).confirmBuyFunds(a.id,getSum4(0),getSum(1),getDate(2),getEditString(3));
			}
			case MENU_FUNDS_BUY: return new Funds(listview.selected_id).buymore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_FUNDS_SELL: return new Funds(listview.selected_id).sell(getSum4(0),getSum(1),getSum(2),getSpinner(3),getDate(4),getEditString(5));
			case MENU_FUNDS_PROFIT: return new Funds(listview.selected_id).profitCash(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_FUNDS_PROFIT_MORE: return new Funds(listview.selected_id).profitMoreFunds(getSum(0),getDate(1),getEditString(2));
			case MENU_MODIFY_FUNDS: {
				Funds f=new Funds(listview.selected_id);
				return f.modify(getSum(1),getSum(2),f.bankid,getSpinner(3),getDate(4),getEditString(0));
			}
			case MENU_BUY_BOND:
				return Bond.buy(getSum(1),getInt(2),getSpinner(3),(int)getSum4(4),getSpinner(5),getDate(7),getDate(6),getEditString(0),getEditString(8));
			case MENU_ADD_OLD_BOND: return Bond.insertOld(getSum(1),getInt(2),getSpinner(3),(int)getSum4(4),getSpinner(5),getDate(6),getEditString(0));
			case MENU_BOND_BUY_MORE: return new Bond(listview.selected_id).buymore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_BOND_LOSS: return new Bond(listview.selected_id).loss(getSum(0),getDate(1),getEditString(2));
			case MENU_BOND_INTEREST: return new Bond(listview.selected_id).interest(getSum(0),getSpinner(1),getDate(3),getEditString(4),isChecked(2));
			case MENU_BOND_SELL: return new Bond(listview.selected_id).sell(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_MODIFY_BOND: {
				Bond b=new Bond(listview.selected_id);
				return b.modify(getInt(1),getSpinner(2),(int)getSum4(3),b.interesttype,getSpinner(4),getDate(5),getEditString(0));
			}
			case MENU_BUY_INSURANCE:
				return Insurance.insert(getSpinner(1),getSum(3),getSpinner(2),getSum(4),getSpinner(5),getDate(6),getEditString(0),getEditString(7));
			case MENU_ADD_OLD_INSURANCE:
				return Insurance.insertOld(getSpinner(1),getSum(3),getSum(4),getSum(5),getSpinner(2),getDate(6),getEditString(0),getEditString(7));
			case MENU_INSURANCE_FEE: {
				Insurance ins=new Insurance(listview.selected_id);
				if (ins.type==Insurance.INSURANCE_INVEST) return ins.insuranceFeeOfInvest(getSum(0),getDate(1),getEditString(2));
				return ins.insuranceFee(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_INSURANCE_EXECUTE: return new Insurance(listview.selected_id).insuranceExecute(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_MODIFY_INSURANCE:
				return new Insurance(listview.selected_id).modify(getSpinner(1),getSpinner(2),getSum(3),getSpinner(4),getDate(5),getEditString(0),getEditString(6));
			case MENU_ADD_INVEST_COMMON: return InvestCommon.insert(getSum(1),getSpinner(2),getDate(3),getEditString(0),getEditString(4));
			case MENU_ADD_OLD_INVEST_COMMON: return InvestCommon.insert(getSum(1),0,getDate(2),getEditString(0),"");
			case MENU_INVEST_COMMON_VIREMENT: {
				InvestCommon ic=new InvestCommon(listview.selected_id);
				if (getSpinner(0)==0) return ic.virementIn(getSum(1),getSpinner(2),getDate(3),getEditString(4));
				return ic.virementOut(getSum(1),getSpinner(2),getDate(3),getEditString(4));
			}
			case MENU_INVEST_COMMON_PROFIT: {
				InvestCommon ic=new InvestCommon(listview.selected_id);
				if (getSpinner(0)==0) return ic.profit(getSum(1),getDate(2),getEditString(3));
				return ic.loss(getSum(1),getDate(2),getEditString(3));
			}
			case MENU_INVEST_COMMON_CHECKOUT: return new InvestCommon(listview.selected_id).checkout(getDate(0),getEditString(1));
			case MENU_MODIFY_INVEST_COMMON: return new InvestCommon(listview.selected_id).modify(getEditString(0),getDate(1));
			case MENU_ADD_ASSET: return Asset.buy(getSum(2),getSum(1),getSpinner(3),getDate(4),getEditString(0),getEditString(5));
			case MENU_ADD_OLD_ASSET: return Asset.insertOld(getSum(1),getSum(2),getDate(3),getEditString(0),getEditString(4));
			case MENU_MODIFY_ASSET: return new Asset(listview.selected_id).modify(getSum(1),getSum(2),getDate(3),getEditString(0),getEditString(4));
			case MENU_MODIFY_CONTENT_INVESTAUDIT: return new InvestAudit(listview.selected_id).modifyContent(getEditString(0));
			case MENU_ADD_STOCK_POOL: return StockPool.insert(getEditString(0));
			case MENU_ADD_STOCK_ANALYSIS_DAILY: return insertAnalysisDaily(listview.stock_code,getEditString(0),getDate(1));
			case MENU_ADD_MARKET_ANALYSIS_DAILY: return insertAnalysisDaily("sh000001",getEditString(0),getDate(1));

			// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：保存

			default: return "";
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// 输入行：左边标题，右边控件
	<T extends View> T addRow(String label, T view){
		LinearLayout row=new LinearLayout(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv=new TextView(this);
		tv.setText(label);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
		row.addView(tv,new LinearLayout.LayoutParams(UI.textsize*5,WC));
		row.addView(view,new LinearLayout.LayoutParams(0,WC,1.0f));
		form_layout.addView(row,FP,WC);
		fields.add(view);
		return view;
	}

	EditText addEdit(String label, String text, int inputType){
		EditText et=new EditText(this);
		et.setBackgroundResource(R.drawable.xml_form_edittext);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
		et.setInputType(inputType);
		et.setText(text);
		return addRow(label,et);
	}

	EditText addEdit(String label, String text){
		return addEdit(label,text,InputType.TYPE_CLASS_TEXT);
	}

	// 金额，单位元，存取为分
	EditText addSum(String label, long sum){
		return addEdit(label,sum==0?"":Convertor.sumToString(sum),
				InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
	}

	EditText addNumber(String label, long value){
		return addEdit(label,""+value,InputType.TYPE_CLASS_NUMBER);
	}

	// value 为选中项的取值
	Spinner addSpinner(String label, SpinnerData data, int value){
		Spinner sp=new Spinner(this);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,data.listdata);
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		sp.setAdapter(adapter);
		sp.setTag(data);
		for (int i=0;i<data.listdata.size();i++){
			if (data.getSpinnerSelection(i)==value){
				sp.setSelection(i);
				break;
			}
		}
		return addRow(label,sp);
	}

	// 日期，点击后选择；取值存在 tag 中
	TextView addDate(String label, Date date){
		final TextView tv=new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
		setDate(tv,date);
		tv.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
			FDate fd=new FDate(getDate(tv));
			new DatePickerDialog(FormActivity.this,new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day){
					setDate(tv,new FDate(year,month+1,day).getDate());
				}
			},fd.getYear(),fd.getMonth()-1,fd.getDay()).show();
		}});
		return addRow(label,tv);
	}

	void setDate(TextView tv, Date date){
		tv.setTag(date);
		tv.setText(new FDate(date).toYYYYMMDDString("-"));
	}

	CheckBox addCheck(String label, boolean checked){
		CheckBox cb=new CheckBox(this);
		cb.setChecked(checked);
		return addRow(label,cb);
	}

	// 取第 i 个输入行的值
	String getEditString(int i){
		return ((EditText)fields.get(i)).getText().toString().trim();
	}

	long getSum(int i){
		return Convertor.stringToSum(getEditString(i));
	}

	int getInt(int i){
		try{
			return Integer.parseInt(getEditString(i));
		}catch(NumberFormatException e){
			return 0;
		}
	}

	int getSpinner(int i){
		Spinner sp=(Spinner)fields.get(i);
		if (sp.getSelectedItemPosition()<0) return 0;
		return ((SpinnerData)sp.getTag()).getSpinnerSelection(sp.getSelectedItemPosition());
	}

	Date getDate(int i){
		return getDate((TextView)fields.get(i));
	}

	Date getDate(TextView tv){
		return (Date)tv.getTag();
	}

	boolean isChecked(int i){
		return ((CheckBox)fields.get(i)).isChecked();
	}

	////////////////////////////////////////////////////////////////////////////////
	// 收支、转账、人情、查询、科目、成员、支出监控、预算：表单用到的方法

	////////////////////////////////////////////////////////////////////////////////
	// 资金账户、借贷、好友：表单用到的方法

	////////////////////////////////////////////////////////////////////////////////
	// 投资：表单用到的方法
	// 放大 10000 倍的数：价格、净值、费率和利率（百分数）
	EditText addSum4(String label, long value){
		return addEdit(label,value==0?"":Convertor.sumToString4(value),
				InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	long getSum4(int i){
		return Convertor.stringToSum4(getEditString(i));
	}

	// 股票、基金代码
	EditText addCode(String label, String code){
		return addEdit(label,code,InputType.TYPE_CLASS_NUMBER);
	}

	// 股数
	EditText addAmount(String label, long amount){
		return addEdit(label,amount==0?"":""+amount,InputType.TYPE_CLASS_NUMBER);
	}

	// 资金账户：常用和不常用的支付账户，外币账户除外
	Spinner addDeposit(String label, int deposit_id){
		String where="("+Deposit.getSelectSqlOfOftenUsedDepositList()+" or "+Deposit.getSelectSqlOfRarelyUsedDepositList()+") and type<>28";
		return addSpinner(label,Deposit.getDepositList(where,"flag,rank",true),deposit_id);
	}

	// 几个选项，位置即取值
	Spinner addChoice(String label, String... items){
		return addSpinner(label,new SpinnerData(Arrays.asList(items),null),0);
	}

	// 理财期限：期限和期限单位两行
	void addTerm(int term, int termtype){
		addEdit("期限",term==0?"":""+term,InputType.TYPE_CLASS_NUMBER);
		addSpinner("期限单位",new SpinnerData(Bond.getTermTypeList(),null),termtype);
	}

	// 每日分析：同一代码同一天只保留一条
	String insertAnalysisDaily(String code, String analysis, Date date){
		StockPool sp=new StockPool();
		sp.code=code;
		return sp.insesrtAnalysisDaily(analysis,date);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：表单用到的方法
}
