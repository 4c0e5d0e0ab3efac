/*
 * Exposes Java methods to page script under the name the activity registers, WebSdk. Script can
 * log, show toasts, close the activity, go back, read the current URL, and store strings. Strings
 * go either into an in-memory map held by this bridge or through SPUtil. SPUtil access is allowed
 * only for pages whose scheme, host and port match the activity's "url" extra. Calls arrive on the
 * WebView's bridge thread, so WebView access is handed to a main-looper Handler.
 */
package com.u8.sdk.domestic.user.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.u8.sdk.domestic.user.utils.SPUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ToastUtil;
import com.u8.sdk.utils.task.Worker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

public class CustomJSBridge {

    private final CustomWebView webView;
    private final WeakReference<Activity> activity;
    /**
     * In-memory store for get and put; it lives only as long as this bridge and is separate from
     * SPUtil storage.
     */
    private final Map<String, String> data;

    private final Handler handler;
    /**
     * Last URL reported by handlePageFinish, used only to drop repeated reports.
     */
    private String lastUrl;

    public CustomJSBridge(Activity activity, CustomWebView webView) {
        this.webView = webView;
        this.activity = new WeakReference<>(activity);
        this.data = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 输出 JS 日志
     */
    @JavascriptInterface
    public void log(String log) {
        LogUtil.d("<CustomJSBridge> [<JS信息> [" + log + "]");
    }

    /**
     * 输出 JS 重定向日志
     */
    @JavascriptInterface
    public void print(String log) {
        LogUtil.d("<CustomJSBridge> [<JS重定向> [" + log + "]");
    }

    /**
     * 显示 JS Toast 信息
     */
    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.show(msg);
        LogUtil.d("<CustomJSBridge> [<JS Toast 信息> [" + msg + "]");
    }

    @JavascriptInterface
    public void handlePageFinish(final String url) {
        // Empty URLs and about: pages, such as the about:blank the activity loads on teardown, are
        // not treated as finished pages.
        if (TextUtils.isEmpty(url) || url.startsWith("about:")) {
            LogUtil.d("<CustomJSBridge> handlePageFinish, url is : " + (TextUtils.isEmpty(url) ? "空" : url) + ", 非页面加载完成");
            return;
        }
        if (this.lastUrl != null && this.lastUrl.equals(url)) {
            LogUtil.d("<CustomJSBridge> 过滤重复连接..." + this.lastUrl);
        } else {
            this.lastUrl = url;
            LogUtil.d("<CustomJSBridge> ***********  页面加载完成  ************:" + url);
        }
    }

    /**
     * 从 Java 中获取数据
     *
     * @param key 拟获取数据的 Key
     * @param defaultValue 默认值
     */
    @JavascriptInterface
    public String get(String key, String defaultValue) {
        String value = this.data.get(key);
        // A stored empty string counts as absent, so after put(k, "") a call to get(k, d) returns
        // d.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 给 Java 传递参数
     */
    @JavascriptInterface
    public void put(String key, String value) {
        this.data.put(key, value);
    }

    /**
     * 从 Java 中获取数据，只对与打开的地址同源的页面开放，其他页面得到默认值
     *
     * @param key 拟获取数据的 Key
     * @param defaultValue 默认值
     */
    @JavascriptInterface
    public String getValue(String key, String defaultValue) {
        if (!isOwnPage()) {
            return defaultValue;
        }
        return (String) SPUtil.getInstance().get(key, defaultValue);
    }

    /**
     * 给 Java 传递参数，只对与打开的地址同源的页面开放
     */
    @JavascriptInterface
    public void putValue(String key, String value) {
        if (isOwnPage()) {
            SPUtil.getInstance().put(key, value);
        }
    }

    /**
     * 当前页面与应用打开的地址（Intent 的 url）协议、主机、端口相同
     */
    private boolean isOwnPage() {
        Activity activity = this.activity.get();
        if (activity == null) {
            return false;
        }
        // A missing extra becomes the text "null", which parses to a URI with no host, so the
        // check below returns false.
        Uri own = Uri.parse(String.valueOf(activity.getIntent().getStringExtra("url")));
        Uri current = Uri.parse(String.valueOf(getCurrentUrl()));
        return own.getHost() != null && own.getHost().equalsIgnoreCase(current.getHost())
                && String.valueOf(own.getScheme()).equalsIgnoreCase(current.getScheme()) && own.getPort() == current.getPort();
    }

    @JavascriptInterface
    public void goBack() {
        // The WebView is touched on the main thread, so script gets control back before the
        // navigation actually happens.
        handler.post(new Worker() {
            @Override
            public void work(Object... obj) {
                if (CustomJSBridge.this.webView != null && CustomJSBridge.this.webView.canGoBack()) {
                    CustomJSBridge.this.webView.goBack();
                }
            }
        });
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        if (this.webView != null) {
            // WebView 只能在主线程访问：JS 桥线程上交给主线程读取并等待结果
            FutureTask<String> task = new FutureTask<>(webView::getUrl);
            // On the main thread the task runs inline, since posting it and then waiting would
            // block the very looper that must run it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                handler.post(task);
            }
            try {
                return task.get();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 调用此方法可以关闭自定义网页对话框
     */
    @JavascriptInterface
    public void close() {
        if (this.activity.get() != null) {
            this.activity.get().finish();
        }
    }
}
