package com.u8.sdk.domestic.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 账号 VIP 信息（/usercenter/v3/account/level 的 data）
 */
public class AccountVipInfo {
    @SerializedName(value = "is_vip", alternate = {"isVip"})
    private int isVip;
    @SerializedName(value = "level", alternate = {"vip_level", "vipLevel"})
    private int vipLevel;

    public int getIsVip() {
        return isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
