// Stand-in for Play services' Drive contents result (not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

public final class g implements u {

    private final Status status;
    private final j contents;

    g(final Status status, final j contents) {
        this.status = status;
        this.contents = contents;
    }

    @Override
    public Status b() {
        return status;
    }

    /** The contents; null when the call failed. */
    public j a() {
        return contents;
    }
}
