package com.dorrevo.android.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PhotoOptionsChooser.PhotoOptionsPath from a parcel, and gives typed arrays for Parcel.
 */
final class PhotoOptionsPathCreator
 implements Parcelable.Creator {
 @Override
 final public Object createFromParcel(Parcel parcel) {
     return new PhotoOptionsChooser.PhotoOptionsPath(parcel);
 }

 @Override
 final public Object[] newArray(int size) {
     return new PhotoOptionsChooser.PhotoOptionsPath[size];
 }
}
