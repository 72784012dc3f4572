/*
 * Collects the general registration profile (name, affiliation, expert type, level, phone and
 * skills) and submits it as a REGISTERINFO request with the stored id and token from
 * UserCenterUtils. The expert type in wtype drives the rest of the form. changeType swaps the
 * labels and hints for the chosen type and clears the level, and levelChoice offers the level list
 * for that type. On success the returned user is saved and wtype is forwarded to
 * UCMsgVerifyActivity for the photo step; on failure the reply's description is shown.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.usercenter.User;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.usercenter.TypeChoiceDialog;

public class UCMsgCommonActivity extends BaseActivity {
	private View tv_next;
	private View iv_more;
	private View ll_type;
	private View ll_level;
	private EditText et_name;
	private TextView tv_expert_type;
	private TextView tv_belong;
	private EditText et_belong;
	private EditText et_phone;
	private EditText et_skills;
	private TextView tv_level;
	private View tv_deal;
	/**
	 * wtype holds a value from EXPERT_TYPE_INT, not an index. level holds a value from the level
	 * array of the current type, and 0 means no level has been chosen yet.
	 */
	private int wtype;
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.uc_msg_common);
		initView();
		initData();
	}

	private void initView() {
		tv_next = this.findViewById(R.id.tv_next);
		iv_more = this.findViewById(R.id.iv_more);
		et_name = (EditText) this.findViewById(R.id.et_name);
		ll_type = this.findViewById(R.id.ll_type);
		tv_expert_type = (TextView) this.findViewById(R.id.tv_expert_type);
		tv_belong = (TextView) this.findViewById(R.id.tv_belong);
		et_belong = (EditText) this.findViewById(R.id.et_belong);
		tv_level = (TextView) this.findViewById(R.id.tv_level);
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_skills = (EditText) this.findViewById(R.id.et_skills);
		tv_deal = this.findViewById(R.id.tv_deal);
		ll_level = this.findViewById(R.id.ll_level);
		// Starts on the first expert type. changeType is not called here, so the first labels and
		// hints come from the layout.
		wtype = MainConstants.EXPERT_TYPE_INT[0];
	}

	private void initData() {
		tv_next.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_level.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		tv_deal.setOnClickListener(this);
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.REGISTERINFO == type) {
			User user = (User) data;
			if (user != null && user.getBstatus().getCode() == MainConstants.SUCCESS) {
				UserCenterUtils.getInstance().saveCookie(user.getData().getUser());
				Bundle bundle = new Bundle();
				bundle.putInt("wtype", wtype);
				// Only wtype is handed on; the next screen passes it to its demo page.
				qStartActivity(UCMsgVerifyActivity.class, bundle);
			} else if (user != null) {
				showMyToast(user.getBstatus().getDesc());
			}
		}
	}

	private void MsgCommonCommit() {
		// The level must be positive, so after a type change resets it to 0 the form counts it as
		// missing.
		if (TextUtils.isEmpty(et_name.getText().toString().trim())
				|| TextUtils.isEmpty(et_belong.getText().toString().trim()) || level <= 0
				|| TextUtils.isEmpty(et_phone.getText().toString().trim())
				|| TextUtils.isEmpty(et_skills.getText().toString().trim())) {
			// Each empty field's hint, or the level label, turns pink. Hint colours are not set
			// back afterwards, but a hint shows only while its field is empty.
			showMyToast(getString(R.string.uc_not_done_notice));
			if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
				et_name.setHintTextColor(getResources().getColor(R.color.pink_color));
			}
			if (TextUtils.isEmpty(et_belong.getText().toString().trim())) {
				et_belong.setHintTextColor(getResources().getColor(R.color.pink_color));
			}
			if (level <= 0) {
				tv_level.setTextColor(getResources().getColor(R.color.pink_color));
			}
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				et_phone.setHintTextColor(getResources().getColor(R.color.pink_color));
			}
			if (TextUtils.isEmpty(et_skills.getText().toString().trim())) {
				et_skills.setHintTextColor(getResources().getColor(R.color.pink_color));
			}
		} else {
			// Argument order is woId, token, name, affiliation, wtype, phone, skills, level. Every
			// text value is sent trimmed, matching the emptiness checks above.
			startStringRequest(
					ServiceMap.REGISTERINFO,
					RequestParamFactory.createRegisterInfo(UserCenterUtils.getInstance().getWoId(),
							UserCenterUtils.getInstance().getToken(), et_name.getText().toString().trim(), et_belong
									.getText().toString().trim(), wtype, et_phone.getText().toString().trim(),
							et_skills.getText().toString().trim(), level), MainConstants.RequestBlockNoCache);
		}
	}

	private void changeType() {
		// The first type gets its own affiliation label and hints. The other three share one
		// affiliation label and differ only in the skills hint.
		if (wtype == MainConstants.EXPERT_TYPE_INT[0]) {
			tv_belong.setText(getString(R.string.uc_yiyuan));
			et_belong.setHint(getString(R.string.uc_yiyuan_notice));
			et_skills.setHint(getString(R.string.uc_yisheng_skill_notice));
		} else {
			tv_belong.setText(getString(R.string.uc_jigou));
			et_belong.setHint(getString(R.string.uc_jigou_notice));
			if (wtype == MainConstants.EXPERT_TYPE_INT[1]) {
				et_skills.setHint(getString(R.string.uc_xunlianshi_skill_notice));
			} else if (wtype == MainConstants.EXPERT_TYPE_INT[2]) {
				et_skills.setHint(getString(R.string.uc_zaoxingshi_skill_notice));
			} else if (wtype == MainConstants.EXPERT_TYPE_INT[3]) {
				et_skills.setHint(getString(R.string.uc_yinyangshi_skill_notice));
			}
		}
		// Each type has its own level array, so the old level no longer applies. It is cleared,
		// and the label goes back to the placeholder text and hint colour, so the user must choose
		// a level again before submitting.
		level = 0;
		tv_level.setText(getString(R.string.uc_choice));
		tv_level.setTextColor(getResources().getColor(R.color.hint_normal));
	}

	private void choiceType() {
		TypeChoiceDialog dialog = new TypeChoiceDialog(this);
		dialog.setData(MainConstants.EXPERT_TYPE, new WTypeOnclickListener() {
			@Override
			public void typeOnclick(int tag) {
				// tag is an index into the parallel arrays EXPERT_TYPE (labels) and
				// EXPERT_TYPE_INT (values). For example, tag 2 sets wtype to EXPERT_TYPE_INT[2],
				// shows EXPERT_TYPE[2] and applies the third type's skills hint. Re-picking the
				// current type does nothing, so the chosen level survives.
				if (wtype != MainConstants.EXPERT_TYPE_INT[tag]) {
					wtype = MainConstants.EXPERT_TYPE_INT[tag];
					tv_expert_type.setText(MainConstants.EXPERT_TYPE[tag]);
					changeType();
				}
			}
		});
		dialog.show();
	}

	private void levelChoice() {
		TypeChoiceDialog dialog = new TypeChoiceDialog(this);
		// Each branch pairs a label array with the value array of the same index. For example, tag
		// 1 under the first type stores YISHENG_LEVEL_INT[1] and shows YISHENG_LEVEL[1] in black,
		// which also clears any pink marker.
		if (wtype == MainConstants.EXPERT_TYPE_INT[0]) {
			dialog.setData(MainConstants.YISHENG_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.YISHENG_LEVEL_INT[tag];
					tv_level.setTextColor(getResources().getColor(R.color.black));
					tv_level.setText(MainConstants.YISHENG_LEVEL[tag]);
				}
			});
		} else if (wtype == MainConstants.EXPERT_TYPE_INT[1]) {
			dialog.setData(MainConstants.XUNLIANSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.XUNLIANSHI_LEVEL_INT[tag];
					tv_level.setTextColor(getResources().getColor(R.color.black));
					tv_level.setText(MainConstants.XUNLIANSHI_LEVEL[tag]);
				}
			});
		} else if (wtype == MainConstants.EXPERT_TYPE_INT[2]) {
			dialog.setData(MainConstants.ZAOXINGSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.ZAOXINGSHI_LEVEL_INT[tag];
					tv_level.setTextColor(getResources().getColor(R.color.black));
					tv_level.setText(MainConstants.ZAOXINGSHI_LEVEL[tag]);
				}
			});
		} else if (wtype == MainConstants.EXPERT_TYPE_INT[3]) {
			dialog.setData(MainConstants.YINYANGSHI_LEVEL, new WTypeOnclickListener() {
				@Override
				public void typeOnclick(int tag) {
					level = MainConstants.YINYANGSHI_LEVEL_INT[tag];
					tv_level.setTextColor(getResources().getColor(R.color.black));
					tv_level.setText(MainConstants.YINYANGSHI_LEVEL[tag]);
				}
			});
		}
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_next:
			MsgCommonCommit();
			break;
		case R.id.iv_more:
			showLogoutDialog();
			break;
		case R.id.ll_type:
			choiceType();
			break;
		case R.id.ll_level:
			levelChoice();
			break;
		case R.id.tv_deal:
			qStartActivity(ExpertDealActivity.class, null);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default back action never runs on this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
