// Stand-in for Play services' API client used for Drive (not served): the sign-in always succeeds; connecting fails only when the Drive folder (files/drive of the app's private storage) cannot be made.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class o {

    /** The stand-in's Drive: a folder of the app's private storage, so the files outlive the app. */
    public final File storage;

    private final q callbacks;
    private final r failedListener;
    private volatile boolean connected = false;

    o(final Context context, final q callbacks, final r failedListener) {
        this.storage = new File(context.getFilesDir(), "drive");
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /**
     * Connects and reports on the main thread: the connection callback once the Drive folder is
     * usable, else the failure listener with error code 8 (internal error) and no resolution.
     */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (storage.isDirectory() || storage.mkdirs()) {
                    connected = true;
                    callbacks.a((Bundle) null);
                } else {
                    failedListener.a(new com.google.android.gms.common.a(8, null));
                }
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** True while connected. */
    public boolean d() {
        return connected;
    }
}
