/*
 * Application-level hooks for the domestic user module. onProxyCreate starts the OAID helper, then
 * initializes JPush at once if the stored consent-dialog flag is set; otherwise it waits for the
 * protocol agreement callback, and a cancel leaves JPush uninitialized. onProxyAttachBaseContext
 * copies a non-zero ASSOCIATE_CHANNEL_ID into the U8_Channel SDK param.
 */
package com.u8.sdk.domestic.user;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.user.helper.JPushHelper;
import com.u8.sdk.domestic.user.utils.OaidHelper;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.utils.StoreUtils;

public class Domestic2ProxyApplication implements IApplicationListener {
    public Domestic2ProxyApplication(){
    }

    @Override
    public void onProxyCreate() {
        OaidHelper.getInstance().initApplication();
        // The flag defaults to false, so on a first launch JPush waits for the user to agree.
        boolean showed = StoreUtils.getBoolean(U8SDK.getInstance().getApplication(), "u8_permission_dialog_showed", false);
        if (showed) {
            JPushHelper.getInstance().init(U8SDK.getInstance().getApplication());
        }else{
            U8SDK.getInstance().addProtocolListener(new IProtocolListener() {
                @Override
                public void onAgreed() {
                    JPushHelper.getInstance().init(U8SDK.getInstance().getApplication());
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        // Without loaded SDK params there is nothing to remap, so the hook returns early.
        if (sdkParams == null) {
            return;
        }
        Long associateChannelId = sdkParams.getLong("ASSOCIATE_CHANNEL_ID");
        // For example, ASSOCIATE_CHANNEL_ID 1024 sets U8_Channel to 1024, while an absent or zero
        // value leaves U8_Channel unchanged.
        if (associateChannelId != null && associateChannelId != 0) {
            sdkParams.put("U8_Channel", associateChannelId.longValue());
        }
    }


    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
