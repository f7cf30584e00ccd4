package com.dorrevo.android;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.Metadata;
import com.dorrevo.android.util.log.QuickLog;

/**
 * Implements result responses for queries for existing backup files on the user's Google Drive.
 * 
 */
final class DriveQueryResultCallback implements ResultCallback {

    /** The parent BarcodeListActivity executing the query callback responses. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link BarcodesListActivity} executing the query callback responses.
     */
    DriveQueryResultCallback(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void onResult(final Result result) {
        final DriveApi.MetadataBufferResult getFilesResult = (DriveApi.MetadataBufferResult) result;
        // A failed query stops here with only a debug log; the user gets no message.
        if (!getFilesResult.getStatus().isSuccess()) {
            QuickLog.debug(QuickLog.classTag(), "Problem while retrieving results");
            activity.hideProgress();
            return;
        }
        boolean backupFileExists = false;
        final int count = getFilesResult.getMetadataBuffer().getCount();
        // Request code 102 asks for a backup to Drive; any other code asks for an import.
        if (activity.pendingRequestCode == 102) {
            // Only the first matching file is used; any further matches are ignored.
            if (count > 0) {
                backupFileExists = true;
                final Metadata existingBackupFile = getFilesResult.getMetadataBuffer().get(0);
                activity.backupTask = new UpdateBackupTask(activity);
                activity.backupTask.execute(existingBackupFile);
            }

            // With no existing file, the request's result is handed to the activity's
            // createContentsCallback.
            if (!backupFileExists) {
                Drive.DriveApi.newDriveContents(activity.driveClient).setResultCallback(activity.createContentsCallback);
            }

        } else {
            // Import also takes only the first match.
            if (count > 0) {
                final Metadata existingBackupFile = getFilesResult.getMetadataBuffer().get(0);
                activity.importTask = new ImportBackupTask(activity);
                activity.importTask.execute(existingBackupFile);
            } else {
                // Import with no backup file ends by hiding progress and telling the user.
                activity.hideProgress();
                activity.showMessageOnUiThread(activity
                        .getString(R.string.str_activity_barcodes_list_import_barcodes_no_backup));
            }
        }
    }
}
