// Stand-in for Play services' Drive metadata buffer (not served): the files a query found.
package com.google.android.gms.drive;

import java.util.List;

public final class MetadataBuffer {

    private final List<s> files;

    MetadataBuffer(final List<s> files) {
        this.files = files;
    }

    /** The number of files. */
    public int c() {
        return files.size();
    }

    /** The file at index. */
    public s b(final int index) {
        return files.get(index);
    }
}
