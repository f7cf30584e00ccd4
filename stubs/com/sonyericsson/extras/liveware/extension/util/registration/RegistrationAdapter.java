// Stand-in for the SmartExtension SDK's RegistrationAdapter: the host apps and their watches, named only here.
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.Context;

import java.util.ArrayList;

public final class RegistrationAdapter {

	static final int SMARTWATCH_2_WIDTH = 220;
	static final int SMARTWATCH_2_HEIGHT = 176;

	private static final HostApplicationInfo[] HOSTS = {
		new HostApplicationInfo("com.sonymobile.smartconnect.smartwatch2", 2,
				new DeviceInfo(new DisplayInfo(SMARTWATCH_2_WIDTH, SMARTWATCH_2_HEIGHT))),
		new HostApplicationInfo("com.sonyericsson.extras.smartwatch", 1,
				new DeviceInfo(new DisplayInfo(128, 128))),
	};

	private RegistrationAdapter() {
	}

	/**
	 * A package that is no known host app gets a host with no watch.
	 */
	public static HostApplicationInfo getHostApplication(Context context, String hostAppPackageName) {
		for (HostApplicationInfo host : HOSTS) {
			if (host.packageName.equals(hostAppPackageName)) {
				return host;
			}
		}
		return new HostApplicationInfo(hostAppPackageName, 0);
	}

	/**
	 * The known host apps whose control API is recent enough and that have a display the
	 * extension supports.
	 */
	public static ArrayList<String> getAcceptingHosts(RegistrationInformation info) {
		ArrayList<String> result = new ArrayList<String>();
		for (HostApplicationInfo host : HOSTS) {
			if (host.controlApiVersion < info.getRequiredControlApiVersion()) {
				continue;
			}
			hosts:
			for (DeviceInfo device : host.getDevices()) {
				for (DisplayInfo display : device.getDisplays()) {
					if (info.isDisplaySizeSupported(display.width, display.height)) {
						result.add(host.packageName);
						break hosts;
					}
				}
			}
		}
		return result;
	}
}
