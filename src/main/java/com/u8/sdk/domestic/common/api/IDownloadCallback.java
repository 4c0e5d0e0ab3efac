/*
 * Download listener for the start, progress with total and speed, an error, and the finished File.
 */
package com.u8.sdk.domestic.common.api;

import java.io.File;

public interface IDownloadCallback {
    void onProgress(float progress, long total, long speed);

    void onError(Throwable throwable);

    void onStart();

    void onSuccess(File result);

}
