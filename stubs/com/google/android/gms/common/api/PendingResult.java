// Stand-in for Play services' pending result (not served): the call's work is done when it is made; await() hands the result to the calling thread, a callback gets it on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult {

    private final Result result;

    public PendingResult(final Result result) {
        this.result = result;
    }

    public Result await() {
        return result;
    }

    /** Delivers the result to the callback on the main thread. */
    public void setResultCallback(final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
