// Stand-in for the Gravity Engine SDK's configuration: plain working replacement written from its callers.
package cn.gravity.android;

import android.content.Context;

public class GEConfig {

    public enum ModeEnum {
        DEBUG, NORMAL
    }

    final Context context;
    final String accessToken;
    ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(context, accessToken);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
