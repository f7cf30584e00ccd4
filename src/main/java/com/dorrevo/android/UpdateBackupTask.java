package com.dorrevo.android;

import android.os.AsyncTask;

import com.google.android.gms.drive.a;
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
final class UpdateBackupTask extends AsyncTask<com.google.android.gms.drive.s, Void, Boolean> {

    /** Reference to the {@link BarcodesListActivity} that is displaying barcodes currently. */
    final BarcodesListActivity activity;

    /** The backup file to perform the update on. */
    private com.google.android.gms.drive.s driveFile = null;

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
    private Boolean updateFileContents(final com.google.android.gms.drive.s... files) {
        // Only the first file is used; an empty array throws ArrayIndexOutOfBoundsException. It is
        // kept in a field so onPostExecute can log it.
        this.driveFile = files[0];
        final com.google.android.gms.drive.k openRequest = a.h.a(activity.driveClient, driveFile.b());

        boolean writeFailed = false;

        try {
            // Open the file in write-only mode.
            final com.google.android.gms.drive.g contentsResult = (com.google.android.gms.drive.g) openRequest.a(
                    activity.driveClient, 536870912).a();

            // A failed open skips writing, and the task reports false.
            writeFailed = !contentsResult.b().e();

            if (!writeFailed) {
                // The full current store replaces the file's contents, so cards deleted locally
                // also disappear from the backup.
                final List<BarcodeEntry> allBarcodes = BarcodeStore.getInstance(activity.context).getBarcodes();

                final com.google.android.gms.drive.j driveContents = contentsResult.a();
                final OutputStream outputStream = driveContents.c();
                // Close flushes the text before the status call below, so the written data is in
                // place first. On a write error the writer is closed and the contents released.
                try (Writer writer = new OutputStreamWriter(outputStream)) {
                    writer.write(BarcodeUtils.toJsonArray(allBarcodes));
                } catch (IOException e) {
                    driveContents.b(activity.driveClient);
                    throw e;
                }

                // The status returned after writing decides the result; a clean write followed by
                // a failed status still reports failure.
                writeFailed = !((com.google.android.gms.common.api.Status) driveContents.a(
                        activity.driveClient).a()).b().e();
            }

        } catch (IOException e1) {
            // Any I/O error during writing counts as failure.
            QuickLog.debug(QuickLog.classTag(), "IOException while appending to the output stream", e1);
            writeFailed = true;
        }

        return !writeFailed;
    }

    @Override
    protected Boolean doInBackground(final com.google.android.gms.drive.s... params) {
        // Runs on the background thread, so the waiting calls above stay off the UI thread.
        return updateFileContents(params);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // Runs on the UI thread. Both outcomes hide progress; only the message differs.
        if (!result) {
            QuickLog.debug(
                    QuickLog.classTag(),
                    "Error while editing contents of file: " + driveFile.e() + " " + driveFile.c() + " "
                            + driveFile.d());
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            activity.hideProgress();
            return;
        }
        QuickLog.debug(QuickLog.classTag(), "Successfully updated file with content.");
        activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_successful));
        activity.hideProgress();
    }
}
