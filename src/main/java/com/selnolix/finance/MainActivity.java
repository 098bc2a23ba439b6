/*
 * Drives the main screen of a personal-finance app: it builds a title bar, a toolbar with menu,
 * record and navigation buttons, and a three-page ViewPager whose pages are FinanceListView lists,
 * then turns every list tap and context-menu choice into a list display, a FormActivity launch or
 * a confirm-then-act handler. onCreate must open the database, set Config.main and size the UI
 * before any view is built. The middle page is always the visible list, and a short timer fills
 * the two side pages with the neighbouring tabs. Menu item IDs are ID enum ordinals, and
 * menuAction maps them back. Network work runs on plain threads and returns to the UI through
 * handler.
 */
package com.selnolix.finance;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.utils.Utils;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.JzacServer;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.WebTool_old;
import com.selnolix.finance.view.FinanceListView;
import com.selnolix.finance.view.FormActivity;
import com.selnolix.finance.view.NaviView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

//文件作用说明
//1， MainActivity 前部分是初始化（构造界面，注册上下文菜单等），后部分是对菜单事件和列表事件的处理
//       所有的菜单处理都在 menuAction(ID) 函数中。
//    对于<<数据删除>>操作，流程是 openXXXXContextMenu 添加具体的操作菜单
//             menuAction() ---> xxxConfirmAction()(弹出使用者确认框）---> xxxAction()(真正删除数据处理）
//
//2，内部类
//    2.1 左右翻页切换的适配器：  ViewPagerAdapter
//    2.2 六位数字密码输入控件:   PwdInputEditText


public class MainActivity extends AppCompatActivity  implements View.OnCreateContextMenuListener 
{
	/**
	 * Short aliases for MATCH_PARENT and WRAP_CONTENT, used in the addView and LayoutParams calls
	 * across this class.
	 */
	public final static int FP=ViewGroup.LayoutParams.MATCH_PARENT;
	public final static int WC=ViewGroup.LayoutParams.WRAP_CONTENT;
	
	// 1,初始化部分
	//显示内容：
	//     根容器 (root layout),包括三部分：标题条，内容，工具条
	//     viewpager容器 左右页面切换,每一个页面是一个FinanceListView
	TextView				  titlebar;                    //上部标题显示
	/**
	 * Stacks the ViewPager and the navigation view in one frame; naviview is added second, so when
	 * visible it draws over the list pages.
	 */
	FrameLayout 			  content_layout;
	/**
	 * Top-level container; the title bar, content area and toolbar are placed in it by
	 * RelativeLayout rules that refer to each other's view IDs.
	 */
	RelativeLayout			  root_layout;
	/**
	 * Opens the context menu built by openPressedContextMenu (it is registered for a context menu
	 * in onCreate) and toggles naviview on a plain click.
	 */
	public Button		      navibutton= null;		       //导航button  	
    Button		              menubutton= null;            //菜单button
	Button		              addauditbutton= null;        //记帐button
	
	/**
	 * Holds exactly three pages; page 1 is the one the user sees and pages 0 and 2 only preload
	 * the neighbouring tabs.
	 */
	ViewPager                  viewpager= null;	       //viewPager对象
	ViewPagerAdapter		   viewpager_adapter= null;    


	//导航菜单NaviView：默认情况下是隐藏，点击“导航按钮”后显示，点击1）其中的某个图片导航；2）空白处，均是隐藏
	NaviView				   naviview=			   null;


	/**
	 * Tab order for the left/right swipe and the navigation icons; filled once in onCreate with
	 * nine list IDs, index 0 being the main page.
	 */
	public Vector<ID>          tab_function=                       new Vector<ID>();
	/**
	 * Index into tab_function; tabChanged wraps it to stay within 0..size-1, while
	 * setTabSelectedIndex takes the caller's value as given.
	 */
	public int                 cur_tab_index=                      0;
	/**
	 * Always the middle page (viewpager_adapter.get(1)), assigned once in onCreate; every action
	 * below reads selected_id, contentid and curscreen from it.
	 */
	public FinanceListView     listview=                           null;       //当前看到的listview
	
	/**
	 * Created on the UI thread in onCreate; worker threads in this class post their UI updates
	 * through it.
	 */
	public Handler 		         handler=null;
	/**
	 * Time in milliseconds of the last back press on the main page, used by cancelAction for the
	 * press-twice-to-exit check.
	 */
	long                         last_time_back_pressed= 0;
	public static AlertDialog    pay_alertDialog;                    //微信付款时的提示框


	/**
	 * Builds the whole screen in a fixed order: window style, database and global config, UI
	 * metrics, root layout, title bar, toolbar, the content area between them, the three-page
	 * ViewPager and the navigation overlay. It then loads the main page into the middle page,
	 * preloads the side pages, registers the four context-menu sources and picks the start action
	 * from the user type.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		//调整窗口效果
		if(UI.hasNotchInScreen(this)) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The display-cutout layout mode only exists from API 28, so older notched devices
			// just keep the default cutout handling.
			if (Build.VERSION.SDK_INT >= 28) {
				// 适配刘海区域
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			getWindow().setAttributes(lp);
			getWindow().setStatusBarColor(0xFF975824);
		} else {
			// requestWindowFeature must run before setContentView, which is why this branch sits
			// above the setContentView call further down.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		//1，构造视图	
		//1.1 底层数据库
		DBTool.openDatabase(this);
		Config.main=this;
		
		Date date=new Date();
		// Seeds the day-based parameters with today's date before any report or list is built.
		Config.param.initDay(date);
		
		handler=new Handler();
		
		//1.2 初始化界面参数
		UI.initUIParam(this);

		// 1.3 构造底部根容器
		root_layout=new RelativeLayout(this);
		root_layout.setBackgroundResource(R.drawable.wall);
		setContentView(root_layout);
	
		// 1.1 title条
		initTitleBar();
		
		// 1.2 tool条：菜单、记账、导航三个按钮
		initToolBar();


        //1.3 内容区域：标题条和工具条之间
		content_layout= new FrameLayout(this);
        RelativeLayout.LayoutParams content_layout_params=new RelativeLayout.LayoutParams(FP,FP);
        content_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pins the content area between the two bars by referring to the IDs set in initTitleBar
        // and initToolBar; a change to those IDs must be made in both places.
        content_layout_params.addRule(RelativeLayout.BELOW,ID.ID_MAIN_TITLE_BAR.ordinal());
        content_layout_params.addRule(RelativeLayout.ABOVE,ID.ID_MAIN_TOOL_BAR.ordinal());        
		root_layout.addView(content_layout,content_layout_params);

		//ViewPager：三页循环，中间页为当前页，翻页后切回中间页
        viewpager=new ViewPager(this);
        viewpager_adapter=new ViewPagerAdapter(this);
        viewpager.setAdapter(viewpager_adapter);
        // Turns three fixed pages into an endless tab carousel: a swipe changes the tab on the
        // middle page, and the pager then jumps back to the middle.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

			@Override
			public void onPageScrollStateChanged(int arg0){ }

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2){ }

			// Page 0 means a swipe toward the previous tab and page 2 toward the next; page 1
			// changes nothing, so the initial centring in onCreate does not move the tab.
			@Override
			public void onPageSelected(int arg0){
				if (arg0==0){
					tabChanged(-1);
				}else if (arg0==2){
					tabChanged(1);
				}
				// Jumping back to page 1 without animation keeps one page ready on each side; for
				// example swiping right from tab 3 shows page 2, tabChanged(1) loads tab 4 into
				// the middle page, and the pager silently returns to it.
				viewpager.setCurrentItem(1,false);
			}
			
        });
        content_layout.addView(viewpager,FP,FP);

        //构造导航视图
        naviview = new NaviView(this);
        naviview.setVisibility(View.INVISIBLE);
        content_layout.addView(naviview,FP,FP);

		// Each navigation icon's view ID is used directly as the tab index, so icon IDs must match
		// positions in tab_function.
		naviview.setIconOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
				setTabSelectedIndex(v.getId());
				setNaviViewVisiblity(false);
		}});

        // A tap on the overlay's empty area only hides it.
        naviview.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            setNaviViewVisiblity(false);
        }});

				
		//tab切换对应的页面
		tab_function.add(ID.LIST_MAIN_PAGE);
		tab_function.add(ID.LIST_AUDIT);
		tab_function.add(ID.LIST_CURRENT_REPORT);
		tab_function.add(ID.LIST_FAVOR);
		tab_function.add(ID.LIST_DEPOSIT);
		tab_function.add(ID.LIST_CREDIT);
		tab_function.add(ID.LIST_INVEST);
		tab_function.add(ID.LIST_EVECTION);
		tab_function.add(ID.LIST_ABOUT);
		// Centring the pager before reading page 1 makes listview the page the user actually sees.
		viewpager.setCurrentItem(1,false);
		listview=viewpager_adapter.get(1);  //当前显示页面的列表

		// 中间页从主界面开始，左右页面用timer在后台加载
		viewpager_adapter.get(1).display(ID.LIST_MAIN_PAGE);
		setTimerForFillListInBackground();
		

		//2，注册上下文菜单
		//2.1 初始化图表库工具
    	Utils.init(this);
    	
    	//2.2 记帐、菜单、导航按钮和列表的上下文菜单
    	registerForContextMenu(addauditbutton);
		registerForContextMenu(menubutton);
		registerForContextMenu(navibutton);
		registerForContextMenu(listview);

		//3，根据用户属性设置不同的启动界面：未注册用户先进入用户升级表单
		if (Config.newparam.user.type==-1){
			returnToForm(ID.MENU_JZAC_USER_UPGRADE);
		}
		else
		{	actionWhenStart();
		}

		Config.newparam.isDebugMode();
	}
	
	/**
	 * Switches the record button between two roles: at the tab's root list with an empty view
	 * stack it shows the add icon and opens the record menu; anywhere deeper it shows a back icon
	 * and calls cancelAction.
	 */
	public void setBackButtonVisible(){
		if (listview.viewstack.size()==0 && listview.contentid==tab_function.get(cur_tab_index)){
			addauditbutton.setBackgroundResource(R.drawable.addaudit);
			addauditbutton.setOnClickListener(new View.OnClickListener()
			{	@Override
				public void onClick(View v)
				{	openContextMenu(addauditbutton);  }
				});
		}else{
			addauditbutton.setBackgroundResource(R.drawable.backicon);
			addauditbutton.setOnClickListener(new View.OnClickListener()
			{	@Override
				public void onClick(View v)
				{	cancelAction();  }
				});			
		}
	}
	
	/**
	 * Jumps straight to a tab from the navigation view; the same index returns early so the list
	 * is not reloaded. The new tab is shown on the middle page and the side pages are refilled for
	 * its neighbours.
	 */
	public void setTabSelectedIndex(int index){
		if (index==cur_tab_index) return;
        cur_tab_index=index;
		ID cmd=tab_function.get(cur_tab_index);
		listview.display(cmd);
		
		setTimerForFillListInBackground();	
	}
	

	
	/**
	 * Moves one tab left or right with wrap-around: with nine tabs, moving right from index 8
	 * gives 9, which wraps to 0, and moving left from 0 gives -1, which wraps to 8.
	 */
	public void tabChanged(int toright){
		if (toright==1){
			cur_tab_index++;	
		}else {
			cur_tab_index--;	
		}
		if (cur_tab_index<0){
			cur_tab_index=tab_function.size()-1;
		}else if (cur_tab_index>tab_function.size()-1){
			cur_tab_index=0;
		}

		ID cmd=tab_function.get(cur_tab_index);
		listview.display(cmd);
		// Restores the title from the title bar's tag, the copy kept by setTitleFromList.
		titlebar.setText((String)titlebar.getTag());
		setTimerForFillListInBackground();
	}
	
	/**
	 * Reloads the visible list and refills both side pages, since their content may depend on the
	 * same data.
	 */
	public void refresh(){
		listview.refreshList();
		setTimerForFillListInBackground();
	}
	 	
