package com.jalnotia.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotia.expert.activity.usercenter.ExpertDealActivity;
import com.jalnotia.expert.activity.usercenter.GuideActivity;
import com.jalnotia.expert.activity.usercenter.UCCommitSucActivity;
import com.jalnotia.expert.activity.usercenter.UCFindPwdStep1Activity;
import com.jalnotia.expert.activity.usercenter.UCFindPwdStep2Activity;
import com.jalnotia.expert.activity.usercenter.UCFindPwdStep3Activity;
import com.jalnotia.expert.activity.usercenter.UCMainActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgCommonActivity;
import com.jalnotia.expert.activity.usercenter.UCMsgVerifyActivity;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.usercenter.UserItem;
import com.jalnotia.expert.utils.UserCenterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 to 6: register, log in, reset the password, basic profile, certificate photos. */
public class UserCenterJobsTest extends AppTestBase {

	private static final String PHONE = "13800001111";

	private UCMainActivity userCenter(int tab) {
		Bundle bundle = new Bundle();
		bundle.putInt("tab", tab);
		return launch(UCMainActivity.class, bundle).get();
	}

	private static View page(UCMainActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static void type(View page, int id, String text) {
		((TextView) page.findViewById(id)).setText(text);
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void registerSendsCodeMakesTheAccountAndOpensTheProfileForm() throws Exception {
		UCMainActivity activity = userCenter(UCMainActivity.REGISTER);
		View page = page(activity, UCMainActivity.REGISTER);
		type(page, R.id.et_phone, PHONE);
		page.findViewById(R.id.tv_verify_get).performClick();
		waitUntil(() -> server.codeSentTo(PHONE) != null);
		TextView getCode = (TextView) page.findViewById(R.id.tv_verify_get);
		assertTrue(getCode.getText().toString().endsWith("秒"));
		assertFalse(getCode.isClickable());
		type(page, R.id.et_verify, server.codeSentTo(PHONE));
		type(page, R.id.et_pwd, "abcd");
		page.findViewById(R.id.tv_register).performClick();
		waitForNext(activity, UCMsgCommonActivity.class);
		assertTrue(UserCenterUtils.getInstance().userValidate());
		assertEquals(MainConstants.VERIFY_NOCOMMON, UserCenterUtils.getInstance().getApplyState());
		assertEquals(MainConstants.VERIFY_NOCOMMON, server.applyState(PHONE));
	}

	@Test
	public void registerRefusesBadPhoneShortPasswordAndEmptyCode() {
		UCMainActivity activity = userCenter(UCMainActivity.REGISTER);
		View page = page(activity, UCMainActivity.REGISTER);
		type(page, R.id.et_phone, "17012345678");
		page.findViewById(R.id.tv_verify_get).performClick();
		assertTrue(myToasts().contains(text(R.string.uc_phone_error1)));
		type(page, R.id.et_phone, PHONE);
		type(page, R.id.et_pwd, "abc");
		page.findViewById(R.id.tv_register).performClick();
		assertTrue(myToasts().contains(text(R.string.uc_pwd_error)));
		type(page, R.id.et_pwd, "abcd");
		page.findViewById(R.id.tv_register).performClick();
		assertTrue(myToasts().contains(text(R.string.uc_verify_error)));
		assertNull(server.codeSentTo(PHONE));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loginAndRegisterStayOnTheirFormWhenTheServerCannotBeReached() throws Exception {
		server.stop();
		UCMainActivity activity = userCenter(UCMainActivity.LOGIN);
		View login = page(activity, UCMainActivity.LOGIN);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_pwd, "1234");
		login.findViewById(R.id.tv_login).performClick();
		View register = page(activity, UCMainActivity.REGISTER);
		type(register, R.id.et_phone, PHONE);
		type(register, R.id.et_pwd, "abcd");
		type(register, R.id.et_verify, "1234");
		register.findViewById(R.id.tv_register).performClick();
		settle(1000);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(UserCenterUtils.getInstance().userValidate());
	}

	@Test
	public void aNoticeGoesAwayAndEndsItsTimerThreadAlsoWhenItsScreenIsLeft() throws Exception {
		UCMainActivity activity = userCenter(UCMainActivity.LOGIN);
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		page(activity, UCMainActivity.LOGIN).findViewById(R.id.tv_login).performClick();
		assertTrue(myToasts().contains(text(R.string.uc_phone_error1)));
		activity.finish();
		java.util.List<Thread> timers = new java.util.ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
				timers.add(thread);
			}
		}
		assertEquals(1, timers.size());
		timers.get(0).join(5000);
		assertFalse(timers.get(0).isAlive());
		settle(100);
		assertFalse(myToasts().contains(text(R.string.uc_phone_error1)));
	}

