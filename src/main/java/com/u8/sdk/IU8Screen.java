/*
 * Plugin contract for notch queries, answered through a NotchScreenCallback, and for notch display
 * setup on an activity.
 */
package com.u8.sdk;

import android.app.Activity;

public interface IU8Screen extends IPlugin {
    void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback);

    void setDisplayInNotch(Activity activity);
}
