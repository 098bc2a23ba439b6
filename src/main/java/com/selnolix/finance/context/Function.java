/*
 * Defines the program's shared vocabulary as constants: integer ids for list screens (LIST_), menu
 * commands (MENU_) and chart contents (CONTENT_CHART), plus fixed Chinese message texts for input
 * errors and successful operations (ERROR_, OKAY). Every member is a public static final int or
 * String set from a literal, so each is a compile-time constant that Java copies into every class
 * reading it. A changed value therefore reaches those classes only after they are recompiled. The
 * class has no methods and no mutable state, and the int ids can serve directly as switch case
 * labels.
 */
package com.selnolix.finance.context;

/**
 * 功能标识解释类
 */

public class Function {
	
	//科目显示
	public static final int LIST_KM=103;
	//流水显示
	public static final int LIST_AUDIT=100;
	//主页面
	public static final int LIST_MAIN_PAGE=99;
	//即期汇总表
	public static final int LIST_CURRENT_REPORT=101;
	//利率表
	public static final int LIST_INTEREST_RATE=106;
	//关于页面
	public static final int LIST_ABOUT=104;
	//债权债务汇总表
	public static final int LIST_ASSET_DEBT=107;
	//查找流水
	public static final int LIST_FIND_AUDIT=108;
	//查找并统计
	public static final int LIST_FIND_AUDIT_STAT=109;
	//理财计划
	public static final int LIST_PLAN=110;
	//自定义报表
	public static final int LIST_REPORT=121;
	//投资账户
	public static final int LIST_INVEST=124;
	//货币资金
	public static final int LIST_CURRENCY=113;
	//标签表
	public static final int LIST_LABEL=112;
	//心愿单
	public static final int LIST_FAVOR=146;
	//人员表
	public static final int LIST_FRIEND=147;
	//心愿单统计
	public static final int LIST_FAVOR_STAT=165;
	//通讯录分类
	public static final int LIST_FRIEND_TYPE=160;
	//个人账号
	public static final int LIST_SAFE=161;
	//负债表
	public static final int LIST_CREDIT=114;
	//资产表
	public static final int LIST_ASSET=125;
	//自定义计划科目
	public static final int LIST_PROJECT_KM=148;
	//附属流水项目
	public static final int LIST_AUDIT_PROJECT_STAT=159;
	//加油站账户
	public static final int LIST_GASOLINE=158;
	//credit流水显示
	public static final int LIST_CREDIT_AUDIT=116;
	//资产流水
	public static final int LIST_ASSET_AUDIT=135;
	//基金
	public static final int LIST_FUNDS=130;
	//投资流水列表
	public static final int LIST_INVEST_AUDIT=127;
	//收入流水
	public static final int LIST_AUDIT_IN=150;
	//报表-跟随的报表明细
	public static final int LIST_REPORT_CONTENT=122;
	//债券
	public static final int LIST_BOND=131;
	//保险
	public static final int LIST_INSURANCE=132;
	//债券/股票/基金汇总利润
	public static final int LIST_INVEST_PROFIT=189;
	//数据备忘录
	public static final int LIST_MEMO=134;
	//支出流水
	public static final int LIST_AUDIT_OUT=151;
	//超市流水
	public static final int LIST_AUDIT_SUPER_MARKET=149;
	//预算
	public static final int LIST_BUDGET=133;
    //投资品种表
    public static final int LIST_INVEST_TYPE=126;
    //保险信息
    public static final int LIST_INSURANCE_INFO=182;
    //出差
    public static final int LIST_EVECTION = 117;
    //表计
    public static final int LIST_METER = 186;
    //出差科目
    public static final int LIST_EVECTION_KM = 118;
    //出差统计
    public static final int LIST_EVECTION_STAT = 119;
    //升级信息
    public static final int LIST_UPGRADE_INFO = 187;
    //出差科目流水
    public static final int LIST_EVECTION_KM_AUDIT = 120;
	
