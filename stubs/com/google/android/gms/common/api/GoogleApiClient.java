// Stand-in for Play services' GoogleApiClient (not served): the sign-in always succeeds; connecting fails only when the Drive folder (files/drive of the app's private storage) cannot be made.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.io.File;

public final class GoogleApiClient {

    /** The context the Wearable stand-in sends its broadcasts through. */
    public final Context context;

    /** The stand-in's Drive: a folder of the app's private storage, so the files outlive the app. */
    public final File storage;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private volatile boolean connected = false;

    GoogleApiClient(final Context context, final ConnectionCallbacks callbacks,
            final OnConnectionFailedListener failedListener) {
        this.context = context;
        this.storage = new File(context.getFilesDir(), "drive");
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /**
     * Connects. A client with callbacks reports on the main thread: the connection callback once
     * the Drive folder is usable, else the failure listener with error code 8 (internal error) and
     * no resolution. A client without them is connected at once.
     */
    public void connect() {
        if (callbacks == null) {
            connected = true;
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (storage.isDirectory() || storage.mkdirs()) {
                    connected = true;
                    callbacks.onConnected((Bundle) null);
                } else {
                    failedListener.onConnectionFailed(new ConnectionResult(8, null));
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {

        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(final Context context) {
            this.context = context;
        }

        /** Adds an API; the stand-in serves the Drive and Wearable APIs alike, so nothing depends on it. */
        public Builder addApi(final String api) {
            return this;
        }

        /** Adds a scope; the stand-in's sign-in asks no consent, so nothing depends on it. */
        public Builder addScope(final String scope) {
            return this;
        }

        public Builder addConnectionCallbacks(final ConnectionCallbacks connectionCallbacks) {
            this.callbacks = connectionCallbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(final OnConnectionFailedListener connectionFailedListener) {
            this.failedListener = connectionFailedListener;
            return this;
        }

        /** Builds the client, not yet connected. */
        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, failedListener);
        }
    }

    /** Implemented by the app. */
    public interface ConnectionCallbacks {

        /** The connection was suspended for the given cause. */
        void onConnectionSuspended(int cause);

        /** The client is connected. */
        void onConnected(Bundle connectionHint);
    }

    /** Implemented by the app. */
    public interface OnConnectionFailedListener {

        /** Connecting failed with the given connection result. */
        void onConnectionFailed(ConnectionResult result);
    }
}
