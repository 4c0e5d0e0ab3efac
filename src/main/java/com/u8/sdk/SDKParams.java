/*
 * Holds SDK configuration as a key-to-object map where every typed getter reads the value back
 * through its text form. Values go in through the overloaded put methods or the map constructor.
 * Reads convert that text with the matching parse call and fall back to a default when the text is
 * missing or unparsable. The contents can be exported as a JSONObject or as key=value lines, in
 * HashMap order.
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKParams {
    /**
     * Values keep their boxed put type, except booleans, which are stored as strings.
     */
    private Map<String, Object> configs = new HashMap<String,Object>();

    public SDKParams(){

    }

    /**
     * Each entry is copied as a String, so later typed reads parse it, e.g. "42" gives getInt 42.
     */
    public SDKParams(Map<String, String> params){
        this();
        if (params != null){
            for (String key : params.keySet()){
                this.put(key, params.get(key));
            }
        }
    }

    public void clearData(){
        if (this.configs != null){
            this.configs.clear();
        }
    }

    public boolean contains(String key){
        return configs.containsKey(key);
    }

    /**
     * Boolean.parseBoolean never throws; anything other than case-insensitive "true", including a
     * missing key, yields false.
     */
    public Boolean getBoolean(String key){
        String value = getString(key);
        try {
            return value == null ? false : Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Byte getByte(String key){
        String value = getString(key);
        try {
            return value == null ? null : Byte.parseByte(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Double getDouble(String key){
        String value = getString(key);
        try {
            return value == null ? null : Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Float getFloat(String key){
        String value = getString(key);
        try {
            return value == null ? null : Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the boxed getters, this returns 0 for both a missing key and bad text, e.g. a stored
     * double 2.5 becomes "2.5", fails parseInt and gives 0.
     */
    public int getInt(String key){
        String value = getString(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Long getLong(String key){
        String value = getString(key);
        try {
            return value == null ? null : Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Short getShort(String key){
        String value = getString(key);
        try {
            return value == null ? null : Short.parseShort(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A key present with a null value returns the text "null", which the numeric getters then fail
     * to parse.
     */
    public String getString(String key){
        if (configs.containsKey(key)){
            return String.valueOf(configs.get(key));
        }
        return null;
    }

    public void put(String key, byte value){
        configs.put(key, value);
    }

    public void put(String key, double value){
        configs.put(key, value);
    }

    public void put(String key, float value){
        configs.put(key, value);
    }

    public void put(String key, int value){
        configs.put(key, value);
    }

    public void put(String key, long value){
        configs.put(key, value);
    }

    public void put(String key, String value){
        configs.put(key, value);
    }

    public void put(String key, short value){
        configs.put(key, value);
    }

    /**
     * Stored as text, so toJSONObject emits "true" or "false" strings rather than JSON booleans.
     */
    public void put(String key, boolean value){
        configs.put(key, String.valueOf(value));
    }

    /**
     * Boxed numbers are emitted as JSON numbers.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject proot = new JSONObject();
        for (String key : configs.keySet()) {
            proot.put(key, configs.get(key));
        }
        return proot;
    }

    @Override
    public String toString() {
        // Each entry ends with a newline; an empty map gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (String key : configs.keySet()) {
            builder.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return builder.toString();
    }
}
