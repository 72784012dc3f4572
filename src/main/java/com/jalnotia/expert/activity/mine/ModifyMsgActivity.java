/*
 * Receives a type code and the current text in the launch bundle and titles the shared edit layout
 * by that type. On save it returns the edited text together with the same type, so one request
 * code can serve every field the caller edits through this screen.
 */
package com.jalnotia.expert.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

/**
 * Edits one text field chosen by "type" and hands it back to the caller with MODIFYMSGCODE; it
 * never talks to the server itself.
 */
public class ModifyMsgActivity extends  BaseActivity{

	/**
	 * Stays 0 when no bundle arrives, which matches no case below and leaves the title empty.
	 */
	private int currentType; //当前类型
	private EditText et_content;
	private String content;
	public static final int TYPE_NAME = 1; //姓名
	public static final int TYPE_JIGOU = 2; //机构
	public static final int TYPE_SKILLS = 3; //擅长
	public static final int TYPE_PHONE = 4; //工作电话
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modidy_msg);
		if (myBundle != null) {
			currentType = myBundle.getInt("type");
			content = myBundle.getString("content");
		}
		initView();
	}
	
	private void initView() {
		et_content = (EditText)findViewById(R.id.et_content);
		String title = "";
		switch (currentType) { //对应标题
			case TYPE_NAME:
				title = getResources().getString(R.string.my_name);
				break;
			case TYPE_JIGOU:
				title = getResources().getString(R.string.my_agency);
				break;
			case TYPE_SKILLS:
				title = getResources().getString(R.string.uc_good_at);
				break;
			case TYPE_PHONE:
				title = getResources().getString(R.string.uc_work_Pphone);
				break;
		}
		setTitleBar(title, getString(R.string.save), new WOnClickLitener() {
			@Override
			public void wOnclick(View v) {
				saveClick();
			}
		});
		// The hint is cleared so only the passed-in text shows; a null content leaves the field
		// empty.
		et_content.setHint("");
		et_content.setText(content);
	}
	
	private void saveClick() {
		// The check trims, so blank input is refused, yet the untrimmed text is what gets
		// returned.
		if(TextUtils.isEmpty(et_content.getText().toString().trim())){
			showMyToast(getString(R.string.mine_modify_empty_notice1));
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("content", et_content.getText().toString());
			// Echoing the type back lets the caller decide which of its fields receives the text.
			bundle.putInt("type", currentType);
			qBackForResult(MainConstants.MODIFYMSGCODE, bundle);
		}
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		
	}
	
	

}
