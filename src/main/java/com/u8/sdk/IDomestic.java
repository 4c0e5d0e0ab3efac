/*
 * Type-14 plugin contract for account work: custom and guest login, account switching, binding and
 * unbinding, float display, real-name submission and OAID lookup. Two further methods clear stored
 * login and real-name data for testing.
 */
package com.u8.sdk;

public interface IDomestic extends IPlugin {
    int PLUGIN_TYPE=14;

    void updateUserInfo(String userID);

    void loginCustom(String type);

    void switchAccount();

    void switchAccount(String type);

    void logout();

    void visitLogin();

    void showFloatOrHide(boolean isShow);

    void showFloatOrInfoUI(boolean isShow);

    void showBindCustom();

    @Deprecated
    void bindChannelCustom(int channel);

    //解除绑定
    void unbindAccount(String channelName);

    //查询用户是否已绑定该渠道
    boolean isPlatformBind(String account);

    //显示渠道中心
    void showAccountInfo();

    String getOaid();

    void realNameApiSubmit(String name,String idcard);

    void cleanAccountAllDataForTest();//清空用户登录数据供测试用

    void cleanAccountRealNameForTest();//清空用户使用过的实名信息信息供测试用
}
