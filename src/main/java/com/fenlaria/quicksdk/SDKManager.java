/*
 * Wraps the overseas SDK singleton for the game: onCreate stores the activity and calls init,
 * which configures the SDK and registers one CommonSdkCallBack whose handlers translate SDK result
 * codes into calls on the SDKCallback stored by the latest doLogin or doReLogin, or on static
 * SDKBridge methods. The SDK handle manger is assigned only in init and mInitSuccess only by its
 * init result, so onCreate must run before login, logout, pay, submit or exit requests. Every SDK
 * request uses the static activity mContext, and payment and share requests parse JSON strings
 * sent from Lua into SDK info objects.
 */
package com.fenlaria.quicksdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fenlaria.airfight.Airfight;
import com.kkk.overseasdk.CommonOverSdkManger;
import com.kkk.overseasdk.api.CommonSdkCallBack;
import com.kkk.overseasdk.entry.CommonSdkChargeInfo;
import com.kkk.overseasdk.entry.CommonSdkExtendData;
import com.kkk.overseasdk.entry.CommonSdkInitInfo;
import com.kkk.overseasdk.entry.CommonSdkShareInfo;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager{
	/**
	 * Created lazily by getInstance; getContext reports null until this exists.
	 */
	private static SDKManager  sManager = null;
	/**
	 * Taken from Airfight when the class loads and replaced by the activity passed to onCreate;
	 * every SDK call in this class uses this field.
	 */
	private static Activity mContext = (Activity) Airfight.getContext();
	/**
	 * Set only in init, so methods that use it need onCreate to have run first.
	 */
	private CommonOverSdkManger manger;

	/**
	 * Set by doLogin and doReLogin; every private result forwarder below calls through it.
	 */
	private SDKCallback mCallback = null;
	//服务器地址
	private String sHttpAddress = null;
	public static SDKManager getInstance() {
		if (null == sManager) {
			sManager = new SDKManager();
		}
		return sManager;
	}
	
	public static Activity getContext() {
		// Returns null before the singleton exists even if mContext is already set; SDKBridge's
		// thread helpers depend on this value.
		return sManager == null ? null : mContext;
	}
	
	public void onAppCreate (Application app){}

	public void onAppTerminate (Application app){}

	public void onAppAttachBaseContext(SDKApplication sdkApplication,
			Context base) {
		
	}

	public void onAppConfigurationChanged(SDKApplication sdkApplication,
			Configuration newConfig) {
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		mContext = activity;
		init();
	}
	

	public void onStart(Activity activity) {
		
		CommonOverSdkManger.getInstance().onStart();
	}

	public void onResume(Activity activity) {
		
		// Shows the SDK's floating view on resume; onPause hides it, both using the stored
		// activity rather than the argument.
		CommonOverSdkManger.getInstance().controlFlowView(mContext, true);
	}

	public void onPause(Activity activity) {
	
		CommonOverSdkManger.getInstance().controlFlowView(mContext, false);
	}

	public void onStop(Activity activity) {
		
		CommonOverSdkManger.getInstance().onStop(activity);
	}

	public void onRestart(Activity activity) {
		
		CommonOverSdkManger.getInstance().onRestart();
	}

	public void onDestroy(Activity activity) {
		
		CommonOverSdkManger.getInstance().DoRelease(activity);
	}
	
	public void onDoRelease() {
		// Same release as onDestroy but with the stored activity, for callers that have no
		// Activity at hand.
		CommonOverSdkManger.getInstance().DoRelease(mContext);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		
		CommonOverSdkManger.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		CommonOverSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		CommonOverSdkManger.getInstance().onWindowFocusChange();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		
		CommonOverSdkManger.getInstance().onConfigurationChanged(newConfig);
	}
	/**
	 * Stays false unless init reports code 0 or 1; doLogin and doReLogin check it before opening
	 * SDK views.
	 */
	private boolean mInitSuccess = false;
	private boolean isLogin = false;
	boolean isShowing = false;
	public void init(){
		CommonSdkInitInfo info = new CommonSdkInitInfo();
		info.setLocation(1);
		info.setLandScape(false);
		// Rate 10 and the product name are set again per payment in doRealPay, so the two should
		// match.
		info.setRate(10);
		info.setProductName("金币");
		info.setDebug(true);
		manger = CommonOverSdkManger.getInstance();
		manger.initCommonSdk(mContext, info, new CommonSdkCallBack(){

			@Override
			public void initOnFinish(String data,int code) {
				// Code 0 is a plain success, 1 a success with automatic login; any other code
				// leaves mInitSuccess false, so a later doLogin sends Lua the init-failure dialog
				// instead.
				if (code==0){
					Log.e("3kOverSeaSdk","初始化"+":"+"成功");
					mInitSuccess = true;
				}else if(code==1){
					Log.e("3kOverSeaSdk","初始化"+":"+"成功"+ " "+"自动登录");
					mInitSuccess = true;
					isLogin = true;					
				}else{
					Log.e("3kOverSeaSdk","初始化"+":"+"失败");
				}
			}

			@Override
			public void loginOnFinish(String data, int code) {
				// Only codes 0 and 1 are forwarded; other login codes produce no call to Lua.
				switch (code) {
				case 0://平台账户登陆
				case 1://平台账户自动登录
					onLoginCallback(data);
					break;
				}
			}

			@Override
			public void chargeOnFinish(String data, int code) {
				if (code == 0) {
					onPayCallback();
				}					
			}

			@Override
			public void exitViewOnFinish(String data, int code) {
				if (code == 0) {
					onExitGame();
				}	
			}

			@Override
			public void ReloginOnFinish(String data, int code) {
				// Codes 0 and 3 (the latter from the user center) both reach Lua as a logout;
				// other codes are ignored.
				switch (code) {
				case 0:
					onLogoutCallback();
					break;
				case 3://usercenter
					onLogoutCallback();					
					break;
				}	
			}

			@Override
			public void logoutOnFinish(String data, int code) {
				
			}

			@Override
			public void SpecialOnFinish(String data) {
				try {
					// Only the event whose platformChanleId and event fields equal the two
					// constants below and whose isFinish is true is reported, as share state 0; a
					// missing key throws JSONException and the event is dropped.
					JSONObject ob = new JSONObject(data);
					if(ob.getInt("platformChanleId")==1001&&ob.getInt("event")==103){
						boolean bool=ob.getBoolean("isFinish");
						if(bool){
							SDKBridge.onShareAppCallback(0);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	public void release() {
		
	}
	
	public void doLogin(SDKCallback callback) {
		// The callback is stored even when initialisation failed, in which case Lua is told
		// through SDKBridge's static init-failure call instead.
		mCallback = callback;
		if (!mInitSuccess) {
			SDKBridge.onInitFailCallBack();
		}else{
			manger.showLoginView(mContext, null);
		}
		
	}
	
	public void doReLogin(SDKCallback callback) {
		mCallback = callback;
		// Without successful init this call does nothing and Lua gets no reply.
		if (mInitSuccess) {
			manger.showReLogionView(mContext, null);
		}
		
	}
	
	private void onLoginCallback(String data) {
		try {
			// Example: SDK data {"userId":"42","timestamp":"17","sign":"ab"} becomes the fixed
			// platform fields plus "userid":"42","ts":"17","sn":"ab"; if any of the three keys is
			// missing the exception is caught and Lua hears nothing.
			JSONObject jsonObject = new JSONObject(data);
			JSONObject obj = new JSONObject();
			obj.put("platformId", "3kdw");
			obj.put("platformUrl", "/3kdwAndroid/login");
			obj.put("userid", jsonObject.getString("userId"));
			obj.put("ts", jsonObject.getString("timestamp"));
			obj.put("sn", jsonObject.getString("sign"));
			obj.put("orderUrl", "/3kdwAndroid/createOrder");
			
			mCallback.onLoginCallback(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		
	}
	
	public void doLogout() {
		manger.logOut(mContext);
		// Lua is told of logout right after the SDK call, without waiting for logoutOnFinish.
		onLogoutCallback();
	}

	private void onLogoutCallback() {
		mCallback.onLogoutCallback();
	}
	
	private void onChangeAccountCallback(String id, String token) {
	}
	
	// 0: the SDK provides an exit dialog, 1: it does not
	public int doExitGame(){
		// Asks the SDK synchronously; SDKBridge shows the dialog only for 0.
		return manger.hasExitView(mContext) ? 0 : 1;
	}

	public void showSdkExitDialog(){
		manger.ShowExitView(mContext);
	}
	
	private void onExitGame() {
		mCallback.onExitGameCallback();
	}
	
	public void doSubmitData(int type,String jsonData) {
		try {
			Log.e("doSubmitData",jsonData);
			// All six role keys are read before any report, so a missing key sends nothing; a type
			// outside 1 to 4 skips the report but the level tracking below still runs.
			JSONObject data = new JSONObject(jsonData);
			CommonSdkExtendData sdkdata = new CommonSdkExtendData();
			sdkdata.setRoleId(data.getString("role_id"));
			sdkdata.setRoleName(data.getString("role_name"));
			sdkdata.setRoleLevel(data.getString("role_level"));
			sdkdata.setServerId(data.getString("server_id"));
			sdkdata.setServerName(data.getString("server_name"));
			sdkdata.setUserMoney(data.getString("balance"));
			
			if(type == 1)
				manger.sendExtendData(mContext, sdkdata);
			else if(type == 2)
				manger.sendExtendDataRoleCreate(mContext, sdkdata);
			else if(type == 3)
				manger.sendExtendDataRoleLevelUpdate(mContext, sdkdata);
			else if(type == 4){
				sdkdata.setEfunPlatformType(6);
				manger.efunPlatform(mContext, sdkdata);
			}
			
			// add for easyfun bi
			String sRoleLv = data.getString("role_level");
			// role_level is parsed as an integer and only levels 1, 3, 5, 7, 8, 10 and 11 emit a
			// tracking event; 10 and 11 map to the labels "15m" and "30m".
			int nRoleLv = Integer.valueOf(sRoleLv);
			switch(nRoleLv){
			case 1:
				manger.efunTrackingEvent(mContext, "1lv");
				break;
			case 3:
				manger.efunTrackingEvent(mContext, "3lv");
				break;
			case 5:
				manger.efunTrackingEvent(mContext, "5lv");
				break;
			case 7:
				manger.efunTrackingEvent(mContext, "7lv");
				break;
			case 8:
				manger.efunTrackingEvent(mContext, "8lv");
				break;
			case 10:
				manger.efunTrackingEvent(mContext, "15m");
				break;
			case 11:
				manger.efunTrackingEvent(mContext, "30m");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	protected void doRealPay(int type, float money, String data, String order) {
		try {
			Log.e("doRealPay",order);
			Log.e("3kOverSeaSdk","doRealPay:==" + data);
			 
			// Converting through Float.toString avoids binary error: 6.99f becomes "6.99", times
			// 100 is 699, whereas (int)(6.99f*100.0) gives 698 because the float is 6.98999977…;
			// the cast truncates any remaining fraction.
			BigDecimal big1 = new   BigDecimal(Float.toString(money));
			BigDecimal big2 = new   BigDecimal(Double.toString(100));
			int amount = (int) big1.multiply(big2).doubleValue();
			
			JSONObject js = new JSONObject(data);
			              
			CommonSdkChargeInfo info=  new CommonSdkChargeInfo();
			info.setAmount(amount);
			info.setServerId(js.getString("serverId"));
			info.setRoleId(js.getString("roleId"));
			info.setRoleName(js.getString("roleName"));
			info.setRate(10);
			info.setProductName("金币");
			info.setServerName(js.getString("serverName"));
			info.setCallBackInfo(order);
			// sRechid is optional; a missing or empty value falls back to the product id "gas".
			if(js.has("sRechid") && js.getString("sRechid").length()>0){
				info.setProductId(js.getString("sRechid"));
			}else{
				info.setProductId("gas");
				Log.e("doRealPay", "获取不到商品id");
			}
			info.setRoleLevel(js.getString("roleLevel"));
	    	// Example: an address A gives A + "/3kdwAndroid/rechargeNotify/1001"; the address
	    	// comes from setHttpAddress.
	    	info.setCallbackURL(sHttpAddress+"/3kdwAndroid/rechargeNotify/"+1001);
			info.setVipLevel(js.getString("vipLevel"));
			// balance and unionName must be present, and an empty value is sent as "none"; sdes
			// and chargeCount below may be absent and default to "none" and 0.
			if( js.getString("balance").length()>0 ){
				info.setLastMoney(js.getString("balance"));
			}else{
				info.setLastMoney("none");
			}
			if( js.getString("unionName").length()>0 ){
				info.setSociaty(js.getString("unionName"));
			}else{
				info.setSociaty("none");
			}
			if(js.has("sdes"))
				info.setDes(js.getString("sdes"));
			else{
				info.setDes("none");
			}
			if(js.has("chargeCount"))
				info.setChargeMount(js.getInt("chargeCount"));
			else{
				info.setChargeMount(0);
			}
			manger.showChargeView(mContext, info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	private void onPayCallback() {
		mCallback.onPayCallback();
	}
	
	public void setHttpAddress(String sAdd){
		sHttpAddress = sAdd;
	}

	@SuppressLint("NewApi")
	public void doCopy(String content) {
    	// Called through SDKBridge on the UI thread; the text is placed on the clipboard with the
    	// label "text".
    	ClipboardManager mClipboardManager = (ClipboardManager)mContext.getSystemService(Activity.CLIPBOARD_SERVICE);
   	 	
    	ClipData clip = ClipData.newPlainText("text", content);
    	mClipboardManager.setPrimaryClip(clip);
	}
	
	public String getAPKVersionCode() {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}		
		return packageInfo.versionName;
	}
	
	//获取KKK平台id
	public static String getKKKPlatformId(){
		// Reads the static activity, so it works before getInstance but needs a non-null mContext;
		// appending "" turns the SDK's result into a String.
		return CommonOverSdkManger.getInstance().getPlatformChanleId(mContext)+"";
	}
	//获取KKK子平台id
	public static String getKKKPlatformChildId(){
		return CommonOverSdkManger.getInstance().getKKKChanleId(mContext)+"";
	}
	
	public void doShareApp(String json){
		try {
			// All five keys are read up front, so a missing one aborts the share even when that
			// branch would not use it.
			JSONObject jsonObject = new JSONObject(json);
			String sImgUrl = jsonObject.getString("sImgPath");
			String sTitle = jsonObject.getString("sTitle");
			String sContent = jsonObject.getString("sContent");
			String sLink = jsonObject.getString("sLink");
			String sType = jsonObject.getString("sType");
			
			
			CommonSdkShareInfo shareInfo = new CommonSdkShareInfo();
						
			// sType 1 is a local-image share, sent with share type 1 and only when sLocalBgPath is
			// present; sType 2 is a network-image share with share type 0; any other value shares
			// nothing.
			if(Integer.valueOf(sType)==1){
				// 本地分享
				if(jsonObject.has("sLocalBgPath")){
					String sBasePath = jsonObject.getString("sLocalBgPath");
					shareInfo.setShareType(1);
					shareInfo.setContentURL(sLink);
					shareInfo.setContentTitle(sTitle);
					shareInfo.setLocalImageURL(sBasePath);
					shareInfo.setContentDescription(sContent);
	
					CommonOverSdkManger.getInstance().efunShare(mContext, shareInfo);
				}
				
			}else if(Integer.valueOf(sType) == 2){
				// 网络分享
				shareInfo.setShareType(0);
				shareInfo.setContentURL(sLink);
				shareInfo.setContentTitle(sTitle);
				shareInfo.setImageURL(sImgUrl);
				shareInfo.setContentDescription(sContent);
				
				CommonOverSdkManger.getInstance().efunShare(mContext, shareInfo);
			}	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void doLikeApp(String jsonData){
		try {
			// Expects JSON with an sObjectID key; the like result comes back through
			// SDKBridge.onFaceBookLikeCallback.
			JSONObject jsonObject = new JSONObject(jsonData);
			String sObjectId = jsonObject.getString("sObjectID");		
			CommonOverSdkManger.getInstance().fbLike(mContext, sObjectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void showAccountCenter(){
		CommonOverSdkManger.getInstance().showPersonView(mContext);
	}
	
	public void showServiceCenter(){
		CommonOverSdkManger.getInstance().efunCustomerServices(mContext);
	}
	public void finishGame(){
		// Closes the activity; reached from SDKBridge.finishGameOnInitFail after Lua shows the
		// init-failure dialog.
		if(mContext != null){
			mContext.finish();
		}
	}

}
