/*
 * Exercises the expert's main screen under Robolectric against the stub API server. Each test logs
 * an approved expert in, seeds the server, launches ExpertMainActivity with a jump code in its
 * extras and then drives tabs, hints and further jumps, checking which fragment sits in fl_root1
 * and which activity gets started. Waits rely on the base class idling the main looper until a
 * server answer has changed the screen.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.expert.activity.main.EvaluationMainFragment;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.main.MsgListActivity;
import com.jalnotia.expert.activity.main.QuestionDetailActivity;
import com.jalnotia.expert.activity.main.QuestionsListFragment;
import com.jalnotia.expert.activity.main.ReplyMainFragment;
import com.jalnotia.expert.activity.mine.MyMainFragment;
import com.jalnotia.expert.activity.shop.GoodsListFragment;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.utils.BitmapCache;
import com.jalnotia.expert.utils.UserCenterUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Job 8 (main screen), job 9 (consultations) and job 12 (messages). */
public class MainJobsTest extends AppTestBase {

	/**
	 * The server keys coins, grabbed questions and messages by this login phone.
	 */
	private static final String PHONE = "13800003333";

	/**
	 * ExpertMainActivity reads the TYPEJUMP extra both on launch and on each new intent delivered
	 * through the controller.
	 */
	private static Bundle jump(int typeJump) {
		Bundle bundle = new Bundle();
		bundle.putInt(MainConstants.TYPEJUMP, typeJump);
		return bundle;
	}

	private static Fragment shown(ExpertMainActivity main) {
		// A tab click commits its fragment transaction later on the main looper; idling first lets
		// it run before the container is queried.
		idleFor(10);
		return main.getSupportFragmentManager().findFragmentById(R.id.fl_root1);
	}

