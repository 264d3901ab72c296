package com.fenlaria.quicksdk;

/**
 * Receives SDK results for Lua. SDKManager keeps the latest one handed to doLogin or doReLogin.
 */
public interface SDKCallback {
	void onLoginCallback(String data);

	void onLogoutCallback();

	void onChangeAccountCallback(String data);

	void onExitGameCallback();

	void onPayCallback();
}
