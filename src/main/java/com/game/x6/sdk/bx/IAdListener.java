package com.game.x6.sdk.bx;

/**
 * 开屏、横幅、插屏广告回调
 */
public interface IAdListener {
}
