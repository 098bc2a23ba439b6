package com.selnolix.finance.view.control;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.view.MainActivity;
import java.util.Stack;

public class FinanceListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	
	/**
	 * The screen values are 1, 3 and 5. curscreen starts at 0, which matches none of them.
	 */
	public final static int ScreenList = 1; // 表示当前屏是列表
	public final static int ScreenDetail = 3; // 表示当前屏是详细情况
	public final static int ScreenSubDetail = 5; // 表示当前屏是详细情况补充项目
	public final static int ID_SPECIAL_FIRST = -1;

	// 列表项目的特殊ID值：
	public static final int ID_ADD_MARKET_ANALYSIS_DAILY = -32;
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
	/**
	 * The sub title ids run from -11000 to -11999 and the title ids from -12000 to -12999, so each
	 * block of 1000 values carries one kind of row.
	 */
	public static final int ID_LIST_SINGLE_LINE = -10000;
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

	public int curscreen = 0;

	public int account_audit_splitor = 0;
	
	// 列表布局相关属性：
	public int contentid = 99;
	public FinanceAdapter listadapter = null;
	public String list_titleString;
	public int page_number = 1;
	public int selected_new_id = 0;
	public int selected_id = 0; // 当前进行弹出菜单操作的这一行的ID值
	public int selected_account = 0; //当前选择一个账户时使用
	public int selected_index = 0;
	public String stock_code = "600000";

	// 位置、大小约束属性：
	private int listview_pos = 0;
	private int listview_top = 0;
	private TouchPageView touchpageview;
	
	// 用于屏幕切换功能的属性：
	public Stack<int[]> viewstack = new Stack<int[]>();

	MainActivity main;

	/*********************************************************************************
	 * 流畅翻页功能代码
	 */
	private boolean isMoved;
	public boolean isdealing = false; //正在处理项目点击事件
	private float lastMotionX;
	private float lastMotionY;
	private static int TOUCH_SLOP = 100;

	private static final int TOUCH_STATE_REST = 0;// 初始状态
	private static final int TOUCH_STATE_MOVING = 1;// 开始状态
	private static final int TOUCH_STATE_SLOWING = 2;// 渐停状态

	private int touchState = TOUCH_STATE_REST;
	private static final int SNAP_VELOCITY = 100;

	private VelocityTracker mVelocityTracker;
	private int mMaximumVelocity;

	
	public FinanceListView(MainActivity mainactivity, TouchPageView tpv) 
	{
		super(mainactivity);
		main = mainactivity;
		touchpageview = tpv;
		setOnItemClickListener(this);
		setOnCreateContextMenuListener(this.main); // activity中定义OnCreateContextMenu响应事件处理
		setOnScrollListener(this);
		// A transparent cache color hint keeps the list from drawing a solid color behind rows
		// while scrolling over a custom background.
		setCacheColorHint(Color.TRANSPARENT);
		setDividerHeight(1);
		setDivider(super.getResources().getDrawable(R.drawable.divider));
		
		listadapter = new FinanceAdapter(this, main);
		setAdapter(listadapter);
		mVelocityTracker = VelocityTracker.obtain();
		mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
	}

	/**
	 * State 0 is SCROLL_STATE_IDLE, so the first visible position is saved only once scrolling
	 * stops. The top offset is updated on every state change. A negative top on a partly hidden
	 * first child is clamped to 0, so restoring puts that item flush at the top.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int state)
	{
		if (state == 0) {
			// 获取到此时屏幕显示的第一个Item号，保存为当前位置
			listview_pos = getFirstVisiblePosition();
			if (listview_pos < 0) { listview_pos = 0; }
		}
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
		// The sub-detail list is always rebuilt into a new adapter. Afterwards the saved scroll
		// position is restored.
		listadapter = new FinanceAdapter(this, main);
		listadapter.clear();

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
			// This needs a non-empty viewstack, because peek() throws EmptyStackException
			// otherwise. When the top entry's second value is at or past the splitter and
			// selected_index is not greater than account_audit_splitor, no rows are added and the
			// list stays empty.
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
			// As with 132, this needs a non-empty viewstack. Entries below account_audit_splitor
			// show deposit rows, and the rest show transfer records.
			if (viewstack.peek()[1] < account_audit_splitor) {depositDetail(); }
			else virementAuditDetail(); // 转账特殊判断
			break;
		default:
			break;
		}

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
	 * This resets the navigation state: it starts at page 1 with an empty viewstack and scrolls to
	 * the top. The rows are filled on a worker thread, and the adapter is attached later on the UI
	 * thread.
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
		// The inner displayListBackground() is synchronized on the same object. It therefore
		// starts only after this method has returned, and it runs one at a time with other
		// synchronized callers.
		new Thread()
		{
			public void run() 
			{
				displayListBackground();

				// Adapter and scroll changes are posted to the UI thread. The worker thread only
				// fills listadapter.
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
	 * This fills listadapter for the current contentid without touching any view, so it can run
	 * off the UI thread. An unknown contentid gives a single ID_LIST_SINGLE_LINE row with the id
	 * in its text.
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
		        addListItem("还没有实现：" + contentid, ID_LIST_SINGLE_LINE);
		        break;
		}
	}
	
	/**
	 * This is the same as displayListBackground(int), but it runs on the caller's thread and keeps
	 * the current viewstack, page and scroll position.
	 */
	void displayList() 
	{
		listadapter = new FinanceAdapter(this, main);
		displayListBackground();
		setAdapter(listadapter);
		setSelectionFromTop(listview_pos, listview_top);
	}

	/**
	 * Taps are handled in two ways. Negative ids are special rows and go straight to
	 * main.itemClickedAction on the calling thread. Ids of zero or more wait about 150 ms and then
	 * run on the UI thread through main.handler. While isdealing is set, further taps are dropped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,	int position, long id)
	{
		if (isdealing) return;  //避免重复点击
		selected_index = position;
		// The long row id is narrowed to int, so only ids that fit in an int keep their value.
		selected_new_id = (int) id; // 缺省为id单位。
		isdealing = true;
		
		// The original background is kept here so the restore thread below can put it back after
		// the xml_list_sel highlight.
		final Drawable linebackground = view.getBackground();
		view.setBackgroundResource(R.drawable.xml_list_sel);

		if (selected_new_id < 0) {
			main.itemClickedAction(selected_new_id);
		} else if (selected_new_id >= 0) {
			// The action runs inside handler.post because selectAction and the screen changes
			// touch views, and that must happen on the UI thread.
			new Thread() 
			{
				public void run() 
				{
					try { sleep(150); } catch (Exception e) {}
					main.handler.post(new Runnable() 
					{
						public void run() {
							if (curscreen == ScreenList) selectAction();
							else if (curscreen == ScreenDetail) {
								// In the detail screen, the stock pool opens form 1221. Stock 129
								// goes deeper only for rows at or past account_audit_splitor.
								// Every other content goes to the sub-detail screen.
								if (contentid == 196) // 关注股票池
									main.returnToForm(1221);
								else if (contentid == 129) {
									if (selected_index >= account_audit_splitor) {
										// 对于股票的情况，特殊处理，前面分析的情况显示但不进行下一步处理。
										returnToSubDetail();
									}
								} else
									returnToSubDetail();
							}
							isdealing = false;
						}
					});
				}
			}.start();
		}

		// 延迟100毫秒，然后恢复原来的列表项目背景
		new Thread() 
		{
			public void run() {
				try { sleep(100); } catch (Exception e) {}
				main.handler.post(new Runnable() {
					public void run() 
					{
						((ViewGroup) view).setBackgroundDrawable(linebackground);
						isdealing = false;
					}
				});
			}
		}.start();
	}
	
	public void selectAction()
	{
		// Chart screens ignore row clicks.
		if (isChart(contentid)) return;
		
		// 以下是铺设子列表页面
		switch (contentid) 
		{
		case 99: //主页面
			if (selected_new_id >= 0) {
		        // The item must be a String[]; any other type throws ClassCastException. Only the
		        // first element is compared, ignoring case. Any kind not listed here does nothing.
		        String[] contents = (String[]) listadapter.getItem(selected_index);
		        if (contents != null && contents.length > 0) {
		        	if (contents[0].equalsIgnoreCase("stock")) {
			            returnToDetail(129);
			        } else if (contents[0].equalsIgnoreCase("funds")) {
			            returnToDetail(130);
			        } else if (contents[0].equalsIgnoreCase("memo")) {
			            returnToDetail(134);
			        } else if (contents[0].equalsIgnoreCase("budget")) {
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
			// The order of the checks matters. 1088 to 1091 are matched first as chart entries.
			// Then 1 to 346 expand a report row, and 1095 to 1099 are passed to main.returnToForm
			// as form ids. Anything else, including 0 and 347 to 1087, reopens contentid as a new
			// list.
			int tempSelectedNewID = selected_new_id;
			if (tempSelectedNewID == 1088) {
				displayChart(111);
			} else if (tempSelectedNewID == 1089) {
				displayChart(139); // 收支对比分析
			} else if (tempSelectedNewID == 1090) {
				// RuntimeInfo.findauditsql is set before the chart is built, so chart 140 sees the
				// new value.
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
			// The row id is kept in selected_id for the context menu handler opened on
			// main.navibutton.
			selected_id = selected_new_id;
			main.openContextMenu(main.navibutton);
			break;
		case 109:
		case 163:
		case 184:
		case 192:
			// 这些列表点击后不做处理
			break;
    	case 165: // 优惠消费按商家类别统计
    		displayNewList(166);
    		break;
		case 119: // 出差项目统计
			displayNewList(120);
			break;
		case 121: // 转入新列表显示
			displayNewList(122);
			break;   
		case 133: // 查看和编辑计划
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
	        // An empty or null first value goes back to the detail screen. A first value of
	        // "meter" (any case) does nothing. Any other value opens list 194.
	        String[] values = (String[]) listadapter.getItem(selected_index);
	        if (values != null && values.length > 0 && values[0].length() > 0 ) { 
	            if (!values[0].equalsIgnoreCase("meter") )
	            	displayNewList(194);
	        } else 
	            returnToDetail();
			break;
		case 124: // 投资账户流水账的详单
			// Fixed account ids map to fixed screens, and Integer.MAX_VALUE maps to the asset
			// ledger. Any other id opens the stock screen only when ia.type is 4; otherwise
			// nothing happens.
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
}