	/**
	 * None of the message texts contains a placeholder, so a message cannot carry the rejected
	 * value itself; a caller that wants to show the bad input has to join it to the text.
	 */
	public static final String ERROR_NAME_TOO_LONG="名字太长！";
	public static final String ERROR_NAME_CAN_NOT_BE_NULL="名字不允许为空！";
	public static final String ERROR_CODE_IS_WRONG="代码输入错误！";
	public static final String ERROR_NUMBER_IS_WRONG="数值输入错误！";
	/**
	 * Holds exactly the same text as ERROR_SUM_NOT_ENOUGH, so the user sees identical words
	 * whichever of the two names a caller passes.
	 */
	public static final String ERROR_CASH_NOT_ENOUGH="余额不足！";
	public static final String ERROR_BACKUP_PASS_WRONG="密码不对！";
	public static final String ERROR_SUM_IS_WRONG="金额错误！";
    public static final String ERROR_AMOUNT_IS_WRONG="数量输入错误！";
    public static final String ERROR_AMOUNT_NOT_ENOUGH="您的持仓没这么多！";
    public static final String ERROR_FUNDS_AMOUNT_NOT_ENOUGH="您没有这么多份额！";
    /**
     * The allowed page size of 10 to 300 audit rows exists here only as part of the text; if that
     * limit changes, this string must be edited to match or the message will state the wrong
     * bounds.
     */
    public static final String ERROR_AUDIT_NUMBER_WRONG="每页流水数限制在10-300之间！";
    public static final String ERROR_PASSWORD_NOT_SAME="两次输入不一致！";
    public static final String ERROR_PASSWORD_WRONG="密码错误！";
    public static final String ERROR_SOFT_EXPIRED="此功能需注册,请访问官网！";
    public static final String ERROR_SOFT_ILEAGLE="软件信息错误,请联系作者！";
	/**
	 * The text names MD5 specifically, so it fits only a failure to obtain that digest and not
	 * hashing errors in general.
	 */
	public static final String ERROR_NO_HASHT="不支持MD5摘要算法！";
	public static final String ERROR_CAN_NOT_BE_NULL="输入不允许为空！";
	public static final String ERROR_VALUE_IS_WRONG="面值数据输入错误！";
	public static final String ERROR_PRICE_IS_WRONG="价格输入错误！";
	/**
	 * The figure of three failed attempts appears only in this text and in the constant's name; no
	 * numeric constant in this class holds the limit, so changing the allowed count also means
	 * rewording this message.
	 */
	public static final String ERROR_PASSWORD_WRONG_THREE_TIME="三次输入错误密码,软件将退出！";
	public static final String ERROR_TYPE_WRONG="类型错误！";
	public static final String ERROR_BUDGET_EXIST="对应预算已经存在！";
	public static final String ERROR_DEPOSIT_DELETED="账户已经不存在,不能操作！";
	/**
	 * Nearly the same wording as ERROR_INVEST_ACCOUNT_HAS_SUM, but this text uses a full-width
	 * comma where that one uses an ASCII comma, so the two strings are not equal and a comparison
	 * of message text would tell them apart.
	 */
	public static final String ERROR_DEPOSIT_SUM_NOTZERO_CHECKOUT="余额不为0，不能注销！";
	public static final String ERROR_INSURACE_VALUE_NOT_ZERO="保险帐户现金价值不为0！";
	public static final String ERROR_INVEST_ACCOUNT_HAS_STOCK="账户下有持仓不能注销/删除！";
	public static final String ERROR_INVEST_ACCOUNT_HAS_SUM="余额不为0,不能注销！";
	public static final String ERROR_KM_HAS_CHILD="存在子科目,不允许删除！";
	public static final String ERROR_PLAN_EXIST="该科目计划已经存在！";
	public static final String ERROR_PLAN_NUMBER_LIMIT="理财计划数目达到上限！";
	public static final String ERROR_CREDIT_DELETED="对应贷款帐户已经注销,不能删除！";
	public static final String ERROR_CREDIT_NOT_EXIST="对应贷款帐户不存在,不能删除！";
	/**
	 * Same meaning as the two checkout messages above, but the wording differs: this text refers
	 * to an account balance using a different character for "account".
	 */
	public static final String ERROR_SUM_IS_NOT_ZERO="帐户余额不为0,不能注销！";
	public static final String ERROR_KM_HAS_AUDIT="存在该科目流水,不允许删除！";
	/**
	 * Identical text to ERROR_CASH_NOT_ENOUGH; either name gives the same message.
	 */
	public static final String ERROR_SUM_NOT_ENOUGH="余额不足！";
	public static final String ERROR_DEPOSIT_HAS_CHILD="存在子帐户,不允许设置为活折！";
	public static final String ERROR_INVEST_TYPE_IN_USE="投资品种使用中,不能删除！";
	public static final String ERROR_INVEST_TYPE_SYSTEM="系统内置品种不能删除！";
	public static final String ERROR_EVECTION_BORROW_NOT_RETURN="借款没有还清,不能结束！";
	public static final String ERROR_EVECTION_HAVE_AUDIT="未结束并且存在出差流水,不允许删除！";
	public static final String ERROR_EVECTION_FINISHED_ALREADY="出差已经结束,流水不能修改/删除！";
	public static final String ERROR_EVECTION_FINISH_CANNOT_MODIFIED="出差结束流水只能删除,不能修改！";
	public static final String ERROR_COUNT_REACH_LIMIT="数目达到上限,不能增加！";
	public static final String ERROR_ZKM_IS_FULL="科目数目达到限制,无法增加！";
	/**
	 * Unlike most messages here, this text does not end at the exclamation mark; it goes on with a
	 * parenthesised hint naming the system menu path for user and password management.
	 */
	public static final String ERROR_NEED_SIGN_OR_LOGIN="此功能需要注册/登陆网站用户！(系统-用户/密码管理)";
	public static final String ERROR_NUMBER_TOO_BIG="您输入的数字太长了！";
	/**
	 * The font-size bounds 12 and 50 exist only inside this text, in the same way as the page-size
	 * bounds in ERROR_AUDIT_NUMBER_WRONG.
	 */
	public static final String ERROR_TEXT_SIZE_WRONG="字体大小限制在12-50之间！";
	/**
	 * The generic success text; OKAY_AUDIT_DELETED further down is a second success message used
	 * when an audit's amount drops to zero.
	 */
	public static final String OKAY="操作成功完成！";
	
