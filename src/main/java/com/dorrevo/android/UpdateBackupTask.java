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

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Implements updating of an existing backup file on Drive service.
 * 
 */
final class UpdateBackupTask extends AsyncTask<Metadata, Void, Boolean> {

    /** Reference to the {@link BarcodesListActivity} that is displaying barcodes currently. */
    final BarcodesListActivity activity;

    /** The backup file to perform the update on. */
    private Metadata driveFile = null;

    /**
     * Constructor.
     * 
     * @param parent
     *            the {@link BarcodesListActivity} that is displaying barcodes currently.
     */
    UpdateBackupTask(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    /**
     * Overwrites the contents of the backup file.
     * 
     * @param files
     *            the backup file to update the contents of; should only provide one instance.
     * @return true if updating the contents of the existing file succeeded; false otherwise
     */
    private Boolean updateFileContents(final Metadata... files) {
        // Only the first file is used; an empty array throws ArrayIndexOutOfBoundsException. It is
        // kept in a field so onPostExecute can log it.
        this.driveFile = files[0];
        final DriveFile openRequest = Drive.DriveApi.getFile(activity.driveClient, driveFile.getDriveId());

        boolean writeFailed = false;

        try {
            // Open the file in write-only mode.
            final DriveApi.DriveContentsResult contentsResult = (DriveApi.DriveContentsResult) openRequest.open(
                    activity.driveClient, DriveFile.MODE_WRITE_ONLY).await();

            // A failed open skips writing, and the task reports false.
            writeFailed = !contentsResult.getStatus().isSuccess();

            if (!writeFailed) {
                // The full current store replaces the file's contents, so cards deleted locally
                // also disappear from the backup.
                final List<BarcodeEntry> allBarcodes = BarcodeStore.getInstance(activity.context).getBarcodes();

                final DriveContents driveContents = contentsResult.getDriveContents();
                final OutputStream outputStream = driveContents.getOutputStream();
                // Close flushes the text before the status call below, so the written data is in
                // place first. On a write error the writer is closed and the contents released.
                try (Writer writer = new OutputStreamWriter(outputStream)) {
                    writer.write(BarcodeUtils.toJsonArray(allBarcodes));
                } catch (IOException e) {
                    driveContents.discard(activity.driveClient);
                    throw e;
                }

                // The status returned after writing decides the result; a clean write followed by
                // a failed status still reports failure.
                writeFailed = !driveContents.commit(
                        activity.driveClient).await().getStatus().isSuccess();
            }

        } catch (IOException e1) {
            // Any I/O error during writing counts as failure.
            QuickLog.debug(QuickLog.classTag(), "IOException while appending to the output stream", e1);
            writeFailed = true;
        }

        return !writeFailed;
    }

    @Override
    protected Boolean doInBackground(final Metadata... params) {
        // Runs on the background thread, so the waiting calls above stay off the UI thread.
        return updateFileContents(params);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // Runs on the UI thread. Both outcomes hide progress; only the message differs.
        if (!result) {
            QuickLog.debug(
                    QuickLog.classTag(),
                    "Error while editing contents of file: " + driveFile.getTitle() + " " + driveFile.getMimeType() + " "
                            + driveFile.getModifiedDate());
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            activity.hideProgress();
            return;
        }
        QuickLog.debug(QuickLog.classTag(), "Successfully updated file with content.");
        activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_successful));
        activity.hideProgress();
    }
}
