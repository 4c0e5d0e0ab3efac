/*
 * Builds a Dialog from an inflated layout, with a fixed window size, cancel flags and an optional
 * theme. Builder gathers the settings and inflates the view. Callers attach click listeners and
 * fetch child views through Builder before calling build, which hands its fields to one of two
 * private constructors. The size and flags take effect only in onCreate, which the platform runs
 * when the dialog is first shown.
 */
package com.u8.sdk.test.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.LogUtil;

public class CustomDialog extends Dialog{
    private View view;
    private boolean cancelTouchout;
    private boolean cancelable;
    private int width;
    private int height;

    /**
     * Used when no style was chosen. Size and flags are copied as values, so later builder changes
     * to them do not reach this dialog.
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        width = builder.width;
        height = builder.height;
        cancelTouchout = builder.cancelTouchout;
        cancelable = builder.cancelable;
        view = builder.view;
    }

    private CustomDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        width = builder.width;
        height = builder.height;
        cancelTouchout = builder.cancelTouchout;
        cancelable = builder.cancelable;
        view = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached here rather than in the constructor, so it must be inflated with
        // view() before build.
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        setCancelable(cancelable);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window size comes from the builder, in the pixels that LayoutParams expects. For
        // example, widthdp(300) at a density of 2 stores 600.
        lp.height = height;
        lp.width = width;

        win.setAttributes(lp);

        win.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public static final class Builder{
        private Context context;
        private int height;
        private int width;
        private boolean cancelTouchout;
        private boolean cancelable;
        private View view;
        /**
         * A value of -1 means no theme was chosen, so build falls back to the constructor without
         * a style.
         */
        private int resStyle = -1;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Inflates with a null parent, so the root's layout_ attributes from XML are ignored and
         * the window size set in onCreate governs. This must be called before addViewOnclick,
         * findViewDialogById and the other lookups, since they all read this view.
         */
        public Builder view(int resView){
            LogUtil.d("initShow customDialog");
            view = LayoutInflater.from(context).inflate(resView, null);
            if(view == null){
                LogUtil.d("initShow customDialog CD");
            }else{
                LogUtil.d("initShow customDialog AB");
            }
            return this;
        }

        /**
         * The value is stored as given and used directly as the pixel height; it is not looked up
         * as a dimension resource.
         */
        public Builder heightDimenRes(int dimenRes){
            height = dimenRes;
            return this;
        }

        public Builder widthDimenRes(int dimenRes){
            width = dimenRes;
            return this;
        }

        public Builder style(int resStyle){
            this.resStyle = resStyle;
            return this;
        }

        public Builder widthpx(int widthpx){
            width = widthpx;
            return this;
        }

        public Builder widthdp(int widthDp){
            width = DensityUtil.dp2px(context, widthDp);
            return this;
        }

        public Builder heightpx(int heightpx){
            height = heightpx;
            return this;
        }

        public Builder heightdp(int heightDp){
            height = DensityUtil.dp2px(context, heightDp);
            return this;
        }

        public Builder cancelTouchout(boolean val){
            cancelTouchout = val;
            return this;
        }

        public Builder cancelable(boolean val){
            cancelable = val;
            return this;
        }

        /**
         * The id must exist in the inflated layout, because the listener is set on the found view
         * with no check.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener){
            View child = view.findViewById(viewRes);
            child.setOnClickListener(listener);
            return this;
        }
        /**
         * If the id is not found or the view is not a CheckBox, the call quietly does nothing.
         */
        public Builder addViewOnCheckedChangeListener(int viewRes, CompoundButton.OnCheckedChangeListener listener){
            View child = view.findViewById(viewRes);
            if (child instanceof  CheckBox){
                ((CheckBox) child).setOnCheckedChangeListener(listener);
            }
            return this;
        }
        public View findViewDialogById(int viewRes) {
            return view.findViewById(viewRes);
        }

        /**
         * Sets text only when the id resolves to a TextView. It returns void, so it cannot be
         * chained.
         */
        public void setAmount(int id, String str) {
            View child = view.findViewById(id);
            if (child instanceof TextView){
                ((TextView)child).setText(str);
            }
        }

        /**
         * The view is looked up twice; if the id is missing, nothing changes.
         */
        public Builder setBackgroundAlpha(int id, float alpha) {
            if (view.findViewById(id) != null) {
                view.findViewById(id).setAlpha(alpha);
            }
            return this;
        }

        /**
         * Picks the themed constructor whenever style() stored a value other than -1.
         */
        public CustomDialog build(){
            if (this.resStyle != -1){
                return new CustomDialog(this, resStyle);
            } else {
                return new CustomDialog(this);
            }
        }
    }

}
