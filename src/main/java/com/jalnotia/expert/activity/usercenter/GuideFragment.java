/*
 * Shows one guide image with login and register buttons. GuideActivity creates each page and sets
 * its image id and listener. onCreateView inflates the layout. initView reads the id from the
 * arguments and loads the image through ImageLoader, and initData wires both buttons to onClick. A
 * tap opens UCMainActivity on the matching tab and then notifies the listener.
 */
package com.jalnotia.expert.activity.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseFragment;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

/**
 * One guide page. setImageId and setWTypeOnclickListener must be called before the view is
 * created, because initView reads id once; the id is kept in the arguments, so a page that the
 * system recreates shows its image again.
 */
public class GuideFragment extends BaseFragment{
	
	private ImageView iv_content;
	private View iv_register;
	private View iv_login;
	private int id;
	/**
	 * Optional; onClick calls it only when it is set.
	 */
	private WTypeOnclickListener listener;
	
	public void setWTypeOnclickListener(WTypeOnclickListener listener){
		this.listener = listener;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = setContentView(R.layout.guide_fragment);
        initView();
        initData();
        return root;
    }

    private void initView() {
    	iv_content = (ImageView) root.findViewById(R.id.iv_content);
    	iv_login = root.findViewById(R.id.iv_login);
    	iv_register = root.findViewById(R.id.iv_register);
    	id = getArguments().getInt("id");
    	ImageLoader.getInstance().displayImage("drawable://"+id, iv_content, MainConstants.noBgOptions);
    }

    private void initData() {
    	iv_login.setOnClickListener(this);
    	iv_register.setOnClickListener(this);
    }
    
    public void setImageId(int id){
    	this.id = id;
    	Bundle args = new Bundle();
    	args.putInt("id", id);
    	setArguments(args);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_login:
			Bundle myBundle = new Bundle();
			// The login button passes tab 0 and the register button tab 1, so UCMainActivity opens
			// on the tab matching the button.
			myBundle.putInt("tab", 0);
			qStartActivity(UCMainActivity.class, myBundle);
			break;
		case R.id.iv_register:
			Bundle myBundle2 = new Bundle();
			myBundle2.putInt("tab", 1);
			qStartActivity(UCMainActivity.class, myBundle2);
			break;
		default:
			break;
		}
		// The listener receives type 0 for any click that reaches here, whichever button was
		// tapped.
		if (listener != null) {
			listener.typeOnclick(0);
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		
	}

}
