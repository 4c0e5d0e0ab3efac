/*
 * Prompt dialog with a title, message, confirm and cancel buttons and a close icon, built through
 * BaseDialog when constructed. Every button first dismisses the dialog and then notifies the
 * OnToBindListener: confirm calls onConfirm, while cancel and close both call onCancel. The
 * setters change the already built views and return this for chaining, so text and visibility can
 * be set after construction.
 */
package com.u8.sdk.domestic.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TipsDialog extends BaseDialog {
    private ImageView imgClose;
    private TextView tvContent;//提示取消的消息
    private TextView tvTitle;
    private Button btnConfirm;
    private Button btnCancel;

    /**
     * Read at click time, so a listener set after construction still gets the clicks; without one,
     * clicks only dismiss.
     */
    private OnToBindListener onToBindListener;

    public interface OnToBindListener {

        void onConfirm();

        void onCancel();
    }

    @Override
    public String getLayoutId() {
        return "R.layout.u8_domestic_dialog_prompt";
    }

    public TipsDialog() {
        init();
    }

    @Override
    public void initUI(CustomDialog.Builder builder) {
        // All views come from the inflated prompt layout; an id missing from it leaves its field
        // null, and the matching setter then does nothing.
        int tvTipsTitle = getIdentifier("R.id.u8_tips_title");
        tvTitle = (TextView) builder.findViewDialogById(tvTipsTitle);

        int imgCloseId = getIdentifier("R.id.u8_tips_close");
        imgClose = (ImageView) builder.findViewDialogById(imgCloseId);

        int tvTipsContentId = getIdentifier("R.id.u8_tips_content");
        tvContent = (TextView) builder.findViewDialogById(tvTipsContentId);

        int btnNoContentId = getIdentifier("R.id.u8_domestic_btn_one");
        btnCancel = (Button) builder.findViewDialogById(btnNoContentId);

        int btnOkContentId = getIdentifier("R.id.u8_domestic_btn_two");
        btnConfirm = (Button) builder.findViewDialogById(btnOkContentId);
    }

    @Override
    public void initListener(CustomDialog.Builder builder) {
        // Handlers use the default addViewOnclick, so quick clicks are not filtered; each
        // dismisses before notifying, so the dialog is already closing when the listener runs.
        builder
                .addViewOnclick(getIdentifier("R.id.u8_domestic_btn_two"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();

                        if (onToBindListener != null) {
                            onToBindListener.onConfirm();
                        }
                    }
                })
                .addViewOnclick(getIdentifier("R.id.u8_domestic_btn_one"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();

                        if (onToBindListener != null) {
                            onToBindListener.onCancel();
                        }
                    }
                })
                .addViewOnclick(getIdentifier("R.id.u8_tips_close"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();

                        if (onToBindListener != null) {
                            onToBindListener.onCancel();
                        }
                    }
                })
                .build();
    }

    public TipsDialog setOnToBindListener(OnToBindListener onToBindListener) {
        this.onToBindListener = onToBindListener;
        return this;
    }

    public TipsDialog setTitle(String title){
        // Null or empty text keeps the layout's own title; the content and button setters below
        // follow the same rule.
        if (tvTitle != null && !TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        return this;
    }

    public TipsDialog setContent(String tipsMsg) {
        if (tvContent != null && !TextUtils.isEmpty(tipsMsg)) {
            tvContent.setText(tipsMsg);
        }
        return this;
    }

    /**
     * 隐藏取消按钮
     *
     * @param isHide true:隐藏
     * @return
     */
    public TipsDialog isHideCancelButton(boolean isHide) {
        if (btnCancel != null) {
            // GONE removes the cancel button from the layout so it takes no space.
            btnCancel.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public TipsDialog setCancelContent(String content) {
        if (btnCancel != null && !TextUtils.isEmpty(content)) {
            btnCancel.setText(content);
        }
        return this;
    }

    public TipsDialog setConfirmContent(String content) {
        if (btnConfirm != null && !TextUtils.isEmpty(content)) {
            btnConfirm.setText(content);
        }
        return this;
    }

    /**
         * 是否隐藏Close按钮
         *
         * @param isHide 是否隐藏
         * @return 当前对话框
         */
        public TipsDialog isHideClose(boolean isHide) {
            // With this and the cancel button both hidden, confirm is the only way out, since
            // BaseDialog disables back and outside-touch cancelling.
            if (imgClose != null) {
                imgClose.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
            return this;
        }
}
