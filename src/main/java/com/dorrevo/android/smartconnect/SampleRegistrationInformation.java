/*
 * Describes the extension to the host application: the API versions it needs, the name, icons and
 * key it registers with, and the display sizes it can serve. The host reads these through the
 * overridden methods. isDisplaySizeSupported accepts a size that matches either the
 * ControlManagerSmartWatch2 size or the MNBarcodesListControl size, the same two controls
 * SampleExtensionService can create.
 */
package com.dorrevo.android.smartconnect;

import android.content.ContentValues;
import android.content.Context;

import com.dorrevo.android.R;
import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * The sample registration information. This class handles the registration information that is used to let the client application know
 * what your extension can do.
 */
public class SampleRegistrationInformation extends RegistrationInformation {
	
    /**
     * Used to resolve strings, drawable URIs and the package name; the constructor rejects null.
     */
    final Context context;

    /**
     * Creates a sample control extension registration information.
     *
     * @param context The context.
     */
    protected SampleRegistrationInformation(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
    }

    @Override
    public int getRequiredNotificationApiVersion() {
        // The same 0 is written as "notificationApiVersion" in the registration values.
        return 0;
    }

    @Override
    public int getRequiredWidgetApiVersion() {
        return 0;
    }

    @Override
    public int getRequiredSensorApiVersion() {
        return 0;
    }

    @Override
    public int getTargetControlApiVersion() {
        return 2;
    }

    @Override
    public int getRequiredControlApiVersion() {
        return 1;
    }

    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
    	QuickLog.debug(SampleExtensionService.LOG_TAG, "getExtensionRegistrationConfiguration");

        // Each icon resource is turned into a URI string by ExtensionUtils, so the host can load
        // it.
        String iconSmartWatchUri = ExtensionUtils.getUriString(context, R.drawable.icon);
        String iconHostAppUri = ExtensionUtils.getUriString(context, R.drawable.icon_36px_extension);
        String icon48Uri = ExtensionUtils.getUriString(context, R.drawable.icon_48px_extension);

        // Each key is a registration column that the host reads, paired with a string resource, a
        // constant or an icon URI.
        ContentValues values = new ContentValues();
        values.put("configurationText", context.getString(R.string.configuration_text));
        values.put("name", context.getString(R.string.extension_name));
        values.put("extension_key", SampleExtensionService.EXTENSION_KEY);
        values.put("iconLargeUri", iconSmartWatchUri);
        values.put("extensionIconUri", iconHostAppUri);
        values.put("extension48PxIconUri", icon48Uri);
        values.put("notificationApiVersion", getRequiredNotificationApiVersion());
        values.put("packageName", context.getPackageName());
        return values;
    }

    @Override
    public boolean controlInterceptsBackButton() {
        return true;
    }

    @Override
    public boolean isDisplaySizeSupported(final int width, final int height) {
    	// The SmartWatch 2 size is checked first, and the log shows only this first result. A
    	// display that matches only the MNBarcodesListControl size logs false, yet the fallback
    	// below still returns true.
    	boolean result = width == ControlManagerSmartWatch2.getSupportedControlWidth(context)
                && height == ControlManagerSmartWatch2.getSupportedControlHeight(context);
    	QuickLog.debug(SampleExtensionService.LOG_TAG, "isDisplaySizeSupported: " + result);
    	if (result == false)
    		result = width == MNBarcodesListControl.getSupportedControlWidth(context) && height == MNBarcodesListControl.getSupportedControlHeight(context);
    	return result;
    }
}
