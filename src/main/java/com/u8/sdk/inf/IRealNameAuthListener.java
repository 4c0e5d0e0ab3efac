/*
 * Callbacks for the real-name verification flow: close, submit and result events, plus dialog
 * display.
 */
package com.u8.sdk.inf;

/**
 * 实名认证相关回调
 */
public interface IRealNameAuthListener {
    void realNameBtnCloseCallback();

    void realNameSubmitCallback(String json);

    void realNameAuthCallback(String json);

    boolean showGameRealNameDialog();

    void showRealNameAuth();
}
