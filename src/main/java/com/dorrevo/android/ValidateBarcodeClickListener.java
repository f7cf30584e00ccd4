package com.dorrevo.android;

import android.view.View;

/**
 * Implements handling for entry of barcode value, before display.
 * 
 */
final class ValidateBarcodeClickListener implements View.OnClickListener {

    /** The {@link StoreBarcodeActivity} that is providing view detail. */
    final StoreBarcodeActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link StoreBarcodeActivity} to open the format chooser from.
     */
    ValidateBarcodeClickListener(final StoreBarcodeActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(final View v) {
        final int minRequiredInput = 1;
        // Any non-empty value passes, even a single space: "" is rejected, " " is accepted.
        if (activity.valueEdit.getText().toString().length() >= minRequiredInput) {
            activity.showFormatChooser();
        } else {
            activity.showMessageOnUiThread(activity.getString(R.string.str_activity_store_barcode_err_enter_barcode_value));
        }
    }

}
