/*
 * Checks the format of a real name, and masks names and ID numbers for display by keeping only the
 * first character or both ends.
 */
package com.u8.sdk.utils;

/**
 * 实名信息校验与脱敏
 */
public class DateUtil {
    /**
     * 2 到 20 个汉字，可含间隔号
     */
    public static boolean isLegalName(String name) {
        // The first and last characters must fall in the CJK range, with 0 to 18 such characters
        // or dot marks between them, so the length runs from 2 to 20.
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,18}[\\u4e00-\\u9fa5]");
    }

    /**
     * 只保留姓名首字
     */
    public static String encryptIdName(String name) {
        // A three-character name becomes its first character followed by two stars. Null or single
        // characters come back unchanged.
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * 只保留前 3 位与后 4 位
     */
    public static String encryptIdCard(String idCard) {
        // For 18 characters: the first 3, then 11 stars, then the last 4. Strings shorter than 8
        // come back unchanged.
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 3));
        for (int i = 3; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
