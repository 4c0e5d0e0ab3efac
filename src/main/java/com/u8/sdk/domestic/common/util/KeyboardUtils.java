/*
 * Reports the soft keyboard's height for a window by watching layout passes on its decor view. A
 * WeakHashMap stores one layout listener per window. Registering again for the same window removes
 * the old listener first, and unregister removes the listener from both the map and the view tree.
 */
package com.u8.sdk.domestic.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 监听软键盘高度变化
 */
public class KeyboardUtils {
    /**
     * Weak keys let an entry disappear once its Window is no longer referenced elsewhere.
     */
    private static final Map<Window, ViewTreeObserver.OnGlobalLayoutListener> listeners = new WeakHashMap<>();

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void registerSoftInputChangedListener(Window window, final OnSoftInputChangedListener listener) {
        if (window == null || listener == null) {
            return;
        }
        unregisterSoftInputChangedListener(window);
        final View decorView = window.getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even a height of 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The gap below the visible frame is taken as the keyboard height. For example, a
                // root height of 2000 and a visible bottom of 1200 give 800. Negative values are
                // clamped to 0.
                int height = Math.max(0, decorView.getRootView().getHeight() - rect.bottom);
                // Reports only changes, so repeated layouts at the same height do not trigger the
                // listener.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listeners.put(window, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        if (window == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = listeners.remove(window);
        if (layoutListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
