/*
 * Splash screen that redirects shortly after it appears. Each resume schedules a message one
 * second later. When it fires, it opens GuideActivity if the stored user fails validation, or
 * otherwise calls BusinessUtils.applyState, and then finishes. Pausing cancels the pending
 * message, so the redirect only runs while the screen is in front, and the back key is swallowed.
 */
package com.jalnotia.expert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * 引导页
 * 
 * @Title:StartActivity.java
 */
public class StartActivity extends BaseActivity
{
    /**
     * noticeShowTime is the delay in milliseconds, and noticeShowHandle is the message code that
     * onPause removes.
     */
    private final int noticeShowTime = 1000, noticeShowHandle = 1001;

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Back is answered here without calling the superclass, so the key does not leave the
        // splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The flag is set before super.onCreate, so it is already in place while the base class's
        // onCreate runs.
        notMobileLogin = true;
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.start);
    }

    private Handler resumeHandler = new Handler()
    {

        @Override
        public void handleMessage(final Message msg)
        {
            if (!UserCenterUtils.getInstance().userValidate())
            {
                qStartActivity(GuideActivity.class, null);
            }
            else
            {
                BusinessUtils.applyState(StartActivity.this, true);
            }
            // The splash finishes after either branch, so it is never returned to.
            finish();
        }

    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Posted on every resume and dropped on pause, so one redirect runs, only while shown.
        resumeHandler.sendEmptyMessageDelayed(noticeShowHandle, noticeShowTime);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumeHandler.removeMessages(noticeShowHandle);
    }

    @Override
    protected void onMsgResponse(final ServiceMap type, final Data data)
    {
    }

    @Override
    public void onClick(final View v)
    {

    }
}
