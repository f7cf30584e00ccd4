package com.dorrevo.android;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dorrevo.android.util.log.QuickLog;

/**
 * Implements the failure handling for establishing a connection with Google Drive service.
 * 
 */
final class DriveConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    /** The parent activity instantiating the connection to Drive. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link BarcodesListActivity} instantiating the connection to Drive.
     */
    DriveConnectionFailedListener(final BarcodesListActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                QuickLog.debug(QuickLog.classTag(), "Make request for Google Drive Api account.");
                // Fixed request code 100 tags this request; keep it distinct from other request
                // codes the activity uses.
                final int requestCode = 100;
                result.startResolutionForResult(activity.asClientActivity(), requestCode);
            } catch (IntentSender.SendIntentException e) {
                // As without a resolution: progress is hidden and the error dialog shown.
                QuickLog.error(QuickLog.classTag(), "Unable to resolve, message user appropriately: "
                        + e.getMessage());
                activity.hideProgress();
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity.asClientActivity(), 0).show();
            }
        } else {
            // Progress is hidden before the error dialog appears, so the two never overlap.
            activity.hideProgress();
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity.asClientActivity(), 0).show();
        }
    }
}
