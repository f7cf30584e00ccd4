// Stand-in for Play services' error dialog helper (not served).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class g {

    private g() {
    }

    /** A dialog telling the user that Google Play services failed with errorCode. */
    public static Dialog a(final int errorCode, final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
