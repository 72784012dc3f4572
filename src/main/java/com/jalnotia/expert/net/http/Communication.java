package com.jalnotia.expert.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A request to one address; a subclass does the work in onGetData.
 */
public abstract class Communication {

	/**
	 * Null until setUrl is called.
	 */
	protected String mUrl;

	public void setUrl(String url) {
		mUrl = url;
	}

	/**
	 * Runs the subclass work on the calling thread and returns its bytes as they are.
	 */
	public byte[] getData() {
		return onGetData();
	}

	/**
	 * A new client for each call, since a subclass may shut it down when done.
	 */
	protected HttpClient getHttpClient() {
		return new DefaultHttpClient();
	}

	protected abstract byte[] onGetData();
}
