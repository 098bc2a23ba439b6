package com.selnolix.finance.view.control;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.util.Convertor;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.view.MainActivity;

/**
 * List view that builds the detail and list contents for credit, budget,
 * deposit and memo screens, and handles touch-driven paging between pages.
 */
public class FinanceListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Raw pixels, not scaled by screen density.
	 */
	static private int TOUCH_SLOP = 100;
	
	public int contentid = 99;
	public FinanceAdapter listadapter = null;

	public int selected_id = 0;
	public int selected_account = 0;
	public int account_audit_splitor = 0;

	public int curscreen = 0;
	public boolean isdealing = false;

	private int touchState = 0;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isMoved;

	private TouchPageView touchpageview;
	MainActivity main;

	private VelocityTracker mVelocityTracker;
	private int mMaximumVelocity;

	void creditDetail() {

		setMainTitle("借贷明细信息");

		Credit credit = new Credit(selected_id);
		
		addDetailString("名称", credit.getName());
		addDetailString("类型", credit.getTypeName());

		// Type 0 shows the sum as stored; every other type shows it negated.
		if (credit.type == 0) {
			addDetailColoredDecimal("金额", credit.sum);
		} else {
			addDetailColoredDecimal("金额", -credit.sum);
		}

		long size;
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

		addListData("creditaudit", "credit_id=" + selected_account, "date desc",
				"借贷流水", -11000, 20);
	}

	void budgetList() {
		// Budget view supports only accounts 3 and 4; anything else falls back to 4.
		if (selected_account != 4 && selected_account != 3) {
			selected_account = 4;
		}
		setMainTitle("预算管理");
		addListItem(-50);
		addListItem(2);
		Cursor cursor = KM.getRows("flag=1 and keyflag=0 and pid=2", "rank asc");
		// On an empty cursor isAfterLast is already true, so only the fixed items are added.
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
		// contentid 183 shows the current account title; any other value shows the historical one.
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
			// Available amount is the limit plus the signed balance. For example, a limit of 5000
			// with balance -1200 gives 3800.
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

		if (curscreen == 3) {
			String sql;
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
					// Index of the first transfer row, just after the header added above.
					account_audit_splitor = listadapter.getCount();
					addListData("virement", sql, "date desc", 10);
				} else {
					// No transfers: set one past the last row so no existing row counts as a
					// transfer.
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
		int beincome = mm.isIncome();
		long value = mm.getSum();
		// A negative isIncome() result flips the sign so the amount is coloured as an outflow.
		addDetailColoredDecimal("金额", (beincome < 0) ? -value : value);
		if (mm.type >= 10) {
			// The member row needs type 10 or above, global flag 64 cleared, and memo flag not 2.
			if (RuntimeInfo.param.flag[64] == 0
					&& mm.flag != 2) {
				addDetailString("成员", new Member(mm.member).name);
			}
		}
		// Flag 1 also names where the entry is posted. A category path (parent->name) is used for
		// type 10 and up, otherwise a deposit account name.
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
		
		if (id == 111 || id == 111 || id == 139
				|| id == 140
				|| id == 141) {
			return true;
		}
		return false;
	}

	/**
	 * Bands use strict less-than on each bound. For example, 855749 gives 0, 855750 gives 1, and
	 * anything from 4199100 up gives 4.
	 */
	static int getIncomeLevel(long income) {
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


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While isdealing is set, every touch is swallowed and nothing reaches the list.
		if (isdealing) {
			return true;
		}
		
		// Only the list registered as main.listview pages. Any other instance consumes touches
		// without reacting.
		if (this != main.listview) {
			return true;
		}

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN arriving mid-gesture (state 1 or 2) does not reset the recorded start point.
			if (touchState == 0) {
				lastMotionX = x;
				lastMotionY = y;
				isMoved = false;
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == 1) {
				mVelocityTracker.addMovement(event);
				float dx = x - lastMotionX;
				float dy = y - lastMotionY;

				// While dragging, shift every visible page by the horizontal offset
				if (isMoved) {
					int childCount = touchpageview.views.size();

					for (int i = 0; i < childCount; i++) {
						View child = (View) touchpageview.views.get(i);

						if (child.getVisibility() != View.GONE) {
							int width = child.getMeasuredWidth();
							int childLeft = child.getLeft() + (int) dx;
							child.layout(childLeft, 0, childLeft + width,
									child.getMeasuredHeight());
						}
					}
					return true;
				}

				float xDiff = Math.abs(dx);
				float yDiff = Math.abs(dy);

				// A move becomes a page drag only once x has travelled more than 100 px while y
				// stays under 100. Until then the event falls through to the list, so vertical
				// scrolling still works.
				if (xDiff > TOUCH_SLOP && yDiff < TOUCH_SLOP) {
					isMoved = true;
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isMoved) {
				float dx = event.getRawX() - lastMotionX;
				if (touchState == 1) {
					// State 2 marks the snap in progress; it returns to 0 once moveToFitView has
					// been called.
					touchState = 2;
					final VelocityTracker velocityTracker = mVelocityTracker;
					// The units argument 1000 makes getXVelocity report pixels per second, capped
					// at mMaximumVelocity.
					velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();

					int whichScreen = 0;
					// A fling of more than 100 px/s or a drag of at least two fifths of the screen
					// picks a neighbour page. With scrwidth 1080 the drag threshold is 432 px. The
					// result is 1 for a rightward move, -1 for leftward and 0 to snap back.
					if ( (dx > 0 && (Math.abs(velocityX) > 100) )|| dx >= (UI.scrwidth * 2) / 5 ) {
						whichScreen = 1;
					} else if ( (dx < 0 && (Math.abs(velocityX) > 100 )) || dx <= -(UI.scrwidth * 2) / 5) {
						whichScreen = -1;
					}
					Log.v("onTouchEvent ACTION_UP ", "velocityX=" + velocityX + " SNAP_VELOCITY=100 offsetX=" + dx + " UI.scrwidth*2/5=" + (UI.scrwidth*2)/5);
					touchpageview.moveToFitView(whichScreen);
					mVelocityTracker.clear();
					touchState = 0;
				}
				// A completed drag consumes ACTION_UP, so no item click fires for it.
				return true;
			}
			// A plain tap resets tracking and passes through to the list, so item clicks still
			// work.
			mVelocityTracker.clear();
			touchState = 0;
			break;
		}
		return super.onTouchEvent(event);
	}
}
