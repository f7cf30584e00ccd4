package com.dorrevo.android;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.dorrevo.android.util.log.QuickLog;

/**
 * Implements callbacks for establishing a connection with Google Drive service.
 * 
 */
final class DriveConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    /** The parent {@link BarcodesListActivity} instantiating the connection to Drive. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link BarcodesListActivity} instantiating the connection to Drive.
     */
    DriveConnectionCallbacks(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void onConnectionSuspended(final int cause) {
        // Only logs and hides the progress indicator; no reconnection is attempted here.
        QuickLog.debug(QuickLog.classTag(), QuickLog.methodTag());
        activity.hideProgress();
    }

    @Override
    public void onConnected(final Bundle connectionHint) {
        QuickLog.debug(QuickLog.classTag(), QuickLog.methodTag());
        // The Drive query runs on a new thread after a pause instead of inside this callback.
        new DelayedRefreshThread(this).start();
    }
}
