/*
 * Shows a static screen from the expert_deal layout under a title bar; its click and
 * server-response handlers do nothing.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

public class ExpertDealActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_deal);
        setTitleBar(getString(R.string.ep_deal1));
    }

    public void onClick(View v) {

    }

    @Override
    protected void onMsgResponse(ServiceMap type, Data data) {

    }
}
