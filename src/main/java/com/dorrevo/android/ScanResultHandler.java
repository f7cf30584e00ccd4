package com.dorrevo.android;

import android.app.Activity;
import android.content.Intent;

import com.dorrevo.android.barcode.scan.ScanResult;
import com.dorrevo.android.barcode.scan.ScanResultListener;

/**
 * Implements handling of scanner response to provide the resulting barcode to the StoreBarcode activity.
 * 
 */
final class ScanResultHandler implements ScanResultListener {

    /** The parent {@link ScanActivity} with which results should be passed to {@link StoreBarcodeActivity}. */
    final ScanActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link ScanActivity} with which results should be passed to {@link StoreBarcodeActivity}.
     */
    ScanResultHandler(final ScanActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onScanResult(final ScanResult result) {

        // Send resulting barcode format and value back to the Store Barcode activity.
        final Intent resultIntent = new Intent();
        // The extra keys must match the ones StoreBarcodeActivity reads back.
        resultIntent.putExtra(StoreBarcodeActivity.SCAN_FORMAT_EXTRA, result.getContent().getFormat());
        resultIntent.putExtra(StoreBarcodeActivity.SCAN_VALUE_EXTRA, result.getContent().getText());
        // The result is set before finish so the caller receives RESULT_OK with this intent.
        activity.setResult(Activity.RESULT_OK, resultIntent);

        activity.finish();
    }
}