	/**
	 * The only MENU_ values under 1000 are this one, MENU_DATABASE_REBUILD (10), the form buttons
	 * 11 to 13 and 17, and the POS form buttons 18 to 20; every other command id is 1000 or
	 * higher.
	 */
	public static final int MENU_EXIT = 1;//退出
	/**
	 * Command values fall into bands: 1000 to 1663, 2002 to 2016 and 3002 to 3135, plus the single
	 * values 2900 and 6000 and the small button ids. The class does nothing to prevent two names
	 * from sharing a number, so a new id should be checked against every band.
	 */
	public static final int MENU_KM_LIST=1000;
	public static final int MENU_AUDIT_LIST=1019;
	public static final int MENU_DELETE_AUDIT=1016;
	public static final int MENU_MODIFY_AUDIT=3002;
	public static final int MENU_DELETE_KM=1001;
	public static final int MENU_MODIFY_DEPOSIT=3003;
	public static final int MENU_INTEREST_RATE_LIST=1007;
	public static final int MENU_DEPOSIT_ACCOUNT_NO_MANAGE=2002;
	public static final int MENU_LZ_DQZQ=3020;
	public static final int MENU_LZ_TQZQ=3021;
	public static final int MENU_LZ_SAVE=3022;
	public static final int MENU_ADD_KM=1601;//增加科目
	/**
	 * The inbound and outbound transfer ids (1011, 1012) are separate from the general transfer
	 * command MENU_DEPOSIT_VIREMENT (1009), so each direction can be handled as its own case.
	 */
	public static final int MENU_DEPOSIT_VIREMENT_IN=1011;
	public static final int MENU_DEPOSIT_VIREMENT_OUT=1012;
	public static final int MENU_ADD_FAVOR=1013;
	public static final int MENU_MODIFY_FAVOR=1114;
	public static final int MENU_DELETE_FAVOR=1115;
	public static final int MENU_FAVOR_STAT=1211;
	public static final int MENU_ADD_FRIEND=1113;
	public static final int MENU_FRIEND_TYPE=1138;
	public static final int MENU_MODIFY_FRIEND=1619;
	public static final int MENU_SAFE_LIST=1139;
	public static final int MENU_ADD_SAFE=1140;
	public static final int MENU_MODIFY_SAFE=1143;
	public static final int MENU_DELETE_SAFE=1144;
	public static final int MENU_ADD_DEPOSIT=1002;//增加账户
	public static final int MENU_DELETE_FUNDS=3064;//基金删除
    public static final int MENU_FUNDS_BUY=3059;//基金买入
    /**
     * The bond actions take the consecutive values 3065 to 3069: interest 3065, sell 3066, loss
     * 3067, delete 3068 and buy more 3069, declared here out of numeric order.
     */
    public static final int MENU_BOND_INTEREST = 3065;
    public static final int MENU_BOND_LOSS = 3067;
    public static final int MENU_BUY_BOND=1063;
    public static final int MENU_BOND_SELL = 3066;
    public static final int MENU_BOND_PROFIT_LIST = 3113;
    public static final int MENU_BOND_BUY_MORE =3069;
    public static final int MENU_DELETE_BOND =3068;
	public static final int MENU_ADD_INSURANCE_INFO=3101;
	public static final int MENU_MODIFY_INSURANCE_INFO = 3102;
	public static final int MENU_INSURANCE_TO_DEPOSIT = 3132;
	/**
	 * The insurance-account actions occupy 3070 to 3074, with MENU_DELETE_INSURANCE (3072)
	 * declared much further down; the separate insurance-info records use 3101 to 3103.
	 */
	public static final int MENU_INSURANCE_EXECUTE=3071;//保单支出
    public static final int MENU_INSURANCE_FEE = 3070;
    public static final int MENU_INSURANCE_CANCEL=3073;
    public static final int MENU_INSURANCE_PROFIT=3074;
    public static final int MENU_DELETE_INSURANCE_INFO = 3103;
    /**
     * The stock actions occupy the consecutive values 3052 to 3057, counting MENU_STOCK_SELL,
     * MENU_STOCK_PROFIT, MENU_STOCK_PROFIT_TAX and MENU_STOCK_PROFIT_MORE, which are declared near
     * the end of the class, and MENU_DELETE_STOCK.
     */
    public static final int MENU_STOCK_BUY_MORE=3052;//增持
    public static final int MENU_CURRENT_CARD_INTEREST=3050;
    public static final int MENU_CURRENT_CARD_FEE=3051;
    public static final int MENU_FUNDS_BUY_CONFIRM=3060;
	public static final int MENU_CONFIRM_BUY_FUNDS=1057;
	/**
	 * This 2016 command is a different id from MENU_CREDIT_CARD_RETURN (3013), so a
	 * transfer-driven repayment and a direct card repayment arrive as separate cases.
	 */
	public static final int MENU_VIREMENT_CREDIT_CARD_RETURN=2016;
	public static final int MENU_INVEST_COMMON_VIREMENT=3043;
    public static final int MENU_CREDIT_CARD_BILLSUM=3012;
    public static final int MENU_CREDIT_CARD_RETURN=3013;
    public static final int MENU_CREDIT_CARD_GET_CASH=3014;
    public static final int MENU_CREDIT_CARD_RETURN_INTEREST=3015;//信用卡还息
    public static final int MENU_CASH_CARD_SAVE=3025;
    public static final int MENU_CASH_CARD_VIREMENT=3026;
	public static final int MENU_DEPOSIT_VIREMENT=1009;//转账
	public static final int MENU_DEPOSIT_CHECKOUT=3027;//注销
	public static final int MENU_ADD_AUDIT_IN=1010;//货币流入
	public static final int MENU_ADD_AUDIT_OUT=1008;//货币流出
	public static final int MENU_ADD_AUDIT_POS=1014;//刷卡消费
	public static final int MENU_ADD_AUDIT_POS_ORDER=1102;
	/**
	 * The nine debt and borrow/lend actions take the unbroken run 3029 to 3037: modify and delete
	 * debt, then borrow/lend return, more, bad and checkout, then debt return, bad and checkout.
	 */
	public static final int MENU_BORROW_LEND_MORE=3032;//借贷-多借 多贷
	public static final int MENU_RESTORE_DEPOSIT_FLAG=3004;//复原账户原始状态
	public static final int MENU_BORROW_LEND_RETURN=3031;//借贷-收款-付款
	public static final int MENU_BORROW_LEND_BAD=3033;//借贷-坏账
	public static final int MENU_BORROW_LEND_CHECKOUT=3034;//借贷-注销 
	public static final int MENU_CREDIT_RETURN=3035;//负债还债
	public static final int MENU_CREDIT_BAD=3036;//坏账
	public static final int MENU_CREDIT_CHECKOUT=3037;//负债注销
	public static final int MENU_MODIFY_CREDIT=3029;//直接修改负债状态
	public static final int MENU_DELETE_CREDIT=3030;//直接删除
    public static final int MENU_ASSET_OUTCOME=3130;//资产流出账户
	public static final int MENU_CURRENCY_TYPE_LIST=1117;
	public static final int MENU_LABEL_LIST=1118;
	public static final int MENU_PROJECT_KM=1120;
	public static final int MENU_MODEL_PROJECT_KM=1121;
	public static final int MENU_ADD_PROJECT_KM=1122;
	public static final int MENU_MODIFY_PROJECT_KM=1123;
	public static final int MENU_DELETE_PROJECT_KM=1124;
    public static final int MENU_DATA_BACKUP_NET=1126;
    public static final int MENU_DATA_RESTORE_NET=1127;
    public static final int MENU_ADD_PLAN=1604;
    public static final int MENU_MODIFY_PLAN=1605;
    public static final int MENU_DELETE_PLAN=1034;
    public static final int MENU_ADD_AUDIT_PLAN=1129;
    public static final int MENU_EVECTION_KM_LIST=1035;
    public static final int MENU_DELETE_EVECTION_KM=1036;
    public static final int MENU_ADD_EVECTION=1037;
    public static final int MENU_ADD_EVECTION_AUDIT=1038;
	public static final int MENU_MODIFY_EVECTION_AUDIT=3038;
	public static final int MENU_DELETE_EVECTION_AUDIT=3039;
    public static final int MENU_DEPOSIT_RANK_LIST=1039;
    public static final int MENU_ADD_EVECTION_OPER=1040;
    public static final int MENU_ADD_EVECTION_FINISH=1041;
    public static final int MENU_EVECTION_STAT=1042;
    public static final int MENU_SYSTEM_SUB_MENU=1043;
    public static final int MENU_SYSTEM_PARAM=1044;
    public static final int MENU_PHONE_ID=1152;
    public static final int MENU_KM_MOVE_UP=1031;
    public static final int MENU_KM_MOVE_DOWN=1032;
    public static final int MENU_KM_CHANGE_FATHER=1033;
    public static final int MENU_DELETE_EVECTION_LIST = 1608;
    public static final int MENU_EVECTION_REBUILD_REPORT = 1610;
    public static final int MENU_ADD_MEMBER=1633;
    public static final int MENU_MODIFY_MEMBER=1634;
    public static final int MENU_MEMBER_MOVE_UP=1636;
    public static final int MENU_MEMBER_MOVE_DOWN=1637;
    /**
     * MENU_BACK_TO_MENU (13), the form confirm and cancel buttons (11, 12) and MENU_DETAIL_CANCEL
     * (17) share the low range below 1000 with the POS form buttons, away from the numbered
     * function commands.
     */
    public static final int MENU_BACK_TO_MENU=13;
    public static final int MENU_FORM_OK=11;
    public static final int MENU_FORM_CANCEL=12;
    public static final int MENU_DETAIL_CANCEL=17;
    public static final int MENU_FUNDS_SELL=3061;//基金卖出
    public static final int MENU_STOCK_PROFIT_LIST=3044;
    public static final int MENU_FRIEND_LIST=1110;
    public static final int MENU_STOCK_VIREMENT=1614;
    public static final int MENU_INVEST_MOVE_UP=1086;
    public static final int MENU_INVEST_MOVE_DOWN=1087;
    public static final int MENU_UPDATE_INTEREST_RATE=1616;
    public static final int MENU_MEMO_LIST=1068;

