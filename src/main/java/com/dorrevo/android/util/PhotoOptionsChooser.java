/*
 * Finds a temporary photo file in the app's external cache and defines PhotoOptionsPath, a
 * parcelable pair of a path and a PhotoOptionsType. The path is written before the type name, and
 * the Parcel constructor reads them back in the same order. PhotoOptionsPathCreator uses that
 * constructor to rebuild instances.
 */
package com.dorrevo.android.util;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class PhotoOptionsChooser {

	public static File getTempPhotoFile(Context context) {
		// Returns null when external storage is not mounted. Every call names the same temp.jpg in
		// the cache.
		if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return null;
		String tempPhotoPath = context.getExternalCacheDir().getAbsolutePath() + "/" + "temp.jpg";
		return new File(tempPhotoPath);
	}

	public static class PhotoOptionsPath implements Parcelable {

	
		private String path;
		private PhotoOptionsType type;

		public PhotoOptionsPath(String path, PhotoOptionsType type) {
			this.path = path;
			this.type = type;
		}
	
		public final String getPath() {
			return path;
		}
	
		public final PhotoOptionsType getType() {
			return type;
		}
	
	
		public PhotoOptionsPath(Parcel in) {
			this.path = in.readString();
			// valueOf throws IllegalArgumentException if the parcel holds a name that is not a
			// PhotoOptionsType constant.
			this.type = PhotoOptionsType.valueOf(in.readString());
		}

	
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.path);			
			dest.writeString(this.type.toString());
		}

		public static final Parcelable.Creator CREATOR = new PhotoOptionsPathCreator();
	}

}
