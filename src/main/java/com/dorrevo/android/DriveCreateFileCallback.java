/*
 * Receives the result of creating the backup file in the Drive root folder, the last step of a
 * first-time backup. It reports success or failure to the user as a message before hiding the
 * progress indicator.
 */
package com.dorrevo.android;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;
import com.dorrevo.android.util.log.QuickLog;

/**
 * Handle callback result for creating backup files on Drive.
 * 
 */
final class DriveCreateFileCallback implements ResultCallback {

    /** The parent activity responding to callbacks. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent activity responding to callbacks.
     */
    DriveCreateFileCallback(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void onResult(final Result result) {
        final DriveFolder.DriveFileResult driveFileResult = (DriveFolder.DriveFileResult) result;

        // A failed status ends the flow with the failure message, and the early return keeps the
        // success message from also showing.
        if (!driveFileResult.getStatus().isSuccess()) {
            QuickLog.debug(QuickLog.classTag(), "Error while trying to create the file");
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            activity.hideProgress();
            return;
        }
        QuickLog.debug(QuickLog.classTag(), "Successfully created file with id: "
                + driveFileResult.getDriveFile().getDriveId());
        // Progress is hidden on both paths, so the indicator does not outlive the backup attempt.
        activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_successful));
        activity.hideProgress();
    }
}
