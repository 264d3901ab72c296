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
 * Each job of ../shared/JOBS.md run as the game joins it: Airfight created by Android, Lua's calls
 * made on SDKBridge, SDK results reported through the callback the SDK kept, and read back from
 * what reached the SDK and Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class AirfightTest {
	private ActivityController<Airfight> controller;

	/** SDKManager is a process-wide singleton that outlives a test: each starts without it. */
	@Before
	public void freshStart() throws Exception {
		Field manager = SDKManager.class.getDeclaredField("sManager");
		manager.setAccessible(true);
		manager.set(null, null);
		CommonOverSdkManger.initCode = 0;
	}

	private Airfight start() {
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
		return CommonOverSdkManger.getInstance().callBack;
	}

	/** Logs in, so that SDKManager holds the bridge that later results go to. */
	private void startLoggedIn() {
		start();
		SDKBridge.doLogin();
		ShadowLog.clear();
	}

	@Test
	public void startInitialisesTheSdk() {
		controller = Robolectric.buildActivity(Airfight.class).setup();
		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		assertEquals("initCommonSdk {location=1, landScape=false, rate=10, productName=金币, debug=true}",
				sdk().get(0));
	}

	@Test
	public void reloginReportsLogoutOnceForEachResult() {
		start();
		SDKBridge.doReLogin();
		assertEquals(Arrays.asList("showReLogionView"), sdk());
		sdkResults().ReloginOnFinish("", 0);
		assertEquals(Arrays.asList("onSDKLogoutSuccess nodata"), lua());
		sdkResults().ReloginOnFinish("", 3);
		assertEquals(Arrays.asList("onSDKLogoutSuccess nodata", "onSDKLogoutSuccess nodata"), lua());
	}

	@Test
	public void clearWhenLeftReleasesTheSdk() {
		start();
		SDKBridge.clearWhenLeft();
		assertEquals(Arrays.asList("DoRelease"), sdk());
	}
}
