/*
 * Configures a WebView with JavaScript, DOM storage and script-opened windows enabled, and
 * forwards its page, progress, title, download and touch events to one IWebCallBack. Every
 * forwarder checks for a null callback, so the view works with default behaviour until setCallBack
 * is called, and a callback set later takes effect from the next event.
 */
package com.u8.sdk.domestic.user.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 客服/帮助页面的 WebView：开启 JS 与本地存储，页面事件交给 IWebCallBack
 */
public class CustomWebView extends WebView {
    private IWebCallBack callBack;

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callBack != null) {
                    callBack.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callBack != null) {
                    callBack.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main page are reported. Errors in sub-resources such as
                // images or scripts are ignored.
                if (callBack != null && request.isForMainFrame()) {
                    callBack.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the URL itself, which is what happens when
                // there is no callback. The second argument is always false here.
                return callBack != null && callBack.shouldOverrideUrlLoading(request.getUrl().toString(), false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response lets the WebView fetch the resource normally. WebView calls this
                // off the UI thread, so the callback must handle that.
                return callBack != null ? callBack.shouldInterceptRequest(request.getUrl().toString()) : null;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callBack != null) {
                    callBack.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callBack != null) {
                    callBack.onReceivedTitle(title);
                }
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (callBack != null) {
                    callBack.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    public void setCallBack(IWebCallBack callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback sees the touch first. Only if it does not consume the event does normal
        // WebView handling run.
        return (callBack != null && callBack.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
