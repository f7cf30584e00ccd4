// Stand-in for Play services' Drive API entry point (not served): works on the Drive folder of the client's private storage.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DriveApi {

    DriveApi() {
    }

    /** New, empty contents to write a new file's data into; the result is a {@link DriveContentsResult}. */
    public PendingResult newDriveContents(final GoogleApiClient client) {
        return new PendingResult(new DriveContentsResult(new Status(0),
                new DriveContents(null, DriveFile.MODE_WRITE_ONLY, null)));
    }

    /** The file with the given id. */
    public DriveFile getFile(final GoogleApiClient client, final String driveId) {
        return new DriveFile(client.storage, driveId);
    }

    public DriveFolder getRootFolder(final GoogleApiClient client) {
        return new DriveFolder(client.storage);
    }

    public static final class DriveContentsResult implements Result {

        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(final Status status, final DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        /** The contents; null when the call failed. */
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    public static final class MetadataBufferResult implements Result {

        private final Status status;
        private final MetadataBuffer files;

        MetadataBufferResult(final Status status, final MetadataBuffer files) {
            this.status = status;
            this.files = files;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        /** The matching files; null when the query failed. */
        public MetadataBuffer getMetadataBuffer() {
            return files;
        }
    }
}
