package com.dorrevo.android;

/**
 * Thread implementation that waits briefly after a successful connection to Google Drive and then queries Drive
 * for the backup file.
 * 
 */
final class DelayedRefreshThread extends Thread {

    /** Reference to the callbacks that started this thread. */
    final DriveConnectionCallbacks callbacks;

    /**
     * Constructor.
     * 
     * @param callbacksReference
     *            the reference to the connection callback instantiating this new thread.
     */
    DelayedRefreshThread(final DriveConnectionCallbacks callbacksReference) {
        super();
        this.callbacks = callbacksReference;
    }

    @Override
    public void run() {
        try {
            // Waits 1000 ms before querying. If interrupted during the wait, the query is skipped
            // and the progress indicator is not hidden here.
            sleep(1000);
            callbacks.activity.queryDriveForBackup();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
