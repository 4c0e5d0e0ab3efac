/*
 * Plugin contract that plays a channel video on the given activity.
 */
package com.u8.sdk;

import android.app.Activity;

public interface IChannelVideo extends IPlugin {
    void showChannelVideo(Activity activity);
}
