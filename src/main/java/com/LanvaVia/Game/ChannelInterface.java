/*
 * Contract that each distribution channel implements: login and SDK initialization, calls
 * dispatched by name with string arguments, and host Activity lifecycle callbacks that the main
 * activity forwards to the channel.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface ChannelInterface {
	public  void channelLogin();//登录
	
	public  void channelSdkInit();//渠道sdk的初始化

    public  void setUserData(String userData);
	
	/**
	 * Fire-and-forget call selected by functionName; args is an opaque string the implementation
	 * interprets.
	 */
	public void callFunWithArg(String functionName, String args);

	/**
	 * Like callFunWithArg but returns a string result to the caller.
	 */
	public String callActionWithArg(String actionName, String args);
	
	// =========================================================================================
	public boolean onKeyDown(int keyCode, KeyEvent event);
	
	public void onBackClick();
	
	/**
	 * Receives the main activity; implementations keep it for later UI-thread work.
	 */
	public void onCreate(Activity mainActivity, Bundle savedInstanceState);
	
    public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults );

	public void onRestart();
	
	public void onStart();

	public void onNewIntent(Intent intent);
	
	public void onResume();
	
	public void onStop();
	
	public void onPause();

    public void onWindowFocusChanged(boolean hasFocus);

	public void onSaveInstanceState(Bundle outState);

	public void onConfigurationChanged(Configuration newConfig);

	public void onDestroy();
}
