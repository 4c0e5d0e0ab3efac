/*
 * Linear search for an equal string in an array. A null array simply yields false.
 */
package com.u8.sdk.utils;

/**
 * 数组工具
 */
public class Arrays {
    public static boolean contain(String[] arr, String value) {
        if (arr == null) {
            return false;
        }
        for (String item : arr) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
