/*
 * Runs a paged, pull-to-refresh list inside an activity. A refresh sets start to 0 and calls the
 * subclass's loadMore, and the subclass passes the answer to handlerResponse or handlerFailure.
 * start is the offset of the next page and grows by num for each non-empty page: at 0 an answer
 * replaces the rows in result, later answers append to them. After each non-empty page,
 * updateDataAll installs a scroll listener that asks for the next page once the last row is
 * visible. Subclasses must create result and call initView before any refresh or answer arrives,
 * because the handlers use both without null checks.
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
 * @Title:BasePageActivity.java
 */
public abstract class BasePageActivity<T> extends BaseActivity
{
	/**
	 * adapter
	 */
	protected SimpleAdapter<T> adapter;
	/**
	 * 起始位置
	 */
	protected int start = 0;
	/**
	 * 页面数据
	 */
	protected BasePageData<T> result;
	/**
	 * 每页加载条数
	 */
	protected final int num = 30;
	protected ZrcListView listview;
	/**
	 * Set when scrolling starts a load-more and cleared by handlerResponse or handlerFailure, so
	 * one scroll cannot start a second load while the first is pending.
	 */
	protected boolean isOnBottom;
	/**
	 * Shown in place of the list when a refresh returns no rows.
	 */
	protected View ll_noresult;
	protected TextView tv_notice;
	/**
	 * One past the index of the last visible row, as computed in onScroll.
	 */
	private int lastItem;

	/**
	 * 更新listview
	 */
	protected abstract void updateData();

	/**
	 * Receives the position exactly as the list's item click listener reports it.
	 */
	protected abstract void itemClick(int position);

	protected abstract void loadMore();

	protected abstract String getNoResultText();

	private static final int delayTime = 200;

	protected void delayRefresh()
	{
		// Posting to a Handler defers the pull-to-refresh until the list has been laid out; calls
		// made within 200 ms give one refresh.
		delayRefreshHandler.removeMessages(msgWhat);
		delayRefreshHandler.sendEmptyMessageDelayed(msgWhat, delayTime);
	}

	/**
	 * Only messages with this code trigger a refresh; any other code is passed on untouched.
	 */
	private int msgWhat = 200 + 1;
	/**
	 * 延迟刷新控件
	 */
	private Handler delayRefreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Nothing is touched once the activity is destroyed, and scrolling back to the first
			// row only happens when rows are already loaded.
			if (msg.what == msgWhat && !isDestroy)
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
		ll_noresult = findViewById(R.id.ll_noresult);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		listview = (ZrcListView) findViewById(R.id.listview);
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
		// The next-page flag is copied even from an empty page, so the scroll trigger stops once
		// the server reports no further page.
		result.setNextpage(resultTemp.getNextpage());
		// A start of 0 marks the answer to a refresh, so the old rows are dropped. Any other value
		// marks the answer to a load-more.
		if (start == 0)
		{
			result.getList().clear();
			listview.setRefreshSuccess();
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
			// The offset grows by num even for a short page. For example, a first page of 12 rows
			// still moves start from 0 to 30.
			start = start + num;
		}
		else
		{
			// An empty page on a refresh swaps the list for the no-result view. An empty later
			// page leaves the shown rows as they are.
			if (start == 0)
			{
				if (adapter != null)
				{
					// The adapter is told about the rows cleared above, so it stops showing them.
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
	 * Called by the pull-to-refresh listener. Resetting start makes the answer replace the list
	 * instead of extending it.
	 */
	private void initData()
	{
		start = 0;
		loadMore();
	}

	protected void updateDataAll()
	{
		// The listener is replaced on every non-empty page, and each one reads the shared result
		// when it fires.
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
				// Example: with 30 rows, a first visible row of 22 and 8 visible rows, lastItem is
				// 30, which is at least 30. A load-more then starts if nextpage is above 0. A list
				// of fewer than num rows never triggers one.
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
