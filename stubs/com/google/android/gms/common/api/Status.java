// Stand-in for Play services' Status (not served): a status code, 0 meaning success.
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int code;

    public Status(final int code) {
        this.code = code;
    }

    /** A Status is its own result, so a committed call can be awaited as one. */
    @Override
    public Status getStatus() {
        return this;
    }

    /** True when the call succeeded. */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getStatusCode() {
        return code;
    }
}
