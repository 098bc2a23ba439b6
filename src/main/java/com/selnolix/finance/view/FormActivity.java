/*
 * Builds and submits every data-entry form of the app from one activity. onCreate reads the
 * command and takes the current list from Config.main. initForm then adds rows for that command
 * through the add helpers, each of which appends its input control to fields. okAction calls
 * saveForm, which reads the controls back by position and calls the model method for the same
 * command. The rows a command gets in initForm and the indexes saveForm reads for it must
 * therefore stay in the same order, conditional rows included. Network and restore jobs go through
 * runInBackground, which reports its result later through the main handler.
 */
package com.selnolix.finance.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.InterestRate;
import com.selnolix.finance.util.JzacServer;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.WXTool;
import com.selnolix.finance.util.WebTool_old;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
		/**
		 * Display names; when index is present it holds, position by position, the value behind
		 * each name.
		 */
		public List<String> listdata;
		public List<Integer> index;

		public SpinnerData(List<String> listdata, List<Integer> index) {
			this.listdata = listdata;
			this.index = index;
		}

		/**
		 * With index null, position 2 returns 2; with index [266, 297], position 1 returns 297.
		 */
		public int getSpinnerSelection(int position) {
			return index == null ? position : index.get(position).intValue();
		}
	}

	ID                 cmd;
	FinanceListView    listview;                          //当前列表，提供选中的记录
	TextView           titlebar;
	LinearLayout       form_layout;                       //输入行
	TextView           errview;                           //错误信息
	/**
	 * Saved indexes count hidden rows too, because showRow only hides a row's parent and never
	 * removes its control.
	 */
	Vector<View>       fields=new Vector<View>();         //输入控件，按加入顺序

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The command arrives as a serializable ID extra named "function"; the record context
		// comes from the shared list below.
		cmd=(ID)getIntent().getSerializableExtra("function");
		// The list is read once, so selected_id and the other selections are the ones current when
		// the form opened.
		listview=Config.main.listview;

		LinearLayout root_layout=new LinearLayout(this);
		root_layout.setOrientation(LinearLayout.VERTICAL);
		root_layout.setBackgroundResource(R.drawable.wall);
		setContentView(root_layout);

		titlebar=new TextView(this);
		titlebar.setGravity(Gravity.CENTER);
		titlebar.setTextColor(Color.WHITE);
		titlebar.setBackgroundResource(R.drawable.titlebg);
		// The title bar is two thirds of a centimetre high in pixels.
		root_layout.addView(titlebar,FP,UI.pixel_per_cm*2/3);

		ScrollView scrollview=new ScrollView(this);
		form_layout=new LinearLayout(this);
		form_layout.setOrientation(LinearLayout.VERTICAL);
		form_layout.setPadding(UI.textsize,UI.textsize/2,UI.textsize,UI.textsize/2);
		scrollview.addView(form_layout,FP,WC);
		// Height 0 with weight 1 lets the scrolling form take all the space left over by the
		// title, the error line and the buttons.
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

		// initForm runs only after every fixed view exists, because its helpers add rows to
		// form_layout and some listeners read rows back at once.
		String title=initForm();
		if (title==null){    //表单不处理的命令
			finish();
			return;
		}
		titlebar.setText(title);
	}

	void okAction(){
		// Any non-empty result keeps the form open with the text shown, including the progress
		// text returned by runInBackground and upgradeByWechat.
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
		// Each case adds rows in a fixed order and returns the title; those positions are the
		// indexes saveForm uses for the same command.
		switch(cmd)
		{
			// 收支、转账、人情、查询、科目、成员、支出监控、预算
			case MENU_ADD_AUDIT_OUT: addAuditRows(KM.getOutcomeKmList(false),0,0,1,new Date(),""); addMemberRow(); return "支 出";
			case MENU_ADD_AUDIT_IN: addAuditRows(KM.getIncomeKmList(),0,0,1,new Date(),""); addMemberRow(); return "收 入";
			// Same rows without the item spinner: 0 amount, 1 account, 2 date, 3 note, and an
			// optional member at 4.
			case MENU_ADD_AUDIT_POS: addPayRows(0,1,new Date(),""); addMemberRow(); return "超市购物";
			case MENU_ADD_AUDIT_POS_ORDER: addOrderRows(0,0,""); return "录入清单";
			case MENU_ADD_AUDIT_PAY: addPayRows(0,1,new Date(),""); return "继续付款";
			case MENU_ADD_AUDIT_REFUND: addPayRows(0,1,new Date(),""); return "报销|退款|返现";
			case MENU_ADD_AUDIT_AA_COLLECTION: addPayRows(0,1,new Date(),""); return "AA收款";
			case MENU_MODIFY_AUDIT: {
				Audit audit=new Audit(listview.selected_id);
				// Income records offer income items and all others outcome items; addAuditRows
				// appends the record's own item when the list lacks it.
				addAuditRows(audit.isIncome()?KM.getIncomeKmList():KM.getOutcomeKmList(false),audit.kmid,audit.sum,audit.deposit_id,audit.date,audit.content);
				return "修改流水";
			}
			case MENU_MODIFY_AUDIT_POS: {
				Audit audit=new Audit(listview.selected_id);
				addPayRows(audit.sum,audit.deposit_id,audit.date,audit.content);
				return "修改超市购物";
			}
			case MENU_MODIFY_AUDIT_POS_ORDER: {
				Audit audit=new Audit(listview.selected_id);
				addOrderRows(audit.kmid,audit.sum,audit.content);
				return "修改清单";
			}
			case MENU_MODIFY_CONTENT_AUDIT: addEdit("备注",new Audit(listview.selected_id).content); return "修改备注";
			case MENU_MODIFY_CONTENT_VIREMENT: addEdit("备注",new Virement(listview.selected_id).getContent()); return "修改备注";
			case MENU_MODIFY_CONTENT_FAVOR: addEdit("备注",new Favor(listview.selected_id).content); return "修改备注";
			case MENU_DEPOSIT_VIREMENT: {
				// Row 0 is the source account and row 1 the target, the order saveForm passes them
				// to Deposit.virement.
				addDepositSpinner("转出账户",1);
				addDepositSpinner("转入账户",0);
				addSum("金额",0); addDate("日期",new Date()); addEdit("备注","");
				return "转 账";
			}
			case MENU_VIREMENT_CREDIT_CARD_RETURN: {
				// The SQL filter lists only type 8 rows with a non-negative flag; an empty list
				// leaves row 0 without a selection, which getSpinner turns into 0 and saveForm
				// rejects.
				addSpinner("信用卡",Deposit.getDepositList("flag>=0 and type=8","rank",true),0);
				addDepositSpinner("还款账户",1);
				addSum("金额",0); addDate("日期",new Date()); addEdit("备注","");
				return "信用卡还款";
			}
			case MENU_ADD_FAVOR: {
				// The item starts on 266, and row 2 lets a new friend's name be typed instead of
				// picking one in row 1.
				addSpinner("科目",getFavorKmList(),266);
				addFriendSpinner("好友",0);
				addEdit("新好友","");
				addSum("金额",0); addDepositSpinner("账户",1); addDate("日期",new Date()); addEdit("备注","");
				return "人情记账";
			}
			case MENU_MODIFY_FAVOR: {
				Favor f=new Favor(listview.selected_id);
				// A favor linked to an audit record edits friend, amount and account; one without
				// a link edits item and friend, so the two layouts differ in row count and
				// saveForm branches the same way.
				if (f.auditid>0){
					addFriendSpinner("好友",f.friendid); addSum("金额",f.audit.sum); addDepositSpinner("账户",f.audit.deposit_id);
				}else{
					addSpinner("科目",getFavorKmList(),f.kmid);
					addFriendSpinner("好友",f.friendid);
				}
				addDate("日期",f.date); addEdit("备注",f.content);
				return "修改人情";
			}
			case MENU_FIND_AUDIT: {
				// Rows 0 and 1 each start with a "全部" entry of value 0; addFindRows appends the
				// date, amount and note rows that showFindList counts from the end.
				addSpinner("科目",getFindKmList(),0);
				addSpinner("账户",getFindList("全部",Deposit.getDepositList("id>0","rank",false)),0);
				addFindRows(true);
				return "查询统计";
			}
			case MENU_FIND_VIREMENT: {
				addSpinner("账户",getFindList("全部",Deposit.getDepositList("id>0","rank",false)),0);
				addFindRows(true);
				return "查询流水";
			}
			case MENU_FIND_CREDIT_AUDIT: addSpinner("借贷",getFindList("全部",getCreditList()),0); addFindRows(false); return "借贷查询";
			// The parent item starts on KM.OUTCOME.
			case MENU_ADD_KM: addSpinner("父科目",KM.getFatherKmList(),KM.OUTCOME); addEdit("名称",""); return "增加科目";
			case MENU_MODIFY_KM: addEdit("名称",new KM(listview.selected_id).name); return "修改科目";
			case MENU_ADD_MEMBER: addEdit("名字",""); addEdit("备注",""); return "增加成员";
			case MENU_MODIFY_MEMBER: {
				Member m=new Member(listview.selected_id);
				addEdit("名字",m.name); addEdit("备注",m.content);
				return "修改成员";
			}
			case MENU_ADD_PLAN: addSpinner("科目",KM.getOutcomeKmList(true),0); addSum("金额",0); return "增加监控科目";
			// The plan sum and the title's item name are both looked up by selected_id.
			case MENU_MODIFY_PLAN: addSum("金额",Plan.getPlanSum(listview.selected_id)); return "支出监控 "+new KM(listview.selected_id).name;
			case MENU_CONFIG_BUDGET: {
				addSum("预算",new Budget(listview.selected_account).getKmSum(listview.selected_id));
				// selected_account holds the budget kind here; equal to Budget.YearBudget picks
				// the yearly title, anything else the monthly one.
				return (listview.selected_account==Budget.YearBudget?"年度预算 ":"月度预算 ")+new KM(listview.selected_id).name;
			}

			// 资金账户、借贷、好友
			case MENU_ADD_DEPOSIT: {
				addEdit("名称","");
				// The type spinner offers only the listed types and starts on type 1; rows 3..8
				// below are fixed by this order and are toggled by the listener.
				Spinner sp=addSpinner("类型",depositTypes(1,8,9,12,24,27,28),1);
				addSum("余额",0);
				addSum("透支额度",0);
				addNumber("账单日",0);
				addNumber("还款日",0);
				addDepositSpinner("还款账户",1,0);
				addEdit("基金代码","");
				addSpinner("货币",JCurrency.getCurrencyList(),0);
				addDate("开户日期",new Date());
				addEdit("备注","");
				// Card rows 3..6 show only for type 8, the fund-code row 7 only for type 27 and
				// the currency row 8 only for type 28; onSpinnerChange also runs this once now, so
				// type 1 starts with all of them hidden.
				onSpinnerChange(sp,new Runnable(){@Override public void run(){
					int type=getSpinner(1);
					for (int i=3;i<=6;i++) showRow(i,type==8);
					showRow(7,type==27);
					showRow(8,type==28);
				}});
				return "开户";
			}
			case MENU_ADD_FIXED:
			case MENU_ADD_LZ:
			case MENU_CURRENT_TO_FIXED: {
				// Three commands share one layout and differ only in the term list, the default
				// term and the default source account.
				boolean lz=cmd==ID.MENU_ADD_LZ;
				addEdit("名称","");
				Spinner sp=lz ? addSpinner("存期",depositTypes(13,14,15),13) : addSpinner("存期",depositTypes(2,3,4,5,6,7),4);
				addSum(lz?"月存金额":"金额",0);
				addRate("利率(%)",0);
				// Storing from a current account starts with that account as the source, otherwise
				// account 1; except 0 removes only an entry whose value is 0.
				addDepositSpinner("转出账户",cmd==ID.MENU_CURRENT_TO_FIXED?listview.selected_id:1,0);
				addDate("日期",new Date());
				addEdit("备注","");
				// Row 3 is the rate row and is refilled whenever the term changes.
				setRateOnTermChange(sp,3);
				return lz?"零存整取":(cmd==ID.MENU_ADD_FIXED?"整存整取":"存定期");
			}
			// Passing selected_id as except keeps the current account out of the other-account
			// list, so it cannot be both sides of the transfer.
			case MENU_DEPOSIT_VIREMENT_IN: addVirementRows("转出账户",1); return "转入";
			case MENU_DEPOSIT_VIREMENT_OUT: addVirementRows("转入账户",1); return "转出";
			case MENU_CASH_CARD_VIREMENT: addVirementRows("转入账户",1); return "转账";
			case MENU_SOCIAL_INSURANCE_VIREMENT: addVirementRows("转入账户",1); return "提取/转账";
			case MENU_CREDIT_CARD_GET_CASH: addVirementRows("转入账户",1); return "取现";
			case MENU_CASH_CARD_SAVE: addVirementRows("付款账户",1); return "充值";
			case MENU_LZ_SAVE: {
				Deposit d=new Deposit(listview.selected_id);
				// The amount starts at the account's maxsum, the same field the modify form shows
				// as the monthly deposit.
				addSum("金额",d.maxsum);
				addDepositSpinner("转出账户",d.deposit_id,0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "存款";
			}
			case MENU_CREDIT_CARD_RETURN: {
				Deposit d=new Deposit(listview.selected_id);
				// The stored bill sum is shown with its sign flipped.
				addSum("还款金额",-d.billsum);
				// The card itself is excluded from the repayment accounts.
				addDepositSpinner("还款账户",d.deposit_id,d.id);
				addDate("日期",new Date());
				addEdit("备注","");
				return "还款";
			}
			case MENU_SOCIAL_INSURANCE_SAVE: {
				// "外部缴存" goes first with value 0, so saveForm can tell an outside payment from a
				// real account; the list already excludes this account.
				SpinnerData from=getPayDepositList(listview.selected_id);
				from.listdata.add(0,"外部缴存");
				from.index.add(0,0);
				addSum("金额",0);
				addSpinner("来源",from,0);
				addDate("日期",new Date());
				addEdit("备注","");
				// The member row, if added, is index 4; saveForm checks fields.size() before
				// reading it.
				if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()]==0) addSpinner("成员",Member.getMemberList(),1);
				return "充值缴费";
			}
			case MENU_CURRENT_FEE: addSumRows("金额"); return "银行收费";
			case MENU_CURRENT_INTEREST: addSumRows("利息"); return "计息";
			case MENU_CREDIT_CARD_RETURN_INTEREST: addSumRows("金额"); return "收费/罚息";
			case MENU_YUEBAO_PROFIT: addSumRows("收益"); return "收益";
			case MENU_CREDIT_CARD_BILLSUM: addSum("本期账单",-new Deposit(listview.selected_id).billsum); return "本期账单";
			case MENU_MODIFY_DEPOSIT: {
				Deposit d=new Deposit(listview.selected_id);
				addEdit("名称",d.name);
				// Rows after the name depend on the account type, and saveForm walks them with a
				// counter in this same order; a new conditional row must go in the matching place
				// in both methods.
				if (d.type==12) addSum("余额",d.sum);
				if (d.type==8){
					addSum("透支额度",d.maxsum);
					addNumber("账单日",d.billday);
					addNumber("还款日",d.returnday);
					addDepositSpinner("还款账户",d.deposit_id,d.id);
				}
				if (d.type>=13 && d.type<=15) addSum("月存金额",d.maxsum);
				// isFixed covers types 2..7 and 13..15, so monthly-deposit accounts also get the
				// rate row after their amount row.
				if (isFixed(d.type)) addRate("利率(%)",d.rate);
				if (d.type==27) addEdit("基金代码",d.getFundsCode());
				if (d.type!=12) addDate("开户日期",d.real_date);
				addEdit("备注",d.content);
				return d.type==12?"修改余额/名称":"修改信息";
			}
			case MENU_FIXED_DQZQ:
			case MENU_FIXED_TQZQ:
			case MENU_LZ_DQZQ:
			case MENU_LZ_TQZQ: {
				Deposit d=new Deposit(listview.selected_id);
				// Due withdrawals start with the computed interest; early ones start with 0.
				boolean dq=cmd==ID.MENU_FIXED_DQZQ || cmd==ID.MENU_LZ_DQZQ;
				addSum("支取金额",d.sum);
				addSum("利息",dq?d.getInterest():0);
				addDepositSpinner("转入账户",d.deposit_id,0);
				addDate("日期",new Date());
				addEdit("备注","");
				return dq?"到期支取":"提前支取";
			}
			case MENU_FIXED_ZQ: {
				Deposit d=new Deposit(listview.selected_id);
				addSum("利息",d.getInterest());
				Spinner sp=addSpinner("存期",depositTypes(2,3,4,5,6,7),d.type);
				addRate("利率(%)",0);
				// The renewal date starts at the deposit's maturity date.
				addDate("日期",d.getAtTermDate().getDate());
				addEdit("备注","");
				// The rate row is index 2 here because this form has no name row.
				setRateOnTermChange(sp,2);
				return "转存";
			}
			case MENU_CURRENCY_EXCHANGE: {
				Deposit d=new Deposit(listview.selected_id);
				// saveForm tests the positions: 0 for "购汇", 1 for "结汇".
				addSpinner("方式",new SpinnerData(Arrays.asList("购汇","结汇"),null),0);
				addDepositSpinner("人民币账户",1,0);
				addSum("人民币金额",0);
				// The second amount row is labelled with the account's currency name.
				addSum(new JCurrency(d.currency).name+"金额",0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "货币兑换";
			}
			case MENU_DEPOSIT_ACCOUNT_NO_MANAGE: addEdit("账号",new Deposit(listview.selected_id).getPlainCardno()); return "账号管理";
			case MENU_ADD_CREDIT:
			case MENU_ADD_OLD_CREDIT: {
				// Positions 0..4 double as the credit types, and types 2 and above are handled as
				// loans.
				Spinner sp=addSpinner("类型",creditTypes(),0);
				addFriendSpinner("好友",0);
				addEdit("名称","");
				addSum("金额",0);
				addRate("利率(%)",0);
				addNumber("期数(月)",0);
				addDepositSpinner(cmd==ID.MENU_ADD_CREDIT?"资金账户":"还款账户",1,0);
				addDate("日期",new Date());
				addEdit("备注","");
				// The friend row 1 shows only for types 0 and 1, the rate row 4 and term row 5
				// only for loans; it runs once now for the default type 0.
				onSpinnerChange(sp,new Runnable(){@Override public void run(){
					boolean loan=getSpinner(0)>=2;
					showRow(1,!loan);
					showRow(4,loan);
					showRow(5,loan);
				}});
				return cmd==ID.MENU_ADD_CREDIT?"新增借贷":"登记已有借贷";
			}
			case MENU_MODIFY_CREDIT: {
				Credit c=new Credit(listview.selected_id);
				addEdit("名称",c.name);
				// Types below 2 edit only the friend; others edit rate, term and account, and
				// types above 2 also get the auto-repay check at index 4, which moves date and
				// note down by one.
				if (c.type<2) addFriendSpinner("好友",c.friendid);
				else {
					addRate("利率(%)",c.rate);
					// Type 2 asks for the term in months, higher types for the periods left.
					addNumber(c.type==2?"期限(月)":"剩余期数",c.term);
					addDepositSpinner("还款账户",c.deposit_id,0);
					if (c.type>2) addCheck("自动还款",c.flag==1);
				}
				addDate("日期",c.date);
				addEdit("备注",c.content);
				return "修改信息";
			}
			case MENU_BORROW_LEND_MORE: {
				addSum("金额",0);
				addDepositSpinner("资金账户",new Credit(listview.selected_id).deposit_id,0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "续借";
			}
			case MENU_CREDIT_RETURN:
			case MENU_BORROW_LEND_RETURN: {
				Credit c=new Credit(listview.selected_id);
				// Types above 2 start with this period's interest and cap the principal at the
				// balance: next pay 5000 with interest 1200 and balance 3000 gives min(3800, 3000)
				// = 3000. Type 2 starts with the total interest and the whole balance; types 0 and
				// 1 with no interest.
				long interest=c.type>2 ? c.monthPayInterestOfCreditAj() : (c.type==2?c.totalInterestOfCredit():0);
				addSum("本金",c.type>2 ? Math.min(c.getNextMonthPay()-interest,c.sum) : c.sum);
				addSum("利息",interest);
				addDepositSpinner("资金账户",c.deposit_id,0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "还款";
			}
			case MENU_BORROW_LEND_BAD: {
				addSum("金额",new Credit(listview.selected_id).sum);
				addDate("日期",new Date());
				addEdit("备注","");
				return "坏账";
			}
			case MENU_MODIFY_CONTENT_CREDITAUDIT: addEdit("备注",new CreditAudit(listview.selected_id).content); return "修改备注";
			// The phone row gets a phone keyboard; saveForm passes its text through
			// Friend.isLegal.
			case MENU_ADD_FRIEND: addEdit("名字",""); addEdit("电话","",InputType.TYPE_CLASS_PHONE); addEdit("备注",""); return "增加好友";
			case MENU_MODIFY_FRIEND: {
				Friend f=new Friend(listview.selected_id);
				addEdit("名字",f.name);
				addEdit("电话",f.phone,InputType.TYPE_CLASS_PHONE);
				addEdit("备注",f.content);
				return "修改好友";
			}

			// 投资
			case MENU_ADD_INVEST_ACCOUNT:
				// The fee uses the ×10000 scale, so 250 shows as 0.025; rows are 0 name, 1 fee, 2
				// custodian account, 3 date, and saveForm passes the name last.
				addEdit("名称",""); addSum4("费率(%)",250); addDepositSpinner("存管账户",0,0); addDate("开户日期",new Date());
				return "股票开户";
			case MENU_MODIFY_INVEST_ACCOUNT_STOCK: {
				InvestAccount ia=new InvestAccount(listview.selected_account);
				addEdit("名称",ia.name); addSum("资金",ia.getSum()); addSum4("费率(%)",ia.rate);
				addDepositSpinner("存管账户",ia.deposit_id,0); addDate("开户日期",ia.date);
				return ia.flag==1?"初始化账户信息":"修改账户信息";
			}
			case MENU_STOCK_VIREMENT:
				// addChoice values are positions: 0 moves bank money into the securities account,
				// 1 moves it back.
				addChoice("方向","银行转证券","证券转银行"); addSum("金额",0);
				addDepositSpinner("存管账户",new InvestAccount(listview.selected_account).deposit_id,0); addDate("日期",new Date()); addEdit("备注","");
				return "银证转账";
			case MENU_STOCK_ACCOUNT_INTEREST: addSum("利息",0); addDate("日期",new Date()); addEdit("备注",""); return "计息";
			case MENU_STOCK_ACCOUNT_PROFIT_TAX: addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "扣税/缴费";
			case MENU_BUY_STOCK:
				// Rows are 0 code, 1 name, 2 price on the ×10000 scale, 3 quantity, 4 amount, 5
				// date, 6 note.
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
				// The cost is shown net of the income already received.
				addCode("代码",s.code); addEdit("名称",s.name); addAmount("数量",s.amount); addSum("成本",s.cost-s.income); addDate("买入日期",s.date);
				return "修改股票信息";
			}
			case MENU_BUY_FUNDS:
				addCode("代码",""); addEdit("名称",""); addSum("金额",0); addDepositSpinner("资金账户",0,0); addDate("日期",new Date()); addEdit("备注","");
				return "申购基金";
			case MENU_ADD_OLD_FUNDS:
				addCode("代码",""); addEdit("名称",""); addSum("份额",0); addSum("成本",0); addDepositSpinner("资金账户",0,0); addDate("买入日期",new Date());
				return "登记已有基金";
			case MENU_CONFIRM_BUY_FUNDS: {
				// The unconfirmed purchase comes from selected_new_id, not selected_id.
				InvestAudit a=new InvestAudit(listview.selected_new_id);
				addSum4("净值",0); addSum("份额",0); addDate("日期",a.date); addEdit("备注",a.content);
				return "确认份额";
			}
			case MENU_FUNDS_BUY:
				addSum("金额",0); addDepositSpinner("资金账户",new Funds(listview.selected_id).deposit_id,0); addDate("日期",new Date()); addEdit("备注","");
				return "申购";
			case MENU_FUNDS_SELL: {
				Funds f=new Funds(listview.selected_id);
				addSum4("净值",f.curprice); addSum("份额",0); addSum("金额",0); addDepositSpinner("资金账户",f.deposit_id,0);
				addDate("日期",new Date()); addEdit("备注","");
				return "赎回";
			}
			case MENU_FUNDS_PROFIT:
				addSum("金额",0); addDepositSpinner("资金账户",new Funds(listview.selected_id).deposit_id,0); addDate("日期",new Date()); addEdit("备注","");
				return "现金分红";
			case MENU_FUNDS_PROFIT_MORE: {
				Funds f=new Funds(listview.selected_id);
				// Type 0 funds reinvest the dividend as shares; other types settle it as income,
				// and the label and title follow that.
				addSum(f.type==0?"份额":"收益",0); addDate("日期",new Date()); addEdit("备注","");
				return f.type==0?"红利再投资":"收益结算";
			}
			case MENU_MODIFY_FUNDS: {
				Funds f=new Funds(listview.selected_id);
				addEdit("名称",f.name); addSum("份额",f.amount); addSum("成本",f.cost); addDepositSpinner("资金账户",f.deposit_id,0); addDate("买入日期",f.date);
				return "修改基金信息";
			}
			case MENU_BUY_BOND:
				// addTerm adds two rows, term at 2 and unit at 3, so the rate is row 4, account 5,
				// purchase date 6, value date 7 and note 8.
				addEdit("名称",""); addSum("金额",0); addTerm(0,0); addSum4("年化利率(%)",0); addDepositSpinner("资金账户",0,0);
				addDate("购买日期",new Date()); addDate("起息日期",new Date()); addEdit("备注","");
				return "购买理财";
			case MENU_ADD_OLD_BOND:
				addEdit("名称",""); addSum("金额",0); addTerm(0,0); addSum4("年化利率(%)",0); addDepositSpinner("资金账户",0,0); addDate("起息日期",new Date());
				return "登记已有理财";
			case MENU_BOND_BUY_MORE:
				addSum("金额",0); addDepositSpinner("资金账户",new Bond(listview.selected_id).deposit_id,0); addDate("日期",new Date()); addEdit("备注","");
				return "追加购买";
			case MENU_BOND_LOSS: addSum("金额",0); addDate("日期",new Date()); addEdit("备注",""); return "费用/亏损";
			case MENU_BOND_INTEREST:
				addSum("利息",0); addDepositSpinner("资金账户",new Bond(listview.selected_id).deposit_id,0); addCheck("滚入本金",false);
				addDate("日期",new Date()); addEdit("备注","");
				return "计息";
			case MENU_BOND_SELL:
				addSum("本金",0); addSum("利息",0); addDepositSpinner("资金账户",new Bond(listview.selected_id).deposit_id,0);
				addDate("日期",new Date()); addEdit("备注","");
				return "兑付/回收本金";
			case MENU_MODIFY_BOND: {
				Bond b=new Bond(listview.selected_id);
				addEdit("名称",b.name); addTerm(b.term,b.termtype); addSum4("年化利率(%)",b.rate); addDepositSpinner("资金账户",b.deposit_id,0); addDate("起息日期",b.date);
				return "修改理财信息";
			}
			case MENU_BUY_INSURANCE:
				addEdit("名称",""); addSpinner("类型",Insurance.getInsuranceTypeList(),0); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),0);
				addSum("保费",0); addSum("保额",0); addDepositSpinner("资金账户",0,0); addDate("投保日期",new Date()); addEdit("保障范围","");
				return "投保";
			case MENU_ADD_OLD_INSURANCE:
				addEdit("名称",""); addSpinner("类型",Insurance.getInsuranceTypeList(),0); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),0);
				addSum("保费",0); addSum("保额",0); addSum("现金价值",0); addDate("投保日期",new Date()); addEdit("保障范围","");
				return "登记已有保险";
			case MENU_INSURANCE_FEE: {
				Insurance ins=new Insurance(listview.selected_id);
				addSum("保费",ins.termsum);
				// Without the account row, date and note move up to rows 1 and 2; saveForm
				// branches on the same type.
				if (ins.type!=Insurance.INSURANCE_INVEST) addDepositSpinner("资金账户",ins.deposit_id,0);     //投资型从账户余额中扣
				addDate("日期",new Date()); addEdit("备注","");
				return "缴费";
			}
			case MENU_INSURANCE_EXECUTE:
				addSum("金额",0); addDepositSpinner("资金账户",new Insurance(listview.selected_id).deposit_id,0); addDate("日期",new Date()); addEdit("备注","");
				return "理赔";
			case MENU_MODIFY_INSURANCE: {
				Insurance ins=new Insurance(listview.selected_id);
				addEdit("名称",ins.name); addSpinner("类型",Insurance.getInsuranceTypeList(),ins.type); addSpinner("缴费方式",Insurance.getInsuranceFeeTypeList(),ins.feetype);
				addSum("保额",ins.insuresum); addDepositSpinner("资金账户",ins.deposit_id,0); addDate("投保日期",ins.date); addEdit("保障范围",ins.content);
				return "修改保险信息";
			}
			case MENU_ADD_INVEST_COMMON:
				addEdit("名称",""); addSum("金额",0); addDepositSpinner("资金账户",0,0); addDate("日期",new Date()); addEdit("备注","");
				return "投资";
			// No account row here; saveForm passes 0 as the account.
			case MENU_ADD_OLD_INVEST_COMMON: addEdit("名称",""); addSum("金额",0); addDate("日期",new Date()); return "登记投资";
			case MENU_INVEST_COMMON_VIREMENT:
				addChoice("方向","转入投资","收回投资"); addSum("金额",0); addDepositSpinner("资金账户",new InvestCommon(listview.selected_id).deposit_id,0);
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
				addEdit("名称",""); addSum("价值",0); addSum("支付金额",0); addDepositSpinner("资金账户",0,0); addDate("日期",new Date()); addEdit("备注","");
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
			case MENU_ADD_EVECTION: addEdit("城市",""); addDate("日期",new Date()); addEdit("备注",""); return "出 差";
			case MENU_ADD_PROJECT: addEdit("名称",""); addDate("日期",new Date()); addEdit("备注",""); return "新项目";
			case MENU_MODIFY_EVECTION: {
				Evection ev=new Evection(listview.selected_account);
				addEdit(ev.isEvection()?"城市":"名称",ev.city);
				addDate("日期",ev.real_date);
				addEdit("备注",ev.content);
				return ev.isEvection()?"修改出差信息":"修改项目信息";
			}
			case MENU_ADD_EVECTION_AUDIT:
			case MENU_ADD_EVECTION_OPER: {
				Evection ev=new Evection(listview.selected_account);
				if (cmd==ID.MENU_ADD_EVECTION_AUDIT) addSpinner("科目",ev.getEvectionKmList(),0);
				else addSpinner("类型",ev.getEvectionOperKmList(),0);
				addSum("金额",0);
				addDepositSpinner("账户",0,0);
				addDate("日期",new Date());
				addEdit("备注","");
				if (cmd==ID.MENU_ADD_EVECTION_OPER) return "借款/报销/还款";
				return ev.isEvection()?"出差记账":"项目记账";
			}
			case MENU_ADD_EVECTION_FINISH: {
				Evection ev=new Evection(listview.selected_account);
				// The checkbox text shows the signed balance that would be booked.
				addCheck("结余入账",false).setText(Convertor.sumToSignedString(ev.sum));
				addDate("日期",new Date());
				addEdit("备注","");
				return ev.isEvection()?"结束出差":"结束项目";
			}
			case MENU_MODIFY_EVECTION_AUDIT: {
				EvectionAudit ea=new EvectionAudit(listview.selected_id);
				// The trip or project comes from the record's eid, not from the list selection,
				// and the record's own item is the selected value.
				Evection ev=new Evection(ea.eid);
				// 借款、报销、还款只在这三者间改，其他流水在同类（支出或收入）科目间改
				addSpinner("科目",ea.kmid>=2 && ea.kmid<=4 ? ev.getEvectionOperKmList() : ev.getEvectionKmForModifyList(ea.kmid),ea.kmid);
				addSum("金额",ea.sum);
				addDepositSpinner("账户",ea.deposit_id,0);
				addDate("日期",ea.date);
				addEdit("备注",ea.content);
				return "修改流水";
			}
			case MENU_MODIFY_CONTENT_EVECTIONAUDIT: addEdit("备注",new EvectionAudit(listview.selected_id).content); return "修改备注";
			case MENU_ADD_PROJECT_KM:
				addSpinner("类别",new SpinnerData(Arrays.asList("支出","收入"),null),0);
				addEdit("名称","");
				return "增加科目";
			case MENU_MODIFY_PROJECT_KM: addEdit("名称",new Evection(listview.selected_account).projectkm[listview.selected_id-5]); return "修改科目";
			case MENU_ADD_EVECTION_KM: addEdit("名称",""); return "增加科目";
			case MENU_MODIFY_EVECTION_KM: addEdit("名称",new EvectionKm(listview.selected_id).name); return "修改科目";
			case MENU_EVECTION_TO_EXCEL: addEdit("文件名",new Evection(listview.selected_account).city+".csv"); return "导出Excel";
			case MENU_ADD_AUDIT_GASOLINE: {
				SpinnerData cars=Cars.getCarList();
				Cars car=null;
				if (cars.index.size()==0) addEdit("车辆名称","");     // 第一次加油时登记车辆
				else addSpinner("车辆",cars,(car=new Cars(cars.index.get(0))).id);
				addSum("金额",0);
				// With a registered car the first one is selected and supplies the starting price,
				// the expense flag and the item; without one the price starts empty.
				addSum("单价",car==null?0:car.lastprice);
				addSum("升数",0);
				addEdit("里程数","",InputType.TYPE_CLASS_NUMBER);
				addCheck("记为支出",car==null || car.flag_add_audit_out);
				addDepositSpinner("账户",0,0);
				// With no car, the item starts at the id of the flag-1 item named "加油" found in
				// the KM table.
				addSpinner("科目",KM.getOutcomeKmList(false),car==null?DBTool.getColumnInt(KM.table_name,"flag=1 and name=?","id","加油"):car.kmid);
				addDate("日期",new Date());
				addEdit("备注","");
				return "加 油";
			}
			case MENU_RECORD_METER: {
				SpinnerData meters=Meter.getMeterList();
				// getSelectedMeterId prefers the meter whose records are on screen.
				addSpinner("表",meters,getSelectedMeterId(meters));
				addEdit("读数","",InputType.TYPE_CLASS_NUMBER);
				addNumber("余额",0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "抄 表";
			}
			case MENU_MODIFY_METER_PRICE: {
				SpinnerData meters=Meter.getMeterList();
				int id=getSelectedMeterId(meters);
				addSpinner("表",meters,id);
				addSum("价格",new Meter(id).price);
				return "设置价格";
			}
			case MENU_ADD_NOTE: addEdit("标题",""); addEdit("内容","",InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE); return "新增记事";
			case MENU_MODIFY_NOTE: {
				Note note=new Note(listview.selected_id);
				addEdit("标题",note.title);
				addEdit("内容",note.content,InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				return "修改记事";
			}
			case MENU_CACL_PERSONAL_TAX: addSum("税前工资",0); addSum("五险一金",0); addSum("专项扣除",0); return "2018版个税计算器";
			case MENU_CACL_DEPOSIT_INTEREST:
				addSpinner("存款方式",new SpinnerData(Arrays.asList("整存整取","零存整取"),null),0);
				addSum("金额",0);
				addSum("年利率(%)",InterestRate.getRate(4));        // 一年定期
				addNumber("存期(月)",12);
				return "存款利息计算器";
			case MENU_CACL_BOND_INTEREST: addSum("金额",0); addSum("年化收益(%)",0); addEdit("天数","",InputType.TYPE_CLASS_NUMBER); return "理财利息计算器";
			case MENU_CACL_CREDIT_AJ_INTEREST:
				addSpinner("还款方式",new SpinnerData(Arrays.asList("等额本息","等额本金"),null),0);
				addSum("贷款金额",0);
				addSum("年利率(%)",InterestRate.getRate(22));       // 贷款五年以上
				addEdit("期限(年)","",InputType.TYPE_CLASS_NUMBER);
				return "房贷按揭计算器";
			case MENU_CACL_INVEST_PROFIT_RATE: addSum("投入金额",0); addSum("收回金额",0); addEdit("天数","",InputType.TYPE_CLASS_NUMBER); return "投资收益率计算器";
			case MENU_SYSTEM_PARAM: {
				// A flag of 0 means the option is on, so each box starts checked when its flag is
				// 0.
				byte[] flag=Config.newparam.param.flag;
				addNumber("字体大小",UI.textsize);
				addCheck("成员管理",flag[AppConfig.AppParamItem.Flag_Member.ordinal()]==0);
				addCheck("登记已有",flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0);
				return "软件设置";
			}
			// The default name is "junziaicai", today's yyyymmdd without separators, and ".bak".
			case MENU_JZAC_BACKUP_LOCAL: addEdit("文件名","junziaicai"+FDate.now().toYYYYMMDDString("")+".bak"); return "本地备份";
			// Lists the .bak files in the documents directory, newest first.
			case MENU_JZAC_RESTORE_LOCAL: addSpinner("备份文件",getBackupFileList(),0); return "恢复本地备份";
			case MENU_JZAC_SIGN:
				addEdit("手机号","",InputType.TYPE_CLASS_PHONE);
				addEdit("密码","",InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				addEdit("昵称","");
				return "注册";
			case MENU_JZAC_LOGIN:
				addEdit("手机号","",InputType.TYPE_CLASS_PHONE);
				addEdit("密码","",InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				return "登录";
			// Lists only levels above the current one; with none left, the spinner has no
			// selection and getSpinner returns 0.
			case MENU_JZAC_USER_UPGRADE: addSpinner("会员级别",getUpgradeList(),0); return "用户升级";

			// Commands without a form return null, and onCreate closes the activity.
			default: return null;
		}
	}

	// 确定：命令对应的模型操作，返回 "" 或错误信息
	String saveForm()
	{
		// Reads rows at the positions initForm gave them and returns the model's result; "" closes
		// the form.
		switch(cmd)
		{
			// 收支、转账、人情、查询、科目、成员、支出监控、预算：保存
			case MENU_ADD_AUDIT_OUT:
			case MENU_ADD_AUDIT_IN: {
				// getMember(5) falls back to member 1 when the member row was not added.
				String err=Audit.insert(getSpinner(0),getSum(1),getSpinner(2),getMember(5),getDate(3),getEditString(4));
				// Only expenses, and only after a successful insert, trigger the budget and plan
				// alerts.
				if (err.length()==0 && cmd==ID.MENU_ADD_AUDIT_OUT) showAlert(getSpinner(0),getDate(3));
				return err;
			}
			// Shop purchases are always booked under KM.SUPER_MARKET.
			case MENU_ADD_AUDIT_POS: return Audit.insert(KM.SUPER_MARKET,getSum(0),getSpinner(1),getMember(4),getDate(2),getEditString(3));
			case MENU_ADD_AUDIT_POS_ORDER: {
				Audit audit=new Audit(listview.selected_id);
				// The item is added to the shopping record selected in the list, and alerts use
				// that record's date.
				String err=audit.insertSuperMarketOrder(getSpinner(0),getSum(1),getEditString(2));
				if (err.length()==0) showAlert(getSpinner(0),audit.date);
				return err;
			}
			case MENU_ADD_AUDIT_PAY: {
				Audit audit=new Audit(listview.selected_id);
				String err=audit.insertPay(getSum(0),getSpinner(1),getDate(2),getEditString(3));
				// A follow-up payment alerts under the record's item only when that item is not
				// KM.SUPER_MARKET.
				if (err.length()==0 && audit.kmid!=KM.SUPER_MARKET) showAlert(audit.kmid,audit.date);
				return err;
			}
			case MENU_ADD_AUDIT_REFUND:
			case MENU_ADD_AUDIT_AA_COLLECTION: return new Audit(listview.selected_id).insertRefund(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_MODIFY_AUDIT: return new Audit(listview.selected_id).modify(getSpinner(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_MODIFY_AUDIT_POS: {
				Audit audit=new Audit(listview.selected_id);
				// The record is checked before any change, and a record with attached entries is
				// refused with a message.
				if (!audit.canBeModified()) return "存在附加账务流水，不能修改！";
				return audit.modify(KM.SUPER_MARKET,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_MODIFY_AUDIT_POS_ORDER: {
				Audit audit=new Audit(listview.selected_id);
				// Account and date stay those of the record; only item, amount and note change.
				return audit.modify(getSpinner(0),getSum(1),audit.deposit_id,audit.date,getEditString(2));
			}
			case MENU_MODIFY_CONTENT_AUDIT: return new Audit(listview.selected_id).modifyContent(getEditString(0));
			case MENU_MODIFY_CONTENT_VIREMENT: return new Virement(listview.selected_id).modifyContent(getEditString(0));
			case MENU_MODIFY_CONTENT_FAVOR: return new Favor(listview.selected_id).modifyContent(getEditString(0));
			case MENU_DEPOSIT_VIREMENT: return new Deposit(getSpinner(0)).virement(getSum(2),getSpinner(1),getDate(3),getEditString(4));
			case MENU_VIREMENT_CREDIT_CARD_RETURN: {
				// Value 0 means the card list was empty.
				if (getSpinner(0)==0) return "没有信用卡！";
				if (getSpinner(0)==getSpinner(1)) return "转出转入账户相同！";
				return new Deposit(getSpinner(0)).creditCardReturn(getSum(2),getSpinner(1),getDate(3),getEditString(4));
			}
			case MENU_ADD_FAVOR: {
				int friendid=getSpinner(1);
				String name=getEditString(2);
				if (name.length()>0){
					// A typed name wins over the spinner: a friend with that name is reused,
					// otherwise one is inserted and looked up again for its id, 0 meaning not
					// found.
					friendid=Friend.getFriendIdByName(name);
					if (friendid==0){
						String err=Friend.insert(name,"","");
						if (err.length()>0) return err;
						friendid=Friend.getFriendIdByName(name);
					}
				}
				// getSum returns a long, and Favor.insert takes an int amount, hence the cast.
				return Favor.insert(getSpinner(0),friendid,(int)getSum(3),getSpinner(4),getDate(5),"",getEditString(6));
			}
			case MENU_MODIFY_FAVOR: {
				Favor f=new Favor(listview.selected_id);
				// The linked layout reads friend, amount, account, date and note from rows 0..4;
				// the other reads item, friend, date and note from rows 0..3.
				if (f.auditid>0) return f.modify(getSpinner(0),(int)getSum(1),getSpinner(2),getDate(3),getEditString(4));
				return f.modify(getSpinner(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_FIND_AUDIT: {
				List<String> title=new ArrayList<String>();
				// Starting the clause with "1" lets every condition be appended as " and ..." and
				// leaves a valid WHERE when nothing is chosen.
				String where="1";
				// An item of 0 means any item, and then vid>=0 is added instead, as the inline
				// note says.
				if (getSpinner(0)>0){
					where+=" and "+KM.getSelectSqlByKm(getSpinner(0));
					title.add("科目："+getSpinnerText(0));
				}else where+=" and vid>=0";    // 不按科目查询时不列出购物清单的各项
				if (getSpinner(1)>0){
					where+=" and deposit_id="+getSpinner(1);
					title.add("账户："+getSpinnerText(1));
				}
				// Returns "" after the list has switched, so the form closes.
				showFindList(ID.LIST_FIND_AUDIT,"audit",where,title);
				return "";
			}
			case MENU_FIND_VIREMENT: {
				List<String> title=new ArrayList<String>();
				String where="1";
				if (getSpinner(0)>0){
					where+=" and "+Virement.getSelectSqlByDeposit(getSpinner(0));
					title.add("账户："+getSpinnerText(0));
				}
				showFindList(ID.LIST_FIND_VIREMENT,"virement",where,title);
				return "";
			}
			case MENU_FIND_CREDIT_AUDIT: {
				List<String> title=new ArrayList<String>();
				String where="1";
				if (getSpinner(0)>0){
					where+=" and credit_id="+getSpinner(0);
					title.add("借贷："+getSpinnerText(0));
				}
				showFindList(ID.LIST_FIND_CREDIT_AUDIT,"creditaudit",where,title);
				return "";
			}
			case MENU_ADD_KM: return KM.insert(getSpinner(0),getEditString(1));
			case MENU_MODIFY_KM: return new KM(listview.selected_id).modify(getEditString(0));
			case MENU_ADD_MEMBER: return Member.insert(getEditString(0),getEditString(1));
			case MENU_MODIFY_MEMBER: return new Member(listview.selected_id).modify(getEditString(0),getEditString(1));
			case MENU_ADD_PLAN: return Plan.insert(getSpinner(0),getSum(1));
			case MENU_MODIFY_PLAN: return Plan.modify(listview.selected_id,getSum(0));
			case MENU_CONFIG_BUDGET: return new Budget(listview.selected_account).setKmSum(listview.selected_id,getSum(0));

			// 资金账户、借贷、好友：保存
			case MENU_ADD_DEPOSIT: {
				// Card fields are read only for type 8, the fund code only for 27 and the currency
				// only for 28; other types get 0, "" or currency 1, so hidden rows are ignored.
				int type=getSpinner(1);
				boolean card=type==8;
				return Deposit.insert(getEditString(0),type,getSum(2),card?getSum(3):0,card?getInt(4):0,card?getInt(5):0,0,
						type==28?getSpinner(8):1,card?getSpinner(6):0,type==27?getEditString(7):"",getDate(9),getEditString(10));
			}
			case MENU_ADD_FIXED:
			case MENU_ADD_LZ:
			case MENU_CURRENT_TO_FIXED:
				return Deposit.insertFixed(getEditString(0),getSpinner(1),getSum(2),getRate(3),getSpinner(4),getDate(5),getEditString(6));
			// For a transfer in, the chosen account is the source and the selected account the
			// target.
			case MENU_DEPOSIT_VIREMENT_IN: return new Deposit(getSpinner(1)).virement(getSum(0),listview.selected_id,getDate(2),getEditString(3));
			case MENU_DEPOSIT_VIREMENT_OUT:
			case MENU_CASH_CARD_VIREMENT: return new Deposit(listview.selected_id).virement(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_SOCIAL_INSURANCE_VIREMENT: return new Deposit(listview.selected_id).virement(39,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CREDIT_CARD_GET_CASH: return new Deposit(listview.selected_id).virement(11,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CASH_CARD_SAVE: return new Deposit(listview.selected_id).cashCardSave(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			// The chosen account pays into the selected account here.
			case MENU_LZ_SAVE: return new Deposit(getSpinner(1)).virement(8,getSum(0),listview.selected_id,getDate(2),getEditString(3));
			case MENU_CREDIT_CARD_RETURN: return new Deposit(listview.selected_id).creditCardReturn(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_SOCIAL_INSURANCE_SAVE:
				// Member row 4 exists only when members are enabled; otherwise member 1 is used.
				return new Deposit(listview.selected_id).socialInsuranceSave(getSum(0),getSpinner(1),fields.size()>4?getSpinner(4):1,getDate(2),getEditString(3));
			case MENU_CURRENT_FEE:
			case MENU_CREDIT_CARD_RETURN_INTEREST: return new Deposit(listview.selected_id).addVirement(13,getSum(0),getDate(1),getEditString(2));
			case MENU_CURRENT_INTEREST: return new Deposit(listview.selected_id).addVirement(10,getSum(0),getDate(1),getEditString(2));
			case MENU_YUEBAO_PROFIT: return new Deposit(listview.selected_id).addVirement(52,getSum(0),getDate(1),getEditString(2));
			case MENU_CREDIT_CARD_BILLSUM: return new Deposit(listview.selected_id).setBillsum(getSum(0));
			case MENU_MODIFY_DEPOSIT: {
				Deposit d=new Deposit(listview.selected_id);
				// i starts after the name row and advances once for each row initForm added for
				// this type.
				int i=1;
				// Fields without a row keep the account's stored values.
				long sum=d.type==12?getSum(i++):d.sum;
				long maxsum=d.maxsum;
				int billday=d.billday,returnday=d.returnday,depositid=d.deposit_id;
				if (d.type==8){
					maxsum=getSum(i++);
					billday=getInt(i++);
					returnday=getInt(i++);
					depositid=getSpinner(i++);
				}
				if (d.type>=13 && d.type<=15) maxsum=getSum(i++);
				int rate=isFixed(d.type)?getRate(i++):d.rate;
				String code=d.type==27?getEditString(i++):d.getFundsCode();
				Date date=d.type!=12?getDate(i++):d.real_date;
				// After the last optional row, i points at the note row.
				return d.modify(getEditString(0),sum,maxsum,billday,returnday,rate,depositid,code,date,getEditString(i));
			}
			case MENU_FIXED_DQZQ:
			case MENU_FIXED_TQZQ:
			case MENU_LZ_DQZQ:
			case MENU_LZ_TQZQ: return new Deposit(listview.selected_id).draw(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_FIXED_ZQ: return new Deposit(listview.selected_id).renew(getSum(0),getSpinner(1),getRate(2),getDate(3),getEditString(4));
			case MENU_CURRENCY_EXCHANGE:
				// Position 0 takes getSum(2) from the chosen account into the selected one and
				// credits it getSum(3); position 1 swaps both the accounts and the amounts.
				if (getSpinner(0)==0) return new Deposit(getSpinner(1)).currencyExchange(getSum(2),listview.selected_id,getSum(3),getDate(4),getEditString(5));
				return new Deposit(listview.selected_id).currencyExchange(getSum(3),getSpinner(1),getSum(2),getDate(4),getEditString(5));
			// setCardno returns no message, so the form always closes.
			case MENU_DEPOSIT_ACCOUNT_NO_MANAGE: new Deposit(listview.selected_id).setCardno(getEditString(0)); return "";
			case MENU_ADD_CREDIT:
			case MENU_ADD_OLD_CREDIT: {
				int type=getSpinner(0);
				boolean loan=type>=2;
				// Loans read rate and term and pass 0 as the friend; the other types pass 0 rate
				// and term and read the friend.
				if (cmd==ID.MENU_ADD_CREDIT)
					return Credit.insert(type,loan?0:getSpinner(1),getEditString(2),getSum(3),loan?getRate(4):0,loan?getInt(5):0,getSpinner(6),getDate(7),getEditString(8));
				return Credit.insertOld(type,loan?0:getSpinner(1),getEditString(2),getSum(3),loan?getRate(4):0,loan?getInt(5):0,getSpinner(6),getDate(7),getEditString(8));
			}
			case MENU_MODIFY_CREDIT: {
				Credit c=new Credit(listview.selected_id);
				if (c.type<2) return c.modify(getSpinner(1),getEditString(0),c.rate,c.term,c.deposit_id,false,getDate(2),getEditString(3));
				int i=c.type>2?5:4;
				// c.type>2 is tested first, so isChecked never casts the date row of a type 2
				// credit.
				return c.modify(c.friendid,getEditString(0),getRate(1),getInt(2),getSpinner(3),c.type>2 && isChecked(4),getDate(i),getEditString(i+1));
			}
			case MENU_BORROW_LEND_MORE: return new Credit(listview.selected_id).borrowLendMore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CREDIT_RETURN:
			case MENU_BORROW_LEND_RETURN: return new Credit(listview.selected_id).creditReturn(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_BORROW_LEND_BAD: return new Credit(listview.selected_id).borrowLendBad(getSum(0),getDate(1),getEditString(2));
			case MENU_MODIFY_CONTENT_CREDITAUDIT: return new CreditAudit(listview.selected_id).modifyContent(getEditString(0));
			// The text returned by Friend.isLegal is what gets stored as the phone.
			case MENU_ADD_FRIEND: return Friend.insert(getEditString(0),Friend.isLegal(getEditString(1)),getEditString(2));
			case MENU_MODIFY_FRIEND: return new Friend(listview.selected_id).modify(getEditString(0),Friend.isLegal(getEditString(1)),getEditString(2));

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
				// The record's own id is passed so that purchase record is the one confirmed.
				return new Funds(a.stockid).confirmBuyFunds(a.id,getSum4(0),getSum(1),getDate(2),getEditString(3));
			}
			case MENU_FUNDS_BUY: return new Funds(listview.selected_id).buymore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_FUNDS_SELL: return new Funds(listview.selected_id).sell(getSum4(0),getSum(1),getSum(2),getSpinner(3),getDate(4),getEditString(5));
			case MENU_FUNDS_PROFIT: return new Funds(listview.selected_id).profitCash(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_FUNDS_PROFIT_MORE: return new Funds(listview.selected_id).profitMoreFunds(getSum(0),getDate(1),getEditString(2));
			case MENU_MODIFY_FUNDS: {
				Funds f=new Funds(listview.selected_id);
				// The bank id is kept from the record; the form has no row for it.
				return f.modify(getSum(1),getSum(2),f.bankid,getSpinner(3),getDate(4),getEditString(0));
			}
			case MENU_BUY_BOND:
				// The purchase date is row 6 and the value date row 7; Bond.buy receives them
				// value date first.
				return Bond.buy(getSum(1),getInt(2),getSpinner(3),(int)getSum4(4),getSpinner(5),getDate(7),getDate(6),getEditString(0),getEditString(8));
			case MENU_ADD_OLD_BOND: return Bond.insertOld(getSum(1),getInt(2),getSpinner(3),(int)getSum4(4),getSpinner(5),getDate(6),getEditString(0));
			case MENU_BOND_BUY_MORE: return new Bond(listview.selected_id).buymore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_BOND_LOSS: return new Bond(listview.selected_id).loss(getSum(0),getDate(1),getEditString(2));
			// The roll-in check is row 2, between the account and the date.
			case MENU_BOND_INTEREST: return new Bond(listview.selected_id).interest(getSum(0),getSpinner(1),getDate(3),getEditString(4),isChecked(2));
			case MENU_BOND_SELL: return new Bond(listview.selected_id).sell(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_MODIFY_BOND: {
				Bond b=new Bond(listview.selected_id);
				// The interest type is kept from the record; all row indexes are one lower than in
				// the buy form because there is no amount row.
				return b.modify(getInt(1),getSpinner(2),(int)getSum4(3),b.interesttype,getSpinner(4),getDate(5),getEditString(0));
			}
			case MENU_BUY_INSURANCE:
				return Insurance.insert(getSpinner(1),getSum(3),getSpinner(2),getSum(4),getSpinner(5),getDate(6),getEditString(0),getEditString(7));
			case MENU_ADD_OLD_INSURANCE:
				return Insurance.insertOld(getSpinner(1),getSum(3),getSum(4),getSum(5),getSpinner(2),getDate(6),getEditString(0),getEditString(7));
			case MENU_INSURANCE_FEE: {
				Insurance ins=new Insurance(listview.selected_id);
				// With no account row, date and note are rows 1 and 2.
				if (ins.type==Insurance.INSURANCE_INVEST) return ins.insuranceFeeOfInvest(getSum(0),getDate(1),getEditString(2));
				return ins.insuranceFee(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_INSURANCE_EXECUTE: return new Insurance(listview.selected_id).insuranceExecute(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_MODIFY_INSURANCE:
				return new Insurance(listview.selected_id).modify(getSpinner(1),getSpinner(2),getSum(3),getSpinner(4),getDate(5),getEditString(0),getEditString(6));
			case MENU_ADD_INVEST_COMMON: return InvestCommon.insert(getSum(1),getSpinner(2),getDate(3),getEditString(0),getEditString(4));
			// No account row: account 0 and an empty note are passed.
			case MENU_ADD_OLD_INVEST_COMMON: return InvestCommon.insert(getSum(1),0,getDate(2),getEditString(0),"");
			case MENU_INVEST_COMMON_VIREMENT: {
				InvestCommon ic=new InvestCommon(listview.selected_id);
				// Position 0 moves money into the investment, position 1 takes it back.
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
			case MENU_ADD_EVECTION: return Evection.insert(Evection.EVECTION,getEditString(0),getDate(1),getEditString(2));
			case MENU_ADD_PROJECT: return Evection.insert(Evection.PROJECT,getEditString(0),getDate(1),getEditString(2));
			case MENU_MODIFY_EVECTION: return new Evection(listview.selected_account).modify(getEditString(0),getDate(1),getEditString(2));
			case MENU_ADD_EVECTION_AUDIT:
			case MENU_ADD_EVECTION_OPER:
				return new Evection(listview.selected_account).insertAudit(getSpinner(0),getSum(1),getSpinner(2),getEditString(4),getDate(3));
			case MENU_ADD_EVECTION_FINISH: return new Evection(listview.selected_account).evectionFinish(isChecked(0),getEditString(2),getDate(1));
			case MENU_MODIFY_EVECTION_AUDIT:
				return new EvectionAudit(listview.selected_id).modify(getSpinner(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_MODIFY_CONTENT_EVECTIONAUDIT: return new EvectionAudit(listview.selected_id).modifyContent(getEditString(0));
			case MENU_ADD_PROJECT_KM: return new Evection(listview.selected_account).addProjectkm(getSpinner(0),getEditString(1));
			case MENU_MODIFY_PROJECT_KM: return new Evection(listview.selected_account).modifyProjectKm(listview.selected_id,getEditString(0));
			case MENU_ADD_EVECTION_KM: return EvectionKm.insert(EvectionKm.EVECTION_OUTCOME,getEditString(0));
			case MENU_MODIFY_EVECTION_KM: return EvectionKm.modify(listview.selected_id,getEditString(0));
			case MENU_EVECTION_TO_EXCEL:
				// The directory is created first so the export has somewhere to write.
				getDocumentsDir().mkdirs();
				new Evection(listview.selected_account).exportToExcel(getEditString(0));
				return "";
			case MENU_ADD_AUDIT_GASOLINE:
				// An EditText in row 0 means no car was registered yet, so the typed name creates
				// the car together with this fill-up.
				if (fields.get(0) instanceof EditText)
					return Cars.insertInit(getEditString(0),isChecked(5),getSpinner(7),getInt(4),getSum(1),getSum(2),getSum(3),getSpinner(6),getDate(8),getEditString(9));
				return new Cars(getSpinner(0)).insertGasoline(isChecked(5),getInt(4),getSum(1),getSum(2),getSum(3),getSpinner(6),getSpinner(7),getDate(8),getEditString(9));
			case MENU_RECORD_METER: return MeterRecord.insert(getSpinner(0),getInt(1),getInt(2),getDate(3),getEditString(4));
			case MENU_MODIFY_METER_PRICE: return Meter.modifyPrice(getSpinner(0),(int)getSum(1));
			case MENU_ADD_NOTE: return Note.insert(getEditString(0),getEditString(1));
			case MENU_MODIFY_NOTE: return new Note(listview.selected_id).modify(getEditString(0),getEditString(1));
			case MENU_CACL_PERSONAL_TAX: return caclPersonalTax(getSum(0),getSum(1),getSum(2));
			case MENU_CACL_DEPOSIT_INTEREST: return caclDepositInterest(getSpinner(0)==1,getSum(1),getSum(2),getInt(3));
			case MENU_CACL_BOND_INTEREST: return caclBondInterest(getSum(0),getSum(1),getInt(2));
			case MENU_CACL_CREDIT_AJ_INTEREST: return caclCreditAjInterest(getSpinner(0)==1,getSum(1),getSum(2),getInt(3));
			case MENU_CACL_INVEST_PROFIT_RATE: return caclInvestProfitRate(getSum(0),getSum(1),getInt(2));
			// The checkboxes pass true for on; the inverse of the stored flag values that initForm
			// read.
			case MENU_SYSTEM_PARAM: return Config.newparam.param.modify(getInt(0),isChecked(1),isChecked(2));
			case MENU_JZAC_BACKUP_LOCAL: {
				File dir=getDocumentsDir();
				// The directory is created before the backup is written into it under the typed
				// name.
				dir.mkdirs();
				return DBTool.innerDataBackup(Config.main,new File(dir,getEditString(0)).getPath(),"");
			}
			case MENU_JZAC_RESTORE_LOCAL: {
				Object name=((Spinner)fields.get(0)).getSelectedItem();
				// An empty list gives a null item, and then an empty path is passed to the restore
				// job.
				final String file=name==null ? "" : new File(getDocumentsDir(),name.toString()).getPath();
				return runInBackground("恢复本地备份...",new BackgroundJob(){
					@Override public String run(AlertDialog info){ return DBTool.innerDataRestore(Config.main,Config.main.handler,file,"",true,info); }
				});
			}
			case MENU_JZAC_SIGN:
			case MENU_JZAC_LOGIN: {
				// The cleaned number must be 11 characters long before any network work.
				final String phone=Friend.isLegal(getEditString(0));
				final String pwd=getEditString(1);
				final String nickname=cmd==ID.MENU_JZAC_SIGN ? getEditString(2) : "";
				if (phone.length()!=11) return "手机号码不对！";
				// Connectivity is checked before the background job starts, so an offline device
				// gets the message at once.
				if (!WebTool_old.isNetworkConnected(this)) return "网络不通畅！";
				return runInBackground(cmd==ID.MENU_JZAC_SIGN ? "注册..." : "登录...",new BackgroundJob(){
					@Override public String run(AlertDialog info){
						return cmd==ID.MENU_JZAC_SIGN ? JzacServer.sign(phone,pwd,nickname) : JzacServer.login(phone,pwd);
					}
				});
			}
			case MENU_JZAC_USER_UPGRADE: return upgradeByWechat(getSpinner(0));

			// Commands with nothing to save return "" and just close.
			default: return "";
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// 输入行：左边标题，右边控件
	<T extends View> T addRow(String label, T view){
		// The label is five text sizes wide and the control takes the remaining width.
		LinearLayout row=new LinearLayout(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv=new TextView(this);
		tv.setText(label);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
		row.addView(tv,new LinearLayout.LayoutParams(UI.textsize*5,WC));
		row.addView(view,new LinearLayout.LayoutParams(0,WC,1.0f));
		form_layout.addView(row,FP,WC);
		// Controls enter fields in call order; that order is the index every getter uses.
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
		// Zero shows as an empty field, so the user can type without clearing it first.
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
		// The SpinnerData rides in the tag, so getSpinner and the listeners can map positions to
		// values later, including entries added by selectMore.
		sp.setTag(data);
		// The first position whose value equals value is selected; with no match the spinner keeps
		// its default position.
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
		// The Date itself sits in the tag rather than being parsed from the text, so its time of
		// day survives until the user picks a new day.
		setDate(tv,date);
		tv.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
			FDate fd=new FDate(getDate(tv));
			new DatePickerDialog(FormActivity.this,new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day){
					// DatePicker months are 0-based and FDate months 1-based, hence month+1 here
					// and getMonth()-1 when the picker opens; a picked day gets local midnight.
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
		// Text is trimmed, so spaces alone count as empty.
		return ((EditText)fields.get(i)).getText().toString().trim();
	}

	long getSum(int i){
		return Convertor.stringToSum(getEditString(i));
	}

	int getInt(int i){
		try{
			// Empty or non-numeric text gives 0.
			return Integer.parseInt(getEditString(i));
		}catch(NumberFormatException e){
			return 0;
		}
	}

	int getSpinner(int i){
		Spinner sp=(Spinner)fields.get(i);
		// No selection, as with an empty list, gives 0.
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
	// 收支流水：科目、金额、账户、日期、备注。修改时列表中没有的科目（如人情）加在最后
	void addAuditRows(SpinnerData kms, int kmid, long sum, int deposit_id, Date date, String content){
		// An item missing from the list is appended with its name so it can still be selected:
		// kmid 266 absent from the outcome list is added last.
		if (kmid>0 && !kms.index.contains(kmid)){
			kms.listdata.add(new KM(kmid).name);
			kms.index.add(kmid);
		}
		addSpinner("科目",kms,kmid);
		addPayRows(sum,deposit_id,date,content);
	}

	// 金额、账户、日期、备注
	void addPayRows(long sum, int deposit_id, Date date, String content){
		addSum("金额",sum);
		addDepositSpinner("账户",deposit_id);
		addDate("日期",date);
		addEdit("备注",content);
	}

	// 超市购物清单的一项：科目、金额、备注
	void addOrderRows(int kmid, long sum, String content){
		addSpinner("科目",KM.getOutcomeKmList(false),kmid);
		addSum("金额",sum);
		addEdit("备注",content);
	}

	// 设置中启用了成员时才有成员一行，放在最后
	void addMemberRow(){
		if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()]==0)
			addSpinner("成员",Member.getMemberList(),1);
	}

	int getMember(int i){
		// The member row is optional; when fields has no row i, member 1 is used.
		return fields.size()>i ? getSpinner(i) : 1;
	}

	String getSpinnerText(int i){
		// String.valueOf turns a missing selection into "null".
		return String.valueOf(((Spinner)fields.get(i)).getSelectedItem());
	}

	// 记支出后显示预算和支出监控的提醒
	void showAlert(int kmid, Date date){
		// Both alerts are joined with a blank line, and nothing is posted when both are empty.
		String alert=Budget.getBudgetAlert(kmid,date);
		String plan=Plan.getPlanAlert(kmid,date);
		if (plan.length()>0)
			alert+=(alert.length()>0?"\n\n":"")+plan;
		if (alert.length()==0) return;
		final String note=alert;
		// The note is shown by the main activity, posted through its handler.
		Config.main.handler.post(new Runnable(){@Override public void run(){ Config.main.showNote(note); }});
	}

	// 账户下拉框：常用账户在前，“不常用账户…”、“外币账户…”选中时再选具体的账户
	Spinner addDepositSpinner(String label, int value){
		SpinnerData data=Deposit.getDepositList(true);
		// An account not in the often-used list is appended with its name and balance, so the
		// current value stays selectable.
		if (value>0 && !data.index.contains(value)){
			Deposit d=new Deposit(value);
			data.listdata.add(d.name+" "+Convertor.sumToString(d.sum));
			data.index.add(value);
		}
		// This overload uses Deposit.getDepositList(true), which can hold the "more" entries the
		// listener reacts to; the three-argument overload has no listener.
		return setMoreListener(addSpinner(label,data,value),true);
	}

	// 好友下拉框：常用联系人在前，“不常用联系人”选中时再选具体的好友
	Spinner addFriendSpinner(String label, int value){
		SpinnerData data=Friend.getOftenUsedFriendList();
		if (value>0 && !data.index.contains(value)){
			data.listdata.add(new Friend(value).name);
			data.index.add(value);
		}
		return setMoreListener(addSpinner(label,data,value),false);
	}

	Spinner setMoreListener(final Spinner sp, final boolean deposit){
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				int value=((SpinnerData)sp.getTag()).getSpinnerSelection(position);
				// Integer.MAX_VALUE opens the flag-0 type 28 accounts, MAX_VALUE-1 the rarely used
				// accounts, and the friend marker the rarely used friends; other choices do
				// nothing.
				if (deposit && value==Integer.MAX_VALUE)
					selectMore(sp,Deposit.getDepositList("flag=0 and type=28","rank",true));
				else if (deposit && value==Integer.MAX_VALUE-1)
					selectMore(sp,Deposit.getDepositList(Deposit.getSelectSqlOfRarelyUsedDepositList(),"rank",true));
				else if (!deposit && value==Friend.Spinner_Item_Rarely_Used_Friend)
					selectMore(sp,Friend.getRarelyUsedFriendList());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){ }
		});
		return sp;
	}

	// 从 more 中选一项，加到下拉框中并选中
	void selectMore(final Spinner sp, final SpinnerData more){
		final SpinnerData data=(SpinnerData)sp.getTag();
		new AlertDialog.Builder(this).setTitle("选择").setCancelable(false)
			.setItems(more.listdata.toArray(new String[0]),new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					// A value already in the spinner is just reselected; a new one is appended to
					// the shared data, the adapter is told, and the last position is selected.
					int value=more.getSpinnerSelection(which);
					int position=data.index.indexOf(value);
					if (position<0){
						data.listdata.add(more.listdata.get(which));
						data.index.add(value);
						((ArrayAdapter<?>)sp.getAdapter()).notifyDataSetChanged();
						position=data.index.size()-1;
					}
					sp.setSelection(position);
				}
			}).show();
	}

	// 人情：送礼（人情支出 266）、收礼（人情收入 297）
	SpinnerData getFavorKmList(){
		List<String> names=new ArrayList<String>();
		List<Integer> ids=new ArrayList<Integer>();
		// Names are read from the KM table, so the labels follow the data.
		names.add(new KM(266).name);
		ids.add(266);
		names.add(new KM(297).name);
		ids.add(297);
		return new SpinnerData(names,ids);
	}

	// 查询用的下拉框：第一项为不限（取值 0）
	SpinnerData getFindList(String all, SpinnerData data){
		List<String> names=new ArrayList<String>();
		List<Integer> ids=new ArrayList<Integer>();
		// The "all" entry goes first with value 0, which saveForm treats as no filter.
		names.add(all);
		ids.add(0);
		names.addAll(data.listdata);
		ids.addAll(data.index);
		return new SpinnerData(names,ids);
	}

	// 全部、收入及收入科目、支出及支出科目
	SpinnerData getFindKmList(){
		SpinnerData income=KM.getIncomeKmList();
		// The order is the income root, income items, the outcome root, then outcome items, all
		// behind "全部".
		income.listdata.add(0,new KM(KM.INCOME).name);
		income.index.add(0,KM.INCOME);
		SpinnerData outcome=KM.getOutcomeKmList(true);
		income.listdata.add(new KM(KM.OUTCOME).name);
		income.index.add(KM.OUTCOME);
		income.listdata.addAll(outcome.listdata);
		income.index.addAll(outcome.index);
		return getFindList("全部",income);
	}

	SpinnerData getCreditList(){
		List<String> names=new ArrayList<String>();
		List<Integer> ids=new ArrayList<Integer>();
		// All credits are listed through an empty filter, and one Credit object is reset for each
		// cursor row.
		Cursor cursor=Credit.getRows("",null);
		Credit credit=new Credit();
		while (cursor.moveToNext()){
			credit.reset(cursor);
			names.add(credit.getName());
			ids.add(credit.id);
		}
		cursor.close();
		return new SpinnerData(names,ids);
	}

	// 查询条件的其余各行：开始日期、结束日期、（最小金额、最大金额、）备注
	void addFindRows(boolean withsum){
		FDate fd=FDate.now();
		// The range starts on the first of January of the current year and ends today.
		addDate("开始日期",new FDate(fd.getYear(),1,1).getDate());
		addDate("结束日期",fd.getDate());
		if (withsum){
			addSum("最小金额",0);
			addSum("最大金额",0);
		}
		addEdit("备注","");
	}

	/**
	 * 查询：where 加上日期、金额、备注的条件后存入 Config.findauditsql，显示的条件存入 findaudittitle，
	 * 然后显示查询结果。列表直接用这个 where 子句，所以其中的数都由程序算出；
	 * 备注的文字不放进 SQL，先用参数查出备注含有它的记录的 id。
	 */
	void showFindList(ID list, String table, String where, List<String> title){
		// The find rows come last: start, end, min, max and note make five, or three without
		// amounts for credit audits; with seven fields for the audit search, i = 7-5 = 2.
		int i=fields.size()-(list==ID.LIST_FIND_CREDIT_AUDIT?3:5);
		long from=FDate.getTimeOfZero(getDate(i));
		// Adding one day to the end date's midnight makes the end date inclusive.
		long to=FDate.getTimeOfZero(getDate(i+1))+24L*3600*1000;
		where+=" and date>="+from+" and date<"+to;
		title.add("日期："+new FDate(getDate(i)).toYYYYMMDDString("-")+" 至 "+new FDate(getDate(i+1)).toYYYYMMDDString("-"));
		if (list!=ID.LIST_FIND_CREDIT_AUDIT){
			// An empty bound adds no condition; filled bounds are compared in the same units
			// getSum returns.
			if (getEditString(i+2).length()>0) where+=" and sum>="+getSum(i+2);
			if (getEditString(i+3).length()>0) where+=" and sum<="+getSum(i+3);
			if (getEditString(i+2).length()+getEditString(i+3).length()>0)
				title.add("金额："+getEditString(i+2)+" - "+getEditString(i+3));
		}
		String text=getEditString(fields.size()-1);
		if (text.length()>0){
			// Starting with 0 keeps "id in(...)" valid when nothing matches; the typed text
			// reaches the database only as a query parameter.
			StringBuilder ids=new StringBuilder("0");
			Cursor cursor=DBTool.query(table,new String[]{"id"},"content like ?",new String[]{"%"+text+"%"},null,null,null);
			while (cursor.moveToNext())
				ids.append(',').append(cursor.getInt(0));
			cursor.close();
			where+=" and id in("+ids+")";
			title.add("备注："+text);
		}
		Config.findauditsql=where;
		Config.findaudittitle=title;
		// Config.findauditsql and Config.findaudittitle must be set before displayNewList runs.
		listview.displayNewList(list);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 资金账户、借贷、好友：表单用到的方法

	// 利率(%)，存取为百分数乘 10000
	EditText addRate(String label, int rate){
		return addEdit(label,Convertor.sumToString4(rate),InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	int getRate(int i){
		return (int)Convertor.stringToSum4(getEditString(i));
	}

	static boolean isFixed(int type){
		// Types 2..7 and 13..15 get rate handling in the forms.
		return (type>=2 && type<=7) || (type>=13 && type<=15);
	}

	// 账户类型下拉框
	static SpinnerData depositTypes(int... types){
		List<String> names=new ArrayList<String>();
		List<Integer> index=new ArrayList<Integer>();
		for (int type : types){
			names.add(Deposit.getTypeName(type));
			index.add(type);
		}
		return new SpinnerData(names,index);
	}

	static SpinnerData creditTypes(){
		List<String> names=new ArrayList<String>();
		Credit c=new Credit();
		// One Credit is reused with type 0..4 to read each name, so positions equal types.
		for (c.type=0;c.type<=4;c.type++) names.add(c.getTypeName());
		return new SpinnerData(names,null);
	}

	// 支付账户(不含定期、零整、外币账户)，常用的在前；except 不列出
	static SpinnerData getPayDepositList(int except){
		// The SQL drops type 28 and the fixed types and sorts by flag, then rank.
		SpinnerData data=Deposit.getDepositList("flag>=0 and type<>28 and not ((type>=2 and type<=7) or (type>=13 and type<=15))","flag asc,rank asc",false);
		int i=data.index.indexOf(except);
		if (i>=0){
			data.listdata.remove(i);
			data.index.remove(i);
		}
		return data;
	}

	Spinner addDepositSpinner(String label, int value, int except){
		return addSpinner(label,getPayDepositList(except),value);
	}

	// 本账户与另一账户之间的转账：金额、另一账户、日期、备注
	void addVirementRows(String label, int value){
		addSum("金额",0);
		// Excluding the selected account keeps it off the other side of the transfer.
		addDepositSpinner(label,value,listview.selected_id);
		addDate("日期",new Date());
		addEdit("备注","");
	}

	// 本账户自己的流水：金额、日期、备注
	void addSumRows(String label){
		addSum(label,0);
		addDate("日期",new Date());
		addEdit("备注","");
	}

	// 第 i 个输入行显示或隐藏
	void showRow(int i, boolean show){
		((View)fields.get(i).getParent()).setVisibility(show?View.VISIBLE:View.GONE);
	}

	// 下拉框选中项改变时(以及现在)执行 action
	void onSpinnerChange(Spinner sp, final Runnable action){
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id){ action.run(); }
			@Override public void onNothingSelected(AdapterView<?> parent){}
		});
		// The immediate run applies the action to the first selection; setting the listener also
		// replaces any earlier one on that spinner.
		action.run();
	}

	// 存期改变时，第 rateRow 行填入该存期的利率
	void setRateOnTermChange(final Spinner sp, final int rateRow){
		onSpinnerChange(sp,new Runnable(){@Override public void run(){
			// The term type comes from the tag, and the table rate, a percent times 100, is
			// multiplied by 100 to reach the ×10000 scale of the rate row.
			int type=((SpinnerData)sp.getTag()).getSpinnerSelection(sp.getSelectedItemPosition());
			((EditText)fields.get(rateRow)).setText(Convertor.sumToString4(InterestRate.getRate(type)*100));
		}});
	}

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

	// 几个选项，位置即取值
	Spinner addChoice(String label, String... items){
		return addSpinner(label,new SpinnerData(Arrays.asList(items),null),0);
	}

	// 理财期限：期限和期限单位两行
	void addTerm(int term, int termtype){
		// Zero shows as an empty field; the unit spinner's position is its value.
		addEdit("期限",term==0?"":""+term,InputType.TYPE_CLASS_NUMBER);
		addSpinner("期限单位",new SpinnerData(Bond.getTermTypeList(),null),termtype);
	}

	// 每日分析：同一代码同一天只保留一条
	String insertAnalysisDaily(String code, String analysis, Date date){
		// A fresh StockPool with only the code set is enough for insesrtAnalysisDaily.
		StockPool sp=new StockPool();
		sp.code=code;
		return sp.insesrtAnalysisDaily(analysis,date);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：表单用到的方法

	// 在某个表的抄表记录中时为该表，否则为第一个表
	int getSelectedMeterId(SpinnerData meters){
		// While one meter's records are listed, selected_account holds that meter's id; otherwise
		// the first meter is used.
		if (listview.contentid==ID.LIST_METER_ITEM) return listview.selected_account;
		return meters.index.get(0);
	}

	// 2018版个税：月收入减五险一金、专项扣除和起征点5000元，按七级超额累进税率
	String caclPersonalTax(long salary, long insurance, long deduct){
		// Bracket tops and quick deductions are in cents (300000 is 3,000 yuan); rates are whole
		// percents.
		long[] top={300000,1200000,2500000,3500000,5500000,8000000,Long.MAX_VALUE};
		int[] rate={3,10,20,25,30,35,45};
		long[] quick={0,21000,141000,266000,441000,716000,1516000};
		// 500000 cents is the 5,000 yuan threshold, and a negative result clamps to 0 so the loop
		// does not run.
		long taxable=Math.max(salary-insurance-deduct-500000,0);
		long tax=0;
		for (int i=0;taxable>0;i++){
			if (taxable<=top[i]){
				// Salary 1,000,000 with 100,000 insurance gives taxable 400,000, bracket two:
				// (4,000,000+50)/100 - 21,000 = 19,000, or 190 yuan; the +50 rounds to the nearest
				// cent.
				tax=(taxable*rate[i]+50)/100-quick[i];
				break;
			}
		}
		return "应纳税所得额："+Convertor.sumToString(taxable)+"元\n个人所得税："+Convertor.sumToString(tax)
				+"元\n税后收入："+Convertor.sumToString(salary-insurance-tax)+"元";
	}

	// 存款利息：整存整取按本金，零存整取按每月存入额；rate 为百分数x100
	String caclDepositInterest(boolean lz, long sum, long rate, int months){
		if (sum<=0) return "金额错误！";
		if (months<=0) return "存期错误！";
		long interest;
		long total;
		if (lz){
			// n months of deposits earn n(n+1)/2 month-periods, 78 for 12; 120000 is 12 months
			// times 100 for the percent and 100 for the rate's scale. 100,000 a month at 150 for
			// 12 months gives 9,750.
			interest=Math.round(sum*rate*(months*(months+1)/2.0)/120000);
			total=sum*months+interest;
		}else{
			// 100,000 at rate 150 for 12 months gives 100,000*150*12/120000 = 1,500.
			interest=Math.round(sum*rate*months/120000.0);
			total=sum+interest;
		}
		return "利息："+Convertor.sumToString(interest)+"元\n本息合计："+Convertor.sumToString(total)+"元";
	}

	// 理财利息：按年化收益率和天数，一年365天
	String caclBondInterest(long sum, long rate, int days){
		if (sum<=0) return "金额错误！";
		if (days<=0) return "天数错误！";
		// 3650000 is 365 days times 100 times 100: 1,000,000 at 400 for 365 days gives 40,000.
		long interest=Math.round(sum*rate*days/3650000.0);
		return "利息："+Convertor.sumToString(interest)+"元\n本息合计："+Convertor.sumToString(sum+interest)+"元";
	}

	// 房贷按揭：等额本息每月还款相同，等额本金每月还相同本金加剩余本金的利息
	String caclCreditAjInterest(boolean principal, long sum, long rate, int years){
		if (sum<=0) return "金额错误！";
		if (years<=0) return "期限错误！";
		int n=years*12;
		// A rate of 6% arrives as 600, so r is 0.005 per month.
		double r=rate/120000.0;                  // 月利率
		if (principal){
			// Principal falls linearly, so the interest is sum*r*(n+1)/2: 1,000,000 at r 0.005
			// over 12 months gives 32,500, a first payment of 88,333 and a monthly drop of 417.
			double interest=sum*r*(n+1)/2;
			return "首月还款："+Convertor.sumToString(Math.round(sum*1.0/n+sum*r))
					+"元\n每月递减："+Convertor.sumToString(Math.round(sum*r/n))
					+"元\n利息总额："+Convertor.sumToString(Math.round(interest))
					+"元\n还款总额："+Convertor.sumToString(sum+Math.round(interest))+"元";
		}
		// With r 0 the annuity formula would be 0/0, so the sum is simply split evenly.
		double month=r==0 ? sum*1.0/n : sum*r*Math.pow(1+r,n)/(Math.pow(1+r,n)-1);
		return "每月还款："+Convertor.sumToString(Math.round(month))
				+"元\n利息总额："+Convertor.sumToString(Math.round(month*n)-sum)
				+"元\n还款总额："+Convertor.sumToString(Math.round(month*n))+"元";
	}

	// 投资收益率：收益÷投入，年化按365天
	String caclInvestProfitRate(long cost, long back, int days){
		if (cost<=0) return "金额错误！";
		if (days<=0) return "天数错误！";
		// Cost 10,000 and return 11,000 over 73 days give a 10% rate and 50% a year.
		double rate=(back-cost)*1.0/cost;
		return "收益："+Convertor.sumToSignedString(back-cost)+"元\n收益率："+Convertor.floatToPercentString(rate)
				+"\n年化收益率："+Convertor.floatToPercentString(rate*365/days);
	}

	// 外部存储的 Documents 目录：出差导出的文件（Evection.exportToExcel 写在这里）和本地备份
	File getDocumentsDir(){
		// The path is the external storage root plus DIRECTORY_DOCUMENTS.
		return new File(Environment.getExternalStorageDirectory().getPath()+"/"+Environment.DIRECTORY_DOCUMENTS);
	}

	// 本地备份文件，新的在前
	SpinnerData getBackupFileList(){
		// listFiles returns null when the directory is missing or unreadable, which leaves the
		// list empty.
		File[] files=getDocumentsDir().listFiles();
		List<File> list=new ArrayList<File>();
		if (files!=null){
			for (File f : files){
				if (f.isFile() && f.getName().endsWith(".bak")) list.add(f);
			}
		}
		Collections.sort(list,new Comparator<File>(){
			// Files are sorted by lastModified, descending.
			@Override public int compare(File a, File b){ return Long.compare(b.lastModified(),a.lastModified()); }
		});
		List<String> names=new ArrayList<String>();
		for (File f : list) names.add(f.getName());
		return new SpinnerData(names,null);
	}

	// 在后台线程运行的操作（访问网络、恢复数据），返回 "" 或错误信息
	interface BackgroundJob {
		String run(AlertDialog info);
	}

	// 与 MainActivity 的网络操作一样在线程中运行并显示提示框；成功时关闭表单并提示，否则显示错误。
	// 返回的提示显示在表单上，直到有结果
	String runInBackground(String note, final BackgroundJob job){
		// The dialog cannot be cancelled, so it stays up until the job dismisses it.
		final AlertDialog info=new AlertDialog.Builder(this).setMessage(note).setCancelable(false).show();
		new Thread(){
			@Override
			public void run(){
				// The job runs on the new thread, and its result is applied through the main
				// handler.
				final String err=job.run(info);
				info.dismiss();
				Config.main.handler.post(new Runnable(){
					@Override
					public void run(){
						if (err.length()>0){
							errview.setText(err);
							return;
						}
						finish();
						Config.main.showNote("");
					}
				});
			}
		}.start();
		// Returning the note makes okAction show it and keep the form open until the result
		// replaces it.
		return note;
	}

	// 会员升级的价格（分），按级别：白银、黄金、钻石
	static final long[] UPGRADE_PRICE={0,3000,6000,10000};

	// 比现在高的付费级别
	SpinnerData getUpgradeList(){
		List<String> names=new ArrayList<String>();
		List<Integer> types=new ArrayList<Integer>();
		// Levels from Type_Silver to Type_Diamond are offered, minus any at or below the current
		// one; each label shows the price UPGRADE_PRICE holds at that level's index.
		for (int type=AppConfig.Type_Silver;type<=AppConfig.Type_Diamond;type++){
			if (type<=Config.newparam.user.type) continue;
			names.add(AppConfig.User.getUserTitle(type)+" "+Convertor.sumToString(UPGRADE_PRICE[type])+"元");
			types.add(type);
		}
		return new SpinnerData(names,types);
	}

	// 微信付款升级：付款结果由 wxapi.WXPayEntryActivity 向服务器确认，确认后才改级别
	String upgradeByWechat(int type){
		AppConfig.User user=Config.newparam.user;
		// A level not above the current one, including the 0 from an empty list, is refused.
		if (type<=user.type) return "您已经是"+user.getUserTitle()+"！";
		// Paying requires a phone hash from an earlier sign-up or login.
		if (user.phone_md5==null || user.phone_md5.length()==0) return "请先注册或登录！";
		MainActivity.pay_alertDialog=new AlertDialog.Builder(Config.main).setMessage("正在微信付款...").setCancelable(false)
				.setNegativeButton("取消",null).create();
		// The order number is "JZ", the current milliseconds and four random digits; the amount is
		// the chosen level's price.
		String err=WXTool.getInstance(Config.main).pay("JZ"+System.currentTimeMillis()+JzacServer.getRandomNumber(4),
				UPGRADE_PRICE[type],AppConfig.User.getUserTitle(type));
		if (err.length()>0) return err;
		// The waiting dialog is shown only after the payment request starts without error.
		MainActivity.pay_alertDialog.show();
		// 还没有付款，不提示操作成功
		finish();
		// The non-empty return stops okAction from calling showNote(""), which would report
		// success before payment.
		return "正在微信付款...";
	}
}
