/*
 * Shows a text notice as a toast-type window added at the top of the screen through WindowManager,
 * then removes it after a delay on a Timer thread. MakeText builds the instance and show adds the
 * view; mIsShow keeps a second show call from adding the same view again while it is still up.
 */
package com.jalnotia.expert.view.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.utils.QConvert;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ShowToast")
public class MyToast {

	private Context mContext;
	private LayoutParams mParams;
	private WindowManager mWdm;
	private View mToastView;
	private Timer mTimer;
	/**
	 * mShowTime picks the display time; mIsShow stays true from addView until the timer task
	 * removes the view.
	 */
	private boolean mShowTime, mIsShow;

	private MyToast(Context context, String text, boolean showtime) {
		mContext = context;
		mShowTime = showtime;
		mIsShow = false;
		mWdm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mToastView = LayoutInflater.from(context).inflate(
				R.layout.login_notice, null, true);
		TextView tv_notice = (TextView) mToastView
				.findViewById(R.id.tv_notice);
		tv_notice.setText(text);
		mTimer = new Timer();
		setParams();
	}

	/**
	 * 显示提示框
	 * 
	 * @param showTime
	 *            true为3.5s false为2s
	 */
	public static MyToast MakeText(Context context, String text,
			boolean showTime) {
		return new MyToast(context, text, showTime);
	}
	
	private void setParams() {
		mParams = new LayoutParams();
		// Height is QConvert.DipToPixel(70) at full width; NOT_FOCUSABLE and NOT_TOUCHABLE let
		// touches and keys reach the window underneath.
		mParams.height = (int) QConvert.DipToPixel(70);
		mParams.width = LayoutParams.MATCH_PARENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = R.style.anim_view;
		mParams.type = LayoutParams.TYPE_TOAST;
		mParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON
											| LayoutParams.FLAG_NOT_FOCUSABLE
											| LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.gravity = Gravity.TOP;
	}
	
	public void show() {
		if(!mIsShow) {
			mIsShow = true;
			mWdm.addView(mToastView, mParams);
			// The delay is 3500 ms when mShowTime is true, else 2000 ms.
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Removed even when the activity is finishing: a toast window does not close
					// with it. The timer then ends its thread.
					mWdm.removeView(mToastView);
					mIsShow = false;
					mTimer.cancel();
				}
			}, mShowTime? 3500: 2000);
		}
	}
}
