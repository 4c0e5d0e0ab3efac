/*
 * Sends asynchronous HTTP GET and JSON POST requests through one shared OkHttp client and hands
 * each reply to a NetworkCallback. The holder class builds that client lazily, once, with a
 * 30-second connect timeout, a body-level logging interceptor and a hostname verifier that defers
 * to the platform default. Each reply body is parsed into a ResponseInfo. An app-level code of 200
 * with non-empty data calls successful; any other outcome calls errorApi, and transport failures
 * call error. get calls its callback on OkHttp's background thread, while post moves its callback
 * onto the SDK main thread through a Worker.
 */
package com.u8.sdk.domestic.common.http;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.bean.ResponseInfo;
import com.u8.sdk.domestic.common.http.callback.NetworkCallback;

import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.task.Worker;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class OkHttpUtils {
    /**
     * A single client serves every request, so its connection pool and dispatcher are reused.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Returns the instance held by OkHttpUtilHolder, which the JVM initializes on first access, so
     * the client is created only when first needed.
     */
    public static OkHttpUtils getInstance() {
        return OkHttpUtilHolder.okHttpUtil;
    }

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier(getHostnameVerifier())
                .addInterceptor(getHttpLoggingInterceptor());

        okHttpClient = builder.build();
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d("HTTP--LOG:" + message);
            }
        });
        // BODY level writes headers and full request and response bodies to LogUtil.d.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    public void get(String url, Map<?, ?> params, final NetworkCallback callback) {
        // Parameters are appended unencoded, each followed by "&", and the substring drops the
        // last "&". For example, url "u" with {k=1} becomes "u?k=1".
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(url).append("?");
            Set<?> keys = params.keySet();
            for (Object key : keys) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            url = sb.substring(0, sb.length() - 1);
        }

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on OkHttp's callback thread, not the main thread, unlike the callbacks
                // in post.
                callback.error(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = "";
                // The whole body is read as a string, and a missing body leaves result empty
                // before ResponseInfo is built from it.
                if (response.body() != null) result = response.body().string();
                ResponseInfo responseInfo = new ResponseInfo(result);
                // Success depends only on the code and data parsed into ResponseInfo; the HTTP
                // status is not consulted in this method.
                if (responseInfo.getCode() == 200 && !TextUtils.isEmpty(responseInfo.getData())) {
                    callback.successful(responseInfo.getData());
                } else {
                    callback.errorApi(responseInfo.getCode(), responseInfo.getMessage());
                }
            }
        });
    }

    /**
     * Serializes the JSONObject with toString and delegates to the String overload, so a null
     * params throws NullPointerException.
     */
    public void post(String url, JSONObject params, Map<String, String> headers, final NetworkCallback callback) {
        post(url, params.toString(), headers, callback);
    }

    public void post(String url, String params, Map<String, String> headers, final NetworkCallback callback) {
        // The body is always sent as UTF-8 JSON, and the URL and raw params are logged before the
        // request is built.
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(JSON, params);
        LogUtil.d(url+"请求参数:" + params);

        Request.Builder builder = new Request.Builder().url(url).method("POST", body);
        // Header values that are null are sent as empty strings.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                String value = headers.get(key);
                builder.addHeader(key, value != null ? value : "");
            }
        }
        Request request = builder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("OKHTTP请求失败:" + e.getMessage());
                // The exception is passed into the Worker and read back as objs[0], so error is
                // reported on the main thread.
                U8SDK.getInstance().runOnMainThread(new Worker(e) {
                    @Override
                    public void work(Object... objs) {
                        IOException e = (IOException) objs[0];
                        callback.error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = "";
                // The body is read here on the background thread, so the main-thread Worker only
                // receives the already-parsed ResponseInfo.
                if (response.body() != null) result = response.body().string();

                LogUtil.d("OKHTTP请求成功:" + response.code() + ":" + result);

                ResponseInfo responseInfo = new ResponseInfo(result);
                // Response and ResponseInfo travel as objs[0] and objs[1], and the casts below
                // depend on that order.
                U8SDK.getInstance().runOnMainThread(new Worker(response, responseInfo) {
                    @Override
                    public void work(Object... objs) {
                        Response response = (Response) objs[0];
                        ResponseInfo responseInfo = (ResponseInfo) objs[1];
                        // A non-200 HTTP status, or a 200 status whose parsed code fails or whose
                        // data is empty, ends in errorApi with the parsed code and message. For
                        // example, HTTP 500 reports ResponseInfo's code, not 500.
                        if (response.code() == 200) {
                            if (responseInfo.getCode() == 200 && !TextUtils.isEmpty(responseInfo.getData())) {
                                callback.successful(responseInfo.getData());
                            } else {
                                callback.errorApi(responseInfo.getCode(), responseInfo.getMessage());
                            }
                        } else {
                            callback.errorApi(responseInfo.getCode(), responseInfo.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Loading this nested class creates the single instance, and JVM class initialization runs
     * that only once even with concurrent callers.
     */
    private static final class OkHttpUtilHolder {
        static final OkHttpUtils okHttpUtil = new OkHttpUtils();
    }

    /**
     * Each call returns a new verifier that forwards the host name and session to
     * HttpsURLConnection's default verifier.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Check the certificate against the requested host name
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

}
