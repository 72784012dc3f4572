/*
 * Second registration step: the user picks four photos (head, ID card, stamp, licence) and uploads
 * them with the stored id and token as REGISTERAUTHINFO. photoChoiceTag records which slot opened
 * the picker. When updateImg later receives the bitmap, it stores mCapturePath in the matching Uri
 * and shows the preview. wtype is only passed on to the demo screen, and quitApp decides whether
 * going back quits the app or just finishes this screen. On success the returned user is saved and
 * UCCommitSucActivity opens.
 */
package com.jalnotia.expert.activity.usercenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.ImageUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

import java.util.HashMap;
import java.util.Map;

public class UCMsgVerifyActivity extends BaseActivity {
	private View iv_back;
	private View iv_more;
	private View tv_demo;
	private TextView tv_head;
	private TextView tv_id_card;
	private TextView tv_stamp;
	private TextView tv_license;
	private View tv_verity;
	private ImageView iv_head;
	private ImageView v_id_card;
	private ImageView v_stamp;
	private ImageView v_license;
	/**
	 * Each Uri stays null until its slot receives an image; the upload needs all four to be
	 * non-null.
	 */
	private Uri headUri;
	private Uri idCardUri;
	private Uri stampUri;
	private Uri licenseUri;
	private int wtype;
	/**
	 * The slot the pending image belongs to. Its initial 0 matches no case, so an image that
	 * arrives before any slot is tapped only reaches super.updateImg.
	 */
	private int photoChoiceTag;
	private boolean quitApp;
	private static final int headChoice = 1;
	private static final int idCardChoice = 2;
	private static final int stampChoice = 3;
	private static final int licenseChoice = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.uc_msg_verify);
		// Without a bundle, wtype stays 0 and quitApp stays false.
		if (myBundle != null) {
			wtype = myBundle.getInt("wtype");
			quitApp = myBundle.getBoolean("quitApp");
		}
		initView();
		initData();
	}

	private void initView() {
		iv_back = this.findViewById(R.id.iv_back);
		iv_more = this.findViewById(R.id.iv_more);
		tv_demo = this.findViewById(R.id.tv_demo);
		tv_verity = this.findViewById(R.id.tv_verity);
		iv_head = (ImageView) this.findViewById(R.id.iv_head);
		v_id_card = (ImageView) this.findViewById(R.id.v_id_card);
		v_stamp = (ImageView) this.findViewById(R.id.v_stamp);
		v_license = (ImageView) this.findViewById(R.id.v_license);
		tv_head = (TextView) this.findViewById(R.id.tv_head);
		tv_id_card = (TextView) this.findViewById(R.id.tv_id_card);
		tv_stamp = (TextView) this.findViewById(R.id.tv_stamp);
		tv_license = (TextView) this.findViewById(R.id.tv_license);
	}

	private void initData() {
		iv_head.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		tv_demo.setOnClickListener(this);
		tv_verity.setOnClickListener(this);
		v_id_card.setOnClickListener(this);
		v_stamp.setOnClickListener(this);
		v_license.setOnClickListener(this);
	}

	private void verifyClick() {
		// Each label turns pink when its image is missing and black otherwise, so a slot filled
		// since the last attempt loses its marker. For example, with only head and stamp chosen,
		// the ID card and licence labels turn pink and the other two black.
		if (headUri == null || idCardUri == null || stampUri == null
				|| licenseUri == null) {
			showMyToast(getString(R.string.uc_not_done_notice));
			if (headUri == null) {
				tv_head.setTextColor(getResources().getColor(R.color.pink_color));
			}else {
				tv_head.setTextColor(getResources().getColor(R.color.black));
			}
			if (idCardUri == null) {
				tv_id_card.setTextColor(getResources().getColor(R.color.pink_color));
			}else {
				tv_id_card.setTextColor(getResources().getColor(R.color.black));
			}
			if (stampUri == null) {
				tv_stamp.setTextColor(getResources().getColor(R.color.pink_color));
			}else {
				tv_stamp.setTextColor(getResources().getColor(R.color.black));
			}
			if (licenseUri == null) {
				tv_license.setTextColor(getResources().getColor(R.color.pink_color));
			}else {
				tv_license.setTextColor(getResources().getColor(R.color.black));
			}
		} else {
			// Each Uri is converted to a file path through ImageUtils and keyed by its upload
			// field name. The request parameters themselves carry only the id and token.
			Map<String, String> fileParam = new HashMap<String, String>();
			fileParam.put("file_pic", ImageUtils.uri2Filepath(headUri));
			fileParam.put("pic_shenfen", ImageUtils.uri2Filepath(idCardUri));
			fileParam.put("pic_zhicheng", ImageUtils.uri2Filepath(stampUri));
			fileParam.put("pic_zhiye", ImageUtils.uri2Filepath(licenseUri));
			upLoadPic(
					ServiceMap.REGISTERAUTHINFO,
					RequestParamFactory.createRegisterAuthInfo(UserCenterUtils
							.getInstance().getWoId(), UserCenterUtils
							.getInstance().getToken()), fileParam);
		}
	}

	private void toDemo() {
		Bundle bundle = new Bundle();
		bundle.putInt("wtype", wtype);
		qStartActivity(UploadDemoActivity.class, bundle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_head:
			// The tag must be set before photoChoice, because updateImg reads it later to decide
			// which slot the image fills.
			photoChoiceTag = headChoice;
			photoChoice();
			break;
		case R.id.iv_back:
			// quitApp comes from the launching bundle, so the same button either quits the app or
			// returns to the previous screen.
			if (quitApp) {
				quitApp();
			} else {
				finish();
			}
			break;
		case R.id.iv_more:
			showLogoutDialog();
			break;
		case R.id.tv_demo:
			toDemo();
			break;
		case R.id.v_id_card:
			photoChoiceTag = idCardChoice;
			photoChoice();
			break;
		case R.id.v_stamp:
			photoChoiceTag = stampChoice;
			photoChoice();
			break;
		case R.id.v_license:
			photoChoiceTag = licenseChoice;
			photoChoice();
			break;
		case R.id.tv_verity:
			verifyClick();
			break;
		}
	}

	@Override
	protected void updateImg(Bitmap mBitmap) {
		// Stores the inherited mCapturePath as it stands after super.updateImg returns. Picking
		// again for a slot replaces both its Uri and its preview.
		super.updateImg(mBitmap);
		switch (photoChoiceTag) {
		case headChoice:
			headUri = mCapturePath;
			iv_head.setImageBitmap(mBitmap);
			break;
		case idCardChoice:
			idCardUri = mCapturePath;
			v_id_card.setImageBitmap(mBitmap);
			break;
		case stampChoice:
			stampUri = mCapturePath;
			v_stamp.setImageBitmap(mBitmap);
			break;
		case licenseChoice:
			licenseUri = mCapturePath;
			v_license.setImageBitmap(mBitmap);
			break;
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.REGISTERAUTHINFO == type) {
			User user = (User) data;
			if (user != null && user.getBstatus().getCode() == MainConstants.SUCCESS) {
				UserCenterUtils.getInstance().saveCookie(user.getData().getUser());
				qStartActivity(UCCommitSucActivity.class, null);
			} else if (user != null) {
				showMyToast(user.getBstatus().getDesc());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When quitApp is set, the back key quits the app and is not passed on; otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && quitApp) {
			quitApp();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
