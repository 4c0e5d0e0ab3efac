// Stand-in for the ThinkingData analytics SDK's configuration: plain working replacement written from its reflective callers.
package cn.thinkingdata.analytics;

import android.content.Context;

public class TDConfig {

    /**
     * The caller picks the first constant for normal mode and the second for debug mode.
     */
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    private ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public boolean isDebug() {
        return mode == ModeEnum.DEBUG;
    }
}
