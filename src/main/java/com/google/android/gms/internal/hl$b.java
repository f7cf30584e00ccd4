/*
 * Holds a status and a list as a Result that can be written to a Parcel, with the writing
 * delegated to a static method.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements Result, SafeParcelable
{
    public static final nh c = new nh();
    final int d;
    public Status a;
    public List b;
    
    @Override
    public final Status getStatus() {
        return this.a;
    }
    
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        nh.a(this, parcel, n);
    }
    
    hl$b(final int versionCode, final Status status, final List results) {
        this.d = versionCode;
        this.a = status;
        this.b = results;
    }
    
    public hl$b() {
        // Sets version 1 and leaves status and list null until the public fields are assigned.
        this.d = 1;
    }
}
