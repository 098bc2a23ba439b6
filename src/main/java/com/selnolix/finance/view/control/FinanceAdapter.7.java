package com.selnolix.finance.view.control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

public class FinanceAdapter extends BaseAdapter{
	MainActivity context;
	FinanceListView listview;
	
	RelativeLayout.LayoutParams r_title_center_left,r_title_center_right,r_content;

	
	/**
	 * Colours are ARGB with full alpha.
	 */
	int grey=0xffbbbbbb,black=0xff222222,blue=0xff2222ee,green=0xff7ed30f,red=0xffff3300;
	int lineheight=0;
	/**
	 * Every text size in this adapter is derived from textsize, and lineheight sizes the invest
	 * report labels; while either stays 0 those views get zero size.
	 */
	int textsize=0;
	
	//参数保存全局主界面选择索引,表明选择了第几级菜单的第几个动作
	//用于getView函数
	int cur_selected_index = 0 ;
	/**
	 * Selects the layout in getView; negative ids choose special layouts.
	 */
	int cur_selected_id =0 ;
	
	
	
		View getViewOfAuditList(){
			Audit vo=new Audit(cur_selected_id);
			
			// Investment entries are rendered entirely by the invest-profit layout, and none of
			// the layout below applies to them.
			if(vo.isInvest())
				return this.getViewOfInvestProfitList();
	 
			LinearLayout.LayoutParams
				param_ll=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT),
				param_util=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) ;
			param_ll.leftMargin=param_ll.rightMargin=UI.scrwidth/20;
	 
			RelativeLayout.LayoutParams param_content,param_sum;
			LinearLayout.LayoutParams param_util_left,param_util_center,param_util_right;
			param_content=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param_content.addRule(RelativeLayout.CENTER_VERTICAL);
			param_sum=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param_sum.addRule(RelativeLayout.CENTER_VERTICAL);
			
			param_util_left=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util_right=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util_center=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			param_util.leftMargin=param_util.rightMargin=UI.scrwidth/20;
	 

			//init
			LinearLayout ll_master=new LinearLayout(context);
			ll_master.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout rl_content=new RelativeLayout(context);
			ll_master.addView(rl_content,param_ll);

			if(vo.kmid==320){//超市特殊显示
				addIcon(rl_content,R.drawable.supermarket);
				// The text is shifted past the icon: addIcon makes it textsize*scaledDensity wide,
				// plus 2 px. For example, textsize 16 at density 2 gives a 32 px icon and a 34 px
				// margin.
				param_content.leftMargin=(int) (textsize*UI.scaledDensity)+2;
			}else if(vo.isIncome()){
				addIcon(rl_content,R.drawable.smile);
				param_content.leftMargin=(int) (textsize*UI.scaledDensity)+2;
			}
			
			rl_content.addView(this.getTextView(vo.getKm2Name(),black,textsize,Gravity.START | Gravity.BOTTOM),param_content); 
			// Only a positive sum is shown directly. Zero or negative sums show the linked
			// transfer's amount instead, prefixed with the currency symbol of the entry's deposit.
			if(vo.sum>0)
				rl_content.addView(this.getTextView(Convertor.sumToString(vo.sum),vo.isIncome()?red:green,textsize,Gravity.END | Gravity.BOTTOM),param_sum); 
			else{
				Deposit d=new Deposit(vo.deposit_id);
				JCurrency c=new JCurrency(d.currency);
				Virement xx=new Virement(vo.vid);
				rl_content.addView(this.getTextView(c.symbol+Convertor.sumToString(xx.sum),vo.isIncome()?red:green,textsize,Gravity.END | Gravity.BOTTOM),param_sum); 
			}
	 
			LinearLayout ll_util=new LinearLayout(context);
			ll_master.addView(ll_util,param_util);
			
			String content=vo.content;
			// Content is cut to its first 8 characters; a 12-character note shows only 8. Shorter
			// content is shown whole.
			if(vo.content.length()>8)
				content=vo.content.substring(0,8);

			//第二行的内容取决于当前屏幕和内容类型
			if( listview.curscreen == 3 ){
				// The second row uses two thirds of textsize, e.g. 30 becomes 20.
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_center);
			}else if(listview.contentid==100){
				if(vo.isMultiPayment()){
					ll_util.addView(this.getTextView("多笔支付",grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}else if(vo.deposit_id>0){
					Deposit dp=new Deposit(vo.deposit_id);
					ll_util.addView(this.getTextView(dp.name,grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_center);
			}else{
				ll_util.addView(this.getTextView(new FDate(vo.date).toShortString(),grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				if(vo.isMultiPayment()){
					ll_util.addView(this.getTextView("多笔支付",grey,(textsize*2)/3,Gravity.START | Gravity.CENTER_VERTICAL),param_util_left);
				}else if(vo.deposit_id>0){
					Deposit dp=new Deposit(vo.deposit_id);
					ll_util.addView(this.getTextView(dp.name,grey,(textsize*2)/3,Gravity.CENTER),param_util_center);
				}
				ll_util.addView(this.getTextView(content,grey,(textsize*2)/3,Gravity.END | Gravity.CENTER_VERTICAL),param_util_right);
			}
			return ll_master;
		}

	
		
		
		
		void addIcon(RelativeLayout rl,int id){
			ImageView icon=new ImageView(context);
			icon.setImageDrawable(context.getResources().getDrawable(id));
			// The icon is square, sized from textsize so it matches the row's text height.
			int width=(int) (textsize*UI.scaledDensity);
			RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(width,width);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(icon, param);
		}

		
		
		View getView(){
			//特殊布局动作处理
			switch ( cur_selected_id ) {
			case -111:
			case -145:
			case -144:
			case -141:
			case -140:
			case -139:
				// Charts get 3/5 of minwidth as their size parameter, except -142 and -143, which
				// get 2/5.
				return this.getViewOfChart(cur_selected_id,UI.minwidth*3/5);
			case -143:
			case -142:
				return this.getViewOfChart(cur_selected_id,UI.minwidth*2/5);
			case -108:
				return this.getViewOfLoginArea();
			case -97:
				return this.getViewOfHonor();
			case -78:
				return this.getViewOfStockChartButton();
			case -71:
			case -64:
			case -62:
			case -61:
			case -60:
				return this.getViewOfUpdateInvestHq() ;
			case -59:
				return this.getViewOfHonorTitleBadge();
			case -57:
				return this.getViewOfCnNewYear();
			case -50:
				return this.getViewOfBudgetTitle() ;
			case -34:
				return this.getViewOfStockFundamental();
			case -4:
				return this.getViewOfAdage();
			case -67:
			case -16:
			case -9:
				return this.getViewOfJunziaicaiWebsite();
			case -66:
				return this.getViewOfButton();
			case -28:
			case -27:
			case -21:
				return this.getViewOfContent();
			case -25:
			case -24:
			case -22:
				return this.getViewOfInvestReport();
			case -23:
				return this.getViewOfInvestReportItem();
			case -20:
			case -19:
			case -18:
			case -17:
				return this.getViewOfFinancialReport();
			case -11:
				return this.getViewOfHelp();
			case -10:
				return this.getViewOfBackup();
			// After displayMore() this case does not return, so the row is still built by the
			// generic string layout below.
			case -8:      //更多
				listview.displayMore();
				break;
			case -7:
				return this.getViewOfAssetEvaluateList();
			case -6:
				return this.getViewOfFunctionComment();
			default: break;
			}
			
			// Order matters: the -12xxx and -11xxx ranges must be tested before the catch-all "<=
			// -10000", which would otherwise swallow them. Ids from -99 to -84 are detail lines.
			// Any other id falls through to the generic one- or two-column row.
			if( cur_selected_id <= -12000 && cur_selected_id >= -12999 )
				return getViewOfTitle();
			if( cur_selected_id <= -11000 && cur_selected_id >= -11999 )
				return getViewOfSubTitle();
			if( cur_selected_id <= -10000)
				return getViewOfSingleLine();
			if( cur_selected_id > -100 && cur_selected_id < -83 )	//标题（catalog）
				return getViewOfDetailLine();
			
			
			//一行或两列字符串
			RelativeLayout rl=new RelativeLayout(context);
			
			//获取当前行的字符串
			String []strs = (String[])getItem(cur_selected_index) ;
			
			// A null row becomes one empty string, so it takes the centred single-column path
			// instead of throwing.
			if( strs == null )
				strs = new String[]{""}; 

			
			if(strs.length==1){
				// Id -12 left-aligns its single string; every other single-string row is centred.
				if(cur_selected_id==-12){
					rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_content);
				}else{
					RelativeLayout.LayoutParams
						lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					rl.addView(getTextView(strs[0],black,textsize,Gravity.CENTER),lp);
				}
				return rl ;
			}else{
				rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),r_title_center_left);
				
				int strcolor = getColor(strs[1]);
				// Id -5 always shows its value green, whatever getColor chose.
				if( cur_selected_id == -5 ){  //绿色显示
					strcolor = green ;
				}
				rl.addView(getTextView(strs[1],strcolor,textsize,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right);
			}	

			return rl ;
		}

		
	View getViewOfFinancialReport(){
		RelativeLayout rl=new RelativeLayout(context);
		String[]strs=(String[]) getItem(cur_selected_index);
		// A null row becomes two empty strings so strs[1] below stays in range.
		if(strs==null) strs=new String[]{"",""};
		
		String padding = "";
		int size = textsize;
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		// Ids -18 and -19 are sub-rows. They get double indent, a "- " prefix and smaller text.
		// With textsize 20 the label is 15 and the value 13; other rows get 20 and 16.
		if(cur_selected_id == -18
			|| cur_selected_id == -19){
			param.leftMargin=UI.scrwidth/10;
			size = textsize*3/4 ;
			padding = "- ";
		}else{
			param.leftMargin=UI.scrwidth/20;
			size = textsize ;
		}
		rl.addView(getTextView(padding+strs[0],black,size,Gravity.START | Gravity.CENTER_VERTICAL),param);
		
		int color=getColor(strs[1]);
		
		if(cur_selected_id == -18
			|| cur_selected_id == -19){
			size = textsize*2/3 ;
		}else{
			size = textsize*4/5 ;
		}
		// Values of -17 and -19 are always green.
		if( cur_selected_id == -17 
			|| cur_selected_id == -19 )
			color = green ;
		rl.addView(getTextView(strs[1],color,size,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		return rl ;
	}	
	
	View getViewOfHonorTitleBadge()
	{
		// Badge is 72% of minwidth wide and 90% tall. Multiplying before dividing keeps integer
		// precision: minwidth 1000 gives 720 x 900.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(UI.minwidth*90*4/5/100, UI.minwidth*90/100);
		LinearLayout ll=new LinearLayout(context);
		// Centres the badge by hand. With scrwidth 1080 and minwidth 1000 the margin is
		// (1080-720)/2 = 180, and top/bottom margins are 50.
		lp.leftMargin=(UI.scrwidth-UI.minwidth*90*4/5/100)/2 ;//水平居中
		lp.bottomMargin=lp.topMargin=UI.minwidth*5/100;

		ImageView icon=new ImageView(context);
		icon.setImageDrawable(context.getResources().getDrawable(R.drawable.honor));
		ll.addView(icon, lp);				
		return ll;
	}	
	
	//两行图表切换按钮
	View getViewOfStockChartButton()
	{
		LinearLayout.LayoutParams lp;

		LinearLayout ll_master=new LinearLayout(context);
		ll_master.setOrientation(LinearLayout.VERTICAL);
		
		//事件
		OnClickListener listener = new OnClickListener(){
			@Override
			public void onClick(final View view) {
				//闪动效果提示
				view.setBackgroundColor(Color.YELLOW);
				
				Thread t = new Thread(){
					public void run(){
						// 停顿300毫秒
						try {
							Thread.sleep(300);
						} catch (Exception e) {}
						// The reset runs on the main handler because views may only be changed on
						// the UI thread. openStockChartAction is called right away and does not
						// wait for the 300 ms flash.
						RuntimeInfo.main.handler.post(new Runnable(){
							public void run() {
								view.setFocusable(false);
								view.setBackgroundColor(Color.LTGRAY);
							}
						});
					}
				};
				t.start();
					
				//处理不同的事情	
				RuntimeInfo.main.openStockChartAction(view.getId());
			}
		};	
		
		LinearLayout ll_1=new LinearLayout(context);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		ll_master.addView(ll_1);		
			//分时线
			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			TextView btn1=new TextView(context);
			btn1.setText("分时图");
			// The id is the action key: onClick passes view.getId() to openStockChartAction. The
			// six buttons use -72 to -77, so each id must stay unique.
			btn1.setId(-72);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			btn1=new TextView(context);	
			btn1.setText("MACD");
			btn1.setId(-76);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			lp.topMargin=2;
			btn1=new TextView(context);	
			btn1.setText("KDJ");
			btn1.setId(-77);
			btn1.setOnClickListener(listener);
			btn1.setGravity(Gravity.CENTER);
			btn1.setBackgroundColor(Color.LTGRAY);
			btn1.setTextColor(Color.WHITE);
			ll_1.addView(btn1,lp);

		LinearLayout ll_2=new LinearLayout(context);
		ll_2.setOrientation(LinearLayout.HORIZONTAL);
		ll_master.addView(ll_2);	
			//日线
			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			TextView btn2=new TextView(context);
			btn2.setText("日K线");
			btn2.setId(-73);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			btn2=new TextView(context);
			btn2.setText("周K线");
			btn2.setId(-74);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);

			lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
			lp.leftMargin=lp.rightMargin=UI.scrwidth/40;
			lp.bottomMargin=2;
			btn2=new TextView(context);
			btn2.setText("月K线");
			btn2.setId(-75);
			btn2.setOnClickListener(listener);
			btn2.setGravity(Gravity.CENTER);
			btn2.setBackgroundColor(Color.LTGRAY);
			btn2.setTextColor(Color.WHITE);
			ll_2.addView(btn2,lp);
		
		return ll_master;
	}
	
	View getViewOfInvestReportItem(){
		RelativeLayout rl=new RelativeLayout(context);
		RelativeLayout.LayoutParams lp;

		String []strs=(String[])getItem(cur_selected_index);
		if(strs==null) return rl; 
		
		// A single-string row is right-aligned at full width.
		if(strs.length==1){
			lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.END),lp);
		}else{
			// The label takes exactly half the screen width at lineheight and is right-aligned, so
			// labels end at the centre line.
			lp=new RelativeLayout.LayoutParams(UI.scrwidth/2, lineheight); 
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[0],grey,(textsize*3)/4,Gravity.END | Gravity.CENTER_VERTICAL),lp); 
			
			String tmp=strs[1];
			int color=getColor(tmp);
			rl.addView(getTextView(strs[1],color,(textsize*3)/4,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		}
		return rl ;
	}
	
	View getViewOfInvestReport(){
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index);
		if(strs==null) return rl; 
		if(strs.length==1){
			RelativeLayout.LayoutParams
				lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.END),lp);
		}else{
			rl.addView(getTextView(strs[0],black,(textsize*4)/5,Gravity.START | Gravity.CENTER_VERTICAL),r_title_center_left);
			// Id -24 values are red, -25 green, all others black.
			if(cur_selected_id==-24)
				rl.addView(getTextView(strs[1],red,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
			else if(cur_selected_id==-25)
				rl.addView(getTextView(strs[1],green,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
			else
				rl.addView(getTextView(strs[1],black,(textsize*4)/5,Gravity.END | Gravity.CENTER_VERTICAL),r_title_center_right); 
		}
		return rl ;
	}
	
	//最外层为linearlayout, 中层为relativelayout ,内层两个textview
	View getViewOfHonor(){
		LinearLayout.LayoutParams
			LLparam=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LLparam.leftMargin=LLparam.rightMargin=UI.scrwidth/20;
		// This row expects at least two strings; there is no null or length fallback here.
		String []strs=(String[])getItem(cur_selected_index);


		LinearLayout ll_master=new LinearLayout(context);
		ll_master.setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout rl=new RelativeLayout(context);
		ll_master.addView(rl,LLparam);
			RelativeLayout.LayoutParams
				param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[0],black,textsize,Gravity.START | Gravity.CENTER_VERTICAL),param);
			
			param=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.addView(getTextView(strs[1],black,textsize,Gravity.END | Gravity.CENTER_VERTICAL),param);

		return ll_master;
	}

	//功能说明：灰色小字
	View getViewOfFunctionComment()
	{
		LinearLayout ll=new LinearLayout(context);
		LinearLayout.LayoutParams lp=null ;
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return ll ;
		
		lp=new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Inset by a tenth of the screen on each side, e.g. 108 px at width 1080.
		lp.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0) ;
		ll.addView(this.getTextView(strs[0] , grey, textsize*3/4 ,Gravity.START),lp);
		
		return ll ;
	}
	
	//帮助信息：左对齐
	View getViewOfHelp()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/20, 0, UI.scrwidth/20, 0) ;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView( this.getTextView(strs[0] , black, textsize*3/4 , Gravity.START),lp);
		return rl ;
	}

	//content:详细内容
	View getViewOfContent()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs=(String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(UI.scrwidth/10, 0, UI.scrwidth/10, 0) ;
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Vertical spacing scales with text: textsize 30 gives 10 px above and below.
		lp.topMargin=lp.bottomMargin= textsize/3 ;
		rl.addView( this.getTextView(strs[0] , black, textsize*3/4 , Gravity.START),lp);
		return rl ;
	}

	//single line
	View getViewOfSingleLine()
	{
		RelativeLayout rl=new RelativeLayout(context);
		String []strs = (String[])getItem(cur_selected_index) ;
		if( strs == null )
			return rl ;
		
		// A single string is shown green and centred. Two strings become a black label on the left
		// and a blue value on the right, each inset by scrwidth/20.
		if( strs.length == 1 ){
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.leftMargin= UI.scrwidth/20 ;
			rl.addView( this.getTextView(strs[0] , green, textsize*2/3 , Gravity.CENTER),lp);
		}else{
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin= UI.scrwidth/20 ;
			
			RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.rightMargin= UI.scrwidth/20 ;
			rl.addView( this.getTextView(strs[0] , black, textsize*2/3 , Gravity.START | Gravity.CENTER_VERTICAL),lp);
			rl.addView( this.getTextView(strs[1] , blue, textsize*2/3 , Gravity.END | Gravity.CENTER_VERTICAL),lp2);
		}
		return rl ;
	}
	
}
