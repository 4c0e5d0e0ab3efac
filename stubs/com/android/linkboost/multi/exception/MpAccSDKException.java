// Stand-in for the acceleration SDK's exception: plain working replacement written from its callers.
package com.android.linkboost.multi.exception;

/**
 * Thrown by MpAccClient for a call made in the wrong state. The error code is a String and the
 * request id numbers the client call that failed.
 */
public class MpAccSDKException extends Exception {
    private final String errorCode;
    private final int requestId;

    public MpAccSDKException(String errorCode, int requestId, String message) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getRequestId() {
        return requestId;
    }
}
