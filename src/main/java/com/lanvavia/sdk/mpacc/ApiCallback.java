package com.lanvavia.sdk.mpacc;

/**
 * Answer of every MpAccApi call; the engine side implements it. code is the SDK's error code or
 * one of the FAILED_* codes of MpAccApi.
 */
public interface ApiCallback {
    void onSuccess(String result);

    void onError(String code, String message, String stacktrace);
}