	@Test
	public void mainScreenSwitchesTabsShowsHintsOnceAndFollowsJumps() throws Exception {
		loginApprovedExpert(PHONE);
		server.setCoins(PHONE, 30);
		ActivityController<ExpertMainActivity> controller = launch(ExpertMainActivity.class, jump(405));
		ExpertMainActivity main = controller.get();
		// The launch fetches the user from the server; the stored coin reaching the seeded 30
		// shows that answer has come back.
		waitUntil(() -> UserCenterUtils.getInstance().getCoin() == 30);
		assertTrue(shown(main) instanceof ReplyMainFragment);

		// Click targets per tab; only the first tab is clicked on a wrapper layout rather than on
		// its icon.
		int[] tabs = { R.id.rl_zixun, R.id.iv_questions, R.id.iv_comment, R.id.iv_shop, R.id.iv_mine };
		int[] icons = { R.id.iv_zixun, R.id.iv_questions, R.id.iv_comment, R.id.iv_shop, R.id.iv_mine };
		// For each tab, index 0 is the unselected picture and index 1 the selected one.
		int[][] pictures = { { R.drawable.expert_bottom_zixun_unclick, R.drawable.expert_bottom_zixun_click },
				{ R.drawable.expert_bottom_questions_unclick, R.drawable.expert_bottom_questions_click },
				{ R.drawable.expert_bottom_comment_unclick, R.drawable.expert_bottom_comment_click },
				{ R.drawable.expert_bottom_shop_unclick, R.drawable.expert_bottom_shop_click },
				{ R.drawable.expert_bottom_mine_unclick, R.drawable.expert_bottom_mine_click } };
		Class<?>[] fragments = { ReplyMainFragment.class, QuestionsListFragment.class, EvaluationMainFragment.class,
				GoodsListFragment.class, MyMainFragment.class };
		// Going from the last tab down means every click moves away from the tab shown before,
		// starting with the first tab shown at launch.
		for (int tab = 4; tab >= 0; tab--) {
			click(main, tabs[tab]);
			assertTrue(fragments[tab].isInstance(shown(main)));
			for (int i = 0; i < 5; i++) {
				ImageView icon = (ImageView) main.findViewById(icons[i]);
				// assertSame compares bitmap objects, so the icons must come from BitmapCache,
				// which has to hand back the same Bitmap for the same resource.
				assertSame(BitmapCache.getInstance().getBitmap(pictures[i][i == tab ? 1 : 0], main),
						((BitmapDrawable) icon.getDrawable()).getBitmap());
			}
		}

		// first run: the hint over the pool tab; a tap opens the pool, 2 s later the hint over the shop
		View notice = main.findViewById(R.id.rl_notice);
		// The hint shows because this is the first start for this user.
		assertEquals(View.VISIBLE, notice.getVisibility());
		click(main, R.id.rl_notice);
		assertEquals(View.GONE, notice.getVisibility());
		assertTrue(shown(main) instanceof QuestionsListFragment);
		// Advances the looper clock by 2 s so the delayed second hint is posted.
		idleFor(2000);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_shop_notice).getVisibility());
		click(main, R.id.rl_notice);
		assertEquals(View.GONE, notice.getVisibility());
		assertTrue(shown(main) instanceof GoodsListFragment);

		Bundle question = jump(MainConstants.QDETAIL);
		question.putInt("questionId", 9);
		// newIntent delivers the jump to the running activity; the QDETAIL jump must pass
		// questionId 9 on to the detail screen.
		controller.newIntent(new Intent().putExtras(question));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(9, detail.getIntExtra("questionId", 0));
		controller.newIntent(new Intent().putExtras(jump(408)));
		assertEquals(MsgListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		controller.newIntent(new Intent().putExtras(jump(MainConstants.QUITAPP)));
		assertTrue(main.isFinishing());
		// The whole run so far made exactly one login request, so tab switches and jumps do not
		// repeat it.
		assertEquals(1, server.hits("mobile/login.json"));
		// Destroyed so the next launch builds a fresh activity that reads the first-run state
		// saved above.
		controller.destroy();

		// a second start shows no hint; 406 reopens the main screen for login
		ActivityController<ExpertMainActivity> again = launch(ExpertMainActivity.class, jump(405));
		assertEquals(View.GONE, again.get().findViewById(R.id.rl_notice).getVisibility());
		again.newIntent(new Intent().putExtras(jump(MainConstants.LOGOUT)));
		assertTrue(again.get().isFinishing());
		// The LOGOUT jump must start ExpertMainActivity again, and that new instance in turn
		// starts GuideActivity.
		next(next(again.get(), ExpertMainActivity.class), GuideActivity.class);
	}

	/** The list page of the consultation tab shown. */
	private static View replyTab(ExpertMainActivity main) {
		// The consultation fragment has its own child fragment in a container with the same id, so
		// the lookup goes through the child fragment manager.
		Fragment reply = shown(main);
		idleFor(300); // the list loads 200 ms after it shows
		return reply.getChildFragmentManager().findFragmentById(R.id.fl_root1).getView();
	}

	/**
	 * Clicks a sub-tab and returns its page once the no-result view shows, meaning the server's
	 * empty answer has arrived.
	 */
	private static View emptyTab(ExpertMainActivity main, int tab) throws Exception {
		click(main, tab);
		final View page = replyTab(main);
		waitUntil(() -> page.findViewById(R.id.ll_noresult).getVisibility() == View.VISIBLE);
		return page;
	}

	@Test
	public void consultationsListThreadsByTabWithUnreadDotAndOpenThem() throws Exception {
		loginApprovedExpert(PHONE);
		UserCenterUtils.getInstance().saveFirQuestion(1);
		ExpertMainActivity main = launch(ExpertMainActivity.class, jump(405)).get();
		View page = emptyTab(main, R.id.tv_not_reply);
		assertEquals("暂时没有未回复的咨询", ((TextView) page.findViewById(R.id.tv_notice)).getText().toString());
		page = emptyTab(main, R.id.tv_aready_reply);
		assertEquals("暂时没有已回复的咨询", ((TextView) page.findViewById(R.id.tv_notice)).getText().toString());
		// The unread dot stays hidden while there is nothing unread.
		assertEquals(View.GONE, main.findViewById(R.id.v_point).getVisibility());

		// Seeds one grabbed question with an owner comment, one grabbed and finished question, and
		// a system message for this expert.
		int open = server.askQuestion("小明", "狗狗不吃饭怎么办", false);
		int done = server.askQuestion("小红", "猫咪掉毛严重", false);
		server.grab(PHONE, open);
		server.grab(PHONE, done);
		server.ownerComment(open, "今天还吐了");
		server.finishAndRate(done, 50);
		server.systemMessage(PHONE, "欢迎加入闻闻专家");

		// Clicking the sub-tab again reloads it with the data seeded above.
		click(main, R.id.tv_not_reply);
		final ListView list = (ListView) replyTab(main).findViewById(R.id.listview);
		waitUntil(() -> rows(list).size() == 2 && main.findViewById(R.id.v_point).getVisibility() == View.VISIBLE);
		// The system message row comes first; the open question's row shows the owner's latest
		// comment rather than the question text; each carries a 1 among its texts.
		assertTrue(rows(list).get(0).containsAll(Arrays.asList("系统消息", "欢迎加入闻闻专家", "1")));
		assertTrue(rows(list).get(1).containsAll(Arrays.asList("小明", "今天还吐了", "1")));
		// Tapping the system row opens the message list, while tapping the question row opens its
		// detail with that question's id.
		tapRow(list, 0);
		assertEquals(MsgListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tapRow(list, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(open, detail.getIntExtra("questionId", 0));

		// The finished question appears only under the replied sub-tab, with its question text.
		click(main, R.id.tv_aready_reply);
		final ListView replied = (ListView) replyTab(main).findViewById(R.id.listview);
		waitUntil(() -> rows(replied).size() == 1);
		assertTrue(rows(replied).get(0).containsAll(Arrays.asList("小红", "猫咪掉毛严重")));
	}

	@Test
	public void messagesListSystemMessagesNewestFirstWithTheirTime() throws Exception {
		loginApprovedExpert(PHONE);
		server.systemMessage(PHONE, "您的资料已审核通过");
		server.systemMessage(PHONE, "新版本已上线");
		// Launched with no extras; the list loads on its own.
		MsgListActivity messages = launch(MsgListActivity.class, null).get();
		final ListView list = (ListView) messages.findViewById(R.id.listview);
		waitUntil(() -> rows(list).size() == 2);
		// In each row the time comes before the text, so get(1) is the message and get(0) its
		// time; the later message is listed first.
		assertEquals("新版本已上线", rows(list).get(0).get(1));
		assertEquals("您的资料已审核通过", rows(list).get(1).get(1));
		// The time is shown as year-month-day hour:minute.
		assertTrue(rows(list).get(1).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}
}
