// Stand-in for the publisher's overseas SDK (not rebuilt here): holds what is set, in order, as text.
package com.kkk.overseasdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkExtendData {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setRoleId(String roleId) {
		values.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		values.put("roleName", roleName);
	}

	public void setRoleLevel(String roleLevel) {
		values.put("roleLevel", roleLevel);
	}

	public void setServerId(String serverId) {
		values.put("serverId", serverId);
	}

	public void setServerName(String serverName) {
		values.put("serverName", serverName);
	}

	public void setUserMoney(String userMoney) {
		values.put("userMoney", userMoney);
	}

	public void setEfunPlatformType(int efunPlatformType) {
		values.put("efunPlatformType", efunPlatformType);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
