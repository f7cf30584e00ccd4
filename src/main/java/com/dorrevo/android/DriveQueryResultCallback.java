package com.dorrevo.android;

import com.dorrevo.android.util.log.QuickLog;

/**
 * Implements result responses for queries for existing backup files on the user's Google Drive.
 * 
 */
final class DriveQueryResultCallback implements com.google.android.gms.common.api.v {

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
    public void a(final com.google.android.gms.common.api.u result) {
        final com.google.android.gms.drive.h getFilesResult = (com.google.android.gms.drive.h) result;
        // A failed query stops here with only a debug log; the user gets no message.
        if (!getFilesResult.b().e()) {
            QuickLog.debug(QuickLog.classTag(), "Problem while retrieving results");
            activity.hideProgress();
            return;
        }
        boolean backupFileExists = false;
        final int count = getFilesResult.a().c();
        // Request code 102 asks for a backup to Drive; any other code asks for an import.
        if (activity.pendingRequestCode == 102) {
            // Only the first matching file is used; any further matches are ignored.
            if (count > 0) {
                backupFileExists = true;
                final com.google.android.gms.drive.s existingBackupFile = getFilesResult.a().b(0);
                activity.backupTask = new UpdateBackupTask(activity);
                activity.backupTask.execute(existingBackupFile);
            }

            // With no existing file, the request's result is handed to the activity's
            // createFileCallback.
            if (!backupFileExists) {
                com.google.android.gms.drive.a.h.a(activity.driveClient).a(activity.createFileCallback);
            }

        } else {
            // Import also takes only the first match.
            if (count > 0) {
                final com.google.android.gms.drive.s existingBackupFile = getFilesResult.a().b(0);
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
