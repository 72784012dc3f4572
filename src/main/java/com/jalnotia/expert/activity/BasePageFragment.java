/*
 * Same paging scheme as the activity base, here for a fragment whose views are looked up in root.
 * A refresh resets start and calls loadMore, and the subclass routes each answer to
 * handlerResponse or handlerFailure. Non-empty pages are appended to result and advance start by
 * num. Scrolling to the last row starts the next load while the server reports a further page. The
 * delayed refresh only runs while the fragment is added, and result and root must be set before
 * initView and any answer.
 */
package com.jalnotia.expert.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.adapter.SimpleAdapter;
import com.jalnotia.expert.response.BasePageData;

import zrc.widget.ZrcAbsListView;
import zrc.widget.ZrcListView;

/**
 * 
 * @Title:BasePageFragment.java
 */
public abstract class BasePageFragment<T> extends BaseFragment
{
	/** 每页加载条数 **/
	protected int start = 0, num = 30;
	protected SimpleAdapter<T> adapter;
	protected BasePageData<T> result;
	/**
	 * True while a load-more started by scrolling is pending; each answer or failure clears it.
	 */
	protected boolean isOnBottom;
	private int lastItem;
	protected ZrcListView listview;
	/**
	 * Replaces the list when a refresh yields no rows.
	 */
	protected View ll_noresult;
	protected TextView tv_notice;

	/**
	 * 更新listview
	 */
	protected abstract void updateData();

	protected abstract void itemClick(int position);

	protected abstract void loadMore();

	protected abstract String getNoResultText();

	private static final int delayTime = 200;

	protected void delayRefresh()
	{
		// A refresh still pending is dropped first, so calls within 200 ms give one refresh.
		delayRefreshHandler.removeMessages(msgWhat);
		delayRefreshHandler.sendEmptyMessageDelayed(msgWhat, delayTime);
	}

	/**
	 * The handler acts only on this code.
	 */
	private int msgWhat = 200;
    /**
     * 延迟刷新控件
     */
	private Handler delayRefreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A message that arrives after the fragment is detached is ignored, because the list
			// may no longer belong to a shown view.
			if (msg.what == msgWhat && isAdded())
			{
				if (result != null && result.getList().size() > 0)
				{
					listview.setSelection(0);
				}
				listview.refresh();
			}
			super.handleMessage(msg);
		}
	};

	protected void initView()
	{
		ll_noresult = root.findViewById(R.id.ll_noresult);
		tv_notice = (TextView) root.findViewById(R.id.tv_notice);
		listview = (ZrcListView) root.findViewById(R.id.listview);
		listview.setOnRefreshStartListener(new ZrcListView.OnStartListener()
		{
			@Override
			public void onStart()
			{
				initData();
			}
		});
		listview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener()
		{
			@Override
			public void onStart()
			{
				loadMore();
			}
		});
		listview.setOnItemClickListener(new ZrcListView.OnItemClickListener()
		{
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id)
			{
				itemClick(position);
			}
		});
		tv_notice.setText(getNoResultText());
	}

	protected void handlerResponse(BasePageData<T> resultTemp)
	{
		isOnBottom = false;
		// Copied on every answer, so a page that reports no successor stops further
		// scroll-triggered loads.
		result.setNextpage(resultTemp.getNextpage());
		// At offset 0 this answers a refresh: the header is told it succeeded and the old rows are
		// dropped. Otherwise the load-more footer is stopped.
		if (start == 0)
		{
			listview.setRefreshSuccess();
			result.getList().clear();
		}
		else
		{
			listview.stopLoadMore();
		}
		if (resultTemp.getList().size() > 0)
		{
			listview.setVisibility(View.VISIBLE);
			ll_noresult.setVisibility(View.GONE);
			result.getList().addAll(resultTemp.getList());
			updateDataAll();
			// Example: after pages of 30 and 30 rows, start is 60, the offset of the third
			// request.
			start = start + num;
		}
		else
		{
			// Only an empty refresh shows the no-result view. The adapter is notified first so the
			// cleared rows disappear.
			if (start == 0)
			{
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.GONE);
				ll_noresult.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A failed or missing answer ends the refresh or load-more that asked for it, so that a later
	 * one can start.
	 */
	protected void handlerFailure()
	{
		isOnBottom = false;
		if (start == 0)
		{
			listview.setRefreshFail(getString(R.string.error));
		}
		else
		{
			listview.stopLoadMore();
		}
	}

	/**
	 * Triggered by pull-to-refresh. Resetting the offset makes handlerResponse clear the old rows.
	 */
	private void initData()
	{
		start = 0;
		loadMore();
	}

	protected void updateDataAll()
	{
		listview.setOnScrollListener(new ZrcListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(ZrcAbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				lastItem = firstVisibleItem + visibleItemCount;
				// All four conditions must hold: the last row is visible, no load is pending, at
				// least one full page of num rows is loaded, and nextpage is positive.
				if (lastItem >= result.getList().size() && !isOnBottom && result.getList().size() >= num
						&& result.getNextpage() > 0)
				{
					isOnBottom = true;
					listview.startLoadMore();
				}
			}
		});
		updateData();
	}
}
