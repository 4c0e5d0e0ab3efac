/*
 * Turns a list of adn config entries into adapter instances and keeps them in static, process-wide
 * collections. For each entry, initNetwork takes the config map from SharedPreferences text stored
 * under the adn id, or else from the entry's app id and key. It then loads the adapter class named
 * by AdnAdapterUtil, initializes it and caches it in adapterProxies by id, and each adapter
 * created also adds a record to innerAdnInits. PrivacyManager walks adapterProxies to forward
 * privacy changes, so only adapters cached here receive them. An entry with id 13 is skipped when
 * an id 22 entry is also in the list.
 */
package com.velrilio.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.utils.AdnAdapterUtil;
import com.velrilio.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdnInitManager {

    private static AdnInitManager instance;
    public static Map<Integer, Boolean> adnStates = new HashMap<>();

    /**
     * Keyed by adn id, with at most one adapter per id; PrivacyManager.notifyPrivacyStatusChanged
     * iterates its values.
     */
    public static ConcurrentHashMap<Integer, WMCustomAdapterProxy> adapterProxies = new ConcurrentHashMap<>();

    //记录可用的adn
    public static List<WMNetworkConfig.WMInnerAdnInit> innerAdnInits = new ArrayList<>();


    public static AdnInitManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new AdnInitManager();
                }
            }
        }
        return instance;
    }

    private AdnInitManager() {

    }

    /**
     * The last list passed to initNetwork that had at least one entry; it stays null until then,
     * and a null or empty call leaves it unchanged.
     */
    private List<WMNetworkConfig.WMAdnInit> adnInits;

    public List<WMNetworkConfig.WMAdnInit> getAdnInits(){
        return adnInits;
    }

    /**
     * True only when the list holds both an id 13 and an id 22 entry, at any positions; null
     * entries are skipped. For ids [22, null, 13] it returns true; for [13, 7] it returns false.
     */
    private boolean hasRequiredAdns(List<WMNetworkConfig.WMAdnInit> adnInits){
        boolean hasAdn13 = false;
        boolean hasAdn22 = false;
        for (int i =0;i<adnInits.size();i++){
            WMNetworkConfig.WMAdnInit adnInit = adnInits.get(i);
            if (adnInit != null){
                int adnId = adnInit.getAdnId();
                if (adnId == 13){
                    hasAdn13 = true;
                }
                if (adnId == 22) {
                    hasAdn22 = true;
                }
            }
        }
        return hasAdn13 && hasAdn22;
    }

    public void initNetwork(Context context, final List<WMNetworkConfig.WMAdnInit> adnInits) {
        if (adnInits == null || adnInits.isEmpty()) {
            return;
        }
        this.adnInits = adnInits;
        WMLogUtil.d("------------initNetwork------------" + adnInits.size());
        // Computed once over the whole list, so an id 13 entry is skipped even when the id 22
        // entry comes after it.
        boolean hasAdn13_Adn22 = hasRequiredAdns(adnInits);
        for (int i = 0; i < adnInits.size(); i++) {
            final WMNetworkConfig.WMAdnInit adnInit = adnInits.get(i);
            if (adnInit == null) {
                continue;
            }
            final int adnId = adnInit.getAdnId();
            // 同时存在13和22时跳过13
            if (adnId == 13 && hasAdn13_Adn22){
                continue;
            }

            // Saved text for an adn is stored under its id as a string key, for example "22".
            String adnData = SharedPreferencesUtil.getSharedPreferences(context).getString(String.valueOf(adnId), null);
            Map<String, Object> configToPass = parseAdnConfig(adnData);
            // With no saved text, or text that parses to nothing, the adapter gets only appId and
            // apiKey taken from the entry.
            if (configToPass == null) {
                configToPass = new HashMap<>();
                configToPass.put("appId", adnInit.getAppId());
                configToPass.put("apiKey", adnInit.getAppKey());
            }
            // An id already in the cache is skipped entirely: no re-initialization, no new config
            // and no second innerAdnInits record. Repeated calls therefore only add adapters for
            // new ids.
            WMCustomAdapterProxy proxy = adapterProxies.get(adnId);
            if (proxy == null) {
                try{
                    String adapterClassName = AdnAdapterUtil.getAdapterClassName(adnId);
                    WMLogUtil.d("-------initNetwork-------channelId-----" + adapterClassName);
                    if (!TextUtils.isEmpty(adapterClassName)) {
                        Class adapterClass = Class.forName(adapterClassName);
                        // Only a direct subclass of WMCustomAdapterProxy is accepted; a class that
                        // extends it through another subclass, or not at all, is passed over
                        // without a message.
                        if (adapterClass.getSuperclass() == WMCustomAdapterProxy.class) {
                            final WMCustomAdapterProxy cp = (WMCustomAdapterProxy) adapterClass.newInstance();
                            // The adapter is initialized and told the current privacy state before
                            // it is cached, so PrivacyManager only reaches it for later changes.
                            cp.initializeInnerADN(context, configToPass, adnId);
                            cp.notifyPrivacyStatusChange();
                            adapterProxies.put(adnId, cp);
                            WMLogUtil.d("----initNetwork-------channelId-----"+adnId);
                            // The record asks the adapter for its SDK version each time, and
                            // reports the entry's own app id and key rather than values from the
                            // saved config.
                            innerAdnInits.add(new WMNetworkConfig.WMInnerAdnInit() {
                                @Override
                                public String getVersion() {
                                    return cp.getNetworkSdkVersion();
                                }

                                @Override
                                public int getAdnId() {
                                    return adnId;
                                }

                                @Override
                                public String getAppId() {
                                    return adnInit.getAppId();
                                }

                                @Override
                                public String getAppKey() {
                                    return adnInit.getAppKey();
                                }
                            });

                        }
                    }
                }catch (Throwable throwable){
                    // A failure here, such as a missing class or a throwing constructor or init,
                    // leaves this id uncached; the loop continues with the next entry.
                    throwable.printStackTrace();
                }
            }
        }
    }


    // 解析形如 {key=value, key=value} 的配置字符串
    private Map<String, Object> parseAdnConfig(String input) {
        // Drops the first and last characters, splits on ", " and then on "=", and stores each
        // value as a String. For "{appId=abc, apiKey=xyz}" the result maps appId to "abc" and
        // apiKey to "xyz"; a null or empty input returns null.
        Map<String, Object> configToPass = null;
        try {
            if (!TextUtils.isEmpty(input)) {
                input = input.substring(1, input.length() - 1);
                String[] config = input.split(", ");
                if (config.length > 0) {
                    configToPass = new HashMap<>();
                    for (String entry : config) {
                        String[] keyValue = entry.split("=");
                        configToPass.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing errors are printed and not rethrown.
            e.printStackTrace();
        }
        return configToPass;
    }
}
