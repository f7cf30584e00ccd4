// Stand-in for Play services' Drive metadata change set (not served): a new file's title and MIME type.
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    final String title;
    final String mimeType;

    MetadataChangeSet(final String title, final String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    /** The change set, checked to name both a title and a MIME type. */
    public MetadataChangeSet b() {
        if (title == null || mimeType == null) {
            throw new IllegalStateException("A new file needs a title and a MIME type");
        }
        return this;
    }

    public static final class Builder {

        private String title;
        private String mimeType;

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(final String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }
}
