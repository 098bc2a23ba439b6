package com.selnolix.finance.view.control;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

import java.util.Date;

/**
 * Builds one list row per call for many list kinds. Each getViewOf method reads cur_selected_id,
 * or cur_selected_index, so the caller must set it before calling. Colours are opaque ARGB.
 */
public class FinanceAdapter extends BaseAdapter {
	int grey  = 0xffbbbbbb;
	int black = 0xff222222;
	int blue  = 0xff2222ee;
	int green = 0xff7ed30f;
	int red   = 0xffff3300;
	
	MainActivity context;
	FinanceListView listview;
	
	/**
	 * Both stay 0 until set. Rows sized with lineheight get zero height while it is 0.
	 */
	int  lineheight = 0;
	int  textsize = 0;
	
	int  cur_selected_index = 0;
	int  cur_selected_id = 0;
	
	View getViewOfPlanList() {
		// Column widths plus margins fill the screen: 4/10 + 1/20 + 1/2 + 1/20 = 1.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 4 / 10, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.rightMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams( UI.scrwidth * 1 /2, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Plan plan = new Plan( cur_selected_id );
		LinearLayout lvplan = new LinearLayout( context );
		lvplan.setOrientation( LinearLayout.VERTICAL );
		lview.addView( lvplan, p1 );
		
		lvplan.addView( getTextView( new KM(plan.kmid).name, black, textsize, Gravity.CENTER ), p2 );
		lvplan.addView( getTextView( Convertor.sumToString(plan.sum), green, textsize * 2 / 3, Gravity.CENTER ), p3);
		
		// spending of the current month on the planned category
		int monthSum = (int)new Report(2, new Date()).getKmSum( plan.kmid );
		
		LinearLayout lvreport = new LinearLayout( context );
		lvreport.setOrientation( LinearLayout.VERTICAL );
		lview.addView( lvreport, p4 );
		
		// The bar is added before the text, so it sits above it in the vertical column.
		this.addBudgetProgressBar( lvreport, plan.sum, monthSum );
		
		// A zero plan shows the plain monthly total so the percentage below never divides by zero.
		if( plan.sum == 0 ) {
			// The text is 12/25 of the screen wide; with scrwidth 1000 that is 3000*4/5/5 = 480.
			// The over-limit text at 86 gets 3/5, i.e. 600, for its longer message.
			p6.width = UI.scrwidth * 3 * 4 / 5 / 5;
			lvreport.addView( getTextView( "本月支出:" + Convertor.sumToString(monthSum), black, textsize * 2 / 3, Gravity.CENTER ), p6 );
		}
		else {
			// Spending exactly equal to the plan still counts as within budget.
			if( monthSum <= plan.sum ) {
				p6.width = UI.scrwidth * 3 * 4 / 5 / 5;
				// Rounds to the nearest whole percent using integers only: 333 of 1000 gives
				// 333000/1000 = 333, plus 5 is 338, divided by 10 is 33%. 2 of 3 gives 666, plus 5
				// is 671, giving 67%.
				lvreport.addView( getTextView( "本月支出:" + Convertor.sumToString(monthSum) + " (" + (((monthSum * 1000 / plan.sum) + 5) / 10) + "%)", black, textsize * 2 / 3, Gravity.CENTER ), p6 );
			}
			else {
				p6.width = UI.scrwidth * 3 * 1 / 5;
				lvreport.addView( getTextView( "支出:" + Convertor.sumToString(monthSum) + " 超限额，失败", red, textsize * 2 / 3, Gravity.CENTER ), p6 );
			}
		}
		return lview;
	}
	
