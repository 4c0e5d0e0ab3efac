/*
 * Single callback through which the game is told to run its own exit.
 */
package com.u8.sdk.platform;

/**
 * 渠道不支持退出时回调游戏自行退出
 */
public interface U8ExitListener {
    void onGameExit();
}
