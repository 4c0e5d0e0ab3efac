// Stand-in for the ThinkingData analytics SDK's preset properties: plain working replacement written from its reflective callers.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDPresetProperties {

    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    /**
     * A copy, so the caller may add to it freely.
     */
    public JSONObject toEventPresetProperties() {
        try {
            return new JSONObject(properties.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
