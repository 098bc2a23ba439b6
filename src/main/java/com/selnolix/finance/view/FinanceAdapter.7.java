package com.selnolix.finance.view;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.UI;

/**
 * 适配分别为每一个母列表项生成一个View
 */
public class FinanceAdapter extends BaseAdapter {
	RelativeLayout.LayoutParams r_content;
	RelativeLayout.LayoutParams r_title_center_left;
	RelativeLayout.LayoutParams r_title_center_right;

	/**
	 * Fully opaque ARGB colours. Green marks negative values and red positive ones throughout.
	 */
	int grey = 0xffbbbbbb ;
	int black = 0xff222222 ;
	int blue = 0xff2222ee ;
	int green = 0xff7ed30f;
	int red = 0xffff3300 ;
	
	/**
	 * Both start at 0 and every row size derives from them, so they must be set before any view is
	 * built.
	 */
	int lineheight = 0 ;  //条目的高度
	int textsize = 0 ;		//条目中文本字号
	
	int cur_selected_index = 0 ;
	int cur_selected_id = 0 ;
	MainActivity context;
	
	FinanceListView listview ;	            //用户可见的那个列表对象 
	
	//按当前条目的ID值，跳转到对应的界面生成方法
	ViewGroup getView() 
	{
		// Reads cur_selected_id and cur_selected_index instead of parameters, so the caller must
		// set both for the same row before calling. Branch order matters: single ids first, then
		// the id bands from narrowest to widest.
		int id = cur_selected_id ;
		
		if(id == -111)
			return getViewOfChart(id, UI.minwidth*3/5);
		
		if(id == -108)
			return getViewOfLoginArea();
		
		if(id == -97)
			return getViewOfHonor();
		
		if(id == -78)
			return getViewOfStockChartButton();
		
		if(id == -71 || id == -64)
			return getViewOfUpdateInvestHq();
		
		if(id == -50)
			return getViewOfBudgetTitle();
		
		if(id == -34)
			return getViewOfStockFundamental();
		
		if(id == -11)
			return getViewOfHelp();
		
		if(id == -4)
			return getViewOfAdage();
		
		if(id == -67)	//微信分享按钮
			return getViewOfWeixinShare();
		
		if(id == -66)
			return getViewOfButton();
		
		if(id == -9 || id == -16)
			return getViewOfJunziaicaiWebsite();	
		
		if(id == -8)  
		{
			ViewGroup v = getViewOfSingleLine();
			// Building this row also asks the list to display more, so every rendering of the row
			// repeats that request.
			listview.displayMore();
			return v ;
		}
		
		if(id == -7)  
		{
			return getViewOfAssetEvaluateList();			
		}		
		
		if(id == -6)  
		{
			return getViewOfFunctionComment();			
		}
		
		if(id == -145 || id == -144 || id == -141 || id == -140 || id == -139)
		{
			// Charts -145, -144, -141, -140, -139 and -111 get 3/5 of minwidth, while -143 and
			// -142 below get 2/5. At minwidth 720 that is 432 against 288 px.
			int w = UI.minwidth*3/5 ;
			return getViewOfChart(id,w);			
		}
		
		if(id == -143 || id == -142)
		{
			int w = UI.minwidth*2/5 ;
			return getViewOfChart(id,w);
		}
			
		if(id == -62 || id == -61 || id == -60)
			return getViewOfUpdateInvestHq();
			
		if(id == -25 || id == -24 || id == -22)
		{
			return getViewOfInvestReport();
		}			
		
		if(id == -23)
		{
			return getViewOfInvestReportItem();
		}			
		
		if(id == -21)
			return getViewOfContent();	
		
		if(id == -20 || id == -19 || id == -18 || id == -17)
		{
			return getViewOfFinancialReport();
		}
		
		if(id <= -12000 && id >= -12999)
			return getViewOfTitle();
		
		if(id <= -11000 && id >= -11999)
		{
			return getViewOfSubTitle();
		}
		
		// Only reached after the -12xxx and -11xxx bands are taken, so it catches every other id
		// at or below -10000. Moving it higher would swallow titles and subtitles.
		if(id <= -10000)
		{
			return getViewOfSingleLine();
		}
		
		// Any id at or below -95 not matched above lands here, including -95, -96, -98 and -99.
		// The detail-line branch below therefore only serves -94 to -84.
		if(id <= -95)
		{
			return getViewOfMemberLine();
		}
		
		if(id > -100 && id < -83)
		{
			return getViewOfDetailLine();
		}
		
		/**
		 * 系统默认格式  [项目 数值]   左右分列
		 */
		RelativeLayout layout = new RelativeLayout(context);		
		ViewGroup vg = layout ;
		String item[] = (String[])getItem(cur_selected_index);
		 
		// A null item becomes a single empty string, which takes the one-column branch and shows
		// an empty centred line.
		if(item==null) item = new String[] {""};
	
		if(item.length==1)  
		{
			// -12 keeps its single text left-aligned in r_content; other single-column rows are
			// centred across the full width.
			if(cur_selected_id == -12)
			{
				layout.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),
					r_content);
			}
			else				
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT) ;
				layout.addView(getTextView(item[0],black,textsize,Gravity.CENTER),params); 
			}
		}
		else
		{
			layout.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),
					r_title_center_left);

			int color = getColor(item[1]) ;
			// -5 shows its value in green whatever its sign.
			if(cur_selected_id == -5)
			{
				color = green ;
			}
			//右边数值
			layout.addView(getTextView(item[1],color,textsize,Gravity.END|Gravity.CENTER_VERTICAL),
					r_title_center_right);
		}
		
		vg.setId(-10000); //标识类型 single_line
		
		return vg;
	}

	/**
	 * 财务报表条目，-18、-19为缩进的子项
	 */
	ViewGroup getViewOfFinancialReport()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		String prefix = "";
		// Null becomes two empty strings, so item[1] below is always present on this path.
		if(item==null) item = new String[]{"",""};
		
		int size = textsize;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// -18 and -19 are indented twice as far (scrwidth/10 against /20, e.g. 108 against 54 px
		// at 1080). They also use 3/4 size text and a "- " prefix.
		boolean subitem = (cur_selected_id == -18 || cur_selected_id == -19);
		if(!subitem)
		{
			params.leftMargin = UI.scrwidth/20;
		}
		else
		{
			params.leftMargin = UI.scrwidth/10;
			size = textsize*3/4;
			prefix = "- ";
		}
		layout.addView(getTextView(prefix+item[0],black,size,Gravity.START|Gravity.CENTER_VERTICAL),params);
		
		int color = getColor(item[1]);
		// With textsize 30, a sub-item value is 20 and other values are 24.
		int valuesize = subitem ? textsize*2/3 : textsize*4/5;
		// -17 and -19 force a green value whatever its sign.
		if(cur_selected_id == -17 || cur_selected_id == -19)
		{
			color = green;
		}
		layout.addView(getTextView(item[1],color,valuesize,Gravity.END|Gravity.CENTER_VERTICAL),
				r_title_center_right);
		return layout;
	}

	/**
	 * 股票走势图的按钮组：两行，每行三个
	 */
	ViewGroup getViewOfStockChartButton()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				view.setBackgroundColor(Color.YELLOW);
				//短暂高亮后恢复原色
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(300L);
						}
						catch(Exception e) {}
						// The reset is posted through the main handler because views may only be
						// changed on the UI thread. The 300 ms sleep runs off that thread, so the
						// highlight stays visible without blocking it.
						Config.main.handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				}.start();
				// The button id (-72 to -77) is the action code passed on, so ids must stay
				// distinct among the six buttons.
				Config.main.openStockChartAction(view.getId());
			}
		};
		
		View.OnTouchListener touchListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(final View view, MotionEvent event)
			{
				// Only ACTION_DOWN turns the button yellow, but every touch event, moves included,
				// starts its own reset thread.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					view.setBackgroundColor(Color.YELLOW);
				}
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(300L);
						}
						catch(Exception e) {}
						Config.main.handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				}.start();
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the touch highlight.
				return false;
			}
		};
		
		//第一行
		LinearLayout row1 = new LinearLayout(context);
		row1.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(row1);
		
		// One params object with equal weight is shared by all three buttons, so each gets the
		// same share of the row.
		LinearLayout.LayoutParams row1_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		row1_pm.leftMargin = row1_pm.rightMargin = UI.scrwidth/40;
		row1_pm.bottomMargin = 10;
		row1_pm.topMargin = 10;
		
		TextView btn_minute = new TextView(context);
		btn_minute.setText("分时图");
		btn_minute.setTextSize(textsize);
		btn_minute.setId(-72);
		btn_minute.setOnTouchListener(touchListener);
		btn_minute.setOnClickListener(clickListener);
		btn_minute.setPadding(10, 10, 10, 10);
		btn_minute.setGravity(Gravity.CENTER);
		btn_minute.setBackgroundColor(Color.LTGRAY);
		btn_minute.setTextColor(Color.WHITE);
		row1.addView(btn_minute,row1_pm);
		
		TextView btn_macd = new TextView(context);
		btn_macd.setText("MACD");
		btn_macd.setTextSize(textsize);
		btn_macd.setId(-76);
		btn_macd.setOnTouchListener(touchListener);
		btn_macd.setOnClickListener(clickListener);
		btn_macd.setPadding(10, 10, 10, 10);
		btn_macd.setGravity(Gravity.CENTER);
		btn_macd.setBackgroundColor(Color.LTGRAY);
		btn_macd.setTextColor(Color.WHITE);
		row1.addView(btn_macd,row1_pm);
		
		TextView btn_boll = new TextView(context);
		btn_boll.setText("BOLL");
		btn_boll.setTextSize(textsize);
		btn_boll.setId(-77);
		btn_boll.setOnTouchListener(touchListener);
		btn_boll.setOnClickListener(clickListener);
		btn_boll.setPadding(10, 10, 10, 10);
		btn_boll.setGravity(Gravity.CENTER);
		btn_boll.setBackgroundColor(Color.LTGRAY);
		btn_boll.setTextColor(Color.WHITE);
		row1.addView(btn_boll,row1_pm);
		
		//第二行
		LinearLayout row2 = new LinearLayout(context);
		row2.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(row2);
		
		LinearLayout.LayoutParams row2_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		row2_pm.leftMargin = row2_pm.rightMargin = UI.scrwidth/40;
		row2_pm.bottomMargin = 10;
		row2_pm.topMargin = 10;
		
		TextView btn_day = new TextView(context);
		btn_day.setText("日K线");
		btn_day.setTextSize(textsize);
		btn_day.setId(-73);
		btn_day.setOnTouchListener(touchListener);
		btn_day.setOnClickListener(clickListener);
		btn_day.setPadding(10, 10, 10, 10);
		btn_day.setGravity(Gravity.CENTER);
		btn_day.setBackgroundColor(Color.LTGRAY);
		btn_day.setTextColor(Color.WHITE);
		row2.addView(btn_day,row2_pm);
		
		TextView btn_week = new TextView(context);
		btn_week.setText("周K线");
		btn_week.setTextSize(textsize);
		btn_week.setId(-74);
		btn_week.setOnTouchListener(touchListener);
		btn_week.setOnClickListener(clickListener);
		btn_week.setPadding(10, 10, 10, 10);
		btn_week.setGravity(Gravity.CENTER);
		btn_week.setBackgroundColor(Color.LTGRAY);
		btn_week.setTextColor(Color.WHITE);
		row2.addView(btn_week,row2_pm);
		
		TextView btn_month = new TextView(context);
		btn_month.setText("月K线");
		btn_month.setTextSize(textsize);
		btn_month.setId(-75);
		btn_month.setOnTouchListener(touchListener);
		btn_month.setOnClickListener(clickListener);
		btn_month.setPadding(10, 10, 10, 10);
		btn_month.setGravity(Gravity.CENTER);
		btn_month.setBackgroundColor(Color.LTGRAY);
		btn_month.setTextColor(Color.WHITE);
		row2.addView(btn_month,row2_pm);
		
		return linearlayout;
	}

	/**
	 * With one column, the text is right-aligned across the row. With two, a grey label is
	 * right-aligned in the left half of the screen, followed by the value coloured by its sign.
	 */
	ViewGroup getViewOfInvestReportItem()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(getTextView(item[0],black,textsize,Gravity.END),params);
		}
		else
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UI.scrwidth/2, lineheight);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			layout.addView(getTextView(item[0],grey,textsize*3/4,Gravity.END|Gravity.CENTER_VERTICAL),params);
			String value = item[1];
			layout.addView(getTextView(value,getColor(value),textsize*3/4,Gravity.END|Gravity.CENTER_VERTICAL),
					r_title_center_right);
		}
		return layout;
	}

	ViewGroup getViewOfInvestReport()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(getTextView(item[0],black,textsize,Gravity.END),params);
		}
		else
		{
			layout.addView(getTextView(item[0],black,textsize*4/5,Gravity.START|Gravity.CENTER_VERTICAL),
					r_title_center_left);
			// -24 shows the value red, -25 green, and other ids (-22) black, regardless of sign.
			if(cur_selected_id == -24)
			{
				layout.addView(getTextView(item[1],red,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
			else if(cur_selected_id == -25)
			{
				layout.addView(getTextView(item[1],green,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
			else
			{
				layout.addView(getTextView(item[1],black,textsize*4/5,Gravity.END|Gravity.CENTER_VERTICAL),
						r_title_center_right);
			}
		}
		return layout;
	}

	ViewGroup getViewOfHonor()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = UI.scrwidth/20;
		
		// No null check here: the item must be present with at least two elements.
		String item[] = (String[])getItem(cur_selected_index);
		
		RelativeLayout rl = new RelativeLayout(context);
		linearlayout.addView(rl,params);
		
		RelativeLayout.LayoutParams left_pm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		left_pm.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(getTextView(item[0],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL),left_pm);
		
		RelativeLayout.LayoutParams right_pm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		right_pm.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(getTextView(item[1],black,textsize,Gravity.END|Gravity.CENTER_VERTICAL),right_pm);
		
		return linearlayout;
	}

	ViewGroup getViewOfFunctionComment()
	{
		LinearLayout linearlayout = new LinearLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return linearlayout;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0);
		linearlayout.addView(getTextView(item[0],grey,textsize*3/4,Gravity.START),params);
		return linearlayout;
	}

	ViewGroup getViewOfHelp()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/20, 0, UI.scrwidth/20, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(getTextView(item[0],black,textsize*3/4,Gravity.START),params);
		return layout;
	}

	ViewGroup getViewOfContent()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// With textsize 30, this gives 10 px above and below.
		params.topMargin = params.bottomMargin = textsize/3;
		layout.addView(getTextView(item[0],black,textsize*3/4,Gravity.START),params);
		return layout;
	}

	/**
	 * 成员行：左边名称，右边数值加下拉图标
	 */
	ViewGroup getViewOfMemberLine()
	{
		LinearLayout.LayoutParams left_pm = new LinearLayout.LayoutParams(
				UI.minwidth*5/16, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both outer margins are (scrwidth - minwidth*9/10)/2, e.g. 216 px each at scrwidth 1080
		// and minwidth 720. The inner widths are 5/16, 1/20 and 47/80 of minwidth, which gives
		// 225, 36 and 423 px at 720.
		left_pm.leftMargin = (UI.scrwidth - UI.minwidth*9/10)/2;
		left_pm.topMargin = left_pm.bottomMargin = textsize/2;
		
		LinearLayout.LayoutParams right_pm = new LinearLayout.LayoutParams(
				UI.minwidth*47/80, LinearLayout.LayoutParams.WRAP_CONTENT);
		right_pm.leftMargin = UI.minwidth/20;
		right_pm.rightMargin = (UI.scrwidth - UI.minwidth*9/10)/2;
		
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		String item[] = (String[])getItem(cur_selected_index);
		linearlayout.addView(getTextView(item[0],black,textsize,Gravity.END|Gravity.CENTER_VERTICAL),left_pm);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.addView(ll,right_pm);
		
		TextView tv = getTextView(item[1],black,textsize,Gravity.START|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams text_pm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		text_pm.topMargin = text_pm.bottomMargin = textsize/2;
		text_pm.rightMargin = textsize*2;
		ll.addView(tv,text_pm);
		
		// The drop-down icon is a square with lineheight on each side.
		LinearLayout.LayoutParams img_pm = new LinearLayout.LayoutParams(lineheight, lineheight);
		img_pm.bottomMargin = 0;
		img_pm.topMargin = 0;
		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.dropdown);
		ll.addView(img,img_pm);
		
		return linearlayout;
	}

	ViewGroup getViewOfSingleLine()
	{
		RelativeLayout layout = new RelativeLayout(context);
		String item[] = (String[])getItem(cur_selected_index);
		if(item==null) return layout;
		
		// With one column, a green note is shown at 2/3 text size. With two, a black label and a
		// blue value are each kept scrwidth/20 from their edge.
		if(item.length==1)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = UI.scrwidth/20;
			layout.addView(getTextView(item[0],green,textsize*2/3,Gravity.CENTER),params);
		}
		else
		{
			RelativeLayout.LayoutParams left_pm = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			left_pm.addRule(RelativeLayout.CENTER_VERTICAL);
			left_pm.leftMargin = UI.scrwidth/20;
			RelativeLayout.LayoutParams right_pm = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			right_pm.addRule(RelativeLayout.CENTER_VERTICAL);
			right_pm.rightMargin = UI.scrwidth/20;
			layout.addView(getTextView(item[0],black,textsize*2/3,Gravity.START|Gravity.CENTER_VERTICAL),left_pm);
			layout.addView(getTextView(item[1],blue,textsize*2/3,Gravity.END|Gravity.CENTER_VERTICAL),right_pm);
		}
		return layout;
	}

	/**
	 * Colour from the sign of a formatted value. A leading '-' gives green, exactly "0.00" gives
	 * black, and a leading '+' or digit gives red. Null, empty or anything else gives black.
	 * "0.00" is tested before digits, so "0.0" or "0" still comes out red.
	 */
	int getColor(String s)
	{
		if(s==null || s.length()==0) return  black;
		if(s.charAt(0)=='-') return green;
		if(s.equals( "0.00")) return black;
		if(s.charAt(0)=='+') return red;
		if(s.charAt(0)>='0' && s.charAt(0)<='9') return red ;
		
		return black ;
	}
	
	/**
	 * Same sign rule for a raw number, except zero is grey here rather than black. For example, -5
	 * is green, 0 grey and 12 red.
	 */
	int getColor(long val)
	{
		if(val<0) return  green;
		if(val==0) return grey;
		return red;
	}

	/**
	 * 股票基本面条目：两项时左右并列，否则为标题加两项数值
	 */
	ViewGroup getViewOfStockFundamental() 
	{
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// No null check. A two-element item is shown as label and value side by side; any other
		// length needs at least three elements (label, red value, black value).
		String item[] = (String[])getItem(cur_selected_index);
		if(item.length==2)
		{
			linearlayout.setOrientation(LinearLayout.HORIZONTAL);
			linearlayout.setGravity(Gravity.LEFT);
			
			LinearLayout ll = new LinearLayout(context);
			linearlayout.addView(ll, new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT));
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = getTextView(item[0],Color.DKGRAY, textsize*3/4,Gravity.END);
			ll.addView(tv,lp);

			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT);				
			lp_right.leftMargin = UI.scrwidth/20 ;				
			tv = getTextView(item[1],blue, textsize*3/4,Gravity.START);
			ll.addView(tv,lp_right);
			
		}
		else
		{
			LinearLayout.LayoutParams lp_left = new LinearLayout.LayoutParams(
					 (int)(UI.scrwidth*9/20),
					 LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = getTextView(item[0],Color.DKGRAY, textsize*3/4,Gravity.END);
			linearlayout.addView(tv,lp_left);
			
			LinearLayout ll = new LinearLayout(context);
			ll.setGravity(Gravity.START);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams left_pm = new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					r_title_center_right.height);
			tv = getTextView(item[1],red, textsize*3/4,Gravity.START);
			ll.addView(tv,left_pm); 
			
			left_pm.rightMargin = UI.scrwidth/30 ;  
			tv = getTextView(item[2],black, textsize*3/4,Gravity.START); 
			ll.addView(tv,new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.WRAP_CONTENT,
					 r_title_center_right.height));
			
			LinearLayout.LayoutParams lp_right = new LinearLayout.LayoutParams(
					 (int)(UI.scrwidth*19/20),
					LinearLayout.LayoutParams.WRAP_CONTENT);				
			lp_right.leftMargin = UI.scrwidth/20 ;				 
			linearlayout.addView(ll,lp_right);
	
		}
		
		return linearlayout ;
	}

	ViewGroup getViewOfTitle() {
		return getViewOfSubTitle(R.drawable.xml_list_title);
	}

}
