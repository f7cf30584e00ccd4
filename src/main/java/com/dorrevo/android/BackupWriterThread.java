package com.dorrevo.android;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.MetadataChangeSet;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.log.QuickLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Implements writing out of backup data to Google Drive. Called when creating the contents for a new file on Drive.
 * 
 */
final class BackupWriterThread extends Thread {

    /** Reference to the parent that started this thread. */
    final DriveCreateContentsCallback parent;

    /** Contents for the backup file created by the parent. */
    private final DriveContents driveContents;

    /**
     * Constructor.
     * 
     * @param parentRef
     *            the reference to the parent thread calling for creation of backup file.
     * @param contents
     *            the contents of the backup file
     */
    BackupWriterThread(final DriveCreateContentsCallback parentRef, final DriveContents contents) {
        super();
        this.parent = parentRef;
        this.driveContents = contents;
    }

    @Override
    public void run() {

        // Write out the results and build the changeset onto the new file.
        final OutputStream outputStream = driveContents.getOutputStream();
        // Uses the platform default charset; ImportBackupTask reads with the same default, so both
        // sides agree.
        final Writer writer = new OutputStreamWriter(outputStream);
        // The whole store is serialized as one JSON array; an empty store still yields a file.
        final List<BarcodeEntry> allBarcodes = BarcodeStore.getInstance(parent.activity.context).getBarcodes();

        try {
            writer.write(BarcodeUtils.toJsonArray(allBarcodes));
            // Closing flushes the writer's buffered text into the contents stream; without it the
            // data may never reach the file.
            writer.close();
        } catch (IOException e) {
            // A write error creates no file: the user is told the backup failed.
            QuickLog.error(QuickLog.classTag(), e.getMessage());
            parent.activity.showMessageOnUiThread(parent.activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            parent.activity.hideProgress();
            return;
        }

        // New backup file has, at minimum, a title and mime type.
        final MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(
                "quickbar_backup").setMimeType(
                "text/plain").build().b();

        // Create the new file and write the new contents.
        Drive.DriveApi.getRootFolder(parent.activity.driveClient).createFile(parent.activity.driveClient,
                changeSet, driveContents).setResultCallback(parent.activity.backupCallback);
    }
}
