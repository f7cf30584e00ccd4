package com.dorrevo.android;

import android.widget.Toast;

/**
 * Runnable to show a toast within a {@link ClientActivity} component.
 * 
 */
final class ShowToastRunnable implements Runnable {

    /** The parent {@link ClientActivity} instantiating the toast. */
    final ClientActivity activity;

    /** Message to be shown within the toast. */
    private final String message;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link ClientActivity} instantiating the toast.
     * @param displayMessage
     *            the message for the toast.
     */
    ShowToastRunnable(final ClientActivity parent, final String displayMessage) {
        this.activity = parent;
        this.message = displayMessage;
    }

    @Override
    public void run() {
        // Must run on the UI thread, since Toast.makeText needs a Looper thread; shown for
        // LENGTH_LONG.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

}
