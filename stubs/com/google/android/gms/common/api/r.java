// Stand-in for Play services' connection failure listener (not served), implemented by the app.
package com.google.android.gms.common.api;

public interface r {

    /** Connecting failed with the given connection result. */
    void a(com.google.android.gms.common.a result);
}
