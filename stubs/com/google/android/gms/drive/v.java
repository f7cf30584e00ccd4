// Stand-in for Play services' Drive metadata change set (not served): a new file's title and MIME type.
package com.google.android.gms.drive;

public final class v {

    final String title;
    final String mimeType;

    v(final String title, final String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    /** The change set, checked to name both a title and a MIME type. */
    public v b() {
        if (title == null || mimeType == null) {
            throw new IllegalStateException("A new file needs a title and a MIME type");
        }
        return this;
    }
}
