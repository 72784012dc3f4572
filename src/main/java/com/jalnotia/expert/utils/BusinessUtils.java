/*
 * Static helpers that turn a parameter object into a four-entry request map, validate phone
 * numbers and password lengths, map a worker type to its constant, and route the user to the
 * screen matching the stored verification state. The methods share no state of their own;
 * applyState reads and writes the verification flags through UserCenterUtils.
 */
package com.jalnotia.expert.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.activity.usercenter.UCCommitSucActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgCommonActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgVerifyActivity;
import com.jalnotia.expert.activity.usercenter.UCVerifyFailActivity;
import com.jalnotia.expert.activity.usercenter.UCVerifySucActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.params.common.AbsParam;
import com.jalnotia.expert.params.common.Params;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessUtils {

	/**
	 * Copies four fields of a Params built from obj into a new map; a null field becomes a null
	 * value.
	 */
	public static Map<String, String> getParams(AbsParam obj) {
		Params params = new Params(obj);
		Map<String, String> map = new HashMap<String, String>();
		map.put("cp", params.cp);
		map.put("re", params.re);
		map.put("cparam", params.cparam);
		map.put("bparam", params.bparam);
		return map;
	}

	public static boolean checkPhoneNumber(String number) {
		if (!TextUtils.isEmpty(number) && number.length() == 11) {
			// After the length check, the pattern needs a leading 1, then a 3, 4, 5 or 8, then
			// nine digits: 13812345678 passes and 17012345678 fails. Null or empty input returns
			// false.
			Pattern p = Pattern.compile("[1][3458]\\d{9}");
			Matcher m = p.matcher(number);
			return m.matches();
		} else {
			return false;
		}
	}

	/**
	 * isOpenApp is passed on as the quitApp extra to two screens and decides the first-approval
	 * handling in the approved case.
	 */
	public static void applyState(Activity context, boolean isOpenApp) {
		switch (UserCenterUtils.getInstance().getApplyState()) {
		// 提交资料没通过
		case MainConstants.VERIFY_FAIL:
			BaseActivitiesUtils.startActivity(context,
					UCVerifyFailActivity.class, null);
			break;
		// 申请提交未处理
		case MainConstants.VERIFY_ING:
			Bundle ins = new Bundle();
			ins.putBoolean("quitApp", isOpenApp);
			BaseActivitiesUtils.startActivity(context,
					UCCommitSucActivity.class, ins);
			break;
		// 审核通过
		case MainConstants.VERIFY_SUC:
			// 设置第一次通过
			if (!isOpenApp) {
				// Called before the read below; the success screen opens only when that read
				// returns 0, and otherwise the main screen is brought back with INITDATA.
				UserCenterUtils.getInstance().saveFirVerifySuc(1);
			}
			if (UserCenterUtils.getInstance().getFirVerifySuc() == 0) {
				// 保存第一次审核通过标记：1
				UserCenterUtils.getInstance().saveFirVerifySuc(1);
				BaseActivitiesUtils.startActivity(context,
						UCVerifySucActivity.class, null);
			} else { // 第二次点击打开程序，直接进入主页
				Bundle ifOpenApp = new Bundle();
				ifOpenApp.putInt(MainConstants.TYPEJUMP, MainConstants.INITDATA);
				BaseActivitiesUtils.backToActivity(context,
						ExpertMainActivity.class, ifOpenApp);
			}
			break;
		// 审核未提交
		case MainConstants.VERIFY_NOCOMMON:
			BaseActivitiesUtils.startActivity(context,
					UCMsgCommonActivity.class, null);
			break;
		// 提交申请未处理
		case MainConstants.VERIFY_NOPIC:
			Bundle ins1 = new Bundle();
			ins1.putBoolean("quitApp", isOpenApp);
			BaseActivitiesUtils.startActivity(context,
					UCMsgVerifyActivity.class, ins1);
			break;

		// Any state not matched above opens the guide screen.
		default:
			BaseActivitiesUtils.startActivity(context,
					GuideActivity.class, null);
			break;
		}
	}
	
	public static String getZhiWeiByWtype(int wtype) {
		String str = "";
		switch (wtype) {
		case MainConstants.WTYPE_YISHENG: 
			str = MainConstants.TUISONG_YISHENG;
			break;
		case MainConstants.WTYPE_XUNLIAN:
			str = MainConstants.TUISONG_XUNLIAN;
			break;
		case MainConstants.WTYPE_ZAOXING:
			str = MainConstants.TUISONG_ZAOXING;
			break;
		case MainConstants.WTYPE_YINGYANG: // 营养 
			str = MainConstants.TUISONG_YINGYANG;
			break;
		// Unknown types fall back to the YISHENG value, so the empty initial string is never
		// returned.
		default:
			str = MainConstants.TUISONG_YISHENG;
			break;
		}
		return str;
	}
	
	/**
	 * 密码4-12位匹配
	 */
	public static boolean checkPwdDigit(String pwd) {
		// Checks length only, with both ends inclusive: abcd passes, while abc or a 13-character
		// string fails.
		if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4
				&& pwd.length() <= 12) {
			return true; // true: 密码长度正确
		} else {
			return false;
		}
	}
}
