/*
 * Parses a JSON response body into a code, a message and the raw text of its data member. Missing
 * members keep the defaults of -1, "" and "".
 */
package com.u8.sdk.domestic.common.bean;

import org.json.JSONObject;

/**
 * 接口返回的外层结构 {code, message, data}，data 以 JSON 文本保存
 */
public class ResponseInfo {
    private int code = -1;
    private String message = "";
    private String data = "";

    public ResponseInfo(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code", -1);
            message = json.optString("message", "");
            Object value = json.opt("data");
            // A JSON null or an absent data member leaves data as "". An object or array is kept
            // as its JSON text for a later parse.
            if (value != null && value != JSONObject.NULL) {
                data = value.toString();
            }
        } catch (Throwable t) {
            // If the body is not valid JSON, code stays -1 and the raw body becomes the message.
            message = body == null ? "" : body;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
