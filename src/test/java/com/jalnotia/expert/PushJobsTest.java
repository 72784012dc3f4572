/*
 * Checks what the app does with pushes: a comment for the question on screen lands in its list,
 * otherwise a notification is posted whose tap intent goes to ExpertMainActivity with a jump code,
 * and review results update the saved apply state. push builds the MiPush payload and broadcasts
 * it; notification and opens read what the NotificationManager shadow recorded.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.main.QuestionDetailActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 20 (push messages through MiPushReceiver). */
public class PushJobsTest extends AppTestBase {

	private static final String PHONE = "13800006666";

	/** Delivers a push as the MiPush replacement does: a broadcast to the receivers of the manifest. */
	private static void push(String sct, int qid, int iid, String title, String text, JSONObject dat) {
		JSONObject content = new JSONObject();
		content.put("mct", "message");
		content.put("sct", sct);
		content.put("qid", qid);
		content.put("iid", iid);
		content.put("tcn", title);
		content.put("ccn", text);
		content.put("dat", dat);
		MiPushMessage message = new MiPushMessage();
		message.setContent(content.toJSONString());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
				.putExtra(PushMessageReceiver.KEY_MESSAGE, message));
		// Runs pending main-looper work so the receiver has acted before the caller asserts.
		idleFor(0);
	}

	private static Notification notification(int id) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Returns null when no notification with that id was posted.
		return shadowOf(manager).getNotification(id);
	}

	/** The intent a tap on the notification sends. */
	private static Intent opens(Notification notification) {
		// Every checked notification opens ExpertMainActivity, which then routes by the TYPEJUMP
		// extra.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ExpertMainActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void commentGoesToTheOpenQuestionElseBecomesANotificationThatOpensIt() throws Exception {
		loginApprovedExpert(PHONE);
		int q = server.askQuestion("小明", "狗狗不吃饭怎么办", false);
		server.grab(PHONE, q);
		Bundle bundle = new Bundle();
		bundle.putInt("questionId", q);
		ActivityController<QuestionDetailActivity> page = launch(QuestionDetailActivity.class, bundle);
		final ListView list = (ListView) page.get().findViewById(R.id.listview);
		// The first list entry is the question itself.
		waitUntil(() -> list.getAdapter().getCount() == 1);

		int shown = server.ownerComment(q, "还是不吃");
		push("m_comment", q, shown, "小明", "还是不吃", null);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// With the question's page in front, the comment is appended and no notification is
		// posted.
		assertNull(notification(shown));

		// Once paused, the same kind of push becomes a notification that opens this question.
		page.pause();
		int later = server.ownerComment(q, "吐了一次");
		push("m_comment", q, later, "小明", "吐了一次", null);
		Notification n = notification(later);
		assertEquals("吐了一次", shadowOf(n).getContentText());
		Intent open = opens(n);
		assertEquals(MainConstants.QDETAIL, open.getIntExtra(MainConstants.TYPEJUMP, 0));
		assertEquals(q, open.getIntExtra("questionId", 0));
		assertEquals("小明", open.getStringExtra("name"));

		// Saving 0 here stops notifications; the list stays at 2 because the page is paused.
		UserCenterUtils.getInstance().saveTuisongState(0);
		int muted = server.ownerComment(q, "好了");
		push("m_comment", q, muted, "小明", "好了", null);
		assertNull(notification(muted));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void systemMessageOpensTheMessagesAndReviewPushesSetTheApplyState() throws Exception {
		loginApprovedExpert(PHONE);
		push("m_inform", 0, 9001, "系统消息", "您的礼品已寄出", null);
		assertEquals(MainConstants.MSGLIST, opens(notification(9001)).getIntExtra(MainConstants.TYPEJUMP, 0));
		UserCenterUtils.getInstance().saveTuisongState(0);
		push("m_inform", 0, 9002, "系统消息", "新的活动", null);
		assertNull(notification(9002));

		JSONObject reason = new JSONObject();
		reason.put("msg", "证书照片不清晰");
		push("m_apply_reject", 0, 9003, "审核结果", "未通过", reason);
		// A rejection stores -2 and the reason taken from dat.msg; a pass stores 1.
		assertEquals(-2, UserCenterUtils.getInstance().getApplyState());
		assertEquals("证书照片不清晰", UserCenterUtils.getInstance().getApplydesc());
		push("m_apply_pass", 0, 9004, "审核结果", "已通过", null);
		assertEquals(1, UserCenterUtils.getInstance().getApplyState());
	}
}
