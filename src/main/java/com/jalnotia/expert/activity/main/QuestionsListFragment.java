/*
 * Shows the pool of questions open for grabbing as a paged list. delayRefresh runs on each resume,
 * and loadMore requests the QUESTIONS slice at start of length num. Tapping an item opens
 * QuestionDetailActivity for that question.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageFragment;
import com.jalnotia.expert.adapter.main.QuestionsListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.QuestionData;
import com.jalnotia.expert.response.main.QuestionItem;
import com.jalnotia.expert.response.main.QuestionList;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * 问题池：可抢答的问题列表
 */
public class QuestionsListFragment extends BasePageFragment<QuestionItem> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = setContentViewNoTitle(R.layout.listview_whitebg_line);
		initView();
		// Each view creation gets a new result and a null adapter, so the first updateData binds a
		// fresh adapter to the newly inflated list.
		result = new QuestionData();
		adapter = null;
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from a question's detail screen.
		delayRefresh();
	}

	@Override
	protected void updateData() {
		if (adapter == null || start == 0) {
			adapter = new QuestionsListAdapter(getActivity(), result.getList());
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void itemClick(int position) {
		// position indexes result's list directly. The extras use the keys questionId and name,
		// which QuestionDetailActivity reads for its request and title.
		QuestionItem item = result.getList().get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("questionId", item.getQuestid());
		bundle.putString("name", item.getCreatername());
		qStartActivity(QuestionDetailActivity.class, bundle);
	}

	@Override
	protected void loadMore() {
		startStringRequest(ServiceMap.QUESTIONS, RequestParamFactory.createOffset(UserCenterUtils.getInstance()
				.getWoId(), UserCenterUtils.getInstance().getToken(), start, num), MainConstants.RequestNoBlockNoCache);
	}

	@Override
	protected String getNoResultText() {
		return getString(R.string.ep_questions_noresult);
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.QUESTIONS == type && data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
			handlerResponse(((QuestionList) data).getData());
		} else if (ServiceMap.QUESTIONS == type) {
			handlerFailure();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
