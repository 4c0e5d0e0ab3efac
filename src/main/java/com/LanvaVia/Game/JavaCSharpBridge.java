/*
 * Static entry points between Java and Unity. Outbound, SendMsgToUnity wraps a name and an
 * argument into JSON for the receiver's MsgReceiver method, and SendSdkInitMsg calls
 * SDKInitReceiver with an empty string. Inbound, each call is forwarded to the shared XGame
 * instance set by initXGame. Most of them log and do nothing while it is null. download,
 * installApp, vibrate, restartApplication, unRegisterBatteryChange and saveJpg call it directly,
 * so initXGame must run before them. getFreeSpace needs no XGame.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.File;

public class JavaCSharpBridge {
    /**
     * UnitySendMessage targets a GameObject by this name, so the Unity scene must contain an
     * object named exactly this.
     */
    private static String ReceiverName = "PlatformReciver";

    /**
     * Shared by every static method; initXGame replaces any earlier instance.
     */
    static public XGame xGame;

    static public void SendMsgToUnity(String fName, String fArg)
    {
        // For example, ("AdReward", "ChannelNone") is sent as
        // {"fName":"AdReward","fArg":"ChannelNone"}.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("fName",fName);
            jsonObject.put("fArg",fArg);
        } catch (Exception e) {
        }
        UnityPlayer.UnitySendMessage(ReceiverName, "MsgReceiver", jsonObject.toString());
    }

    static public void SendSdkInitMsg() {
        UnityPlayer.UnitySendMessage(ReceiverName, "SDKInitReceiver", "");
    }

    static public void initXGame(Activity activity) {
        xGame = new XGame(activity);
    }

    static public String callActionWithArg(String actionName, String args) {
        Utils.Loge("bridge", actionName + "");
        // Returns an empty string rather than null while there is no XGame.
        if (xGame == null) {

            return "";
        } else {
            Utils.Loge("NoKey", "callActionWithArg");
            return xGame.callActionWithArg(actionName, args);
        }
    }

    static public void bindAccount(String openId) {
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.bindAccount(openId);
        }
    }

    static public void callFunWithArg(String functionName, String args) {
        Utils.Loge("NoKey", functionName);
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            Utils.Loge("NoKey", "callFunWithArg");
            xGame.callFunWithArg(functionName, args);
        }
    }

    static public void channelLogin() {
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.channelLogin();
        }
    }

    static public void channelSdkInit() {
        Utils.Loge("NoKey", "channelSdkInit");
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.channelSdkInit();
        }
    }

    static public void customEvent(String eventName, String args) {
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.customEvent(eventName, args);
        }
    }

    static public void customEventByAdjust(String eventName, String args) {
        Utils.Loge("customEventByAdjust", eventName + args);
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.customEventByAdjust(eventName, args);
        }
    }

    static public void payItem(String args) {
        Utils.Loge("args", args);
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.payItem(args);
        }
    }

    static public void setUserData(String userData) {
        Utils.Loge("setUserData", userData);

        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.setUserData(userData);
        }
    }

    static public void share(String msgContent) {
        Utils.Loge("NoKey", "share");
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.share(msgContent);
        }
    }

    public static void download(String url) {
        // No null check: this requires initXGame to have run.
        xGame.download(url);

    }


    public static void installApp(String path) throws Exception {
        // Any exception from XGame propagates to the caller, as the signature declares.
        xGame.installApp(path);
    }

    public static long getFreeSpace() {
        // Measures the internal data partition, not external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are available blocks times block size. For example, 1,000,000 blocks of 4096
        // bytes gives 4,096,000,000. The long arithmetic avoids int overflow.
        return availableBlocks * blockSize;
    }

    public static void vibrate(float time, float amplitude) {
        // Arguments are passed through unchanged; this also requires a non-null XGame.
        xGame.vibrate(time, amplitude);
    }

    public static void restartApplication() {
        xGame.restartApplication();
    }

    public static void unRegisterBatteryChange() {
        // Counterpart of InitRegisteBattryChange but without its null check.
        xGame.unRegisterBatteryChangeReceiver();
    }

    public static void u8ActionTrackEvent(String pager, String event) {
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.u8ActionTrackEvent(pager, event);
        }
    }

    public static void setWindowBrightness(int value) {
        Utils.Loge("NoKey", "setWindowBrightness");

        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {

            xGame.setWindowBrightness(value);
        }
    }

    /**
     * Returns nothing to the caller; the brightness reading is not passed back through this
     * method.
     */
    public static void getWindowBrightness() {
        Utils.Loge("NoKey", "getWindowBrightness");

        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {

            xGame.getWindowBrightness();
        }
    }


    public static void saveJpg(String fileName, String imagePath) {
        xGame.saveJpg(fileName, imagePath);
    }

    /**
     * Registers the battery receiver through XGame; pair it with unRegisterBatteryChange.
     */
    public static void InitRegisteBattryChange() {
        Utils.Loge("Nokey", "InitRegisteBattryChange");

        if (xGame == null) {

            Utils.Loge("Nokey", "xGame==null");
        } else {
            Utils.Loge("Nokey", "xGame!=null");

            xGame.initBatteryChangeReceiver();
        }
    }

    public static void trackEvent(String eventName, String eventArg) {
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            xGame.trackEvent(eventName, eventArg);
        }
    }
}
