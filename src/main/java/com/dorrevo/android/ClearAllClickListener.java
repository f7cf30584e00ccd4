package com.dorrevo.android;

import android.content.DialogInterface;

import com.dorrevo.android.data.BarcodeStore;

/**
 * Implements the click response handling for clearing out all barcode data from the application.
 * 
 */
final class ClearAllClickListener implements DialogInterface.OnClickListener {

    /** Reference to the {@link BarcodesListActivity} that is showing barcodes currently. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the {@link BarcodesListActivity} that is showing barcodes currently.
     */
    ClearAllClickListener(final BarcodesListActivity parent) {
        this.activity = parent;
    }

    /**
     * `which` is ignored; attach this only to the confirming button, since all data is removed
     * without undo.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Clear out all data.
        BarcodeStore.getInstance(activity.context).clearAll();
        // Refreshes so the list stops showing cards that no longer exist.
        activity.refreshList();
    }

}
