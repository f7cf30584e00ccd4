package com.dorrevo.android.util;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoOptionsChooser$PhotoOptionsPath implements Parcelable {
	
	private String path;
	private PhotoOptionsType type;

	public PhotoOptionsChooser$PhotoOptionsPath(String path, PhotoOptionsType type) {
		this.path = path;
		this.type = type;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final PhotoOptionsType getType() {
		return type;
	}
	
	
	/**
	 * Reads path, then the type name, in the same order writeToParcel writes them.
	 */
	public PhotoOptionsChooser$PhotoOptionsPath(Parcel in) {
		this.path = in.readString();
		// The type travels by enum name. valueOf throws if that name no longer exists.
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
