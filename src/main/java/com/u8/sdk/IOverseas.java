/*
 * Type-13 plugin contract for accounts and Google Play. It covers login, logout, binding and float
 * display, a review flow run on a given Activity, purchase by product ID, batched product lookup,
 * and clearing stored data for testing.
 */
package com.u8.sdk;

import android.app.Activity;

import java.util.List;

public interface IOverseas extends IPlugin {

    int PLUGIN_TYPE = 13;

    void updateUserInfo(String userID);

    void loginCustom(String type);

    void logout();

    void visitLogin();

    void showFloatOrHide(boolean isShow);

    void showBindCustom();

    //解除绑定
    void unbindAccount(String channelName);
    //查询用户是否已绑定该渠道
    boolean isPlatformBind(String account);
    //显示渠道中心
    void showAccountInfo();

    @Deprecated
    void bindChannelCustom(int channel);

    void onReviewFlow(Activity activity);

    void googlePlayPay(String productId);

    /**
     * Declared void, so product details are not returned from this call.
     */
    void queryProductDetailsAsync(List<String> productIds);

    void switchAccount(String  accountsType);


    void cleanAccountAllDataForTest();//清空用户登录数据供测试用

    void cleanAccountRealNameForTest();//清空用户使用过的实名信息信息供测试用

}
