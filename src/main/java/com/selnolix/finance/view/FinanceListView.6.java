package com.selnolix.finance.view;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;

import java.util.Date;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public FinanceAdapter listadapter = null;

    public int selected_index = 0;
    public int selected_id = 0;
    public int selected_account = 0;
    public int account_audit_splitor = 0;
    public int threewords_count = 0;

    /**
     * Ratios are tested from the highest down, so the first match wins; with integer division,
     * income 10000 and outcome 8500 passes the 8000 test and gets the second message. Any level
     * other than 0 to 3 falls to the default branch.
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
        // Bands are multiples of inner_cash: with inner_cash 1000, a deposit under 2000 gets the
        // first message and one from 2000 to 3999 gets the ratio checks.
        if(deposit < inner_cash * 2) return "流动资金不足！建议增加！";
        if(deposit < inner_cash * 4){
            if(deposit + outer_cash < (inner_invest * 3 / 10))
                return "现金存款比例有点低，注意资金安全！";
            // Both conditions must hold, so a high ratio alone is not enough; the absolute bar is
            // 5 * 100 * 10000 = 5000000.
            if(deposit + outer_cash > (inner_invest * 75 / 100)
                    && deposit + outer_cash > (5 * 100 * 10000))
                return "现金存款安全但收益低，可适当配置投资！";
            return "现金存款配置比较合理！";
        }
        return  "现金/活期收益太低，考虑定期存款！";
    }


    static String getAssetLevel(long income_average, long deposit, long asset, long inner_invest){
        // 80% of inner_invest, e.g. 1000000 gives 800000. asset is tested before deposit, so the
        // asset message wins when both exceed it.
        long a80income = inner_invest * 8 / 10;
        if(asset > a80income) return "不动产占比太大，存款不足！";
        if(deposit > a80income) return "资产负债比较高，注意负债风险！";
        return "注意资产合理配置！";
    }


    /**
     * Ratio band first (over 70%, over 40%, the rest), then absolute bars from 50000000 down to
     * 5000000 inside each band.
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

        Account.assetCheck();

        listadapter.clear();

        String[] threeWords = {
                "您好，" + Config.newparam.user.nickname, "二四年，台湾归", "甲辰岁，夷洲回", "仲夏月，赖替蔡", "值廿日，台独卒"
        };

        /* show greeting and message */
        listadapter.append(new String[] {(FDate.now()).toMMDDString(),
                threeWords[threewords_count++ % 5]}, -10004);


        listadapter.append(new String[] {"最近收支"}, -11000);

        Date now = new Date();
        FDate today = new FDate(now);

        /* show the spending of this week */
        long monday = FDate.getTimeOfZero(now) - 
        (today.getDayInWeek() - 1) * 24 * 3600 * 1000;
        listadapter.append(new String [] {"本周支出", Convertor.sumToSignedString(-Audit.getOutcomeAfter(monday))}, 
                -1);

        /* show the spending of this month */
        Report thisreport = new Report(2, today);
        listadapter.append(new String [] {
                "本月支出", Convertor.sumToSignedString(-thisreport.getKmSum(2))
        }, -1);
        /* show the spending of this year */
        thisreport.reset(today, 1);
        listadapter.append(new String [] {
                "今年支出", Convertor.sumToSignedString(-thisreport.getKmSum(2))
        }, -1);

        int reportCount = DBTool.getRecordCount("report", "type=2");

        // The 12-month chart only appears once at least three type-2 report rows exist.
        if(reportCount >= 3){
            /* show the income and spending of the last 12 months */
            listadapter.append("最近12月收支", -11000);
            addListItem(-142);
        }

        // In the first two months, last year's comparison is preferred when it has both income and
        // spending; otherwise the current year is shown under the same rule.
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
            addListDataWithTag ("deposit", "(flag=0 or sum<>0) and type=8", "billday asc", "creditcard");
        }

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
            // Stocks are listed per investment account with id above 5, in rank order; stocks in
            // other accounts do not appear here.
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
            // Debt uses tag -17 where the other asset rows use -20.
            listadapter.append(new String[]{
                    "债务", Convertor.sumToString(Account.getAccountSum(5))
            }, -17);
        }

        if(Account.getAccountSum(12) > 0){
            listadapter.append(new String[]{
                    "不动产", Convertor.sumToString(Account.getAccountSum(12))
            }, -20);
        }

        // Total assets leave out debt; net assets below subtract getAccountSum(5) from the same
        // sum.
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
            // Years are counted as 365 days: 400 days shows as 1年35天, and 730 as 2年 with no day
            // part.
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
        
        Gasoline gasoline = new Gasoline(selected_id);
        
        addDetailString("名称", new Cars(gasoline.carid).name);
        addDetailColoredDecimal("金额", -gasoline.sum);
        Audit audit = null;
        // The audit row is only loaded when it still exists; without it the category, paying
        // account and remark rows are skipped.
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
        // selected_account holds the parent audit id and selected_id the clicked sub-record.
        Audit audit = new Audit(selected_account);
        if(audit.isInvest()){
            investAuditDetail();
        }else  if(audit.isSuperMarket() && selected_index >= account_audit_splitor){
            Audit subaudit = new Audit(selected_id);
            setTitle("购物清单明细");
            addDetailString("科目", subaudit.getKm1Name());
            addDetailString("", subaudit.getKm2Name());
            // Income categories show the sum as stored; all others are negated.
            addDetailColoredDecimal("金额", KM.isIncome(subaudit.kmid)?subaudit.sum:-subaudit.sum);
            addDetailDate("日期", subaudit.date);
            addDetailContent("备注", subaudit.content);
        }else{
            virementAuditDetail();
        }
        
    }


}
