/*
 * Builds every list, report and detail page of the finance screen inside one ListView, and moves
 * the user between those pages. The field contentid chooses which builder runs, and curscreen
 * chooses the layer: 1 for a list, 3 for a detail page, 5 for a sub-detail page. Each builder
 * appends rows to listadapter. A non-negative row id is a database record id, and a negative id
 * selects a row kind from the ID_ constants or from the raw numbers used in their place.
 * onItemClick passes negative ids to the activity and non-negative ones to selectAction or
 * returnToSubDetail; these push a ten-slot snapshot of the current page onto viewstack before
 * switching, so popView can rebuild the earlier page. Long queries stop at a page limit and leave
 * a -8 row plus a five-string tag on the view for displayMore, and onTouchEvent turns horizontal
 * drags into page moves of the enclosing TouchPageView.
 */
package com.selnolix.finance.view.control;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.alibaba.fastjson.JSON;
import com.selnolix.finance.R;
import com.selnolix.finance.context.Config;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Account;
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
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.Meter;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockDiscipline;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.stock.StockParser;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.UserGuide;
import com.selnolix.finance.util.WebTool;
import com.selnolix.finance.view.MainActivity;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * Acts as its own scroll listener and item-click listener, so the scroll position recorded on idle
 * and the click routing below live in this one object, together with the back stack that both rely
 * on.
 */