	@Test
	public void loginSavesTheUserAndOpensTheMainScreenOrShowsTheServersMessage() throws Exception {
		server.createApprovedExpert(PHONE, "1234", MainConstants.WTYPE_YISHENG);
		UCMainActivity activity = userCenter(UCMainActivity.LOGIN);
		View page = page(activity, UCMainActivity.LOGIN);
		type(page, R.id.et_phone, PHONE);
		type(page, R.id.et_pwd, "9999");
		page.findViewById(R.id.tv_login).performClick();
		waitUntil(() -> myToasts().contains("密码错误"));
		assertFalse(UserCenterUtils.getInstance().userValidate());
		type(page, R.id.et_pwd, "1234");
		page.findViewById(R.id.tv_login).performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExpertMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MainConstants.INITDATA, next.getIntExtra(MainConstants.TYPEJUMP, 0));
		assertTrue(UserCenterUtils.getInstance().userValidate());
		assertEquals(PHONE, UserCenterUtils.getInstance().getUkey());
	}

	@Test
	public void resetPasswordChecksTheCodeAndTheNewPasswordLogsIn() throws Exception {
		server.createApprovedExpert(PHONE, "1234", MainConstants.WTYPE_YISHENG);
		UCMainActivity userCenter = userCenter(UCMainActivity.LOGIN);
		page(userCenter, UCMainActivity.LOGIN).findViewById(R.id.tv_find_pwd).performClick();
		UCFindPwdStep1Activity step1 = next(userCenter, UCFindPwdStep1Activity.class);
		type(step1, R.id.uc_phone_edittext, PHONE);
		click(step1, R.id.tv_next);
		UCFindPwdStep2Activity step2 = waitForNext(step1, UCFindPwdStep2Activity.class);
		assertTrue(((TextView) step2.findViewById(R.id.tv_phone)).getText().toString().contains(PHONE));
		type(step2, R.id.et_verify, "0000".equals(server.codeSentTo(PHONE)) ? "1111" : "0000");
		click(step2, R.id.tv_next);
		waitUntil(() -> myToasts().contains("验证码错误"));
		type(step2, R.id.et_verify, server.codeSentTo(PHONE));
		click(step2, R.id.tv_next);
		UCFindPwdStep3Activity step3 = waitForNext(step2, UCFindPwdStep3Activity.class);
		type(step3, R.id.et_pwd, "5678");
		click(step3, R.id.tv_next);
		waitForDialog(com.jalnotia.expert.view.common.ChoiceDialog.class);
		clickInDialog(R.id.tv_single_btn);
		Intent back = shadowOf(step3).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), back.getComponent().getClassName());

		View login = page(userCenter, UCMainActivity.LOGIN);
		type(login, R.id.et_phone, PHONE);
		type(login, R.id.et_pwd, "1234");
		login.findViewById(R.id.tv_login).performClick();
		waitUntil(() -> myToasts().contains("密码错误"));
		type(login, R.id.et_pwd, "5678");
		login.findViewById(R.id.tv_login).performClick();
		waitUntil(() -> UserCenterUtils.getInstance().userValidate());
	}

	@Test
	public void basicProfileFollowsTheChosenTypeAndOpensThePhotoStep() throws Exception {
		UserCenterUtils.getInstance().saveCookie(
				server.createExpert(PHONE, "1234", 1, MainConstants.VERIFY_NOCOMMON).toJavaObject(UserItem.class));
		UCMsgCommonActivity form = launch(UCMsgCommonActivity.class, null).get();
		click(form, R.id.tv_deal);
		assertEquals(ExpertDealActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		click(form, R.id.tv_next);
		assertTrue(myToasts().contains(text(R.string.uc_not_done_notice)));
		EditText name = (EditText) form.findViewById(R.id.et_name);
		assertEquals(form.getResources().getColor(R.color.pink_color), name.getCurrentHintTextColor());

		click(form, R.id.ll_type);
		clickInDialog(R.id.tv_text2);
		assertEquals(MainConstants.EXPERT_TYPE[1], ((TextView) form.findViewById(R.id.tv_expert_type)).getText());
		assertEquals(text(R.string.uc_jigou), ((TextView) form.findViewById(R.id.tv_belong)).getText());
		assertEquals(text(R.string.uc_xunlianshi_skill_notice), ((EditText) form.findViewById(R.id.et_skills)).getHint());
		click(form, R.id.ll_level);
		clickInDialog(R.id.tv_text3);
		assertEquals(MainConstants.XUNLIANSHI_LEVEL[2], ((TextView) form.findViewById(R.id.tv_level)).getText());
		type(form, R.id.et_name, "王医生");
		type(form, R.id.et_belong, "爱宠训练营");
		type(form, R.id.et_phone, "01012345678");
		type(form, R.id.et_skills, "服从训练");
		click(form, R.id.tv_next);
		UCMsgVerifyActivity photos = waitForNext(form, UCMsgVerifyActivity.class);
		assertEquals(MainConstants.WTYPE_XUNLIAN, photos.getIntent().getIntExtra("wtype", 0));
		assertEquals(MainConstants.VERIFY_NOPIC, server.applyState(PHONE));
		assertEquals(MainConstants.VERIFY_NOPIC, UserCenterUtils.getInstance().getApplyState());
	}

	@Test
	public void certificatePhotosAreAllNeededAndUploaded() throws Exception {
		UserCenterUtils.getInstance().saveCookie(
				server.createExpert(PHONE, "1234", 1, MainConstants.VERIFY_NOPIC).toJavaObject(UserItem.class));
		UCMsgVerifyActivity activity = launch(UCMsgVerifyActivity.class, null).get();
		pickPhoto(activity, R.id.iv_head);
		pickPhoto(activity, R.id.v_id_card);
		pickPhoto(activity, R.id.v_stamp);
		click(activity, R.id.tv_verity);
		assertTrue(myToasts().contains(text(R.string.uc_not_done_notice)));
		TextView license = (TextView) activity.findViewById(R.id.tv_license);
		assertEquals(activity.getResources().getColor(R.color.pink_color), license.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.black),
				((TextView) activity.findViewById(R.id.tv_head)).getCurrentTextColor());
		pickPhoto(activity, R.id.v_license);
		click(activity, R.id.tv_verity);
		waitForNext(activity, UCCommitSucActivity.class);
		assertEquals(4, server.certificates(PHONE).size());
		assertEquals(MainConstants.VERIFY_ING, UserCenterUtils.getInstance().getApplyState());
	}
}
