package com.dorrevo.android;

import android.content.Intent;
import android.view.View;

/**
 * Implements on-click handling for initiating save barcode intent for new barcode card.
 * 
 */
final class AddBarcodeClickListener implements View.OnClickListener {

    /** Reference to the {@link BarcodesListActivity} that is showing the barcodes currently. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the {@link BarcodesListActivity} that is showing the barcodes currently.
     */
    AddBarcodeClickListener(final BarcodesListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(final View v) {
        // No extras are passed, so StoreBarcodeActivity opens for a new card.
        activity.startActivity(new Intent(activity.context, StoreBarcodeActivity.class));
    }
}
