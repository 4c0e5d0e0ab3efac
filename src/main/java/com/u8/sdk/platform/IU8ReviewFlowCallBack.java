package com.u8.sdk.platform;

/**
 * Success reports the review flow type; failure carries only a message.
 */
public interface IU8ReviewFlowCallBack {
    /**
     * 审流成功回调
     * @param type 返回审流类型
     */
    void onReviewFlowSuccess(String type);

    /**
     * 审流失败回调
     * @param msg 返回信息
     */
    void onReviewFlowFail(String msg);
}
