/*
 * Shows one gift. It takes giftId from the bundle and requests GOODSDETAIL with the user's woId
 * and token. A successful response is kept in shopDetail and fills the banner, one item view per
 * entry, the price and the title. Only then is the exchange button wired. A tap checks the unit
 * price against the coin balance and passes the whole detail to GoodsDuiHuanActivity.
 */
package com.jalnotia.expert.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.shop.ShopDetail;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.shop.GateHuDongItemView;

public class GoodsDetailActivity extends BaseActivity {

	private ImageView iv_banner;

	private TextView tv_coin, tv_name;

	private View tv_duihuan;
	
	private LinearLayout ll_root;

	private int giftId;

	private ShopDetail shopDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_goods_detail);
		setTitleBar(getString(R.string.shop_detail_title));
		// Without a bundle, no views are bound and no request is sent.
		if (myBundle != null) {
			giftId = myBundle.getInt("giftId");
			initView();
			initData();
		}
	}

	private void initView() {
		iv_banner = (ImageView) findViewById(R.id.iv_banner);
		tv_coin = (TextView) findViewById(R.id.tv_coin);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_duihuan = findViewById(R.id.tv_duihuan);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
	}

	private void initData() {
		// The banner's height equals the screen width, so a 1080-pixel-wide screen gets a
		// 1080×1080 banner.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getScreenWidthPixels());
		iv_banner.setLayoutParams(lp);
		startStringRequest(ServiceMap.GOODSDETAIL,
				RequestParamFactory.createGoodsDetail(UserCenterUtils
						.getInstance().getWoId(), UserCenterUtils.getInstance()
						.getToken(), giftId));
	}

	private void updateData() {
		ImageLoader.getInstance()
				.displayImage(shopDetail.data.banner, iv_banner);
		// Clears old rows so a repeated response does not duplicate the item list.
		ll_root.removeAllViews();
		for (int i = 0; i < shopDetail.data.items.size(); i++) {
			GateHuDongItemView itemView = new GateHuDongItemView(this, null);
			itemView.setData(shopDetail.data.items.get(i));
			ll_root.addView(itemView);
		}
		tv_coin.setText(shopDetail.data.price + "");
		tv_name.setText(shopDetail.data.title);
		// The listener is attached only here, after shopDetail is filled, so onClick can read its
		// price.
		tv_duihuan.setOnClickListener(this);
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.GOODSDETAIL == type) {
			shopDetail = (ShopDetail) data;
			// A response with another code leaves the screen blank and the button without a
			// listener.
			if (shopDetail != null && shopDetail.getBstatus().getCode() == MainConstants.SUCCESS) {
				updateData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_duihuan:
			// One unit is checked here: price 50 with 40 coins shows the notice; 40 coins at price
			// 40 passes.
			if (shopDetail.data.price > UserCenterUtils.getInstance().getCoin()) {
				showToast(getString(R.string.shop_duihuan_notice3));
			} else {
				Bundle bundle = new Bundle();
				// The full detail is passed on, so the next screen needs no request of its own.
				bundle.putSerializable("shopDetail", shopDetail);
				qStartActivity(GoodsDuiHuanActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}

}
