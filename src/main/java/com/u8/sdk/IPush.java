/*
 * Type-3 plugin contract for push notifications: start and stop, alias, tag and property edits,
 * delivery and silence windows, push intent data, notification checks and the registration ID. The
 * edit methods return void, while IPushListener declares result callbacks for aliases, tags and
 * properties.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.entity.U8PushInfo;

import java.util.Map;
import java.util.Set;

public interface IPush extends IPlugin {

    int PLUGIN_TYPE=3;

    void startPush();
    void stopPush();
    void addAlias(String alias);
    void setAlias(String alias);
    void deleteAlias(String alias);
    void getAlias();

    /**
     * These overloads add a sequence string, the same name as the sequence argument in the
     * IPushListener callbacks.
     */
    void setAlias(String alias, String sequence);
    void addAlias(String alias, String sequence);
    void deleteAlias(String alias, String sequence);


    /**
     * Varargs, so a call may pass zero, one or many tags, or a String array.
     */
    void addTags(String... values);
    void setTags(String... values);
    void deleteTags(String... values);
    void getAllTags();
    void cleanTags();

    void setProperties(Map<String, Object> properties);
    void deleteProperties(Map<String, Object> properties);
    void cleanProperties();

    //设置通知提示时间段，不需要了解详细用法。此API谨慎调整。避免出现频繁收到通知而骚扰用户的情况
    void setPushTime (Set<Integer> weekDays, int startHour, int endHour);

    //设置通知静默时间段，不需要了解详细用法。
    void setSilenceTime (int startHour, int startMinute, int endHour, int endMinute);

    U8PushInfo getPushNotificationIntentParams(Activity activity);

    boolean isNotificationEnabled();

    void openNotificationSettings();

    String getRegistrationId();
}
