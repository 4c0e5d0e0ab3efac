/*
 * Starts the ThinkingData stats singleton when the proxied application is created, but only after
 * a stored protocol flag is set. If the flag is unset, it registers a protocol listener so that
 * init runs when the user agrees instead.
 */
package com.u8.sdk.stats;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.utils.StoreUtils;

public class ThinkingDataProxyApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        // StoreUtils defaults to false when the key is absent, so a first launch with nothing
        // stored takes the deferred branch.
        boolean isU8PermissionDialogShowed = StoreUtils.getBoolean(U8SDK.getInstance().getApplication(), U8AutoPermission.PROTOCOL_SHOWED_KEY, false);
        if (isU8PermissionDialogShowed) {
            // A stored true flag skips the listener and initializes at once.
            ThinkingDataStatsSDK.getInstance().init();
        } else {
            // Defer initialization until the user agrees to the protocol
            U8SDK.getInstance().addProtocolListener(new IProtocolListener() {
                @Override
                public void onAgreed() {
                    ThinkingDataStatsSDK.getInstance().init();
                }

                // Cancelling leaves init uncalled from this listener.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * The terminate, attach and configuration-change hooks are empty, so this listener acts only
     * at create time.
     */
    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }
}
