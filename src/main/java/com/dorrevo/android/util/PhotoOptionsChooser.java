package com.dorrevo.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PhotoOptionsChooser {

	/**
	 * null when external storage is not mounted. Otherwise returns the same temp.jpg path on every
	 * call.
	 */
	public static File getTempPhotoFile(Context context) {
		if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return null;
		String tempPhotoPath = context.getExternalCacheDir().getAbsolutePath() + "/" + "temp.jpg";
		return new File(tempPhotoPath);
	}

}
