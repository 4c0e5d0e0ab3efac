// Stand-in for the acceleration SDK's acceleration config: plain working replacement written from its callers.
package com.android.linkboost.multi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Acceleration settings; plain values. The add methods collect one entry per call, the set methods
 * replace a value.
 */
public class AccConfig {
    // node host -> port, read by MpAccClient.startAcc
    final LinkedHashMap<String, Integer> accNodes = new LinkedHashMap<>();
    private final ArrayList<String> networkPlugins = new ArrayList<>();
    private final LinkedHashMap<String, Integer> routes = new LinkedHashMap<>();
    private final ArrayList<AccRule> accRules = new ArrayList<>();
    private ArrayList<String> blackList;
    private ArrayList<String> whiteList;
    private int ipMode;
    private HashMap<Integer, Integer> priority;
    private int accMode;
    private int pingInterval;
    private int accLinks;
    private int congestionMode;
    private int socksPort;
    private boolean startForeground;
    private int networkConditions;
    private String dns;
    private boolean encryption;
    private boolean tcpDirect;
    private boolean udpDirect;
    private boolean allowBypass;
    private boolean enableSocks;
    private boolean vpnKeepAlive;
    private String socksUsername;
    private String socksPassword;

    public void addAccNode(String host, int port) {
        accNodes.put(host, port);
    }

    public void addNetworkPlugin(String className) {
        networkPlugins.add(className);
    }

    public void setRoute(String ip, int value) {
        routes.put(ip, value);
    }

    public void addAccRule(AccRule rule) {
        accRules.add(rule);
    }

    public void setBlackList(ArrayList<String> blackList) {
        this.blackList = blackList;
    }

    public void setWhiteList(ArrayList<String> whiteList, int ipMode) {
        this.whiteList = whiteList;
        this.ipMode = ipMode;
    }

    public void setPriority(HashMap<Integer, Integer> priority) {
        this.priority = priority;
    }

    public void setAccMode(int accMode) {
        this.accMode = accMode;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setAccLinks(int accLinks) {
        this.accLinks = accLinks;
    }

    public void setCongestionMode(int congestionMode) {
        this.congestionMode = congestionMode;
    }

    public int getSocksPort() {
        return socksPort;
    }

    public void setSocksPort(int socksPort) {
        this.socksPort = socksPort;
    }

    public void setStartForeground(boolean startForeground) {
        this.startForeground = startForeground;
    }

    public void setNetworkConditions(int networkConditions) {
        this.networkConditions = networkConditions;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setTCPDirect(boolean tcpDirect) {
        this.tcpDirect = tcpDirect;
    }

    public void setUDPDirect(boolean udpDirect) {
        this.udpDirect = udpDirect;
    }

    public void setAllowBypass(boolean allowBypass) {
        this.allowBypass = allowBypass;
    }

    public void setEnableSocks(boolean enableSocks) {
        this.enableSocks = enableSocks;
    }

    public void setVpnKeepAlive(boolean vpnKeepAlive) {
        this.vpnKeepAlive = vpnKeepAlive;
    }

    public void setSocksUsername(String socksUsername) {
        this.socksUsername = socksUsername;
    }

    public void setSocksPassword(String socksPassword) {
        this.socksPassword = socksPassword;
    }
}
