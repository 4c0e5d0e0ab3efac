// Stand-in for the acceleration SDK's measure config: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * Measurement settings; plain values.
 */
public class MeasureConfig {
    private int time;
    private int rtt;
    private int loss;
    private int jitter;
    private int quickTime;
    private int quickRtt;
    private int interval;
    private int mode;
    private int delayRemindTime;
    private boolean startForeground;
    private int pingTimeout;
    private boolean disableQuickDetect;
    private boolean disableSlaveLossDetect;
    private AdditionalOptions additionalOptions;

    public void setTime(int time) {
        this.time = time;
    }

    public void setRTT(int rtt) {
        this.rtt = rtt;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setQuickTime(int quickTime) {
        this.quickTime = quickTime;
    }

    public void setQuickRtt(int quickRtt) {
        this.quickRtt = quickRtt;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDelayRemindTime(int delayRemindTime) {
        this.delayRemindTime = delayRemindTime;
    }

    public void setStartForeground(boolean startForeground) {
        this.startForeground = startForeground;
    }

    public void setPingTimeout(int pingTimeout) {
        this.pingTimeout = pingTimeout;
    }

    public void setDisableQuickDetect(boolean disableQuickDetect) {
        this.disableQuickDetect = disableQuickDetect;
    }

    public void setDisableSlaveLossDetect(boolean disableSlaveLossDetect) {
        this.disableSlaveLossDetect = disableSlaveLossDetect;
    }

    public void setAdditionalOptions(AdditionalOptions additionalOptions) {
        this.additionalOptions = additionalOptions;
    }
}
