// Stand-in for Play services' API client builder (not served).
package com.google.android.gms.common.api;

import android.content.Context;

public final class p {

    private final Context context;
    private q callbacks;
    private r failedListener;

    public p(final Context context) {
        this.context = context;
    }

    /** Adds an API or a scope; the stand-in's sign-in asks no consent, so nothing depends on them. */
    public p a(final String apiOrScope) {
        return this;
    }

    public p a(final q connectionCallbacks) {
        this.callbacks = connectionCallbacks;
        return this;
    }

    public p a(final r connectionFailedListener) {
        this.failedListener = connectionFailedListener;
        return this;
    }

    /** Builds the client, not yet connected. */
    public o a() {
        return new o(context, callbacks, failedListener);
    }
}
