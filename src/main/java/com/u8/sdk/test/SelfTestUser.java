/*
 * Implements IDomestic by forwarding account, payment-adjacent and floating-ball requests to the
 * SelfTestSDK singleton. The constructor reports initialisation to U8SDK at once, and
 * floating-ball visibility always uses U8SDK's current activity as the key.
 */
package com.u8.sdk.test;

import android.app.Activity;

import com.u8.sdk.IDomestic;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ToastUtil;

public class SelfTestUser implements IDomestic {

    /**
     * Reports init result code 1 synchronously, so U8SDK sees initialisation complete as soon as
     * this object is constructed.
     */
    public SelfTestUser(Activity activity){
        LogUtil.d("SelfTestUser---------init");
        U8SDK.getInstance().onResult(1,"初始化成功");
    }


    /**
     * 直接进入游戏
     */
    @Override
    public void visitLogin() {
        // Runs the full SdkManager login flow, including the storing of user info and the possible
        // ID-card prompt.
        SelfTestSDK.getInstance().login();
    }

    /**
     * 切换账号
     */
    @Override
    public void switchAccount(String channel) {
        SelfTestSDK.getInstance().switchAccount(channel);
    }

    @Override
    public void switchAccount() {

    }

    /**
     * 注销
     */
    @Override
    public void logout() {

    }

    /**
     * 绑定第三方账号
     * @param channel 绑定方式
     */
    @Override
    public void bindChannelCustom(int channel) {

    }

    /**
     * 解绑第三方账号
     * @param channel 解绑方式
     */
    @Override
    public void unbindAccount(String channel) {
        SelfTestSDK.getInstance().unbindAccount(channel);
    }

    /**
     * 显示账号信息
     */
    @Override
    public void showAccountInfo() {
        // Account info and showBindCustom both open the bind panel with code "0".
        SelfTestSDK.getInstance().showBindCustom();
    }

    @Override
    public void showBindCustom() {
        SelfTestSDK.getInstance().showBindCustom();
    }

    /***
     * 自定义登录
     */
    @Override
    public void loginCustom(String loginType) {
        SelfTestSDK.getInstance().loginCustom(loginType);

        // The toast appears for every type, including unsupported ones, which also get their own
        // toast from loginCustom.
        ToastUtil.show("单个类型调用响应："+loginType);
    }

    /**
     * 注销时必要信息上传
     */
    @Override
    public void updateUserInfo(String userInfo) {

    }

    /**
     * 获取oaid
     */
    @Override
    public String getOaid() {
        return "";
    }

    /**
     * 用于查询是否对当前功能接口支持,通过接口名称查询
     * @param s 接口名
     */
    @Override
    public boolean isSupportMethod(String s) {
        return false;
    }

    /**
     * 显示隐藏悬浮窗
     */
    @Override
    public void showFloatOrHide(boolean isShow) {

        if(isShow){//true显示，false隐藏
            ToastUtil.show("悬浮球响应");
            SelfTestSDK.getInstance().showFloat();
        }else{
            // Removal uses U8SDK's current activity, so a ball is removed only if that is the same
            // activity that was current when showFloat added it.
            SelfTestSDK.getInstance().removeFloatView(U8SDK.getInstance().getContext());
        }
    }

    @Override
    public void showFloatOrInfoUI(boolean isShow) {
        if(isShow){
            ToastUtil.show("悬浮球响应");
            SelfTestSDK.getInstance().showFloat();
        }else{
            // Passing false here opens the bind panel instead of removing the ball.
            SelfTestSDK.getInstance().showBindCustom();
        }
    }

    /**
     * 清除账号实名数据（测试用）
     */
    @Override
    public void cleanAccountRealNameForTest() {

    }

    /**
     * 清除账号所有数据（测试用）
     */
    @Override
    public void cleanAccountAllDataForTest() {

    }

    @Override
    public boolean isPlatformBind(String account) {
        // Checks the channel against the platform list of the user info currently stored in U8SDK.
        return SelfTestSDK.getInstance().isPlatformBind(account);
    }

    /**
     * 提交实名信息
     * @param name 姓名
     * @param idCard 身份证号
     */
    @Override
    public void realNameApiSubmit(String name, String idCard) {
        // Empty name or ID-card values produce an error callback without any network request.
        SelfTestSDK.getInstance().realNameApiSubmit(name,idCard);
    }
}
