// Stand-in for Play services' connection result (not served): an error code and, when the user can fix it, a resolution to start.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(final int errorCode, final PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** True when a resolution can be started. */
    public boolean hasResolution() {
        return resolution != null;
    }

    /** Starts the resolution; its outcome reaches the activity's onActivityResult with requestCode. */
    public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
