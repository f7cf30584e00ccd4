// Stand-in for Play services' Drive file (not served): a file of the stand-in's Drive folder, opened read-only or write-only.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.o;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class k {

    private final File dir;
    private final String id;

    k(final File dir, final String id) {
        this.dir = dir;
        this.id = id;
    }

    /** The file's id. */
    public String a() {
        return id;
    }

    /**
     * Opens the contents read-only (268435456: the current bytes) or write-only (536870912: empty,
     * replacing the old bytes on commit); the result is a {@link g}, failed when the file is gone.
     */
    public PendingResult a(final o client, final int mode) {
        if (mode != j.READ_ONLY && mode != j.WRITE_ONLY) {
            throw new IllegalArgumentException("Unknown open mode: " + mode);
        }
        try {
            final s file = s.read(dir, id);
            if (file != null) {
                final byte[] data = mode == j.READ_ONLY ? Files.readAllBytes(file.contents().toPath()) : null;
                return new PendingResult(new g(new Status(0), new j(file, mode, data)));
            }
        } catch (IOException e) {
            // Reported as a failed status below.
        }
        return new PendingResult(new g(new Status(8), null));
    }
}
