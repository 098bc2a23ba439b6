/*
 * Builds every screen of the finance app inside one ListView: lists, detail pages and sub-detail
 * pages are all rows appended to a FinanceAdapter, each row being a record id or a text or array
 * paired with a tag such as the negative ID_* constants below. display, displayNewList,
 * returnToDetail and returnToSubDetail pick a content ID and a screen level (curscreen 1, 3 or 5),
 * and the matching list or detail method queries DBTool and the model classes to fill a fresh
 * adapter, which is then set on the view. Taps arrive in onItemClick, which hands negative row ids
 * straight to Config.main and routes the others through selectAction or returnToSubDetail. Each
 * step deeper pushes the view state onto viewstack and popView restores it, while selected_account
 * keeps the id tapped on the first page and selected_id the id tapped most recently. Paged loaders
 * store their query in the view tag and append a loading row that displayMore later replaces with
 * the next batch.
 */
package com.selnolix.finance.view;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnolix.finance.R;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.ExchangeAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.StockFundsHq;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

public class FinanceListView extends ListView implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_MOVING = 1;
    private static final int TOUCH_STATE_SLOWING = 2;
 
    private static final int SNAP_VELOCITY = 100;
    private static int TOUCH_SLOP = 100;
    /**
     * 当前正在显示的内容，可能是列表，也可能是详细记录（编辑页面或详细查看）
     */
    public ID contentid = ID.LIST_MAIN_PAGE;
    /**
     * ListView 适配器
     */
    public FinanceAdapter listadapter=null;
    /**
     * First visible adapter position and the pixel offset of its top edge. Every display method
     * restores them with setSelectionFromTop; pushView saves them in the frame and resets both to
     * 0 so a new level starts at the top, and onScrollStateChanged and displayMore refresh them
     * from the live view.
     */
    private int listview_pos=0;
    private int listview_top=0;
    /**
     * Adapter position of the last tapped row. pushView saves it in frame slot 1, which lets
     * displaySubDetail compare the tapped row's position with account_audit_splitor through
     * viewstack.peek() after the frame has been pushed.
     */
    public int selected_index=0;
    /**
     * 列表页数
     */
    public int page_number=1;
    /**
     * 选中的 ID，例如管理某个科目中选中的科目 ID
     * Table id of the tapped row. Views such as the trip subject flow read it as a subject id.
     */
    // 点击某一项后，该项的在表中的id，用于刷新。
    // 点击某一账户后选中账户的值，用于卡折目录刷新，
    public int selected_id=0,selected_new_id=0,selected_account=0;
    /**
     * Each entry is an int array whose element 1 is the selected item index. It is cleared
     * whenever a new list is displayed.
     * 堆栈，每次进入下一级页面，当前显示记录纪录入栈，便于按返回键可以回到上一级
     * Each entry is an int[] that is pushed when entering a view and read back when returning to
     * it.
     */
    // 缓存的记忆堆栈，记录每个视图需要返回时需要的资料和选中项。
    public java.util.Stack<int[]> viewstack= new java.util.Stack<int[]>(); //this stack is used to keep focus when switch frame
    /**
     * Adapter index where one group of rows ends and the next begins. It is set by the
     * trip/project list and the investment account list.
     */
    //分隔出账户和流水的单元列表序号
    public int account_audit_splitor = 0;
    /**
     * Screen level of what is shown: 1 for a list, 3 for a detail page and 5 for a sub-detail
     * page. refreshList and innerDisplay pick displayList, displayDetail or displaySubDetail from
     * it, and the delayed tap action in onItemClick decides between selectAction and
     * returnToSubDetail by it.
     */
    public int curscreen=0;
    /**
     * 该变量于否表示正在处理中，如正在加载更多列表数据，如果在此过程中，继续返回一页，列表可能会发生改变，则会引起错误
     */
    public boolean isdealing = false;
    /**
     * Code of the stock whose page was built last; stockDetail and stockPoolDetail overwrite it
     * with the code they show.
     */
    public String stock_code = "600000";
    
    private int touchState = TOUCH_STATE_REST;
	private boolean isMoved = false;
	private VelocityTracker mVelocityTracker;
	private int mMaximumVelocity;
	private float lastMotionX;
	private float lastMotionY;
	
	/**
	 * Title set by setTitle; Config.main.setTitleFromList reads this field after each change, so
	 * it must be assigned before that call.
	 */
	public String list_titleString;
	
	/**
	 * Row tags for the adapter. Negative values mark rows that are not records, such as titles,
	 * detail lines, buttons and charts, and many methods pass the same numbers as literals (-11000
	 * for ID_LIST_SUB_TITLE, -12000 for ID_LIST_TITLE, -6 for ID_LIST_FUNCTION_COMMENT, -8 for
	 * ID_LIST_DISPLAY_MORE, -66 for ID_BUTTON, -90 to -96 for detail lines), so a value changed
	 * here must also change at those literals. The two _LAST constants close ranges of 1000 values
	 * that start at ID_LIST_SUB_TITLE and ID_LIST_TITLE.
	 */
	public static final int ID_SPECIAL_FIRST=-1,
	ID_LIST_BOTTOM = -3,
	ID_LIST_ADAGE = -4,
	ID_LIST_GREEN=-5,
	ID_EVALUATE_DATA = -7,
	ID_JUNZIAICAI_COM = -9,
	ID_LIST_FIND_AUDIT_STAT = -14,
	ID_LIST_FIND_AUDIT_LIST = -13,
	ID_LIST_BAOBAO_ARMY = -26,
	ID_LIST_HONOR = -97,
	ID_LIST_INVEST_REPORT_GREEN = -25,
	ID_LIST_INVEST_REPORT_RED = -24,
	ID_LIST_INVEST_REPORT_ITEM = -23,
	ID_LIST_INVEST_REPORT = -22,
	ID_LIST_ALIGN_LEFT = -12,
	ID_DETAIL_START = -100,
	ID_LIST_CONTENT = -21,
	ID_DETAIL_END=-83,
	ID_DETAIL_CONTENT=-96,
	ID_DETAIL_MEMBER_LINE=-95,
	ID_DETAIL_CARD_NO=-94,
	ID_DETAIL_GREEN=-92,
	ID_DETAIL_RED=-91,
	ID_DETAIL_GREY=-93,
	ID_DETAIL_LINE=-90,
	ID_DETAIL_CONTENT_FAVOR = -89,
	ID_DETAIL_CONTENT_EVECTIONAUDIT = -88,
	ID_DETAIL_CONTENT_INVESTAUDIT=-87,
	ID_DETAIL_CONTENT_CREDITAUDIT=-86,
	ID_DETAIL_CONTENT_VIREMENT=-85,
	ID_DETAIL_CONTENT_AUDIT=-84,
	ID_LIST_FUNCTION_COMMENT=-6,
	ID_LIST_DISPLAY_MORE=-8,
	ID_WEIXIN = -16,
	ID_REPORT_HISTORY_LIST = -79,
	ID_REPORT_LEVEL_1_GREEN = -17,
	ID_REPORT_LEVEL_2 = -18,
	ID_REPORT_LEVEL_2_GREEN = -19,
	ID_REPORT_LEVEL_1=-20,
	ID_LIST_HELP=-11,
	ID_ADD_STOCK_ANALYSIS_DAILY = -29,
	ID_WEIXIN_SHARE = -67,
	ID_ADD_MARKET_ANALYSIS_DAILY = -32,
	ID_BUTTON=-66,
	ID_ADD_STOCK_POOL=-70,
	ID_CHART_shouzhiduibi=-139,
	ID_CHART_pie_shouzhiduibi=-143,
	ID_CHART_shourubianhuaqushi=-144,
	ID_CHART_zhichubianhuaqushi=-145,
	ID_CHART_shouzhijiegoufenxi=-140,
	ID_CHART_zuijinzhichu=-142,
	ID_CHART_zichanbianhua=-141,
	ID_CHART_zichanfuzhai=-111,
	ID_LOGIN_AREA=-108,
	ID_BUTTON_BUDGET_TITLE=-50,
	ID_CHART_CHOICE_KM=-51,
	ID_BUTTON_UPDATE_HQ_ALL=-60,
	ID_BUTTON_UPDATE_HQ_STOCK=-61,
	ID_BUTTON_UPDATE_HQ_FUNDS=-62,
	ID_BUTTON_UPDATE_HQ_THIS=-64,
	ID_BUTTON_UPDATE_HQ_STOCK_POOL=-71,
	ID_LIST_SINGLE_LINE=-10000,
	ID_STOCK_POOL_ENTRY=-31,
	ID_LIST_SUB_TITLE = -11000,
	ID_LIST_SUB_TITLE_LAST = ID_LIST_SUB_TITLE-999,
	ID_LIST_THREE_WORDS = -10004,
	ID_LIST_TITLE = -12000,
	ID_LIST_TITLE_LAST = ID_LIST_TITLE-999,
	ID_STOCK_DAILY=-73,
	ID_STOCK_WEEKLY=-74,
	ID_STOCK_MINITUE=-72,
	ID_STOCK_CHART=-78,
	ID_STOCK_MACD=-76,
	ID_STOCK_BOLL=-77,
	ID_STOCK_MONTHLY=-75,
	ID_STOCK_FUNDAMENTAL=-34
	;
	/**
	 * Values stored in curscreen. Several methods compare curscreen with the literals 1, 3 and 5
	 * instead of these names, so the constants must stay equal to those numbers.
	 */
	public static final int ScreenList=1;
	public static final int ScreenDetail=3;
	public static final int ScreenSubDetail=5;
	/**
	 * Counts main-page builds; mainPageList shows greeting entry threewords_count % 5 and then
	 * increments the counter, so each rebuild shows the next of its five entries.
	 */
	public int threewords_count = 0;
	
  /**
   * Uses Config.main as the Android context, so the main activity must exist before the first list
   * is created. The view is its own click and scroll listener, Config.main builds its context
   * menus, and a zero cache color hint disables the solid-color scrolling cache. The first adapter
   * is installed here, so an adapter is attached even before any display call.
   */
  public FinanceListView() {
	super(Config.main);
	setOnItemClickListener(this);
	setOnCreateContextMenuListener(Config.main);
	this.setOnScrollListener(this);
	this.setCacheColorHint(0x00000000);
	this.setDivider(new ColorDrawable(0xffe5bc93));
	this.setDividerHeight(1);
	this.setAdapter(listadapter = new FinanceAdapter(this, Config.main));
	mVelocityTracker = VelocityTracker.obtain();
	ViewConfiguration configuration = ViewConfiguration.get(getContext());
	mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  /**
   * State 0 is SCROLL_STATE_IDLE: the first visible position is stored only once scrolling stops,
   * while the top offset of the first child is stored on every state change. A negative top, from
   * a row partly scrolled off the screen, is clamped to 0, so restoring the position aligns that
   * row with the top edge.
   */
  public void onScrollStateChanged(AbsListView arg0, int arg1) {
	if(arg1==0){ //scroll stopped
		this.listview_pos=this.getFirstVisiblePosition();
		if(this.listview_pos<0) this.listview_pos=0;
	}
	View v = this.getChildAt(0);
	this.listview_top=v==null?0:v.getTop();
	if(this.listview_top<0) this.listview_top=0; 
  }

  /**
   * Builds a sub-detail page (curscreen 5) into a new adapter according to the content ID of the
   * list underneath. It expects returnToSubDetail to have pushed a frame first, because several
   * branches read the tapped row's position from viewstack.peek(), and peek throws on an empty
   * stack. After filling, the adapter is installed, the saved scroll is restored and the back
   * button is shown.
   */
  void displaySubDetail(){
	  this.listadapter = new FinanceAdapter(this, Config.main);
	  this.listadapter.clear();
	  switch(this.contentid){
	  case LIST_INSURANCE:
		  int item_id  = this.viewstack.peek()[1];
		  investAuditDetail();
		  break;
	  case LIST_DEPOSIT:
	  // Rows above account_audit_splitor are the account's own detail lines and open the account
	  // again; rows from it on are the transfer rows added by depositDetail. account_audit_splitor
	  // still holds the value set by the detail page, because pushView saves it without changing
	  // it.
	  case LIST_DEPOSIT_HISTORY:{
		  if (this.viewstack.peek()[1] < this.account_audit_splitor)
			  depositDetail();
		  else
			  virementAuditDetail();
		  break;
		  }
	  case LIST_EVECTION:
		  evectionAuditDetail();
		  break;
	  case LIST_AUDIT:
	  case LIST_AUDIT_IN:
	  case LIST_AUDIT_OUT:
	  case LIST_AUDIT_SUPER_MARKET:
	  case LIST_FIND_AUDIT:
	  case LIST_REPORT_KM_AUDIT:
	  case LIST_REPORT_MEMBER_AUDIT:
		  auditSubDetail();
		  break;
	  case LIST_INVEST_PROFIT:
	  case LIST_STOCK_PROFIT:
		  investAuditDetail();
		  break;
	  case LIST_INVEST_COMMON:
	  case LIST_BOND:
	  case LIST_STOCK:
	  case LIST_FUNDS:
		  investAuditDetail();
		  break;
	  case LIST_ASSET:
		  assetAuditDetail();
		  break;
	  case LIST_CREDIT:
		  creditAuditDetail();
		  break;
	  case LIST_AUDIT_INVEST_PROFIT:
		  investProfitDetail();
		  break;
	  default:
		 break;
	  }
	  // The adapter is installed only after it is filled, so the previous page stays on screen
	  // while the new rows are built.
	  this.setAdapter(listadapter);
	  listadapter.notifyDataSetChanged();
	  this.setSelectionFromTop(this.listview_pos, this.listview_top);
	  Config.main.setBackButtonVisible();
  }
  
  /**
   * Titles go through this field so that Config.main can read list_titleString when
   * setTitleFromList runs; the field is assigned first for that reason.
   */
  void setTitle(String title){
	  this.list_titleString=title;
	  Config.main.setTitleFromList();
  }

  /**
   * Starts a new top-level list without blocking the caller: it resets the level, page number,
   * stack and scroll, swaps in an empty adapter, and fills that adapter on a worker thread. Only
   * the posted runnable attaches the adapter, so the old rows stay visible until the new ones are
   * complete. This method returns before the worker runs, so its lock is not held while the worker
   * calls the synchronized fill method.
   */
  public synchronized void displayListBackground(ID contentid){
	  this.curscreen = ScreenList;
	  this.page_number = 1;
	  this.viewstack.clear();
	  this.contentid = contentid;
	  this.listview_pos = 0;
	  this.listview_top = 0;
	  this.listadapter = new FinanceAdapter(this, Config.main);
	  // fill the list off the UI thread, then show it on the UI thread
	  new Thread() {  
			public void run(){  
				FinanceListView.this.displayListBackground();
				Config.main.handler.post(new Runnable() { 
					public void run() { 
						FinanceListView.this.setAdapter(FinanceListView.this.listadapter);
						FinanceListView.this.listadapter.notifyDataSetChanged();
						FinanceListView.this.setSelectionFromTop(FinanceListView.this.listview_pos, FinanceListView.this.listview_top);
			}});}}.start();
  }

  /**
   * Dispatches on contentid to the method that appends the list's rows to listadapter. It clears
   * the adapter first but neither installs it nor restores scroll, leaving both to the caller. A
   * content ID with no case gets a single line naming the ID.
   */
  synchronized void displayListBackground(){
	  listadapter.clear();
	  switch(this.contentid){
	  case LIST_INVEST:
		  investAccountList();
		  break;
	  // Chart contents are drawn as list rows too; displayChartInBackground also clears viewstack
	  // and replaces the adapter's rows.
	  case CONTENT_CHART_zhichubianhuaqushi:
	  case CONTENT_CHART_shourubianhuaqushi:
	  case CONTENT_CHART_zichanfuzhai:
	  case CONTENT_CHART_shouzhijiegoufenxi:
	  case CONTENT_CHART_zhichanbianhua:
	  case CONTENT_CHART_shouzhiduibi:
		  displayChartInBackground(contentid); 
		  break;
	  case LIST_ABOUT:
		  aboutList();
		  break;
	  case LIST_UPGRADE_INFO:
		  upgradeInfoList();
		  break;
	  case LIST_FAVOR: 
		  favorAuditList();
		  break;
	  case LIST_FAVOR_STAT: 
		  favorStatList();
		  break;
	  case LIST_FRIEND: 
		  friendList();
		  break;
	  case LIST_PLAN: 
		  planList();
		  break;
	  case LIST_INTEREST_RATE: 
		  interestRateList();
		  break;
	  case LIST_BUDGET:
		 budgetList();
		 break;
	  case LIST_REPORT:
		  reportList();
		  break;
	  case LIST_ASSET_DEBT:
		  assetDebtList();
		  break;
	  case LIST_REPORT_CONTENT:
	  case LIST_CURRENT_REPORT: 
		  reportByKmList();
		  break;
	  case LIST_METER_ITEM:
		  meterItemList();
		  break;
	  case LIST_METER:
		  meterList();
		  break;
	  case LIST_MEMBER:
		  memberList();
		  break;
	  case LIST_KM: 
		  kmList();
		  break;
	  case LIST_NOTE: 
		  noteList();
		  break;
	  case LIST_ASSET_AUDIT: 
		  assetAuditList();
		  break;
	  case LIST_INVEST_AUDIT: 
		  investAuditList();
		  break;
	  case LIST_EVECTION_STAT: 
		  evectionStatList();
		  break;
	  case LIST_INVEST_COMMON_PROFIT:
		  investCommonProfitList();
		  break;
	  case LIST_BOND_PROFIT: 
		  bondProfitList();
		  break;
	  case LIST_INVEST_PROFIT:
		  investProfitList();
		  break;
	  case LIST_AUDIT_INVEST_PROFIT:
		  investProfitList();
		  break;
	  case LIST_STOCK_PROFIT:
		  stockProfitList();
		  break;
	  case LIST_FIND_VIREMENT:
		  findVirementList();
		  break;
	  case LIST_REPORT_KM_AUDIT:
		  reportKmAuditList();
		  break;
	  case LIST_REPORT_MEMBER_AUDIT:
		  reportMemberAuditList();
		  break;
	  case LIST_FAVOR_STAT_AUDIT: 
		  favorStatAuditList();
		  break;
	  case LIST_REPORT_CASH_FLOW_AUDIT: 
		  reportCashFlowAuditList();
		  break;
	  case LIST_FIND_AUDIT_STAT: 
		  findAuditStatList();
		  break;
	  case LIST_FIND_AUDIT:
		  findAuditList();
		  break;
	  case LIST_VIREMENT_AUDIT:
		  virementAuditList();
		  break;
	  case LIST_DEPOSIT_RANK:
		  depositRankList();
		  break;
	  case LIST_CREDIT: 
		  creditList();
		  break;
	  case LIST_CREDIT_AUDIT: 
		  creditAuditList();
		  break;
	  case LIST_FIND_CREDIT_AUDIT: 
		  findCreditAuditList();
		  break;
	  case LIST_INVEST_COMMON: 
		  investCommonList();
		  break;
	  case LIST_INSURANCE: 
		  insuranceList();
		  break;
	  case LIST_STOCK: 
		  stockList();
		  break;
	  case LIST_BOND: 
		  bondList();
		  break;
	  case LIST_FUNDS:
		  fundsList();
		  break;
	  case LIST_STOCK_POOL: 
		  stockPoolList();
		  break;
	  case LIST_DEPOSIT: 
		  depositList();
		  break;
	  case LIST_DEPOSIT_HISTORY: 
		  depositHistoryList();
		  break;
	  case LIST_EVECTION: 
		  evectionList();
		  break;
	  case LIST_EVECTION_KM_AUDIT:
		  evectionKmAuditList();
		  break;
	  case LIST_PROJECT_KM:
		  projectKmList();
		  break;
	  case LIST_ASSET: 
		  assetList();
		  break;
	  case LIST_GASOLINE: 
		  gasolineList();
		  break;
	  case LIST_SAFE: 
		  safeList();
		  break;
	  case LIST_AUDIT: 
	  case LIST_AUDIT_IN: 
	  case LIST_AUDIT_OUT: 
	  case LIST_AUDIT_SUPER_MARKET: 
		  auditList();
		  break;
	  case LIST_EVECTION_KM:
		  evectionKmList();
		  break;
	  case LIST_MAIN_PAGE: 
		  mainPageList();
		  break;
	  default:{
		  this.addListItem("还没有实现："+this.contentid,ID_LIST_SINGLE_LINE);
		  break;
	  }
	  }
  }
  
  /**
   * Synchronous counterpart of displayListBackground(ID): it rebuilds the current list on the
   * calling thread, keeps curscreen, page_number and the stack, and restores the saved scroll
   * position. refreshList and innerDisplay use it.
   */
  void displayList(){
	  this.listadapter = new FinanceAdapter(this, Config.main);
	  this.displayListBackground();
	  this.setAdapter(this.listadapter);
	  this.setSelectionFromTop(this.listview_pos, this.listview_top);
  }
  
  public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
	  // While a click is being handled, further clicks are ignored. The delayed action clears this
	  // flag again, or the background restore when there is no action.
	  if (isdealing) return;
	  this.selected_index=pos;
	  // The row id reported by the adapter. Negative ids are special rows handled at once by
	  // Config.main.itemClickedAction below; ids of 0 and above get the delayed action.
	  this.selected_new_id = (int) arg3;
	  isdealing = true;
	  // The original background is saved before the highlight is set so that the second worker can
	  // restore it; actionPending records which worker has to clear isdealing.
	  final Drawable f=v.getBackground();
	  final boolean actionPending = this.selected_new_id >= 0;
	  v.setBackgroundResource(R.drawable.xml_list_sel);
	  if(this.selected_new_id<0){
		  Config.main.itemClickedAction(this.selected_new_id);
	  }else if(this.selected_new_id>=0){
		  // Ids of 0 and above act after 150 ms on the UI thread. On a list the row goes to
		  // selectAction. On a detail page it opens a sub-detail, except on the stock pool and,
		  // when contentid is LIST_STOCK, for rows above account_audit_splitor. On a sub-detail
		  // page nothing happens beyond the highlight.
		  new Thread() {  
				public void run(){  
					try { 
						Thread.sleep(150); 
					} catch (Exception e) {   
					} 
					Config.main.handler.post(new Runnable() { 
						public void run() { 
							if (curscreen == ScreenList)
								selectAction();
							else if (curscreen == ScreenDetail && contentid != ID.LIST_STOCK_POOL){
								if (contentid == ID.LIST_STOCK){
									if (selected_index >= account_audit_splitor)
										returnToSubDetail();
								}
								else
									returnToSubDetail();
								
							}
							// Cleared on the UI thread only after the action has run, so a tap
							// made during the 150 ms wait is dropped.
							isdealing = false;
				}});}}.start();
	  }
	  // Runs 50 ms before the delayed action, so the highlight is removed before the next page is
	  // built.
	  new Thread() {  
			public void run(){  
				try { 
					Thread.sleep(100); 
				} catch (Exception e) {   
				} 
				Config.main.handler.post(new Runnable() { 
					public void run() { 
						((ViewGroup)v).setBackgroundDrawable(f);
						if (!actionPending) isdealing = false;
			}});}}.start();
  }
  
  /**
   * Routes a tap on a list page using the ordinal of contentid and the tapped row's id in
   * selected_new_id. Because the cases are ordinal numbers, inserting or reordering constants in
   * ID changes which branch a list takes; displayDetail depends on ordinals in the same way. Chart
   * pages ignore taps, and unmatched ordinals open the tapped record's detail page.
   */
  public void selectAction(){
	  if (isChart(contentid)) return;
	  // the cases are ordinals of ID
	  int ordinal = contentid.ordinal();
	  switch(ordinal){
	  case 3: returnToDetail(ID.LIST_DEPOSIT);	
	  	break;
	  // Row id 2 and ids of 0 or below do nothing; any other id becomes selected_id before
	  // Config.main opens the form.
	  case 30: 
			  if (selected_new_id >0 && selected_new_id != 2){
				  selected_id = selected_new_id;
				  Config.main.returnToForm(ID.MENU_CONFIG_BUDGET);
			  }
		  	break;
	  // Rows here carry text tags written by addListDataWithTag, such as "stock", "funds" and
	  // "creditcard" on the main page, and the tag picks the detail page to open. A "budget" row
	  // stores its id in selected_account and opens LIST_BUDGET through display, which starts a
	  // fresh top-level list.
	  case 0:
		  if (this.selected_new_id >= 0) {
			  String[] item = (String[])this.listadapter.getItem(this.selected_index);
			  if (item != null && item.length > 0){
				  if (item[0].equalsIgnoreCase("stock"))
					  returnToDetail(ID.LIST_STOCK);
				  else if (item[0].equalsIgnoreCase("funds"))
					  returnToDetail(ID.LIST_FUNDS);
				  else if (item[0].equalsIgnoreCase("budget")){
					  selected_account = this.selected_new_id;
					  display(ID.LIST_BUDGET);
				  }
				  else if (item[0].equalsIgnoreCase("creditcard"))
					  returnToDetail(ID.LIST_DEPOSIT);
			  }
		  }
		  break;
	  // These ordinals take no action on a tap.
	  case 13:
	  case 50:
	  case 57:
		  break;
	  // These lists open the navigation button's context menu instead of a page; selected_id tells
	  // the menu which record was tapped.
	  case 9:
	  case 14:
	  case 10:
	  case 18:
	  case 42:
		  selected_id = this.selected_new_id;
		  Config.main.openContextMenu(Config.main.navibutton);
		  break;
	  case 21:
		  displayNewList(ID.LIST_REPORT_CONTENT);
		  break;
	  // The ids match the rows appended by investAccountList: 1, 2, 3 and 5 open the insurance,
	  // bond, fund and common-investment lists and Integer.MAX_VALUE the asset list. Any other id
	  // opens the stock list only when that account's type is 4. displayNewList pushes a frame, so
	  // at the first level the account id also lands in selected_account.
	  case 6:
		  InvestAccount a1 =new InvestAccount(selected_new_id);
		  switch(a1.id){
		  case 1: 
			  displayNewList(ID.LIST_INSURANCE);
			  break;
		  case 2: 
			  displayNewList(ID.LIST_BOND);
			  break;
		  case 3: 
			  displayNewList(ID.LIST_FUNDS);
			  break;
		  case 5: 
			  displayNewList(ID.LIST_INVEST_COMMON);
			  break;
		  case Integer.MAX_VALUE: 
			  displayNewList(ID.LIST_ASSET);
			  break;
			  default:{
				  if (a1.type == 4){
					  displayNewList(ID.LIST_STOCK);
				  }
				  break;
			  }
		  }
		  break;
	  case 4:
		  returnToDetail();
		  break;
	  case 52: 
		  displayNewList(ID.LIST_FAVOR_STAT_AUDIT);
		  break;
	  case 19: 
		  displayNewList(ID.LIST_EVECTION_KM_AUDIT);
		  break;
	  // displayDetail sends the same two ordinals to meterRecordDetail. A row whose first field is
	  // missing or empty opens its detail page; the "meter" heading row written by meterList does
	  // nothing; other text rows, such as the "more" row whose id is the meter id, open that
	  // meter's full reading list.
	  case 58:
	  case 63:{
		  String c1[] = (String[])listadapter.getItem(this.selected_index);
		  if (c1==null || c1.length <= 0 || c1[0].length() <=0) returnToDetail();
		  else{
			  if (!c1[0].equalsIgnoreCase("meter"))
				  displayNewList(ID.LIST_METER_ITEM);
		  }
		  break;
	  }
	  case 22:
	  // Row ids here are ID ordinals on calculator and chart rows, KM or cash-flow ids on report
	  // rows, and heading ids such as 10004. The explicit MENU_ matches run first, so an ordinal
	  // inside 1–346 still opens its form; other ids from 1 to 346 go to expandReport; ordinals in
	  // the MENU_CACL range open their form; anything else, such as 10004, re-shows this content
	  // after pushView has copied the id into selected_id, which reportByKmList then reads.
	  case 2:{
		  int id = this.selected_new_id;
		  if (id == ID.MENU_CACL_BOND_INTEREST.ordinal())
			  Config.main.returnToForm(ID.MENU_CACL_BOND_INTEREST);
		  else if (id == ID.MENU_CACL_DEPOSIT_INTEREST.ordinal())
			  Config.main.returnToForm(ID.MENU_CACL_DEPOSIT_INTEREST);
		  else if (id == ID.MENU_CACL_CREDIT_AJ_INTEREST.ordinal())
			  Config.main.returnToForm(ID.MENU_CACL_CREDIT_AJ_INTEREST);
		  else if (id == ID.MENU_CACL_PERSONAL_TAX.ordinal())
			  Config.main.returnToForm(ID.MENU_CACL_PERSONAL_TAX);
		  else if (id == ID.MENU_CACL_INVEST_PROFIT_RATE.ordinal())
			  Config.main.returnToForm(ID.MENU_CACL_INVEST_PROFIT_RATE);
		  else if (id == ID.MENU_CHART_ZCFZT.ordinal())
			  displayChart(ID.CONTENT_CHART_zichanfuzhai);
		  else if (id == ID.MENU_CHART_ZCBHT.ordinal())
			  displayChart(ID.CONTENT_CHART_zhichanbianhua);
		  else if (id == ID.MENU_CHART_SZDBT.ordinal())
			  displayChart(ID.CONTENT_CHART_shouzhiduibi);
		  else if (id == ID.MENU_CHART_SZJGFXT.ordinal()){
			  // This chart alone sets Config.findauditsql to "1" before it is drawn.
			  Config.findauditsql="1";
			  displayChart(ID.CONTENT_CHART_shouzhijiegoufenxi);
		  }
		  else if (id>0 && id<=346){
			  this.expandReport();
		  }
		  else if (id >= ID.MENU_CACL_BOND_INTEREST.ordinal() && id <= ID.MENU_CACL_INVEST_PROFIT_RATE.ordinal()){
			  Config.main.returnToForm(ID.values()[id]);
		  }
		  else displayNewList(contentid);
		}
	    break;
	  default:
		  returnToDetail();
		  break;
	  }
  }

	/*
	 * 以列表方式显示各种用户界面，支持主页/列表页/详细页。
	 */

	public void returnToDetail(ID id){
		// pushView must run before contentid changes, because it saves the current content ID for
		// the back step; it also copies the tapped id into selected_id, which the detail method
		// reads.
		pushView();
		this.contentid = id;
		// Level 3 is ScreenDetail; the scroll is reset so the detail page opens at its top.
		curscreen = 3;
		listview_pos = 0;
		listview_top = 0;
		displayDetail();
	}
	
	/**
	 * Same as returnToDetail(ID) but keeps contentid, so displayDetail picks the detail page that
	 * belongs to the current list.
	 */
	public void returnToDetail(){
		pushView();
		curscreen = 3;
		listview_pos = 0;
		listview_top = 0;
		displayDetail();
	}
	
	/**
	 * Pushes the detail page and shows level 5; displaySubDetail reads the frame pushed here.
	 */
	public void returnToSubDetail(){
		pushView();
		curscreen = 5;
		listview_pos = 0;
		listview_top = 0;
		displaySubDetail();
	}
	
	/**
	 * 显示详细记录，或叫编辑界面。
	 * 在此处根据需要，编辑处理不同的详细记录内容。
	 * 将编辑的内容添加到 ListView 中，最后统一显示。
	 */
	void displayDetail(){
		
		//开始一个全新的 list
		listadapter = new FinanceAdapter(this, Config.main);
		listadapter.clear();
		
		//按内容 ID 的序号分派到对应的详细记录
		switch(contentid.ordinal()){
		// Ordinals, as in selectAction, so these cases depend on the declaration order of ID. An
		// unmatched ordinal leaves an empty page that still gets the back button.
		case 65:
			stockPoolDetail();
			break;
		case 33:
		case 62:
		case 66:
			virementAuditDetail();
			break;
		case 54:
			noteDetail();
			break;
		case 58:
		case 63:
			meterRecordDetail();
			break;
		case 17:
		case 67:
			creditAuditDetail();
			break;
		case 24:
		case 61:
			investAuditDetail();
			break;
		case 4:
		case 53:
			favorDetail();
			break;
		case 20:
			evectionAuditDetail();
			break;
		case 47:
			gasolineDetail();
			break;
		case 49:
			safeDetail();
			break;
		case 1:
		case 12:
		case 32:
		case 34:
		case 43:
		case 44:
		case 45:
			auditDetail();
			break;
		case 25:
			stockProfitDetail();
			break;
		case 51:
		case 60:
			investProfitDetail();
			break;
		case 3:
		case 64:
			depositDetail();
			break;
		case 5:
			creditDetail();
			break;
		case 23:
			assetDetail();
			break;
		case 7:
			evectionDetail();
			break;
		case 28:
			bondDetail();
			break;
		case 27:
			fundsDetail();
			break;
		case 56:
			investCommonDetail();
			break;
		case 26:
			stockDetail();
			break;
		case 29:
			insuranceDetail();
			break;
		case 31:
			assetAuditDetail();
			break;
		case 41:
			friendDetail();
			break;
		default:
			break;
		}
		
		// setAdapter replaces the previous page's adapter; until this point the old rows remain on
		// screen.
		this.setAdapter(listadapter);
		listadapter.notifyDataSetChanged();
		this.setSelectionFromTop(listview_pos, listview_top);
		
		Config.main.setBackButtonVisible();
	}
	
	/**
	 * 在列表中加入数据，用于记录的添加。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param sorttext - 排序语句
	 * @param head - 标题
	 * @param head_tag - 标题的 tag
	 * @param itemsperpage - 分页的条数，每页的记录数
	 */
	void addListData(String tbname, String selection, String sorttext, String head, int head_tag, int itemsperpage){
		//检索数据库
		Cursor c  = DBTool.query(tbname, new String[]{"id", "date"}, selection, null, null, null, sorttext);
		// The header is added only when the query returned rows, so an empty result adds nothing
		// at all.
		if(c.getCount() > 0){
			addListItem(head, head_tag);
		}
		
		c.moveToFirst();
		int cnt = 0;
		// Pages are cumulative: page_number * itemsperpage rows are loaded from the start, so page
		// 2 with 20 rows per page shows the first 40. The count is checked before each row is
		// added, giving exactly that many rows.
		int items_to_load = page_number * itemsperpage;
		while(!c.isAfterLast()){
			if(cnt>=items_to_load){
				break;
			}
			//取数据
			addListItem(c.getInt(0));
			//下一条数据，直到全部加载完毕
			c.moveToNext();
			++cnt;
		}
		// If rows remain, the cursor sits on the first row not loaded. Its date (column 1) goes
		// into tag[4] together with the query, and a -8 (ID_LIST_DISPLAY_MORE) row lets
		// displayMore load the rest through moreListData.
		if(!c.isAfterLast()){
			String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
			this.setTag(tags);
			addListItem("正在加载...", -8);
		}
		c.close();
	}
	
	/**
	 * Loads every matching row without paging, after a header that appears only for a non-empty
	 * result.
	 */
	void addListData(String tbname, String selection, String sorttext, String head, int head_tag){
		Cursor c  = DBTool.query(tbname, new String[]{"id"}, selection, null, null, null, sorttext);
		if(c.getCount() > 0){
			addListItem(head, head_tag);
		}
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
			
		}
		
		c.close();
	}
	
	/**
	 * 在列表中加入数据，用于记录的添加。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param sorttext - 排序语句
	 * @param head - 标题
	 * @param head_tag - 标题的 tag
	 */
	void addListData(String tbname, String selection, String sorttext, String[] head, int head_tag){
		// Same as the String-header variant, but the header is a String[] row, which lets callers
		// show a label next to a group total.
		Cursor c  = DBTool.query(tbname, new String[]{"id"}, selection, null, null, null, sorttext);
		if(c.getCount() > 0){
			addListItem(head, head_tag);
		}
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
			
		}
		
		c.close();
	}
	
	/**
	 * 在列表中加入数据，用于记录的添加。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param sorttext - 排序语句
	 */
	void addListData(String tbname, String selection, String sorttext){
		Cursor c  = DBTool.query(tbname, new String[]{"id"}, selection, null, null, null, sorttext);
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
			
		}
		
		c.close();
	}
	
	/**
	 * 在列表中加入数据，每一行都带有同一个 tag 文本。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param sorttext - 排序语句
	 * @param tag - 每一行附带的文本
	 */
	void addListDataWithTag(String tbname, String selection, String sorttext, String tag){
		Cursor c  = DBTool.query(tbname, new String[]{"id"}, selection, null, null, null, sorttext);
		c.moveToFirst();
		while(!c.isAfterLast()){
			// Each row is appended as the tag text with the record id as its row id; selectAction
			// reads that text back from the row's first field to tell which table the id belongs
			// to.
			addListItem(tag, c.getInt(0));
			c.moveToNext();
		}
		c.close();
	}
	
	/**
	 * 按 SQL 语句在列表中加入数据，第一列为记录 ID。
	 * @param sql - 查询语句
	 */
	void addListData(String sql){
		// Raw SQL variant; column 0 of the result must be the integer id of the record to show.
		Cursor c  = DBTool.query(sql, null);
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
		}
		c.close();
	}
	
	/**
	 * 在列表中加入数据，第一列为记录 ID。
	 * @param columns - 查询的列
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param groupby - 分组语句
	 * @param sorttext - 排序语句
	 */
	void addListData(String[] columns, String tbname, String selection, String groupby, String sorttext){
		// The group-by variant lets the first selected column be something other than a record id,
		// as favorStatList does with friendid.
		Cursor c  = DBTool.query(tbname, columns, selection, null, groupby, null, sorttext);
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
		}
		c.close();
	}
	
	/**
	 * 在列表中加入数据，第一列为记录 ID。
	 * @param columns - 查询的列
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param sorttext - 排序语句
	 */
	void addListData(String[] columns, String tbname, String selection, String sorttext){
		Cursor c  = DBTool.query(tbname, columns, selection, null, null, null, sorttext);
		c.moveToFirst();
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			c.moveToNext();
		}
		c.close();
	}
	
	/**
	 * 分页加载流水，每天前面加入当天的合计行。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param datetime - 只加载此时间及以前的记录，0 表示不限
	 * @param sorttext - 排序语句
	 * @param itemsperpage - 每页的天数
	 */
	void addAuditListData(String tbname, String selection, long datetime, String sorttext, int itemsperpage){
		// The caller's condition is wrapped in parentheses before the date bound is added, so an
		// OR inside it stays grouped. A datetime of 0 means no bound, and an empty condition
		// becomes the date bound alone.
		String selection_more = selection;
		if(selection.length()==0){
			if(datetime>0) selection_more = "date<="+datetime;
		}
		else if(datetime>0) selection_more = "("+selection+") and date<="+datetime;
		Cursor c  = DBTool.query(tbname, new String[]{"id", "date"}, selection_more, null, null, null, sorttext);
		c.moveToFirst();
		// Here itemsperpage counts days, not rows: auditList passes 7, so page 1 shows the seven
		// most recent days that have records, each day with all of its rows.
		int items_to_load = page_number*itemsperpage;
		if(!c.isAfterLast()){
			int cnt = 0;
			long lastday = 0;
			do{
				// lastday 0 marks the first row; that day gets the ID_LIST_TITLE (-12000) heading
				// with the day's total and later days ID_LIST_SUB_TITLE (-11000). A new day is
				// detected when a row's midnight is earlier than lastday, which requires rows
				// sorted by date descending.
				if(lastday==0){
					// cnt counts days started. When a new day would exceed the page, the loop
					// breaks before adding anything, leaving the cursor on that day's first row.
					if(cnt++>=items_to_load) break;
					lastday = FDate.getTimeOfZero(c.getLong(1));
					addListItem(Audit.getTotalSumOfDay(lastday), -12000);
				}
				else if(lastday>FDate.getTimeOfZero(c.getLong(1))){
					//进入新的一天
					if(cnt++>=items_to_load) break;
					lastday = FDate.getTimeOfZero(c.getLong(1));
					addListItem(Audit.getTotalSumOfDay(lastday), -11000);
				}
				addListItem(c.getInt(0));
			}while(c.moveToNext());
			// Only a break leaves the cursor before the end; when moveToNext returns false the
			// loop ends after the last row and no loading row is added. The stored date is the
			// next unloaded day's first row, and because the next batch starts with lastday 0,
			// that day gets the -12000 heading again.
			if(!c.isAfterLast()){
				String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
				this.setTag(tags);
				addListItem("正在加载...", -8);
			}
		}
		c.close();
	}
	
	/**
	 * 分页加载转账流水，每天前面加入日期行。
	 * @param tbname - 表名
	 * @param selection - 查询条件
	 * @param datetime - 只加载此时间及以前的记录，0 表示不限
	 * @param sorttext - 排序语句
	 * @param itemsperpage - 每页的天数
	 */
	void addVirementAuditListData(String tbname, String selection, long datetime, String sorttext, int itemsperpage){
		// Same paging by days as addAuditListData, but each day heading is the formatted date
		// rather than a total, with tag -11000 for every day including the first.
		String selection_more = selection;
		if(selection.length()==0){
			if(datetime>0) selection_more = "date<="+datetime;
		}
		else if(datetime>0) selection_more = "("+selection+") and date<="+datetime;
		Cursor c  = DBTool.query(tbname, new String[]{"id", "date"}, selection_more, null, null, null, sorttext);
		c.moveToFirst();
		int items_to_load = page_number*itemsperpage;
		if(!c.isAfterLast()){
			int cnt = 0;
			long lastday = 0;
			do{
				if(lastday==0){
					if(cnt++>=items_to_load) break;
					lastday = FDate.getTimeOfZero(c.getLong(1));
					addListItem(new FDate(new Date(lastday)).toMMDDWWString(), -11000);
				}
				else if(lastday>FDate.getTimeOfZero(c.getLong(1))){
					//进入新的一天
					if(cnt++>=items_to_load) break;
					lastday = FDate.getTimeOfZero(c.getLong(1));
					addListItem(new FDate(new Date(lastday)).toMMDDWWString(), -11000);
				}
				addListItem(c.getInt(0));
			}while(c.moveToNext());
			if(!c.isAfterLast()){
				String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
				this.setTag(tags);
				addListItem("正在加载...", -8);
			}
		}
		c.close();
	}
	
	/**
	 * 增量加载数据专用
	 * <p>tbname - tag[0]
	 * <p>selection - tag[1]
	 * <p>sorttext - tag[2]
	 * <p>itemsperpage - tag[3]
	 * <p>tag[4] - 下一个要加载的日期
	 */
	void addListData(String tbname, String selection, String sorttext, int itemsperpage, long datetime){
		// Stock profit records are paged by selldate and everything else by date. The column read
		// back into tag[4] is the same one, so each following batch is bounded on the same field.
		String datefield = (contentid==ID.LIST_STOCK_PROFIT) ? "selldate" : "date";
		// The bound is inclusive, so the row whose date was stored by the previous batch is the
		// first row of this one.
		String selection_more = "(" + selection + ") and " + datefield + "<=" + datetime;
		if(selection.length()==0) selection_more = datefield + "<=" + datetime;
		Cursor c  = DBTool.query(tbname, new String[]{"id", datefield}, selection_more, null, null, null, sorttext);
		
		int items_to_load = page_number*itemsperpage;

		c.moveToFirst();
		int cnt = 0;
		
		
		// The count is checked after adding and advancing: with items_to_load 20 the loop adds 21
		// rows and the cursor stops on the 22nd, whose date becomes the next tag[4]. When the last
		// row is reached first, the cursor ends after it and no loading row follows.
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			
			if(!c.moveToNext()||cnt>=items_to_load) break;
			++cnt;
		}
		if(!c.isAfterLast()){
			String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
			this.setTag(tags);
			addListItem("正在加载...", -8);
		}
		
		c.close();
	}
	
	/**
	 * 分页加载数据，未加载完时在 tag 中记录：
	 * <p>tbname - tag[0]
	 * <p>selection - tag[1]
	 * <p>sorttext - tag[2]
	 * <p>itemsperpage - tag[3]
	 * <p>tag[4] - 下一个要加载的日期
	 */
	void addListData(String tbname, String selection, String sorttext, int itemsperpage){
		// First-page form of the loader above with no date bound; the same counting applies, so
		// page 1 with itemsperpage 20 adds 21 rows.
		String str = (contentid==ID.LIST_STOCK_PROFIT) ? "selldate" : "date";
		Cursor c  = DBTool.query(tbname, new String[]{"id", str}, selection, null, null, null, sorttext);
		int items_to_load = page_number*itemsperpage;

		c.moveToFirst();
		int cnt = 0;
		
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			if(!c.moveToNext()||cnt>=items_to_load) break;
			++cnt;
		}
		if(!c.isAfterLast()){
			String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
			this.setTag(tags);
			addListItem("正在加载...", -8);
		}
		
		c.close();
	}

	
	/**
	 * 加载更多
	 */
	void moreListData(){
		// The view tag must hold the five-element String[] written by a paged loader: table,
		// condition, sort, page size as text and the next date as a decimal long.
		String[] tags = (String[])this.getTag();
		addListData(tags[0], tags[1], tags[2], Integer.parseInt(tags[3]), Long.parseLong(tags[4]));
	}
	void moreAuditListData(){
		String[] tags = (String[])this.getTag();
		// The stored date sits at tag[4] but the day loaders take it before the sort text, hence
		// the reordered arguments; moreVirementAuditListData below does the same.
		addAuditListData(tags[0], tags[1], Long.parseLong(tags[4]), tags[2], Integer.parseInt(tags[3]));
	}
	void moreVirementAuditListData(){
		String[] tags = (String[])this.getTag();
		addVirementAuditListData(tags[0], tags[1], Long.parseLong(tags[4]), tags[2], Integer.parseInt(tags[3]));
	}
	
	//列表中，带有 tag 的每一行项
	void addListItemWithTag(String text, int tag){
		listadapter.append(text, tag);
	}
	/**
	 * 在列表中添加一个元素
	 * @param id - 数据库表记录 ID
	 */
	void addListItem(int id){
		listadapter.append(id);
	}
	/**
	 * 在列表中添加一个元素
	 * @param value - 显示内容
	 * @param tag - Adapter 中的 tag
	 */
	public void addListItem(String value, int tag){
		listadapter.append(value, tag);
	}
	
	/**
	 * 在列表中添加一个元素
	 * @param value - 显示内容
	 * @param tag - Adapter 中的 tag
	 */
	public void addListItem(String[] value, int tag){
		listadapter.append(value, tag);
	}
	
	/**
	 * 这个方法为外界调用的，用于显示列表和详细页面。
	 * @param id - 要显示的内容
	 */
	public void display(ID id){
		
		// Resets to a fresh top-level list. Clearing viewstack makes id the first page that
		// getReport consults; selected_id is zeroed while selected_account keeps its value, which
		// the main page's "budget" row sets just before calling here.
		curscreen = 1;
		page_number = 1;
		selected_id = 0;
		viewstack.clear();
		
		this.contentid = id;
		listview_pos = 0;
		listview_top = 0;
		innerDisplay();
	}
	

	/**
	 * 刷新列表页，用于外部调用
	 */
	public void refreshList(){
		// Rebuilds whichever level is showing from the current state; on a list, page_number keeps
		// the number of pages already loaded, so the rebuilt list has as many rows.
		if(curscreen==1) displayList();
		else if(curscreen==3) displayDetail();
		else if(curscreen==5) displaySubDetail();
	}
	
	/**
	 * 真正的显示
	 */
	private void innerDisplay(){
		// On a detail or sub-detail level, any exception while building pops back to the previous
		// frame, and popView rebuilds that frame through innerDisplay, so a record that can no
		// longer be loaded returns the user one step.
		if(curscreen==1) displayList();
		else if(curscreen==3){
			try{
				displayDetail();
			}catch(Exception e){
				if(viewstack.size()>0) popView();
			}
		}
		else if(curscreen==5){
			try{
				displaySubDetail();
			}catch(Exception e){
				if(viewstack.size()>0) popView();
			}
		}
		// The back button is shown whenever there is somewhere to go back to or the list is not
		// the current tab's own content; nothing here hides it.
		if(curscreen!=1 || viewstack.size()>0 || contentid!=Config.main.tab_function.get(Config.main.cur_tab_index)){
			Config.main.setBackButtonVisible();
		}
		
		this.invalidate();
	}

	/**
	 * 加载更多记录，追加到当前列表末尾
	 */
	public void displayMore(){
		
		// Copies the rows of the installed adapter into a new one, so the worker can append to the
		// copy while the view still shows the old adapter; the copy is attached only by the posted
		// runnable.
		FinanceAdapter ad = (FinanceAdapter)this.getAdapter();
		
		listadapter = new FinanceAdapter(this, Config.main);
		this.listadapter.listdata.addAll(ad.listdata);
		
		this.listadapter.index.addAll(ad.index);
		
		// The scroll position is captured before loading so that the list does not jump to the top
		// when the new adapter is set.
		listview_pos = this.getFirstVisiblePosition();
		if(listview_pos<0) listview_pos = 0;
		View v = this.getChildAt(0);
		listview_top = (v==null)? 0 : v.getTop();
		if(listview_top<0) listview_top = 0;
		
		new Thread() {
			public void run() {
				
				// isdealing is shared with onItemClick; when it is already set the batch is
				// skipped.
				if(isdealing) return;
				
				isdealing = true;
				
				// last is the loading row appended by the paged loader. Its tag becomes -1 while
				// loading, and it is removed by position afterwards, which works because the new
				// rows are appended after it.
				int last = listadapter.getCount()-1;
				listadapter.index.set(last, -1);
				// The loader must match the one that stored the tag: the transfer list and the
				// LIST_AUDIT list page by days, every other list by rows.
				if(contentid==ID.LIST_VIREMENT_AUDIT) moreVirementAuditListData();
				else if(contentid==ID.LIST_AUDIT) moreAuditListData();
				else moreListData();
				listadapter.remove(last);
				// Incremented after loading, so each later batch asks for more rows: with a page
				// size of 20 the second load requests page_number * 20 = 40 rows from the stored
				// date.
				page_number++;
				
				Config.main.handler.post(new Runnable(){
					public void run(){
						//更新列表并恢复滚动位置
						setAdapter(listadapter);
						listadapter.notifyDataSetChanged();
						setSelectionFromTop(listview_pos, listview_top);
					}
				});
				
				isdealing = false;
			}
		}.start();
	}
	
	/**
	 * 在列表中增加一个按钮
	 * @param labelname - 按钮 label
	 * @param id - 按钮 ID
	 */
	void addButton(String labelname, int id){
		// The button's id travels as text in the second field with tag -66 (ID_BUTTON); stockList
		// passes a menu ordinal this way.
		addListItem(new String[]{labelname, ""+id}, -66);
	}
	
	/**
	 * 详细记录中加入日期类型的记录
	 * @param itemname - label 名字
	 * @param time - 日期时间
	 */
	void addDetailDate(String itemname, Date time){
		addListItem(new String[]{itemname, new FDate(time).toYYYYMMDDWWString()}, -90);
	}
	
	/**
	 * 详细记录中加入成员类型的记录
	 * @param label - label 名字
	 * @param member_id - 成员
	 */
	void addDetailMember(String label, String member_id){
		addListItem(new String[]{label, member_id}, -95);
	}
	
	/**
	 * 详细记录中加入一般字符串类型的记录<br>
	 * 例如：借款信息/进账项目
	 * @param itemname - label 名字
	 * @param desc - 描述信息
	 */
	void addDetailString(String itemname, String desc){
		addListItem(new String[]{itemname, desc}, -90);
	}
	
	/**
	 * 详细记录中加入一般字符串类型的记录并以颜色方式显示
	 * @param itemname - label 名字
	 * @param desc - 金额描述信息
	 */
	void addDetailColoredString(String itemname, String desc){
		// The tag is chosen from the first character: '+' or a digit gives -91 (ID_DETAIL_RED),
		// '-' gives -92 (ID_DETAIL_GREEN), anything else -93 (ID_DETAIL_GREY). desc must not be
		// empty, because charAt(0) is read without a length check.
		if(desc.charAt(0)=='+' || (desc.charAt(0)>='0'&&desc.charAt(0)<='9')){
			addListItem(new String[]{itemname, desc}, -91);
		}
		else if(desc.charAt(0)=='-'){
			addListItem(new String[]{itemname, desc}, -92);
		}
		else addListItem(new String[]{itemname, desc}, -93);
	}
	
	/**
	 * 详细记录中加入多行文本信息
	 * @param desc - 描述信息
	 */
	void addDetailContent(String itemname, String desc){
		addListItem(new String[]{itemname, desc}, -96);
	}
	
	/**
	 * 详细记录中加入可编辑的文本信息
	 * @param desc - 描述信息
	 */
	void addDetailModifiableContent(String itemname, String desc, int tag){
		// The caller's tag tells Config.main which record's note to edit; the detail methods pass
		// -84 to -89, the values of ID_DETAIL_CONTENT_AUDIT through ID_DETAIL_CONTENT_FAVOR.
		addListItem(new String[]{itemname, desc+"(点击修改)"}, tag);
	}
	
	/**
	 * 详细记录中加入已格式化的数值记录
	 * @param itemname - label 名字
	 * @param desc - 数值文本
	 */
	void addDetailDecimal(String itemname, String desc){
		addListItem(new String[]{itemname, desc}, -90);
	}
	
	/**
	 * 详细记录中加入带有符号的金额信息
	 * @param itemname
	 * @param sum
	 */
	void addDetailSignedDecimal(String itemname, long sum){
		// Same color tags as addDetailColoredString, chosen by the sign of sum, with the sign kept
		// in the text; zero gets the grey tag.
		if(sum>0){
			addListItem(new String[]{itemname, Convertor.sumToSignedString(sum)}, -91);
		}
		else if(sum<0){
			addListItem(new String[]{itemname, Convertor.sumToSignedString(sum)}, -92);
		}
		else{
			addListItem(new String[]{itemname, Convertor.sumToSignedString(sum)}, -93);
		}
	}
	
	/**
	 * 详细记录中加入带有颜色的金额信息
	 * @param itemname
	 * @param sum
	 */
	void addDetailColoredDecimal(String itemname, long sum){
		// Shows the absolute value, so only the tag (-91 positive, -92 negative, -93 zero) tells
		// income from spending; callers negate spending before passing it in.
		if(sum>0){
			addListItem(new String[]{itemname, Convertor.sumToString((sum<0)?-sum:sum)}, -91);
		}
		else if(sum<0){
			addListItem(new String[]{itemname, Convertor.sumToString((sum<0)?-sum:sum)}, -92);
		}
		else{
			addListItem(new String[]{itemname, Convertor.sumToString((sum<0)?-sum:sum)}, -93);
		}
	}
	
	/**
	 * 详细记录中加入金额类型的记录
	 * @param itemname - label 名字
	 * @param desc - 金额
	 */
	void addDetailDecimal(String itemname, long desc){
		addListItem(new String[]{itemname, Convertor.sumToString(desc)}, -90);
	}
	
	/**
	 * 详细记录中加入四位小数的数值记录<br>
	 * 例如：基金平均单价
	 * @param itemname - label 名字
	 * @param desc - 数值
	 */
	void addDetailDecimal4(String itemname, long desc){
		addListItem(new String[]{itemname, Convertor.sumToString4(desc)}, -90);
	}
	
	/**
	 * 详细记录中加入三位小数的数值记录
	 * @param itemname - label 名字
	 * @param desc - 数值
	 */
	void addDetailDecimal3(String itemname, long desc){
		addListItem(new String[]{itemname, Convertor.sumToString3(desc)}, -90);
	}
	
	/**
	 * 详细记录中加入一般 整型类型的记录
	 * @param itemname - label 名字
	 * @param desc - 备注信息
	 */
	void addDetailInteger(String itemname, long desc){
		addListItem(new String[]{itemname, ""+desc}, -90);
	}
	
	/**
	 * 详细记录中加入卡类型的记录<br>
	 * @param itemname - label 名字
	 * @param cardno - 卡号
	 */
	void addDetailCardNo(String itemname, String cardno){
		addListItem(new String[]{itemname, cardno}, -94);
		
	}

	void reportMemberAuditList(){
		Report report = getReport();
		// Member report rows encode income by adding the largest member id: with a largest id of
		// 6, row 9 is member 3's income and row 3 member 3's spending. The income case filters on
		// KM subtree 1 and the spending case on subtree 2, both limited to the report's term and
		// paged 30 rows at a time.
		int new_selected_id = selected_id;
		//大于成员最大 ID 的表示该成员的收入
		if(selected_id > DBTool.getMaxId("member")) new_selected_id = selected_id - DBTool.getMaxId("member");
		setTitle(report.getDateString()+new Member(new_selected_id).name+" "+ (selected_id > DBTool.getMaxId("member") ? "收入": "支出")+"流水");
		String sqlstr = "member="+new_selected_id;
		if(selected_id > DBTool.getMaxId("member")) sqlstr = sqlstr + " and " + KM.getSelectSqlByKm(1);
		else sqlstr = sqlstr + " and " + KM.getSelectSqlByKm(2);
		sqlstr = sqlstr+
			" and "+report.getSqlWithinTerm();
		addListData("audit", sqlstr, "date desc", 30);
	}
	
	/**
	 * selected_id is the KM chosen in expandReport; KM.getSelectSqlByKm builds the condition for
	 * that KM, limited to the report's term, 30 rows per page.
	 */
	void reportKmAuditList(){
		Report report = getReport();
		setTitle(report.getDateString()+new KM(selected_id).name+" 流水");
		String sqlstr = KM.getSelectSqlByKm(selected_id)+
			" and "+report.getSqlWithinTerm();
		addListData("audit", sqlstr, "date desc", 30);
	}
	
	void safeList(){
		setTitle("密码保险箱");
		// All safe entries load at once with no condition or ordering, followed by a fixed advice
		// row tagged ID_LIST_FUNCTION_COMMENT (-6).
		addListData("safe", 
				"",
				"");
		addListItem("密码常识："+"\n" +
			"1、永远不要记录密码明文，要么加密要么记忆\n" +
			"2、密码不要包含公开信息，比如生日、电话、车牌\n" +
			"3、用自己的绝对独特信息编造密码，仅自己知道\n" +
			"4、准备3-5个密码，对应不同的密级\n" +
			"5、密码只要泄露一次，必须更换，不能使用泄露的旧密码\n" +
			"", -6);
	}

    /**
     * 显示油耗统计
     */
    void gasolineList() {
        setTitle("油耗统计");
        // One block per car with flag 0, newest id first: latest mileage, money and litre totals
        // from the gasoline table, and per-100 figures only when the car has more than one refuel
        // record, since the formula in the hint row needs two full fills.
        Cursor c = Cars.getRows("flag=0", "id desc");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Cars car = new Cars(c.getInt(0));
            addListItem(car.name + "的油耗统计", -11000);
            addDetailString("最新里程", "" + car.getMaxMileage());
            addDetailString("累计金额", Convertor.sumToString(DBTool.getTotalSum(
                    "gasoline", "carid=" + car.id, "sum")));
            addDetailString("累计升数", Convertor.sumToString(DBTool.getTotalSum(
                    "gasoline", "carid=" + car.id, "amount")));
            if (car.getGasolineCount() > 1) {
                addDetailString("油耗",
                        Convertor.sumToString(car.getOilPer100Mile()) + "升/百公里");
                addDetailString("", Convertor.sumToString(car.getSumPer100Mile()) + "元/百公里");
            } else {
                addDetailString("油耗", "数据太少");
            }

            c.moveToNext();
        }
        c.close();
        addListItem("油耗=两次加满油之间的里程数÷两次加满油之间的加油升数\n因此首次记录要求满油，两次满油之间的油耗较为精确，否则会有误差。", -6);
        // Refuel records follow, 20 per page, under a sub-title that appears only when any exist.
        addListData("gasoline", "", "date desc", "加油记录", -11000, 20);
    }

    /**
     * @info 项目支出收入科目表
     */
    void projectKmList() {
        // selected_account names the project. It has 32 KM name slots: 0–15 are spending and 16–31
        // income, and a slot is listed as KM id slot+5 only when it has a name, so slot 0 becomes
        // KM 5 and slot 16 KM 21, the same ranges projectStatList sums.
        Evection evection = new Evection(selected_account);
        setTitle(evection.isProject() ? "项目收支科目" : "大宗支出科目");
        listadapter.clear();

        for (int i = 0; i < 32; i++) {
            if (i == 0) {
                listadapter.append(new String[] { "<支出>" },
                        -12000);
            } else if (i == 16) {
                listadapter.append(new String[] { "<收入>" }, -11000);
            }
            if (evection.projectkm[i].length() > 0) {
                listadapter.append(i + 5);
            }
        }
    }

    /**
     * 出差科目表。
     */
    void evectionKmList() {
        setTitle("出差科目");
        // Trip KM ids 5–20 with flag 0 in rank order; ids 2–4 appear in evectionStatList's loan
        // section instead.
        addListData("evectionkm", "flag=0  and id>4 and id<=20 ", "rank asc");
    }

    /**
     * 汇总出差项目的收支情况
     */
    void evectionStatList() {
        // A record that is neither a trip nor a project gets only the closing hint row.
        Evection evection = new Evection(selected_account);
        if (evection.isEvection()) {
            evectionStatList(evection);
        } else if (evection.isProject()) {
            projectStatList(evection);
        }
        listadapter.append("点击科目查看流水", -6);
    }

    void projectStatList(Evection evection) {
        int index;
        setTitle("项目统计");
        listadapter.clear();

        listadapter.append("支出部分", -11000);
        long sum = 0;
        // KMs 5–20 are spending and shown negated; KMs 21–36 below are income. Each KM row uses
        // its KM id as the tag, so a tap can open that KM's entries, and KMs with a zero sum are
        // skipped.
        for (index = 5; index < 21; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                sum += key_sum;
                listadapter.append(
                        new String[] { evection.getKmName(index), Convertor.sumToSignedString(-key_sum) }, index);
            }
        }
        // The total line appears only when the summed amount is above zero; otherwise a -1 "无记录"
        // row takes its place.
        if (sum > 0) {
            listadapter.append(new String[] { "支出合计：    "
                    + Convertor.sumToString(-sum) });
        } else {
            listadapter.append("无记录", -1);
        }
        sum = 0;
        listadapter.append("收入部分", -11000);
        for (index = 21; index < 37; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                sum += key_sum;
                listadapter.append(
                        new String[] { evection.getKmName(index), Convertor.sumToSignedString(key_sum) }, index);
            }
        }

        if (sum > 0) {
            listadapter.append(new String[] { "收入合计：    "
                    + Convertor.sumToString(sum) });
        } else {
            listadapter.append("无记录", -1);
        }
        listadapter.append("", -1);
        // The balance is the project's stored sum, not recomputed from the two sections above.
        listadapter.append(new String[] {"目前结余", Convertor.sumToSignedString(evection.sum)});
    }

    /**
     * 对一次出差，按出差科目统计支出情况。
     *
     * @param evection
     */
    void evectionStatList(Evection evection) {
        setTitle("出差统计");
        listadapter.clear();

        listadapter.append("借款/报销/还款", -11000);
        // total holds the row count before a section, so an unchanged count after the loop means
        // no KM had a nonzero sum and "无记录" is added. KMs 2–4 keep their sign when
        // evection.isIncome says they are income and are negated otherwise.
        int total = listadapter.getCount();
        long sum = 0;

        for (int index = 2; index < 5; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                if (evection.isIncome(index)) {
                    listadapter.append(
                            new String[] { evection.getKmName(index), Convertor.sumToSignedString(key_sum) }, index);
                } else {
                    listadapter.append(
                            new String[] { evection.getKmName(index), Convertor.sumToSignedString(-key_sum) }, index);
                }
            }
        }
        if (total == listadapter.getCount()) {
            listadapter.append("无记录", -1);
        }
        listadapter.append("出差支出部分", -11000);
        total = listadapter.getCount();

        for (int index = 5; index < 21; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                sum += key_sum;
                listadapter.append(
                        new String[] { evection.getKmName(index), Convertor.sumToSignedString(-key_sum) }, index);
            }
        }
        if (total == listadapter.getCount()) {
            listadapter.append("无记录", -1);
        }
        if (sum > 0) {
            listadapter.append(new String[]{"支出合计：    "
                    + Convertor.sumToString(-sum)});
        }
        listadapter.append("", -1);
        listadapter.append(new String[]{"目前结余", Convertor.sumToString(evection.sum)});
    }
    /**
     * 显示一次出差中选中科目的流水。
     */
    void evectionKmAuditList() {
        // selected_account is the trip and selected_id the tapped statistics row, whose tag was
        // the KM id; entries are paged 20 at a time.
        Evection evection = new Evection(selected_account);
        setTitle(evection.city+"-"+evection.getKmName(selected_id)+"流水");
        addListData("evectionaudit", "eid="+selected_account+" and kmid="+selected_id,
                "date desc", 20);

    }


    /**
     * 显示出差、项目管理列表。
     */
    void evectionList() {
        setTitle("出差/项目管理");

        // Current trips and current projects come first, each under its own title when not empty.
        // account_audit_splitor marks where they end, before the hint row and the finished trips
        // and projects, which are paged 5 at a time.
        addListData("evection", "flag=0 and type=0", "date desc", "当前出差", -12000);
        addListData("evection", "flag=0 and type=1", "date desc", "当前项目", -12000);
        account_audit_splitor = listadapter.getCount();
        addListItem("出差记账：借款-出差-报销-还款\n项目指替他人/组织管理财务，适用于集体活动、独立核算", -6); // 添加注解
        addListData("evection", "flag=1 and (type=0 or type=1)", "date desc", "历史出差/项目", -12000, 5);
    }

    /**
     * 显示投资账户的交易流水。
     */
    void investAuditList() {
        setTitle("交易流水");

        // Trades of the account in selected_account, 20 rows per page.
        addListData("investaudit", "accountid=" + selected_account,
                "date desc", 20);
    }

    /**
     * 显示投资账户的盈亏列表。
     */
    void stockProfitList() {
        setTitle("盈亏记录");

        // An account of type 3 gets a hint row first; profits are paged by selldate, which
        // addListData picks when contentid is LIST_STOCK_PROFIT.
        InvestAccount account = new InvestAccount(selected_account);
        if (account.type == 3) {
            listadapter.append("货币基金不在此列表，因为收益随时入账了。", -6);
        }
        addListData("investprofit", "accountid=" + selected_account, "selldate desc", 20);
    }

    /**
     * 显示投资账户的盈亏列表。
     */
    void investProfitList() {
        setTitle("投资盈亏一览表");
        // Audits with KM ids strictly between 300 and 320, 20 per page; both LIST_INVEST_PROFIT
        // and LIST_AUDIT_INVEST_PROFIT use this list.
        addListData("audit", "kmid>300 and kmid<320", "date desc", 20);
    }

    /**
     * 显示债券账户的投资盈亏列表。
     */
    void bondProfitList() {
        setTitle("收益记录");

        // Only trade types 17 and 29 of the account; investAuditDetail labels type 17 as interest
        // and shows type 29 as a negated amount.
        addListData("investaudit", "accountid=" + selected_account + " and (type="+17
                +" or type="+29+")", "date desc", 20);
    }

    /**
     * 显示普通投资账户的收益列表。
     */
    void investCommonProfitList() {
        setTitle("收益记录");

        // Trade types 5 and 6 of the account, which investAuditDetail shows with the investment
        // project's name.
        addListData("investaudit", "accountid=" + selected_account + " and (type="+5
                +" or type="+6+")", "date desc", 20);
    }

    /**
     * 显示成员列表。
     */
    void memberList() {
        setTitle("成员管理");

        addListData("member", "flag>-1", "rank asc");
    }

    /**
     * 人情往来流水
     */
    void favorStatAuditList() {
        // selected_account is the friend tapped on the summary page; that friend's favors are
        // paged 30 at a time.
        Friend friend = new Friend(selected_account);
        String sql = "friendid=" + friend.id;
        setTitle(friend.name + " 人情流水");
        addListData("favor", sql, "date desc", 30);
    }

    /**
     * 人情汇总页，统计人情往来
     */
    void favorStatList() {
        setTitle("礼尚往来");
        // Joins favor to audit on auditid, groups by friend and sorts by each friend's summed
        // amount, largest first. The first column is friendid, so each row id is a friend id
        // rather than a favor id.
        addListData(new String[] { "friendid", "sum(sum) as a" }, "favor,audit", "audit.id=auditid", "friendid", "a desc");
    }

    /**
     * 人情流水
     */
    void favorAuditList() {
        setTitle("人情往来流水");
        addListData("favor", "", "date desc", 30);
    }

    /**
     * 显示好友联系人列表。
     */
    void friendList() {
        setTitle("好友联系人");

        // Frequent contacts (flag 0) have no heading; rarely used ones (flag 1) follow under a
        // sub-title when present.
        addListData("friend", "flag=0", "rank");
        addListData("friend", "flag=1", "rank", "不常用联系人", -11000);
    }


    /**
     * 升级说明
     */
    void upgradeInfoList() {
        setTitle(Config.param.getVersion(getContext()) + "升级说明");

        // Static rows tagged -11 (ID_LIST_HELP).
        addListItem("1.重构第二步：更换服务器", -11);
        addListItem("2.新旧用户体系切换", -11);
        addListItem("3.新的加密体系，从会员信息到备份数据，全面加密", -11);

    }

    /**
     * 关于软件
     */
    void aboutList() {
        setTitle("关于软件 ");
        // Fixed rows only: blank rows at both ends, the login area (-108), a warning row only in
        // debug mode, and rows tagged -9, -16 and -67.
        listadapter.append(new String[] { "" }, -1);

        listadapter.append(-108);
        if (Config.newparam.isDebugMode()) {
            listadapter.append(new String[]{"DEBUG危险别动，速告知作者"}, -5);
        }
        listadapter.append(new String[] { "官网: ledger-home.example" }, -9);
        listadapter.append(new String[] { "微信: ledger_official(点击复制)" }, -16);
        listadapter.append(new String[] { "分享: " }, -67);
        listadapter.append(new String[] { "" }, -1);
    }

    /**
     * 资产交易流水
     */
    void assetAuditList() {
        setTitle("资产交易流水");
        // Transfers with KM 35, 36, 49 or 58, the kinds assetAuditDetail lays out, loaded without
        // paging.
        addListData("virement",
                "kmid="+35+" or kmid="+36+
                        " or kmid="+49+" or kmid="+58,
                "date desc");
    }

    /**
     * 固定资产列表
     */
    void assetList() {
        setTitle("不动产管理");
        addListData("asset", "flag>-1", "id desc");
        addListItem("管理不动产、贵重金属、以及大宗实物资产", -6);
    }
    /**
     * 保险列表
     */
    void insuranceList() {
        setTitle("保险管理");
        addListData("insurance", "flag>-1", "date desc");
        addListItem("消费型/保障型无现金价值\n储蓄型有保值功能，有现金价值，可抵押", -6);
    }

    /**
     * 显示投资账户列表，有持仓的账户在前，无持仓的账户在后。
     */
    void investAccountList() {
        setTitle("投资账户");
        // The quote-update row comes first, so getCount() > 1 further down means at least one held
        // account was added. Built-in accounts use fixed ids 3, 2, 5, 1 and Integer.MAX_VALUE;
        // user accounts have ids above 5 and come from the investaccount table in rank order.
        addListItem("点此更新行情/收益", -60);
        // 增加默认货币基金账户
        if (Funds.hasFundsInHand()) {
            addListItem("investaccount", 3);
        }
        // 增加默认债券账户
        if (Bond.hasBondInHand()) {
            addListItem("investaccount", 2);
        }
        // 先显示有持仓的账户
        Cursor c = DBTool.query("investaccount", new String[]{"id","sum"}, "flag>-1 and (value>0 or sum>0) and id>5",
                null, null, null, "rank asc");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // An account that passed the query is listed here only if it has stock records with
            // flag above -1 or a positive sum.
            if (DBTool.getRecordCount("stock", "flag>-1 and accountid=" + c.getInt(0)) > 0 || c.getLong(1)>0) {
                addListItem("investaccount", c.getInt(0));
            }
            c.moveToNext();
        }
        c.close();
        // 增加默认投资账户
        if (InvestCommon.hasInvestInHand()) {
            addListItem("investaccount", 5);
        }
        // 增加默认保险账户
        if (Insurance.hasInsuranceInHand()) {
            addListItem("investaccount", 1);
        }
        // 增加默认资产账户
        if (Asset.hasAssetInHand()) {
            addListItem("investaccount", Integer.MAX_VALUE);
        }
        // The separator and title appear only when something was listed above them.
        // account_audit_splitor then marks the first row of the accounts without holdings.
        if (listadapter.getCount() > 1) {
            addListItem("", -1);
            addListItem("无持仓投资账户", -11000);
        }
        // 下面显示的是无持仓的账户
        account_audit_splitor = listadapter.getCount();

        // 增加默认货币基金账户
        if (!Funds.hasFundsInHand()) {
            // Each built-in account's test is repeated here negated, so it appears in exactly one
            // of the two halves.
            addListItem("investaccount", 3);
        }
        // 增加默认债券账户
        if (!Bond.hasBondInHand()) {
            addListItem("investaccount", 2);
        }

        // 再显示无持仓的账户
        c = DBTool.query("investaccount", new String[]{"id","sum"}, "flag>-1 and sum=0 and value=0 and id>5",
                null, null, null, "rank asc");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            addListItem("investaccount", c.getInt(0));
            c.moveToNext();
        }
        c.close();
        // 增加默认投资账户
        if (!InvestCommon.hasInvestInHand()) {
            addListItem("investaccount", 5);
        }

        // 增加默认保险账户
        if (!Insurance.hasInsuranceInHand()) {
            addListItem("investaccount", 1);
        }
        // 增加默认资产账户
        if (!Asset.hasAssetInHand()) {
            addListItem("investaccount", Integer.MAX_VALUE);
        }

        addListItem("", -1);
    }


    /**
     * 借贷流水
     */
    void creditAuditList() {
        setTitle("借贷流水");
        addListData("creditaudit", "", "date desc", 20);
    }

    /**
     * 查询借贷流水
     */
    void findCreditAuditList() {
        setTitle("查询借贷流水");
        // Config.findaudittitle must hold at least one line: the first gets the "查询条件" label and
        // the rest follow with empty labels. Config.findauditsql supplies the condition, 30 rows
        // per page.
        addListItem(new String[]{"查询条件",Config.findaudittitle.get(0)},-11000);
        for (int i=1; i<Config.findaudittitle.size(); i++) {
            addListItem(new String[]{"",Config.findaudittitle.get(i)},-11000);
        }
        addListData("creditaudit", Config.findauditsql, "date desc", 30);
    }

    /**
     * 信贷列表
     */
    void creditList() {
        setTitle("借贷管理");

        // Three groups, each with its total in the heading: type 0, type 1, and types 2–4. A
        // heading appears only when its group has rows, although the total is computed either way.
        addListData("credit", "flag>=0 and type=0", "id asc",
                new String[]{"借出",Convertor.sumToString(DBTool.getTotalSum("credit","flag>=0 and type=0","sum"))} ,
                -12000);
        addListData("credit", "flag>=0 and type=1", "id asc",
                new String[]{"借入",Convertor.sumToString(DBTool.getTotalSum("credit","flag>=0 and type=1","sum"))},
                -11000);
        addListData("credit", "flag>=0 and type>=2 and type<=4", "id asc",
                new String[]{"贷款",Convertor.sumToString(DBTool.getTotalSum("credit","flag>=0 and type>=2 and type<=4","sum"))},
                -11000);

        addListItem("管理借入、借出、消费贷款、按揭贷款。", -6);

    }


    /**
     * 罗列出支出监控中设置过的科目。
     */
    void planList() {
        setTitle("支出监控");

        // Row ids are KM ids from the plan table rather than plan ids; no condition or ordering is
        // applied.
        addListData(new String[]{"kmid"}, "plan", "","");
        addListItem("监控指定科目支出状况，用于提醒不良消费习惯。", -6);
    }

    /**
     * 显示资产负债表：资金、投资理财、债权、负债，以及总资产和净资产。
     */
    void assetDebtList() {
        Account.assetCheck(); // 清点资产
        listadapter.clear(); // 每次切换到资产负债表，都会清点，然后更新列表。
        Account account = new Account(1);
        setTitle("资产负债表");
        // 显示现金账户
        long sum = Account.getCurrencyValue();
        // Lines are chosen by Account id: 1, 2, 3 and 9 under funds, 7, 11, 14, 16 and 10 under
        // investments, 4 as claims, and 5 and 12 on their own. Each line appears only when its sum
        // is positive.
        if (sum>0) {
            addListItem(new String[]{"资金",Convertor.sumToString(sum)}, -20);
        }
        // 显示所有可抵押资产
        account.reset(1);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name,Convertor.sumToString(account.sum)}, -18);
        }
        // 显示所有可抵押资产
        account.reset(2);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name,Convertor.sumToString(account.sum)}, -18);
        }
        // 显示所有可抵押资产
        account.reset(3);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name,Convertor.sumToString(account.sum)}, -18);
        }
        // 显示所有可抵押资产
        account.reset(9);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name,Convertor.sumToString(account.sum)}, -18);
        }
        sum = Account.getCurrentInvestValue();
        // 显示投资理财合计
        // 这里显示投资理财的合计金额，分类由下面来显示。
        if (sum>0) {
            addListItem(new String[]{"投资理财",Convertor.sumToString(sum)}, -20);
        }
        account.reset(7);
        if (account.sum>0) {
            listadapter.append(new String[]{"保险价值", Convertor.sumToString(account.sum)}, -18);
        }
        account.reset(11);
        if (account.sum>0) {
            listadapter.append(new String[]{"理财", Convertor.sumToString(account.sum)}, -18);
        }
        account.reset(14);
        if (account.sum>0) {
            listadapter.append(new String[]{"基金", Convertor.sumToString(account.sum)}, -18);
        }
        account.reset(16);
        if (account.sum>0) {
            listadapter.append(new String[]{"股票", Convertor.sumToString(account.sum)}, -18);
        }
        account.reset(10);
        if (account.sum>0) {
            listadapter.append(new String[]{"其他投资", Convertor.sumToString(account.sum)}, -18);
        }

        // 显示债权
        account.reset(4);
        if (account.sum>0) {
            addListItem(new String[]{"债权", Convertor.sumToString(account.sum)}, -20);
        }
        // 显示负债
        account.reset(5);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name, Convertor.sumToString(account.sum)}, -17);
        }
        account.reset(12);
        if (account.sum>0) {
            listadapter.append(new String[]{account.name, Convertor.sumToString(account.sum)}, -20);
        }

        listadapter.append(new String[]{"-----"," -----------"});

        // 累计总资产，为资金、债权、账户12与投资理财之和。
        long total_asset = Account.getCurrencyValue()+ Account.getAccountSum(4)+ Account.getAccountSum(12) + sum;
        listadapter.append(new String[] {"总资产", Convertor.sumToString(total_asset)}, -20);
        // Net assets subtract account 5, the line shown with tag -17.
        long net_assets = total_asset - Account.getAccountSum(5);
        listadapter.append(new String[] {"净资产", Convertor.sumToString(net_assets)}, -20);
    }


    /**
     * 统计图、账单汇总等。
     */
    void reportList() {
        // Clearing viewstack makes the history list the first page, so the report row tapped next
        // lands in selected_account through pushView, which getReport reads when the first page is
        // LIST_REPORT.
        viewstack.clear();
        setTitle("历史报表一览");
        addListData("report", "type=2 or type=1", "date desc");
    }

    void reportByKmList() {
        Report report = getReport();

        // selected_id values 10004–10007 are the heading rows appended below. After displayNewList
        // has pushed and copied the tapped id, this same content is rebuilt as that table instead
        // of the summary.
        if (selected_id == 10004) {
            reportAssetDebtList(report);
            return;
        }
        if(selected_id == 10005) {
            cashFlowReport(report);
            return;
        }
        if(selected_id == 10007) {
            memberInoutReport(report);
            return;
        }
        if(selected_id == 10006) {
            investProfitReport(report);
            return;
        }

        setTitle(report.getDateString() + "报表");
        listadapter.clear();
        listadapter.append("收支统计", -11000);
        KM km = new KM(1);
        long sum = report.getKmSum(km.id);
        // Income and spending rows carry their KM id only when the sum is positive, so only those
        // reach expandReport on a tap; otherwise the tag is -1. The '+' prefix marks them as
        // collapsed for expandReport.
        listadapter.append(new String[]{"+" + km.name, Convertor.sumToSignedString(sum)},
                sum > 0 ? km.id : -1);

        km.reset(2);
        long sum2 = report.getKmSum(km.id);
        listadapter.append(new String[]{"+" + km.name, Convertor.sumToSignedString(-sum2)},
                sum2 > 0 ? km.id : -1);

        listadapter.append(new String[]{"净收入", Convertor.sumToSignedString(report.getKmSum(1) - report.getKmSum(2))}, -1);

        // -79 is ID_REPORT_HISTORY_LIST. Calculator and chart rows below carry ID ordinals, which
        // selectAction compares with the MENU_ constants.
        listadapter.append("历史报表一览", -79);
        listadapter.append("基础财务报表", -11000);
        if (report.isCurrentReport()) {
            listadapter.append("资产负债表", 10004);
        } else {
            listadapter.append("期末资产负债表", 10004);
        }
        // Member statistics are offered only while the member flag is 0; auditDetail uses the same
        // flag for its member line.
        if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()] == 0) {
            listadapter.append("成员收支统计表", 10007);
        }
        if (report.isCurrentReport()) {
            listadapter.append("财务分析图表", -11000);
            addListItem("资产分布图", ID.MENU_CHART_ZCFZT.ordinal());
            addListItem("收支对比图", ID.MENU_CHART_SZDBT.ordinal());
            addListItem("收支结构分析图", ID.MENU_CHART_SZJGFXT.ordinal());
            addListItem("净资产变化图", ID.MENU_CHART_ZCBHT.ordinal());

            listadapter.append("理财计算器", -11000);
            addListItem("2018版个税计算器", ID.MENU_CACL_PERSONAL_TAX.ordinal());
            addListItem("理财利息计算器", ID.MENU_CACL_BOND_INTEREST.ordinal());
            addListItem("存款利息计算器", ID.MENU_CACL_DEPOSIT_INTEREST.ordinal());
            addListItem("房贷按揭计算器", ID.MENU_CACL_CREDIT_AJ_INTEREST.ordinal());
            addListItem("投资收益率计算器", ID.MENU_CACL_INVEST_PROFIT_RATE.ordinal());
        }
    }

    void cashFlowReport(Report report) {
        setTitle(report.getDateString() + "现金流表");

        String statsql;
        // report.date holds both parts of the period: a monthly report (type 2) passes date/13 and
        // date%13 to getSqlWithinMonth, a yearly one only date/13. For the card-spending join the
        // condition's date is rewritten to virement.date. reportCashFlowAuditList rebuilds the
        // same condition, and each row's tag 330–345 names its case there.
        if (report.type == 2) {
            statsql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
        } else {
            statsql = FDate.getSqlWithinYear(report.date / 13);
        }
        //信用卡帐户的 deposit.type 为 8
        long sumCardSpend = DBTool.getTotalSum("virement,deposit", "virement.deposit_from=deposit.id and deposit.type=8 and " + statsql.replace("date", "virement.date"), "virement.sum");
        long sumCardRepay = Virement.getKmSum(12, statsql);
        // Each pair of rows appears only when either of its sums is positive; outflows are shown
        // negated.
        if(sumCardSpend > 0 || sumCardRepay > 0) {
            listadapter.append(new String[]{"信用卡刷卡", Convertor.sumToSignedString(sumCardSpend)}, 330);
            listadapter.append(new String[]{"信用卡还款", Convertor.sumToSignedString(-sumCardRepay)}, 331);
        }
        long sumBorrowLiabilities = Virement.getKmSum(15, statsql)+Virement.getKmSum(16, statsql);
        long sumRepayLiabilities = Virement.getKmSum(18, statsql)+Virement.getKmSum(19, statsql);
        if(sumBorrowLiabilities > 0 || sumRepayLiabilities > 0) {
            listadapter.append(new String[]{"借入/贷款", Convertor.sumToSignedString(sumBorrowLiabilities)}, 332);
            listadapter.append(new String[]{"还借贷款", Convertor.sumToSignedString(-sumRepayLiabilities)}, 333);
        }

        long sumDebtRecovery = Virement.getKmSum(17, statsql);
        long sumDebt = Virement.getKmSum(14, statsql);
        if(sumDebtRecovery > 0 || sumDebt > 0) {
            listadapter.append(new String[]{"借出", Convertor.sumToSignedString(-sumDebt)}, 335);
            listadapter.append(new String[]{"收回借款", Convertor.sumToSignedString(sumDebtRecovery)}, 334);
        }

        long sumFinanceRedeem = Virement.getKmSum(26, statsql);
        long sumFinanceBuy = Virement.getKmSum(25, statsql);
        if(sumFinanceBuy > 0 || sumFinanceRedeem > 0) {
            listadapter.append(new String[]{"购买理财", Convertor.sumToSignedString(-sumFinanceBuy)}, 337);
            listadapter.append(new String[]{"理财兑付", Convertor.sumToSignedString(sumFinanceRedeem)}, 336);
        }
        long sumFundRedeem = Virement.getKmSum(29, statsql);
        long sumFundPurchase = Virement.getKmSum(28, statsql);
        if(sumFundPurchase > 0 || sumFundRedeem > 0) {
            listadapter.append(new String[]{"基金投资", Convertor.sumToSignedString(-sumFundPurchase)}, 339);
            listadapter.append(new String[]{"基金赎回", Convertor.sumToSignedString(sumFundRedeem)}, 338);
        }
        long sumStockToBank = Virement.getKmSum(5, statsql);
        long sumBankToStock = Virement.getKmSum(4, statsql);
        if(sumBankToStock > 0 || sumStockToBank > 0) {
            listadapter.append(new String[]{"银行转证券", Convertor.sumToSignedString(-sumBankToStock)}, 340);
            listadapter.append(new String[]{"证券转银行", Convertor.sumToSignedString(sumStockToBank)}, 341);
        }
        long sumOtherInvestReturn = Virement.getKmSum(48, statsql);
        long sumOtherInvest = Virement.getKmSum(47, statsql);
        if(sumOtherInvest > 0 || sumOtherInvestReturn > 0) {
            listadapter.append(new String[]{"其他投资", Convertor.sumToSignedString(-sumOtherInvest)}, 343);
            listadapter.append(new String[]{"其他投资收回", Convertor.sumToSignedString(sumOtherInvestReturn)}, 342);
        }
        long sumAssetSale = Virement.getKmSum(36, statsql);
        long sumAssetPurchase = Virement.getKmSum(35, statsql);
        if(sumAssetPurchase > 0 || sumAssetSale > 0) {
            listadapter.append(new String[]{"资产购买", Convertor.sumToSignedString(-sumAssetPurchase)}, 345);
            listadapter.append(new String[]{"资产出售", Convertor.sumToSignedString(sumAssetSale)}, 344);
        }
    }

    // 现金流表中某一项的明细流水
    void reportCashFlowAuditList() {
        String statsql;
        Report report = getReport();

        setTitle(report.getDateString() + KM.getCashFlowKmName(selected_id) + "流水");

        if (report.type == 2) {
            statsql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
        } else {
            statsql = FDate.getSqlWithinYear(report.date / 13);
        }
        // Each tag lists the transfers of the KM or KMs summed for the same row in cashFlowReport;
        // card spending is KM 1 from deposits of type 8 with flag 0 or above.
        switch(selected_id) {
            case 330: //信用卡刷卡
                addListData("virement",  "kmid=1 and " +
                        "deposit_from in(" +
                        "select id from deposit where flag>=0 and type=8" +
                        ") and " +
                        statsql, "date desc");
                break;
            case 331: //信用卡还款
                addListData("virement",  "kmid=12 and " + statsql, "date desc");
                break;
            case 332: //借入、贷款
                addListData("virement",  "(kmid=15 or " +
                        "kmid=16) and " + statsql, "date desc");
                break;
            case 333: //还借、贷款
                addListData("virement",  "(kmid=18 or " +
                        "kmid=19) and " + statsql, "date desc");
                break;
            case 334: //收回借款
                addListData("virement",  "kmid=17 and " + statsql, "date desc");
                break;
            case 335: //借出
                addListData("virement",  "kmid=14 and " + statsql, "date desc");
                break;
            case 336: //理财兑付
                addListData("virement",  "kmid=26 and " + statsql, "date desc");
                break;
            case 337: //购买理财
                addListData("virement",  "kmid=25 and " + statsql, "date desc");
                break;
            case 338: //基金赎回
                addListData("virement",  "kmid=29 and " + statsql, "date desc");
                break;
            case 339: //基金投资
                addListData("virement",  "kmid=28 and " + statsql, "date desc");
                break;
            case 340: //银行转证券
                addListData("virement",  "kmid=4 and " + statsql, "date desc");
                break;
            case 341: //证券转银行
                addListData("virement",  "kmid=5 and " + statsql, "date desc");
                break;
            case 342: //其他投资收回
                addListData("virement",  "kmid=48 and " + statsql, "date desc");
                break;
            case 343: //其他投资
                addListData("virement",  "kmid=47 and " + statsql, "date desc");
                break;
            case 344: //资产出售
                addListData("virement",  "kmid=36 and " + statsql, "date desc");
                break;
            case 345: //资产购买
                addListData("virement",  "kmid=35 and " + statsql, "date desc");
                break;
            default:
                break;
        }
    }

    void investProfitReport(Report report) {
        long sum;

        setTitle(report.getDateString() + "投资损益表");
        // KMs 302–307 are shown as they are and 308–311 negated, the same split expandReport uses
        // under KM 301. Non-positive sums are skipped, and each row's tag is its KM id.
        for(int i=302;i<=307;i++) {
            sum = report.getKmSum(i);
            if(sum > 0) {
                listadapter.append(new String[]{"   " + new KM(i).name, Convertor.sumToSignedString(sum)}, i);
            }
        }
        for(int i=308;i<=311;i++) {
            sum = report.getKmSum(i);
            if(sum > 0) {
                listadapter.append(new String[]{"   " + new KM(i).name, Convertor.sumToSignedString(-sum)}, i);
            }
        }
    }

    void memberInoutReport(Report report) { //成员收支统计表
        Cursor cur;
        long sum, sum2;

        setTitle(report.getDateString() + "成员收支统计表");
        // Nothing is listed when the report has neither income nor spending. For each member,
        // income is KM 275–300 and spending KM below 275; income rows are tagged member id plus
        // the largest member id, so reportMemberAuditList can tell the two apart.
        if(report.getKmSum(1) > 0 || report.getKmSum(2) > 0) {
            cur = Member.getRows("flag>=0", "rank asc");
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                sum = DBTool.getTotalSum("audit", report.getSqlWithinTerm() + " and member=" + cur.getInt(0) + " and kmid>=275 and kmid<=300", "sum");
                sum2 = DBTool.getTotalSum("audit", report.getSqlWithinTerm() + " and member=" + cur.getInt(0) + " and kmid<275", "sum");
                if (sum > 0) {
                    listadapter.append(new String[]{cur.getString(1) + " - 收入", Convertor.sumToSignedString(sum)}, cur.getInt(0) + DBTool.getMaxId("member"));
                }
                if (sum2 > 0) {
                    listadapter.append(new String[]{cur.getString(1) + " - 支出", Convertor.sumToSignedString(-sum2)}, cur.getInt(0));
                }
                cur.moveToNext();
            }
            cur.close();
        } else {
            addListItem("目前没有数据！", -1);
        }
    }

    /**
     * Restores the previous frame and rebuilds it from the database; restoreListStatus is the
     * variant that reuses saved rows.
     */
    public void popView() {
        popViewParamOnly();
        innerDisplay();
    }

    public void popViewParamOnly() {
        if(viewstack.size() == 0) {
            return;
        }
        // selected_account and selected_new_id are not part of the frame, so the values set at the
        // first level remain after returning.
        int[] params = viewstack.pop();

        contentid = ID.values()[params[9]];

        listview_top = params[8];
        listview_pos = params[7];
        account_audit_splitor = params[4];
        selected_id = params[3];
        curscreen = params[2];
        selected_index = params[1];
        page_number = params[0];
    }

    public ID getFirstPageContentId() {
        // The bottom frame of the stack (index 0) belongs to the first page; with an empty stack
        // the current page is the first page.
        if(viewstack.size() > 0) {
            int[] params = viewstack.get(0);
            return ID.values()[params[9]];
        }
        return contentid;
    }

    public void pushView() {
        // Frame layout shared with popViewParamOnly: 0 page_number, 1 selected_index, 2 curscreen,
        // 3 selected_id, 4 account_audit_splitor, 7 listview_pos, 8 listview_top, 9 the contentid
        // ordinal; slots 5 and 6 stay 0.
        int[] params = new int[10];

        params[9] = contentid.ordinal();
        params[8] = listview_top;
        params[7] = listview_pos;
        params[4] = account_audit_splitor;
        params[3] = selected_id;
        params[2] = curscreen;
        params[1] = selected_index;
        params[0] = page_number;
        //新一层从顶部开始显示
        listview_pos = 0;
        listview_top = 0;
        // At the first level the tapped id also becomes selected_account, which deeper pages read
        // as their owning account, trip, meter or report; deeper pushes change only selected_id.
        if(viewstack.size() == 0) {
            selected_account = selected_new_id;
        }
        selected_id = selected_new_id;

        viewstack.push(params);
    }

    /**
     * Draws on the calling thread; the background variant leaves notifyDataSetChanged to its
     * caller.
     */
    public void displayChart(ID aContentid) {
        displayChartInBackground(aContentid);
        listadapter.notifyDataSetChanged();
    }

    public void displayChartInBackground(ID aContentid) {
        viewstack.clear();
        listadapter.clear();
        contentid = aContentid;
        // Maps each chart content to its ID_CHART_ tag, for example CONTENT_CHART_zichanfuzhai to
        // -111 (ID_CHART_zichanfuzhai); any other content leaves chartid 0. The chart row is
        // appended before ChartView.fillListView adds its rows for that chart.
        int chartid = 0;
        switch(contentid){
            case CONTENT_CHART_zichanfuzhai:
                chartid = -111;
                break;
            case CONTENT_CHART_shouzhijiegoufenxi:
                chartid = -140;
                break;
            case CONTENT_CHART_zhichanbianhua:
                chartid = -141;
                break;
            case CONTENT_CHART_shouzhiduibi:
                chartid = -139;
                break;
            case CONTENT_CHART_zhichubianhuaqushi:
                chartid = -145;
                break;
            case CONTENT_CHART_shourubianhuaqushi:
                chartid = -144;
                break;
        }
        addListItem(chartid);
        ChartView.fillListView(this, chartid);
    }

    public void displayNewList(ID aContentid) {
        // Opens a list one level deeper: unlike display, the stack is kept, so going back returns
        // to the page that was tapped.
        pushView();
        contentid = aContentid;
        curscreen = 1;
        page_number = 1;
        innerDisplay();
    }
    
    public static boolean isChart(ID _contentid) {
        // CONTENT_CHART plus the six chart contents that displayChartInBackground maps;
        // selectAction ignores taps on all of them.
        if( _contentid == ID.CONTENT_CHART || 
            _contentid == ID.CONTENT_CHART_zichanfuzhai ||
            _contentid == ID.CONTENT_CHART_shouzhiduibi ||
            _contentid == ID.CONTENT_CHART_shouzhijiegoufenxi ||
            _contentid == ID.CONTENT_CHART_zhichanbianhua ||
            _contentid == ID.CONTENT_CHART_zhichubianhuaqushi ||
            _contentid == ID.CONTENT_CHART_shourubianhuaqushi) {
            return true;
        }
        return false;
    }

    /**
     * Pairs with rememberListStatus: pops the frame and reinstates the saved rows instead of
     * rebuilding them, so report rows expanded by expandReport stay expanded. Config.list_listdata
     * and Config.list_index must have been saved first.
     */
    public void restoreListStatus() {
        popViewParamOnly();

        listadapter.listdata = Config.list_listdata;
        listadapter.index = Config.list_index;
        listadapter.notifyDataSetChanged();
        setSelectionFromTop(listview_pos, listview_top);
    }
    
    public void rememberListStatus() {
        // Copies the rows into new Vectors, so later changes to the adapter do not alter the
        // snapshot.
        Config.list_listdata = new Vector<String[]>();
        Config.list_listdata.addAll(listadapter.listdata);
        Config.list_index = new Vector<Integer>();
        Config.list_index.addAll(listadapter.index);
    }

    /**
     * Handles taps on report rows. Cash-flow rows (330–345) and member rows open their entry
     * lists; a KM row either opens its entries or toggles the children below it. The row's text
     * prefix records the state, '+' collapsed and '-' expanded, and labels are edited in place
     * through sel_kminfo, the same array object held in listdata.
     */
    void expandReport() {
        if(selected_id == 10005) {
            if(selected_new_id > 329 &&
               selected_new_id < 346) {
                displayNewList(ID.LIST_REPORT_CASH_FLOW_AUDIT);
                return;
            }
        } else if(selected_id == 10007) { //成员收支统计表
            displayNewList(ID.LIST_REPORT_MEMBER_AUDIT);
            return;
        }
        if (selected_new_id < 1 || selected_new_id > 315) {
            return;
        }
        selected_id = selected_new_id;

        Report report = getReport();
        // A KM below 301 with no amount in this term only shows a toast with its id, and the page
        // stays as it is.
        if (selected_id < 301 && report.getKmSum(selected_id) == 0) {
            int t = selected_id;
            Config.main.showToast("selected_id:" + t);
            return;
        }
        KM km = new KM(selected_id);
        // Income KMs (pid 1), deeper KMs (pid above 2) and KMs 302–311 open a list of entries
        // instead of expanding; the current rows are remembered first so that returning restores
        // the expanded tree.
        if (km.pid == 1 || km.pid > 2 || (km.id >= 302 && km.id <= 311)) { //不是收入也不是支出科目。选择则跳转到该科目的明细流水
            rememberListStatus();
            displayNewList(ID.LIST_REPORT_KM_AUDIT);
            return;
        }
        String[] sel_kminfo = listadapter.listdata.get(selected_index);

        // Expanding inserts each child at selected_index + 1, so inserting in reverse leaves them
        // in ascending order: for KM 301, 311 down to 308 go in first and 307 down to 302 after,
        // ending as 302 to 307 followed by 308 to 311.
        if (sel_kminfo[0].trim().startsWith("+")) { //将科目节点展开
            if (km.id == 301) {
                for (int t = 311; t >= 308; t--) {
                    long sum = report.getKmSum(t);

                    if (sum > 0) {
                        listadapter.insertElementAt(selected_index + 1, new String[]{"     " + new KM(t).name, Convertor.sumToSignedString(-sum)}, t);
                    }
                }
                for (int t = 307; t >= 302; t--) {
                    long sum = report.getKmSum(t);

                    if (sum > 0) {
                        listadapter.insertElementAt(selected_index + 1, new String[]{"     " + new KM(t).name, Convertor.sumToSignedString(sum)}, t);
                    }
                }
                sel_kminfo[0] = "-" + sel_kminfo[0].trim().substring(1);
            } else {
                // Children are read by rank descending for the same reason. Under KM 2 each child
                // gets the '   +' prefix so it can expand again, while deeper children are only
                // indented; spending children (KM below 275) are negated, and children with no
                // positive amount are skipped.
                Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "rank desc");

                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    int kmid = cur.getInt(0);
                    long sum = report.getKmSum(cur.getShort(0));

                    if(sum > 0) {
                        if (selected_id == 2) {
                            listadapter.listdata.insertElementAt(new String[]{"   +" + cur.getString(1), Convertor.sumToSignedString(-sum)}, selected_index + 1);
                        } else {
                            listadapter.listdata.insertElementAt(new String[]{"     " + cur.getString(1), Convertor.sumToSignedString(kmid < 275 ? -sum : sum)}, selected_index + 1);
                        }
                        listadapter.index.insertElementAt(kmid, selected_index + 1);
                    }

                    cur.moveToNext();
                }
                cur.close();
                if (selected_id > 2) {
                    sel_kminfo[0] = "   -" + sel_kminfo[0].trim().substring(1);
                } else {
                    sel_kminfo[0] = "-" + sel_kminfo[0].trim().substring(1);
                }
            }
        }
        else if (sel_kminfo[0].trim().startsWith("-")) { //收缩科目节点的明细显示
            // Collapsing removes following rows until one that is not part of the expansion: for
            // KM 301 a row whose tag is not positive, for KM 2 a row whose tag lies outside 3–274,
            // which also removes expanded grandchildren.
            if (selected_id == 301) {
                while (listadapter.index.get(selected_index + 1) > 0) {
                    listadapter.remove(selected_index + 1);
                }
            } else if (selected_id == 2) {
                while (listadapter.index.get(selected_index + 1) > 2 && listadapter.index.get(selected_index + 1) < 275) {
                    listadapter.remove(selected_index + 1);
                }
            } else {
                //按有发生额的子科目个数删除展开的行
                Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "");
                cur.moveToFirst();
                for (int i = 0; i < cur.getCount(); i++) {
                    long sum = report.getKmSum(cur.getShort(0));
                    if (sum > 0) {
                        listadapter.remove(selected_index + 1);
                    }
                    cur.moveToNext();
                }
                cur.close();
            }
            // The restored prefix matches the depth: KMs 3–300 get the indented '   +', and KMs 1,
            // 2 and 301 get a plain '+'.
            if(selected_id > 2 && selected_id <= 300) {
                sel_kminfo[0] = "   +" + sel_kminfo[0].trim().substring(1);
            }
            else {
                sel_kminfo[0] = "+" + sel_kminfo[0].trim().substring(1);
            }
        }
        listadapter.notifyDataSetChanged();
    }

	void reportAssetDebtList(Report report){
		// A current report shows the live balance sheet; a past report reads every figure from the
		// Report snapshot with the same layout and the same totals.
		if (report.isCurrentReport()){
			assetDebtList();
		}
		else{
			listadapter.clear();
			setTitle(report.getDateString()+"报表");
			
			//科目
			listadapter.append(
				new String[]{report.getDateString()+" 期末资产负债表"}, 
				-12000);

			listadapter.append(
				new String[]{"资金", Convertor.sumToString(report.getCurrencyValue())}, 
				-20);
			
			long sum;
			sum = report.getAccountSum(1);
			if(sum>0){
				listadapter.append(
					new String[]{"现金", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(2);
			if(sum>0){
				listadapter.append(
					new String[]{"活期", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(3);
			if(sum>0){
				listadapter.append(
					new String[]{"定期", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(9);
			if(sum>0){
				listadapter.append(
					new String[]{"社保", Convertor.sumToString(sum)}, 
					-18);
			}
			
			long investsum = report.getInvestValue();
			if(investsum>0){
				listadapter.append(
					new String[]{"投资理财", Convertor.sumToString(investsum)}, 
					-20);
			}
			
			// Investment lines are listed when nonzero, the other lines only when positive.
			sum = report.getAccountSum(7);
			if(sum!=0){
				listadapter.append(
					new String[]{"保险", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(11);
			if(sum!=0){
				listadapter.append(
					new String[]{"理财", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(14);
			if(sum!=0){
				listadapter.append(
					new String[]{"基金", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(16);
			if(sum!=0){
				listadapter.append(
					new String[]{"股票", Convertor.sumToString(sum)}, 
					-18);
			}
			
			sum = report.getAccountSum(10);
			if(sum>0){
				listadapter.append(
					new String[]{"其他投资", Convertor.sumToString(sum)}, 
					-18);
			}			
			
			sum = report.getAccountSum(4);
			if(sum>0){
				listadapter.append(
					new String[]{"债权", Convertor.sumToString(sum)}, 
					-20);
			}

			
			sum = report.getAccountSum(5);
			if(sum>0){
				listadapter.append(
					new String[]{"债务", Convertor.sumToString(sum)}, 
					-17);
			}
			
			
			sum = report.getAccountSum(12);
			if(sum>0){
				listadapter.append(
					new String[]{"不动产", Convertor.sumToString(sum)}, 
					-20);
			}
			
			listadapter.append(new String[]{"-----", " -----------"});
			
			//总资产
			long totalsum = report.getCurrencyValue() + investsum + report.getAccountSum(12) + report.getAccountSum(4);
			listadapter.append(
				new String[]{"总资产", Convertor.sumToString(totalsum)}, 
					-20);
					
			//净资产
			totalsum -= report.getAccountSum(5);
			listadapter.append(
				new String[]{"净资产", Convertor.sumToString(totalsum)}, 
					-20);
		}
	}
	
	public Report getReport(){
		// The report depends on the first page: for LIST_REPORT it is the report whose id pushView
		// stored in selected_account, for LIST_CURRENT_REPORT the monthly (type 2) report of
		// today. Any other first page gives null, which the report methods dereference, so they
		// must be reached from one of these two pages.
		ID curid = getFirstPageContentId();
		Report report;
		if(curid==ID.LIST_REPORT){
			report = new Report(selected_account);
		}
		else if(curid==ID.LIST_CURRENT_REPORT){
			Date date = new Date();
			FDate fdate = new FDate(date);
			report = new Report(2, fdate);
		}
		else{
			report = null;
		}
		return report;
	}
	
	//水电气
	void meterList(){
		setTitle("水电气记录");
		Meter meter = new Meter();
		// Meter types are shown in the order 2, 3, 1; reset loads each type's meter, whose
		// heading, meter row and three latest readings follow.
		int[] types = new int[]{2, 3, 1};
		for(int i=0; i<types.length; i++){
			meter.reset(types[i]);
			addListItem(meter.getTypeName()+"抄表记录", -11000);
			addListItem("meter", meter.id);
			addListDataOfMeterRecord(meter.id, 3);
		}
	}
	
	void addListDataOfMeterRecord(int meterid, int lines){
		Cursor meterrecordcursor = DBTool.query("meterrecord", new String[]{"id", "date"}, "meterid="+meterid, null, null, null, "date desc");
		meterrecordcursor.moveToFirst();
		int count = 0;
		while( !meterrecordcursor.isAfterLast() && count++ < lines ){
			int id = meterrecordcursor.getInt(0);
			addListItem(id);
			meterrecordcursor.moveToNext();
		}
		if(!meterrecordcursor.isAfterLast()){
			addListItem("显示更多...", meterid);
		}
		meterrecordcursor.close();
	}
	
	//某个水电气抄表记录
	void meterItemList(){
		// selected_account is the meter id; all readings are paged 12 at a time below the meter
		// row.
		Meter meter = new Meter(selected_account);
		setTitle(meter.getTypeName()+"抄表记录");
		addListItem("meter", meter.id);
		addListData("meterrecord", "meterid="+meter.id, "date desc", 12);
	}
	
	void meterRecordDetail(){
		setTitle("抄表记录信息");
		MeterRecord meterrecord = new MeterRecord(selected_id);
		Meter meter = new Meter(meterrecord.meterid);
		addDetailString("表", meter.name);
		addDetailInteger("读数", meterrecord.reading);
		addDetailInteger("储值余额", meterrecord.leftsum);
		addDetailDate("日期", meterrecord.date);
		addDetailContent("备注", meterrecord.content);
	}
	
	//科目列表
	void kmList(){
		// System investment KMs are added before listing. Income is root KM 1 followed by its
		// children; spending is root KM 2, then each second-level KM followed by its own children,
		// giving a two-level tree in rank order. The cursor advances before the nested query, but
		// pid was read first.
		KM.addSystemInvestKm();
		
		setTitle("收支科目");
		
		addListItem(1);
		addListData("km", "flag=1 and keyflag=0 and pid=1", "rank");
		
		addListItem(2);
		Cursor secondcursor = KM.getRows("flag<>2 and keyflag=0 and pid=2", "rank");
		secondcursor.moveToFirst();
		while(!secondcursor.isAfterLast()){
			int pid = secondcursor.getInt(0);
			addListItem(pid);
			secondcursor.moveToNext();
			addListData("km", "flag<>2 and keyflag=0 and pid="+pid, "rank");
		}
		secondcursor.close();
	}

	void interestRateList(){
		// A fixed set of row ids; no title is set here, so the current title stays.
		int[] idlist = new int[]{1, 2, 3, 4, 5, 6, 7, 13, 14, 15, 18, 19, 20, 21, 22};
		for(int i=0; i<idlist.length; i++){
			addListItem(idlist[i]);
		}
	}
	
	void depositRankList(){
		setTitle("支付账户排序/设置");
		addListItem("账户太多时，排序、设置常用/不常用后，记账时选择账户更方便。", -6);
		// Often and rarely used accounts come from Deposit's own conditions, each in rank order
		// under its own heading.
		addListData("deposit", Deposit.getSelectSqlOfOftenUsedDepositList(), "rank asc", "常用账户", -11000);
		addListData("deposit", Deposit.getSelectSqlOfRarelyUsedDepositList(), "rank asc", "不常用账户", -11000);
	}

	void depositHistoryList(){
		setTitle("历史账户");
		addListItem("没有账目、彻底没用的账户可以“彻底删除”", -6);
		addListItem("支付类账户", -11000);
		// Closed accounts (flag below 0) except types 2–7 and 13–15, in rank order.
		addListData("deposit", "flag<0 and not ((type>=2 and type<=7) or (type>=13 and type<=15))", "rank asc");
	}

	void depositList(){
		setTitle("资金账户");

		// One group per account type, each heading carrying the group's total: 12, 27, 8, 1, 9,
		// 24, 28 without a total, then types 2–7 and 13–15 together. Empty groups show nothing,
		// and in debug mode accounts with flag -1 are added at the end.
		addListData("deposit", "flag>=0 and type=12", "rank asc", 
			new String[]{"现金账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=12", "sum"))}, 
			-12000);
		
		addListData("deposit", "flag>=0 and type=27", "rank asc",
			new String[]{"微信|余额宝", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=27", "sum"))}, 
			-11000);
			
		addListData("deposit", "flag>=0 and type=8", "rank asc", 
			new String[]{"信用卡", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=8", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=1", "rank asc", 
			new String[]{"银行账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=1", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=9", "rank asc", 
			new String[]{"充值账户|卡券", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=9", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=24", "rank asc", 
			new String[]{"社保|医保|公积金", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=24", "sum"))}, 
			-11000);
		
		addListData("deposit", "flag>=0 and type=28", "rank asc", 
			new String[]{"外币账户"}, 
			-11000);
		
		addListData("deposit", "flag>=0 " + 
			" and ((type>=2 and type<=7) or "
			+"(type>=13 and type<=15))", "rank asc", 
			new String[]{"定期|零整", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 " + 
			" and ((type>=2 and type<=7) or "
			+"(type>=13 and type<=15))", "sum"))}, 
			-11000);
			
		if(Config.newparam.isDebugMode()){
			addListData("deposit", "flag=-1", "rank asc", new String[]{"消失的账户列表", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag=-1", "sum"))}, -11000);
		}
	}
	
	void virementAuditList(){
		setTitle("资金流水");
		// No condition and no date bound; seven days per page, continued by
		// moreVirementAuditListData.
		addVirementAuditListData("virement", "", 0L, "date desc", 7);
	}
	
	void noteList(){
		setTitle("记事本");
		addListData("note", "", "date desc");
	}
	
	void noteDetail(){
		setTitle("记事本内容");
		Note note = new Note(selected_id);
		// Title and date are plain -1 rows, and the content uses -21 (ID_LIST_CONTENT).
		addListItem(note.title, -1);
		addListItem(new FDate(note.date).toString(), -1);
		addListItem("  "+note.content, -21);
		addListItem("", -1);
	}
	
	void findAuditStatList(){
		setTitle("统计结果");
		// The dialog cannot be cancelled and is dismissed only by the posted runnable.
		final ProgressDialog dlg = ProgressDialog.show(Config.main, "", "科目统计中...", true, false);
		// The totals are built on a worker thread into a separate adapter. Copying the rows,
		// notifyDataSetChanged and the dialog dismiss are posted to the main handler, so the shown
		// list only changes on the UI thread, and only after every row has been built.
		new Thread(){
			@Override
			public void run() {
				findAuditStatThread();
				Config.main.handler.post(new Runnable(){
					@Override
					public void run() {
						listadapter.notifyDataSetChanged();
						dlg.dismiss();
					}
				});
			}
		}.start();
	}
	
	void findAuditStatThread(){
		// target is the installed adapter captured at the start; the local listadapter shadows the
		// field and collects the rows off screen. The copy into target is posted at the end of
		// this method, before the caller posts notifyDataSetChanged to the same handler, so the
		// notification runs after the rows are in place.
		final FinanceAdapter target = this.listadapter;
		final FinanceAdapter listadapter = new FinanceAdapter(this, Config.main);
		//1.搜索
		Cursor cur = Audit.getRows(Config.findauditsql+" and kmid<301", "date desc");
		cur.moveToFirst();
		
		listadapter.append("切换至查询流水列表", -13);
		
		// Audit.getRows reads only KM ids below 301 and must return kmid in column 1 and the
		// amount in column 2. One slot per KM id 0–301: a spending row with kmid 150 whose pid is
		// 20 adds to sums[150], sums[20] and sums[2], while income rows (KM 275–300) add to their
		// own slot and sums[1]. KM pids must stay below 302.
		long[] sums = new long[302];
		//2.按科目累计金额
		while(!cur.isAfterLast()){
			int kmid = cur.getShort(1);
			long value = cur.getLong(2);
			
			//统计具体并向上累计
			if(kmid<275){
				sums[kmid] += value;
				KM km = new KM(kmid);
				sums[km.pid] += value;
				sums[2] += value; //支出
			}
			else if(kmid<301){
				sums[kmid] += value;
				sums[1] += value; //收入
			}
			
			cur.moveToNext();
		}

		cur.close();
		
		//3.显示
		listadapter.append(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			listadapter.append(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//收入
		KM km = new KM(1);
		// The income root line is always shown; its children, normal KMs first and then keyflag 1
		// KMs, appear only when the root total is positive and their own sum is positive.
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(sums[km.id])}, -1);
		if(sums[km.id]>0){
			Cursor secondcursor = KM.getRows("flag=1 and keyflag=0 and pid=1", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"   "+secondcursor.getString(1), Convertor.sumToSignedString(sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
			
			secondcursor = KM.getRows("flag=1 and keyflag=1 and pid=1", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"   "+secondcursor.getString(1), Convertor.sumToSignedString(sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
		}

		//支出
		km.reset(2);
		// Spending lists each second-level KM with its children beneath, then KM 18 with its
		// keyflag 1 children when KM 18 has an amount; every spending figure is negated.
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(-sums[km.id])}, -1);
		Cursor secondcursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		secondcursor.moveToFirst();
		while(!secondcursor.isAfterLast()){
			if(sums[secondcursor.getInt(0)]>0){
				listadapter.append(new String[]{"  -"+secondcursor.getString(1), Convertor.sumToSignedString(-sums[secondcursor.getInt(0)])}, -1);
				
				Cursor thirdcursor = KM.getRows("flag=1 and keyflag=0 and pid="+secondcursor.getInt(0), "rank asc");
				thirdcursor.moveToFirst();
				while(!thirdcursor.isAfterLast()){
					if(sums[thirdcursor.getInt(0)]>0){
						listadapter.append(new String[]{"    "+thirdcursor.getString(1), Convertor.sumToSignedString(-sums[thirdcursor.getInt(0)])}, -1);
					}
					thirdcursor.moveToNext();
				}
				thirdcursor.close();
			}
			secondcursor.moveToNext();
		}
		secondcursor.close();
		
		km.reset(18);
		if(sums[km.id]>0){
			listadapter.append(new String[]{"  -"+km.name, Convertor.sumToString(-sums[km.id])}, -1);
			secondcursor = KM.getRows("flag=1 and keyflag=1 and pid=18", "rank asc");
			secondcursor.moveToFirst();
			while(!secondcursor.isAfterLast()){
				if(sums[secondcursor.getInt(0)]>0){
					listadapter.append(new String[]{"     "+secondcursor.getString(1), Convertor.sumToSignedString(-sums[secondcursor.getInt(0)])}, -1);
				}
				secondcursor.moveToNext();
			}
			secondcursor.close();
		}
		Config.main.handler.post(new Runnable(){
			@Override
			public void run() {
				target.listdata.addAll(listadapter.listdata);
				target.index.addAll(listadapter.index);
			}
		});
	}
	
	void findVirementList(){
		setTitle("查询转账流水");
		
		//查询条件
		addListItem(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			addListItem(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//查询结果
		addListData("virement", Config.findauditsql, "date desc", 30);
	}
	
	void findAuditList(){
		setTitle("查询流水");

		final String findaudittable = "audit";
		// The search condition is wrapped in parentheses before the amount test is added, so its
		// own OR clauses stay grouped. Rows with a positive amount are paged 30 at a time, and
		// rows with amount 0 follow in their own section only when some exist.
		final String condition = "("+Config.findauditsql+") and sum>0";
		
		addListItem("切换至科目统计结果", -14);
		
		//总计
		String totalstr = Audit.getTotalSumOfFindAudit(condition);
		addListItem(totalstr, -11000);
		
		//查询条件
		addListItem(new String[]{"查询条件", Config.findaudittitle.get(0)}, -11000);
		for(int i=1; i<Config.findaudittitle.size(); i++){
			addListItem(new String[]{"", Config.findaudittitle.get(i)}, -11000);
		}
		
		//查询结果
		addListData(findaudittable, condition, "date desc", 30);
		
		final String zeroValueCondition = "("+Config.findauditsql+") and sum=0";
		if(DBTool.getRecordCount(findaudittable, zeroValueCondition)>0){
			addListItem("外币支出流水", -12000);
			addListData(findaudittable, zeroValueCondition, "date desc", 30);
		}
	}
	
	void auditList(){
		String table = "audit";
		// Each content ID sets its own condition. LIST_AUDIT (vid>=0) pages by days through
		// addAuditListData and the others 30 rows at a time; an empty result gets a single
		// ID_LIST_SINGLE_LINE (-10000) row.
		String condition = "";
		if(contentid==ID.LIST_AUDIT_IN){
			setTitle("收入流水");
			condition = "(kmid>=275 and kmid<=300) or (kmid>=302 and kmid<=307)";
		}
		else if(contentid==ID.LIST_AUDIT_OUT){
			setTitle("支出流水");
			condition = "(vid>=0 and kmid<275) or kmid=320 or (kmid>=308 and kmid<=311)";
		}
		else if(contentid==ID.LIST_AUDIT_SUPER_MARKET){
			setTitle("超市购物流水");
			condition = "kmid=320";
		}
		else if(contentid==ID.LIST_AUDIT){
			setTitle("收支流水");
			condition = "vid>=0";
		}

		if(contentid==ID.LIST_AUDIT){
			addAuditListData(table, condition, 0L, "date desc", 7);
		}
		else{
			addListData(table, condition, "date desc", 30);
		}
		if(listadapter.getCount()==0){
			if(contentid==ID.LIST_AUDIT){
				addListItem("点击记账，开始理财！", -10000);
			}
			else{
				addListItem("没有流水！", -10000);
			}
		}
	}

    /**
     * Picks a message by the income band from getIncomeLevel, then by spending as a share of
     * income in integer math: above 100%, above 80%, above 60%, above 40%, else the last line. For
     * income 1000000 (band 1) and outcome 700000, the 100% and 80% tests fail but 700000 > 600000
     * holds, giving the band's third message.
     */
    static String getOutcomeLevel(long income, long outcome){
        switch(getIncomeLevel(income)){
        case 0: //very low income
            if(outcome > income) return "入不敷出，日子没法过！";
            if(outcome > 8 * income /10) return "收入剩不了多少，难！";
            if(outcome > 6 * income /10) return "尚有盈余，需要努力提高收入";
            if(outcome > 4 * income /10) return "无压力，要争取更高收入！";
            return "支出很少，努力提高收入！";
        case 1:  //low income
            if(outcome > income) return "入不敷出月光，控制支出！";
            if(outcome > 8 * income /10) return "收入尚可，限制支出！";
            if(outcome > 6 * income /10) return "尚有盈余，努力存款！";
            if(outcome > 4 * income /10) return "无压力，想办法提高收入！";
            return "支出控制很好，努力提高收入！";    
        case 2:  //middle income
            if(outcome > income) return "月光光，可惜了收入！";
            if(outcome > 8 * income /10) return "严格控制支出，否则存不下钱！";
            if(outcome > 6 * income /10) return "强制存款，积累资金！";
            if(outcome > 4 * income /10) return "收入支出！";
            return "支出控制很好，提高收入！";
        case 3:   //high income
            if(outcome > income) return "标准月光光，花钱有浪费之嫌！";
            if(outcome > 8 * income /10) return "准月光，还需努力控制支出！";
            if(outcome > 6 * income /10) return "合理利用盈余，强制存款！";
            if(outcome > 4 * income /10) return "月有盈余，收入支出比合理！";
            return "收入不错 ，支出少不要太艰苦！";
        default:   //very high income
            if(outcome > income) return "挣的再多也没用，月光光！";
            if(outcome > 8 * income /10) return "比月光好不了多少，控制支出！";
            if(outcome > 6 * income /10) return "花销不小，收入虽高但很累！";
            if(outcome > 4 * income /10) return "健康的收支表，努力保持！";
            return "收入不错，太节省也不好合理消费！";
        }
    }

    static String getDepositLevel(long deposit, long outer_cash,
            long inner_cash, long inner_invest){
        // deposit is compared with inner_cash: below twice it is too little, from four times up
        // the cash is called low-yield. In between, deposit plus outer_cash is checked against 30%
        // and 75% of inner_invest, and the high message also needs that sum above 5*100*10000 =
        // 5000000.
        if(deposit < inner_cash * 2) return "流动资金不足！建议增加！";
        if(deposit < inner_cash * 4){
            if(deposit + outer_cash < (inner_invest * 3 / 10))
                return "现金存款比例有点低，注意资金安全！";
            if(deposit + outer_cash > (inner_invest * 75 / 100)
                    && deposit + outer_cash > (5 * 100 * 10000))
                return "现金存款安全但收益低，可适当配置投资！";
            return "现金存款配置比较合理！";
        }
        return  "现金/活期收益太低，考虑定期存款！";
    }


    static String getAssetLevel(long income_average, long deposit, long asset, long inner_invest){
        // a80income is 80% of inner_invest; asset is checked against it first, then deposit.
        long a80income = inner_invest * 8 / 10;
        if(asset > a80income) return "不动产占比太大，存款不足！";
        if(deposit > a80income) return "资产负债比较高，注意负债风险！";
        return "注意资产合理配置！";
    }


    /**
     * Two ratio tiers, invest above 70% and above 40% of inner_invest, each split by the absolute
     * amounts 50000000, 10000000 and 5000000; below 40% the same amounts choose among milder
     * messages.
     */
    static String getInvestLevel(long invest, long inner_invest){
        /* for risking level of investment */
        if(invest > (7 * inner_invest / 10)){
            if(invest > 50000000) return "莫非您是专业投资客，佩服！";
            if(invest > 10000000) return "投资很难成为事业，注意风险！";
            if(invest > 5000000) return "投资是有钱人的游戏，不宜介入过深！";
            return "别玩了，赶快工作挣钱去！";
        }
        if(invest > (4 * inner_invest / 10)){
            if(invest > 50000000) return "投入不少，注意心理承受能力！";
            if(invest > 10000000) return "把握投资风险，都是自己的血汗钱！";
            if(invest > 5000000) return "投资风险太，建议减少！";
            return "别玩了，赶快工作挣钱去！";
        }
        if(invest > 50000000) return "看来心态不错，想必是常胜客！";
        if(invest > 10000000) return "合理的头寸是保持投资心态的保证！";
        if(invest > 5000000) return "重在学习体会，做好准备！";
        return "多学习，体验投资波动！";
    }
    
    void mainPageList(){
        setTitle("君子爱财");

        // Balances are checked before any figure is read, as assetDebtList also does.
        Account.assetCheck();

        listadapter.clear();

        // The first entry greets the user by nickname; threewords_count selects one of the five
        // entries per build.
        String[] threeWords = {
                "您好，" + Config.newparam.user.nickname, "二四年，台湾归", "甲辰岁，夷洲回", "仲夏月，赖替蔡", "值廿日，台独卒"
        };

        /* show greeting and message */
        listadapter.append(new String[] {(FDate.now()).toMMDDString(),
                threeWords[threewords_count++ % 5]}, -10004);


        listadapter.append(new String[] {"最近收支"}, -11000);

        Date now = new Date();
        // The week starts at today's midnight minus (getDayInWeek() - 1) days, so getDayInWeek
        // must return 1 on the first day of the week; on day 3 that is 2 * 86400000 ms earlier.
        // The product is int math and stays below 2^31 for days 1 to 7.
        FDate today = new FDate(now);

        /* show the spending of this week */
        long monday = FDate.getTimeOfZero(now) - 
        (today.getDayInWeek() - 1) * 24 * 3600 * 1000;
        listadapter.append(new String [] {"本周支出", Convertor.sumToSignedString(-Audit.getOutcomeAfter(monday))}, 
                -1);

        /* show the spending of this month */
        Report thisreport = new Report(2, today);
        // One Report object serves the month (type 2) and then, after reset(today, 1), the year.
        listadapter.append(new String [] {
                "本月支出", Convertor.sumToSignedString(-thisreport.getKmSum(2))
        }, -1);
        /* show the spending of this year */
        thisreport.reset(today, 1);
        listadapter.append(new String [] {
                "今年支出", Convertor.sumToSignedString(-thisreport.getKmSum(2))
        }, -1);

        int reportCount = DBTool.getRecordCount("report", "type=2");

        // The 12-month chart (-142) needs at least three monthly reports.
        if(reportCount >= 3){
            /* show the income and spending of the last 12 months */
            listadapter.append("最近12月收支", -11000);
            addListItem(-142);
        }

        // When today.getMonth() is 1 or 2, last year's comparison (-143) is shown if last year has
        // both income and spending; otherwise, and in other months, this year's is shown if it has
        // both.
        if(today.getMonth() == 1 || today.getMonth() == 2){
            Report last = Report.prevReport(1, today);
            if(last.getKmSum(1) > 0 && last.getKmSum(2) > 0){
                listadapter.append(last.getShortDateString() + "年收支对比", -11000);
                addListItem(-143);
            }else{
                Report current = new Report(1, today);
                if(current.getKmSum(1) > 0 && current.getKmSum(2) > 0){
                    listadapter.append("今年收支对比", -11000);
                    addListItem(-143);
                }
            }
        }else{
            Report current = new Report(1, today);
            if(current.getKmSum(1) > 0 && current.getKmSum(2) > 0){
                listadapter.append("今年收支对比", -11000);
                addListItem(-143);
            }
        }

        /* show credit card balances */ 

        if(DBTool.getRecordCount("deposit", "(flag=0 or sum<>0) and type=8") > 0){
            listadapter.append(new String[]{
                    "信用卡余额"
            }, -11000);
            // Card rows carry the "creditcard" tag, which selectAction turns into the deposit
            // detail; cards are listed when open (flag 0) or holding a balance, ordered by bill
            // day.
            addListDataWithTag ("deposit", "(flag=0 or sum<>0) and type=8", "billday asc", "creditcard");
        }

        // The quote row appears when any fund of type below 2 or any stock is held.
        if(DBTool.getRecordCount("funds", "flag>-1 and type<2")
                + DBTool.getRecordCount("stock", "flag>-1") > 0){
            /* item to refresh quotes and returns */
            addListItem("点此更新行情/收益", -60);
        }
        if(DBTool.getRecordCount("stock", "flag>-1") > 0){
            /* stock */
            listadapter.append(new String[]{
                    "股票持仓"
            }, -11000);
            String[] requiredColumns = {
                    "id"
            };
            // Stocks are grouped by user investment account (id above 5) in rank order, each
            // account's holdings newest first, all tagged "stock".
            Cursor cursor = DBTool.query("investaccount", requiredColumns, 
                    "flag>-1 and id>5", null, null, null, "rank asc");
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                addListDataWithTag ("stock", "flag>-1 and accountid=" + 
                        cursor.getInt(0), "date desc", "stock");
            cursor.close();
        }
        
        if(DBTool.getRecordCount("funds", "flag>-1 and type<2") > 0){
            /* funds */
            listadapter.append(new String[]{
                    "基金持仓"
            }, -11000);
            addListDataWithTag ("funds", "flag>-1 and type<2", "date desc", "funds");
        }
        
        listadapter.append(new String[]{
                "资产状况"
        }, -11000);

        listadapter.append(new String[]{
                "资金", Convertor.sumToString(Account.getCurrencyValue())
        }, -20);

        listadapter.append(new String[]{
                "投资理财", Convertor.sumToString(Account.getCurrentInvestValue())
        }, -20);

        if(Account.getAccountSum(4) > 0){
            listadapter.append(new String[]{
                    "债权", Convertor.sumToString(Account.getAccountSum(4))
            }, -20);
        }
        
        if(Account.getAccountSum(5) > 0){
            listadapter.append(new String[]{
                    "债务", Convertor.sumToString(Account.getAccountSum(5))
            }, -17);
        }

        if(Account.getAccountSum(12) > 0){
            listadapter.append(new String[]{
                    "不动产", Convertor.sumToString(Account.getAccountSum(12))
            }, -20);
        }

        // Totals use the same formula as assetDebtList: currency value, account 4, account 12 and
        // investments, minus account 5 for net assets.
        listadapter.append(new String[]{
                "总资产", 
                Convertor.sumToString(
                        Account.getCurrencyValue() + Account.getAccountSum(4)
                        + Account.getAccountSum(12) + Account.getCurrentInvestValue())},  
                -20);
        
        listadapter.append(new String[]{
                "净资产", 
                Convertor.sumToString(
                        Account.getCurrencyValue() + Account.getAccountSum(4)
                        + Account.getAccountSum(12) - Account.getAccountSum(5)
                        + Account.getCurrentInvestValue())},  
                -20);

        /* show summary and prompt message */        
        int days = Config.param.getUsedDays();

        // Days of use pick the closing block: under 10 tips, under 90 a day count, from 90 a count
        // that switches to years and days at 365, so 400 days gives "1年35天" and 730 gives "2年".
        if(days < 10){
            listadapter.append(new String[] {
                    "记账小窍门"
            }, -11000);
            listadapter.append("记账是一种生活态度，记账人自然懂。", -11);
            listadapter.append("1、刚花掉的钱随时记账。", -11);
            listadapter.append("2、消费留小票，晚上一块记账。", -11);
            listadapter.append("3、资金发生进出，尽快记账。", -11);            
        }else if(days < 90){
            listadapter.append(new String[] {
                    "坚持记账"
            }, -11000);

            listadapter.append("您已经记账" + days + "天，坚持养成习惯。", -11);
            listadapter.append("追求品质生活，合理安排支出，有效管理财富，远离财务困扰。", -11);
        }else if(days >= 90){
            String str = days + "天";
            if(days >= 365){
                str = (days / 365) + "年";
                if((days % 365) > 0){
                   str += (days % 365) + "天"; 
                }
            }
            listadapter.append(new String[] {
                    "坚持记账"
            }, -11000);

            listadapter.append("您已经记账" + str + "，坚持养成习惯。", -11);
            listadapter.append("追求生活品质，合理安排支出，\n有效管理财富，远离财务困扰。", -11);
        }
    }
    
    void gasolineDetail(){
        setTitle("加油信息");
        
        // The linked audit is optional: category, account and note appear only when an audit with
        // gasoline.auditid exists. The amount is negated so it shows as spending.
        Gasoline gasoline = new Gasoline(selected_id);
        
        addDetailString("名称", new Cars(gasoline.carid).name);
        addDetailColoredDecimal("金额", -gasoline.sum);
        Audit audit = null;
        if(DBTool.getRecordCount("audit", "id=" + gasoline.auditid) > 0){
            audit = new Audit(gasoline.auditid);
            addDetailString("科目", audit.getKm1Name());
            addDetailString("", audit.getKm2Name());
            addDetailString("支付账户", (new Deposit(audit.deposit_id)).name); 
        }
        addDetailDecimal("价格", gasoline.price);
        addDetailDecimal("升数", gasoline.amount);
        addDetailInteger("里程数", gasoline.mileage);
        addDetailDate("日期", gasoline.date);
        if(audit != null){
            addDetailContent("备注", audit.content);
        }
    }
    
    
    void auditSubDetail(){
        // selected_account is the audit opened at the first level. Investment audits show the
        // trade; for supermarket audits, rows at or after account_audit_splitor are the shopping
        // lines added by auditDetail and show that line through selected_id; anything else shows a
        // transfer detail for selected_id.
        Audit audit = new Audit(selected_account);
        if(audit.isInvest()){
            investAuditDetail();
        }else  if(audit.isSuperMarket() && selected_index >= account_audit_splitor){
            Audit subaudit = new Audit(selected_id);
            setTitle("购物清单明细");
            addDetailString("科目", subaudit.getKm1Name());
            addDetailString("", subaudit.getKm2Name());
            addDetailColoredDecimal("金额", KM.isIncome(subaudit.kmid)?subaudit.sum:-subaudit.sum);
            addDetailDate("日期", subaudit.date);
            addDetailContent("备注", subaudit.content);
        }else{
            virementAuditDetail();
        }
        
    }


  void auditDetail()
  {
    // Investment audits are shown by investProfitDetail instead. Otherwise the category lines
    // depend on the KM: 320 shows the supermarket KM's name, income and KM 266 only the
    // second-level name, and the rest both levels.
    final Audit audit = new Audit(this.selected_id);
    if (audit.isInvest()) {
      investProfitDetail();
      return;
    }
    setTitle("流水信息");
    if (audit.kmid == 320)
    {
      setTitle("购物信息");
      KM kmobj = new KM(320);
      addDetailString("科目", kmobj.name);
    }
    else if ((audit.isIncome()) || (audit.kmid == 266))
    {
      addDetailString("科目", audit.getKm2Name());
    }
    else
    {
      addDetailString("科目", audit.getKm1Name());
      addDetailString("", audit.getKm2Name());
    }
    // Without a deposit, or with a deposit in currency 1, the audit's own sum is shown; for a
    // deposit in another currency the linked transfer's sum is shown with that currency's symbol.
    // Income keeps its sign and spending is negated.
    if (audit.deposit_id <= 0)
    {
      addDetailColoredDecimal("金额", KM.isIncome(audit.kmid) ? audit.sum : -audit.sum);
    }
    else
    {
      final Deposit d = new Deposit(audit.deposit_id);
      if (d.currency == 1)
      {
        long sum = KM.isIncome(audit.kmid) ? audit.sum : -audit.sum;
        addDetailColoredDecimal("金额", sum);
      }
      else
      {
        // foreign-currency deposit: show the transferred amount with its currency symbol
        Virement v = new Virement(audit.vid);
        long sum = KM.isIncome(audit.kmid) ? v.sum : -v.sum;
        addDetailColoredString("金额", Convertor.sumToString(sum) + new JCurrency(d.currency).symbol);
      }
    }
    // A few KMs link to another record: 266 and 297 to a favor, 268 to a credit entry through the
    // transfer id, 270 to an insurance trade.
    switch (audit.kmid)
    {
    case 266:
      final Favor f = new Favor(Favor.getIdByAuditid(audit.id));
      addDetailString("好友", new Friend(f.friendid).name);
      break;
    case 268:
      final int ca = CreditAudit.getIdByVid(audit.vid);
      addDetailString("贷款", new CreditAudit(ca).getName());
      break;
    case 270:
      final InvestAudit ia = new InvestAudit(InvestAudit.getIdByAuditId(audit.id));
      addDetailString("保险", new Insurance(ia.stockid).name);
      break;
    case 297:
    		final Favor f2 = new Favor(Favor.getIdByAuditid(audit.id));
    		addDetailString("好友", new Friend(f2.friendid).name);
      break;
    }
    if ((audit.vid > 0) && (audit.deposit_id > 0)) {
      addDetailString("支付账户", new Deposit(audit.deposit_id).name);
    }
    if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Member.ordinal()] == 0) {
    	addDetailMember("成员", new Member(audit.member).name);
    }
    addDetailDate("日期", audit.date);
    addDetailModifiableContent("备注", audit.content, -84);
    if (audit.hasMoreVirement())
    {
    	addListItem("全部转账流水", -11000);
    	addListData("virement", "audit_id="+audit.id, "date asc");
  	}
    // account_audit_splitor marks where the detail lines end. On a level-3 detail of a supermarket
    // audit its shopping lines follow: audits whose vid is the negative of this audit's id, which
    // auditSubDetail shows when tapped.
    account_audit_splitor=this.listadapter.getCount();
  	if ((this.curscreen==3)&&((audit.kmid==320)))
  	{
      	addListItem("清单:"+Convertor.sumToString(audit.getTotalSumOfSuperMarket())+"/"+audit.getRowCountOfSuperMarket()+"笔", -11000);
      	addListData("audit", "vid=-"+audit.id, "date asc");	
  	}
  }

void safeDetail()
{
  setTitle("账户明细信息");
  Safe safe = new Safe(this.selected_id);
  addDetailString("分组", safe.getTypeName());
  addDetailString("标题", safe.title);
  addDetailString("网址", safe.url);
  addDetailString("用户名", safe.username);
  addDetailString("email", safe.email);
  addDetailString("电话", safe.phone);
  addDetailString("密码提示1", safe.password);
  addDetailString("密码提示2", safe.password1);
  addDetailString("备注", safe.content);
}

void auditProjectAuditDetail()
{
  evectionAuditDetail();
}

void evectionAuditDetail()
{
  // The entry names its trip or project through eid; income entries keep their sign and the rest
  // are negated, and the note is editable with tag -88.
  final EvectionAudit ea = new EvectionAudit(this.selected_id);
  final Evection evection = new Evection(ea.eid);
  setTitle("流水信息");
  if (evection.isEvection()) {
    addDetailString("出差", evection.city);
  } else {
    addDetailString("项目", evection.city);
  }
  addDetailString("科目", evection.getKmName(ea.kmid));
  addDetailSignedDecimal("金额", ea.isIncome() ? ea.sum : -ea.sum);

  if (ea.deposit_id > 0) {
    addDetailString("支付账户", new Deposit(ea.deposit_id).name);
  }
  addDetailDate("日期", ea.date);
  addDetailModifiableContent("备注", ea.content, -88);
}

void evectionDetail()
{
  // The trip comes from selected_account rather than selected_id. Trips show the stored balance,
  // while projects show income, spending and a balance recomputed from the two.
  final Evection evection = new Evection(this.selected_account);
  setTitle(evection.city);
  if (evection.isEvection()) {
    addDetailString("城市", evection.city);
  } else {
    addDetailString("名称", evection.city);
  }
  if (evection.isEvection()) {
    addDetailSignedDecimal("结余", evection.sum);
  } else if (evection.isProject())
  {
    addDetailColoredDecimal("收入", evection.getIncomeSum());
    addDetailColoredDecimal("支出", -evection.getOutcomeSum());
    addDetailSignedDecimal("结余", evection.getIncomeSum() - evection.getOutcomeSum());
  }
  addDetailDate("开始日期", evection.real_date);
  if (evection.isFinished()) {
    addDetailString("结束日期", evection.getEndDate().toString());
  }
  if ((evection.content != null) && (evection.content.length() > 0)) {
    addDetailString("备注", evection.content);
  }
  // Per-KM statistics appear only when entries exist: trips also list KMs 2–4 with income kept
  // positive, every record lists spending KMs 5–20 negated, and projects add income KMs 21–36.
  if (evection.hasAudit())
  {
	  addListItem("科目统计", -11000);
	  long sum;
	  if (evection.isEvection())
	  {
		  for (int i=2;i<5;i++)
		  {
			  if ((sum=evection.getKmSum(i))!=0)
				  if (evection.isIncome(i))
				      this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(sum) }, -1);
					else
					  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(-sum) }, -1);
		  }
	  }
	  for (int i=5;i<21;i++)
	  {
		  if ((sum=evection.getKmSum(i))!=0)
		  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(-sum) }, -1);
	  }
	  if (evection.isProject())
	  {
		  for (int i=21;i<37;i++)
		  {
			  if ((sum=evection.getKmSum(i))!=0)
			  this.listadapter.append(new String[] { evection.getKmName(i), Convertor.sumToSignedString(sum) }, -1);
		  }
	  }
  }
  // All entries follow, 20 per page.
  addListData("evectionaudit", "eid=" + this.selected_account, "date desc", "流水一览", -11000, 20);
  if ((!evection.hasAudit()) && (!evection.isEvection()))
  	addListItem("可以套用其他项目的科目模板，收支科目下见菜单“套用其他项目科目”。", -6);
}

void stockProfitDetail()
{
  setTitle("盈亏明细");
  stockProfitDetail(this.selected_id);
}

void stockProfitDetail(int profitid)
{
  final InvestProfit p = new InvestProfit(profitid);
  final InvestAccount a = new InvestAccount(p.accountid);
  // Account type 3 names a fund and type 4 a stock; other types show no name line. Profit is sell
  // minus buy, the rate appears only for a single buy followed by a sell, and all trades of that
  // security in the account follow unpaged.
  switch (a.type)
  {
  case 3:
    addDetailString("基金", new Funds(p.stockid).name);
    break;
  case 4:
    addDetailString("股票", new Stock(p.stockid).name);
    break;
  }
  
  addDetailDecimal("买入金额", p.buysum);
  addDetailDecimal("卖出金额", p.sellsum);
  addDetailSignedDecimal("盈亏", p.sellsum - p.buysum);
  if (p.isSingleBuyThenSell())
  {
    addDetailColoredString("收益率", Convertor.sumToSignedString(p.getProfitRate()) + "%");
    addListItem("如出现买卖交叉时，收益率没有意义，软件不给出收益率。", -6);
  }
  
  addDetailDate("买入日期", p.buy_date);
  addDetailDate("卖出日期", p.sell_date);
  
  addListData("investaudit", "accountid=" + (int)p.accountid + " and stockid=" + p.stockid, "date desc");
}

void investProfitDetail()
{
  setTitle("盈亏明细信息");
  final Audit audit = new Audit(this.selected_id);
  // The audit's vid is the investment trade id. Types 5, 6, 17, 29 and 22 show the trade itself,
  // types 2 and 20 the profit record for that account and security; other types add nothing below
  // the title.
  if (audit.vid > 0)
  {
    final InvestAudit viaudit = new InvestAudit(audit.vid);
    switch (viaudit.type)
    {
    case 6:
    case 5:
    case 17:
    case 29:
    case 22:
      investAuditDetail(audit.vid);
      break;
    case 2:
    case 20:
      stockProfitDetail(InvestProfit.getByStock(viaudit.accountid, viaudit.stockid));
    }
  }
  else
  {
    addDetailString("提示", "似乎出错了，请反馈给作者，谢谢");
  }
}

void investAuditDetail()
{
  setTitle("交易流水明细");
  investAuditDetail(this.selected_id);
}

void investAuditDetail(int auditid)
{
  final InvestAudit a = new InvestAudit(auditid);
  
  addDetailString("交易类型", a.getTypeName());
  // Each trade type chooses its own lines, and every type ends with the date and an editable note
  // (tag -87); a type without a case shows only its type name, date and note.
  switch (a.type)
  {
  case 2:
  case 1:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailDecimal4("价格", a.price);
    addDetailInteger("数量", a.amount);
    // For buys and sells the amount is signed by isIncome.
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 7:
  case 8:
  case 9:
    addDetailString("股票账户", new InvestAccount(a.accountid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    if ((a.type == 7) || (a.type == 8)) {
      addDetailString("存管账户", new Deposit(a.depositid).name);
    }
    break;
  case 3:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    break;
  case 4:
    addDetailString("股票", new Stock(a.stockid).name);
    addDetailString("数量", "+" + a.amount);
    break;
  case 5:
  case 6:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 25:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 26:
  case 27:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    addDetailString("资金账户", new Deposit(a.depositid).name);
    break;
  case 28:
    addDetailString("投资项目", new InvestCommon(a.stockid).name);
    addDetailSignedDecimal("盈亏", a.sum);
    break;
  case 33:
    addDetailString("基金", new Funds(a.stockid).name);
    addDetailSignedDecimal("金额", a.sum);
    addDetailString("资金来源", new Deposit(a.depositid).name);
    break;
  case 21:
    addDetailString("基金", new Funds(a.stockid).name);
    addDetailSignedDecimal("分红金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 22:
  {
    final Funds f = new Funds(a.stockid);
    if (f.type == 0)
    {
      addDetailString("基金", f.name);
      // In type 22 the amount field holds the dividend shares for type-0 funds and a money income
      // for the other fund types.
      addDetailSignedDecimal("分红份额", a.amount);
    }
    else if (f.type == 1)
    {
      addDetailString("基金", f.name);
      addDetailSignedDecimal("收益金额", a.amount);
    }
    else
    {
      addDetailString("宝宝", f.name);
      addDetailSignedDecimal("收益金额", a.amount);
    }
  }
  break;
  case 11:
  case 12:
    addDetailString("名称", new Insurance(a.stockid).name);
    addDetailSignedDecimal("金额", -a.sum);
    if (a.depositid > 0) {
      addDetailString("支付账户", new Deposit(a.depositid).name);
    }
    break;
  case 15:
  case 14:
  case 13:
  case 32:
    addDetailString("名称", new Insurance(a.stockid).name);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    if (a.depositid > 0) {
      addDetailString("账户", new Deposit(a.depositid).name);
    }
    break;
  case 18:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailDecimal("卖出面值", a.amount);
    addDetailSignedDecimal("卖出金额", a.sum);
    addDetailString("转入账户", new Deposit(a.depositid).name);
    break;
  case 16:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailDecimal("买入面值", a.amount);
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    addDetailString("支付账户", new Deposit(a.depositid).name);
    break;
  case 29:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailSignedDecimal("金额", -a.sum);
    break;
  case 17:
    addDetailString("理财产品", new Bond(a.stockid).name);
    addDetailSignedDecimal("利息", a.sum);
    if (a.vid > 0) {
      addDetailString("转入账户", new Deposit(a.depositid).name);
    } else {
      addDetailString("转入账户", "滚入本金");
    }
    break;
  case 10:
    if (a.stockid > 0) {
      addDetailString("股票", new Stock(a.stockid).name);
    } else {
      addDetailString("股票账户", new InvestAccount(a.accountid).name);
    }
    addDetailSignedDecimal("金额", a.isIncome() ? a.sum : -a.sum);
    break;
  case 23:
  case 24:
    // a fund switch is stored as two linked audits; vid points to the other half
    final InvestAudit buyaudit, sellaudit;
    // Type 23 is the buy half and type 24 the sell half, whichever of the pair was opened.
    if (a.type == 23)
    {
      sellaudit = new InvestAudit(a.vid);
      buyaudit = a;
    }
    else if (a.type == 24)
    {
      buyaudit = new InvestAudit(a.vid);
      sellaudit = a;
    }
    else
    {
      sellaudit=buyaudit=null;
    }
    addDetailString("转出基金", new Funds(sellaudit.stockid).name);
    addDetailDecimal4("转出价格", sellaudit.price);
    addDetailDecimal("转出份额", sellaudit.amount);
    addDetailSignedDecimal("交易金额", sellaudit.sum);
    addDetailString("转入基金", new Funds(buyaudit.stockid).name);
    addDetailDecimal4("转入价格", buyaudit.price);
    addDetailDecimal("转入份额", buyaudit.amount);
    break;
  case 19:
  case 20:
    // For funds of type 0 price and shares are shown; for other fund types amount holds money and
    // is shown signed, positive for type 19 and negated for type 20, with the account label
    // switching the same way.
    final Funds f=new Funds(a.stockid);
    addDetailString("基金", f.name);
    if (f.type==0)
    {
      addDetailDecimal4("价格", a.price);
      addDetailDecimal("份额", a.amount);
      addDetailSignedDecimal("金额", a.type==19?a.sum:-a.sum);
      addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);
    }
    else if (f.type==1)
    {
      addDetailSignedDecimal("金额", a.type==19?a.amount:-a.amount);
      addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);
    }
    else
    {
    	addDetailSignedDecimal("金额", a.type==19?a.amount:-a.amount);
        addDetailString(a.type==19?"资金来源":"转入账户", new Deposit(a.depositid).name);      
    }
    break;
  }
  addDetailDate("日期", a.date);

  addDetailModifiableContent("备注", a.content, -87);
}


    void favorDetail()
    {
        setTitle("人情账明细");
        Favor f = new Favor(selected_id);
        addDetailString("名字", new Friend(f.friendid).name);
        addDetailString("科目", new KM(f.kmid).name);
        // The amount and account appear only when the favor is linked to an audit.
        if(f.auditid>0)
        {
            addDetailSignedDecimal("金额", 
                    f.audit.isIncome()?f.audit.sum:-f.audit.sum);  
            addDetailString("账户", new Deposit(f.audit.deposit_id).name);
        }
        addDetailDate("日期", f.date);
        addDetailModifiableContent("备注", f.content, -89);
    }
    
    void friendDetail()
    {   
        setTitle("好友信息");
        Friend f = new Friend(selected_id);
        addDetailString("名字", f.name);
        addDetailString("电话", f.phone);
        addDetailString("备注", f.content);
    }

    void assetAuditDetail()
    {    
        setTitle("交易流水信息");
        Virement v = new Virement(selected_id);
        
        addDetailString("类型", v.getTypeName());
        // The sign follows whether the transfer counts as income for its source deposit. KMs 35,
        // 36 and 58 link an asset and a deposit, KM 49 a mortgage and an asset.
        addDetailSignedDecimal("金额", 
                v.isIncome(v.deposit_from)?v.sum:-v.sum);     
        
        switch(v.kmid)
        {
        case 35:case 36:case 58:
            addDetailString("资产名称", new Asset(v.deposit_to).name);
            addDetailString("账户", new Deposit(v.deposit_from).name);
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        case 49:
            addDetailString("按揭贷款", new Credit(v.deposit_from).getName());
            addDetailString("资产", new Asset(v.deposit_to).name);
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        default:
            addDetailDate("日期", v.date);
            addDetailContent("备注", v.getContent());
            break;
        }
    }
    
    
    void assetDetail()
    {
        setTitle("固定资产信息");
        Asset a = new Asset(selected_id);
        addDetailString("名称", a.name);
        addDetailContent("备注", a.content);
        addDetailDate("日期", a.date);
        
        // Transfers of the four asset KMs whose deposit_to is this asset, loaded without paging.
        addListData("virement", 
            "(kmid=35 or kmid=36 or kmid=58 or kmid=49) and deposit_to=" + selected_id,
                "date desc", "不动产交易流水",
                -11000);
    }
    
    void bondList()
    {
        setTitle("定期类理财");
        InvestAccount a = new InvestAccount(selected_account);
        
        // The holding count covers all bonds with flag 0 or above, and the value comes from the
        // account in selected_account.
        addDetailString("目前持有：", 
                String.valueOf(DBTool.getRecordCount("bond", "flag>=0"))+"只");
        addDetailString("总市值", 
                Convertor.sumToString(a.getValue()));

        addListData("bond", "flag>-1", "date desc", "理财持仓", 
                -11000);
    }
    
    void bondDetail()
    {
        setTitle("理财产品明细");
        Bond b = new Bond(selected_id);
        addDetailString("名称", b.name);
        addDetailColoredDecimal("金额",b.value);      
        
        // Accumulated profit is shown only when nonzero, and expected profit only for bonds whose
        // termtype is above 0.
        long profit = b.getProfit();
        if(profit!=0)
            addDetailColoredDecimal("累计收益",profit);    
        
        addDetailString("期限", b.getTermString());
        addDetailString("年化利率", 
                Convertor.sumToString4(b.rate)+"%");
        
        if(b.termtype>0)
        {
            addDetailSignedDecimal("预期收益", b.getTermProfit());
        }
        
        addDetailDate("起息日期", b.date);   
        addDetailDate("到期日期", b.getTermDate());        
        addDetailString("资金账户", new Deposit(b.deposit_id).name);
        

        addListData("investaudit",
                "accountid="+b.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }
    
    void insuranceDetail()
    {    
        setTitle("保险明细");
        Insurance i = new Insurance(selected_id);
        addDetailString("保险名称", i.name);
        addDetailString("类型", i.getInsuranceTypeName());
        
        // Type 0 shows premium and cover, type 1 adds the cash value, other types show an account
        // balance; the premium is negated so it shows as spending.
        if(i.type==0)
        {
            addDetailColoredDecimal("保费", -i.termsum);
            addDetailDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        else if(i.type==1)
        {
            addDetailDecimal("现金价值", i.value);
            addDetailColoredDecimal("保费", -i.termsum);
            addDetailColoredDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        else
        {
            addDetailDecimal("账户余额", i.value);
            addDetailColoredDecimal("保额", i.insuresum);
            addDetailString("缴费方式", i.getFeeTypeName());
            addDetailDate("投保日期", i.date);   
        }
        
        // 内容
        listadapter.append("主险覆盖范围", 
                -11000);
        listadapter.append(i.content, 
                    -21);

        addListData("investaudit",
                "accountid="+(int)i.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }

    
    void stockPoolList()
    {
        setTitle("交易系统/自选股");
        // StockPool.dealStockInhand(Config.main) runs before the pool is read. Everything after
        // the add row appears only when the pool has entries: the update row, up to three latest
        // analyses for code sh000001, held stocks (flag 3) and the watch pool (flags 0–2).
        StockPool.dealStockInhand(Config.main);
        addListItem("增加自选股", -70);
        boolean has_stock_in_hand = DBTool.getRecordCount("stockpool", 
                "flag>-1")>0;
        if(has_stock_in_hand)
        {
            addListItem("更新自选股行情", -71);
            addListItem("大盘分析", -11000);
            
            addListItem("增加每日大盘分析", -32);
            
            // The cursor starts before the first row, so the first moveToNext in the loop lands on
            // the newest analysis.
            Cursor cr = DBTool.query("stockanalysis", new String[]{"id"},
                    "code='sh000001'", null, null, null, "date desc");
            int count=0;
            // at most the three latest analyses
            while(cr.moveToNext() && count++<3)
            {
                addListItemWithTag("stockanalysis", cr.getInt(0));
            }
            cr.close();
            
            if(DBTool.getRecordCount("stockpool", 
                    "flag=3")>0)
            {
                addListItem("持仓股票", -11000);
                addListDataWithTag("stockpool",
                    "flag=3", "id desc", "stock");      
            }

            if(DBTool.getRecordCount("stockpool", 
                    "flag<=2 and flag>=0")>0)
            {
                addListItem("自选股票池", -11000);
                addListDataWithTag("stockpool",
                    "flag<=2 and flag>=0", "id desc", "stock");    
            }
        }
    }
    
    void stockList()
    {
        setTitle("持仓股票");
        
        InvestAccount a = new InvestAccount(selected_account);
        // Account 6 with flag 1 shows only its name and a setup button carrying the ordinal of
        // MENU_MODIFY_INVEST_ACCOUNT_STOCK; every other account shows figures and holdings.
        if(a.id==6 && a.flag==1)
        {
            addDetailString("名称：", a.name);
            addButton("初始化账户信息", ID.MENU_MODIFY_INVEST_ACCOUNT_STOCK.ordinal());
        }            
        else
        {
            addDetailString("名称：", a.name);
            addDetailString("资金：", Convertor.sumToString(a.getSum()));
            addDetailString("股票市值：", Convertor.sumToString(a.getValue()));
            addDetailString("费率：", 
                    Convertor.sumToString4(a.rate) + "%");

            // Position is the rounded percentage of stock value within value plus cash: value 300
            // and cash 700 give (300000/1000 + 5)/10 = 30.5, truncated to 30. When both are 0 the
            // division yields NaN, which the int cast turns into 0.
            addDetailString("**仓位：", 
                    (int)((a.getValue()*1000.0/(a.getValue()+a.getSum())+5.0)/10.0) + "%");

            addListItem("账户盈亏状况", -11000);
            
            addDetailColoredString("历史盈亏", 
                    Convertor.sumToSignedString(DBTool.getTotalSum("investprofit", "accountid="+a.id,
                    "sellsum-buysum")));
            
            addDetailColoredString("持仓浮盈", 
                    Convertor.sumToSignedString(DBTool.getTotalSum("stock", "flag>-1 and accountid="+a.id,
                    "income+(curprice*amount/10+5)/10-cost")));
            
            addDetailColoredString("今日盈亏", 
                    Convertor.sumToSignedString(a.getStockProfitOfToday()));
            
            if(DBTool.getRecordCount("stock", "flag>-1 and accountid="+a.id)>0)
            {
                addListItem("点此更新股票行情", -61);
            }
            
            addListData("stock", 
                "flag>-1 and accountid="+a.id, 
                "date desc", "持仓股票", -11000);        
        }
        
        addListItem("", -1);
    }
    
    void investCommonList()
    {
        // No title is set here. Open projects are listed unpaged, and closed ones (flag -1) follow
        // under a heading, 5 per page.
        addListData("investcommon", "flag>-1 ",
               "date desc");
        
        addListData("investcommon", "flag=-1 ",
               "date desc", "历史投资项目", -11000, 5);
    }

    void stockPoolDetail()
    {
        setTitle("自选股跟踪");
        StockPool sp = new StockPool(selected_id);
        stock_code = sp.code;
        // The latest price and change appear only when the quote exists; analyses for this code
        // follow, 10 per page.
        StockFundsHq.StockHq hq = StockFundsHq.getStockHq(sp.code);
        // 8-character codes are market indexes
        if(sp.code.length()==8)
        {
            addDetailString("代码", sp.code);
            addDetailString("指数", hq.name);
        }
        else
            addDetailString("股票", sp.code+"  "+hq.name);
        
        addListItem("最新行情"+hq.date, -11000);  
        
        if(hq.isExist())
        {
            addDetailDecimal4("最新价", hq.curprice);
            addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
        }   
        addListItem("看盘跟踪", -11000);        
        addListItem("增加每日盘后分析", -29);
        addListData("stockanalysis", 
                "code='"+sp.code+"'", "date desc", 10);
    }
    
    void stockDetail()
    {
        setTitle("股票明细");
        Stock s = new Stock(selected_id);
        stock_code = s.code;
        addDetailString("股票代码", s.code);
        addDetailString("股票名称", s.name);
        addDetailString("数量", s.amount+"");
        addDetailDecimal3("成本价", s.getBuyPrice());
        addDetailColoredDecimal("市值",s.getValue());
        addDetailSignedDecimal("浮动盈亏",s.getProfit());
        // The profit ratio is shown only while there are no type-2 trades for this stock in its
        // account.
        if(DBTool.getRecordCount("investaudit",
                "type=2 and stockid="+s.id+" and accountid="+(int)s.accountid)==0)
            addDetailColoredString("盈亏比例", 
                    Convertor.sumToSignedString(
                    InvestProfit.getProfitRate(s.cost, s.getValue())
                    )+"%");
        addDetailDate("买入日期", s.date); 
        
        StockFundsHq.StockHq hq = StockFundsHq.getStockHq(s.code);
        addListItem("最新行情"+hq.date, -11000);  
        
        if(hq.isExist())
        {
            addDetailDecimal4("最新价", hq.curprice);
            addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
            addDetailColoredDecimal("当日盈亏",s.getProfitOfToday());
        }
        addListItem("点此更新行情", -64);
        
        // -78 is ID_STOCK_CHART. account_audit_splitor is set right after it, so only the trade
        // rows below open a sub-detail when tapped.
        addListItem("", -78);
        account_audit_splitor = listadapter.getCount();
        
        addListData("investaudit",
                "accountid="+(int)s.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }


    
    void fundsList()
    {
        setTitle("持仓基金");
        
        InvestAccount a = new InvestAccount(selected_account);
        addDetailString("持仓：", 
                String.valueOf(DBTool.getRecordCount("funds", 
                        "flag>=0 and accountid=3"))+"只");
        addDetailString("市值：", Convertor.sumToString(a.getValue()));
        addListItem("账户盈亏状况", -11000);
        addDetailColoredString("历史盈亏", 
                Convertor.sumToSignedString(DBTool.getTotalSum("investprofit", "accountid="+a.id,
                "sellsum-buysum")));
        
        // Floating profit adds two sums: for type-0 funds income plus the rounded
        // (curprice*amount/1000 + 5)/10 minus cost, for other types income plus amount minus cost.
        long s = DBTool.getTotalSum("funds", 
                "flag>-1 and type=0 and accountid="+a.id,
                "income+(curprice*amount/1000+5)/10-cost");
        
        s += DBTool.getTotalSum("funds", 
                "flag>-1 and type<>0 and accountid="+a.id,
                "income+amount-cost");
        {
            addDetailColoredString("持仓浮盈", 
                    Convertor.sumToSignedString(s));
        }
        if(DBTool.getRecordCount("funds", "flag>-1 and accountid="+a.id)>0)
        {
            addListItem("点此更新全部净值", -62);
        }
        
        addListData("funds", 
                "flag>-1 and accountid="+a.id,
                "date desc", "持仓基金", -11000);     
    }

    void fundsDetail()
    {
        setTitle("基金明细");
        Funds f = new Funds(selected_id);
        addDetailString("基金代码", f.code);
        addDetailString("基金名称", f.name);      
        if(f.type==0)
        {
            addDetailColoredDecimal("市值", f.getValue());
            addDetailSignedDecimal("浮动盈亏", f.income+f.getValue()-f.cost);
            // The ratio is (income + value - cost) * 100000 / (cost - income), rounded by +5 and a
            // long division by 10: cost 1000, income 0 and value 1100 give 10000 + 5 = 10005, then
            // 1000.
            addDetailColoredString("盈亏比例", 
                    Convertor.sumToSignedString((long)((f.income*1.0+f.getValue()-f.cost)*100000.0
                    /(f.cost-f.income)+5.0)/10L)+"%");
            addDetailDecimal("份额", f.amount);
            addDetailDecimal4("成本价", f.getBuyPrice());            
            addDetailDate("买入日期", f.date);          
            StockFundsHq.FundsHq hq = StockFundsHq.getFundsHq(f.code);
            addListItem("最新行情"+hq.date, -11000);  
            if(hq.isExist())
            {
                addDetailDecimal4("最新净值", hq.curprice);
                addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.growth)+"%");
                addDetailColoredDecimal("当日盈亏",f.getProfitOfToday());
            }
        }
        else
        {
            addDetailString("类型", "货币基金");
            addDetailDecimal("份额", f.amount);
            addDetailSignedDecimal("累计收益", f.getCurrencyFundsTotalProfit());    
            addDetailDate("买入日期", f.date);  
            StockFundsHq.FundsHq hq = StockFundsHq.getFundsHq(f.code);
            addListItem("最新行情"+hq.date, -11000);  
            if(hq.isExist())
            {
                addDetailDecimal4("万份收益", f.profit_per_10000);
                addDetailColoredString("7日年化", Convertor.sumToString4(f.rate7days) + "%");
            }
        }
        
        addListItem("点此更新行情", -64);

        // Unconfirmed subscriptions (type 33) are listed on their own, unpaged; all other trades
        // follow, 20 per page.
        addListData("investaudit",
                "accountid="+(int)f.accountid+" and stockid=" + selected_id+" and type=33", 
                "date desc",
                "未确认申购", 
                -11000);
        
        addListData("investaudit",
                "accountid="+(int)f.accountid+" and stockid=" + selected_id+" and type<>33", 
                "date desc",
                "交易流水",
                -11000, 20);
     }

    void investCommonDetail()
    {
        setTitle("理财账户信息");
        InvestCommon c = new InvestCommon(selected_id);
        addDetailString("账户名称", c.name);
        addDetailDecimal("当前市值",c.value);   
        // Profit is value plus income minus cost.
        addDetailSignedDecimal("当前盈利", c.value+c.income-c.cost);   
        if(c.deposit_id>0)
            addDetailString("关联账户", new Deposit(c.deposit_id).name);
        addDetailDate("开户日期", c.date);        

        addListData("investaudit",
                "accountid="+(int)c.accountid+" and stockid=" + selected_id, "date desc",
                "交易流水", -11000, 20);
    }

    void creditAuditDetail()
    {
        setTitle("借贷流水信息");
        CreditAudit a = new CreditAudit(selected_id);
            
        addDetailString("类型", a.getTypeName());
        addDetailString("借贷账户", a.getName());      
        // Income entries keep their sign and others are negated; the note is editable with tag
        // -86.
        addDetailColoredDecimal("金额", 
                a.isIncome()?a.sum:-a.sum);
        
        if(a.deposit_id>0) 
            addDetailString("支付账户", 
                new Deposit(a.deposit_id).name);
        addDetailDate("日期", a.date);    
        addDetailModifiableContent("备注", a.content,
                -86);
    }
    
    void virementAuditDetail()
    {
    	virementAuditDetail(selected_id);
    }


	/**
	 * Required by OnScrollListener; the scroll position is recorded in onScrollStateChanged
	 * instead.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	void virementAuditDetail(int vid)
	{
		setTitle("流水信息");
		Virement v = new Virement(vid);
		
		// The layout depends on the transfer's KM. Amount signs use v.isIncome with
		// selected_account, so the same transfer can show as income or spending depending on the
		// account it was opened from.
		switch(v.kmid)
		{
		case 1:
		case 2:
			// entry linked to an audit record
			{
				Audit a = new Audit(v.audit_id);
				// When the audit's vid points back to this transfer, the audit's category, friend
				// and date are shown with the account's currency; otherwise only the transfer's
				// own type, amount and account.
				if(a.vid == v.id)
				{
					if(a.kmid == 320)
						addDetailString("科目", "超市购物");
					else
					{
						addDetailString("科目", a.getKm1Name());
						addDetailString("", a.getKm2Name());
					}
					
					if(a.isFavorAudit())
						addDetailString("好友", new Friend(new Favor(Favor.getIdByAuditid(a.id)).friendid).name);
					
					Deposit d = new Deposit(v.deposit_from);
					if(d.currency == 1)
						addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
					else
						addDetailColoredString("金额", Convertor.sumToString(v.isIncome(this.selected_account)?v.sum:-v.sum)+new JCurrency(d.currency).symbol);
					
					addDetailString("账户", d.name);
					addDetailDate("日期", a.date);
				}
				else
				{
		        	addDetailString("类型", v.getTypeName());
		        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
		        	addDetailString("账户", new Deposit(v.deposit_from).name);
				}
			}
			break;
			
		case 10:
		case 11:
		case 13:
		case 37:
        	addDetailString("类型", v.getTypeName());
        	addDetailString("账户", new Deposit(v.deposit_from).name);
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	break;

		case 52:
        	addDetailString("类型", v.getTypeName());
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	addDetailString("账户", new Deposit(v.deposit_from).name);
        	break;
			
		case 61:
		case 62:
		// currency exchange: show both legs of the exchange
		{
			Virement vout, vin;
			Deposit dfrom, dto;
			// KM 61 is the outgoing leg and 62 the incoming one; the other leg is found through
			// ExchangeAudit.getOpponentVid. Each leg shows its own account and currency with the
			// rate between them, and the incoming amount is negated.
			if(v.kmid == 61)
			{
				dfrom = new Deposit(v.deposit_from);
				int opid = ExchangeAudit.getOpponentVid(v.id);
				vin = new Virement(opid);
				dto = new Deposit(vin.deposit_from);
				vout = v;
			}else 
			{
				int opid = ExchangeAudit.getOpponentVid(v.id);
				vout = new Virement(opid);
				dfrom = new Deposit(vout.deposit_from);
				dto = new Deposit(v.deposit_from);
				vin = v;
			}
			
			JCurrency cfrom = new JCurrency(dfrom.currency);
			JCurrency cto = new JCurrency(dto.currency);
	    	addDetailString("类型", Virement.getTypeName(vout.kmid));
	    	addDetailString("账户", dfrom.name+" "+cfrom.name);
        	addDetailColoredString("金额", Convertor.sumToString(vout.sum)+" "+ cfrom.symbol);
        	
	        ExchangeAudit ea = ExchangeAudit.getByVid(v.id);
	        addDetailString("汇率", ea.rate);

	    	addDetailString("类型", Virement.getTypeName(vin.kmid));
	    	addDetailString("账户", dto.name+" "+cto.name);
	    	addDetailColoredString("金额", Convertor.sumToString(-vin.sum)+" "+ cto.symbol);
			
		}break;
		
		default:
        	addDetailString("类型", v.getTypeName());
        	addDetailColoredDecimal("金额", v.isIncome(this.selected_account)?v.sum:-v.sum);
        	
        	// With a destination, the KM decides which model names it: deposits, investment
        	// accounts, credits, insurance, bonds, funds, trips or projects, or assets.
        	if(v.deposit_to>0)
        	{
        		switch(v.kmid)
        		{
        		case 3:
        		case 6:
        		case 7:
        		case 8:
        		case 9:
        		case 12:
        		case 38:
        		case 39:
        			addDetailString("转出账户", new Deposit(v.deposit_from).name);
        			addDetailString("转入账户", new Deposit(v.deposit_to).name);
        			break;
        			
        		case 4:
        		case 5:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("投资账户", v.getDisplayNameOfDepositTo());
        			break;
        			
        		case 14:
        		case 15:
        		case 16:
        		case 17:
        		case 18:
        		case 19:
        		case 20:
        		case 21:
        		case 22:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("借贷账户", new Credit(v.deposit_to).getName());
        			break;
        			
        		case 23:
        		case 24:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("保险", new Insurance(v.deposit_to).name);
        			break;
        			
        		case 25:
        		case 26:
        		case 27:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("债券", new Bond(v.deposit_to).name);
        			break;
        			
        		case 28:
        		case 29:
        		case 30:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                   	addDetailString("基金", new Funds(v.deposit_to).name);
        			break;
        			
        		case 31:
        		case 32:
        		case 33:
        		case 34:
        		case 40:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
            		Evection ev = new Evection(v.deposit_to);
            		if(ev.isEvection())
            			addDetailString("出差", ev.city);
            		else if(ev.isProject())
            			addDetailString("项目", ev.city);
            		else 
            			addDetailString("大宗支出", ev.city);
        			break;
        			
        		case 35:
        		case 36:
        		case 58:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("资产", new Asset(v.deposit_to).name);
        			break;
        			
        		case 47:
        		case 48:
                	addDetailString("资金账户", new Deposit(v.deposit_from).name);
                	addDetailString("投资项目", v.getDisplayNameOfDepositTo());
        			break;
        			
        		case 49:
                	addDetailString("按揭贷款", new Credit(v.deposit_from).getName());
                	addDetailString("资产", new Asset(v.deposit_to).name);
        			break;
        			
        		default:
                	addDetailString("账户", new Deposit(v.deposit_from).name);
        			break;
        		}
        	}
        	else if(v.deposit_from>0)
        		addDetailString("账户", new Deposit(v.deposit_from).name);
			
			break;
			
		}
		
		
		addDetailDate("日期", v.date);

		// Only real transfers get an editable note (tag -85); other entries show it read-only.
		if(v.isVirement())
        	addDetailModifiableContent("备注", v.getContent(), -85);
		else
        	addDetailString("备注", v.getContent());   
		
		return ;

	}
	

	void creditDetail()
	{
		setTitle("借贷明细信息");
		
		Credit c = new Credit(this.selected_id);
		
		addDetailString("名称", c.getName());
		addDetailString("类型",c.getTypeName());
		// Type 0 keeps the amount positive and other types show it negated. Interest comes from
		// credit audits of type 12 for type 0, 11 for type 1 and 13 for types 2–4, shown only when
		// positive; entries for credit_id selected_account follow, 20 per page.
		addDetailColoredDecimal("金额", c.type==0?c.sum:-c.sum);
		
		switch(c.type)
		{
		case 0:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=12 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息收入", sumsum);
			}
			break;
			
		case 1:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=11 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
			}
			break;
			
		case 3:
		case 4:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=13 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
				
				addDetailDecimal("下次还款", c.getNextMonthPay());
				addDetailDecimal("利息总额", c.totalInterestOfCredit());
				addDetailString("剩余期数", ""+c.term);
				
				Deposit d = new Deposit(c.deposit_id);
				addDetailString("还款账户", d.name);
				
				addDetailString("自动还款", c.flag==1?"是":"否");
				addDetailString("利率", Convertor.sumToString4(c.rate)+"%");
			}
			break;
			
		case 2:
			{
				long sumsum = DBTool.getTotalSum("creditaudit", "type=13 and credit_id="+c.id, "sum");
				if(sumsum>0)
					addDetailDecimal("利息支出", sumsum);
				
				addDetailString("期限(月)", ""+c.term);
				addDetailString("利率", Convertor.sumToString4(c.rate)+"%");
				
				Deposit d = new Deposit(c.deposit_id);
				addDetailString("还款账户", d.name);

			}
			break;
		}
		
		addDetailDate("日期", c.date);

		addDetailString("备注", c.content);
		
		
		addListData("creditaudit", "credit_id="+selected_account, "date desc", "借贷流水", -11000, 20);
		

	}
	
	void budgetList()
	{
		// selected_account is forced to 3 or 4, with 4 as the default. Rows: the budget title
		// (-50), KM 2, its first-level children in rank order, then KM 18.
		if(selected_account!=4 && selected_account!=3 )
			selected_account = 4;
		
		setTitle("预算管理");

		this.addListItem(-50);
		
		this.addListItem(2);
		Cursor cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			this.addListItem(cursor.getInt(0));
		cursor.close();
		
		this.addListItem(18);
	
	}
	
	void depositDetail()
	{
		if(this.contentid==ID.LIST_DEPOSIT)
			setTitle("账户信息");
		else
			setTitle("历史账户信息");
			

		Deposit d = new Deposit(this.selected_id);
		
		addDetailString("名称", d.name);

		// The lines depend on the deposit type; for type 12 the account with id 1 omits its type
		// line, and unknown types show the raw id and flag.
		switch(d.type)
		{
		case 1:
    	case 9:
    	case 24:
			addDetailString("类型", d.getTypeName());
        	addDetailColoredDecimal("余额", d.sum);
			addDetailCardNo("账号", d.getCardno());
        	addDetailDate("开户日期", d.real_date);;   
        	break;
        	
    	case 2:
    	case 3:
    	case 4:
    	case 5:
    	case 6:
    	case 7:
   	    	addDetailString("储种", d.getTypeName());
            addDetailColoredDecimal("余额", d.sum);
            addDetailString("利率", Convertor.sumToString4(d.rate)+"%");
            addDetailString("到期利息", Convertor.sumToSignedString(d.getInterest()));
            addDetailString("到期日期", d.getAtTermDate().toString());;   
            break;
    	case 13:
    	case 14:
    	case 15:
   	    	addDetailString("储种", d.getTypeName());
            addDetailColoredDecimal("余额", d.sum);
        	addDetailDecimal("月存金额", d.maxsum);
            addDetailString("利率", Convertor.sumToString4(d.rate)+"%");
            addDetailString("到期利息", Convertor.sumToSignedString(d.getInterest()));
            addDetailString("到期日期", d.getAtTermDate().toString());;   
        	break;
        	
    	case 28:
    	{
   	    	addDetailString("类型", d.getTypeName());
            	JCurrency c = new JCurrency(d.currency);
            	addDetailString("货币",c.name+"-"+c.code);
            	addDetailColoredString("余额", Convertor.sumToString(d.sum)+c.symbol);
            	addDetailCardNo("账号", d.getCardno());
            	addDetailDate("开户日期", d.real_date);
    	}

        	break;	
		case 8:
			addDetailString("类型", d.getTypeName());
			addDetailColoredDecimal("余额", d.sum);
			addDetailDecimal("本期账单", d.billsum);
			addDetailCardNo("账号", d.getCardno());
			addDetailDecimal("可用余额", d.maxsum+d.sum);
			addDetailString("账单日", ""+d.billday);
			addDetailString("还款日", ""+d.returnday);
			addDetailDecimal("透支额度", d.maxsum);
			addDetailDate("开卡日期", d.real_date);
			break;

		case 12:
			if(d.id != 1)
				addDetailString("类型", d.getTypeName());
			addDetailColoredDecimal("余额", d.sum);
			break;

		case 27:
			addDetailColoredDecimal("余额", d.sum);
			addDetailString("基金代码", d.getFundsCode());
			StockFundsHq.FundsHq fh = StockFundsHq.getFundsHq(d.getFundsCode());
			addDetailString("基金名称", fh.name);
			addListItem("最新行情"+fh.date, -11000);
			if(fh.isExist())
			{
				addDetailDecimal4("万份收益", fh.profit_per_10000);
				addDetailColoredString("7日年化", Convertor.sumToString4(fh.rate7days)+"%");
			}
			
			addListItem("点此更新行情", -64);
			break;
						
		default:
        	addDetailString("类型", d.getTypeName());
            addDetailInteger("id", d.id);
            addDetailInteger("flag", d.flag);
        	break;	
		}
		
		

		// Only on a level-3 page: transfers out of the account other than KM 49, plus incoming
		// transfers of the listed KMs, 10 per page. account_audit_splitor is set after the heading
		// so taps on these rows open transfer details; with no transfers it is set one past the
		// row count.
		if(this.curscreen==3)
		{
			String condition = "(deposit_from="+this.selected_account
					+" and kmid<>+49)  or ( kmid in(3,12,11,9,8,39,37,38) and (deposit_to="+this.selected_account+"))";

	        if(condition.length()>0)
	        {
	        	long count = DBTool.getRecordCount("virement", condition);
	        	if(count>0)
	        	{
	        		addListItem("最近转账流水", -11000);
	        		account_audit_splitor = this.listadapter.getCount();
	        		addListData("virement", condition, "date desc", 10);
	        	}
	        	else 
	        		account_audit_splitor=this.listadapter.getCount()+1;//ensure never match
	        }
	        else 
	        	account_audit_splitor=this.listadapter.getCount()+1;
		}
		
	
	}
	/**
	 * Bands: below 855750 is 0, below 1560700 is 1, below 2437900 is 2, below 4199100 is 3, and
	 * anything higher is 4; getOutcomeLevel picks its message group from this.
	 */
	static int getIncomeLevel(long income)
	{
		if(income<855750)
			return 0;
		if(income<1560700)
			return 1;
		if(income<2437900)
			return 2;
		if(income<4199100)
			return 3;
		
		return 4;
		
	}
}
