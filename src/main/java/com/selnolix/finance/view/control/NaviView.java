/*
 * Builds a wall-backed grid of square navigation buttons, one for each number in
 * RuntimeInfo.main.tab_function, with an icon and label chosen by that number. The constructor
 * creates the buttons; drawNavi then clears any earlier rows and lays the buttons out three per
 * row, sizing them from the screen metrics in UI. Pressing a button shrinks it and releasing
 * restores it and fires onClick, which closes the navigation and selects the tab at the button's
 * index. The touch listener sizes buttons from img_width, which stays 0 until drawNavi has run.
 */
package com.selnolix.finance.view.control;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.util.UI;

import java.util.Vector;

//导航视图类
public class NaviView extends LinearLayout implements View.OnClickListener{
	Vector<Button> buttons=new Vector<Button>();
	/**
	 * Side of each square button in pixels, recomputed on every drawNavi call.
	 */
	int img_width=0;
	int number_per_line=3;//每行导航条数
	public NaviView(Context context) {
		super(context);
		initImageView();
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.drawable.wall);//墙的背景图
	}
	public void drawNavi()
	{
//=========去除所有按钮和行布局==========
		if(this.getChildCount()>0){
			// Each button is detached from its old item layout first, because a view can have only
			// one parent and is added again below.
			for(int i=0;i<buttons.size();i++)
				((LinearLayout)buttons.elementAt(i).getParent()).removeAllViews();
		}
		while(this.getChildCount()>0){
			((LinearLayout) this.getChildAt(0)).removeAllViews();
			this.removeViewAt(0);
		}
		number_per_line=3;
		img_width=UI.scrwidth/number_per_line;
		// Caps the side at a quarter of the height left after two centimetres. For example, 1080
		// wide gives 360 and 1920 tall at 100 px/cm gives 430, so 360 stays and becomes 216.
		int top_height=(UI.scrheight-UI.pixel_per_cm*2)/4;
		if(img_width>top_height)
			img_width=top_height;
		img_width=img_width*6/10;//缩小到六成
		// The row count is (count-1)/3+1 and the leftover height is split into one more gap than
		// rows, so 7 buttons give 3 rows and 4 gaps.
		int v_margin=(UI.scrheight-UI.pixel_per_cm*2-img_width*(((buttons.size()-1)/number_per_line)+1))
				/(((buttons.size()-1)/number_per_line)+2);
		// Three columns leave four horizontal gaps.
		int h_margin=(UI.scrwidth-img_width*number_per_line)/(number_per_line+1);//预计算边距
		LinearLayout line=null;
		LayoutParams layout=null;
		for(int i=0;i<buttons.size();i++){
			if(i%number_per_line==0){//每行设置一个LinearLayout,并把它添加到总的布局
//				线性布局
				line=new LinearLayout(RuntimeInfo.main);
				line.setOrientation(LinearLayout.HORIZONTAL);
				this.addView(line,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			}
			layout=new LayoutParams(img_width,img_width);//宽高均为img_width
			// Inner sides take half a gap so that neighbours add up to one gap, while outer edges
			// get a full gap.
			layout.leftMargin=layout.rightMargin=h_margin/2;
			layout.topMargin=layout.bottomMargin=v_margin/2;
			if(i%number_per_line==0)
				layout.leftMargin=h_margin;
			else if(i%number_per_line==(number_per_line-1))
				layout.rightMargin=h_margin;
			if(i/number_per_line==0)
				layout.topMargin=v_margin;
			else if(i/number_per_line==(buttons.size()-1)/number_per_line)
				layout.bottomMargin=v_margin;
			layout.gravity=Gravity.CENTER;
			LinearLayout item=new LinearLayout(RuntimeInfo.main);
			item.setGravity(Gravity.CENTER);
			line.addView(item, layout);
			// A new params object is needed because the previous one now belongs to item.
			layout=new LayoutParams(img_width,img_width);//宽高均为img_width
			item.addView(buttons.get(i),layout);		
		}
	}
	@Override
	public void onClick(View v){
		RuntimeInfo.main.closeNavi();
		// The tag is the button's index in tab_function, set in initImageView.
		RuntimeInfo.main.setTabSelectedIndex((Integer)v.getTag());
	}
	public void initImageView()
	{
		buttons.clear();
		for(int i=0;i<RuntimeInfo.main.tab_function.size();i++){
			Button img=new Button(RuntimeInfo.main);
			img.setBackgroundResource(getDrawableId(RuntimeInfo.main.tab_function.get(i)));
			img.setTextColor(0xffffffff);
			img.setText(getNaviText(RuntimeInfo.main.tab_function.get(i)));
			img.setTag(i);
			buttons.add(img);
			img.setOnClickListener(this);
			img.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						ViewGroup.LayoutParams layout=v.getLayoutParams();
						// While pressed, the button shrinks to four fifths of its size; release
						// restores it and calls performClick, which runs onClick.
						layout.width=img_width*4/5;
						layout.height=img_width*4/5;
						v.setLayoutParams(layout);
					}else if(event.getAction()==MotionEvent.ACTION_UP){
						ViewGroup.LayoutParams layout=v.getLayoutParams();
						layout.width=img_width;
						layout.height=img_width;
						v.setLayoutParams(layout);
						return v.performClick();
					}
					// Other actions return false so the event is not consumed.
					return false;
				}
			});
		}
	}
	//按功能编号取导航图标
	int getDrawableId(int tab_fun){
		switch(tab_fun){
		case 100:
			return R.drawable.audit;
		case 125:
			return R.drawable.asset;
		case 124:
			return R.drawable.invest;
		case 114:
			return R.drawable.credit;
		case 101:
			return R.drawable.report;
		case 146:
			return R.drawable.favor;
		case 183:
			return R.drawable.deposit;
		case 111:
			return R.drawable.analysis;
		case 117:
			return R.drawable.evection;
		case 104:
			return R.drawable.system;
		}
		// Unlisted numbers, including 99, fall back to the main icon.
		return R.drawable.main;
	}
	//按功能编号取导航文字
	String getNaviText(int tab_fun){
		switch(tab_fun){
		case 99:
			return "首页";
		case 100:
			return "收支";
		case 125:
			return "资产";
		case 124:
			return "投资";
		case 114:
			return "借贷";
		case 101:
			return "报表";
		case 146:
			return "人情";
		case 183:
			return "资金";
		case 111:
			return "图表";
		case 117:
			return "出差";
		case 104:
			return "系统";
		}
		// Unlisted numbers get an empty label.
		return "";
	}
}
