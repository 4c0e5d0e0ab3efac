/*
 * Runnable posted on the UI thread by CountDownSdkInitTimer; it sends Unity the SDK-init message.
 */
package com.LanvaVia.Game;

class SdkInitPostRunnable implements Runnable {

    final CountDownSdkInitTimer timer;

    SdkInitPostRunnable(CountDownSdkInitTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        JavaCSharpBridge.SendSdkInitMsg();
    }
}
