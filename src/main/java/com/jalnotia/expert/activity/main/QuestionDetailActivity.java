/*
 * Shows one question's comments and lets the expert grab it or reply to it. The question id and
 * title come from the starting bundle. QUESTIONDETAIL fills the list and picks which bottom panel
 * shows, and GRAB switches to reply mode. Each reply is listed at once as a waiting item, which
 * the EXPERTREPLY result later replaces or removes. A broadcast receiver, registered for the
 * screen's whole life, fetches new comments on this question through REPLYDETAIL and appends them.
 */
package com.jalnotia.expert.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.adapter.main.QuestionDetailAdapter1;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.main.CommentData;
import com.jalnotia.expert.response.main.CommentItem;
import com.jalnotia.expert.response.main.QuestionDetail;
import com.jalnotia.expert.response.main.QuestionDetailData;
import com.jalnotia.expert.utils.ImageUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情：评论列表、抢答、回复（文字、图片、快捷回复）和推送来的新评论
 */
public class QuestionDetailActivity extends BaseActivity {

	/**
	 * Stays 0 when the bundle is missing, so every request then uses id 0.
	 */
	private int questionId;
	private ListView listview;
	private View ll_qiangda, rl_add, rl_over;
	private EditText et_content;
	private QuestionDetailAdapter1 adapter;
	/**
	 * Backing list of the adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();

	private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 只取本问题的新评论
			if (intent.getIntExtra("qid", 0) == questionId) {
				// The cid extra names the comment to fetch; 0 is sent when it is absent.
				startStringRequest(ServiceMap.REPLYDETAIL, RequestParamFactory.createReplyId(UserCenterUtils
						.getInstance().getWoId(), UserCenterUtils.getInstance().getToken(), intent.getIntExtra("cid", 0)),
						MainConstants.RequestNoBlockNoCache);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail);
		String name = null;
		if (myBundle != null) {
			questionId = myBundle.getInt("questionId");
			name = myBundle.getString("name");
		}
		setTitleBar(name == null ? "" : name);
		listview = (ListView) findViewById(R.id.listview);
		ll_qiangda = findViewById(R.id.ll_qiangda);
		rl_add = findViewById(R.id.rl_add);
		rl_over = findViewById(R.id.rl_over);
		et_content = (EditText) findViewById(R.id.et_content);
		ll_qiangda.setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		findViewById(R.id.tv_xiangce).setOnClickListener(this);
		findViewById(R.id.tv_quick_reply).setOnClickListener(this);
		adapter = new QuestionDetailAdapter1(this, comments);
		listview.setAdapter(adapter);
		// Registered here and unregistered in onDestroy, so the pair spans the whole life of the
		// screen.
		registerReceiver(commentReceiver, new IntentFilter(MainConstants.QDETAIL_CAST));
		startStringRequest(ServiceMap.QUESTIONDETAIL, RequestParamFactory.createQuestion(questionId, UserCenterUtils
				.getInstance().getWoId(), UserCenterUtils.getInstance().getToken()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is true only while this screen is in the foreground.
		MainConstants.isQuestionDetail = true;
	}

	@Override
	protected void onPause() {
		MainConstants.isQuestionDetail = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(commentReceiver);
		super.onDestroy();
	}

	/**
	 * 0 可抢答，1 可回复，2 已结束
	 */
	private void showState(int status) {
		// Exactly one panel shows for 0, 1 or 2; any other status hides all three.
		ll_qiangda.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
		rl_add.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		rl_over.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_qiangda:
			startStringRequest(ServiceMap.GRAB, RequestParamFactory.createQuestion(questionId, UserCenterUtils
					.getInstance().getWoId(), UserCenterUtils.getInstance().getToken()));
			break;
		case R.id.tv_send:
			// Blank or whitespace-only text is not sent; the field is cleared only when a reply
			// goes out.
			String content = et_content.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				et_content.setText("");
				reply(content, null, null);
			}
			break;
		case R.id.tv_xiangce:
			photoChoice();
			break;
		case R.id.tv_quick_reply:
			qStartActivityForResult(QuickReplyListActivity.class, null, MainConstants.QUICKREPLYCODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 先以等待状态列出，回复结果按 requniquekey 对应
	 */
	private void reply(String content, Bitmap bitmap, String picPath) {
		// The timestamp serves as both the placeholder's tempflag and the requniquekey sent with
		// the request. onMsgResponse compares it with the reply's requniquekey to find this item.
		long key = System.currentTimeMillis();
		CommentItem item = new CommentItem();
		item.setIsprov(1);
		item.setContent(content);
		item.setCtime(key);
		item.setCreatericon(UserCenterUtils.getInstance().getIcon());
		item.setWait(true);
		item.tempflag = key;
		// The picture is kept on the waiting item for the adapter until the server's comment
		// replaces it.
		item.mBitmap = bitmap;
		comments.add(item);
		adapter.notifyDataSetChanged();
		listview.setSelection(comments.size() - 1);
		// Text goes as a form request; a picture goes as multipart with empty text and its file
		// under the field name file_pic.
		if (picPath == null) {
			startStringRequest(ServiceMap.EXPERTREPLY, RequestParamFactory.createReplyAdd(questionId, UserCenterUtils
					.getInstance().getWoId(), UserCenterUtils.getInstance().getToken(), content, key),
					MainConstants.RequestNoBlockNoCache);
		} else {
			Map<String, String> files = new HashMap<String, String>();
			files.put("file_pic", picPath);
			upLoadPic(ServiceMap.EXPERTREPLY, RequestParamFactory.createReplyAdd(questionId, UserCenterUtils
					.getInstance().getWoId(), UserCenterUtils.getInstance().getToken(), "", key), files,
					MainConstants.RequestNoBlockNoCache);
		}
	}

	@Override
	protected void updateImg(Bitmap mBitmap) {
		super.updateImg(mBitmap);
		// super.updateImg saves a compressed copy; only when that succeeded is the saved file
		// uploaded, with the in-memory bitmap on the placeholder.
		if (mCapturePath != null) {
			reply("", mBitmap, ImageUtils.uri2Filepath(mCapturePath));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The quick reply list uses QUICKREPLYCODE as both the request and the result code. The
		// chosen text is only put into the field, with the cursor at its end; it is not sent.
		if (requestCode == MainConstants.QUICKREPLYCODE && resultCode == MainConstants.QUICKREPLYCODE && data != null) {
			et_content.setText(data.getStringExtra("content"));
			et_content.setSelection(et_content.getText().length());
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
		if (ServiceMap.QUESTIONDETAIL == type) {
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
				QuestionDetailData detail = ((QuestionDetail) data).getData();
				// The fetched list replaces everything, including any waiting replies.
				comments.clear();
				comments.addAll(detail.getList());
				adapter.notifyDataSetChanged();
				showState(detail.getStatus());
			} else if (data != null) {
				showMyToast(data.getBstatus().getDesc());
			}
		} else if (ServiceMap.GRAB == type) {
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
				showMyToast(getString(R.string.ep_qiangda_suc));
				showState(1);
			} else if (data != null) {
				showMyToast(data.getBstatus().getDesc());
			}
		} else if (ServiceMap.EXPERTREPLY == type) {
			CommentItem waiting = null;
			// The loop keeps the last waiting item whose tempflag equals the reply key; with null
			// data nothing matches.
			for (CommentItem item : comments) {
				if (item.isWait() && data != null && item.tempflag == data.getRequniquekey()) {
					waiting = item;
				}
			}
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
				if (waiting != null) {
					// On success the placeholder is swapped in place for the server's comment,
					// keeping its position.
					comments.set(comments.indexOf(waiting), ((CommentData) data).getData());
				}
			} else {
				// On failure the placeholder is removed, and the server's text, or a generic error
				// for null data, is shown.
				if (waiting != null) {
					comments.remove(waiting);
				}
				showMyToast(data == null ? getString(R.string.error) : data.getBstatus().getDesc());
			}
			adapter.notifyDataSetChanged();
		} else if (ServiceMap.REPLYDETAIL == type) {
			// Failed fetches are ignored; a new comment is appended and the list scrolls to it.
			if (data != null && data.getBstatus().getCode() == MainConstants.SUCCESS) {
				comments.add(((CommentData) data).getData());
				adapter.notifyDataSetChanged();
				listview.setSelection(comments.size() - 1);
			}
		}
	}
}
