/*
 * Covers the question pool, grabbing and answering. Tests seed questions on the stub server, open
 * the pool tab or QuestionDetailActivity, and tell the detail screen's state by which bottom bar
 * visibleBar finds: grab, reply or over. Answering checks that replies are listed before the
 * server confirms them, then take their server ids, and that a refused reply is taken off again.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.main.QuestionDetailActivity;
import com.jalnotia.expert.activity.main.QuickReplyListActivity;
import com.jalnotia.expert.activity.main.ShowPhotoActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.main.CommentItem;
import com.jalnotia.expert.utils.UserCenterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 10 (question pool and grabbing) and job 11 (answer a question). */
public class QuestionJobsTest extends AppTestBase {

	private static final String PHONE = "13800004444";

	private static QuestionDetailActivity detail(int questionId) {
		Bundle bundle = new Bundle();
		bundle.putInt("questionId", questionId);
		bundle.putString("name", "小明");
		return launch(QuestionDetailActivity.class, bundle).get();
	}

	/**
	 * Returns null until the question's details have loaded and one of the bars is shown.
	 */
	private static View visibleBar(QuestionDetailActivity detail) {
		for (int id : new int[] { R.id.ll_qiangda, R.id.rl_add, R.id.rl_over }) {
			if (detail.findViewById(id).getVisibility() == View.VISIBLE) {
				return detail.findViewById(id);
			}
		}
		return null;
	}

	private static ListView list(android.app.Activity activity) {
		return (ListView) activity.findViewById(R.id.listview);
	}

	@Test
	public void poolPagesBy30AndAGrabbedQuestionMovesToNotReplied() throws Exception {
		loginApprovedExpert(PHONE);
		// A second expert that grabs a question behind the app's back.
		server.createApprovedExpert("13800005555", "1234", MainConstants.WTYPE_YISHENG);
		UserCenterUtils.getInstance().saveFirQuestion(1);
		// 31 questions, one more than the 30 per page, so the second page holds exactly one.
		for (int i = 1; i <= 31; i++) {
			server.askQuestion("主人" + i, "问题" + i, false);
		}
		Bundle jump = new Bundle();
		jump.putInt(MainConstants.TYPEJUMP, MainConstants.INITDATA);
		ExpertMainActivity main = launch(ExpertMainActivity.class, jump).get();
		click(main, R.id.iv_questions);
		idleFor(300);
		final ListView pool = list(main);
		waitUntil(() -> rows(pool).size() == 30);
		// Newest first, so question 31 heads the list and question 30 is row 1.
		assertTrue(rows(pool).get(0).containsAll(java.util.Arrays.asList("主人31", "问题31")));
		// Selecting the last row of the first page makes the list ask for the next page.
		pool.setSelection(29);
		idleFor(100);
		waitUntil(() -> rows(pool).size() == 31);

		// a question another expert took meanwhile cannot be grabbed
		tapRow(pool, 1);
		QuestionDetailActivity taken = next(main, QuestionDetailActivity.class);
		waitUntil(() -> visibleBar(taken) != null);
		// Question 30, the one just opened, is taken by the other expert before this expert tries
		// to grab it.
		server.grab("13800005555", 30);
		click(taken, R.id.ll_qiangda);
		waitUntil(() -> myToasts().contains("该问题已被其他专家抢答"));
		// After the refusal the grab bar stays.
		assertEquals(R.id.ll_qiangda, visibleBar(taken).getId());

		tapRow(pool, 0);
		QuestionDetailActivity detail = next(main, QuestionDetailActivity.class);
		assertEquals(31, detail.getIntent().getIntExtra("questionId", 0));
		waitUntil(() -> visibleBar(detail) != null);
		click(detail, R.id.ll_qiangda);
		// A successful grab swaps the grab bar for the reply bar.
		waitUntil(() -> visibleBar(detail).getId() == R.id.rl_add);
		assertTrue(myToasts().contains("抢答成功，快去回答吧"));

		click(main, R.id.rl_zixun);
		idleFor(300);
		final ListView notReplied = list(main);
		waitUntil(() -> rows(notReplied).size() == 1);
		assertTrue(rows(notReplied).get(0).contains("问题31"));
		click(main, R.id.iv_questions);
		idleFor(300);
		final ListView poolAgain = list(main);
		// 31 minus the two grabbed questions (31 by this expert, 30 by the other) leaves 29,
		// newest being question 29.
		waitUntil(() -> rows(poolAgain).size() == 29);
		assertTrue(rows(poolAgain).get(0).contains("问题29"));
	}

