/*
 * Shows an upgrade prompt built from bundle values. On confirm, it downloads an APK on a
 * background thread and hands it to the package installer. CommunicationDownloadApk reports the
 * total length, each chunk's size, and completion or failure through the listener methods here.
 * Chunk sizes are summed, and a handler message redraws the percent label and seek bar. Pausing
 * sets the downloader's cancel flag, and resuming restarts from zero into a new file. When
 * forceUpg is set, leaving the screen quits the app.
 */
package com.jalnotia.expert.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.BaseActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.net.http.CommunicationDownloadApk;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.utils.ServiceMap;

import java.io.File;

public class UpdateActivity extends BaseActivity implements
		CommunicationDownloadApk.DownloadListener {
	private View ll_layout1, ll_layout2, btn_cancel, btn_update, ib_update_start,
			ib_update_del;
	private TextView tv_title2, tv_content, tv_persent;
	private SeekBar sb_seekbar_out;
	private CommunicationDownloadApk mDownloadApk;
	/**
	 * Message code for progress redraws; the handler ignores any other what value.
	 */
	private static final int UPDATE_DOWNLOAD_PROGRESS = 4000;
	/**
	 * mApkTotalLength comes from tellMeContentLength; mDownloadedLength grows with each chunk and
	 * is reset to 0 before every restart.
	 */
	private long mApkTotalLength, mDownloadedLength;
	private String upgNote, upgAddress, title;
	/**
	 * True while a download is considered running, so the first tap on the start button pauses it.
	 */
	private boolean isStart = true;
	private boolean forceUpg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version);
		setTitleBarNormal(getResources().getString(R.string.update));
		// Views and listeners are set up only when a bundle was passed.
		if (myBundle != null) {
			forceUpg = myBundle.getBoolean("forceUpg", false);
			upgNote = myBundle.getString("upgNote");
			upgAddress = myBundle.getString("upgAddress");
			title = myBundle.getString("title");
			// Missing strings are replaced so later setText and setUrl calls get non-null values;
			// a missing address falls back to a fixed download address.
			if(upgNote == null){
				upgNote = "";
			}
			if(upgAddress == null){
				upgAddress = "http://download-host.example/download/app.apk";
			}
			if(title == null){
				title = "";
			}
			initView();
			initData();
		}
	}

	private void initView() {
		ll_layout1 = findViewById(R.id.ll_layout1);
		ll_layout2 = findViewById(R.id.ll_layout2);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_update = findViewById(R.id.btn_update);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_content = (TextView) findViewById(R.id.tv_content);
		ib_update_start = findViewById(R.id.ib_update_start);
		sb_seekbar_out = (SeekBar) findViewById(R.id.sb_seekbar_out);
		tv_persent = (TextView) findViewById(R.id.tv_persent);
		ib_update_del = findViewById(R.id.ib_update_del);
		sb_seekbar_out.setClickable(false);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views that the download thread must not.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == UPDATE_DOWNLOAD_PROGRESS) {
				// Multiplies before dividing in long arithmetic: 2,500,000 of 10,000,000 bytes
				// gives 250,000,000 / 10,000,000 = 25%.
				int percent = (int) (mDownloadedLength * 100 / mApkTotalLength);
				tv_persent.setText(percent + "%");

				// The bar's max is the total byte length, so the raw byte count serves as
				// progress.
				sb_seekbar_out.setProgress((int) mDownloadedLength);
			}
		}
	};

	@Override
	protected void onMsgResponse(ServiceMap type, Data data) {

	}

	protected void upgrade() {
		File downloadApkDir = new File(Environment.getExternalStorageDirectory(), MainConstants.PATH_DOWNLOAD_APK);
		if (!downloadApkDir.exists()) {
			downloadApkDir.mkdirs();
		}
		// The millisecond timestamp gives each restart its own file instead of reusing a partial
		// one.
		File apkFile = new File(downloadApkDir, System.currentTimeMillis()
				+ "_new.apk");
		mDownloadApk = new CommunicationDownloadApk(apkFile.getAbsolutePath(),
				this);
		mDownloadApk
				.setUrl(upgAddress);
		// getData blocks, so it runs off the UI thread; progress reaches the views only through
		// the handler.
		new Thread() {
			public void run() {
				mDownloadApk.getData();
			};
		}.start();
	}

	private void initData() {
		ib_update_start.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		ib_update_del.setOnClickListener(this);
		tv_content.setText(upgNote);
		
		if (title != null && !"".equals(title)) {
			tv_title2.setText(title);
		}

		// A forced upgrade offers no cancel; the only ways out are back or delete, and both quit
		// the app.
		if (forceUpg) {
			btn_cancel.setVisibility(View.GONE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops any running download before the key goes on to the default handling.
			if (mDownloadApk != null) {
				mDownloadApk.setCancel(true);
			}
			if (forceUpg) {
				finish();
				quitApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_update:
			ll_layout1.setVisibility(View.GONE);
			ll_layout2.setVisibility(View.VISIBLE);
			upgrade();
			break;
		case R.id.ib_update_start:
			// Pause only flags cancel; resume builds a fresh downloader and file and counts again
			// from 0.
			if (isStart) {
				ib_update_start.setBackgroundResource(R.drawable.update_stop);
				isStart = false;
				if (mDownloadApk != null) {
					mDownloadApk.setCancel(true);
				}
			} else {
				ib_update_start.setBackgroundResource(R.drawable.update_start);
				isStart = true;
				mDownloadedLength = 0;
				upgrade();
			}
			break;
		case R.id.ib_update_del:
			// Forced: stop and quit. Otherwise stop first, then ask: the left button restarts from
			// zero and the right button closes the screen.
			if (forceUpg) {
				if (mDownloadApk != null) {
					mDownloadApk.setCancel(true);
				}
				finish();
				quitApp();
			} else {
				if (mDownloadApk != null) {
					mDownloadApk.setCancel(true);
				}
				showAlertDialog(null, getString(R.string.stop_update_content),
						getString(R.string.stop_update_cancel),
						getString(R.string.stop_update_sure),
						new WTypeOnclickListener() {
							@Override
							public void typeOnclick(int tag) {
								switch (tag) {
								case R.id.tv_dub_leftbtn:
									ib_update_start
											.setBackgroundResource(R.drawable.update_start);
									isStart = true;
									mDownloadedLength = 0;
									upgrade();
									break;
								case R.id.tv_dub_rightbtn:
									finish();
									break;
								}
							}
						});
			}

			break;
		}
	}

	@Override
	public void tellMeContentLength(long contentLength) {
		// The seek bar max is set from the same length that the percent divides by.
		mApkTotalLength = contentLength;
		sb_seekbar_out.setMax((int) contentLength);
	}

	@Override
	public void giveMeSomeBytesLength(int len) {
		// Runs per chunk on the download thread; one message is posted per chunk.
		mDownloadedLength += len;
		handler.sendEmptyMessage(UPDATE_DOWNLOAD_PROGRESS);
	}

	@Override
	public void onDownloadDone() {
		// An empty file path closes the screen instead of launching the installer.
		if (mDownloadApk != null && (mDownloadApk.getFilePath().length() > 0)) {
			Uri uri = Uri.fromFile(new File(mDownloadApk.getFilePath()));
			// ACTION_VIEW with the package-archive MIME type opens the system installer; the
			// new-task flag lets it start as its own task.
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			startActivityForResult(installIntent, 1);
		} else {
			finish();
		}
	}

	@Override
	public void onDownloadFailed() {
		// The failure callback's view changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shown as paused, so tapping start downloads again.
				ib_update_start.setBackgroundResource(R.drawable.update_stop);
				isStart = false;
				showMyToast(getString(R.string.error));
			}
		});
	}
}
