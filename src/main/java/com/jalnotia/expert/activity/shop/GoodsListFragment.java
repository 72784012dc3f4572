/*
 * Shows the shop's goods in a grid under a header holding the user's avatar, coin count and a link
 * to the user's own goods. onCreateView builds the title bar and header, then either shows a goods
 * list kept from an earlier view (the isChangeTab path) or requests the goods list and the user's
 * info from the server. Replies arrive in onMsgResponse. A successful GOODSLIST reply replaces
 * goodsList and rebuilds the adapter through updateData. A successful MYINFO reply updates the
 * stored user data and the coin text. The title bar button and the first shop visit both open the
 * same coin notice dialog.
 */
package com.jalnotia.expert.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseFragment;
import com.jalnotia.expert.adapter.shop.GoodsListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.shop.GoodsList;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.HeaderGridView;
import com.jalnotia.expert.view.common.NoticeDialog;
import com.jalnotia.expert.view.shop.GoodsListHeader;

public class GoodsListFragment extends BaseFragment {

	/**
	 * Holds the last successful goods reply; while the fragment instance outlives its view, a
	 * recreated view can show it at once.
	 */
	private GoodsList goodsList;

	private HeaderGridView gv_goods;

	private GoodsListAdapter adapter;

	/**
	 * Set only when onCreateView finds a kept list; it tells updateData to bind a new adapter to
	 * the new grid and then refresh from the server.
	 */
	private boolean isChangeTab;
	
	private GoodsListHeader goodsListHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// root must be set before initView, which looks up every view inside it.
		root = setContentView(R.layout.shop_goods_list);
		setTitleBarNormal(getString(R.string.shop_title),
				getString(R.string.ep_shop_getcoin), new WOnClickLitener() {

					@Override
					public void wOnclick(View view) {
						NoticeDialog noticeDialog = new NoticeDialog(getActivity());
						noticeDialog.setData(getString(R.string.ep_getcoin_way),getString(R.string.ep_getcoin_way_content));
						noticeDialog.show();
					}
				});
		initView();
		// A kept, non-empty list is shown first, and updateData then sends the refresh requests.
		// With no list or an empty one, the requests go out directly.
		if (goodsList != null && goodsList.getData().getList().size() > 0) {
			isChangeTab = true;
			updateData();
		} else {
			initData();
		}
		return root;
	}

	private void initView() {
		gv_goods = (HeaderGridView) root.findViewById(R.id.gv_goods);
		goodsListHeader = new GoodsListHeader(getActivity(), null);
		gv_goods.addHeaderView(goodsListHeader);
		// Avatar and coins come from locally stored user data; a successful MYINFO reply later
		// overwrites the coin text with the refreshed value.
		ImageLoader.getInstance().displayImage(UserCenterUtils.getInstance().getIcon(), goodsListHeader.iv_head);
		goodsListHeader.tv_coin.setText(UserCenterUtils.getInstance().getCoin()+"");
		goodsListHeader.tv_mygoods.setOnClickListener(this);
	}

	private void initData() {
		// Both requests are non-blocking and uncached, and their replies reach onMsgResponse
		// independently, in either order.
		startStringRequest(ServiceMap.GOODSLIST, null, MainConstants.RequestNoBlockNoCache);
		startStringRequest(ServiceMap.MYINFO, RequestParamFactory.createMyInfo(UserCenterUtils.getInstance().getWoId(),  UserCenterUtils.getInstance().getToken()), MainConstants.RequestNoBlockNoCache);
		// A stored value of 0 means the shop has not been opened before. It is set to 1 before the
		// dialog shows, so the dialog appears only on that first visit.
		if (UserCenterUtils.getInstance().getFirShopIn()==0) {
			UserCenterUtils.getInstance().saveFirShopIn(1);
			NoticeDialog noticeDialog = new NoticeDialog(getActivity());
			noticeDialog.setData(getString(R.string.ep_getcoin_way), getString(R.string.ep_getcoin_way_content));
			noticeDialog.show();
		}
	}
	
	private void updateData(){
		// The adapter is rebuilt when there is none, the grid was recreated or a new list arrived.
		if (adapter == null || isChangeTab) {	
			adapter = new GoodsListAdapter(getActivity(), goodsList.getData().getList());
			gv_goods.setAdapter(adapter);
			if (isChangeTab) {
				// The flag is cleared before initData so that the next GOODSLIST response, which
				// calls back here, does not request again in a loop.
				isChangeTab = false;
				initData();
			}
		}
		
		// The listener reads goodsList when the click happens, so it uses whatever list the latest
		// successful reply stored.
		gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle myBundle = new Bundle();
				// Only the clicked goods' id is passed to the detail screen, under the key
				// "giftId".
				myBundle.putInt("giftId", goodsList.getData().getList().get(position).getId());
				qStartActivity(GoodsDetailActivity.class, myBundle);
			}
		});
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.GOODSLIST == type) {
			GoodsList goodsListTemp = (GoodsList) data;
			// A failed reply keeps the goods shown; a new list gets a new adapter.
			if (goodsListTemp != null && goodsListTemp.getBstatus().getCode() == MainConstants.SUCCESS) {
				goodsList = goodsListTemp;
				// Clearing the adapter makes updateData build a new one around the new list
				// instead of keeping an adapter tied to the old list.
				adapter = null;
				updateData();
			}
		}else if (ServiceMap.MYINFO == type) {
			User userTemp = (User)data;
			if (userTemp != null && userTemp.getBstatus().getCode()==MainConstants.SUCCESS) {
				// The stored user data is replaced first, so that getCoin() returns the refreshed
				// value for the header.
				UserCenterUtils.getInstance().saveCookie(userTemp.getData().getUser());
				goodsListHeader.tv_coin.setText(UserCenterUtils.getInstance().getCoin()+"");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's "my goods" text is the only view this fragment registers with this handler.
		case R.id.tv_mygoods:
			qStartActivity(GoodsMineActivity.class, null);
			break;

		default:
			break;
		}
	}

}
