/*
 * Pairs an integer data type with an SDKParams bundle as one role-data record.
 */
package com.u8.sdk;

/**
 * 提交给渠道的角色数据：2 创建角色，3 进入游戏，4 升级，5 退出游戏
 */
public class UserExtraData {
    private int dataType;
    private SDKParams params;

    public UserExtraData(int dataType, SDKParams params) {
        this.dataType = dataType;
        this.params = params;
    }
}
