package com.selnolix.finance.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnolix.finance.R;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

import java.util.ArrayList;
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
			case MENU_ADD_AUDIT_OUT: addAuditRows(KM.getOutcomeKmList(false),0,0,1,new Date(),""); addMemberRow(); return "支 出";
			case MENU_ADD_AUDIT_IN: addAuditRows(KM.getIncomeKmList(),0,0,1,new Date(),""); addMemberRow(); return "收 入";
			case MENU_ADD_AUDIT_POS: addPayRows(0,1,new Date(),""); addMemberRow(); return "超市购物";
			case MENU_ADD_AUDIT_POS_ORDER: addOrderRows(0,0,""); return "录入清单";
			case MENU_ADD_AUDIT_PAY: addPayRows(0,1,new Date(),""); return "继续付款";
			case MENU_ADD_AUDIT_REFUND: addPayRows(0,1,new Date(),""); return "报销|退款|返现";
			case MENU_ADD_AUDIT_AA_COLLECTION: addPayRows(0,1,new Date(),""); return "AA收款";
			case MENU_MODIFY_AUDIT: {
				Audit audit=new Audit(listview.selected_id);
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
				addDepositSpinner("转出账户",1);
				addDepositSpinner("转入账户",0);
				addSum("金额",0); addDate("日期",new Date()); addEdit("备注","");
				return "转 账";
			}
			case MENU_VIREMENT_CREDIT_CARD_RETURN: {
				addSpinner("信用卡",Deposit.getDepositList("flag>=0 and type=8","rank",true),0);
				addDepositSpinner("还款账户",1);
				addSum("金额",0); addDate("日期",new Date()); addEdit("备注","");
				return "信用卡还款";
			}
			case MENU_ADD_FAVOR: {
				addSpinner("科目",getFavorKmList(),266);
				addFriendSpinner("好友",0);
				addEdit("新好友","");
				addSum("金额",0); addDepositSpinner("账户",1); addDate("日期",new Date()); addEdit("备注","");
				return "人情记账";
			}
			case MENU_MODIFY_FAVOR: {
				Favor f=new Favor(listview.selected_id);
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
			case MENU_ADD_KM: addSpinner("父科目",KM.getFatherKmList(),KM.OUTCOME); addEdit("名称",""); return "增加科目";
			case MENU_MODIFY_KM: addEdit("名称",new KM(listview.selected_id).name); return "修改科目";
			case MENU_ADD_MEMBER: addEdit("名字",""); addEdit("备注",""); return "增加成员";
			case MENU_MODIFY_MEMBER: {
				Member m=new Member(listview.selected_id);
				addEdit("名字",m.name); addEdit("备注",m.content);
				return "修改成员";
			}
			case MENU_ADD_PLAN: addSpinner("科目",KM.getOutcomeKmList(true),0); addSum("金额",0); return "增加监控科目";
			case MENU_MODIFY_PLAN: addSum("金额",Plan.getPlanSum(listview.selected_id)); return "支出监控 "+new KM(listview.selected_id).name;
			case MENU_CONFIG_BUDGET: {
				addSum("预算",new Budget(listview.selected_account).getKmSum(listview.selected_id));
				return (listview.selected_account==Budget.YearBudget?"年度预算 ":"月度预算 ")+new KM(listview.selected_id).name;
			}

			// 资金账户、借贷、好友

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
			case MENU_ADD_AUDIT_OUT:
			case MENU_ADD_AUDIT_IN: {
				String err=Audit.insert(getSpinner(0),getSum(1),getSpinner(2),getMember(5),getDate(3),getEditString(4));
				if (err.length()==0 && cmd==ID.MENU_ADD_AUDIT_OUT) showAlert(getSpinner(0),getDate(3));
				return err;
			}
			case MENU_ADD_AUDIT_POS: return Audit.insert(KM.SUPER_MARKET,getSum(0),getSpinner(1),getMember(4),getDate(2),getEditString(3));
			case MENU_ADD_AUDIT_POS_ORDER: {
				Audit audit=new Audit(listview.selected_id);
				String err=audit.insertSuperMarketOrder(getSpinner(0),getSum(1),getEditString(2));
				if (err.length()==0) showAlert(getSpinner(0),audit.date);
				return err;
			}
			case MENU_ADD_AUDIT_PAY: {
				Audit audit=new Audit(listview.selected_id);
				String err=audit.insertPay(getSum(0),getSpinner(1),getDate(2),getEditString(3));
				if (err.length()==0 && audit.kmid!=KM.SUPER_MARKET) showAlert(audit.kmid,audit.date);
				return err;
			}
			case MENU_ADD_AUDIT_REFUND:
			case MENU_ADD_AUDIT_AA_COLLECTION: return new Audit(listview.selected_id).insertRefund(getSum(0),getSpinner(1),getDate(2),getEditString(3));
			case MENU_MODIFY_AUDIT: return new Audit(listview.selected_id).modify(getSpinner(0),getSum(1),getSpinner(2),getDate(3),getEditString(4));
			case MENU_MODIFY_AUDIT_POS: {
				Audit audit=new Audit(listview.selected_id);
				if (!audit.canBeModified()) return "存在附加账务流水，不能修改！";
				return audit.modify(KM.SUPER_MARKET,getSum(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_MODIFY_AUDIT_POS_ORDER: {
				Audit audit=new Audit(listview.selected_id);
				return audit.modify(getSpinner(0),getSum(1),audit.deposit_id,audit.date,getEditString(2));
			}
			case MENU_MODIFY_CONTENT_AUDIT: return new Audit(listview.selected_id).modifyContent(getEditString(0));
			case MENU_MODIFY_CONTENT_VIREMENT: return new Virement(listview.selected_id).modifyContent(getEditString(0));
			case MENU_MODIFY_CONTENT_FAVOR: return new Favor(listview.selected_id).modifyContent(getEditString(0));
			case MENU_DEPOSIT_VIREMENT: return new Deposit(getSpinner(0)).virement(getSum(2),getSpinner(1),getDate(3),getEditString(4));
			case MENU_VIREMENT_CREDIT_CARD_RETURN: {
				if (getSpinner(0)==0) return "没有信用卡！";
				if (getSpinner(0)==getSpinner(1)) return "转出转入账户相同！";
				return new Deposit(getSpinner(0)).creditCardReturn(getSum(2),getSpinner(1),getDate(3),getEditString(4));
			}
			case MENU_ADD_FAVOR: {
				int friendid=getSpinner(1);
				String name=getEditString(2);
				if (name.length()>0){
					friendid=Friend.getFriendIdByName(name);
					if (friendid==0){
						String err=Friend.insert(name,"","");
						if (err.length()>0) return err;
						friendid=Friend.getFriendIdByName(name);
					}
				}
				return Favor.insert(getSpinner(0),friendid,(int)getSum(3),getSpinner(4),getDate(5),"",getEditString(6));
			}
			case MENU_MODIFY_FAVOR: {
				Favor f=new Favor(listview.selected_id);
				if (f.auditid>0) return f.modify(getSpinner(0),(int)getSum(1),getSpinner(2),getDate(3),getEditString(4));
				return f.modify(getSpinner(0),getSpinner(1),getDate(2),getEditString(3));
			}
			case MENU_FIND_AUDIT: {
				List<String> title=new ArrayList<String>();
				String where="1";
				if (getSpinner(0)>0){
					where+=" and "+KM.getSelectSqlByKm(getSpinner(0));
					title.add("科目："+getSpinnerText(0));
				}else where+=" and vid>=0";    // 不按科目查询时不列出购物清单的各项
				if (getSpinner(1)>0){
					where+=" and deposit_id="+getSpinner(1);
					title.add("账户："+getSpinnerText(1));
				}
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
	// 收支流水：科目、金额、账户、日期、备注。修改时列表中没有的科目（如人情）加在最后
	void addAuditRows(SpinnerData kms, int kmid, long sum, int deposit_id, Date date, String content){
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
		return fields.size()>i ? getSpinner(i) : 1;
	}

	String getSpinnerText(int i){
		return String.valueOf(((Spinner)fields.get(i)).getSelectedItem());
	}

	// 记支出后显示预算和支出监控的提醒
	void showAlert(int kmid, Date date){
		String alert=Budget.getBudgetAlert(kmid,date);
		String plan=Plan.getPlanAlert(kmid,date);
		if (plan.length()>0)
			alert+=(alert.length()>0?"\n\n":"")+plan;
		if (alert.length()==0) return;
		final String note=alert;
		Config.main.handler.post(new Runnable(){@Override public void run(){ Config.main.showNote(note); }});
	}

	// 账户下拉框：常用账户在前，“不常用账户…”、“外币账户…”选中时再选具体的账户
	Spinner addDepositSpinner(String label, int value){
		SpinnerData data=Deposit.getDepositList(true);
		if (value>0 && !data.index.contains(value)){
			Deposit d=new Deposit(value);
			data.listdata.add(d.name+" "+Convertor.sumToString(d.sum));
			data.index.add(value);
		}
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
		names.add(all);
		ids.add(0);
		names.addAll(data.listdata);
		ids.addAll(data.index);
		return new SpinnerData(names,ids);
	}

	// 全部、收入及收入科目、支出及支出科目
	SpinnerData getFindKmList(){
		SpinnerData income=KM.getIncomeKmList();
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
		int i=fields.size()-(list==ID.LIST_FIND_CREDIT_AUDIT?3:5);
		long from=FDate.getTimeOfZero(getDate(i));
		long to=FDate.getTimeOfZero(getDate(i+1))+24L*3600*1000;
		where+=" and date>="+from+" and date<"+to;
		title.add("日期："+new FDate(getDate(i)).toYYYYMMDDString("-")+" 至 "+new FDate(getDate(i+1)).toYYYYMMDDString("-"));
		if (list!=ID.LIST_FIND_CREDIT_AUDIT){
			if (getEditString(i+2).length()>0) where+=" and sum>="+getSum(i+2);
			if (getEditString(i+3).length()>0) where+=" and sum<="+getSum(i+3);
			if (getEditString(i+2).length()+getEditString(i+3).length()>0)
				title.add("金额："+getEditString(i+2)+" - "+getEditString(i+3));
		}
		String text=getEditString(fields.size()-1);
		if (text.length()>0){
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
		listview.displayNewList(list);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 资金账户、借贷、好友：表单用到的方法

	////////////////////////////////////////////////////////////////////////////////
	// 投资：表单用到的方法

	////////////////////////////////////////////////////////////////////////////////
	// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：表单用到的方法
}
