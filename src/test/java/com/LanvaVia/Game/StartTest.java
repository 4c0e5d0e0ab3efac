/*
 * Runs MainActivity under Robolectric and checks the bridge calls that need no plugin: the
 * first-start privacy prompt, battery and brightness reports, free space, the fix-game button,
 * restart, download and install, and saving a picture to the camera folder. Standard output is
 * redirected into a buffer before each test and restored after, because messages to the engine are
 * printed there. unityMessages() idles the main looper first, so posted sends land in the buffer
 * before it is read. Most tests begin with agreedStart(), which marks the prompt as already shown
 * so startup skips it.
 */
package com.LanvaVia.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.u8.sdk.U8SDK;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The start and the bridge calls that need no plugin, made as Unity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Collects everything printed to standard output during a test, including each message sent to
     * the engine as a JSON line.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private MainActivity activity;

    @Before
    public void start() {
        // Keeps the real stream so restoreOut() can put it back after each test.
        out = System.out;
        System.setOut(new PrintStream(unity, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    private MainActivity agreedStart() {
        // Setting this stored flag before the activity is built suppresses the privacy prompt, as
        // the second half of the first test shows.
        StoreUtils.putBoolean(U8SDK.getInstance().getApplication(), "u8_permission_dialog_showed", true);
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String unityMessages() {
        shadowOf(Looper.getMainLooper()).idle();
        return unity.toString();
    }

    @Test
    public void firstStartAsksOnceAndAgreeReachesProtocolListeners() {
        final boolean[] agreed = {false};
        U8SDK.getInstance().addProtocolListener(new IProtocolListener() {
            @Override
            public void onAgreed() {
                agreed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity hands itself to the bridge's channel during setup.
        assertEquals(activity, ((ChannelU8) JavaCSharpBridge.xGame.channel).getMainActivity());

        Dialog prompt = ShadowDialog.getLatestDialog();
        Button ok = prompt.getWindow().findViewById(ResourceHelper.getIdentifier(activity, "R.id.u8_protocol_ok"));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        // Agreeing stores the flag, so the second build below shows no dialog.
        assertTrue(StoreUtils.getBoolean(activity, "u8_permission_dialog_showed", false));

        // Resets the dialog record, so a null latest dialog proves the second start asked nothing.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void batteryChangesReachUnityUntilUnregistered() {
        agreedStart();
        JavaCSharpBridge.InitRegisteBattryChange();
        // A level of 30 on a scale of 60 gives 50 percent, which is sent with the status as
        // "50#2".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60).putExtra("status", 2);
        activity.sendBroadcast(battery);
        assertTrue(unityMessages().contains("{\"fName\":\"ReceiverBatteryPower\",\"fArg\":\"50#2\"}"));

        // Called twice to show that a second unregister, with the receiver already gone, does not
        // throw.
        JavaCSharpBridge.unRegisterBatteryChange();
        JavaCSharpBridge.unRegisterBatteryChange();
        // Clears earlier output, so an empty string proves no message followed the broadcast.
        unity.reset();
        activity.sendBroadcast(battery);
        assertEquals("", unityMessages());
    }

    @Test
    public void brightnessIsSetOnTheWindowAndReadFromSettings() {
        agreedStart();
        // A value of 51 out of 255 becomes a window brightness of 0.2.
        JavaCSharpBridge.setWindowBrightness(51);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        JavaCSharpBridge.getWindowBrightness();
        // Reading reports the system setting, not the window value: it gives 125 before the
        // setting is written and 200 after.
        assertTrue(unityMessages().contains("{\"fName\":\"ReceiverBrightness\",\"fArg\":\"125\"}"));
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 200);
        JavaCSharpBridge.getWindowBrightness();
        assertTrue(unityMessages().contains("{\"fName\":\"ReceiverBrightness\",\"fArg\":\"200\"}"));
    }

    @Test
    public void freeSpaceIsTheDataPartitionsAvailableBytes() {
        // Registers 100 total, 20 free and 10 available blocks for the data directory. The
        // expected result is 10 available blocks times the 4096-byte block size, so free blocks
        // are not what is reported.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        assertEquals(10L * 4096, JavaCSharpBridge.getFreeSpace());
    }

    @Test
    public void fixButtonConfirmClearsDataAndRelaunches() throws Exception {
        agreedStart();
        File saved = new File(activity.getFilesDir(), "save.dat");
        // An empty file in the app's files directory, which the confirm must delete.
        new FileOutputStream(saved).close();
        JavaCSharpBridge.callFunWithArg("addFixGameButton", "");
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The fix button is taken as the last child added to the content view.
        Button fix = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(ResourceHelper.getIdentifier(activity, "R.string.bl_fix_btn_text")), fix.getText().toString());

        fix.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!saved.exists());
        // After the data is cleared, the app starts MainActivity again.
        Intent relaunch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

        JavaCSharpBridge.callFunWithArg("removeFixGameButton", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the button detaches it from its parent.
        assertNull(fix.getParent());
    }

    @Test
    public void restartLaunchesTheGameAgainAndFinishes() throws Exception {
        agreedStart();
        JavaCSharpBridge.restartApplication();
        assertTrue(activity.isFinishing());
        // The restart intent can arrive after restartApplication returns. So this polls up to 50
        // times at 20 ms, about one second, before reading it.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadIsQueuedAndInstallOpensTheCopiedPackage() throws Exception {
        agreedStart();
        JavaCSharpBridge.download("http://127.0.0.1:18080/game.apk");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first queued download request carries the URL exactly as given.
        assertEquals("http://127.0.0.1:18080/game.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        File apk = new File(activity.getCacheDir(), "new.apk");
        new FileOutputStream(apk).close();
        // Install is given a file path. The intent it starts has the package archive MIME type,
        // and its data path points to a file that exists.
        JavaCSharpBridge.installApp(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());
    }

    /** Agreed start, then a small picture "shot.jpg" in the cache folder, which it returns. */
    private File startWithPictureInCache() throws Exception {
        agreedStart();
        File dir = activity.getCacheDir();
        try (FileOutputStream picture = new FileOutputStream(new File(dir, "shot.jpg"))) {
            // A 4x4 JPEG, so the copy can be checked for a length above zero.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
        return dir;
    }

    @Test
    public void saveJpgCopiesThePictureToTheCameraFolder() throws Exception {
        File dir = startWithPictureInCache();
        // Only DCIM is created here. The copy must land in DCIM/Camera, and a media scan broadcast
        // must announce it.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        JavaCSharpBridge.saveJpg("shot.jpg", dir.getPath() + "/");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shot.jpg").length() > 0);
        assertNotNull(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null));
    }

    @Test
    public void saveJpgIntoAnUnwritableCameraFolderSavesNothingAndKeepsRunning() throws Exception {
        File dir = startWithPictureInCache();
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // A plain file named Camera takes the folder's place, so the copy cannot be written. The
        // test passes when no scan broadcast is sent and no exception escapes saveJpg.
        new FileOutputStream(new File(dcim, "Camera")).close();
        JavaCSharpBridge.saveJpg("shot.jpg", dir.getPath() + "/");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null));
    }
}
