/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper and builds its schema when a
 * database file is first created. The helper is constructed with a file name and a fixed schema
 * version. When the framework finds no existing schema it calls onCreate, which stores the handle
 * in the static DBTool.database and then runs createTables. createTables calls createDatabase on
 * each model class in a fixed sequence and passes them no database argument, so the static handle
 * has to be set before it runs. A stored database with an older version is sent to onUpgrade
 * instead of onCreate.
 */
package com.selnolix.finance.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnolix.finance.deprecated.Bank;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Budget;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.ExchangeAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.FriendType;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.model.InterestRate;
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
import com.selnolix.finance.model.OAuth;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Register;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.SafeInfo;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockAnalysis;
import com.selnolix.finance.model.StockClue;
import com.selnolix.finance.model.StockDiscipline;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockMarginTrading;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.reserved.AuditLabel;
import com.selnolix.finance.reserved.Futures;
import com.selnolix.finance.reserved.FuturesType;
import com.selnolix.finance.reserved.IndustryReport;
import com.selnolix.finance.reserved.Installment;
import com.selnolix.finance.reserved.Label;
import com.selnolix.finance.reserved.StockAuditAssess;

class DatabaseJunziaicai extends SQLiteOpenHelper {
    /**
     * Version handed to SQLiteOpenHelper. A database file stored with a lower version is routed to
     * onUpgrade rather than onCreate, so the schema built by createTables only reaches brand-new
     * files.
     */
    private static final int DATABASE_VERSION = 3;
    private Context context;

    /**
     * name is the database file name given to the framework, and the null argument selects the
     * default cursor factory. Nothing is opened here: the file is only opened, and onCreate only
     * triggered, when getReadableDatabase or getWritableDatabase is first called on this helper.
     */
    DatabaseJunziaicai(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The framework calls this only when the file has no schema version yet, and it runs inside
     * the transaction the framework opens, so an exception from any createDatabase call leaves no
     * half-built schema behind. The assignment has to come first because createTables hands no
     * database to the model classes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DBTool.database = db;
        createTables();
    }

    /**
     * Runs every model's createDatabase in this order and expects DBTool.database to already point
     * at an open database. Because the method is public it can be called outside onCreate, but the
     * caller must then set that field first.
     */
    public void createTables() {
        KM.createDatabase();
        EvectionKm.createDatabase();
        Account.createDatabase();
        Bank.createDatabase();
        InterestRate.createDatabase();
        Audit.createDatabase();
        Deposit.createDatabase();
        Report.createDatabase();
        Budget.createDatabase();
        Plan.createDatabase();
        Virement.createDatabase();

        Param.createDatabase();
        Credit.createDatabase();
        CreditAudit.createDatabase();
        Evection.createDatabase();
        EvectionAudit.createDatabase();
        Asset.createDatabase();
        InvestAccount.createDatabase();
        InvestAudit.createDatabase();
        InvestProfit.createDatabase();
        Stock.createDatabase();
        Funds.createDatabase();
        Bond.createDatabase();
        Insurance.createDatabase();
        Memo.createDatabase();
        Register.createDatabase();
        Note.createDatabase();
        Favor.createDatabase();
        Friend.createDatabase();
        FriendType.createDatabase();
        Member.createDatabase();
        Label.createDatabase();
        AuditLabel.createDatabase();
        Cars.createDatabase();
        Gasoline.createDatabase();
        Installment.createDatabase();
        Safe.createDatabase();
        SafeInfo.createDatabase();

        JCurrency.createDatabase();
        ExchangeAudit.createDatabase();
        StockAnalysis.createDatabase();
        StockDiscipline.createDatabase();
        StockAuditAssess.createDatabase();
        StockPool.createDatabase();
        InsuranceInfo.createDatabase();
        Futures.createDatabase();
        FuturesType.createDatabase();
        IndustryReport.createDatabase();
        InvestCommon.createDatabase();
        Meter.createDatabase();
        MeterRecord.createDatabase();
        OAuth.createDatabase();
        StockFundsHq.createDatabase();
        StockMarginTrading.createDatabase();
        StockClue.createDatabase();
        AppConfig.createDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
