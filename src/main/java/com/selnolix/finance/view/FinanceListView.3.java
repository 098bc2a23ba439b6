package com.selnolix.finance.view;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import java.util.Stack;

public class FinanceListView extends ListView implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    public FinanceAdapter listadapter = null;
    /**
     * Table id of the tapped row. Views such as the trip subject flow read it as a subject id.
     */
    public int selected_id = 0;// 点击某一项后，该项的在表中的id，用于刷新。
    public int selected_account = 0;// 点击某一账户后选中账户的值，用于卡折目录刷新，
    /**
     * Each entry is an int[] that is pushed when entering a view and read back when returning to
     * it.
     */
    public Stack<int[]> viewstack = new Stack<int[]>();// 缓存的记忆堆栈，记录每个视图需要返回时需要的资料和选中项。
    /**
     * Adapter index where one group of rows ends and the next begins. It is set by the
     * trip/project list and the investment account list.
     */
    public int account_audit_splitor = 0; //分隔出账户和流水的单元列表序号
    /**
     * 显示油耗统计
     */
    void gasolineList() {
        setTitle("油耗统计");
        // Only cars with flag=0 are listed, newest id first.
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
            // Consumption needs at least two fill-ups to measure between, so a single record shows
            // "数据太少".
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
        addListData("gasoline", "", "date desc", "加油记录", -11000, 20);
    }

    /**
     * @info 项目支出收入科目表
     */
    void projectKmList() {
        Evection evection = new Evection(selected_account);
        setTitle(evection.isProject() ? "项目收支科目" : "大宗支出科目");
        listadapter.clear();

        // Thirty-two slots map to subject ids by i+5, so slot 0 is id 5 and slot 16 is id 21. The
        // "<支出>" header goes before slot 0 and "<收入>" before slot 16, which matches the 5–20
        // expense and 21–36 income ranges used by the stat lists. Empty names are skipped.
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
        // Ids 5–20 restrict this list to the expense subjects.
        addListData("evectionkm", "flag=0  and id>4 and id<=20 ", "rank asc");
    }

    /**
     * 汇总出差项目的收支情况
     */
    void evectionStatList() {
        Evection evection = new Evection(selected_account);
        if (evection.isEvection()) {
            evectionStatList(evection);
        } else if (evection.isProject()) {
            projectStatList(evection);
        }
        // Added after either stat view. If the record is neither a trip nor a project, only this
        // hint is appended and the list is not cleared.
        listadapter.append("点击科目查看流水", -6);
    }

    void projectStatList(Evection evection) {
        int index;
        setTitle("项目统计");
        listadapter.clear();

        listadapter.append("支出部分", -11000);
        long sum = 0;
        // Subjects 5–20 are expenses, and their stored sums are negated for display.
        for (index = 5; index < 21; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                sum += key_sum;
                listadapter.append(
                        new String[] { evection.getKmName(index), Convertor.sumToSignedString(-key_sum) }, index);
            }
        }
        // The total line appears only when the summed expenses are positive. Otherwise "无记录" is
        // shown in its place.
        if (sum > 0) {
            listadapter.append(new String[] { "支出合计：    "
                    + Convertor.sumToString(-sum) });
        } else {
            listadapter.append("无记录", -1);
        }
        sum = 0;
        listadapter.append("收入部分", -11000);
        // Subjects 21–36 are income and are shown with their stored sign.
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
        // A blank row with code −1 acts as a spacer before the balance.
        listadapter.append("", -1);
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
        // The count is taken right after the header. If it is unchanged after the loop, no subject
        // had a nonzero sum and "无记录" is shown instead.
        int total = listadapter.getCount();
        long sum = 0;

        for (int index = 2; index < 5; index++) {
            long key_sum = evection.getKmSum(index);
            if (key_sum != 0) {
                // Subjects 2–4 keep their sign when they are income and are negated otherwise, so
                // outflows read as negative. For example, 150 paid out shows as −150.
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
        // Unlike the project view, a non-positive total here adds no line at all. The empty case
        // is handled by the count check above.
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

        addListData("evection", "flag=0 and type=0", "date desc", "当前出差", -12000);
        addListData("evection", "flag=0 and type=1", "date desc", "当前项目", -12000);
        // Current trips and projects sit before this index; the note and the history section
        // follow it.
        account_audit_splitor = listadapter.getCount();
        addListItem("出差记账：借款-出差-报销-还款\n项目指替他人/组织管理财务，适用于集体活动、独立核算", -6); // 添加注解
        addListData("evection", "flag=1 and (type=0 or type=1)", "date desc", "历史出差/项目", -12000, 5);
    }

    /**
     * 显示投资账户的交易流水。
     */
    void investAuditList() {
        setTitle("交易流水");

        addListData("investaudit", "accountid=" + selected_account,
                "date desc", 20);
    }

    /**
     * 显示投资账户的盈亏列表。
     */
    void stockProfitList() {
        setTitle("盈亏记录");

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
        addListData("audit", "kmid>300 and kmid<320", "date desc", 20);
    }

    /**
     * 显示债券账户的投资盈亏列表。
     */
    void bondProfitList() {
        setTitle("收益记录");

        addListData("investaudit", "accountid=" + selected_account + " and (type="+17
                +" or type="+29+")", "date desc", 20);
    }

    /**
     * 显示普通投资账户的收益列表。
     */
    void investCommonProfitList() {
        setTitle("收益记录");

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
        // Joins favor to audit and totals the amount per friend as "a", largest first.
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

        addListData("friend", "flag=0", "rank");
        addListData("friend", "flag=1", "rank", "不常用联系人", -11000);
    }


    /**
     * 升级说明
     */
    void upgradeInfoList() {
        setTitle(Config.param.getVersion(getContext()) + "升级说明");

        addListItem("1.重构第二步：更换服务器", -11);
        addListItem("2.新旧用户体系切换", -11);
        addListItem("3.新的加密体系，从会员信息到备份数据，全面加密", -11);

    }

    /**
     * 关于软件
     */
    void aboutList() {
        setTitle("关于软件 ");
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
            // An account passes if it has live stock rows or a positive sum. Rows matched only by
            // value>0 are filtered out here.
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
        // Row 0 is always the refresh item. A count above 1 means at least one account with
        // holdings was listed, and only then is the no-holdings header added.
        if (listadapter.getCount() > 1) {
            addListItem("", -1);
            addListItem("无持仓投资账户", -11000);
        }
        // 下面显示的是无持仓的账户
        account_audit_splitor = listadapter.getCount();

        // 增加默认货币基金账户
        if (!Funds.hasFundsInHand()) {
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
        addListItem(new String[]{"查询条件",Config.findaudittitle.get(0)},-11000);
        // Index 0 carries the "查询条件" label and later titles get a blank label. A title list with
        // no entries makes get(0) throw.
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

        addListData(new String[]{"kmid"}, "plan", "","");
        addListItem("监控指定科目支出状况，用于提醒不良消费习惯。", -6);
    }

    /**
     * 显示资产负债表：资金、投资理财、债权、负债，以及总资产和净资产。
     */
    void assetDebtList() {
        // The stock-take has to run before any sum is read, because every row below comes from
        // values it refreshes.
        Account.assetCheck(); // 清点资产
        listadapter.clear(); // 每次切换到资产负债表，都会清点，然后更新列表。
        Account account = new Account(1);
        setTitle("资产负债表");
        // 显示现金账户
        long sum = Account.getCurrencyValue();
        // Each row is added only when its value is positive, so zero or negative balances are
        // hidden. The totals at the bottom still include them.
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
        long net_assets = total_asset - Account.getAccountSum(5);
        listadapter.append(new String[] {"净资产", Convertor.sumToString(net_assets)}, -20);
    }


    /**
     * 统计图、账单汇总等。
     */
    void reportList() {
        // Clearing the stack makes this list a root, so there is no back history to earlier views.
        viewstack.clear();
        setTitle("历史报表一览");
        addListData("report", "type=2 or type=1", "date desc");
    }

}
