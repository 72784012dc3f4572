/*
 * Paged list of evaluations for one rate filter, built on the fragment paging base. loadMore
 * requests EVALUATION with rate, woId, token, start and num. Successful answers are kept in
 * evaluationTemp and fed to handlerResponse, and failures go to handlerFailure. Each updateData
 * rebinds or refreshes the adapter and, when a listener is set, reports the total and the three
 * per-category counts from the latest success. When the view is recreated and rows are already
 * held, it shows them and then schedules a refresh.
 */
package com.jalnotia.expert.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageFragment;
import com.jalnotia.expert.adapter.main.EvaluationListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.ChangeEvaluationCountListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.Evaluation;
import com.jalnotia.expert.response.main.EvaluationData;
import com.jalnotia.expert.response.main.EvaluationItem;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

public class EvaluationListFragment extends BasePageFragment<EvaluationItem>
{
	/**
	 * Holds the last successful EVALUATION response; updateData reads its counts, so updateData
	 * must not run before the first one arrives.
	 */
	private Evaluation evaluationTemp;

	public void setChangeEvaluationCountListener(ChangeEvaluationCountListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Optional; when it is null, the counts are simply not reported.
	 */
	private ChangeEvaluationCountListener listener;

	/**
	 * Sent unchanged as the filter of every request, so it must be set before the first load.
	 */
	private int rate;

	public void setRate(int rate)
	{
		this.rate = rate;
	}

	private boolean isChangeTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		root = setContentViewNoTitle(R.layout.listview_whitebg_line);
		initView();
		// result survives view recreation on this fragment instance, so held rows are shown at
		// once on the new list. isChangeTab asks updateData to rebind and then refresh.
		if (result != null && result.getList().size() > 0)
		{
			isChangeTab = true;
			updateData();
		}
		else
		{
			// No rows are held yet, so an empty container is made before the delayed refresh loads
			// the first page.
			result = new EvaluationData();
			delayRefresh();
		}
		return root;
	}

	@Override
	protected void updateData()
	{
		// A new adapter is needed on the first bind, after a new view whose list has no adapter,
		// and on a refresh. handlerResponse calls this before advancing start, so start is still 0
		// for a refresh's page.
		if (adapter == null || isChangeTab || start == 0)
		{
			adapter = new EvaluationListAdapter(getActivity(), result.getList());
			listview.setAdapter(adapter);
			if (isChangeTab)
			{
				isChangeTab = false;
				// The held rows are shown first, and this then fetches fresh ones.
				delayRefresh();
			}
		}
		if (listener != null)
		{
			// Counts come from the latest successful response, the one that brought the cached
			// rows.
			listener.changeEvaluationCount(evaluationTemp.getData().getRatetotal(), evaluationTemp.getData()
					.getRatehpnum(), evaluationTemp.getData().getRatezpnum(), evaluationTemp.getData().getRatecpnum());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data resultData)
	{
		if (ServiceMap.EVALUATION == type)
		{
			Evaluation evaluation = (Evaluation) resultData;
			// Only a successful response replaces the one whose counts updateData reads.
			if (evaluation != null && evaluation.getBstatus().getCode() == MainConstants.SUCCESS)
			{
				evaluationTemp = evaluation;
				handlerResponse(evaluationTemp.getData());
			}
			else
			{
				// A null or unsuccessful answer ends the pending refresh or load-more.
				handlerFailure();
			}
		}
	}

	@Override
	protected void itemClick(int position)
	{
		Bundle bundle = new Bundle();
		bundle.putString("name", result.getList().get(position).getUsername());
		// The clicked row's user name and topic id are passed on to QuestionDetailActivity.
		bundle.putInt("questionId", result.getList().get(position).getTopicid());
		qStartActivity(QuestionDetailActivity.class, bundle);
	}

	@Override
	protected void loadMore()
	{
		// start and num come from the paging base: start is 0 on a refresh and then the offset of
		// the next page.
		startStringRequest(
				ServiceMap.EVALUATION,
				RequestParamFactory.createEvalutation(rate, UserCenterUtils.getInstance().getWoId(), UserCenterUtils
						.getInstance().getToken(), start, num), MainConstants.RequestNoBlockNoCache);
	}

	@Override
	protected String getNoResultText()
	{
		return getString(R.string.ep_evaluation_noresult);
	}
}
