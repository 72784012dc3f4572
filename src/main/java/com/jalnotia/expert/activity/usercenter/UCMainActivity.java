/*
 * Hosts the login and registration fragments in a two-page ViewPager with two tab labels above it.
 * currentTab is the shared state. It starts from the "tab" extra, and tab clicks and page swipes
 * both change it. showFragment then restyles the labels from its value. Page index and tab
 * constant match because initData adds the fragments in LOGIN, REGISTER order.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.adapter.usercenter.MyFragmentPagerAdapter;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.QConvert;
import com.jalnotia.expert.utils.ServiceMap;

import java.util.ArrayList;

public class UCMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager vp_main;
	private ArrayList<Fragment> fragmentList;
	private View iv_back;
	private TextView tv_login;
	private TextView tv_register;
	private int currentTab;
	private LinearLayout.LayoutParams lpSelect;
	private LinearLayout.LayoutParams lpUnSelect;
	/**
	 * These values are also ViewPager page indices, so reordering fragmentList in initData would
	 * break the mapping between a tab and its page.
	 */
	public static final int LOGIN = 0;
	public static final int REGISTER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.uc_main);
		initView();
		initData();
	}

	private void initView() {
		iv_back = findViewById(R.id.iv_back);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		vp_main = (ViewPager) findViewById(R.id.vp_main);
		currentTab = LOGIN;
		if (myBundle != null) {
			// A missing key falls back to LOGIN. A value other than 0 or 1 matches no case in
			// showFragment, so the labels keep their layout styling.
			currentTab = myBundle.getInt("tab", LOGIN);
		}
		lpSelect = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The selected label gets an 8dp top margin plus the shared 30dp left margin, and the
		// unselected one gets only the left margin, so the selected label sits lower. Each dip
		// value is converted and truncated to whole pixels.
		lpSelect.topMargin = (int) QConvert.DipToPixel(8);
		lpSelect.leftMargin = (int) QConvert.DipToPixel(30);
		lpUnSelect = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lpUnSelect.leftMargin = (int) QConvert.DipToPixel(30);
	}

	private void initData() {
		fragmentList = new ArrayList<Fragment>();
		UCLoginFragment ucLoginFragment = new UCLoginFragment();
		UCRegisterFragment ucRegisterFragment = new UCRegisterFragment();
		fragmentList.add(ucLoginFragment);
		fragmentList.add(ucRegisterFragment);
		vp_main.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Called directly because the page-change listener is attached only after setCurrentItem,
		// so the first page selection never reaches onPageSelected.
		showFragment();
		vp_main.setCurrentItem(currentTab);
		vp_main.setOnPageChangeListener(this);
		iv_back.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
	}

	private void showFragment() {
		switch (currentTab) {
		case LOGIN:
			changeState(tv_login, tv_register);
			break;
		case REGISTER:
			changeState(tv_register, tv_login);
			break;
		}
	}

	/**
	 * The selected label gets white text and the arror_up drawable below it. The other label gets
	 * black text and no drawable. Both get new layout params, so the margins swap as well.
	 */
	private void changeState(TextView selectTextView, TextView unSelectTextView) {
		selectTextView.setTextColor(getResources().getColor(R.color.white));
		selectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arror_up);
		unSelectTextView.setTextColor(getResources().getColor(R.color.black));
		unSelectTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		selectTextView.setLayoutParams(lpSelect);
		unSelectTextView.setLayoutParams(lpUnSelect);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_login:
			// The guard skips setCurrentItem when this tab is already current. When the page does
			// change, the labels are restyled through onPageSelected rather than here.
			if (currentTab != LOGIN) {
				currentTab = LOGIN;
				vp_main.setCurrentItem(currentTab);
			}
			break;
		case R.id.tv_register:
			if (currentTab != REGISTER) {
				currentTab = REGISTER;
				vp_main.setCurrentItem(currentTab);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both swipes and tab clicks end here, which keeps currentTab in step with the visible
		// page.
		currentTab = position;
		showFragment();
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
	}

}
