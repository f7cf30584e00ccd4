// Stand-in for the SmartExtension SDK's DeviceInfoHelper: tells a SmartWatch 2 host from the others.
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.Context;

public final class DeviceInfoHelper {

	private DeviceInfoHelper() {
	}

	/**
	 * True when the host app speaks control API 2 or later and has a watch with the SmartWatch 2
	 * display.
	 */
	public static boolean isSmartWatch2ApiAndScreenDetected(Context context, String hostAppPackageName) {
		HostApplicationInfo host = RegistrationAdapter.getHostApplication(context, hostAppPackageName);
		if (host.controlApiVersion < 2) {
			return false;
		}
		for (DeviceInfo device : host.getDevices()) {
			for (DisplayInfo display : device.getDisplays()) {
				if (display.sizeEquals(RegistrationAdapter.SMARTWATCH_2_WIDTH, RegistrationAdapter.SMARTWATCH_2_HEIGHT)) {
					return true;
				}
			}
		}
		return false;
	}
}
