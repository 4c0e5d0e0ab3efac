/*
 * Shows a centred toast with the SDK's own layout on top of the current U8SDK activity. The
 * message and duration go through the Worker constructor and are posted with runOnMainThread, so
 * callers may be on any thread.
 */
package com.u8.sdk.domestic.common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.task.Worker;

public class ToastUtil {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Empty or null text is dropped before anything is posted. The value of type is passed
     * straight to setDuration, and the two wrappers above pass LENGTH_SHORT and LENGTH_LONG.
     */
    public static void show(String msg, int type) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        U8SDK.getInstance().runOnMainThread(new Worker(msg, type) {
            @Override
            public void work(Object... obj) {
                // The arguments are read back in the order they were handed to the Worker
                // constructor.
                String msg = (String) obj[0];
                int type = (int) obj[1];

                Activity mContext = U8SDK.getInstance().getContext();
                // The toast and its layout are built from this activity, so nothing is shown once
                // the activity is gone or closing.
                if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
                    return;
                }
                // The layout and the view id are looked up by resource name at runtime, so both
                // must exist in the host app's resources.
                View view = LayoutInflater.from(mContext).inflate(ResourceHelper.getIdentifier(mContext, "R.layout.u8_domestic_toast"), null);
                TextView tvContent = view.findViewById(ResourceHelper.getIdentifier(mContext, "R.id.u8_domestic_toast_content"));
                tvContent.setText(msg);

                Toast toast = new Toast(mContext);
                toast.setDuration(type);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.show();
            }
        });
    }
}
