/*
 * Holds the VIP flag and level from the account-level response, with level mapped to vipLevel.
 * Missing members read as 0.
 */
package com.u8.sdk.domestic.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 账号 VIP 信息（/usercenter/v3/account/level 的 data）
 */
public class AccountVipInfo {
    @SerializedName("is_vip")
    private int isVip;
    @SerializedName("level")
    private int vipLevel;

    public int getIsVip() {
        return isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