    public static final int MENU_ASSET_DEBT_LIST=1017;
    public static final int MENU_PLAN_LIST=1020;
    /**
     * A LIST_ id declared among the MENU_ constants; like the other LIST_ values it lies between
     * 99 and 208, so it cannot match any MENU_ value, all of which are 1 to 20 or at least 1000.
     */
    public static final int LIST_REPORT_CASH_FLOW_AUDIT = 137;
    public static final int MENU_JZAC_LOGIN = 1046;//安全记账密码登录
    public static final int MENU_JZAC_MODIFY_PWD = 1047;//更改安全记账密码
    public static final int MENU_SET_LOGIN_PASSWORD = 1048;//设置软件登录密码
    public static final int MENU_REPORT_LIST=1049;//自定义报表
    public static final int MENU_BUY_INSURANCE=1065;//新的保险账户（保单创立）
    public static final int MENU_BUY_FUNDS=1061;//新的基金账户（基金开户）
    public static final int MENU_BUY_STOCK=1058;//新的证券账户（证券开户）
    public static final int MENU_DELETE_INVEST_ACCOUNT_STOCK=1164;//删除投资账户
    public static final int MENU_MODIFY_INVEST_ACCOUNT_STOCK=1060;//修改投资账户
    public static final int MENU_MODIFY_BOND=3079;//修改债券信息
    public static final int MENU_MODIFY_FUNDS=3080;//修改基金信息
    public static final int MENU_MODIFY_INSURANCE=3083;//修改保险信息
    public static final int MENU_DELETE_INVEST_AUDIT=3049;//删除投资流水
    public static final int MENU_INVEST_TYPE_LIST=1054;//投资品种管理
    public static final int MENU_MODIFY_INVEST_TYPE=1612;//修改投资品种信息
    public static final int MENU_ADD_INVEST_TYPE=1611;//增加投资品种信息
    public static final int MENU_DELETE_INVEST_TYPE=1055;//删除品种信息
    public static final int MENU_TEST=1653;//测试
    public static final int MENU_ASSET_CHECK=1116;//资产状况检查
    public static final int MENU_ADD_CURRENCY=1222;
    public static final int MENU_ASSET_CREDIT=2010;
    public static final int MENU_BUDGET_LIST = 1067;
    public static final int MENU_CONFIG_BUDGET = 1071;
    public static final int MENU_CONFIG_BUDGET_MODEL_BLANK = 1069;
    public static final int MENU_CONFIG_BUDGET_MODEL_LAST = 1070;
    public static final int MENU_DATA_BACKUP_LOCAL=1074;
    public static final int MENU_DATA_RESTORE_LOCAL=1075;
    public static final int MENU_DATA_BACKUP_NAKE=1173;
    public static final int MENU_EXPORT_TO_EXCEL=1077;
    public static final int MENU_MAIN_PAGE_CONTENT_CONFIG=1078;
    public static final int MENU_AUDIT_MODULE_CONFIG=1083;
    /**
     * The four chart menu commands take the consecutive values 1088 to 1091, which are unrelated
     * to the CONTENT_CHART values 111 to 145 used for chart contents.
     */
    public static final int MENU_DEPOSIT_MOVE_UP=1084;		//账户前移
    public static final int MENU_DEPOSIT_MOVE_DOWN=1085;	//账户后移
    public static final int MENU_CHART_ZCBHT=1091;			//资产变化图
    public static final int MENU_CHART_SZJGFXT=1090;		//收支结构分析图
    public static final int MENU_CHART_SZDBT=1089;			//收支对比图
    public static final int MENU_CHART_ZCFZT=1088;			//资产负债图
    /**
     * Administrator-mode deletes use 1208 and 1209 in the 1200 band, next to the admin-mode
     * switches 1206 and 1207; the similarly named MENU_DELETE_VIREMENT_AUDIT_FOR_ADMIN is a
     * different number, 6000.
     */
    public static final int MENU_DELETE_AUDIT_ADMIN=1208;			//删除流水(管理员模式)
    public static final int MENU_DELETE_VIREMENT_AUDIT_ADMIN = 1209; //删除转账流水
    public static final int MENU_RELOGIN_SOFT = 1641;
    public static final int MENU_ADD_GASOLINE = 3118;
    
