/*
 * Hosts the game and hands each lifecycle event, activity result, permission result, key press and
 * back press to the channel held by JavaCSharpBridge.xGame. Each callback calls super first and
 * the channel second, except onKeyDown and onBackPressed.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Launcher activity: creates XGame and hands every lifecycle callback to its channel.
 */
public class MainActivity extends Activity {

    /**
     * Looked up on every call rather than cached, so it returns whatever channel xGame holds at
     * that moment.
     */
    private ChannelInterface channel() {
        return JavaCSharpBridge.xGame.channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // channel() reads JavaCSharpBridge.xGame, so this call comes before the first channel()
        // lookup.
        JavaCSharpBridge.initXGame(this);
        channel().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        channel().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        channel().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channel().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The channel sees the key first; the || skips super whenever the channel returns true.
        return channel().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system does not end the activity here. The channel decides,
        // as ChannelU8 does through the SDK exit flow.
        channel().onBackClick();
    }
}
