/*
 * Produces random identifiers by removing the hyphens from a random java.util.UUID.
 */
package com.u8.sdk.domestic.common.util;

import java.util.UUID;

public class UUIDUtils {
    /**
     * 32 位小写十六进制随机串，用作请求的 nonce
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
