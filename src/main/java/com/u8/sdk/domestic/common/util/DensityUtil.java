/*
 * Converts design sizes in dp to pixels using the display density and reads the screen dimensions
 * in pixels.
 */
package com.u8.sdk.domestic.common.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DensityUtil {
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设计稿尺寸（dp）直接按 dp 使用
     */
    public static int getRealDp(Context context, int designDp) {
        // Returns the input unchanged. The context argument is not used.
        return designDp;
    }

    /**
     * 设计稿尺寸（dp）换算为像素
     */
    public static int getRealPx(Context context, int designDp) {
        return dip2px(context, designDp);
    }
}
