// Stand-in for Play services' Drive contents (not served): bytes read from a file, or written for a new file or to replace a file's bytes on commit.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {

    /** The opened file; null for new contents. */
    private final Metadata file;
    private final int mode;
    private byte[] readData;
    private ByteArrayOutputStream written;
    private boolean closed = false;

    DriveContents(final Metadata file, final int mode, final byte[] readData) {
        this.file = file;
        this.mode = mode;
        this.readData = readData;
        this.written = mode == DriveFile.MODE_WRITE_ONLY ? new ByteArrayOutputStream() : null;
    }

    /** The bytes of contents opened read-only. */
    public InputStream getInputStream() {
        check(DriveFile.MODE_READ_ONLY);
        return new ByteArrayInputStream(readData);
    }

    /** Where the bytes of write-only contents go. */
    public OutputStream getOutputStream() {
        check(DriveFile.MODE_WRITE_ONLY);
        return written;
    }

    /** Commits write-only contents of an opened file: the written bytes replace the file's. */
    public PendingResult commit(final GoogleApiClient client) {
        check(DriveFile.MODE_WRITE_ONLY);
        if (file == null) {
            throw new IllegalStateException("New contents are committed by creating a file");
        }
        final byte[] data = take();
        try {
            Metadata.write(file.dir, file.id, file.title, file.mimeType, data);
        } catch (IOException e) {
            return new PendingResult(new Status(8));
        }
        return new PendingResult(new Status(0));
    }

    /** Discards the contents; the file keeps its bytes. */
    public void discard(final GoogleApiClient client) {
        closed = true;
        readData = null;
        written = null;
    }

    /** The written bytes; the contents are closed after this. */
    byte[] take() {
        check(DriveFile.MODE_WRITE_ONLY);
        closed = true;
        final byte[] data = written.toByteArray();
        written = null;
        return data;
    }

    private void check(final int expectedMode) {
        if (closed) {
            throw new IllegalStateException("Contents already committed or discarded");
        }
        if (mode != expectedMode) {
            throw new IllegalStateException("Contents not opened " + (expectedMode == DriveFile.MODE_READ_ONLY ? "read-only" : "write-only"));
        }
    }
}
