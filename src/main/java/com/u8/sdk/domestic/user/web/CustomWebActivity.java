/*
 * Shows the web page named by the "url" intent extra inside a layout with progress, error, back
 * and close views. onCreate inflates the layout, then initView builds a CustomWebView in code,
 * attaches the WebSdk bridge and a CustomCallBack, loads the URL and adds the view to the layout.
 * initListener wires the retry, back and close controls. onDestroy clears and destroys the
 * WebView.
 */
package com.u8.sdk.domestic.user.web;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

public class CustomWebActivity extends Activity {

    private ViewGroup rlError;
    private ProgressBar progressBar;
    private CustomWebView webView;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is absent; the bridge's same-origin check reads the same
        // extra.
        this.url = getIntent().getStringExtra("url");
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.u8_domestic_account_dialog_custom_web"));
        initView();
        initListener();
    }

    /**
     * Centres the window at 95 percent of screen width and 90 percent of height, so a 1080 by 1920
     * screen gives 1026 by 1728; failures are only logged.
     */
    private void updateWindow() {
        try {
            Window win = getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = (int) (DensityUtil.getScreenHeight(this) * 0.9);
            lp.width = (int) (DensityUtil.getScreenWidth(this) * 0.95);
            win.setAttributes(lp);
            win.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        } catch (Throwable throwable) {
            LogUtil.e("CustomWebActivity, update window failed.exception", throwable);
        }
    }

    private void initView() {
        try {
            LinearLayout linearLayout = this.findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_custom_webview_layout"));
            progressBar = this.findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_webview_progress_pb"));
            rlError = this.findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_webview_error_layout"));
            this.webView = new CustomWebView(this.getApplicationContext());
            // The bridge and callback are attached before loadUrl so the first page already sees
            // WebSdk and its load events reach CustomCallBack.
            this.webView.addJavascriptInterface(new CustomJSBridge(this, this.webView), "WebSdk");
            this.webView.setCallBack(new CustomCallBack(this, this.progressBar, rlError, this.webView));
            this.webView.loadUrl(this.url);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.addView(this.webView, layoutParams);
        } catch (Throwable throwable) {
            LogUtil.e("CustomWebActivity, init view failed.exception", throwable);
        }
    }

    private void initListener() {
        if (this.rlError != null) {
            // Tapping the error layout reloads the page; onReceivedError already cleared the
            // callback's last URL, so the retry is not filtered out as a repeat.
            this.rlError.setOnClickListener(v -> {
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                if (this.webView != null) {
                    this.webView.reload();
                }
            });
        }

        // Back walks the page history first and closes the activity only when there is nothing to
        // go back to.
        this.findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_webview_back")).setOnClickListener(v -> {
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
        });
        this.findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_webview_close")).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        try {
            if (this.webView != null) {
                this.webView.clearHistory();
                this.webView.clearCache(true);
                // Loading about:blank replaces the current page before destroy, and the bridge
                // ignores about: URLs so it is not reported as finished.
                this.webView.loadUrl("about:blank");
                this.webView.freeMemory();
                this.webView.destroy();
                this.webView = null;
            }
            this.rlError = null;
            this.progressBar = null;
        } catch (Throwable ignore) {
        }
        super.onDestroy();
    }
}
