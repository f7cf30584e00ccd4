// Stand-in for the SmartExtension SDK's ExtensionUtils: resource URIs a host app can open.
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public final class ExtensionUtils {

	private ExtensionUtils() {
	}

	/**
	 * android.resource://package/type/name, which ContentResolver.openInputStream opens.
	 */
	public static String getUriString(Context context, int resourceId) {
		Resources resources = context.getResources();
		return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
				.authority(context.getPackageName())
				.appendPath(resources.getResourceTypeName(resourceId))
				.appendPath(resources.getResourceEntryName(resourceId))
				.build().toString();
	}
}
