/*
 * Holds one ad's eCPM report: the ad kind, the eCPM value with its precision and level as strings,
 * the currency, the platform's id and name, and the placement id. Callers fill it through the
 * setters, and reset clears it so the same instance can be reused. toString turns all eight fields
 * into a JSON object string.
 */
package com.game.x6.sdk.bx;

import org.json.JSONObject;

public class ECPMData {
    /**
     * Codes for the ad kind stored in adType; reset uses 0, which matches none of them.
     */
    public static final int TYPE_AD_SPLASH = 1;
    public static final int TYPE_AD_BANNER = 2;
    public static final int TYPE_AD_POPUP = 3;
    public static final int TYPE_AD_REWARD = 4;
    public static final int TYPE_AD_NATIVE = 5;

    private int adType;
    private String ecpm;
    private String ecpmPrecision;
    private String ecpmLevel;
    private String currency;
    private int adPlatformTypeId;
    private String adPlatformType;
    private String adPosID;

    public String getAdPlatformType() {
        return adPlatformType;
    }
    public int getAdPlatformTypeId() { return adPlatformTypeId; }
    public String getAdPosID() {
        return adPosID;
    }
    public int getAdType() {
        return adType;
    }
    public String getCurrency() {
        return currency;
    }
    public String getEcpm() {
        return ecpm;
    }
    public String getEcpmLevel() {
        return ecpmLevel;
    }
    public String getEcpmPrecision() {
        return ecpmPrecision;
    }
    /**
     * Strings become empty rather than null, except ecpmLevel, which becomes "0". Before the first
     * reset or setter call, the string fields are still null.
     */
    public void reset(){
        this.adPlatformType = "";
        this.adPlatformTypeId = 0;
        this.adType = 0;
        this.adPosID = "";
        this.ecpm = "";
        this.ecpmPrecision = "";
        this.currency = "";
        this.ecpmLevel = "0";
    }
    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }
    public void setAdPlatformTypeId(int adPlatformTypeId) {
        this.adPlatformTypeId = adPlatformTypeId;
    }
    public void setAdPosID(String adPosID) {
        this.adPosID = adPosID;
    }
    public void setAdType(int adType) {
        this.adType = adType;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
    public void setEcpmLevel(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }
    public void setEcpmPrecision(String ecpmPrecision) {
        this.ecpmPrecision = ecpmPrecision;
    }
    @Override
    public String toString() {
        // Keys match the field names, so the output reads like {"adType":4,"ecpm":"…",…}.
        JSONObject jo = new JSONObject();
        try{
            jo.put("adType", adType);
            jo.put("adPosID", adPosID);
            jo.put("ecpm", ecpm);
            jo.put("ecpmPrecision", ecpmPrecision);
            jo.put("ecpmLevel", ecpmLevel);
            jo.put("currency", currency);
            jo.put("adPlatformTypeId", adPlatformTypeId);
            jo.put("adPlatformType", adPlatformType);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
