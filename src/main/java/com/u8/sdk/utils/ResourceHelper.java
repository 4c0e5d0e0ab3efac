/*
 * Resolves "R.type.name" strings to resource IDs at runtime in the context's own package. It uses
 * those IDs to fetch strings, drawables and views, or to show a short toast.
 */
package com.u8.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * 按 "R.类型.名称" 在运行时查找资源
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        // The name needs exactly three dot-separated parts: "R.string.title" gives type "string"
        // and name "title". The leading "R" is not checked.
        if (parts.length != 3) {
            LogUtil.e("bad resource name: " + name);
            // 0 is also what getIdentifier returns when no resource matches.
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getIdentifier(context, name), context.getTheme());
    }

    public static View getView(Activity activity, String name) {
        return activity.findViewById(getIdentifier(activity, name));
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getIdentifier(window.getContext(), name));
    }

    public static void showTip(Context context, String name) {
        Toast.makeText(context, getString(context, name), Toast.LENGTH_SHORT).show();
    }
}