	@Test
	public void answeringListsRepliesAtOnceConfirmsThemAndAppendsPushedComments() throws Exception {
		loginApprovedExpert(PHONE);
		// Asked with true, the question carries a picture whose path is read back from the server
		// below.
		int q = server.askQuestion("小明", "狗狗不吃饭怎么办", true);
		// Only used as the qid of a push that must be ignored.
		int other = server.askQuestion("小红", "猫咪掉毛", false);
		server.grab(PHONE, q);
		QuestionDetailActivity detail = detail(q);
		final ListView list = list(detail);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals(R.id.rl_add, visibleBar(detail).getId());
		assertTrue(rows(list).get(0).contains("狗狗不吃饭怎么办"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_content).performClick();
		Intent photo = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
		String picture = server.question(q).getJSONArray("list").getJSONObject(0).getJSONArray("pics")
				.getJSONObject(0).getString("path");
		assertEquals(picture, photo.getStringExtra("path"));

		// the quick-reply list hands back its text; a text and a picture reply go out together
		click(detail, R.id.tv_quick_reply);
		ShadowActivity.IntentForResult quick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(QuickReplyListActivity.class.getName(), quick.intent.getComponent().getClassName());
		// Returning with QUICKREPLYCODE puts the chosen text into the input box.
		shadowOf(detail).receiveResult(quick.intent, MainConstants.QUICKREPLYCODE,
				new Intent().putExtra("content", "多喝温水"));
		assertEquals("多喝温水", ((TextView) detail.findViewById(R.id.et_content)).getText().toString());
		click(detail, R.id.tv_send);
		pickPhoto(detail, R.id.tv_xiangce);
		// The question plus the text reply and the picture reply, listed before the server
		// answers.
		assertEquals(3, list.getAdapter().getCount());
		View waiting = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.v_wait).getVisibility());
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_content1).getVisibility());
		// Waits until both replies are confirmed; their comment ids must then match the server's
		// in the same order.
		waitUntil(() -> !item(list, 1).isWait() && !item(list, 2).isWait());
		JSONArray comments = server.question(q).getJSONArray("list");
		assertEquals("多喝温水", item(list, 1).getContent());
		assertEquals(comments.getJSONObject(1).getIntValue("commtid"), item(list, 1).getCommtid());
		assertEquals(comments.getJSONObject(2).getIntValue("commtid"), item(list, 2).getCommtid());
		assertEquals(1, item(list, 2).getPics().size());

		// a comment pushed for this question is fetched and appended; one for another question is not
		int cid = server.ownerComment(q, "好的，谢谢医生");
		// The broadcast for the other question must not fetch anything; the one for this question
		// fetches the comment once, so reply/detail.json is hit exactly once.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(MainConstants.QDETAIL_CAST).putExtra("qid", other).putExtra("cid", cid));
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(MainConstants.QDETAIL_CAST).putExtra("qid", q).putExtra("cid", cid));
		waitUntil(() -> rows(list).size() == 4);
		assertTrue(rows(list).get(3).contains("好的，谢谢医生"));
		assertEquals(1, server.hits("reply/detail.json"));

		// once the owner closes the question, a reply is refused and taken off; reopened, it shows question_over
		server.finishAndRate(q, 50);
		((TextView) detail.findViewById(R.id.et_content)).setText("还有问题吗");
		click(detail, R.id.tv_send);
		// The reply is listed at once as a fifth entry, then removed when the server refuses it,
		// with a toast.
		assertEquals(5, list.getAdapter().getCount());
		waitUntil(() -> list.getAdapter().getCount() == 4);
		assertTrue(myToasts().contains("该问题已结束"));
		QuestionDetailActivity over = detail(q);
		waitUntil(() -> visibleBar(over) != null);
		assertEquals(R.id.rl_over, visibleBar(over).getId());
		// The over bar must show some text.
		assertFalse(texts(over.findViewById(R.id.rl_over)).isEmpty());
	}

	/**
	 * The adapter's items are CommentItem objects, carrying the wait flag and server comment id.
	 */
	private static CommentItem item(ListView list, int position) {
		return (CommentItem) list.getAdapter().getItem(position);
	}
}
