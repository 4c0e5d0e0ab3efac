/*
 * Shows a clickable icon over an Activity by adding it to the window's decor view with the
 * configured size and gravity. show creates the view on first use and re-adds it if it was
 * detached. hide detaches it but keeps it for the next show.
 */
package com.u8.sdk.domestic.user.floatball;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮球：加在当前 Activity 窗口上，点击回调
 */
public class FloatBallManager {
    private final Activity activity;
    private final FloatBallCfg cfg;
    private ImageView ballView;
    private OnFloatBallClickListener clickListener;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.activity = activity;
        this.cfg = cfg;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.clickListener = listener;
    }

    public void show() {
        if (activity == null) {
            return;
        }
        // The view is created once, so a later change to cfg.icon would not reach it.
        if (ballView == null) {
            ballView = createBall();
        }
        // The parent check avoids adding the same view twice, which Android rejects.
        if (ballView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cfg.size, cfg.size, cfg.gravity.value);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(ballView, lp);
        }
        ballView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (ballView != null && ballView.getParent() != null) {
            ((ViewGroup) ballView.getParent()).removeView(ballView);
        }
    }

    private ImageView createBall() {
        ImageView view = new ImageView(activity);
        view.setImageDrawable(cfg.icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after show still takes effect.
                // With none set, clicks do nothing.
                if (clickListener != null) {
                    clickListener.onFloatBallClick();
                }
            }
        });
        return view;
    }
}
