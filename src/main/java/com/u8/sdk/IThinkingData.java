/*
 * Type-18 plugin contract for analytics: begin and completed events, custom events, super, dynamic
 * super and user properties, ID lookups, and shortcuts for task, enterGame, createRole, levelUp
 * and purchase. Every event and property method except onBeginEvent comes in a pair, one taking
 * SDKParams and one taking an org.json JSONObject. The nested classes hold only key strings and
 * int codes.
 */
package com.u8.sdk;

import org.json.JSONObject;

public interface IThinkingData extends IPlugin {

    int PLUGIN_TYPE=18;

    void init();

    void onBeginEvent(String eventName);

    void onCompletedEvent(String eventName, SDKParams params);

    void onCompletedEvent(String eventName, JSONObject properties);

    void customEvent(String eventName, SDKParams params);

    void customEvent(String eventName, JSONObject properties);

    /**
     * These overloads put an int type before the event name.
     */
    void customEvent(int type, String eventName, SDKParams params);

    void customEvent(int type, String eventName, JSONObject properties);

    void setSuperProperties(JSONObject properties);

    void setSuperProperties(SDKParams params);

    void setDynamicSuperProperties(JSONObject properties);

    void setDynamicSuperProperties(SDKParams params);

    void setUserProperties(int type,JSONObject properties);

    void setUserProperties(int type,SDKParams params);

    String getDeviceId();

    /**
     * Returns the preset properties as one String, not as a JSONObject.
     */
    String getPresetProperties ();

    String getDistinctId();

    void task(SDKParams params);

    void enterGame(SDKParams params);

    void createRole(SDKParams params);

    void levelUp(SDKParams params);

    void purchase(SDKParams params);




    /**
     * Values are snake_case, such as "adunit_id" and "currency_type", and ECPM maps to "ecpm".
     */
    class AdKey {
        public static final String UnitId = "adunit_id";
        public static final String Type = "ad_type";
        public static final String Platform = "ad_platform";
        public static final String Position = "ad_position";
        public static final String Precision = "precision";
        public static final String Earnings = "earnings";
        public static final String CurrencyType = "currency_type";
        public static final String ECPM = "ecpm";
    }

    /**
     * These have the same Java names as IAction.CommonKey but the snake_case values "is_success"
     * and "fail_reason".
     */
    class CommonKey{
        public static final String IsSuccess="is_success";
        public static final String FailReason="fail_reason";
    }

    class EventType {
        public static final int TYPE_DEFAULT = 1;
        public static final int TYPE_ONCE = 2;
    }

    class Type{
        public static final int TYPE_LOGIN_SUCCESS = 1;
        public static final int TYPE_ENTRY_GAME = 1;
        public static final int TYPE_CREATE_ROLE = 1;
        public static final int TYPE_LEVEL_UP = 1;
        public static final int TYPE_TASK = 1;
        public static final int TYPE_SWITCH_SERVER = 1;
        public static final int TYPE_EXIT_GAME = 1;
    }

    /**
     * Three distinct codes, 1 to 3, and TYPE_ONCE is 2 here as it is in EventType, so a bare int
     * does not show which class it came from.
     */
    class UserSetType{
        public static final int TYPE_ADD = 1;
        public static final int TYPE_ONCE = 2;
        public static final int TYPE_SET = 3;
    }

}
