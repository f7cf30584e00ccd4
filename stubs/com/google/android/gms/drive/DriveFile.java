// Stand-in for Play services' Drive file (not served): a file of the stand-in's Drive folder, opened read-only or write-only.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_WRITE_ONLY = 536870912;

    private final File dir;
    private final String id;

    DriveFile(final File dir, final String id) {
        this.dir = dir;
        this.id = id;
    }

    /** The file's id. */
    public String getDriveId() {
        return id;
    }

    /**
     * Opens the contents read-only (268435456: the current bytes) or write-only (536870912: empty,
     * replacing the old bytes on commit); the result is a {@link DriveApi.DriveContentsResult}, failed when the file is gone.
     */
    public PendingResult open(final GoogleApiClient client, final int mode) {
        if (mode != MODE_READ_ONLY && mode != MODE_WRITE_ONLY) {
            throw new IllegalArgumentException("Unknown open mode: " + mode);
        }
        try {
            final Metadata file = Metadata.read(dir, id);
            if (file != null) {
                final byte[] data = mode == MODE_READ_ONLY ? Files.readAllBytes(file.contents().toPath()) : null;
                return new PendingResult(new DriveApi.DriveContentsResult(new Status(0), new DriveContents(file, mode, data)));
            }
        } catch (IOException e) {
            // Reported as a failed status below.
        }
        return new PendingResult(new DriveApi.DriveContentsResult(new Status(8), null));
    }
}
