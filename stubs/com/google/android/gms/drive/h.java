// Stand-in for Play services' Drive query result (not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

public final class h implements u {

    private final Status status;
    private final MetadataBuffer files;

    h(final Status status, final MetadataBuffer files) {
        this.status = status;
        this.files = files;
    }

    @Override
    public Status b() {
        return status;
    }

    /** The matching files; null when the query failed. */
    public MetadataBuffer a() {
        return files;
    }
}
