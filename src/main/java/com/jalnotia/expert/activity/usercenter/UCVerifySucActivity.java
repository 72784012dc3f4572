/*
 * Shows that verification succeeded. The back key is swallowed, so tapping next is the way on; it
 * records the first success and then calls initMainData.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class UCVerifySucActivity extends BaseActivity {

    private View tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.uc_verify_suc);

        initView();
        initData();
    }

    private void initView() {
        tv_next = findViewById(R.id.tv_next);
    }

    private void initData() {
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_next:
                // The flag is stored as 1 before initMainData runs, so it is already saved when
                // that code runs.
                UserCenterUtils.getInstance().saveFirVerifySuc(1);
                initMainData();

                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is ignored outright: it neither closes this screen nor reaches super.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
