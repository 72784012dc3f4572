package com.jalnotia.expert.utils;

import android.os.Build;

/**
 * Checks of the platform version.
 */
public class CompatUtil {

	public static boolean hasHoneycomb() {
		// True on API level 11 and later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
