// Stand-in for Play services' Wearable data item result (not served).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class b implements Result {

    private final Status status;

    b(final Status status) {
        this.status = status;
    }

    @Override
    public Status b() {
        return status;
    }
}
