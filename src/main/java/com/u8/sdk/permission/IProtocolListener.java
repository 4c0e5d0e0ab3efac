/*
 * Callback that receives the user's accept or decline choice on the protocol dialog.
 */
package com.u8.sdk.permission;

/**
 * 隐私协议同意/拒绝回调
 */
public interface IProtocolListener {
    void onAgreed();

    void onCancel();
}
