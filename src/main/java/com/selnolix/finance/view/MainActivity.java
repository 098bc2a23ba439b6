/*
 * Runs the main screen of a personal finance app. It builds a title bar, a three-page swipe area
 * of FinanceListView pages and a three-button toolbar, then sends toolbar, context-menu, list-item
 * and back-key actions to list displays, FormActivity screens, confirmation dialogs or background
 * database and network work. Each action is an integer command id: menuAction and
 * itemClickedAction switch on it, and menuAction opens FormActivity for any id it does not list.
 * Shared state sits in RuntimeInfo (this activity and the Param settings with their flag array)
 * and in listview, whose contentid, curscreen and selected ids decide which menu is built. Worker
 * threads hand their results back through handler.post.
 */
package com.selnolix.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.utils.Utils;
import com.selnolix.finance.R;
import com.selnolix.finance.context.RuntimeInfo;
import com.selnolix.finance.model.Account;
import com.selnolix.finance.model.Asset;
import com.selnolix.finance.model.Audit;
import com.selnolix.finance.model.Bond;
import com.selnolix.finance.model.Cars;
import com.selnolix.finance.model.Credit;
import com.selnolix.finance.model.CreditAudit;
import com.selnolix.finance.model.Deposit;
import com.selnolix.finance.model.Evection;
import com.selnolix.finance.model.EvectionAudit;
import com.selnolix.finance.model.EvectionKm;
import com.selnolix.finance.model.Favor;
import com.selnolix.finance.model.Friend;
import com.selnolix.finance.model.FriendType;
import com.selnolix.finance.model.Funds;
import com.selnolix.finance.model.Gasoline;
import com.selnolix.finance.model.Insurance;
import com.selnolix.finance.model.InsuranceInfo;
import com.selnolix.finance.model.InvestAccount;
import com.selnolix.finance.model.InvestAudit;
import com.selnolix.finance.model.InvestCommon;
import com.selnolix.finance.model.InvestProfit;
import com.selnolix.finance.model.InvestType;
import com.selnolix.finance.model.JCurrency;
import com.selnolix.finance.model.KM;
import com.selnolix.finance.model.Member;
import com.selnolix.finance.model.Memo;
import com.selnolix.finance.model.MeterRecord;
import com.selnolix.finance.model.Note;
import com.selnolix.finance.model.Param;
import com.selnolix.finance.model.Plan;
import com.selnolix.finance.model.Report;
import com.selnolix.finance.model.Safe;
import com.selnolix.finance.model.Stock;
import com.selnolix.finance.model.StockDiscipline;
import com.selnolix.finance.model.StockFundsHq;
import com.selnolix.finance.model.StockPool;
import com.selnolix.finance.model.Virement;
import com.selnolix.finance.util.DBTool;
import com.selnolix.finance.util.FDate;
import com.selnolix.finance.util.ShortcurHelper;
import com.selnolix.finance.util.UI;
import com.selnolix.finance.util.WebTool;
import com.selnolix.finance.view.control.FinanceListView;
import com.selnolix.finance.view.control.NaviView;
import com.selnolix.finance.view.control.TouchPageView;
import com.selnolix.finance.view.gesturepwd.GestureEditActivity;
import com.selnolix.finance.view.gesturepwd.GestureVerifyActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Also serves as the click listener for views that name it, and builds context menus for the three
 * registered toolbar buttons.
 */
public class MainActivity extends AppCompatActivity implements OnClickListener,OnCreateContextMenuListener{

    /**
     * Command id of the quote update now running on a worker thread, or 0 when none is running.
     * updateInvestHqAction sets it and then notifies the list adapter, so the adapter can read it
     * while redrawing. It is reset to 0 once the thread's work is done.
     */
    public int item_id_updating_hq=0;

    /**
     * Content ids of the tabs in swipe order, filled by initTab. Index 0 holds content 99, the
     * list loadUi shows at startup. For that list, cancelAction asks for a second back press
     * before exiting.
     */
    public final Vector<Integer> tab_function = new Vector<Integer>();
    /**
     * Index into tab_function of the tab on screen. tabChanged wraps it at both ends.
     * setTimerForFillListInBackground reads the indices on either side of it to pre-fill the
     * off-screen pages.
     */
    public int cur_tab_index =0;

    /**
     * Its tag keeps the last title given by setTitle or setTitleFromList, so restoreTitle can
     * bring that title back after displayNavi has overwritten the text.
     */
    TextView titlebar;

    /**
     * Swipe container with three FinanceListView pages. Page 1 is the visible list. Pages 0 and 2
     * are pre-filled with the tabs before and after the current one.
     */
    TouchPageView touchpageview;
    /**
     * Holds touchpageview and, while it is open, naviview laid on top. isNaviScreen tells the two
     * states apart by counting children.
     */
    FrameLayout bodylayout;
    /**
     * Stays null until the Runnable posted in initTab runs on the UI thread.
     */
    NaviView naviview = null;
    /**
     * Set to page 1 of touchpageview in loadUi and again in tabChanged. Most actions read its
     * contentid, curscreen, selected_id, selected_account and stock_code to know what they act on.
     */
    public FinanceListView listview=null;

    /**
     * Each toolbar button is registered for a context menu in onCreate. onCreateContextMenu tells
     * them apart by reference.
     */
    public Button navibutton=null;
    Button menubutton=null,addauditbutton=null;
    /**
     * Created on the UI thread in onCreate. Every worker thread in this class posts UI changes
     * through it.
     */
    public Handler handler=null;

    /**
     * Content view of the activity. openLoginDialog adds masklayout here above the main layout,
     * and removes it once the password is accepted.
     */
    FrameLayout rootlayout=null;
    LinearLayout masklayout;

    /**
     * Millisecond timestamp used by two checks. onPause stores the pause time for the idle re-lock
     * test in onResume, and cancelAction stores the first back press for its two-second exit
     * window, so each check can see the other's value.
     */
    long last_time_back_pressed=0L;

    /**
     * Sets up the activity in a fixed order. Param is created and initDay called before anything
     * reads settings. handler exists before initTab posts to it. loadUi reads UI.pixel_per_cm and
     * UI.scrwidth, so UI.initUIParam is called first. The layout is built before the buttons are
     * registered and the startup network work is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView. The fullscreen flag also
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Makes this activity the global main instance. The backup thread, the chart dialogs and
        // other dialog builders in this file reach the activity through it.
        RuntimeInfo.main=this;
        RuntimeInfo.param = new Param();
        Date now_date = new Date();
        // The returned boolean is passed to actionWhenStart, where it is one of the conditions for
        // the automatic backup.
        boolean isENewDay = RuntimeInfo.param.initDay(now_date);

        // Must exist before initTab, which posts the NaviView construction to it.
        handler = new Handler();

        // tab_function must be filled before loadUi shows the first tab and schedules the
        // neighbour pre-fill, which indexes into it.
        initTab();
        UI.initUIParam(this);

        // The new FrameLayout is kept in rootlayout so that later overlays, such as the login
        // mask, can be stacked over the main layout.
        setContentView(rootlayout=new FrameLayout(this));

        LinearLayout masterlayout = new LinearLayout(this);
        masterlayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both dimensions, so the vertical master layout fills the window.
        rootlayout.addView(masterlayout,  new FrameLayout.LayoutParams(-1,-1));

        loadUi(masterlayout);
        // The toolbar opens these menus on click through openContextMenu, which only works for
        // views registered here. onCreateContextMenu then picks the menu by button.
        registerForContextMenu(addauditbutton);
        registerForContextMenu(menubutton);
        registerForContextMenu(navibutton);
        // In debug mode, two fixed data-correction statements run against the database on every
        // start, before any startup network work.
        if(RuntimeInfo.param.isDebugMode()) {
            DBTool.execute("update deposit set currency=1 where currency>1 and type=8");
            DBTool.execute("delete from memo where id=1089");
        }

        // Starts the automatic backup (only when its conditions hold) and the update check. The
        // method returns at once without network.
        actionWhenStart(isENewDay);
        // Hides the navigation bar as well as the status bar. See hideBottomUIMenu for the
        // behaviour on each API level.
        hideBottomUIMenu();
        // Initialises the charting library's helper with this context before any chart is drawn.
        Utils.init(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Records when the activity left the foreground. onResume compares this against the current
     * time to decide on the re-lock.
     */
    @Override
    public void onPause() {
        last_time_back_pressed=(new Date()).getTime();
        super.onPause();
    }

    /**
     * Re-locks after more than five minutes in the background when a login method is set. flag[1]
     * 1 shows the password mask and dialog, and 2 starts the gesture check. Example: paused at t
     * and resumed at t+301000 ms gives 301000 > 300000, so the lock shows; resumed at t+299000 it
     * does not. The zero check skips the first resume after onCreate, when nothing has been
     * recorded yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(last_time_back_pressed!=0 && RuntimeInfo.param.flag[1]!=0){
            // 5*60*1000 = 300000 ms. The difference is measured from whichever of onPause or
            // cancelAction wrote the timestamp last.
            if((new Date()).getTime()-last_time_back_pressed>5*60*1000) {

                if (RuntimeInfo.param.flag[1] == 1)
                    openLoginDialog();
                else if (RuntimeInfo.param.flag[1] == 2) {
                    Intent intent = new Intent(this, GestureVerifyActivity.class);
                    intent.putExtra("function", 1641);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Covers the window with an opaque mask showing the logo, then asks for the numeric password
     * with a limit of three tries. A correct entry removes the mask. The cancel button, the back
     * key, or a third wrong entry finishes the activity, so no data stays visible without the
     * password.
     */
    public void openLoginDialog(){
        masklayout = new LinearLayout(this);
        masklayout.setBackgroundColor(0xFFFFFBF0);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.logo);
        // The logo side is 4.5/16 of the longer screen edge. Example: a 1920 px long edge gives
        // 1920*4.5/16 = 540 px square.
        int logo_size=(int)((UI.scrheight>UI.scrwidth? UI.scrheight:UI.scrwidth)*4.5/16);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(logo_size,logo_size);
        params.gravity=Gravity.CENTER;
        masklayout.addView(logo,params);
        FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(-1,-1);
        params2.gravity=Gravity.CENTER;
        // Added to rootlayout last, so it draws above masterlayout and hides the lists until
        // removeView takes it away.
        rootlayout.addView(masklayout,params2);

