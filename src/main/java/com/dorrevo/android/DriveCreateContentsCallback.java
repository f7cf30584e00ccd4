package com.dorrevo.android;

import com.dorrevo.android.util.log.QuickLog;

/**
 * Handles the result of creating new file contents on Google Drive and starts writing the backup data into them.
 * 
 */
final class DriveCreateContentsCallback implements com.google.android.gms.common.api.v {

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
    public void a(final com.google.android.gms.common.api.u result) {
        final com.google.android.gms.drive.g driveFileResult = (com.google.android.gms.drive.g) result;

        // On failure the user is told the backup failed and progress is hidden.
        if (!driveFileResult.b().e()) {
            QuickLog.debug(QuickLog.classTag(), "Error while trying to create new file contents");
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_barcodes_list_backup_failed));
            activity.hideProgress();
            return;
        }

        // Start up a thread to write out data.
        final com.google.android.gms.drive.j driveContents = driveFileResult.a();
        // Writing and creating the file run on a separate thread, away from this callback.
        new BackupWriterThread(this, driveContents).start();

    }
}
