/*
 * Sends a signed, otherwise empty request to the real-name reward endpoint; its body holds only a
 * timestamp, a nonce and the MD5 sign over those two. Validation and response handling come
 * entirely from BaseRequest.
 */
package com.u8.sdk.domestic.user.request;

import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.UUIDUtils;
import com.u8.sdk.domestic.user.http.ApiService;
import com.u8.sdk.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameRewardRequest extends BaseRequest {

    @Override
    public String getAction() {
        return ApiService.REAL_NAME_VERIFY_REWARD;
    }

    @Override
    public String getContent() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("timestamp", System.currentTimeMillis());
        jsonMap.put("nonce", UUIDUtils.getRandomUUID());
        jsonMap.put("sign", MD5Util.getSign(jsonMap));
        return new JSONObject(jsonMap).toString();
    }
}
