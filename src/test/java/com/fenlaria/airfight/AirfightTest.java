package com.fenlaria.airfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.fenlaria.quicksdk.SDKApplication;
import com.fenlaria.quicksdk.SDKManager;
import com.kkk.overseasdk.CommonOverSdkManger;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
 * made on SDKBridge, SDK results reported through the callback the SDK kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AirfightTest {
	private ActivityController<Airfight> controller;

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

	@Test
	public void startInitialisesTheSdk() {
		controller = Robolectric.buildActivity(Airfight.class).setup();
		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		assertEquals("initCommonSdk {location=1, landScape=false, rate=10, productName=金币, debug=true}",
				sdk().get(0));
	}
}
