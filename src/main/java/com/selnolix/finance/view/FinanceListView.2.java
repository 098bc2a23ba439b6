package com.selnolix.finance.view;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;

import java.util.Date;
import java.util.Stack;

/**
 * 以列表方式显示各种用户界面，支持主页/列表页/详细页。
 */
public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * 当前正在显示的内容，可能是列表，也可能是详细记录（编辑页面或详细查看）
	 */
	public ID contentid = ID.LIST_MAIN_PAGE;
	
	/**
	 * ListView 适配器
	 */
	public FinanceAdapter listadapter = null;
	
	/**
	 * Scroll position restored after the adapter is replaced: the first visible row and its top
	 * offset.
	 */
	private int listview_pos = 0;
	private int listview_top = 0;
	
	/**
	 * 列表页数
	 */
	public int page_number = 1;
	
	/**
	 * 选中的 ID，例如管理某个科目中选中的科目 ID
	 */
	public int selected_id = 0;
	
	/**
	 * 堆栈，每次进入下一级页面，当前显示记录纪录入栈，便于按返回键可以回到上一级
	 */
	public Stack<int[]> viewstack = new Stack<int[]>();
	
	/**
	 * Screen kind: 1 list, 3 detail, 5 sub-detail.
	 */
	public int curscreen = 0;
	
	/**
	 * 该变量于否表示正在处理中，如正在加载更多列表数据，如果在此过程中，继续返回一页，列表可能会发生改变，则会引起错误
	 */
	public boolean isdealing = false;
	
	public void returnToDetail(ID id){
		// The current view is pushed before contentid changes, so the back key returns to the page
		// that was showing.
		pushView();
		this.contentid = id;
		curscreen = 3;
		listview_pos = 0;
		listview_top = 0;
		displayDetail();
	}
	
	public void returnToDetail(){
		pushView();
		curscreen = 3;
		listview_pos = 0;
		listview_top = 0;
		displayDetail();
	}
	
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
		// The list is rebuilt from scratch each time. Scroll position comes from listview_pos and
		// listview_top, which the returnTo methods reset to 0.
		listadapter.clear();
		
		//按内容 ID 的序号分派到对应的详细记录
		switch(contentid.ordinal()){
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
		// The header row is added only when the query returns rows, so an empty result shows
		// nothing.
		if(c.getCount() > 0){
			addListItem(head, head_tag);
		}
		
		c.moveToFirst();
		int cnt = 0;
		// Each page reloads from the start and shows page_number * itemsperpage records. With 20
		// per page on page 3, up to 60 rows are shown.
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
		if(!c.isAfterLast()){
			// tag[4] holds the date of the first record not shown; the values are strings because
			// the tag is a String[].
			String[] tags = {tbname, selection, sorttext, ""+itemsperpage, ""+c.getLong(1)};
			this.setTag(tags);
			// The loading row with tag -8 is always the last row, and displayMore removes it by
			// position.
			addListItem("正在加载...", -8);
		}
		c.close();
	}
	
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
			// The record ID is passed as the adapter tag and the shared text as the value.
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
		// The first column of the query must be the record ID.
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
					// cnt counts days, not records, and the check runs before a day's header is
					// added. The record that starts the next day stays current, and its date goes
					// into tag[4]. With 10 days per page, page 1 shows 10 days and stores the
					// first date of day 11.
					if(cnt++>=items_to_load) break;
					lastday = FDate.getTimeOfZero(c.getLong(1));
					// The first day header uses tag -12000; later day headers use -11000.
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
			if(!c.isAfterLast()){
				// tag[1] keeps the original selection, not selection_more, so the next load adds
				// only one date condition.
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
		// Stock profit rows are paged by selldate; every other list uses date.
		String datefield = (contentid==ID.LIST_STOCK_PROFIT) ? "selldate" : "date";
		// Only records at or before the stored date are loaded, so the record whose date was saved
		// in tag[4] is included again as the first row.
		String selection_more = "(" + selection + ") and " + datefield + "<=" + datetime;
		// An empty selection would give "() and ...", so the date condition is used alone.
		if(selection.length()==0) selection_more = datefield + "<=" + datetime;
		Cursor c  = DBTool.query(tbname, new String[]{"id", datefield}, selection_more, null, null, null, sorttext);
		
		int items_to_load = page_number*itemsperpage;

		c.moveToFirst();
		int cnt = 0;
		
		
		while(!c.isAfterLast()){
			addListItem(c.getInt(0));
			
			// A record is appended before the limit is checked, so up to items_to_load + 1 records
			// are added. With 30 per page on page 1, 31 rows appear if enough remain.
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
		String[] tags = (String[])this.getTag();
		addListData(tags[0], tags[1], tags[2], Integer.parseInt(tags[3]), Long.parseLong(tags[4]));
	}
	void moreAuditListData(){
		String[] tags = (String[])this.getTag();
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
		
		// Showing content from outside resets paging and selection and clears the back stack, so
		// back cannot return past this page.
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
		// curscreen 1 is a list, 3 a detail and 5 a sub-detail; any other value refreshes nothing.
		if(curscreen==1) displayList();
		else if(curscreen==3) displayDetail();
		else if(curscreen==5) displaySubDetail();
	}
	
	/**
	 * 真正的显示
	 */
	private void innerDisplay(){
		if(curscreen==1) displayList();
		else if(curscreen==3){
			try{
				displayDetail();
			}catch(Exception e){
				// If a detail page fails to build, the previous view is restored when one is on
				// the stack.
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
		// The back button is shown for any non-list screen, any non-empty stack, or content other
		// than the current tab's main function.
		if(curscreen!=1 || viewstack.size()>0 || contentid!=Config.main.tab_function.get(Config.main.cur_tab_index)){
			Config.main.setBackButtonVisible();
		}
		
		this.invalidate();
	}

	/**
	 * 加载更多记录，追加到当前列表末尾
	 */
	public void displayMore(){
		
		// The new adapter starts as a copy of the current rows, so the background load appends to
		// it while the visible list stays untouched until the handler swaps it in.
		FinanceAdapter ad = (FinanceAdapter)this.getAdapter();
		
		listadapter = new FinanceAdapter(this, Config.main);
		this.listadapter.listdata.addAll(ad.listdata);
		
		this.listadapter.index.addAll(ad.index);
		
		// The scroll position is captured before rebuilding so the list reopens at the same row; a
		// negative child top is clamped to 0.
		listview_pos = this.getFirstVisiblePosition();
		if(listview_pos<0) listview_pos = 0;
		View v = this.getChildAt(0);
		listview_top = (v==null)? 0 : v.getTop();
		if(listview_top<0) listview_top = 0;
		
		new Thread() {
			public void run() {
				
				// A call that arrives while a load is running returns at once, so two loads never
				// append to the same adapter.
				if(isdealing) return;
				
				isdealing = true;
				
				int last = listadapter.getCount()-1;
				// The copied loading row's index entry is set to -1 before new rows are appended
				// after it.
				listadapter.index.set(last, -1);
				if(contentid==ID.LIST_VIREMENT_AUDIT) moreVirementAuditListData();
				else if(contentid==ID.LIST_AUDIT) moreAuditListData();
				else moreListData();
				// The old loading row is still at position last because new rows were appended
				// after it, so removing by that position drops only the placeholder.
				listadapter.remove(last);
				// The page number is raised only after loading, so items_to_load in the load above
				// still uses the old page count.
				page_number++;
				
				// Adapter and selection changes are posted to the main thread, because this code
				// runs on a worker thread.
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
		// The button ID is stored as text in the second element, with tag -66.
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
		// desc must not be empty, since charAt(0) is read. A leading '+' or digit gives tag -91,
		// '-' gives -92, anything else -93.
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
		// The tag is chosen by the caller, and the displayed text gets "(点击修改)" appended.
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
		if(sum>0){
			// Unlike addDetailColoredDecimal, the text keeps its sign as well as the tag.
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
		if(sum>0){
			// The absolute value is shown and only the tag carries the sign: -1500 is shown as
			// 1500 with tag -92.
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
		int new_selected_id = selected_id;
		//大于成员最大 ID 的表示该成员的收入
		if(selected_id > DBTool.getMaxId("member")) new_selected_id = selected_id - DBTool.getMaxId("member");
		setTitle(report.getDateString()+new Member(new_selected_id).name+" "+ (selected_id > DBTool.getMaxId("member") ? "收入": "支出")+"流水");
		String sqlstr = "member="+new_selected_id;
		// Income lists use KM 1 and expense lists use KM 2.
		if(selected_id > DBTool.getMaxId("member")) sqlstr = sqlstr + " and " + KM.getSelectSqlByKm(1);
		else sqlstr = sqlstr + " and " + KM.getSelectSqlByKm(2);
		sqlstr = sqlstr+
			" and "+report.getSqlWithinTerm();
		addListData("audit", sqlstr, "date desc", 30);
	}
	
	void reportKmAuditList(){
		Report report = getReport();
		setTitle(report.getDateString()+new KM(selected_id).name+" 流水");
		String sqlstr = KM.getSelectSqlByKm(selected_id)+
			" and "+report.getSqlWithinTerm();
		addListData("audit", sqlstr, "date desc", 30);
	}
	
	void safeList(){
		setTitle("密码保险箱");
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
	


}
