// Stand-in for Play services' Drive metadata buffer (not served): the files a query found.
package com.google.android.gms.drive;

import java.util.List;

public final class MetadataBuffer {

    private final List<Metadata> files;

    MetadataBuffer(final List<Metadata> files) {
        this.files = files;
    }

    /** The number of files. */
    public int getCount() {
        return files.size();
    }

    /** The file at index. */
    public Metadata get(final int index) {
        return files.get(index);
    }
}
