/*
 * Caches screen metrics of an activity in static fields so layout code can size views without a
 * context. initUIParam must run first: it reads the display metrics, derives the shorter and
 * longer screen edges, subtracts the area above the visible frame, and computes pixels per
 * centimetre through isPhone, which relies on minwidth and dpi set earlier in the same call.
 * hasNotchInScreen stands apart, using the platform cutout API where it can and per-manufacturer
 * probes otherwise.
 */
package com.selnolix.finance.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class UI {
	public static int textsize = 20;

	// 密度
	public static float density;
	public static float scaledDensity;

	public static int scrwidth; // 竖屏时分辨率，横向
	public static int scrheight; // 竖屏时分辨率，纵向
	public static int minwidth; // 最小分辨率
	public static int maxheight; // 最大分辨率
	public static double dpi; // 每英寸像素数
	public static int pixel_per_cm; // 每公分的像素数
	public static int scrwidth_mm; // 屏幕宽度对应的毫米数

	public final static int WC = -2;// LayoutParams.WRAP_CONTENT，代表自适应
	/**
	 * Equals the platform LayoutParams.MATCH_PARENT value.
	 */
	public final static int FP = -1;
	
	/* 获取APP运行状态的相关参数 */
	public static void initUIParam(Activity act) {
		WindowManager wm = act.getWindowManager();
		Display d = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);

		density = dm.density;
		scaledDensity = dm.scaledDensity;
		scrwidth = dm.widthPixels;
		minwidth = scrwidth;
		maxheight = scrheight = dm.heightPixels;
		
		// In landscape the values are swapped, so minwidth is always the shorter edge and
		// maxheight the longer one.
		if (scrheight < scrwidth) {
			minwidth = scrheight;
			maxheight = scrwidth;
		}
		
		// x方向的dpi=dm.xdpi
		dpi = dm.xdpi;
		
		// 获取应用区可用高度
		Rect frame = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		
		// 高度要去除app title bar高度
		scrheight -= frame.top;
		// Both heights lose frame.top, the part of the window above the visible frame, while the
		// width is kept.
		maxheight -= frame.top;
		
		// 求每公分多少像素数
		// 1英寸=2.54厘米
		if (isPhone()) {
			// 手机上按2/3缩小
			pixel_per_cm = (int) (dpi * 2 / 3 / 2.54);
		} else {
			// 对于平板，1公分的实际大小
			pixel_per_cm = (int) (dpi / 2.54);
		}
		
		// 分辨率转换为mm
		scrwidth_mm = (int) (scrwidth * 1.0 / dpi * 25.4);
	}

	// 是手机还是平板：最小边长小于7厘米视为手机
	public static boolean isPhone() {
		// Example: 1080 px at 480 dpi is 2.25 inches or 5.715 cm, so a phone; at that dpi
		// pixel_per_cm comes to 125 on a phone and 188 on a tablet.
		return (minwidth * 1.0 / dpi * 2.54) < 7;
	}
	
	// 判断是否为刘海手机
	public static boolean hasNotchInScreen(Activity act) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			DisplayCutout displayCutout = null;
			// Insets are null before the view is attached; then the check falls through to the
			// manufacturer tests even on newer platforms.
			if (act.getWindow().getDecorView().getRootWindowInsets() != null) {
				displayCutout = act.getWindow().getDecorView()
						.getRootWindowInsets().getDisplayCutout();
				return displayCutout != null;
			}
		}
		String manufacturer = android.os.Build.MANUFACTURER;
		if (manufacturer == null) {
			return false;
		}
		if (manufacturer.equalsIgnoreCase("HUAWEI")) {
			return hasNotchHw(act);
		}
		if (manufacturer.equalsIgnoreCase("xiaomi")) {
			return hasNotchXiaoMi(act);
		}
		if (manufacturer.equalsIgnoreCase("oppo")) {
			return hasNotchOPPO(act);
		}
		if (manufacturer.equalsIgnoreCase("vivo")) {
			return hasNotchVIVO(act);
		}
		return false;
	}

	private static boolean hasNotchVIVO(Activity act) {
		try {
			Class<?> FtFeature = Class.forName("android.util.FtFeature");
			Method method = FtFeature.getMethod("isFeatureSupport", int.class);
			return (boolean) (method.invoke(FtFeature, 0x0020));// 0x00000020:是否有凹槽
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean hasNotchOPPO(Activity act) {
		return act.getPackageManager().hasSystemFeature(
				"com.oppo.feature.screen.heteromorphism");
	}

	private static boolean hasNotchXiaoMi(Activity act) {
		try {
			Class<?> spCls = Class.forName("android.os.SystemProperties");
			Method getInt = spCls.getMethod("getInt", String.class, int.class);
			// Reads a system property through reflection with default 0; any reflection failure
			// reports no notch.
			int result = (int) getInt.invoke(spCls, "ro.miui.notch", 0);
			return result == 1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 判断是否为华为刘海手机
	private static boolean hasNotchHw(Activity act) {
		boolean ret = false;
		try {
			ClassLoader cl = act.getClassLoader();
			Class<?> HwNotchSizeUtil = cl
					.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
		}
		return ret;
	}
}