    public static final int MENU_ASSET_SELL=3040;//卖出资产
    public static final int MENU_ADD_OLD_BOND=1064;//增加已有债券
    public static final int MENU_MODIFY_ASSET=3041;//修改资产信息
    public static final int MENU_DELETE_ASSET=3042;//删除资产
    public static final int MENU_ADD_STOCK_ANALYSIS_DAILY = 1217;
    public static final int MENU_MODIFY_STOCK_ANALYSIS_DAILY = 1221;
    public static final int MENU_DELETE_STOCK_POOL = 1220;
    public static final int MENU_DELETE_CURRENCY=1223;//删除
    public static final int MENU_DELETE_STOCK=3057;//删除股票
    public static final int MENU_ASSET_SELL_DONE=3131;
    public static final int MENU_ASSET_NEW_VALUE=2006;
    public static final int MENU_ADD_AUDIT_MENU_CONFIG=1079;
    
    public static final int LIST_ASSET_EVALUATE=174;
    public static final int LIST_INVEST_COMMON=175;
    public static final int MENU_ASSET_EVALUATE_LIST=1154;
    
    public static final int MENU_FORM_AUDIT_POS_SAVE=18;
    public static final int MENU_FORM_AUDIT_POS_DISCARD=19;
    public static final int MENU_FORM_AUDIT_POS_BACK=20;
    public static final int MENU_MODIFY_AUDIT_POS=3086;
    public static final int MENU_DELETE_AUDIT_POS=3087;
    public static final int MENU_MODIFY_AUDIT_POS_ORDER=3088;
    public static final int MENU_DELETE_AUDIT_POS_ORDER=3089;
    public static final int MENU_MODIFY_INVEST_COMMON=3047;
    
    /**
     * The fixed-deposit withdrawals use 3017 to 3019, and the matching current-account actions use
     * 3020 to 3022 (the MENU_LZ_ entries), so the two withdrawal families sit side by side.
     */
    public static final int MENU_FIXED_DQZQ=3017;//存定期到期支取
    public static final int MENU_FIXED_TQZQ=3018;//存定期提前支取
    public static final int MENU_FIXED_ZQ=3019;//存定期支取
    public static final int MENU_CURRENT_FEE=3005;//存定期将计息手续费存入活期帐户
    public static final int MENU_CURRENT_INTEREST=3010;//存定期将计息利息存入活期帐户
    public static final int MENU_ADD_OLD_CREDIT=1028;//增加已有贷款
    public static final int MENU_INSURANCE_NEW_VALUE=3082;//更新保险价值
    public static final int MENU_ADD_CREDIT=1027;//增加贷款
    public static final int LIST_AUDIT_INVEST_PROFIT=164;
    /**
     * These four list commands (1131, 1132, 1133, 1196) open the screens LIST_AUDIT_IN,
     * LIST_AUDIT_OUT, LIST_AUDIT_SUPER_MARKET and LIST_AUDIT_INVEST_PROFIT by name, but their
     * numbers follow no fixed offset from those LIST_ values.
     */
    public static final int MENU_LIST_AUDIT_IN=1131;
    public static final int MENU_LIST_AUDIT_OUT=1132;
    public static final int MENU_LIST_AUDIT_SUPER_MARKET=1133;
    public static final int MENU_LIST_AUDIT_INVEST_PROFIT=1196;
    
