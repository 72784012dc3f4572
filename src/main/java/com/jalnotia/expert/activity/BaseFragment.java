/*
 * Fragment counterpart of BaseActivity. It builds its view the same way but returns it to the
 * caller instead of installing it, and it forwards navigation, toasts and requests to the host,
 * which must be a BaseActivity. Requests pass this fragment as the target, so replies arrive at
 * its own onMsgResponse, and only while it is still added.
 */
package com.jalnotia.expert.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.params.common.AbsParam;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.view.common.TitleBar;

/**
 * 碎片基类：布局、标题栏、跳转、提示和网络请求（经所在的 BaseActivity 发出）
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected View root;
	private TitleBar titleBar;

	/**
	 * 布局上方加公共标题栏，标题栏在设置标题后显示
	 */
	public View setContentView(int layoutResID) {
		// Returns the wrapper for onCreateView to return; nothing is attached here, and the title
		// bar stays gone until setTitleBarNormal is called.
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar(getActivity(), null);
		titleBar.setVisibility(View.GONE);
		layout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		View content = LayoutInflater.from(getActivity()).inflate(layoutResID, layout, false);
		layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return layout;
	}

	/**
	 * Inflates with no parent and no title bar, leaving titleBar null, so setTitleBarNormal must
	 * not follow.
	 */
	public View setContentViewNoTitle(int layoutResID) {
		return LayoutInflater.from(getActivity()).inflate(layoutResID, null);
	}

	public void setTitleBarNormal(String title, String rightText, WOnClickLitener rightClick) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBar(title, rightText, rightClick);
	}

	public void qStartActivity(Class<?> cls, Bundle bundle) {
		((BaseActivity) getActivity()).qStartActivity(cls, bundle);
	}

	public void showMyToast(String text) {
		((BaseActivity) getActivity()).showMyToast(text);
	}

	public void startStringRequest(ServiceMap type, AbsParam param) {
		startStringRequest(type, param, MainConstants.RequestBlockNoCache);
	}

	/**
	 * Uses the host's request with this fragment as the target; mode means the same as in
	 * BaseActivity.
	 */
	public void startStringRequest(ServiceMap type, AbsParam param, int[] mode) {
		((BaseActivity) getActivity()).request(type, param, null, mode, this);
	}

	protected abstract void onMsgResponse(ServiceMap type, Data data);
}
