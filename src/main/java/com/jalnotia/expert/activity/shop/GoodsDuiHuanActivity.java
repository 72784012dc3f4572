/*
 * Exchange form for the ShopDetail passed in the bundle. The title-bar commit calls duiHuan. It
 * checks that phone, name and address are filled and that price times quantity fits the coin
 * balance, then sends an EXCHANGE request. On success the cost is subtracted from the stored
 * balance and the goods list opens. The contact fields are also saved to prefill the next form.
 * The add and minus buttons change the quantity within the same balance limit.
 */
package com.jalnotia.expert.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.shop.ShopDetail;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class GoodsDuiHuanActivity extends BaseActivity {

	private ShopDetail shopDetail;

	private TextView tv_coin, tv_name;

	private ImageView iv_content;

	private EditText et_num, et_phone, et_name, et_address;

	private View v_add, v_plus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_duihuan);
		if (myBundle != null) {
			shopDetail = (ShopDetail) myBundle.getSerializable("shopDetail");
			// Title bar, views and listeners are set up only when a detail was passed.
			if (shopDetail != null) {
				setTitleBar(getString(R.string.shop_duihuan_title),
						getString(R.string.commit), new WOnClickLitener() {
							@Override
							public void wOnclick(View v) {
								duiHuan();
							}
						});
				initView();
				initData();
			}
		}
	}

	private void initView() {
		tv_coin = (TextView) findViewById(R.id.tv_coin);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_content = (ImageView) findViewById(R.id.iv_content);
		et_num = (EditText) findViewById(R.id.et_num);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_name = (EditText) findViewById(R.id.et_name);
		et_address = (EditText) findViewById(R.id.et_address);
		v_add = findViewById(R.id.v_add);
		v_plus = findViewById(R.id.v_plus);
	}

	private void initData() {
		v_add.setOnClickListener(this);
		v_plus.setOnClickListener(this);
		// Prefills fields from the contact details saved after the last successful exchange.
		if(!"".equals(UserCenterUtils.getInstance().getShopPhone())){
			et_phone.setText(UserCenterUtils.getInstance().getShopPhone());
		}
		if(!"".equals(UserCenterUtils.getInstance().getShopName())){
			et_name.setText(UserCenterUtils.getInstance().getShopName());
		}
		if(!"".equals(UserCenterUtils.getInstance().getShopAddress())){
			et_address.setText(UserCenterUtils.getInstance().getShopAddress());
		}
		// Not focusable, so the quantity text changes only through addGift and minusGift.
		et_num.setFocusable(false);
		ImageLoader.getInstance()
				.displayImage(shopDetail.data.icon, iv_content);
		tv_name.setText(shopDetail.data.title);
		tv_coin.setText(shopDetail.data.price + "");
	}

	private void duiHuan() {
		// Any field that is empty after trimming blocks the request; each blank field then gets a
		// pink hint.
		if (et_phone.getText() == null
				|| "".equals(et_phone.getText().toString().trim())
				|| et_name.getText() == null
				|| "".equals(et_name.getText().toString().trim())
				|| et_address.getText() == null
				|| "".equals(et_address.getText().toString().trim())) {
			showToast(getString(R.string.shop_duihuan_notice1));
			if (et_phone.getText() != null
					&& "".equals(et_phone.getText().toString().trim())) {
				et_phone.setHintTextColor(getResources().getColor(
						R.color.pink_color));
			}
			if (et_name.getText() != null
					&& "".equals(et_name.getText().toString().trim())) {
				et_name.setHintTextColor(getResources().getColor(
						R.color.pink_color));
			}
			if (et_address.getText() != null
					&& "".equals(et_address.getText().toString().trim())) {
				et_address.setHintTextColor(getResources().getColor(
						R.color.pink_color));
			}
		}else{
			// The cost is checked again at submit: price 30 × 3 = 90 is refused with 80 coins and
			// sent with 90.
			int num = Integer.parseInt(et_num.getText().toString());
			if (shopDetail.data.price * num > UserCenterUtils.getInstance()
					.getCoin()) {
				showToast(getString(R.string.shop_duihuan_notice2));
			} else {
				startStringRequest(ServiceMap.EXCHANGE,
						RequestParamFactory.createGoodsNum(UserCenterUtils.getInstance()
								.getWoId(), UserCenterUtils.getInstance().getToken(),
								shopDetail.getData().getId(), num, et_name
										.getText().toString(), et_address.getText()
										.toString(), et_phone.getText().toString()),
						MainConstants.RequestBlockNoCache);
			}
		}
	}

	private void addGift() {
		int num = Integer.parseInt(et_num.getText().toString());
		// Raises the count only if the new total fits: price 30 and 80 coins stop at 2, because 3
		// would cost 90.
		num++;
		if (shopDetail.data.price * num > UserCenterUtils.getInstance()
				.getCoin()) {
			showToast(getString(R.string.shop_duihuan_notice2));
		} else {
			et_num.setText(num + "");
		}
	}

	private void minusGift() {
		int num = Integer.parseInt(et_num.getText().toString());
		// The quantity never goes below 1; at 1 the text is reset and a notice is shown.
		if (num > 1) {
			num--;
			et_num.setText(num + "");
		} else {
			et_num.setText(getString(R.string.shop_one));
			showToast(getString(R.string.shop_duihuan_notice));
		}
	}

	private void updateData() {
		// Subtracts the cost from the stored balance: 100 coins − 30 × 2 = 40. It reads the
		// quantity still shown in the field.
		int coin = UserCenterUtils.getInstance().getCoin()
				- shopDetail.data.price
				* Integer.parseInt(et_num.getText().toString());
		UserCenterUtils.getInstance().saveCoin(coin);
		qStartActivity(GoodsMineActivity.class, null);
		// Contact details are stored only after a successful exchange.
		UserCenterUtils.getInstance().saveShopName(et_name.getText().toString());
		UserCenterUtils.getInstance().saveShopPhone(et_phone.getText().toString());
		UserCenterUtils.getInstance().saveShopAddress(et_address.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// v_add calls addGift and v_plus calls minusGift.
		case R.id.v_add:
			addGift();
			break;
		case R.id.v_plus:
			minusGift();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		// A null response or another code leaves the form and the balance unchanged.
		if (ServiceMap.EXCHANGE == type && data != null
				&& data.getBstatus().getCode() == MainConstants.SUCCESS) {
			updateData();
		}
	}

}
