/*
 * Drives the quick-reply list and the ratings tab of the main screen against the shared test
 * server, checking what the user sees row by row. rowTitles reads the first text of each laid-out
 * list row and is the probe most waits poll on. runForResult pairs the list's pending for-result
 * request with the child screen's result, so it must follow the click that starts that screen.
 * rated seeds a finished, rated question for the expert logged in as PHONE, and the ratings tests
 * open the main screen with the INITDATA jump before tapping the ratings button.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.expert.activity.main.AddQuickReplyActivity;
import com.jalnotia.expert.activity.main.EditQuickReplyActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.main.QuestionDetailActivity;
import com.jalnotia.expert.activity.main.QuickReplyListActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.view.common.NoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zrc.widget.ZrcListView;

/** Job 13 (quick replies) and job 14 (ratings). */
public class QuickReplyAndRatingJobsTest extends AppTestBase {

	/**
	 * Every login and every seeded question uses this number, so the questions rated() creates
	 * belong to the expert whose screens are checked.
	 */
	private static final String PHONE = "13800003333";

	/** The first text of each row the list shows. */
	private static List<String> rowTitles(View root) {
		ListView list = (ListView) root.findViewById(R.id.listview);
		List<String> out = new ArrayList<String>();
		// A list that is not visible yields no titles instead of its old children. Only rows
		// already laid out as children are read, so the expected lists stay short.
		for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
			// Titles come back in on-screen order, which lets the tests compare whole lists with
			// equals.
			out.add(texts(list.getChildAt(i)).get(0));
		}
		return out;
	}

	private static List<String> rowTitles(Activity activity) {
		// Reads from the window's decor view, so the same probe works on an activity and on a
		// fragment's view.
		return rowTitles(activity.getWindow().getDecorView());
	}

	/** Opens the screen the list asked for a result, runs it and hands its result back to the list. */
	private void runForResult(Activity list, Class<? extends Activity> cls, String text, int button) throws Exception {
		// Taken before anything else so receiveResult below can hand back the very intent the list
		// started with.
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		Activity screen = next(list, cls);
		type(screen, R.id.et_content, text);
		click(screen, button);
		// Waiting for the screen to finish means the result code and data read next are final.
		waitUntil(screen::isFinishing);
		// Delivering the result to the list is what makes it add or update a row; the server-side
		// change alone does not show up here.
		shadowOf(list).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	@Test
	public void quickRepliesAreAddedSearchedEditedDeletedAndUsed() throws Exception {
		loginApprovedExpert(PHONE);
		QuickReplyListActivity list = launch(QuickReplyListActivity.class, null).get();
		// The no-result view must show before anything is added, so every row counted later is one
		// this test added.
		waitUntil(() -> list.findViewById(R.id.ll_noresult).getVisibility() == View.VISIBLE);

		click(list, R.id.tv_right);
		AddQuickReplyActivity blank = next(list, AddQuickReplyActivity.class);
		// Spaces only: the add screen must refuse it and stay open.
		type(blank, R.id.et_content, "   ");
		click(blank, R.id.tv_add);
		assertFalse(blank.isFinishing());
		// Drops the request left by the refused attempt, so the runForResult below pairs with the
		// request from the next click.
		shadowOf(list).getNextStartedActivityForResult();
		click(list, R.id.tv_right);
		runForResult(list, AddQuickReplyActivity.class, "请按时喂药", R.id.tv_add);
		click(list, R.id.tv_right);
		runForResult(list, AddQuickReplyActivity.class, "多给狗狗喝水", R.id.tv_add);
		// Newest first: the reply added second sits at the top.
		waitUntil(() -> rowTitles(list).equals(Arrays.asList("多给狗狗喝水", "请按时喂药")));
		// One server add for each accepted reply; the blank one sent nothing.
		assertEquals(2, server.hits("customize/answer/add.json"));

		// A search for part of one reply must leave only that reply's row.
		type(list, R.id.et_search, "喂药");
		click(list, R.id.tv_search);
		idleFor(200);
		waitUntil(() -> rowTitles(list).equals(Arrays.asList("请按时喂药")));
		// Tapping iv_del after the search brings both rows back.
		click(list, R.id.iv_del);
		idleFor(200);
		waitUntil(() -> rowTitles(list).size() == 2);

		((ListView) list.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.tv_edit).performClick();
		// Child 1 is the older reply; editing replaces its text in place and keeps its position.
		runForResult(list, EditQuickReplyActivity.class, "请每天按时喂药", R.id.tv_add);
		waitUntil(() -> rowTitles(list).equals(Arrays.asList("多给狗狗喝水", "请每天按时喂药")));
		((ListView) list.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tv_del).performClick();
		// Deleting the top row only happens once the dialog's single button is tapped.
		clickInDialog(R.id.tv_single_btn);
		waitUntil(() -> rowTitles(list).equals(Arrays.asList("请每天按时喂药")));

		// a new list shows what the server kept
		QuickReplyListActivity again = launch(QuickReplyListActivity.class, null).get();
		waitUntil(() -> rowTitles(again).equals(Arrays.asList("请每天按时喂药")));
		((ListView) again.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tv_use).performClick();
		// Using a reply closes the list and returns result code 500 with the text under the
		// content extra.
		assertTrue(again.isFinishing());
		assertEquals(500, shadowOf(again).getResultCode());
		assertEquals("请每天按时喂药", shadowOf(again).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void ratingsTabsShowTheirCountsTheNoticeOnceAndOpenTheQuestion() throws Exception {
		loginApprovedExpert(PHONE);
		// Two 50s, one 30 and one 10 must split as two good, one middle and one bad, which gives
		// the tab labels checked below.
		rated("小明", 50);
		rated("小红", 50);
		rated("小刚", 30);
		int bad = rated("小丽", 10);
		Bundle jump = new Bundle();
		// INITDATA is the jump both ratings tests open the main screen with.
		jump.putInt(MainConstants.TYPEJUMP, MainConstants.INITDATA);
		ExpertMainActivity main = launch(ExpertMainActivity.class, jump).get();
		click(main, R.id.iv_comment);
		// The first visit to the ratings tab shows a notice carrying the rating rules text.
		waitForDialog(NoticeDialog.class);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains(main.getString(R.string.ep_evaluation_way)));
		clickInDialog(R.id.tv_single_btn);
		idleFor(200);

		// The ratings page is the fragment now held in fl_root1.
		View page = main.getSupportFragmentManager().findFragmentById(R.id.fl_root1).getView();
		waitUntil(() -> rowTitles(page).size() == 4);
		assertEquals(Arrays.asList("全部4", "好评2", "中评1", "差评1"), Arrays.asList(text(page, R.id.tv_all),
				text(page, R.id.tv_very_good), text(page, R.id.tv_good), text(page, R.id.tv_bad)));
		showTab(page, R.id.tv_very_good);
		// Within a tab the later rating comes first.
		waitUntil(() -> rowTitles(page).equals(Arrays.asList("小红", "小明")));
		showTab(page, R.id.tv_bad);
		waitUntil(() -> rowTitles(page).equals(Arrays.asList("小丽")));
		ListView list = (ListView) page.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		QuestionDetailActivity detail = next(main, QuestionDetailActivity.class);
		// Tapping a row opens the question detail with that row's question id.
		assertEquals(bad, detail.getIntent().getIntExtra("questionId", 0));

		page.findViewById(R.id.tv_right).performClick();
		waitForDialog(NoticeDialog.class);
		clickInDialog(R.id.tv_single_btn);
		ExpertMainActivity second = launch(ExpertMainActivity.class, jump).get();
		// Counts the dialogs shown so far. An unchanged count after the second visit proves the
		// notice is not shown again.
		int shown = ShadowDialog.getShownDialogs().size();
		click(second, R.id.iv_comment);
		idleFor(500);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void ratingsLoadMoreAgainAfterAFailedPageAndKeepTheirCountsAfterAFailedRefresh() throws Exception {
		loginApprovedExpert(PHONE);
		// 31 ratings: the first page must hold 30, so the last one needs a second page.
		for (int i = 1; i <= 31; i++) {
			rated("主人" + i, 50);
		}
		Bundle jump = new Bundle();
		jump.putInt(MainConstants.TYPEJUMP, MainConstants.INITDATA);
		ExpertMainActivity main = launch(ExpertMainActivity.class, jump).get();
		click(main, R.id.iv_comment);
		waitForDialog(NoticeDialog.class);
		clickInDialog(R.id.tv_single_btn);
		idleFor(200);
		View page = main.getSupportFragmentManager().findFragmentById(R.id.fl_root1).getView();
		ListView list = (ListView) page.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 30);

		int asked = server.hits("rate/list.json");
		// With the server busy, the page requested by the scroll below fails.
		server.setBusy(true);
		// Selecting the last loaded row is what asks for the next page.
		list.setSelection(29);
		idleFor(100);
		waitForAnswer("rate/list.json", asked + 1);
		server.setBusy(false);
		// Scrolling away and back to the end must ask again after the failure; with the server
		// answering, the count reaches 31.
		list.setSelection(0);
		idleFor(100);
		list.setSelection(29);
		idleFor(100);
		waitUntil(() -> list.getAdapter().getCount() == 31);

		server.setBusy(true);
		((ZrcListView) list).refresh();
		// The hit count before the loads plus 3: the failed page, the page that worked, then the
		// refresh that fails.
		waitForAnswer("rate/list.json", asked + 3);
		showTab(page, R.id.tv_very_good);
		showTab(page, R.id.tv_all);
		// After the failed refresh the all tab still shows all 31 ratings and its label keeps its
		// count.
		assertEquals("全部31", text(page, R.id.tv_all));
		assertEquals(31, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** Taps a rate tab and waits out the list's delayed refresh, which starts once the tab's fragment is in. */
	private static void showTab(View page, int id) {
		page.findViewById(id).performClick();
		// Runs posted main-looper work first so the tab's fragment is in place before the delayed
		// refresh is waited out.
		shadowOf(Looper.getMainLooper()).idle();
		idleFor(200);
	}

	/** An owner's question that the expert grabbed and the owner closed with the rate. */
	private int rated(String owner, int rate) {
		// Every seeded question has the same text, so rows are told apart only by owner.
		int id = server.askQuestion(owner, "狗狗不爱吃饭怎么办", false);
		server.grab(PHONE, id);
		server.finishAndRate(id, rate);
		// Returns the question id so a test can match it against the detail screen's extra.
		return id;
	}

	private static String text(View root, int id) {
		// Reads a TextView under root as a plain string.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
