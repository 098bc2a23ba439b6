package com.selnolix.finance.view.control;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import java.util.Date;

public class FinanceListView extends ListView implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    public FinanceAdapter listadapter = null;
    public int selected_index = 0;
    public int selected_id = 0;
    public int selected_account = 0;
    public int account_audit_splitor = 0;
    public int curscreen = 0;

	void mainPageList() {
		setMainTitle("君子爱财");
		Memo.retrieve();// 取需提醒的备忘录
		Account.assetCheck();// 资产核对
		FDate showDate;
		Date cur_date = new Date();
		int total_record;
		listadapter.clear();
		showDate = FDate.now();
		// 功能建议固定在第一条，该位置写入时间。
		listadapter.append(new String[] { showDate.toMMDDString(), "" },
				-10004);

		// 系统时间校正
		if (RuntimeInfo.param.lastdate.getTime() - cur_date.getTime() > 24 * 3600 * 1000) {
			// This block appears only when the stored last date is more than one day (86,400,000
			// ms) ahead of the system clock.
			listadapter.append(new String[] { "特别提醒" },
					-11000);
			addListItem("软件时间(" + new FDate(RuntimeInfo.param.lastdate).toYYYYMMDDString()
					+ ")与系统时间(" + new FDate(cur_date).toYYYYMMDDString()
					+ ")不一致，如需回调请执行系统－软件日期校正。",
					-21);
		}

		int usedays = RuntimeInfo.param.getUsedDays();

		// The same flag[71] test decides the greeting block further down.
		if (usedays >= 90 && RuntimeInfo.param.flag[71] == 0) {
			listadapter.append(new String[] { "注册提醒" },
					-11000);
			listadapter
					.append(
							"感谢使用君子爱财，请在系统-用户/密码管理-注册/登陆网站。未注册用户记账功能将会受到限制。",
							-11);
		}

		FDate cur = new FDate(cur_date);
		// If the system clock is behind the last recorded date, the reports use the stored date,
		// so the month and year totals do not move backwards.
		if (cur_date.getTime() < RuntimeInfo.param.lastdate.getTime()) {// 当前时间早于上次时间
			cur = new FDate(RuntimeInfo.param.lastdate);
		}

		if (RuntimeInfo.param.flag[14] == 0) {
			listadapter.append(new String[] { "最近收支" }, -11000);
			Report rpt;
			// The week starts at today's midnight minus (day in week − 1) days; with a day index
			// of 3 that is 2 × 86,400,000 ms earlier. The midnight comes from the system clock,
			// but the day index comes from cur, which may be the later stored date.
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
			// The totals are negated before signed formatting, so spending shows with the opposite
			// sign.
			listadapter.append(
					new String[] { "本月支出", Convertor.sumToSignedString(-val) },
					-1);

			// Reuse the report object at yearly scope for the year-to-date figure.
			rpt.reset(cur, 1);
			val = rpt.getKmSum(2);
			listadapter.append(
					new String[] { "今年支出", Convertor.sumToSignedString(-val) },
					-1);

			// 月报表至少三个时显示最近12月收支
			if (DBTool.getRecordCount("report", "type=2") >= 3) {
				// The twelve-month block needs at least three monthly report rows.
				listadapter.append("最近12月收支", -11000);
				addListItem(-142);
			}
			// In January and February the previous year's comparison comes first. The current year
			// is tried only if either of last year's two sums is not positive.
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
		// The credit card list is skipped when flag[20] is set. It takes rows with flag 0 or a
		// nonzero sum, ordered by bill day.
		if (RuntimeInfo.param.flag[20] == 0
				&& DBTool.getRecordCount("deposit",
						"(flag=0 or sum<>0) and type=8") > 0) {
			listadapter.append(new String[] { "信用卡余额" },
					-11000);
			addListDataWithTag("deposit", "(flag=0 or sum<>0) and type=8",
					"billday asc", "creditcard");
		}

		// 行情功能如有 基金和股票，显示更新行情
		int funds_exclude = RuntimeInfo.param.flag[19];
		int stock_exclude = RuntimeInfo.param.flag[18];
		total_record = 0;
		if (funds_exclude == 0) {
			total_record += DBTool.getRecordCount("funds",
					"flag>-1 and type<2");
		}
		if (stock_exclude == 0) {
			total_record += DBTool.getRecordCount("stock", "flag>-1");
		}
		// Offer the quote update if any non-excluded stock or fund rows exist.
		if (total_record > 0) {
			addListItem("点此更新行情/收益", -60);
		}

		if (stock_exclude == 0 && DBTool.getRecordCount("stock", "flag>-1") > 0) {
			listadapter.append(new String[] { "股票持仓" }, -11000);
			String stock_where = "";
			// Stock is grouped by investment account in rank order, and only accounts with id
			// above 5 are listed.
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
			addListDataWithTag("funds", "flag>-1 and type<2", "date desc", "funds");
		}
		//
		// 备忘录
		int memo_exclude = RuntimeInfo.param.flag[15];
		if (memo_exclude == 0) {
			Memo.retrieve();
			Cursor c = Memo.getRows(
					"sum<>0 and date>" + FDate.getTimeOfZero(new Date()),
					"date asc");
			// Show at most three upcoming memos. The header appears only when there is at least
			// one, and extra moveToNext calls past the end leave isAfterLast true.
			c.moveToFirst();
			if (!c.isAfterLast()) {
				listadapter.append(new String[] { "最近备忘提醒" }, -11000);
				addListItemWithTag("memo", c.getInt(0));
			}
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
			listadapter.append(new String[] { "资产状况" }, -11000);
			listadapter.append(
					new String[] { "资金",
							Convertor.sumToString(Account.getCurrencyValue()) },
					-20);
			listadapter.append(new String[] { "投资理财",
					Convertor.sumToString(Account.getCurrentInvestValue()) },
					-20);
			// Claims, debt and real estate rows appear only when positive. The totals below still
			// include all of them, for example 1000+200+0+500 = 1700 total and 1700−300 = 1400
			// net.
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

		// Tiers are under 10 days for tips and 10 to 89 for encouragement. From 90 days, flag[71]
		// picks between the reminder text and the title row.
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
        addDetailColoredDecimal("金额", -gas.sum);

        // The linked audit is optional. Without it the subject, account and remark rows are left
        // out.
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
        Audit a = new Audit(selected_account);

        if (a.isInvest()) {
            investAuditDetail();
        } else if (a.isSuperMarket() && selected_index >= account_audit_splitor) {
            Audit audit = new Audit(selected_id);// 超市中转账详单
            setMainTitle("购物清单明细");
            addDetailString("科目", audit.getKm1Name());
            addDetailString("", audit.getKm2Name());
            // Income subjects keep the sum positive; others are negated.
            addDetailColoredDecimal("金额", KM.isIncome(audit.kmid)?audit.sum:-audit.sum);
            if (RuntimeInfo.param.flag[64] == 0) {
                addDetailString("成员", new Member(audit.member).name);
            }
            addDetailDate("日期", audit.date);
            addDetailContent("备注", audit.content);
        } else {
            virementAuditDetail();
        }
    }
    void auditDetail() {
        Audit audit = new Audit(selected_id);

        // Investment audits hand over entirely, so no title or rows are set here.
        if (audit.isInvest()) {
            investProfitDetail();
            return;
        }
        setMainTitle("流水信息");
        if (audit.kmid == 320) {// 购物
        	setMainTitle("购物信息");
            addDetailString("科目", new KM(320).name);
        } else if (audit.isIncome() || audit.kmid == 266) {
        	addDetailString("科目", audit.getKm2Name());
        } else {
        	addDetailString("科目", audit.getKm1Name());
        	addDetailString("", audit.getKm2Name());
        }
        // Without an account, or with currency 1, show the audit sum. Other currencies show the
        // transfer's sum with that currency's symbol.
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
        // Subjects 266 and 297 share the friend lookup. The member row is shown only for other
        // subjects, never for 320, and only when flag[64] is 0.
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
        
        addDetailModifiableContent("备注", audit.content, -84);
        if(audit.hasMoreVirement()){
        	addListItem("全部转账流水", -11000);
        	addListData("virement", "audit_id="+audit.id, "date asc");
        }
        // Record the row count before the shopping items are appended, so auditSubDetail can tell
        // item rows (index at or above this) from the main detail rows.
        account_audit_splitor = listadapter.getCount();//如果是超市购物，分隔点在这里，主体部分在audit。
        // 如果是超市购物显示购物清单
        if (curscreen == 3 && audit.kmid == 320) {
            addListItem("清单:" + Convertor.sumToString(audit.getTotalSumOfSuperMarket())+"/"+audit.getRowCountOfSuperMarket()+"笔", -11000);
            // Shopping items point to their parent through a negated vid; for parent audit 57 the
            // filter is vid=-57.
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
        // The city field serves as both the trip label and the project label.
        if (p.isEvection()) {
            addDetailString("出差", p.city);
        } else {
            addDetailString("项目", p.city);
        }

        addDetailString("科目", p.getKmName(a.kmid));
        addDetailSignedDecimal("金额", a.isIncome()?a.sum:-a.sum);

        if (a.deposit_id > 0) {
            d = new Deposit(a.deposit_id);
            addDetailString("支付账户", d.name);
        }
        addDetailDate("日期", a.date);
        addDetailModifiableContent("备注", a.content, -88);
    }
}
