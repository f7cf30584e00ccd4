// Stand-in for the SmartExtension SDK's RegistrationInformation: what an extension tells the host apps.
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

/**
 * Every method here is abstract, so a subclass must implement all eight.
 */
public abstract class RegistrationInformation {

	public abstract int getRequiredNotificationApiVersion();

	public abstract int getRequiredWidgetApiVersion();

	public abstract int getRequiredSensorApiVersion();

	public abstract int getTargetControlApiVersion();

	public abstract int getRequiredControlApiVersion();

	public abstract ContentValues getExtensionRegistrationConfiguration();

	public abstract boolean controlInterceptsBackButton();

	public abstract boolean isDisplaySizeSupported(int width, int height);
}