public class FinanceListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	
	/**
	 * Layer codes kept in curscreen and in slot 2 of every viewstack frame. refreshList,
	 * innerDisplay and returnToDetail compare or assign the literals 1, 3 and 5 rather than these
	 * names, so the values must not change.
	 */
	public final static int ScreenList = 1; // 表示当前屏是列表
	public final static int ScreenDetail = 3; // 表示当前屏是详细情况
	public final static int ScreenSubDetail = 5; // 表示当前屏是详细情况补充项目
	/**
	 * Rows appended with id -1 are plain text, blank separators, totals or "无记录" lines. A tap on
	 * them still reaches main.itemClickedAction, because onItemClick sends every negative id
	 * there.
	 */
	public final static int ID_SPECIAL_FIRST = -1;

	// 列表项目的特殊ID值：
	public static final int ID_ADD_MARKET_ANALYSIS_DAILY = -32;
	/**
	 * Most builders pass raw numbers such as -11000, -12000, -6, -8, -66 or -90 instead of these
	 * names. Renumbering a constant here leaves those rows on the old value, so the two must be
	 * changed together.
	 */
	public static final int ID_ADD_STOCK_ANALYSIS_DAILY = -29;
	public static final int ID_ADD_STOCK_DISCIPLINE = -80;
	public static final int ID_ADD_STOCK_POOL = -70;
	public static final int ID_BOARD_BONUS3 = -106;
	public static final int ID_BOARD_BONUS5 = -107;
	public static final int ID_BOARD_LIMIT_COUNT = -101;
	public static final int ID_BOARD_ROE3 = -102;
	public static final int ID_BOARD_ROE5 = -103;
	public static final int ID_BOARD_ZZL3 = -104;
	public static final int ID_BOARD_ZZL5 = -105;
	public static final int ID_BUTTON = -66;
	public static final int ID_BUTTON_BACKUP = -10;
	public static final int ID_BUTTON_BUDGET_TITLE = -50;
	public static final int ID_BUTTON_STOCK_FUNDAMENTAL = -81;
	public static final int ID_BUTTON_UPDATE_HQ_ALL = -60;
	public static final int ID_BUTTON_UPDATE_HQ_FUNDS = -62;
	public static final int ID_BUTTON_UPDATE_HQ_STOCK = -61;
	public static final int ID_BUTTON_UPDATE_HQ_STOCK_POOL = -71;
	public static final int ID_BUTTON_UPDATE_HQ_THIS = -64;
	public static final int ID_CHART_CHOICE_KM = -51;
	public static final int ID_CHART_pie_shouzhiduibi = -143;
	public static final int ID_CHART_shourubianhuaqushi = -144;
	public static final int ID_CHART_shouzhiduibi = -139;
	public static final int ID_CHART_shouzhijiegoufenxi = -140;
	public static final int ID_CHART_zhichubianhuaqushi = -145;
	public static final int ID_CHART_zichanbianhua = -141;
	public static final int ID_CHART_zichanfuzhai = -111;
	public static final int ID_CHART_zuijinzhichu = -142;
	public static final int ID_CN_NEW_YEAR = -57;
	public static final int ID_DETAIL_CARD_NO = -94;
	public static final int ID_DETAIL_CONTENT = -96;
	public static final int ID_DETAIL_CONTENT_AUDIT = -84;
	public static final int ID_DETAIL_CONTENT_CREDITAUDIT = -86;
	public static final int ID_DETAIL_CONTENT_EVECTIONAUDIT = -88;
	public static final int ID_DETAIL_CONTENT_FAVOR = -89;
	public static final int ID_DETAIL_CONTENT_INVESTAUDIT = -87;
	public static final int ID_DETAIL_CONTENT_VIREMENT = -85;
	public static final int ID_DETAIL_END = -83;
	public static final int ID_DETAIL_GREEN = -92;
	public static final int ID_DETAIL_GREY = -93;
	public static final int ID_DETAIL_LINE = -90;
	public static final int ID_DETAIL_LINE_WITH_BUTTON = -95;
	public static final int ID_DETAIL_RED = -91;
	public static final int ID_DETAIL_START = -100;
	public static final int ID_ERWEIMA = -67;
	public static final int ID_EVALUATE_DATA = -7;
	public static final int ID_HONOR_TITLE = -58;
	public static final int ID_HONOR_TITLE_BADGE = -59;
	public static final int ID_JUNZIAICAI_COM = -9;
	public static final int ID_LIST_ADAGE = -4;
	public static final int ID_LIST_ALIGN_LEFT = -12;
	public static final int ID_LIST_BAOBAO_ARMY = -26;
	public static final int ID_LIST_BOTTOM = -3;
	public static final int ID_LIST_CONTENT = -21;
	public static final int ID_LIST_DISPLAY_MORE = -8;
	public static final int ID_LIST_FIND_AUDIT_LIST = -13;
	public static final int ID_LIST_FIND_AUDIT_STAT = -14;
	public static final int ID_LIST_FUNCTION_COMMENT = -6;
	public static final int ID_LIST_GREEN = -5;
	public static final int ID_LIST_HELP = -11;
	public static final int ID_LIST_HONOR = -97;
	public static final int ID_LIST_INVEST_REPORT = -22;
	public static final int ID_LIST_INVEST_REPORT_GREEN = -25;
	public static final int ID_LIST_INVEST_REPORT_ITEM = -23;
	public static final int ID_LIST_INVEST_REPORT_RED = -24;
	public static final int ID_LIST_SINGLE_LINE = -10000;
	/**
	 * Sub-title and title kinds come as first/last pairs. The builders shown pass only the first
	 * value of each pair: -11000 for sub-titles and -12000 for titles.
	 */
	public static final int ID_LIST_SUB_TITLE = -11000;
	public static final int ID_LIST_SUB_TITLE_LAST = -11999;
	public static final int ID_LIST_THREE_WORDS = -10004;
	public static final int ID_LIST_TITLE = -12000;
	public static final int ID_LIST_TITLE_LAST = -12999;
	public static final int ID_LOGIN_AREA = -108;
	public static final int ID_MAIN_PAGE_CONTENT_CONFIG = -69;
	public static final int ID_OPEN_STOCK_CREDIT = -33;
	public static final int ID_REPORT_HISTORY_LIST = -79;
	public static final int ID_REPORT_LEVEL_1 = -20;
	public static final int ID_REPORT_LEVEL_1_GREEN = -17;
	public static final int ID_REPORT_LEVEL_2 = -18;
	public static final int ID_REPORT_LEVEL_2_GREEN = -19;
	public static final int ID_STOCK_ANALYSIS_CONTENT = -28;
	public static final int ID_STOCK_ANALYSIS_ENTRY = -30;
	public static final int ID_STOCK_ANALYSIS_TITLE = -27;
	public static final int ID_STOCK_CHART = -78;
	public static final int ID_STOCK_DAILY = -73;
	public static final int ID_STOCK_FUNDAMENTAL = -34;
	public static final int ID_STOCK_KDJ = -77;
	public static final int ID_STOCK_MACD = -76;
	public static final int ID_STOCK_MINITUE = -72;
	public static final int ID_STOCK_MONTHLY = -75;
	public static final int ID_STOCK_WEEKLY = -74;
	public static final int ID_WEIXIN = -16;

	// 1 列表, 3 详情, 5 子详情
	public int curscreen = 0;

	/**
	 * Row index that splits the current page into two click zones. A builder sets it to
	 * listadapter.getCount() just before its second group of rows, and click handling compares
	 * selected_index, or the index saved in the top viewstack frame, with it. pushView saves it in
	 * slot 4 and popViewParamOnly restores it.
	 */
	public int account_audit_splitor = 0;
	
	// 列表布局相关属性：
	/**
	 * Selects which page the list builds.
	 */
	//列表中的内容
	public int contentid = 99;
	//列表内容数据结构
	public FinanceAdapter listadapter = null;
	/**
	 * Page title. setMainTitle stores it and then calls main.setTitleFromList. The contentid field
	 * declared above starts at 99, the home page; display, returnToDetail, displayNewList and
	 * popViewParamOnly change it.
	 */
	public String list_titleString;
	/**
	 * Number of pages already loaded in paged lists. The loaders show page size × page_number
	 * rows; display and displayNewList reset it to 1, displayMore raises it after each extra page,
	 * and slot 0 of each frame keeps it.
	 */
	public int page_number = 1;
	//新选择的项
	public int selected_new_id = 0;
	//项目ID
	public int selected_id = 0; // 当前进行弹出菜单操作的这一行的ID值
	//第一级选中的项
	public int selected_account = 0; //当前选择一个账户时使用
	//选择行
	public int selected_index = 0;
	/**
	 * Code of the stock last shown. stockDetail and stockPoolDetail set it, stockFundamentalDetail
	 * reads it, and stockPoolDetail reuses it when the page below the current one is a stock
	 * detail (129).
	 */
	public String stock_code = "600000";

	// 位置、大小约束属性：
	private int listview_pos = 0;
	/**
	 * Scroll restore pair passed to setSelectionFromTop: the adapter position of the first visible
	 * row and that row's top offset, both clamped to zero or more. Opening a new page resets both
	 * to 0, and frames keep them in slots 7 and 8.
	 */
	private int listview_top = 0;
	/**
	 * Container whose pages are shifted by a horizontal drag in onTouchEvent and settled by
	 * moveToFitView when the finger lifts.
	 */
	private TouchPageView touchpageview;
	
	// 用于屏幕切换功能的属性：
	public Stack<int[]> viewstack = new Stack<int[]>();

	/**
	 * Owning activity. Pages post UI work through main.handler, set the title and the back button
	 * through it, and send negative-id clicks to main.itemClickedAction. The viewstack field above
	 * holds one int[10] frame per page the user has descended from.
	 */
	MainActivity main;

	/*********************************************************************************
	 * 流畅翻页功能代码
	 */
	private boolean isMoved;
	/**
	 * Re-entry guard. It is set while a tap is being acted on or while a further page is loading.
	 * onItemClick ignores taps and onTouchEvent consumes all touches while it is set.
	 */
	public boolean isdealing = false; //正在处理项目点击事件
	/**
	 * Down position of the current gesture (lastMotionX and lastMotionY), and the x position
	 * already applied to the pages during a drag (lastDragX).
	 */
	private float lastMotionX;
	private float lastDragX;
	private float lastMotionY;
	/**
	 * Distance in pixels that a move must cover horizontally, while staying under it vertically,
	 * before the gesture becomes a page drag instead of a list scroll.
	 */
	private static int TOUCH_SLOP = 100;

	/**
	 * Gesture states. onTouchEvent compares touchState with the literals 0, 1 and 2 rather than
	 * with these names.
	 */
	private static final int TOUCH_STATE_REST = 0;// 初始状态
	private static final int TOUCH_STATE_MOVING = 1;// 开始状态
	private static final int TOUCH_STATE_SLOWING = 2;// 渐停状态

	/**
	 * Starts at rest. ACTION_UP returns it to 0 whether or not a drag happened, so every gesture
	 * starts from the same state.
	 */
	private int touchState = TOUCH_STATE_REST;
	/**
	 * The fling test in onTouchEvent uses the literal 100 px/s, the same value, to decide whether
	 * a short release was fast enough to change page.
	 */
	private static final int SNAP_VELOCITY = 100;

	/**
	 * Obtained once in the constructor and cleared after each gesture, so one tracker serves every
	 * swipe made on this view.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Upper bound handed to computeCurrentVelocity, so a fast flick never reports more than the
	 * platform's scaled maximum fling speed.
	 */
	private int mMaximumVelocity;

	
	/**
	 * Wires the list to its activity and its page container, registers itself for taps and
	 * scrolling, hands long-press menus to the activity, and installs an empty FinanceAdapter so
	 * the view has an adapter before the first page is built.
	 */
	public FinanceListView(MainActivity mainactivity, TouchPageView tpv) 
	{
		super(mainactivity);
		main = mainactivity;
		touchpageview = tpv;
		setOnItemClickListener(this);
		// Context menus for long-pressed rows are created by the activity, which is registered as
		// the listener here.
		setOnCreateContextMenuListener(this.main); // activity中定义OnCreateContextMenu响应事件处理
		setOnScrollListener(this);
		// A transparent cache hint keeps the row background from flashing a solid colour while the
		// list scrolls over the activity's background.
		setCacheColorHint(Color.TRANSPARENT);
		setDividerHeight(1);
		setDivider(super.getResources().getDrawable(R.drawable.divider));
		
		listadapter = new FinanceAdapter(this, main);
		setAdapter(listadapter);
		mVelocityTracker = VelocityTracker.obtain();
		mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state)
	{
		// State 0 is SCROLL_STATE_IDLE. The first visible position is recorded only once scrolling
		// stops, so a refresh rebuilds the page at the spot where the user left it.
		if (state == 0) {
			// 获取到此时屏幕显示的第一个Item号，保存为当前位置
			listview_pos = getFirstVisiblePosition();
			if (listview_pos < 0) { listview_pos = 0; }
		}
		// The top offset is read on every state change. A row partly scrolled off the top has a
		// negative top, which is clamped to 0, so a restore puts that row flush with the top edge.
		View childView = getChildAt(0);
		listview_top = (childView == null) ? 0 : childView.getTop();
		if (listview_top < 0 ) { listview_top = 0; }
	}

	/**
	 * ******************************************************************
	 * 功能：实现详细页面子页面的显示 <br>
	 * ******************************************************************
	 */
	void displaySubDetail()
	{
		// Builds into a fresh adapter, so the page being left keeps its own rows on screen until
		// setAdapter below swaps them.
		listadapter = new FinanceAdapter(this, main);
		listadapter.clear();

		// The sub-detail layer is reached through returnToSubDetail from a detail page, and
		// contentid is left unchanged on the way, so each case here picks the record type of the
		// row tapped on that detail page.
		switch (contentid)
		{
		case 128: //股票持股盈亏(不带卖出功能)，变为对应股票的可配置的全景图显示功能
		case 129: // 股票
		case 175: // 理財頁面
			investAuditDetail();
			break;
		case 117: // 项目流水账
			evectionAuditDetail();
			break;
		case 130: // 基金
		case 131: // 债券
			investAuditDetail();
			break;
		case 100: // 明细审计查询页面
		case 149: // 高级审计页面
		case 108:
		case 150:
		case 151:
			auditSubDetail();
			break;
		case 114: // 信用卡流水账
			creditAuditDetail();
			break;
		case 125: // 资产流水账
			assetAuditDetail();
			break;
		case 136: //费用账户审计记录
		case 138: //最近支出
			auditSubDetail();
			break;
		case 132:
			// The insurance detail lists supplementary items before the splitor and trade records
			// after it. viewstack.peek()[1] is the row index that pushView saved on the way in, so
			// the choice follows the tapped row.
			if (viewstack.peek()[1] < account_audit_splitor) {insuranceInfoDetail(); } 
			else {if (selected_index > account_audit_splitor) investAuditDetail();}
			break;
		case 164: // 储蓄收益
			investProfitDetail();
			break;
		case 189: // 投资计划盈亏
			investAuditDetail();
			break;
		case 183:
		case 195:
			// Same split for account details: depositDetail places the splitor at the first
			// transfer row, so a row saved before it shows an account, and a row from it on shows
			// a transfer.
			if (viewstack.peek()[1] < account_audit_splitor) {depositDetail(); }
			else virementAuditDetail(); // 转账特殊判断
			break;
		default:
			break;
		}

		// Swap the adapter, notify, then restore the scroll pair. returnToSubDetail zeroes the
		// pair first, so a new sub-detail opens at the top, while refreshList keeps the last idle
		// position.
		setAdapter(listadapter);
		listadapter.notifyDataSetChanged();
		setSelectionFromTop(listview_pos,listview_top);
	}
	
	void setMainTitle(String titlestring) 
	{
		this.list_titleString = titlestring;
		main.setTitleFromList();
	}
	
	/**
	 * Entry used to open a list page from outside. It resets the layer, paging, back stack and
	 * scroll, builds the rows on a worker thread, and swaps the adapter in on the UI thread. The
	 * new adapter is created before the thread starts and is not attached while the builders fill
	 * it, so the rows on screen are not changed during the build.
	 */
	public synchronized void displayListBackground(int contentid) 
	{
		curscreen = ScreenList;
		page_number = 1;
		viewstack.clear();
		this.contentid = contentid;
		listview_pos = 0;
		listview_top = 0;
		listadapter = new FinanceAdapter(this, main);
		new Thread()
		{
			public void run() 
			{
				displayListBackground();

				// setAdapter runs only after displayListBackground returns, inside a runnable on
				// main.handler. Builders that start their own threads (findAuditStatList,
				// honorTitleList, boardList, stockFundamentalDetail) add their rows later and call
				// notify themselves.
				main.handler.post(new Runnable()
				{
					public void run() {
						setAdapter(listadapter);
						listadapter.notifyDataSetChanged();
						setSelectionFromTop(listview_pos, listview_top);
					}
				});
			}
		} .start();
	}

	/**
	 * Dispatches on contentid to the builder for a list page. The caller must provide the adapter:
	 * displayList and displayListBackground(int) each create a new one, and this method clears it
	 * before the builder appends rows.
	 */
	synchronized void displayListBackground()
	{
		listadapter.clear();
		switch (contentid) 
		{
        case 99: mainPageList(); break; // 主页列表     
        case 100: auditList(); break; // 流水账查询
        case 101: reportByKmList(); break; // 收支结构分析
        case 103: kmList(); break; // 收支科目
        case 104: aboutList(); break; // 关于界面 
        case 106: interestRateList(); break; // 利率界面
        case 107: assetDebtList(); break;
        case 108: auditList(); break;
        case 109: findAuditStatList(); break; // 查询页面_最近三个月的消费统计
        case 110: planList(); break; // 计划列表   
        case 111:   
        case 139:   
        case 140:   
        // Chart ids produce a single chart row instead of records; see displayChartInBackground.
        case 141: displayChartInBackground(contentid); break; // 各种图表列表   
        case 112: labelList(); break; // 标签统计界面 
        case 113: currencyList(); break; // 币种列表 
        case 114: creditList(); break; // 信用卡界面
        case 116: creditAuditList(); break; // 最近三个月信用卡消费统计
        case 117: evectionList(); break; // 项目列表         
        case 118: evectionKmList(); break; // 项目记账     
        case 119: evectionStatList(); break; // 项目统计  
        case 120: evectionKmAuditList(); break; // 项目报销
        case 121: reportList(); break; // 报表列表     
        case 122: reportByKmList(); break;
        case 124: investAccountList(); break; // 投资账户界面  
        case 125: assetList(); break; // 资产管理界面
        case 127: investAuditList(); break; // 股票理财的流水账目
        case 128: stockProfitList(); break; // 所有持有股票的盈亏汇总(不带卖出)
        case 129: stockList(); break; // 单只股票的盈亏显示(带事件收益)
        case 130: fundsList(); break; // 单只基金的盈亏显示(带事件收益)
        case 131: bondList(); break; // 单只债券的盈亏显示(带事件收益)
        case 132: insuranceList(); break; // 保险界面        
        case 133: budgetList(); break; // 预算界面   
        case 134: memoList(); break; // 备忘录列表  
        case 135: assetAuditList(); break; // 资产流水账目  
        case 136: reportKmAuditList(); break; // 费用账户报表查询
        case 137: reportCashFlowAuditList(); break; // 现金流报表查询   
        case 138: reportKmAuditList(); break; // 最近支出报表查询
        case 146: favorAuditList(); break; // 优惠流水账     
        case 147: friendList(); break; // 朋友圈界面   
        case 148: projectKmList(); break; // 项目归属类别查询 
        case 149: auditList(); break; // 高级审计模式     
        case 150: auditList(); break; // 高级审计模式     
        case 151: auditList(); break; // 高级审计模式     
        case 158: gasolineList(); break; // 汽车加油站
        case 161: safeList(); break;
        case 163: depositRankList(); break; // 定期储蓄所有账户的收益汇总
        case 164: investProfitList(); break; // 储蓄收益列表
        case 165: favorStatList(); break; // 优惠消费按商家类别统计
        case 166: favorStatAuditList(); break; // 优惠消费按商家类别统计细项-流水账
        case 168: noteList(); break;
        case 169: memberList(); break;
        case 174: assetEvaluateList(); break; // 资产估值明细
        case 175: investCommonList(); break; // 理财界面   
        case 183: depositList(); break; // 活期界面
        case 184: bondProfitList(); break; // 债券理财盈亏汇总表
        case 186: meterList(); break; // 各种抄表动作记录
        case 187: upgradeInfoList(); break; // 显示版本升级信息记录
        case 189: investProfitList(); break; // 投资计划目标项目
        case 190: investCommonProfitList(); break; // 投资计划目标项目
        case 192: honorTitleList(); break; // 个人的成就
        case 193: virementAuditList(); break; // 转账记录的显示
        case 194: meterItemList(); break; // 抄表读数
        case 195: depositHistoryList(); break; // 充值还款历史
        case 196: stockPoolList(); break; // 股票关注池
        case 197: stockFundamentalDetail(); break; // 显示股票的基本面信息
        case 198: findVirementList(); break; // 查找最近的转账记录
		case 201: boardList(); break;//表格风格
		case 202: boardList(); break;
		case 203: boardList(); break;
		case 204: boardList(); break;
		case 205: boardList(); break;
		case 206: boardList(); break;
		case 207: boardList(); break;
		case 208: findCreditAuditList(); break;//查找信用卡的个性化入口
		default:
		        // An unknown id still produces a page with one line that names the id, instead of
		        // an empty list.
		        addListItem("还没有实现：" + contentid, ID_LIST_SINGLE_LINE);
		        break;
		}
	}
	
	void displayList() 
	{
		// Synchronous counterpart used by refreshList and innerDisplay. It builds on the calling
		// thread, attaches the adapter at once, and restores the saved scroll pair.
		listadapter = new FinanceAdapter(this, main);
		displayListBackground();
		setAdapter(listadapter);
		setSelectionFromTop(listview_pos, listview_top);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,	int position, long id)
	{
		// A second tap before the first has been handled is dropped. One of the two delayed
		// runnables below clears isdealing again.
		if (isdealing) return;  //避免重复点击
		selected_index = position;
		// The adapter's item id is the record id for data rows and the negative kind code for
		// special rows; every later decision in this method and in selectAction starts from it.
		selected_new_id = (int) id; // 缺省为id单位。
		isdealing = true;
		
		// Keeps the row's own background so that the highlight applied next can be undone 100 ms
		// later.
		final Drawable linebackground = view.getBackground();
		// Decides which runnable clears isdealing: the action runnable for record rows, and the
		// background restorer for special rows.
		final boolean actionPending = selected_new_id >= 0;
		view.setBackgroundResource(R.drawable.xml_list_sel);

		// Special rows (buttons, headings, calculators, the -8 more row and so on) are passed to
		// the activity at once, on the UI thread.
		if (selected_new_id < 0) {
			main.itemClickedAction(selected_new_id);
		} else if (selected_new_id >= 0) {
			// Record rows are handled after 150 ms so the highlight shows first. The action then
			// runs on the UI thread through main.handler, because it rebuilds and re-attaches the
			// adapter.
			new Thread() 
			{
				public void run() 
				{
					try { sleep(150); } catch (Exception e) {}
					main.handler.post(new Runnable() 
					{
						public void run() {
							// Example: on a list page a tap on record 57 calls selectAction, which
							// may push a frame and open the record's detail. On a detail page the
							// same tap opens a sub-detail through returnToSubDetail.
							if (curscreen == ScreenList) selectAction();
							else if (curscreen == ScreenDetail) {
								// In the stock-pool detail a tapped row opens form 1221 of the
								// activity instead of a sub-detail page.
								if (contentid == 196) // 关注股票池
									main.returnToForm(1221);
								else if (contentid == 129) {
									// In a stock detail only rows from the splitor on (the trade
									// list) open a sub-detail. Taps on the earlier analysis and
									// quote rows do nothing beyond the highlight.
									if (selected_index >= account_audit_splitor) {
										// 对于股票的情况，特殊处理，前面分析的情况显示但不进行下一步处理。
										returnToSubDetail();
									}
								} else
									returnToSubDetail();
							}
							// Cleared here for record rows, after the new page has been built, so
							// a tap that arrives during the build is dropped.
							isdealing = false;
						}
					});
				}
			}.start();
		}

		// 延迟100毫秒，然后恢复原来的列表项目背景
		new Thread() 
		{
			// Restores the saved background 100 ms after the tap. This is shorter than the 150 ms
			// action delay, so for record rows the highlight is gone before the page changes.
			public void run() {
				try { sleep(100); } catch (Exception e) {}
				main.handler.post(new Runnable() {
					public void run() 
					{
						((ViewGroup) view).setBackgroundDrawable(linebackground);
						// For special rows this is where the click guard is released, since no
						// delayed action follows.
						if (!actionPending) isdealing = false;
					}
				});
			}
		}.start();
	}
	
	/**
	 * Reacts to a record row tapped on a list page, by contentid. Most lists open a detail page
	 * for the row, some open a further list, a few open the activity's context menu, and some
	 * ignore the tap.
	 */
	public void selectAction()
	{
		// Chart pages have no tappable records, so a tap there does nothing.
		if (isChart(contentid)) return;
		
		// 以下是铺设子列表页面
		switch (contentid) 
		{
		case 99: //主页面
			if (selected_new_id >= 0) {
		        String[] contents = (String[]) listadapter.getItem(selected_index);
		        if (contents != null && contents.length > 0) {
		        	// Home-page rows carry, as their first field, the tag given by
		        	// addListDataWithTag. The tag picks the page: stock 129, funds 130, memo 134,
		        	// credit card 183.
		        	if (contents[0].equalsIgnoreCase("stock")) {
			            returnToDetail(129);
			        } else if (contents[0].equalsIgnoreCase("funds")) {
			            returnToDetail(130);
			        } else if (contents[0].equalsIgnoreCase("memo")) {
			            returnToDetail(134);
			        } else if (contents[0].equalsIgnoreCase("budget")) {
			            // Budget rows open the budget list as a new top-level page, with the
			            // tapped id kept in selected_account. display clears viewstack, so no
			            // frame of the home page is kept.
			            selected_account = selected_new_id;
			            display(133);
			        } else if (contents[0].equalsIgnoreCase("creditcard")) {
			            returnToDetail(183);
			        }
		        }
			}
			break;
		case 101: // 5.主账户收支结构趋势分析
		case 122: // 收支结构分析
			// Ids on report pages: 1088–1091 are chart entries and 1095–1099 calculator entries
			// added by reportByKmList, and 1–346 covers category rows and cash-flow rows 330–345,
			// which expandReport handles. Anything else, such as 10004–10007, reopens this same
			// list one level deeper with the tapped id in selected_id.
			int tempSelectedNewID = selected_new_id;
			if (tempSelectedNewID == 1088) {
				displayChart(111);
			} else if (tempSelectedNewID == 1089) {
				displayChart(139); // 收支对比分析
			} else if (tempSelectedNewID == 1090) {
				RuntimeInfo.findauditsql = "1";
				displayChart(140);
			} else if (tempSelectedNewID == 1091) {
				//资产变化
				displayChart(141); 
			} else if (tempSelectedNewID > 0 && tempSelectedNewID <= 346) {
				expandReport(); //具体month项目分析
			} else if (tempSelectedNewID >= 1095 && tempSelectedNewID <= 1099) {
				//年度的报表分析的特殊列表
				main.returnToForm(tempSelectedNewID);
			} else {
				// Trace: tapping "现金流表" (id 10005) pushes a frame, keeps contentid 101 or 122,
				// sets selected_id to 10005, and reportByKmList then builds cashFlowReport in
				// place of the summary.
				displayNewList(contentid);
			}			
			break;
		case 106: // 存款利率表
		case 103: // 科目分类		
		case 110: // 制定个性化的收支计划
		case 113: // 外汇种类
		case 118: // 出差项目的新增可无限展开
		case 126:
		case 148: // 项目归属类别查询
		case 160:
		case 169:
			// For these maintenance lists a tap opens the activity's context menu, anchored on
			// main.navibutton. selected_id tells the menu handlers which record was tapped.
			selected_id = selected_new_id;
			main.openContextMenu(main.navibutton);
			break;
		// Summary lists whose rows have no page behind them.
		case 109:
		case 163:
		case 184:
		case 192:
			// 这些列表点击后不做处理
			break;
    	// Each favour-statistics row is a friend id, grouped by friendid. When this page is the
    	// root, pushView stores the id in selected_account, which favorStatAuditList reads.
    	case 165: // 优惠消费按商家类别统计
    		displayNewList(166);
    		break;
		case 119: // 出差项目统计
			// Statistics rows carry category ids. List 120 filters the trip's records by that
			// category (selected_id) and by the trip kept in selected_account.
			displayNewList(120);
			break;
		case 121: // 转入新列表显示
			// A report row's id becomes selected_account on the first push. getReport then uses it
			// as the report id, because the root page is 121.
			displayNewList(122);
			break;   
		case 133: // 查看和编辑计划
			// Only rows with a positive target id other than 2 open form 1071; other budget rows
			// ignore the tap.
			int budget_target_id = selected_new_id;
			if (budget_target_id > 0 && budget_target_id != 2) { // 指定了目标账户(排除现金账户)
				selected_id = budget_target_id;
				main.returnToForm(1071);
			}
			break;
		case 183:
			returnToDetail(183);
			break;
		case 186: // 各种抄表动作记录，两个节点的相似操作，可以归并
		case 194:
	        // Meter pages mix three row shapes. A row whose first field is non-empty and not
	        // "meter", such as the "显示更多..." row that carries a meter id, opens list 194. A row
	        // whose data is null, empty or has an empty first field opens its detail. Rows tagged
	        // "meter" ignore the tap.
	        String[] values = (String[]) listadapter.getItem(selected_index);
	        if (values != null && values.length > 0 && values[0].length() > 0 ) { 
	            if (!values[0].equalsIgnoreCase("meter") )
	            	displayNewList(194);
	        } else 
	            returnToDetail();
			break;
		case 124: // 投资账户流水账的详单
			// Investment account ids include the fixed groups added by investAccountList: 1
			// insurance, 2 bonds, 3 funds, 5 wealth products and Integer.MAX_VALUE for assets.
			// Other ids are real accounts, and among those only stock accounts (type 4) open a
			// page.
			InvestAccount ia = new InvestAccount(selected_new_id);
			switch (ia.id) {
			case 1:
				displayNewList(132); // 显示保险界面
				break;
			case 2:
				displayNewList(131); // 显示债券界面
				break;
			case 3:
				displayNewList(130); // 显示基金界面
				break;
			case 5:
				displayNewList(175); // 显示理财界面
				break;
			case Integer.MAX_VALUE:
				displayNewList(125); // 显示资产流水账
				break;
			default:
				if (ia.type == 4) { // 股票。
                    displayNewList(129);
				}				
				break;
			}
	        break;
		case 196: //关注池股票
			// 以account_audit_splitor为界分成2大块：前面弹出菜单，后面显示股票详情
			int cursorIndex = selected_index;
			// Discipline rows above the splitor open the context menu with their id. Below it,
			// rows tagged "stock" open the pool detail, and the other rows there ignore the tap.
			if (cursorIndex < account_audit_splitor) { selected_id = selected_new_id; 
				main.openContextMenu(main.navibutton); 
			} else {
				String[] contents = (String[]) listadapter.getItem(cursorIndex);
				if (contents != null && contents.length > 0) {
					if (contents[0].equalsIgnoreCase("stock")) {
						returnToDetail();
					}
				}
			}
			break;
		case 146: // 优惠流水账
			returnToDetail();
			break;
		default:
			returnToDetail();
			break;
		}
	}

    public void returnToDetail(int cid){
        // pushView must run before contentid changes so the frame records the page being left. It
        // also copies the tapped id into selected_id, which the detail builders read.
        pushView();
        contentid = cid;
        
        curscreen = 3;
        listview_pos = 0;
        listview_top = 0;
        displayDetail();
    }
    
    public void returnToDetail(){
        // Same as above, but contentid is kept, so displayDetail uses the detail builder that
        // matches the current list.
        pushView();
        
        curscreen = 3;
        listview_pos = 0;
        listview_top = 0;
        displayDetail();
    }
    
    public void returnToSubDetail(){
        pushView();
        
        // Layer 5. contentid is left as it was so that displaySubDetail can tell which detail page
        // the row came from.
        curscreen = 5;
        main.setBackButtonVisible();
        listview_pos = 0;
        listview_top = 0;
        displaySubDetail();
    }
    
    void displayDetail(){
        // Detail-layer builder. Like displaySubDetail it fills a fresh adapter and swaps it in on
        // the calling thread, which has to be the UI thread because setAdapter is called here.
        main.setBackButtonVisible();
        
        listadapter = new FinanceAdapter(this, main);
        listadapter.clear();
        // A contentid with no case leaves the detail page empty but still swaps the adapter and
        // shows the back button.
        switch(contentid){
        case 168:
            noteDetail();
            break;
        case 158:
        	gasolineDetail();
            break;
        case 161:
            safeDetail();
            break;
        case 100:
        case 108:
            auditDetail();
            break;
        case 114:
            creditDetail();
            break;
        case 137:
        case 193:
        case 198:
        	virementAuditDetail();
        	break;
        case 116:
        case 208:
        	creditAuditDetail();
        	break;
        case 120:
            evectionAuditDetail();
            break;
        case 125:
            assetDetail();
            break;
        case 164:
        case 189:
            investProfitDetail();
            break;
        case 136:
        case 138:
        case 149:
        case 150:
        case 151:
            auditDetail();
            break;
        case 135:
            assetAuditDetail();
            break;
        case 175:
            investCommonDetail();
            break;
        case 127:
        case 190:
        	investAuditDetail();
        	break;
        case 128:
        	stockProfitDetail();
        	break;
        case 129:
        	stockDetail();
        	break;
        case 130:
        	fundsDetail();
        	break;
        case 131:
        	bondDetail();
        	break;
        case 132:
        	insuranceDetail();
        	break;
        case 134:
        	memoDetail();
        	break;
        case 196:
        	stockPoolDetail();
        	break;
        case 183:
        case 195:
        	depositDetail();
        	break;
        case 182:
        	insuranceInfoDetail();
        	break;
        case 147:
        	friendDetail();
        	break;
        case 146:
        case 166:
        	favorDetail();
        	break;
        case 117:
        	evectionDetail();
        	break;
        case 186:
        case 194:
        	meterRecordDetail();
        	break;
        }

        this.setAdapter(listadapter);
        listadapter.notifyDataSetChanged();
        
        this.setSelectionFromTop(listview_pos, listview_top);
    }

    /**
     * Paged list with a heading. The heading row appears only when the query returns rows,
     * followed by up to itemMaxNumber × page_number record rows. The query also reads date so that
     * the first row left out can mark where the next page starts.
     */
    void addListData(String str1, String str2, String str3, String str4, int type1, int itemMaxNumber){
    	String[] columns = {"id",   "date"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        if(c.getCount() >0)
            addListItem(str4, type1);
        c.moveToFirst();
        int count = 0;
        int maxItemNumber = itemMaxNumber*page_number;
        // Trace: itemMaxNumber 20, page_number 1 and 45 matches. count runs from 0 to 19 and 20
        // rows are added; the cursor then sits on row 21, so isAfterLast stays false and the
        // paging branch below runs.
        while(!c.isAfterLast() && count++<maxItemNumber){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        
        // Rows remain: store the table, condition, order, page size and the date of the first
        // unshown row on the view, then add the -8 row whose tap leads to displayMore.
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = itemMaxNumber+"";
            // The tag lives on the view itself, so only the most recently built paged query can be
            // continued. A later paged call on the same page replaces it.
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }

    
    void addListData(String str1, String str2, String str3, String str4, int type){
        // Unpaged variant: the heading row appears only when the query returns rows, and every
        // matching record follows.
        String[] columns = {"id"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        if(c.getCount() >0)
            addListItem(str4, type);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    /**
     * Heading variant whose heading is a String[] row, used for a group title paired with its
     * formatted total.
     */
    void addListData(String str1, String str2, String str3, String[] str4, int type){
    	String[] columns = {"id"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        if(c.getCount() >0)
            addListItem(str4, type);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        
        c.close();
    }
    
    void addListData(String str1, String str2, String str3){
        String[] columns = {"id"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }

    /**
     * Each row is appended with a tag string in place of a title. On the home page, selectAction
     * compares the first field of the row data with these tags to pick the detail page.
     */
    void addListDataWithTag(String str1, String str2, String str3, String tag){
        String[] columns = {"id"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(tag, c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    /**
     * Runs a complete SQL statement. The first result column must be the record id.
     */
    void addListData(String str1){
        Cursor c = DBTool.query(str1, null);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    void addListData(String[] columns, String str1, String str2, String str3, String str4){
        // The fourth argument goes to the query's group-by slot, so each row is one group.
        // favorStatList uses it to list one row per friend id, ordered by the summed amount.
        Cursor c = DBTool.query(str1, columns, str2, null, str3, null, str4);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    void addListData(String[] columns, String str1, String str2, String str3){
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    /** 按天分组的记录, 每天前加了总额合计
     * str1 查询表, str2 条件,str3 排序,  pagenummax 页面最大数,  endtime  结束时间
     * @param str1
     * @param str2
     * @param str3
     * @param pagenummax
     */
    void addAuditListData(String str1, String str2, long endtime, String str3, int pagenummax){
    	// Adds the upper date bound to the caller's condition; endtime 0 means no bound, as on a
    	// first page. Example: str2 "vid>=0" and endtime 5000 give "(vid>=0) and date<=5000", and
    	// an empty str2 gives "date<=5000".
    	String where = str2;
    	if(str2.length() == 0){
    		if(endtime>0)
    			where = "date<=" + endtime;
    	} else {
    		if(endtime>0)
    			where = "(" + str2 + ") and date<=" + endtime;
    	}
        String[] columns = {"id",   "date"};
        // Rows must come newest first (callers pass "date desc"), because a new day is detected
        // when a record's date drops below the current day's midnight.
        Cursor c = DBTool.query(str1, columns, where, null, null, null, str3);
        c.moveToFirst();
        int count = 0;
        long date = 0;
        // The page limit counts days, not records. With pagenummax 7 and page_number 1, days one
        // to seven pass with count 0–6, and the first record of the eighth day breaks out of the
        // loop with the cursor still on it.
        int maxNumberOfPage = pagenummax*page_number;
        while(!c.isAfterLast()){
            // The first day of the page gets a title row (-12000) showing that day's total; each
            // later day gets a sub-title row (-11000) with its total.
            if(date == 0){
                if(count++>=maxNumberOfPage)
                    break;
                date = FDate.getTimeOfZero(c.getLong(1));
                addListItem(Audit.getTotalSumOfDay(date), -12000);
            } else if(date > FDate.getTimeOfZero(c.getLong(1))){
                if(count++>=maxNumberOfPage)
                    break;
                date = FDate.getTimeOfZero(c.getLong(1));
                addListItem(Audit.getTotalSumOfDay(date), -11000);
            }
            // Every record row follows its day heading.
            addListItem(c.getInt(0));
        
            c.moveToNext();
        }
        
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = pagenummax+"";
            // The saved date belongs to the first record of the first day not shown. The next load
            // uses date<= that value, so that whole day opens the next chunk.
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }
    
    /** 按天分组的记录, 每天前加了日期
     * str1 查询表, str2 条件,str3 排序,  pagenummax 页面最大数,  endtime  结束时间
     * @param str1
     * @param str2
     * @param str3
     * @param pagenummax
     */
    void addVirementAuditListData(String str1, String str2, long endtime, String str3, int pagenummax){
    	// Same date bound as addAuditListData. virementAuditList calls this with endtime 0 for the
    	// first page.
    	String where = str2;
    	if(str2.length() == 0){
    		if(endtime>0)
    			where = "date<=" + endtime;
    	} else {
    		if(endtime>0)
    			where = "(" + str2 + ") and date<=" + endtime;
    	}
        String[] columns = {"id",   "date"};
        Cursor c = DBTool.query(str1, columns, where, null, null, null, str3);
        c.moveToFirst();
        int count = 0;
        long date = 0;
        int maxNumberOfPage = pagenummax*page_number;
        while(!c.isAfterLast()){
            if(date == 0){
                if(count++>=maxNumberOfPage)
                    break;
                date = FDate.getTimeOfZero(c.getLong(1));
                // Day headings here are date texts, all as -11000 sub-titles, with no day total.
                addListItem(new FDate(new Date(date)).toMMDDWWString(), -11000);
            } else if(date > FDate.getTimeOfZero(c.getLong(1))){
                if(count++>=maxNumberOfPage)
                    break;
                date = FDate.getTimeOfZero(c.getLong(1));
                addListItem(new FDate(new Date(date)).toMMDDWWString(), -11000);
            }
            addListItem(c.getInt(0));
        
            c.moveToNext();
        }
        
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = pagenummax+"";
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }

    /**
     * str1 查询表, str2 条件,str3 排序,  pagenummax 页面最大数,  endtime  结束时间
     * @param str1
     * @param str2
     * @param str3
     * @param pagenummax
     */
    void addListData(String str1, String str2, String str3, int pagenummax, long endtime){
        // Variant used for continued pages. The bound applies to selldate in the profit list
        // (contentid 128), whose rows are ordered by sale date, and to date everywhere else.
        String datename = "date";
        if(contentid == 128)
        	datename = "selldate";
        
        String wherehql = "(" + str2 + ") and " +  datename + "<=" + endtime;
        // With an empty condition the bound stands alone, so the SQL never contains "() and".
        if(str2.length() == 0){
    		wherehql = datename + "<=" + endtime;
    	}
        
        String[] columns = {"id",   datename};
        Cursor c = DBTool.query(str1, columns, wherehql, null, null, null, str3);
        int count = 0;
        int maxNumberOfPage = pagenummax*page_number;
        c.moveToFirst();
        if(!c.isAfterLast()){
            // Trace: pagenummax 20, page_number 1 and 30 matches. The first row is added before
            // the test, then count 0–19 adds 20 more, so 21 rows show. The loop stops after moving
            // to row 22, whose date is saved in the tag.
            do{
                addListItem(c.getInt(0));
            } while(c.moveToNext() && count++<maxNumberOfPage);
        }
        
        // An empty result, or a cursor that ran past the last row, adds no tag and no -8 row, so
        // the loading entry disappears once everything is shown.
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = pagenummax+"";
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }

    /**
     * Same paging as above without a date bound. It is used for first pages such as trade lists,
     * record searches and meter readings.
     */
    void addListData(String str1, String str2, String str3, int pagenummax){
    	String datename = "date";
        if(contentid == 128)
        	datename = "selldate";
        
        String[] columns = {"id",   datename};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        
        int count = 0;
        int maxNumberOfPage = pagenummax*page_number;
        c.moveToFirst();
        if(!c.isAfterLast()){
            do{
                addListItem(c.getInt(0));
            } while(c.moveToNext() && count++<maxNumberOfPage);
        }
        
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = pagenummax+"";
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }
    
    /**
     * 审计列表, 时间日期分组
     */
    void moreAuditListData() {
        // Reads the tag left by the last paged query (table, condition, order, page size, cut
        // date) and continues from the cut date with day grouping.
        String[] tag = (String[]) this.getTag();
        int numberOfPage = Integer.parseInt(tag[3]);
        addAuditListData(tag[0], tag[1], Long.parseLong(tag[4]), tag[2], numberOfPage);
    }

    /**
     * 审计列表, 时间日期分组
     */
    void moreVirementAuditListData() {
        String[] tag = (String[]) this.getTag();
        int numberOfPage = Integer.parseInt(tag[3]);
        addVirementAuditListData(tag[0], tag[1], Long.parseLong(tag[4]), tag[2], numberOfPage);
    }
    
    /**
     * Continues plain paged lists through the date-bounded addListData variant.
     */
    void moreListData(){
        String[] tag = (String[]) this.getTag();
        int numberOfPage = Integer.parseInt(tag[3]);
        addListData(tag[0], tag[1], tag[2], numberOfPage, Long.parseLong(tag[4]));
        
    }
    
    /**
     *  +-----------------------------------------------------------------------------------------------------------------------------+
     *  |                                                      列表方法                                                                  |
     *  +-----------------------------------------------------------------------------------------------------------------------------+
     */
    void addListItemWithTag(String tag, int id){
        listadapter.append(tag, id);
    }
    
    /**
     * 在列表结尾加上条目项
     */
    void addListItem(int id) {
        listadapter.append(id);
    }
    
    /**
     * 在列表结尾加上非记录条目
     */
    public void addListItem(String title, int id) {
        listadapter.append(title, id);
    }
    
    /**
     * 在列表结尾加上非记录条目
     */
    public void addListItem(String[] items, int id) {
        listadapter.append(items, id);
    }
    
    /** 
     * +-----------------------------------------------------------------------------------------------------------------------------+
     *  |                                                      显示方法                                                                  |
     *  +-----------------------------------------------------------------------------------------------------------------------------+
     */
    /**
     * 显示记录内容
     */
    public void display(int which){
        // Top-level navigation: resets the layer, paging, selection and the whole back stack
        // before building page `which`. innerDisplay then builds on the calling thread.
        curscreen = 1; 
        page_number = 1;
        selected_id = 0;
        viewstack.clear();
        
        contentid = which;
        listview_pos = 0;
        listview_top = 0;
        innerDisplay();
    }
    
    /**
     * 叶内刷洗内容 
     *
     */
    public void refreshList(){
        // Rebuilds the current layer in place without touching viewstack, and reapplies the scroll
        // pair kept from the last idle scroll.
        if(curscreen == 1)
            displayList();
        else if(curscreen == 3){
            displayDetail();
        } else if(curscreen == 5){
            displaySubDetail();
        }
    }
    
    private void innerDisplay(){
        // A failing detail or sub-detail build returns to the previous frame. The list layer has
        // no such fallback, so its exceptions reach the caller.
        if(curscreen == 1)
            displayList();
        else if(curscreen == 3)
        try{
            displayDetail();
        } catch(Exception e){
           // popView calls innerDisplay again, so a failure on the previous page pops one more
           // frame, and this repeats until a page builds or the stack is empty.
           if(viewstack.size()>0)
               popView();
        }
        else if(curscreen == 5)
        try{
            displaySubDetail();
        } catch(Exception e){
            if(viewstack.size()>0)
                popView();
        }
        
        main.setBackButtonVisible();
        
        this.invalidate();
    }
    
    public void displayMore(){
        // Copies the rows on screen into a new adapter so that the next page is appended off
        // screen. The old adapter stays attached until the swap on the UI thread.
        FinanceAdapter tmp = (FinanceAdapter) this.getAdapter();
        listadapter = new FinanceAdapter(this, main); 
        listadapter.listdata.addAll(tmp.listdata);
        listadapter.index.addAll(tmp.index);
        // The scroll pair is taken now, before the swap, so the list reopens where the user tapped
        // the -8 row.
        listview_pos = getFirstVisiblePosition();
        if(listview_pos<0)
            listview_pos = 0;
        View v = getChildAt(0);
        listview_top = (v == null) ? 0 : v.getTop();
        if(listview_top<0)
            listview_top = 0;
        new Thread(){
            @Override
            public void run() {
                if(isdealing)
                    return;
                isdealing = true;
                // The last row is the -8 loading row. Its id is set to -1 so it does nothing while
                // loading; after the new rows are appended behind it, removing index `last` drops
                // just the placeholder.
                int last = listadapter.getCount()-1;
                listadapter.index.set(last, -1);
                // Lists 193 and 100 use the day-grouped loaders so the new rows keep their day
                // headings. Every other paged list continues with the date-bounded plain loader.
                if(contentid == 193)
                    moreVirementAuditListData();
                else if(contentid == 100)
                    moreAuditListData();
                else 
                    moreListData();
                listadapter.remove(last);
                // page_number grows after each load, and the loaders multiply the page size by it.
                page_number++;
                main.handler.post(new Runnable(){
                    @Override
                    public void run(){
                        setAdapter(listadapter);
                        listadapter.notifyDataSetChanged();
                        // The scroll pair is restored only on API level 21 and later.
                        if(Build.VERSION.SDK_INT>=21)
                            setSelectionFromTop(listview_pos, listview_top);
                    }
                });
                // Cleared from the worker right after posting, before the UI runnable has run.
                isdealing = false;
            }
        }.start();
    }
    
    /**
     * 按钮号
     * @param title
     * @param id
     */
    void addButton(String title, int id){
        // Button rows carry their action id as the second string, so one row kind (-66) can serve
        // any action.
        addListItem(new String[]{title, id+""}, -66);
    }
    
    void addDetailDate(String name, Date date){
        addListItem(new String[]{name, new FDate(date).toYYYYMMDDWWString()}, -90);
    }
    
    void addDetailStringWithButton(String name, String value, String title, int id){
        // -95 rows hold a label, a value, a button title and the button's action id, for example
        // 3131 or 1652 in assetDetail.
        addListItem(new String[]{name, value, title, id+""}, -95);
    }
    
    void addDetailString(String name, String value){
        addListItem(new String[]{name, value}, -90);
    }
    
    void addDetailColoredString(String name, String value){
        // Colour comes from the first character: '+' or a digit gives -91 (ID_DETAIL_RED), '-'
        // gives -92 (ID_DETAIL_GREEN), anything else -93 (grey). The value needs at least one
        // character. Example: "12.5%" is red, "-3.0%" green, "无" grey.
        if((value.charAt(0) == '+') || (value.charAt(0) >= '0' && value.charAt(0) <= '9')){
            addListItem(new String[]{name, value}, -91);
        } else if(value.charAt(0) == '-'){
            addListItem(new String[]{name, value}, -92);
        } else {
            addListItem(new String[]{name, value}, -93);
        }
    }
    
    void addDetailContent(String name, String value){
        addListItem(new String[]{name, value}, -96);
    }
    
    void addDetailModifiableContent(String name, String value, int id){
        // The row id is the caller's negative action code, such as -84 for an audit remark, so
        // tapping the remark reaches main.itemClickedAction with that code.
        addListItem(new String[]{name, value + "(点击修改)"}, id);
    }
    
    void addDetailDecimal(String name, String value){
        addListItem(new String[]{name, value}, -90);
    }
    
    void addDetailSignedDecimal(String name, long value){
        // The sign picks the colour (positive -91, negative -92, zero -93), and the text keeps its
        // sign through sumToSignedString.
        if(value > 0)
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -91); 
        else if(value < 0)
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -92); 
        else
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -93); 
    }
    
    void addDetailColoredDecimal(String name, long value){
        // Same colouring, but the text shows the absolute value: -1500 gives a green row showing
        // 1500 with no minus sign.
        if(value > 0)
            addListItem(new String[]{name, Convertor.sumToString(value<0?-value:value)}, -91); 
        else if(value < 0)
            addListItem(new String[]{name, Convertor.sumToString(value<0?-value:value)}, -92); 
        else
            addListItem(new String[]{name, Convertor.sumToString(value<0?-value:value)}, -93); 
    }

    void addDetailDecimal(String name, long value){
        addListItem(new String[]{name, Convertor.sumToString(value)}, -90);
    }
    
    void addDetailDecimal4(String name, long value){
        addListItem(new String[]{name, Convertor.sumToString4(value)}, -90);
    }
    
    void addDetailDecimal3(String name, long value){
        addListItem(new String[]{name, Convertor.sumToString3(value)}, -90);
    }
    
    void addDetailInteger(String name, long value){
        addListItem(new String[]{name, value + ""}, -90);
    }
    
    void addDetailCardNo(String name, String value){
        addListItem(new String[]{name, value}, -94);
    }


	void reportKmAuditList() {
		Report report = getReport();
		String sql;
		if (contentid == 138) {
			// For 138 the id encodes a member and a side. memberInoutReport gives income rows
			// member id + largest member id and expense rows the plain member id. Example: with
			// largest id 5, selected 7 means member 2 income, and selected 2 means member 2
			// spending.
			int mid = selected_id;
			// ids above the member maximum stand for the income side of a member
			if (selected_id > DBTool.getMaxId("member"))
				mid = selected_id - DBTool.getMaxId("member");
			setMainTitle(report.getDateString() + new Member(mid).name + " "
					+ (selected_id > DBTool.getMaxId("member") ? "收入" : "支出") + "流水");
			// KM.getSelectSqlByKm(1) or (2) adds the income or the expense category filter to the
			// member filter.
			sql = "member=" + mid;
			sql += selected_id > DBTool.getMaxId("member") ? (" and " + KM
					.getSelectSqlByKm(1)) : (" and " + KM
					.getSelectSqlByKm(2));
		} else {
			setMainTitle(report.getDateString() + new KM(selected_id).name
					+ " 流水");
			sql = KM.getSelectSqlByKm(selected_id);
		}
		// Records are limited to the report's period and paged 30 at a time.
		addListData("audit", sql + " and " + report.getSqlWithinTerm(),
				"date desc", 30);
	}

	void safeList() {
		setMainTitle("密码保险箱");
		addListData("safe", "", "");
		addListItem("密码常识：\n"

				+ "1、永远不要记录密码明文，要么加密要么记忆\n"

				+ "2、密码不要包含公开信息，比如生日、电话、车牌\n"

				+ "3、用自己的绝对独特信息编造密码，仅自己知道\n"

				+ "4、准备3-5个密码，对应不同的密级\n"

				+ "5、密码只要泄露一次，必须更换，不能使用泄露的旧密码\n", -6);
	}

	void gasolineList() {
		setMainTitle("油耗统计");
		// One block per car with flag 0, newest car first. The totals sum that car's gasoline rows
		// for money and for litres.
		Cursor cursor = Cars.getRows("flag=0",
				"id desc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Cars car = new Cars(cursor.getInt(0));
			addListItem(car.name + "的油耗统计", -11000);
			addDetailString("最新里程", car.getMaxMileage() + "");
			addDetailString("累计金额", Convertor.sumToString(DBTool.getTotalSum(
					"gasoline", "carid="
							+ car.id, "sum")));
			addDetailString("累计升数", Convertor.sumToString(DBTool.getTotalSum(
					"gasoline", "carid="
							+ car.id, "amount")));

			// Consumption needs at least two fill records; with one or none the row says there is
			// too little data.
			if (car.getGasolineCount() > 1) {
				addDetailString("油耗",
						Convertor.sumToString(car.getOilPer100Mile()) + "升/百公里");
				addDetailString("",
						Convertor.sumToString(car.getSumPer100Mile())
								+ "元/百公里");
			} else
				addDetailString("油耗", "数据太少");
			cursor.moveToNext();
		}
		cursor.close();
		addListItem(
				"油耗=两次加满油之间的里程数÷两次加满油之间的加油升数\n"
						+ "因此首次记录要求满油，两次满油之间的油耗较为精确，"
						+ "否则会有误差。", -6);
		// All fill records follow, paged 20 at a time under a -11000 heading.
		addListData("gasoline", "",
				"date desc", "加油记录",
				-11000, 20);
	}

	void projectKmList() {
		// selected_account holds the trip or project picked on the first level, and
		// Evection.fillProjectKmList appends its category rows.
		Evection evection = new Evection(selected_account);
		setMainTitle(evection.isProject() ? "项目收支科目" : "大宗支出科目");

		evection.fillProjectKmList(listadapter);

		// The template hint appears only for a record with no entries when more than one record of
		// the same type exists.
		if (!evection.hasAudit()
				&& DBTool.getRecordCount("evection",
						"flag>=0 and type=" + evection.type) > 1)
			addListItem("可以套用其他项目的科目模板，见菜单“套用其他项目科目”。", -6);
	}

	void evectionKmList() {
		setMainTitle("出差科目");
		// Trip categories are the ids 5–20 with flag 0, in rank order.
		addListData("evectionkm", "flag=0  and id>4 and id<=20 ", "rank asc");
	}

	void evectionStatList() {
		// Trips and projects share one table. isEvection and isProject choose the layout, and the
		// closing hint row is appended after either.
		Evection evection = new Evection(selected_account);
		if (evection.isEvection()) {
			evectionStatList(evection);
		} else if (evection.isProject()) {
			projectStatList(evection);
		}
		listadapter.append("点击科目查看流水", -6);
	}

	void projectStatList(Evection evection) {
		setMainTitle("项目统计");
		listadapter.clear();
		// Expense categories are 5–20 and income 21–36. Only non-zero sums get a row, and each
		// row's id is its category, so a tap opens the records in list 120.
		listadapter.append("支出部分", -11000);
		long total_expend = 0;
		for (int i = 5; i < 21; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_expend += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(-value) }, i);
		}
		// The total row has no id argument and is added only when some expense exists; otherwise a
		// "无记录" row with id -1 appears.
		if (total_expend > 0)
			listadapter.append(new String[] { "支出合计："
					+ "    "
					+ Convertor.sumToString(-total_expend) });
		else
			listadapter.append("无记录", -1);

		listadapter.append("收入部分", -11000);
		long total_income = 0;
		for (int i = 21; i < 37; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_income += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(value) }, i);
		}

		if (total_income > 0)
			listadapter.append(new String[] { "收入合计：" + "    "
					+ Convertor.sumToString(total_income) });
		else
			listadapter.append("无记录", -1);

		listadapter.append("", -1);

		listadapter.append(new String[] { "目前结余",
				Convertor.sumToSignedString(evection.sum) });
	}

	void evectionStatList(Evection evection) {
		setMainTitle("出差统计");
		listadapter.clear();
		listadapter.append("借款/报销/还款", -11000);
		// old_size shows whether the loop added any rows, so an empty section still gets a "无记录"
		// line.
		int old_size = listadapter.getCount();
		for (int i = 2; i < 5; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			// Categories 2–4 are the loan, reimbursement and repayment lines; isIncome decides
			// whether the sum is shown as is or negated.
			if (evection.isIncome(i)) {
				listadapter.append(new String[] { evection.getKmName(i),
						Convertor.sumToSignedString(value) }, i);
			} else {
				listadapter.append(new String[] { evection.getKmName(i),
						Convertor.sumToSignedString(-value) }, i);
			}
		}

		if (old_size == listadapter.getCount())
			listadapter.append("无记录", -1);

		listadapter.append("出差支出部分", -11000);
		old_size = listadapter.getCount();
		long total_value = 0;
		for (int i = 5; i < 21; ++i) {
			long value = evection.getKmSum(i);
			if (value == 0)
				continue;
			total_value += value;
			listadapter.append(
					new String[] { evection.getKmName(i),
							Convertor.sumToSignedString(-value) }, i);
		}

		if (old_size == listadapter.getCount())
			listadapter.append("无记录", -1);

		if (total_value > 0)
			listadapter.append(new String[] { "支出合计：" + "    "
					+ Convertor.sumToString(-total_value) });

		listadapter.append("", -1);

		listadapter.append(new String[] { "目前结余",
				Convertor.sumToString(evection.sum) });
	}

	void evectionKmAuditList() {
		// selected_account is the trip from the first level, and selected_id is the category
		// tapped in the statistics list.
		Evection evection = new Evection(selected_account);
		setMainTitle(evection.city + "-" + evection.getKmName(selected_id) + "流水");
		addListData("evectionaudit",
				"eid=" + selected_account + " and "
						+ "kmid=" + selected_id,
				"date desc", 20);
	}

	void evectionList() {
		setMainTitle("出差/项目管理");

		// Current trips and current projects come first as two headed groups, neither of them
		// paged.
		addListData(
				"evection",
				"flag=0 and type=0",
				"date desc", "当前出差", -12000);
		addListData(
				"evection",
				"flag=0 and type=1",
				"date desc", "当前项目", -12000);
		// The splitor marks the start of the help row and the history group.
		account_audit_splitor = listadapter.getCount();
		addListItem(
				"出差记账：借款-出差-报销-还款\n" + "项目指替他人/组织管理财务，适用于集体活动、临时项目",
				-6);

		// Finished trips and projects are paged five at a time.
		addListData(
				"evection",
				"flag=1 and (type=0 or type=1)",
				"date desc", "历史出差/项目", -12000, 5);

		// With no records at all, UserGuide appends help rows to this adapter.
		if (DBTool.getRecordCount("evection", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void investAuditList() {
		setMainTitle("交易流水");
		addListData("investaudit", "accountid="
				+ selected_account, "date desc", 20);
	}

	void stockProfitList() {
		setMainTitle("盈亏记录");

		// A note explains the missing money-market rows when the account is a funds account (type
		// 3).
		InvestAccount account = new InvestAccount(selected_account);
		if (account.type == 3) {
			listadapter.append("货币基金不在此列表，因为收益随时入账了。", -6);
		}

		// Ordered by sale date; addListData pages on selldate for this contentid.
		addListData("investprofit", "accountid="
				+ selected_account, "selldate desc", 20);
	}

	void investProfitList() {
		setMainTitle("投资盈亏一览表");
		// Investment profit and loss appear as audit rows with categories 301–319.
		addListData("audit", "kmid>300 and kmid<320", "date desc", 20);
	}

	void bondProfitList() {
		setMainTitle("收益记录");
		// Only trade types 17 and 29 of the account picked on the first level.
		addListData("investaudit", "accountid="
				+ selected_account + " and (type=17 or type=29)", "date desc", 20);
	}

	void investCommonProfitList() {
		setMainTitle("收益记录");
		// Only trade types 5 and 6 of the account picked on the first level.
		addListData("investaudit", "accountid="
				+ selected_account + " and (type=5 or type=6)", "date desc", 20);
	}

	void memberList() {
		setMainTitle("成员管理");
		// Members whose flag is -1 or lower are left out.
		addListData("member", "flag>-1",
				"rank asc");
		addListItem("某些收支账没有成员选项时，会记在默认成员下。", -6);
	}

	void favorStatAuditList() {
		// The friend comes from selected_account, which holds the row tapped in list 165 on the
		// first push.
		Friend friend = new Friend(selected_account);
		setMainTitle(friend.name + " 人情流水");
		addListData("favor", "friendid=" + friend.id,
				"date desc", 30);
	}

	void favorStatList() {
		setMainTitle("礼尚往来");
		// Joins favour records to their audits, groups them by friend, and orders the groups by
		// summed amount, largest first. The first column, the friend id, becomes each row's id.
		addListData(
				new String[] { "friendid",
						"sum(sum) as a" },
				"favor,audit",
				"audit.id=auditid",
				"friendid", "a desc");
	}

	void favorAuditList() {
		setMainTitle("人情往来流水");
		addListData("favor", "", "date desc", 30);
	}

	/**
	 * Frequent contacts (flag 0) come first, then flag 1 contacts under their own heading.
	 */
	void friendList() {
		setMainTitle("好友联系人");
		addListData("friend", "flag=0",
				"rank");
		addListData("friend", "flag=1",
				"rank", "不常用联系人", -11000);
	}

	void upgradeInfoList() {
		// Each change line uses row kind -11, the help-text style.
		setMainTitle(RuntimeInfo.param.getVersion(getContext()) + "升级说明");
		addListItem("1.解决网络备份因权限出错，避开文件权限系统限制",
				-11);
		addListItem("2.解决上版本新开信用卡出现货币符号，并可能导致记账出错的bug",
				-11);
		addListItem("3.人情模块增加无资金往来的人情记录",
				-11);
		addListItem("4.预算简化，不再按年月设置，仅设置年度预算表和月度预算表",
				-11);
		addListItem("5.简化资金账户类型，只保留5个类别",
				-11);
		addListItem("6.调整部分系统科目，彩票和打牌科目释放",
				-11);
	}

	void aboutList() {
		setMainTitle("关于软件 ");
		listadapter.append(new String[] { "" }, -1);
		// -108 is the login-area row, appended by its id alone with no text.
		listadapter.append(-108);
		listadapter.append(new String[] { "君子爱财   "
				+ RuntimeInfo.param.getVersion(getContext()) }, -12);
		// Debug mode adds one warning line, worded differently for the author account.
		if (RuntimeInfo.param.isDebugMode()) {
			if (RuntimeInfo.param.isAuthor()) {
				listadapter.append(new String[] { "Creator驾到("
						+ (int) RuntimeInfo.param.version + ")，请指示" }, -5);
			} else {
				listadapter.append(new String[] { "DEBUG("
						+ (int) RuntimeInfo.param.version + ")，危险别动，速告知作者" }, -5);
			}
		}
		listadapter.append(new String[] { "官网: www.app-site.example" }, -9);
		listadapter.append(new String[] { "下载: 二维码" }, -67);
		listadapter.append(new String[] { "微信: demo_account" }, -16);
		listadapter.append(new String[] { "" }, -1);
	}

	void assetAuditList() {
		setMainTitle("资产交易流水");

		// Asset trades are transfers with categories 35, 36, 49 or 58, matching the cases in
		// assetAuditDetail.
		addListData(
				"virement",
				"kmid=35 or kmid=36 or kmid=49 or kmid=58", "date desc");
	}

	void assetList() {
		setMainTitle("不动产管理");
		// Assets whose flag is -1 or lower are hidden; the help text follows the list.
		addListData("asset", "flag>-1",
				"id desc");
		addListItem("管理不动产、贵重金属、以及大宗实物资产",
				-6);
		if (DBTool.getRecordCount("asset", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void insuranceList() {
		setMainTitle("保险管理");
		addListData("insurance", "flag>-1",
				"date desc");
		addListItem("消费型/保障型无现金价值\n"
				+ "储蓄型有保值功能，有现金价值，可抵押", -6);
	}


	void investAccountList() {
		int tempid = 0;
		setMainTitle("投资账户");
		// The refresh row comes first, so a count of 1 further down means that no account was
		// listed before the splitor.
		addListItem("点此更新全部行情/收益", -60);
		// Pseudo-accounts use fixed ids: 3 funds, 2 bonds, 5 wealth products, 1 insurance,
		// Integer.MAX_VALUE assets. Real stock accounts have ids above 5, and all of them are
		// tagged "investaccount".
		if (Funds.hasFundsInHand()) {
			addListItem("investaccount", 3);
		}
		if (Bond.hasBondInHand()) {
			addListItem("investaccount", 2);
		}
		// Stock accounts with a value or a cash balance are candidates; one is listed when it
		// still has stock rows or a positive cash balance.
		Cursor cursor = DBTool.query("investaccount", new String[] {"id", "sum"},
				"flag>-1 and (value>0 or sum>0) and id>5", null, null, null, "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tempid = cursor.getInt(0);
			if (DBTool.getRecordCount("stock", "flag>-1 and accountid=" + tempid) > 0
				|| cursor.getLong(1) > 0) {
				addListItem("investaccount", tempid);
			}
			cursor.moveToNext();
		}
		cursor.close();
		if (InvestCommon.hasInvestInHand()) {
			addListItem("investaccount", 5);
		}
		if (Insurance.hasInsuranceInHand()) {
			addListItem("investaccount", 1);
		}
		if (Asset.hasAssetInHand()) {
			addListItem("investaccount", Integer.MAX_VALUE);
		}
		// The heading for accounts without holdings is added only if something was listed above
		// it.
		if (listadapter.getCount() > 1) {
			addListItem("", -1);
			addListItem("无持仓投资账户", -11000);
		}
		// Rows before the splitor are the groups with holdings; the rows after it repeat the
		// remaining groups without holdings.
		account_audit_splitor = listadapter.getCount();
		if (!Funds.hasFundsInHand()) {
			addListItem("investaccount", 3);
		}
		if (!Bond.hasBondInHand()) {
			addListItem("investaccount", 2);
		}
		// Accounts with no cash and no value go below the splitor, in rank order.
		cursor = DBTool.query("investaccount", new String[] {"id", "sum"},
				"flag>-1 and sum=0 and value=0 and id>5", null, null, null, "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			tempid = cursor.getInt(0);
			addListItem("investaccount", tempid);
			cursor.moveToNext();
		}
		cursor.close();
		if (!InvestCommon.hasInvestInHand()) {
			addListItem("investaccount", 5);
		}
		if (!Insurance.hasInsuranceInHand()) {
			addListItem("investaccount", 1);
		}
		if (!Asset.hasAssetInHand()) {
			addListItem("investaccount", Integer.MAX_VALUE);
		}
		addListItem("", -1);
		// Splitor 1 means only the refresh row came before it, so nothing is held anywhere and
		// help rows follow.
		if (account_audit_splitor == 1) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void creditAuditList() {
		setMainTitle("借贷流水");
		addListData("creditaudit", "", "date desc", 20);
	}

	void findCreditAuditList() {
		setMainTitle("查询借贷流水");
		// The search description is kept in RuntimeInfo.findaudittitle: the first line is labelled
		// and later lines are indented. findauditsql is used as the condition unchanged.
		addListItem(new String[] {"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
			addListItem(new String[] {"", RuntimeInfo.findaudittitle.get(i)}, -11000);
		}
		addListData("creditaudit", RuntimeInfo.findauditsql, "date desc", 30);
	}

	void creditList() {
		setMainTitle("借贷管理");
		// Three groups: lent (type 0), borrowed (1) and loans (2–4). Each heading shows the group
		// total over records with flag 0 or more, and only the first heading uses the title kind
		// -12000.
		addListData("credit", "flag>=0 and type=0", "id asc", new String[] {"借出", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type=0", "sum"))}, -12000);
		addListData("credit", "flag>=0 and type=1", "id asc", new String[] {"借入", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type=1", "sum"))}, -11000);
		addListData("credit", "flag>=0 and type>=2 and type<=4", "id asc", new String[] {"贷款", 
				Convertor.sumToString(DBTool.getTotalSum("credit", "flag>=0 and type>=2 and type<=4", "sum"))}, -11000);
		addListItem("管理借入、借出、消费贷款、按揭贷款。", -6);
		if (DBTool.getRecordCount("credit", "") == 0) {
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	void planList() {
		setMainTitle("支出监控");
		// Plans are listed by their category column (kmid), so each row id is the monitored
		// category, not a plan id.
		addListData(new String[]{"kmid"}, "plan", "", "");
		addListItem("监控指定科目支出状况，用于提醒不良消费习惯。", -6);
	}

	void assetDebtList() {
		long tempsum = 0;
		Account.assetCheck();
		listadapter.clear();
		Account account = new Account(1);
		setMainTitle("资产负债表");
		// 资金
		tempsum = Account.getCurrencyValue();
		// One Account object is reset to groups 1, 2, 3 and 9 for money, 7, 11, 14, 16 and 10 for
		// investments, and 4, 5 and 12 for claims, debts and property. A line appears only for a
		// positive sum.
		if (tempsum > 0) {
			addListItem(new String[] {"资金", Convertor.sumToString(tempsum)}, -20);
		}
		account.reset(1);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(2);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(3);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(9);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -18);
		}
		// 投资
		long investvalue = Account.getCurrentInvestValue();
		if (investvalue > 0) {
			addListItem(new String[] {"投资理财", 
					Convertor.sumToString(investvalue)}, -20);
		}
		account.reset(7);
		if (account.sum > 0) {
			listadapter.append(new String[] {"保险价值", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(11);
		if (account.sum > 0) {
			listadapter.append(new String[] {"理财", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(14);
		if (account.sum > 0) {
			listadapter.append(new String[] {"基金", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(16);
		if (account.sum > 0) {
			listadapter.append(new String[] {"股票", Convertor.sumToString(account.sum)}, -18);
		}
		account.reset(10);
		if (account.sum > 0) {
			listadapter.append(new String[] {"其他投资", Convertor.sumToString(account.sum)}, -18);
		}
		// 债权/债务
		account.reset(4);
		if (account.sum > 0) {
			addListItem(new String[] {"债权", 
					Convertor.sumToString(account.sum)}, -20);
		}
		account.reset(5);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -17);
		}
		account.reset(12);
		if (account.sum > 0) {
			listadapter.append(new String[] {account.name, Convertor.sumToString(account.sum)}, -20);
		}
		listadapter.append(new String[] {"-----", " -----------"});
		// Total assets = money + claims (4) + property (12) + investment value; net assets
		// subtract debts (5). Example: 100 + 20 + 300 + 80 = 500 total, and 500 − 150 debt = 350
		// net.
		tempsum = Account.getCurrencyValue() + Account.getAccountSum(4) + Account.getAccountSum(12) + investvalue;
		listadapter.append(new String[] {"总资产", Convertor.sumToString(tempsum)}, -20);
		tempsum -= Account.getAccountSum(5);
		listadapter.append(new String[] {"净资产", Convertor.sumToString(tempsum)}, -20);
	}

	void reportList() {
		// Opening the report list drops the back stack. Its row ids are report ids, which
		// getReport later reads.
		viewstack.clear();
		setMainTitle("历史报表一览");
		addListData("report", "type=2 or type=1", "date desc");
	}

	void reportByKmList() {
		Report report = getReport();
		// selected_id values 10004–10007 come from the entries added below. A tap pushes a frame
		// and this method runs again, now drawing the chosen sub-report instead of the summary.
		if (selected_id == 10004) {
			reportAssetDebtList(report);
			return;
		} else if (selected_id == 10005) {
			cashFlowReport(report);
			return;
		} else if (selected_id == 10007) {
			memberInoutReport(report);
			return;
		} else if (selected_id == 10006) {
			investProfitReport(report);
			return;
		}
		setMainTitle(report.getDateString() + "报表");
		listadapter.clear();
		listadapter.append("收支统计", -11000);
		// The leading "+" marks a collapsed row for expandReport. Rows with no amount get id -1,
		// so they cannot expand.
		KM thiskm = new KM(1);
		long value = report.getKmSum(thiskm.id);
		listadapter.append(new String[] {"+" + thiskm.name, Convertor.sumToSignedString(value)},
				value > 0 ? thiskm.id : -1);
		thiskm.reset(2);
		value = report.getKmSum(thiskm.id);
		listadapter.append(new String[] {"+" + thiskm.name, Convertor.sumToSignedString(-value)},
				value > 0 ? thiskm.id : -1);
		listadapter.append(new String[] {"净收入", 
				Convertor.sumToSignedString(report.getKmSum(1) - report.getKmSum(2)) }, -1);

		// -79 is the report-history entry.
		listadapter.append("历史报表一览", -79);
		listadapter.append("基础财务报表", -11000);
		// Charts and calculators are offered only for the current report.
		if (report.isCurrentReport()) {
			listadapter.append("资产负债表", 10004);
		} else {
			listadapter.append("期末资产负债表", 10004);
		}
		listadapter.append("现金流表", 10005);
		listadapter.append("投资损益表", 10006);
		// Member statistics are offered only while flag[64] is 0, the same test that shows member
		// names on detail pages.
		if (RuntimeInfo.param.flag[64] == 0) {
			listadapter.append("成员收支统计表", 10007);
		}
		if (report.isCurrentReport()) {
			listadapter.append("财务分析图表", -11000);
			addListItem("资产配置图", 1088);
			addListItem("收支对比图", 1089);
			addListItem("收支结构分析图", 1090);
			addListItem("净资产变化图", 1091);
			listadapter.append("理财计算器", -11000);
			addListItem("2018版个税计算器", 1098);
			addListItem("理财利息计算器", 1095);
			addListItem("存款利息计算器", 1096);
			addListItem("房贷按揭计算器", 1097);
			addListItem("投资收益率计算器", 1099);
		}
	}

	void cashFlowReport(Report report) {
		setMainTitle(report.getDateString() + "现金流表");
		long sum_credit_convert, sum_credit_paid, sum_loan, sum_repaid, sum_credit, sum_credit_return;
		long sum_products_buy, sum_products_return;
		long sum_investassets_buy, sum_investassets_return;
		long sum_stocks_buy, sum_stocks_return;
		long sum_otherinvests_buy, sum_otherinvests_return;
		long sum_assets_buy, sum_assets_return;
		String sql = "";
		// Monthly reports (type 2) encode the period as 13 × year + month, so date / 13 is the
		// year and date % 13 the month. Other reports use the year only. Example: 13 × y + 4 is
		// the fourth month of year y.
		if (report.type == 2) {
			sql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
		} else {
			sql = FDate.getSqlWithinYear(report.date / 13);
		}
		// Card spending is the sum of transfers drawn from credit-card accounts (deposit type 8).
		// The period condition is rewritten to virement.date because two tables are joined.
		sum_credit_convert = DBTool.getTotalSum("virement,deposit", 
				"virement.deposit_from=deposit.id and deposit.type=8 and " + 
		                sql.replace("date", "virement.date"), "virement.sum");
		sum_credit_paid = Virement.getKmSum(12, sql);
		// Each pair of rows appears only when one side is positive. Ids 330–345 lead through
		// expandReport to list 137, where reportCashFlowAuditList maps each id back to its
		// transfer categories.
		if (sum_credit_convert > 0 || sum_credit_paid > 0) {
			listadapter.append(new String[] {"信用卡刷卡", Convertor.sumToSignedString(sum_credit_convert)}, 330);
			listadapter.append(new String[] {"信用卡还款", Convertor.sumToSignedString(-sum_credit_paid)}, 331);
		}
		sum_loan = Virement.getKmSum(15, sql) + Virement.getKmSum(16, sql);
		sum_repaid = Virement.getKmSum(18, sql) + Virement.getKmSum(19, sql);
		if (sum_loan > 0 || sum_repaid > 0) {
			listadapter.append(new String[] {"借入/贷款", Convertor.sumToSignedString(sum_loan)}, 332);
			listadapter.append(new String[] {"还借贷款", Convertor.sumToSignedString(-sum_repaid)}, 333);
		}
		sum_credit = Virement.getKmSum(14, sql);
		sum_credit_return = Virement.getKmSum(17, sql);
		if (sum_credit > 0 || sum_credit_return > 0) {
			listadapter.append(new String[] {"借出", Convertor.sumToSignedString(-sum_credit)}, 335);
			listadapter.append(new String[] {"收回出借款", Convertor.sumToSignedString(sum_credit_return)}, 334);
		}
		sum_products_buy = Virement.getKmSum(25, sql);
		sum_products_return = Virement.getKmSum(26, sql);
		if (sum_products_buy > 0 || sum_products_return > 0) {
			listadapter.append(new String[] {"购买理财", Convertor.sumToSignedString(-sum_products_buy)}, 337);
			listadapter.append(new String[] {"理财兑付", Convertor.sumToSignedString(sum_products_return)}, 336);
		}
		sum_investassets_buy = Virement.getKmSum(28, sql);
		sum_investassets_return = Virement.getKmSum(29, sql);
		if (sum_investassets_buy > 0 || sum_investassets_return > 0) {
			listadapter.append(new String[] {"基金/宝宝投资", Convertor.sumToSignedString(-sum_investassets_buy)}, 339);
			listadapter.append(new String[] {"基金/宝宝赎回", Convertor.sumToSignedString(sum_investassets_return)}, 338);
		}
		sum_stocks_buy = Virement.getKmSum(4, sql);
		sum_stocks_return = Virement.getKmSum(5, sql);
		if (sum_stocks_buy > 0 || sum_stocks_return > 0) {
			listadapter.append(new String[] {"银行转证券", Convertor.sumToSignedString(-sum_stocks_buy)}, 340);
			listadapter.append(new String[] {"证券转银行", Convertor.sumToSignedString(sum_stocks_return)}, 341);
		}
		sum_otherinvests_buy = Virement.getKmSum(47, sql);
		sum_otherinvests_return = Virement.getKmSum(48, sql);
		if (sum_otherinvests_buy > 0 || sum_otherinvests_return > 0) {
			listadapter.append(new String[] {"其他投资", Convertor.sumToSignedString(-sum_otherinvests_buy)}, 343);
			listadapter.append(new String[] {"其他投资收回", Convertor.sumToSignedString(sum_otherinvests_return)}, 342);
		}
		sum_assets_buy = Virement.getKmSum(35, sql);
		sum_assets_return = Virement.getKmSum(36, sql);
		if (sum_assets_buy > 0 || sum_assets_return > 0) {
			listadapter.append(new String[] {"资产购买", Convertor.sumToSignedString(-sum_assets_buy)}, 345);
			listadapter.append(new String[] {"资产出售", Convertor.sumToSignedString(sum_assets_return)}, 344);
		}
	}

	void reportCashFlowAuditList() {
		Report report = getReport();
		setMainTitle(report.getDateString() + KM.getCashFlowKmName(selected_id) + "流水");
		String sql = "";
		if (report.type == 2) {
			sql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
		} else {
			sql = FDate.getSqlWithinYear(report.date / 13);
		}
		// The mapping mirrors cashFlowReport: 330 card spending, 331 category 12, 332 categories
		// 15/16, 333 categories 18/19, then one category each for 334–345.
		switch (selected_id) {
		case 330:
			addListData("virement", "kmid=1 and deposit_from in(select id from deposit where flag>=0 and type=8) and " + sql, "date desc");
			break;
		case 331:
			addListData("virement", "kmid=12 and " + sql, "date desc");
			break;
		case 332:
			addListData("virement", "(kmid=15 or kmid=16) and " + sql, "date desc");
			break;
		case 333:
			addListData("virement", "(kmid=18 or kmid=19) and " + sql, "date desc");
			break;
		case 334:
			addListData("virement", "kmid=17 and " + sql, "date desc");
			break;
		case 335:
			addListData("virement", "kmid=14 and " + sql, "date desc");
			break;
		case 336:
			addListData("virement", "kmid=26 and " + sql, "date desc");
			break;
		case 337:
			addListData("virement", "kmid=25 and " + sql, "date desc");
			break;
		case 338:
			addListData("virement", "kmid=29 and " + sql, "date desc");
			break;
		case 339:
			addListData("virement", "kmid=28 and " + sql, "date desc");
			break;
		case 340:
			addListData("virement", "kmid=4 and " + sql, "date desc");
			break;
		case 341:
			addListData("virement", "kmid=5 and " + sql, "date desc");
			break;
		case 342:
			addListData("virement", "kmid=48 and " + sql, "date desc");
			break;
		case 343:
			addListData("virement", "kmid=47 and " + sql, "date desc");
			break;
		case 344:
			addListData("virement", "kmid=36 and " + sql, "date desc");
			break;
		case 345:
			addListData("virement", "kmid=35 and " + sql, "date desc");
			break;
		default:
			break;
		}
	}

	void investProfitReport(Report report) {
		setMainTitle(report.getDateString() + "投资损益表");
		long value;
		// Categories 302–307 are shown as gains and 308–311 negated as losses. Each row id is its
		// category, so it can be tapped to see the records.
		for (int i = 302; i <= 307; i++) {
			value = report.getKmSum(i);
			if (value > 0) {
				listadapter.append(new String[] {"   " + (new KM(i)).name, Convertor.sumToSignedString(value)}, i);
			}
		}
		for (int i = 308; i <= 311; i++) {
			value = report.getKmSum(i);
			if (value > 0) {
				listadapter.append(new String[] {"   " + (new KM(i)).name, Convertor.sumToSignedString(-value)}, i);
			}
		}
	}

    //报表展开/收缩
	void expandReport() {
		// Cash-flow rows open their record list instead of expanding.
		if (selected_new_id > 329 && selected_new_id < 346){
			displayNewList(137);
			return;
		}
		// Only category ids 1–315 can expand or open a list.
		if (selected_new_id < 1 || selected_new_id > 315)
			return;

		selected_id = selected_new_id;
		Report report = getReport();
		
		// A category below 301 with no amount in the period ignores the tap.
		if (selected_id < 301 && report.getKmSum(selected_id) == 0)
			return;
    	KM km = new KM(selected_id);
    	// Leaf rows (income children, second-level expenses, and investment categories 302–311)
    	// open their records in list 136. The current rows are saved first so restoreListStatus
    	// can bring the expanded report back.
    	if (km.pid == 1 || km.pid > 2 || (km.id >= 302 && km.id <= 311)){
    		rememberListStatus();
			displayNewList(136);
			
			return;
    	}

		// The first string of the row carries the expand marker: "+" when collapsed and "-" when
		// expanded, possibly after indentation.
		String onerecord[] = (String[]) listadapter.listdata.get(selected_index);
		if (onerecord[0].trim().startsWith("+")) {
			// Investment total 301 inserts its children at selected_index + 1 in descending id
			// order, so they end up ascending below it: 302–307 gains first, then 308–311 losses.
			if (km.id == 301) {
				for (int i = 311; i >= 308; i--) {
					long sum = report.getKmSum(i);
					if (sum > 0){
						listadapter.insertElementAt(selected_index + 1,
								new String[] { "     " + new KM(i).name, Convertor.sumToSignedString(-sum)}, i);
					}
				}
				for (int i = 307; i >= 302; i--) {
					long sum = report.getKmSum(i);
					if (sum > 0){
						listadapter.insertElementAt(selected_index + 1,
								new String[] { "     " + new KM(i).name, Convertor.sumToSignedString(sum)}, i);
					}
				}
				onerecord[0] = "-" + onerecord[0].trim().substring(1);
			} else {
				// Children read in rank desc order and each inserted right below the parent end up
				// in rank asc order. Children of 2 get a "+" so they can expand again; deeper
				// children are only indented. Ids below 275 are expenses and are shown negated.
				Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "rank desc");
			    cur.moveToFirst();
			    while (!cur.isAfterLast())
			    {
			    	int index = cur.getInt(0);
					long sum = report.getKmSum(cur.getShort(0));
					if (sum > 0){
						if (selected_id == 2)
							listadapter.listdata.insertElementAt(new String[] {"   +" + cur.getString(1), Convertor.sumToSignedString(-sum)}, selected_index + 1);
						else
							listadapter.listdata.insertElementAt(new String[] {"     " + cur.getString(1), Convertor.sumToSignedString(index < 275 ? -sum : sum)}, selected_index + 1);
						listadapter.index.insertElementAt(index, selected_index + 1);
					}
			        cur.moveToNext();
			    }
			    cur.close();

				// An expanded parent switches to "-", keeping the extra indent on first-level
				// expense rows.
				if (selected_id > 2)
					onerecord[0] = "   -" + onerecord[0].trim().substring(1);
				else
					onerecord[0] = "-" + onerecord[0].trim().substring(1);
			}	        
	    } else if (onerecord[0].trim().startsWith("-"))
	    {
	    	// Collapsing 301 removes the following rows as long as their id is positive.
	    	if (selected_id == 301){
	    		while (listadapter.index.get(selected_index + 1) > 0){
	    			listadapter.remove(selected_index + 1);
	    		}
	    	}
	    	else if (selected_id == 2){
	    		// Collapsing 2 removes the following rows with ids 3–274, which also takes any
	    		// expanded grandchildren away.
	    		while (listadapter.index.get(selected_index + 1) > 2 && listadapter.index.get(selected_index + 1) < 275){
	    			listadapter.remove(selected_index + 1);
	    		}
	    	}
	    	else{
	    		// Other parents remove one row for each child that has a positive amount in the
	    		// period, the same test that expansion used for inserting.
	    		Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "");
	    		cur.moveToFirst();
	    	    for (int i = 0; i < cur.getCount(); i++) {
	    			long sum = report.getKmSum(cur.getShort(0));
	    			if (sum > 0)
	    				listadapter.remove(selected_index + 1);
	    			cur.moveToNext();
	    	    }
	    	    cur.close();
	    	}

	    	// The marker returns to "+", indented for ids 3–300.
	    	if (selected_id > 2 && selected_id <=300)
	    		onerecord[0] = "   +" + onerecord[0].trim().substring(1);
	    	else
	    		onerecord[0] = "+" + onerecord[0].trim().substring(1);
	    }

	    // notifyDataSetChanged redraws the rows in place, with no rebuild and no change to the
	    // back stack.
	    listadapter.notifyDataSetChanged();
	}

	//资产负债表
	void reportAssetDebtList(Report report) {
		// The current period shows the live balance sheet; earlier periods read the sums stored in
		// the report.
		if (report.isCurrentReport()){
			assetDebtList();
			return;
		}

		listadapter.clear();
		setMainTitle(report.getDateString() + "报表");
		listadapter.append(new String[] { report.getDateString() + " 期末资产负债表" }, -12000);

		listadapter.append(new String[] { "资金", Convertor.sumToString(report.getCurrencyValue()) }, -20);
		long accountsum = report.getAccountSum(1);
		if (accountsum > 0)
			listadapter.append(new String[] { "现金", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(2);
		if (accountsum > 0)
			listadapter.append(new String[] { "活期", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(3);
		if (accountsum > 0)
			listadapter.append(new String[] { "定期", Convertor.sumToString(accountsum) }, -18);	
		accountsum = report.getAccountSum(9);
		if (accountsum > 0)
			listadapter.append(new String[] { "社保", Convertor.sumToString(accountsum) }, -18);			
		long investvalue = report.getInvestValue();
		if (investvalue > 0)
			listadapter.append(new String[] { "投资理财", Convertor.sumToString(investvalue) }, -20);
		accountsum = report.getAccountSum(7);
		if (accountsum != 0) 
			listadapter.append(new String[] { "保险", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(11);
		if (accountsum != 0)
			listadapter.append(new String[] { "理财", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(14);
		if (accountsum != 0)
			listadapter.append(new String[] { "基金", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(16);
		if (accountsum != 0)
			listadapter.append(new String[] { "股票", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(10);
		if (accountsum > 0)
			listadapter.append(new String[] { "其他投资", Convertor.sumToString(accountsum) }, -18);
		accountsum = report.getAccountSum(4);
		if (accountsum > 0)
			listadapter.append(new String[] { "债权", Convertor.sumToString(accountsum) }, -20);
		
		accountsum = report.getAccountSum(5);
		if (accountsum > 0)
			listadapter.append(new String[] { "债务", Convertor.sumToString(accountsum) }, -17);
		accountsum = report.getAccountSum(12);
		if (accountsum > 0)
			listadapter.append(new String[] { "不动产", Convertor.sumToString(accountsum) }, -20);

		listadapter.append(new String[] { "-----", " -----------" });
		// Same formula as assetDebtList: money + investment + property (12) + claims (4), less
		// debts (5) for net assets.
		long total = report.getCurrencyValue()
				+ investvalue
				+ report.getAccountSum(12)
				+ report.getAccountSum(4);
		listadapter.append(new String[] { "总资产", Convertor.sumToString(total) }, -20);

		total -= report.getAccountSum(5);
		listadapter.append(new String[] { "净资产", Convertor.sumToString(total) }, -20);
	}

	//按第一级页面取报表
	public Report getReport() {
		// The report depends on the bottom frame of viewstack, that is, on the page the user first
		// opened.
		int firstid = getFirstPageContentId();
		// From the report list, selected_account is the report chosen there, since pushView sets
		// it on the first push.
		if (firstid == 121)
			return new Report(selected_account);
		// From the summary page, the report is the monthly report for today, or for the stored
		// last date when that date is later.
		if (firstid == 101) {
			Date date = new Date();
			if (date.getTime() < RuntimeInfo.param.lastdate.getTime())
				date = RuntimeInfo.param.lastdate;
			return new Report(2, new FDate(date));
		}
		// Any other root yields null.
		return null;
	}

	//成员收支统计
	void memberInoutReport(Report report) {
		setMainTitle(report.getDateString() + "成员收支统计表");
		// Nothing is listed when the period has neither income nor spending.
		if (report.getKmSum(1)<=0
				&& report.getKmSum(2)<=0){
			addListItem("目前没有数据！", -1);
			return;
		}

		Cursor mrows = Member.getRows("flag>=0", "rank asc");
		mrows.moveToFirst();
		while (!mrows.isAfterLast()) {
			// Income is categories 275–300 and spending categories below 275. Income rows get id
			// member id + largest member id, so reportKmAuditList can tell the two sides apart.
			long income = DBTool.getTotalSum("audit", report.getSqlWithinTerm() 
					+ " and member=" + mrows.getInt(0)
					+ " and kmid>=275 and kmid<=300", "sum");
			long outgo = DBTool.getTotalSum("audit", report.getSqlWithinTerm()
					+ " and member=" + mrows.getInt(0)
					+ " and kmid<275", "sum");
			if (income > 0)
				listadapter.append(new String[] {
								mrows.getString(1) + " - 收入",
								Convertor.sumToSignedString(income)
						},
						mrows.getInt(0) + DBTool.getMaxId("member")
				);
			if (outgo > 0)
				listadapter.append(new String[] { mrows.getString(1) + " - 支出",
								Convertor.sumToSignedString(-outgo) }, mrows.getInt(0)
				);

			mrows.moveToNext();
		}
		mrows.close();
	}

	//上级
	public void popView() {
		// Restores the saved fields and rebuilds that page from the database; the earlier rows are
		// not cached.
		popViewParamOnly();
		innerDisplay();
	}
	
	//仅返回参数
	public void popViewParamOnly() {
		// With an empty stack nothing changes.
		if (viewstack.size() == 0)
			return;

		int[] param = (int[]) viewstack.pop();

		// Slots 0–4 and 7–9 mirror pushView. selected_account and selected_new_id are not part of
		// a frame and keep their current values.
		contentid = param[9];

		listview_top = param[8];
		listview_pos = param[7];
		account_audit_splitor = param[4];
		selected_id = param[3];	
		curscreen = param[2];
		selected_index = param[1];
		page_number = param[0];
	}
	
	//第一级 id
	public int getFirstPageContentId(){
		// Stack extends Vector, so get(0) is the oldest frame, the page the user started from.
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(0);
			return param[9];
		}

		return contentid;
	}

	//末级 id
	public int getLastPageContentId(){
		// Top frame: the page directly below the current one.
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[9];
		}

		return contentid;
	}
	
	//末级selected
	public int getLastPageSelectedId(){
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[3];
		}

		return selected_id;
	}

	//末级selected_index
	public int getLastPageSelectedIndex(){
		if (viewstack.size() > 0) {
			int[] param = (int[]) viewstack.get(viewstack.size() - 1);
			return param[1];
		}

		return selected_index;
	}

	//入栈
	public void pushView() {
		// Frame layout: 0 page_number, 1 selected_index, 2 curscreen, 3 selected_id, 4 splitor, 7
		// scroll position, 8 scroll top, 9 contentid.
		int[] param = new int[10];

		param[9] = contentid;
		param[8] = listview_top;
		param[7] = listview_pos;
		param[4] = account_audit_splitor;
		param[3] = selected_id;
		param[2] = curscreen;
		param[1] = selected_index;
		param[0] = page_number;

		// The next page opens at the top.
		listview_pos = 0;
		listview_top = 0;
		// The id tapped on the first-level page stays in selected_account for the whole descent;
		// deeper taps only change selected_id. Example: tapping account 12 and then record 340
		// gives selected_account 12 and selected_id 340.
		if (viewstack.size() == 0)
			selected_account = selected_new_id;
		selected_id = selected_new_id;

		viewstack.push(param);
	}

	
	//显示图表
	public void displayChart(int chartid) {
		// Builds and shows a chart page on the calling thread.
		displayChartInBackground(chartid);
		main.setBackButtonVisible();
		listadapter.notifyDataSetChanged();
	}

	public void displayChartInBackground(int chartid) {
		// Charts clear the back stack, so each chart is a top-level page.
		viewstack.clear();
		listadapter.clear();

		contentid = chartid;
		// The only row is the negated chart id, e.g. 139 becomes -139 (ID_CHART_shouzhiduibi), and
		// ChartView fills the list from it.
		addListItem(-contentid);
		ChartView.fillListView(this, -contentid);
	}

	//显示列表
	public void displayNewList(int originid) {
		// Pushes the current page, recording the tapped id, before contentid switches to the new
		// list.
		pushView();

		contentid = originid;
		curscreen = 1;
		page_number = 1;
		innerDisplay();
	}

	//恢复列表数据
	public void restoreListStatus(){
		popViewParamOnly();
		// The saved vectors are installed as the adapter's own. popViewParamOnly has just restored
		// the scroll pair that setSelectionFromTop uses.
		listadapter.listdata = RuntimeInfo.list_listdata;
		listadapter.index = RuntimeInfo.list_index;
		listadapter.notifyDataSetChanged();
		
		this.setSelectionFromTop(listview_pos, listview_top);
	}
	
	//保存列表数据
	public void rememberListStatus(){
		// Copies the rows and ids, so the snapshot is not affected when the next page replaces the
		// adapter's content.
		RuntimeInfo.list_listdata = new Vector<>();
		RuntimeInfo.list_listdata.addAll(listadapter.listdata);
		
		RuntimeInfo.list_index = new Vector<>();
		RuntimeInfo.list_index.addAll(listadapter.index);
	}

	void currencyList() {
		setMainTitle("币种管理");
		addListData("currency", "flag=0", "rank");
	}

	void labelList() {
		setMainTitle("标签管理");
		addListData("label", "", "rank");
	}

	void meterList() {
		setMainTitle("水电气记录");
		Meter meter = new Meter();
		// Meter types in display order 2, 3, 1. Each gets a heading, a "meter"-tagged header row
		// and its latest three readings.
		for (int type : new int[]{2, 3, 1}){
			meter.reset(type);
			addListItem(meter.getTypeName() + "抄表记录", -11000);
			addListItem("meter", meter.id);
			addListDataOfMeterRecord(meter.id, 3);
		}
	}

	void addListDataOfMeterRecord(int meterid, int limit) {
		Cursor cur = DBTool.query("meterrecord", 
				new String[] {"id", "date"}, 
				"meterid=" + meterid, null, null, null, "date desc");
		cur.moveToFirst();
		int count = 0;
		while (!cur.isAfterLast()) {
			if (count++ >= limit)
				break;
			addListItem(cur.getInt(0));
			cur.moveToNext();
		}
		// If more readings exist, a "显示更多..." row carrying the meter id is added; selectAction
		// opens list 194 for it.
		if (!cur.isAfterLast())
			addListItem("显示更多...", meterid);
		cur.close();
	}

	void meterItemList() {
		// The meter is selected_account, taken from the meter id of the row tapped on the first
		// level.
		Meter meter = new Meter(selected_account);
		setMainTitle(meter.getTypeName() + "抄表记录");
		addListItem("meter", meter.id);

		// Readings are paged 12 at a time.
		addListData("meterrecord", "meterid=" + meter.id, "date desc", 12);
	}

	void meterRecordDetail() {
		setMainTitle("抄表记录信息");
		MeterRecord mr = new MeterRecord(selected_id);

		addDetailString("表", new Meter(mr.meterid).name);
		addDetailInteger("读数", mr.reading);
		addDetailInteger("储值余额", mr.leftsum);	
		addDetailDate("日期", mr.date);
		addDetailContent("备注", mr.content);
	}



	void kmList() {
		KM.addSystemInvestKm();

		setMainTitle("收支科目");
		// Income root 1 with its direct children, then expense root 2, where each expense child is
		// followed by its own children, giving a two-level tree.
		addListItem(1);
		addListData("km", "flag=1 and keyflag=0 and pid=1", "rank");

		addListItem(2);
		Cursor cur = KM.getRows("flag<>2 and keyflag=0 and pid=2", "rank");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			int pid = cur.getInt(0);
			addListItem(pid);
			// The cursor is advanced before the nested query runs; the nested addListData opens
			// and closes its own cursor.
			cur.moveToNext();
			
			addListData("km", "flag<>2 and keyflag=0 and pid=" + pid, "rank");
		}
		cur.close();
	}

	void depositRankList() {
		setMainTitle("支付账户排序/设置");
		
		addListItem("账户太多时，排序、设置常用/不常用后，记账时选择账户更方便。", -6);
		addListData("deposit", Deposit.getSelectSqlOfOftenUsedDepositList(), "rank asc", "常用账户", -11000);
		addListData("deposit", Deposit.getSelectSqlOfRarelyUsedDepositList(), "rank asc", "不常用账户", -11000);
	}

	void depositHistoryList() {
		setMainTitle("历史账户");
		addListItem("没有账目、彻底没用的账户可以“彻底删除”", -6);
		addListItem("支付类账户", -11000);
		// Closed accounts (flag below 0), except time-deposit types 2–7 and 13–15.
		addListData("deposit", "flag<0 and not ((type>=2 and type<=7) or (type>=13 and type<=15))", 
			"rank asc");
	}

	void interestRateList() {
		setMainTitle("利率表");
		addListItem("本表利率为央行基准利率，实际执行利率已经市场化，5年期存款利率不再提供。股票印花税为卖方单边征收", -6);
		// Rate rows 1–6 and 13–23, except 15.
		addListData("interestrate", "(id>=1 and id<7) or (id>=13 and id<=23 and id<>15)", "id asc");
	}

	/*
	 * 提供"一览"功能所需变量与方法。
	 */

	/**
	 * 账户一览表
	 */
	void depositList() {
		setMainTitle("资金账户");

		// One group per account type, headed by the type total; only the cash group uses title
		// kind -12000. The foreign-currency group (type 28) shows no total.
		addListData("deposit", "flag>=0 and type=12", "rank asc",
				new String[]{"现金账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=12", "sum"))}, -12000);
		addListData("deposit", "flag>=0 and type=1", "rank asc",
				new String[]{"银行卡|存折", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=1", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=8", "rank asc",
				new String[]{"信用卡", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=8", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=27", "rank asc",
				new String[]{"微信|余额宝", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=27", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=9", "rank asc",
				new String[]{"充值卡|购物卡|支付账户", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=9", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=24", "rank asc",
				new String[]{"社保|医保|公积金", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0 and type=24", "sum"))}, -11000);
		addListData("deposit", "flag>=0 and type=28", "rank asc",
				new String[]{"外币账户"}, -11000);
		addListData("deposit", "flag>=0  and ((type>=2 and type<=7) or (type>=13 and type<=15))", "rank asc",
				new String[]{"定期|零整", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag>=0  and ((type>=2 and type<=7) or (type>=13 and type<=15))", "sum"))}, -11000);

		// Debug mode adds accounts with flag -1.
		if (RuntimeInfo.param.isDebugMode())//调试模式下，加上下面这个特殊内容：
			addListData("deposit", "flag=-1", "rank asc",
					new String[]{"消失的账户列表", Convertor.sumToString(DBTool.getTotalSum("deposit", "flag=-1", "sum"))}, -11000);
		// Help rows appear when the deposit table holds exactly one record.
		if (DBTool.getRecordCount("deposit", "") == 1) {//显示新手引导
			UserGuide.getHelp(listadapter, contentid);
		}
	}

	/**
	 * 资金流水表
	 */
	void virementAuditList() {
		setMainTitle("资金流水");

		// Transfers grouped by day, seven days per page, with no condition and no date bound.
		addVirementAuditListData("virement", "", 0, "date desc", 7);
	}

	/**
	 * 记事本列表
	 */
	void noteList() {
		setMainTitle("记事本");
		addListData("note", "", "date desc");
	}

	/**
	 * 记事本详细内容
	 */
	void noteDetail() {
		setMainTitle("记事本内容");
		Note mynote = new Note(selected_id);
		addListItem(mynote.title, -1);
		addListItem(new FDate(mynote.date).toString(), -1);
		// -21 is the content style, used for long text.
		addListItem("  " + mynote.content, -21);
		addListItem("", -1);
	}

	/**
	 * 计划/提醒/备忘列表
	 */
	void memoList() {
		setMainTitle("计划/提醒/备忘");

		Memo.retrieve();

		//显示列表
		addListData("memo", "type>=10 and flag=3", "date asc", "自定义提醒", -12000);
		// Each group appears only when it has rows; the first group uses the title kind.
		addListData("memo", "type>=10 and flag=1", "date asc", "收支计划", -11000);
		addListData("memo", "type=0 or type=2", "date asc", "定期到期", -11000);
		addListData("memo", "type=3", "date asc", "信用卡还款", -11000);
		addListData("memo", "type=8 or type=9", "date asc", "贷款还款", -11000);
		addListData("memo", "type=5", "date asc", "保险缴费", -11000);
		addListData("memo", "type>=10 and flag=2", "date asc", "社保自动充值", -11000);
		addListData("memo", "type=4", "date asc", "理财到期兑付", -11000);

		if (DBTool.getRecordCount("memo", "") == 0) {//显示新手教程
			UserGuide.getHelp(listadapter, contentid);
		}

	}


	/**
	 * 查询统计流水
	 */
	void findAuditStatList() {
		setMainTitle("统计结果");
		//创建并显示进度对话框
		final ProgressDialog dlg = ProgressDialog.show(RuntimeInfo.main, "", "科目统计中...", true, false);
		// The scan runs off the UI thread into a separate adapter. Copying the rows,
		// notifyDataSetChanged and the dismiss are posted back through main.handler, so the list
		// redraws once, after all rows are in place.
		new Thread() { //开启线程
			public void run() {
				findAuditStatThread();
				main.handler.post(new Runnable() {
					public void run() {
						listadapter.notifyDataSetChanged();
						dlg.dismiss();
					}
				});
			}
		}.start();
	}

	void findAuditStatThread() {
		// target is the adapter on screen. The local adapter shadows the field, so every append
		// below goes to the scratch copy.
		final FinanceAdapter target = this.listadapter;
		final FinanceAdapter listadapter = new FinanceAdapter(this, main);
		//按照查询条件，遍历全表。
		Cursor cursor = Audit.getRows(RuntimeInfo.findauditsql + " and kmid<301", "date desc");
		// Columns 1 and 2 of Audit.getRows are read as the category id and the amount.
		cursor.moveToFirst();

		//准备切换按钮
		listadapter.append("切换至查询流水列表", -13);

		//按科目号累计的金额
		long[] balance = new long[302];
		// Example: a spending of 500 in category 120 whose parent is 20 adds 500 to balance[120],
		// balance[20] and balance[2]; an income of 300 in category 280 adds to balance[280] and
		// balance[1].
		while (!cursor.isAfterLast()) {
			//获取要统计的科目
			short kmid = cursor.getShort(1);
			long sum = cursor.getLong(2);
			if (kmid < 275) {//支出
				//统计二级科目
				balance[kmid] += sum;
				//统计一级科目
				KM km = new KM(kmid);
				balance[km.pid] += sum;
				//总计
				balance[2] += sum;
			} else if (kmid < 301)//收入
			{
				//统计二级科目
				balance[kmid] += sum;
				//统计一级科目
				balance[1] += sum;
			}
			cursor.moveToNext();
		}
		//本次循环结束
		cursor.close();

		//输出条件
		listadapter.append(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
			listadapter.append(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);
		}

		// Income total, then its ordinary (keyflag 0) and investment (keyflag 1) children that
		// have a positive sum.
		KM km = new KM(1);
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(balance[km.id])}, -1);

		if (balance[km.id] > 0)//输出一级科目 增加
		{
			//输出收入项目 二级科目
			cursor = KM.getRows("flag=1 and keyflag=0 and pid=1", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"   " + cursor.getString(1), Convertor.sumToSignedString(balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();

			//输出投资项目 二级科目
			cursor = KM.getRows("flag=1 and keyflag=1 and pid=1", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"   " + cursor.getString(1), Convertor.sumToSignedString(balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();
		}

		//支出
		km.reset(2);
		// Spending total, then each first-level expense with its second-level children, all
		// negated.
		listadapter.append(new String[]{km.name, Convertor.sumToSignedString(-balance[km.id])}, -1);

		//输出一级科目 减少
		cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if (balance[cursor.getInt(0)] > 0) {
				listadapter.append(new String[]{"  -" + cursor.getString(1), Convertor.sumToSignedString(-balance[cursor.getInt(0)])}, -1);

				//输出其下属的二级科目
				Cursor childCursor = KM.getRows("flag=1 and keyflag=0 and pid=" + cursor.getInt(0), "rank asc");
				childCursor.moveToFirst();
				while (!childCursor.isAfterLast()) {
					if (balance[childCursor.getInt(0)] > 0)
						listadapter.append(new String[]{"    " + childCursor.getString(1), Convertor.sumToSignedString(-balance[childCursor.getInt(0)])}, -1);
					childCursor.moveToNext();
				}
				childCursor.close();

			}
			cursor.moveToNext();
		}
		cursor.close();

		// Category 18 and its keyflag-1 children get their own block when the category has a
		// positive sum.
		km.reset(18);
		//下面专门处理投资亏损
		if (balance[km.id] > 0) {
			listadapter.append(new String[]{"  -" + km.name, Convertor.sumToString(-balance[km.id])}, -1);
			cursor = KM.getRows("flag=1 and keyflag=1 and pid=18", "rank asc");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (balance[cursor.getInt(0)] > 0)
					listadapter.append(new String[]{"     " + cursor.getString(1), Convertor.sumToSignedString(-balance[cursor.getInt(0)])}, -1);
				cursor.moveToNext();
			}
			cursor.close();
		}
		// The rows are copied into the on-screen adapter on the UI thread. findAuditStatList posts
		// its notify runnable after this method returns, so the notify runs after the copy.
		main.handler.post(new Runnable() {
			public void run() {
				target.listdata.addAll(listadapter.listdata);
				target.index.addAll(listadapter.index);
			}
		});
	}


	/**
	 * 查询转账流水
	 */
	void findVirementList() {
		setMainTitle("查询转账流水");
		// The search description lines come first, then the matching transfers, 30 per page.
		addListItem(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
		for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++)
			addListItem(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);

		addListData("virement", RuntimeInfo.findauditsql, "date desc", 30);
	}

	/**
	 * 创建流水列表
	 */
	void auditList() {
		String subtitle = "";

		//设置查询条件
		switch (contentid)//主题菜单或查询条件
		{
			case 100:
				setMainTitle("收支流水");
				subtitle = "vid>=0";
				break;
			case 150:
				setMainTitle("收入流水");
				subtitle = "(kmid>=275 and kmid<=300) or (kmid>=302 and kmid<=307)";
				break;
			case 149:
				setMainTitle("超市购物流水");
				subtitle = "kmid=320";
				break;
			case 151:
				setMainTitle("支出流水");
				subtitle = "(vid>=0 and kmid<275) or kmid=320 or (kmid>=308 and kmid<=311)";
				break;
			case 108://查询记录
				setMainTitle("查询流水");
				// A search uses the stored condition. Without a category, member or content term
				// only vid>=0 rows are kept, and a member term limits the results to categories
				// below 301.
				subtitle = "" + RuntimeInfo.findauditsql;
				//未按科目、成员或内容查询时只列出vid>=0的流水
				if (RuntimeInfo.findauditsql.indexOf("kmid") < 0 && RuntimeInfo.findauditsql.indexOf("member") < 0 && RuntimeInfo.findauditsql.indexOf("content") < 0)
					subtitle += " and vid>=0";
				if (RuntimeInfo.findauditsql.indexOf("member") >= 0)
					subtitle += " and kmid<301";
		}

		// The main record list is grouped by day, seven days per page, with no date bound.
		if (contentid == 100)
			addAuditListData("audit", subtitle, 0L, "date desc", 7);
		else {//显示查询提交的查询总数与条件
			// Search results first offer the switch to statistics (-14), then the total, the
			// condition lines, and the records with vid>0, 30 per page.
			if (contentid == 108) {
				addListItem("切换至科目统计结果", -14);
				addListItem(Audit.getTotalSumOfFindAudit(subtitle), -11000);
				addListItem(new String[]{"查询条件", RuntimeInfo.findaudittitle.get(0)}, -11000);
				for (int i = 1; i < RuntimeInfo.findaudittitle.size(); i++) {
					addListItem(new String[]{"", RuntimeInfo.findaudittitle.get(i)}, -11000);
				}
				addListData("audit", "(" + subtitle + ") and vid>0", "date desc", 30);
			}
			//普通的添加显示列表
			else
				addListData("audit", subtitle, "date desc", 30);
		}

		// An empty result gets one line, plus help rows on the main record list.
		if (listadapter.getCount() == 0) {//显示引导
			if (contentid == 100) {
				addListItem("点击记账，开始理财！", -10000);
				UserGuide.getHelp(listadapter, contentid);
			} else {
				addListItem("没有流水！", -10000);
			}
		}

	}

	/**
	 * 收支状况评价
	 *
	 * @param income  每月收入
	 * @param outcome 每月支出
	 * @return 现金评价
	 */
	static String getOutcomeLevel(long income, long outcome) {
		String level = "";
		// getIncomeLevel splits income into five bands, and band 4 uses the default branch. Within
		// a band, spending is compared with 100%, 80%, 60% and 40% of income in integer
		// arithmetic. Example: income 1,000,000 is band 1; spending 700,000 is above 600,000 but
		// not 800,000, giving "尚有盈余，努力存款！".
		switch (getIncomeLevel(income)) {
			case 0://普通收入
				//0 入不敷出，紧凑日子很难过
				if (outcome > income)
					level = "入不敷出，日子没法过！";
					//1 收入仅仅只能，节衣缩食
				else if (outcome > income * 8 / 10)
					level = "收入剩不了多少，难！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "尚有盈余，需要努力提高收入";
					//3 可用资金，保持生活
				else if (outcome > income * 4 / 10)
					level = "无压力，要争取更高收入！";
					//4 日子不错，也需要注意节省
				else
					level = "支出很少，努力提高收入！";
				break;
			case 1://中等收入
				//1 收入仅仅只能，节衣缩食
				if (outcome > income)
					level = "入不敷出月光，控制支出！";
					//1 收入尚可，怎么存钱才是王道
				else if (outcome > income * 8 / 10)
					level = "收入尚可，限制支出！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "尚有盈余，努力存款！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "无压力，想办法提高收入！";
					//4 日子不错，也需要注意节省
				else
					level = "支出控制很好，努力提高收入！";
				break;
			case 2://偏高收入
				//2 花钱花的很淡然，可惜了
				if (outcome > income)
					level = "月光光，可惜了收入！";
					//1 收入尚可，怎么存钱才是王道
				else if (outcome > income * 8 / 10)
					level = "严格控制支出，否则存不下钱！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "强制存款，积累资金！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "收入支出！";
					//4 日子不错，也需要注意节省
				else
					level = "支出控制很好，提高收入！";
				break;
			case 3://特高工资
				//2 花钱花的很淡然，可惜了
				if (outcome > income)
					level = "标准月光光，花钱有浪费之嫌！";
					//1 标准月光光
				else if (outcome > income * 8 / 10)
					level = "准月光，还需努力控制支出！";
					//2 勉勉强强，基本需求未超
				else if (outcome > income * 6 / 10)
					level = "合理利用盈余，强制存款！";
					//3 月有少许剩余，存款金额高
				else if (outcome > income * 4 / 10)
					level = "月有盈余，收入支出比合理！";
					//4 日子不错，也需要注意节省
				else
					level = "收入不错 ，支出少不要太艰苦！";
				break;
			default://其他收入等级
				if (outcome > income)
					level = "挣的再多也没用，月光光！";
				else if (outcome > income * 8 / 10)
					level = "比月光好不了多少，控制支出！";
				else if (outcome > income * 6 / 10)
					level = "花销不小，收入虽高但很累！";
				else if (outcome > income * 4 / 10)
					level = "健康的收支表，努力保持！";
				else
					level = "收入不错，太节省也不好合理消费！";
				break;
		}
		return level;
	}

	/**
	 * 存款水平评测
	 *
	 * @param cash    每月活期账户资产总和
	 * @param deposit 每月定期账户资产总和
	 * @param outcome 每月支出资产平均
	 * @param fix     不动产流动性之和
	 * @return 存款评价
	 */
	static String getDepositLevel(long cash, long deposit, long outcome, long fix) {
		String level = "";
		// Cash below two months of spending is flagged. Between two and four months, cash plus
		// deposits is compared with 30% and 75% of the fourth argument. Four months or more is
		// reported as idle cash. Example: spending 100, cash 300, deposits 0, fourth argument
		// 2000: 300 < 600, so the ratio is called low.
		if (cash < outcome * 2)
			level = "流动资金不足！建议增加！";
		else if (cash < outcome * 4) {
			long location = 3L * fix / 10;//理论值得30%
			long rest = cash + deposit;
			if (rest < location)
				level = "现金存款比例有点低，注意资金安全！";
			else if (rest > fix * 75L / 100 && rest > 500 * 10000)
				level = "现金存款安全但收益低，可适当配置投资！";
			else
				level = "现金存款配置比较合理！";
		} else
			level = "现金/活期收益太低，考虑定期存款！";
		return level;
	}

	/**
	 * 固定资产评价
	 *
	 * @param cash      现金资产
	 * @param debt      负债总和
	 * @param fix       固定资产
	 * @param liquidity 可变现资产
	 * @return 资产评价
	 */
	static String getAssetLevel(long cash, long debt, long fix, long liquidity) {
		String level = "";
		// Property is checked first and debt second, each against 80% of the last argument.
		long location = liquidity * 8L / 10;
		if (fix > location)
			level = "不动产占比太大，存款不足！";
		else if (debt > location)
			level = "资产负债比较高，注意负债风险！";
		else
			level = "注意资产合理配置！";
		return level;
	}

	/**
	 * @param invest
	 *            投资部分
	 * @param net_asset
	 *            净资产
	 * @return
	 */
	static String getInvestLevel(long invest, long net_asset) {
		// The share of net assets (over 70%, then over 40%) is tested first, then the absolute
		// size (above 50,000,000, 10,000,000 or 5,000,000) picks the message.
		if (invest > 7L * net_asset / 10L) {
			if (invest > 50000000L) {
				return "莫非您是专业投资客，佩服！";
			}
			if (invest > 10000000L) {
				return "投资很难成为事业，注意风险！";
			}
			if (invest > 5000000L) {
				return "投资是有钱人的游戏，不宜介入过深！";
			}
			return "别玩了，赶快工作挣钱去！";
		}
		if (invest > net_asset * 4L / 10L) {
			if (invest > 50000000L) {
				return "投入不少，注意心理承受能力！";
			}
			if (invest > 10000000L) {
				return "把握投资风险，都是自己的血汗钱！";
			}
			if (invest > 5000000L) {
				return "投资风险太，建议减少！";
			}
			return "别玩了，赶快工作挣钱去！";
		}
		if (invest > 50000000L) {
			return "看来心态不错，想必是常胜客！";
		}
		if (invest > 10000000L) {
			return "合理的头寸是保持投资心态的保证！";
		}
		if (invest > 5000000L) {
			return "重在学习体会，做好准备！";
		}
		return "多学习，体验投资波动！";
	}

	/**
	 * 统计评估
	 */
	void assetEvaluateList() {
		setMainTitle("家庭财务评估报告");
		listadapter.clear();
		List<Integer> index = listadapter.index;
		index.clear();
		List<String[]> add = new ArrayList<String[]>();
		// Arrays indexed by category id hold the monthly averages. sum0/name0 keep the top three
		// first-level expenses, and sum1/name1 the top five second-level expenses.
		long[] sum_of_month = new long[301];
		long[] sum0 = new long[3];
		long[] sum1 = new long[5];
		String[] name0 = new String[3];
		String[] name1 = new String[5];
		// s2 is cash plus current accounts (groups 1 and 2), s3 time deposits, s4 claims, s5
		// debts, s7 investment value, s15 insurance (group 7), and s12 property.
		long s2 = Account.getAccountSum(2) + Account.getAccountSum(1);
		long s3 = Account.getAccountSum(3);
		long s5 = Account.getAccountSum(5);
		long s4 = Account.getAccountSum(4);
		long s7 = Account.getCurrentInvestValue();// 投资
		long s15 = Account.getAccountSum(7);
		long s12 = Account.getAccountSum(12);
		Report report = new Report();
		int MonthCount = 0; // 已记账月份数
		Cursor reports = DBTool.query("report", new String[] { "id" },
				"type=2", null, null, null, null);
		MonthCount = reports.getCount();
		// moveToNext from before the first row lands on the first report, so the loop reads every
		// monthly report.
		reports.moveToNext();
		while (!reports.isAfterLast()) {
			report.reset((short) reports.getShort(0));
			for (int i = 1; i <= 300; i++) {
				sum_of_month[i] += report.getKmSum(i);
			}
			reports.moveToNext();
		}
		// Each category's sum is divided by the number of monthly reports. Example: three months
		// whose spending totals 900 give an average of 300.
		if (MonthCount > 0) {
			for (int i = 1; i <= 300; i++) {
				sum_of_month[i] /= reports.getCount();
			}
		}
		long in = sum_of_month[1], out = sum_of_month[2];
		reports.close();

		long year_in = in * 12;
		Cursor t = DBTool.query("km", KM.getColumnString(),
				"flag=1 and pid=2", null, null, null, null);
		t.moveToNext();
		long year_out = out * 12;
		KM km = new KM();
		while (!t.isAfterLast()) {
			km.reset(t);
			for (int i = 0; i < 3; i++) {
				// Insertion into a fixed top three: find the first rank the value beats, shift the
				// lower ranks down one, and store. Example: sums 50, 80, 30 give [50,0,0], then
				// [80,50,0], then [80,50,30].
				if (sum_of_month[km.id] > sum0[i]) { // 找到排名i上的科目
					for (int k = 2; k > i; k--) { // 排名 前
						sum0[k] = sum0[k - 1];
						name0[k] = name0[k - 1];
					}
					sum0[i] = sum_of_month[km.id];
					name0[i] = km.name;
					break;
				}
			}
			// The children of each first-level expense compete for the top five; the shared km
			// object is reset for each cursor row.
			Cursor t1 = DBTool.query("km", KM.getColumnString(),
					"flag=1 and pid=" + km.id, null, null, null,
					null);
			t1.moveToNext();
			while (!t1.isAfterLast()) {
				km.reset(t1);
				for (int i = 0; i < 5; i++) {
					if (sum_of_month[km.id] > sum1[i]) {
						for (int k = 4; k > i; k--) {
							sum1[k] = sum1[k - 1];
							name1[k] = name1[k - 1];
						}
						sum1[i] = sum_of_month[km.id];
						name1[i] = km.name;
						break;
					}
				}
				t1.moveToNext();
			}
			t1.close();
			t.moveToNext();
		}
		t.close();
		long[] my_inc = new long[3];
		String[] my_inc_name = new String[3];
		t = DBTool.query("km", KM.getColumnString(),
				"flag=1 and pid=1", null, null, null, null);
		t.moveToNext();
		while (!t.isAfterLast()) {
			km.reset(t);
			for (int i = 0; i < 3; i++) {
				if (sum_of_month[km.id] > my_inc[i]) {
					for (int k = 2; k > i; k--) {
						my_inc[k] = my_inc[k - 1];
						my_inc_name[k] = my_inc_name[k - 1];
					}
					my_inc[i] = sum_of_month[km.id];
					my_inc_name[i] = km.name;
					break;
				}
			}
			t.moveToNext();
		}
		t.close();

		// ss is money and claims (cash, deposits, claims); s is net worth: ss + investments +
		// insurance + property − debts.
		long ss = s2 + s3 + s4;
		long s = ss + s7 + s15 - s5 + s12;
		t = DBTool.query("credit", Credit.getColumnString(),
				"flag=0 and type>2", null, null, null, null);
		t.getCount();
		t.close();

		String[] detail = new String[] { "**本报告尚在设计优化中，请多反馈" };
		add.add(detail);
		index.add(-10000);
		detail = new String[] { "-------< 总体财务状况 >-------" };
		add.add(detail);
		index.add(-12000);
		// Yearly income picks the band label shown in the income row.
		int level = getIncomeLevel(year_in);
		String[] inc_level = new String[] { "低收入水平", "收入中等偏下", "中等收入水平",
				"收入水平较高", "高收入水平" };

		// With one month of reports or less, or with no income or no spending, the overview shows
		// a single notice instead of the ratings.
		if (MonthCount <= 1 || in == 0 || out == 0) {
			detail = new String[] { "您的财务记录还不够多！" };
			add.add(detail);
			index.add(-3);
		} else {
			// Income is compared with the fixed amount 3119500 to choose the wording in the fourth
			// field.
			detail = new String[] { "平均年收入", Convertor.sumToString(year_in),
					inc_level[level],
					"年收入" + (year_in > 3119500 ? "跑赢了" : "跑输了")
							+ "2015年人均收入" + 31195 };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "平均年支出", Convertor.sumToString(-year_out),
					getOutcomeLevel(year_in, year_out) };
			add.add(detail);
			index.add(-7);

			// getAssetLevel receives claims, debts, property and net worth; getDepositLevel
			// receives cash, time deposits, monthly spending and net worth.
			detail = new String[] { "净资产", Convertor.sumToString(s),
					getAssetLevel(s4, s5, s12, s) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "现金等价物", Convertor.sumToString(ss),
					getDepositLevel(s2, s3, out, s), "参考：此数据尚无权威来源" };
			add.add(detail);
			index.add(-7);
			if (s7 > 0) {
				detail = new String[] { "投资部分", Convertor.sumToString(s7),
						getInvestLevel(s7, s) };
				add.add(detail);
				index.add(-7);
			}
		}
		detail = new String[] { "-------<收支统计(月均)>-------" };
		add.add(detail);
		index.add(-12000);
		if (MonthCount <= 1) {
			detail = new String[] { "数据太少，还无法充分统计！" };
			add.add(detail);
			index.add(-3);
		} else {
			detail = new String[] { "月均收入", Convertor.sumToSignedString(in) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "月均支出", Convertor.sumToSignedString(-out) };
			add.add(detail);
			index.add(-7);
			detail = new String[] { "收入科目TOP3" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 3; i++) {
				detail = new String[] { my_inc_name[i],
						Convertor.sumToSignedString(my_inc[i]) };
				add.add(detail);
				index.add(-7);
			}

			detail = new String[] { "一级支出TOP3" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 3; i++) {
				detail = new String[] { name0[i],
						Convertor.sumToSignedString(-sum0[i]) };
				add.add(detail);
				index.add(-7);
			}
			detail = new String[] { "二级支出TOP5" };
			add.add(detail);
			index.add(-11000);
			for (int i = 0; i < 5; i++) {
				detail = new String[] { name1[i],
						Convertor.sumToSignedString(-sum1[i]) };
				add.add(detail);
				index.add(-7);
			}

		}
		// Each row's id was added to listadapter.index directly while the row was built, and
		// append(add) supplies the row data in the same order.
		listadapter.append(add);
	}

	/**
	 * 称号排名版
	 */
	void honorTitleList() {
		setMainTitle(" 头衔荣誉");
		// Debug mode lists the transfer count, the number of distinct days with transfers
		// (milliseconds divided down to whole days), and the days of use.
		if (RuntimeInfo.param.isDebugMode()) {
			int vircount = DBTool.getRecordCount("virement", "");
			// Distinct query grouped by the computed day number, so the count is one per day.
			Cursor t = DBTool.query(true, "virement", new String[] { "date/1000/3600/24 as a" }, "", null, "a", "","","");
			int dates=t.getCount();
			t.close();
			Log.v("virement_count", vircount + "");
			Log.v("audit_days", dates + "");
			int days = RuntimeInfo.param.getUsedDays();
			listadapter.append("virement_count " + vircount, -11);
			listadapter.append("audit_days "+ dates,-11);
			listadapter.append("used_days "+ days,-11);
		}
		listadapter.append("  本部分内容处于试验阶段，纯属娱乐。", -6);
		listadapter.append(new String[] { "积分 ",
				RuntimeInfo.param.getUserScore() + "" }, -90);
		listadapter.append(new String[] { "头衔 ", RuntimeInfo.param.getUserTitle() }, -90);
		// -59 is the badge row. Two placeholder rows, the loading text and a blank, follow the
		// ranking heading.
		listadapter.append("", -59);
		listadapter.append("排行榜", -1);
		listadapter.append("正在获得排行榜....", -1);
		listadapter.append("", -1);
		// The rank list is fetched off the main thread. The row changes, the notify and the toast
		// are posted back through main.handler.
		new Thread() {
			@Override
			public void run() {
				// Fetched on a worker thread. An empty reply posts an error toast and leaves the
				// placeholders in place.
				String str = WebTool.getUserScoreRank();
				if (str.length() > 0) {
					// Reply format: entries separated by '`', each entry being name '~' score.
					final String[] top = str.split("`");
					main.handler.post(new Runnable() {
						@Override
						public void run() {
							// Removes the two placeholder rows, then adds one -97 row per entry:
							// the name with the score in brackets, and the title for that score.
							listadapter.removeLast();
							listadapter.removeLast();
							for (int i = 0; i < top.length; i++) {
								String[] entry = top[i].split("~");
								addListItem(new String[] {entry[0]+ "("+ entry[1] +")",Param.getUserTitle(Integer.parseInt(entry[1]))}, -97);
							}
							listadapter.append("", -1);
							listadapter.notifyDataSetChanged();
						}
					});
				} else {
					main.handler.post(new Runnable() {
						@Override
						public void run() {
							main.showToast("获得排行榜信息出错！");
						}
					});
				}
			}
		}.start();
	}

	void mainPageList() {
		setMainTitle("君子爱财");
		Memo.retrieve();// 取需提醒的备忘录
		Account.assetCheck();// 资产核对
		FDate showDate;
		Date cur_date = new Date();
		int total_record;
		listadapter.clear();
		// The first row (-10004) holds today's month and day in its first field and an empty
		// second field.
		showDate = FDate.now();
		// 功能建议固定在第一条，该位置写入时间。
		listadapter.append(new String[] { showDate.toMMDDString(), "" },
				-10004);

		// 系统时间校正
		if (RuntimeInfo.param.lastdate.getTime() - cur_date.getTime() > 24 * 3600 * 1000) {
			// Shown when the stored last date is more than one day (86,400,000 ms) ahead of the
			// device clock.
			listadapter.append(new String[] { "特别提醒" },
					-11000);
			addListItem("软件时间(" + new FDate(RuntimeInfo.param.lastdate).toYYYYMMDDString()
					+ ")与系统时间(" + new FDate(cur_date).toYYYYMMDDString()
					+ ")不一致，如需回调请执行系统－软件日期校正。",
					-21);
		}

		int usedays = RuntimeInfo.param.getUsedDays();

		// After 90 days of use, users with flag[71] == 0 see the registration notice.
		if (usedays >= 90 && RuntimeInfo.param.flag[71] == 0) {
			listadapter.append(new String[] { "注册提醒" },
					-11000);
			listadapter
					.append(
							"感谢使用君子爱财，请在系统-用户/密码管理-注册/登陆网站。未注册用户记账功能将会受到限制。",
							-11);
		}

		// cur is the later of now and the stored last date; the month and year figures are based
		// on it.
		FDate cur = new FDate(cur_date);
		if (cur_date.getTime() < RuntimeInfo.param.lastdate.getTime()) {// 当前时间早于上次时间
			cur = new FDate(RuntimeInfo.param.lastdate);
		}

		if (RuntimeInfo.param.flag[14] == 0) {
			listadapter.append(new String[] { "最近收支" }, -11000);
			Report rpt;
			// Start of the week: today's midnight minus (day of week − 1) days. Example:
			// getDayInWeek 3 gives midnight two days earlier.
			long showdate = FDate.getTimeOfZero(cur_date)
					- (cur.getDayInWeek() - 1) * (3600 * 24 * 1000);
			long val;
			// 本周消费
			val = Audit.getOutcomeAfter(showdate);
			listadapter.append(
					new String[] { "本周支出", Convertor.sumToSignedString(-val) },
					-1);
			// 本月消费
			rpt = new Report(2, cur);
			val = rpt.getKmSum(2);
			listadapter.append(
					new String[] { "本月支出", Convertor.sumToSignedString(-val) },
					-1);

			// The same Report object is reset from the monthly report (type 2) to the yearly one
			// (type 1).
			rpt.reset(cur, 1);
			val = rpt.getKmSum(2);
			listadapter.append(
					new String[] { "今年支出", Convertor.sumToSignedString(-val) },
					-1);

			// 月报表至少三个时显示最近12月收支
			if (DBTool.getRecordCount("report", "type=2") >= 3) {
				// The 12-month chart (-142) needs at least three monthly reports.
				listadapter.append("最近12月收支", -11000);
				addListItem(-142);
			}
			// In the first two months, the previous year's comparison chart is preferred when it
			// has both income and spending; otherwise the current year's is tried.
			if (cur.getMonth() == 1 || cur.getMonth() == 2) {// 一、二月份优先显示去年的收支对比。
				rpt = Report.prevReport(1, cur);
				if (rpt.getKmSum(1) > 0 && rpt.getKmSum(2) > 0) {
					listadapter.append(
							rpt.getShortDateString() + "年收支对比",
							-11000);
					addListItem(-143);
				} else {
					rpt = new Report(1, cur);
					if (rpt.getKmSum(1) > 0 && rpt.getKmSum(2) > 0) {
						listadapter.append("今年收支对比",
								-11000);
						addListItem(-143);
					}
				}
			} else {
				rpt = new Report(1, cur);
				if (rpt.getKmSum(1) > 0 && rpt.getKmSum(2) > 0) {
					listadapter.append("今年收支对比",
							-11000);
					addListItem(-143);
				}
			}
		}

		// 随后显示信用卡欠款/余额
		int creditcard_exclude = RuntimeInfo.param.flag[21];
		// flag[20], [19], [18], [15] and [17] hide the card, funds, stock, memo and asset blocks
		// when non-zero.
		if (RuntimeInfo.param.flag[20] == 0
				&& DBTool.getRecordCount("deposit",
						"(flag=0 or sum<>0) and type=8") > 0) {
			listadapter.append(new String[] { "信用卡余额" },
					-11000);
			// Cards are tagged "creditcard", so a tap opens account detail 183.
			addListDataWithTag("deposit", "(flag=0 or sum<>0) and type=8",
					"billday asc", "creditcard");
		}

		// 行情功能如有 基金和股票，显示更新行情
		int funds_exclude = RuntimeInfo.param.flag[19];
		// The refresh row appears when any visible fund of type 0 or 1, or any stock, exists.
		int stock_exclude = RuntimeInfo.param.flag[18];
		total_record = 0;
		if (funds_exclude == 0) {
			total_record += DBTool.getRecordCount("funds",
					"flag>-1 and type<2");
		}
		if (stock_exclude == 0) {
			total_record += DBTool.getRecordCount("stock", "flag>-1");
		}
		if (total_record > 0) {
			addListItem("点此更新行情/收益", -60);
		}

		if (stock_exclude == 0 && DBTool.getRecordCount("stock", "flag>-1") > 0) {
			listadapter.append(new String[] { "股票持仓" }, -11000);
			String stock_where = "";
			// Stocks are listed per real account (id above 5) in account rank order, each tagged
			// "stock".
			Cursor accounts = DBTool.query("investaccount", new String[] { "id" },
					"flag>-1 and id>5", null, null, null, "rank asc");
			accounts.moveToFirst();
			while (!accounts.isAfterLast()) {
				stock_where = "flag>-1 and accountid=" + accounts.getInt(0);
				addListDataWithTag("stock", stock_where, "date desc", "stock");
				accounts.moveToNext();
			}
			accounts.close();
		}
		if (funds_exclude == 0
				&& DBTool
						.getRecordCount("funds", "flag>-1 and type<2") > 0) {
			listadapter.append(new String[] { "基金持仓" }, -11000);
			// Fund rows are tagged "funds" and open funds detail 130.
			addListDataWithTag("funds", "flag>-1 and type<2", "date desc", "funds");
		}
		//
		// 备忘录
		int memo_exclude = RuntimeInfo.param.flag[15];
		if (memo_exclude == 0) {
			Memo.retrieve();
			// At most the next three memos with a non-zero amount dated after today's midnight;
			// the heading appears only when there is one.
			Cursor c = Memo.getRows(
					"sum<>0 and date>" + FDate.getTimeOfZero(new Date()),
					"date asc");
			c.moveToFirst();
			if (!c.isAfterLast()) {
				listadapter.append(new String[] { "最近备忘提醒" }, -11000);
				addListItemWithTag("memo", c.getInt(0));
			}
			// moveToNext past the end keeps isAfterLast true, so the second and third checks add
			// nothing when fewer memos exist.
			c.moveToNext();
			if (!c.isAfterLast()) {
				addListItemWithTag("memo", c.getInt(0));
			}
			c.moveToNext();
			if (!c.isAfterLast()) {
				addListItemWithTag("memo", c.getInt(0));
			}
			c.close();
		}

		int property_exclude = RuntimeInfo.param.flag[17];
		// 显示资产状况，包括资金/理财/债权/债务/不动产/总资产/净资产
		if (property_exclude == 0) {
			// The same totals as assetDebtList, in fewer lines.
			listadapter.append(new String[] { "资产状况" }, -11000);
			listadapter.append(
					new String[] { "资金",
							Convertor.sumToString(Account.getCurrencyValue()) },
					-20);
			listadapter.append(new String[] { "投资理财",
					Convertor.sumToString(Account.getCurrentInvestValue()) },
					-20);
			if (Account.getAccountSum(4)>0) {
				listadapter.append(new String[] {
						"债权",
						Convertor.sumToString(Account
								.getAccountSum(4)) },
								-20);
			}
			if (Account.getAccountSum(5)>0) {	
				listadapter.append(new String[] {
						"债务",
						Convertor.sumToString(Account.getAccountSum(5)) },
						-17);
			}
			if (Account.getAccountSum(12)>0) {
				listadapter.append(new String[] {
						"不动产",
						Convertor.sumToString(Account
								.getAccountSum(12)) },
						-20);
			}
			//总资产=资金+债权+不动产+理财
			listadapter
			.append(new String[] {
					"总资产",
					Convertor
					.sumToString(Account
							.getCurrencyValue()
							+ Account
							.getAccountSum(4)
							+ Account
							.getAccountSum(12)
							+ Account
							.getCurrentInvestValue()) },
							-20);

			//净资产=资金+债权+不动产-债务+理财
			listadapter
					.append(new String[] {
							"净资产",
							Convertor
									.sumToString(Account
											.getCurrencyValue()
											+ Account
													.getAccountSum(4)
											+ Account
													.getAccountSum(12)
											- Account
													.getAccountSum(5)
											+ Account.getCurrentInvestValue()) },
							-20);
		}
		// 首页内容定制
		listadapter.append("首页内容定制", -69);

		// The closing block depends on days of use: tips under 10 days, encouragement under 90,
		// and after that the registration wording or, for registered users, the title row (-58).
		if (usedays < 10) {
			listadapter.append(new String[] { "记账小窍门" },
					-11000);
			listadapter.append("记账是一种生活态度，记账人自然懂。", -11);
			listadapter.append("1、刚花掉的钱随时记账。", -11);
			listadapter.append("2、消费留小票，晚上一块记账。", -11);
			listadapter.append("3、资金发生进出，尽快记账。", -11);
		} else if (usedays < 90) {
			listadapter.append(new String[] { "坚持记账" },
					-11000);
			listadapter.append("您已经记账" + usedays + "天，坚持养成习惯。",
					-11);
			listadapter.append("追求品质生活，合理安排支出，有效管理财富，远离财务困扰。",
					-11);
		} else if (usedays >= 90) {
			if (RuntimeInfo.param.flag[71] == 0) {
				listadapter.append(new String[] { "坚持记账" },
						-11000);
				listadapter.append("您已经记账" + usedays + "天，坚持养成习惯。",
						-11);
				listadapter.append("追求生活品质，合理安排支出，有效管理财富，远离财务困扰。",
						-11);
			} else {
				listadapter.append(new String[] { "感谢支持" },
						-11000);
				listadapter.append(
						"头衔:" + RuntimeInfo.param.getUserTitle() + "(点击进入)",
						-58);
				listadapter.append("您已经记账" + usedays + "天，坚持养成习惯。",
						-11);
				listadapter.append("追求生活品质，合理安排支出，有效管理财富，远离财务困扰。",
						-11);
			}
		}
	}

// 加油记录
    void gasolineDetail() {
        gasolineDetail(selected_id);
    }

    void gasolineDetail(int id) {
        Gasoline gas;
        Audit audit = null;
        setMainTitle("加油信息");
        gas = new Gasoline(id);

        addDetailString("名称", new Cars(gas.carid).name);
        // The amount is spending, so -gas.sum makes it a green row.
        addDetailColoredDecimal("金额", -gas.sum);

        // The linked audit may be gone; category, account and remark appear only while it still
        // exists.
        if (DBTool.getRecordCount("audit", "id=" + gas.auditid) > 0) {
            audit = new Audit(gas.auditid);
            addDetailString("科目", audit.getKm1Name());
            addDetailString("", audit.getKm2Name());
            addDetailString("支付账户", new Deposit(audit.deposit_id).name);
        }
        addDetailDecimal("价格", gas.price);
        addDetailDecimal("升数", gas.amount);
        addDetailInteger("里程数", gas.mileage);
        addDetailDate("日期", gas.date);
        if (audit != null) {
            addDetailContent("备注", audit.content);
        }
    }

// 账户消费详情
    void auditSubDetail() {
        // selected_account is the audit chosen on the first level, and its kind decides what the
        // tapped row is.
        Audit a = new Audit(selected_account);

        if (a.isInvest()) {
            investAuditDetail();
        } else if (a.isSuperMarket() && selected_index >= account_audit_splitor) {
            // For a shopping audit, rows from the splitor on are item audits listed by
            // auditDetail, and selected_id is one of them.
            Audit audit = new Audit(selected_id);// 超市中转账详单
            setMainTitle("购物清单明细");
            addDetailString("科目", audit.getKm1Name());
            addDetailString("", audit.getKm2Name());
            addDetailColoredDecimal("金额", KM.isIncome(audit.kmid)?audit.sum:-audit.sum);
            if (RuntimeInfo.param.flag[64] == 0) {
                addDetailString("成员", new Member(audit.member).name);
            }
            addDetailDate("日期", audit.date);
            addDetailContent("备注", audit.content);
        } else {
            // Otherwise the tapped row is one of the audit's transfers.
            virementAuditDetail();
        }
    }
    void auditDetail() {
        Audit audit = new Audit(selected_id);

        // Investment audits show the linked trade instead.
        if (audit.isInvest()) {
            investProfitDetail();
            return;
        }
        setMainTitle("流水信息");
        // Shopping (320) shows one category, income and category 266 show only the second-level
        // name, and other spending shows both levels.
        if (audit.kmid == 320) {// 购物
        	setMainTitle("购物信息");
            addDetailString("科目", new KM(320).name);
        } else if (audit.isIncome() || audit.kmid == 266) {
        	addDetailString("科目", audit.getKm2Name());
        } else {
        	addDetailString("科目", audit.getKm1Name());
        	addDetailString("", audit.getKm2Name());
        }
        // With no account, or an account in currency 1, the audit's own amount is shown. Other
        // currencies show the transfer's amount with the currency symbol.
        if (audit.deposit_id <= 0) {
			addDetailColoredDecimal("金额", KM
					.isIncome(audit.kmid) ? audit.sum : -audit.sum);
        } else {
            Deposit d = new Deposit(audit.deposit_id);
            if (d.currency == 1) {
				addDetailColoredDecimal("金额", KM
						.isIncome(audit.kmid) ? audit.sum : -audit.sum);
            } else {
            	Virement v = new Virement(audit.vid);
                long money = KM.isIncome(audit.kmid)?v.sum:-v.sum;
                addDetailColoredString("金额", Convertor.sumToString(money)
                    + new JCurrency(d.currency).symbol);
            }
        }//end if-else
        // Some categories add the linked party: 268 the loan, 266/297 the friend, 270 the
        // insurance. Others add the member unless flag[64] turns member display off.
        switch (audit.kmid){
        case 268:// 贷款
        	addDetailString("贷款", new CreditAudit(CreditAudit.getIdByVid(audit.vid)).getName());
        	break;
        case 266://好友往来
        case 297:
        	Friend f = new Friend(new Favor(Favor.getIdByAuditid(
        			audit.id)).friendid);
            addDetailString("好友", f.name);
        	break;
        case 270:
        	addDetailString("保险", 
        			new Insurance(new InvestAudit(
        					InvestAudit.getIdByAuditId(audit.id)).stockid).name);
        	break;
        default:
            if(audit.kmid != 320 && RuntimeInfo.param.flag[64]==0){
            	addDetailString("成员",  new Member(audit.member).name);
            }
            break;
        }
        if (audit.vid > 0 && audit.deposit_id > 0) {
            Deposit d = new Deposit(audit.deposit_id);
			addDetailString("支付账户", d.name);
        }
        addDetailDate("日期", audit.date);
        
        // Remark row with action -84.
        addDetailModifiableContent("备注", audit.content, -84);
        // An audit with several transfers lists all of them, oldest first.
        if(audit.hasMoreVirement()){
        	addListItem("全部转账流水", -11000);
        	addListData("virement", "audit_id="+audit.id, "date asc");
        }
        // The splitor goes after the transfers; for shopping, the item rows follow it.
        account_audit_splitor = listadapter.getCount();//如果是超市购物，分隔点在这里，主体部分在audit。
        // 如果是超市购物显示购物清单
        if (curscreen == 3 && audit.kmid == 320) {
            // Item audits are stored with vid equal to the negated parent id; the heading shows
            // their total and count.
            addListItem("清单:" + Convertor.sumToString(audit.getTotalSumOfSuperMarket())+"/"+audit.getRowCountOfSuperMarket()+"笔", -11000);
            addListData("audit", "vid=-"+audit.id, "date asc");
        }
    }
// 账户密码详情
    void safeDetail() {
        Safe safe;
        setMainTitle("账户明细信息");
        safe = new Safe(selected_id);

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
// 费用明细
    void auditProjectAuditDetail() {
        evectionAuditDetail();
    }

    void evectionAuditDetail() {
        EvectionAudit a = new EvectionAudit(selected_id);
        Deposit d;

        Evection p = new Evection(a.eid);
        setMainTitle("流水信息");
        if (p.isEvection()) {
            addDetailString("出差", p.city);
        } else {
            addDetailString("项目", p.city);
        }

        addDetailString("科目", p.getKmName(a.kmid));
        // Income entries show the amount as is, others show it negated.
        addDetailSignedDecimal("金额", a.isIncome()?a.sum:-a.sum);

        if (a.deposit_id > 0) {
            d = new Deposit(a.deposit_id);
            addDetailString("支付账户", d.name);
        }
        addDetailDate("日期", a.date);
        // Remark row with action -88.
        addDetailModifiableContent("备注", a.content, -88);
    }


	void evectionDetail()
	{
		// The trip or project is selected_account, the first-level choice.
		Evection ett = new Evection(selected_account);
		setMainTitle(ett.city);
		if (ett.isEvection())
			addDetailString("城市", ett.city);
		else
			addDetailString("名称", ett.city);
		
		if (ett.isEvection())
		{
			addDetailSignedDecimal("结余", ett.sum);
		}
		else if (ett.isProject())
		{
			addDetailColoredDecimal("收入", ett.getIncomeSum());
			addDetailColoredDecimal("支出", -ett.getOutcomeSum());
			addDetailSignedDecimal("结余", ett.getIncomeSum() - ett.getOutcomeSum());
		}
		
		addDetailDate("开始日期", ett.real_date);
		
		if (ett.isFinished())
		{
			// finished project/evection
			addDetailString("结束日期", ett.getEndDate().toString());
		}
		if (ett.content!=null && ett.content.length()>0)
		{
			//content
			addDetailString("备注", ett.content);
		}
		
		if (ett.hasAudit())
		{
			addListItem("科目统计", -11000);
			int st, len = 0;
			// Category ranges: 2–4 loan lines (trips only), 5–20 expenses, 21–36 income (projects
			// only).
			if (ett.isEvection())
			{
				st = 2;
				len = 5;
				for (int i=st; i<len; i++)
				{
					long sum = ett.getKmSum(i);
					if (sum != 0)
					{
						if (ett.isIncome(i))
							listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(sum)}, -1);
						else
							listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(-sum)}, -1);
					}
				}
			}
			
			st = 5;
			len = 21;
			for (int i=st; i<len; i++)
			{
				long sum = ett.getKmSum(i);
				if (sum != 0)
				{
					listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(-sum)}, -1);
				}
			}
			if (ett.isProject())
			{
				st = 21;
				len = 37;
				for (int i=st; i<len; i++)
				{
					long sum = ett.getKmSum(i);
					if (sum != 0)
					{
						listadapter.append(new String[]{ett.getKmName(i), Convertor.sumToSignedString(sum)}, -1);
					}
				}
			}
		}
		// Records are paged 20 at a time below the statistics.
		addListData("evectionaudit",  "eid="+selected_account, "date desc", "流水一览", -11000, 20);
		
    	if (!ett.hasAudit() && !ett.isEvection())
    	{
    		addListItem("可以套用其他项目的科目模板，收支科目下见菜单“套用其他项目科目”。", -6);
    	}
	}

	void stockProfitDetail()
	{
		setMainTitle("盈亏明细");
		
		int id = selected_id;
		stockProfitDetail(id);
	}

	void stockProfitDetail(int id)
	{
		InvestProfit t = new InvestProfit(id);
		InvestAccount acct = new InvestAccount(t.accountid);
		// Account type 3 names a fund and type 4 a stock; other types show no security line.
		if (acct.type == 3)
		{
			Funds fds = new Funds(t.stockid);
			addDetailString("基金", fds.name);
		}
		else if (acct.type == 4)
		{
			Stock s = new Stock(t.stockid);
			addDetailString("股票", s.name);
		}
		
		addDetailDecimal("买入金额", t.buysum);
		addDetailDecimal("卖出金额", t.sellsum);
		// Profit = sale amount − purchase amount.
		addDetailSignedDecimal("盈亏", t.sellsum - t.buysum);
		// Yield is shown only for a single buy followed by a sale, and the hint row explains why.
		if (t.isSingleBuyThenSell())
		{
			addDetailColoredString("收益率", Convertor.sumToSignedString(t.getProfitRate()) + "%");
			addListItem("如出现买卖交叉时，收益率没有意义，软件不给出收益率。", -6);
		}
		
		addDetailDate("买入日期", t.buy_date);
		addDetailDate("卖出日期", t.sell_date);
		
		// All trades of this security in this account.
		addListData("investaudit",  "accountid=" + (int) t.accountid + " and stockid=" + t.stockid, "date desc");
	}
	

	void investProfitDetail()
	{
		setMainTitle("盈亏明细信息");
		Audit audit = new Audit(selected_id);
		// audit.vid links to the trade record. Types 5, 6, 17, 29 and 22 show the trade; 2 and 20
		// show the profit record of that security; other types add nothing.
		if (audit.vid > 0)
		{
			InvestAudit iaudit = new InvestAudit(audit.vid);
			if (iaudit.type == 6 || iaudit.type == 5 ||
					iaudit.type == 17 || iaudit.type == 29 ||
					iaudit.type == 22)
				{
					investAuditDetail(audit.vid);
				}
				else if (iaudit.type == 2 || iaudit.type == 20)
				{
					int profitid = InvestProfit.getByStock(iaudit.accountid, iaudit.stockid);
					stockProfitDetail(profitid);
				}
		}
		else
		{
			addDetailString("提示", "似乎出错了，请反馈给作者，谢谢");
		}
	}

	void investAuditDetail()
	{
		setMainTitle("交易流水明细");
		investAuditDetail(selected_id);
	}
	
	void investAuditDetail(int id)
	{
		InvestAudit t = new InvestAudit(id);
		addDetailString("交易类型", t.getTypeName());
		
		// The type code decides which fields apply; a type with no case shows only the type, date
		// and remark.
		switch (t.type)
		{
			case 1:
			case 2:
				Stock s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailDecimal4("价格", t.price);

				addDetailInteger("数量", t.amount);
				// isIncome decides the sign of the amount.
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 3:
				s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailSignedDecimal("金额", t.sum);
			break;
			case 4:
				s = new Stock(t.stockid);
				addDetailString("股票", s.name);
				addDetailString("数量", "+" + t.amount);
			break;
			case 5:
			case 6:
				InvestCommon comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 7:
			case 8:
			case 9:
				InvestAccount stg = new InvestAccount(t.accountid);
				addDetailString("股票账户", stg.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				if (t.type == 7 || t.type == 8)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("存管账户", dpt.name);
				}
			break;
			case 10:
				// Type 10 names the stock when one is linked, and the account otherwise.
				if (t.stockid > 0)
				{
					s = new Stock(t.stockid);
					addDetailString("股票", s.name);
				}
				else
				{
					stg = new InvestAccount(t.accountid);
					addDetailString("股票账户", stg.name);
				}
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
			break;
			case 11:
			case 12:
				Insurance ins = new Insurance(t.stockid);
				addDetailString("名称", ins.name);
				addDetailSignedDecimal("金额", -t.sum);
				if (t.depositid > 0)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("支付账户", dpt.name);
				}
			break;
			case 13:
			case 14:
			case 15:
			case 32:
				ins = new Insurance(t.stockid);
				addDetailString("名称", ins.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				if (t.depositid > 0)
				{
					Deposit dpt = new Deposit(t.depositid);
					addDetailString("账户", dpt.name);
				}
			break;
			case 16:
				Bond b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailDecimal("买入面值", t.amount);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				Deposit dpt = new Deposit(t.depositid);
				addDetailString("支付账户", dpt.name);
			break;
			case 17:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailSignedDecimal("利息", t.sum);
				// With a linked transfer the receiving account is named; without one the interest
				// went back into principal.
				if (t.vid > 0)
				{
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else
					addDetailString("转入账户", "滚入本金");
			break;
			case 18:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailDecimal("卖出面值", t.amount);
				addDetailSignedDecimal("卖出金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 19:
				Funds fds = new Funds(t.stockid);
				addDetailString("基金", fds.name);
				// Fund type 0 shows price and units; other fund types keep the money in amount.
				if (fds.type == 0)
				{
					addDetailDecimal4("价格", t.price);
					addDetailDecimal("份额", t.amount);
					addDetailSignedDecimal("金额", t.sum);
					dpt = new Deposit(t.depositid);
					addDetailString("资金来源", dpt.name);
				}
				else
				{
					addDetailSignedDecimal("金额", t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("资金来源", dpt.name);
				}
			break;
			case 20:
				fds = new Funds(t.stockid);
				addDetailString("基金", fds.name);
				if (fds.type == 0)
				{
					addDetailDecimal4("价格", t.price);
					addDetailDecimal("份额", t.amount);
					addDetailSignedDecimal("金额", -t.sum);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else if (fds.type == 1)
				{
					addDetailSignedDecimal("金额", -t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
				else
				{
					addDetailSignedDecimal("金额", -t.amount);
					dpt = new Deposit(t.depositid);
					addDetailString("转入账户", dpt.name);
				}
			break;
			case 21:
				addDetailString("基金", new Funds(t.stockid).name);
				addDetailSignedDecimal("分红金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 22:
				fds = new Funds(t.stockid);
				if (fds.type == 0)
				{
					addDetailString("基金", fds.name);
					addDetailSignedDecimal("分红份额", t.amount);
				}
				else if (fds.type == 1)
				{
					addDetailString("基金", fds.name);
					addDetailSignedDecimal("收益金额", t.amount);
				}
				else
				{
					addDetailString("宝宝", fds.name);
					addDetailSignedDecimal("收益金额", t.amount);
				}
			break;
			case 23:
			case 24:
				// change is the outgoing side of a funds switch, changeIn the incoming side
				InvestAudit change = null;
				InvestAudit changeIn = null;
				// The other half of the switch is found through t.vid, so both halves show the
				// same pair.
				if (t.type == 24)
				{
					changeIn = new InvestAudit(t.vid);
					change = t;
				}
				else if (t.type == 23)
				{
					change = new InvestAudit(t.vid);
					changeIn = t;
				}
				addDetailString("转出基金", new Funds(change.stockid).name);
				addDetailDecimal4("转出价格", change.price);
				addDetailDecimal("转出份额", change.amount);
				addDetailSignedDecimal("交易金额", change.sum);

				addDetailString("转入基金", new Funds(changeIn.stockid).name);
				addDetailDecimal4("转入价格", changeIn.price);
				addDetailDecimal("转入份额", changeIn.amount);
			break;
			case 33:
				fds = new Funds(t.stockid);
				
				addDetailString("基金", fds.name);
				addDetailSignedDecimal("金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("资金来源", dpt.name);
			break;
			case 25:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("转入账户", dpt.name);
			break;
			case 26:
			case 27:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("金额", t.isIncome()?t.sum:-t.sum);
				dpt = new Deposit(t.depositid);
				addDetailString("资金账户", dpt.name);
			break;
			case 28:
				comm = new InvestCommon(t.stockid);
				addDetailString("投资项目", comm.name);
				addDetailSignedDecimal("盈亏", t.sum);
			break;
			case 29:
				b = new Bond(t.stockid);
				addDetailString("理财产品", b.name);
				addDetailSignedDecimal("金额", -t.sum);
			break;
		}
		addDetailDate("日期", t.date);
		// Remark row with action -87.
		addDetailModifiableContent("备注", t.content, -87);
	}

	void favorDetail()
	{
		setMainTitle("人情账明细");
		
		Favor f = new Favor(selected_id);
		addDetailString("名字", new Friend(f.friendid).name);
		addDetailString("科目", new KM(f.kmid).name);
		// Amount and account exist only for favours linked to an audit.
		if (f.auditid > 0)
		{
			addDetailSignedDecimal("金额", f.audit.isIncome() ? f.audit.sum : -f.audit.sum);
			addDetailString("账户", new Deposit(f.audit.deposit_id).name);
		}
		addDetailDate("日期", f.date);
		// Remark row with action -89.
		addDetailModifiableContent("备注", f.content, -89);
	}
	
	void friendDetail()
	{
		setMainTitle("好友信息");
		
		Friend f = new Friend(selected_id);
		addDetailString("名字", f.name);
		addDetailString("关系", f.getTypeName());
		addDetailString("电话", f.phone);
		addDetailString("备注", f.content);
	}
	
	void assetAuditDetail()
	{
		setMainTitle("交易流水信息");
		
		Virement attr = new Virement(selected_id);
		addDetailString("类型", attr.getTypeName());
		// The sign shows the direction as seen from the source account.
		addDetailSignedDecimal("金额", attr.isIncome(attr.deposit_from) ? attr.sum : -attr.sum);
		// Categories 35, 36 and 58 link an asset (deposit_to) and an account; 49 links a mortgage,
		// whose deposit_from is a credit id, and an asset.
		switch (attr.kmid)
		{
			case 35:
			case 36:
			case 58:
				addDetailString("资产名称", new Asset(attr.deposit_to).name);
				addDetailString("账户", new Deposit(attr.deposit_from).name);
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
			default:
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
			case 49:
				addDetailString("按揭贷款", new Credit(attr.deposit_from).getName());
				addDetailString("资产", new Asset(attr.deposit_to).name);
				addDetailDate("日期", attr.date);
				addDetailContent("备注", attr.getContent());
			break;
		}
	}


	void assetDetail()
	{
		this.setMainTitle("固定资产信息");
		Asset al=new Asset(this.selected_id);
		
		addDetailString("名称",al.name);
		// flag 0 means held, 2 being sold (button 3131 marks the sale done), and anything else
		// being bought (button 1652 marks payment done).
		if (al.flag==0)
		{
			addDetailSignedDecimal("市值",al.value);
			addDetailDecimal("成本",al.cost);
		}
		else if (al.flag==2)
		{
			addDetailStringWithButton("状态","出售中","出售完毕",3131);
			addDetailSignedDecimal("总价",al.value);
			addDetailDecimal("成本",al.cost);
			// Money received so far: transfers of category 36 into this asset.
			long total=DBTool.getTotalSum("virement", "kmid=36 and deposit_to="+al.id, "sum");
			addDetailDecimal("已回款",total);
		}
		else
		{
			addDetailStringWithButton("状态","购置中","付款完毕",1652);
			addDetailSignedDecimal("总价",al.value);
			addDetailDecimal("已付款",al.cost);
		}
		addDetailContent("备注",al.content);
		addDetailDate("日期",al.date);		
		// All asset trades of the selected asset.
		addListData("virement","(kmid=35 or kmid=36 or kmid=58 or kmid=49) and deposit_to="+selected_id,"date desc","不动产交易流水",-11000);
	}

	void bondList()
	{
		this.setMainTitle("定期类理财");
		InvestAccount ia=new InvestAccount(selected_account);
		// Counts every held bond (flag 0 or more), not only this account's.
		addDetailString("目前持有：",""+DBTool.getRecordCount("bond", "flag>=0")+"只");		
		addDetailString("总市值",Convertor.sumToString(ia.getValue()));
		addListData("bond","flag>-1","date desc","理财持仓",-11000);
	}
	
	void bondDetail()
	{
		this.setMainTitle("理财产品明细");
		Bond bond=new Bond(this.selected_id);
		addDetailString("名称",bond.name);		
		addDetailColoredDecimal("金额",bond.value);
		// Accumulated gain is shown only when non-zero, and expected gain only for term products
		// (termtype > 0).
		long profit=bond.getProfit();
		if (profit!=0)
			addDetailColoredDecimal("累计收益", profit);
		addDetailString("期限",bond.getTermString());
		addDetailString("年化利率",Convertor.sumToString4(bond.rate)+"%");
		if (bond.termtype>0)
			addDetailSignedDecimal("预期收益",bond.getTermProfit());
		addDetailDate("起息日期",bond.date);
		addDetailDate("到期日期",bond.getTermDate());
		Deposit dp=new Deposit(bond.deposit_id);
		addDetailString("资金账户", dp.name);
		addListData("investaudit", "accountid="+bond.accountid+" and stockid="+selected_id,"date desc","交易流水",-11000,20);
	}

	void insuranceInfoDetail()
	{
		this.setMainTitle("附加险明细");
		InsuranceInfo ii=new InsuranceInfo(this.selected_id);
		addDetailString("名称",ii.title);
		// The sum insured is divided by 100 before it is shown as an integer.
		addDetailInteger("保额",ii.insuresum/100);		
		addDetailContent("保险范围",ii.content);
	}
	
	void insuranceDetail()
	{			
		this.setMainTitle("保险明细");
	
		Insurance ins=new Insurance(this.selected_id);
		addDetailString("保险名称",ins.name);
		addDetailString("类型",ins.getInsuranceTypeName());
		// Type 0 shows premium and sum insured, type 1 adds the cash value, and other types show
		// the account balance.
		if (ins.type==0)
		{
			addDetailColoredDecimal("保费",-ins.termsum);
			addDetailDecimal("保额",ins.insuresum);			
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);					
		}
		else if (ins.type==1)
		{
			addDetailDecimal("现金价值",ins.value);
			addDetailColoredDecimal("保费",-ins.termsum);
			addDetailColoredDecimal("保额",ins.insuresum);
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);					
		}
		else
		{
			addDetailDecimal("账户余额",ins.value);
			addDetailColoredDecimal("保额",ins.insuresum);			
			Member mb=new Member(ins.member);
			addDetailString("投保人", mb.name);
			addDetailString("缴费方式", ins.getFeeTypeName());
			addDetailDate("投保日期",ins.date);						
		}
		
		listadapter.append("主险覆盖范围", -11000);
		listadapter.append(ins.content, -21);
		
		// Supplementary items are listed before the splitor.
		if (DBTool.getRecordCount("insuranceinfo", "insuranceid="+(int)ins.id)>0)
		{
			listadapter.append("附加险", -11000);
			addListData("insuranceinfo","insuranceid="+(int)ins.id,"");
		}
		
		// Rows from here on are trades; case 132 in displaySubDetail relies on this boundary.
		account_audit_splitor=listadapter.getCount();
		addListData("investaudit", "accountid="+(int)ins.accountid+" and stockid="+selected_id,
				"date desc",
				"交易流水",-11000,20);
	}
	
	void stockPoolList()
	{
		this.setMainTitle("交易系统/自选股");
		StockPool.dealStockInhand(this.main);
		addListItem("交易系统纪律——日诵一遍 令行禁止", -11000);
		Vector<StockDiscipline> vsd=StockDiscipline.getStockDisciplineList();
		
		// Discipline rows use the discipline id as their row id.
		for (int i=0;i<vsd.size();i++)
			addListItem((i+1)+"."+vsd.elementAt(i).content,vsd.elementAt(i).id);
		addListItem("增加纪律",-80);

		// Rows after the splitor are market entries and stocks.
		account_audit_splitor=listadapter.getCount();
		if (DBTool.getRecordCount("stockpool", "flag>-1")>0)
		{
			addListItem("更新自选股行情",-71);			
			addListItem("大盘分析", -11000);
			addListItem("增加每日大盘分析",-32);
			// at most the two latest analyses of the Shanghai index
			Cursor cur1=DBTool.query("stockanalysis", new String[] {"id"}, "code='sh000001'", null, null, null, "date desc");
			int cnt=0;
			// Analysis rows are tagged "stockanalysis".
			while (cur1.moveToNext())
			{
				if (cnt>=2)
					break;
				cnt++;
				int id1=(int) cur1.getInt(0);
				this.addListItemWithTag("stockanalysis",id1);
			}
			cur1.close();
			// Pool entries with flag 4 have no heading, flag 3 are holdings, and flags 0–2 form
			// the watch list.
			addListDataWithTag("stockpool","flag=4","id desc","stock");
			
			if (DBTool.getRecordCount("stockpool", "flag=3")>0)
			{
				addListItem("持仓股票",-11000);
				addListDataWithTag("stockpool","flag=3","id desc","stock");
			}
			
			// The ranking rows -101 to -107 appear only for the author or in debug mode.
			if (RuntimeInfo.param.isAuthor() || RuntimeInfo.param.isDebugMode())
			{
				addListItem("连板榜",-101);
				addListItem("roe3榜",-102);
				addListItem("roe5榜",-103);
				addListItem("zzl3榜",-104);
				addListItem("zzl5榜单",-105);
				addListItem("股息3榜",-106);
				addListItem("股息5榜",-107);
			}
			
			if (DBTool.getRecordCount("stockpool", "flag<=2 and flag>=0")>0)
			{
				addListItem("自选股票池",-11000);
				addListItem("增加自选股",-70);
				addListDataWithTag("stockpool","flag<=2 and flag>=0","id desc","stock");
			}			
			else
				addListItem("增加自选股",-70);
		}
		else
		{
			addListItem("增加自选股",-70);
			addListItem("自选股用于长期跟踪股票，记录研究分析结果和看盘内容，把握股性与交易时机",-6);
		}
	}

	
	void stockList()
	{		
		this.setMainTitle("持仓股票");
		InvestAccount ia=new InvestAccount(this.selected_account);
		// Account 6 with flag 1 offers only the set-up button (1060).
		if (ia.id==6 && ia.flag==1)
		{
			addDetailString("名称：",ia.name);			
			addButton("初始化账户信息",1060);
		}
		else
		{
			addDetailString("名称：",ia.name);
			addDetailString("资金：",Convertor.sumToString(ia.getSum()));
			addDetailString("股票市值：",Convertor.sumToString(ia.getValue()));
			addDetailString("费率：",Convertor.sumToString4(ia.rate)+"%");
			// share of stock value in the whole account, rounded to whole percent
			int positionPercent=(int) ((ia.getValue()*1000.0/(ia.getValue()+ia.getSum())+5)/10);
			// Position is the stock value's share, rounded to a whole percent. Example: value 3050
			// and cash 6950 give 305 + 5 = 310, and 310 / 10 = 31%.
			addDetailString("**仓位：",""+positionPercent+"%");		
			addListItem("账户盈亏状况",-11000);
			addDetailColoredString("历史盈亏",Convertor.sumToSignedString(DBTool.getTotalSum("investprofit","accountid="+ia.id,"sellsum-buysum")));
			// Floating profit per holding is income + rounded market value − cost, summed in SQL;
			// curprice × amount is scaled by 1/100 with rounding.
			addDetailColoredString("持仓浮盈",Convertor.sumToSignedString(DBTool.getTotalSum("stock","flag>-1 and accountid="+ia.id,"income+(curprice*amount/10+5)/10-cost")));	
			addDetailColoredString("今日盈亏",Convertor.sumToSignedString(ia.getStockProfitOfToday()));
								
			if (DBTool.getRecordCount("stock", "flag>-1 and accountid="+ia.id)>0)
			{
				addListItem("点此更新股票行情",-61);
			}
			// Holdings with a heading, not paged.
			this.addListData("stock","flag>-1 and accountid="+ia.id,"date desc","持仓股票",-11000);
		}
		addListItem("", -1);
	}

	void investCommonList()
	{
		this.addListData("investcommon","flag>-1 ","date desc");
		// History is paged five at a time.
		this.addListData("investcommon","flag=-1 ","date desc","历史投资项目",-11000,5);
	}
	
	void stockPoolDetail()
	{
		this.setMainTitle("自选股跟踪");
		StockPool sp=null;
		// Coming from a stock detail (129), the code saved there selects the pool entry; otherwise
		// the tapped pool row does, and its code is remembered.
		if (this.getLastPageContentId()==129)
		{
			sp=new StockPool(this.stock_code);
		}
		else
		{			
			sp=new StockPool(this.selected_id);
			this.stock_code=sp.code;
		}
		
		StockFundsHq sfh=StockFundsHq.getStockInfo(sp.code);
		// eight-character codes are indices
		if (sp.code.length()==8)
		{
			addDetailString("代码",sp.code);		
			addDetailString("指数",sfh.name);
		}
		else
		{		
			addDetailString("股票",sp.code+"  "+sfh.name);
		}
		
		addListItem("最新行情"+sfh.date, -11000);
		if (sfh.isExist())
		{			
			addDetailDecimal4("最新价",sfh.getCurprice());
			addDetailColoredString("涨幅",Convertor.sumToSignedString(sfh.getGrowth())+"%");
			if (sp.code.length()==8)
			{			
				addDetailString("成交额",sfh.getTradesum()/10000/10000+"亿");
			}
			else
			{
				// Turnover = traded volume × 10,000 / tradable shares, rounded by adding 0.5
				// before truncation, then formatted by Convertor.
				addDetailString("换手率",Convertor.sumToString((long) (sfh.getTradeamount()*1.0e4/sp.tradablecapital+0.5))+"%");
				// Above 100,000,000 the traded value is scaled for 亿; below, it is divided by
				// 10,000 for 万.
				if (sfh.getTradesum()>100000000)
					addDetailString("成交额",Convertor.sumToString(sfh.getTradesum()/100/10000)+"亿");
				else
					addDetailString("成交额",sfh.getTradesum()/10000+"万");
			}
		}
		addListItem("点此更新行情",-64);
		addListItem("",-78);
		addListItem("基本面",-11000);
		
		// Without analysis text one prompt row (-27) is offered; with it, the short and the long
		// analysis are shown.
		if (sp.shortanalysis.length()==0 && sp.analysis.length()==0)
		{
			if (sp.code.length()==8)
				addListItem("点此增加大势研判",-27);
			else
				addListItem("点此增加基本面分析",-27);
		}
		else
		{
			addListItem(sp.shortanalysis,-27);
			addListItem(sp.analysis,-28);
		}
		
		if (RuntimeInfo.param.isAuthor() || RuntimeInfo.param.isDebugMode())
			addListItem("**大数据分析", -81);

		addListItem("看盘跟踪",-11000);
		addListItem("增加每日盘后分析",-29);
		// Latest analyses, paged 10.
		this.addListData("stockanalysis","code='"+sp.code+"'","date desc",10);
	}
	
	void stockFundamentalDetail()
	{
		this.setMainTitle("基本面大数据概要");
		// Modal dialog that cannot be cancelled; it is dismissed on the UI thread once the data is
		// in.
		final AlertDialog dlg=new AlertDialog.Builder(this.main)
		.setMessage("数据聚合"+this.stock_code+"...")
		.setCancelable(false)
		.show();
		Thread thread = new Thread()
        {	
            @Override
            public void run()
            {	               
            	StockParser sp=new StockParser();
            	// Fetches the data while reporting progress through the dialog, updates the
            	// message, then appends the analysis rows from the worker to the attached adapter;
            	// the notify is posted after that.
            	sp.getDataForSae(stock_code,dlg);
            	RuntimeInfo.main.postHandlerRunnable(dlg, stock_code+"数据展示...");
            	sp.fillAnalysis(listadapter);
            	main.handler.post(new Runnable() {
            		public void run()
            		{
            			listadapter.notifyDataSetChanged();
            			dlg.dismiss();
            		}
            	});
            }
        };
        thread.start();
	}
	
	void boardList()
	{
	final ProgressDialog dlg=ProgressDialog.show(this.main, "", "数据from SAE...",true,false);
	Thread thread = new Thread()
	{	
		public void run()
		{	
			String url=null;
			// contentid 201–207 chooses the remote query by the ordinal of ESaeAjaxContentId.
			switch (contentid)
			{
			case 201:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockLimitCount.ordinal();
				break;
			case 202:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockRoe3.ordinal();
				break;
			case 203:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockRoe5.ordinal();
				break;
			case 204:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockZzl3.ordinal();
				break;
			case 205:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockZzl5.ordinal();
				break;
			case 206:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockBonus3.ordinal();
				break;
			case 207:
				url="http://stockdata.example/stock/admin/ajax.php?a="+Config.ESaeAjaxContentId.GetStockBonus5.ordinal();
				break;
			}

			String json=WebTool.getUrlContentFromSae(url);
			List<HashMap> ss=null;
			// A reply that does not parse leaves ss null, so no rows are added, but the dialog is
			// still dismissed.
			try { ss=JSON.parseArray(json, HashMap.class); } catch (Exception e) {}
			for (int i=0;ss!=null && i<ss.size();i++)
			{
				String name=ss.get(i).get("code").toString();
				String growth=ss.get(i).get("value").toString();
				String date=ss.get(i).get("param").toString();
				// Each object gives code, value and param as a three-field -34 row.
				listadapter.append(new String[] {name,growth,date},-34);
			}
			main.handler.post(new Runnable() 
    		{
    			public void run()
    			{
    				listadapter.notifyDataSetChanged();
    				dlg.dismiss();
    			}
    		});
		}
    };
    thread.start();    
	}

	void stockDetail() {
		StockPool.dealStockInhand(main);

		setMainTitle("股票明细");
		Stock si = new Stock(selected_id);

		// The code is kept for the pool detail and the fundamentals page.
		stock_code = si.code;
		addDetailString("股票代码", si.code);
		addDetailString("股票名称", si.name);
		addDetailString("数量", ""+si.amount);
		addDetailDecimal3("成本价", si.getBuyPrice());
		addDetailColoredDecimal("市值", si.getValue());
		addDetailSignedDecimal("浮动盈亏", si.getProfit());
		// The profit ratio is shown only when no sale (type 2) was recorded for this stock in this
		// account.
		if (DBTool.getRecordCount("investaudit", "type=2" 
				+ " and stockid=" + si.id + " and accountid=" + (int) si.accountid) == 0)
		addDetailColoredString("盈亏比例", Convertor.sumToSignedString(InvestProfit.getProfitRate(si.cost, si.getValue())) + "%");
		
		addDetailDate("买入日期", si.date);

		// 最新行情
		StockFundsHq hq = StockFundsHq.getStockInfo(si.code); // 行情数据库中的记录

		addListItem("最新行情" + hq.date, -11000);
		if (hq.isExist()) {
			addDetailDecimal4("最新价", hq.getCurprice());
			addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.getGrowth()) + "%");
			addDetailColoredDecimal("当日盈亏", si.getProfitOfToday());
		}
		addListItem("点此更新行情", -64);

		// 股票分析
		addListItem("", -78);
		addListItem("每日看盘", -11000);
		addListItem("增加每日盘后分析", -29);
		Cursor c = DBTool.query("stockanalysis", new String[] {"id"}, 
				"code='" + si.code + "'", null, 
				null, null, "date desc");
		int count = 0;
		// at most the three latest analyses
		while (c.moveToNext() && count ++ < 3)
			addListItem(c.getInt(0));
		c.close();
		
		addListItem("点击查看全部分析内容", -30);

		// Trades follow the splitor; onItemClick opens sub-details only for rows from here on.
		account_audit_splitor = listadapter.getCount();

		addListData("investaudit", 
				"accountid=" + (int) si.accountid + " and stockid=" + selected_id, // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount
	}
	
	void fundsList() {
		setMainTitle("持仓基金");
		InvestAccount ia = new InvestAccount(selected_account);

		addDetailString("持仓：", DBTool.getRecordCount("funds", 
				"flag>=0 and accountid=" + ia.id) + "只");
		addDetailString("市值：", Convertor.sumToString(ia.getValue()));
		
		addListItem("账户盈亏状况", -11000);
		
		addDetailColoredString("历史盈亏", 
				Convertor.sumToSignedString(
				DBTool.getTotalSum("investprofit", 
						"accountid=" + ia.id, "sellsum-buysum")));
		
		// Priced funds (type 0) use income + rounded price × units − cost; other types use income
		// + units − cost.
		addDetailColoredString("持仓浮盈", 
				Convertor.sumToSignedString(
				DBTool.getTotalSum("funds", 
						"flag>-1 and type=0 and accountid=" + ia.id, "income+(curprice*amount/1000+5)/10-cost") + 
				DBTool.getTotalSum("funds", 
						"flag>-1 and type<>0 and accountid=" + ia.id, "income+amount-cost")));

		if (DBTool.getRecordCount("funds", 
				"flag>-1 and accountid=" + ia.id) > 0)
			addListItem("点此更新全部净值", -62);
		
		addListData("funds", 
				"flag>-1 and accountid=" + ia.id, // where
				"date desc", 		// order
				"持仓基金", 			// title
				-11000); // title_value
	}

	void fundsDetail() {
		setMainTitle("基金明细");
		Funds fi = new Funds(selected_id);

		addDetailString("基金代码", fi.code);
		addDetailString("基金名称", fi.name);

		// 基金
		if (fi.type == 0) {
			addDetailColoredDecimal("市值", fi.getValue());
			addDetailSignedDecimal("浮动盈亏", fi.income + fi.getValue() - fi.cost);
			// Ratio = (income + value − cost) / (cost − income), scaled by 100000, plus 5, then
			// divided by 10. Example: income 0, value 11000, cost 10000 give 10000 + 5, / 10 =
			// 1000 for a 10% gain, which sumToSignedString formats.
			addDetailColoredString("盈亏比例", Convertor.sumToSignedString((long)((fi.income * 1.0 + fi.getValue() - fi.cost) * 100000.0 / (fi.cost - fi.income) + 5.0) / 10L) + "%");
			addDetailDecimal("份额", fi.amount);
			addDetailDecimal4("成本价", fi.getBuyPrice());
			addDetailDate("买入日期", fi.date);

			// 最新行情
			StockFundsHq hq = StockFundsHq.getFundsInfo(fi.code); // 行情数据库中的记录

			addListItem("最新行情" + hq.date, -11000);
			if (hq.isExist()) {
				addDetailDecimal4("最新净值", hq.getCurprice());
				addDetailColoredString("涨幅", Convertor.sumToSignedString(hq.getGrowth()) + "%");
				addDetailColoredDecimal("当日盈亏", fi.getProfitOfToday());
			}
			addListItem("点此更新行情", -64);

		} else {
			addDetailString("类型", "货币基金");

			addDetailDecimal("份额", fi.amount);
			addDetailSignedDecimal("累计收益", fi.getCurrencyFundsTotalProfit());
			addDetailDate("买入日期", fi.date);

			// 最新行情
			StockFundsHq hq = StockFundsHq.getFundsInfo(fi.code); // 行情数据库中的记录

			addListItem("最新行情" + hq.date, -11000);
			if (hq.isExist()) {
				addDetailDecimal4("万份收益", fi.curprice);
				addDetailColoredString("7日年化", Convertor.sumToString4(fi.rate7days) + "%");
			}
			addListItem("点此更新行情", -64);
		
		}
		
		// Unconfirmed purchases (type 33) come first, unpaged; the other trades follow, paged 20
		// at a time.
		addListData("investaudit", 
				"accountid=" + (int) fi.accountid + " and stockid=" + selected_id + " and type=33", // where
				"date desc", 		// order
				"未确认申购", 			// title
				-11000); // title_value

		addListData("investaudit", 
				"accountid=" + (int) fi.accountid + " and stockid=" + selected_id + " and type<>33", // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount

	}

	void investCommonDetail() {
		setMainTitle("理财账户信息");
		InvestCommon ic = new InvestCommon(selected_id);

		addDetailString("账户名称", ic.name);
		
		addDetailDecimal("当前市值", ic.value);
		// Profit = value + income − cost.
		addDetailSignedDecimal("当前盈利", ic.value + ic.income - ic.cost);

		if (ic.deposit_id > 0) {
			addDetailString("关联账户", new Deposit(ic.deposit_id).name);
		}
		addDetailDate("开户日期", ic.date);
				
		addListData("investaudit", 
				"accountid=" + (int) ic.accountid + " and stockid=" + selected_id, // where
				"date desc", 		// order
				"交易流水", 			// title
				-11000, // title_value
				20); // maxcount
	}
	
	void creditAuditDetail() {
		setMainTitle("借贷流水信息");
		CreditAudit ca = new CreditAudit(selected_id);
		
		addDetailString("类型", ca.getTypeName());
		
		addDetailString("借贷账户", ca.getName());
		
		// isIncome decides whether the amount is shown as is or negated.
		addDetailColoredDecimal("金额", ca.isIncome() ? ca.sum : -ca.sum);
		
		if (ca.deposit_id > 0) {
			addDetailString("支付账户", new Deposit(ca.deposit_id).name);
		}
		
		addDetailDate("日期", ca.date);

		// Remark row with action -86.
		addDetailModifiableContent("备注", ca.content, -86);
	}
	
	void virementAuditDetail() {
		virementAuditDetail(selected_id);
	}
	
	void virementAuditDetail(int vid) {
		setMainTitle("流水信息");
		Virement v = new Virement(vid);

		// The category decides the layout. selected_account is the account being viewed, so
		// isIncome reports the direction from that account's side.
		switch(v.kmid) {
		case 1:
		case 2:
			Audit a = new Audit(v.audit_id);
			// A transfer that is the main one of its audit shows the audit's categories; other
			// transfers of the same audit show the transfer type.
			if (a.vid == v.id) {
				if (a.kmid != 320) {
					addDetailString("科目", a.getKm1Name());
					addDetailString("", a.getKm2Name());
				} else
					addDetailString("科目", "超市购物");
				if (a.isFavorAudit()) {
					Favor f = new Favor(Favor.getIdByAuditid(a.id));
					Friend fr = new Friend(f.friendid);
					addDetailString("好友", fr.name);
				}
				Deposit deposit = new Deposit(v.deposit_from);
				// Currency 1 uses the plain coloured amount; other currencies append the currency
				// symbol.
				if (deposit.currency == 1) {
					addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
				} else {
					// amount shown with the account's currency symbol
					addDetailColoredString("金额", Convertor.sumToString(v.isIncome(selected_account) ? v.sum : -v.sum) + 
							(new JCurrency(deposit.currency)).symbol);
				}
				addDetailString("账户", deposit.name);
				addDetailDate("日期", a.date);
			} else {
				addDetailString("类型", v.getTypeName());
				addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
				addDetailString("账户", new Deposit(v.deposit_from).name);
			}
			break;
			
		case 10:
		case 11:
		case 13:
		case 37:
			addDetailString("类型", v.getTypeName());
			addDetailString("账户", new Deposit(v.deposit_from).name);
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			break;
			
		case 52:
			addDetailString("类型", v.getTypeName());
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			addDetailString("账户", new Deposit(v.deposit_from).name);
			break;

		case 61:
		case 62:
			Deposit deposit_fr, deposit_to;
			JCurrency currency_fr, currency_to;
			Virement v1, v2;
			// Exchange pairs: whichever half was tapped, v2 ends as the outgoing half (61) and v1
			// as the incoming half (62), so the rows read source, rate, then target.
			if (v.kmid == 61) {
				deposit_fr = new Deposit(v.deposit_from);
				v1 = new Virement(ExchangeAudit.getOpponentVid(v.id));
				deposit_to = new Deposit(v1.deposit_from);
				
				v2 = v;
			} else {
				v1 = new Virement(ExchangeAudit.getOpponentVid(v.id));
				deposit_fr = new Deposit(v1.deposit_from);
				deposit_to = new Deposit(v.deposit_from);
				
				v2 = v1;
				v1 = v;
			}
			currency_fr = new JCurrency(deposit_fr.currency);
			currency_to = new JCurrency(deposit_to.currency);
			addDetailString("类型", Virement.getTypeName(v2.kmid));
			addDetailString("账户", deposit_fr.name + " " + currency_fr.name);
			addDetailColoredString("金额", Convertor.sumToString(v2.sum) + " " + currency_fr.symbol);
			ExchangeAudit ea = ExchangeAudit.getByVid(v.id);
			addDetailString("汇率", ea.rate);
			addDetailString("类型", Virement.getTypeName(v1.kmid));
			addDetailString("账户", deposit_to.name + " " + currency_to.name);
			addDetailColoredString("金额", Convertor.sumToString(-v1.sum) + " " + currency_to.symbol);

			break;
			
		default:
			addDetailString("类型", v.getTypeName());
			addDetailColoredDecimal("金额", v.isIncome(selected_account) ? v.sum : -v.sum);
			// With a target, the category decides which table deposit_to refers to.
			if (v.deposit_to > 0) {
				switch(v.kmid) {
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
					
				case 31:
				case 32:
				case 33:
				case 34:
				case 40:
					addDetailString("资金账户", new Deposit(v.deposit_from).name);
					Evection ev = new Evection(v.deposit_to);
					if (ev.isEvection())
						addDetailString("出差", ev.city);
					else if (ev.isProject())
						addDetailString("项目", ev.city);
					else
						addDetailString("大宗支出", ev.city);
					break;

				default:
					addDetailString("账户", new Deposit(v.deposit_from).name);
					break;
				}
			} else if (v.deposit_from > 0) {
				// 账户没有转入
				addDetailString("账户", new Deposit(v.deposit_from).name);
			}
		}
		addDetailDate("日期", v.date);

		// An editable remark (-85) only for ordinary transfers.
		if (v.isVirement())
			addDetailModifiableContent("备注", v.getContent(), -85);
		else
			addDetailString("备注", v.getContent());
	}

	/*
	 * List view that builds the detail and list contents for credit, budget,
	 * deposit and memo screens, and handles touch-driven paging between pages.
	 */

	void creditDetail() {

		setMainTitle("借贷明细信息");

		Credit credit = new Credit(selected_id);
		
		addDetailString("名称", credit.getName());
		addDetailString("类型", credit.getTypeName());

		// Lent money (type 0) is shown positive, everything else negated.
		if (credit.type == 0) {
			addDetailColoredDecimal("金额", credit.sum);
		} else {
			addDetailColoredDecimal("金额", -credit.sum);
		}

		long size;
		// Interest totals come from the credit records: type 12 for money lent, 11 for money
		// borrowed, 13 for loans.
		switch (credit.type) {
		case 0:
			size = DBTool.getTotalSum("creditaudit",
					"type=12 and credit_id=" + credit.id,
					"sum");
			if (size > 0) {
				addDetailDecimal("利息收入", size);
			}
			break;
		case 1:
			size = DBTool.getTotalSum("creditaudit",
					"type=11 and credit_id=" + credit.id,
					"sum");
			if (size > 0) {
				addDetailDecimal("利息支出", size);
			}
			break;
		case 2:
			size = DBTool.getTotalSum("creditaudit",
					"type=13 and credit_id=" + credit.id,
					"sum");
			if (size > 0) {
				addDetailDecimal("利息支出", size);
			}
			addDetailString("期限(月)", "" + (int) credit.term);
			addDetailString("利率", Convertor.sumToString4(credit.rate) + "%");
			addDetailString("还款账户", new Deposit(credit.deposit_id).name);
			break;
		case 3:
		case 4:
			size = DBTool.getTotalSum("creditaudit",
					"type=13 and credit_id=" + credit.id,
					"sum");
			if (size > 0) {
				addDetailDecimal("利息支出", size);
			}
			addDetailDecimal("下次还款", credit.getNextMonthPay());
			addDetailDecimal("利息总额", credit.totalInterestOfCredit());
			addDetailString("剩余期数", "" + (int) credit.term);
			addDetailString("还款账户", new Deposit(credit.deposit_id).name);
			addDetailString("自动还款", (credit.flag == 1) ? "是"
					: "否");
			addDetailString("利率", Convertor.sumToString4(credit.rate) + "%");
			break;
		}

		addDetailDate("日期", credit.date);
		addDetailString("备注", credit.content);

		// Records are filtered by selected_account, the credit chosen on the first level.
		addListData("creditaudit", "credit_id=" + selected_account, "date desc",
				"借贷流水", -11000, 20);
	}

	void budgetList() {
		// Here selected_account chooses between the two modes 3 and 4; any other value becomes 4.
		if (selected_account != 4 && selected_account != 3) {
			selected_account = 4;
		}
		setMainTitle("预算管理");
		// Rows: the budget title (-50), expense root 2, each first-level expense, then category
		// 18.
		addListItem(-50);
		addListItem(2);
		Cursor cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int kmid = cursor.getInt(0);
			addListItem(kmid);
			cursor.moveToNext();
		}
		cursor.close();
		addListItem(18);
	}

	void depositDetail() {
		// Both 183 (active accounts) and 195 (history) use this builder.
		if (contentid == 183) {
			setMainTitle("账户信息");
		} else {
			setMainTitle("历史账户信息");
		}
		Deposit md = new Deposit(selected_id);
		if (contentid == 183) {
			addDetailString("名称", md.name);
		} else {
			addDetailString("名称", md.name);
		}

		// The account type decides the fields shown.
		switch (md.type) {
		case 1:
		case 9:
			addDetailString("类型", md.getTypeName());
			addDetailColoredDecimal("余额", md.sum);
			addDetailCardNo("账号", md.getCardno());
			addDetailDate("开户日期", md.real_date);
			break;
		case 28:
			addDetailString("类型", md.getTypeName());
			JCurrency currency = new JCurrency(md.currency);
			addDetailString("货币", currency.name + "-" + currency.code);
			addDetailColoredString("余额", Convertor.sumToString(md.sum)
					+ currency.symbol);
			addDetailCardNo("账号", md.getCardno());
			addDetailDate("开户日期", md.real_date);
			break;
		case 8:
			addDetailString("类型", md.getTypeName());
			addDetailColoredDecimal("余额", md.sum);
			addDetailDecimal("本期账单", md.billsum);
			addDetailCardNo("账号", md.getCardno());
			// Available amount = limit + balance.
			addDetailDecimal("可用余额", md.maxsum + md.sum);
			addDetailString("账单日", "" + (int) md.billday);
			addDetailString("还款日", "" + (int) md.returnday);
			addDetailString("自动还款",
					(md.flag == 1) ? "是" : "否");
			addDetailDecimal("关联账户", new Deposit(md.deposit_id).name);
			addDetailDecimal("透支额度", md.maxsum);
			addDetailDate("开卡日期", md.real_date);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			addDetailString("储种", md.getTypeName());
			addDetailColoredDecimal("余额", md.sum);
			addDetailString("利率", Convertor.sumToString4(md.rate) + "%");
			addDetailString("到期利息", Convertor.sumToSignedString(md.getInterest()));
			addDetailString("到期日期", md.getAtTermDate().toString());
			break;
		case 13:
		case 14:
		case 15:
			addDetailString("储种", md.getTypeName());
			addDetailColoredDecimal("余额", md.sum);
			addDetailDecimal("月存金额", md.maxsum);
			addDetailString("利率", Convertor.sumToString4(md.rate) + "%");
			addDetailString("到期利息", Convertor.sumToSignedString(md.getInterest()));
			addDetailString("到期日期", md.getAtTermDate().toString());
			break;
		case 27:
			addDetailColoredDecimal("余额", md.sum);
			addDetailColoredDecimal("累计收益", md.getYuebaoTotalProfit());
			addDetailString("可支付", (md.type == 27) ? "是" : "否");
			addDetailString("基金代码", md.getFundsCode());
			StockFundsHq sfh = StockFundsHq.getFundsInfo(md.getFundsCode());
			addDetailString("基金名称", sfh.name);
			addListItem("最新行情" + sfh.date, -11000);
			if (sfh.isExist()) {
				addDetailDecimal4("万份收益", sfh.getCurprice());
				addDetailColoredString("7日年化",
						Convertor.sumToString4(sfh.getRate7days()) + "%");
			}
			addListItem("点此更新行情", -64);
			break;
		case 12:
			if (md.id != 1) {
				addDetailString("类型", md.getTypeName());
			}
			addDetailColoredDecimal("余额", md.sum);
			break;
		case 24:
			addDetailString("类型", md.getTypeName());
			addDetailColoredDecimal("余额", md.sum);
			addDetailCardNo("账号", md.getCardno());
			addDetailDate("开户日期", md.real_date);
			int memoid = md.getSocialInsuranceMemoId();
			if (memoid > 0) {
				Memo m = new Memo(memoid);
				addListItem("自动充值设置", -11000);
				addDetailDecimal("充值金额", m.getSum());
				addDetailInteger("入账日期", new FDate(m.date).getDay());
			}
			break;
		default:
			addDetailString("类型", md.getTypeName());
			addDetailInteger("id", md.id);
			addDetailInteger("flag", md.flag);
			break;
		}

		// Recent transfers are listed only on the detail layer, not on the sub-detail layer.
		if (curscreen == 3) {
			String sql;
			// Outgoing transfers except mortgage category 49, plus incoming transfers of the
			// listed categories.
			if (md.type == 9) {
				sql = "(deposit_from=" + selected_account
					+ " and kmid<>+49)  or ( kmid in(3,12,11,9,8,39,37,38)"
					+ " and (deposit_to=" + selected_account + "))";
			} else {
				sql = "(deposit_from=" + selected_account
					+ " and kmid<>49) or ( kmid in(3,12,11,9,8,39,37,38)"
					+ " and deposit_to=" + selected_account + ")";
			}

			if (sql.length() > 0) {
				if (DBTool.getRecordCount("virement", sql) > 0) {
					addListItem("最近转账流水", -11000);
					// With transfers, the splitor is the first transfer row; without, it is one
					// past the end.
					account_audit_splitor = listadapter.getCount();
					addListData("virement", sql, "date desc", 10);
				} else {
					account_audit_splitor = listadapter.getCount() + 1;
				}
			}
		}
	}

	void memoDetail() {
		setMainTitle("提醒明细");
		Memo mm = new Memo(selected_id);
		addDetailDate("日期", mm.date);
		addDetailString("类型", mm.getTypeName());
		addDetailString(mm.getAccountTypeName(), mm.getAccountName());
		if (mm.type == 0 || mm.type == 2) {
			addDetailString("储种", new Deposit(mm.account_id).getTypeName());
		}
		// isIncome returns a sign, and a negative sign shows the amount as outgo.
		int beincome = mm.isIncome();
		long value = mm.getSum();
		addDetailColoredDecimal("金额", (beincome < 0) ? -value : value);
		if (mm.type >= 10) {
			if (RuntimeInfo.param.flag[64] == 0
					&& mm.flag != 2) {
				addDetailString("成员", new Member(mm.member).name);
			}
		}
		// With flag 1, automatic posting names the target category for custom memos (type 10 or
		// above) and the account otherwise; flag 2 only says yes.
		if (mm.flag == 1) {
			addDetailString("自动入账", "是");
			if (mm.type >= 10) {
				KM km = new KM(mm.kmid);
				addDetailString("入账科目", new KM(km.pid).name + "->" + km.name);
			} else {
				addDetailString("入账账户", mm.getDepositName());
			}
		} else if (mm.flag == 2) {
			addDetailString("自动入账", "是");
		}
		if (mm.type >= 10) {
			addDetailString("说明", mm.content);
		}
		if (mm.type == 3) {
			addListItem("点击菜单可直接信用卡还款", -6);
		} else if (mm.type == 9) {
			addListItem("点击菜单可直接按揭还款", -6);
		} else if (mm.type == 0) {
			addListItem("点击菜单可直接到期支取", -6);
		} else if (mm.type == 2) {
			addListItem("点击菜单可直接到期支取", -6);
		}
	}

	public static boolean isChart(int id) {
		
		// Chart content ids are 111, 139, 140 and 141.
		if (id == 111 || id == 111 || id == 139
				|| id == 140
				|| id == 141) {
			return true;
		}
		return false;
	}

	static int getIncomeLevel(long income) {
		// Bands: below 855750 is 0, below 1560700 is 1, below 2437900 is 2, below 4199100 is 3,
		// and the rest is 4. Example: 2,000,000 is band 2.
		if (income < 855750) {
			return 0;
		} else if (income < 1560700) {
			return 1;
		} else if (income < 2437900) {
			return 2;
		} else if (income < 4199100) {
			return 3;
		} else {
			return 4;
		}
	}


	/**
	 * Required by OnScrollListener; the position is recorded in onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed while a tap or a load is in progress, so the list neither scrolls
		// nor reacts to taps.
		if (isdealing) {
			return true;
		}
		
		// Only the activity's main list handles gestures; other instances consume their touches.
		if (this != main.listview) {
			return true;
		}

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts only from rest.
			if (touchState == 0) {
				lastMotionX = x;
				lastMotionY = y;
				isMoved = false;
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == 1) {
				// Only moves during a gesture feed the tracker.
				mVelocityTracker.addMovement(event);
				float dx = x - lastMotionX;
				float dy = y - lastMotionY;

				// While dragging, shift every visible page by the horizontal offset
				if (isMoved) {
					// The pages follow the finger: the whole-pixel step since the last move is
					// added to the left edge of every visible page, and lastDragX advances by the
					// same step, so fractions carry over to the next move.
					int step = (int) (x - lastDragX);
					lastDragX += step;
					int childCount = touchpageview.views.size();

					for (int i = 0; i < childCount; i++) {
						View child = (View) touchpageview.views.get(i);

						if (child.getVisibility() != View.GONE) {
							int width = child.getMeasuredWidth();
							int childLeft = child.getLeft() + step;
							child.layout(childLeft, 0, childLeft + width,
									child.getMeasuredHeight());
						}
					}
					// Moves that drag the pages are consumed so the list does not scroll at the
					// same time.
					return true;
				}

				float xDiff = Math.abs(dx);
				float yDiff = Math.abs(dy);

				// Example: a move of 150 px sideways and 40 px down starts a drag; 150 px sideways
				// with 120 px down does not.
				if (xDiff > TOUCH_SLOP && yDiff < TOUCH_SLOP) {
					isMoved = true;
					lastDragX = x;
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isMoved) {
				float dx = event.getRawX() - lastMotionX;
				if (touchState == 1) {
					touchState = 2;
					final VelocityTracker velocityTracker = mVelocityTracker;
					velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();

					int whichScreen = 0;
					// Example with screen width 1080: a release 450 px to the right (at least 432)
					// gives +1 whatever the speed, and a 50 px flick counts when faster than 100
					// px/s.
					if ( (dx > 0 && (Math.abs(velocityX) > 100) )|| dx >= (UI.scrwidth * 2) / 5 ) {
						whichScreen = 1;
					} else if ( (dx < 0 && (Math.abs(velocityX) > 100 )) || dx <= -(UI.scrwidth * 2) / 5) {
						whichScreen = -1;
					}
					Log.v("onTouchEvent ACTION_UP ", "velocityX=" + velocityX + " SNAP_VELOCITY=100 offsetX=" + dx + " UI.scrwidth*2/5=" + (UI.scrwidth*2)/5);
					// moveToFitView(0) settles back on the current page.
					touchpageview.moveToFitView(whichScreen);
					mVelocityTracker.clear();
					touchState = 0;
				}
				return true;
			}
			// A release without a drag resets the state and falls through to the list's own
			// handling, so taps and scrolls still work.
			mVelocityTracker.clear();
			touchState = 0;
			break;
		}
		return super.onTouchEvent(event);
	}
}
