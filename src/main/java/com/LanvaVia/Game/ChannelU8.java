/*
 * Connects the game engine to the U8 GamePlatform. Engine requests arrive through callFunWithArg
 * and setUserData and go to GamePlatform, the ad adapter or the fix-game helper. Results return to
 * Unity as JavaCSharpBridge messages such as GetUserId and PayCallBack. onCreate must run before
 * anything else, because it stores the activity and builds the two helpers that the other methods
 * use. Init, login and pay failures are only logged, so the engine receives no message for them.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.platform.GamePlatform;
import com.u8.sdk.platform.IU8InitCallBack;
import com.u8.sdk.platform.IU8LoginCallBack;
import com.u8.sdk.platform.IU8PayCallBack;
import com.u8.sdk.platform.U8ExitListener;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Channel backed by the U8 SDK: init, login, pay and ads go through GamePlatform, and the results
 * go back to Unity through JavaCSharpBridge.
 */
public class ChannelU8 implements ChannelInterface {
	/**
	 * Set in onCreate and null before that, so getMainActivity and every call that uses it need
	 * onCreate to have run.
	 */
	private Activity mMainActivity;

	/**
	 * Created in onCreate. It adds and removes the fix-game button for addFixGameButton,
	 * removeFixGameButton and channelLogin.
	 */
	private FixGameHelper fixGameHelper;

	/**
	 * Created in onCreate with this channel passed in. ShowAd hands its argument to it on the UI
	 * thread.
	 */
	private AdAdapter adAdapter;

	public Activity getMainActivity() {
		return mMainActivity;
	}

