/*
 * Turns JSON text into the SDK's configuration objects: getAccConfig builds an AccConfig,
 * getMeasureConfig builds a MeasureConfig, and getAccRule builds an AccRule for each string in
 * mAccRules. Each field is read by a small helper that takes the JSON object, a key and a setter
 * reference, and when the key is absent the setter is not called, so the object keeps whatever it
 * held after construction. The add helpers call their consumer once per element or entry, while
 * the set helpers build one value or collection and pass it in a single call. Any failure inside a
 * helper, including a wrong JSON type or a throwing setter, is rethrown as a RuntimeException
 * naming the key, and it stops the rest of the parse.
 */
package com.lanvavia.sdk.mpacc;

import com.android.linkboost.multi.AccConfig;
import com.android.linkboost.multi.AccRule;
import com.android.linkboost.multi.AdditionalOptions;
import com.android.linkboost.multi.MeasureConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ArgJsonParser {

    /**
     * 读取JsonObject中的字符串数组，逐个元素传给consumer；key不存在时不做处理
     *
     * @param json     源JsonObject
     * @param key      key
     * @param consumer 接收元素的函数
     * @throws Throwable 异常
     */
    static void addListString(JsonObject json, String key, Action<String> consumer) throws Throwable {
        try {
            // An absent key gives null and returns quietly; a present value that is not an array,
            // including JSON null, fails this cast and is reported as "failed to set" plus the
            // key.
            JsonArray array = (JsonArray) json.get(key);

            if (array == null) {
                return;
            }

            for (JsonElement element : array) {
                // The consumer runs once per element, so elements before a failing one have
                // already been applied when the exception escapes.
                consumer.invoke(element.getAsString());
            }
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * 读取JsonObject中的字符串到整数的map，逐个key value传给consumer；key不存在时不做处理
     *
     * @param json     源JsonObject
     * @param key      key
     * @param consumer 接收key value的函数
     * @throws Throwable 异常
     */
    static void addMapStringInt(JsonObject json, String key, Action2<String, Integer> consumer) throws Throwable {
        try {
            JsonObject obj = (JsonObject) json.get(key);

            if (obj == null) {
                return;
            }

            for (String k : obj.keySet()) {
                // Example: {"n1": 443, "n2": 8443} calls the consumer with (n1, 443) and with (n2,
                // 8443); a non-numeric value such as "x" makes getAsInt throw, and that is wrapped
                // below.
                consumer.invoke(k, obj.get(k).getAsInt());
            }
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * The input must be a JSON object; a syntax error or a top-level array escapes from
     * parseString or from the cast below without the key-naming wrapper, before any helper runs.
     */
    static AccConfig getAccConfig(String args) throws Throwable {
        JsonObject json = (JsonObject) JsonParser.parseString(args);
        AccConfig config = new AccConfig();
        // Holds mIpMode so the whitelist lambda below can read it, since a plain local int could
        // not be changed from inside the setInt lambda; it stays 0 when mIpMode is absent.
        AtomicInteger ipMode = new AtomicInteger();

        addMapStringInt(json, "mAccNodes", config::addAccNode);
        addListString(json, "mPluginClassNameList", config::addNetworkPlugin);

        addMapStringInt(json, "mRouteIps", config::setRoute);
        // Each array element must be a JSON string whose text is itself a rule object, e.g.
        // "{\"mMode\":1}"; a nested object element fails getAsString, and the whole parse stops
        // with "failed to set mAccRules".
        addListString(json, "mAccRules", ruleJson -> config.addAccRule(getAccRule(ruleJson)));

        setListString(json, "mBlackList", config::setBlackList);
        // mIpMode must be read before mWhiteList because setWhiteList takes the mode as its second
        // argument; with these two lines swapped it would always receive 0.
        setInt(json, "mIpMode", ipMode::set);
        setListString(json, "mWhiteList", newList -> config.setWhiteList(newList, ipMode.get()));
        // The names in mPriority are parsed as integers, e.g. {"1": 5} gives the map {1=5}.
        setMapIntInt(json, "mPriority", config::setPriority);
        setInt(json, "mAccMode", config::setAccMode);
        setInt(json, "mInterval", config::setPingInterval);
        setInt(json, "mAccLinks", config::setAccLinks);
        setInt(json, "mCongestionMode", config::setCongestionMode);
        setInt(json, "mSocksPort", config::setSocksPort);
        setBoolean(json, "mStartForeground", config::setStartForeground);
        setInt(json, "mConditions", config::setNetworkConditions);
        setString(json, "mDns", config::setDns);
        setBoolean(json, "mEncryption", config::setEncryption);
        setBoolean(json, "mTCPDirect", config::setTCPDirect);
        setBoolean(json, "mUDPDirect", config::setUDPDirect);
        setBoolean(json, "mAllowByPass", config::setAllowBypass);
        setBoolean(json, "mSocksEnable", config::setEnableSocks);
        setBoolean(json, "mVpnKeepAlive", config::setVpnKeepAlive);
        setString(json, "mSocksUsername", config::setSocksUsername);
        setString(json, "mSocksPassword", config::setSocksPassword);
        return config;
    }

    static AccRule getAccRule(String ruleJson) throws Throwable {
        // Parses one rule string taken from mAccRules; any key missing from it leaves the matching
        // AccRule setter uncalled.
        JsonObject json = (JsonObject) JsonParser.parseString(ruleJson);
        AccRule rule = new AccRule();

        setInt(json, "mPriority", rule::setPriority);
        setString(json, "mSrcIPCIDR", rule::setSrcIPCIDR);
        setString(json, "mDstIPCIDR", rule::setDstIPCIDR);
        setString(json, "mSrcPortRange", rule::setSrcPortRange);
        setString(json, "mDstPortRange", rule::setDstPortRange);
        setString(json, "mProto", rule::setProto);
        setInt(json, "mMode", rule::setMode);

        return rule;
    }

    static MeasureConfig getMeasureConfig(String args) throws Throwable {
        JsonObject json = (JsonObject) JsonParser.parseString(args);
        MeasureConfig config = new MeasureConfig();

        setInt(json, "time", config::setTime);
        setInt(json, "RTT", config::setRTT);
        setInt(json, "Loss", config::setLoss);
        setInt(json, "Jitter", config::setJitter);
        setInt(json, "quickTime", config::setQuickTime);
        setInt(json, "quickRtt", config::setQuickRtt);
        setInt(json, "interval", config::setInterval);
        setInt(json, "mode", config::setMode);
        setInt(json, "delayRemindTime", config::setDelayRemindTime);
        // startForeground and the disable flags use the integer encoding of setBoolean, so they
        // must be sent as 1 or 0, not as JSON booleans.
        setBoolean(json, "startForeground", config::setStartForeground);
        setInt(json, "pingTimeout", config::setPingTimeout);
        setBoolean(json, "disableQuickDetect", config::setDisableQuickDetect);
        setBoolean(json, "disableSlaveLossDetect", config::setDisableSlaveLossDetect);

        // getAsJsonObject returns null when the key is absent; a present value that is not an
        // object throws here outside any helper, so the error does not carry the key name.
        JsonObject additionalOptionsJson = json.getAsJsonObject("additionalOptions");
        if (additionalOptionsJson != null) {
            // An empty additionalOptions object still attaches an AdditionalOptions, in which no
            // sub-block has been set.
            AdditionalOptions additionalOptions = new AdditionalOptions();

            JsonObject packetLossEscapeJson = additionalOptionsJson.getAsJsonObject("packetLossEscape");
            if (packetLossEscapeJson != null) {
                AdditionalOptions.PacketLossEscape packetLossEscape = new AdditionalOptions.PacketLossEscape();
                setInt(packetLossEscapeJson, "packetLossCount", packetLossEscape::setPacketLossCount);
                additionalOptions.setPacketLossEscape(packetLossEscape);
            }

            JsonObject maxRttEscapeJson = additionalOptionsJson.getAsJsonObject("maxRttEscape");
            if (maxRttEscapeJson != null) {
                AdditionalOptions.MaxRttEscape maxRttEscape = new AdditionalOptions.MaxRttEscape();
                setInt(maxRttEscapeJson, "maxRttCount", maxRttEscape::setMaxRttCount);
                setInt(maxRttEscapeJson, "rttThreshold", maxRttEscape::setRttThreshold);
                additionalOptions.setMaxRttEscape(maxRttEscape);
            }

            JsonObject rttExceptionEscapeJson = additionalOptionsJson.getAsJsonObject("rttExceptionEscape");
            if (rttExceptionEscapeJson != null) {
                AdditionalOptions.RttExceptionEscape rttExceptionEscape = new AdditionalOptions.RttExceptionEscape();
                setInt(rttExceptionEscapeJson, "detectWindowTime", rttExceptionEscape::setDetectWindowTime);
                setInt(rttExceptionEscapeJson, "accBenchmarkRtt", rttExceptionEscape::setAccBenchmarkRtt);
                setInt(rttExceptionEscapeJson, "rttDiffThreshold", rttExceptionEscape::setRttDiffThreshold);
                additionalOptions.setRttExceptionEscape(rttExceptionEscape);
            }

            JsonObject stopAccRemindJson = additionalOptionsJson.getAsJsonObject("stopAccRemind");
            if (stopAccRemindJson != null) {
                AdditionalOptions.StopAccRemind stopAccRemind = new AdditionalOptions.StopAccRemind();
                // detectWindowTime is read separately here and in rttExceptionEscape, so the two
                // blocks carry independent values.
                setInt(stopAccRemindJson, "detectWindowTime", stopAccRemind::setDetectWindowTime);
                setInt(stopAccRemindJson, "rttDiffRate", stopAccRemind::setRttDiffRate);
                setInt(stopAccRemindJson, "jitterRate", stopAccRemind::setJitterRate);
                additionalOptions.setStopAccRemind(stopAccRemind);
            }

            config.setAdditionalOptions(additionalOptions);
        }

        return config;
    }

    /**
     * 读取JsonObject中的整数值，等于1时传true，否则传false；key不存在时不做处理
     *
     * @param json     源JsonObject
     * @param key      key
     * @param consumer 接收值的函数
     * @throws Throwable 异常
     */
    static void setBoolean(JsonObject json, String key, Action<Boolean> consumer) throws Throwable {
        try {
            JsonElement element = json.get(key);

            if (element == null) {
                return;
            }

            // Any number other than 1, such as 0, 2 or -1, gives false rather than an error; a
            // non-numeric value fails getAsInt and is wrapped below.
            consumer.invoke(element.getAsInt() == 1);
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * 读取JsonObject中的整数值传给consumer；key不存在时不做处理
     *
     * @param json     源JsonObject
     * @param key      key
     * @param consumer 接收值的函数
     * @throws Throwable 异常
     */
    static void setInt(JsonObject json, String key, Action<Integer> consumer) throws Throwable {
        try {
            JsonElement element = json.get(key);

            if (element == null) {
                return;
            }

            consumer.invoke(element.getAsInt());
        } catch (Throwable e) {
            // Example: "mSocksPort": "abc" ends here as a RuntimeException "failed to set
            // mSocksPort", with the number parse error as its cause.
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * 读取JsonObject中的字符串数组，转成新list传给consumer；key不存在时不做处理
     *
     * @param json     源JsonObject
     * @param key      key
     * @param consumer 接收list的函数
     * @throws Throwable 异常
     */
    static void setListString(JsonObject json, String key, Action<ArrayList<String>> consumer) throws Throwable {
        try {
            // getAsJsonArray casts the member, so an absent key gives null, while JSON null or a
            // non-array value throws and is wrapped below.
            JsonArray array = json.getAsJsonArray(key);

            if (array == null) {
                return;
            }

            ArrayList<String> ret = new ArrayList<>();

            for (JsonElement element : array) {
                ret.add(element.getAsString());
            }

            // The consumer gets the whole list in one call; an empty JSON array still calls it
            // with an empty list, whereas an absent key does not call it at all.
            consumer.invoke(ret);
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * Reads an object whose names are decimal integers and whose values are integers, then passes
     * one new HashMap to the consumer; an absent key means no call.
     */
    static void setMapIntInt(JsonObject json, String key, Action<HashMap<Integer, Integer>> consumer) throws Throwable {
        try {
            JsonObject obj = (JsonObject) json.get(key);

            if (obj == null) {
                return;
            }

            HashMap<Integer, Integer> map = new HashMap<>();

            for (String k : obj.keySet()) {
                // Example: {"2": 10, "7": 1} yields {2=10, 7=1}; a name such as "a" or "2.5" makes
                // parseInt throw, and that is wrapped below as "failed to set" plus the key.
                map.put(Integer.parseInt(k), obj.get(k).getAsInt());
            }

            consumer.invoke(map);
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * 读取JsonObject中的字符串到整数的map，转成新map传给set；key不存在时不做处理
     *
     * @param json 源JsonObject
     * @param key  key
     * @param set  接收新map的函数
     * @throws Throwable 异常
     */
    static void setMapStringInt(JsonObject json, String key, Action<HashMap<String, Integer>> set) throws Throwable {
        try {
            JsonObject obj = (JsonObject) json.get(key);

            if (obj == null) {
                return;
            }

            // Unlike addMapStringInt, the consumer receives every entry at once, and an empty
            // object still produces a call with an empty map.
            HashMap<String, Integer> map = new HashMap<>();

            for (String k : obj.keySet()) {
                map.put(k, obj.get(k).getAsInt());
            }

            set.invoke(map);
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }

    /**
     * Reads one value as a string and passes it on; an absent key means no call, and a value that
     * getAsString cannot render, such as an object, is wrapped below.
     */
    static void setString(JsonObject json, String key, Action<String> consumer) throws Throwable {
        try {
            JsonElement element = json.get(key);

            if (element == null) {
                return;
            }

            consumer.invoke(element.getAsString());
        } catch (Throwable e) {
            throw new RuntimeException("failed to set " + key, e);
        }
    }
}
