package com.selnolix.finance.view.control;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.view.MainActivity;
import java.util.Date;
import java.util.Stack;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    public int contentid = 99;
    public FinanceAdapter listadapter = null;
    private int listview_pos = 0;
    private int listview_top = 0;
    public int page_number = 1;
    public int selected_id = 0;
    public Stack<int[]> viewstack = new Stack<int[]>();
    
    // 1 列表, 3 详情, 5 子详情
    public int curscreen = 0;
    public boolean isdealing = false;
    MainActivity main;
    
    public void returnToDetail(int cid){
        // pushView runs before contentid and curscreen change, so it sees the screen being left.
        pushView();
        contentid = cid;
        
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
        main.setBackButtonVisible();
        listview_pos = 0;
        listview_top = 0;
        displaySubDetail();
    }
    
    void displayDetail(){
        main.setBackButtonVisible();
        
        // A fresh adapter is built on every call. A contentid with no case leaves the list empty.
        listadapter = new FinanceAdapter(this, main);
        listadapter.clear();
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

    void addListData(String str1, String str2, String str3, String str4, int type1, int itemMaxNumber){
    	String[] columns = {"id",   "date"};
        Cursor c = DBTool.query(str1, columns, str2, null, null, null, str3);
        // The section header is added only when the query returns rows, so an empty result adds
        // nothing.
        if(c.getCount() >0)
            addListItem(str4, type1);
        c.moveToFirst();
        int count = 0;
        // The limit grows with page_number, e.g. 20 per page on page 3 allows 60 rows.
        int maxItemNumber = itemMaxNumber*page_number;
        while(!c.isAfterLast() && count++<maxItemNumber){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        
        if(!c.isAfterLast()) {
            // Paging tag layout: table, condition, order, page size, and the date of the first row
            // not shown. The more* methods read it back in that order.
            String[] tag = new String[5];
            tag[0] = str1;
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = itemMaxNumber+"";
            tag[4] = c.getLong(1)+"";
            this.setTag(tag);
            
            addListItem("正在加载...", -8);
        }
        
        c.close();
    }

    
    void addListData(String str1, String str2, String str3, String str4, int type){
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
    
    void addListData(String str1){
        // The first column of the raw query is read as the row id.
        Cursor c = DBTool.query(str1, null);
        c.moveToFirst();
        while(!c.isAfterLast()){
            addListItem(c.getInt(0));
            c.moveToNext();
        }
        c.close();
    }
    
    void addListData(String[] columns, String str1, String str2, String str3, String str4){
        // str3 is passed as the GROUP BY argument and str4 as the ordering. The first requested
        // column must be the id.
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
    	String where = str2;
    	if(str2.length() == 0){
    		if(endtime>0)
    			where = "date<=" + endtime;
    	} else {
    		// The caller's condition is wrapped in parentheses so an "or" inside it cannot escape
    		// the bound, e.g. "a or b" becomes "(a or b) and date<=T".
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
                // count counts day groups, not rows, and the check runs only when a new day
                // starts, so a day is never split across loads. With pagenummax 10 and page_number
                // 2 the loop stops before the 21st day header.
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
            addListItem(c.getInt(0));
        
            c.moveToNext();
        }
        
        if(!c.isAfterLast()) {
            String[] tag = new String[5];
            tag[0] = str1;
            // tag[1] keeps str2 as given, before the date bound is added, so repeated loads do not
            // nest the bound inside itself.
            tag[1] = str2;
            tag[2] = str3;
            tag[3] = pagenummax+"";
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
        String datename = "date";
        // contentid 128 pages by the selldate column instead of date.
        if(contentid == 128)
        	datename = "selldate";
        
        // Unlike the audit loaders, the date bound is always applied here, so callers reach this
        // overload only with an endtime taken from a paging tag.
        String wherehql = "(" + str2 + ") and " +  datename + "<=" + endtime;
        if(str2.length() == 0){
    		wherehql = datename + "<=" + endtime;
    	}
        
        String[] columns = {"id",   datename};
        Cursor c = DBTool.query(str1, columns, wherehql, null, null, null, str3);
        int count = 0;
        int maxNumberOfPage = pagenummax*page_number;
        c.moveToFirst();
        if(!c.isAfterLast()){
            do{
                addListItem(c.getInt(0));
            } while(c.moveToNext() && count++<maxNumberOfPage);
        }
        
        // When the loop stops on the count, the cursor still sits on the first row not added, and
        // its date becomes the bound for the next load.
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
        String[] tag = (String[]) this.getTag();
        // tag[3] is the page size and tag[4] the date bound, both stored as text by the loaders.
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
        // Opening a new list resets paging, selection and the back stack.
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
        // Rebuilds the current screen without resetting page_number, so rows already loaded
        // through paging are loaded again.
        if(curscreen == 1)
            displayList();
        else if(curscreen == 3){
            displayDetail();
        } else if(curscreen == 5){
            displaySubDetail();
        }
    }
    
    private void innerDisplay(){
        if(curscreen == 1)
            displayList();
        else if(curscreen == 3)
        try{
            // If building the detail screen throws, the previous entry on viewstack is restored
            // when there is one.
            displayDetail();
        } catch(Exception e){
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
        FinanceAdapter tmp = (FinanceAdapter) this.getAdapter();
        listadapter = new FinanceAdapter(this, main); 
        // The new adapter starts with the rows already shown, and the next load appends to it.
        listadapter.listdata.addAll(tmp.listdata);
        listadapter.index.addAll(tmp.index);
        // The scroll position is saved before loading so the view can return to the same row once
        // the adapter is replaced.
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
                // A call that starts while isdealing is set returns without loading.
                if(isdealing)
                    return;
                isdealing = true;
                int last = listadapter.getCount()-1;
                // The last entry is the loading placeholder. Its index is cleared while the next
                // page loads, and it is removed once the load returns.
                listadapter.index.set(last, -1);
                if(contentid == 193)
                    moreVirementAuditListData();
                else if(contentid == 100)
                    moreAuditListData();
                else 
                    moreListData();
                listadapter.remove(last);
                // Raised after the load so the next load's limit covers one more page.
                page_number++;
                // Adapter swap and scroll restore are posted to the main thread, because Android
                // views may only be changed there.
                main.handler.post(new Runnable(){
                    @Override
                    public void run(){
                        setAdapter(listadapter);
                        listadapter.notifyDataSetChanged();
                        if(Build.VERSION.SDK_INT>=21)
                            setSelectionFromTop(listview_pos, listview_top);
                    }
                });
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
        // The button id is sent as text in the second slot, with type -66.
        addListItem(new String[]{title, id+""}, -66);
    }
    
    void addDetailDate(String name, Date date){
        addListItem(new String[]{name, new FDate(date).toYYYYMMDDWWString()}, -90);
    }
    
    void addDetailStringWithButton(String name, String value, String title, int id){
        addListItem(new String[]{name, value, title, id+""}, -95);
    }
    
    void addDetailString(String name, String value){
        addListItem(new String[]{name, value}, -90);
    }
    
    void addDetailColoredString(String name, String value){
        // value must not be empty, or charAt(0) throws. A leading '+' or digit maps to -91, a
        // leading '-' to -92, and anything else to -93.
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
        // id is used as the item type, so the caller's code for the edit action travels with the
        // row.
        addListItem(new String[]{name, value + "(点击修改)"}, id);
    }
    
    void addDetailDecimal(String name, String value){
        addListItem(new String[]{name, value}, -90);
    }
    
    void addDetailSignedDecimal(String name, long value){
        // Here the sign stays in the text, and the type code only picks the colour group.
        if(value > 0)
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -91); 
        else if(value < 0)
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -92); 
        else
            addListItem(new String[]{name, Convertor.sumToSignedString(value)}, -93); 
    }
    
    void addDetailColoredDecimal(String name, long value){
        // The text shows the absolute value, so the sign is carried only by the item type code.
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
}
