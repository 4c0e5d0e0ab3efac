/*
 * Four callbacks, each passed a T: go back, send a code, switch login type, submit.
 */
package com.u8.sdk.domestic.user.api;

public interface IAccountBaseListener<T> {

    void onGoBack(T t);

    void onSendCode(T t, String phone);

    void onOtherLogin(T t, int type);

    void onAction(T t, String account, String password);
}
