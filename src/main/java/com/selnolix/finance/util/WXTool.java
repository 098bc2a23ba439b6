/*
 * Wraps the WeChat Open SDK to share web pages, text and images and to start a payment. One shared
 * instance is created lazily by getInstance, which also creates and registers the IWXAPI and
 * routes the main activity's intent to a handler that shows the share result; every share and pay
 * call uses that api, so instances must come from getInstance. The public helpers scale a
 * thumbnail and funnel into the five-argument share, which builds the message and request and
 * sends it. pay records the order in static fields for the later payment-result handling.
 */
package com.selnolix.finance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selnolix.finance.R;

import java.io.ByteArrayOutputStream;

public class WXTool {
	/**
	 * Set only inside getInstance; share, pay and isSupportWX dereference it.
	 */
	private IWXAPI api;
	private Context context;
	/**
	 * The single shared instance handed out by getInstance.
	 */
	public static WXTool weChatShareUtil;
	private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 正在支付的订单：订单号、金额（分）、商品，付款结果回来时交给 JzacServer.wechatPaymentDone
	public static String order_no = "";
	public static long sum = 0;
	public static String goods = "";

	public WXTool() {
	}

	/**
	 * Shares the app page with the logo as thumbnail to the timeline scene; a false return from
	 * sendReq shows a toast.
	 */
	public void shareToTimeline() {
		// 分享朋友圈
		Bitmap bmp = BitmapFactory.decodeResource(Config.main.getResources(), R.drawable.logo);

		if (getInstance(Config.main).shareUrl(
				"http://www.finance-app.example",
				"君子爱财 个人财务全能助手，收支、借贷、人情、投资、出差... 一切尽在掌控",
				bmp,
				"个人财务全能助手，收支、借贷、人情、投资、出差..." + "\n" + "个人财务 尽在掌控",
				SendMessageToWX.Req.WXSceneTimeline) == false) {
			Config.main.showToast("分享失败！");
		}
	}
	
	/**
	 * Same as shareToTimeline but to a chat session, with a shorter title.
	 */
	public void shareToSession() {
		Bitmap bmp = BitmapFactory.decodeResource(Config.main.getResources(), R.drawable.logo);
		if (getInstance(Config.main).shareUrl(
				"http://www.finance-app.example",
				"君子爱财",
				bmp,
				"个人财务全能助手，收支、借贷、人情、投资、出差..." + "\n" + "个人财务 尽在掌控 ",
				SendMessageToWX.Req.WXSceneSession) == false) {
			Config.main.showToast("分享失败！");
		}
	}

	/**
	 * The api is created and registered only on the first call; later calls only replace the
	 * stored context.
	 */
	public static WXTool getInstance(Context context) {
		if (weChatShareUtil == null) {
			weChatShareUtil = new WXTool();
		}

		if (weChatShareUtil.api == null) {
			weChatShareUtil.api = WXAPIFactory.createWXAPI(context, APP_ID, false);

			// A failed registration only shows a note; the api object is kept and used anyway.
			if (!weChatShareUtil.api.registerApp(APP_ID)) {
				Config.main.showNote(" reg fail "); // 注册失败
			}

			// Only the intent the main activity holds at api creation is handled, once.
			weChatShareUtil.api.handleIntent(Config.main.getIntent(), new IWXAPIEventHandler() {
				@Override
				public void onResp(BaseResp resp) {
					switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:// 微信回调返回值表示用户的状态
						Config.main.showNote("分享成功");
						break;
					case -2:
						Config.main.showNote("用户取消");
						break;
					default:
						Config.main.showNote("分享失败  " + resp.errStr);
						break;
					}
				}

				@Override
				public void onReq(BaseReq req) {
					Config.main.showToast("onReq");
				}
			});
		}

		weChatShareUtil.context = context;

