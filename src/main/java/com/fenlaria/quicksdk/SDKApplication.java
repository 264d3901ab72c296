/*
 * Serves as the process's Application and forwards creation, termination, base-context attachment
 * and configuration changes to the single SDKManager instance, each after the superclass call.
 * Android calls attachBaseContext before onCreate, so SDKManager sees the base context first.
 */
package com.fenlaria.quicksdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The manifest's application: hands its lifecycle to SDKManager.
 */
public class SDKApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKManager.getInstance().onAppCreate(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		SDKManager.getInstance().onAppTerminate(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SDKManager.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKManager.getInstance().onAppConfigurationChanged(this, newConfig);
	}
}
