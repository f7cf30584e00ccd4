package com.dorrevo.android;

import android.view.View;

/**
 * Implements on-click response for showing the current barcode of a card in full screen.
 * 
 */
final class ShowFullscreenClickListener implements View.OnClickListener {

    /** The parent {@link StoreBarcodeActivity} to show the barcode from. */
    final StoreBarcodeActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link StoreBarcodeActivity} to show the barcode from.
     */
    ShowFullscreenClickListener(final StoreBarcodeActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(final View v) {
        // Reads the views' text at click time rather than the fields the text watchers update.
        final String format = activity.formatButton.getText().toString();
        final String barcodeValue = activity.valueEdit.getText().toString();
        activity.showFullscreenBarcode(format, barcodeValue);
    }

}
