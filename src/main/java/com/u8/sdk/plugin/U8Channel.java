/*
 * Holds the single channel plugin created by init and answers the channel, SDK name and SDK
 * version queries from it. init loads once. Before it runs, or if no plugin was created, each
 * getter logs an error and returns an empty string.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.IAdChannel;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;

/**
 * 渠道插件管理
 */
public class U8Channel {

	private static U8Channel instance;
	private IAdChannel channelPlugin;
	private boolean isInit;

	private U8Channel() {
	}

	public static U8Channel getInstance() {
		if (instance == null) {
			instance = new U8Channel();
		}

		return instance;
	}

	private boolean isPluginInited() {
		if (channelPlugin == null) {
			Log.e("U8SDK", "The channel plugin is not inited or inited failed.");
			return false;
		}

		return true;
	}

	public String getChannel() {
		if (!this.isPluginInited()) {
			return "";
		}

		return channelPlugin.getChannel();
	}

	public String getSdkName() {
		if (!this.isPluginInited()) {
			return "";
		}

		return channelPlugin.getSdkName();
	}

	public String getSdkVersion() {
		if (!this.isPluginInited()) {
			return "";
		}

		return channelPlugin.getSdkVersion();
	}

	/**
	 * 初始化渠道插件
	 */
	public void init() {

		try {
			if (this.isInit) {
				return;
			}

			this.isInit = true;
			// A non-IAdChannel result makes the cast throw. The catch below prints it,
			// channelPlugin stays null, and because isInit is already set, init does not try
			// again.
			channelPlugin = (IAdChannel)PluginFactory.getInstance().initPlugin(IAdChannel.PLUGIN_TYPE);
			U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8Channel 加载状态:"+ (channelPlugin != null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
