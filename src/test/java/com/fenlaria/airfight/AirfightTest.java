/*
 * Runs under Robolectric with the manifest's SDKApplication, so each test launches the real
 * Airfight and the SDKBridge code behind it, while the SDK manager and the Lua bridge write log
 * lines. Assertions read those lines back per tag after start() has cleared the startup ones. SDK
 * results are played by calling the CommonSdkCallBack the SDK received at init. Shared state lives
 * in statics, which is why freshStart runs before each test.
 */
package com.fenlaria.airfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.fenlaria.quicksdk.SDKApplication;
import com.fenlaria.quicksdk.SDKBridge;
import com.fenlaria.quicksdk.SDKManager;
import com.kkk.overseasdk.CommonOverSdkManger;
import com.kkk.overseasdk.api.CommonSdkCallBack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job of the bridge run as the game joins it: Airfight created by Android, Lua's calls
 * made on SDKBridge, SDK results reported through the callback the SDK kept, and read back from
 * what reached the SDK and Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class AirfightTest {
	private ActivityController<Airfight> controller;

	/** SDKManager is a process-wide singleton that outlives a test: each starts without it. */
	@Before
	public void freshStart() throws Exception {
		// Nulling the private static field makes the next SDKManager.getInstance() build a new
		// manager, so a callback or init result from an earlier test cannot leak in.
		Field manager = SDKManager.class.getDeclaredField("sManager");
		manager.setAccessible(true);
		manager.set(null, null);
		CommonOverSdkManger.initCode = 0;
	}

	private Airfight start() {
		// setup() takes the activity through create, start and resume, which also runs the SDK
		// init; clearing the log right after keeps those lines out of every assertion.
		controller = Robolectric.buildActivity(Airfight.class).setup();
		ShadowLog.clear();
		return controller.get();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> sdk() {
		return logs("CommonOverSdkManger");
	}

	private static List<String> lua() {
		return logs("Cocos2dxLuaJavaBridge");
	}

	private static CommonSdkCallBack sdkResults() {
		// This is the callback handed to initCommonSdk during start(); calling its methods plays a
		// result the SDK reports.
		return CommonOverSdkManger.getInstance().callBack;
	}

	/** Logs in, so that SDKManager holds the bridge that later results go to. */
	private void startLoggedIn() {
		start();
		// Exit and pay results reach Lua through the callback SDKManager keeps from doLogin, so
		// login must come first.
		SDKBridge.doLogin();
		ShadowLog.clear();
	}

	@Test
	public void startInitialisesTheSdk() {
		// Built without start(), so the init line written during setup is still in the log.
		controller = Robolectric.buildActivity(Airfight.class).setup();
		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		assertEquals("initCommonSdk {location=1, landScape=false, rate=10, productName=金币, debug=true}",
				sdk().get(0));
	}

	@Test
	public void initResultDecidesWhetherLoginIsPossible() throws Exception {
		// Init code 2 blocks login: doLogin only asks Lua for the init-failure dialog and the SDK
		// gets no call.
		CommonOverSdkManger.initCode = 2;
		start();
		SDKBridge.doLogin();
		assertEquals(Arrays.asList("showSDKInitFailDlg nodata"), lua());
		assertEquals(Arrays.asList(), sdk());

		// A second launch needs the same reset as @Before; code 1, unlike 2, still lets doLogin
		// open the login view.
		freshStart();
		CommonOverSdkManger.initCode = 1;
		start();
		SDKBridge.doLogin();
		assertEquals(Arrays.asList("showLoginView"), sdk());
	}

	@Test
	public void activityLifecycleReachesTheSdk() {
		Airfight activity = start();
		// Pause logs controlFlowView false, stop onStop, restart onRestart then onStart, resume
		// controlFlowView true.
		controller.pause().stop().restart().resume().windowFocusChanged(true);
		// These two methods are protected, reachable because the test shares Airfight's package.
		activity.onNewIntent(new Intent("push"));
		activity.onActivityResult(7, 1, null);
		Configuration config = new Configuration();
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// ORIENTATION_LANDSCAPE is 2, the number in the expected onConfigurationChanged line.
		activity.onConfigurationChanged(config);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("controlFlowView false", "onStop", "onRestart", "onStart",
				"controlFlowView true", "onWindowFocusChange", "onNewIntent push", "onActivityResult 7 1",
				"onConfigurationChanged 2", "controlFlowView false", "onStop", "DoRelease"), sdk());
	}

	@Test
	public void loginResultReachesLua() {
		start();
		SDKBridge.doLogin();
		assertEquals(Arrays.asList("showLoginView"), sdk());
		// Code 0 with userId, timestamp and sign sends them to Lua as userid, ts and sn beside
		// fixed platform fields; the \/ is JSON's escaped slash.
		sdkResults().loginOnFinish("{\"userId\":\"u1\",\"timestamp\":\"123\",\"sign\":\"s\"}", 0);
		assertEquals(Arrays.asList("onSDKLoginSuccessNew {\"platformId\":\"3kdw\",\"platformUrl\":\"\\/3kdwAndroid\\/login\","
				+ "\"userid\":\"u1\",\"ts\":\"123\",\"sn\":\"s\",\"orderUrl\":\"\\/3kdwAndroid\\/createOrder\"}"), lua());
	}

	@Test
	public void failedOrIncompleteLoginTellsLuaNothing() {
		startLoggedIn();
		// Neither a nonzero code nor a result missing sign reaches Lua.
		sdkResults().loginOnFinish("{\"userId\":\"u1\",\"timestamp\":\"123\",\"sign\":\"s\"}", 2);
		sdkResults().loginOnFinish("{\"userId\":\"u1\",\"timestamp\":\"123\"}", 0);
		assertEquals(Arrays.asList(), lua());
	}

	@Test
	public void reloginReportsLogoutOnceForEachResult() {
		start();
		SDKBridge.doReLogin();
		assertEquals(Arrays.asList("showReLogionView"), sdk());
		// Each ReloginOnFinish sends one logout whatever its code, 0 or 3, so two results give two
		// lines.
		sdkResults().ReloginOnFinish("", 0);
		assertEquals(Arrays.asList("onSDKLogoutSuccess nodata"), lua());
		sdkResults().ReloginOnFinish("", 3);
		assertEquals(Arrays.asList("onSDKLogoutSuccess nodata", "onSDKLogoutSuccess nodata"), lua());
	}

	@Test
	public void logoutTellsTheSdkThenLua() {
		startLoggedIn();
		// Lua hears of the logout at once, without waiting for logoutOnFinish.
		SDKBridge.doLogout();
		assertEquals(Arrays.asList("logOut"), sdk());
		assertEquals(Arrays.asList("onSDKLogoutSuccess nodata"), lua());
	}

	@Test
	public void exitShowsTheSdkExitViewAndItsResultReachesLua() {
		startLoggedIn();
		assertEquals(0, SDKBridge.doExitGame());
		assertEquals(Arrays.asList("ShowExitView"), sdk());
		sdkResults().exitViewOnFinish("", 0);
		assertEquals(Arrays.asList("onSdkExitGame exit"), lua());
	}

	@Test
	public void submitDataSendsByTypeAndTracksListedLevels() {
		start();
		String role = "\"role_id\":\"r1\",\"role_name\":\"n1\",\"server_id\":\"s1\",\"server_name\":\"sn\",\"balance\":\"50\"";
		// Type 1 at level 1 gives sendExtendData plus the 1lv event; type 4 at level 10 gives
		// efunPlatform with type 6 plus the 15m event.
		SDKBridge.doSubmitData(1, "{" + role + ",\"role_level\":\"1\"}");
		SDKBridge.doSubmitData(4, "{" + role + ",\"role_level\":\"10\"}");
		// This incomplete call adds no line, neither data nor a second 1lv event.
		SDKBridge.doSubmitData(1, "{\"role_id\":\"r1\",\"role_level\":\"1\"}");
		String data = "roleId=r1, roleName=n1, roleLevel=%s, serverId=s1, serverName=sn, userMoney=50";
		assertEquals(Arrays.asList("sendExtendData {" + String.format(data, 1) + "}", "efunTrackingEvent 1lv",
				"efunPlatform {" + String.format(data, 10) + ", efunPlatformType=6}", "efunTrackingEvent 15m"), sdk());
	}

	@Test
	public void accountCenterOpensTheSdkPersonView() {
		start();
		SDKBridge.showAccountCenter();
		assertEquals(Arrays.asList("showPersonView"), sdk());
	}

	@Test
	public void payShowsTheChargeViewAndOnlyTheSdkResultReachesLua() {
		startLoggedIn();
		// The pay address prefixes callbackURL, followed by /3kdwAndroid/rechargeNotify/ and the
		// 1001 channel id.
		SDKBridge.setHttpAddress("http://pay");
		String role = "\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"n1\",\"serverName\":\"sn\",\"roleLevel\":\"5\",\"vipLevel\":\"2\"";
		// Amount is the price times 100: 6.99 gives 699 and 1 gives 100; the last argument becomes
		// callBackInfo.
		SDKBridge.doRealPay(1, 6.99f, "{" + role + ",\"sRechid\":\"p1\",\"balance\":\"100\",\"unionName\":\"u\","
				+ "\"sdes\":\"d\",\"chargeCount\":3}", "cp1");
		// Empty or absent fields fall back: productId to gas, lastMoney, sociaty and des to none,
		// chargeMount to 0.
		SDKBridge.doRealPay(1, 1f, "{" + role + ",\"sRechid\":\"\",\"balance\":\"\",\"unionName\":\"\"}", "cp2");
		String info = "serverId=s1, roleId=r1, roleName=n1, rate=10, productName=金币, serverName=sn, callBackInfo=%s, "
				+ "productId=%s, roleLevel=5, callbackURL=http://pay/3kdwAndroid/rechargeNotify/1001, vipLevel=2, ";
		assertEquals(Arrays.asList(
				"showChargeView {amount=699, " + String.format(info, "cp1", "p1") + "lastMoney=100, sociaty=u, des=d, chargeMount=3}",
				"showChargeView {amount=100, " + String.format(info, "cp2", "gas") + "lastMoney=none, sociaty=none, des=none, chargeMount=0}"),
				sdk());
		// Opening the charge view tells Lua nothing; only chargeOnFinish with code 0 sends
		// onSDKPayDone.
		assertEquals(Arrays.asList(), lua());
		sdkResults().chargeOnFinish("", 0);
		assertEquals(Arrays.asList("onSDKPayDone pay done"), lua());
	}

	@Test
	public void packageDataIsTheManifestMetaData() {
		start();
		// An absent meta-data name yields null rather than an exception.
		assertEquals("1001", SDKBridge.getPackageData("platformChanleId"));
		assertNull(SDKBridge.getPackageData("noSuchChannel"));
	}

	@Test
	public void clearWhenLeftReleasesTheSdk() {
		start();
		SDKBridge.clearWhenLeft();
		assertEquals(Arrays.asList("DoRelease"), sdk());
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		Airfight activity = start();
		SDKBridge.doCopy("invite-42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void alterTimeIsStoredInDefaultPreferences() {
		Airfight activity = start();
		SDKBridge.setAlterTime(100, 200, 1);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(Arrays.asList(100, 200, 1),
				Arrays.asList(prefs.getInt("startTime", 0), prefs.getInt("endTime", 0), prefs.getInt("mdrState", 0)));
	}

	@Test
	public void shareByTypeAndItsResultReachesLua() {
		start();
		String share = "{\"sImgPath\":\"http://img\",\"sTitle\":\"t\",\"sContent\":\"c\",\"sLink\":\"http://link\",";
		// sType 1 with sLocalBgPath shares the local image as shareType 1; sType 1 without it
		// sends nothing; sType 2 shares the image URL as shareType 0.
		SDKBridge.doShareApp(share + "\"sType\":\"1\",\"sLocalBgPath\":\"/bg.png\"}");
		SDKBridge.doShareApp(share + "\"sType\":\"1\"}");
		SDKBridge.doShareApp(share + "\"sType\":\"2\"}");
		assertEquals(Arrays.asList(
				"efunShare {shareType=1, contentURL=http://link, contentTitle=t, localImageURL=/bg.png, contentDescription=c}",
				"efunShare {shareType=0, contentURL=http://link, contentTitle=t, imageURL=http://img, contentDescription=c}"),
				sdk());
		// A finished special result with event 103 reports share state 0 to Lua.
		sdkResults().SpecialOnFinish("{\"platformChanleId\":1001,\"event\":103,\"isFinish\":true}");
		assertEquals(Arrays.asList("doShareAppCallback {\"state\":\"0\"}"), lua());
	}

	@Test
	public void fbLikeReachesTheSdkAndOnlyALikeRewardsInLua() {
		start();
		SDKBridge.doFbLiked("{\"sObjectID\":\"page7\"}");
		assertEquals(Arrays.asList("fbLike page7"), sdk());
		// Only a true result rewards; false sends Lua nothing.
		SDKBridge.onFaceBookLikeCallback(false);
		SDKBridge.onFaceBookLikeCallback(true);
		assertEquals(Arrays.asList("didFbLikedCompleted 1"), lua());
	}

	@Test
	public void serviceCenterOpensTheSdkCustomerServices() {
		start();
		SDKBridge.showServiceCenter();
		assertEquals(Arrays.asList("efunCustomerServices"), sdk());
	}

	@Test
	public void finishGameOnInitFailFinishesTheActivity() {
		Airfight activity = start();
		SDKBridge.finishGameOnInitFail();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void glueCallbacksReachLua() {
		start();
		SDKBridge.onInitFailCallBack();
		SDKBridge.onReLoginOrLogoutCallBack();
		// onChangeAccountCallback is an instance method, so any SDKBridge object can carry it.
		new SDKBridge().onChangeAccountCallback("acc");
		SDKBridge.onShareAppCallback(2);
		assertEquals(Arrays.asList("showSDKInitFailDlg nodata", "doReLoginOrLogoutCallBack nodata",
				"onSDKChangeAccountSuccessNew acc", "doShareAppCallback {\"state\":\"2\"}"), lua());
	}

	@Test
	public void versionIsTheManifestVersionName() {
		start();
		assertEquals("1.0", SDKBridge.getAPKVersionCode());
	}

	@Test
	public void platformIdsAreTheSdkChannelIds() {
		start();
		// Both ids come back as strings, read from the channel meta-data.
		assertEquals("1001", SDKManager.getKKKPlatformId());
		assertEquals("1", SDKManager.getKKKPlatformChildId());
	}
}
