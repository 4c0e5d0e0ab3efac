/*
 * Turns the caller's pay JSON into a signed order-creation request. The role id from that JSON
 * goes into a header. The body copies every field of the JSON, then adds a device id, optional
 * analytics properties, a timestamp and a nonce, and finally a sign computed over all of them.
 */
package com.u8.sdk.domestic.pay.request;

import android.text.TextUtils;

import com.u8.sdk.domestic.common.request.BaseRequest;
import com.u8.sdk.domestic.common.util.MD5Util;
import com.u8.sdk.domestic.common.util.MapUtil;
import com.u8.sdk.domestic.pay.http.ApiService;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.utils.LogUtil;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PayOrderCreateRequest extends BaseRequest {
    private final JSONObject payData;

    public PayOrderCreateRequest(JSONObject payData) {
        this.payData = payData;
    }

    @Override
    public String getAction() {
        return ApiService.PAY_ORDER_CREATE;
    }

    @Override
    public Map<String, String> getCommonHeaders() {
        Map<String, String> header = super.getCommonHeaders();
        // A missing roleId still sends the X-RoleId header, with an empty value.
        String roleId = payData.optString("roleId", "");
        header.put("X-RoleId", roleId);
        return header;
    }

    @Override
    public String getContent() {
        Map<String, Object> data = MapUtil.jsonToMap(payData.toString());
        String ryDeviceId = U8Action.getInstance().getDeviceIdByActionType("RNAction");
        // The analytics plugin is optional, so its preset properties go under extend only when its
        // class can be loaded.
        if (hasThinkingDataPlugin()) {
            data.put("extend", U8ThinkingData.getInstance().getPresetProperties());
        }
        // The device id is sent as an empty string when none is known, so the field is always
        // present in the body.
        data.put("device_id", !TextUtils.isEmpty(ryDeviceId) ? ryDeviceId : "");
        data.put("timestamp", System.currentTimeMillis());
        data.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // The sign is computed over every other field, so it has to be added last; a field put
        // after it would not be covered.
        data.put("sign", MD5Util.getSign(data));
        return new JSONObject(data).toString();
    }

    private static boolean hasThinkingDataPlugin() {
        // Any Throwable from Class.forName, including a linking error, counts as the plugin being
        // absent and is only logged.
        try {
            Class.forName("com.u8.sdk.plugin.U8ThinkingData");
            return true;
        } catch (Throwable e) {
            LogUtil.e("com.u8.sdk.plugin.U8ThinkingData插件不存在, 忽略");
            return false;
        }
    }
}
