package com.u8.sdk.domestic.user.web;

import android.view.MotionEvent;
import android.webkit.WebResourceResponse;

public interface IWebCallBack {

    /**
     * 页面跳转开始
     *
     * @param newUrl 拟跳转的的新地址
     */
    void onPageStarted(String newUrl);

    /**
     * 页面加载完成
     *
     * @param url 页面地址
     */
    void onPageFinished(String url);

    /**
     * 页面加载进度
     *
     * @param progress 当前进度
     */
    void onProgressChanged(int progress);

    /**
     * 获取页面标题
     *
     * @param title 当前页面标题
     */
    void onReceivedTitle(String title);

    /**
     * 页面加载失败时调用
     *
     * @param errorCode   错误码
     * @param description 错误描述
     * @param failingUrl  出错的 URL
     */
    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * 页面跳转
     *
     * @param url 拟跳转的目标地址
     * @return true:自行处理，false 由系统自动处理
     */
    boolean shouldOverrideUrlLoading(String url, boolean isOpenWindow);

    /**
     * Notify the host application that a file should be downloaded
     *
     * @param url                A String containing the URL of the resource to be downloaded.
     * @param userAgent          The user agent to be used for the download.
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimetype           The mimetype of the content reported by the server
     * @param contentLength      The file size reported by the server.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    /**
     * Notify the host application of a resource request.
     *
     * @param url A String containing the URL of the resource to be loaded.
     * @return A {@link WebResourceResponse} containing the response information, or null.
     */
    WebResourceResponse shouldInterceptRequest(String url);

    boolean onTouchEvent(MotionEvent event);
}