	/**
	 * Opens FormActivity for a menu ID passed as the "function" extra. Local backup and restore
	 * first need storage permission; when it is missing the permission is requested and the form
	 * is not opened, so the user has to pick the item again.
	 */
	public void returnToForm(ID cmd)
	{
		if (cmd==ID.MENU_JZAC_BACKUP_LOCAL || cmd==ID.MENU_JZAC_RESTORE_LOCAL){
			if (Config.checkStoragePermission(this)==false){
				Config.requestStoragePermission(this);
				return;
			}
		}

		Intent intent=new Intent();
		intent.putExtra("function", cmd);
		intent.setClass(this, FormActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Single callback for taps on special list rows; each negative op code is mapped to one action
	 * here, and a code not listed is ignored. The codes -64, -71, -62, -61 and -60 all go to
	 * updateInvestHqAction, and -77 to -72 to openStockChartAction.
	 */
	public void itemClickedAction(int op){     //  list 点击时动作统一回调
		if (op==-95) {
			modifyMemberAction();
		}else if (op==-94) {
			checkDepositCardNo();
		}else if (op==-79){
			listview.display(ID.LIST_REPORT);
		}else if (op==-64 || op==-71 || op==-62 || op==-61 || op==-60){
			updateInvestHqAction(op);
		}else if (op==-51){
			choiceKmOfChartAction();
		}else if (op==-29) {
			returnToForm(ID.MENU_ADD_STOCK_ANALYSIS_DAILY);
		}else if (op==-16){
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText(null, "finance_app_wx"));
			showQueryDialog("微信号已复制，要跳转至微信吗？", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						try{
							Intent intent=new Intent(Intent.ACTION_MAIN);
							ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(cmp);
							startActivity(intent);
						}catch(ActivityNotFoundException e){
							showToast("手机没有安装微信，请安装后使用该功能");
						}
					}
				}, null);
		}else if (op==-9){
			// Opens the web page in whichever app handles ACTION_VIEW for an http URI.
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.finance-app.example"));
			startActivity(intent);
		}else if (op==-32){
			returnToForm(ID.MENU_ADD_MARKET_ANALYSIS_DAILY);
		}else if (op==-31){
			listview.displayNewList(ID.LIST_STOCK_POOL);
		}else if (op==-14){
			listview.display(ID.LIST_FIND_AUDIT_STAT);
		}else if (op==-13){
			listview.display(ID.LIST_FIND_AUDIT);
		}else if (op==-89){
			returnToForm(ID.MENU_MODIFY_CONTENT_FAVOR);
		}else if (op==-88){
			returnToForm(ID.MENU_MODIFY_CONTENT_EVECTIONAUDIT);
		}else if (op==-87){
			returnToForm(ID.MENU_MODIFY_CONTENT_INVESTAUDIT);
		}else if (op==-86){
			returnToForm(ID.MENU_MODIFY_CONTENT_CREDITAUDIT);
		}else if (op==-85){
			returnToForm(ID.MENU_MODIFY_CONTENT_VIREMENT);
		}else if (op==-84){
			returnToForm(ID.MENU_MODIFY_CONTENT_AUDIT);
		}else if (op>=-77 && op<=-72){
			openStockChartAction(op);
		}else if (op==-70){
			returnToForm(ID.MENU_ADD_STOCK_POOL);
		}
	}
	
	/**
	 * Lets the user pick a member for the selected record. Members with flag above -1 are read
	 * into parallel id and name lists, so position which in the dialog indexes both.
	 */
	public void modifyMemberAction()
	{	List<Integer>       idlist=new ArrayList<Integer>();
		List<String>        namelist=new ArrayList<String>();
		Cursor cursor= DBTool.query("member", Member.getColumnString(),"flag>-1",null,null,null,null);
		while(cursor.moveToNext()){
			// Relies on Member.getColumnString() listing the id first and the name second.
			int index=0;
			idlist.add(cursor.getInt(index++));
			namelist.add(cursor.getString(index++));
		}
		cursor.close();
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("修改成员");
		
		builder.setAdapter(
					new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, namelist), 
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int which)
						{	Audit audit=new Audit(listview.selected_id);
							audit.member=idlist.get(which);
							audit.save();
							refresh();
						}
					});
		builder.show();
	}

	// 更新股票、基金、自选股行情
	void updateInvestHqAction(int opcode) {
		if (!WebTool_old.isNetworkConnected(this)){
			showToast("似乎没有联网！");
			return ;
		}
		item_id_updating_hq=opcode;
		listview.listadapter.notifyDataSetChanged();
		
		new Thread(){
			@Override
			public void run(){
				switch (opcode){
				case -60: StockFundsHq.updateAllHqAction(); break;
				case -61: StockFundsHq.updateStockHqAction(); break;
				case -62: StockFundsHq.updateFundsHqAction(); break;
				case -71: StockFundsHq.updatePoolHqAction(); break;
				// -64 updates only the selected item, and how its code is found depends on the
				// list: a stock, a fund, or a deposit's linked fund code; other lists update
				// nothing.
				case -64: {
					switch (listview.contentid){
						case LIST_STOCK: StockFundsHq.updateStockHq(new Stock(listview.selected_id).code); break;
						case LIST_FUNDS: StockFundsHq.getHqOfFunds(new Funds(listview.selected_id).code); break;
						case LIST_DEPOSIT: StockFundsHq.getHqOfFunds(new Deposit(listview.selected_id).getFundsCode()); break;
						default: break;
					}
					break;
				}
				default: break;
				}
				
				// List refresh and toast must run on the UI thread, so they are posted through
				// handler after the network work ends.
				handler.post(new Runnable(){
						@Override
						public void run(){
							item_id_updating_hq=0;
							listview.refreshList();
							MainActivity.this.showToast("行情更新完毕");
						}
					});
			}
		}.start();
	}
	
	/**
	 * Asks for a parent account category for the chart. getFatherKmListForChart fills kmidlist in
	 * the same order as the returned names, so which picks the matching id.
	 */
	void choiceKmOfChartAction()
	{	List kmidlist= new ArrayList();
		List kmnamelist= KM.getFatherKmListForChart(kmidlist);

		AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("选择图表分析的父科目 ");
		builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, kmnamelist), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which)
							{	Config.findauditsql= ""+String.valueOf(kmidlist.get(which));
								listview.displayChart(listview.contentid);
							}});
				
		builder.show();
	}
	
	/**
	 * Shows or edits a deposit's card number. Only gold or diamond users may use it; if the
	 * deposit needs no password the edit form opens at once, otherwise the password dialog must
	 * succeed before the plain number is shown with an option to edit it.
	 */
	void checkDepositCardNo()
	{	if (Config.newparam.user.isGold()==false && Config.newparam.user.isDiamond()==false){
			showNote(Config.newparam.user.getUserTitle()+"没开通此功能！");
			return;
		}
		
		Deposit d=new Deposit(listview.selected_id);
        if ( d.needPwdToSetCardno()==false){
        	returnToForm(ID.MENU_DEPOSIT_ACCOUNT_NO_MANAGE);
        	return;
        }
		passwordDialogAction(this,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{	new AlertDialog.Builder(MainActivity.this)
							.setTitle("查看账号")
							.setCancelable(true)
							.setMessage(new Deposit(listview.selected_id).getPlainCardno())
							.setPositiveButton("修改",new DialogInterface.OnClickListener(){

										@Override
										public void onClick(DialogInterface arg0, int arg1)
										{	
											returnToForm(ID.MENU_DEPOSIT_ACCOUNT_NO_MANAGE);
										}
									})
							.setNegativeButton("返回", null).show();
				}
				
		});
	}
	
	//打开股票图表
	public void openStockChartAction(final int cmd){
		final String stockcode=listview.stock_code;
		new Thread(){
				@Override
				public void run(){
					//取得图像的地址	
					String szUrl=null;
					// Each chart command picks one image path; the same codes give the dialog
					// title through getStockChartTitle.
					switch(cmd){
						case -77:   szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/boll/n/"; break;
						case -76:   szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/macd/n/"; break;
						case -75:   szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/monthly/n/"; break;
						case -74:   szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/weekly/n/"; break;
						case -73:   szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/daily/n/"; break;
						case -72:  	szUrl= StockFundsHq.quoteHost("http://image2.sinajs.cn")+"/newchart/min/n/"; break;
						default:    szUrl= null; break;
					}
					// Codes that are not 8 characters long get a market prefix from their first
					// digit: "600000" becomes "sh600000.gif" and "000001" becomes "sz000001.gif";
					// an 8-character code is used as it is.
					if (stockcode.length()!=8){
						if (stockcode.charAt(0)=='6') {
							szUrl+="sh";
						}
						else {
							szUrl+="sz";
						}
					}
					szUrl+=stockcode+".gif";
					try
					{
						// The download happens on this worker thread; only the dialog is built on
						// the UI thread.
						final Bitmap bmp=getImageWithUrl(szUrl);
						//显示图片
						handler.post(new Runnable(){
								@Override
								public void run(){
								LinearLayout chart_layout=new LinearLayout(MainActivity.this);
								chart_layout.setBackgroundColor(Color.WHITE);
								ImageView chart_img=new ImageView(MainActivity.this);
								// The image box is 80% of the screen width wide and 45% of it
								// tall; with scrwidth 1080 that is 864 by 486 pixels.
								chart_layout.addView(chart_img,UI.scrwidth*8/10,UI.scrwidth*9/20);
								chart_img.setImageBitmap(bmp);
								new AlertDialog.Builder(MainActivity.this)
										.setTitle(StockFundsHq.getStockHq(stockcode).name+" "+getStockChartTitle(cmd))
										.setIcon(android.R.drawable.ic_dialog_info)
										.setView(chart_layout)
										.setPositiveButton("关闭", new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog, int which) {}
											}).show();

								}});
					}
					catch(Exception e){
						handler.post(new Runnable(){
								@Override
								public void run(){
									showToast("图表获取失败！");
								}});
					}
				}
			}.start();		
	}
	
	
	//使用网络URL取得一个图像
	public static Bitmap getImageWithUrl(String szUrl)throws Exception
	{
		try
		{
			URL url = new URL(szUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			try
			{
				int code = con.getResponseCode();
				if (code == 200)
				{
					InputStream inputStream = con.getInputStream();
					try
					{
						return BitmapFactory.decodeStream(inputStream);
					}
					finally
					{
						inputStream.close();
					}
				}
				else
				{
					throw new Exception("图片文件不存在或路径错误，错误代码：" + code);
				}
			}
			finally
			{
				con.disconnect();
			}
		}
		catch (IOException e)
		{
			throw new Exception(e.getMessage());
		}
	}  

	
	/**
	 * Fills the side pages with the tabs next to the current one after a 10 ms delay, wrapping at
	 * both ends: at index 0 the left page gets tab 8 and the right page tab 1; at index 8 they get
	 * 7 and 0. The task runs on the Timer's own thread and cancels the timer when done, so each
	 * call uses a one-shot timer.
	 */
	public void setTimerForFillListInBackground(){
	   final Timer timer=new Timer();
	   TimerTask task= new   TimerTask(){@Override public void run() {
		    if (cur_tab_index>0){
				viewpager_adapter.get(0).displayListBackground(tab_function.get(cur_tab_index-1));
			}else{
				viewpager_adapter.get(0).displayListBackground(tab_function.get(tab_function.size()-1));
			}
			
			if (cur_tab_index<tab_function.size()-1){
				viewpager_adapter.get(2).displayListBackground(tab_function.get(cur_tab_index+1));
			}else{
				viewpager_adapter.get(2).displayListBackground(tab_function.get(0));
			}
			timer.cancel();
		}};
	   timer.schedule(task,10);
	}
	
	
	/**
	 * Keeps a copy of the title in the tag so tabChanged can restore it later.
	 */
	public void setTitleFromList(){
		titlebar.setTag(listview.list_titleString);
		titlebar.setText(listview.list_titleString);
	}
	
	
// 3，菜单动作处理
	
	//3.0 test function 
	void testAction(){
		showNote(Config.newparam.param.toJsonText());
		Log.e("jzac",JzacServer.getPhoneMd5("13800000000"));
	}

	/**
	 * Sets the software date back to today after two confirmations, because the message warns that
	 * moving the date back can remove some reports; only the second confirmation calls
	 * setSoftDate.
	 */
	void setSoftDateAction()
	{	new AlertDialog.Builder(this)
				.setTitle("提示信息 ").setCancelable(false)
				.setMessage("软件对时间敏感，时间回调会导致部分报表的删除，请确认要回调至"+FDate.now().toYYYYMMDDString("-")+"？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{	new AlertDialog.Builder(Config.main)
										.setTitle("警告")
										.setCancelable(false)
										.setMessage("请再次确认要回调至"+FDate.now().toYYYYMMDDString("-")+"？")
										.setPositiveButton("确认回调", new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													Config.param.setSoftDate();
													showNote("时间回调成功！");
												}})
										.setNegativeButton("取消", new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface arg0, int arg1) {}
										}).show();
						}} )
				.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{}} ).show();
	}
	
	/**
	 * Rebuilds all reports after confirmation. A non-cancelable message dialog stays open while
	 * Report.rebuildReport runs on a worker thread; then showNote("") closes the flow with the
	 * success toast and a list refresh.
	 */
	void rebuildReportAction()
	{	new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage("确认要重新统计报表（危险）？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{	final AlertDialog dlg=new AlertDialog.Builder(MainActivity.this).setMessage("正在重建报表...").setCancelable(false).show();
							new Thread(){
									@Override
									public void run()
									{	Report.rebuildReport();
										handler.post(new Runnable(){
												@Override
												public void run()
												{	dlg.dismiss();
													showNote("");			}
											});
									}
							}.start();
						}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{ }

				})
				.show();
	}
	
	/**
	 * Convenience overload with no cancel callback.
	 */
	public static void passwordDialogAction(final Context context,final DialogInterface.OnClickListener oklistener)
	{
		passwordDialogAction(context,oklistener,null);
	}

	/**
	 * Static and shared: it holds the most recently shown password dialog, which the helpers below
	 * and PwdInputEditText dismiss by this reference.
	 */
	static AlertDialog pwd_alertDialog;
	//关闭对话框
	private static void closeAlertDialog() {  
	    try {  
	        Field field = pwd_alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");  			      
	        field.setAccessible(true);  
	        // 将mShowing变量设为true，使dismiss能够关闭对话框
	        field.set(pwd_alertDialog, true);  
	    } catch (Exception e) {  
	    }  
	    pwd_alertDialog.dismiss(); 
	} 

	/**
	 * Clears mShowing by reflection so the dialog's automatic dismiss after a button press has no
	 * effect and the dialog stays open for another try.
	 */
	private static void preventDismissDialog() {
		try {  
			Field field = pwd_alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");  			      
			field.setAccessible(true);  
			// 将mShowing变量设为false，阻止点击按钮后关闭对话框
			field.set(pwd_alertDialog, false);  
		} catch (Exception e) {  
			e.printStackTrace(); 
		}  
	}

	/**
	 * Earlier password dialog with a plain numeric field and up to three tries. A wrong entry
	 * keeps the dialog open through preventDismissDialog and shows the count in the hint; the
	 * third miss closes it and reports cancellation only when a cancel listener is given.
	 */
	public static void passwordDialogAction_old(final Context context,final DialogInterface.OnClickListener oklistener,final DialogInterface.OnCancelListener cancellistener){
		// One-element array so the anonymous button listener can change the counter.
		final int loginCount[]={0};
		final EditText et_pwd=new EditText(context);
		et_pwd.setHeight(150);
		et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_pwd.setHint("请输入密码(0/3)");
		et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		et_pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);

		pwd_alertDialog=new AlertDialog.Builder(context)
				.setTitle("")
				.setView(et_pwd)
				.setCancelable(true)
				.setMessage("密码验证")
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1){
							if (Config.param.checkJzacPassword(et_pwd.getText().toString())==true){
								closeAlertDialog();
								oklistener.onClick(null,0);
							}else{
								if (++loginCount[0] == 3 && cancellistener != null) { // 连续三次输错,通过cancel事件处理
									closeAlertDialog();
									if (cancellistener != null)cancellistener.onCancel(null);
								}else{
									preventDismissDialog();
									et_pwd.setText("");
									et_pwd.setHint("密码不对(" + loginCount[0] + "/3)");		
								} 
							}
						}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
							public void onClick(DialogInterface dialog, int which) {
								if (cancellistener != null) cancellistener.onCancel(dialog);
								else closeAlertDialog();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								if (cancellistener != null) cancellistener.onCancel(pwd_alertDialog);
								else closeAlertDialog();
							}
						}).show();
	}

	/**
	 * Password dialog built around the six-box PwdInputEditText, which checks the password and
	 * calls okListener itself, so the dialog has no buttons. It is not cancelable; the back key is
	 * handled in the key listener, which dismisses the dialog and passes it to cancelListener.
	 */
	public static void passwordDialogAction(final Context context,
											final DialogInterface.OnClickListener okListener,
											final DialogInterface.OnCancelListener cancelListener){
		PwdInputEditText pwdInputEditText = new PwdInputEditText(context,okListener);
		pwd_alertDialog = new AlertDialog.Builder(context)
				.setTitle("")
				.setView(pwdInputEditText)
				.setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回
									pwd_alertDialog.dismiss();
									if (cancelListener != null) {
										cancelListener.onCancel(pwd_alertDialog);
									}
									return true; // 拦截返回(阻止事件继续传播)
								} else {
									return false; // 未拦截(事件继续传播)
								}
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						if (cancelListener != null) {
							cancelListener.onCancel(pwd_alertDialog);
						} else {
							closeAlertDialog();
						}
					}
				})
				.show();
		// Keeps the soft keyboard up, since the boxes only take keyboard input.
		pwd_alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	/**
	 * Generic yes/no question; a null cancellistener just closes the dialog on "cancel".
	 */
	public void showQueryDialog(String message,DialogInterface.OnClickListener oklistener,DialogInterface.OnClickListener cancellistener)
	{	new AlertDialog.Builder(this)
				.setTitle("询问 ").setCancelable(false)
				.setMessage(message)
				.setPositiveButton("确认", oklistener)
				.setNegativeButton("取消", cancellistener ).show();	
	}
	
	/**
	 * Toggles password login. Both directions need the current password: with the flag at 0 a
	 * correct entry sets it to 1, and with 1 it goes back to 0; the change is saved at once.
	 */
	void setLoginPassword()
	{	if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Pwd.ordinal()]==0)
		{	passwordDialogAction(this,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0,int arg1)
					{	Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Pwd.ordinal()]=1;
						Config.newparam.param.save();
						showToast("已经设置为密码登陆！");
					}
				});
		}else
		{	passwordDialogAction(this,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0,int arg1)
					{	Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Pwd.ordinal()]=0;
						Config.newparam.param.save();
						showToast("密码登陆已取消！");
					}
				});
		}
	}
	
	/**
	 * Rebuilds the balance-sheet data after confirmation; Account.assetCheck runs on a worker
	 * thread behind a non-cancelable message dialog, and the list is refreshed before the done
	 * note.
	 */
	void assetCheckAction()
	{	new AlertDialog.Builder(this)
				.setTitle("资产核查")
				.setCancelable(false).setMessage("将重新生成资产负债表中的数据,请确认!")
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{	final AlertDialog dlg=new AlertDialog.Builder(MainActivity.this).setMessage("资产核查中...").setCancelable(false).show();
							new Thread(){
									@Override
									public void run()
									{	Account.assetCheck();
										handler.post(new Runnable(){
												@Override
												public void run()
												{	MainActivity.this.listview.refreshList() ;
													dlg.dismiss();
													showNote("资产核查完毕!");
												}
											});
									}
								}.start();
						}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{ }

				}).show();
	}
	
	/**
	 * KM and Deposit moves refresh the list only when moveUp/moveDown report a change.
	 */
	void kmMoveUpAction(){
		KM km=new KM(listview.selected_id);
		if (km.moveUp()) listview.refreshList();  
	}

	void kmMoveDownAction(){
		KM km=new KM(listview.selected_id);
		if (km.moveDown()) listview.refreshList();  
	}
	
	void depositMoveUpAction(){
		Deposit d=new Deposit(listview.selected_id);
		if (d.moveUp()) listview.refreshList();  
	}

	void depositMoveDownAction(){
		Deposit d=new Deposit(listview.selected_id);
		if (d.moveDown()) listview.refreshList();  
	}

	/**
	 * Investment account moves refresh the list without checking a result.
	 */
	void investAccountMoveUpAction(){
		InvestAccount ia=new InvestAccount(listview.selected_id);
		ia.moveUp();
		listview.refreshList();  
	}

	void investAccountMoveDownAction(){
		InvestAccount ia=new InvestAccount(listview.selected_id);
		ia.moveDown();
		listview.refreshList();  
	}
	
	/**
	 * Merges the selected category into a sibling. Candidates share its pid, have keyflag 0,
	 * exclude itself and are ordered by rank; with none, a note is shown and nothing opens. The
	 * cursor is closed on both paths.
	 */
	void kmMergeToAction(){
		List<Integer>         kmidlist=new ArrayList<Integer>();
		final int[]         newfatherkm = new int[1]; 
		KM km=new KM(listview.selected_id);
		String sql="pid="+km.pid+" and keyflag=0 and id<>"+listview.selected_id;
		Cursor cursor=KM.getRows(sql,"rank");
		String kmnamelist[]=KM.getKmList(cursor,kmidlist);
		if (kmnamelist==null || kmnamelist.length==0){
			cursor.close();
			showNote("只有这一个子科目了!");
			return;
		}
		cursor.close();
		new AlertDialog.Builder(this).setCancelable(false)
				.setTitle("选择要合并到的科目")
				.setSingleChoiceItems(kmnamelist,0 , new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which)
						{	newfatherkm[0]=kmidlist.get(which);
						}})
				.setPositiveButton("确认",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{	KM km=new KM(listview.selected_id);
							String errorstring=km.mergeTo(newfatherkm[0]);
							showNote(errorstring);
						}})
				.setNegativeButton("取消",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{}})
				.show();
				// show() returns before the user can tap, so this preset to the first item, which
				// is shown as checked, is in place before any click handler reads it.
				newfatherkm[0]=kmidlist.get(0);		
		}
			
	/**
	 * Opens the password safe list; only LIST_SAFE is handled. An empty safe table opens without a
	 * password, and otherwise the list opens only after the password dialog succeeds.
	 */
	void displaySafeWithInfoPwdCheck(final ID cmd)
	{	if (cmd==ID.LIST_SAFE){
			if (DBTool.getRecordCount("safe", "")==0){    //没有记录时不需要密码验证
				listview.displayNewList(ID.LIST_SAFE);
			}
			else{
				passwordDialogAction(this,new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)	{
						listview.displayNewList(cmd);
					}
				});	
			}
		}
	}
	
	
	/**
	 * Moves the selected category under another parent chosen among the keyflag 0 children of
	 * category 2, ordered by rank. The current parent is preselected; if it is not in the list,
	 * the first entry is.
	 */
	void kmChangeFatherAction(){		
		List<Integer>         kmidlist=new ArrayList<Integer>();
		final int[]         newfatherkm = new int[1]; 
		String              sql="keyflag=0 and pid=2";
		
		Cursor cursor=KM.getRows(sql,"rank");
		KM    km=new KM(listview.selected_id);		
		
		String kmnamelist[]=KM.getKmList(cursor,kmidlist);
		int nowIndex=0;
		// Finds the current parent's position; for example with kmidlist [5, 9, 12] and km.pid 9,
		// nowIndex becomes 1.
		for (int i=0;i<kmidlist.size();++i){
			if (kmidlist.get(i)==km.pid){
				nowIndex=i;
				break;
			}
		}
		
		new AlertDialog.Builder(this).setCancelable(false)
				.setTitle("选择新的父科目")
				.setSingleChoiceItems(kmnamelist,nowIndex , new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which)
						{	newfatherkm[0]=kmidlist.get(which);
						}})
				.setPositiveButton("确认",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{	KM km=new KM(listview.selected_id);
							String errorstring=km.changeFather(newfatherkm[0]);
							showNote(errorstring);
						}})
				.setNegativeButton("取消",new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{}})
				.show();
				cursor.close();
				// Set after show() but before any tap can happen, so pressing confirm without
				// changing the choice keeps the current parent.
				newfatherkm[0]=kmidlist.get(nowIndex);		
		}
	
	
   // 下载新版文件
   public void downloadAppAction(final String newversion,final int totalsize){
   		if (Config.checkStoragePermission(this)==false){
			Config.requestStoragePermission(this);
			return;
		}
		final AlertDialog sign_dialog=new AlertDialog.Builder(this).setMessage("开始下载..").setCancelable(false).show();
		final Context context=this;
		new Thread(){
				@Override
				public void run(){		
					final File app_file=JzacServer.downloadApplication(newversion,context,handler,sign_dialog,totalsize);
					sign_dialog.dismiss();
					//install file
					handler.post(new Runnable(){
							@Override
							public void run(){
								installJunziaicaiApk(app_file);
							}
						});
				}
			}.start();      
    }
    
    //安装下载的apk
    void installJunziaicaiApk(File app_file){
    	Intent intent=new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Uri uri = FileProvider.getUriForFile(this,this.getPackageName()+".fileprovider",app_file);
						intent.setDataAndType(uri,"application/vnd.android.package-archive");
						startActivity(intent);
    }
   
    //显示新版本信息，确认下载新版  
   public void newApkVersionAlert(final String newversion,String upgradeinfo,String alertInfoTitle,final int totalsize){
		AlertDialog.Builder alertdlg=new AlertDialog.Builder(this).setTitle("检查更新 ").setCancelable(true).setMessage(newversion+"\n"+upgradeinfo);       
		alertdlg.setPositiveButton(alertInfoTitle, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which){
							downloadAppAction(newversion,totalsize);
						}
				});
		alertdlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface arg0){}
				});
		alertdlg.show();
    }

	/**
	 * Startup check against the update server on a worker thread. A role upgrade in the reply wins
	 * over a version prompt: the user type is raised and saved only when the new value is below 4
	 * and above the current one, and then no version prompt is shown.
	 */
	void actionWhenStart(){		
		new Thread(){
			   @Override
			   public void run(){ 
				   final JSONObject json=JzacServer.checkupdate();  
				   if (json.getInteger("code")==0){
						final int newversion=json.getInteger("version");
						final String newversion_str=json.getString("verstr");
						final int totalsize=json.getInteger("size");
						final String upgradeinfo=json.getString("content");
						final int new_user_type=json.getInteger("user_type");
						if ((new_user_type<4) && (new_user_type>Config.newparam.user.type)){  //升级角色
							Config.newparam.user.type=new_user_type;
							Config.newparam.user.save();
							handler.post(new Runnable(){@Override public void run() {showTitleNote();}});
						}
						else if (94<newversion){         //升级软件，94为当前版本号
							// Rounds the byte size to the nearest KB: 1536 bytes gives
							// (1536+512)/1024 = 2K, and 1500 bytes gives 1.
							final String size="大小："+(totalsize+512)/1024+"K";
							handler.post(new Runnable(){@Override public void run(){
									newApkVersionAlert(newversion_str,upgradeinfo+"\n"+size,"立刻下载",totalsize);
							}});
						}
					}
				}       
			  }  .start();
    }

	/**
	 * Congratulation dialog for a new user level: the level's image at a third of the screen
	 * width, square, above a centred line of text; confirming refreshes the main list.
	 */
	public void showTitleNote()
	{
		//1 消息主体结构
		LinearLayout rootlayout=new LinearLayout(this);
		rootlayout.setOrientation(LinearLayout.VERTICAL);

		//1.1 用户称号图片
		ImageView imageview=new ImageView(this);
		int res_id=Config.newparam.user.getUserTitleResId();
		imageview.setImageResource(res_id);
		int button_width=UI.scrwidth/3;
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(button_width,button_width);
		layoutParams.topMargin=10;
		layoutParams.gravity=Gravity.CENTER;
		rootlayout.addView(imageview,layoutParams);

		//1.2 消息文本TextView
		TextView textview=new TextView(this);
		textview.setText("您已经升级为"+Config.newparam.user.getUserTitle()+"！");
		textview.setGravity(Gravity.CENTER);
		textview.setTextSize(UI.textsize);
		textview.setTextColor(Color.BLACK);
		rootlayout.addView(textview,FP,WC);

		//2 输出消息对话框
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("恭喜您")
				.setView(rootlayout)
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{ Config.main.refresh(); }
				}).show();
	}

	/**
	 * Manual update check. After permission and network checks it asks the server while a message
	 * dialog is shown, and compares the reply with the built-in number 94: newer offers a
	 * download, older or equal still offers a fresh download with a different note, and an error
	 * code shows the server's "err" text.
	 */
	void checkUpdateAction(){
		if (Config.checkStoragePermission(this)==false){
			Config.requestStoragePermission(this);
			return;
		}

		if (!WebTool_old.isNetworkConnected(this)){
			showNote("网络不通畅！");
			return ;
		}

		final AlertDialog sign_dialog=new AlertDialog.Builder(this).setMessage("检查版本更新..").setCancelable(false).show();
		new Thread(){
			@Override
			public void run(){
				final JSONObject json=JzacServer.checkupdate();
				sign_dialog.dismiss();
				if (json.getInteger("code")==0){
					final int newversion=json.getInteger("version");
					final String newversion_str=json.getString("verstr");
					final int totalsize=json.getInteger("size");
					final String upgradeinfo=json.getString("content");
					int user_type=json.getInteger("user_type");
					if (94<newversion){
						final String size="大小："+(totalsize+512)/1024+"K";
						handler.post(new Runnable(){@Override
							public void run(){
								newApkVersionAlert(newversion_str,upgradeinfo+"\n"+size,"立刻下载",totalsize);
							}});
					}
					else if (94>newversion){  //本机版本比服务器新
						handler.post(new Runnable(){@Override
							public void run(){
								newApkVersionAlert(newversion_str,"super newest version!","重新下载",totalsize);
							}});
					}
					else{
						handler.post(new Runnable(){@Override
							public void run(){
								newApkVersionAlert(newversion_str,"您用的是最新版本!","重新下载",totalsize);
							}});
					}
				}
				else {
					handler.post(new Runnable(){@Override
						public void run(){
							showNote(json.getString("err"));
						}});
				}

			}
		}.start();
	}

	// 获取网络备份文件大小和备份时间，确认后恢复
	void netRestoreAction(){
		if (!WebTool_old.isNetworkConnected(this)){
			showNote("网络不通畅！");
			return ;
		}
    	//非会员
		if (Config.newparam.user.isCopper()){
			showNote("您还没有注册！");
			return;
		}
	
		final AlertDialog sign_dialog=new AlertDialog.Builder(this).setMessage("恢复网络备份...").setCancelable(false).show();
		final Context context=this;
		new Thread(){
				@Override
				public void run(){		
					final JSONObject json=JzacServer.getNetBackupSize();
					sign_dialog.dismiss();
					handler.post(new Runnable(){
							@Override
							public void run(){
								if (json.getInteger("code")!=0){
									showNote(json.getString("err"));
								}
								else{
									// Rounds the reported size to KB the same way as the update
									// size; this KB value is also passed to netRestore.
									final int backup_size=(json.getInteger("size")+512)/1024;
									new AlertDialog.Builder(context)
										.setTitle("恢复提示 ")
										.setCancelable(false)
										.setMessage(backup_size+"KB，\n备份时间"+json.getString("date")+",\n会覆盖本机数据,是否恢复?")
										.setPositiveButton("立刻恢复",new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface arg0, int arg1)		{
													final AlertDialog sign_dialog=new AlertDialog.Builder(MainActivity.this).setMessage("恢复网络备份..").setCancelable(false).show();
													new Thread(){
													   @Override
														public void run(){
															final String errno=JzacServer.netRestore(sign_dialog,handler,backup_size);
															sign_dialog.dismiss();
															handler.post(new Runnable(){
																	@Override
																	public void run(){
																		showNote(errno);
																	}
																});
														}
													}.start();      
												}
										})
										.setNegativeButton("取消", null).show();
									}
							}});
					}
			}.start();      
	}	
	
	// 网络备份数据库文件
    public void netBackupAction(){   
    	//非注册用户不能使用该功能
		if (Config.newparam.user.isCopper()){
			showNote("您还没有注册！");
			return;
		}
		if (!WebTool_old.isNetworkConnected(this)){
			showNote("网络不通畅！");
			return ;
		}
		
		//获取数据库文件大小
		File basefile=new File(DBTool.db_filename);
		long size=512+basefile.length();
		String notestring="大小"+size/1024+"KB,是否备份?";
		new AlertDialog.Builder(this)
			.setTitle("备份提示 ")
			.setCancelable(false)
			.setMessage(notestring)
			.setPositiveButton("备份",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1)		{
						final AlertDialog sign_dialog=new AlertDialog.Builder(MainActivity.this).setMessage("网络备份...").setCancelable(false).show();
						new Thread(){
						   @Override
							public void run(){
								final String errno=JzacServer.netBackup();
								sign_dialog.dismiss();
								handler.post(new Runnable(){
										@Override
										public void run(){
											showNote(errno);
										}
									});
							}
						}.start();      
					}
				})
			.setNegativeButton("取消", null).show();
	}	
  	
  	// 删除以后返回的页面：不一定是刚才加载的页面.
  	void returnToViewFromDeleteAction(String errno){
  		if (errno.length()==0){ //删除成功
  			if (listview.curscreen!=1){
  				listview.popView();  
  			}else{
  				listview.refreshList();
  			}
			Toast   toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
			TextView     textview=new  TextView(this);
			textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
			textview.setTextColor(Color.WHITE);
			textview.setText("操作成功！");
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
			toast.setView(textview);
			toast.show();
  		}else{
  			AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("提示信息 ").setCancelable(false).setMessage(errno);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}});
			builder.show();
		}
	}

	/**
	 * First step of a checkout: confirms with the given text and then runs checkoutAction for the
	 * same command.
	 */
	void checkoutConfirmAction(String note,final ID cmd){
		AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("确认注销").setCancelable(false).setMessage(note);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){  checkoutAction(cmd) ; }});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}});
		builder.show();
		 
	}
    
    /**
     * Runs the checkout for the confirmed command. Borrow/lend checkout falls through to the
     * credit checkout, and the investment account is found by selected_account rather than
     * selected_id.
     */
    void checkoutAction(ID cmd){
		String errno=null;
		switch (cmd){
		case MENU_DEPOSIT_CHECKOUT: errno=new Deposit(listview.selected_id).checkout();break;
		case MENU_BORROW_LEND_CHECKOUT:
		case MENU_CREDIT_CHECKOUT: errno=new Credit(listview.selected_id).checkout();break;
		case MENU_INVEST_CHECK_OUT: errno=new InvestAccount(listview.selected_account).checkout();break;
		case MENU_INSURANCE_CANCEL: errno=new Insurance(listview.selected_id).insuranceCancel();break;
		default: break;
		}
		
		returnToViewFromDeleteAction(errno);	    	
    }
    
    /**
     * Confirmation for setup data (categories, plans, members, trip items); unlike the detail and
     * account deletes, the result goes to showNote, which reloads the list instead of popping a
     * view.
     */
    void deleteConfirmAction(final ID menuItemId){
        	AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage("确认要删除吗?");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){deleteAction(menuItemId);}});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}});
			builder.show();
	}


	void deleteAction(ID cmd){
		String errno=null;
        switch (cmd){
        case MENU_DELETE_KM:errno=new KM(listview.selected_id).delete();break;
		case MENU_DELETE_PROJECT_KM: errno=new Evection(listview.selected_account).deleteProjectKm(listview.selected_id);break;
        case MENU_DELETE_EVECTION_KM:errno=EvectionKm.delete(listview.selected_id);break;
        case MENU_DELETE_EVECTION_LIST:errno=new Evection(listview.selected_id).delete();break;
		case MENU_DELETE_PLAN:errno=Plan.delete(listview.selected_id);break;
		case MENU_DELETE_MEMBER:errno=new Member(listview.selected_id).delete();break;
		default: break;
		}

        showNote(errno);
	}
	
    /**
     * Confirmation for single records; the result goes through returnToViewFromDeleteAction.
     */
    void deleteDetailConfirmAction(final String note,final ID cmd){
        	AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage(note);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){deleteDetailAction(cmd);}});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}});
			builder.show();
	}


	void deleteDetailAction(ID cmd){
		String errno=null;
		Virement v;
		switch (cmd){
			case MENU_DELETE_NOTE:errno=new Note(listview.selected_id).delete();break;
			case MENU_DELETE_AUDIT_GASOLINE:errno=new Gasoline(listview.selected_id).delete();break;
			case MENU_DELETE_EVECTION_AUDIT:errno=new EvectionAudit(listview.selected_id).delete();break;
			case MENU_DELETE_INVEST_AUDIT:errno=new InvestAudit(listview.selected_id).delete();break;
			// After an asset transaction is deleted, the linked asset is reloaded; when its flag
			// reads -1 the list's stacked view parameters are popped as well.
			case MENU_DELETE_ASSET_AUDIT:v=new Virement(listview.selected_id);
				errno=v.deleteAssetAudit();
				if (errno.length()==0 && new Asset(v.deposit_to).flag==-1) listview.popViewParamOnly();
				break;
			case MENU_DELETE_CREDIT_AUDIT: errno=new CreditAudit(listview.selected_id).delete();break;
			case MENU_DELETE_VIREMENT_AUDIT: errno=new Virement(listview.selected_id).delete();break;
			case MENU_DELETE_METER_RECORD:errno=new MeterRecord(listview.selected_id).delete();break;
			// Stock pool entries are found by listview.stock_code, which onCreateContextMenu or
			// the detail screen set before this item was offered.
			case MENU_DELETE_STOCK_POOL:errno=new StockPool(listview.stock_code).delete();break;
			case MENU_DELETE_AUDIT:
			case MENU_DELETE_AUDIT_POS:
			case MENU_DELETE_AUDIT_POS_ORDER: errno=new Audit(listview.selected_id).delete(); break;
			case MENU_DELETE_DEPOSIT_ADMIN: 
			case MENU_DELETE_DEPOSIT_FORCE: errno=new Deposit(listview.selected_id).delete(); break;
			case MENU_DELETE_FRIEND:errno=new Friend(listview.selected_id).delete();break;
			case MENU_DELETE_FAVOR:errno=new Favor(listview.selected_id).delete();break;
			case MENU_DELETE_SAFE:errno=new Safe(listview.selected_id).delete();break;
			default: break;
        }
        returnToViewFromDeleteAction(errno);
	}
	
    /**
     * Confirmation for whole accounts, with the caller's warning text; results also go through
     * returnToViewFromDeleteAction.
     */
    void deleteAccountConfirmAction(final String note,final ID cmd){
        	AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage(note);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){deleteAccountAction(cmd);}});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}});
			builder.show();
	}

	// 删除账户
	void deleteAccountAction(ID cmd){
		String errno=null;
		switch (cmd){
		case MENU_DELETE_INVEST_COMMON: errno=new InvestCommon(listview.selected_id).delete(); break;
		case MENU_DELETE_INVEST_ACCOUNT_STOCK: errno=new InvestAccount(listview.selected_account).delete(); break;
		case MENU_DELETE_CREDIT: errno=new Credit(listview.selected_id).delete(); break;
		case MENU_DELETE_EVECTION: errno=new Evection(listview.selected_account).delete(); break;
		case MENU_DELETE_ASSET: errno=new Asset(listview.selected_id).delete(); break;
		case MENU_DELETE_STOCK: errno=new Stock(listview.selected_id).delete(); break;
		case MENU_DELETE_FUNDS: errno=new Funds(listview.selected_id).delete(); break;
		case MENU_DELETE_BOND: errno=new Bond(listview.selected_id).delete(); break;
		case MENU_DELETE_INSURANCE: errno=new Insurance(listview.selected_id).delete(); break;
		default: break;
        }
        returnToViewFromDeleteAction(errno);   	
	}

	// 返回false表示子菜单项，不做处理
	public boolean menuAction(ID index)    
	{
		final ID cmd=index;
		switch (cmd)
		{	
			case MENU_SYSTEM_SUB_MENU:		
			case MENU_SUB_MENU:
			case MENU_SUB_MENU1:return false;
			case MENU_CLOSE_MENU:
			case MENU_UNIMPLEMENTED:
			case MENU_DATABASE_REBUILD:  
				 return true;
			case MENU_TEST: testAction();return true;
			case MENU_UPGRADE_INFO:  listview.displayNewList(ID.LIST_UPGRADE_INFO); return true;

			case MENU_PROJECT_KM:listview.displayNewList(ID.LIST_PROJECT_KM); return true;
			case MENU_ADMIN_SET_SOFT_DATE:setSoftDateAction();return true;
			case MENU_NOTE_LIST:  listview.displayNewList(ID.LIST_NOTE); return true;
			case MENU_SET_LOGIN_PASSWORD:setLoginPassword();return true;
			// A record with attached entries cannot be edited, so the form only opens when
			// canBeModified agrees.
			case MENU_MODIFY_AUDIT:  //audit流水有附加账务时无法修改
				if ((new Audit(listview.selected_id)).canBeModified()) returnToForm(cmd);
				else showNote("存在附加账务流水，不能修改！");
				return true;
			case MENU_MODIFY_EVECTION_AUDIT:
				if ((new EvectionAudit(listview.selected_id)).canBeModified()) returnToForm(cmd);
				else showNote("出差已结束！");
				return true;
				
			case MENU_SAFE_LIST:displaySafeWithInfoPwdCheck(ID.LIST_SAFE); return true;
			case MENU_LABEL_LIST:listview.displayNewList(ID.LIST_LABEL); return true;
			case MENU_METER_LIST:listview.display(ID.LIST_METER); return true;
			case MENU_KM_LIST: listview.displayNewList(ID.LIST_KM); return true;
			case MENU_PLAN_LIST:listview.displayNewList(ID.LIST_PLAN); return true;
			case MENU_MEMBER_LIST:listview.displayNewList(ID.LIST_MEMBER); return true;
			case MENU_FRIEND_LIST:listview.displayNewList(ID.LIST_FRIEND); return true;
			case MENU_BUDGET_LIST:listview.display(ID.LIST_BUDGET); return true;
			case MENU_REPORT_LIST:listview.display(ID.LIST_REPORT); return true;
			case MENU_INVEST_PROFIT_LIST: listview.displayNewList(ID.LIST_INVEST_PROFIT); return true;
			case MENU_STOCK_PROFIT_LIST: listview.displayNewList(ID.LIST_STOCK_PROFIT); return true;
			case MENU_INVEST_COMMON_PROFIT_LIST: listview.displayNewList(ID.LIST_INVEST_COMMON_PROFIT); return true;
			case MENU_BOND_PROFIT_LIST: listview.displayNewList(ID.LIST_BOND_PROFIT); return true;
			case MENU_CREDIT_AUDIT_LIST: listview.display(ID.LIST_CREDIT_AUDIT); return true;
			case MENU_ASSET_AUDIT_LIST: listview.displayNewList(ID.LIST_ASSET_AUDIT); return true;
			case MENU_INTEREST_RATE_LIST:listview.display(ID.LIST_INTEREST_RATE);return true;
			case MENU_INVEST_TRADE_AUDIT:listview.displayNewList(ID.LIST_INVEST_AUDIT);return true;
			case MENU_DEPOSIT_HISTORY:listview.display(ID.LIST_DEPOSIT_HISTORY);return true;
			case MENU_ASSET_DEBT_LIST:listview.displayNewList(ID.LIST_ASSET_DEBT); return true;
			case MENU_VIRMENT_LIST: listview.display(ID.LIST_VIREMENT_AUDIT); return true;
			case MENU_EVECTION_KM_LIST: listview.displayNewList(ID.LIST_EVECTION_KM); return true;
			case MENU_DEPOSIT_RANK_LIST: listview.displayNewList(ID.LIST_DEPOSIT_RANK); return true;
			case MENU_EVECTION_STAT: listview.displayNewList(ID.LIST_EVECTION_STAT); return true;
			case MENU_GASOLINE_LIST: listview.display(ID.LIST_GASOLINE);return true;
			case MENU_FAVOR_STAT: listview.display(ID.LIST_FAVOR_STAT);return true;

			case MENU_LIST_AUDIT_SUPER_MARKET: listview.display(ID.LIST_AUDIT_SUPER_MARKET); return true;
			case MENU_LIST_AUDIT_INVEST_PROFIT: listview.display(ID.LIST_AUDIT_INVEST_PROFIT); return true;
			case MENU_LIST_AUDIT_IN: listview.display(ID.LIST_AUDIT_IN); return true;
			case MENU_LIST_AUDIT_OUT:listview.display(ID.LIST_AUDIT_OUT); return true;

			case MENU_ASSET_CHECK:assetCheckAction(); return true;
			case MENU_REBUILD_REPORT:rebuildReportAction(); return true;
			// Rebuilds the selected trip's report on the UI thread, then refreshes and shows the
			// success toast through showNote("").
			case MENU_EVECTION_REBUILD_REPORT:new Evection(listview.selected_account).rebuildReport();listview.refreshList(); showNote("");return true;
			
			case MENU_CHECK_UPDATE:  checkUpdateAction();return true;
			case MENU_JZAC_RESTORE:  netRestoreAction();return true; 
			case MENU_JZAC_BACKUP:  netBackupAction();return true;
			
 			case MENU_KM_MOVE_UP:	kmMoveUpAction();return true;
 			case MENU_KM_MOVE_DOWN:	kmMoveDownAction();return true;
 			case MENU_DEPOSIT_MOVE_UP:	depositMoveUpAction();return true;
 			case MENU_DEPOSIT_MOVE_DOWN:depositMoveDownAction();return true;
 			case MENU_INVEST_MOVE_UP: investAccountMoveUpAction();return true;
 			case MENU_INVEST_MOVE_DOWN: investAccountMoveDownAction();return true;
 			case MENU_KM_CHANGE_FATHER: kmChangeFatherAction();return true;
 			case MENU_KM_MERGE_TO: kmMergeToAction();return true;
 			
			case MENU_CHART_ZCFZT : listview.displayChart(ID.CONTENT_CHART_zichanfuzhai); return true;
			case MENU_CHART_ZCBHT  : listview.displayChart(ID.CONTENT_CHART_zhichanbianhua); return true;
			// The structure chart reads its filter from Config.findauditsql, which is reset to "1"
			// here and set to a category id by choiceKmOfChartAction.
			case MENU_CHART_SZJGFXT: Config.findauditsql="1";listview.displayChart(ID.CONTENT_CHART_shouzhijiegoufenxi); return true;
			case MENU_CHART_SZDBT: listview.displayChart(ID.CONTENT_CHART_shouzhiduibi); return true;
			case MENU_EXIT: finish(); return true;

			case MENU_DEPOSIT_CHECKOUT: case MENU_BORROW_LEND_CHECKOUT: case MENU_CREDIT_CHECKOUT: case MENU_INVEST_CHECK_OUT:
				checkoutConfirmAction("确认要注销账户吗?",cmd);
				return true;
			case MENU_INSURANCE_CANCEL:
				checkoutConfirmAction("确认要终止保单吗?",cmd);
				return true;
				
		 	case MENU_DELETE_METER_RECORD: 
			case MENU_DELETE_STOCK_POOL: 
			case MENU_DELETE_NOTE:
			case MENU_DELETE_AUDIT_GASOLINE: 
			case MENU_DELETE_CREDIT_AUDIT: 
			case MENU_DELETE_AUDIT_POS_ORDER: 
			case MENU_DELETE_ASSET_AUDIT:
			case MENU_DELETE_INVEST_AUDIT:
			case MENU_DELETE_EVECTION_AUDIT:
			case MENU_DELETE_AUDIT_POS:
			case MENU_DELETE_FRIEND:
			case MENU_DELETE_FAVOR:
			case MENU_DELETE_SAFE:
		 			deleteDetailConfirmAction("确认要删除吗?",cmd);return true;
			case MENU_DELETE_AUDIT:
					if ((new Audit(listview.selected_id)).canBeDeleted())
						deleteDetailConfirmAction("确认要删除吗?",cmd);
					else showNote("存在附加账务流水，不能直接删除！");
					return true;
			// canBeDeleted returns an error text here; an empty string means the transfer may be
			// deleted.
			case MENU_DELETE_VIREMENT_AUDIT:
				{
					String errno=new Virement(listview.selected_id).canBeDeleted();
					if (errno.length()==0)
						deleteDetailConfirmAction("确认要删除吗?",cmd);
					else showToast(errno);
					return true;
				}
			case MENU_DELETE_DEPOSIT_FORCE:
					deleteDetailConfirmAction("确认要彻底删除账户?",cmd);return true;
			case MENU_DELETE_DEPOSIT_ADMIN:
					deleteDetailConfirmAction("Debug删除,危险操作?",cmd);return true;
				
			case MENU_DELETE_KM:
			case MENU_DELETE_PROJECT_KM:
			case MENU_DELETE_EVECTION_KM:
			case MENU_DELETE_EVECTION_LIST:
			case MENU_DELETE_PLAN: 
			case MENU_DELETE_MEMBER: 
					deleteConfirmAction(cmd); return true; 

			//删除投资账户，除登记错误外，其他情况会引起账务混乱
			case MENU_DELETE_INVEST_COMMON:
			case MENU_DELETE_INVEST_ACCOUNT_STOCK:
			case MENU_DELETE_CREDIT:
			case MENU_DELETE_EVECTION:
			case MENU_DELETE_ASSET:
			case MENU_DELETE_STOCK:
			case MENU_DELETE_FUNDS:
			case MENU_DELETE_BOND:
			case MENU_DELETE_INSURANCE:
					deleteAccountConfirmAction("除登记错误外 ，其他情况会引起账务混乱,确认删除?",cmd);return true;
            // Sets the deposit flag back to 0 and saves it; this is only offered in debug mode for
            // deposits whose flag is below 0.
            case MENU_RESTORE_DEPOSIT_FLAG:{ 
            		Deposit d=new Deposit(listview.selected_id);
            		d.flag=0;d.save();
            		showNote("账户已经恢复！");return true;
            	}
			// Any ID not handled above is treated as a form command, so new form menu items need
			// no case here.
			default: returnToForm(cmd);return true;
		}
	}
    
	/**
	 * Admin submenu, added only in debug mode; its items are ID ordinals like every other menu
	 * item.
	 */
	void addAdminManagSubMenu(Menu menu){
		if (Config.newparam.isDebugMode()==false) return;
		SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"管理员请进");
		submenu.add(0,ID.MENU_JZAC_ADMIN_PAYMENT.ordinal(),0,"会员付款");
		submenu.add(0,ID.MENU_JZAC_ADMIN_RESTORE.ordinal(),0,"管理员恢复");
		submenu.add(0,ID.MENU_RESET_JZAC_PWD_ADMIN_OLD.ordinal(),0,"old_管理员重置密码");
		submenu.add(0,ID.MENU_BACKUP_NET_DEBUG_OLD.ordinal(),0,"old_管理员备份");
		submenu.add(0,ID.MENU_RESTORE_NET_DEBUG_OLD.ordinal(),0,"old_管理员恢复");
		submenu.add(0,ID.MENU_JZAC_USER_UPGRADE.ordinal(),0,"*用户升级");
		submenu.add(0,ID.MENU_TEST.ordinal(),0,"test");
	} 
	
	/**
	 * Account submenu: unregistered users get sign-up and login, others get online backup and
	 * restore; local backup items are always present, and registered users also get a
	 * password-login toggle labelled by the current flag.
	 */
	void addJzacUserSubMenu(Menu menu){
		SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"会员");
		if (Config.newparam.user.isCopper()){
			submenu.add(0,ID.MENU_JZAC_SIGN.ordinal(),0,"注册");
			submenu.add(0,ID.MENU_JZAC_LOGIN.ordinal(),0,"登录");
		}else{
			submenu.add(0,ID.MENU_JZAC_BACKUP.ordinal(),0,"网络备份");
			submenu.add(0,ID.MENU_JZAC_RESTORE.ordinal(),0,"恢复网络备份");
		}
            
		submenu.add(0,ID.MENU_JZAC_BACKUP_LOCAL.ordinal(),0,"本地备份");
		submenu.add(0,ID.MENU_JZAC_RESTORE_LOCAL.ordinal(),0,"恢复本地备份");
        if (!Config.newparam.user.isCopper()){
			String s=Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Pwd.ordinal()]==1 ? "取消密码登录" : "设置密码登录";
			submenu.add(0,ID.MENU_SET_LOGIN_PASSWORD.ordinal(),0,s);           
		}
	}	

	/**
	 * Shared menu for the transaction lists; the labels item needs debug mode and the member item
	 * needs the member flag at 0.
	 */
	void fillAuditMenu(Menu menu){
		menu.add(0,ID.MENU_FIND_AUDIT.ordinal(),0,"查询统计");
		SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"分类流水");
		submenu.add(0,ID.MENU_LIST_AUDIT_IN.ordinal(),0,"收入");
		submenu.add(0,ID.MENU_LIST_AUDIT_OUT.ordinal(),0,"支出");
		submenu.add(0,ID.MENU_LIST_AUDIT_SUPER_MARKET.ordinal(),0,"超市购物");
		submenu.add(0,ID.MENU_LIST_AUDIT_INVEST_PROFIT.ordinal(),0,"投资盈亏");		
		menu.add(0,ID.MENU_KM_LIST.ordinal(),0,"收支科目");
		menu.add(0,ID.MENU_GASOLINE_LIST.ordinal(),0,"油耗统计");
		menu.add(0,ID.MENU_METER_LIST.ordinal(),0,"水电气记录");
		if (Config.newparam.isDebugMode()) menu.add(0,ID.MENU_LABEL_LIST.ordinal(),0,"标签");
		menu.add(0,ID.MENU_PLAN_LIST.ordinal(),0,"支出监控");
		if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()]==0)	menu.add(0,ID.MENU_MEMBER_LIST.ordinal(),0,"成员管理");
	}
	
    /**
     * Static so other screens can fill the same record menu into their own context menu.
     */
    public static void addAuditContextMenu(Context context,ContextMenu menu,boolean addauditfromlistview){
		menu.add(0,ID.MENU_ADD_AUDIT_OUT.ordinal(),0,"支 出");
		menu.add(0,ID.MENU_ADD_AUDIT_POS.ordinal(),0,"超市购物");
		menu.add(0,ID.MENU_ADD_AUDIT_IN.ordinal(),0,"收 入");
		menu.add(0,ID.MENU_DEPOSIT_VIREMENT.ordinal(),0,"转 账");
		menu.add(0,ID.MENU_VIREMENT_CREDIT_CARD_RETURN.ordinal(),0,"信用卡还款");
    	menu.add(0,ID.MENU_ADD_FAVOR.ordinal(),0,"人情记账");			

	}

	/**
	 * Every menu item in this class uses an ID ordinal as its item ID, so ID.values() maps it
	 * straight back; an item ID outside the enum range would throw here.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{	return menuAction(ID.values()[item.getItemId()]);
	}

	// 按触发的view分别构造上下文菜单
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v, ContextMenu.ContextMenuInfo menuinfo)
	{	if (v==addauditbutton)
		{	addAuditContextMenu(this,menu,false);
		}
		else if (v==menubutton)
		{
			if (listview.curscreen==5)    openSubDetailContextMenu(menu);
			else if (listview.curscreen==3)  openDetailContextMenu(menu);
			else                             openListContextMenu(menu);
			
		}else if (v==navibutton){
			openPressedContextMenu(menu);
		}else if (listview.curscreen==1 && listview.contentid==ID.LIST_STOCK_POOL ){
			AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo) menuinfo;
			// Rows at or above account_audit_splitor have no menu; lower rows are mapped to a
			// stock pool id through the adapter's index list.
			if (info.position<=listview.account_audit_splitor) return;
			int stockid=listview.listadapter.index.get(info.position);
			StockPool s=new StockPool(stockid);
		    // Only entries with flag 2 get a delete item, and their code is stored in
		    // listview.stock_code for deleteDetailAction.
		    if (s.flag==2){
				listview.stock_code=s.code;
				final ID cmd=ID.MENU_DELETE_STOCK_POOL;
				menu.add(0,cmd.ordinal(),0,"删除"+StockFundsHq.getStockHq(s.code).name);   
			}
		}
	}
	
	// 按列表内容的ordinal构造子细节层菜单
	void openSubDetailContextMenu(ContextMenu menu)
	{ 	switch (listview.contentid.ordinal()){
			case 5:
			{	menu.add(0,ID.MENU_DELETE_CREDIT_AUDIT.ordinal(),0,"删 除");
				return;
			}
			case 3:
			case 62:  {  
				menu.add(0,ID.MENU_DELETE_VIREMENT_AUDIT.ordinal(),0,"删 除");
				return;
			}
			case 29:
			{	int stacked_index=listview.viewstack.peek()[1];
				menu.add(0,ID.MENU_DELETE_INVEST_AUDIT.ordinal(),0,"删 除");
				return;
			}
			case 26:
			case 27:
			case 28:
			case 56:
			{	menu.add(0,ID.MENU_DELETE_INVEST_AUDIT.ordinal(),0,"删 除");
				return;
			}
			case 7:
			{
					EvectionAudit eaudit=new EvectionAudit(listview.selected_id);
					Evection evection=new Evection(eaudit.eid);
					// A finished trip only allows deleting entries with kmid 1; an open trip
					// allows editing and deleting any entry.
					if (evection.isFinished()){
						if(eaudit.kmid==1)menu.add(0,ID.MENU_DELETE_EVECTION_AUDIT.ordinal(),0,"删 除");
					}
					else{
						menu.add(0,ID.MENU_MODIFY_EVECTION_AUDIT.ordinal(),0,"修 改");
						menu.add(0,ID.MENU_DELETE_EVECTION_AUDIT.ordinal(),0,"删 除");
					}
					return;
			}
			case 23:
			{  menu.add(0,ID.MENU_DELETE_ASSET_AUDIT.ordinal(),0,"删 除");
			    return;
			}
			case 12:
			case 45:
			case 1: 
			case 43:
			{	if ((new   Audit(listview.selected_account)).isSuperMarket() && listview.selected_index>=listview.account_audit_splitor){
					menu.add(0,ID.MENU_MODIFY_AUDIT_POS_ORDER.ordinal(),0,"修 改");
					menu.add(0,ID.MENU_DELETE_AUDIT_POS_ORDER.ordinal(),0,"删 除");
				}else{
					menu.add(0,ID.MENU_DELETE_VIREMENT_AUDIT.ordinal(),0,"删 除");
				}
				return;
			}
			default: return;
		}
	}
	
	// 按列表内容的ordinal构造列表层菜单
	void openListContextMenu(ContextMenu menu)
	{	switch (listview.contentid.ordinal())
		{
		case 0:	
			{   menu.add(0,ID.MENU_BUDGET_LIST.ordinal(),0,"预算管理");
				menu.add(0,ID.MENU_NOTE_LIST.ordinal(),0,"记事本");
				menu.add(0,ID.MENU_SAFE_LIST.ordinal(),0,"密码保险箱");
			    return;
			}

		case 1:
		case 12:
		case 13:
		case 43:
		case 44:
		case 45:
		case 51:{ fillAuditMenu(menu);return; }
		case 2:
		case 11:
		case 21:
	    case 22: 
			{   menu.add(0,ID.MENU_REPORT_LIST.ordinal(),0,"历史报表一览");
				menu.add(0,ID.MENU_ASSET_DEBT_LIST.ordinal(),0,"资产负债表");
				menu.add(0,ID.MENU_BUDGET_LIST.ordinal(),0,"预算管理");	
				menu.add(0,ID.MENU_PLAN_LIST.ordinal(),0,"支出监控");
				menu.add(0,ID.MENU_ASSET_CHECK.ordinal(),0,"资产核查");
				if (Config.newparam.isDebugMode()==true) menu.add(0,ID.MENU_REBUILD_REPORT.ordinal(),0,"*重建报表");
				return;
			}
		case 47: menu.add(0,ID.MENU_ADD_AUDIT_GASOLINE.ordinal(),0,"加油"); return;
		case 9: menu.add(0,ID.MENU_ADD_KM.ordinal(),0,"增加科目"); return;
		case 58: 
		case 63:  
		{ 
				menu.add(0,ID.MENU_RECORD_METER.ordinal(),0,"抄表"); 
				menu.add(0,ID.MENU_MODIFY_METER_PRICE.ordinal(),0,"设置价格"); 
				return; 
		}
		case 54:
		case 218:  
		{ 
			menu.add(0,ID.MENU_ADD_NOTE.ordinal(),0,"新增"); 
			return; 
		}
	    case 18: 
		{ if (!EvectionKm.isFull()) menu.add(0,ID.MENU_ADD_EVECTION_KM.ordinal(),0,"增加科目");
		  return;}
		case 42: menu.add(0,ID.MENU_ADD_PROJECT_KM.ordinal(),0,"增加科目"); return;
		case 14: 
			{ 
				menu.add(0,ID.MENU_ADD_PLAN.ordinal(),0,"增加监控科目"); 
				return;
			} 	
		case 55: 
	  	    { 
				menu.add(0,ID.MENU_ADD_MEMBER.ordinal(),0,"增加成员");
				return;
		    }	  	
		
		case 6: menu.add(0,ID.MENU_ADD_INVEST_ACCOUNT.ordinal(),0,"股票开户"); 
						  menu.add(0,ID.MENU_INVEST_PROFIT_LIST.ordinal(),0,"投资收益一览"); 
						  return;
		case 26: {
						  InvestAccount ia=new InvestAccount(listview.selected_account);  
						  // An investment account with flag 1 and id 6 only gets the setup item
						  // and nothing else.
						  if (ia.flag==1 && ia.id==6){
							  menu.add(0,ID.MENU_MODIFY_INVEST_ACCOUNT_STOCK.ordinal(),0,"初始化账户信息");
							  return;
						  }
						  menu.add(0,ID.MENU_BUY_STOCK.ordinal(),0,"买入"); 
						  menu.add(0,ID.MENU_STOCK_VIREMENT.ordinal(),0,"银证转账"); 
						  menu.add(0,ID.MENU_STOCK_ACCOUNT_INTEREST.ordinal(),0,"计息" );
						  menu.add(0,ID.MENU_STOCK_ACCOUNT_PROFIT_TAX.ordinal(),0,"扣税/缴费");
						  if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_STOCK.ordinal(),0,"登记已有"); 
						  menu.add(0,ID.MENU_INVEST_TRADE_AUDIT.ordinal(),0,"交易流水"); 
						  menu.add(0,ID.MENU_STOCK_PROFIT_LIST.ordinal(),0,"盈亏记录"); 
						  menu.add(0,ID.MENU_INVEST_CHECK_OUT.ordinal(),0,"注销账户"); 
						  menu.add(0,ID.MENU_MODIFY_INVEST_ACCOUNT_STOCK.ordinal(),0,"修改信息"); 
						  if (ia.canBeDeleted()) menu.add(0,ID.MENU_DELETE_INVEST_ACCOUNT_STOCK.ordinal(),0,"*删除");
				 		  return;
		}
		case 27:  menu.add(0,ID.MENU_BUY_FUNDS.ordinal(),0,"申购"); 
						  if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_FUNDS.ordinal(),0,"登记已有");
						  menu.add(0,ID.MENU_INVEST_TRADE_AUDIT.ordinal(),0,"交易流水"); 
						  menu.add(0,ID.MENU_STOCK_PROFIT_LIST.ordinal(),0,"盈亏记录"); 
						  return;
		case 28: menu.add(0,ID.MENU_BUY_BOND.ordinal(),0,"购买理财"); 
						if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_BOND.ordinal(),0,"登记已有");
						menu.add(0,ID.MENU_INVEST_TRADE_AUDIT.ordinal(),0,"交易流水"); 
						menu.add(0,ID.MENU_BOND_PROFIT_LIST.ordinal(),0,"收益记录"); 
						return; 					
		case 29:
							menu.add(0,ID.MENU_BUY_INSURANCE.ordinal(),0,"投保"); 
							if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_INSURANCE.ordinal(),0,"登记已有");
							menu.add(0,ID.MENU_INVEST_TRADE_AUDIT.ordinal(),0,"交易流水"); 
							return; 						
		case 56:
							menu.add(0,ID.MENU_ADD_INVEST_COMMON.ordinal(),0,"投资");
							menu.add(0,ID.MENU_ADD_OLD_INVEST_COMMON.ordinal(),0,"登记投资");
							menu.add(0,ID.MENU_INVEST_COMMON_PROFIT_LIST.ordinal(),0,"盈亏记录");
							menu.add(0,ID.MENU_INVEST_TRADE_AUDIT.ordinal(),0,"交易流水");
							return;
		case 23:
							menu.add(0,ID.MENU_ADD_ASSET.ordinal(),0,"购置");
							if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_ASSET.ordinal(),0,"登记已有");
							menu.add(0,ID.MENU_ASSET_AUDIT_LIST.ordinal(),0,"交易流水");
							return;
		case 3:  menu.add(0,ID.MENU_VIRMENT_LIST.ordinal(),0,"资金流水");
							menu.add(0,ID.MENU_ADD_DEPOSIT.ordinal(),0,"开户");
							SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"存定期");
							submenu.add(0,ID.MENU_ADD_FIXED.ordinal(),0,"整存整取");
							submenu.add(0,ID.MENU_ADD_LZ.ordinal(),0,"零存整取");
							menu.add(0,ID.MENU_FIND_VIREMENT.ordinal(),0,"查询流水");
							menu.add(0,ID.MENU_DEPOSIT_RANK_LIST.ordinal(),0,"支付账户排序|设置");
							menu.add(0,ID.MENU_INTEREST_RATE_LIST.ordinal(),0,"利率表");
							if (Config.newparam.isDebugMode())menu.add(0,ID.MENU_DEPOSIT_HISTORY.ordinal(),0,"历史账户");
							return;
  		case 7: 
  		{  
			menu.add(0,ID.MENU_ADD_EVECTION.ordinal(),0,"出差");
			menu.add(0,ID.MENU_ADD_PROJECT.ordinal(),0,"新项目");
			menu.add(0,ID.MENU_EVECTION_KM_LIST.ordinal(),0,"出差科目");
			return;
		}
		
		case 5:
		case 17:
		case 67:
		 { 
			menu.add(0,ID.MENU_ADD_CREDIT.ordinal(),0,"新增"); 
			if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Add_Old.ordinal()]==0)menu.add(0,ID.MENU_ADD_OLD_CREDIT.ordinal(),0,"登记已有");
			menu.add(0,ID.MENU_FIND_CREDIT_AUDIT.ordinal(),0,"借贷查询");
			menu.add(0,ID.MENU_CREDIT_AUDIT_LIST.ordinal(),0,"借贷流水"); 
			menu.add(0,ID.MENU_FRIEND_LIST.ordinal(),0,"好友联系人"); 
			return;
		 }
		case 8:    menu.add(0,ID.MENU_SYSTEM_PARAM.ordinal(),0,"软件设置");
							addJzacUserSubMenu(menu);
							menu.add(0,ID.MENU_UPGRADE_INFO.ordinal(),0,"升级信息");
							menu.add(0,ID.MENU_CHECK_UPDATE.ordinal(),0,"检查更新");
							if (Config.newparam.isDebugMode())
							{ 	addAdminManagSubMenu(menu);
							}
							// The date fix item appears only when the last recorded date is more
							// than a day ahead of now: with lastdate 30 hours in the future the
							// difference is 108,000,000 ms, above 86,400,000.
							if ( Config.param.lastdate.getTime()- (new Date()).getTime()>24*3600*1000L)  menu.add(0,ID.MENU_ADMIN_SET_SOFT_DATE.ordinal(),0,"*软件日期校正");
							return; 	    
	
		case 35:
		case 36:
		case 38:
		case 39:
		case 40:
			  {	
				  menu.add(0,ID.MENU_CHART_ZCFZT.ordinal(),0,"资产分布图"); 
				  menu.add(0,ID.MENU_CHART_SZDBT.ordinal(),0,"收支对比图"); 
				  menu.add(0,ID.MENU_CHART_SZJGFXT.ordinal(),0,"收支结构分析图 ");
 				  menu.add(0,ID.MENU_CHART_ZCBHT.ordinal(),0,"净资产变化图");
					if (Config.newparam.isDebugMode()){
						menu.add(0,ID.CONTENT_CHART_shourubianhuaqushi.ordinal(),0,"收入增长趋势图");
						menu.add(0,ID.CONTENT_CHART_zhichubianhuaqushi.ordinal(),0,"支出增长趋势图");
					}
				  return;
			  }
			  
		case 4:
		case 53: { menu.add(0,ID.MENU_ADD_FAVOR.ordinal(),0,"人情记账");
							menu.add(0,ID.MENU_FAVOR_STAT.ordinal(),0,"按好友统计");
							menu.add(0,ID.MENU_FRIEND_LIST.ordinal(),0,"好友联系人");
							return;
		}
		case 41: { menu.add(0,ID.MENU_ADD_FRIEND.ordinal(),0,"增加好友"); return; }
		default: return;
		}
	}

	// 按列表内容的ordinal构造细节层菜单
	void openDetailContextMenu(ContextMenu menu)
	{	switch (listview.contentid.ordinal())
		{
		 	case 41: {
		 			Friend f=new Friend(listview.selected_id);
		 			menu.add(0,ID.MENU_MODIFY_FRIEND.ordinal(),0,"修 改");
		 			menu.add(0,ID.MENU_DELETE_FRIEND.ordinal(),0,"删 除");
		 			return;
		 		}
		 	case 4:
		 	case 53: {
		 			menu.add(0,ID.MENU_MODIFY_FAVOR.ordinal(),0,"修 改");
		 			menu.add(0,ID.MENU_DELETE_FAVOR.ordinal(),0,"删 除");
		 			return;
		 		}
			case 1:
			case 12:
			case 43:
			case 44:
			case 45:
			case 51:{
				Audit audit=new Audit(listview.selected_id);
				// && binds tighter than ||, so this reads (kmid > 300 and kmid != 320) or kmid 270
				// or 268 or a foreign payment; kmid 320 fails the first part and reaches its own
				// branch below.
				if (audit.kmid>300 && audit.kmid!=320 || audit.kmid==270 || audit.kmid==268 || audit.isForeignPayment()){
					menu.add(0,ID.MENU_DELETE_AUDIT.ordinal(),0,"删 除");
				}else if (audit.kmid==300 || audit.kmid==273){
					// kmid 300 and 273 records can always be deleted but are editable only when
					// the common other-income or other-outcome check passes.
					if (audit.kmid==300 && audit.isCommonOtherIncome()) {
						menu.add(0,ID.MENU_MODIFY_AUDIT.ordinal(),0,"修 改"); 
					}else if (audit.kmid==273 && audit.isCommonOtherOutcome()) {
						menu.add(0,ID.MENU_MODIFY_AUDIT.ordinal(),0,"修 改"); 
					}
					menu.add(0,ID.MENU_DELETE_AUDIT.ordinal(),0,"删 除");
				}else if (audit.kmid==320){
					menu.add(0,ID.MENU_ADD_AUDIT_POS_ORDER.ordinal(),0,"录入清单");
					menu.add(0,ID.MENU_MODIFY_AUDIT_POS.ordinal(),0,"修 改");
					SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"继续记账");
					submenu.add(0,ID.MENU_ADD_AUDIT_PAY.ordinal(),0,"继续付款");
				    submenu.add(0,ID.MENU_ADD_AUDIT_REFUND.ordinal(),0,"报销|退款|返现");
					menu.add(0,ID.MENU_DELETE_AUDIT_POS.ordinal(),0,"删 除");
				}else{
					menu.add(0,ID.MENU_MODIFY_AUDIT.ordinal(),0,"修 改");
					menu.add(0,ID.MENU_DELETE_AUDIT.ordinal(),0,"删 除");
					if (!audit.isIncome()){
						SubMenu submenu=menu.addSubMenu(0,ID.MENU_SUB_MENU.ordinal(),0,"继续记账");
						submenu.add(0,ID.MENU_ADD_AUDIT_PAY.ordinal(),0,"继续付款");
						submenu.add(0,ID.MENU_ADD_AUDIT_REFUND.ordinal(),0,"报销|退款|返现");
						submenu.add(0,ID.MENU_ADD_AUDIT_AA_COLLECTION.ordinal(),0,"AA收款");
					}	
				}
				return;
		    }
			case 65: {
		    	StockPool sp=new StockPool(listview.stock_code);
				if (sp.isInHand()==false) {
					menu.add(0,ID.MENU_DELETE_STOCK_POOL.ordinal(),0,"删除自选股");
				}
				return;
		    }
			case 20:
			{
				EvectionAudit eaudit=new EvectionAudit(listview.selected_id);
				Evection evection=new Evection(eaudit.eid);
				if (evection.isFinished()){
					if(eaudit.kmid==1)menu.add(0,ID.MENU_DELETE_EVECTION_AUDIT.ordinal(),0,"删 除");
				}
				else{
					menu.add(0,ID.MENU_MODIFY_EVECTION_AUDIT.ordinal(),0,"修 改");
					menu.add(0,ID.MENU_DELETE_EVECTION_AUDIT.ordinal(),0,"删 除");
				}
				return;
			}
			case 17: { menu.add(0,ID.MENU_DELETE_CREDIT_AUDIT.ordinal(),0,"删 除"); return; }
		  	// Credit types 0 and 1 get return, more and bad-debt items while a balance remains,
		  	// and more or checkout once it is zero; types 2 to 4 get return while sum is positive
		  	// and checkout otherwise.
		  	case 5:  {   Credit credit=new Credit(listview.selected_id); 
		                 short type=credit.type;
		                 if (type==0 || type==1){
							 if (credit.sum != 0) {
									menu.add(0, ID.MENU_BORROW_LEND_RETURN.ordinal(), 0, "还款");
									menu.add(0, ID.MENU_BORROW_LEND_MORE.ordinal(), 0, "续借");
									menu.add(0, ID.MENU_BORROW_LEND_BAD.ordinal(), 0, "坏账");
							 } else{
				                 menu.add(0,ID.MENU_BORROW_LEND_MORE.ordinal(),0,"续借"); 
				                 menu.add(0,ID.MENU_BORROW_LEND_CHECKOUT.ordinal(),0,"注销"); 
							 }
		                 }else if (type==2 || type==3 || type==4){
		                 	 if (credit.sum>0){
		                 		menu.add(0,ID.MENU_CREDIT_RETURN.ordinal(),0,"还款");
		           			}else {
		             		menu.add(0,ID.MENU_CREDIT_CHECKOUT.ordinal(),0,"注销");
		           			}
		                 } 
		                 menu.add(0,ID.MENU_MODIFY_CREDIT.ordinal(),0,"修改信息");
		                 if (credit.canBeDeleted()) menu.add(0,ID.MENU_DELETE_CREDIT.ordinal(),0,"*删除");
		                 return; 
		            }
			case 7:
			{
				Evection evection=new Evection(listview.selected_account);  
				if (evection.isEvection()){
					if (evection.isFinished()==false){
						menu.add(0,ID.MENU_ADD_EVECTION_AUDIT.ordinal(),0,"出差记账");
						menu.add(0,ID.MENU_ADD_EVECTION_OPER.ordinal(),0,"借款/报销/还款");
						menu.add(0,ID.MENU_ADD_EVECTION_FINISH.ordinal(),0,"结束出差");
					}
					menu.add(0,ID.MENU_EVECTION_STAT.ordinal(),0,"出差统计");
					menu.add(0,ID.MENU_EVECTION_TO_EXCEL.ordinal(),0,"导出Excel(体验)");
					menu.add(0,ID.MENU_EVECTION_KM_LIST.ordinal(),0,"出差科目");
					menu.add(0,ID.MENU_MODIFY_EVECTION.ordinal(),0,"修改出差信息");
					if (evection.canBeDeleted()) menu.add(0,ID.MENU_DELETE_EVECTION.ordinal(),0,"删除出差");
				}
				else if (evection.isProject()){
					if (evection.isFinished()==false){
						menu.add(0,ID.MENU_ADD_EVECTION_AUDIT.ordinal(),0,"项目记账");
						menu.add(0,ID.MENU_ADD_EVECTION_FINISH.ordinal(),0,"结束项目");
					}
					menu.add(0,ID.MENU_EVECTION_STAT.ordinal(),0,"项目统计");
					menu.add(0,ID.MENU_PROJECT_KM.ordinal(),0,"收支科目");
					menu.add(0,ID.MENU_MODIFY_EVECTION.ordinal(),0,"修改项目信息");
					if (evection.canBeDeleted()) menu.add(0,ID.MENU_DELETE_EVECTION.ordinal(),0,"删除项目");
				}
				return;
			}
			case 26: {
					menu.add(0,ID.MENU_STOCK_SELL.ordinal(),0,"减仓");
					menu.add(0,ID.MENU_STOCK_BUY_MORE.ordinal(),0,"加仓");
					menu.add(0,ID.MENU_STOCK_PROFIT.ordinal(),0,"分红派息");
					menu.add(0,ID.MENU_STOCK_PROFIT_TAX.ordinal(),0,"股息红利税");
					menu.add(0,ID.MENU_STOCK_PROFIT_MORE.ordinal(),0,"送转增");
					menu.add(0,ID.MENU_MODIFY_STOCK.ordinal(),0,"修改信息");
					if (new Stock(listview.selected_id).canBeDeleted()) menu.add(0,ID.MENU_DELETE_STOCK.ordinal(),0,"*删除");
					return;
			}
			case 27: {
					Funds funds=new Funds(listview.selected_id);
					menu.add(0,ID.MENU_FUNDS_SELL.ordinal(),0,"赎回");
					menu.add(0,ID.MENU_FUNDS_BUY.ordinal(),0,"申购");
					if (funds.type==0){
						menu.add(0,ID.MENU_FUNDS_PROFIT.ordinal(),0,"现金分红");
						menu.add(0,ID.MENU_FUNDS_PROFIT_MORE.ordinal(),0,"红利再投资");
					}else{
						menu.add(0,ID.MENU_FUNDS_PROFIT_MORE.ordinal(),0,"收益结算");
					}
					menu.add(0,ID.MENU_MODIFY_FUNDS.ordinal(),0,"修改信息");
					if (funds.canBeDeleted()) menu.add(0,ID.MENU_DELETE_FUNDS.ordinal(),0,"*删除");
					return;
			}
			case 28: {
					menu.add(0,ID.MENU_BOND_INTEREST.ordinal(),0,"计息");
					menu.add(0,ID.MENU_BOND_SELL.ordinal(),0,"兑付/回收本金");
					menu.add(0,ID.MENU_BOND_BUY_MORE.ordinal(),0,"追加购买");
					menu.add(0,ID.MENU_BOND_LOSS.ordinal(),0,"费用/亏损");
					menu.add(0,ID.MENU_MODIFY_BOND.ordinal(),0,"修改信息");
					if (new Bond(listview.selected_id).canBeDeleted()) menu.add(0,ID.MENU_DELETE_BOND.ordinal(),0,"*删除");
					return;
			}
			case 29: {
					Insurance insurance=new Insurance(listview.selected_id);
					menu.add(0,ID.MENU_INSURANCE_FEE.ordinal(),0,"缴费");
					menu.add(0,ID.MENU_INSURANCE_EXECUTE.ordinal(),0,"理赔");
					menu.add(0,ID.MENU_INSURANCE_CANCEL.ordinal(),0,"终止/退保");
					menu.add(0,ID.MENU_MODIFY_INSURANCE.ordinal(),0,"修改信息");
					if (insurance.canBeDeleted()) menu.add(0,ID.MENU_DELETE_INSURANCE.ordinal(),0,"*删除");
					return;
			}
			case 56: {
					menu.add(0,ID.MENU_INVEST_COMMON_VIREMENT.ordinal(),0,"转账");
					menu.add(0,ID.MENU_INVEST_COMMON_PROFIT.ordinal(),0,"盈亏");
					menu.add(0,ID.MENU_INVEST_COMMON_CHECKOUT.ordinal(),0,"结算注销");
					menu.add(0,ID.MENU_MODIFY_INVEST_COMMON.ordinal(),0,"修改信息");
					if (new InvestCommon(listview.selected_id).canBeDeleted()) menu.add(0,ID.MENU_DELETE_INVEST_COMMON.ordinal(),0,"*删除");
					return;
			}
			case 23: {
					Asset asset=new Asset(listview.selected_id);
					menu.add(0,ID.MENU_MODIFY_ASSET.ordinal(),0,"修改信息");
					if (asset.canBeDeleted()) menu.add(0,ID.MENU_DELETE_ASSET.ordinal(),0,"*删除");
					return;
			}
			case 3:
			case 64:
 			{	Deposit deposit=new Deposit(listview.selected_id) ;
 				// A deposit with a negative flag only gets restore (debug mode) and full delete;
 				// deposit id 1 can never be deleted here or below.
 				if (deposit.flag<0){
		 			if (Config.newparam.isDebugMode())menu.add(0,ID.MENU_RESTORE_DEPOSIT_FLAG.ordinal(),0,"恢复正常使用");
             		if (deposit.id!=1 && deposit.canBeDeleted()) menu.add(0,ID.MENU_DELETE_DEPOSIT_FORCE.ordinal(),0,"**彻底删除");
            		return;
             	}
                short deposittype=deposit.type;
                // Items depend on the deposit type; a type not listed gets no type-specific items
                // but can still get the delete item below.
                switch (deposittype){
		  			case 1: {	
							menu.add(0,ID.MENU_DEPOSIT_VIREMENT_IN.ordinal(),0,"转入");
							menu.add(0,ID.MENU_DEPOSIT_VIREMENT_OUT.ordinal(),0,"转出");
							menu.add(0,ID.MENU_CURRENT_TO_FIXED.ordinal(),0,"存定期");
					  		menu.add(0,ID.MENU_CURRENT_FEE.ordinal(),0,"银行收费");
					  		menu.add(0,ID.MENU_CURRENT_INTEREST.ordinal(),0,"计息");
					  		menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
					  		menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"销户");
				 			break;
	    			}
	    			case 2:
	    			case 3:
	    			case 4:
	    			case 5:
	    			case 6:
	    			case 7: {
		   				 	menu.add(0,ID.MENU_FIXED_DQZQ.ordinal(),0,"到期支取");
           					menu.add(0,ID.MENU_FIXED_TQZQ.ordinal(),0,"提前支取");										  		
		   				 	menu.add(0,ID.MENU_FIXED_ZQ.ordinal(),0,"转存");
					  		menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
					  		break;
	    			}
	    			case 8: {
		   				 	menu.add(0,ID.MENU_CREDIT_CARD_BILLSUM.ordinal(),0,"本期账单");
					  		menu.add(0,ID.MENU_CREDIT_CARD_RETURN.ordinal(),0,"还款");
					  		menu.add(0,ID.MENU_CREDIT_CARD_GET_CASH.ordinal(),0,"取现");
					  		menu.add(0,ID.MENU_CREDIT_CARD_RETURN_INTEREST.ordinal(),0,"收费/罚息");
					  		menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
					  		menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
					  		break;
	    			}
	    			case 9: {
		   				 	menu.add(0,ID.MENU_CASH_CARD_SAVE.ordinal(),0,"充值");
					  		menu.add(0,ID.MENU_CASH_CARD_VIREMENT.ordinal(),0,"转账");
					  		menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
					  		menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
					  		break;
	    			}
	    			case 12: {
		   				 	menu.add(0,ID.MENU_DEPOSIT_VIREMENT_IN.ordinal(),0,"转入");
					  		menu.add(0,ID.MENU_DEPOSIT_VIREMENT_OUT.ordinal(),0,"转出");
					  		menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改余额/名称");
					  		if ( listview.selected_id!=1)menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
		   				 	break;
         			}
			  		case 13:
			  		case 14:
			  		case 15:
			  		{
 					 	menu.add(0,ID.MENU_LZ_SAVE.ordinal(),0,"存款");
       					menu.add(0,ID.MENU_LZ_DQZQ.ordinal(),0,"到期支取");
     					menu.add(0,ID.MENU_LZ_TQZQ.ordinal(),0,"提前支取");
					  	menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
         				break;
       				}
			  		case 24:{
			  			menu.add(0,ID.MENU_SOCIAL_INSURANCE_SAVE.ordinal(),0,"充值缴费");
			  			menu.add(0,ID.MENU_SOCIAL_INSURANCE_VIREMENT.ordinal(),0,"提取/转账");
						menu.add(0,ID.MENU_CURRENT_INTEREST.ordinal(),0,"计息");
						menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
						menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
					 	break;
	  				}
         			case 27:{
 					 	menu.add(0,ID.MENU_DEPOSIT_VIREMENT_IN.ordinal(),0,"转入");
					  	menu.add(0,ID.MENU_DEPOSIT_VIREMENT_OUT.ordinal(),0,"转出");
					  	menu.add(0,ID.MENU_YUEBAO_PROFIT.ordinal(),0,"收益");
					  	menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
					  	menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
       				 	break;
         			}
         			case 28:{
         				menu.add(0,ID.MENU_CURRENCY_EXCHANGE.ordinal(),0,"货币兑换");
         				menu.add(0,ID.MENU_DEPOSIT_CHECKOUT.ordinal(),0,"注销");
         				menu.add(0,ID.MENU_MODIFY_DEPOSIT.ordinal(),0,"修改信息");
         				break;
         			}
         			default: break;
				}
				if (deposit.id!=1 && deposit.canBeDeleted()) menu.add(0,ID.MENU_DELETE_DEPOSIT_ADMIN.ordinal(),0,"*删除");
				return;
			}
			case 58:
			case 63: 
					menu.add(0,ID.MENU_DELETE_METER_RECORD.ordinal(),0,"删除");return;
			case 47:
					menu.add(0,ID.MENU_DELETE_AUDIT_GASOLINE.ordinal(),0,"删除");return;
			case 54:
			case 218:menu.add(0,ID.MENU_MODIFY_NOTE.ordinal(),0,"修改");
				           menu.add(0,ID.MENU_DELETE_NOTE.ordinal(),0,"删除"); return;
			case 31: {  menu.add(0,ID.MENU_DELETE_ASSET_AUDIT.ordinal(),0,"删除"); return; }
			case 24: {  menu.add(0,ID.MENU_DELETE_INVEST_AUDIT.ordinal(),0,"删 除"); return;}
			case 66:{ menu.add(0,ID.MENU_DELETE_VIREMENT_AUDIT.ordinal(),0,"删 除");	return;	}
			default: return;
		}
	}

	
	/**
	 * Long-press menu for setup lists, chosen by list ID ordinal.
	 */
	void openPressedContextMenu(ContextMenu menu)
	{	int contentid=listview.contentid.ordinal();
		switch (contentid){
			case 55:
			{ 	
				menu.add(0,ID.MENU_MODIFY_MEMBER.ordinal(),0,"修改");
				menu.add(0,ID.MENU_DELETE_MEMBER.ordinal(),0,"删除");
				return; 
			}
			case 14:
			{ 	
				menu.add(0,ID.MENU_MODIFY_PLAN.ordinal(),0,"修改");
				menu.add(0,ID.MENU_DELETE_PLAN.ordinal(),0,"删除");
				return; 
			}
			case 9:
			{ 	
				KM km=new KM(listview.selected_id);
				// System categories get no menu; a parent above 2 allows changing the parent, and
				// ids from 3 up allow merge, edit and delete.
				if (km.isSystemKm()) return;
				if (km.pid>2){
					menu.add(0,ID.MENU_KM_CHANGE_FATHER.ordinal(),0,"更改父科目");
				}
				if (listview.selected_id>=3){
					menu.add(0,ID.MENU_KM_MERGE_TO.ordinal(),0,"合并到");
				}
				if (listview.selected_id>=3){
					menu.add(0,ID.MENU_MODIFY_KM.ordinal(),0,"修改");
					menu.add(0,ID.MENU_DELETE_KM.ordinal(),0,"删除");
				}
				return; 
			}
			case 42:
			{ 	
				menu.add(0,ID.MENU_MODIFY_PROJECT_KM.ordinal(),0,"修改");
				menu.add(0,ID.MENU_DELETE_PROJECT_KM.ordinal(),0,"删除");
				return; 
			}
			case 18:
			{ 	
				menu.add(0,ID.MENU_MODIFY_EVECTION_KM.ordinal(),0,"修改");
				menu.add(0,ID.MENU_DELETE_EVECTION_KM.ordinal(),0,"删除");
				return;  
			}
			default: return;
		}
	}

	// 空字符串表示操作成功，否则弹出提示信息
	public void showNote(String errno){
		if (errno.length()==0){
			listview.refreshList();  
			Toast   toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
			TextView     textview=new  TextView(this);
			textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
			textview.setTextColor(Color.WHITE);
			textview.setText("操作成功完成！");
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
			toast.setView(textview);
			toast.show();
		}else{
			new AlertDialog.Builder(this)
				.setTitle("提示信息 ").setCancelable(false).setMessage(errno)
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){@Override public void onClick(DialogInterface arg0, int arg1){}}).show();
			
		}
	}

	/**
	 * Shows a styled toast; an empty note shows the default success text, and if building the
	 * toast throws, the note is shown through showNote instead.
	 */
	public void showToast(String note){
		try{
			Toast   toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
			TextView     textview=new  TextView(this);
			textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
			textview.setTextColor(Color.WHITE);
			textview.setText(note.length()==0? "操作成功！" :note);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
			toast.setView(textview);
			toast.show();
		}catch(Exception ex){
			showNote(note);
		}
		
	}
	
    //拦截返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
    		case KeyEvent.KEYCODE_BACK:
				cancelAction();
				return true;
    		default: return false;
    	}
    }
		
	/**
	 * Back handling in priority order: hide the navigation view; else pop the list's view stack (a
	 * report category list at screen 1 restores its own state instead); else on the main page use
	 * the double-press exit; else return to the current tab's root list.
	 */
	void cancelAction(){
		if (naviview.getVisibility()==View.VISIBLE){
			setNaviViewVisiblity(false);
		}else{
			if (listview.viewstack.size()>0){
				if (listview.contentid==ID.LIST_REPORT_KM_AUDIT && listview.curscreen==1){
					listview.restoreListStatus();
					return;
				}
				listview.popView();  
				if (listview.viewstack.size()==0 && listview.contentid==tab_function.get(cur_tab_index)){
					setBackButtonVisible();
				}
			}
			else if (listview.viewstack.size()==0 && listview.contentid==ID.LIST_MAIN_PAGE ){
				Date date=new Date();
				// A second press within 2000 ms exits: presses at 0 ms and 1500 ms close the app,
				// while a press at 2500 ms only resets the timer and shows the hint again.
				if (date.getTime()-last_time_back_pressed<2000){
					finish();
				}else{
					last_time_back_pressed=date.getTime();
					showToast("再次按键退出软件");
				}
			}else{
				//返回第一页
				setBackButtonVisible();
				// Already at this tab's root list, back goes to tab 0; from any other list it
				// shows the tab's root list again.
				if (listview.contentid==tab_function.get(cur_tab_index)){
					setTabSelectedIndex(0);
				}else{
					listview.display(tab_function.get(cur_tab_index));
				}
			}
		}
	}

	
	// 显示或隐藏导航视图
	void setNaviViewVisiblity(boolean visiable){
		if (visiable==true){
			navibutton.setBackgroundResource(R.drawable.navi);
			naviview.setVisibility(View.VISIBLE);
		}else{
			navibutton.setBackgroundResource(R.drawable.navitouched);
			naviview.setVisibility(View.INVISIBLE);
		}

	}
	
	// 设置工具条：横向三等分布局，分别放菜单、记账、导航按钮
    void initToolBar(){
		LinearLayout root_tool_layout=new LinearLayout(this);
    	root_tool_layout.setId(ID.ID_MAIN_TOOL_BAR.ordinal());
    
		root_tool_layout.setGravity(Gravity.CENTER);
		root_tool_layout.setBackgroundResource(R.drawable.toolbg);
		RelativeLayout.LayoutParams root_tool_layout_params=new RelativeLayout.LayoutParams(FP,UI.pixel_per_cm*1);
        root_tool_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root_layout.addView(root_tool_layout,root_tool_layout_params);
		
		navibutton=new Button(this);		
		navibutton.setBackgroundResource(R.drawable.navitouched);

		menubutton=new   Button(this);
		menubutton.setBackgroundResource(R.drawable.menutouched);
   		addauditbutton=new   Button(this);
		addauditbutton.setBackgroundResource(R.drawable.addaudit);

	
    	navibutton.setTextColor(0x00FFFFFF);
		menubutton.setTextColor(0x00FFFFFF);
		addauditbutton.setTextColor(0x00FFFFFF);
		
		navibutton.setText("导航");
		menubutton.setText("菜单");
		addauditbutton.setText("记账");

		// 按下时按钮缩小，抬起时恢复
			addauditbutton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{	openContextMenu(addauditbutton);  }
			});
			// Shrinks the button to 80% while pressed and restores it on release; with 100 pixels
			// per cm it goes from 300x100 to 240x80. Returning false lets the click listener still
			// fire.
			addauditbutton.setOnTouchListener(new View.OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event){
						if (event.getAction()==MotionEvent.ACTION_DOWN){
							ViewGroup.LayoutParams lp=addauditbutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3*4/5;
							lp.height=UI.pixel_per_cm*4/5;
							addauditbutton.setLayoutParams(lp);
						}else if (event.getAction()==MotionEvent.ACTION_UP){
							ViewGroup.LayoutParams lp=addauditbutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3;
							lp.height=UI.pixel_per_cm;
							addauditbutton.setLayoutParams(lp);
						}
						return false;
					}
			});			
			
	    	menubutton.setOnClickListener(new View.OnClickListener()
			{	@Override
				public void onClick(View v)
				{	openContextMenu(menubutton);  }
			});
					
			menubutton.setOnTouchListener(new View.OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event){
						if (event.getAction()==MotionEvent.ACTION_DOWN){
							ViewGroup.LayoutParams lp=menubutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3*4/5;
							lp.height=UI.pixel_per_cm*4/5;
							menubutton.setLayoutParams(lp);
						}else if (event.getAction()==MotionEvent.ACTION_UP){
							ViewGroup.LayoutParams lp=menubutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3;
							lp.height=UI.pixel_per_cm;
							menubutton.setLayoutParams(lp);
						}
						return false;
					}
			});
					
	    	navibutton.setOnClickListener(new View.OnClickListener()
			{	@Override
				public void onClick(View v)
				{   setNaviViewVisiblity(naviview.getVisibility()==View.INVISIBLE);
				}
			});
					
			navibutton.setOnTouchListener(new View.OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event){
						if (event.getAction()==MotionEvent.ACTION_DOWN){
							// The navigation button also swaps its image while pressed, besides
							// shrinking like the others.
							navibutton.setBackgroundResource(R.drawable.navitouched);
							ViewGroup.LayoutParams lp=navibutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3*4/5;
							lp.height=UI.pixel_per_cm*4/5;
							navibutton.setLayoutParams(lp);
						}else if (event.getAction()==MotionEvent.ACTION_UP){
							navibutton.setBackgroundResource(R.drawable.navi);
							ViewGroup.LayoutParams lp=navibutton.getLayoutParams();
							lp.width=UI.pixel_per_cm*3;
							lp.height=UI.pixel_per_cm;
							navibutton.setLayoutParams(lp);
						}
						return false;
					}
			});
 		
		LinearLayout.LayoutParams linear_layout_params=new LinearLayout.LayoutParams(UI.scrwidth/3,FP,1);
		
		LinearLayout layout1=new LinearLayout(this);
		layout1.setGravity(Gravity.CENTER);
		root_tool_layout.addView(layout1,linear_layout_params);
		
		LinearLayout layout2=new  LinearLayout(this);
		layout2.setGravity(Gravity.CENTER);
		root_tool_layout.addView(layout2,linear_layout_params);
		
		LinearLayout layout3=new  LinearLayout(this);
		layout3.setGravity(Gravity.CENTER);
		root_tool_layout.addView(layout3,linear_layout_params);
				
		
		LinearLayout.LayoutParams linear_button_lparams=new LinearLayout.LayoutParams(UI.pixel_per_cm*3,UI.pixel_per_cm);
		layout1.addView(menubutton,linear_button_lparams);
		LinearLayout.LayoutParams linear_button_lparams2=new LinearLayout.LayoutParams(UI.pixel_per_cm*3,UI.pixel_per_cm);
		layout2.addView( addauditbutton,linear_button_lparams2);
		LinearLayout.LayoutParams linear_button_lparams1=new LinearLayout.LayoutParams(UI.pixel_per_cm*3,UI.pixel_per_cm);
		layout3.addView(navibutton,linear_button_lparams1);
	} 
	
    /**
     * Builds the top bar: a full-width title text two-thirds of a centimetre tall, with the ID
     * that the content area's BELOW rule refers to.
     */
    void initTitleBar(){
    	
    	FrameLayout title_layout=new FrameLayout(this);
    	title_layout.setId(ID.ID_MAIN_TITLE_BAR.ordinal());
        RelativeLayout.LayoutParams title_layout_params=new RelativeLayout.LayoutParams(FP,WC);
        title_layout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root_layout.addView(title_layout,title_layout_params);
 
		titlebar=new TextView(this);
		titlebar.setGravity(Gravity.CENTER);
		titlebar.setText("君子爱财");
		titlebar.setTextColor(Color.WHITE);		
 		titlebar.setBackgroundResource(R.drawable.titlebg);
		title_layout.addView(titlebar,FP,UI.pixel_per_cm*2/3);
    }
    
    
    /**
     * Titles for the chart codes used in openStockChartAction; an unknown code gives an empty
     * title.
     */
    String getStockChartTitle(final int cmd){
    	switch(cmd){
    		case -77: return "BOLL";
    		case -76: return "MACD";
    		case -75: return "月K线";
    		case -74: return "周K线";
    		case -73: return  "日K线";
    		case -72: return "分时图";
    		default: return "";
    	}
    }
    
    
	/**
	 * Serves the same three FinanceListView instances for the whole activity life; instantiateItem
	 * returns the view itself as the page key, so isViewFromObject only compares identity.
	 */
	public class   ViewPagerAdapter  extends PagerAdapter{
		
		private ArrayList   <FinanceListView>  mViewlist=new ArrayList<FinanceListView>();
		private ArrayList   <String>            mtitlelist=new ArrayList<String>();
	
		public ViewPagerAdapter(Context context){
			mViewlist.add(new FinanceListView());
			mViewlist.add(new FinanceListView());
			mViewlist.add(new FinanceListView());
      	}
		
		@Override
		public int getCount()   {  return mViewlist.size();}
		
		FinanceListView  get(int index){
			return mViewlist.get(index);
		}
		
		@Override
          public Object instantiateItem(ViewGroup container, int position)
          {
               container.addView(mViewlist.get(position));
               return mViewlist.get(position);
           }
              
           @Override
           public void destroyItem(ViewGroup container, int position, Object object)
           {
               container.removeView(mViewlist.get(position));  
           }

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}
           
           
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

   	}

	/**
	 * Six single-digit boxes that never keep text: each keystroke is moved into the pwd field and
	 * the box gets a dot image as foreground. When the sixth digit arrives the password is
	 * checked; a match dismisses the shared pwd_alertDialog and calls oklistener, a mismatch
	 * clears all boxes and shows a toast.
	 */
	static class PwdInputEditText extends LinearLayout{
		Context context;
		public PwdInputEditText(Context context, DialogInterface.OnClickListener oklistener){
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			this.oklistener = oklistener;
			this.context = context;
			LinearLayout headlayout = new LinearLayout(context);
			headlayout.setPadding(18,5,5,5);
			this.addView(headlayout);
			TextView headtitle = new TextView(context);
			headtitle.setText("请输入密码");
			headlayout.addView(headtitle);

			LinearLayout pwdlayout = new LinearLayout(context);
			pwdlayout.setOrientation(LinearLayout.HORIZONTAL);
			pwdlayout.setPadding(18,10,18,10);
			pwdlayout.setBackgroundColor(0xFFDDDDDD);
			this.addView(pwdlayout);
			LayoutParams linear_button_lparams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
			for (int i=0;i<6;++i){
				final EditText et = new EditText(context);
				et.setBackgroundResource(R.drawable.xml_form_edittext);
				et.setCursorVisible(false);
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// A typed character becomes a key code: '7' is char 55, so 55 - 48 +
						// KEYCODE_0 gives KEYCODE_7; the box is then emptied so it can take the
						// next digit.
						if (s.length() > 0){
							// 把输入的数字字符转换为对应的按键码
							char newkey = s.charAt(0);
							inputNewKey(newkey-48+KeyEvent.KEYCODE_0);
							et.setText("");   // clear  
						} 
					}
				});
				// Key-down events go to inputNewKey, and the listener returns true for every key
				// event, so the box itself never receives hardware keys.
				et.setOnKeyListener(new View.OnKeyListener(){
						@Override
						public boolean onKey(View v, int keyCode,KeyEvent event){
							if (event.getAction()==KeyEvent.ACTION_DOWN){
								inputNewKey(keyCode);
							}
							return true;
						}});
				et_vec.add(et);
				pwdlayout.addView(et,linear_button_lparams);
			}

			//延时弹出键盘
			et_vec.get(0).postDelayed(new Runnable(){@Override public void run(){
					et_vec.get(0).setFocusable(true);
					et_vec.get(0).setFocusableInTouchMode(true);
					et_vec.get(0).requestFocus();
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}},100);

		}
		private DialogInterface.OnClickListener oklistener;
		private String pwd="";
		Vector<EditText>  et_vec=new Vector<EditText>();

		/**
		 * Delete removes the last digit and clears its box; digits are appended only while fewer
		 * than six are held. For example pwd "123" plus KEYCODE_4 becomes "1234", and the dot goes
		 * on box index 3.
		 */
		void inputNewKey(int newkeycode){
			if (newkeycode==KeyEvent.KEYCODE_DEL){ //退格键
				if (pwd.length() > 0) {
					EditText et = et_vec.get(pwd.length() - 1);
					et.setForeground(null);
					pwd = pwd.substring(0, pwd.length()-1);
				}
			}else if (newkeycode>=KeyEvent.KEYCODE_0 && newkeycode<=KeyEvent.KEYCODE_9){
				
				if (pwd.length()<6){
					// The digit value is appended as text, so KEYCODE_4 adds the character "4".
					pwd+=(newkeycode-KeyEvent.KEYCODE_0);
					Drawable drawable = getResources().getDrawable(R.drawable.pwd,null);
					EditText et = et_vec.get(pwd.length()-1);
					et.setForeground(drawable);
					if (pwd.length()==6) {
						if (Config.newparam.user.checkJzacPassword(pwd) == false) {
							clear();     // 密码不匹配，清空重新输入
							Toast   toast=Toast.makeText(context, "", Toast.LENGTH_SHORT);
							TextView     textview=new  TextView(context);
							textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
							textview.setTextColor(Color.WHITE);
							textview.setText("密码不对！");
							textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,UI.textsize);
							toast.setView(textview);
							toast.show();
						} else {
							// Dismisses the shared static dialog, which holds this view only when
							// it was the last password dialog shown.
							pwd_alertDialog.dismiss();
							if (oklistener!=null){
								oklistener.onClick(null,0);
							}
						}
					}
				}
			}
		}
		/**
		 * Resets the typed digits and removes the dots from all six boxes.
		 */
		void clear(){
			pwd = "";
			for (int i=0;i<6;++i) {
				EditText et = et_vec.get(i);
				et.setForeground(null);
			}
		}

	}


	/**
	 * 0 means no quote update is running; during an update it holds the opcode passed to
	 * updateInvestHqAction.
	 */
	public int item_id_updating_hq=0;

	
}
