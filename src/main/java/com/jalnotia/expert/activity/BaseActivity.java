/*
 * Gives every screen a shared title bar, navigation helpers, dialogs and one request path.
 * startStringRequest and upLoadPic, and BaseFragment through request, build a Volley form or
 * multipart POST, and deliver hands the parsed Data to onMsgResponse of this screen or of the
 * fragment that asked. One counter shared by all blocking requests keeps a single loading dialog
 * open while any of them runs, and isDestroy keeps results away from a finished screen. onCreate
 * also sends the one-time mobile login, whose reply is handled here. Photo picking runs
 * photoChoice, then onActivityResult decodes the image and updateImg saves it.
 */
package com.jalnotia.expert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalnotia.expert.R;
import com.jalnotia.expert.activity.main.ExpertMainActivity;
import com.jalnotia.expert.activity.setting.UpdateActivity;
import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.factory.RequestParamFactory;
import com.jalnotia.expert.implement.WOnClickLitener;
import com.jalnotia.expert.implement.WTypeOnclickListener;
import com.jalnotia.expert.params.common.AbsParam;
import com.jalnotia.expert.response.Data;
import com.jalnotia.expert.response.setting.Upgrade;
import com.jalnotia.expert.response.setting.UpgradeData;
import com.jalnotia.expert.utils.BaseActivitiesUtils;
import com.jalnotia.expert.utils.BusinessUtils;
import com.jalnotia.expert.utils.ImageUtils;
import com.jalnotia.expert.utils.RequestUtils;
import com.jalnotia.expert.utils.ServiceMap;
import com.jalnotia.expert.utils.UserCenterUtils;
import com.jalnotia.expert.view.common.ChoiceDialog;
import com.jalnotia.expert.view.common.TitleBar;
import com.jalnotia.expert.view.usercenter.MyToast;
import com.jalnotia.expert.view.usercenter.YellowBtnChoiceDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 所有界面的基类：标题栏、跳转、提示、网络请求和选图
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * 服务器地址：系统属性 jalnotia.api.url 未设置时用 MainConstants.COMMON_URL
	 */
	public static final String API_URL_PROPERTY = "jalnotia.api.url";

	/**
	 * Extras of the starting intent, read once in onCreate; null when the intent carried none.
	 */
	protected Bundle myBundle;
	/**
	 * Set in onDestroy; deliver checks it so that late responses touch no views.
	 */
	protected boolean isDestroy;
	/**
	 * A subclass must set this to true before super.onCreate runs, for example in a field
	 * initializer, to skip mobileRequest.
	 */
	protected boolean notMobileLogin;
	/**
	 * Uri of the file last written by updateImg, or null when writing failed.
	 */
	protected Uri mCapturePath;
	private TitleBar titleBar;
	private Dialog loadingDialog;
	/**
	 * Number of blocking requests still running; the loading dialog is open exactly while this is
	 * above zero.
	 */
	private int blockCount;
	/**
	 * Target file of the current camera capture. It is kept here so onActivityResult can find the
	 * photo, since a capture that writes to EXTRA_OUTPUT need not return data.
	 */
	private File captureFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myBundle = getIntent().getExtras();
		if (!notMobileLogin) {
			mobileRequest();
		}
	}

	@Override
	protected void onDestroy() {
		isDestroy = true;
		super.onDestroy();
	}

	/**
	 * 布局上方加公共标题栏，标题栏在设置标题后显示
	 */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar(this, null);
		// Stays gone until one of the setTitleBar methods shows it.
		titleBar.setVisibility(View.GONE);
		layout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		View content = LayoutInflater.from(this).inflate(layoutResID, layout, false);
		// Height 0 with weight 1 makes the content fill whatever space the title bar leaves.
		layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(layout);
	}

	/**
	 * Uses the layout as it is, with no title bar, so titleBar stays null and the setTitleBar
	 * methods must not be called afterwards.
	 */
	public void setContentViewNoTitle(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * Shared back action for the title bar's left button; it closes this screen.
	 */
	private final WOnClickLitener backClick = new WOnClickLitener() {
		@Override
		public void wOnclick(View v) {
			finish();
		}
	};

	public void setTitleBar(String title) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBar(R.drawable.back_btn, backClick, title);
	}

	public void setTitleBar(String title, String rightText, WOnClickLitener rightClick) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBar(R.drawable.back_btn, backClick, title, rightText, rightClick);
	}

	public void setTitleBarNormal(String title) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleBar(title);
	}

	public void qStartActivity(Class<?> cls, Bundle bundle) {
		BaseActivitiesUtils.startActivity(this, cls, bundle);
	}

	public void qStartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Sets the result with the given extras and closes, so the caller's onActivityResult receives
	 * resultCode.
	 */
	public void qBackForResult(int resultCode, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		setResult(resultCode, intent);
		finish();
	}

	public void qBackToActivity(Class<?> cls, Bundle bundle) {
		BaseActivitiesUtils.backToActivity(this, cls, bundle);
	}

	public void qOpenWebView(String url) {
		Bundle bundle = new Bundle();
		bundle.putString(MainConstants.WEBVIEW_URL, url);
		qStartActivity(BrowserActivity.class, bundle);
	}

	/**
	 * Each of the three exits goes back to ExpertMainActivity with a TYPEJUMP value of QUITAPP,
	 * LOGOUT or INITDATA for it to act on.
	 */
	private void backToMain(int typeJump) {
		Bundle bundle = new Bundle();
		bundle.putInt(MainConstants.TYPEJUMP, typeJump);
		BaseActivitiesUtils.backToActivity(this, ExpertMainActivity.class, bundle);
	}

	public void quitApp() {
		backToMain(MainConstants.QUITAPP);
	}

	/**
	 * Clears the stored login through UserCenterUtils before leaving for the main screen.
	 */
	public void LogOut() {
		UserCenterUtils.getInstance().loginOut();
		backToMain(MainConstants.LOGOUT);
	}

	public void initMainData() {
		backToMain(MainConstants.INITDATA);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showMyToast(String text) {
		MyToast.MakeText(this, text, false).show();
	}

	public void showAlertDialog(String content, String button, WTypeOnclickListener listener) {
		ChoiceDialog dialog = new ChoiceDialog(this);
		dialog.setData(content, button);
		dialog.setWTypeOnclickListener(listener);
		dialog.show();
	}

	public void showAlertDialog(String title, String content, String left, String right,
			WTypeOnclickListener listener) {
		ChoiceDialog dialog = new ChoiceDialog(this);
		dialog.setData(title, content, left, right);
		dialog.setWTypeOnclickListener(listener);
		dialog.show();
	}

	public void showLogoutDialog() {
		YellowBtnChoiceDialog dialog = new YellowBtnChoiceDialog(this, getString(R.string.uc_quit),
				getString(R.string.cancle));
		dialog.setWTypeOnclickListener(new WTypeOnclickListener() {
			@Override
			public void typeOnclick(int type) {
				// Only the top button logs out; any other button does nothing here.
				if (type == YellowBtnChoiceDialog.topBtn) {
					LogOut();
				}
			}
		});
		dialog.show();
	}

	public int getScreenWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public void startStringRequest(ServiceMap type, AbsParam param) {
		startStringRequest(type, param, MainConstants.RequestBlockNoCache);
	}

	/**
	 * mode is a two-flag array: mode[0] == 1 makes the request blocking, and mode[1] == 1 lets
	 * Volley cache the response.
	 */
	public void startStringRequest(ServiceMap type, AbsParam param, int[] mode) {
		request(type, param, null, mode, null);
	}

	public void upLoadPic(ServiceMap type, AbsParam param, Map<String, String> files) {
		upLoadPic(type, param, files, MainConstants.RequestBlockNoCache);
	}

	public void upLoadPic(ServiceMap type, AbsParam param, Map<String, String> files, int[] mode) {
		// A null map becomes an empty one because request() picks multipart whenever files is
		// non-null, so upLoadPic always sends multipart, even with no pictures.
		request(type, param, files == null ? new java.util.HashMap<String, String>() : files, mode, null);
	}

	/**
	 * 发请求；files 不为空时按 multipart 上传。结果交给 target 碎片或本界面的 onMsgResponse
	 */
	void request(final ServiceMap type, AbsParam param, Map<String, String> files, int[] mode,
			final BaseFragment target) {
		final boolean block = mode[0] == 1;
		if (block) {
			showLoading();
		}
		// When the system property is set it replaces the base address; the service suffix is
		// appended either way.
		String url = System.getProperty(API_URL_PROPERTY, MainConstants.COMMON_URL) + type.getSuffix();
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Data data = null;
				try {
					// A body that fails to parse into the service's response class yields null,
					// the same as a network error, so handlers see one failure value.
					data = (Data) JSON.parseObject(response, type.getRespClass());
				} catch (Exception e) {
					data = null;
				}
				deliver(type, data, block, target);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				deliver(type, null, block, target);
			}
		};
		StringRequest request = files == null
				? new FormRequest(url, BusinessUtils.getParams(param), listener, errorListener)
				: new MultipartRequest(url, BusinessUtils.getParams(param), files, listener, errorListener);
		// Only an exact 1 enables caching; any other value disables it.
		request.setShouldCache(mode[1] == 1);
		RequestUtils.getInstance().getRequestQueue().add(request);
	}

	/**
	 * hideLoading runs before the isDestroy check so the counter stays balanced even after the
	 * screen is gone.
	 */
	private void deliver(ServiceMap type, Data data, boolean block, BaseFragment target) {
		if (block) {
			hideLoading();
		}
		if (isDestroy) {
			return;
		}
		// A LOGINFAIL code is handled here for every service: the user is logged out and the
		// screen's handler is never called.
		if (data != null && data.getBstatus().getCode() == MainConstants.LOGINFAIL) {
			showMyToast(getString(R.string.login_timeout));
			LogOut();
			return;
		}
		// The login reply always goes to onMobileLogin, whoever sent it. Other replies go to this
		// screen when target is null, or to the fragment only while it is still added; otherwise
		// they are dropped.
		if (type == ServiceMap.MOBILELOGIN) {
			onMobileLogin(data);
		} else if (target == null) {
			onMsgResponse(type, data);
		} else if (target.isAdded()) {
			target.onMsgResponse(type, data);
		}
	}

	private void showLoading() {
		// Example: two overlapping blocking requests raise the count from 0 to 1 (dialog shown)
		// and then to 2. The first reply lowers it to 1 and the dialog stays; the second lowers it
		// to 0 and dismisses it.
		if (blockCount++ == 0) {
			loadingDialog = new Dialog(this, R.style.dialog_router);
			loadingDialog.setContentView(R.layout.dialog_loading);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (--blockCount == 0 && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 每个进程只做一次手机登录，返回用户信息和升级信息
	 */
	public void mobileRequest() {
		// The static flag is set before sending, so later screens skip the call even if this reply
		// fails; this class never clears it.
		if (!MainConstants.isMobileLogin) {
			MainConstants.isMobileLogin = true;
			// Sent without the loading dialog and without caching.
			startStringRequest(ServiceMap.MOBILELOGIN, RequestParamFactory.createMyInfo(UserCenterUtils.getInstance()
					.getWoId(), UserCenterUtils.getInstance().getToken()), MainConstants.RequestNoBlockNoCache);
		}
	}

	private void onMobileLogin(Data data) {
		// Null data and any non-SUCCESS code are ignored silently.
		if (data == null || data.getBstatus().getCode() != MainConstants.SUCCESS) {
			return;
		}
		UpgradeData upgrade = ((Upgrade) data).getData();
		// The user is saved only when the reply carries one with a positive id.
		if (upgrade.getUser() != null && upgrade.getUser().getId() > 0) {
			UserCenterUtils.getInstance().saveCookie(upgrade.getUser());
		}
		if (upgrade.isUpgProduct()) {
			// The keys forceUpg, upgNote, upgAddress and title are the extras UpdateActivity
			// receives.
			Bundle bundle = new Bundle();
			bundle.putBoolean("forceUpg", upgrade.isForceUpg());
			bundle.putString("upgNote", upgrade.getUpgNote());
			bundle.putString("upgAddress", upgrade.getUpgAddress());
			bundle.putString("title", upgrade.getTitle());
			qStartActivity(UpdateActivity.class, bundle);
		}
	}

	/**
	 * 选择拍照或相册，结果经 updateImg 交给界面
	 */
	public void photoChoice() {
		YellowBtnChoiceDialog dialog = new YellowBtnChoiceDialog(this, getString(R.string.uc_paizhao),
				getString(R.string.uc_xiangce));
		dialog.setWTypeOnclickListener(new WTypeOnclickListener() {
			@Override
			public void typeOnclick(int type) {
				if (type == YellowBtnChoiceDialog.topBtn) {
					// Top button: the camera writes into a timestamp-named file under PATH_PHOTO.
					// Other button: pick from the gallery.
					File dir = new File(Environment.getExternalStorageDirectory(), MainConstants.PATH_PHOTO);
					dir.mkdirs();
					captureFile = new File(dir, System.currentTimeMillis() + ".jpg");
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
					startActivityForResult(intent, MainConstants.REQUEST_CAPTURE);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, MainConstants.REQUEST_PULL_PHOTO_FROM_ABLUM);
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == MainConstants.REQUEST_CAPTURE && captureFile != null) {
			path = captureFile.getAbsolutePath();
		} else if (requestCode == MainConstants.REQUEST_PULL_PHOTO_FROM_ABLUM && data != null && data.getData() != null) {
			// uri2Filepath turns the picked content Uri into a file path for decoding.
			path = ImageUtils.uri2Filepath(data.getData());
		}
		if (path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size. The sample size then keeps the longer side near
			// 1024 pixels: a 4000x3000 photo gives 4000 / 1024 = 3, while an 800x600 one gives 0,
			// which is raised to 1 for full size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// A file that cannot be decoded yields null and no update.
			if (bitmap != null) {
				updateImg(bitmap);
			}
		}
	}

	/**
	 * 保存选好的图片（不超过 MAX_PHOTO_UPLOAD_SIZE），mCapturePath 指向保存的文件
	 */
	protected void updateImg(Bitmap mBitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), MainConstants.PATH_PHOTO_SAVE);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// Quality starts at 90 and drops by 10 while the JPEG is over MAX_PHOTO_UPLOAD_SIZE,
		// stopping at 10. At most nine encodings run, and the last one is written even if it is
		// still over the limit.
		int quality = 90;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MainConstants.MAX_PHOTO_UPLOAD_SIZE && quality > 10) {
			quality -= 10;
			out.reset();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(out.toByteArray());
			fos.close();
			mCapturePath = Uri.fromFile(file);
		} catch (IOException e) {
			mCapturePath = null;
		}
	}

	/**
	 * Receives every reply this screen requested itself; data is null on a network or parse
	 * failure.
	 */
	protected abstract void onMsgResponse(ServiceMap type, Data data);

	/**
	 * 表单方式提交参数
	 */
	private static class FormRequest extends StringRequest {
		/**
		 * Form fields returned by getParams, which Volley encodes as the POST body.
		 */
		private final Map<String, String> params;

		FormRequest(String url, Map<String, String> params, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
			super(Method.POST, url, listener, errorListener);
			this.params = params;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			return params;
		}
	}

	/**
	 * multipart 方式提交参数和图片，图片的字段名为 files 的 key
	 */
	private static class MultipartRequest extends StringRequest {
		/**
		 * Built once from the current time, so getBodyContentType and getBody use the same
		 * boundary.
		 */
		private final String boundary = "----jalnotia" + System.currentTimeMillis();
		private final Map<String, String> params;
		private final Map<String, String> files;

		MultipartRequest(String url, Map<String, String> params, Map<String, String> files,
				Response.Listener<String> listener, Response.ErrorListener errorListener) {
			super(Method.POST, url, listener, errorListener);
			this.params = params;
			this.files = files;
		}

		@Override
		public String getBodyContentType() {
			return "multipart/form-data; boundary=" + boundary;
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// Null parameter values are skipped; each remaining pair becomes one UTF-8 text
				// part.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() != null) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
								+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
					}
				}
				// Each file becomes a part named by its map key, with the file's own name and an
				// image/jpeg type, followed by its raw bytes read in 8 KB chunks.
				for (Map.Entry<String, String> entry : files.entrySet()) {
					File file = new File(entry.getValue());
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n")
							.getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.write("\r\n".getBytes("UTF-8"));
				}
				// The closing boundary, with its trailing --, ends the body.
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			} catch (IOException e) {
				// getBody may only throw AuthFailureError, so read errors are wrapped in it.
				throw new AuthFailureError(e.getMessage());
			}
			return out.toByteArray();
		}
	}
}
