/*
 * Adapts the IDomestic interface to the Domestic2SDK singleton, mostly forwarding each call one to
 * one. Constructing it runs Domestic2SDK.initSDK with the U8SDK params, so creating an instance
 * also reports init success. isSupportMethod answers from a fixed list of method names. Some
 * interface methods do little here: unbindAccount only shows a toast and updateUserInfo has an
 * empty body.
 */
package com.u8.sdk.domestic.user;

import com.u8.sdk.IDomestic;
import com.u8.sdk.U8SDK;
import com.u8.sdk.domestic.common.util.ToastUtil;
import com.u8.sdk.utils.Arrays;

public class Domestic2Impl implements IDomestic {

	/**
	 * These names are checked by exact match in isSupportMethod; "unbindAccount" is listed even
	 * though its body only shows a toast.
	 */
	private final String[] supportedMethods = new String[]{
			"visitLogin",
			"loginCustom",
			"isPlatformBind",
			"unbindAccount",
			"switchAccount",
			"switchAccountNew",
			"showBindCustom",
			"showFloatOrInfoUI",
			"showAccountInfo",
			"showFloatOrHide",
			"logout"
	};

	public Domestic2Impl(){
		// Each new instance runs initSDK again, repeating JPush init, listener setup and the
		// success result.
		Domestic2SDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}
	@Override
	public void visitLogin() {
		// Visitor login maps to the auto-login check, which also records a login start event.
		Domestic2SDK.getInstance().checkLogin();
	}

	@Override
	public void loginCustom(String platformType) {
		Domestic2SDK.getInstance().loginCustom(platformType);
	}

	@Override
	public void logout() {
		Domestic2SDK.getInstance().logout();
	}

	@Override
	public boolean isPlatformBind(String platformType) {
		return Domestic2SDK.getInstance().isPlatformBind(platformType);
	}

	@Override
	public void unbindAccount(String platformType) {
		// Only a toast is shown; no unbind request is made.
		ToastUtil.show("此版暂不支持解绑");
	}

	@Override
	public void switchAccount() {
		Domestic2SDK.getInstance().switchAccount();
	}

	@Override
	public void switchAccount(String platformType) {
		Domestic2SDK.getInstance().switchAccount(platformType);
	}

	@Override
	public void showBindCustom() {
		Domestic2SDK.getInstance().showAccountBind();
	}

	@Override
	public void showFloatOrInfoUI(boolean isShowFloat) {
		// true shows the float ball, while false opens the account center instead of hiding the
		// ball.
		if (isShowFloat){
			Domestic2SDK.getInstance().showDefaultFloat();
		}else{
			Domestic2SDK.getInstance().showAccountInfo();
		}
	}

	@Override
	public void showFloatOrHide(boolean isShowFloat) {
		Domestic2SDK.getInstance().showFloatOrHide(isShowFloat);
	}

	@Override
	public void updateUserInfo(String userData) {

	}
	@Override
	public void showAccountInfo() {
		Domestic2SDK.getInstance().showAccountInfo();
	}
	@Deprecated
	@Override
	public void bindChannelCustom(int channelType) {
		// Channel 2 maps to phone login and every other value to WeChat, which loginByPlatform
		// rejects with a toast.
		Domestic2SDK.getInstance().bindChannelCustom(channelType);
	}
	@Override
	public void realNameApiSubmit(String realName, String idCard) {
		Domestic2SDK.getInstance().submitRealName(realName, idCard);
	}

	@Override
	public void cleanAccountAllDataForTest() {
		Domestic2SDK.getInstance().cleanAccountAllDataForTest();
	}

	@Override
	public void cleanAccountRealNameForTest() {
		Domestic2SDK.getInstance().cleanAccountRealNameForTest();
	}
	@Override
	public String getOaid() {
		return Domestic2SDK.getInstance().getOaid();
	}
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}

}
