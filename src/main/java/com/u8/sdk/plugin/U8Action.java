/*
 * Forwards analytics events to the action plugins loaded by init, calling each method only on
 * plugins whose isSupportMethod accepts that method's name. init runs once per instance and fills
 * actionPlugins from PluginFactory, keeping only IAction objects. Event methods called before
 * init, or when no plugin loaded, do nothing. The exception is customEventByAdjust, which then
 * loads a single plugin by class name and reuses it.
 */
package com.u8.sdk.plugin;

import android.text.TextUtils;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 行为分析插件接口
 */
public class U8Action {
	
	/**
	 * Filled only by init, in the map's key order, and every event method walks it in that order.
	 */
	private final List<IAction> actionPlugins = new ArrayList<IAction>();
	private boolean isInit;

	private static final String ADJUST_PLUGIN_NAME = "com.u8.sdk.action.adjust.AdjustAction";

	/**
	 * Fallback for customEventByAdjust when actionPlugins is empty; created on first need and then
	 * cached.
	 */
	private IAction adjustAction;

	private static U8Action instance;

	private U8Action() {
	}

	public static U8Action getInstance() {
		if(instance == null){
			instance = new U8Action();
		}
		return instance;
	}

	public void buy(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("buy")){
				plugin.buy(params);
			}
		}
	}

	public void createRole(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("createRole")){
				plugin.createRole(params);
			}
		}
	}

	public void customEvent(String event, SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("customEvent")){
				plugin.customEvent(event, params);
			}
		}

	}

	/**
	 * When any plugins are loaded, the event goes only to those that support it, and the fallback
	 * is not used even if none of them do. When none are loaded, the named class is instantiated.
	 * A null or non-IAction result logs an error and drops the event, and the lookup is tried
	 * again on the next call.
	 */
	public void customEventByAdjust(String event, SDKParams params) {
		if (!actionPlugins.isEmpty()) {
			for (IAction plugin : actionPlugins) {
				if (plugin.isSupportMethod("customEventByAdjust")) {
					plugin.customEventByAdjust(event, params);
				}
			}
		} else {
			if (adjustAction == null) {
				Object plugin = PluginFactory.getInstance().doPluginInstance(ADJUST_PLUGIN_NAME);
				if (plugin == null) {
					LogUtil.e("customEventByAdjust, action Plugins empty");
					return;
				}
				if (plugin instanceof IAction) {
					adjustAction = (IAction) plugin;
				} else {
					LogUtil.e("customEventByAdjust, is not adjust plugin");
					return;
				}
			}
			adjustAction.customEventByAdjust(event, params);
		}
	}

	public void enterGame(SDKParams params) {

		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("enterGame")){
				plugin.enterGame(params);
			}
		}
	}

	/**
	 * Returns the device id of the first plugin that supports getDeviceId and whose simple class
	 * name equals actionType exactly; for example, a class AdjustAction matches only
	 * "AdjustAction". A null or empty type, or no match, gives an empty string.
	 */
	public String getDeviceIdByActionType(String actionType){
		if(TextUtils.isEmpty(actionType)){
			return "";
		}
		for (IAction plugin : this.actionPlugins) {
			if(!plugin.isSupportMethod("getDeviceId")){
				continue;
			}
			String pluginSimpleName = plugin.getClass().getSimpleName();
			if(actionType.equals(pluginSimpleName)){
				return plugin.getDeviceId();
			}
		}
		return "";
	}

	public void init(){

		try {
			if(isInit){
				return;
			}
			// The flag is set before loading, so a load that throws or returns nothing is not
			// retried on later calls.
			isInit = true;

			Map<String, Object> list = PluginFactory.getInstance().initPlugins(IAction.PLUGIN_TYPE);
			// The node records only whether the factory returned a map, not how many valid plugins
			// it held.
			U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8Action 加载状态:"+ (list != null));
			if(list == null || list.size() == 0){
				return;
			}

			Set<String> plugins = list.keySet();
			for(String plugin : plugins){
				Object o = list.get(plugin);
				if(o instanceof IAction){
					this.actionPlugins.add((IAction)o);
					Log.d("U8SDK", "init ad action plugin . add a new plugin:" + plugin);
				}else{
					Log.w("U8SDK", "init ad action plugin failed. an invalid plugin type for plugin:" + plugin);
				}
			}
		} catch (Exception e) {
			// Plugins added before an exception stay in the list.
			e.printStackTrace();
		}
	}

	public void levelUp(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("levelUp")){
				plugin.levelUp(params);
			}
		}
	}

	public void login(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("login")){
				plugin.login(params);
			}
		}
	}

	public void purchase(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("purchase")){
				plugin.purchase(params);
			}
		}
	}

	public void register(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("register")){
				plugin.register(params);
			}
		}
	}

	public void task(SDKParams params) {
		for (IAction plugin : this.actionPlugins) {
			if(plugin.isSupportMethod("task")){
				plugin.task(params);
			}
		}
	}

}
