/*
 * Shows a URL in an in-app WebView, optionally under a title bar whose back button walks the page
 * history. openUrl packs url, title and isFull into Intent extras, and onCreate reads them, builds
 * the WebView and then the title bar. MyWebViewClient watches for links starting with mqqwpa and
 * asks the user before handing them to an external app; if the user declines, it returns to the
 * last ordinary URL. The isStartQQ and isCancel flags it sets change how onResume, the back button
 * and later mqqwpa links behave. Page script can close the activity through the U8SDK JavaScript
 * object, and onDestroy tears the WebView down.
 */
package com.u8.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.u8.sdk.SDKTools;
import com.u8.sdk.permission.U8SecondaryConfirmationDialog;
import com.u8.sdk.utils.KeyBoardListener;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

/**
 * 简单的封装一个webview
 */
public class U8WebViewActivity extends Activity {

    private String url;
    private String title;
    private boolean isFull;

    private WebView webview;
    /**
     * Set only after the user allows an mqqwpa link to open outside; onResume then finishes this
     * activity, so coming back from the external app closes the page instead of showing it again.
     */
    private boolean isStartQQ = false;
    /**
     * Set when the user declines the external-app prompt and never cleared while this activity
     * lives. From then on, mqqwpa links are blocked without a prompt and the back button closes
     * the page instead of navigating history.
     */
    private boolean isCancel = false;

    private void finishPage(){
        finish();
    }

    private void initTitle(){

        // In full-screen mode the whole title bar is hidden, so no back-button listener is
        // attached and the title is not shown.
        if(isFull){
            RelativeLayout titlebar_layout = (RelativeLayout) ResourceHelper.getView(U8WebViewActivity.this, "R.id.u8_p_titlebar");
            titlebar_layout.setVisibility(View.GONE);
        }else{
            TextView title_text = (TextView) ResourceHelper.getView(U8WebViewActivity.this, "R.id.u8_p_title");
            // An empty or absent title leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(title)) {
                title_text.setText(title);
            }

            LinearLayout backlayout = (LinearLayout) ResourceHelper.getView(this, "R.id.u8_p_back");
            backlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back walks the WebView history while there is any; with no history, or after
                    // a declined prompt, it closes the activity.
                    if(webview.canGoBack() && !isCancel) {
                        webview.goBack();
                    }else{
                        finishPage();
                    }
                }
            });
        }
    }

    private void initWebView(){

        // The view comes from the layout set in onCreate, so setContentView must have run before
        // this.
        webview = (WebView) ResourceHelper.getView(this, "R.id.u8_p_webprotocol");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true); // 允许运行js
        settings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式
        settings.setDomStorageEnabled(false); //是否开启DOM存储

        //缩放要用到
        settings.setSupportZoom(true);  //支持缩放
        settings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false,则该webview不可缩放
        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        // Exposes the interface to page script under the name U8SDK, so a page calling
        // U8SDK.exit() finishes this activity through the CallBack.
        webview.addJavascriptInterface(new JsCallInterface(new CallBack() {
            @Override
            public void onExit() {
                U8WebViewActivity.this.finish();
            }
        }), "U8SDK");

        webview.setWebViewClient(new MyWebViewClient());

        webview.setWebChromeClient(new WebChromeClient());

        webview.loadUrl(url);
    }

    /**
     * Convenience form that always opens with the title bar shown (isFull false).
     */
    public static void openUrl(Activity activity, String url, String title) {
        openUrl(activity, url, title, false);
    }

    public static void openUrl(Activity activity, String url, String title,boolean isFull) {
        // Any failure to build or start the Intent is printed and swallowed, so the caller sees no
        // exception and gets no result.
        try {
            Intent intent = new Intent(activity, U8WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isFull",isFull);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears history and cache, swaps in about:blank, then destroys the view and drops the
     * reference. The null check makes repeated calls no-ops, and any exception during teardown is
     * swallowed.
     */
    public void destroyWebView() {
        try {
            if (webview != null) {
                webview.clearHistory();
                webview.clearCache(true);
                webview.loadUrl("about:blank");
                webview.freeMemory();
                webview.destroy();
                webview = null;
            }
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name at runtime and must contain the views u8_p_webprotocol,
        // u8_p_titlebar, u8_p_title and u8_p_back that the init methods look up.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.u8_protocol_webview"));

        //修改输入法与Activity的适配
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //开启软键盘回收监听
        KeyBoardListener.getInstance(this).init();

        // initWebView must run before initTitle because the back button uses the webview it
        // assigns.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // A missing isFull extra means the title bar is shown.
        isFull = intent.getBooleanExtra("isFull",false);
        LogUtil.d("u8 webView title:" + title + ";" + "url:" + url);
        initWebView();
        initTitle();
    }


    /**
     * An inner (non-static) class, so its callbacks can read url and set isStartQQ and isCancel on
     * the enclosing activity.
     */
    class MyWebViewClient extends WebViewClient{

        /**
         * The last non-mqqwpa URL passed to shouldOverrideUrlLoading. It is reloaded when the QQ
         * prompt is declined and is the page's own url until the first such call.
         */
        private String lastUrl = url;

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            // QQ客服的跳转路径以mqqwpa开头
            if(url.startsWith("mqqwpa")){
                // The prompt appears only when a QQ client is detected and the user has not
                // declined before; otherwise nothing happens here, and super is not called for
                // mqqwpa URLs in either case.
                if(SDKTools.isQQClientAvailable(U8WebViewActivity.this) && !isCancel){
                    U8SecondaryConfirmationDialog.showDialog(U8WebViewActivity.this, new U8SecondaryConfirmationDialog.ISecondConfirmListener() {
                        @Override
                        public void onAllow() {
                            //打开外部QQ应用
                            view.stopLoading();
                            // Hands the scheme URL to whatever app handles ACTION_VIEW for it,
                            // after the WebView's own load of it has been stopped.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            U8WebViewActivity.this.startActivity(intent);
                            isStartQQ = true;
                        }

                        @Override
                        public void onCancel() {
                            //拒绝打开外部QQ应用,回退到之前的界面
                            view.goBack();
                            view.loadUrl(lastUrl);
                            isCancel = true;
                        }
                    });
                }
            }else{
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,final String url) {
            // Returning true cancels the navigation, so mqqwpa links do nothing when no QQ client
            // is installed or after the user has declined once. In every other case super decides,
            // which lets the WebView load the URL itself.
            if(url.startsWith("mqqwpa")){
                if(!SDKTools.isQQClientAvailable(U8WebViewActivity.this)){
                    return true;
                }else if(isCancel){
                    return true;
                }
            }else{
                // Only ordinary URLs are remembered, so a declined mqqwpa link never becomes the
                // return target.
                this.lastUrl = url;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        // WebView teardown runs after the framework's own onDestroy.
        destroyWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached when the user returns from the app launched in onAllow, which closes this page.
        if(isStartQQ){
            finishPage();
        }
    }


    /**
     * Lets the static JsCallInterface close the activity without holding a reference to it
     * directly.
     */
    private interface CallBack{
        void onExit();
    }

    /**
     * 提供JS调用接口
     */
    private static class JsCallInterface {

        private final CallBack callBack;

        public JsCallInterface(CallBack callBack) {
            this.callBack = callBack;
        }

        @JavascriptInterface
        public void exit(){
            // A null callBack turns exit into a no-op; page script calls this method from a
            // WebView thread, not the main thread.
            if(callBack != null){
                callBack.onExit();
            }
        }
    }

}
