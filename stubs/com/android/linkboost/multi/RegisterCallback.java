// Stand-in for the acceleration SDK's register callback: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * Told once MpAccClient.register has succeeded; a refused register throws instead.
 */
public interface RegisterCallback {
    void onRegisterSuccess();
}
