/*
 * Holds the immutable settings for one float ball: pixel size, icon and initial gravity.
 */
package com.u8.sdk.domestic.user.floatball;

import android.graphics.drawable.Drawable;

/**
 * 悬浮球配置：大小（像素）、图标、初始位置
 */
public class FloatBallCfg {
    public final int size;
    public final Drawable icon;
    public final Gravity gravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }

    /**
     * Each constant carries combined Android gravity flags. RIGHT_CENTER pins the ball to the
     * right edge, centred vertically.
     */
    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}
