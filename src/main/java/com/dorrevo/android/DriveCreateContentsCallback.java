package com.dorrevo.android;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.dorrevo.android.util.log.QuickLog;

/**
 * Handles the result of creating new file contents on Google Drive and starts writing the backup data into them.
 * 
 */
final class DriveCreateContentsCallback implements ResultCallback {

    /** The parent activity calling for creation of new file. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent calling the file contents creation.
     */
    DriveCreateContentsCallback(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void onResult(final Result result) {
        final DriveApi.DriveContentsResult contentsResult = (DriveApi.DriveContentsResult) result;

        // On failure the user is told the backup failed and progress is hidden.
        if (!contentsResult.getStatus().isSuccess()) {
            QuickLog.debug(QuickLog.classTag(), "Error while trying to create new file contents");
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            activity.hideProgress();
            return;
        }

        // Start up a thread to write out data.
        final DriveContents driveContents = contentsResult.getDriveContents();
        // Writing and creating the file run on a separate thread, away from this callback.
        new BackupWriterThread(this, driveContents).start();

    }
}
