package com.dorrevo.android;

import android.view.View;

/**
 * Implements on-click response for persisting the current state of a barcode card.
 * 
 */
final class SaveBarcodeClickListener implements View.OnClickListener {

    /** The parent {@link StoreBarcodeActivity} to initiate the save from. */
    final StoreBarcodeActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link StoreBarcodeActivity} to initiate the save from.
     */
    SaveBarcodeClickListener(final StoreBarcodeActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(final View v) {
        // Reads the views' text at click time rather than the fields the text watchers update.
        final String format = activity.formatButton.getText().toString();
        final String barcodeValue = activity.valueEdit.getText().toString();
        activity.storeBarcode(format, barcodeValue);
    }

}
