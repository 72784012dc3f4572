package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.jalnotia.expert.activity.StartActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.activity.usercenter.UCCommitSucActivity;
import com.jalnotia.expert.activity.usercenter.UCMainActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgCommonActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgVerifyActivity;
import com.jalnotia.expert.activity.usercenter.UCVerifyFailActivity;
import com.jalnotia.expert.utils.UserCenterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: start from the launcher. */
public class StartJobTest extends AppTestBase {

	private Activity splash() {
		Activity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
		Activity splash = next(main, StartActivity.class);
		idleFor(1100);
		return splash;
	}

	@Test
	public void newInstallShowsGuideWhoseButtonsOpenLoginAndRegister() {
		GuideActivity guide = next(splash(), GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_main);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		idleFor(100);
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
		page.getView().findViewById(R.id.iv_register).performClick();
		Intent register = shadowOf(guide).getNextStartedActivity();
		assertEquals(UCMainActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(UCMainActivity.REGISTER, register.getIntExtra("tab", -1));
		page.getView().findViewById(R.id.iv_login).performClick();
		assertEquals(UCMainActivity.LOGIN, shadowOf(guide).getNextStartedActivity().getIntExtra("tab", -1));
	}

	@Test
	public void savedUserIsRoutedByApplyState() {
		int[] states = { -11, -12, -1, -2 };
		Class<?>[] screens = { UCMsgCommonActivity.class, UCMsgVerifyActivity.class, UCCommitSucActivity.class,
				UCVerifyFailActivity.class };
		UserCenterUtils.getInstance().saveWoId(7);
		UserCenterUtils.getInstance().saveToken("t");
		for (int i = 0; i < states.length; i++) {
			UserCenterUtils.getInstance().saveApplyState(states[i]);
			Intent intent = shadowOf(splash()).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
	}
}
