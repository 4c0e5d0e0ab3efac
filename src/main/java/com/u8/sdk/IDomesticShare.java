/*
 * Type-15 plugin contract with one call that shares a screenshot described by a
 * DomesticShareParams.
 */
package com.u8.sdk;

public interface IDomesticShare extends IPlugin {
    int PLUGIN_TYPE = 15;

    /**
     * 截图分享
     * 截图参数对应DomesticShareParams
     * @param domesticShareParams
     */
    void screenShotShare(DomesticShareParams domesticShareParams);
}
