/*
 * Declares the callbacks that carry SDK results back to the game: login, account switching, single
 * payment, product query, logout, token auth and real-name results. DefaultU8SDKListener gives
 * empty versions of all of them.
 */
package com.u8.sdk.base;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * SDK 结果回调
 */
public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String msg);

    /**
     * Two overloads exist. One has no argument and one takes a message, so an implementer must
     * handle both forms.
     */
    void onSwitchAccount();

    void onSwitchAccount(String msg);

    void onSinglePayResult(int resultCode, U8Order order);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onLogout();

    void onAuthResult(UToken token);

    void onRealNameResult(URealNameInfo info);
}
