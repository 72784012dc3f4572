/*
 * Shows one web page in a WebView with JavaScript enabled. The title bar text comes from the TITLE
 * extra, and a progress bar tracks loading.
 */
package com.jalnotia.expert.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalnotia.expert.R;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

/**
 * 网页界面：加载 MainConstants.WEBVIEW_URL 给出的地址
 */
public class BrowserActivity extends BaseActivity {

	private ProgressBar progressBarWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		// A missing bundle or title gives an empty title.
		String title = myBundle == null ? null : myBundle.getString(MainConstants.TITLE);
		setTitleBar(title == null ? "" : title);
		progressBarWeb = (ProgressBar) findViewById(R.id.progressBarWeb);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBarWeb.setProgress(newProgress);
				// Hidden once progress reaches 100.
				progressBarWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		// Without extras nothing is loaded and the page stays blank.
		if (myBundle != null) {
			webview.loadUrl(myBundle.getString(MainConstants.WEBVIEW_URL));
		}
	}

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {
	}

	@Override
	public void onClick(View v) {
	}
}
