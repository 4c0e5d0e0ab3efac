/*
 * Validates phone and ID-card formats and decides whether a minor's play is restricted at a given
 * time, using the GMT+8 calendar.
 */
package com.u8.sdk.domestic.common.util;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 手机号、身份证格式与未成年人防沉迷时段
 */
public class RNUtils {

    public static boolean isMobileSimple(String phone) {
        // Accepts exactly eleven digits that start with 1. Null and empty strings are rejected.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    public static boolean isIDCard15(String id) {
        // The 15-digit form: a non-zero first digit, seven digits, a month from 01 to 12, a day
        // from 01 to 31 and three digits. It checks day ranges only, not real calendar dates.
        return !TextUtils.isEmpty(id) && id.matches("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    }

    public static boolean isIDCard18(String id) {
        // The 18-digit form: the birth year must start with 18, 19 or 20, and the last character
        // may be a digit, X or x.
        return !TextUtils.isEmpty(id) && id.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    }

    /**
     * 未成年人只能在周五、周六、周日 20:00-21:00（北京时间）游戏，其余时间受限
     *
     * @param age         年龄
     * @param currentTime 服务器时间（秒或毫秒），无效时用本机时间
     * @return true:当前时间受限
     */
    public static boolean minorRestrictions(int age, long currentTime) {
        // An unknown age (0 or less) or an adult age of 18 or more is never restricted.
        if (age <= 0 || age >= 18) {
            return false;
        }
        // Values below 100000000000 are treated as seconds and multiplied by 1000. For example,
        // 1700000000 becomes 1700000000000 ms, while a 13-digit value is used as is.
        long millis = currentTime <= 0 ? System.currentTimeMillis() : (currentTime < 100000000000L ? currentTime * 1000 : currentTime);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        boolean playDay = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        // Allowed only when both hold: the day is Friday, Saturday or Sunday and the hour is 20,
        // which covers 20:00:00 to 20:59:59.
        return !(playDay && calendar.get(Calendar.HOUR_OF_DAY) == 20);
    }
}
