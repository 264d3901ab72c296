// Stand-in for the publisher's overseas SDK (not rebuilt here): the results it reports.
package com.kkk.overseasdk.api;

public interface CommonSdkCallBack {
	void initOnFinish(String data, int code);

	void loginOnFinish(String data, int code);

	void chargeOnFinish(String data, int code);

	void exitViewOnFinish(String data, int code);

	void ReloginOnFinish(String data, int code);

	void logoutOnFinish(String data, int code);

	void SpecialOnFinish(String data);
}
