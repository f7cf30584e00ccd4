// Stand-in for Play services' Drive file result (not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

public final class n implements u {

    private final Status status;
    private final k file;

    n(final Status status, final k file) {
        this.status = status;
        this.file = file;
    }

    @Override
    public Status b() {
        return status;
    }

    /** The created file; null when the call failed. */
    public k a() {
        return file;
    }
}
