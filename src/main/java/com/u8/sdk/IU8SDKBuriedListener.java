package com.u8.sdk;

/**
 * Receives a type and a message string for each custom data callback.
 */
public interface IU8SDKBuriedListener {
    /**
     * 获取自定义数据回调
     * @param type
     * @param msg
     */
    void codeBuried(String type,String msg);
}
