// Stand-in for the SmartExtension SDK's extension service: registers with the host apps by a broadcast Intent.
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationAdapter;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * Registration is a single broadcast built in onCreate from the subclass's
 * RegistrationInformation, with the accepting hosts taken from the stub RegistrationAdapter's
 * fixed list. Only the stop-or-restart choice comes from the subclass.
 */
public abstract class ExtensionService extends Service {

	private final String mExtensionKey;

	public ExtensionService(String extensionKey) {
		mExtensionKey = extensionKey;
	}

	/**
	 * Registers: the configuration, the API versions, the back-button choice and the host apps
	 * having a watch whose display the extension accepts go out in one broadcast.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		RegistrationInformation info = getRegistrationInformation();
		Intent intent = new Intent("com.sonyericsson.extras.liveware.extension.REGISTER");
		intent.putExtra("extension_key", mExtensionKey);
		ContentValues values = info.getExtensionRegistrationConfiguration();
		for (String key : values.keySet()) {
			Object value = values.get(key);
			if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else {
				intent.putExtra(key, value == null ? null : value.toString());
			}
		}
		intent.putExtra("requiredControlApiVersion", info.getRequiredControlApiVersion());
		intent.putExtra("targetControlApiVersion", info.getTargetControlApiVersion());
		intent.putExtra("requiredNotificationApiVersion", info.getRequiredNotificationApiVersion());
		intent.putExtra("requiredWidgetApiVersion", info.getRequiredWidgetApiVersion());
		intent.putExtra("requiredSensorApiVersion", info.getRequiredSensorApiVersion());
		intent.putExtra("controlInterceptsBackButton", info.controlInterceptsBackButton());
		intent.putStringArrayListExtra("hosts", RegistrationAdapter.getAcceptingHosts(info));
		sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is ignored here: only keepRunningWhenConnected picks sticky or not. The SDK's
		// service also handles the host app's request intents in this method.
		return keepRunningWhenConnected() ? START_STICKY : START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract RegistrationInformation getRegistrationInformation();

	protected abstract boolean keepRunningWhenConnected();

	public abstract ControlExtension createControlExtension(String hostAppPackageName);
}
