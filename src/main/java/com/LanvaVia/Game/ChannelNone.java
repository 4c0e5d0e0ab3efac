/*
 * Fallback channel with no external SDK: it answers login, pay and ad requests at once by sending
 * fixed messages to Unity, always with "ChannelNone" as the argument. It also shows or hides the
 * fix-game button through FixGameHelper. onCreate must run first, because it stores the activity
 * and creates the helper. Before that, channelLogin fails on the null activity and the button
 * calls are ignored.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public class ChannelNone implements ChannelInterface {
	private Activity mMainActivity;

	private FixGameHelper fixGameHelper;

	public Activity getMainActivity() {
		return mMainActivity;
	}

	public void setMainActivity(Activity pActivity) {
		mMainActivity = pActivity;
	}

	public void channelSdkInit() {
	}


	public void channelLogin()
	{
		// The Unity message is posted to the UI thread, and the fix button is then removed, so a
		// successful login hides it.
		getMainActivity().runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						JavaCSharpBridge.SendMsgToUnity("GetUserId", "ChannelNone");
					}
				});

		removeFixGameButton(getMainActivity());
	}

	@Override
	public void setUserData(String userData) {
	}

	@Override
	public void callFunWithArg(String functionName, String args) {
		// Unrecognized names fall through and do nothing.
		switch (functionName) {
		case "ChannelLogin":
			channelLogin();
			break;
        case "UpPay":
            // Reports a pay callback immediately, without any purchase step.
            JavaCSharpBridge.SendMsgToUnity("PayCallBack", "ChannelNone");
            break;
        case "ShowAd":
            // Grants the ad reward at once, without showing an ad.
            JavaCSharpBridge.SendMsgToUnity("AdReward", "ChannelNone");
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
	    // Returns null, unlike the bridge, which returns "" when no XGame exists.
	    return null;
	}
	
	// =========================================================================================
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key event as handled.
		return true;
	}

	public void onBackClick(){
		
	}

	public void onRestart(){

	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		setMainActivity(activity);
		// Creates the helper only here, so the button methods are inert until onCreate runs.
		fixGameHelper = new FixGameHelper();

	}

	public void onNewIntent(Intent intent){

	}
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults ){

	}

	public void onResume(){

	}
	
	public void onStart(){

	}

	public void onPause(){
		
	}
	public void onStop(){

	}


    public void onWindowFocusChanged(boolean hasFocus){

    }

    public void onSaveInstanceState(Bundle outState){
    }

    public void onConfigurationChanged(Configuration newConfig){
    }
	
	public void onDestroy(){

	}

	private void addFixGameButton(Activity activity){
		// Guards the calls made before onCreate.
		if(fixGameHelper == null){
			return;
		}
		fixGameHelper.addFixGameButton(activity);
	}

	private void removeFixGameButton(Activity activity){
		if(fixGameHelper == null){
			return;
		}
		fixGameHelper.removeFixGameButton(activity);
	}

}
