package com.selnolix.finance.view;

import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ID;
import java.util.Stack;
import java.util.Vector;

public class FinanceListView extends ListView
    implements AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {

    public ID    contentid = ID.LIST_MAIN_PAGE;
    public FinanceAdapter listadapter = null;
    private int                listview_pos = 0;
    private int                listview_top = 0;
    public int                selected_index = 0;
    public int                page_number = 1;
    public int                selected_id = 0;
    public int                selected_new_id = 0;
    public int selected_account = 0;

    public Stack<int[]> viewstack = new Stack<>();

    public int account_audit_splitor = 0;
    public int curscreen = 0;

    void reportByKmList() {
        Report report = getReport();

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
        listadapter.append(new String[]{"+" + km.name, Convertor.sumToSignedString(sum)},
                sum > 0 ? km.id : -1);

        km.reset(2);
        long sum2 = report.getKmSum(km.id);
        // Expense sums are stored positive and shown negated.
        listadapter.append(new String[]{"+" + km.name, Convertor.sumToSignedString(-sum2)},
                sum2 > 0 ? km.id : -1);

        listadapter.append(new String[]{"净收入", Convertor.sumToSignedString(report.getKmSum(1) - report.getKmSum(2))}, -1);

        listadapter.append("历史报表一览", -79);
        listadapter.append("基础财务报表", -11000);
        if (report.isCurrentReport()) {
            listadapter.append("资产负债表", 10004);
        } else {
            listadapter.append("期末资产负债表", 10004);
        }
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
        if (report.type == 2) {
            // report.date packs year and month as year * 13 + month, so month runs 0..12; for
            // example 2020 * 13 + 5 = 26265 gives 26265 / 13 = 2020 and 26265 % 13 = 5.
            statsql = FDate.getSqlWithinMonth(report.date / 13, report.date % 13);
        } else {
            statsql = FDate.getSqlWithinYear(report.date / 13);
        }
        //信用卡帐户的 deposit.type 为 8
        long sumCardSpend = DBTool.getTotalSum("virement,deposit", "virement.deposit_from=deposit.id and deposit.type=8 and " + statsql.replace("date", "virement.date"), "virement.sum");
        long sumCardRepay = Virement.getKmSum(12, statsql);
        // Both rows of a pair are shown once either side is positive. Outflows are negated, and
        // the row ids 330..345 are the selected_id cases of reportCashFlowAuditList.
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
        // Each case must use the same kmid set that cashFlowReport summed under that row id, or
        // the detail list will not match the total.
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
        // Subjects 302..307 are shown as gains and 308..311 are shown negated as losses.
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
        if(report.getKmSum(1) > 0 || report.getKmSum(2) > 0) {
            cur = Member.getRows("flag>=0", "rank asc");
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                // Income subjects are kmid 275..300 and expense subjects are kmid below 275; the
                // same split decides the sign in expandReport.
                sum = DBTool.getTotalSum("audit", report.getSqlWithinTerm() + " and member=" + cur.getInt(0) + " and kmid>=275 and kmid<=300", "sum");
                sum2 = DBTool.getTotalSum("audit", report.getSqlWithinTerm() + " and member=" + cur.getInt(0) + " and kmid<275", "sum");
                if (sum > 0) {
                    // Income rows get an id offset by the largest member id so they never collide
                    // with the same member's expense row. For example, with a maximum id of 5,
                    // member 3 gets 8 for income and 3 for expense.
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

    public void popView() {
        popViewParamOnly();
        innerDisplay();
    }

    public void popViewParamOnly() {
        // An empty stack leaves every field unchanged, so popping past the first page is a no-op.
        if(viewstack.size() == 0) {
            return;
        }
        int[] params = viewstack.pop();

        // Views are stored by ordinal, so reordering the ID enum breaks any stack saved before the
        // change.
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
        if(viewstack.size() > 0) {
            // The bottom of the stack is always the first page pushed; viewstack.clear() in
            // displayChartInBackground is what resets it.
            int[] params = viewstack.get(0);
            return ID.values()[params[9]];
        }
        return contentid;
    }

    /**
     * Saves the current view into slots 0-4 and 7-9; slots 5 and 6 stay 0 and popViewParamOnly
     * never reads them. The slot numbers here and in popViewParamOnly must match.
     */
    public void pushView() {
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
        // selected_account is taken only when the stack is empty, so it keeps the row chosen on
        // the first page while deeper levels change selected_id.
        if(viewstack.size() == 0) {
            selected_account = selected_new_id;
        }
        // This is the only place selected_new_id becomes selected_id, so callers must set
        // selected_new_id before pushing.
        selected_id = selected_new_id;

        viewstack.push(params);
    }

    public void displayChart(ID aContentid) {
        displayChartInBackground(aContentid);
        listadapter.notifyDataSetChanged();
    }

    public void displayChartInBackground(ID aContentid) {
        // Showing a chart starts a new navigation history, and the stack is emptied first.
        viewstack.clear();
        listadapter.clear();
        contentid = aContentid;
        // Any other contentid, including CONTENT_CHART itself, leaves chartid at 0.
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
        // The push must come before contentid changes so the saved entry records the view being
        // left, not the new one.
        pushView();
        contentid = aContentid;
        curscreen = 1;
        page_number = 1;
        innerDisplay();
    }
    
    public static boolean isChart(ID _contentid) {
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

    public void restoreListStatus() {
        // Pops the level pushed by displayNewList so the restored rows come back with their scroll
        // position and selection.
        popViewParamOnly();

        listadapter.listdata = Config.list_listdata;
        listadapter.index = Config.list_index;
        listadapter.notifyDataSetChanged();
        setSelectionFromTop(listview_pos, listview_top);
    }
    
    public void rememberListStatus() {
        // These are new vectors, so later appends or removes in the adapter do not change the
        // saved list; the String[] rows themselves are shared.
        Config.list_listdata = new Vector<String[]>();
        Config.list_listdata.addAll(listadapter.listdata);
        Config.list_index = new Vector<Integer>();
        Config.list_index.addAll(listadapter.index);
    }

    void expandReport() {
        if(selected_id == 10005) {
            // Only cash-flow row ids 330..345 open a detail list. Any other id falls through and
            // is dropped by the range check below, because 10005 rows never use ids 1..315.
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
        // Income and expense subjects with no amount in this period only show a toast and open
        // nothing.
        if (selected_id < 301 && report.getKmSum(selected_id) == 0) {
            int t = selected_id;
            Config.main.showToast("selected_id:" + t);
            return;
        }
        KM km = new KM(selected_id);
        // Subjects outside income and expense, and investment subjects 302..311, open their audit
        // list. The current rows are saved first so restoreListStatus can bring them back.
        if (km.pid == 1 || km.pid > 2 || (km.id >= 302 && km.id <= 311)) { //不是收入也不是支出科目。选择则跳转到该科目的明细流水
            rememberListStatus();
            displayNewList(ID.LIST_REPORT_KM_AUDIT);
            return;
        }
        // The row text prefix holds the expand state: "+" means collapsed and "-" means expanded.
        // Rows below the top level keep a three-space indent.
        String[] sel_kminfo = listadapter.listdata.get(selected_index);

        if (sel_kminfo[0].trim().startsWith("+")) { //将科目节点展开
            if (km.id == 301) {
                // Every row is inserted at selected_index + 1, so each loop runs from high to low.
                // The final order is 302..307 then 308..311, the same as investProfitReport.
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
                // Children are read in descending rank and each is inserted directly under the
                // parent, so they end up in ascending rank.
                Cursor cur = KM.getRows("flag<2 and pid=" + selected_id, "rank desc");

                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    int kmid = cur.getInt(0);
                    long sum = report.getKmSum(cur.getShort(0));

                    if(sum > 0) {
                        // Children of the expense root (2) are themselves expandable, so they get
                        // a "+" prefix; deeper rows are plain.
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
            if (selected_id == 301) {
                // Removal stops at the first row whose id is not positive, such as a -1 or header
                // row, which bounds the block that was expanded under 301.
                while (listadapter.index.get(selected_index + 1) > 0) {
                    listadapter.remove(selected_index + 1);
                }
            } else if (selected_id == 2) {
                // Removes the expense children, whose ids lie between 2 and 275, together with any
                // of their own expanded rows.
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
            // Rows 3..300 are second-level subjects and keep their indent; the roots 1, 2 and 301
            // have none.
            if(selected_id > 2 && selected_id <= 300) {
                sel_kminfo[0] = "   +" + sel_kminfo[0].trim().substring(1);
            }
            else {
                sel_kminfo[0] = "+" + sel_kminfo[0].trim().substring(1);
            }
        }
        listadapter.notifyDataSetChanged();
    }
}
