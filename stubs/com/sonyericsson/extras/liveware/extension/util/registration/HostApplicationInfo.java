// Stand-in for the SmartExtension SDK's host application record: its package, control API version and watches.
package com.sonyericsson.extras.liveware.extension.util.registration;

import java.util.Arrays;
import java.util.List;

public class HostApplicationInfo {

	final String packageName;
	final int controlApiVersion;
	private final List<DeviceInfo> mDevices;

	HostApplicationInfo(String packageName, int controlApiVersion, DeviceInfo... devices) {
		this.packageName = packageName;
		this.controlApiVersion = controlApiVersion;
		mDevices = Arrays.asList(devices);
	}

	public List<DeviceInfo> getDevices() {
		return mDevices;
	}
}
