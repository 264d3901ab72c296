// Stand-in for the publisher's overseas login, billing and share SDK (not rebuilt here). It shows
// no view and reaches no server: it writes each call, with what it was handed, to the Android log
// under this class's name, keeps the callback that initCommonSdk hands it and reports init with
// initCode. Every other result (login, pay, share, exit) comes only from a call of that callback.
package com.kkk.overseasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.kkk.overseasdk.api.CommonSdkCallBack;
import com.kkk.overseasdk.entry.CommonSdkChargeInfo;
import com.kkk.overseasdk.entry.CommonSdkExtendData;
import com.kkk.overseasdk.entry.CommonSdkInitInfo;
import com.kkk.overseasdk.entry.CommonSdkShareInfo;

public class CommonOverSdkManger {
	private static final CommonOverSdkManger sInstance = new CommonOverSdkManger();
	/** The init result code reported to the next initCommonSdk; 0 is success. */
	public static int initCode = 0;
	/** The callback handed to initCommonSdk, through which SDK results are reported. */
	public CommonSdkCallBack callBack;

	public static CommonOverSdkManger getInstance() {
		return sInstance;
	}

	private static void log(String call, Object... args) {
		StringBuilder line = new StringBuilder(call);
		for (Object arg : args) {
			line.append(' ').append(arg);
		}
		Log.i("CommonOverSdkManger", line.toString());
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		log("initCommonSdk", info);
		this.callBack = callBack;
		callBack.initOnFinish("", initCode);
	}

	public void onStart() {
		log("onStart");
	}

	public void controlFlowView(Activity activity, boolean show) {
		log("controlFlowView", show);
	}

	public void onStop(Activity activity) {
		log("onStop");
	}

	public void onRestart() {
		log("onRestart");
	}

	public void DoRelease(Activity activity) {
		log("DoRelease");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent.getAction());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode, resultCode);
	}

	public void onWindowFocusChange() {
		log("onWindowFocusChange");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		log("onConfigurationChanged", newConfig.orientation);
	}

	public void showLoginView(Activity activity, String extra) {
		log("showLoginView");
	}

	public void showReLogionView(Activity activity, String extra) {
		log("showReLogionView");
	}

	public void logOut(Activity activity) {
		log("logOut");
	}

	public boolean hasExitView(Activity activity) {
		return true;
	}

	public void ShowExitView(Activity activity) {
		log("ShowExitView");
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		log("sendExtendData", data);
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
		log("sendExtendDataRoleCreate", data);
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		log("sendExtendDataRoleLevelUpdate", data);
	}

	public void efunPlatform(Activity activity, CommonSdkExtendData data) {
		log("efunPlatform", data);
	}

	public void efunTrackingEvent(Activity activity, String event) {
		log("efunTrackingEvent", event);
	}

	public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
		log("showChargeView", info);
	}

	public void efunShare(Activity activity, CommonSdkShareInfo info) {
		log("efunShare", info);
	}

	public void fbLike(Activity activity, String objectId) {
		log("fbLike", objectId);
	}

	public void showPersonView(Activity activity) {
		log("showPersonView");
	}

	public void efunCustomerServices(Activity activity) {
		log("efunCustomerServices");
	}

	public int getPlatformChanleId(Context context) {
		return channelId(context, "platformChanleId");
	}

	public int getKKKChanleId(Context context) {
		return channelId(context, "kkkChanleId");
	}

	private static int channelId(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt(name);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
