/*
 * Shows three full-screen guide pages in a ViewPager, without a title bar. initData creates one
 * GuideFragment per guide image. It sets each page's image id and makes this activity each page's
 * click listener before the pages reach the pager. It then hands the list to
 * MyFragmentPagerAdapter with the support fragment manager. The pages report their login and
 * register taps through typeOnclick, which takes no action here. Pressing back exits the app
 * through quitApp.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.adapter.usercenter.MyFragmentPagerAdapter;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements WTypeOnclickListener{
	
    private ViewPager vp_main;
    private ArrayList<Fragment>  fragmentList;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.viewpage);
		initView();
		initData();
	}
	
    private void initView(){
    	vp_main = (ViewPager) findViewById(R.id.vp_main);
    }
    
    private void initData(){
    	fragmentList = new ArrayList<Fragment>();
    	// setImageId must run on each page before the adapter attaches it, since the page reads
    	// the id when its view is created.
    	GuideFragment fragment1 = new GuideFragment();
    	fragment1.setImageId(R.drawable.guide1);
    	GuideFragment fragment2 = new GuideFragment();
    	fragment2.setImageId(R.drawable.guide2);
    	GuideFragment fragment3 = new GuideFragment();
    	fragment3.setImageId(R.drawable.guide3);
    	fragment1.setWTypeOnclickListener(this);
    	fragment2.setWTypeOnclickListener(this);
    	fragment3.setWTypeOnclickListener(this);
    	fragmentList.add(fragment1);
    	fragmentList.add(fragment2);
    	fragmentList.add(fragment3);
		// Pages appear in fragmentList order: guide1, guide2, guide3.
		vp_main.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

	@Override
	public void onClick(View v) {
		
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Skipping super.onKeyDown keeps the default back handling from running as well as
			// quitApp.
			quitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
	
	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {

	}

	@Override
	public void typeOnclick(int type) {
	}
	
}
