// Stand-in for the ThinkingData analytics SDK's first-time event: plain working replacement written from its reflective callers.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDFirstEvent {

    final String eventName;
    final JSONObject properties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
