package com.game.x6.sdk.bx;

/**
 * 广告展示时的 eCPM 回调
 */
public interface IECPMListener {
    void onECPMInfo(ECPMData data);
}
