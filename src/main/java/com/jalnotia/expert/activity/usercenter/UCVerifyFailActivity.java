/*
 * Shows that the user's verification failed, with the stored reason in tv_des. From here the user
 * can quit the app (the back icon or back key), log out (the more icon) or go back to edit their
 * details in UCMsgCommonActivity.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class UCVerifyFailActivity extends BaseActivity {

    private View iv_more;
    private View iv_back;
    private TextView tv_des;
    private View tv_modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.uc_verify_fail);

        initView();

    }

    private void initView() {
        iv_more = findViewById(R.id.iv_more);
        iv_back = findViewById(R.id.iv_back);
        tv_des = (TextView)findViewById(R.id.tv_des);
        tv_modify = findViewById(R.id.tv_modify);


        // Read once at creation from the UserCenterUtils singleton; the text does not refresh
        // while the screen is open.
        tv_des.setText(UserCenterUtils.getInstance().getApplydesc());

        iv_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
    }

    /**
     * This screen sends no requests, so there is nothing to handle.
     */
    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                quitApp();
                break;
            case R.id.iv_more:
                showLogoutDialog();
                break;
            case R.id.tv_modify:

                // This screen is finished before returning, so it is not left on the stack under
                // UCMsgCommonActivity.
                finish();
                qBackToActivity(UCMsgCommonActivity.class,null);
                break;

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitApp();
            // Returning false after quitApp keeps the back key from reaching super, so the default
            // back handling does not run.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
