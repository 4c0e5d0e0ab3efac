package com.u8.sdk.domestic.user.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮球：加在当前 Activity 窗口上，可拖动，松手后贴到最近的左右边缘，点击回调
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
        if (ballView == null) {
            ballView = createBall();
        }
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

    @SuppressLint("ClickableViewAccessibility")
    private ImageView createBall() {
        final ImageView view = new ImageView(activity);
        view.setImageDrawable(cfg.icon);
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, startTx, startTy;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startTx = v.getTranslationX();
                        startTy = v.getTranslationY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                            v.setTranslationX(startTx + dx);
                            v.setTranslationY(startTy + dy);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            if (clickListener != null) {
                                clickListener.onFloatBallClick();
                            }
                        } else {
                            snapToEdge(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        return view;
    }

    /**
     * 初始在右侧：平移 0 为右边缘，平移 -(父宽-球宽) 为左边缘
     */
    private void snapToEdge(View v) {
        View parent = (View) v.getParent();
        if (parent == null) {
            return;
        }
        float leftEdge = -(parent.getWidth() - v.getWidth());
        float centerX = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
        v.animate().translationX(centerX < parent.getWidth() / 2f ? leftEdge : 0).setDuration(200).start();
    }
}
