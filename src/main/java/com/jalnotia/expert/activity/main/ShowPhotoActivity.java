/*
 * Shows one image, whose path comes from the "path" extra, in a zoomable TouchImageView loaded
 * through Universal Image Loader; it sends no requests and handles no clicks.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.view.common.TouchImageView;

public class ShowPhotoActivity extends BaseActivity {
	private TouchImageView iv_content;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(R.layout.show_photo);
		iv_content = (TouchImageView) findViewById(R.id.iv_content);
		// With no bundle or an empty path, nothing is loaded and the view stays blank.
		if(myBundle != null){
			String path = myBundle.getString("path");
			if(!TextUtils.isEmpty(path)){
				ImageLoader.getInstance().displayImage(path, iv_content);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		
	}
}
