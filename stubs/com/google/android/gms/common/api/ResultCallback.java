// Stand-in for Play services' result callback (not served), implemented by the app.
package com.google.android.gms.common.api;

public interface ResultCallback {

    /** Called on the main thread with the call's result. */
    void onResult(Result result);
}
