/*
 * Supplies the custom-pay interface by handing both customPay overloads to the PayHelper
 * singleton, which is initialised when this object is constructed.
 */
package com.u8.sdk.domestic.pay;

import android.app.Activity;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.domestic.pay.helper.PayHelper;

public class Domestic2Pay implements ICustomPay {

    public Domestic2Pay(Activity context) {
        PayHelper.getInstance().init();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported.
        return true;
    }

    @Override
    public void customPay(String jsonData) {
        PayHelper.getInstance().customPay(jsonData);
    }

    @Override
    public void customPay(PayParams params) {
        PayHelper.getInstance().customPay(params);
    }
}
