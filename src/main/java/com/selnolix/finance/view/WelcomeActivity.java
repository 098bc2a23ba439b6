/*
 * Splash screen that shows a logo, then after 500 ms sets up the database and global config and
 * chooses the next step. A missing database file is created on a worker thread and the user goes
 * straight to MainActivity. An existing database is checked by version: it is upgraded, rejected,
 * or passed on to an optional password prompt and a check for a long gap since the last login. All
 * dialog and navigation work is posted through one Handler made on the UI thread.
 */
package com.selnolix.finance.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.finance.MainActivity;
import com.selnolix.finance.R;
import com.selnolix.finance.model.AppConfig;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.StockFundsHq;
import com.selnolix.finance.util.UI;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity implements View.OnCreateContextMenuListener {

	ImageView welcomeiv = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On notched screens the window extends into the cutout and the status bar matches the
		// background; otherwise the window is full-screen with no title bar, which must be
		// requested before setContentView.
		if (UI.hasNotchInScreen(this)) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			getWindow().setAttributes(lp);
			int bgcolor = 0xfffffbf0;
			getWindow().setStatusBarColor(bgcolor);
		} else {
			// 无标题
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		LinearLayout zoom = new LinearLayout(this);
		zoom.setOrientation(LinearLayout.VERTICAL);
		zoom.setGravity(Gravity.CENTER);
		zoom.setBackgroundColor(0xfffffbf0);
		setContentView(zoom);

		welcomeiv = new ImageView(this);
		welcomeiv.setImageResource(R.drawable.logo);

		// Fills the screen sizes used just below and later by NaviView.
		UI.initUIParam(this);

		int width = UI.scrheight > UI.scrwidth ? UI.scrheight : UI.scrwidth;
		// The logo side is 4.5/16 of the longer screen side, for example 1920 → 540.
		width = (int) (width * 4.5 / 16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);
		zoom.addView(welcomeiv, params);

		TextView tv = new TextView(this);
		tv.setText("www.appsite.example");
		tv.setTextSize(25);
		zoom.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Created on the UI thread, so everything posted to it, including entry, runs there.
		final Handler handler = new Handler();
		final Context activity = this;
		final TimerTask task = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						entry(activity, handler);
					}
				});

			}
		};

		Timer timer = new Timer();
		timer.schedule(task, 500);
	}

	/**
	 * Returns true for every key, so no key reaches the default handling; Back closes the splash.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	void entry(final Context context, final Handler handler) {
		String dbFilename = DBTool.getDatabaseFilename(context);
		// A missing file means a first run: the database is created and defaults are made off the
		// UI thread while a dialog that cannot be cancelled is shown.
		if (!DBTool.isFileExist(dbFilename)) {
			handler.post(new Runnable() {
				public void run() {
					final AlertDialog dlg = new AlertDialog.Builder(
							WelcomeActivity.this).setTitle("君子爱财").setMessage("初始化...")
							.setCancelable(false).show();
					new Thread() {
						public void run() {
							// 初始化数据
							DBTool.openDatabase(getBaseContext());
							Config.param = new Param(UI.scrwidth);
							Config.newparam = new AppConfig();
							dlg.dismiss();
							handler.post(new Runnable() {
								public void run() {
									// A new database skips the version check and the password
									// prompt.
									returnToMainActivity();
								}
							});
						}
					}.start();
				}
			});
		} else {
			// With an existing database, opening it, building the config and updating quotes all
			// run on the UI thread.
			DBTool.openDatabase(getBaseContext());
			Config.param = new Param();
			// A database without an appconfig table goes through upgradeToNewServer instead of
			// having its AppConfig built here.
			if (!DBTool.isTableExist("appconfig")) {
				DBTool.upgradeToNewServer();
			} else {
				Config.newparam = new AppConfig();
			}
						
			StockFundsHq.updateAllHqAction();

			handler.post(new Runnable() {
				public void run() {
					// Versions above 51 pass only in debug mode, versions below 50 are upgraded,
					// and 50 or 51 goes straight to login.
					if (Config.param.version > 51) {
						if (Config.newparam.isDebugMode()) {
							returnToLogin();
						} else {
							versionIsLowAlert(context, handler);
						}
					} else if (Config.param.version < 50) {
						upgradeDialog(context, handler);
					} else {
						returnToLogin();
					}
				}
			});
		}
	}

	void versionIsLowAlert(final Context context, final Handler handler) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Version 10000 gets the message about a failed database upgrade; any other higher
				// version is treated as a database from a newer app.
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setTitle("提示 ").setCancelable(false)
						.setMessage(Config.param.version == 10000 ? 
							"您的数据库升级升级失败，\n请在Android\"设置-应用程序管理\"中清除君子爱财数据，\n再次进入恢复上一个版本备份！\n如果没有把握请联系作者。"
							:
							("您的数据库似乎来自于未来(" + (int) Config.param.version + ")，\n请安装最新版本！"));

				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				builder.show();
			}

		});

	}

	void upgradeDialog(final Context context, final Handler handler) {
		final AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("君子爱财" + Config.param.getVersion(this))
				.setMessage("数据升级中...").setCancelable(false).show();
		new Thread() {
			public void run() {
				// The upgrade runs on a worker thread, and its result is handed back through
				// handler before any dialog is touched.
				if (DBTool.upgrade(context, handler, dlg)) {
					handler.post(new Runnable() {
						public void run() {
							dlg.dismiss();
							returnToLogin();
						}
					});
				} else {
					handler.post(new Runnable() {
						public void run() {
							dlg.dismiss();

							AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("确认信息 ")
									.setCancelable(false)
									.setMessage("升级"+ Config.param.getVersion(WelcomeActivity.this) + "失败，请联系作者！");

							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									});

							builder.show();
						}
					});
				}
			}
		}.start();
	}

	void returnToLogin() {
		// A value of 1 in the Flag_Pwd slot means a password is required before the main screen.
		if (Config.newparam.param.flag[AppConfig.AppParamItem.Flag_Pwd.ordinal()] == 1) {
			loginDialog();
		} else {
			returnToMain();
		}
	}

	public void loginDialog() {
		MainActivity.passwordDialogAction(WelcomeActivity.this,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						returnToMain();
					}

				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});

	}

	public void returnToMain() {
		Date today = new Date();
		FDate date_today = new FDate(today);
		FDate date_last = new FDate(Config.param.lastdate);

		// 距上次登陆超过1个月，提示是否确认
		if ((date_today.getYear() == date_last.getYear() && date_today
				.getMonth() - date_last.getMonth() > 1)
				|| (date_today.getYear() == date_last.getYear() + 1
						&& date_today.getMonth() + 12 - date_last.getMonth() > 1)
				|| date_today.getYear() > date_last.getYear() + 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("确认信息 ").setCancelable(false)
					.setMessage("距离上次登陆超过1个月,请确认?");

			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							returnToMainActivity();
						}
					});

			builder.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			builder.show();
		} else {
			returnToMainActivity();
		}
	}

	void returnToMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, com.selnolix.finance.MainActivity.class); // MainActivity
		this.startActivity(intent);
		// Finishing the splash keeps Back in MainActivity from coming back to it.
		this.finish();
	}
}
