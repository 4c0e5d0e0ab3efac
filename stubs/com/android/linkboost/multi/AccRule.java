// Stand-in for the acceleration SDK's acceleration rule: plain working replacement written from its callers.
package com.android.linkboost.multi;

/**
 * One acceleration rule; plain values.
 */
public class AccRule {
    private int priority;
    private int mode;
    private String srcIPCIDR;
    private String dstIPCIDR;
    private String srcPortRange;
    private String dstPortRange;
    private String proto;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSrcIPCIDR(String srcIPCIDR) {
        this.srcIPCIDR = srcIPCIDR;
    }

    public void setDstIPCIDR(String dstIPCIDR) {
        this.dstIPCIDR = dstIPCIDR;
    }

    public void setSrcPortRange(String srcPortRange) {
        this.srcPortRange = srcPortRange;
    }

    public void setDstPortRange(String dstPortRange) {
        this.dstPortRange = dstPortRange;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }
}
