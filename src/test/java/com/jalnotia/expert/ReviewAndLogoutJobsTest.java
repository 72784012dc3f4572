/*
 * Checks what an expert under review sees after a fresh start, and how logging out or a refused
 * token clears the saved user. startApp launches the main screen, follows it to the splash, idles
 * past the splash's wait, waits until the saved apply state matches the server's, and then
 * destroys the main screen, so each call stands for one new start. The logout tests first save a
 * user through UserCenterUtils, since that is where the screens read the login from.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnotia.expert.activity.StartActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.activity.usercenter.UCCommitSucActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgCommonActivity;
import com.jalnotia.expert.activity.usercenter.UCVerifyFailActivity;
import com.jalnotia.expert.activity.usercenter.UCVerifySucActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.usercenter.UserItem;
import com.jalnotia.expert.utils.UserCenterUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 7 (review outcome) and job 21 (log out and quit). */
public class ReviewAndLogoutJobsTest extends AppTestBase {

	private static final String PHONE = "13800002222";

	/** Starts the app from the launcher and returns the screen after the splash; the app process ends first. */
	private <T extends Activity> T startApp(Class<T> expected) throws Exception {
		ActivityController<ExpertMainActivity> main = launch(ExpertMainActivity.class, null);
		Activity splash = next(main.get(), StartActivity.class);
		// Idles past the splash's wait so it moves on to the screen chosen by the saved state.
		idleFor(1100);
		T screen = next(splash, expected);
		// a screen of the user center asks MOBILELOGIN once: it brings the reviewer's decision
		waitUntil(() -> UserCenterUtils.getInstance().getApplyState() == server.applyState(PHONE));
		// Destroying the main controller ends this start, so the next call begins a new one.
		main.destroy();
		return screen;
	}

	@Test
	public void reviewOutcomeShowsWaitingRejectedAndPassedPages() throws Exception {
		UserCenterUtils.getInstance().saveCookie(
				server.createExpert(PHONE, "1234", 1, MainConstants.VERIFY_ING).toJavaObject(UserItem.class));
		server.reject(PHONE, "证书照片不清晰");
		// The first start after the reject still lands on the waiting page, built from the state
		// saved before it. Its login brings the rejection, which the next start shows.
		startApp(UCCommitSucActivity.class);

		UCVerifyFailActivity rejected = startApp(UCVerifyFailActivity.class);
		assertEquals("证书照片不清晰", ((TextView) rejected.findViewById(R.id.tv_des)).getText().toString());
		// Modify leads back to the form where the details are filled in again.
		click(rejected, R.id.tv_modify);
		assertEquals(UCMsgCommonActivity.class.getName(),
				shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());

		server.pass(PHONE);
		// Same pattern after the pass: this start still shows the rejection and the next one shows
		// success.
		startApp(UCVerifyFailActivity.class);
		UCVerifySucActivity passed = startApp(UCVerifySucActivity.class);
		click(passed, R.id.tv_next);
		Intent main = shadowOf(passed).getNextStartedActivity();
		assertEquals(ExpertMainActivity.class.getName(), main.getComponent().getClassName());
		// Going on from the success page opens the main screen with the INITDATA jump.
		assertEquals(MainConstants.INITDATA, main.getIntExtra(MainConstants.TYPEJUMP, 0));
	}

	@Test
	public void logOutFromTheMoreMenuClearsTheUserAndBackOnTheGuideQuits() throws Exception {
		UserCenterUtils.getInstance().saveCookie(
				server.createExpert(PHONE, "1234", 1, MainConstants.VERIFY_ING).toJavaObject(UserItem.class));
		ActivityController<ExpertMainActivity> main = launch(ExpertMainActivity.class, null);
		UCCommitSucActivity waiting = launch(UCCommitSucActivity.class, null).get();
		click(waiting, R.id.iv_more);
		// The first item of the more menu logs out and clears the saved user at once.
		clickInDialog(R.id.tv_text1);
		assertFalse(UserCenterUtils.getInstance().userValidate());
		// Hands the logout intent to the running main screen. The test expects it to finish, start
		// a new main screen, and have that one open the guide.
		main.newIntent(shadowOf(waiting).getNextStartedActivity());
		assertTrue(main.get().isFinishing());
		ExpertMainActivity relaunched = next(main.get(), ExpertMainActivity.class);
		GuideActivity guide = next(relaunched, GuideActivity.class);

		// Back on the guide must start the main screen with QUITAPP, and a main screen receiving
		// that intent finishes.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent quit = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainConstants.QUITAPP, quit.getIntExtra(MainConstants.TYPEJUMP, 0));
		ActivityController<ExpertMainActivity> root = launch(ExpertMainActivity.class, null);
		root.newIntent(quit);
		assertTrue(root.get().isFinishing());
	}

	@Test
	public void aRefusedTokenLogsOut() throws Exception {
		UserItem user = server.createApprovedExpert(PHONE, "1234", 1).toJavaObject(UserItem.class);
		// The server will not accept this token. The message list's first request must be refused,
		// which logs out, clears the user and shows the login timeout toast.
		user.setToken("stale");
		UserCenterUtils.getInstance().saveCookie(user);
		Activity messages = launch(com.jalnotia.expert.activity.main.MsgListActivity.class, null).get();
		waitUntil(() -> shadowOf(messages).peekNextStartedActivity() != null);
		assertEquals(MainConstants.LOGOUT, shadowOf(messages).getNextStartedActivity().getIntExtra(MainConstants.TYPEJUMP, 0));
		assertFalse(UserCenterUtils.getInstance().userValidate());
		assertTrue(myToasts().contains(messages.getString(R.string.login_timeout)));
	}
}
