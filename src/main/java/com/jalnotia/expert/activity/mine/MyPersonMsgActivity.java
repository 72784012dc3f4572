/*
 * Shows the expert's editable profile (name, agency, skills, work phone, title level and head
 * photo) from the UserItem passed in the launch bundle. Text fields are edited in
 * ModifyMsgActivity and written back in onActivityResult. The level is picked in a dialog, and the
 * photo goes through photoChoice and updateImg. All of these change only what this screen holds.
 * Nothing reaches the server until save, which sends every field and the optional photo in one
 * MODIFYINFO request.
 */
package com.jalnotia.expert.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.response.usercenter.UserItem;
import com.jalnotia.expert.utils.ImageUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.ChoiceDialog;
import com.jalnotia.expert.view.usercenter.TypeChoiceDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* 类说明   个人资料
 */
public class MyPersonMsgActivity extends BaseActivity{
	
	private View ll_head;
	private ImageView iv_head;
	private View ll_msg; //姓名
	private View tv_save;
	private TextView tv_name;
	private View ll_agency; //所属机构
	private TextView tv_agency;
	private View ll_goodat; //擅长
	private TextView tv_goodat;
	private View ll_work_phone; //工作电话
	private TextView tv_work_phone;
	private View ll_zhicheng; //职称
	private TextView tv_zhicheng;
	/**
	 * Read once from the bundle; the values drawn from it are then edited in the views, not in
	 * this object.
	 */
	private UserItem user;
	
