package com.dorrevo.android;

import android.os.AsyncTask;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.Metadata;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.log.QuickLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Implements importing barcodes from backup file on Google Drive.
 * 
 */
final class ImportBackupTask extends AsyncTask<Metadata, Void, Boolean> {

    /** Reference to the {@link BarcodesListActivity} that is showing barcodes currently. */
    final BarcodesListActivity activity;

    /** The existing backup file to perform the import with. */
    private Metadata driveFile = null;

    /**
     * Constructor.
     * 
     * @param parent
     *            the {@link BarcodesListActivity} that is showing barcodes currently.
     */
    ImportBackupTask(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    /**
     * Imports all barcode data from the backup file into QuickBar's data store.
     * 
     * @param files
     *            the backup file to import data from; should only provide one instance.
     * @return true if reading data from the existing file succeeded; false otherwise.
     */
    private Boolean importBarcodes(final Metadata... files) {
        // Only the first file is used; an empty array throws ArrayIndexOutOfBoundsException. Kept
        // in a field for logging in onPostExecute.
        this.driveFile = files[0];
        final DriveFile openRequest = Drive.DriveApi.getFile(activity.driveClient, driveFile.getDriveId());

        // Overwritten by the status check below before it is read.
        boolean readFailed = true;

        // Attempt to open the file in read-only mode and read its contents.
        final DriveApi.DriveContentsResult contentsResult = (DriveApi.DriveContentsResult) openRequest
                .open(activity.driveClient,
                        DriveFile.MODE_READ_ONLY).await();

        // A failed open returns false with nothing imported.
        readFailed = !contentsResult.getStatus().isSuccess();

        if (!readFailed) {
            final DriveContents driveContents = contentsResult.getDriveContents();

            // Default charset, matching the one BackupWriterThread and UpdateBackupTask write
            // with.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(driveContents.getInputStream()));
            final StringBuilder builder = new StringBuilder();
            String line;

            try {
                // readLine drops line breaks, so lines are joined with nothing between them; JSON
                // holds up, since raw newlines occur only between tokens, e.g. "[{..},\n{..}]"
                // becomes "[{..},{..}]".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e1) {
                QuickLog.debug(QuickLog.classTag(), "IOException while reading from the stream", e1);
                // The contents are released before returning on a read error as well.
                driveContents.discard(activity.driveClient);
                return false;
            }

            // Released before parsing, so the contents are let go even if deserializing fails.
            driveContents.discard(activity.driveClient);

            final String backupContents = builder.toString();
            final List<BarcodeEntry> backupBarcodes = BarcodeUtils.deserializeBarcodes(backupContents);
            final BarcodeStore store = BarcodeStore.getInstance(activity.context);

            // Entries are added to the current store; nothing is cleared first.
            for (final BarcodeEntry entry : backupBarcodes) {
                store.saveBarcode(entry, false);
            }

            // Reached only after every entry was saved.
            readFailed = false;
        }

        return !readFailed;
    }

    @Override
    protected Boolean doInBackground(final Metadata... params) {
        return importBarcodes(params);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        if (!result) {
            QuickLog.debug(
                    QuickLog.classTag(),
                    "Error while importing barcodes from file: " + driveFile.getTitle() + " " + driveFile.getMimeType() + " "
                            + driveFile.getModifiedDate());
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_import_barcodes_from_backup_failed));
            activity.hideProgress();
            return;
        }

        QuickLog.debug(QuickLog.classTag(), "Successfully imported barcodes from backup file.");
        activity.hideProgress();
        // Refreshes after success only, so the imported cards appear.
        activity.refreshList();
    }
}
