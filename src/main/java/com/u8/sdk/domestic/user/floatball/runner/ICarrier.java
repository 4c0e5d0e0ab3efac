package com.u8.sdk.domestic.user.floatball.runner;

import android.content.Context;

/**
 * 运行托管方
 *
 */
public interface ICarrier {

    /**
     * 投递任务到托管方执行
     */
    boolean post(Runnable runnable);

    /**
     * 移除已投递的任务
     */
    boolean removeCallbacks(Runnable runnable);

    /**
     * 获取上下文对象
     */
    Context getContext();

    /**
     * 当移动时
     *
     * @param oldRawX 上一个 x 轴
     * @param oldRawY 上一个 y 轴
     * @param x       新的 x 轴
     * @param y       新的 y 轴
     */
    void onMove(int oldRawX, int oldRawY, int x, int y);

    /**
     * 回调通知外部
     */
    void onDone();
}
