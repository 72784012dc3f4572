/*
 * Lists the current user's exchanged items in a paged list whose paging state (start, num, result,
 * adapter) comes from BasePageActivity. onCreate prepares the list, creates an empty
 * ShopMyDuiHuanData as the result holder and calls listview.refresh() to begin loading. loadMore
 * sends a MYEXCHANGE request for the current page. onMsgResponse passes a successful reply to
 * handlerResponse and any other reply, including null, to handlerFailure. Back goes to the main
 * screen rather than the previous one.
 */
package com.jalnotia.expert.activity.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.adapter.shop.GoodsMineAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.shop.ShopMyDuiHuan;
import com.jalnotia.expert.response.shop.ShopMyDuiHuanData;
import com.jalnotia.expert.response.shop.ShopMyDuiHuanItem;
import com.jalnotia.expert.utils.QConvert;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class GoodsMineActivity extends BasePageActivity<ShopMyDuiHuanItem> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_whitebg_line);
		setTitleBarNormal(getString(R.string.shop_my_list));
		initView();
		// result must exist before the first load, because updateData builds the adapter from
		// result.getList().
		result = new ShopMyDuiHuanData();
		listview.refresh();
	}
	
	@Override
	protected void initView() {
		super.initView();
		// Rows are spaced 5 dp apart, converted to pixels for the screen density.
		listview.setDividerHeight((int) QConvert.DipToPixel(5));
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void updateData() {
		// When start is 0, as on a first load or a refresh, a new adapter is built around result's
		// list. Otherwise the existing adapter is only told that its data changed.
		if (adapter == null || start == 0) {
			adapter = new GoodsMineAdapter(this, result.getList());
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.MYEXCHANGE==type) {
			ShopMyDuiHuan shopMyDuiHuanTemp = (ShopMyDuiHuan)data;
			if (shopMyDuiHuanTemp != null && shopMyDuiHuanTemp.getBstatus().getCode()==MainConstants.SUCCESS) {
				handlerResponse(shopMyDuiHuanTemp.getData());
			} else {
				handlerFailure();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Skipping super.onKeyDown keeps the system's default back handling from also closing
			// this screen.
			qBackToActivity(ExpertMainActivity.class, null);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void itemClick(int position) {
		
	}

	@Override
	protected void loadMore() {
		// Requests num items from the current offset "start", which the base class is expected to
		// advance.
		startStringRequest(ServiceMap.MYEXCHANGE, RequestParamFactory.createOffset(UserCenterUtils.getInstance().getWoId(),  UserCenterUtils.getInstance().getToken(), start, num), MainConstants.RequestNoBlockNoCache);
	}

	@Override
	protected String getNoResultText() {
		return getString(R.string.shop_my_no_result);
	}
	
}
