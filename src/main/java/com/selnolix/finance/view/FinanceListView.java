package com.selnolix.finance.view;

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
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.ID;

public class FinanceListView extends ListView implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_MOVING = 1;
    private static final int TOUCH_STATE_SLOWING = 2;
 
    private static final int SNAP_VELOCITY = 100;
    private static int TOUCH_SLOP = 100;
    public ID contentid = ID.LIST_MAIN_PAGE;
    public FinanceAdapter listadapter=null;
    private int listview_pos=0;
    private int listview_top=0;
    public int selected_index=0;
    public int page_number=1;
    public int selected_id=0,selected_new_id=0,selected_account=0;
    /**
     * Each entry is an int array whose element 1 is the selected item index. It is cleared
     * whenever a new list is displayed.
     */
    public java.util.Stack<int[]> viewstack= new java.util.Stack<int[]>(); //this stack is used to keep focus when switch frame
    public int account_audit_splitor = 0;
    public int curscreen=0;
    public boolean isdealing = false;
    public String stock_code = "600000";
    
    private int touchState = TOUCH_STATE_REST;
	private boolean isMoved = false;
	private VelocityTracker mVelocityTracker;
	private int mMaximumVelocity;
	private float lastMotionX;
	private float lastMotionY;
	
	public String list_titleString;
	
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
	public static final int ScreenList=1;
	public static final int ScreenDetail=3;
	public static final int ScreenSubDetail=5;
	public int threewords_count = 0;
	
  public FinanceListView() {
	super(Config.main);
	setOnItemClickListener(this);
	setOnCreateContextMenuListener(Config.main);
	this.setOnScrollListener(this);
	// A transparent cache color hint stops the list painting a solid color behind rows while
	// scrolling.
	this.setCacheColorHint(0x00000000);
	this.setDivider(new ColorDrawable(0xffe5bc93));
	this.setDividerHeight(1);
	this.setAdapter(listadapter = new FinanceAdapter(this, Config.main));
	mVelocityTracker = VelocityTracker.obtain();
	ViewConfiguration configuration = ViewConfiguration.get(getContext());
	mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  public void onScrollStateChanged(AbsListView arg0, int arg1) {
	// 0 is the idle scroll state. The first visible position is saved only when scrolling stops,
	// but the top offset is updated on every state change.
	if(arg1==0){ //scroll stopped
		this.listview_pos=this.getFirstVisiblePosition();
		if(this.listview_pos<0) this.listview_pos=0;
	}
	View v = this.getChildAt(0);
	// A negative top is stored as 0. For example, a first row scrolled 30 px off the top gives
	// getTop() -30, saved as 0, so a restore aligns that row with the list top.
	this.listview_top=v==null?0:v.getTop();
	if(this.listview_top<0) this.listview_top=0; 
  }

  /**
   * This builds the sub-detail into a new adapter for the current contentid. The deposit cases
   * read viewstack.peek(), so the stack must not be empty, or peek throws EmptyStackException.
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
	  case LIST_DEPOSIT_HISTORY:{
		  // Item indices below account_audit_splitor are deposit rows, and those at or after it
		  // are virement rows.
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
	  // The filled adapter is attached before the scroll position is restored, because restoring
	  // against the old adapter would be lost.
	  this.setAdapter(listadapter);
	  listadapter.notifyDataSetChanged();
	  this.setSelectionFromTop(this.listview_pos, this.listview_top);
	  Config.main.setBackButtonVisible();
  }
  
  void setTitle(String title){
	  this.list_titleString=title;
	  Config.main.setTitleFromList();
  }

  /**
   * This resets paging, the focus stack and the scroll position, then fills a fresh adapter on a
   * worker thread. The adapter is attached only on the UI thread once it is filled, so the visible
   * list never changes while rows are being added.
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
				// The inner fill locks this view too. It runs after this synchronized method has
				// returned, so it does not wait on its caller.
				FinanceListView.this.displayListBackground();
				Config.main.handler.post(new Runnable() { 
					public void run() { 
						FinanceListView.this.setAdapter(FinanceListView.this.listadapter);
						FinanceListView.this.listadapter.notifyDataSetChanged();
						FinanceListView.this.setSelectionFromTop(FinanceListView.this.listview_pos, FinanceListView.this.listview_top);
			}});}}.start();
  }

  /**
   * This fills the current listadapter on the calling thread and does not attach it. An unhandled
   * contentid yields one single-line row naming that id.
   */
  synchronized void displayListBackground(){
	  listadapter.clear();
	  switch(this.contentid){
	  case LIST_INVEST:
		  investAccountList();
		  break;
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
   * This is the synchronous version: it fills and attaches the adapter on the calling thread,
   * keeping the saved scroll position.
   */
  void displayList(){
	  this.listadapter = new FinanceAdapter(this, Config.main);
	  this.displayListBackground();
	  this.setAdapter(this.listadapter);
	  this.setSelectionFromTop(this.listview_pos, this.listview_top);
  }
  
  /**
   * Row ids below zero are special rows and go straight to itemClickedAction. Other ids run the
   * screen's action after a 150 ms delay. Either way the row's pressed background is put back
   * after 100 ms.
   */
  public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
	  // While a click is being handled, further clicks are ignored. Both posted runnables clear
	  // this flag again.
	  if (isdealing) return;
	  this.selected_index=pos;
	  this.selected_new_id = (int) arg3;
	  isdealing = true;
	  // The row's own background is kept here so the delayed runnable can restore it after showing
	  // the selection drawable.
	  final Drawable f=v.getBackground();
	  v.setBackgroundResource(R.drawable.xml_list_sel);
	  if(this.selected_new_id<0){
		  Config.main.itemClickedAction(this.selected_new_id);
	  }else if(this.selected_new_id>=0){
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
							isdealing = false;
				}});}}.start();
	  }
	  new Thread() {  
			public void run(){  
				try { 
					Thread.sleep(100); 
				} catch (Exception e) {   
				} 
				Config.main.handler.post(new Runnable() { 
					public void run() { 
						((ViewGroup)v).setBackgroundDrawable(f);
						isdealing = false;
			}});}}.start();
  }
  
  public void selectAction(){
	  if (isChart(contentid)) return;
	  // the cases are ordinals of ID
	  int ordinal = contentid.ordinal();
	  // The case labels are ordinals of ID, so adding, removing or reordering ID constants
	  // silently changes which screen each case handles; keep them in step with the enum order.
	  switch(ordinal){
	  case 3: returnToDetail(ID.LIST_DEPOSIT);	
	  	break;
	  case 30: 
			  // Positive ids except 2 open the budget form. Zero, negative ids and 2 do nothing.
			  if (selected_new_id >0 && selected_new_id != 2){
				  selected_id = selected_new_id;
				  Config.main.returnToForm(ID.MENU_CONFIG_BUDGET);
			  }
		  	break;
	  case 0:
		  if (this.selected_new_id >= 0) {
			  // The first column is a type tag ("stock", "funds", "budget", "creditcard"). Any
			  // other tag does nothing.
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
	  case 13:
	  case 50:
	  case 57:
		  break;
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
	  case 6:
		  // Account ids map to lists: 1 insurance, 2 bond, 3 funds, 5 common invest,
		  // Integer.MAX_VALUE asset. Any other id opens the stock list only when its type is 4.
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
	  case 58:
	  case 63:{
		  String c1[] = (String[])listadapter.getItem(this.selected_index);
		  // An empty or missing first column goes back to the detail. A "meter" tag does nothing,
		  // and any other value opens the meter items.
		  if (c1==null || c1.length <= 0 || c1[0].length() <=0) returnToDetail();
		  else{
			  if (!c1[0].equalsIgnoreCase("meter"))
				  displayNewList(ID.LIST_METER_ITEM);
		  }
		  break;
	  }
	  case 22:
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
			  // Config.findauditsql is set before displayChart so the structure chart is built
			  // with it.
			  Config.findauditsql="1";
			  displayChart(ID.CONTENT_CHART_shouzhijiegoufenxi);
		  }
		  else if (id>0 && id<=346){
			  this.expandReport();
		  }
		  else if (id >= ID.MENU_CACL_BOND_INTEREST.ordinal() && id <= ID.MENU_CACL_INVEST_PROFIT_RATE.ordinal()){
			  // The range check above keeps id within the calculator ordinals, so ID.values()[id]
			  // cannot go out of bounds.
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
}
