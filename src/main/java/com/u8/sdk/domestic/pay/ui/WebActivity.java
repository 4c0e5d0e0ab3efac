/*
 * Hosts a WebView that loads a payment URL passed in the launching intent, hands Alipay and WeChat
 * app links to external apps, and closes itself on a timer. onCreate reads payType, url and
 * referer from the extras, then initUI loads the page, so the caller must set these extras. The
 * WebViewClient shares the referer and timer fields with the activity. Each tenpay redirect is
 * reloaded with the current referer, which then becomes that redirect's URL. Each finished page
 * restarts an 8-second timer that finishes the activity if it is still on top, and onDestroy
 * cancels the timer and dismisses the progress dialog.
 */
package com.u8.sdk.domestic.pay.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.ProgressDialog;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends Activity {
	private static final String TAG = "WebActivity, ";
	private int payType;
	private String url;
	private String referer;
	private Timer timer;
	private ProgressDialog dialog;
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// payType falls back to 1 when the extra is absent, and only type 1 sends the Referer
		// header on the first load.
		payType=getIntent().getIntExtra("payType", 1);
		url=getIntent().getStringExtra("url");
		referer=getIntent().getStringExtra("referer");
		// The layout is looked up by name through ResourceHelper against the SDK context, so the
		// resource must exist under exactly this name.
		setContentView(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_dialog_pay_web"));

		initUI();
	}

	private void initUI() {
		// The layout set in onCreate must contain a WebView with this id, otherwise getSettings
		// below has nothing to act on.
		WebView mWebView = findViewById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_dialog_pay_web"));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//缩放到屏幕的大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
		// 设置Web视图
		mWebView.setWebViewClient(customWebViewClient);
		Map<String, String> extraHeaders = new HashMap<>();
		// For other pay types the map stays empty and the URL loads with no extra headers; a
		// missing referer extra puts a null value here.
		if (payType == 1) {
			extraHeaders.put("Referer", referer);
		}
		mWebView.loadUrl(url, extraHeaders);
		// The dialog is shown once the load has started and stays up until onDestroy dismisses it.
		dialog=new ProgressDialog();
		dialog.setContent("正在拉起支付");
		dialog.show();
	}
	private final WebViewClient customWebViewClient = new WebViewClient() {
		// The framework's default for this overload forwards to the String overload below, so the
		// routing logic there also runs on newer devices.
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			LogUtil.d(TAG+"shouldOverrideUrlLoading, url: "+request.toString());
			return super.shouldOverrideUrlLoading(view, request);
		}

		/**
		 * 支付宝、微信链接交给外部应用打开；财付通链接带上Referer重新加载
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d(TAG+"shouldOverrideUrlLoading, url: "+url);
			// Once the activity is going away, any pending close timer is stopped and the URL gets
			// default handling.
			if (isFinishing()||isDestroyed()
			){
				if (timer!=null){
					timer.cancel();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			if(url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin:")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Context mContext = U8SDK.getInstance().getContext();
					mContext.startActivity(intent);
				} catch (Throwable e) {
				}
				finish();
				return true;
			}else if (url.contains("https://wx.tenpay.com")){
				Map<String, String> extraHeaders = new HashMap<>();
				extraHeaders.put("Referer", referer);
				view.loadUrl(url, extraHeaders);
				referer=url;
				// Loaded above with the Referer; the WebView must not load it again without.
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d(TAG+"onPageFinished, url: "+url);
			// The early return happens only when a timer exists; a finishing activity with no
			// timer falls through to the code below.
			if ((isFinishing()||isDestroyed()) && timer!=null){
				timer.cancel();
				return;
			}
			super.onPageFinished(view, url);
			// Pages that are themselves app-scheme or Alipay URLs do not restart the close timer.
			if (url.startsWith("weixin:")||url.contains("alipay")){
				return;
			}
			// Closes the activity 8000 ms after the last page finishes, but only if it is still the
			// top activity. If another app came to the front, the timer is cancelled.
			if (timer!=null){
				timer.cancel();
			}
			timer=new Timer();
			// The task cancels the Timer it was scheduled on, not a newer one that a later page
			// may have stored in the field.
			final Timer pageTimer=timer;
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// This runs on the Timer's own thread, so finish is called from there.
					if (isTopActivity(WebActivity.class)) {
						finish();
					}else{
						pageTimer.cancel();
					}
				}
			},8000);

		}


	};

	private boolean isTopActivity(Class<?> activity) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for only the front task, and its top activity's class name is
		// matched with contains.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		return cn.getClassName().contains(activity.getName());
	}


	/**
	 * Stops any pending close and removes the progress dialog so neither outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer!=null){
			timer.cancel();
		}
		if (dialog!=null){
			dialog.dismiss();
		}
	}
}
