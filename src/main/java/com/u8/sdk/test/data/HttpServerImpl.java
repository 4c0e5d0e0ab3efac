/*
 * Sends the test SDK's account creation, account validation, order creation and real-name
 * verification requests to the test server, and reports each outcome to a listener. Every method
 * builds a parameter map, adds a millisecond timestamp and a dash-free UUID nonce, signs the map
 * with MD5Util.getSign before the sign key is added, and posts it as JSON through
 * SelfTestHttpUtils.httpPost inside a Runnable given to GUtils.runInThread. The response is parsed
 * as an object with code, message and data keys. Results and failures go back through
 * U8SDK.runOnMainThread, except where noted below.
 */
package com.u8.sdk.test.data;

import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.test.listeners.ISDKLoginListener;
import com.u8.sdk.test.listeners.ISDKPayListener;
import com.u8.sdk.test.listeners.ISDKVerifyRealNameListener;
import com.u8.sdk.domestic.common.util.MapUtil;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpServerImpl {

    /**
     * Requests a test account for this device and, when the response code is 200, wraps the data
     * string in U8UserInfo for onSuccess.
     */
    public static void login(String username, String password, ISDKLoginListener listener) {
        Log.d("U8SDK", "sdk login called. username:" + username);

        try {
            Map<String, Object> params = new HashMap<>();
            // Integer.valueOf throws NumberFormatException when GAME_ID or U8_Channel is missing
            // or not a number, for example "abc"; the outer catch then reports it through onFailed
            // on the main thread, and no request is sent.
            params.put("game_id", Integer.valueOf(U8SDK.getInstance().getSDKParams().getString("GAME_ID")));
            params.put("channel_id", Integer.valueOf(U8SDK.getInstance().getSDKParams().getString("U8_Channel")));
            params.put("device_id", GUtils.getDeviceID(U8SDK.getInstance().getContext()));
            params.put("timestamp", System.currentTimeMillis());
            // The 36-character UUID text becomes a 32-character hex nonce once its four dashes are
            // removed.
            params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            // Signed before the sign key is put, so the signature covers only the fields above;
            // sign has to be the last entry added.
            String sign = MD5Util.getSign(params);
            params.put("sign", sign);
            //发送请求
            JSONObject jsonObject = new JSONObject(params);
            // httpPost blocks on network I/O, so it is wrapped in a Runnable for
            // GUtils.runInThread rather than called here, and each listener call is posted back
            // with runOnMainThread.
            GUtils.runInThread(new Runnable() {
                @Override
                public void run() {
                    String result = SelfTestHttpUtils.httpPost(Consts.BASE_URL + Consts.IMPL_USER_ACCOUNT_CREATE, jsonObject);
                    Log.d("U8SDK", "default login result:" + result);
                    // httpPost returns null when the request throws or when the status is neither
                    // 200 nor 400 or above (for example 302); an empty body gives an empty string,
                    // and all of these end here with a fixed message.
                    if (TextUtils.isEmpty(result)) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed("接口请求出错");
                            }
                        });
                        return;
                    }
                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        int code = resultJSON.getInt("code");
                        // message is read before code is compared, so a response without a message
                        // key fails with JSONException even when code is 200.
                        final String message = resultJSON.getString("message");
                        // Bodies from HTTP error statuses are parsed here too, so a server error
                        // JSON reaches onFailed with its own message.
                        if (code == Consts.CODE_SUCCESS) {
                            String data = resultJSON.getString("data");
                            // getString returns the data field as text, so a JSON object stored
                            // there reaches U8UserInfo in its serialized form.
                            final U8UserInfo userInfo = new U8UserInfo(data);
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(userInfo);
                                }
                            });
                        } else {
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(e.getMessage());
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(e.getMessage());
                }
            });

            e.printStackTrace();
        }
    }

    /**
     * Checks an account id and token against the valid endpoint; the threading, failure paths and
     * U8UserInfo result follow login.
     */
    public static void accountValid(long accountId, String token, ISDKLoginListener listener) {
        Log.d("U8SDK", "sdk login called. account_id:" + accountId);

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("account_id", accountId);
            params.put("token", token);
            params.put("timestamp", System.currentTimeMillis());
            params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            // Signed over account_id, token, timestamp and nonce, then sign is added, in the same
            // order as login.
            String sign = MD5Util.getSign(params);
            params.put("sign", sign);
            //发送请求
            JSONObject jsonObject = new JSONObject(params);

            GUtils.runInThread(new Runnable() {
                @Override
                public void run() {
                    // Uses Consts.BASE_URL, fixed at class load, whereas verifyRealName rereads
                    // BASE_URL on each call.
                    String result = SelfTestHttpUtils.httpPost(Consts.BASE_URL + Consts.IMPL_USER_ACCOUNT_VALID, jsonObject);
                    Log.d("U8SDK", "default login result:" + result);
                    if (TextUtils.isEmpty(result)) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed("接口请求出错");
                            }
                        });
                        return;
                    }
                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        int code = resultJSON.getInt("code");
                        // As in login, a missing message key sends a code-200 response to the
                        // JSONException branch.
                        final String message = resultJSON.getString("message");
                        if (code == Consts.CODE_SUCCESS) {
                            String data = resultJSON.getString("data");
                            final U8UserInfo userInfo = new U8UserInfo(data);
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(userInfo);
                                }
                            });
                        } else {
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailed(message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(e.getMessage());
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(e.getMessage());
                }
            });

            e.printStackTrace();
        }
    }


    /**
     * Signs and posts caller-supplied order fields; on code 200 the raw data string, not a parsed
     * object, goes to onSuccess.
     */
    public static void createOrder(JSONObject params, ISDKPayListener payListener) {
        // There is no try around this preparation, so an exception from jsonToMap or getSign is
        // thrown to the caller instead of reaching payListener.
        Map<String, Object> map = MapUtil.jsonToMap(params.toString());
        // payType is dropped, so it is neither part of the signature nor sent.
        if (map.containsKey("payType")) map.remove("payType");

        // Any timestamp or nonce already in the caller's JSON is overwritten, because put replaces
        // an existing key.
        map.put("timestamp", System.currentTimeMillis());
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        String sign = MD5Util.getSign(map);

        map.put("sign", sign);
        JSONObject finalJsonObject = new JSONObject(map);
        GUtils.runInThread(new Runnable() {
            @Override
            public void run() {

                String result = SelfTestHttpUtils.httpPost(Consts.BASE_URL + Consts.IMPL_USER_ORDER_CREATE, finalJsonObject);
                Log.d("U8SDK", "create order result:" + result);
                // Null from a failed request and an empty body both end here.
                if (TextUtils.isEmpty(result)) {
                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onFailed("请求出错，检查参数");
                        }
                    });
                    return;
                }
                try {
                    JSONObject resultJSON = new JSONObject(result);
                    int code = resultJSON.getInt("code");
                    final String message = resultJSON.getString("message");
                    if (code == Consts.CODE_SUCCESS) {
                        String data = resultJSON.getString("data");
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onSuccess(data);
                            }
                        });

                    } else {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                payListener.onFailed(message);
                            }
                        });
                    }
                } catch (Exception e) {

                    U8SDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            payListener.onFailed(e.getMessage());
                        }
                    });
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Submits a real name and ID number for the current account; on code 200 the data string goes
     * to onSuccess.
     */
    public static void  verifyRealName(String realname, String idNumber,ISDKVerifyRealNameListener verifyRealNameListener){

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("app_id", U8SDK.getInstance().getSDKParams().getLong("U8_APPID"));
            params.put("channel_id", U8SDK.getInstance().getSDKParams().getLong("U8_Channel"));
            // If getU8UserInfo() returns null, the NullPointerException lands in the outer catch
            // and no request is sent.
            params.put("account_id", U8SDK.getInstance().getU8UserInfo().getAccountId());
            params.put("realname",realname);
            params.put("id_card",idNumber);
            params.put("timestamp", System.currentTimeMillis());
            params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            String sign = MD5Util.getSign(params);
            params.put("sign", sign);
            //发送请求
            JSONObject jsonObject = new JSONObject(params);
            // BASE_URL is reread on every call, so a value set after Consts loaded is used here;
            // an empty value falls back to Consts.BASE_URL.
            String baseUrl = U8SDK.getInstance().getSDKParams().getString("BASE_URL");
            baseUrl = TextUtils.isEmpty(baseUrl) ? Consts.BASE_URL : baseUrl ;
            // A separate copy is needed because baseUrl is reassigned, and the anonymous Runnable
            // can only capture effectively final locals.
            String finalBaseUrl = baseUrl;
            GUtils.runInThread(new Runnable() {
                @Override
                public void run() {
                    // The endpoint path is written inline instead of coming from Consts.
                    String result = SelfTestHttpUtils.httpPost(finalBaseUrl + "/realname/v2/idCardVerify", jsonObject);
                    Log.d("U8SDK", "verify real name result:" + result);
                    if (TextUtils.isEmpty(result)) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                verifyRealNameListener.onFailed("请求出错，检查参数");
                            }
                        });
                        return;
                    }
                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        int code = resultJSON.getInt("code");
                        String message = resultJSON.getString("message");
                        if (code == Consts.CODE_SUCCESS) {
                            String data = resultJSON.getString("data");
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    verifyRealNameListener.onSuccess(data);
                                }
                            });
                        } else {
                            U8SDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    verifyRealNameListener.onFailed(message);
                                }
                            });
                        }
                    } catch (Exception e) {
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                                verifyRealNameListener.onFailed(e.getMessage());
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Unlike login and accountValid, this failure is reported directly on the calling
            // thread, not through runOnMainThread.
            verifyRealNameListener.onFailed(e.getMessage());
            e.printStackTrace();
        }

    }
}
