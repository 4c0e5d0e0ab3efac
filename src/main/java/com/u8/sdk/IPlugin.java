/*
 * U8BX calls isSupportMethod with a method name before delegating most ad calls.
 */
package com.u8.sdk;

/**
 * 插件基础接口
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
