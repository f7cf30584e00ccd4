// Stand-in for Play services' Drive root folder (not served): the files of the stand-in's Drive folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.o;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DriveFolder {

    private final File dir;

    DriveFolder(final File dir) {
        this.dir = dir;
    }

    /** The files matching the query; the result is an {@link h}. */
    public PendingResult a(final o client, final Query query) {
        final List<s> found = new ArrayList<s>();
        final String[] names = dir.list();
        try {
            if (names != null) {
                Arrays.sort(names);
                for (final String name : names) {
                    if (!name.endsWith(".properties")) {
                        continue;
                    }
                    final s file = s.read(dir, name.substring(0, name.length() - ".properties".length()));
                    if (file == null) {
                        continue;
                    }
                    final Map<String, String> fields = new HashMap<String, String>();
                    fields.put("title", file.e());
                    fields.put("mimeType", file.c());
                    if (query.matches(fields)) {
                        found.add(file);
                    }
                }
            }
        } catch (IOException e) {
            return new PendingResult(new h(new Status(8), null));
        }
        return new PendingResult(new h(new Status(0), new MetadataBuffer(found)));
    }

    /** Creates a file with the change set's title and MIME type holding the contents; the result is an {@link n}. */
    public PendingResult a(final o client, final v changeSet, final j contents) {
        final String id = UUID.randomUUID().toString();
        try {
            s.write(dir, id, changeSet.title, changeSet.mimeType, contents.take());
        } catch (IOException e) {
            return new PendingResult(new n(new Status(8), null));
        }
        return new PendingResult(new n(new Status(0), new k(dir, id)));
    }
}
