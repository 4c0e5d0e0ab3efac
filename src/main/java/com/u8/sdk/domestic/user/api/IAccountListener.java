/*
 * Adapter whose every callback does nothing, so a subclass overrides only those it needs; it adds
 * a four-argument onAction taking name and ID card.
 */
package com.u8.sdk.domestic.user.api;

public class IAccountListener<T> implements IAccountBaseListener<T> {
    @Override
    public void onGoBack(T t) {

    }

    @Override
    public void onSendCode(T t, String phone) {

    }

    @Override
    public void onOtherLogin(T t, int type) {

    }

    @Override
    public void onAction(T t, String phone, String code) {

    }

    public void onAction(T t, String phone, String name, String idCard){

    }
}
