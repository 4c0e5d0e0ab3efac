/*
 * Checks how ArgJsonParser turns JSON keys into AccConfig and MeasureConfig objects. It shows each
 * input key reaching its field, values converted between numbers, text and booleans, and badly
 * shaped values rejected with an error naming the key. Results are compared as Gson trees of the
 * built object's fields against expected trees, so both field names and value types count.
 */
package com.lanvavia.sdk.mpacc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.android.linkboost.multi.AccConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * Which key reaches which setter, and how values are converted. The built objects are read back as
 * Gson trees of their fields. JsonParser is lenient, so the JSON is written with single quotes.
 */
public class ArgJsonParserTest {

    private static final Gson gson = new Gson();

    private static JsonElement tree(String json) {
        return JsonParser.parseString(json);
    }

    /**
     * Passes only when parsing throws with exactly "failed to set " plus the key as the message.
     * If the config parses, fail() throws an AssertionError, which the catch then sees with a
     * different message, so the test still fails.
     */
    private static void assertFails(String key, String config) {
        try {
            ArgJsonParser.getAccConfig(config);
            fail("accepted " + config);
        } catch (Throwable e) {
            assertEquals("failed to set " + key, e.getMessage());
        }
    }

    @Test
    public void accConfigKeysReachTheirSetters() throws Throwable {
        // Each m-prefixed key reaches one field, some renamed: mPluginClassNameList to
        // networkPlugins, mInterval to pingInterval, mConditions to networkConditions. The 0/1
        // flags become booleans, and mUDPDirect 2 reads as false because only 1 is true. Each rule
        // in mAccRules is a JSON string parsed into its own object.
        AccConfig config = ArgJsonParser.getAccConfig("{'mAccNodes':{'1.1.1.1':443},'mPluginClassNameList':['p.A','p.B'],"
                + "'mRouteIps':{'3.3.3.3':7},'mAccRules':[\"{'mPriority':1,'mMode':2,'mSrcIPCIDR':'s','mDstIPCIDR':'d',"
                + "'mSrcPortRange':'1-2','mDstPortRange':'3-4','mProto':'udp'}\"],'mBlackList':['b'],'mWhiteList':['w'],"
                + "'mIpMode':6,'mPriority':{'1':9},'mAccMode':3,'mInterval':4,'mAccLinks':5,'mCongestionMode':8,"
                + "'mSocksPort':1080,'mStartForeground':1,'mConditions':10,'mDns':'8.8.8.8','mEncryption':1,'mTCPDirect':0,"
                + "'mUDPDirect':2,'mAllowByPass':1,'mSocksEnable':1,'mVpnKeepAlive':1,'mSocksUsername':'u','mSocksPassword':'p'}");
        assertEquals(tree("{'accNodes':{'1.1.1.1':443},'networkPlugins':['p.A','p.B'],'routes':{'3.3.3.3':7},"
                + "'accRules':[{'priority':1,'mode':2,'srcIPCIDR':'s','dstIPCIDR':'d','srcPortRange':'1-2','dstPortRange':'3-4',"
                + "'proto':'udp'}],'blackList':['b'],'whiteList':['w'],'ipMode':6,'priority':{'1':9},'accMode':3,'pingInterval':4,"
                + "'accLinks':5,'congestionMode':8,'socksPort':1080,'startForeground':true,'networkConditions':10,'dns':'8.8.8.8',"
                + "'encryption':true,'tcpDirect':false,'udpDirect':false,'allowBypass':true,'enableSocks':true,"
                + "'vpnKeepAlive':true,'socksUsername':'u','socksPassword':'p'}"), gson.toJsonTree(config));
    }

    @Test
    public void measureConfigKeysReachTheirSetters() throws Throwable {
        String options = "{'packetLossEscape':{'packetLossCount':11},'maxRttEscape':{'maxRttCount':12,'rttThreshold':13},"
                + "'rttExceptionEscape':{'detectWindowTime':14,'accBenchmarkRtt':15,'rttDiffThreshold':16},"
                + "'stopAccRemind':{'detectWindowTime':17,'rttDiffRate':18,'jitterRate':19}}";
        // These keys carry no m prefix. RTT, Loss and Jitter arrive capitalised and read back as
        // rtt, loss and jitter, and the 0/1 flags become booleans.
        JsonObject built = gson.toJsonTree(ArgJsonParser.getMeasureConfig("{'time':1,'RTT':2,'Loss':3,'Jitter':4,"
                + "'quickTime':5,'quickRtt':6,'interval':7,'mode':8,'delayRemindTime':9,'startForeground':1,'pingTimeout':10,"
                + "'disableQuickDetect':1,'disableSlaveLossDetect':0,'additionalOptions':" + options + "}")).getAsJsonObject();
        // The option sections are named after their setters, so they read back unchanged.
        assertEquals(tree(options), built.remove("additionalOptions"));
        assertEquals(tree("{'time':1,'rtt':2,'loss':3,'jitter':4,'quickTime':5,'quickRtt':6,'interval':7,'mode':8,"
                + "'delayRemindTime':9,'startForeground':true,'pingTimeout':10,'disableQuickDetect':true,"
                + "'disableSlaveLossDetect':false}"), built);
    }

    @Test
    public void valuesAreConvertedAndBadShapesNameTheirKey() throws Throwable {
        // Absent keys keep the defaults; ints take numeric text and truncate; strings take numbers.
        assertEquals(gson.toJsonTree(new AccConfig()), gson.toJsonTree(ArgJsonParser.getAccConfig("{}")));
        // The text '1080' becomes 1080, 2.7 truncates to 2, and the number 53 becomes the string
        // "53".
        JsonObject built = gson.toJsonTree(ArgJsonParser.getAccConfig("{'mSocksPort':'1080','mAccMode':2.7,'mDns':53}"))
                .getAsJsonObject();
        assertEquals(1080, built.get("socksPort").getAsInt());
        assertEquals(2, built.get("accMode").getAsInt());
        assertEquals("53", built.get("dns").getAsString());

        // Booleans are numbers: only 1 is true, and a JSON true is refused.
        assertFails("mEncryption", "{'mEncryption':true}");
        // A list key refuses a bare string, a map key refuses a list, and mPriority refuses a map
        // key that is not numeric text, such as 'high', where '1' above is accepted.
        assertFails("mBlackList", "{'mBlackList':'b'}");
        assertFails("mAccNodes", "{'mAccNodes':['n']}");
        assertFails("mPriority", "{'mPriority':{'high':1}}");
        // A rule must be JSON text inside a string, not a nested object.
        assertFails("mAccRules", "{'mAccRules':[{'mMode':1}]}");
    }
}
