// Stand-in for Play services' Drive root folder (not served): the files of the stand-in's Drive folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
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

    /** The files matching the query; the result is a {@link DriveApi.MetadataBufferResult}. */
    public PendingResult queryChildren(final GoogleApiClient client, final Query query) {
        // The client is ignored and the folder is listed before returning, unlike Play services,
        // which runs the query through the connected client.
        final List<Metadata> found = new ArrayList<Metadata>();
        final String[] names = dir.list();
        try {
            if (names != null) {
                Arrays.sort(names);
                for (final String name : names) {
                    if (!name.endsWith(".properties")) {
                        continue;
                    }
                    final Metadata file = Metadata.read(dir, name.substring(0, name.length() - ".properties".length()));
                    if (file == null) {
                        continue;
                    }
                    final Map<String, String> fields = new HashMap<String, String>();
                    fields.put("title", file.getTitle());
                    fields.put("mimeType", file.getMimeType());
                    if (query.matches(fields)) {
                        found.add(file);
                    }
                }
            }
        } catch (IOException e) {
            return new PendingResult(new DriveApi.MetadataBufferResult(new Status(8), null));
        }
        return new PendingResult(new DriveApi.MetadataBufferResult(new Status(0), new MetadataBuffer(found)));
    }

    /** Creates a file with the change set's title and MIME type holding the contents; the result is a {@link DriveFileResult}. */
    public PendingResult createFile(final GoogleApiClient client, final MetadataChangeSet changeSet, final DriveContents contents) {
        // Like queryChildren, this ignores the client and writes the files at once, where Play
        // services works through the connected client.
        final String id = UUID.randomUUID().toString();
        try {
            Metadata.write(dir, id, changeSet.title, changeSet.mimeType, contents.take());
        } catch (IOException e) {
            return new PendingResult(new DriveFileResult(new Status(8), null));
        }
        return new PendingResult(new DriveFileResult(new Status(0), new DriveFile(dir, id)));
    }

    public static final class DriveFileResult implements Result {

        private final Status status;
        private final DriveFile file;

        DriveFileResult(final Status status, final DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        /** The created file; null when the call failed. */
        public DriveFile getDriveFile() {
            return file;
        }
    }
}
