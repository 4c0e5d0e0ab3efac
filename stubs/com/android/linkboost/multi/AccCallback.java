// Stand-in for the acceleration SDK's acceleration callback: plain working replacement written from its callers.
package com.android.linkboost.multi;

import java.util.ArrayList;

/**
 * Acceleration events. MpAccClient here only ever sends onAccSuccess, from startAcc, with the
 * accelerated nodes as "host:port" and the local SOCKS host and port.
 */
public interface AccCallback {
    void onAccDataUpdate(long l, long l1, ArrayList<PathDetail> pathDetails);

    void onAccFail(ArrayList<String> list, int i1);

    void onAccSuccess(ArrayList<String> nodes, String socksHost, int socksPort);

    void onNetworkStateChanged(int i1, boolean b1, String s);

    void onSummaryInfoUpdate(String summaryInfo);
}
