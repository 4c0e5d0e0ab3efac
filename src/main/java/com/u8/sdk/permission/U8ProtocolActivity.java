/*
 * Launches the inherited web view screen with a page URL and a title, passed as the "url" and
 * "title" intent extras. The two-argument form sends an empty title.
 */
package com.u8.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.u8.sdk.webview.U8WebViewActivity;

/**
 * 用户协议、隐私政策与客服页面，沿用 U8WebViewActivity 的标题栏与 WebView
 */
public class U8ProtocolActivity extends U8WebViewActivity {

    public static void showProtocol(Context context, String url) {
        showProtocol(context, url, "");
    }

    public static void showProtocol(Context context, String url, String title) {
        Intent intent = new Intent(context, U8ProtocolActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Android requires a new task when an activity is started from a non-Activity context such
        // as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
