package com.u8.sdk.verify;

/**
 * 实名认证结果
 */
public class URealNameInfo {
}