    public static final int MENU_VIRMENT_LIST=1203;
    
    public static final int MENU_ADD_STOCK_POOL =1215;
    public static final int MENU_ADD_NOTE=1200;
    public static final int MENU_NOTE_LIST=1199;
    /**
     * The network backup and restore variants for admin and debug take 1157 to 1160, separate from
     * the ordinary MENU_DATA_BACKUP_NET and MENU_DATA_RESTORE_NET ids (1126, 1127).
     */
    public static final int MENU_DATA_BACKUP_NET_ADMIN=1157;
    public static final int MENU_DATA_BACKUP_NET_DEBUG=1160;
    public static final int MENU_DATA_RESTORE_NET_ADMIN=1158;
    public static final int MENU_DATA_RESTORE_NET_DEBUG=1159;

    public static final int MENU_SUB_MENU1=1148;
    
    public static final int LIST_MEMBER=169;
    public static final int MENU_MEMBER_LIST=1149;

    public static final int MENU_ADD_OLD_FUNDS=1062;
    
    public static final int MENU_DELETE_REPORT_ADMIN=1150;
    public static final int MENU_MODIFY_KM=1602;
    
    public static final int MENU_MODIFY_INTEREST_RATE=1603;
    public static final int MENU_ADD_OLD_INSURANCE = 1066;
    public static final int MENU_REBUILD_REPORT=1151;
    public static final int MENU_DATA_MANAGE=1101;
    public static final int MENU_DATABASE_REBUILD=10;
    
    public static final int MENU_ADD_OLD_STOCK=1059;
    public static final int MENU_ADD_STOCK_BASE_ANALYSIS=1216;
    public static final int MENU_ASSET_PAY_DONE=1652;
    
    public static final int MENU_FIND_CREDIT_AUDIT=1029;
    public static final int MENU_DELETE_CREDIT_AUDIT=3085;
    
    /**
     * Entering admin mode is 1206 and leaving it is MENU_CANCEL_ADMIN_MODE, 1207; the admin-only
     * commands declared nearby (1208 to 1214) sit just above these two switches.
     */
    public static final int MENU_SET_TO_ADMIN_MODE=1206;
    public static final int LIST_NOTE=168;
    public static final int LIST_VIREMENT_AUDIT=193;
    public static final int LIST_HONOR_TITLE=192;
    
    public static final int MENU_DELETE_DEPOSIT_ADMIN=1210;
    public static final int MENU_DEPOSIT_HISTORY=1213;
    public static final int MENU_DELETE_DEPOSIT_FORCE=1214;
    public static final int MENU_DELETE_NET_BACKUP=1212;
    public static final int MENU_CANCEL_ADMIN_MODE=1207;
    
    public static final int MENU_DELETE_VIREMENT_AUDIT=3084;
    /**
     * The ten stock-credit commands fill the unbroken run 1654 to 1663, with open at the bottom
     * and close, declared second, at the top.
     */
    public static final int MENU_OPEN_STOCK_CREDIT=1654;
    public static final int MENU_CLOSE_STOCK_CREDIT=1663;
    public static final int MENU_STOCK_CREDIT_GUARANTEE_IN=1655;
    public static final int MENU_STOCK_CREDIT_GUARANTEE_OUT=1656;
    public static final int MENU_STOCK_CREDIT_LOAN_BUY=1657;
    public static final int MENU_STOCK_CREDIT_LOAN_SELL=1658;
    public static final int MENU_STOCK_CREDIT_BUY_RETURN=1659;
    public static final int MENU_STOCK_CREDIT_SELL_RETURN=1660;
    public static final int MENU_STOCK_CREDIT_RETURN_MONEY=1661;
    public static final int MENU_STOCK_CREDIT_RETURN_STOCK=1662;
    
    public static final int MENU_STOCK_ACCOUNT_INTEREST=1645;
    public static final int MENU_STOCK_ACCOUNT_PROFIT_TAX=1646;
    
    public static final int LIST_DEPOSIT_HISTORY = 195;
    
    /**
     * The meter commands take 1177 to 1180: list, record, delete record and modify price. They are
     * declared out of that order, so check the values rather than the declaration order when
     * adding one.
     */
    public static final int MENU_RESET_JZAC_PWD_ADMIN=1172;
    public static final int MENU_LOGOUT=1161;
    public static final int MENU_METER_LIST=1177;
    public static final int MENU_MODIFY_METER_PRICE=1180;
    public static final int MENU_RECORD_METER=1178;
    public static final int MENU_DELETE_METER_RECORD=1179;
    public static final int LIST_METER_ITEM=194;
    public static final int MENU_UPGRADE_INFO=1094;
    
    /**
     * The audit searches fill 1181 to 1188 without gaps: by subject, date, time, account, sum,
     * content, member and multiple conditions, split here over two groups of declarations.
     */
    public static final int MENU_FIND_AUDIT_BY_TIME=1183;
    public static final int MENU_FIND_AUDIT_BY_DATE=1182;
    public static final int MENU_FIND_AUDIT_BY_KM=1181;
    public static final int MENU_FIND_AUDIT_BY_DEPOSIT=1184;
    public static final int MENU_FIND_AUDIT_BY_SUM=1185;
    
