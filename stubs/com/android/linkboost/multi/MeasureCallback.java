// Stand-in for the acceleration SDK's measure callback: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * Told when MpAccClient starts and stops a measurement.
 */
public interface MeasureCallback {
    void onMeasureStart(MeasureConfig config);

    void onMeasureStop();
}
