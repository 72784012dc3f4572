/*
 * Runs once per process at start-up. It keeps the application context for static access and starts
 * the image loader and push registration. It also fills MainConstants with the version name,
 * screen size, connection type and SIM operator group, which other code reads as shared request
 * data.
 */
package com.jalnotia.expert;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.jalnotia.expert.constants.MainConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 应用入口：初始化图片加载、推送和请求公共参数
 */
public class JalnoTiaExpertApp extends Application {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context lives as long as the process, so getContext() can hand it out
		// without holding on to any screen.
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		MiPushClient.registerPush(this, MainConstants.XIAOMI_APP_ID, MainConstants.XIAOMI_APP_KEY);
		try {
			MainConstants.currentVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			MainConstants.currentVersionName = "";
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stored as width*height in pixels, e.g. "1080*1920" for a 1080 by 1920 display.
		MainConstants.currentScreen = dm.widthPixels + "*" + dm.heightPixels;
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the type is an empty string rather than null.
		MainConstants.currentConnType = info == null ? "" : info.getTypeName();
		MainConstants.currentSIM = getSim(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
	}

	/**
	 * 根据运营商编码区分电信、移动、联通
	 */
	private static int getSim(String operator) {
		// A null operator and any code not listed below both map to QITA.
		if (operator == null) {
			return MainConstants.QITA;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return MainConstants.DIANXIN;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return MainConstants.YIDONG;
		}
		if (operator.equals("46001") || operator.equals("46006")) {
			return MainConstants.LIANTONG;
		}
		return MainConstants.QITA;
	}
}
