/*
 * Reads and writes key/value data through SharePreferenceUtil using the SDK's application context.
 * A single eager instance serves all callers.
 */
package com.u8.sdk.domestic.user.utils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.SharePreferenceUtil;

/**
 * 网页 JS 桥读写的本地数据
 */
public class SPUtil {
    private static final SPUtil instance = new SPUtil();

    public static SPUtil getInstance() {
        return instance;
    }

    /**
     * The returned Object follows the type of defValue, so callers cast it themselves.
     */
    public Object get(String key, Object defValue) {
        return SharePreferenceUtil.get(U8SDK.getInstance().getApplication(), key, defValue);
    }

    public void put(String key, Object value) {
        SharePreferenceUtil.put(U8SDK.getInstance().getApplication(), key, value);
    }
}
