package com.jalnotia.expert.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starting screens with a bundle of extras.
 */
public class BaseActivitiesUtils {

	public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// With a null bundle the screen starts with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * Returns to a screen already in the task: the screens above it are closed and the bundle
	 * reaches it through onNewIntent.
	 */
	public static void backToActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// CLEAR_TOP alone would finish and recreate the target. Adding SINGLE_TOP keeps the
		// existing instance, which then gets onNewIntent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
}
