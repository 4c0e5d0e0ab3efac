package com.u8.sdk.domestic.user.api;

/**
 * Page codes for UserHelper.showDialog. fromCallPageType holds one of them, so the page a back
 * button returns to is reopened by its code.
 */
public interface DialogPageType {

    int PHONE_SMS_LOGIN = 1;
    int ACCOUNT_PASSWORD_LOGIN = 2;
    int ACCOUNT_PASSWORD_REGISTER = 3;
    int ACCOUNT_PASSWORD_RESET = 4;
    int ACCOUNT_PASSWORD_BIND = 5;
    int PHONE_SWITCH_BIND_VERIFY_SMS_CODE = 6; // 换绑手机 校验验证码显示界面
    int PHONE_SWITCH_BIND = 7; // 换绑手机界面
    int PHONE_BIND_LOGIN = 8;//绑定手机号
    int REAL_NAME_INFO = 9; // 实名信息
    int ACCOUNT_CENTER = 10; //账号中心界面
    int ACCOUNT_UPGRADE_TIPS = 11; //帐号游客升级提示界面
    int VISITOR_REAL_NAME_TIPS = 12; //游客实名提示界面
    int JG_PHONE_LOGIN = 13;//运营商 一键登录页面
}
