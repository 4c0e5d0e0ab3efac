/*
 * Manages one overlay button that, after a confirmation dialog, wipes the app's user data and
 * relaunches the app. fixButton is the only state: add creates the button only when it is null,
 * and remove detaches it and sets it back to null. Repeated adds therefore never duplicate the
 * button, and an add after a remove builds a new one. Both methods skip null, destroyed or
 * finishing activities and do their view work on the UI thread. Failures inside that work are
 * logged, not thrown.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.LanvaVia.Game.utils.AppUtils;
import com.LanvaVia.Game.utils.CleanUtils;
import com.u8.sdk.utils.ResourceHelper;
import com.LanvaVia.Game.utils.SizeUtils;

public class FixGameHelper {

    private Button fixButton;

    public FixGameHelper() {

    }

    private boolean isActivityFinish(Activity activity) {
        // A null, destroyed or finishing activity counts as finished, so no views are touched.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    public void addFixGameButton(Activity activity) {
        if (isActivityFinish(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            try {
                // The null check runs inside the UI-thread task, so posted adds are serialized on
                // that thread and only the first one builds a button.
                if (fixButton == null) {
                    fixButton = new Button(activity);
                    // Drawable and text are looked up by resource-name strings through
                    // ResourceHelper.
                    fixButton.setBackground(ResourceHelper.getDrawable(activity, "R.drawable.btn_huang_xiao"));
                    String text = ResourceHelper.getString(activity, "R.string.bl_fix_btn_text");
                    fixButton.setText(text);
                    fixButton.setOnClickListener((View v) -> {
                        showConfirmDialog(activity);
                    });

                    // Width wraps the text; height is a fixed 30dp.
                    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                                                                                              ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                              SizeUtils.dp2px(30f)
                    );

                    layoutParam.topMargin = SizeUtils.dp2px(36f);
                    layoutParam.leftMargin = SizeUtils.dp2px(5f);
                    // Added on top of the existing content view, 36dp from the top and 5dp from
                    // the left.
                    activity.getWindow().addContentView(fixButton, layoutParam);
                }
            } catch (Throwable throwable) {
                Utils.Loge("fixGame", "add fix game button failed.exception, " + throwable.getMessage());
            }

        });

    }

    public void removeFixGameButton(Activity activity) {
        if (isActivityFinish(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            try {
                if (fixButton == null) {
                    return;
                }
                // If the button has no parent, the null parent throws. The exception is caught and
                // logged, and fixButton stays non-null.
                ViewGroup buttonParent = (ViewGroup) fixButton.getParent();
                buttonParent.removeView(fixButton);
                fixButton = null;
            } catch (Throwable throwable){
                Utils.Loge("fixGame", "remove fix game button failed.exception, " + throwable.getMessage());
            }

        });
    }

    /**
     * Builds and shows the dialog on the calling thread; the button's click listener already runs
     * on the UI thread.
     */
    public void showConfirmDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(ResourceHelper.getString(context, "R.string.bl_fix_title_text"));
        builder.setMessage(ResourceHelper.getString(context, "R.string.bl_fix_des_text"));

        builder.setPositiveButton(ResourceHelper.getString(context, "R.string.bl_fix_ok_text"), (dialog, which) -> {
            // User data is cleared before the relaunch, so the restarted app starts without it.
            CleanUtils.cleanAppUserData(context);
            AppUtils.relaunchApp(context, true);
        });

        // Cancel has no action of its own; the dialog simply closes.
        builder.setNegativeButton(ResourceHelper.getString(context, "R.string.bl_fix_cannel_text"), (dialog, which) -> {
        });

        builder.show();
    }
}
