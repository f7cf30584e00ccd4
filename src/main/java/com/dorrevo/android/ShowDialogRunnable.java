package com.dorrevo.android;

import android.content.DialogInterface;

import com.dorrevo.android.util.MessageDialog;

/**
 * Runnable to show a dialog within a {@link ClientActivity} component.
 * 
 */
final class ShowDialogRunnable implements Runnable {

    /** The parent {@link ClientActivity} instantiating the dialog. */
    final ClientActivity activity;

    /** Client activity context to create the dialog with. */
    private final ClientActivity context;

    /** Title of the dialog. */
    private final String title;

    /** Message to be shown within the dialog. */
    private final String message;

    /** Label for the dialog's positive action button. */
    private final String positiveText;

    /** Label for the dialog's negative (dismissive) action button. */
    private final String negativeText;

    /** The listener for the dialog's positive action. */
    private final DialogInterface.OnClickListener positiveListener;

    /** The listener for the dialog's negative (dismissive) action. */
    private final DialogInterface.OnClickListener negativeListener;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link ClientActivity} instantiating the dialog.
     * @param ctx
     *            context to create the dialog with.
     * @param dialogTitle
     *            title of the dialog.
     * @param dialogMessage
     *            message to be shown within the dialog.
     * @param positiveButtonText
     *            label for the dialog's positive action button.
     * @param negativeButtonText
     *            label for the dialog's negative (dismissive) action button.
     * @param positiveListener
     *            the listener for the dialog's positive action.
     * @param negativeListener
     *            the listener for the dialog's negative (dismissive) action.
     */
    ShowDialogRunnable(final ClientActivity parent, final ClientActivity ctx, final String dialogTitle,
            final String dialogMessage, final String positiveButtonText, final String negativeButtonText,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {
        // Both parent and ctx are stored; only ctx is used to build the dialog.
        this.activity = parent;
        this.context = ctx;
        this.title = dialogTitle;
        this.message = dialogMessage;
        this.positiveText = positiveButtonText;
        this.negativeText = negativeButtonText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public void run() {
        // Built from `context`, not `activity`; the two may differ. Null listeners are passed
        // through unchanged. Must run on the UI thread.
        MessageDialog.createDialog(context, title, message, positiveText,
                negativeText, positiveListener, negativeListener).show();
    }

}
