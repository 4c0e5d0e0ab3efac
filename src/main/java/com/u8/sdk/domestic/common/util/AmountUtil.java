/*
 * Converts an amount in fen, the hundredth unit, into a yuan string with two decimals.
 */
package com.u8.sdk.domestic.common.util;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtil {
    /**
     * 分转元，例如 600 得到 "6.00"
     */
    public static String changeF2Y(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
