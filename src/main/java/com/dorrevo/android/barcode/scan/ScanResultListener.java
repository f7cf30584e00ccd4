package com.dorrevo.android.barcode.scan;

/**
 * Receives the first code the scanner view decodes, on the main thread.
 */
public interface ScanResultListener {

    void onScanResult(ScanResult result);
}
