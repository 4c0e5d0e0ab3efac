/*
 * Base address, endpoint paths and success code that HttpServerImpl joins into request URLs and
 * checks responses against.
 */
package com.u8.sdk.test.data;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;

public class Consts {

    /**
     * Read once when the class loads, so a later change to the BASE_URL parameter is not seen
     * here.
     */
    public static final String BASE_URL = TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().getString("BASE_URL")) ?
            "https://api.test.example" : U8SDK.getInstance().getSDKParams().getString("BASE_URL");
    public static final int CODE_SUCCESS = 200;

    public static final String IMPL_USER_ACCOUNT_CREATE = "/test/account/create";
    public static final String IMPL_USER_ACCOUNT_VALID = "/usercenter/v2/account/valid";
    public static final String IMPL_USER_ORDER_CREATE = "/test/order/create";
}
