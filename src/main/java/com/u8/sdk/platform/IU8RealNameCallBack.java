package com.u8.sdk.platform;

import com.u8.sdk.entity.U8UniRealNameInfo;

/**
 * Success carries the real-name info; failure carries only a message.
 */
public interface IU8RealNameCallBack {
    /**
     * 实名制认证成功回调
     * @param info 返回实名制认证信息
     */
    void onRealNameSuccess(U8UniRealNameInfo info);

    /**
     * 实名制认证失败回调
     * @param msg 返回信息
     */
    void onRealNameFail(String msg);
}
