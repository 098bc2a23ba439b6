package com.selnolix.finance.view.control;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

@SuppressWarnings({ "unused", "deprecation" })
public class FinanceAdapter extends BaseAdapter{
	int grey = 0xFFBBBBBB, black = 0xFF222222, blue = 0xFF2222EE, green = 0xFF7ED30F, red = 0xFFFF3300;
	// Both start at 0. With textsize 0 the 4-argument getTextView keeps the default text size.
	int lineheight=0,textsize=0;
	int cur_selected_index = 0,cur_selected_id=0;
	MainActivity context;
	FinanceListView listview;
	RelativeLayout.LayoutParams r_title_center,r_content,r_title_center_right;
	
	View getViewOfCnNewYear(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		int ph = lineheight*2;
		// The text column takes the screen width less the square image of side 2*lineheight and a
		// 1/20 gap. For scrwidth 720 and lineheight 60: 720-120-36 = 564.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,ph);
		
		llp.rightMargin = 0;
		llp.leftMargin = 0;
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll.addView(ll2,llp);
		// The item must hold at least two strings, one per line.
		String data[] = (String[]) getItem(cur_selected_index);
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,lineheight); 
		ll2.addView(getTextView(data[0], red, textsize, Gravity.CENTER), llp2);
		llp2 = new LinearLayout.LayoutParams(UI.scrwidth-ph-UI.scrwidth/20,lineheight); 
		ll2.addView(getTextView(data[1], red, textsize, Gravity.CENTER), llp2);
		
		llp = new LinearLayout.LayoutParams(2*lineheight, 2*lineheight);
		llp.rightMargin = 0;
		llp.leftMargin = 0;
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(context.getResources().getDrawable(R.drawable.gounian));
		ll.addView(iv,llp);
		
