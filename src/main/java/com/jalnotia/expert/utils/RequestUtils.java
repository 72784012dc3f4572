/*
 * Shares one Volley request queue, built from the application context, through a lazily created
 * instance, and cancels queued requests by tag.
 */
package com.jalnotia.expert.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalnotia.expert.JalnoTiaExpertApp;

public class RequestUtils {

	private static RequestUtils singleInstance = null;
	private RequestQueue requestQueue;

	public static RequestUtils getInstance() {
		if (null == singleInstance) {
			singleInstance = new RequestUtils();
		}

		return singleInstance;
	}

	/**
	 * The constructor is public, so calling it directly builds a second queue apart from the
	 * shared one.
	 */
	public RequestUtils() {
		requestQueue = Volley
				.newRequestQueue(JalnoTiaExpertApp.getContext());
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public void cancelAll(String tag) {
		// Volley matches tags by reference, so pass the same String object the requests were
		// tagged with.
		requestQueue.cancelAll(tag);
	}
}
