// Stand-in for the one-click login SDK's pre-login callback: plain working replacement written from its callers.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
