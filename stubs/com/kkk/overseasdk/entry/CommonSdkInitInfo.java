// Stand-in for the publisher's overseas SDK (not rebuilt here): holds what is set, in order, as text.
package com.kkk.overseasdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkInitInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setLocation(int location) {
		values.put("location", location);
	}

	public void setLandScape(boolean landScape) {
		values.put("landScape", landScape);
	}

	public void setRate(int rate) {
		values.put("rate", rate);
	}

	public void setProductName(String productName) {
		values.put("productName", productName);
	}

	public void setDebug(boolean debug) {
		values.put("debug", debug);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
