/*
 * Fallback pay handler: it reports support for no method, and both customPay overloads ignore
 * their input, log, and report code 71 with "no pay plugin" through U8SDK.onResult.
 */
package com.u8.sdk.impl;

import com.u8.sdk.ICustomPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

/**
 * 未配置支付插件时的默认实现：直接回调支付失败
 */
public class SimpleDefaultCustomPay implements ICustomPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void customPay(PayParams params) {
        payFail();
    }

    @Override
    public void customPay(String params) {
        payFail();
    }

    private void payFail() {
        LogUtil.d("SimpleDefaultCustomPay: no pay plugin");
        U8SDK.getInstance().onResult(71, "no pay plugin");
    }
}
