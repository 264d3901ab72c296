// Stand-in for the publisher's overseas SDK (not rebuilt here): holds what is set, in order, as text.
package com.kkk.overseasdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkShareInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setShareType(int shareType) {
		values.put("shareType", shareType);
	}

	public void setContentURL(String contentURL) {
		values.put("contentURL", contentURL);
	}

	public void setContentTitle(String contentTitle) {
		values.put("contentTitle", contentTitle);
	}

	public void setLocalImageURL(String localImageURL) {
		values.put("localImageURL", localImageURL);
	}

	public void setContentDescription(String contentDescription) {
		values.put("contentDescription", contentDescription);
	}

	public void setImageURL(String imageURL) {
		values.put("imageURL", imageURL);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