		return weChatShareUtil;
	}

	/**
	 * A non-null bitmap is scaled to a 60 by 60 thumbnail and the original is recycled, so the
	 * caller must not use it afterwards.
	 */
	public boolean shareTextAndPic(String title, String body, Bitmap bitmap, int wx_scene) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = body;

		int size = 60;
		Bitmap thump = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
		if (bitmap != null) {
			bitmap.recycle();
		}
		return share(textObj, title, thump, body, wx_scene);
	}

	public boolean shareText(String body, int wx_scene) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = body;
		// The body serves as both the text and the description, with no title or thumbnail.
		return share(textObj, body, wx_scene);
	}

	/**
	 * The image object is built from bmp before bmp is recycled; a 60 by 60 thumbnail is sent
	 * alongside.
	 */
	public boolean sharePic(Bitmap bmp, int wx_scene) {
		WXImageObject imageObj = new WXImageObject(bmp);
		int size = 60;
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, size, size, true);
		if (bmp != null) {
			bmp.recycle();
		}

		return share(imageObj, thumbBmp, wx_scene);
	}

	/**
	 * 微信分享网页方式
	 * 
	 * @param url
	 *            点击后跳转的链接
	 * @param title
	 *            消息标题，用于点击后显示的除正文外的文字区域
	 * @param bmp
	 *            分享的封面图片，如果没有这一张在右边显示的图片将是空的
	 * @param description
	 *            点击后显示的正文内容
	 * @param wx_scene
	 *            分享的目标场景
	 * @return
	 */
	public boolean shareUrl(String url, String title, Bitmap bmp,
			String description, int wx_scene) {
		WXWebpageObject web = new WXWebpageObject();
		web.webpageUrl = url;

		int size = 160;
		// The thumbnail is 160 by 160 here, and the passed bitmap is recycled before sending.
		Bitmap thumb = bmp == null ? null : Bitmap.createScaledBitmap(bmp, size, size, true);
		if (bmp != null) {
			bmp.recycle();
		}
		return share(web, title, thumb, description, wx_scene);
	}

	private boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap thumb, int wx_scene) {
		return share(mediaObject, null, thumb, null, wx_scene);
	}

	private boolean share(WXMediaMessage.IMediaObject mediaObject, String body, int wx_scene) {
		return share(mediaObject, null, null, body, wx_scene);
	}

	private boolean share(WXMediaMessage.IMediaObject mediaObject, String title,
			Bitmap thumb, String body, int wx_scene) {
		// A null title, body or thumbnail leaves that message field unset; the thumbnail is
		// PNG-encoded and recycled.
		WXMediaMessage msg = new WXMediaMessage(mediaObject);

		if (title != null) {
			msg.title = title;
		}
		if (body != null) {
			msg.description = body;
		}

		if (thumb != null) {
			msg.thumbData = bmpToByteArray(thumb, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds is the transaction id, so two sends in the same
		// millisecond share one.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = wx_scene;

		return api.sendReq(req);
	}

	/**
	 * 微信付款：记下正在付款的订单（order_no, sum 分, goods），付款结果由 wxapi.WXPayEntryActivity 收到后
	 * 交给 JzacServer.wechatPaymentDone 确认。返回 "" 或错误信息。
	 * 商户号、预付单号和签名由付款服务器生成，JzacServer 没有这一调用，这里不填。
	 */
	public String pay(String order_no, long sum, String goods) {
		if (!api.isWXAppInstalled())
			return "没有安装微信！";
		// The order is stored before sending so the payment-result handling can match it; the
		// fields stay set even if sending fails.
		WXTool.order_no = order_no;
		WXTool.sum = sum;
		WXTool.goods = goods;
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.packageValue = "Sign=WXPay";
		// A 16-character nonce from JzacServer and a timestamp in whole seconds; extData carries
		// the order number.
		req.nonceStr = JzacServer.getRandomNumber(16);
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = order_no;
		if (!api.sendReq(req))
			return "微信付款失败！";
		return "";
	}

	public boolean isSupportWX() {
		// Compares the installed app's API level with TIMELINE_SUPPORTED_VERSION.
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	/**
	 * PNG at quality 100; with needRecycle the bitmap is recycled right after encoding, so callers
	 * must not reuse it.
	 */
	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
