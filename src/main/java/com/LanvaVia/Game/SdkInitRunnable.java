/*
 * Runnable that, when run, sends Unity the SDK-init notification through JavaCSharpBridge.
 */
package com.LanvaVia.Game;

class SdkInitRunnable implements Runnable {

    final ChannelNone channelNone;

    SdkInitRunnable(ChannelNone channelNone) {
        this.channelNone = channelNone;
    }

    @Override
    public void run() {
        JavaCSharpBridge.SendSdkInitMsg();
    }
}
