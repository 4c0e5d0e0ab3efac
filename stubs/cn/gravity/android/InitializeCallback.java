// Stand-in for the Gravity Engine SDK's initialize callback: plain working replacement written from its callers.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMsg, JSONObject initializeBody);

    void onSuccess(JSONObject response, JSONObject initializeBody);
}