	/**
	 * Picks which level list levelChoice offers.
	 */
	private int wtype; //用户类型
	/**
	 * Starts at the user's level and is replaced when a level is picked; save sends this value.
	 */
	private int level; //阶位
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person_msg);
		setTitleBar(getString(R.string.my_msg));
		if (myBundle != null) {
			user = (UserItem) myBundle.getSerializable("user");
			// Without a user no views are bound and no listeners attached, so the screen shows the
			// bare layout and ignores taps.
			if (user != null) {
				initView();
				initData();
			}
		}
	}

	private void initView() {
		ll_head = findViewById(R.id.ll_head);
		iv_head = (ImageView)findViewById(R.id.iv_head);
		ll_msg = findViewById(R.id.ll_msg);
		tv_name = (TextView)findViewById(R.id.tv_name);
		ll_agency = findViewById(R.id.ll_agency);
		tv_agency = (TextView)findViewById(R.id.tv_agency);
		ll_goodat = findViewById(R.id.ll_goodat);
		tv_goodat = (TextView)findViewById(R.id.tv_goodat);
		ll_work_phone = findViewById(R.id.ll_work_phone);
		tv_work_phone = (TextView)findViewById(R.id.tv_work_phone);
		ll_zhicheng = findViewById(R.id.ll_zhicheng);
		tv_zhicheng = (TextView)findViewById(R.id.tv_zhicheng);
		tv_save = findViewById(R.id.tv_save);
	}
	
	private void initData() {
		// The head image comes from the icon cached in UserCenterUtils, not from the passed user.
		ImageLoader.getInstance().displayImage(UserCenterUtils.getInstance().getIcon(), iv_head);
		level = user.getLevel();
		wtype = user.getWtype();
		tv_name.setText(user.getName());
		tv_agency.setText(user.getStorename());
		tv_goodat.setText(user.getSkills());
		tv_work_phone.setText(user.getPhone());
		tv_zhicheng.setText(user.getLeveldesc());
		ll_head.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
		ll_agency.setOnClickListener(this);
		ll_goodat.setOnClickListener(this);
		ll_work_phone.setOnClickListener(this);
		ll_zhicheng.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}
	
	private void levelChoice(){  //专家阶位选择
		TypeChoiceDialog dialog = new TypeChoiceDialog(this);
		// Each branch pairs a label array with a code array in the same order. The tapped index
		// picks both the label to show and the code to save, so the two arrays must stay aligned.
		// Example: tag 2 shows YISHENG_LEVEL[2] and sets level to YISHENG_LEVEL_INT[2].
		if(wtype == MainConstants.EXPERT_TYPE_INT[0]){
			dialog.setData(MainConstants.YISHENG_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.YISHENG_LEVEL_INT[tag];
					tv_zhicheng.setText(MainConstants.YISHENG_LEVEL[tag]);
				}
			});
		}else if(wtype == MainConstants.EXPERT_TYPE_INT[1]){
			dialog.setData(MainConstants.XUNLIANSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.XUNLIANSHI_LEVEL_INT[tag];
					tv_zhicheng.setText(MainConstants.XUNLIANSHI_LEVEL[tag]);
				}
			});
		}else if(wtype == MainConstants.EXPERT_TYPE_INT[2]){
			dialog.setData(MainConstants.ZAOXINGSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.ZAOXINGSHI_LEVEL_INT[tag];
					tv_zhicheng.setText(MainConstants.ZAOXINGSHI_LEVEL[tag]);
				}
			});
		}else if(wtype == MainConstants.EXPERT_TYPE_INT[3]){
			dialog.setData(MainConstants.YINYANGSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.YINYANGSHI_LEVEL_INT[tag];
					tv_zhicheng.setText(MainConstants.YINYANGSHI_LEVEL[tag]);
				}
			});
		}
		// If wtype matches none of the four expert types, the dialog is shown without data.
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// A fresh bundle is made per tap; only the four text cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
	        case R.id.ll_msg:
		    //专家编辑方式
                bundle.putInt("type", ModifyMsgActivity.TYPE_NAME);
                // The current view text is passed so the editor opens with it.
                bundle.putString("content", tv_name.getText().toString());
                // Every text field uses MODIFYMSGCODE; onActivityResult tells them apart by the
                // returned "type".
                qStartActivityForResult(ModifyMsgActivity.class, bundle, MainConstants.MODIFYMSGCODE);
			    break;
	        case R.id.ll_head: //修改头像
	        	photoChoice();
	        	break;
	        case R.id.ll_agency: //所属机构
		    	bundle.putInt("type", ModifyMsgActivity.TYPE_JIGOU);
	        	bundle.putString("content", tv_agency.getText().toString());
		    	qStartActivityForResult(ModifyMsgActivity.class, bundle, MainConstants.MODIFYMSGCODE);
		    	break;
	        case R.id.ll_goodat: //擅长
		    	bundle.putInt("type", ModifyMsgActivity.TYPE_SKILLS);
	        	bundle.putString("content", tv_goodat.getText().toString());
		    	qStartActivityForResult(ModifyMsgActivity.class, bundle, MainConstants.MODIFYMSGCODE);
		    	break;
	        case R.id.ll_work_phone: //工作电话
		    	bundle.putInt("type", ModifyMsgActivity.TYPE_PHONE);
	        	bundle.putString("content", tv_work_phone.getText().toString());
		    	qStartActivityForResult(ModifyMsgActivity.class, bundle, MainConstants.MODIFYMSGCODE);
		    	break;
	        case R.id.ll_zhicheng: //职称
		    	levelChoice();
		    	break;
	        case R.id.tv_save:
	        	saveModifyMsg();
	        	break;
		default:break;
		}
	}
	
	private void saveModifyMsg() {
		Map<String, String> fileParam = null;
    	// With no captured photo the file map stays null, and only the text fields and level are
    	// sent.
    	if (mCapturePath != null) {
			fileParam = new HashMap<String, String>();
			fileParam.put("file_pic", ImageUtils.uri2Filepath(mCapturePath));
		}
		// The values are read from the views at save time, so edits made through ModifyMsgActivity
		// or the level dialog that have not yet been sent are included.
		upLoadPic(ServiceMap.MODIFYINFO,RequestParamFactory.createModifyInfo(UserCenterUtils.getInstance().getWoId(),UserCenterUtils.getInstance().getToken(),
				                   tv_goodat.getText().toString(), tv_name.getText().toString(), tv_agency.getText().toString(), tv_work_phone.getText().toString(), level), fileParam);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned type selects which view gets the text; a missing intent, missing extras or
		// an unknown type changes nothing.
		if(requestCode == MainConstants.MODIFYMSGCODE){
			if(data != null){
			   Bundle bundle = data.getExtras();
			   if(bundle != null){
				  int type = bundle.getInt("type");
				  String content = bundle.getString("content");
				  switch (type) {
				    case ModifyMsgActivity.TYPE_NAME:
				    	tv_name.setText(content);
					    break;
				    case ModifyMsgActivity.TYPE_JIGOU:
				    	tv_agency.setText(content);
				    	break;
				    case ModifyMsgActivity.TYPE_SKILLS:
				    	tv_goodat.setText(content);
				    	break;
				    case ModifyMsgActivity.TYPE_PHONE:
				    	tv_work_phone.setText(content);
				    	break;
				}
			}
		 }
		}
	}
	
	@Override
	protected void updateImg(Bitmap mBitmap) {
		super.updateImg(mBitmap);
		// Shows the chosen bitmap in the head view after the base class has handled it.
		iv_head.setImageBitmap(mBitmap);
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.MODIFYINFO == type) {
			// This local User is the server reply and shadows the UserItem field, which is left as
			// it was.
			User user = (User)data;
			// Success only shows a confirmation dialog and the screen stays open; a failure shows
			// nothing.
			if(user != null && user.getBstatus().getCode() == MainConstants.SUCCESS){
			   ChoiceDialog dialog = new ChoiceDialog(this);
			   dialog.setData(getString(R.string.mine_modify_suc_notice), getString(R.string.ok));
			   dialog.show();
			}
		}
	}

}
