/*
 * Downloads the resource at the inherited mUrl with an HTTP GET and streams it into the file at
 * mFilePath, reporting through a DownloadListener. On status 200, onGetData reports the content
 * length first, then the byte count of each chunk written, then done or failed. It returns null on
 * every path. Setting the cancel flag from another thread ends the copy loop early, with neither
 * done nor failed reported. Without a listener it returns before opening the file.
 */
package com.jalnotia.expert.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CommunicationDownloadApk extends Communication {
	
	private String mFilePath;
	private DownloadListener mDownloadListener;
	/**
	 * Read inside the copy loop; setting it stops the download after the current buffer and
	 * suppresses onDownloadDone and onDownloadFailed.
	 */
	private volatile boolean mCancel;
	
	public CommunicationDownloadApk(String filePath, DownloadListener listener) {
		mFilePath = filePath;
		mDownloadListener = listener;
	}
	
	public interface DownloadListener {
		void tellMeContentLength(long length);
		void giveMeSomeBytesLength(int length);
		void onDownloadDone();
		void onDownloadFailed();
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}
	
	public DownloadListener getDownloadListener() {
		return mDownloadListener;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.mDownloadListener = downloadListener;
	}
	
	public boolean isCancel() {
		return mCancel;
	}

	public void setCancel(boolean cancel) {
		this.mCancel = cancel;
	}

	@Override
	protected byte[] onGetData() {
		// Results reach callers only via the listener and the file.
		HttpClient client = getHttpClient();
		InputStream is = null;
		FileOutputStream fos = null;
		boolean done = false;
		try {
			HttpGet get = new HttpGet(mUrl);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				long contentLength = response.getEntity().getContentLength();
				if (mDownloadListener != null) {
					// HttpEntity gives a negative length when the server sends none, so listeners
					// may receive a value below zero here.
					mDownloadListener.tellMeContentLength(contentLength);
				} else {
					// Nothing is downloaded without a listener. The finally block still shuts the
					// client down, and this return skips the failure handling below.
					return null;
				}
				is = response.getEntity().getContent();
				fos = new FileOutputStream(mFilePath);
				int len = 0;
				byte[] buffer = new byte[4096];
				// mCancel is checked before each read, so a cancel takes effect after at most one
				// more buffer of up to 4096 bytes.
				while(!mCancel && (len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					mDownloadListener.giveMeSomeBytesLength(len);
				}
				fos.flush();
				// done is set even after a cancel, so a cancelled download keeps its partial file.
				done = true;
				if (!mCancel) {
					mDownloadListener.onDownloadDone();
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file and stream on success, on an exception and on
			// the early return; a failed close is only logged.
			if (fos != null) {
				try {
					fos.close();					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (is != null) {
				try {
					is.close();					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (client != null) {
				// The client is shut down after this single request, whatever its outcome.
				client.getConnectionManager().shutdown();
			}
		}
		// A failed download, or a status other than 200, leaves no partial file and tells the
		// listener.
		if (!done && !mCancel && mDownloadListener != null) {
			new File(mFilePath).delete();
			mDownloadListener.onDownloadFailed();
		}
		return null;
	}

}