	View getViewOfReportList() {
		// The three columns take 17/60 + 20/60 + 20/60 = 57/60 of the screen.
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 17 / 60, LinearLayout.LayoutParams.WRAP_CONTENT );
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth * 20 / 60, LinearLayout.LayoutParams.WRAP_CONTENT );
		// Vertical margins are raw pixels, not scaled by screen size.
		p2.bottomMargin = 15; p2.topMargin = 15;
		p1.bottomMargin = 15; p1.topMargin = 15;
		
		LinearLayout llreport = new LinearLayout( context );
		llreport.setOrientation( LinearLayout.HORIZONTAL );
		llreport.setGravity( Gravity.CENTER_VERTICAL );
		
		Report report = new Report( cur_selected_id );
		// Type 1 reports show the full date in red, others the short date in black.
		if( report.type == 1 ) {
			llreport.addView( getTextView( report.getDateString(), red, textsize, Gravity.CENTER ), p1 );
		}
		else {
			llreport.addView( getTextView( report.getShortDateString(), black, textsize, Gravity.CENTER ), p1 );
		}
		// getKmSum(1) is shown red and getKmSum(2) green.
		llreport.addView( getTextView( Convertor.sumToString(report.getKmSum(1)), red,   textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p2 );
		llreport.addView( getTextView( Convertor.sumToString(report.getKmSum(2)), green, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p2 );
		
		return llreport;
	}
	
	
	void openListPressedContextMenu( final View rootview, View view ) {
		// Kept so the row's own background can be put back after the highlight.
		final Drawable linebackground = rootview.getBackground();
		rootview.setBackgroundResource( R.drawable.xml_list_sel );
		
		// The tag must be a String holding an integer. getViewOfKmList sets it as ""+km.id; any
		// other tag throws here.
		final int selectedid = Integer.parseInt( (String)view.getTag() );
		// Set before the menu opens so the menu handlers see the pressed row.
		listview.selected_id = selectedid;
		RuntimeInfo.main.openContextMenu( RuntimeInfo.main.navibutton );
		
		// restore the row background shortly after the menu opens
		Thread t = new Thread() {
			public void run() {
				// An interrupted sleep is ignored, so the background is still restored and
				// isdealing still cleared.
				try { Thread.sleep( 100 ); } catch (Exception e) { };
				RuntimeInfo.main.handler.post( new Runnable() {
					public void run() {
						( (ViewGroup) rootview).setBackgroundDrawable( linebackground );
						// isdealing is cleared only after the background is back.
						listview.isdealing = false;
					}
				});
			}
		};
		t.start();
	}
	
	View getViewOfKmList() {
		RelativeLayout action = new RelativeLayout( context );
		final View rootview = action;
		RelativeLayout.LayoutParams k1 = new RelativeLayout.LayoutParams( UI.scrwidth, RelativeLayout.LayoutParams.WRAP_CONTENT );
		k1.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		KM km = new KM( cur_selected_id );
		String kmname = km.name;
		
		// System entries with id above 3 get a "*" mark, and id 18 gets ">*". Indent is 3/20 of
		// the screen under parent 1 or 2, else 2/10. With scrwidth 1000 that is margin 150 and
		// width 850, or 200 and 800.
		if( km.isSystemKm() && (km.id > 3) ) {
			if( km.pid == 2 || km.pid == 1 ) { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; }
			else                             { k1.width -= UI.scrwidth    * 2 / 10; k1.leftMargin = UI.scrwidth    * 2 / 10; }
			
			if( km.id == 18 ) { kmname = ">*" + kmname; } else kmname = "*" + kmname;
		} else {
			// User entries are indented by parent: 3/20 with ">" under 2, 3/20 with "-" under 1,
			// 1/10 with no mark at top level, and 2/10 with "-" otherwise.
			if( km.pid == 2 )               { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; kmname = ">" + kmname; }
			else if( km.pid == 1 )          { k1.width -= UI.scrwidth    * 3 / 20; k1.leftMargin = UI.scrwidth    * 3 / 20; kmname = "-" + kmname; }
			else if( km.pid == 0 )          { k1.width -= UI.scrwidth       / 10;  k1.leftMargin = UI.scrwidth       / 10; }
			else                            { k1.width -= UI.scrwidth    * 2 / 10; k1.leftMargin = UI.scrwidth    * 2 / 10; kmname = "-" + kmname; }
		}
		
		action.addView( getTextView( kmname, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), k1 );
		action.setTag( ""+km.id );
		
		action.setOnClickListener(new View.OnClickListener() {
			public void onClick( View view ) {
				openListPressedContextMenu( rootview, view );
			}
		});
		
		
		int height = lineheight;
		// Button size is 1.5 line heights, capped at a quarter of the screen. lineheight 100 on
		// scrwidth 1080 gives min(150, 270) = 150. The button strip is three sizes wide.
		int size   = ( height * 3 / 2 > UI.scrwidth / 4 ) ? (UI.scrwidth / 4) : (height * 3 / 2);
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( size * 3, RelativeLayout.LayoutParams.FILL_PARENT );
		p2.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		p2.rightMargin = UI.scrwidth / 20;
		p2.topMargin   = 0;
		
		RelativeLayout buttons = new RelativeLayout( context );
		action.addView( buttons, p2 );
		
		// Move buttons appear only when there is a neighbour to swap with.
		if( km.hasPrevRank() )
			addKmMoveUpButton( buttons, km.id, km.pid, size, height );
		if( km.hasNextRank() )
			addKmMoveDownButton( buttons, km.id, km.pid, size, height );
		
		return rootview;
	}
	
	View getViewOfDepositRank() {
		// A row is one centimetre high on phones, two thirds of one otherwise.
		int line = UI.isPhone()?(UI.pixel_per_cm):(UI.pixel_per_cm * 2 / 3);
		
		// Uses line-8 because the buttons at 225 are 8 px shorter than the row; capped at a
		// quarter of the screen.
		int size   = ( (line-8) * 3 / 2 > UI.scrwidth / 4 ) ? (UI.scrwidth / 4) : ((line-8) * 3 / 2);
		
		// Name and controls split 9/10 of the screen 2:3. With the 1/20 side margins, scrwidth
		// 1000 gives 50 + 360 + 540 + 50 = 1000.
		LinearLayout.LayoutParams k1 = new LinearLayout.LayoutParams( UI.scrwidth * 9 / 10 * 2 / 5, line );
		k1.leftMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams k2 = new LinearLayout.LayoutParams( UI.scrwidth * 9 / 10 * 3/5, line );
		k2.rightMargin = UI.scrwidth / 20;
		k2.bottomMargin = 4; k2.topMargin = 4;
		
		
		Deposit deposit = new Deposit(cur_selected_id);
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( getTextView( deposit.name, black , textsize, Gravity.CENTER_VERTICAL | Gravity.START ), k1 );
		
		LinearLayout lvview = new LinearLayout( context );
		lview.addView( lvview, k2 );
		
		// Weights 2, 2 and 1 divide the control area among up, down and the toggle.
		LinearLayout.LayoutParams kk1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, line, 2 );
		LinearLayout rankprev = new LinearLayout( context );
		rankprev.setGravity( Gravity.CENTER );
		lvview.addView( rankprev, kk1 );
		
		LinearLayout rankfurt = new LinearLayout( context );
		rankfurt.setGravity( Gravity.CENTER );
		lvview.addView( rankfurt, kk1 );
		
		LinearLayout.LayoutParams kk2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, line, 1 );
		LinearLayout oftenUsedOrNot = new LinearLayout( context );
		oftenUsedOrNot.setGravity(Gravity.CENTER);
		lvview.addView( oftenUsedOrNot, kk2 );
		
		
		LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams( size, line-8 );
		if( deposit.hasRankPrev() ) {
			rankprev.addView( getMoveUpButton( deposit.id ), pb );
		}
		else {
			// An empty text keeps the slot filled so buttons line up across rows.
			rankprev.addView( getTextView("",black,textsize,Gravity.CENTER), pb );
		}
		if( deposit.hasRankNext() ) {
			rankfurt.addView( getMoveDownButton( deposit.id ), pb );
		}
		else {
			rankfurt.addView( getTextView("",black,textsize,Gravity.CENTER), pb );
		}
		
		// Account 1 never gets the often-used toggle; a blank of size*3/2 takes its place.
		if( deposit.id != 1 ) {
			final Button btn_oftenused = new Button( context );
			btn_oftenused.setText( deposit.flag==0 ? "不常用 " : "常用 " );
			btn_oftenused.setTextSize( textsize / 2 );
			btn_oftenused.setGravity( Gravity.CENTER );
			btn_oftenused.setPadding( 0, 0, 0, 0 );
			LinearLayout.LayoutParams tp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT );
			tp1.bottomMargin = 0; tp1.topMargin = 0;
			oftenUsedOrNot.addView( btn_oftenused , tp1 );
			btn_oftenused.setOnClickListener( new View.OnClickListener() {
				public void onClick( View view ) {
					// The label follows deposit.flag. refresh rebuilds the rows so the new label
					// shows.
					deposit.setOftenUsedOrNot();
					context.refresh();
				}
			});
		} else {
			oftenUsedOrNot.addView( getTextView("",black,textsize,Gravity.CENTER), new LinearLayout.LayoutParams( size * 3 / 2, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		}
		return lview;
	}
	
	View getViewOfDepositHistoryList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		
		RelativeLayout r1 = new RelativeLayout( context );
		lview.addView( r1, p1 );
		r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p2 );
		
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		r1.addView( getTextView( deposit.getTypeName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		return lview;
	}
	
	View getViewOfCreditCard() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.VERTICAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		RelativeLayout r1 = new RelativeLayout( context );
		lview.addView( r1, p1 );
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
		
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		// Negative sums are green, zero black, positive red.
		r1.addView( getTextView( Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.leftMargin = p4.rightMargin = UI.scrwidth / 20;
		LinearLayout l1 = new LinearLayout( context );
		l1.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( l1, p4 );
		
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7 );
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 11 );
		l1.addView( getTextView( "账单日:" + (int)deposit.billday, grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		l1.addView( getTextView( "还款日:" + (int)deposit.returnday, grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		// Integer division by 100 truncates: sum -5000 with maxsum 20000 gives 15000/100 = 150.
		l1.addView( getTextView( "可刷:" + (deposit.sum+deposit.maxsum) / 100,  grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p6 );
		// billsum is negated for display.
		l1.addView( getTextView( "账单:" + Convertor.sumToString( -deposit.billsum ),  grey, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p6 );
		
		return lview;
	}
	
	View getViewOfDepositList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Deposit deposit = new Deposit(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		// Types 2-7 and 13-15 use three fixed columns with the sum always red. Other types use
		// name and sum with sign colours.
		if( (deposit.type >= 2 && deposit.type <= 7) || ( deposit.type >= 13 && deposit.type <= 15 ) ) {
			LinearLayout l1 = new LinearLayout( context );
			l1.setOrientation( LinearLayout.HORIZONTAL );
			lview.addView( l1, p1 );
			
			l1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight ) );
			l1.addView( getTextView( deposit.getTypeName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth / 4, lineheight ) );
			l1.addView( getTextView( Convertor.sumToString(deposit.sum), red, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), new LinearLayout.LayoutParams( UI.scrwidth * 7 / 20, lineheight ) );
		}
		else {
			RelativeLayout r1 = new RelativeLayout( context );
			lview.addView( r1, p1 );
			
			RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			p2.addRule( RelativeLayout.CENTER_VERTICAL );
			r1.addView( getTextView( deposit.name, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
			
			RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			p3.addRule( RelativeLayout.CENTER_VERTICAL );
			
			// foreign currency accounts show the currency symbol before the sum
			if( deposit.type == 28 ) {
				JCurrency currency = new JCurrency( deposit.currency );
				r1.addView( getTextView( currency.symbol + Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
			}
			else {
				r1.addView( getTextView( Convertor.sumToString(deposit.sum), deposit.sum<0 ? green:(deposit.sum==0? black:red), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
			}
		}
		return lview;
	}
	
	View getViewOfNoteList() {
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Note note = new Note(cur_selected_id);
		
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		lview.addView( getTextView( new FDate(note.date).toMMDDString(), black, textsize, Gravity.CENTER_VERTICAL ),  p1 );
		lview.addView( getTextView( note.title, black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ),  new LinearLayout.LayoutParams( UI.scrwidth * 6 / 10, lineheight ) );
		
		return lview;
	}
	View getViewOfMemoList() {
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth / 4, lineheight );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( UI.scrwidth * 7 / 20 , lineheight );
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Memo memo = new Memo(cur_selected_id);
		LinearLayout l1 = new LinearLayout( context );
		l1.setOrientation( LinearLayout.HORIZONTAL );
		lview.addView( l1, p1 ); // memo view
		
		l1.addView( getTextView( new FDate(memo.date).toShortString(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p2 );
		l1.addView( getTextView( memo.getAccountDisplayName(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p3 );
		
		int isincome = memo.isIncome();
		// isIncome 0 is black, 1 red, any other value green.
		int foregcolor = isincome == 0 ? black : (isincome == 1 ? red : green);
		l1.addView( getTextView( Convertor.sumToString(memo.getSum()), foregcolor, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p4 );
		
		return lview;
	}
	View getViewOfAssetEvaluateList() {
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p1.leftMargin = p1.rightMargin = UI.scrwidth / 20;
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p2.addRule( RelativeLayout.CENTER_VERTICAL );
		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		p3.addRule( RelativeLayout.CENTER_VERTICAL );
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		p4.leftMargin = p4.rightMargin = UI.scrwidth / 20;
		
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.VERTICAL );
		
		// The row is a String array: [0] label, [1] value with an optional leading sign, [2..]
		// detail lines. A null item gives an empty view.
		String data[] = (String[]) getItem(cur_selected_index);
		if( null == data )
			return lview;
		
		RelativeLayout l2 = new RelativeLayout( context );
		lview.addView( l2, p1 );
		l2.addView( getTextView( data[0], black, textsize, Gravity.CENTER_VERTICAL | Gravity.START), p2 );
		
		// a leading sign only selects the colour and is not shown
		if( data[1].charAt(0)=='+' || data[1].charAt(0)=='-'  ) {
			l2.addView( getTextView( data[1].substring(1,data[1].length()), getColor(data[1]), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		}
		else {
			l2.addView( getTextView( data[1], getColor(data[1]), textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		}
		
		// Each entry after the first two becomes its own smaller blue line.
		for( int i=2; i < data.length; i++ ) {
			LinearLayout l3 = new LinearLayout( context );
			lview.addView( l3, p4 );
			l3.addView( getTextView( data[i], blue, textsize * 2 / 3, Gravity.CENTER_VERTICAL | Gravity.END ), p5 );
		}
		return lview;
	}
	
	
	String getKmFullName( int id ) {
		KM km = new KM(id);
		// Entry 320 always shows its own name only. Entries under parent 1 also show only their
		// name; all others get "parent-name".
		if( id == 320 ) {
			return km.name;
		}
		if( km.pid != 1 ) {
			return ((new KM(km.pid)).name+"-"+km.name);
		}
		return km.name;
	}
	
	View getViewOfGasolineList() {
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p1.leftMargin = UI.scrwidth / 20;
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams( UI.scrwidth * 3 / 10, lineheight );
		p3.rightMargin = UI.scrwidth / 20;
		
		LinearLayout lview = new LinearLayout( context );
		lview.setOrientation( LinearLayout.HORIZONTAL );
		
		Gasoline gasoline = new Gasoline( cur_selected_id );
		lview.addView( getTextView( new FDate(gasoline.date).toShortString(), black, textsize, Gravity.CENTER_VERTICAL | Gravity.START ), p1 );
		lview.addView( getTextView( Convertor.sumToString(gasoline.sum),   green, textsize, Gravity.CENTER ), p2 );
		lview.addView( getTextView( Convertor.sumToString(gasoline.amount), black, textsize, Gravity.CENTER_VERTICAL | Gravity.END ), p3 );
		
		return lview;
	}
}
