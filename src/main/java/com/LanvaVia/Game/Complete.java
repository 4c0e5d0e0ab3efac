/*
 * Logs the finished download's id, or -1 when the broadcast carries no id, and takes no other
 * action.
 */
package com.LanvaVia.Game;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Download-complete receiver; XGame.releaseReceiver unregisters it.
 */
public class Complete extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.Loge("Complete", "download complete: " + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
    }
}