    public static final int MENU_FIND_AUDIT_BY_CONTENT=1186;
    public static final int MENU_FIND_AUDIT_BY_MEMBER=1187;
    public static final int MENU_FIND_AUDIT_BY_MULTI_CONDITION=1188;
    public static final int MENU_ADD_MEMO = 1073;
    /**
     * The four memo-driven actions take the run 3097 to 3100, while editing and deleting the memo
     * itself use 3075 and 3076.
     */
    public static final int MENU_MEMO_CREDIT_CARD_RETURN = 3097;
    public static final int MENU_MEMO_CREDIT_AJ_RETURN = 3098;
    public static final int MENU_MEMO_FIXED_DQZQ = 3099;
    public static final int MENU_MEMO_LZ_DQZQ = 3100;
    public static final int MENU_KM_MERGE_TO = 1100;
    public static final int MENU_CURRENT_TO_FIXED = 1022;
    public static final int MENU_NEW_FIXED = 1023;
    public static final int MENU_SOCIAL_INSURANCE_VIREMENT = 3091;
    public static final int MENU_SOCIAL_INSURANCE_SAVE = 3092;
    public static final int MENU_TEST_DATA_UGRADE = 1092;
	public static final int MENU_DELETE_MEMO = 3076;
	public static final int MENU_DELETE_INVEST_PROFIT = 3112;
    public static final int MENU_INVEST_PROFIT_LIST = 3120;
    public static final int MENU_INVEST_COMMON_PROFIT_LIST = 3121;
    public static final int LIST_INVEST_COMMON_PROFIT = 190;
    public static final int MENU_INVEST_COMMON_PROFIT = 3090;
    public static final int MENU_CHECKOUT_CAR = 1169;
    public static final int MENU_DELETE_AUDIT_GASOLINE = 1170;
    public static final int MENU_MODIFY_CAR= 1168;
    public static final int MENU_ADD_CAR = 1167;
    public static final int MENU_ADD_AUDIT_GASOLINE = 1166;
    public static final int MENU_GASOLINE_LIST = 1165;
    public static final int MENU_ADD_ASSET = 1052;
    public static final int MENU_ADD_INVEST_COMMON=1162;
    public static final int MENU_INVEST_COMMON_CHECKOUT = 3111;
    public static final int MENU_ADD_INVEST_ACCOUNT=1056;
    public static final int MENU_ADD_OLD_INVEST_COMMON = 1163;
    public static final int MENU_INVEST_TRADE_AUDIT = 3045;
    public static final String ERROR_AT_LEAST_ONE = "至少保留一个！";
    /**
     * Success text telling the user that the audit's amount came to zero and the audit was
     * therefore deleted automatically, as distinct from the plain OKAY message.
     */
    public static final String OKAY_AUDIT_DELETED="操作成功，流水金额为0，自动删除！";
    public static final int MENU_DEPOSIT_TO_INSURANCE = 3133;
    public static final int MENU_YUEBAO_PROFIT_AUDIT = 3110;
    
    public static final int MENU_FIND_VIREMENT=1238;
    public static final int MENU_ADD_AUDIT_REFUND=1237;
    public static final int MENU_ADD_AUDIT_AA_COLLECTION=1236;
    public static final int MENU_ADD_AUDIT_PAY=1234;
    
    public static final int MENU_ADD_SHORTCUT=3135;
    /**
     * Its value, 2900, lies outside every other command band, between the 2000s group ending at
     * 2016 and the 3000s group starting at 3002.
     */
    public static final int MENU_UNIMPLEMENTED = 2900;

    //图表内容
    public static final int CONTENT_CHART = 111;
    /**
     * The chart content ids 139, 140, 141, 144 and 145 lie inside the range used by LIST_ ids, yet
     * none of them equals any LIST_ value declared in this class.
     */
    public static final int CONTENT_CHART_shourubianhuaqushi = 144;
    public static final int CONTENT_CHART_shouzhiduibi = 139;
    public static final int CONTENT_CHART_shouzhijiegoufenxi = 140;
    public static final int CONTENT_CHART_zhichubianhua = 141;
    public static final int CONTENT_CHART_zhichubianhuaqushi = 145;
    /**
     * Has the same value, 111, as CONTENT_CHART, so either name selects the same chart content.
     */
    public static final int CONTENT_CHART_zichanfuzhai = 111;

    public static final int LIST_AUDIT_PROJECT_KM = 157;
    /**
     * The LIST_BOARD_ screens take the consecutive values 201 to 207, declared here out of numeric
     * order.
     */
    public static final int LIST_BOARD_BONUS3 = 206;
    public static final int LIST_BOARD_BONUS5 = 207;
    public static final int LIST_BOARD_LIMIT_COUNT = 201;
    public static final int LIST_BOARD_ROE3 = 202;
    public static final int LIST_BOARD_ROE5 = 203;
    public static final int LIST_BOARD_ZZL3 = 204;
    public static final int LIST_BOARD_ZZL5 = 205;
    public static final int LIST_BOND_PROFIT = 184;
    public static final int LIST_DEPOSIT = 183;
    public static final int LIST_DEPOSIT_RANK = 163;
    public static final int LIST_FAVOR_STAT_AUDIT = 166;
    public static final int LIST_FIND_CREDIT_AUDIT = 208;
    public static final int LIST_FIND_VIREMENT = 198;
    public static final int LIST_REPORT_KM_AUDIT = 136;
    public static final int LIST_REPORT_MEMBER_AUDIT = 138;
    public static final int LIST_STOCK = 129;
    public static final int LIST_STOCK_CREDIT = 199;
    public static final int LIST_STOCK_FUNDAMENTAL = 197;
    public static final int LIST_STOCK_POOL = 196;
    public static final int LIST_STOCK_PROFIT = 128;

