package com.jalnotia.expert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.usercenter.UserItem;
import com.jalnotia.expert.utils.RequestUtils;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the API server replacement on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start();
		// Points the app at this test's own server.
		System.setProperty(BaseActivity.API_URL_PROPERTY, server.baseUrl());
		// These static flags outlive a test in the same JVM, so each test starts from false.
		MainConstants.isMobileLogin = false;
		MainConstants.isQuestionDetail = false;
		// Clears the cached RequestUtils instance so that no instance from an earlier test carries
		// over.
		Field queue = RequestUtils.class.getDeclaredField("singleInstance");
		queue.setAccessible(true);
		queue.set(null, null);
	}

	@After
	public void stopServer() {
		server.stop();
		// MyToast windows go away on a timer thread 2 s later; take them down now so that none dies in the next test
		android.view.WindowManager windowManager = (android.view.WindowManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			// Only toast-type windows are removed; other windows are left in place.
			if (((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type
					== android.view.WindowManager.LayoutParams.TYPE_TOAST) {
				windowManager.removeViewImmediate(view);
			}
		}
	}

	/** Waits until a dialog of the given class shows. */
	protected static void waitForDialog(final Class<?> cls) throws Exception {
		// Passes only once the latest dialog is of the class and is showing; an earlier dialog is
		// ignored.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && cls.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	/** Makes an approved expert on the server and saves it as the logged-in user. */
	protected UserItem loginApprovedExpert(String phone) {
		JSONObject user = server.createApprovedExpert(phone, "1234", MainConstants.WTYPE_YISHENG);
		UserItem item = user.toJavaObject(UserItem.class);
		UserCenterUtils.getInstance().saveCookie(item);
		return item;
	}

	protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// setup() creates, starts and resumes the activity.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The activity that the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		// This consumes the started intent, so a second call sees the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but started "
					+ (intent == null ? "nothing" : intent.getComponent().getClassName()));
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Lets Volley's answers arrive: idles the main looper until the condition holds (10 s at most). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The condition is checked after each idle, so one that is already true returns after a
		// single pass. The timeout is checked only after a failed check.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Real sleep gives Volley's worker threads time to post their answers to the main
			// looper.
			Thread.sleep(50);
		}
	}

	/** Waits for the answer that makes the activity start another one. */
	protected static <T extends Activity> T waitForNext(final Activity from, Class<T> expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Peeks without consuming, so next() can still take the intent.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return next(from, expected);
	}

	/** Lets answers already under way arrive: idles the main looper for the given time. */
	protected static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until the server has taken the path's request the given number of times, then for its answer. */
	protected void waitForAnswer(String path, int hits) throws Exception {
		waitUntil(() -> server.hits(path) >= hits);
		// The server counts the request before its answer reaches the app; 300 ms of idling lets
		// that answer be handled.
		settle(300);
	}

	protected static void idleFor(long millis) {
		// Runs tasks due within the time on Robolectric's clock, without waiting in real time,
		// unlike settle.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps a view of the dialog shown last. */
	protected static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Taps the view that offers a photo, picks "album" and hands back a picture file as the album would. */
	protected static void pickPhoto(Activity activity, int id) throws Exception {
		click(activity, id);
		// tv_text2 is the album choice of the photo dialog.
		clickInDialog(R.id.tv_text2);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		// A real 40x30 PNG, so the app can decode what it receives.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Texts of the visible text views under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/** The texts of each row that the list's adapter makes. */
	protected static List<List<String>> rows(android.widget.ListView list) {
		List<List<String>> out = new ArrayList<List<String>>();
		// A list without an adapter yields no rows. Each row is built fresh with a null
		// convertView.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	protected static void tapRow(android.widget.ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with all its children; empty texts are
		// skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Texts shown by the app's MyToast windows so far. */
	protected static List<String> myToasts() {
		List<String> out = new ArrayList<String>();
		Object windowManager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.WINDOW_SERVICE);
		// Reads every window the manager holds, so toasts and any other attached window count.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			out.addAll(texts(view));
		}
		return out;
	}
}