	public void channelSdkInit() {
		// Init is posted to the UI thread, so this method returns before init finishes. Completion
		// arrives later as onInitSuccess.
		getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GamePlatform.getInstance().init(getMainActivity(), new IU8InitCallBack() {
					@Override
					public void onInitSuccess() {
						// Only success notifies the engine; a failed init is logged and nothing is
						// sent.
						JavaCSharpBridge.SendSdkInitMsg();
					}

					@Override
					public void onInitFail(String msg) {
						Utils.Loge("ChannelU8", "init fail: " + msg);
					}

					@Override
					public void onLogout() {
						Utils.Loge("ChannelU8", "logout");
					}

					@Override
					public void onSwitchAccount(U8UserInfo userInfo) {
						// A switched account goes out under the same GetUserId message as a login,
						// so the engine cannot tell the two apart by the message alone.
						JavaCSharpBridge.SendMsgToUnity("GetUserId", String.valueOf(userInfo.getAccountId()));
					}

					@Override
					public void onSwitchAccountStart() {
						Utils.Loge("ChannelU8", "switch account start");
					}

					@Override
					public void onSwitchAccountFail(String msg) {
						Utils.Loge("ChannelU8", "switch account fail: " + msg);
					}

					@Override
					public void onBindSuccess(U8UserInfo userInfo) {
						Utils.Loge("ChannelU8", "bind success");
					}

					@Override
					public void onBindFail(String msg) {
						Utils.Loge("ChannelU8", "bind fail: " + msg);
					}

					@Override
					public void onUnBindSuccess(U8UserInfo userInfo) {
						Utils.Loge("ChannelU8", "unbind success");
					}

					@Override
					public void onUnBindFail(String msg) {
						Utils.Loge("ChannelU8", "unbind fail: " + msg);
					}

					@Override
					public void onSwitchBindSuccess(U8UserInfo userInfo) {
						Utils.Loge("ChannelU8", "switch bind success");
					}

					@Override
					public void onSwitchBindFail(String msg) {
						Utils.Loge("ChannelU8", "switch bind fail: " + msg);
					}
				});
			}
		});
	}

	public void channelLogin() {
		// Unlike init, this runs on the calling thread. The account id reaches Unity as text, so
		// an id of 1024 is sent as "1024".
		GamePlatform.getInstance().login(getMainActivity(), new IU8LoginCallBack<U8UserInfo>() {
			@Override
			public void onLoginSuccess(U8UserInfo userInfo) {
				JavaCSharpBridge.SendMsgToUnity("GetUserId", String.valueOf(userInfo.getAccountId()));
			}

			@Override
			public void onLoginFail(String msg) {
				Utils.Loge("ChannelU8", "login fail: " + msg);
			}
		});

		// Runs right after the login request is issued, without waiting for the login callback.
		removeFixGameButton(getMainActivity());
	}

	/**
	 * userData is a JSON object: "type" names the role event (enterGame, createRole, levelUp) and
	 * the other keys are the role data (roleID, roleName, roleLevel, serverID, ...).
	 */
	@Override
	public void setUserData(String userData) {
		try {
			JSONObject json = new JSONObject(userData);
			SDKParams params = new SDKParams();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every key, including type itself, is copied as a string: optString turns a
				// number such as roleLevel 12 into "12".
				params.put(key, json.optString(key));
			}
			// A missing type gives an empty string and lands in default, as does any event not
			// listed.
			switch (json.optString("type")) {
				case IAction.EventName.EnterGame:
					GamePlatform.getInstance().actionEnterGame(params);
					break;
				case IAction.EventName.CreateRole:
					GamePlatform.getInstance().actionCreateRole(params);
					break;
				case IAction.EventName.LevelUp:
					GamePlatform.getInstance().actionLeveUp(params);
					break;
				default:
					Utils.Loge("ChannelU8", "unknown user data type: " + userData);
			}
		} catch (Exception e) {
			// Malformed JSON, or an Exception thrown by a GamePlatform action, ends up here and is
			// only logged.
			Utils.Loge("ChannelU8", "bad user data: " + userData);
		}
	}

	@Override
	public void callFunWithArg(String functionName, final String args) {
		// Unknown function names fall through the switch and do nothing.
		switch (functionName) {
			case "ChannelLogin":
				channelLogin();
				break;
			case "UpPay":
				// args goes to customPay unchanged. On success Unity receives the order id under
				// PayCallBack; a failure is only logged.
				GamePlatform.getInstance().customPay(getMainActivity(), args, new IU8PayCallBack<U8PayInfo>() {
					@Override
					public void onPaySuccess(U8PayInfo payInfo) {
						JavaCSharpBridge.SendMsgToUnity("PayCallBack", payInfo.getOrder_id());
					}

					@Override
					public void onPayFail(String msg) {
						Utils.Loge("ChannelU8", "pay fail: " + msg);
					}
				});
				break;
			case "ShowAd":
				getMainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adAdapter.showRewardedVideo(args);
					}
				});
				break;
			case "addFixGameButton":
				addFixGameButton(getMainActivity());
				break;
			case "removeFixGameButton":
				removeFixGameButton(getMainActivity());
				break;
		}
	}

	@Override
	public String callActionWithArg(String actionName, String args) {
		// No actions are handled; every name returns null.
		return null;
	}

	/**
	 * eventName is used directly as the Unity message name, so it must match a name the engine
	 * listens for.
	 */
	public void HandlerAdWithArg(String eventName, String arg) {
		JavaCSharpBridge.SendMsgToUnity(eventName, arg);
	}

	/**
	 * The ad plugin already reports the failure to analytics, so it is only logged here.
	 */
	public void reportAdFailed(String msg) {
		Utils.Loge("ChannelU8", "ad failed: " + msg);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false lets MainActivity fall back to the default key handling.
		return false;
	}

	public void onBackClick() {
		// The activity finishes only inside onGameExit, so the back press has no further effect
		// unless the SDK calls it.
		GamePlatform.getInstance().exitSDK(new U8ExitListener() {
			@Override
			public void onGameExit() {
				getMainActivity().finish();
			}
		});
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mMainActivity = activity;
		fixGameHelper = new FixGameHelper();
		adAdapter = new AdAdapter(this);
		U8AutoPermission.getInstance().showProtocolIfNeed(activity);
	}

	public void onRestart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// U8SDK passes the result on to each registered ActivityCallbackAdapter.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
		// U8SDK calls onDestroy on each registered ActivityCallbackAdapter.
		U8SDK.getInstance().onDestroy();
	}

	private void addFixGameButton(Activity activity) {
		fixGameHelper.addFixGameButton(activity);
	}

	private void removeFixGameButton(Activity activity) {
		fixGameHelper.removeFixGameButton(activity);
	}
}