        passwordDialogAction(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only after checkJzacPassword accepted the entry. Removing the mask shows
                // the main layout again.
                rootlayout.removeView(masklayout);
            }
        },new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Also reached when the third wrong entry hits the limit, because
                // passwordDialogAction calls the cancel listener in that case.
                finish();
            }
        },3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the title saved in the tag again. closeNavi and tabChanged call it after the text was
     * changed without updating the tag.
     */
    void restoreTitle(){
        titlebar.setText((String)titlebar.getTag());
    }

    /**
     * Stores the title in the tag as well as showing it, so that a later restoreTitle returns to
     * this title.
     */
    public void setTitle(String _title){
        titlebar.setTag(_title);
        titlebar.setText(_title);
    }

    /**
     * Same as setTitle, but takes the title the current list exposes in list_titleString.
     */
    public void setTitleFromList(){
        titlebar.setTag(listview.list_titleString);
        titlebar.setText(listview.list_titleString);
    }

    /**
     * Turns the middle toolbar button into either the add-entry button or a back button. It
     * becomes add-entry only on a tab's root list, meaning no pushed views and the list showing
     * the current tab's own content id; there it opens the add-entry context menu. Anywhere else
     * it becomes back and calls cancelAction. Both variants shrink while pressed.
     */
    public void setBackButtonVisible(){

        // Example: with tab_function[cur_tab_index] equal to 100, content 100 with an empty
        // viewstack gives the add-entry icon. After one detail view has been pushed, the back icon
        // shows.
        if(listview.viewstack.size()==0 && (listview.contentid== tab_function.get(cur_tab_index).intValue())) {
            addauditbutton.setBackgroundResource(R.drawable.addaudit);
            addauditbutton.setOnClickListener(new OnClickListener(){
                public void onClick(View v) {
                    openContextMenu(addauditbutton);
                }
            });
            addauditbutton.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Example: with pixel_per_cm 160
                    // the button goes from 480x160 to 384x128 while pressed and back on release.
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    if(event.getAction()==0) {
                        ViewGroup.LayoutParams layoutParams=addauditbutton.getLayoutParams();
                        layoutParams.width = 3 * UI.pixel_per_cm * 4/5;
                        layoutParams.height=UI.pixel_per_cm*4/5;
                        addauditbutton.setLayoutParams(layoutParams);
                    }else if(event.getAction()==1){
                        ViewGroup.LayoutParams layoutParams=addauditbutton.getLayoutParams();
                        layoutParams.width = 3 * UI.pixel_per_cm;
                        layoutParams.height=UI.pixel_per_cm;
                        addauditbutton.setLayoutParams(layoutParams);
                    }
                    return false;
                }
            });
        }
        else {
            addauditbutton.setBackgroundResource(R.drawable.backicon);
            addauditbutton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    cancelAction();
                }
            });
            addauditbutton.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()==0) {
                        ViewGroup.LayoutParams layoutParams=addauditbutton.getLayoutParams();
                        layoutParams.width = 3 * UI.pixel_per_cm * 4/5;
                        layoutParams.height=UI.pixel_per_cm*4/5;
                        addauditbutton.setLayoutParams(layoutParams);
                    }else if(event.getAction()==1){
                        ViewGroup.LayoutParams layoutParams=addauditbutton.getLayoutParams();
                        layoutParams.width = 3 * UI.pixel_per_cm;
                        layoutParams.height=UI.pixel_per_cm;
                        addauditbutton.setLayoutParams(layoutParams);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * In normal use bodylayout holds only touchpageview. A second child means displayNavi has
     * added naviview.
     */
    boolean isNaviScreen(){
        return bodylayout.getChildCount()==2;
    }
    /**
     * Shared handler for the back key and the toolbar back button. It checks cases in priority
     * order: close the navigation panel; else step back within the list's view stack; else on the
     * startup list 99 exit on a second press; else on a tab's root list switch to tab 0; else show
     * the current tab's root list again.
     */
    void cancelAction(){
        if(isNaviScreen())
            closeNavi();
        else if(listview.viewstack.size()>0){
            // Contents 136 and 138 on screen 1 restore their list status instead of popping a
            // view, so the stack is left as it is.
            if((listview.contentid==136||listview.contentid==138) && listview.curscreen==1) {
                listview.restoreListStatus();
            } else
                listview.popView();
        }
        else if(listview.viewstack.size()==0&&listview.contentid==99){
            // Example: a first press at 10000 ms stores the time and shows the toast. A second
            // press at 11500 gives 1500 < 2000 and finishes. A second press at 12500 gives 2500,
            // so it only stores the new time and shows the toast again.
            long cur_time=(new Date()).getTime();
            if(cur_time-last_time_back_pressed<2000)
                finish();
            else{
                last_time_back_pressed=cur_time;
                showToast("再次按键退出软件");
            }
        }
        else if(listview.contentid==tab_function.get(cur_tab_index).intValue()){
            // setTabSelectedIndex only redraws when the index actually changes.
            setTabSelectedIndex(0);
        }
        else{
            // Reached when the list shows content that is not the current tab's root and the stack
            // is empty. It returns to that tab's root content.
            listview.display(tab_function.get(cur_tab_index).intValue());
        }
    }

    /**
     * Does nothing when the index is already current. Otherwise it shows that tab's content in the
     * middle page and re-fills the neighbour pages. Callers must pass 0 to tab_function.size()-1,
     * because Vector.get throws outside that range.
     */
    public void setTabSelectedIndex(int _new_tab_index){
        if(_new_tab_index!=cur_tab_index) {
            cur_tab_index = _new_tab_index;
            int contentid = tab_function.get(cur_tab_index).intValue();
            listview.display(contentid);
            setTimerForFillListInBackground();
        }
    }

    /**
     * Runs once from onCreate when any network is available. It may start a daily backup, and it
     * always starts an update check. Each runs on its own thread and posts its result back through
     * handler.
     */
    void actionWhenStart(boolean _is_new_day){
        if(!WebTool.isNetworkConnected(this))
            return;
        // The backup needs all of these: a new day, registered mode, flag[71]==1 (the flag other
        // actions in this file check before asking the user to log in), and flag[22] allowing the
        // current connection, where 1 means Wi-Fi only and 2 means any network.
        boolean will_lanch_backup=_is_new_day&&RuntimeInfo.param.isRegisterMode()&&(RuntimeInfo.param.flag[71]==1&&
        		((RuntimeInfo.param.flag[22]==1&&WebTool.isWifiConnected(this)) || (RuntimeInfo.param.flag[22]==2&&WebTool.isNetworkConnected(this))));

		if (will_lanch_backup) {
			new Thread() {
				public void run() {
					// The local backup is written first and finishes before the upload starts on
					// the same thread.
					DBTool.autoBackupLocal(RuntimeInfo.main, DBTool.getAutoBackupFilename());
		    		final String res=WebTool.netBackup(RuntimeInfo.main,false);
					handler.post(new Runnable() {
		    			public void run() {
		    				// Result strings carry a one-character status in front, as
		    				// netBackupAction's checks show. substring(1) drops it for display.
		    				showToast("君子爱财:"+res.substring(1));
		    			}
		    		});
				}
			}.start();
		}
    	
        new Thread() {
            public void run() {//检查升级
                // Fields of the result used here: [0] is compared with 90, [2] is a byte count
                // shown in KB, [1] and [3] are joined as text, and [7] is compared with the device
                // serial. Nothing is parsed unless more than one field came back.
                final String[] return_data=WebTool.checkUpdate(MainActivity.this);
                if(return_data!=null && return_data.length>1){
                    final int new_version = Integer.parseInt(return_data[0]);
                    final int totalsize = Integer.parseInt(return_data[2]);
                    final String upgradeinfo = return_data[1] + "\n" + return_data[3];

                    String will_display=return_data[7];
                    Integer.parseInt(return_data[8]);
                    // Above 90 the startup check offers the download; checkUpdateAction treats
                    // exactly 90 as up to date. The size is rounded to the nearest KB. Example:
                    // 2,000,000 bytes gives (2000000+512)/1024 = 1953 K.
                    if (new_version > 90) {
                        final String size = "\n大小：" + ((totalsize + 512) / 1024) + "K";
                        handler.post(new Runnable() {
                            public void run() {
                                newApkVersionAlert(upgradeinfo + size, "立刻下载", totalsize);
                            }
                        });
                    } else if(will_display.length()==10 && !will_display.equalsIgnoreCase(RuntimeInfo.param.getSerial())){
                        handler.post(new Runnable() {public void run() {
                        }});
                    }
                }
            }
        }.start();
    }

    /**
     * Lets a worker thread change a progress dialog's message. The setMessage call runs on the UI
     * thread through handler.
     */
    public void postHandlerRunnable(final AlertDialog dlg,final String _msg){
        handler.post(new Runnable() {public void run() {dlg.setMessage(_msg); }});
    }

    /**
     * Builds the vertical master layout from top to bottom: a title bar half a centimetre tall,
     * the weighted body frame that takes the rest, and a one-centimetre toolbar of three equal
     * cells holding the menu, add-entry and navigation buttons. It then creates the three swipe
     * pages, makes page 1 the current list showing content 99, and starts the neighbour pre-fill.
     */
    void loadUi(LinearLayout masterlayout) {
        titlebar = new TextView(this);
        titlebar.setGravity(Gravity.CENTER);
        titlebar.setText("君子爱财");
        titlebar.setTextColor(Color.WHITE);
        titlebar.setBackgroundResource(R.drawable.titlebg);
        // Height UI.pixel_per_cm/2, about half a centimetre at any screen density.
        masterlayout.addView(titlebar, new LinearLayout.LayoutParams(-1,UI.pixel_per_cm/2));

        bodylayout=new FrameLayout(this);
        // Weight 1 with MATCH_PARENT lets the body take all the height the title and toolbar
        // leave.
        masterlayout.addView(bodylayout,new LinearLayout.LayoutParams(-1,-1,1.0f));

        touchpageview=new TouchPageView(this);
        bodylayout.addView(touchpageview,new LinearLayout.LayoutParams(-1,-1));

        LinearLayout toollayout=new LinearLayout(this);
        toollayout.setGravity(Gravity.CENTER);
        toollayout.setBackgroundResource(R.drawable.toolbg);
        masterlayout.addView(toollayout,new LinearLayout.LayoutParams(-1,UI.pixel_per_cm));

        navibutton=new Button(this);
        navibutton.setBackgroundResource(R.drawable.navitouched);
        menubutton=new Button(this);
        menubutton.setBackgroundResource(R.drawable.menutouched);
        addauditbutton=new Button(this);
        addauditbutton.setBackgroundResource(R.drawable.addaudit);

        // 0xFFFFFF has zero alpha, so the button labels are fully transparent and only the
        // background images show.
        navibutton.setTextColor(0xFFFFFF);
        menubutton.setTextColor(0xFFFFFF);
        addauditbutton.setTextColor(0xFFFFFF);
        navibutton.setText("导航");
        menubutton.setText("菜单");
        addauditbutton.setText("记账");

        addauditbutton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                openContextMenu(addauditbutton);
            }
        });
        addauditbutton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 0) {
                    ViewGroup.LayoutParams layoutParams = addauditbutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm * 4 / 5;
                    layoutParams.height = UI.pixel_per_cm * 4 / 5;
                    addauditbutton.setLayoutParams(layoutParams);
                } else if (event.getAction() == 1) {
                    ViewGroup.LayoutParams layoutParams = addauditbutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm;
                    layoutParams.height = UI.pixel_per_cm;
                    addauditbutton.setLayoutParams(layoutParams);
                }
                return false;
            }
        });

        // The menu stays closed while the navigation panel is open. Back or the navigation button
        // closes the panel first.
        menubutton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                if(!isNaviScreen()) {
                    openContextMenu(menubutton);
                }
            }
        });
        menubutton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 0) {
                    ViewGroup.LayoutParams layoutParams = menubutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm * 4 / 5;
                    layoutParams.height = UI.pixel_per_cm * 4 / 5;
                    menubutton.setLayoutParams(layoutParams);
                } else if (event.getAction() == 1) {
                    ViewGroup.LayoutParams layoutParams = menubutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm;
                    layoutParams.height = UI.pixel_per_cm;
                    menubutton.setLayoutParams(layoutParams);
                }
                return false;
            }
        });

        navibutton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                if(isNaviScreen())
                    closeNavi();
                else
                    displayNavi();
            }
        });
        // Apart from the same press-shrink as the other buttons, this one swaps its image between
        // the touched and plain drawables on down and up.
        navibutton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 0) {
                    navibutton.setBackgroundResource(R.drawable.navitouched);
                    ViewGroup.LayoutParams layoutParams = navibutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm * 4 / 5;
                    layoutParams.height = UI.pixel_per_cm * 4 / 5;
                    navibutton.setLayoutParams(layoutParams);
                } else if (event.getAction() == 1) {
                    navibutton.setBackgroundResource(R.drawable.navi);
                    ViewGroup.LayoutParams layoutParams = navibutton.getLayoutParams();
                    layoutParams.width = 3 * UI.pixel_per_cm;
                    layoutParams.height = UI.pixel_per_cm;
                    navibutton.setLayoutParams(layoutParams);
                }
                return false;
            }
        });

        // Each cell has weight 1, so the three share the toolbar width evenly whatever their base
        // width.
        LinearLayout.LayoutParams firstparams=new LinearLayout.LayoutParams(UI.scrwidth/3, -1,1.0f);
        LinearLayout linear_menu=new LinearLayout(this);
        linear_menu.setGravity(Gravity.CENTER);
        toollayout.addView(linear_menu, firstparams);
        LinearLayout linear_life=new LinearLayout(this);
        linear_life.setGravity(Gravity.CENTER);
        toollayout.addView(linear_life, firstparams);
        LinearLayout linear_navi=new LinearLayout(this);
        linear_navi.setGravity(Gravity.CENTER);
        toollayout.addView(linear_navi, firstparams);

        // Each button is 3 cm wide and 1 cm tall. The touch listeners above switch between exactly
        // these sizes and 4/5 of them.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(3 * UI.pixel_per_cm, UI.pixel_per_cm);
        linear_menu.addView(menubutton, params);
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(3 * UI.pixel_per_cm, UI.pixel_per_cm);
        linear_life.addView(addauditbutton, params2);
        LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(3 * UI.pixel_per_cm, UI.pixel_per_cm);
        linear_navi.addView(navibutton, params3);

        // Page 0 and page 2 are pre-filled off screen with the previous and next tabs. Page 1 is
        // the visible list.
        FinanceListView view0 = new FinanceListView(this,touchpageview);
        touchpageview.addChildView(view0);
        FinanceListView view1=new FinanceListView(this,touchpageview);
        touchpageview.addChildView(view1);
        FinanceListView view2=new FinanceListView(this,touchpageview);
        touchpageview.addChildView(view2);

        // listview must point at the middle page before anything reads its contentid, including
        // setBackButtonVisible and the menus.
        listview = touchpageview.get(1);
        // Content 99 is tab_function[0], which matches cur_tab_index 0 on the next line.
        touchpageview.get(1).display(99);
        cur_tab_index =0;

        // Fills pages 0 and 2 with the last tab (104) and tab 1 (100) shortly after startup.
        setTimerForFillListInBackground();
    }

    /**
     * Lays naviview over the lists, draws it and sets the navigation title. The saved tag is left
     * unchanged, so closeNavi's restoreTitle returns to the list's title.
     */
    void displayNavi(){
        bodylayout.addView(naviview,new LinearLayout.LayoutParams(-1,-1));
        naviview.drawNavi();
        titlebar.setText("快速导航");
        // The back-button state is recomputed; while the panel is open, cancelAction's first case
        // closes it.
        setBackButtonVisible();
    }

    public void closeNavi(){
        // Removing the view drops bodylayout back to one child, so isNaviScreen becomes false
        // again.
        bodylayout.removeView(naviview);
        restoreTitle();
        navibutton.setBackgroundResource(R.drawable.navitouched);
        setBackButtonVisible();
    }

    /**
     * Rebuilds the tab order from scratch. removeAllElements keeps repeated calls from appending
     * duplicates. Nine content ids go in, with 99 first and 104 last.
     */
    public void initTab(){
        tab_function.removeAllElements();
        tab_function.add(99);
        tab_function.add(100);
        tab_function.add(101);
        tab_function.add(146);
        tab_function.add(183);
        tab_function.add(114);
        tab_function.add(124);
        tab_function.add(117);
        tab_function.add(104);
        // A non-zero current index is moved to the last tab, which is 8 with nine entries. Index 0
        // is kept as it is.
        if(cur_tab_index >0)cur_tab_index = tab_function.size()-1;

        // NaviView is built on the UI thread through handler, which runs before any user input is
        // handled, so displayNavi can add naviview directly.
        handler.post(new Runnable() {
            public void run() {
                naviview = new NaviView(RuntimeInfo.main);
            }
        });
    }

    /**
     * Shows a short toast whose custom text view takes its text size in dip from flag[3]. If
     * building or showing the toast throws, the message is shown through showNote instead.
     */
    public void showToast(String _str){
        try {
            Toast toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
            TextView textview = new TextView(this);
            textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
            textview.setTextColor(Color.WHITE);
            textview.setText(_str);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,RuntimeInfo.param.flag[3]);
            toast.setView(textview);
            toast.show();
        } catch (Exception e) {
            showNote(_str);
        }
    }

    /**
     * Shows the bundled erweima drawable in an info dialog. The OK button only closes it.
     */
    public void erweimaDialog(){
        LinearLayout dlgtitlelayout = new LinearLayout(this);
        dlgtitlelayout.setOrientation(LinearLayout.VERTICAL);
        dlgtitlelayout.setBackgroundColor(0xFFFFFFFF);
        ImageView erweima = new ImageView(this);
        erweima.setImageResource(R.drawable.erweima);
        dlgtitlelayout.addView(erweima, new LinearLayout.LayoutParams(-1,-1));
        new AlertDialog.Builder(this).setTitle("君子爱财二维码").setIcon(android.R.drawable.ic_dialog_info).setView(dlgtitlelayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    /**
     * A two-button dialog that cannot be cancelled, so only the two buttons close it. A null
     * listener still closes the dialog on its button, which is standard AlertDialog behaviour.
     */
    public void showQueryDialog(String _msg,DialogInterface.OnClickListener oklistenner,DialogInterface.OnClickListener cancelListener){
        new AlertDialog.Builder(this).setTitle("询问 ").setCancelable(false)
                .setMessage(_msg).setPositiveButton("确认", oklistenner)
                .setNegativeButton("取消", cancelListener).show();
    }

    /**
     * The success text gets a toast plus a refresh of the current list, so edits show at once. Any
     * other text, error messages included, gets a dialog that cannot be cancelled and must be
     * confirmed with its button.
     */
    public void showNote(String _str) {
        if (_str == "操作成功完成！") {
            listview.refreshList();
            Toast toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
            TextView textview = new TextView(this);
            textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
            textview.setTextColor(Color.WHITE);
            textview.setText(_str);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,RuntimeInfo.param.flag[3]);
            toast.setView(textview);
            toast.show();
        } else {
            new AlertDialog.Builder(this).setTitle("提示信息 ").setCancelable(false).setMessage(_str)
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
        }
    }

    /**
     * Finishes a delete or checkout. On success, a list on any screen other than 1 pops one view
     * and a list on screen 1 refreshes. Both then show the success toast. Any other result is
     * shown in a dialog that cannot be cancelled.
     */
    void returnToViewFromDeleteAction(String _err) {
        if (_err == "操作成功完成！") {
            if (listview.curscreen != 1)
                listview.popView();
            else
                listview.refreshList();

            Toast toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
            TextView textview = new TextView(this);
            textview.setBackgroundResource(R.drawable.xml_list_toast_bg);
            textview.setTextColor(Color.WHITE);
            textview.setText(_err);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,RuntimeInfo.param.flag[3]);
            toast.setView(textview);
            toast.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("提示信息 ").setCancelable(false).setMessage(_err);
            dialog.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Opens FormActivity for the given command id. isfastchannel false sets this path apart from
     * the launcher shortcut built in addShortcut, which passes true.
     */
    public void returnToForm(int cmd_id) {
        Intent intent = new Intent();
        intent.putExtra("function", cmd_id);
        intent.putExtra("isfastchannel",false);
        intent.setClass(this, FormActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then runs Account.assetCheck on a worker thread behind a progress
     * dialog that cannot be cancelled. The list refresh, the dismissal and the closing note all
     * run on the UI thread once the check returns.
     */
    void assetCheckAction() {
        new AlertDialog.Builder(this).setTitle("资产核查").setCancelable(false).setMessage("将重新生成资产负债表中的数据,请确认!").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final AlertDialog dlg = new AlertDialog.Builder(MainActivity.this).setMessage("资产核查中...").setCancelable(false).show();
                        new Thread() {
                            public void run() {
                                Account.assetCheck();
                                handler.post(new Runnable() {
                                    public void run() {
                                        listview.refreshList();
                                        dlg.dismiss();
                                        showNote("资产核查完毕!");
                                    }
                                });
                            }
                        }.start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Moves the selected subject up. The list is redrawn only when moveUp returns true.
     */
    void kmMoveUpAction() {
        if(new KM(listview.selected_id).moveUp())
            listview.refreshList();
    }

    /**
     * Moves the selected subject down. The list is redrawn only when moveDown returns true.
     */
    void kmMoveDownAction() {
        if(new KM(listview.selected_id).moveDown())
            listview.refreshList();
    }

    /**
     * Same pattern as the subject moves, for the selected member.
     */
    void memberMoveDownAction() {
        if(new Member(listview.selected_id).moveDown())
            listview.refreshList();
    }

    void memberMoveUpAction() {
        if(new Member(listview.selected_id).moveUp())
            listview.refreshList();
    }

    /**
     * Same pattern for the selected deposit account.
     */
    void depositMoveUpAction() {
        if(new Deposit(listview.selected_id).moveUp())
            listview.refreshList();
    }

    void depositMoveDownAction() {
        if(new Deposit(listview.selected_id).moveDown())
            listview.refreshList();
    }

    /**
     * Unlike the other move actions, the return value is ignored and the list is always refreshed.
     */
    void investAccountMoveUpAction() {
        new InvestAccount(listview.selected_id).moveUp();
        listview.refreshList();
    }

    void investAccountMoveDownAction() {
        new InvestAccount(listview.selected_id).moveDown();
        listview.refreshList();
    }

    /**
     * Offers the other subjects under the same parent (same pid, keyflag 0, not the selected one,
     * in rank order) and merges the selected subject into the chosen one. getKmList fills km1list
     * with ids in the same order as the names it returns. new_fkm is a one-element array so the
     * click listener can write the choice. With no other subject, only a note is shown.
     */
    void kmMergeToAction() {
        final List<Integer> km1list = new ArrayList<Integer>();
        final int[] new_fkm = new int[1];
        KM km=new KM(listview.selected_id);
        // The selected id is left out of the query, so a subject cannot be merged into itself.
        Cursor cur = KM.getRows("pid=" + km.pid +" and keyflag=0 and id<>"+listview.selected_id,"rank");
        String[] kmlist = KM.getKmList(cur, km1list);
        cur.close();
        if (kmlist == null || kmlist.length==0)
            showNote("只有这一个子科目了!");
        else {
            new AlertDialog.Builder(this).setCancelable(false).setTitle("选择要合并到的科目").setSingleChoiceItems(kmlist, 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Maps the clicked position back to a subject id through the parallel list.
                    new_fkm[0] = km1list.get(which);
                }
            })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A fresh KM is built from the selected id when confirming, and the
                            // merge result string goes to showNote, which refreshes on success.
                            String _result=new KM(listview.selected_id).mergeTo(new_fkm[0]);
                            showNote(_result);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
            // Seeds the default with the first item, matching the checked index 0 above. It runs
            // right after show(), before any click can be handled on this thread.
            new_fkm[0] = km1list.get(0);
        }
    }

    /**
     * Content 161 opens at once while the safe table has no rows. Otherwise the user must be
     * logged in (flag[71]) and enter the correct password before the list opens.
     */
    void displayWithInfoPwdCheck(final int _cmd_id){
        if(_cmd_id==161 && DBTool.getRecordCount("safe","")==0)  //保险箱为空
            listview.displayNewList(_cmd_id);
        else{
            if (RuntimeInfo.param.flag[71] == 0){
                showNote("此功能需要注册/登陆网站用户！(系统-用户/密码管理)");
            }
            else{
                passwordDialogAction(this, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			listview.displayNewList(_cmd_id);
                	}
            	});
            }
        }
    }

    /**
     * Offers the top-level subjects (pid 2, keyflag 0) as new parents and preselects the current
     * parent. If the parent is not among them, position 0 is preselected.
     */
    void kmChangeFatherAction() {
        final List<Integer> km1list = new ArrayList<Integer>();
        final int[] new_fkm = new int[1];
        Cursor cur = KM.getRows("keyflag=0 and pid=2","rank");
        KM km=new KM(listview.selected_id);
        String[] kmlist = KM.getKmList(cur, km1list);
        int select_pos=0;
        for(int i=0;i<km1list.size();i++){
            // Integer from the list is unboxed against the int pid, so this compares values rather
            // than references.
            if(km1list.get(i)==km.pid){
                select_pos=i;
                break;
            }
        }
        new AlertDialog.Builder(this).setCancelable(false).setTitle("选择新的父科目")
                .setSingleChoiceItems(kmlist, select_pos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new_fkm[0] = km1list.get(which);
            }
                    }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String _result=new KM(listview.selected_id).changeFather(new_fkm[0]);
                            showNote(_result);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        cur.close();
        // Seeds the choice with the preselected parent, so confirming without touching the list
        // passes the current pid to changeFather.
        new_fkm[0] = km1list.get(select_pos);
    }

    /**
     * Debug entry, reached through menu id 1653, showing the device id and MAC that Param reports.
     */
    void testAction() {
    	showNote("id:"+Param.getPhoneId()+" \nmac:"+Param.getMac());
    }

    /**
     * Requires login (flag[71]). If the deposit needs a password to show its card number, a
     * correct password leads to a dialog with the plain number and an edit button opening form
     * 2002. Otherwise form 2002 opens directly.
     */
    void checkDepositCardNo(){
        if(RuntimeInfo.param.flag[71]==0)
            showNote("此功能需要注册/登陆网站用户！(系统-用户/密码管理)");
        else {
            // The selected deposit is built again inside the listener, so it reflects the
            // selection at the time of the click.
            if(new Deposit(listview.selected_id).needPwdToSetCardno()) {
                passwordDialogAction(this, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(MainActivity.this).setTitle("查看账号").setCancelable(true).
                                setMessage(new Deposit(listview.selected_id).getPlainCardno()).setPositiveButton("修改",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                returnToForm(2002);
                            }
                        }).setNegativeButton("返回",null).show();
                	}
            	});
            }
            else
                returnToForm(2002);
        }
    }

    /**
     * Checks the network and login, shows the local database size rounded to KB, and uploads on a
     * worker thread after confirmation. Status '0' or '9' in the first character ends with a note.
     * Any other status leads to the forced-overwrite dialogs with the server's message.
     */
    public void netBackupAction(){
        if(!WebTool.isNetworkConnected(this))
            showNote("网络不通畅！");
        else if(RuntimeInfo.param.flag[71]==0)
            showNote("请在系统-用户菜单下注册|登陆!");
        else {
            File dbfile = new File(DBTool.getDatabaseFilename(this));
            // (length+512)/1024 rounds to the nearest KB. Example: 1,535 bytes gives 2047/1024 = 1
            // and 1,536 bytes gives 2048/1024 = 2.
            String tip = "大小" + ((dbfile.length() + 512) / 1024) + "KB,是否备份?";
            new AlertDialog.Builder(this).setTitle("备份提示 ").setCancelable(false).setMessage(tip).setPositiveButton("备份",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final AlertDialog dlg2 = new AlertDialog.Builder(MainActivity.this).setMessage("网络备份...").setCancelable(false).show();
                            new Thread() {
                                public void run() {
                                    final String errno = WebTool.netBackup(MainActivity.this, false);
                                    dlg2.dismiss();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // The status check runs on the UI thread. substring(1)
                                            // strips the status before display.
                                            if (errno.charAt(0) == '0' || errno.charAt(0) == '9') {
                                                showNote(errno.substring(1));
                                            }else
                                            	netBackupWithForceAction(errno.substring(1));
                                        }
                                    });
                                }
                            }.start();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Two confirmations guard netBackup with force set to true. The first dialog shows the message
     * the normal attempt returned.
     */
    void netBackupWithForceAction(String _tip) {
        new AlertDialog.Builder(this).setTitle("备份提示 ").setCancelable(false).setMessage(_tip).setPositiveButton("覆盖备份",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(MainActivity.this).setTitle("备份提示 ").setCancelable(false).setMessage("覆盖操作不可恢复，为了数据安全，请确认要覆盖备份？").setPositiveButton("确认覆盖",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        final AlertDialog dlg = new AlertDialog.Builder(MainActivity.this).setMessage("强制覆盖网络备份...").setCancelable(false).show();
                                        new Thread() {
                                            public void run() {
                                                // Same call as the normal backup but with the force
                                                // argument true. The result is shown as a note
                                                // whatever its status.
                                                final String errno = WebTool.netBackup(MainActivity.this,true);
                                                dlg.dismiss();
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        showNote(errno.substring(1));
                                                    }
                                                });
                                            }
                                        }.start();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * With no login method set, a correct password leads to the method chooser. Otherwise, after
     * confirming the query and entering the correct password, flag[1] returns to 0 and is saved.
     */
    void setLoginPassword(){
        if(RuntimeInfo.param.flag[1]==0) {
            passwordDialogAction(this, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setLoginPasswordAction();
                }
            });
        }
        else{
            showQueryDialog("取消" + (RuntimeInfo.param.flag[1] == 1 ? "密码登陆" : "图案解锁") + "?", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    passwordDialogAction(MainActivity.this, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The previous value is kept only to name the removed method in the
                            // note.
                            byte last_flag=RuntimeInfo.param.flag[1];
                            RuntimeInfo.param.flag[1] = 0;
                            RuntimeInfo.param.save();
                            showNote((last_flag==1?"密码登陆":"图案解锁")+ "已取消！");
                        }
                    });
                }
            },null);
        }
    }

    /**
     * Choice 0 stores flag[1]=1 and saves at once. Choice 1 only opens GestureEditActivity with
     * function 1048 and leaves flag[1] unchanged here.
     */
    void setLoginPasswordAction(){
        final List<String> option=new ArrayList<String>();
        option.add("密码登陆");
        option.add("图案解锁");
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this).setTitle("选择登陆方式").setNegativeButton("取消",null);
        listDialog.setAdapter(new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, option),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch(which){
                        case 0:		RuntimeInfo.param.flag[1] = 1;
                                    RuntimeInfo.param.save();
                                    showNote("已经设置为密码登陆！");
                                    break;
                        case 1:		Intent intent = new Intent(MainActivity.this, GestureEditActivity.class);
                                    intent.putExtra("function", 1048);
                                    startActivity(intent);
                                    break;
                    }
                }
            });
        listDialog.show();
    }

    /**
     * Debug menu entry 1092. It hands the progress dialog and the handler to
     * DBTool.testDatabaseUpgrade, which runs on a worker thread.
     */
    void testDataUpgradeAction(){
        final AlertDialog dlg = new AlertDialog.Builder(this).setMessage("测试数据升级...").setCancelable(false).show();
        final Context context = this;
        new Thread() {
            public void run() {
                DBTool.testDatabaseUpgrade(context,dlg, handler);
            }
        }.start();
    }

    /**
     * Needs network and login; without login, the dialog offers login form 1046. It first asks the
     * server for the stored backup's details. Status '0' leads to a confirmation showing the size
     * in KB and the backup time, then dataRestoreNet overwrites local data on a second worker
     * thread with its own progress dialog. Any other status shows the message.
     */
    void netRestoreAction() {
    	if(!WebTool.isNetworkConnected(this))
            showNote("网络不通畅！");
		else {
            if(RuntimeInfo.param.flag[71]==0){
                new AlertDialog.Builder(this).setTitle("提示 ").setCancelable(true).setMessage("支持跨平台多设备数据同步，请先登陆。").setNegativeButton("登陆",
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                         returnToForm(1046);
                        }
                    }).show();
            }
            else {
                final AlertDialog dlg = new AlertDialog.Builder(this).setMessage("恢复网络备份...").setCancelable(false).show();
                final Context context = this;
                new Thread() {
                    public void run() {
                        final String errno = WebTool.getBackupNetSize();
                        // The reply is split on '|'. The first part still starts with the status
                        // digit, which parses harmlessly as a leading zero. Example: '0204800|N'
                        // gives info[0] '0204800', which parses to 204800 bytes, and info[1] N in
                        // seconds.
                        final String[] info = errno.split("\\|");
                        dlg.dismiss();
                        handler.post(new Runnable() {
                            public void run() {
                                if (errno.charAt(0) == '0') {
                                    // Example: 204800 bytes gives (204800+512)/1024 = 200 KB. The
                                    // same value is passed to dataRestoreNet.
                                    final int backup_size=(Integer.parseInt(info[0])+512)/1024;
                                    // The backup time arrives in seconds and is multiplied by 1000
                                    // for java.util.Date.
                                    new AlertDialog.Builder(context).setTitle("恢复提示 ").setCancelable(false).setMessage("大小" + backup_size+ "KB，\n备份时间"+
                                            new FDate(new Date(Long.parseLong(info[1])*1000)).toMMDDHHMMSSString()+",\n会覆盖本机数据,是否恢复?").setPositiveButton("立刻恢复",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                final AlertDialog dlg2 = new AlertDialog.Builder(MainActivity.this).setMessage("恢复网络备份..").setCancelable(false).show();
                                                new Thread(){
                                                    public void run(){
                                                        final String err=WebTool.dataRestoreNet(context,dlg2, handler,backup_size);
                                                        dlg2.dismiss();
                                                        handler.post(new Runnable() {
                                                            public void run() {
                                                                showNote(err);
                                                            }
                                                        });
                                                    }
                                                }.start();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                                } else
                                    showNote(errno.substring(1));
                            }
                        });
                    }
                }.start();
            }
		}
    }

    /**
     * Manual update check behind a progress dialog. Above 90 it offers the download with the size.
     * Below 90 and at exactly 90 it shows fixed texts but still offers a re-download. A
     * one-element result is an error text shown as a note.
     */
    void checkUpdateAction(){
        if(!WebTool.isNetworkConnected(this))
            showNote("网络不通畅！");
        else{
            final AlertDialog dialog = new AlertDialog.Builder(this).setMessage("检查版本更新..").setCancelable(false).show();
            new Thread() {
                public void run() {
                    final String[] return_data=WebTool.checkUpdate(MainActivity.this);
                    dialog.dismiss();
                    if(return_data!=null && return_data.length>1){
                        final int new_version = Integer.parseInt(return_data[0]);
                        final int totalsize = Integer.parseInt(return_data[2]);
                        String upgradeinfo = return_data[3];
                        // Unlike the startup check, the text shown here is field [3] alone plus
                        // the size.
                        if (new_version > 90) {
                            upgradeinfo = upgradeinfo + "\n大小：" + ((totalsize + 512) / 1024) + "K";
                            final String full_upgradeinfo=upgradeinfo;
                            handler.post(new Runnable() {public void run() {newApkVersionAlert(full_upgradeinfo, "立刻下载",totalsize);}});
                        } else if (new_version < 90){
                            handler.post(new Runnable() {public void run() {newApkVersionAlert("super newest version!", "重新下载",totalsize);}});
                        }else{
                            handler.post(new Runnable() {public void run() {newApkVersionAlert("您用的是最新版本!", "重新下载",totalsize);}});
                        }
                    }
                    else if(return_data!=null && return_data.length==1){
                        handler.post(new Runnable() {public void run() {showNote(return_data[0]); } });
                    }
                }
            }.start();
        }
    }

    /**
     * A cancellable dialog. The positive button starts downloadAppAction with the expected size,
     * and cancelling does nothing further.
     */
    public void newApkVersionAlert(String content,String ok,final int totalsize) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("检查更新 ").setCancelable(true).setMessage(content);
        builder.setPositiveButton(ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	downloadAppAction(totalsize);
                    }
                });
        builder.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.show();
    }

    /**
     * Without storage permission it only requests it, so the user has to choose download again
     * after granting. With permission, the download runs on a worker thread with the progress
     * dialog passed in, and the install intent is started on the UI thread.
     */
    public void downloadAppAction(final int totalsize){
    	if (!DBTool.checkPermission(this)) {  
    		DBTool.requestPermission(this);
        }else{
	    	final AlertDialog dlg=new AlertDialog.Builder(this).setMessage("开始下载..").setCancelable(false).show();
	        final Context context= this;
	    	new Thread() {
	    		public void run() {
	    		    // handler and dlg are passed so the download can report progress while it
	    		    // runs.
	    		    final File downloadFile= WebTool.downloadApplication(context, handler, dlg, totalsize);
                    dlg.dismiss();
                    handler.post(new Runnable() {
                        public void run() {
                            installJunziaicaiApk(downloadFile);
                        }
                    });
	    		}
	    	}.start();
        }
    }

    void installJunziaicaiApk(File file){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus '.fileprovider', which has to match the
            // provider declared for the app.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);//通过FileProvider创建一个content类型的Uri进行封装
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Fetches interest rates on a worker thread behind a progress dialog. The note and the list
     * refresh run on the UI thread.
     */
    void updateInterestRateAction(){
        if(!WebTool.isNetworkConnected(this))
            showNote("网络不通畅！");
        else{
            final AlertDialog dlg=new AlertDialog.Builder(this).setMessage("联网更新利率..").setCancelable(false).show();
            new Thread(){
                public void run(){
                    final String errno=WebTool.getInterestrate();
                    dlg.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNote(errno);
                            listview.refreshList();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Runs on the worker thread of updateInvestHqAction. For every stock row with flag > -1, it
     * fetches the quote for the code and then calls StockFundsHq.getStockInfo with it. One Stock
     * object is reused and reset from each cursor row.
     */
    void updateStockHqAction(){
        Stock stock=new Stock();
        Cursor cur=Stock.getRows("flag>-1","");
        while(cur.moveToNext()) {
            stock.reset(cur);
            WebTool.updateStockHq(RuntimeInfo.main, stock.code);
            StockFundsHq.getStockInfo(stock.code);
        }
        cur.close();
    }

    /**
     * Same loop over the stock pool, newest id first, with WebTool.getStockInfo filling each pool
     * entry after its quote.
     */
    void updateStockPoolHqAction(){
        StockPool sp=new StockPool();
        Cursor cur=StockPool.getRows("flag>-1","id desc");
        while(cur.moveToNext()) {
            sp.reset(cur);
            WebTool.updateStockHq(RuntimeInfo.main, sp.code);
            WebTool.getStockInfo(sp);
        }
        cur.close();
    }

    /**
     * For funds with flag > -1, amount > 0 and accountid 3, it fetches quotes and writes them
     * back, saving each row. Currency-type funds get type 1 with the seven-day rate and current
     * price set directly. Other funds get type 0, and their price goes through newPrice.
     */
    void updateFundsHqAction(){
        Funds funds= new Funds();
        Cursor cur=Funds.getRows("flag>-1 and amount>0 and accountid=3","");
        // Starting from moveToFirst and stopping at isAfterLast also covers an empty cursor, where
        // the loop body never runs.
        for(cur.moveToFirst();!cur.isAfterLast();cur.moveToNext()) {
            funds.reset(cur);
            WebTool.getHqOfFunds(RuntimeInfo.main,funds.code);
            StockFundsHq sf=StockFundsHq.getFundsInfo(funds.code);
            funds.name=sf.name;
            if (sf.isCurrencyFunds()) {
                funds.type = 1;
                funds.rate7days = sf.getRate7days();
                funds.curprice = sf.getCurprice();
            } else {
                funds.type = 0;
                funds.newPrice(sf.getCurprice());
            }
            funds.save();
        }
        cur.close();
    }

    /**
     * Stores which command is updating, redraws the list, then runs the matching update on a
     * worker thread: -61 stocks, -62 funds, -60 both, -71 the stock pool, -64 only the selected
     * item of the current list. The marker is cleared and the list refreshed when the work is
     * done.
     */
    void updateInvestHqAction(final int cmd_id) {
        if(!WebTool.isNetworkConnected(this))
            showToast("似乎没有联网！");
        else{
            // Set before the thread starts, so the adapter redraw on the next line already sees
            // it.
            item_id_updating_hq=cmd_id;  //记录是哪一条正在更新
            listview.listadapter.notifyDataSetChanged();
            new Thread(){
                public void run(){
                    switch(cmd_id) {
                        case -61:
                            updateStockHqAction();
                            break;
                        case -62:
                            updateFundsHqAction();
                            break;
                        case -60:
                            updateStockHqAction();
                            updateFundsHqAction();
                            break;
                        case -71:
                            updateStockPoolHqAction();
                            break;
                        case -64:
                            // contentid is read on the worker thread when it gets here. The -64
                            // branch covers lists 129 stock, 130 fund, 183 deposit fund code and
                            // 196 pool stock; any other list updates nothing.
                            switch (listview.contentid) {
                                case 129:
                                    Stock stock = new Stock(listview.selected_id);
                                    WebTool.updateStockHq(RuntimeInfo.main, stock.code);
                                    StockFundsHq.getStockInfo(stock.code);
                                    break;
                                case 130:
                                    Funds funds= new Funds(listview.selected_id);
                                    WebTool.getHqOfFunds(RuntimeInfo.main,funds.code);
                                    StockFundsHq sf2=StockFundsHq.getFundsInfo(funds.code);
                                    funds.name=sf2.name;
                                    if (sf2.isCurrencyFunds()) {
                                        funds.type = 1;
                                        funds.rate7days = sf2.getRate7days();
                                        funds.curprice = sf2.getCurprice();
                                    } else {
                                        funds.type = 0;
                                        funds.newPrice(sf2.getCurprice());
                                    }
                                    funds.save();
                                    break;
                                case 183:
                                    Deposit deposit = new Deposit(listview.selected_id);
                                    WebTool.getHqOfFunds(RuntimeInfo.main,deposit.getFundsCode());
                                    break;
                                case 196:
                                    StockPool sp= new StockPool(listview.stock_code);
                                    WebTool.updateStockHq(RuntimeInfo.main, sp.code);
                                    WebTool.getStockInfo(sp);
                                    break;
                            }
                            break;
                    }
                    // Cleared on the worker thread before the refresh is posted, so the refreshed
                    // rows no longer see an update in progress.
                    item_id_updating_hq=0;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.refreshList();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Generic delete confirmation for the ids deleteAction handles. The delete runs only on the
     * positive button.
     */
    void deleteConfirmAction(final int _categroy) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage("确认要删除吗?");
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	deleteAction(_categroy);
                    }
                });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Maps a command id to the delete call for the selected row and shows the result string. Ids
     * without a case leave _err null.
     */
    void deleteAction(int _categroy){
        String _err=null;
        switch(_categroy){
            case 1001: 	_err=new KM(listview.selected_id).delete();  break;
            case 1034:  _err=Plan.delete(listview.selected_id); break;
            case 1036:
                _err=EvectionKm.delete(listview.selected_id);  break;
            case 1055:
                _err=new InvestType(listview.selected_id).delete();  break;
            case 1124:
                // The list here belongs to a trip or project, so selected_account names the
                // Evection and selected_id the project subject removed from it.
                _err=new Evection(listview.selected_account).deleteProjectKm(listview.selected_id);  break;
            case 1223:  _err=new JCurrency(listview.selected_id).delete(); break;
            case 1608:
                _err=new Evection(listview.selected_id).delete();  break;
            case 1625:  _err=new FriendType(listview.selected_id).delete(); break;
            case 1635:  _err=new Member(listview.selected_id).delete(); break;
        }
        showNote(_err);
    }

    /**
     * Same confirmation as deleteConfirmAction but with a custom message, and it leads to
     * deleteDetailAction.
     */
    void deleteDetailConfirmAction(String _msg,final int _categroy) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage(_msg);
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	deleteDetailAction(_categroy);
                    }
                });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Confirmation with a custom warning before deleteAccountAction.
     */
    void deleteAccountConfirmAction(String _msg,final int _categroy) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("确认删除 ").setCancelable(false).setMessage(_msg);
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccountAction(_categroy);
                    }
                });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Confirmation before closing an account through checkoutAction.
     */
    void checkoutConfirmAction(String _msg,final int _categroy) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("确认注销").setCancelable(false).setMessage(_msg);
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkoutAction(_categroy);
                    }
                });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Closes an account or policy instead of deleting it. 3034 and 3037 both call Credit.checkout.
     * 3046 uses selected_account rather than selected_id. The result goes through
     * returnToViewFromDeleteAction, which pops or refreshes.
     */
    void checkoutAction(int _cmd_id){
		String err=null;
        switch (_cmd_id) {
            case 3027:
                err=  new Deposit(listview.selected_id).checkout();
                break;
            case 3073:
                err=  new Insurance(listview.selected_id).insuranceCancel();
                break;
            case 3034:
            case 3037:
                err=  new Credit(listview.selected_id).checkout();
                break;
            case 3046:
                err=  new InvestAccount(listview.selected_account).checkout();
                break;
        }
        returnToViewFromDeleteAction(err);
    }

    /**
     * Deletes whole accounts and holdings. 1164 and 1609 use selected_account and the rest use
     * selected_id. Ids without a case leave err null.
     */
    void deleteAccountAction(int _cmd_id){
        String err=null;
        switch (_cmd_id) {
            case 1164:
                err=  new InvestAccount(listview.selected_account).delete();
                break;
            case 3042:
                err=  new Asset(listview.selected_id).delete();
                break;
            case 1228:
                err=  new StockDiscipline(listview.selected_id).delete();
                break;
            case 3072:
                err=  new Insurance(listview.selected_id).delete();
                break;
            case 3030:
                err=  new Credit(listview.selected_id).delete();
                break;
            case 1609:
                err=  new Evection(listview.selected_account).delete();
                break;
            case 3048:
                err=  new InvestCommon(listview.selected_id).delete();
                break;
            case 3057:
                err=  new Stock(listview.selected_id).delete();
                break;
            case 3064:
                err=  new Funds(listview.selected_id).delete();
                break;
            case 3068:
                err=  new Bond(listview.selected_id).delete();
                break;
        }
        returnToViewFromDeleteAction(err);
    }

    /**
     * err starts as the success text, so case 1209, which ignores what Virement.deleteRow returns,
     * still reports success. The default sets err to null.
     */
    void deleteDetailAction(int _cmd_id){	String err="操作成功完成！";
        switch (_cmd_id) {
        case 1016:
        case 3087:
            err= new Audit(listview.selected_id).delete();
            break;
        case 1115:
            err= new Favor(listview.selected_id).delete();
            break;
        case 1144:
            err= new Safe(listview.selected_id).delete();
            break;
        case 1150:
            err= new Report(listview.selected_id).deleteWithAdmin();
            break;
        case 1170:
            err= new Gasoline(listview.selected_id).delete();
            break;
        case 1179:
            err= new MeterRecord(listview.selected_id).delete();
            break;
        case 1202:
            err= new Note(listview.selected_id).delete();
            break;
        case 1208:
            err=  new Audit(listview.selected_id).deleteWithoutVirement();
            break;
        case 1209:
            new Virement(listview.selected_id).deleteRow();
            break;
        case 1210:
        case 1214:
            err= new Deposit(listview.selected_id).delete();
            break;
        case 1220:
            err= new StockPool(listview.stock_code).delete();
            break;
        case 1620:
            err= new Friend(listview.selected_id).delete();
            break;
        case 3039:
            err= new EvectionAudit(listview.selected_id).delete();
            break;
        case 3049:
            err= new InvestAudit(listview.selected_id).delete();
            break;
        case 3076:
            err= new Memo(listview.selected_id).delete();
            break;
        case 3078:
            // After deleting the asset audit, if the asset the transfer pointed to now has flag
            // -1, popViewParamOnly runs before returnToViewFromDeleteAction pops or refreshes.
            Virement vir=new Virement(listview.selected_id);
            err=vir.deleteAssetAudit();
            if(err=="操作成功完成！") {
                Asset ast=new Asset(vir.deposit_to);
                if(ast.flag==-1)
                    listview.popViewParamOnly();
            }
            break;
        case 3084:
            err= new Virement(listview.selected_id).delete();
            break;
        case 3085:
            err=  new CreditAudit(listview.selected_id).delete();
            break;
        case 3089:
            err= new Audit(listview.selected_id).delete();
            break;
        case 3103:
            err= new InsuranceInfo(listview.selected_id).delete();
            break;
        case 3112:
            err= new InvestProfit(listview.selected_id).delete();
            break;
        default:
            err=null;
            break;
        }
        returnToViewFromDeleteAction(err);
    }

    /**
     * Asks for confirmation, then runs Report.rebuildReport on a worker thread. The dismissal and
     * the success note are posted to the UI thread.
     */
    void rebuildReportAction(){
        new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("确认要重新统计报表（危险）？").setPositiveButton("确认",
            new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final AlertDialog dlg=new AlertDialog.Builder(MainActivity.this).setMessage("正在重建报表...").setCancelable(false).show();
                new Thread(){
                    public void run(){
                        Report.rebuildReport();
                        handler.post(new Runnable() { public void run() {dlg.dismiss(); showNote("操作成功完成！");}});
                    }
                }.start();
               }
            }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * getFatherKmListForChart fills index with subject ids in the same order as the option names.
     * The chosen id goes to the chart as a string in RuntimeInfo.findauditsql, and the current
     * content's chart is redrawn.
     */
    void choiceKmOfChartAction(){
        final List<Integer> index=new ArrayList<Integer>();
        final List<String> option = KM.getFatherKmListForChart(index);
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this).setTitle("选择图表分析的父科目 ");
        listDialog.setAdapter(new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, option),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	RuntimeInfo.findauditsql=""+index.get(which);
                    listview.displayChart(listview.contentid);
                }
            });
        listDialog.show();
    }

    /**
     * Dispatch for negative command ids. Ids without a case do nothing, unlike menuAction, which
     * opens a form for unknown ids.
     */
    public void itemClickedAction(int cmd_id){
        switch(cmd_id){
            case -94:	checkDepositCardNo(); break;
            case -67:	erweimaDialog(); break;
            case -58:   listview.displayNewList(192); break;
            case -51:   choiceKmOfChartAction(); break;
            case -9: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.finance-app.example"));
                startActivity(intent);
            } break;
            case -33:   returnToForm(1654); break;
            case -32:   returnToForm(1218); break;
            case -14:   listview.display(109); break;
            case -13:   listview.display(108); break;
            case -107:  listview.displayNewList(207); break;
            case -106:  listview.displayNewList(206); break;
            case -105:  listview.displayNewList(205); break;
            case -104:  listview.displayNewList(204); break;
            case -103:  listview.displayNewList(203); break;
            case -102:  listview.displayNewList(202); break;
            case -101:  listview.displayNewList(201); break;
            case -89:
            case -88:
            case -87:
            case -86:
            case -85:
            // Ids -84 to -89 are passed to FormActivity unchanged, as negative command ids.
            case -84:   returnToForm(cmd_id); break;
            case -81:   listview.displayNewList(197); break;
            case -80:   returnToForm(1226); break;
            case -79:   listview.display(121); break;
            case -77:
            case -76:
            case -75:
            case -74:
            case -73:
            // Ids -72 to -77 each select one chart type for the selected stock.
            case -72:	openStockChartAction(cmd_id); break;
            case -70:   returnToForm(1215); break;
            case -69:   returnToForm(1078); break;
            case -71:
            case -64:
            case -62:
            case -61:
            // Ids -60, -61, -62, -64 and -71 all start a quote update, and the id decides the
            // scope.
            case -60:    updateInvestHqAction(cmd_id);	break;
            case -30:	listview.returnToDetail(196); break;
            case -29:   returnToForm(1217); break;
            case -28:
            case -27:   returnToForm(1216); break;
        }
    }

    /**
     * A single try with no cancel callback. A wrong entry keeps the dialog open for another try
     * with no limit, because the count only ends the dialog when a cancel listener exists.
     */
    public static void passwordDialogAction(final Context context, final DialogInterface.OnClickListener oklistenner) {
        passwordDialogAction(context, oklistenner, null, 1);
    }

    /**
     * Shows a numeric password field and checks it with checkJzacPassword. On success the dialog
     * closes and oklistenner runs with a null dialog. On failure the count rises. When it reaches
     * max_count and a cancel listener exists, the dialog closes and that listener runs; otherwise
     * the field is cleared and kept open with a count hint. Example with max 3: the hint reads
     * (0/3), then (1/3), (2/3), and the third wrong entry ends it.
     */
    public static void passwordDialogAction(final Context context, final DialogInterface.OnClickListener oklistenner,
                                            final DialogInterface.OnCancelListener cancellistener, final int max_count) {
        // A one-element array because anonymous listeners can only capture effectively final
        // locals, yet the count must change.
        final int[] login_count = {0};
        final EditText et_pwd = new EditText(context);
        et_pwd.setHeight(150);
        et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The count suffix appears only when more than one try is allowed.
        et_pwd.setHint("请输入密码" + (max_count > 1 ? "(0/" + max_count + ")" : ""));
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Kept in a static field so closeAlertDialog and preventDismissDialog can reach the dialog
        // from inside its own listeners. A second password dialog opened meanwhile replaces it.
        alertDialog = new AlertDialog.Builder(context).setTitle("").setView(et_pwd).setCancelable(true).setMessage("密码验证")
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (RuntimeInfo.param.checkJzacPassword(et_pwd.getText().toString())) {
                        closeAlertDialog();
                        // The dialog argument is null here, so callers' OK listeners must not use
                        // it.
                        oklistenner.onClick(null, 0);
                    } else {
                        login_count[0]++;
                        // The cancel-listener check means that without one, wrong entries never
                        // end the dialog.
                        if (login_count[0] == max_count && cancellistener != null) {
                            closeAlertDialog();
                            if (cancellistener != null)
                                cancellistener.onCancel(null);
                        }
                        else {
                            // The positive button normally dismisses the dialog after onClick
                            // returns. preventDismissDialog runs first so the retry stays on
                            // screen.
                            preventDismissDialog();
                            et_pwd.setText("");
                            et_pwd.setHint("密码不对" + (max_count > 1 ? "(" + login_count[0] + "/" + max_count + ")" : ""));
                        }
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // With a cancel listener, the negative button hands over to it entirely;
                    // openLoginDialog's listener finishes the activity. Without one, the dialog is
                    // closed here.
                    if (cancellistener != null)
                        cancellistener.onCancel(dialog);
                    else
                        closeAlertDialog();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (cancellistener != null)
                        cancellistener.onCancel(alertDialog);
                    else
                        closeAlertDialog();
                }
            }).show();
    }

    static AlertDialog alertDialog;  //处理确认密码窗口能多次输错的问题
    /**
     * Writes true into a field named mShowing, looked up on the superclass of the dialog's class,
     * and then dismisses. Dialog.dismiss does nothing while the showing flag is false, so after
     * preventDismissDialog the flag has to be restored first. Lookup errors are ignored.
     */
    private static void closeAlertDialog(){
        try {
            Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，使dismiss能真正关闭对话框
            field.set(alertDialog, true);
        } catch (Exception e) {
        }
        alertDialog.dismiss();
    }

    /**
     * Writes false into the same field, so the dismiss that follows a button click leaves the
     * dialog shown for another try. Lookup errors are printed and ignored.
     */
    private static void preventDismissDialog(){
        try {
            Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，使对话框在点击按钮后不被关闭
            field.set(alertDialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called after a swipe. dir -1 moves to the next tab and any other value to the previous one,
     * wrapping at both ends. Example with nine tabs: from index 8, dir -1 gives 9, which wraps to
     * 0; from 0 in the other direction, -1 wraps to 8.
     */
    public void tabChanged(int dir) {
    	if(dir==-1)
    		cur_tab_index++;
    	else
    		cur_tab_index--;
    	
    	if(cur_tab_index <0)
    		cur_tab_index = tab_function.size()-1;
    	else
    		if(cur_tab_index > tab_function.size()-1 )
    			cur_tab_index = 0;
    	
    	// Re-read from page 1 so listview names whatever page now sits in the middle.
    	listview = touchpageview.get(1);
        restoreTitle();
        // The new neighbours have to be filled again, since the tab on each side has changed.
        setTimerForFillListInBackground();
    }

    /**
     * Refreshes the visible list and then re-fills both neighbour pages.
     */
    public void refresh(){
        listview.refreshList();
        setTimerForFillListInBackground();
    }

    /**
     * About 10 ms later, on a Timer thread, fills pages 0 and 2 with the previous and next tabs,
     * wrapping at the ends, then cancels the timer so its thread ends. Example with nine tabs at
     * index 0: page 0 gets index 8 (content 104) and page 2 gets index 1 (content 100).
     */
    public void setTimerForFillListInBackground(){
        final Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                // cur_tab_index is read when the task runs, not when it was scheduled.
                if(cur_tab_index >0)
                    touchpageview.get(0).displayListBackground(tab_function.get(cur_tab_index -1).intValue());
                else
                    touchpageview.get(0).displayListBackground(tab_function.get(tab_function.size()-1).intValue());

                if(cur_tab_index <tab_function.size()-1)
                    touchpageview.get(2).displayListBackground(tab_function.get(cur_tab_index +1).intValue());
                else
                    touchpageview.get(2).displayListBackground(tab_function.get(0).intValue());
                // cancel() inside the task is allowed and stops the timer thread after this single
                // run.
                timer.cancel();
            }
        };
        timer.schedule(task, 10);
    }

    /**
     * The options-menu request opens the toolbar menu's context menu instead. Returning false
     * stops the system options menu from showing.
     */
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
        openContextMenu(menubutton);
		return false;
	}

	/**
	 * Back always goes through cancelAction and is consumed. MENU and all other keys return false
	 * here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch(keyCode) {
	        case KeyEvent.KEYCODE_BACK:{
	        	cancelAction();
	        	return true;
	        }
	        case KeyEvent.KEYCODE_MENU:{
	        	return false;
	        }
	    }
	    return false;
	}

	/**
	 * Every context-menu choice goes through menuAction, which returns false only for submenu
	 * headers.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        return menuAction(item.getItemId());
	}

    /**
     * Picks the menu by the button pressed. For the menu button, list screen 5 gets the sub-detail
     * menu, screen 3 the detail menu, and any other screen the list menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
        if(v==addauditbutton){
            addAuditContextMenu(this,menu,false);
        }
        else if(v==menubutton){
            if(listview.curscreen==5)
                openSubDetailContextMenu(menu);
            else if(listview.curscreen==3)
                openDetailContextMenu(menu);
            else
                openListContextMenu(menu);
        }
        else if(v==navibutton){
            openPressedContextMenu(menu);
        }
    }

	/**
	 * Actions for one row inside a detail view, keyed by content id. Content ids without a case
	 * add no items.
	 */
	void openSubDetailContextMenu(ContextMenu menu){
        switch(listview.contentid) {
            case 100:
            case 108:
            case 149:
            case 151: {
                Audit audit = new Audit(listview.selected_account);
                // For supermarket audits, rows at or past account_audit_splitor get edit and
                // delete (3088/3089); earlier rows get the transfer delete (3084).
                if (audit.isSuperMarket() && listview.selected_index >= listview.account_audit_splitor) {
                    menu.add(0, 3088, 0, "修 改");
                    menu.add(0, 3089, 1, "删 除");
                } else
                    menu.add(0, 3084, 0, "删 除");
                break;
            }
            case 114:
                menu.add(0, 3085, 0, "删 除");
                break;
            case 117: {
                EvectionAudit ea = new EvectionAudit(listview.selected_id);
                // Once the trip is finished, only rows with kmid 1 can still be deleted.
                // Unfinished trips allow both edit and delete.
                if(new Evection(ea.eid).isFinished()){
                    if(ea.kmid==1)
                        menu.add(0, 3039, 0, "删 除");
                    }
                else{
                    menu.add(0, 3038, 0, "修 改");
                    menu.add(0, 3039, 1, "删 除");
                }
                break;
            }
            case 125:
                menu.add(0, 3078, 0, "删 除");
                // The extra raw delete (1209) is offered only in debug mode.
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1209, 1, "*删 除");
                break;
            case 129:
            case 130:
            case 131:
            case 175:
                menu.add(0, 3049, 0, "删 除");
                break;
            case 132:
                // Uses the row index stored on top of viewstack. Rows before the splitor get the
                // InsuranceInfo edit and delete (3102/3103), and later rows the investment-audit
                // delete (3049).
                if(listview.viewstack.peek()[1] < listview.account_audit_splitor) {
                    menu.add(0, 3102, 0, "修改");
                    menu.add(0, 3103, 1, "删 除");
                }
                else
                    menu.add(0, 3049, 0, "删 除");
                break;
            case 183:
                menu.add(0, 3084, 0, "删 除");
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1209, 1, "*删 除");
                break;
            case 193:
                menu.add(0, 3084, 0, "删 除");
                break;
			}
	}

	/**
	 * Actions for the item shown in a detail view, keyed by content id. menu_index keeps the order
	 * numbers consecutive while optional items are added or skipped.
	 */
	void openDetailContextMenu(ContextMenu menu){
        int menu_index=0;
        switch(listview.contentid) {
            case 99:
            case 134: {
                Memo memo= new Memo(listview.selected_id);
                // Memo type 10 and above can be edited and deleted. Types 3, 9, 0 and 2 each offer
                // one follow-up action. Other types get no items.
                if(memo.type>=10) {
                    menu.add(0, 3075, 0, "修 改");
                    menu.add(0, 3076, 1, "删 除");
                }
                else if(memo.type==3)
                    menu.add(0, 3097, 0, "信用卡还款");
                else if(memo.type==9)
                    menu.add(0, 3098, 0, "按揭还贷");
                else if(memo.type==0)
                    menu.add(0, 3099, 0, "到期支取");
                else if(memo.type==2)
                    menu.add(0, 3100, 0, "到期支取");
                break;
            }
            case 100:
            case 108:
            case 149:
            case 150:
            case 151:
            case 164: {
                Audit audit = new Audit(listview.selected_id);
                // Audit rules: kmid above 300 except 320, kmid 270 or 268, or foreign payments get
                // delete only. 320 gets the item list, edit, the continue submenu and delete 3087.
                // Other kmids except 300 and 273 get edit, delete and, unless income, the continue
                // submenu. 300 and 273 get edit only in the common other income/outcome case.
                if((audit.kmid>300 && audit.kmid!=320) || audit.kmid==270 || audit.kmid==268 || audit.isForeignPayment()){
                    menu.add(0, 1016, menu_index++, "删 除");
                }
                else if(audit.kmid==320){
                    menu.add(0, 1102, 0, "录入清单");
                    menu.add(0, 3086, 1, "修 改");
                    SubMenu submenu=menu.addSubMenu(0, 1021, 2, "继续记账");
                    submenu.add(0, 1234, 3, "继续付款");
                    submenu.add(0, 1237, 4, "报销|退款|返现");
                    menu.add(0, 3087, 5, "删 除");
                    // Orders 0 to 5 are taken, so the debug item below goes at 6.
                    menu_index=6;
                }
                else if(audit.kmid!=300 && audit.kmid!=273){
                    menu.add(0, 3002, 0, "修 改");
                    menu.add(0, 1016, 1, "删 除");
                    menu_index=2;
                    if(!audit.isIncome()){
                        SubMenu submenu=menu.addSubMenu(0, 1021, 2, "继续记账");
                        submenu.add(0, 1234, 3, "继续付款");
                        submenu.add(0, 1237, 4, "报销|退款|返现");
                        submenu.add(0, 1236, 5, "AA收款");
                        menu_index=6;
                    }
                }
                else{
                    if((audit.kmid==300 && audit.isCommonOtherIncome()) || (audit.kmid==273 && audit.isCommonOtherOutcome()))
                        menu.add(0, 3002, menu_index++, "修 改");
                    menu.add(0, 1016, menu_index++, "删 除");
                }
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1208, menu_index, "**删除-仅流水+报表");
                break;
            }
            case 114: {
                Credit credit=new Credit(listview.selected_id);
                // Credit types 0 and 1 with an open balance offer repay, renew and bad debt. With
                // a zero balance they offer renew and close. Types 2 to 4 offer repay while the
                // sum is positive, otherwise close.
                if(credit.type==0 || credit.type==1){
                    if(credit.sum!=0){
                        menu.add(0, 3031, menu_index++, "还款");
                        menu.add(0, 3032, menu_index++, "续借");
                        menu.add(0, 3033, menu_index++, "坏账");
                    }
                    else{
                        menu.add(0, 3032, menu_index++, "续借");
                        menu.add(0, 3034, menu_index++, "注销");
                    }
                }
                else if(credit.type==2 || credit.type==3 || credit.type==4){
                    if(credit.sum>0)
                        menu.add(0, 3035, menu_index++, "还款");
                    else
                        menu.add(0, 3037, menu_index++, "注销");
                }
                menu.add(0, 3029, menu_index++, "修改信息");
                if(credit.canBeDeleted())
                    menu.add(0, 3030, menu_index, "*删除");
                break;
            }
            case 116:
                menu.add(0, 3085, 0, "删 除");
                break;
            case 117: {
                Evection evection=new Evection(listview.selected_account);
                // Trips, non-project items and projects each get their own item set. Record and
                // finish entries appear only while the trip or project is unfinished.
                if(evection.isEvection()){
                    if(!evection.isFinished()){
                        menu.add(0, 1038, menu_index++, "出差记账");
                        menu.add(0, 1040, menu_index++, "借款/报销/还款");
                        menu.add(0, 1041, menu_index++, "结束出差");
                    }
                    menu.add(0, 1042, menu_index++, "出差统计");
                    menu.add(0, 1035, menu_index++, "出差科目");
                    menu.add(0, 2008, menu_index++, "修改出差信息");
                    if(evection.canBeDeleted())
                        menu.add(0, 1609, menu_index++, "删除出差");
                }
                else if(!evection.isProject()){
                    menu.add(0, 1042, menu_index++, "项目统计");
                    menu.add(0, 1120, menu_index++, "支出科目");
                    menu.add(0, 2008, menu_index++, "修改项目信息");
                    if(evection.canBeDeleted())
                        menu.add(0, 1609, menu_index++, "删除项目");
                }
                else{
                    if(!evection.isFinished()){
                        menu.add(0, 1038, menu_index++, "项目记账");
                        menu.add(0, 1041, menu_index++, "结束项目");
                    }
                    menu.add(0, 1042, menu_index++, "项目统计");
                    menu.add(0, 1120, menu_index++, "收支科目");
                    menu.add(0, 2008, menu_index++, "修改项目信息");
                    if(evection.canBeDeleted())
                        menu.add(0, 1609, menu_index++, "删除项目");
                }
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1610, menu_index, "*重新统计");
                break;
            }
            case 120: {
                EvectionAudit ea = new EvectionAudit(listview.selected_id);
                if(new Evection(ea.eid).isFinished()){
                    if(ea.kmid==1)
                        menu.add(0, 3039, 0, "删 除");
                }
                else{
                    menu.add(0, 3038, 0, "修 改");
                    menu.add(0, 3039, 1, "删 除");
                }
                break;
            }
            case 125: {
                Asset asset=new Asset(listview.selected_id);
                // Asset flag 1 offers further payments and a mortgage, flag 2 sale proceeds and
                // sale done, and flag 0 revaluation, cost, and sale. Edit is always offered.
                if(asset.flag==1){
                    menu.add(0, 2009, menu_index++, "继续付款");
                    menu.add(0, 2010, menu_index++, "按揭贷款");
                }
                else if(asset.flag==2){
                    menu.add(0, 3040, menu_index++, "出售回款");
                    menu.add(0, 3131, menu_index++, "出售完成");
                }
                else if(asset.flag==0){
                    menu.add(0, 2006, menu_index++, "最新市值");
                    menu.add(0, 3130, menu_index++, "后期成本支出");
                    menu.add(0, 3040, menu_index++, "出售");
                }
                menu.add(0, 3041, menu_index++, "修改信息");
                if(asset.canBeDeleted())
                    menu.add(0, 3042, menu_index, "*删除");
                break;
            }
            case 127:
                menu.add(0, 3049, 0, "删 除");
                break;
            case 128:
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 3112, 0, "删 除-DEBUG");
                break;
            case 129:
                menu.add(0, 3053, 0, "减仓");
                menu.add(0, 3052, 1, "加仓");
                menu.add(0, 3054, 2, "分红派息");
                menu.add(0, 3055, 3, "股息红利税");
                menu.add(0, 3056, 4, "送转增");
                menu.add(0, 3081, 5, "修改信息");
                if(new Stock(listview.selected_id).canBeDeleted())
                    menu.add(0, 3057, 6, "*删除");
                break;
            case 130: {
                Funds funds=new Funds(listview.selected_id);
                menu.add(0, 3061, menu_index++, "赎回");
                menu.add(0, 3059, menu_index++, "申购");
                // Type 0 funds offer cash dividends and reinvestment. Other types get a single
                // income settlement item that reuses id 3063.
                if(funds.type==0){
                    menu.add(0, 3062, menu_index++, "现金分红");
                    menu.add(0, 3063, menu_index++, "红利再投资");
                }
                else
                    menu.add(0, 3063, menu_index++, "收益结算");
                menu.add(0, 3080, menu_index++, "修改信息");
                if(funds.canBeDeleted())
                    menu.add(0, 3064, menu_index, "*删除");
                break;
            }
            case 131:
                menu.add(0, 3065, 0, "计息");
                menu.add(0, 3066, 1, "兑付/回收本金");
                menu.add(0, 3069, 2, "追加购买");
                menu.add(0, 3067, 3, "费用/亏损");
                menu.add(0, 3079, 4, "修改信息");
                if(new Bond(listview.selected_id).canBeDeleted())
                    menu.add(0, 3068, 5, "*删除");
                break;
            case 132: {
                Insurance insurance=new Insurance(listview.selected_id);
                // Policy type 0 offers payment only. Type 1 adds dividends, withdrawals and cash
                // value. Type 2 offers charges, transfers in and out and balance.
                if(insurance.type==0)
                    menu.add(0, 3070, menu_index++, "缴费");
                else if(insurance.type==1){
                    menu.add(0, 3070, menu_index++, "缴费");
                    menu.add(0, 3074, menu_index++, "分红/收益");
                    menu.add(0, 3132, menu_index++, "领取/提现");
                    menu.add(0, 3082, menu_index++, "最新现金价值");
                }
                else if(insurance.type==2){
                    menu.add(0, 3070, menu_index++, "保险扣费");
                    menu.add(0, 3133, menu_index++, "资金转入");
                    menu.add(0, 3132, menu_index++, "资金转出");
                    menu.add(0, 3082, menu_index++, "最新账户余额");
                }
                menu.add(0, 3071, menu_index++, "理赔");
                menu.add(0, 3101, menu_index++, "增加附加险种");
                menu.add(0, 3073, menu_index++, "终止/退保");
                menu.add(0, 3083, menu_index++, "修改信息");
                if(insurance.canBeDeleted())
                    menu.add(0, 3072, menu_index, "*删除");
                break;
            }
            case 135:
                menu.add(0, 3078, 0, "删除");
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1209, 1, "*删 除");
                break;
            case 146:
            case 166:
                menu.add(0, 1114, 0, "修 改");
                menu.add(0, 1115, 1, "删 除");
                break;
            case 147:
                new Friend(listview.selected_id);
                menu.add(0, 1619, 0, "修 改");
                menu.add(0, 1620, 1, "删 除");
                break;
            case 158:
                menu.add(0, 1170, 0, "删除");
                break;
            case 161:
                menu.add(0, 1143, 0, "修 改");
                menu.add(0, 1144, 1, "删 除");
                break;
            case 168:
            case 1199:
                menu.add(0, 1201, 0, "修改");
                menu.add(0, 1202, 1, "删除");
                break;
            case 175:
                menu.add(0, 3043, 0, "转账");
                menu.add(0, 3090, 1, "盈亏");
                menu.add(0, 3111, 2, "结算注销");
                menu.add(0, 3047, 3, "修改信息");
                if(new InvestCommon(listview.selected_id).canBeDeleted())
                    menu.add(0, 3048, 4, "*删除");
                break;
            case 183:
            case 195: {
                Deposit deposit=new Deposit(listview.selected_id);
                // Deposits with flag below 0 get only restore (debug mode) and permanent delete.
                // The break leaves the case before the type switch.
                if(deposit.flag<0){
                    if(RuntimeInfo.param.isDebugMode())
                        menu.add(0, 3004, menu_index++, "设置为正常账户");
                    // Account id 1 is not offered for deletion from this menu.
                    if(deposit.id!=1 && deposit.canBeDeleted())
                        menu.add(0, 1214, menu_index, "**彻底删除");
                    break;
                }
                // The item set depends on the account type. Types 2 to 7 share the fixed-term
                // items and 13 to 15 the savings-plan items. Other types add nothing before the
                // delete check.
                switch(deposit.type){
                    case 1:
                        menu.add(0, 1011, menu_index++, "转入");
                        menu.add(0, 1012, menu_index++, "转出");
                        menu.add(0, 1022, menu_index++, "存定期");
                        menu.add(0, 3005, menu_index++, "银行收费");
                        menu.add(0, 3010, menu_index++, "计息");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        menu.add(0, 3027, menu_index++, "销户");
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        menu.add(0, 3017, menu_index++, "到期支取");
                        menu.add(0, 3018, menu_index++, "提前支取");
                        menu.add(0, 3019, menu_index++, "转存");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        break;
                    case 8:
                        menu.add(0, 3012, menu_index++, "本期账单");
                        menu.add(0, 3013, menu_index++, "还款");
                        menu.add(0, 3014, menu_index++, "取现");
                        menu.add(0, 3015, menu_index++, "收费/罚息");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        menu.add(0, 3027, menu_index++, "注销");
                        break;
                    case 9:
                        menu.add(0, 3025, menu_index++, "充值");
                        menu.add(0, 3026, menu_index++, "转账");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        menu.add(0, 3027, menu_index++, "注销");
                        break;
                    case 12:
                        menu.add(0, 1011, menu_index++, "转入");
                        menu.add(0, 1012, menu_index++, "转出");
                        menu.add(0, 3003, menu_index++, "修改余额/名称");
                        // Account id 1 cannot be closed from this menu.
                        if(listview.selected_id!=1)
                            menu.add(0, 3027, menu_index++, "注销");
                        break;
                    case 13:
                    case 14:
                    case 15:
                        menu.add(0, 3022, menu_index++, "存款");
                        menu.add(0, 3020, menu_index++, "到期支取");
                        menu.add(0, 3021, menu_index++, "提前支取");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        break;
                    case 24:
                        menu.add(0, 3092, menu_index++, "充值缴费");
                        menu.add(0, 3091, menu_index++, "提取/转账");
                        menu.add(0, 3010, menu_index++, "计息");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        menu.add(0, 3027, menu_index++, "注销");
                        break;
                    case 27:
                        menu.add(0, 1011, menu_index++, "转入");
                        menu.add(0, 1012, menu_index++, "转出");
                        menu.add(0, 1015, menu_index++, "收益");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        menu.add(0, 3027, menu_index++, "注销");
                        break;
                    case 28:
                        menu.add(0, 1224, menu_index++, "货币兑换");
                        menu.add(0, 3027, menu_index++, "注销");
                        menu.add(0, 3003, menu_index++, "修改信息");
                        break;
                }
                if(deposit.id!=1 && deposit.canBeDeleted())
                    menu.add(0, 1210, menu_index, "*删除");
                break;
            }
            case 186:
            case 194:
                menu.add(0, 1179, 0, "删除");
                break;
            case 196:
                menu.add(0, 1217, 0, "每日看盘分析");
                menu.add(0, 1216, 1, "基本面分析");
                if(!new StockPool(listview.stock_code).isInHand())
                    menu.add(0, 1220, 2, "删除自选股");
                break;
            case 198:
                menu.add(0, 3084, 0, "删 除");
                break;
            case 199:
                menu.add(0, 1660, 0, "卖出还款");
                menu.add(0, 3053, 1, "普通卖出");
                menu.add(0, 3054, 2, "分红派息");
                menu.add(0, 3055, 3, "股息红利税");
                menu.add(0, 3056, 4, "送转增");
                menu.add(0, 3081, 5, "修改信息");
                if(new Stock(listview.selected_id).canBeDeleted())
                    menu.add(0, 3057, 6, "*删除");
                break;
        }
	}

    /**
     * Actions for a whole list, keyed by content id. flag[8]==0 gates the register-existing entry
     * in several lists.
     */
    void openListContextMenu(ContextMenu menu){
        int menu_index=0;
        switch(listview.contentid) {
            case 99:
                menu.add(0, 1067, 0, "预算管理");
                menu.add(0, 1068, 1, "收支计划／备忘提醒");
                menu.add(0, 1199, 2, "记事本");
                menu.add(0, 1139, 3, "密码保险箱");
                menu_index=4;
                // The test entry (1653) appears only in debug mode and pushes the exit item one
                // place down.
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1653, menu_index++, "test");
                menu.add(0, 1, menu_index, "退出君子爱财");
                break;
            case 100:
            case 108:
            case 109:
            case 149:
            case 150:
            case 151:
            case 164:
                fillAuditMenu(menu, 0);
                break;
            case 101:
            case 107:
            case 121:
            case 122:
                menu.add(0, 1049, 0, "历史报表一览");
                menu.add(0, 1017, 1, "资产负债表");
                menu.add(0, 1067, 2, "预算管理");
                menu.add(0, 1020, 3, "支出监控");
                menu.add(0, 1116, 4, "资产核查");
                menu_index=5;
                // The balance-sheet edit appears only in debug mode, for content 122, when the
                // report shown is not the current one.
                if(listview.contentid==122 && !listview.getReport().isCurrentReport() && RuntimeInfo.param.isDebugMode())
                    menu.add(0, 3134, menu_index++, "*修改资产负债表");
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1151, menu_index++, "*重建报表");
                if(RuntimeInfo.param.isDebugMode() && listview.contentid==122)
                    menu.add(0, 1150, menu_index, "*删除本期报表");
                break;
            case 103:
                menu.add(0, 1601, 0, "增加科目");
                break;
            case 104:
                menu.add(0, 1044, 0, "软件设置");
                addDataManageSubMenu(menu, 1);
                addPasswordManageSubMenu(menu, 2);
                menu.add(0, 1094, 3, "升级信息");
                menu.add(0, 1093, 4, "检查更新");
                menu_index=5;
                if(RuntimeInfo.param.isDebugMode())
                    menu.add(0, 1092, menu_index++, "**测试数据升级");
                // The date-correction item appears when the stored last date is more than one day
                // (86,400,000 ms) ahead of the current clock.
                if(RuntimeInfo.param.lastdate.getTime() - new Date().getTime() > 86400000L)
                    menu.add(0, 1194, menu_index, "*软件日期校正");
                break;
            case 106:
                menu.add(0, 1616, 0, "联网更新");
                break;
            case 110:
                menu.add(0, 1604, 0, "增加监控科目");
                break;
            case 111:
            case 139:
            case 140:
            case 141:
            case 144:
            case 145:
                menu.add(0, 1088, 0, "资产配置图");
                menu.add(0, 1089, 1, "收支对比图");
                menu.add(0, 1090, 2, "收支结构分析图 ");
                menu.add(0, 1091, 3, "净资产变化图");
                if(RuntimeInfo.param.isDebugMode()) {
                    menu.add(0, 144, 4, "收入增长趋势图");
                    menu.add(0, 145, 5, "支出增长趋势图");
                }
                break;
            case 113:
                menu.add(0, 1222, 0, "新增货币");
                break;
            case 114:
            case 116:
            case 208:
                menu.add(0, 1027, menu_index++, "新增");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1028, menu_index++, "登记已有");
                menu.add(0, 1029, menu_index++, "借贷查询");
                menu.add(0, 1030, menu_index++, "借贷流水");
                menu.add(0, 1110, menu_index, "好友联系人");
                break;
            case 117:
                menu.add(0, 1037, 0, "出差");
                menu.add(0, 1035, 1, "出差科目");
                break;
            case 118:
                if(!EvectionKm.isFull())
                    menu.add(0, 1606, 0, "增加科目");
                break;
            case 124:
                menu.add(0, 1056, 0, "股票开户");
                menu.add(0, 3120, 1, "投资收益一览");
                break;
            case 125:
                menu.add(0, 1052, menu_index++, "购置");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1053, menu_index++, "登记已有");
                menu.add(0, 1171, menu_index, "交易流水");
                break;
            case 126:
                menu.add(0, 1611, 0, "增加品种");
                break;
            case 129: {
                InvestAccount account=new InvestAccount(listview.selected_account);
                // Account 6 with flag 1 offers only initialisation. The break leaves the case
                // early.
                if(account.flag==1 && account.id==6){
                    menu.add(0, 1060, 0, "初始化账户信息");
                    break;
                }
                menu.add(0, 1058, menu_index++, "买入");
                menu.add(0, 1614, menu_index++, "银证转账");
                menu.add(0, 1645, menu_index++, "计息");
                menu.add(0, 1646, menu_index++, "扣税/缴费");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1059, menu_index++, "登记已有");
                menu.add(0, 3045, menu_index++, "交易流水");
                menu.add(0, 3044, menu_index++, "盈亏记录");
                menu.add(0, 3046, menu_index++, "注销账户");
                menu.add(0, 1060, menu_index++, "修改信息");
                if(account.canBeDeleted())
                    menu.add(0, 1164, menu_index, "*删除");
                break;
            }
            case 130:
                menu.add(0, 1061, menu_index++, "申购");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1062, menu_index++, "登记已有");
                menu.add(0, 3045, menu_index++, "交易流水");
                menu.add(0, 3044, menu_index, "盈亏记录");
                break;
            case 131:
                menu.add(0, 1063, menu_index++, "购买理财");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1064, menu_index++, "登记已有");
                menu.add(0, 3045, menu_index++, "交易流水");
                menu.add(0, 3113, menu_index, "收益记录");
                break;
            case 132:
                menu.add(0, 1065, menu_index++, "投保");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1066, menu_index++, "登记已有");
                menu.add(0, 3045, menu_index, "交易流水");
                break;
            case 134:
                menu.add(0, 1129, 0, "新增收支计划");
                menu.add(0, 1073, 1, "新增普通提醒");
                break;
            case 146:
            case 166:
                menu.add(0, 1013, 0, "人情记账");
                menu.add(0, 1211, 1, "按好友统计");
                menu.add(0, 1110, 2, "好友联系人");
                break;
            case 147:
                menu.add(0, 1113, 0, "增加好友");
                break;
            case 148: {
                menu.add(0, 1122, 0, "增加科目");
                Evection evection=new Evection(listview.selected_account);
                // Copying another project's subjects is offered only while this project has no
                // audits and more than one active project of its type exists.
                if(!evection.hasAudit() && DBTool.getRecordCount("evection", "flag>=0 and type="+evection.type)>1)
                    menu.add(0, 1121, 1, "套用其他项目科目");
                break;
            }
            case 158:
                menu.add(0, 1166, menu_index++, "加油");
                // Editing and a second car need at least one active car. Closing one needs more
                // than one.
                if(DBTool.getRecordCount("cars", "flag=0")>0){
                    menu.add(0, 1167, menu_index++, "还有一部汽车");
                    menu.add(0, 1168, menu_index++, "修改汽车信息");
                }
                if(DBTool.getRecordCount("cars", "flag=0")>1)
                    menu.add(0, 1169, menu_index, "注销汽车");
                break;
            case 160:
                menu.add(0, 1623, 0, "增加");
                break;
            case 161:
                menu.add(0, 1140, 0, "增加数字账户");
                break;
            case 168:
            case 1199:
                menu.add(0, 1200, 0, "新增");
                break;
            case 169:
                menu.add(0, 1633, 0, "增加成员");
                break;
            case 175:
                menu.add(0, 1162, 0, "投资");
                menu.add(0, 1163, 1, "登记投资");
                menu.add(0, 3121, 2, "盈亏记录");
                menu.add(0, 3045, 3, "交易流水");
                break;
            case 183: {
                menu.add(0, 1203, 0, "资金流水");
                menu.add(0, 1002, 1, "开户");
                SubMenu submenu=menu.addSubMenu(0, 1021, 2, "存定期");
                submenu.add(0, 1024, 3, "整存整取");
                submenu.add(0, 1023, 4, "零存整取");
                menu.add(0, 1238, 5, "查询流水");
                menu.add(0, 1039, 6, "支付账户排序|设置");
                menu.add(0, 1007, 7, "利率表");
                break;
            }
            case 186:
            case 194:
                menu.add(0, 1178, 0, "抄表");
                menu.add(0, 1180, 1, "设置价格");
                break;
            case 196:
                menu.add(0, 1215, 0, "增加自选股");
                if(RuntimeInfo.param.isDebugMode() || RuntimeInfo.param.isAuthor())
                    menu.add(0, 1229, 1, "股票查询");
                break;
            case 199:
                menu.add(0, 1657, menu_index++, "融资买入");
                menu.add(0, 1658, menu_index++, "融券卖出");
                menu.add(0, 1655, menu_index++, "担保品转入");
                menu.add(0, 1656, menu_index++, "担保品转出");
                menu.add(0, 1614, menu_index++, "银证转账");
                menu.add(0, 1645, menu_index++, "计息");
                menu.add(0, 1646, menu_index++, "扣税/缴费");
                if(RuntimeInfo.param.flag[8]==0)
                    menu.add(0, 1059, menu_index++, "登记已有");
                menu.add(0, 3045, menu_index++, "交易流水");
                menu.add(0, 3044, menu_index++, "盈亏记录");
                menu.add(0, 3046, menu_index++, "注销账户");
                menu.add(0, 1060, menu_index, "修改信息");
                break;
        }
    }

    /**
     * Item-level menu opened from the navigation button, keyed by content id.
     */
    void openPressedContextMenu(ContextMenu menu){
        int menu_index=0;
        switch(listview.contentid) {
            case 103: {
                KM km=new KM(listview.selected_id);
                // System subjects get no items at all. Ids below 3 also cannot be merged, edited
                // or deleted.
                if(km.isSystemKm())
                    break;
                if(km.pid>2)
                    menu.add(0, 1033, menu_index++, "更改父科目");
                if(listview.selected_id>=3)
                    menu.add(0, 1100, menu_index++, "合并到");
                if(listview.selected_id>=3){
                    menu.add(0, 1602, menu_index, "修改");
                    menu.add(0, 1001, menu_index+1, "删除");
                }
                break;
            }
            case 106:
                menu.add(0, 1603, 0, "修改");
                break;
            case 110:
                menu.add(0, 1605, 0, "修改");
                menu.add(0, 1034, 1, "删除");
                break;
            case 113:
                menu.add(0, 1223, 0, "删除");
                break;
            case 118:
                menu.add(0, 1607, 0, "修改");
                menu.add(0, 1036, 1, "删除");
                break;
            case 126:
                // Investment types that cannot be deleted get no items, not even edit.
                if(!InvestType.canBeDeleted(listview.selected_id))
                    break;
                menu.add(0, 1612, 0, "修改");
                menu.add(0, 1055, 1, "删除");
                break;
            case 148:
                menu.add(0, 1123, 0, "修改");
                menu.add(0, 1124, 1, "删除");
                break;
            case 160:
                menu.add(0, 1624, 0, "修改");
                menu.add(0, 1625, 1, "删除");
                break;
            case 169:
                menu.add(0, 1634, 0, "修改");
                // Member id 1 can be edited but not deleted.
                if(listview.selected_id>1)
                    menu.add(0, 1635, 1, "删除");
                break;
            case 196:
                menu.add(0, 1227, 0, "修改");
                menu.add(0, 1228, 1, "删除");
                break;
        }
    }

    /**
     * Builds the add-entry menu. Each optional entry shows when its flag is 0. Transfer also needs
     * more than one transfer account, and card repayment at least one active type-8 deposit. Each
     * open trip or project adds an item with id 10000 plus its row id, which menuAction's default
     * passes to FormActivity unchanged.
     */
    public static void addAuditContextMenu(Context context, ContextMenu menu, boolean needFullMenu) {
        int context_menu_index=0;
        menu.add(0, 1008, context_menu_index++, "支 出");
        if(RuntimeInfo.param.flag[60]==0)
            menu.add(0, 1014, context_menu_index++, "超市购物");
        menu.add(0, 1010, context_menu_index++, "收 入");
        if(RuntimeInfo.param.flag[66]==0 && Deposit.getVirementAccountCount()>1)
            menu.add(0, 1009, context_menu_index++, "转 账");
        if(RuntimeInfo.param.flag[70]==0 && DBTool.getRecordCount("deposit", "flag>-1 and type=8")>0)
            menu.add(0, 2016, context_menu_index++, "信用卡还款");
        if(RuntimeInfo.param.flag[67]==0)
            menu.add(0, 1013, context_menu_index++, "人情记账");
        if(RuntimeInfo.param.flag[56]==0)
            menu.add(0, 1166, context_menu_index++, "加 油");
        if(RuntimeInfo.param.flag[69]==0){
            Cursor cur=Evection.getRows("flag=0 and type<>2","");
            while(cur.moveToNext()){
                // Column 0 is the row id, column 3 the name and column 8 the type, where 0 labels
                // a trip and any other value a project. Example: row id 5 gives item id 10005.
                int resid=10000+cur.getInt(0);
                menu.add(0, resid, context_menu_index++, cur.getString(3) + (cur.getShort(8) == 0 ? "-出差" : "-项目"));
            }
            cur.close();
        }
        // Callers passing needFullMenu true get the menu without the customisation entry.
        if(!needFullMenu)
            menu.add(0, 1079, context_menu_index++, "记账菜单定制");
    }

    /**
     * The first two items use the passed index, the subjects item a fixed order 4, and the later
     * optional items a counter starting at 5. The fuel item uses index, which is 2 when called
     * with 0.
     */
    void fillAuditMenu(Menu menu,int index){
        menu.add(0, 1018, index++, "查询统计");
        SubMenu submenu=menu.addSubMenu(0, 1021, index++, "分类流水");
        submenu.add(0, 1131, 0, "收入");
        submenu.add(0, 1132, 1, "支出");
        submenu.add(0, 1133, 2, "超市购物");
        submenu.add(0, 1196, 3, "投资盈亏");
        menu.add(0, 1000, 4, "收支科目");
        if(RuntimeInfo.param.flag[56]==0)
            menu.add(0, 1165, index, "油耗统计");
        int menu_index=5;
        if(RuntimeInfo.param.flag[55]==0)
            menu.add(0, 1177, menu_index++, "水电气记录");
        if(RuntimeInfo.param.isDebugMode())
            menu.add(0, 1118, menu_index++, "标签");
        menu.add(0, 1020, menu_index++, "支出监控");
        if(RuntimeInfo.param.flag[64]==0)
            menu.add(0, 1149, menu_index++, "成员管理");
        menu.add(0, 1083, menu_index, "记账模块设置");
    }

    /**
     * The backup submenu lists three admin items first in debug mode, then the restore and local
     * backup items in a fixed order.
     */
    void addDataManageSubMenu(Menu menu,int order) {
        SubMenu submenu_backup=menu.addSubMenu(0, 1021, order, "备份");
        int backup_index=0;
        if(RuntimeInfo.param.isDebugMode()){
            submenu_backup.add(0, 1160, backup_index++, "**管理员备份");
            submenu_backup.add(0, 1159, backup_index++, "**管理员恢复");
            submenu_backup.add(0, 1173, backup_index++, "**不加密本地备份");
        }
        submenu_backup.add(0, 1127, backup_index++, "恢复网络备份");
        submenu_backup.add(0, 1074, backup_index++, "本地备份");
        submenu_backup.add(0, 1075, backup_index++, "恢复本地备份");
    }

    /**
     * Debug mode offers leaving admin mode (author only) and a password reset. Outside debug mode,
     * the author sees enter admin mode. When logged out (flag[71] 0) it shows login; otherwise it
     * shows the login-method item labelled from flag[1], change password and logout.
     */
    void addPasswordManageSubMenu(Menu menu,int order){
        SubMenu submenu=menu.addSubMenu(0, 1021, order, "用户");
        int context_menu_index=0;
        if(RuntimeInfo.param.isDebugMode()){
            if(RuntimeInfo.param.isAuthor())
                submenu.add(0, 1207, context_menu_index++,"**退出管理员模式");
            submenu.add(0, 1172, context_menu_index++, "**管理员重置密码");
        }
        else if(RuntimeInfo.param.isAuthor())
            submenu.add(0, 1206, context_menu_index++, "**进入管理员模式");
        if(RuntimeInfo.param.flag[71]==0)
            submenu.add(0, 1046, context_menu_index++, "登陆");
        else {
            // The label marks the active method, 1 password or 2 gesture, and offers to set one
            // when flag[1] is 0.
            String login_type=(RuntimeInfo.param.flag[1] == 1 ? "√密码登录" : (RuntimeInfo.param.flag[1] == 2 ? "√图案解锁" : "设置登录密码"));
            submenu.add(0, 1048, context_menu_index++, login_type);
            submenu.add(0, 1047, context_menu_index++, "修改密码");
            submenu.add(0, 1161, context_menu_index++, "退出登录");
        }
    }

    /**
     * Two confirmations, both naming today's date, guard Param.setSoftDate.
     */
    void setSoftDateAction(){
        new AlertDialog.Builder(this).setTitle("提示信息 ").setCancelable(false)
                .setMessage("软件对时间敏感，时间回调会导致部分报表的删除，请确认要回调至" + FDate.now().toYYYYMMDDString("-") + "？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(RuntimeInfo.main).setTitle("警告").setCancelable(false)
                                .setMessage("请再次确认要回调至" + FDate.now().toYYYYMMDDString("-") + "？")
                                .setPositiveButton("确认回调", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        RuntimeInfo.param.setSoftDate();
                                        showNote("时间回调成功！");
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * After confirmation, clears the login flag and the stored credentials, saves them, and leaves
     * any special mode before refreshing the list.
     */
    void jzacLogoutAction(){
        new AlertDialog.Builder(this).setTitle("提示信息 ").setCancelable(false).setMessage("确认要退出网站登录？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RuntimeInfo.param.flag[71] = 0;
                        RuntimeInfo.param.tomoney_user = "";
                        RuntimeInfo.param.tomoney_pwd = "";
                        RuntimeInfo.param.save();
                        // Runs after save, so the mode change is applied to the saved logged-out
                        // state.
                        RuntimeInfo.param.restoreSoftMode();
                        listview.refreshList();
                        showToast("已经退出登录！");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Switches Param to admin mode and refreshes, so debug-only menu items appear.
     */
    void setToAdminModeAction(){
        RuntimeInfo.param.setSoftModeToAdmin();
        listview.refreshList();
        showToast("进入管理员模式！");
    }

    /**
     * Returns Param to normal mode and refreshes the list.
     */
    void cancelAdminModeAction(){
        RuntimeInfo.param.restoreSoftMode();
        listview.refreshList();
        showToast("恢复到正常模式！");
    }

    /**
     * Central dispatch for menu ids. It returns false only for the submenu header ids 1021, 1043
     * and 1148, so the system goes on to open the submenu. Id 1 finishes the activity, and 10,
     * 1153 and 2900 do nothing. Any unlisted id opens FormActivity with that id.
     */
    public boolean menuAction(int cmd_id){
        switch (cmd_id) {
        case 1000: listview.displayNewList(103); break;
        case 1001:
        case 1034:
        case 1036:
        case 1055:
        case 1124:
        case 1223:
        case 1608:
        case 1625:
        // All these ids share the generic confirmation and then deleteAction.
        case 1635:		deleteConfirmAction(cmd_id);  break;
        case 1016:
        			// Audits with attached entries cannot be deleted directly; the note explains
        			// why.
        			if(new Audit(listview.selected_id).canBeDeleted())
        				deleteDetailConfirmAction("确认要删除吗?",cmd_id);
        			else
        				showNote("存在附加账务流水，不能直接删除！");
        			break;
        case 1017: listview.displayNewList(107); break;
        case 1020: listview.displayNewList(110); break;
        case 1021:
        case 1043:
        case 1148:
        			return false;
        case 1042: listview.displayNewList(119); break;
        case 1048: setLoginPassword(); break;
        case 1049: listview.display(121); break;
        case 1054: listview.displayNewList(126); break;
        case 1067: listview.display(133); break;
        case 1068: listview.display(134); break;
        case 1074:
        case 1075:
        case 1101:
        			// Local backup and restore forms open only when external storage is present.
        			if(!DBTool.isSdCardExist())
        				showNote("存储卡不存在！");
	        		else 
	        			returnToForm(cmd_id); 
			break;
        case 1: finish();	break;
        case 10:
        case 1153:
        case 2900:
        			break;
        case 1007: listview.display(106); break;
        case 1039: listview.displayNewList(163); break;
        case 1077:
        			// Needs login, storage and the password before form 1077 opens.
        			if(RuntimeInfo.param.flag[71]==0)
        				showNote("此功能需要注册/登陆网站用户！(系统-用户/密码管理)");
        			else if(!DBTool.isSdCardExist())
        				showNote("存储卡不存在！");
        			else
        				passwordDialogAction(this, new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialog, int which) {
        						returnToForm(1077);
        					}
        				});
        			break;
        case 1084: 		depositMoveUpAction(); break;
        case 1085: 		depositMoveDownAction(); break;
        case 1086: 		investAccountMoveUpAction(); break;
        case 1087: 		investAccountMoveDownAction(); break;
        case 1088: listview.displayChart(111); break;
        case 1089: listview.displayChart(139); break;
        case 1090:
        			// The structure chart reads its subject from findauditsql. Here it is '1';
        			// choiceKmOfChartAction sets a chosen id instead.
        			RuntimeInfo.findauditsql="1";
        			listview.displayChart(140);
        			break;
        case 1091: listview.displayChart(141); break;
        case 1092: testDataUpgradeAction(); break;
        case 1093: checkUpdateAction(); break;
        case 1094: listview.displayNewList(187); break;
        case 1100: kmMergeToAction(); break;
        case 1110: listview.displayNewList(147); break;
        case 1115:
        case 1144:
        case 1170:
        case 1179:
        case 1202:
        case 1220:
        case 1620:
        case 3039:
        case 3049:
        case 3076:
        case 3078:
        case 3085:
        case 3087:
        case 3089:
        case 3103:
        // Detail rows all take the same confirmation before deleteDetailAction.
        case 3112:  deleteDetailConfirmAction("确认要删除吗?",cmd_id); break;
        case 1116: assetCheckAction(); break;
        case 1117: listview.displayNewList(113); break;
        case 1118: listview.displayNewList(112); break;
        case 1120: listview.displayNewList(148); break;
        case 1126: netBackupAction(); break;
        case 1127: netRestoreAction(); break;
        case 1131: listview.display(150); break;
        case 1132: listview.display(151); break;
        case 1133: listview.display(149); break;
        case 1138: listview.displayNewList(160); break;
        case 1139: displayWithInfoPwdCheck(161); break;
        case 1149: listview.displayNewList(169); break;
        case 1150:
        			deleteDetailConfirmAction("Admin删除报表,危险操作?", cmd_id); break;
        case 1151: 	rebuildReportAction(); break;
        case 1154: listview.displayNewList(174); break;
        case 1161: jzacLogoutAction(); break;
        case 1164:
        case 1609:
        case 3030:
        case 3042:
        case 3048:
        case 3057:
        case 3064:
        case 3068:
        case 3072:
        			// Account-level deletes carry a stronger warning before deleteAccountAction.
        			deleteAccountConfirmAction("除登记错误外 ，其他情况会引起账务混乱,确认删除?", cmd_id); break;
        case 1165: listview.display(158); break;
        case 1169: carCheckoutAction(); break;
        case 1171: listview.displayNewList(135); break;
        case 1177: listview.display(186); break;
        case 1194: setSoftDateAction(); break;
        case 1196: listview.display(164); break;
        case 1199: listview.displayNewList(168); break;
        case 1203: listview.display(193); break;
        case 1206: 		setToAdminModeAction(); break;
        case 1207: 		cancelAdminModeAction(); break;
        case 1208:
        case 1209:
        case 1210:
        			deleteDetailConfirmAction("Debug删除,危险操作?",cmd_id); break;
        case 1211: listview.display(165); break;
        case 1213: listview.display(195); break;
        case 1214:
        			deleteDetailConfirmAction("确认要彻底删除账户?",cmd_id); break;
        case 1228:
        			deleteAccountConfirmAction("删除此条交易纪律吗？",cmd_id); break;
        case 1610:
        			// Rebuilds this trip's report directly on the UI thread, with no confirmation.
        			new Evection(listview.selected_account).rebuildReport();   
        			listview.refreshList();
        			showNote("操作成功完成！");
                    break;
        case 1616:  updateInterestRateAction(); break;
        case 1636: 		memberMoveUpAction(); break;
        case 1637: 		memberMoveDownAction(); break;
        case 1653: testAction(); break;
        case 3002:
        			if(new Audit(listview.selected_id).canBeModified())
        				returnToForm(cmd_id);
        			else
        				showNote("存在附加账务流水，不能修改！");
        			break;
        case 3004: {
        			// Restores a deposit to flag 0 and saves it. This is reached from the debug
        			// item in the detail menu for deposits with flag below 0.
        			Deposit deposit=new Deposit(listview.selected_id);
        			deposit.flag=0;
        			deposit.save();
        			showNote("账户已经恢复！");
        			break;
        }
        case 3027:
        case 3034:
        case 3037:
        case 3046:
 					checkoutConfirmAction("确认要注销账户吗?", cmd_id); break;
        case 3038:  
        			if(new EvectionAudit(listview.selected_id).canBeModified())
        				returnToForm(cmd_id);
        			else
        				showNote("出差已经结束,流水不能修改/删除！");
        			break;
        case 3044: listview.displayNewList(128); break;
        case 3045: listview.displayNewList(127); break;
        case 3073:
 					checkoutConfirmAction("确认要终止保单吗?", cmd_id); break;
        case 3084: {
        			// Virement.canBeDeleted returns the success text when deletion is allowed,
        			// otherwise a reason shown as a toast.
        			String s=new Virement(listview.selected_id).canBeDeleted();
        			if(s=="操作成功完成！")
        				deleteDetailConfirmAction("确认要删除吗?",cmd_id);
        			else
        				showToast(s);
        			break;
        }
        case 3113: listview.displayNewList(184); break;
        case 3120: listview.displayNewList(189); break;
        case 3121: listview.displayNewList(190); break;
        case 3135: addShortcut(this); break;
        case 1030: listview.display(116); break;
        case 1031: 		kmMoveUpAction(); break;
        case 1032: 		kmMoveDownAction(); break;
        case 1033: 		kmChangeFatherAction(); break;
        case 1035: listview.displayNewList(118); break;
		default:
		    // Any id not listed above, including the 10000-based trip ids, opens FormActivity.
		    returnToForm(cmd_id);
        }
		return true;
	}
	
	/**
	 * Lists the cars. sd.index maps list positions to car ids. After confirmation, the chosen
	 * car's checkout result is shown and the list refreshed.
	 */
	void carCheckoutAction(){
		AlertDialog.Builder listDialog =new AlertDialog.Builder(this).setTitle("选择要注销的汽车 ");
        final FormActivity.SpinnerData sd= Cars.getCarList();
        listDialog.setAdapter(new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, sd.listdata),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {
                	final Cars car=new Cars(sd.index.get(which).intValue());
                	new AlertDialog.Builder(RuntimeInfo.main).setTitle("提示").setCancelable(false).setMessage("要注销"+car.name+"吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	showNote(car.checkout());
                        	listview.refreshList();
                		}
                	}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                		}
                	}).show();
                }
            });
        listDialog.show();
	}
	
	/**
	 * Adds a launcher shortcut that opens FormActivity directly with isfastchannel true.
	 */
	public static void addShortcut(Context context){
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClass(context, FormActivity.class);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.putExtra("isfastchannel",true);
		ShortcurHelper.addShortcut(context, shortcutIntent);
	}

    /**
     * Downloads and decodes an image. A non-200 response throws with the code. IO errors are
     * rethrown as a plain Exception with the same message. The stream and the connection are
     * closed in finally blocks. decodeStream returns null for data it cannot decode, and that null
     * is returned as is.
     */
    public static Bitmap getImageWithUrl(String imageUrl) throws Exception{
        Bitmap bitmap = null;
        try {
            URL  myFileUrl = new URL (imageUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            try {
                int respond_code=conn.getResponseCode();
                if(respond_code!=200){
                    throw new Exception("图片文件不存在或路径错误，错误代码："+respond_code);
                }
                InputStream is = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new Exception(e.getMessage());
        }
        return bitmap;
    }

    /**
     * Builds the chart image address from chart_code and the selected stock code, downloads it on
     * a worker thread, and shows it in a dialog titled with the stock name and chart type.
     */
    public void openStockChartAction(int chart_code) {
	    final int _chart_code=chart_code;
        final String code = listview.stock_code;
        final AlertDialog dlg=new AlertDialog.Builder(this).setMessage("正在获取...").setCancelable(false).show();
        // Made cancellable right after showing, so the back key can close the progress dialog
        // while the download runs.
        dlg.setCancelable(true);
        new Thread() {
            public void run() {
                String chart_url=null;
                switch(_chart_code) {
                    case -77: chart_url = "http://image2.sinajs.cn/newchart/kdj/n/"; break;
                    case -76: chart_url = "http://image2.sinajs.cn/newchart/macd/n/"; break;
                    case -75: chart_url = "http://image2.sinajs.cn/newchart/monthly/n/"; break;
                    case -74: chart_url = "http://image2.sinajs.cn/newchart/weekly/n/"; break;
                    case -73: chart_url = "http://image2.sinajs.cn/newchart/daily/n/"; break;
                    case -72: chart_url = "http://image2.sinajs.cn/newchart/min/n/"; break;
                }
                // Codes of any length other than 8 get an exchange prefix: 'sh' when they start
                // with 6, 'sz' otherwise. Example: -73 with 600000 gives daily/n/sh600000.gif
                // after the base path.
                if(code.length()!=8){
                    if(code.charAt(0)=='6')
                        chart_url=chart_url+"sh";
                    else
                        chart_url=chart_url+"sz";
                }
                chart_url=chart_url+code+".gif";
                try {
                    final Bitmap bmp = getImageWithUrl(chart_url);
                    dlg.dismiss();
                    handler.post(new Runnable() {
                        public void run() {
                            LinearLayout dlgtitlelayout = new LinearLayout(RuntimeInfo.main);
                            dlgtitlelayout.setBackgroundColor(0xFFFFFFFF);
                            ImageView imgview = new ImageView(RuntimeInfo.main);
                            dlgtitlelayout.addView(imgview);
                            imgview.setImageBitmap(bmp);
                            // The stock name is looked up on the UI thread when the dialog is
                            // built.
                            new AlertDialog.Builder(RuntimeInfo.main).setTitle(StockFundsHq.getStockInfo(code).name+" "+getStockChartTitle(_chart_code)).setIcon(android.R.drawable.ic_dialog_info).setView(dlgtitlelayout).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                        }
                    });
                }catch(Exception e){
                }
            }
        }.start();
    }

    private Bitmap getShot() {
        View view = getWindow().getDecorView();
        view.layout(0, 0, UI.scrwidth, UI.scrheight);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /**
     * Confirms first, then marks the selected asset as fully paid and refreshes.
     */
    void assetBuyDoneAction(){
        showQueryDialog("确认付款全部完成了吗？", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	new Asset(listview.selected_id).payDone();
                listview.refreshList();
                showToast("操作完成！");
            }
        },null);
    }

    /**
     * Click handler for views that name this activity as their listener, keyed by view id. The
     * move-out view passes its own id as the form command.
     */
    @Override public void onClick(View v) {
        switch(v.getId()){
            case R.id.item_asset_buy_done: assetBuyDoneAction();break;
            case R.id.item_asset_move_out: returnToForm(v.getId()); break;
        }
    }
    /**
     * On API 12 to 18 it hides the navigation and status bars with plain flags. From API 19 it
     * uses sticky immersive mode, where a swipe from the edge shows the bars for a moment and they
     * hide again.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    protected void hideBottomUIMenu2() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window _window = getWindow();
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            _window.setAttributes(params);
        }
    }
    /**
     * Title suffix for the same six chart codes that openStockChartAction handles. Any other code
     * gives an empty string.
     */
    String getStockChartTitle(int chart_code){
        switch(chart_code) {
            case -77:    	return "KDJ";
            case -76:     return "MACD";
            case -75:   return "月K线";
            case -74:   return "周K线";
            case -73:   return "日K线";
            case -72:     return "分时图";
        }
        return "";
    }
}
