// Stand-in for the SmartExtension SDK's DeviceInfo: one watch of a host app.
package com.sonyericsson.extras.liveware.extension.util.registration;

import java.util.Arrays;
import java.util.List;

public class DeviceInfo {

	private final List<DisplayInfo> mDisplays;

	DeviceInfo(DisplayInfo... displays) {
		mDisplays = Arrays.asList(displays);
	}

	public List<DisplayInfo> getDisplays() {
		return mDisplays;
	}
}
