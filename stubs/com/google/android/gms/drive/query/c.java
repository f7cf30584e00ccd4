// Stand-in for Play services' Drive searchable fields (not served).
package com.google.android.gms.drive.query;

public final class c {

    /** The title field. */
    public static final c a = new c("title");

    final String key;

    private c(final String key) {
        this.key = key;
    }
}
