package com.game.x6.sdk.bx;

/**
 * 原生广告加载回调
 */
public interface INativeAdListener {
}
