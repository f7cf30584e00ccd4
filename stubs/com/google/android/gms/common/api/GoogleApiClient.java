// Stand-in for Play services' GoogleApiClient for the Wearable API (not served): connecting always succeeds.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

    /** The context the Wearable stand-in sends its broadcasts through. */
    public final Context context;

    private volatile boolean connected = false;

    GoogleApiClient(final Context context) {
        this.context = context;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {

        private final Context context;

        public Builder(final Context context) {
            this.context = context;
        }

        /** Adds an API; the stand-in serves the Wearable API only, so nothing depends on it. */
        public Builder addApi(final String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