		return ll;
	}
	
	int getColor(String text){
		if(text==null || text.length()==0)
			return black;
		// Only the exact string "0.00" counts as zero and stays black; "0" or "0.0" start with a
		// digit and come back red. The minus test runs first, so "-0.00" is green.
		if(text.charAt(0)=='-')
			return green;
		else if(text.equals("0.00"))
			return black;
		else if(text.charAt(0)=='+')
			return red;
		else if(text.charAt(0)>='0' && text.charAt(0)<='9')
			return red;
		else
			return black;
	}
	
	// Unlike the string version, zero here is grey, not black.
	int getColor(long value){
		if (value<0) {
			return green;
		} else if (value==0) {
			return grey;
		} else {
			return red;
		}
	}
	
	View getViewOfStockFundamental(){
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		// Two strings show as label and value side by side. Any other length reads data[0..2], so
		// the item needs at least three.
		if(data.length==2){
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.LEFT);
			LinearLayout ll2 = new LinearLayout(context);
			ll.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll2.addView(getTextView(data[1], blue,textsize*3/4, Gravity.START), param);
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UI.scrwidth*9/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			LinearLayout ll2 = new LinearLayout(context);
			ll2.setGravity(Gravity.START);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			// Rows take the height of r_title_center_right, which must be set first.
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,r_title_center_right.height);
			ll2.addView(getTextView(data[1], red, textsize*3/4, Gravity.START), param);
			// This params object is already attached to the data[1] view, so the right margin
			// lands on that view, not on data[2].
			param.rightMargin = UI.scrwidth/30;
			ll2.addView(getTextView(data[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,r_title_center_right.height));
			param = new LinearLayout.LayoutParams(UI.scrwidth*19/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll.addView(ll2,param);
		}
		return ll;
	}
	
	View getViewOfTitle(){
		return getViewOfSubTitle(R.drawable.xml_list_title);
	}
	
	View getViewOfSubTitle(){
		return getViewOfSubTitle(R.drawable.xml_list_sub_title);
	}
	
	View getViewOfSubTitle(int bkgbmp){
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		// One string is a centred title. Two are a label and a blue value. Three or more use only
		// the first three: label, red value, black suffix.
		if(data.length==1){
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.CENTER), r_title_center);
		}else if(data.length==2){
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER);
			LinearLayout ll2 = new LinearLayout(context);
			ll.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll2.addView(getTextView(data[1], blue,textsize*3/4, Gravity.START), param);
		}else{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UI.scrwidth*9/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.addView(getTextView(data[0], Color.DKGRAY, textsize*3/4, Gravity.END), param);
			LinearLayout ll2 = new LinearLayout(context);
			ll2.setGravity(Gravity.START);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll2.addView(getTextView(data[1], red, textsize*3/4, Gravity.START), param);
			
			// The same shared params object puts this margin on the data[1] view added just above.
			param.rightMargin = UI.scrwidth/30;
			ll2.addView(getTextView(data[2], black, textsize*3/4, Gravity.START), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// The label takes 9/20 of the width and this group 11/20 after its 1/20 left margin.
			param = new LinearLayout.LayoutParams(UI.scrwidth*11/20,LinearLayout.LayoutParams.WRAP_CONTENT);
			param.leftMargin = UI.scrwidth/20;
			ll.addView(ll2,param);
		}
		return ll;
	}
	
	View getViewOfDetailLine(){
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(UI.minwidth*5/16,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each side margin is half the width left after 9/10 of the shorter side. For scrwidth
		// 1280 and minwidth 720: (1280-648)/2 = 316.
		llp.leftMargin = (UI.scrwidth-UI.minwidth*9/10)/2; 
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(UI.minwidth*47/80,LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.leftMargin = UI.minwidth/20;
		llp2.rightMargin = (UI.scrwidth-UI.minwidth*9/10)/2;
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		String data[] = (String[]) getItem(cur_selected_index);
		ll.addView(getTextView(data[0], black, textsize, Gravity.END | Gravity.CENTER_VERTICAL), llp);
		int color = black;
		// Ids -91 to -94 choose the value colour. Any other id keeps it black.
		if(cur_selected_id==-91){
			color = red;
		}else if(cur_selected_id==-92){
			color = green;
		}else if(cur_selected_id==-93){
			color = grey;
		}else if(cur_selected_id==-94){
			color = blue;
		}
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(ll2, llp2);
		TextView tv;
		// Id -96 shows the value at three quarters of the normal size.
		if(cur_selected_id==-96)
			tv = getTextView(data[1], color, 3*textsize/4, Gravity.START | Gravity.CENTER_VERTICAL);
		else
			tv = getTextView(data[1], color, textsize, Gravity.START | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		params.topMargin = params.bottomMargin = textsize/2;
		ll2.addView(tv, params);
		if(cur_selected_id==-95){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 15;
			Button button = new Button(context);
			button.setText(data[2]);
			// data[3] must parse as an int. It becomes the view id that the activity's click
			// handler receives.
			button.setId(Integer.parseInt(data[3]));
			button.setOnClickListener(context);
			ll2.addView(button,lp);
		}
		return ll;
	}
	
	TextView getTextView(String text, int color, int textsize, int gravity){
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		// Sizes of 0 or less keep the TextView default. The 3-argument version below always sets
		// the size.
		if(textsize>0)
			tv.setTextSize(textsize);
		tv.setGravity(gravity);
		return tv;
	}
	
	TextView getTextView(String text, int color, int textsize){
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(textsize);
		return tv;
	}
	
	EditText getEditInteger(String text, int color, int textsize,final int pos){
		EditText et = new EditText(context);
		et.setText(text);
		et.setTextColor(color);
		et.setTextSize(textsize);
		// The phone keypad is the input type for this integer field.
		et.setInputType(InputType.TYPE_CLASS_PHONE);
		et.setGravity(Gravity.BOTTOM);
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Text is written back only when focus leaves the field and the list exists. pos
				// must be a valid index into edittextstrlist.
				if(!hasFocus && RuntimeInfo.edittextstrlist!=null){
					RuntimeInfo.edittextstrlist[pos]=((EditText)v).getText().toString();
				}
			}
		});
		return et;
	}
	
	EditText getEditDecimal(String text, int color, int textsize, final int pos){
		EditText et = new EditText(context);
		et.setText(text);
		et.setTextColor(color);
		et.setTextSize(textsize);
		et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et.setGravity(Gravity.BOTTOM);
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && RuntimeInfo.edittextstrlist!=null){
					RuntimeInfo.edittextstrlist[pos]=((EditText)v).getText().toString();
				}
			}
		});
		return et;
	}
	
	Button getMoveUpButton(int id){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setTag(""+id);
		button.setBackgroundResource(R.drawable.moveup);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.moveuptouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					btn.setBackgroundResource(R.drawable.moveup);
				}
				// Returning false leaves the event unconsumed, so the click listener still runs
				// after the image swap.
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				// The tag holds the row id as a decimal string, set when the button is built, and
				// is parsed back here.
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = false;
				// contentid picks which model reorders the row. Any other value leaves success
				// false, so nothing is refreshed.
				switch (listview.contentid) {
				case 113:success = new JCurrency(bid).moveUp();break;
				case 118:success = new EvectionKm(bid).moveUp();break;
				case 163:success = new Deposit(bid).moveUp();break;
				case 147:success = new Friend(bid).moveUp();break;
				// Here the tag id is passed to the Evection built from the selected account, not
				// used to build the model.
				case 148:success = new Evection(listview.selected_account).moveUpProjectKm(bid);break;
				case 169:success = new Member(bid).moveUp();break;
				default:break;
				}
				if(success)
					listview.refreshList();
			}
		});
		return button;
	}
	
	Button getMoveDownButton(int id){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setTag(""+id);
		button.setBackgroundResource(R.drawable.movedown);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.movedowntouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					btn.setBackgroundResource(R.drawable.movedown);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = false;
				switch (listview.contentid) {
				case 113:success = new JCurrency(bid).moveDown();break;
				case 118:success = new EvectionKm(bid).moveDown();break;
				case 163:success = new Deposit(bid).moveDown();break;
				case 147:success = new Friend(bid).moveDown();break;
				case 148:success = new Evection(listview.selected_account).moveDownProjectKm(bid);break;
				case 169:success = new Member(bid).moveDown();break;
				default:break;
				}
				if(success)
					listview.refreshList();
			}
		});
		return button;
	}
	
	void addKmMoveUpButton(RelativeLayout rl,int id,int category,int width,int height){
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		Button button = new Button(context);
		button.setPadding(10, 10, 10, 10);
		button.setTag(""+id);
		rl.addView(button, rp);
		if(category==2)
			button.setBackgroundResource(R.drawable.redarrowup);
		else
			button.setBackgroundResource(R.drawable.moveup);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// The pressed image is the same for both categories. Only the released image
					// depends on category 2.
					btn.setBackgroundResource(R.drawable.moveuptouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(category==2)
						btn.setBackgroundResource(R.drawable.redarrowup);
					else
						btn.setBackgroundResource(R.drawable.moveup);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = new KM(bid).moveUp();
				if (success) listview.refreshList();
			}
		});
	}
	
	void addKmMoveDownButton(RelativeLayout rl,int id,int category,int width,int height){
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Button button = new Button(context);
		button.setPadding(10, 10, 10, 10);
		button.setTag(""+id);
		rl.addView(button, rp);
		if(category==2)
			button.setBackgroundResource(R.drawable.redarrowdown);
		else
			button.setBackgroundResource(R.drawable.movedown);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn = (Button)v;
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn.setBackgroundResource(R.drawable.movedowntouched);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					if(category==2)
						btn.setBackgroundResource(R.drawable.redarrowdown);
					else
						btn.setBackgroundResource(R.drawable.movedown);
				}
				return false;
			}});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				int bid = Integer.parseInt((String)button.getTag());
				boolean success = new KM(bid).moveDown();
				if (success) listview.refreshList();
			}
		});
	}
	
	View getViewOfButton(){
		String datas[] = (String[]) getItem(cur_selected_index);
		RelativeLayout rl = new RelativeLayout(context);
		// The height is multiplied before dividing so integer division loses less. For minwidth
		// 720: 720*80 = 57600, /3 = 19200, /300 = 64 px high and 360 px wide.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UI.minwidth/2,UI.minwidth*80/3/300);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		Button button = getButton();
		button.setText(datas[0]);
		// datas[1] must parse as an int. It is the view id handed to returnToForm on click.
		button.setId(Integer.parseInt(datas[1]));
		rl.addView(button,params);
		
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button = (Button) v;
				RuntimeInfo.main.returnToForm(button.getId());
			}
		});
		return rl;
	}
	
	Button getButton(){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		return button;
	}
	
	Button getButton(String buttontext){
		Button button = new Button(context);
		button.setPadding(0, 0, 0, 0);
		button.setText(buttontext);
		return button;
	}
	
	View getViewOfJunziaicaiWebsite(){
		RelativeLayout rl = new RelativeLayout(context);
		String[] data = (String[]) getItem(cur_selected_index);
		// A null item gives an empty layout instead of throwing.
		if(data==null){
			return rl;
		}
		rl.addView(getTextView(data[0], blue, textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_content);
		
		return rl;
	}
	
	View getViewOfLoginArea(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		int ph = lineheight*2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ph,ph);
		// The text size is scaled to pixels before taking a third. For textsize 18 and
		// scaledDensity 2: 36/3 = 12 px above and below.
		lp.topMargin = lp.bottomMargin = (int)(textsize*UI.scaledDensity)/3;
		lp.leftMargin = lp.rightMargin = UI.scrwidth/20;
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.boxman);
		ll.addView(iv, lp);
		
		// grey out the avatar while not logged in
		if(RuntimeInfo.param.flag[71]==0){
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			iv.setColorFilter(filter);
		}
		
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setOrientation(LinearLayout.VERTICAL);
		// Weight 1 lets the text column fill the width left beside the avatar.
		ll.addView(ll2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
		// Only flag value 1 shows the name and backup button. Any other value shows the login
		// hint, and only 0 greys the avatar.
		if(RuntimeInfo.param.flag[71]==1){
			ll2.addView(getTextView("您好，"+RuntimeInfo.param.sina_nickname, black, textsize,Gravity.LEFT));
			ll2.addView(getTextView("君子爱财 "+RuntimeInfo.param.getVersion(context), grey, textsize*2/3,Gravity.LEFT));
			ll2.addView(getViewOfBackup());
		}else{
			ll2.addView(getTextView("您好，请按菜单-用户-注册/登录", grey, textsize*2/3,Gravity.LEFT));
		}
		
		return ll;
	}
	
	View getViewOfBackup(){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		// Same height as the form button: 64 px for minwidth 720. The width is a third of the
		// shorter side, 240 px.
		int w = UI.minwidth/3,h = UI.minwidth*80/3/300;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.bottomMargin = lp.topMargin = 8;
		lp.gravity = Gravity.CENTER;
		String buttontext = "网络备份";
		Button button = getButton();
		button.setTextColor(0);
		// Colour 0 is fully transparent ARGB, so the label is set but not drawn over the backup
		// background image.
		button.setText(buttontext);
		button.setBackgroundResource(R.drawable.backupnet);
		ll.addView(button,lp);
		
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				RuntimeInfo.main.menuAction(1126);
			}
		});
		
		return ll;
	}
	
	View getViewOfAdage(){
		RelativeLayout rl = new RelativeLayout(context);
		String[] data = (String[]) getItem(cur_selected_index);
		// A null item gives an empty layout.
		if(data==null){
			return rl;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/10, lineheight/4, UI.scrwidth/10, lineheight/4);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(getTextView(data[0],black, textsize,Gravity.CENTER), lp);
		return rl;
	}

}
