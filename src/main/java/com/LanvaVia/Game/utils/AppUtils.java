package com.LanvaVia.Game.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtils {
    /**
     * Starts the launcher activity again in a new task; isKillProcess ends the current process.
     */
    public static void relaunchApp(Context context, boolean isKillProcess) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (isKillProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
