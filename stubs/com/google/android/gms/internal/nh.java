// Stand-in for Play services' parcel writer of hl$b (not served): writes its version code, status code and results.
package com.google.android.gms.internal;

import android.os.Parcel;

public class nh {

    public static void a(final hl$b result, final Parcel parcel, final int flags) {
        parcel.writeInt(result.d);
        parcel.writeInt(result.a == null ? -1 : result.a.getStatusCode());
        parcel.writeList(result.b);
    }
}
