/*
 * Type-1 plugin contract for the core user flow: login variants, logout, exit, account switching,
 * extra data, gift codes, custom screens, the account center, anti-addiction and real-name
 * registration.
 */
package com.u8.sdk;

public interface IUser extends IPlugin {

    int PLUGIN_TYPE=1;

    void login();

    void login(String switchName);

    void loginCustom(String type);

    void logout();

    void exit();

    void showFloatOrHide(boolean isShow);

    //切换帐号
    void switchLogin();

    void submitExtraData(UserExtraData data);

    //兑换码
    void postGiftCode(String code);

    void showCustomPay(String type);

    void showInfoCustom();

    void showBindCustom();

    void showLoginCustom();

    void bindChannelCustom(int channel);

    boolean showAccountCenter();

    //防沉迷
    void queryAntiAddiction();

    //实名注册回调
    void realNameRegister();


}
