/*
 * Receives the WeChat SDK's result for a payment and finishes the purchase flow in the app. It
 * passes each launching intent to the SDK, which calls back into onResp. On success it confirms
 * the order with the server on a worker thread, saves the user's new type and refreshes the main
 * screen. On error or cancel it closes the shared payment dialog at once, shows a note and
 * finishes.
 */
package com.selnolix.finance.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selnolix.finance.MainActivity;
import com.selnolix.finance.util.Config;
import com.selnolix.finance.util.ID;
import com.selnolix.finance.util.JzacServer;
import com.selnolix.finance.util.WXTool;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// An empty layout is used because this activity shows no UI of its own.
    	LinearLayout layout = new LinearLayout(this);
    	setContentView(layout);
    	
    	api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // This dispatches the launching intent to onReq or onResp of this activity.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	
		// Replaces the stored intent so that getIntent returns the newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Created on the main thread in onResp, so posted runnables run on the UI thread.
			final Handler handler = new Handler();
			
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				MainActivity.pay_alertDialog.setMessage("付款完成，正在处理订单....");
				
				// Confirm the payment with the server off the UI thread
				Thread thread = new Thread() {
					@Override
					public void run() {
						// A blocking network call, so it runs here and not on the UI thread.
						final JSONObject json_done = JzacServer.wechatPaymentDone(WXTool.order_no, WXTool.sum, WXTool.goods);

				    	// A code of 0 means the server accepted the payment.
				    	if (json_done.getIntValue("code") == 0) {
				    		Config.getParam().user.type = json_done.getIntValue("type");
				    		Config.getParam().user.save();
				    		
				    		// UI updates are posted back to the main thread.
				    		handler.post(new Runnable() {				
								@Override
								public void run() {
									MainActivity.pay_alertDialog.dismiss();
				            		Config.main.listview.display(ID.LIST_ABOUT);
				            		Config.main.showTitleNote();
				            		finish();
								}
							});
				    	}
				    	else {	
				    		handler.post(new Runnable() {				
								@Override
								public void run() {
									MainActivity.pay_alertDialog.dismiss();
				            		Config.main.showNote(json_done.getString("err"));
			            			finish();
								}
							});
				    	}
					}
				};
				thread.start();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				MainActivity.pay_alertDialog.dismiss();
        		Config.main.showNote("支付出错：" + resp.errStr);
        		finish();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				MainActivity.pay_alertDialog.dismiss();
        		Config.main.showNote("用户取消支付！");
        		finish();
			}
		}
	}
}
