package com.u8.sdk;

import android.graphics.Rect;

import java.util.List;

public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(boolean hasNotch, List<Rect> notchRects);
    }
}
