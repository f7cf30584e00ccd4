// Stand-in for Play services' Drive metadata change set builder (not served).
package com.google.android.gms.drive;

public final class w {

    private String title;
    private String mimeType;

    /** Sets the title. */
    public w b(final String title) {
        this.title = title;
        return this;
    }

    /** Sets the MIME type. */
    public w a(final String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /** Builds the change set. */
    public v a() {
        return new v(title, mimeType);
    }
}
