/*
 * Implements every IU8SDKListener callback with an empty body, so a caller can extend it and
 * override only the results it cares about. Any callback that is not overridden is silently
 * ignored.
 */
package com.u8.sdk.base;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * IU8SDKListener 的空实现，按需覆写
 */
public class DefaultU8SDKListener implements IU8SDKListener {
    /**
     * Does nothing. A subclass that needs general result codes must override this.
     */
    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onLoginResult(String msg) {
    }

    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onSwitchAccount(String msg) {
    }

    @Override
    public void onSinglePayResult(int resultCode, U8Order order) {
    }

    @Override
    public void onProductQueryResult(List<ProductQueryResult> list) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onAuthResult(UToken token) {
    }

    @Override
    public void onRealNameResult(URealNameInfo info) {
    }
}
