/*
 * Performs a blocking JSON POST and returns the response body as text. For HTTPS, httpPost first
 * installs a TLS socket factory built from the default managers and attaches the hostname verifier
 * defined below. It then adds SDK identity headers from U8SDK params, writes the body, and reads
 * either the success stream or the error stream. Any exception is printed and leads to a null
 * return, which the callers in HttpServerImpl report as a request error.
 */
package com.u8.sdk.test.data;

import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.Arrays;
import com.u8.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class SelfTestHttpUtils {
    public static String httpPost(String url, JSONObject params) {
        Log.d("U8SDK", "the post url is " + url + "-------params:" + params.toString());
        HttpURLConnection conn = null;
        InputStreamReader jsonReader = null;
        String result = null;
        try {
            LogUtil.d("请求参数:" + params.toString());
            URL httpUrl = new URL(url);
            String protocol = httpUrl.getProtocol();
            // Compared in upper case, so "https" and "HTTPS" both take this branch.
            if (protocol.toUpperCase().equals("HTTPS")) {
                // Called before openConnection because an HttpsURLConnection takes its socket
                // factory from the process-wide default when it is created; the new default also
                // applies to every later HTTPS connection in the process.
                useDefaultTrust();
                HttpsURLConnection httpsConn = (HttpsURLConnection) httpUrl.openConnection();
                httpsConn.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                conn = httpsConn;
            } else {
                conn = (HttpURLConnection) httpUrl.openConnection();
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

            conn.setRequestProperty("X-GameId", U8SDK.getInstance().getSDKParams().getString("GAME_ID"));
            conn.setRequestProperty("X-ChannelId", U8SDK.getInstance().getSDKParams().getString("U8_Channel"));
            conn.setRequestProperty("X-DeviceType", "1");
            // The concatenation turns a missing PKG_ID into the text "null" rather than a null
            // header value.
            conn.setRequestProperty("X-PackageId", "" + U8SDK.getInstance().getSDKParams().getString("PKG_ID"));
            conn.setRequestProperty("X-Version", "2.0");
            // 获取URLConnection对象对应的输出流
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // 发送请求参数
            out.write(params.toString().getBytes());
            // flush输出流的缓冲
            out.flush();
            out.close();

            // Only 200 counts as success; other 2xx and 3xx codes skip both branches and leave
            // result null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                jsonReader = new InputStreamReader(conn.getInputStream());
                // 定义BufferedReader输入流来读取URL的响应
                BufferedReader in = new BufferedReader(jsonReader);
                String line;
                StringBuffer buffer = new StringBuffer();
                // readLine drops line breaks, so a multi-line body is joined into one line.
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                result = buffer.toString();
            } else {
                // Error bodies are returned like normal results, so callers parse them as JSON
                // too.
                if (conn.getResponseCode() >= 400) {
                    // getErrorStream can return null, in which case the InputStreamReader
                    // constructor throws and the catch below leaves result null.
                    jsonReader = new InputStreamReader(conn.getErrorStream());
                    // 定义BufferedReader输入流来读取URL的响应
                    BufferedReader errorIn = new BufferedReader(jsonReader);
                    String line;
                    StringBuffer buffer = new StringBuffer();
                    while ((line = errorIn.readLine()) != null) {
                        buffer.append(line);
                    }
                    result = buffer.toString();
                    LogUtil.d("请求出错日志：" + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d("U8SDK", "the post ----------5");
        }
        return result;
    }

    /**
     * 使用系统默认的证书验证
     *
     */
    public static void useDefaultTrust() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make init fall back to the default ones, so certificates
            // are checked against the system trust store.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 必须通过超过验证的域名，我们才能确定我们没有忽略对非正常https的劫持
     */
    public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {

        // Starts empty, so this array rejects no hostname until entries are added.
        private String[] VERIFY_HOST_NAME_ARRAY = new String[0];

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Empty hostnames are refused, and so is any name that Arrays.contain finds in the
            // array; every other name is decided by the platform's default verifier.
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }
            if (Arrays.contain(VERIFY_HOST_NAME_ARRAY, hostname)) {
                return false;
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
}
