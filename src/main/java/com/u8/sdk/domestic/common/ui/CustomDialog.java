/*
 * Dialog whose layout, size, gravity, cancel rules and window animation are set through its
 * Builder and applied to the window in onCreate. The builder inflates the content view first, and
 * its click, check, alpha and lookup methods all act on that view, so setCustomView must come
 * before them. Optional input and anchor views drive keyboard handling. show focuses the input and
 * opens the soft keyboard after a delay, and registers a soft-input listener that scrolls the
 * window so the anchor stays above the keyboard. dismiss hides the keyboard and removes that
 * listener before closing.
 */
package com.u8.sdk.domestic.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.DensityUtil;
import com.u8.sdk.domestic.common.util.KeyboardUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;

public class CustomDialog extends Dialog {

    private final Context context;

    /**
     * Pixel sizes written straight into the window layout params; they stay 0 unless a size setter
     * was called on the builder.
     */
    private final int height;
    private final int width;

    private final int gravity;
    private final boolean cancelable;
    private final boolean cancelTouchOut;

    private final View view;

    private final EditText inputEditText;

    /**
     * -1 means no window animation was chosen.
     */
    private final int resStyle;

    private final View keyboardTopView;

    private CustomDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        gravity = builder.gravity;
        cancelable = builder.cancelable;
        cancelTouchOut = builder.cancelTouchOut;
        view = builder.view;
        inputEditText = builder.inputEditText;
        resStyle = builder.resStyle;
        keyboardTopView = builder.keyboardTopView;
    }

    /**
     * resStyle becomes the dialog theme as well; build uses this constructor only when a style was
     * set.
     */
    private CustomDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        height = builder.height;
        width = builder.width;
        gravity = builder.gravity;
        cancelable = builder.cancelable;
        cancelTouchOut = builder.cancelTouchOut;
        view = builder.view;
        inputEditText = builder.inputEditText;
        this.resStyle = builder.resStyle;
        keyboardTopView = builder.keyboardTopView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(cancelable);//按返回键是否可取消
        setCanceledOnTouchOutside(cancelTouchOut);//点击外部是否可取消
        // Window attributes are applied after the content view is set, each time onCreate runs.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = gravity; // 设置位置
        lp.height = height;
        lp.width = width;
        win.setAttributes(lp);
        //设置类型
        win.setType(WindowManager.LayoutParams.TYPE_APPLICATION);

        if (resStyle != -1) {
            win.setWindowAnimations(resStyle);
        }
    }

    private void initListener() {
        // Without an anchor view there is nothing to keep visible, so no listener is registered.
        if (keyboardTopView == null) {
            return;
        }

        KeyboardUtils.registerSoftInputChangedListener(getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                View decorView = getWindow().getDecorView();

                // If shown
                if (height > 0) {
                    int[] location = new int[2];
                    //Get view location in window
                    keyboardTopView.getLocationOnScreen(location);

                    Rect outRect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(outRect);

                    // Scrolls by how far the anchor's bottom falls below the visible frame: top
                    // 1500 plus height 100 gives 1600, and with a visible bottom of 1200 the
                    // content scrolls up 400.
                    int tvBottom = location[1] + keyboardTopView.getHeight();
                    if (tvBottom > outRect.bottom) {
                        decorView.scrollTo(0, tvBottom - outRect.bottom);
                    }
                } else {
                    // Keyboard closed: return to the unscrolled position.
                    decorView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The keyboard-anchor listener is registered on each show; dismiss() unregisters it.
        initListener();

        // Does nothing when no input view was set on the builder.
        showKeyboard(inputEditText);
    }

    @Override
    public void dismiss() {
        // Keyboard hiding is skipped when the dialog has no input view, even if some other field
        // has focus.
        if (inputEditText != null) {
            hideKeyboard();
        }

        if (keyboardTopView != null) {
            // Unregistering on each dismiss pairs with the registration made in each show, so
            // listeners do not pile up across reopenings.
            KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        }
        super.dismiss();
    }

    public void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        // Runs 500 ms later, after the dialog window has had time to appear; the EditText handed
        // to the Worker is read back as obj[0].
        editText.postDelayed(new Worker(editText) {
            @Override
            public void work(Object... obj) {
                EditText editTextArg = (EditText) obj[0];

                editTextArg.requestFocus();
                // The input method service is taken from the current SDK activity rather than from
                // the dialog.
                InputMethodManager imm = (InputMethodManager) U8SDK.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editTextArg, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) U8SDK.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Uses whichever view holds focus; with no focused view there is no window token and
            // the keyboard is left alone.
            View view = getCurrentFocus();
            IBinder windowToken = null;
            if (view != null) {
                windowToken = view.getWindowToken();
            }

            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Setters return the builder for chaining; defaults are centred, cancelable by back and
     * outside touch, size 0 and no animation.
     */
    public static final class Builder {
        private final Context context;
        private int height;
        private int width;

        private int gravity = Gravity.CENTER;

        private boolean cancelable = true;
        private boolean cancelTouchOut = true;

        private View view;

        /**
         * Shared by every throttled click handler from this builder, so a quick tap on one view
         * also blocks a tap on another within 500 ms.
         */
        private long lastClickTime;

        private EditText inputEditText;

        private int resStyle = -1;

        private View keyboardTopView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置参考视图
         *
         * @param resView dialog的布局
         * @return builder
         */
        public Builder setCustomView(int resView) {
            LogUtil.d("initShow customDialog");
            // Inflated with no parent, so the root's layout params are not applied; the window
            // size comes from width and height instead.
            view = LayoutInflater.from(context).inflate(resView, null);
            if (view == null) {
                LogUtil.d("initShow customDialog CD");
            } else {
                LogUtil.d("initShow customDialog AB");
            }
            return this;
        }

        /**
         * 设置dialog的高度
         *
         * @param val dialog的高度(单位：px)
         * @return builder
         */
        public Builder heightPx(int val) {
            height = val;
            return this;
        }

        /**
         * 设置dialog的宽度
         *
         * @param val dialog的宽度(单位：px)
         * @return builder
         */
        public Builder widthPx(int val) {
            width = val;
            return this;
        }

        /**
         * 设置dialog的高度
         *
         * @param val dialog的高度
         * @return builder
         */
        public Builder heightDp(int val) {
            height = DensityUtil.dp2px(context, val);
            return this;
        }

        /**
         * 设置dialog的宽度
         *
         * @param val dialog的宽度
         * @return builder
         */
        public Builder widthDp(int val) {
            width = DensityUtil.dp2px(context, val);
            return this;
        }

        /**
         * 设置dialog的高度
         *
         * @param dimenRes dimenRes
         * @return builder
         */
        public Builder heightDimenRes(int dimenRes) {
            // Stored as given without resolving a dimension resource, so callers pass pixels here
            // just as with heightPx.
            height = dimenRes;
            return this;
        }

        /**
         * 设置dialog的宽度
         *
         * @param dimenRes dimenRes
         * @return builder
         */
        public Builder widthDimenRes(int dimenRes) {
            width = dimenRes;
            return this;
        }

        /**
         * 设置dialog的动画效果
         *
         * @param resStyle dialog的动画配置
         * @return builder
         */
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /**
         * 设置dialog的摆放位置
         *
         * @param gravity 参考android自带的
         * @return builder
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置是否可以点击back取消dialog
         *
         * @param val true:可以取消，false:不可以取消
         * @return builder
         */
        public Builder cancelable(boolean val) {
            cancelable = val;
            return this;
        }

        /**
         * 设置是否点击dialog之外的地方来取消dialog
         *
         * @param val true:可以点击dialog之处地方取消dialog,false:不可以
         * @return builder
         */
        public Builder cancelTouchOut(boolean val) {
            cancelTouchOut = val;
            return this;
        }

        /**
         * 给view添加点击事件
         *
         * @param viewRes  view布局文件的ID
         * @param listener 事件
         * @return builder
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // Defaults to no quick-click filtering.
            return addViewOnclick(viewRes, true, listener);
        }

        /**
         * 给view添加点击事件
         *
         * @param viewRes          view布局文件的ID
         * @param ignoreQuickClick true:不做防快速点击判断，false:过滤快速点击
         * @param listener         事件
         * @return builder
         */
        public Builder addViewOnclick(int viewRes, boolean ignoreQuickClick, View.OnClickListener listener) {
            // viewRes must exist in the inflated layout, since the lookup result is used directly.
            view.findViewById(viewRes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ignoreQuickClick && isQuickClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return this;
        }

        /**
         * 防快速点击
         *
         * @return true:是
         */
        private boolean isQuickClick() {
            long curTime = System.currentTimeMillis();
            // Only accepted clicks update lastClickTime: taps at 1000, 1300 and 1600 ms pass,
            // drop, pass, as 1600 is 600 ms after the last accepted one. The initial 0 lets the
            // first tap through.
            if (Math.abs(curTime - lastClickTime) < 500) {
                return true;
            }
            lastClickTime = curTime;
            return false;
        }

        /**
         * CheckBox选中或取消事件监听
         *
         * @param viewRes  控件id
         * @param listener 事件监听
         * @return builder
         */
        public Builder addViewOnCheckedChangeListener(int viewRes, CompoundButton.OnCheckedChangeListener listener) {
            View view = this.view.findViewById(viewRes);
            // A missing view or one that is not a CheckBox is skipped.
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setOnCheckedChangeListener(listener);
            }
            return this;
        }

        /**
         * 设置view的透明度.
         *
         * @param viewRes view布局文件的ID
         * @param alpha   0: 表示完全透明; 1: 表示完全不透明
         * @return builder
         */
        public Builder setBackgroundAlpha(int viewRes, float alpha) {
            if (view.findViewById(viewRes) != null) {
                view.findViewById(viewRes).setAlpha(alpha);
            }
            return this;
        }

        public Builder setInputEditText(int editTextResId) {
            // A missing id leaves the field null, which turns off automatic focus and keyboard
            // handling.
            inputEditText = (EditText) findViewDialogById(editTextResId);
            return this;
        }

        public Builder setKeyboardTopView(int topView) {
            // Anchor that the soft-input listener keeps above the keyboard; null means no
            // listener.
            keyboardTopView = findViewDialogById(topView);
            return this;
        }

        public View findViewDialogById(int viewRes) {
            return view.findViewById(viewRes);
        }

        /**
         * 构建一个dialog
         *
         * @return 加工完的dialog
         */
        public CustomDialog build() {
            // -1 is the unset style marker; any other value goes to the themed constructor.
            if (resStyle != -1) {
                return new CustomDialog(this, resStyle);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
