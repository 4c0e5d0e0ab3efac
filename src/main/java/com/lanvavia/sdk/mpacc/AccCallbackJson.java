package com.lanvavia.sdk.mpacc;

import java.util.ArrayList;

/**
 * AccCallback for the engine side: path details arrive as Gson JSON text, and only when
 * needPathDetails() answers true (otherwise "").
 */
public interface AccCallbackJson {
    boolean needPathDetails();

    void onAccDataUpdate(long l, long l1, String pathDetailsJson);

    void onAccFail(ArrayList<String> list, int i1);

    void onAccSuccess(ArrayList<String> nodes, String socksHost, int socksPort);

    void onNetworkStateChanged(int i1, boolean b1, String s);

    void onSummaryInfoUpdate(String summaryInfo);
}
