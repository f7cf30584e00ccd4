// Stand-in for Play services' pending result (not served): the call's work is done when it is made; a() hands the result to the calling thread, a callback gets it on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult {

    private final u result;

    public PendingResult(final u result) {
        this.result = result;
    }

    /** Awaits the result. */
    public u a() {
        return result;
    }

    /** Delivers the result to the callback on the main thread. */
    public void a(final v callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }

    /** Delivers the result to the callback on the main thread. */
    public void setResultCallback(final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult((Result) result);
            }
        });
    }
}
