/*
 * Shows the expert's profile summary and routes taps to the profile, intro, coins and settings
 * screens. Each time the view is created it requests MYINFO. A successful reply is kept in the
 * user field, saved through UserCenterUtils and drawn by updateData. When the fragment instance
 * still holds a user from an earlier view, that cached user is drawn at once and isChangeTab makes
 * updateData fire a single refresh request.
 */
package com.jalnotia.expert.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseFragment;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.setting.SettingMainActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * 
 * 类说明  个人中心
 */
public class MyMainFragment extends BaseFragment{
	
	private ImageView iv_head;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_persent; //好评率
	private TextView tv_count;  //问答数
	private TextView tv_coin; //我的蛙币
	private View ll_msg;
	private View ll_intro;
	private View ll_coin;
	private View ll_setting;
	/**
	 * Set only when a view is rebuilt over a cached user; it makes the next updateData request
	 * fresh data once.
	 */
	private boolean isChangeTab;
	private User user;
	/**
	 * Supplied by the host; the coins row asks it to switch to ExpertMainActivity.GOODS, and
	 * without it that tap does nothing.
	 */
	private WTypeOnclickListener listener;
	
	public void setWTypeOnclickListener(WTypeOnclickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = setContentViewNoTitle(R.layout.my_main);
		initView();
		if(user != null){
			isChangeTab = true;
			updateData();
		}
		else
			initData();
		return root;
	}
	
	private void initView() {
		iv_head = (ImageView)root.findViewById(R.id.iv_head);
		tv_name = (TextView)root.findViewById(R.id.tv_name);
		tv_address = (TextView)root.findViewById(R.id.tv_address);
		tv_persent = (TextView)root.findViewById(R.id.tv_persent);
		tv_count = (TextView)root.findViewById(R.id.tv_count);
		tv_coin = (TextView)root.findViewById(R.id.tv_coin);
		ll_msg = root.findViewById(R.id.ll_msg);
		ll_intro = root.findViewById(R.id.ll_intro);
		ll_coin = root.findViewById(R.id.ll_coin);
		ll_setting = root.findViewById(R.id.ll_setting);
		// Only settings is clickable from the start; the other rows get listeners in updateData,
		// after a user exists.
		ll_setting.setOnClickListener(this);
	}

	private void initData() {
		startStringRequest(ServiceMap.MYINFO,RequestParamFactory.createMyInfo(UserCenterUtils.getInstance().getWoId(), UserCenterUtils.getInstance().getToken()),
				MainConstants.RequestNoBlockNoCache);
	}
	
	@Override
	public void onClick(View view){
	   switch(view.getId()){
	   case R.id.iv_head:
	   case R.id.ll_msg:
		   Bundle bundle = new Bundle();
		   // user is non-null here because this case is reachable only after updateData has
		   // attached the listener.
		   bundle.putSerializable("user", user.getData().getUser());
		   qStartActivity(MyPersonMsgActivity.class, bundle);
		   break;
	   case R.id.ll_intro:
		   qStartActivity(ModifyExpertIntroActivity.class, null);
		   break;
	   case R.id.ll_coin:
		   if(listener != null)
			   listener.typeOnclick(ExpertMainActivity.GOODS);
		   break;
	   case R.id.ll_setting:
		   qStartActivity(SettingMainActivity.class, null);
		   break;
	   default:break;
	   }
	}
	
	private void updateData(){
		ImageLoader.getInstance().displayImage(user.getData().getUser().getIcon(), iv_head);
		tv_name.setText(user.getData().getUser().getName() + "-" + user.getData().getUser().getLeveldesc());
		tv_address.setText(user.getData().getUser().getStorename());
		// The praise rate is printed as received, with a percent sign appended.
		tv_persent.setText("好评率 " + user.getData().getUser().getStat().getPraiserate() + "%");
		tv_count.setText("回答数 " + user.getData().getUser().getStat().getTopicnum());
		// Concatenating with "" makes the argument a String, so setText shows the value itself
		// rather than taking an int overload as a resource id.
		tv_coin.setText(user.getData().getUser().getScore() + "");
		
		ll_msg.setOnClickListener(this);
		ll_intro.setOnClickListener(this);
		ll_coin.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		
		// Trace: a rebuilt view calls updateData with the flag true, clears it and requests
		// MYINFO; the reply calls updateData again with the flag false, so no second request
		// follows.
		if(isChangeTab){
			isChangeTab = false;
			initData();
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
	   if(ServiceMap.MYINFO == type){
		  // Only a successful reply replaces the user shown before.
		  User userTemp = (User)data;
		  if(userTemp == null)
			  return;
		  if(userTemp.getBstatus().getCode() == MainConstants.SUCCESS){
			  user = userTemp;
			  UserCenterUtils.getInstance().saveCookie(user.getData().getUser());
			  updateData();
		  }
	   }
	}

}
