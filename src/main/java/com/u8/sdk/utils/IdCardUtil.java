/*
 * Validates a 15- or 18-character ID number step by step: format, two-digit region prefix, birth
 * date, and then, for 18 characters, the check character. isCorrect returns the code of the first
 * step that fails, 1 to 4, or 0 when all pass, and sets errMsg to match.
 */
package com.u8.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验：省份、出生日期、18 位校验码
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /**
     * Commas at both ends make contains match whole two-digit codes only: the prefix "11" is
     * looked up as ",11,".
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    private final String idCard;
    private String errMsg = "";

    public IdCardUtil(String idCard) {
        // Null becomes empty, which fails the format check with code 1. A lowercase x passes after
        // uppercasing.
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * @return 0 合法，其他为错误码，错误信息见 getErrMsg
     */
    public int isCorrect() {
        if (!idCard.matches("\\d{15}|\\d{17}[\\dX]")) {
            errMsg = "身份证号码长度或格式错误";
            return 1;
        }
        if (!PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            errMsg = "身份证地区编码错误";
            return 2;
        }
        // A 15-digit number carries a two-digit year, so "19" is put in front: the digits "850101"
        // become "19850101".
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects a date like 19850230 instead of rolling it over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || birth.compareTo("19000101") < 0) {
                errMsg = "身份证出生日期无效";
                return 3;
            }
        } catch (ParseException e) {
            errMsg = "身份证出生日期无效";
            return 3;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            // Worked case: a weighted sum of 100 gives 100 % 11 = 1, so the 18th character must be
            // '0'.
            if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
                errMsg = "身份证校验码错误";
                return 4;
            }
        }
        errMsg = "";
        return 0;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
