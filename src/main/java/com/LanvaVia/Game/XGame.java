/*
 * Exposes device and platform services to the Unity side: screen brightness, battery status, APK
 * download and install, photo saving, restart, and channel calls. Channel calls are delegated to a
 * ChannelU8 instance. Results go back through JavaCSharpBridge.SendMsgToUnity under fixed message
 * names such as ReceiverBatteryPower, ReceiverBrightness and IsEmulator. The battery receiver is
 * registered by initBatteryChangeReceiver and removed again by unRegisterBatteryChangeReceiver.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class XGame {

    public ChannelInterface channel;
    Activity activity;
    Complete cReceiver;


    public XGame(Activity activity) {
        this.activity = activity;

        // Login, SDK init, user data and the generic action calls are all delegated to this
        // object.
        channel = new ChannelU8();
    }

    public void vibrate(float time, float amplitude) {
    }

    public void setWindowBrightness(int value) {
        Utils.Loge("Nokey", "setWindowBrightness");
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Maps a 0–255 value onto the 0–1 range the window expects, so 128 becomes about 0.502 and
        // 255 becomes 1.0. Only this window changes, not the system setting.
        layoutParams.screenBrightness = value / 255f;
        window.setAttributes(layoutParams);
    }

    public void initBatteryChangeReceiver() {
        Utils.Loge("No key", "initBatteryChangeReceiver");
        if (this.activity == null)
            Utils.Loge("No key", "activity==null");
        else {
            Utils.Loge("No key", "activity!=null");

            // Kept in a field so unRegisterBatteryChangeReceiver can remove the same instance.
            // Battery-change is a sticky broadcast, so the current state arrives right after
            // registering.
            batteryChangeReceiver = new BatteryReceiver();
            IntentFilter batteryChangeFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            this.activity.registerReceiver(batteryChangeReceiver,
                    batteryChangeFilter);
        }
    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns the raw level into a percentage using the reported scale. For example, level
            // 45 of scale 50 gives 90, and integer division drops any fraction.
            int level = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL) * 100
                    / intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);

            // Unity receives the percentage and status code joined by '#', e.g. "90#" followed by
            // the status.
            JavaCSharpBridge.SendMsgToUnity(
                    "ReceiverBatteryPower", level + "#" + status);
        }
    }

    private BroadcastReceiver batteryChangeReceiver;

    public void unRegisterBatteryChangeReceiver() {
        Utils.Loge("No key", "unRegisterBatteryChangeReceiver");
        if (batteryChangeReceiver == null)
            return;
        this.activity.unregisterReceiver(batteryChangeReceiver);
        // Cleared so a repeated call returns early instead of unregistering twice, which Android
        // rejects with an exception.
        batteryChangeReceiver = null;
    }

    public void getWindowBrightness() {
        ContentResolver contentResolver = this.activity.getContentResolver();

        // Falls back to 125 when the setting cannot be read. The value is the system-wide
        // brightness, not the window override set by setWindowBrightness.
        int brightness = 125;
        try {
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Utils.Loge("Nokey", "设置亮度失败");
        }
        JavaCSharpBridge.SendMsgToUnity("ReceiverBrightness", String.valueOf(brightness));

    }

    private void listener(final long downloadid, final String target) {
    }

    public void download(String downloadUrl) {
        Uri resourceUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(
                resourceUri);// 将要下载的资源加到下载器
        // 设置通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String appName = getAppName(activity);
        // Saves into the app-specific external Downloads folder, naming the file after the app
        // label plus ".apk".
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        listener(id, appName + ".apk");
    }

    static String AppName = "XGame";

    /**
     * Resolves the label through the manifest's label resource id. Any failure, such as a label
     * given without a resource id, falls back to "XGame".
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppName;
    }

    static String appDirectory = "";
    /**
     * Copies in 1024-byte chunks. Try-with-resources closes both streams even when a read or write
     * throws, and the exception propagates to the caller.
     */
    private void copyFile(String oldPath, String newPath) throws Exception {
        int byteread = 0;
        File oldfile = new File(oldPath);
        try (FileInputStream inStream = new FileInputStream(oldfile); //读入原文件
             FileOutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
        }
    }



    public void installApp(String filePath) throws Exception {
        // The target folder is computed on first use and kept in the static field for later calls.
        if (appDirectory == "")
            appDirectory = "" + Environment.getExternalStorageDirectory() + "/LanvaVia/";
        File directory = new File(appDirectory);

        if (!directory.exists()) {
            // mkdir creates only the last folder, so the storage root must already exist.
            directory.mkdir();
        }
        String appName = getAppName(activity);
        String filename = appDirectory + appName + ".apk";
        //复制apk文件到可以分享到的位置
        copyFile(filePath, filename);

        Intent install_intent = new Intent();
        install_intent.setAction(Intent.ACTION_VIEW);
        // Opens the copied file with the package-archive MIME type. FLAG_ACTIVITY_NEW_TASK lets
        // the installer start as its own task.
        install_intent.setDataAndType(Uri.fromFile( new File(filename)),
                "application/vnd.android.package-archive");
        install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install_intent);
    }

    public void share(String shareText) {
    }




    public void releaseReceiver() {
        // Unregisters only when a receiver was set and an activity exists.
        if (cReceiver != null && this.activity != null)
            activity.unregisterReceiver(cReceiver);
    }


    public String callActionWithArg(String action, String arg) {
        return channel.callActionWithArg(action, arg);
    }

    public void callFunWithArg(String action, String arg) {
        channel.callFunWithArg(action, arg);
    }

    public void customEvent(String eventName, String isFirstTime) {

    }

    public void customEventByAdjust(String eventName, String eventToken) {

    }

    public void trackEvent(String eventName, String params) {

    }

    public void u8ActionTrackEvent(String eventName, String eventToken) {

    }

    public void payItem(String itemInfo) {

    }

    public void setUserData(String userInfo) {
        channel.setUserData(userInfo);
    }

    public void bindAccount(String userInfo) {
    }

    public void channelLogin() {

        // A device with no light sensor is reported to Unity as an emulator; this check uses the
        // bridge's shared XGame activity. The SDK level is then sent before channel login starts.
        if (notHasLightSensorManager(JavaCSharpBridge.xGame.activity)){
            JavaCSharpBridge.SendMsgToUnity("IsEmulator", "True");
        }

        JavaCSharpBridge.SendMsgToUnity("AndroidVersion", String.valueOf(Build.VERSION.SDK_INT));
        channel.channelLogin();

    }

    public Boolean notHasLightSensorManager(Context context) {
        //获取SensorManager
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Returns true when the system offers no default light sensor.
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor==null){
            return true;
        }
        return false;
    }

    public void channelSdkInit() {
        channel.channelSdkInit();
    }

    public void restartApplication() {
        Utils.Loge("Not key", "restartApplication");
        // The relaunch runs on a separate thread, which starts the launch intent with CLEAR_TOP
        // and then kills this process. Meanwhile the calling thread finishes the activity at once.
        new Thread() {
            @Override
            public void run() {
                Intent intent = XGame.this.activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(
                        XGame.this.activity.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                XGame.this.activity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();

        activity.finish();
    }

    public  void  saveJpg(final String file_name , final String image_path ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //得到当前Activity的Context
                Context con = activity.getApplicationContext();
                // image_path is joined to file_name with no separator, so it must end with one,
                // e.g. "/sdcard/tmp/" plus "a.jpg".
                String temp_path = image_path + file_name;
                String save_path = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
                Bitmap bitmap = BitmapFactory.decodeFile(temp_path);
                File saveDirectory = new File(save_path);
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdir();
                }
                // The copy keeps the source file name inside DCIM/Camera and is written at JPEG
                // quality 100.
                File appFile = new File(save_path, file_name);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(appFile);
                } catch (FileNotFoundException e) {
                    Log.i("cat" , e.toString());
                    // If the output file cannot be opened, the decoded bitmap is released before
                    // returning.
                    bitmap.recycle();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.flush();
                } catch (IOException e) {
                    Log.i("cat" , e.toString());
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.i("cat" , e.toString());
                }
                // The bitmap is recycled only after compress has written it, and the media scan
                // broadcast then lets the gallery index the new file.
                bitmap.recycle();
                // 通知媒体库扫描新保存的图片
                con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://"+save_path+"/"+file_name)));
            }
        });
    }

}
