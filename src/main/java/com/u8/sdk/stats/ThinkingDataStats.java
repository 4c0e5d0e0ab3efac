/*
 * Adapts the IThinkingData interface to the ThinkingDataStatsSDK singleton. Apart from
 * isSupportMethod, every method passes its arguments unchanged to the singleton method of the same
 * name and returns that method's result. No state is kept here; each call fetches the singleton
 * again through getInstance. Constructing an instance calls init right away.
 */
package com.u8.sdk.stats;

import android.app.Activity;

import com.u8.sdk.IThinkingData;
import com.u8.sdk.SDKParams;

import org.json.JSONObject;

public class ThinkingDataStats implements IThinkingData {
    /**
     * The Activity argument is never read; the constructor's only work is calling init on the
     * singleton.
     */
    public ThinkingDataStats(Activity context) {
        init();
    }

    @Override
    public void init() {
        ThinkingDataStatsSDK.getInstance().init();
    }

    @Override
    public void purchase(SDKParams roleParams) {
        ThinkingDataStatsSDK.getInstance().purchase(roleParams);
    }

    @Override
    public void createRole(SDKParams roleParams) {
        ThinkingDataStatsSDK.getInstance().createRole(roleParams);
    }

    @Override
    public void enterGame(SDKParams roleParams) {
        ThinkingDataStatsSDK.getInstance().enterGame(roleParams);
    }

    @Override
    public void levelUp(SDKParams roleParams) {
        ThinkingDataStatsSDK.getInstance().levelUp(roleParams);
    }

    @Override
    public void task(SDKParams roleParams) {
        ThinkingDataStatsSDK.getInstance().task(roleParams);
    }

    /**
     * Returns true for any name, including null or unknown names, so callers never skip a method
     * on this check.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }


    /**
     * Begin and completed events are matched only by the event name handed to the singleton; this
     * class keeps no record of which events were begun.
     */
    @Override
    public void onBeginEvent(String eventName) {
        ThinkingDataStatsSDK.getInstance().onBeginEvent(eventName);
    }

    /**
     * The SDKParams and JSONObject overloads go straight through, so the caller's choice of
     * property format reaches the singleton with no conversion done here.
     */
    @Override
    public void onCompletedEvent(String eventName, SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().onCompletedEvent(eventName, properties);
    }

    @Override
    public void onCompletedEvent(String eventName, JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().onCompletedEvent(eventName, properties);
    }

    @Override
    public void customEvent(String eventName, SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().customEvent(eventName, properties);
    }

    @Override
    public void customEvent(String eventName, JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().customEvent(eventName, properties);
    }

    /**
     * The type variants pass the type through untouched, and this class does no range or
     * validity check.
     */
    @Override
    public void customEvent(int type, String eventName, SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().customEvent(type, eventName, properties);
    }

    @Override
    public void customEvent(int type, String eventName, JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().customEvent(type, eventName, properties);
    }

    /**
     * The static and dynamic super-property setters stay separate singleton calls in both formats.
     */
    @Override
    public void setSuperProperties(SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().setSuperProperties(properties);
    }

    @Override
    public void setSuperProperties(JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().setSuperProperties(properties);
    }

    @Override
    public void setDynamicSuperProperties(SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().setDynamicSuperProperties(properties);
    }

    @Override
    public void setDynamicSuperProperties(JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().setDynamicSuperProperties(properties);
    }

    /**
     * The user-property type and properties go through as given, with no mapping or validation of
     * the type here.
     */
    @Override
    public void setUserProperties(int type, SDKParams properties) {
        ThinkingDataStatsSDK.getInstance().setUserProperties(type, properties);
    }

    @Override
    public void setUserProperties(int type, JSONObject properties) {
        ThinkingDataStatsSDK.getInstance().setUserProperties(type, properties);
    }

    /**
     * The three getters return whatever string the singleton gives back, including null, with no
     * caching or default value.
     */
    @Override
    public String getDeviceId() {
        return ThinkingDataStatsSDK.getInstance().getDeviceId();
    }

    @Override
    public String getDistinctId() {
        return ThinkingDataStatsSDK.getInstance().getDistinctId();
    }

    @Override
    public String getPresetProperties() {
        return ThinkingDataStatsSDK.getInstance().getPresetProperties();
    }
}
