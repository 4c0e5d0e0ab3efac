/*
 * Asks the user to confirm before the app leaves to open another application, showing text built
 * from the current application's name. showDialog creates the instance, stores the activity and
 * listener, then calls doShow, which shows a wrapped AlertDialog, loads the layout into its window
 * and wires the buttons. Each button that reports to the listener first dismisses that wrapped
 * dialog and then calls the listener.
 */
package com.u8.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.u8.sdk.SDKTools;
import com.u8.sdk.utils.ResourceHelper;

/**
 *
 * 离开应用前的二次确认弹窗
 */
public class U8SecondaryConfirmationDialog extends Dialog {
    private Activity context;
    /**
     * This is the window the user actually sees, and dismiss closes this dialog rather than the
     * Dialog superclass.
     */
    private AlertDialog alertDialog;

    public U8SecondaryConfirmationDialog(Activity context, int theme) {
        super(context, theme);

        this.context = context;
        this.alertDialog = new AlertDialog.Builder(context).create();
        // With back-press and outside-touch cancelling turned off, the dialog can only be closed
        // through its buttons.
        this.alertDialog.setCancelable(false);
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow() {
        // If the activity is finishing, nothing is shown and the listener is never called, so the
        // caller gets no callback at all.
        if (this.context != null && !this.context.isFinishing()) {
            // The dialog is shown before its content is set because an AlertDialog installs its
            // own content when first shown, which would replace a view set earlier.
            this.alertDialog.show();

            Window window = this.alertDialog.getWindow();
            // A transparent window background lets the layout's own background and shape define
            // what is seen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(ResourceHelper.getIdentifier(this.context, "R.layout.u8_secondary_confirmation_dialog_layout"));

            TextView tvContent = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_second_confirm_content_tv");
            TextView tvAllow = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_second_confirm_allow_tv");
            TextView tvCancel = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_second_confirm_cancel_tv");

            tvContent.setText("即将离开" + SDKTools.getApplicationName(context) + "\n打开其他应用");

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ResourceHelper.showTip(context, "R.string.u8_permission_exit_tip");
                    exitGame();
                }
            });

            tvAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first means the dialog is already closed when the callback runs,
                    // even if the callback starts another activity.
                    dismiss();
                    if (listener != null) {
                        listener.onAllow();
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
    }

    /**
     * 退出游戏
     */
    private void exitGame(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    @Override
    public void dismiss() {
        // Failures while dismissing are caught and printed, so dismiss never throws into the click
        // handlers.
        if (this.alertDialog != null) {
            try {
                this.alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Call this on the UI thread, since it creates and shows dialogs.
     */
    public static void showDialog(Activity context, ISecondConfirmListener listener) {
        U8SecondaryConfirmationDialog dialog = new U8SecondaryConfirmationDialog(context,ResourceHelper.getIdentifier(context, "R.style.u8_permission_dialog"));
        dialog.context = context;
        dialog.listener = listener;
        dialog.doShow();
    }

    /**
     * When this is null, the buttons only close the dialog.
     */
    private ISecondConfirmListener listener;
    /**
     * onAllow fires when the user agrees to leave, and onCancel fires when the user declines.
     */
    public interface ISecondConfirmListener {
        void onAllow();
        void onCancel();
    }
}
