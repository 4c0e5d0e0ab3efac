/*
 * Wraps the AI customer-service plugin behind one lazily created instance. init asks PluginFactory
 * for the IAIHelp plugin, reports through codeBuried whether it loaded, and the other methods
 * forward to that plugin. Until a plugin has been found, isSupport answers false and the show and
 * update calls only log and return.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IAIHelp;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.PluginFactory;
import com.u8.sdk.utils.LogUtil;

/**
 * AI客服插件
 */
public class U8AIHelp {

	private static U8AIHelp instance;
	private IAIHelp iaiHelp;

	private U8AIHelp() {
	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static U8AIHelp getInstance() {
		if (instance == null) {
			instance = new U8AIHelp();
		}
		return instance;
	}

	public void init() {
		// Each call replaces the stored plugin with what the factory returns, so a null result
		// turns the forwarding methods back into logging no-ops.
		iaiHelp = (IAIHelp) PluginFactory.getInstance().initPlugin(IAIHelp.PLUGIN_TYPE);
		U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_INIT, "U8AIHelp 加载状态:"+ (iaiHelp != null));
	}

	public boolean isSupport(String action) {

		if (iaiHelp == null) {
			LogUtil.d("isSupport iaiHelp Plugin == null");
			return false;
		}

		return iaiHelp.isSupportMethod(action);
	}

	public void showAllFAQSections(String s) {

		if (iaiHelp == null) {
			LogUtil.d("showConversation iaiHelp Plugin == null");
			return;
		}

		iaiHelp.showAllFAQSections(s);
	}

	public void showConversation(String s) {

		if (iaiHelp == null) {
			LogUtil.d("showConversation iaiHelp Plugin == null");
			return;
		}

		iaiHelp.showConversation(s);
	}

	public void showOperation(String s) {
		if (iaiHelp == null) {
			LogUtil.d("showConversation iaiHelp Plugin == null");
			return;
		}

		iaiHelp.showOperation(s);
	}

	public void updateUserInfo(String userInfo) {
		if (iaiHelp == null) {
			LogUtil.d("showConversation iaiHelp Plugin == null");
			return;
		}

		iaiHelp.updateUserInfo(userInfo);
	}

}
