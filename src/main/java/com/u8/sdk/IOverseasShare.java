/*
 * Type-16 plugin contract that shares a picture URL and an article link, with an int choosing the
 * share kind.
 */
package com.u8.sdk;

public interface IOverseasShare extends IPlugin {
    int PLUGIN_TYPE = 16;

    /**
     * 链接和图文
     * 要保证跳转的第三应用是安装了,安装了隐藏掉好些
     * 代码中shareType是微信的类型:0:链接  1:文字
     */
    void shareLinkAndText(String pictureUrl, String articleLink, int type);
}
