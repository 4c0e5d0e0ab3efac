/*
 * Shrinks the activity's first content view to the visible window height when the soft keyboard
 * covers more than a quarter of the root view, and restores full height otherwise. getInstance
 * builds a new listener on each call, and init registers a global-layout callback. When the
 * content frame has no child yet, init does nothing.
 */
package com.u8.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把内容区高度收到可见区域，收起时恢复
 */
public class KeyBoardListener {
    private final View content;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int usableHeight = rect.bottom - rect.top;
                if (usableHeight != usableHeightPrevious) {
                    ViewGroup.LayoutParams params = content.getLayoutParams();
                    int fullHeight = content.getRootView().getHeight();
                    // Example: the root is 2000 px and 1200 px are visible. The covered 800 px
                    // exceed 500, so the height becomes 1200.
                    params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    content.requestLayout();
                    usableHeightPrevious = usableHeight;
                }
            }
        });
    }
}
