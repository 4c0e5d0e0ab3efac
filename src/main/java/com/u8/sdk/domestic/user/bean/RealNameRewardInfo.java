/*
 * Holds whether the account is real-name verified and a list of reward entries, each with tips
 * text and an icon. An absent rewards member leaves the list null rather than empty.
 */
package com.u8.sdk.domestic.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实名奖励（/realname/v3/reward 的 data）
 */
public class RealNameRewardInfo {
    @SerializedName("is_realname")
    private int isRealName;
    private List<Rewards> rewards;

    public int getIsRealName() {
        return isRealName;
    }

    public List<Rewards> getRewards() {
        return rewards;
    }

    public static class Rewards {
        private String tips;
        private String icon;

        public String getTips() {
            return tips;
        }

        public String getIcon() {
            return icon;
        }
    }
}
