/*
 * Countdown for a verification-code button. Each tick makes the TextView unclickable and shows the
 * remaining seconds in blue text; at the end it becomes clickable again and shows the retry string
 * in white text. Nothing runs until start() is called, as with any CountDownTimer.
 */
package com.jalnotia.expert.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalnotia.expert.R;

public class TimeCount extends CountDownTimer {
	private TextView tv_verify_get;

	private Context mContext;

	public TimeCount(long millisInFuture, long countDownInterval,
			TextView tv_verify_get, Context context) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.tv_verify_get = tv_verify_get;

		this.mContext = context;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		tv_verify_get.setClickable(true);
		tv_verify_get.setBackgroundResource(R.drawable.my_goods_bg);
		tv_verify_get.setText(mContext.getString(R.string.uc_verify_get_again));
		tv_verify_get.setTextColor(mContext.getResources().getColor(
				R.color.white));
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		tv_verify_get.setClickable(false);
		// Integer division drops the fraction, so 59,999 ms left shows 59秒 and 999 ms shows 0秒.
		tv_verify_get.setText(millisUntilFinished / 1000 + "秒");
		tv_verify_get.setBackgroundResource(R.drawable.white_around_bg);
		tv_verify_get.setTextColor(mContext.getResources().getColor(
				R.color.blue_text));
	}
}
