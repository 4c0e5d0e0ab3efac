/*
 * Looks up a drawable by its short name, building the "R.drawable.<name>" string that
 * ResourceHelper resolves.
 */
package com.u8.sdk.domestic.user.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.u8.sdk.utils.ResourceHelper;

/**
 * 按名称取悬浮球图标
 */
public class BackgroundSelector {
    public static Drawable getDrawable(String name, Context context) {
        return ResourceHelper.getDrawable(context, "R.drawable." + name);
    }
}
