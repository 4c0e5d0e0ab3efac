/*
 * Login callback: success delivers the resulting U8UserInfo, failure delivers a message.
 */
package com.u8.sdk.test.listeners;

import com.u8.sdk.entity.U8UserInfo;

public interface ISDKLoginListener {
    void onSuccess(U8UserInfo userInfo);

    void onFailed(String msg);
}
