/*
 * Static device queries made through the application context: the IMEI, with null turned into an
 * empty string, and a two-line text giving the runtime's total and free heap in KB.
 */
package com.jalnotia.expert.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalnotia.expert.JalnoTiaExpertApp;

public abstract class PhoneInfoUtils {
	/**
	 * 获取当前设备的IMEI
	 * 
	 * @return
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) JalnoTiaExpertApp.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String ret = tm.getDeviceId();
		if (ret == null)
			ret = "";
		return ret;
	}

	/**
	 * 获取程序占用内存和空闲可用内存，以KB为单位。
	 * 
	 * @return 内存信息文本。
	 */
	public static String getMemoryInfo() {
		Runtime runtime = Runtime.getRuntime();
		StringBuffer sb=new StringBuffer();
		// Shifting right by 10 divides bytes by 1024 and drops the remainder, so 5,000,000 bytes
		// shows as 4882KB.
		sb.append("程序占用内存="+(runtime.totalMemory() >> 10) + "KB");
		sb.append('\n');
		sb.append("空闲可用内存="+(runtime.freeMemory() >> 10) + "KB");
		return sb.toString();
	}
}