    public static final int MENU_ADD_EVECTION_KM = 1606;
    public static final int MENU_ADD_FIXED = 1024;
    /**
     * The friend-type actions are add 1623, modify 1624 (MENU_MODfIY_FRIEND_TYPE) and delete 1625,
     * while the list screen for friend types is LIST_FRIEND_TYPE, 160.
     */
    public static final int MENU_ADD_FRIEND_TYPE = 1623;
    public static final int MENU_ADD_LZ = 1023;
    public static final int MENU_ADD_MARKET_ANALYSIS_DAILY = 1218;
    public static final int MENU_ADD_OLD_ASSET = 1053;
    public static final int MENU_ADD_STOCK_DISCIPLINE = 1226;
    public static final int MENU_ADMIN_SET_SOFT_DATE = 1194;
    public static final int MENU_ASSET_AUDIT_LIST = 1171;
    public static final int MENU_ASSET_PART_PAY = 2009;
    public static final int MENU_CACL_BOND_INTEREST = 1095;
    public static final int MENU_CACL_CREDIT_AJ_INTEREST = 1097;
    public static final int MENU_CACL_DEPOSIT_INTEREST = 1096;
    public static final int MENU_CACL_INVEST_PROFIT_RATE = 1099;
    public static final int MENU_CACL_PERSONAL_TAX = 1098;
    public static final int MENU_CHECK_UPDATE = 1093;
    public static final int MENU_CLOSE_MENU = 1153;
    public static final int MENU_CONFIG_BUDGET_MODEL_AVG = 1156;
    public static final int MENU_CREDIT_AUDIT_LIST = 1030;
    public static final int MENU_CURRENCY_EXCHANGE = 1224;
    public static final int MENU_DELETE_ASSET_AUDIT = 3078;
    public static final int MENU_DELETE_EVECTION = 1609;
    public static final int MENU_DELETE_FRIEND = 1620;
    public static final int MENU_DELETE_FRIEND_TYPE = 1625;
    public static final int MENU_DELETE_INSURANCE = 3072;
    public static final int MENU_DELETE_INVEST_COMMON = 3048;
    public static final int MENU_DELETE_MEMBER = 1635;
    public static final int MENU_DELETE_NOTE = 1202;
    public static final int MENU_DELETE_STOCK_DISCIPLINE = 1228;
    /**
     * At 6000 this is the largest fixed command id in the class; it is distinct from both
     * MENU_DELETE_VIREMENT_AUDIT_ADMIN (1209) and MENU_DELETE_VIREMENT_AUDIT (3084).
     */
    public static final int MENU_DELETE_VIREMENT_AUDIT_FOR_ADMIN = 6000;
    //出差菜单及快捷菜单的编号基数
    public static final int MENU_EVECTION_ID_BASE = 10000;
    /**
     * All three bases are larger than every fixed menu id declared here (the largest is 6000), and
     * they are spaced 10000 apart, in the order MENU_EVECTION_ID_BASE 10000, MENU_FAST_BASE 20000
     * and MENU_EVECTION_ID_FAST_BASE 30000.
     */
    public static final int MENU_EVECTION_ID_FAST_BASE = 30000;
    public static final int MENU_FAST_BASE = 20000;
    public static final int MENU_FIND_AUDIT = 1018;
    /**
     * The fund actions fill the unbroken run 3058 to 3064: buy fixed, buy, buy confirm, sell,
     * profit, profit more and delete, spread over several declarations.
     */
    public static final int MENU_FUNDS_BUY_FIXED = 3058;
    public static final int MENU_FUNDS_PROFIT = 3062;
    public static final int MENU_FUNDS_PROFIT_MORE = 3063;
    public static final int MENU_INVEST_CHECK_OUT = 3046;
    /**
     * Login and relogin are adjacent values (1640 and MENU_RELOGIN_SOFT 1641), while MENU_LOGOUT
     * is 1161 in a different band.
     */
    public static final int MENU_LOGIN_SOFT = 1640;
    public static final int MENU_MODIFY_EVECTION = 2008;
    public static final int MENU_MODIFY_EVECTION_KM = 1607;
    public static final int MENU_MODIFY_MEMO = 3075;
    public static final int MENU_MODIFY_NOTE = 1201;
    public static final int MENU_MODIFY_REPORT_ASSET_DEBT = 3134;
    public static final int MENU_MODIFY_STOCK = 3081;
    public static final int MENU_MODIFY_STOCK_DISCIPLINE = 1227;
    public static final int MENU_MODfIY_FRIEND_TYPE = 1624;
    public static final int MENU_QUERY_STOCK_FUNDAMENTAL = 1229;
    public static final int MENU_STOCK_PROFIT = 3054;
    public static final int MENU_STOCK_PROFIT_MORE = 3056;
    public static final int MENU_STOCK_PROFIT_TAX = 3055;
    public static final int MENU_STOCK_SELL = 3053;
    public static final int MENU_SUB_MENU = 1021;
    /**
     * MENU_YUEBAO_PROFIT (1015) and MENU_YUEBAO_PROFIT_AUDIT (3110) are separate ids, so the
     * command and its audit action can be told apart.
     */
    public static final int MENU_YUEBAO_PROFIT = 1015;

}
