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
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.UI;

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

	////////////////////////////////////////////////////////////////////////////////
	// 出差、项目、汽车、水电、记事、计算器、设置、备份、会员：表单用到的方法
}
