/*
 * Wires small behaviours onto input fields. handleEditTextClean keeps a clear icon in step with a
 * field's text and focus. handleEditText sets a password field's initial masking to match a
 * checkbox.
 */
package com.u8.sdk.domestic.common.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框辅助
 */
public class EditTextKit {

    /**
     * 输入框有内容且有焦点时显示清空图标（清空的点击由调用方设置）
     */
    public static void handleEditTextClean(final EditText editText, final ImageView cleanIcon) {
        if (editText == null || cleanIcon == null) {
            return;
        }
        // Sets the icon once right away, so it is correct before any typing or focus change.
        updateClean(editText, cleanIcon);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClean(editText, cleanIcon);
            }
        });
        // Android keeps only one focus listener per view, so this replaces any focus listener set
        // earlier on the field. A later setOnFocusChangeListener would stop the icon from updating
        // on focus changes.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClean(editText, cleanIcon);
            }
        });
    }

    private static void updateClean(EditText editText, ImageView cleanIcon) {
        // The icon shows only when all three hold: the field is enabled, focused and not empty. A
        // disabled field never shows it. GONE also frees the icon's layout space.
        boolean show = editText.isEnabled() && editText.hasFocus() && !TextUtils.isEmpty(editText.getText());
        cleanIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 密码框的初始可见状态与显示密码勾选框一致
     */
    public static void handleEditText(EditText password, CheckBox eye, boolean visible) {
        if (password == null || eye == null) {
            return;
        }
        eye.setChecked(visible);
        // Visible uses the transformation that shows plain text. Otherwise the characters are
        // masked.
        password.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
