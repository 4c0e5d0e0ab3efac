// Stand-in for the one-click login SDK's token/login callback: plain working replacement written from its callers.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
