package com.u8.sdk;

import android.app.Activity;

public interface IChannelVideo extends IPlugin {
    int PLUGIN_TYPE = 9;

    void showChannelVideo(Activity activity);
}
