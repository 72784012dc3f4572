/*
 * Pages quick replies from the server into the shared result list and keeps that list in step with
 * local edits. The base page class calls loadMore with the current search text, and onMsgResponse
 * hands each page to handlerResponse, which leads to updateData. updateData binds the adapter and
 * sends its edit, delete and use callbacks to updateReply, delReply or a result back to the
 * caller. Add and edit screens report back through onActivityResult, which changes result's list
 * in place and refreshes the adapter without reloading.
 */
package com.jalnotia.expert.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BasePageActivity;
import com.jalnotia.expert.adapter.main.QuickReplyListAdapter;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.implement.WTypeOnclickTwoPListener;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.QuickReplyItem;
import com.jalnotia.expert.response.main.QuickReplyList;
import com.jalnotia.expert.response.main.QuickReplyListData;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

/**
 * Screen listing quick replies with a search box; rows can be edited, deleted, or picked to send
 * back to the caller as result code QUICKREPLYCODE.
 */
public class QuickReplyListActivity extends
		BasePageActivity<QuickReplyItem> {
	/**
	 * iv_del clears the search box and is shown only while the box holds text; tv_search runs the
	 * search.
	 */
	private View tv_search, iv_del;
	private EditText et_search;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_reply_list);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setTitleBar(getString(R.string.ep_quick_reply),
				getString(R.string.ep_add), new WOnClickLitener() {

					@Override
					public void wOnclick(View v) {
						qStartActivityForResult(AddQuickReplyActivity.class,null,MainConstants.QUICKREPLYADDCODE);
					}
				});
		initView();
		// result is set here, before the first refresh, because updateData, the row callbacks and
		// onActivityResult all read result.getList().
		result = new QuickReplyListData();
		listview.refresh();
	}

	@Override
	protected void initView() {
		super.initView();
		tv_search = findViewById(R.id.tv_search);
		iv_del = findViewById(R.id.iv_del);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_del.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only clearing the box reloads at once, bringing back the unfiltered list; typed
				// text is not searched until tv_search is tapped.
				if (s == null || s.length() == 0) {
					iv_del.setVisibility(View.GONE);
					delayRefresh();
				} else {
					iv_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				}
				// Returning false lets the list still scroll and handle the touch after the
				// keyboard is hidden.
				return false;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QUICKREPLYADDCODE comes back from AddQuickReplyActivity. The new item goes in at the top, and
		// the no-result view is hidden in case the list was empty.
		if (requestCode == MainConstants.QUICKREPLYADDCODE) {
			if (data != null) {
				Bundle bundle = data.getExtras();
	            if (bundle != null) {
	            	final QuickReplyItem item = (QuickReplyItem) bundle.getSerializable("item");
	                listview.setVisibility(View.VISIBLE);
	    			ll_noresult.setVisibility(View.GONE);
	    			result.getList().add(0, item);
	    			if (adapter == null) {
	    				updateData();
	    			} else {
	    				adapter.notifyDataSetChanged();
	    			}
	            }
			}
		}else if(requestCode == MainConstants.QUICKREPLYEDITCODE){
			if (data != null) {
				Bundle bundle = data.getExtras();
	            if (bundle != null) {
	            	String content = bundle.getString("content");
	                // position is the index that updateReply sent out, so the edited text replaces
	                // that same row; an adapter already exists because the edit began from one of
	                // its rows.
	                int position = bundle.getInt("position");
	                result.getList().get(position).setContent(content);
	                adapter.notifyDataSetChanged();
	            }
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void itemClick(int position) {

	}

	@Override
	public void onClick(View v) {
		// Searching hides the keyboard first so the reloaded list is not covered.
		switch (v.getId()) {
		case R.id.tv_search:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
			}
			delayRefresh();
			break;
		case R.id.iv_del:
			// setText also fires the watcher above, which hides iv_del.
			et_search.setText("");
			delayRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the row's id, index and current text; the index comes back in the edit result so
	 * onActivityResult knows which row to update.
	 */
	private void updateReply(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", result.getList().get(position).getId());
		bundle.putInt("position", position);
		bundle.putString("content", result.getList().get(position).getContent());
		qStartActivityForResult(EditQuickReplyActivity.class, bundle, MainConstants.QUICKREPLYEDITCODE);
	}

	private void delReply(final int position) {
		showAlertDialog(getString(R.string.ep_quick_reply_del_nocice),
				getString(R.string.sure), new WTypeOnclickListener() {

					@Override
					public void typeOnclick(int tag) {
						// The size check skips the delete if the list has shrunk since the dialog
						// opened, for example after a reload.
						if (result.getList().size() > position) {
							startStringRequest(
									ServiceMap.DELQUICKREPLY,
									RequestParamFactory.createDelAnswerId(result.getList().get(position).getId(),UserCenterUtils.getInstance()
											.getWoId(), UserCenterUtils
											.getInstance().getToken()),
									MainConstants.RequestNoBlockNoCache);
							// The row is dropped locally as soon as the request is sent; the
							// delete response is not handled in onMsgResponse.
							result.getList().remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	protected void updateData() {
		// A new adapter is built when none exists or when start is 0, which covers a first load or
		// a fresh search; later pages only notify the existing adapter.
		if (adapter == null || start == 0) {
			adapter = new QuickReplyListAdapter(this, result.getList());
			((QuickReplyListAdapter) adapter)
					.setWTypeOnclickListener(new WTypeOnclickTwoPListener() {

						@Override
						public void typeOnclick(int tag, int position) {
							// USE returns the row's content to the caller as QUICKREPLYCODE.
							switch (tag) {
							case QuickReplyListAdapter.EDIT:
								updateReply(position);
								break;
							case QuickReplyListAdapter.DEL:
								delReply(position);
								break;
							case QuickReplyListAdapter.USE:
								Bundle bundle = new Bundle();
								bundle.putString("content", result.getList().get(position).getContent());
								qBackForResult(MainConstants.QUICKREPLYCODE, bundle);
								break;
							default:
								break;
							}
						}
					});
			listview.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		// Only list responses are handled here. A success code passes the page data to the base
		// class, and a null response or any other code goes to handlerFailure.
		if (ServiceMap.QUICKREPLYLIST == type) {
			QuickReplyList quickReplyListTemp = (QuickReplyList) data;
			if (quickReplyListTemp != null && quickReplyListTemp.getBstatus().getCode() == MainConstants.SUCCESS) {
				handlerResponse(quickReplyListTemp.getData());
			} else {
				handlerFailure();
			}
		}
	}

	@Override
	protected void loadMore() {
		// Each page asks for num items from offset start, filtered by the trimmed search text; an
		// empty string loads the unfiltered list.
		this.startStringRequest(
				ServiceMap.QUICKREPLYLIST,
				RequestParamFactory.createContentOffset(et_search.getText().toString().trim(),UserCenterUtils
						.getInstance().getWoId(), UserCenterUtils
						.getInstance().getToken(), start, num),
				MainConstants.RequestNoBlockNoCache);
	}

	@Override
	protected String getNoResultText() {
		// Shown by the base class when a load returns no rows.
		return getString(R.string.quick_reply_noresult);
	}
}
