/*
 * Holds the age, state, name and ID-card number from the verification response. Absent ints read
 * as 0 and absent strings as null. realname and id_card are mapped by explicit names.
 */
package com.u8.sdk.domestic.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证结果（/realname/v3/idcard/verify 的 data）
 */
public class RealNameInfo {
    private int age;
    private int state;
    @SerializedName("realname")
    private String realName;
    @SerializedName("id_card")
    private String idCard;

    public int getAge() {
        return age;
    }

    public int getState() {
        return state;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
