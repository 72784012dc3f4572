/*
 * Covers the settings screen, the in-app web page and the app update screen. The settings test
 * toggles push and checks three things together: the label, the saved push state and the push
 * client's topic list. offeredUpdate logs in with an upgrade on offer and waits for the update
 * screen to open by itself over the settings screen, so every update test starts from it. percent
 * reads the progress label as a number for polling. Download speed and failure are set on the
 * server before the click that starts a download.
 */
package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnotia.expert.activity.BrowserActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.setting.SettingMainActivity;
import com.jalnotia.expert.activity.setting.UpdateActivity;
import com.jalnotia.expert.activity.usercenter.ExpertDealActivity;
import com.jalnotia.expert.activity.usercenter.UCCommitSucActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.usercenter.UserItem;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.ChoiceDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 17 (settings), job 18 (web page) and job 19 (app update). */
public class SettingsAndUpdateJobsTest extends AppTestBase {

	private static final String PHONE = "13800003333";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsSwitchPushTopicOfTheExpertsTypeShowTermsAndNoticeAndLogOut() throws Exception {
		UserCenterUtils.getInstance().saveCookie(server.createApprovedExpert(PHONE, "1234",
				MainConstants.WTYPE_XUNLIAN).toJavaObject(UserItem.class));
		// Subscribes to the topic of the expert's type first, so the screen opens showing push as
		// on.
		MiPushClient.subscribe(null, "prof_xunlian_cn", null);
		SettingMainActivity settings = launch(SettingMainActivity.class, null).get();
		assertEquals("已开启", text(settings, R.id.tv_tuisong));
		// Switching off saves 0 and drops the type's topic; switching on again saves 1 and
		// subscribes to it again.
		click(settings, R.id.ll_tuisong);
		assertEquals("已关闭", text(settings, R.id.tv_tuisong));
		assertEquals(0, UserCenterUtils.getInstance().getTuisongState());
		assertFalse(MiPushClient.getAllTopic(settings).contains("prof_xunlian_cn"));
		click(settings, R.id.ll_tuisong);
		assertEquals("已开启", text(settings, R.id.tv_tuisong));
		assertEquals(1, UserCenterUtils.getInstance().getTuisongState());
		assertTrue(MiPushClient.getAllTopic(settings).contains("prof_xunlian_cn"));

		click(settings, R.id.ll_protocol);
		next(settings, ExpertDealActivity.class);
		// Changing the password only opens a dialog explaining how to do it.
		click(settings, R.id.ll_modify_pwd);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
				settings.getString(R.string.modify_pwd_way_content)));

		// Quitting clears the saved user and sends the main screen the LOGOUT jump.
		click(settings, R.id.tv_quit);
		assertFalse(UserCenterUtils.getInstance().userValidate());
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(ExpertMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(MainConstants.LOGOUT, main.getIntExtra(MainConstants.TYPEJUMP, 0));
	}

	@Test
	public void webPageFromSettingsAndFromTheExampleLinkLoadsItsAddress() throws Exception {
		loginApprovedExpert(PHONE);
		SettingMainActivity settings = launch(SettingMainActivity.class, null).get();
		click(settings, R.id.ll_app_url);
		BrowserActivity page = next(settings, BrowserActivity.class);
		assertEquals("http://www.app-site.example",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		UCCommitSucActivity submitted = launch(UCCommitSucActivity.class, null).get();
		// The demo link on the submitted page opens the same browser screen.
		click(submitted, R.id.tv_demo);
		page = next(submitted, BrowserActivity.class);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("http://mp.weixin.qq.com/s?"));
	}

	/** Logs in with an upgrade on offer; the first screen's MOBILELOGIN opens the update page. */
	private UpdateActivity offeredUpdate(boolean force) throws Exception {
		loginApprovedExpert(PHONE);
		server.offerUpgrade("9.0", force);
		return waitForNext(launch(SettingMainActivity.class, null).get(), UpdateActivity.class);
	}

	private static int percent(UpdateActivity update) {
		// Strips the percent sign, so a label of "37%" reads as 37.
		return Integer.parseInt(text(update, R.id.tv_persent).replace("%", ""));
	}

	@Test
	public void updateDownloadsWithProgressPausesResumesAndOffersTheInstall() throws Exception {
		// Slows the download so the pause below can land before it reaches 100%.
		server.setDownloadPause(60);
		final UpdateActivity update = offeredUpdate(false);
		assertEquals("发现新版本9.0", text(update, R.id.tv_title2));
		// An update that is not forced keeps the cancel button visible.
		assertEquals(View.VISIBLE, update.findViewById(R.id.btn_cancel).getVisibility());
		click(update, R.id.btn_update);
		// Starting the download swaps in the progress layout.
		assertEquals(View.VISIBLE, update.findViewById(R.id.ll_layout2).getVisibility());
		waitUntil(() -> percent(update) >= 20);
		assertTrue(((SeekBar) update.findViewById(R.id.sb_seekbar_out)).getProgress() > 0);

		click(update, R.id.ib_update_start); // pause
		Thread.sleep(300);
		idleFor(0);
		// Two reads 300 ms apart must agree, which shows the paused download has stopped moving.
		final int paused = percent(update);
		Thread.sleep(300);
		idleFor(0);
		assertEquals(paused, percent(update));
		assertTrue(paused < 100);

		click(update, R.id.ib_update_start); // resume: starts again from 0
		// A percent below the paused one shows the download restarted from zero instead of
		// carrying on.
		waitUntil(() -> percent(update) < paused);
		click(update, R.id.ib_update_del);
		waitForDialog(ChoiceDialog.class);
		Thread.sleep(300);
		// The dialog is given a moment before its left button is tapped.
		clickInDialog(R.id.tv_dub_leftbtn); // go on downloading
		// A started activity means the download finished and the install was offered.
		waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
		idleFor(0);
		assertEquals("100%", text(update, R.id.tv_persent));
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file's length must equal what the server serves, so the whole file was
		// written.
		assertEquals(server.upgradeFileSize(), new File(install.getData().getPath()).length());

		click(update, R.id.ib_update_del);
		// The right button stops and closes the update screen.
		clickInDialog(R.id.tv_dub_rightbtn); // stop
		assertTrue(update.isFinishing());
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndIsShownPausedSoStartTriesAgain() throws Exception {
		UpdateActivity update = offeredUpdate(false);
		// With the server busy the download fails and an error toast shows.
		server.setBusy(true);
		click(update, R.id.btn_update);
		waitUntil(() -> myToasts().contains(update.getString(R.string.error)));
		File dir = new File(Environment.getExternalStorageDirectory(), MainConstants.PATH_DOWNLOAD_APK);
		// The failed download must leave the download folder empty.
		assertEquals(0, dir.list().length);
		server.setBusy(false);
		// After the failure the start button tries the whole download again.
		click(update, R.id.ib_update_start);
		waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
		assertEquals(server.upgradeFileSize(), new File(shadowOf(update).getNextStartedActivity().getData().getPath()).length());
	}

	@Test
	public void forcedUpdateHidesCancelAndQuitsOnBack() throws Exception {
		UpdateActivity update = offeredUpdate(true);
		// A forced update hides cancel, and back quits the app through the main screen with
		// QUITAPP.
		assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
		update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(update.isFinishing());
		Intent quit = shadowOf(update).getNextStartedActivity();
		assertEquals(ExpertMainActivity.class.getName(), quit.getComponent().getClassName());
		assertEquals(MainConstants.QUITAPP, quit.getIntExtra(MainConstants.TYPEJUMP, 0));
	}
}
