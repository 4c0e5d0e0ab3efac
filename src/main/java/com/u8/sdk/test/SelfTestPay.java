/*
 * Routes custom payments from the U8 framework to the SelfTestSDK singleton, passing either
 * PayParams or a ready order string, and supports no optional methods.
 */
package com.u8.sdk.test;

import android.app.Activity;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.PayParams;

public class SelfTestPay implements ICustomPay {
    public SelfTestPay(Activity activity){

    }

    @Override
    public boolean isSupportMethod(String s) {
        return false;
    }

    @Override
    public void customPay(PayParams payParams) {
        SelfTestSDK.getInstance().pay(payParams);
    }

    @Override
    public void customPay(String s) {
        SelfTestSDK.getInstance().pay(s);
    }
}
