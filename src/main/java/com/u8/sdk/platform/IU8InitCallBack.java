package com.u8.sdk.platform;

import com.u8.sdk.entity.U8UserInfo;

/**
 * Callbacks for init and later account events: the init result, logout, account switch (start,
 * success, failure), bind, unbind and switch-bind outcomes. Success variants carry user info;
 * failure variants carry only a message.
 */
public interface IU8InitCallBack {
    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     * @param msg 返回信息
     */
    void onInitFail(String msg);

    /**
     * 登出
     */
    void onLogout();
    /**
     * 切换帐号
     * @param userInfo 返回信息
     */
    void onSwitchAccount(U8UserInfo userInfo);
    /**
     * 切换帐号
     */
    void onSwitchAccountStart();
    /**
     * 切换帐号失败
     * @param msg 返回信息
     */
    void onSwitchAccountFail(String msg);

    /**
     * 绑定成功回调
     * @param userInfo 返回信息
     */
    void onBindSuccess(U8UserInfo userInfo);

    /**
     * 绑定失败回调
     * @param msg 返回信息
     */
    void onBindFail(String msg);

    /**
     * 解绑成功回调
     * @param userInfo 返回信息
     */
    void onUnBindSuccess(U8UserInfo userInfo);

    /**
     * 解绑失败回调
     * @param msg 返回信息
     */
    void onUnBindFail(String msg);

    /**
     * 切换帐号绑定成功回调
     * @param userInfo 返回信息
     */
    void onSwitchBindSuccess(U8UserInfo userInfo);

    /**
     * 切换帐号绑定失败回调
     * @param msg 返回信息
     */
    void onSwitchBindFail(String msg);

}
