/*
 * Adapts the plugin's IAction interface to the Gravity engine wrapper. Each callback forwards its
 * parameters to the GEActionSDK singleton, which holds all engine state, and the constructor
 * starts that singleton before any event can arrive.
 */
package com.u8.sdk.action.gravity;

import android.app.Activity;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;

public class GEAction implements IAction {

    /**
     * init must run before initSDK, because initSDK reads the access token and debug flag that
     * init loads from the SDK params; the first getInstance call also registers the ad revenue and
     * login listeners.
     */
    public GEAction(Activity context) {
        GEActionSDK.getInstance().init();
        GEActionSDK.getInstance().initSDK();
    }

    @Override
    public String getDeviceId() {
        return GEActionSDK.getInstance().getDeviceId();
    }

    @Override
    public void register(SDKParams param) {
        GEActionSDK.getInstance().register(param);
    }

    @Override
    public void login(SDKParams param) {
        GEActionSDK.getInstance().login(param);
    }

    @Override
    public void buy(SDKParams param) {
        GEActionSDK.getInstance().buy(param);
    }

    @Override
    public void purchase(SDKParams param) {
        GEActionSDK.getInstance().purchase(param);
    }

    @Override
    public void createRole(SDKParams param) {
        GEActionSDK.getInstance().createRole(param);
    }

    @Override
    public void enterGame(SDKParams param) {
        GEActionSDK.getInstance().enterGame(param);
    }

    @Override
    public void levelUp(SDKParams param) {
        GEActionSDK.getInstance().levelUp(param);
    }

    @Override
    public void task(SDKParams param) {
        GEActionSDK.getInstance().task(param);
    }

    @Override
    public void customEvent(String name, SDKParams param) {
        // Records a tracking node with the event name and parameters before forwarding, so the
        // call is logged even when the engine is not yet initialized and drops the event.
        U8SDK.getInstance()
                .codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY, "热云行为归因 自定义事件 name：" + name + " task:" + param.toString());
        GEActionSDK.getInstance().customEvent(name, param);
    }

    @Override
    public void customEventByAdjust(String adjustEventToken, SDKParams param) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers true for any method name.
        return true;
    }
}
