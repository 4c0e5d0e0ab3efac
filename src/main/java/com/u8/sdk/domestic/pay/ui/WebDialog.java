/*
 * Shows a payment page in a full-screen CustomDialog, built once in the constructor, with a
 * WebView that has JavaScript, DOM storage, the "imagelistner" bridge and a routing client.
 * setPayData must supply the URL before show, which resets referer and loads the URL with it as
 * the Referer header. The client reuses and advances that referer for tenpay redirects, sends
 * alipays and weixin links to an external app, and dismisses the dialog 8 s after a non-app page
 * finishes. After each finished page, openImage injects script so a click on the page's first link
 * calls the bridge, which dismisses the dialog.
 */
package com.u8.sdk.domestic.pay.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.ui.CustomDialog;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WebDialog {
	private static final String TAG = "WebDialog, ";
	private String url;
	private WebView mWebView;
	private String referer;
	private CustomDialog webDialog;
	private PayListener mPayListener;
	private Timer timer;

	public WebDialog(){
		initCustomDialog();
	}
	private void initCustomDialog() {
		// The guard keeps the dialog and its WebView from being built more than once.
		if (webDialog==null){
			CustomDialog.Builder builder = new CustomDialog.Builder(U8SDK.getInstance().getContext());
			// The dialog is sized to the full screen dimensions, and cancelTouchOut(false) keeps
			// touches outside it from closing it.
			builder
					.setCustomView(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.layout.u8_domestic_dialog_pay_web")).cancelTouchOut(false)
					.heightDimenRes(DensityUtil.getScreenHeight(U8SDK.getInstance().getContext()))
					.widthDimenRes(DensityUtil.getScreenWidth(U8SDK.getInstance().getContext()))
					.style(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.style.u8_center_dialog"));
			// initUI runs before build so the WebView can be found and configured through the
			// builder before the dialog object exists.
			initUI(builder);
			webDialog=builder.build();
		}
	}
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void initUI(CustomDialog.Builder builder) {
		mWebView = (WebView) builder.findViewDialogById(ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.id.u8_domestic_dialog_pay_web"));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//缩放到屏幕的大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);


		// The bridge name must match window.imagelistner in the script that openImage injects.
		mWebView.addJavascriptInterface(new JavascriptInterfaces(U8SDK.getInstance().getApplication()), "imagelistner");
		// 设置Web视图
		mWebView.setWebViewClient(customWebViewClient);
	}

	public void show(){
		// A call while the dialog is already showing does nothing, so the page is not reloaded.
		if (webDialog!=null&&!webDialog.isShowing()){
			// Resetting referer on every show restarts the tenpay referer chain from this value.
			referer = "https://referer.example/";
			Map<String, String> extraHeaders = new HashMap<>();
			extraHeaders.put("Referer", referer);
			// url is whatever setPayData last stored; it stays null if setPayData never received a
			// non-empty string.
			mWebView.loadUrl(url, extraHeaders);
			webDialog.show();
		}
	}
	public void dismiss(){
		if (webDialog!=null&&webDialog.isShowing()){
			webDialog.dismiss();
		}
	}
	public WebDialog setPayData(String url) {
		// Null or empty input is ignored and the previous URL is kept.
		if (!TextUtils.isEmpty(url)){
			this.url=url;
		}
		return this;
	}
	private final WebViewClient customWebViewClient = new WebViewClient() {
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
			// The dialog's showing state plays the role here that the activity lifecycle checks
			// play in WebActivity.
			if (!webDialog.isShowing()){
				if (timer!=null){
					timer.cancel();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			if(url.contains("alipays://") || url.contains("weixin:")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					U8SDK.getInstance().getContext().startActivityForResult(intent,2023);
				} catch (Throwable e) {
				}
				dismiss();
				return true;
			}else if (url.contains("https://wx.tenpay.com")){
				Map<String, String> extraHeaders = new HashMap<>();
				extraHeaders.put("Referer", referer);
				view.loadUrl(url, extraHeaders);
				// As in the activity, each tenpay hop sends the previous hop's URL as its Referer.
				referer=url;
				// Loaded above with the Referer; the WebView must not load it again without.
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d(TAG+"onPageFinished, url: "+url);
			if (!webDialog.isShowing() && timer!=null){
				timer.cancel();
				return;
			}
			super.onPageFinished(view, url);
			// App-scheme and Alipay pages get the bridge script but no dismiss timer.
			if (url.startsWith("weixin:")||url.contains("alipay")){
				openImage();
				return;
			}
			// Dismisses the dialog 8000 ms after the last page finishes if it is still showing,
			// then cancels the timer.
			if (timer!=null){
				timer.cancel();
			}
			timer=new Timer();
			final Timer pageTimer=timer;
			// The task runs on the Timer thread and always cancels its own Timer afterwards, so
			// that thread ends even when the dialog was already closed.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (webDialog.isShowing()) {
						dismiss();
					}
					pageTimer.cancel();
				}
			},8000);
			// Script injection follows every non-app page finish, after the timer is armed.
			openImage();
		}
	};
	/**
	 * This is an inner class so the bridge method can call the enclosing dialog's dismiss.
	 */
	public class JavascriptInterfaces {
		public JavascriptInterfaces(Context c) {

		}
		// 页面中的链接被点击时关闭弹窗
		@JavascriptInterface
		public void openImage(String img) {
			// Bridge methods are invoked on a WebView background thread, not the UI thread.
			dismiss();
		}
	}
	public WebDialog setPayListener(PayListener pPayListener) {
		mPayListener = pPayListener;
		return this;
	}

	public void openImage() {
		// The injected script makes only the first anchor element of the page call the bridge when
		// clicked.
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"a\");"
				+ "objs[0].onclick=function(){"
				+ "window.imagelistner.openImage(this.src);  " + "}"
				+ "})()");
	}
	public interface PayListener{
		public void onClickPay(JSONObject pOrder, int pPayWay, String platformName);
	}
}
