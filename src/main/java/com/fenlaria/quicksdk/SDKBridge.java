/*
 * Static entry points for the Lua game scripts and for the hosting activity's lifecycle, all
 * delegated to the SDKManager singleton. Requests that open SDK screens are posted to the Android
 * UI thread through runOnUIThread. Results come back through this class's SDKCallback overrides or
 * its static on…Callback methods, which post to the Cocos2d-x GL thread and call a global Lua
 * function by name with one string argument. Both thread helpers get their activity from
 * SDKManager.getContext(), which returns null until SDKManager.getInstance() has run once, so the
 * activity's onCreate must reach SDKManager before any Lua call arrives.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKBridge implements SDKCallback{
	public static void onCreate(Activity activity, Bundle savedInstanceState) {
		SDKManager.getInstance().onCreate(activity, savedInstanceState);
	}
	
	public static void onStart(Activity activity) {
		SDKManager.getInstance().onStart(activity);
	}

	public static void onResume(Activity activity) {
		SDKManager.getInstance().onResume(activity);
	}
	

	public static void onPause(Activity activity) {
		SDKManager.getInstance().onPause(activity);
	}
	


	public static void onStop(Activity activity) {
		SDKManager.getInstance().onStop(activity);
	}
	

	public static void onRestart(Activity activity) {
		SDKManager.getInstance().onRestart(activity);
	}
	

	public static void onDestroy(Activity activity) {
		SDKManager.getInstance().onDestroy(activity);
	}
	
	public static void onNewIntent(Activity activity,Intent intent){
		SDKManager.getInstance().onNewIntent(activity, intent);
	}
	
	public static void onActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data){
		SDKManager.getInstance().onActivityResult(activity, requestCode,
				resultCode, data);
	}
	
	public static void onWindowFocusChanged(Activity activity,boolean hasFocus){
		SDKManager.getInstance().onWindowFocusChanged(activity, hasFocus);
	}
	
	public static void onConfigurationChanged(Configuration newConfig) {
		SDKManager.getInstance().onConfigurationChanged(newConfig);
	}
	
	public static void doLogin() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// A new SDKBridge is created on every call and SDKManager keeps it as its single
				// callback, so each login or relogin request replaces the receiver for later
				// login, logout, pay and exit results.
				SDKManager.getInstance().doLogin(new SDKBridge());
			}
		});
	}
	
	public static void doReLogin() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doReLogin(new SDKBridge());
			}
		});
	}
	
	/**
	 * data is the JSON that SDKManager.onLoginCallback builds from the SDK's login result; it is
	 * posted to the GL thread because the Lua state runs there.
	 */
	@Override
	public void onLoginCallback(final String data) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew",data);
			}
		});
	}
	
	public static void doLogout() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doLogout();
			}
		});
	}
	
	@Override
	public void onLogoutCallback() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.e("airfight", "on logout success");
				// The Lua function takes one string, so a fixed "nodata" is passed when there is
				// nothing to report.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutSuccess", "nodata");
			}
		});
	}
	
	@Override
	public void onChangeAccountCallback(final String data) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKChangeAccountSuccessNew",data);
			}
		});
	}
	
	public static int doExitGame() {
		// Runs synchronously on the caller's thread, so the caller gets 0 or 1 at once while the
		// SDK dialog, if any, opens later on the UI thread; with 1 nothing is shown here.
		int result = SDKManager.getInstance().doExitGame();
		// 0: the SDK has its own exit dialog
		if (result == 0) {
			runOnUIThread(new Runnable(){
				@Override
				public void run() {
					SDKManager.getInstance().showSdkExitDialog();
				}
			});
			
		}
		return result;
	}

	@Override
	public void onExitGameCallback() {
		// Reached only when the SDK exit view reports code 0.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExitGame", "exit");
				
			}
		});
	}
	
	//提交个人数据到平台
	public static void doSubmitData(final int type, final String data) {
		// type picks the SDK report SDKManager sends (1 to 4); data must be a JSON object holding
		// the role fields SDKManager reads.
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doSubmitData(type, data);
			}
		});
	}
	//显示账户中心窗口
	public static void showAccountCenter() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().showAccountCenter();
			}
		});
	}

	//进行充值
	//类型                        金额      其它数据     CP订单
	public static void doRealPay(final int sType,
								 final float money, 
								 final String data,
								 final String cpOrder) {
		// money is in whole currency units; SDKManager multiplies it by 100 before handing it to
		// the SDK, and data is the JSON of role and product fields it reads.
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doRealPay(sType, money,data, cpOrder);
			}
		});
		
	}
	
	@Override
	public void onPayCallback() {
		// Fired only for charge code 0, and it carries no order details, only a fixed text.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayDone", "pay done");
				
			}
		});
	}
	
	/**
	 * 获取渠道信息
	 */
	public static String getPackageData(String info) {
		return Utils.getPackageData(SDKManager.getContext(), info);
	}
	private static void runOnUIThread(Runnable run) {
		// Requires an Activity from SDKManager; a null context here would throw before the
		// Runnable is queued.
		SDKManager.getContext().runOnUiThread(run);
	}
	private static void runOnGLThread(Runnable run){
		// The cast requires the stored activity to be the Cocos2dxActivity, since only it owns the
		// GL thread queue.
		Cocos2dxActivity ac = (Cocos2dxActivity)SDKManager.getContext();
		ac.runOnGLThread(run);
	}
	
	/**
	 * 释放‘SDK’的所有资源
	 */
	public static void clearWhenLeft(){
		SDKManager.getInstance().onDoRelease();
	}
	static public void doCopy(final String content) {
		runOnUIThread(new Runnable() {			
			@Override
			public void run() {
				SDKManager.getInstance().doCopy(content);
			}
		});
	}
	
	static public void setAlterTime(int startTime,int endTime,int mdrState){
		// Values go to the app's default SharedPreferences under fixed keys; commit() writes
		// synchronously, so the calling thread waits for the disk write.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SDKManager.getContext());
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("startTime",startTime);
		edit.putInt("endTime", endTime);
		edit.putInt("mdrState", mdrState);
		edit.commit();
	}
	
	public static void doShareApp(final String json){
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doShareApp(json);
			}
		});
	}
	
	public static void onShareAppCallback(final int nState){
		// Called from SDKManager's special-event handler, always with 0 there; the state is sent
		// as a string inside JSON, so 0 reaches Lua as {"state":"0"}.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// pass the share result to Lua
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("state", String.valueOf(nState));
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doShareAppCallback", jsonObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void doFbLiked(final String sData){
		runOnUIThread(new Runnable(){

			@Override
			public void run() {
				SDKManager.getInstance().doLikeApp(sData);
				
			}
			
		});
		
	}
	
	public static void showServiceCenter(){
		runOnUIThread(new Runnable(){

			@Override
			public void run() {
				SDKManager.getInstance().showServiceCenter();
				
			}
			
		});
	}
	
	public static void onFaceBookLikeCallback(final boolean bIsLiked){
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// FaceBook已点赞给奖励
				if(bIsLiked){
					//在lua中进行字符串转换
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("didFbLikedCompleted", "1");					
				}
			}
		});
	}
	public static void onInitFailCallBack(){
		// Called from SDKManager.doLogin when SDK initialisation has not reported success.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("showSDKInitFailDlg", "nodata");
			}
		});
	}
	public static void finishGameOnInitFail(){
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().finishGame();
			}
		});
	}
	public static void onReLoginOrLogoutCallBack(){
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doReLoginOrLogoutCallBack", "nodata");
			}
		});
	}
	public static String getAPKVersionCode() {
		// Returns the package versionName, not versionCode, and null when the package lookup
		// fails.
		return SDKManager.getInstance().getAPKVersionCode();
	}
	public static void setHttpAddress(String sAddress){
		// doRealPay builds the payment notify URL from this address, so it should be set before
		// any payment.
		SDKManager.getInstance().setHttpAddress(sAddress);
	}
}
