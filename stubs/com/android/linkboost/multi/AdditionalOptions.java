// Stand-in for the acceleration SDK's additional measure options: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * Optional measurement sections; each stays null until set.
 */
public class AdditionalOptions {
    private PacketLossEscape packetLossEscape;
    private MaxRttEscape maxRttEscape;
    private RttExceptionEscape rttExceptionEscape;
    private StopAccRemind stopAccRemind;

    public void setPacketLossEscape(PacketLossEscape packetLossEscape) {
        this.packetLossEscape = packetLossEscape;
    }

    public void setMaxRttEscape(MaxRttEscape maxRttEscape) {
        this.maxRttEscape = maxRttEscape;
    }

    public void setRttExceptionEscape(RttExceptionEscape rttExceptionEscape) {
        this.rttExceptionEscape = rttExceptionEscape;
    }

    public void setStopAccRemind(StopAccRemind stopAccRemind) {
        this.stopAccRemind = stopAccRemind;
    }

    public static class PacketLossEscape {
        private int packetLossCount;

        public void setPacketLossCount(int packetLossCount) {
            this.packetLossCount = packetLossCount;
        }
    }

    public static class MaxRttEscape {
        private int maxRttCount;
        private int rttThreshold;

        public void setMaxRttCount(int maxRttCount) {
            this.maxRttCount = maxRttCount;
        }

        public void setRttThreshold(int rttThreshold) {
            this.rttThreshold = rttThreshold;
        }
    }

    public static class RttExceptionEscape {
        private int detectWindowTime;
        private int accBenchmarkRtt;
        private int rttDiffThreshold;

        public void setDetectWindowTime(int detectWindowTime) {
            this.detectWindowTime = detectWindowTime;
        }

        public void setAccBenchmarkRtt(int accBenchmarkRtt) {
            this.accBenchmarkRtt = accBenchmarkRtt;
        }

        public void setRttDiffThreshold(int rttDiffThreshold) {
            this.rttDiffThreshold = rttDiffThreshold;
        }
    }

    public static class StopAccRemind {
        private int detectWindowTime;
        private int rttDiffRate;
        private int jitterRate;

        public void setDetectWindowTime(int detectWindowTime) {
            this.detectWindowTime = detectWindowTime;
        }

        public void setRttDiffRate(int rttDiffRate) {
            this.rttDiffRate = rttDiffRate;
        }

        public void setJitterRate(int jitterRate) {
            this.jitterRate = jitterRate;
        }
    }
}
