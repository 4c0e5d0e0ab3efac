/*
 * Drives the loading UI of an embedded web page and sends non-web links to other apps. The WebView
 * reports its lifecycle through the IWebCallBack methods. onPageStarted shows the progress bar and
 * web view and hides the error layout. onProgressChanged advances the bar and, at 80 percent,
 * injects script that calls back into the WebSdk bridge. onReceivedError swaps the web view for
 * the error layout. The isStart, isFinish and lastStartUrl fields are shared across these
 * callbacks so each step runs once per navigation, and views and the activity are held through
 * weak references.
 */
package com.u8.sdk.domestic.user.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.ProgressBar;

import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.ToastUtil;
import com.u8.sdk.utils.task.TaskManager;
import com.u8.sdk.utils.task.Worker;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

public class CustomCallBack implements IWebCallBack {

    private final WeakReference<Activity> activity;
    private final WeakReference<CustomWebView> webView;
    private final WeakReference<ProgressBar> progressBar;
    private final WeakReference<ViewGroup> rlError;

    /**
     * Last URL accepted by onPageStarted; a repeat of it is ignored until onReceivedError clears
     * it.
     */
    private String lastStartUrl;
    /**
     * Starts true so the first onPageStarted resets the views; set back to true by onPageFinished
     * or by progress reaching 80.
     */
    private boolean isFinish = true; //是否加载完成
    /**
     * Set by every onPageStarted call, even for empty or repeated URLs, and cleared by
     * onProgressChanged once it injects the finish script.
     */
    private boolean isStart;         //是否加载开始

    public CustomCallBack(Activity activity, ProgressBar progressBar, ViewGroup rlError, CustomWebView webView){
        this.activity = new WeakReference<>(activity);
        this.webView = new WeakReference<>(webView);
        this.progressBar = new WeakReference<>(progressBar);
        this.rlError = new WeakReference<>(rlError);
    }


    @Override
    public void onPageStarted(String url) {
        LogUtil.d("<CustomCallBack> onPageStarted..." + url);
        this.isStart = true;
        LogUtil.d("<CustomCallBack> ***********  跳转   ************:" + url + ", isFinish: " + this.isFinish);
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("<CustomCallBack> onPageStarted 地址为空");
            return;
        }
        // Redirects and repeated callbacks for the same address stop here, so the view reset below
        // runs once per distinct URL.
        if (this.lastStartUrl != null && this.lastStartUrl.equals(url)) {
            LogUtil.d("<CustomCallBack> onPageStarted 过滤相同地址: " + this.lastStartUrl);
            return;
        }
        //正常跳转处理
        this.lastStartUrl = url;
        // Views are reset only when the previous load had finished; a new URL arriving mid-load
        // just replaces lastStartUrl.
        if (this.isFinish) {
            this.isFinish = false;
            if (this.progressBar.get() != null) {
                this.progressBar.get().setVisibility(View.VISIBLE);
            }
            if (this.rlError.get() != null) {
                this.rlError.get().setVisibility(View.GONE);
            }
            if (this.webView.get() != null) {
                this.webView.get().setVisibility(View.VISIBLE);
            }
            LogUtil.e("<CustomCallBack> ***********  新页面开始加载   ************:" + url);
        }
    }

    @Override
    public void onPageFinished(String url) {
        LogUtil.d("<CustomCallBack> onPageFinished..." + url);
        this.isFinish = true;
        this.progressBar.get().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int progress) {
        LogUtil.d("<CustomCallBack> 页面加载进度..." + progress + "%");
        progressBar.get().setProgress(progress);
        // isStart makes the injection happen once per start: with reports of 10, 50, 85 and 100,
        // only 85 triggers it. Setting isFinish here lets the next onPageStarted reset the views
        // even if onPageFinished has not yet arrived.
        if (this.isStart && progress >= 80) {
            this.isStart = false;
            this.isFinish = true;
            checkPageFinishState();
        }
    }

    /**
     * 页面进度达到 80% 以上，可以认为页面加载完成
     */
    private void checkPageFinishState() {
        TaskManager.getInstance().runOnUiThread(new Worker() {
            @Override
            public void work(Object... obj) {
                // The script calls WebSdk.handlePageFinish with the page location at once if
                // document.body exists. Otherwise it waits 5000 ms, checks again, and only logs
                // through WebSdk.print if the body is still missing.
                CustomCallBack.this.webView
                        .get().loadUrl("javascript:null==document||null==document.body?(WebSdk.print(\"wait\"),setTimeout(function(){null!=document&&null!=document.body?(WebSdk.print(\"onRun 5\"),WebSdk.handlePageFinish(window.location.href)):WebSdk.print(\"document.body is empty, inject fail\")},5e3)):(WebSdk.print(\"onRun\"),WebSdk.handlePageFinish(window.location.href));");
            }
        });
    }

    @Override
    public void onReceivedTitle(String title) {
        LogUtil.d("<CustomCallBack> 页面标题..." + title);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String url) {
        LogUtil.e("<CustomCallBack> 页面加载错误...错误码:" + errorCode + ", 错误描述:" + description + ", url" + url);
        this.lastStartUrl = "";//清空以便重试时不被过滤
        if (this.rlError.get() != null) {
            this.rlError.get().setVisibility(View.VISIBLE);
        }
        if (this.webView.get() != null) {
            this.webView.get().setVisibility(View.GONE);
        }
        ToastUtil.show(ResourceHelper.getString(this.activity.get(), "R.string.u8_account_webview_error"));
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url, boolean isOpenWindow) {
        LogUtil.d("<CustomCallBack> shouldOverrideUrlLoading..." + url + ", isOpenWindow:" + isOpenWindow);
        // Intent URLs are tried first, and anything else that is not http or https goes to
        // handleDeeplink; a false result lets the WebView load the URL itself.
        return handleIntent(url) || handleDeeplink(url);
    }

    private boolean handleIntent(String url) {
        if (this.activity.get() == null) {
            return false;
        }
        if (!url.startsWith("intent://")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the component and selector leaves the intent to resolve only through its
            // action, data and the BROWSABLE category.
            intent.setComponent(null);
            intent.setSelector(null);
            List<ResolveInfo> resolves = webView.get().getContext().getPackageManager().queryIntentActivities(intent,0);
            if(resolves.size() > 0) {
                this.activity.get().startActivityIfNeeded(intent, -1);
            }
            return true;
        } catch (URISyntaxException e) {
            LogUtil.w("<CustomCallBack> handle intent failed.exception: " + e.getMessage());
            return false;
        }
    }

    private boolean handleDeeplink(String url) {
        if (this.activity.get() == null) {
            return false;
        }
        // The prefix test covers both http and https, which stay in the WebView.
        if (url.startsWith("http")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.get().startActivity(intent);
        } catch (Exception e) {
            LogUtil.w("<CustomCallBack> handle deeplink failed.exception: " + e.getMessage());
        }
        // Returned even when startActivity throws, so a custom scheme that no app handles is not
        // loaded as a page.
        return true;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Returning null leaves every resource request to the WebView's normal loading.
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
