package com.selnolix.finance.view;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.selnolix.finance.R;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.InterestRate;
import com.selnolix.finance.util.UI;

import java.util.ArrayList;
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
			case MENU_ADD_DEPOSIT: {
				addEdit("名称","");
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
				boolean lz=cmd==ID.MENU_ADD_LZ;
				addEdit("名称","");
				Spinner sp=lz ? addSpinner("存期",depositTypes(13,14,15),13) : addSpinner("存期",depositTypes(2,3,4,5,6,7),4);
				addSum(lz?"月存金额":"金额",0);
				addRate("利率(%)",0);
				addDepositSpinner("转出账户",cmd==ID.MENU_CURRENT_TO_FIXED?listview.selected_id:1,0);
				addDate("日期",new Date());
				addEdit("备注","");
				setRateOnTermChange(sp,3);
				return lz?"零存整取":(cmd==ID.MENU_ADD_FIXED?"整存整取":"存定期");
			}
			case MENU_DEPOSIT_VIREMENT_IN: addVirementRows("转出账户",1); return "转入";
			case MENU_DEPOSIT_VIREMENT_OUT: addVirementRows("转入账户",1); return "转出";
			case MENU_CASH_CARD_VIREMENT: addVirementRows("转入账户",1); return "转账";
			case MENU_SOCIAL_INSURANCE_VIREMENT: addVirementRows("转入账户",1); return "提取/转账";
			case MENU_CREDIT_CARD_GET_CASH: addVirementRows("转入账户",1); return "取现";
			case MENU_CASH_CARD_SAVE: addVirementRows("付款账户",1); return "充值";
			case MENU_LZ_SAVE: {
				Deposit d=new Deposit(listview.selected_id);
				addSum("金额",d.maxsum);
				addDepositSpinner("转出账户",d.deposit_id,0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "存款";
			}
			case MENU_CREDIT_CARD_RETURN: {
				Deposit d=new Deposit(listview.selected_id);
				addSum("还款金额",-d.billsum);
				addDepositSpinner("还款账户",d.deposit_id,d.id);
				addDate("日期",new Date());
				addEdit("备注","");
				return "还款";
			}
			case MENU_SOCIAL_INSURANCE_SAVE: {
				SpinnerData from=getPayDepositList(listview.selected_id);
				from.listdata.add(0,"外部缴存");
				from.index.add(0,0);
				addSum("金额",0);
				addSpinner("来源",from,0);
				addDate("日期",new Date());
				addEdit("备注","");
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
				if (d.type==12) addSum("余额",d.sum);
				if (d.type==8){
					addSum("透支额度",d.maxsum);
					addNumber("账单日",d.billday);
					addNumber("还款日",d.returnday);
					addDepositSpinner("还款账户",d.deposit_id,d.id);
				}
				if (d.type>=13 && d.type<=15) addSum("月存金额",d.maxsum);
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
				addDate("日期",d.getAtTermDate().getDate());
				addEdit("备注","");
				setRateOnTermChange(sp,2);
				return "转存";
			}
			case MENU_CURRENCY_EXCHANGE: {
				Deposit d=new Deposit(listview.selected_id);
				addSpinner("方式",new SpinnerData(Arrays.asList("购汇","结汇"),null),0);
				addDepositSpinner("人民币账户",1,0);
				addSum("人民币金额",0);
				addSum(new JCurrency(d.currency).name+"金额",0);
				addDate("日期",new Date());
				addEdit("备注","");
				return "货币兑换";
			}
			case MENU_DEPOSIT_ACCOUNT_NO_MANAGE: addEdit("账号",new Deposit(listview.selected_id).getPlainCardno()); return "账号管理";
			case MENU_ADD_CREDIT:
			case MENU_ADD_OLD_CREDIT: {
				Spinner sp=addSpinner("类型",creditTypes(),0);
				addSpinner("好友",getFriendList(),0);
				addEdit("名称","");
				addSum("金额",0);
				addRate("利率(%)",0);
				addNumber("期数(月)",0);
				addDepositSpinner(cmd==ID.MENU_ADD_CREDIT?"资金账户":"还款账户",1,0);
				addDate("日期",new Date());
				addEdit("备注","");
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
				if (c.type<2) addSpinner("好友",getFriendList(),c.friendid);
				else {
					addRate("利率(%)",c.rate);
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
			case MENU_ADD_FRIEND: addEdit("名字",""); addEdit("电话","",InputType.TYPE_CLASS_PHONE); addEdit("备注",""); return "增加好友";
			case MENU_MODIFY_FRIEND: {
				Friend f=new Friend(listview.selected_id);
				addEdit("名字",f.name);
				addEdit("电话",f.phone,InputType.TYPE_CLASS_PHONE);
				addEdit("备注",f.content);
				return "修改好友";
			}

			// 投资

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
			case MENU_ADD_DEPOSIT: {
				int type=getSpinner(1);
				boolean card=type==8;
				return Deposit.insert(getEditString(0),type,getSum(2),card?getSum(3):0,card?getInt(4):0,card?getInt(5):0,0,
						type==28?getSpinner(8):1,card?getSpinner(6):0,type==27?getEditString(7):"",getDate(9),getEditString(10));
			}
			case MENU_ADD_FIXED:
			case MENU_ADD_LZ:
			case MENU_CURRENT_TO_FIXED:
				return Deposit.insertFixed(getEditString(0),getSpinner(1),getSum(2),getRate(3),getSpinner(4),getDate(5),getEditString(6));
			case MENU_DEPOSIT_VIREMENT_IN: return new Deposit(getSpinner(1)).virement(getSum(0),listview.selected_id,getDate(2),getEditString(3));
			case MENU_DEPOSIT_VIREMENT_OUT:
			case MENU_CASH_CARD_VIREMENT: return new Deposit(listview.selected_id).virement(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_SOCIAL_INSURANCE_VIREMENT: return new Deposit(listview.selected_id).virement(39,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CREDIT_CARD_GET_CASH: return new Deposit(listview.selected_id).virement(11,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CASH_CARD_SAVE: return new Deposit(listview.selected_id).cashCardSave(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_LZ_SAVE: return new Deposit(getSpinner(1)).virement(8,getSum(0),listview.selected_id,getDate(2),getEditString(3));
			case MENU_CREDIT_CARD_RETURN: return new Deposit(listview.selected_id).creditCardReturn(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_SOCIAL_INSURANCE_SAVE:
				return new Deposit(listview.selected_id).socialInsuranceSave(getSum(0),getSpinner(1),fields.size()>4?getSpinner(4):1,getDate(2),getEditString(3));
			case MENU_CURRENT_FEE:
			case MENU_CREDIT_CARD_RETURN_INTEREST: return new Deposit(listview.selected_id).addVirement(13,getSum(0),getDate(1),getEditString(2));
			case MENU_CURRENT_INTEREST: return new Deposit(listview.selected_id).addVirement(10,getSum(0),getDate(1),getEditString(2));
			case MENU_YUEBAO_PROFIT: return new Deposit(listview.selected_id).addVirement(52,getSum(0),getDate(1),getEditString(2));
			case MENU_CREDIT_CARD_BILLSUM: return new Deposit(listview.selected_id).setBillsum(getSum(0));
			case MENU_MODIFY_DEPOSIT: {
				Deposit d=new Deposit(listview.selected_id);
				int i=1;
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
				return d.modify(getEditString(0),sum,maxsum,billday,returnday,rate,depositid,code,date,getEditString(i));
			}
			case MENU_FIXED_DQZQ:
			case MENU_FIXED_TQZQ:
			case MENU_LZ_DQZQ:
			case MENU_LZ_TQZQ: return new Deposit(listview.selected_id).draw(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_FIXED_ZQ: return new Deposit(listview.selected_id).renew(getSum(0),getSpinner(1),getRate(2),getDate(3),getEditString(4));
			case MENU_CURRENCY_EXCHANGE:
				if (getSpinner(0)==0) return new Deposit(getSpinner(1)).currencyExchange(getSum(2),listview.selected_id,getSum(3),getDate(4),getEditString(5));
				return new Deposit(listview.selected_id).currencyExchange(getSum(3),getSpinner(1),getSum(2),getDate(4),getEditString(5));
			case MENU_DEPOSIT_ACCOUNT_NO_MANAGE: new Deposit(listview.selected_id).setCardno(getEditString(0)); return "";
			case MENU_ADD_CREDIT:
			case MENU_ADD_OLD_CREDIT: {
				int type=getSpinner(0);
				boolean loan=type>=2;
				if (cmd==ID.MENU_ADD_CREDIT)
					return Credit.insert(type,loan?0:getSpinner(1),getEditString(2),getSum(3),loan?getRate(4):0,loan?getInt(5):0,getSpinner(6),getDate(7),getEditString(8));
				return Credit.insertOld(type,loan?0:getSpinner(1),getEditString(2),getSum(3),loan?getRate(4):0,loan?getInt(5):0,getSpinner(6),getDate(7),getEditString(8));
			}
			case MENU_MODIFY_CREDIT: {
				Credit c=new Credit(listview.selected_id);
				if (c.type<2) return c.modify(getSpinner(1),getEditString(0),c.rate,c.term,c.deposit_id,false,getDate(2),getEditString(3));
				int i=c.type>2?5:4;
				return c.modify(c.friendid,getEditString(0),getRate(1),getInt(2),getSpinner(3),c.type>2 && isChecked(4),getDate(i),getEditString(i+1));
			}
			case MENU_BORROW_LEND_MORE: return new Credit(listview.selected_id).borrowLendMore(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_CREDIT_RETURN:
			case MENU_BORROW_LEND_RETURN: return new Credit(listview.selected_id).creditReturn(getSum(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_BORROW_LEND_BAD: return new Credit(listview.selected_id).borrowLendBad(getSum(0),getDate(1),getEditString(2));
			case MENU_MODIFY_CONTENT_CREDITAUDIT: return new CreditAudit(listview.selected_id).modifyContent(getEditString(0));
			case MENU_ADD_FRIEND: return Friend.insert(getEditString(0),Friend.isLegal(getEditString(1)),getEditString(2));
			case MENU_MODIFY_FRIEND: return new Friend(listview.selected_id).modify(getEditString(0),Friend.isLegal(getEditString(1)),getEditString(2));

			// 投资：保存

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

	// 利率(%)，存取为百分数乘 10000
	EditText addRate(String label, int rate){
		return addEdit(label,Convertor.sumToString4(rate),InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	int getRate(int i){
		return (int)Convertor.stringToSum4(getEditString(i));
	}

	static boolean isFixed(int type){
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
		for (c.type=0;c.type<=4;c.type++) names.add(c.getTypeName());
		return new SpinnerData(names,null);
	}

	// 支付账户(不含定期、零整、外币账户)，常用的在前；except 不列出
	static SpinnerData getPayDepositList(int except){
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

	// 好友：常用的在前，不常用的跟在后面
	static SpinnerData getFriendList(){
		SpinnerData data=Friend.getOftenUsedFriendList();
		int n=data.index.size();
		if (n>0 && data.index.get(n-1)==Friend.Spinner_Item_Rarely_Used_Friend){
			data.listdata.remove(n-1);
			data.index.remove(n-1);
			SpinnerData rarely=Friend.getRarelyUsedFriendList();
			data.listdata.addAll(rarely.listdata);
			data.index.addAll(rarely.index);
		}
		return data;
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
		action.run();
	}

	// 存期改变时，第 rateRow 行填入该存期的利率
	void setRateOnTermChange(final Spinner sp, final int rateRow){
		onSpinnerChange(sp,new Runnable(){@Override public void run(){
			int type=((SpinnerData)sp.getTag()).getSpinnerSelection(sp.getSelectedItemPosition());
			((EditText)fields.get(rateRow)).setText(Convertor.sumToString4(InterestRate.getRate(type)*100));
		}});
	}

	////////////////////////////////////////////////////////////////////////////////
	// 投资：表单用到的方法

	////////////////////////////////////////////////////////////////////////////////
	// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：表单用到的方法
}
