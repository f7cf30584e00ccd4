/*
 * Hosts a scanner view built in code rather than from a layout, and sends its scan results to a
 * handler that holds this activity. The scanner starts in onResume and stops in onPause, so it
 * runs only while the activity is in the foreground.
 */
package com.dorrevo.android;

import android.app.Activity;
import android.os.Bundle;

import com.dorrevo.android.barcode.scanner.BarcodeScannerView;

public class ScanActivity
        extends Activity {

    private BarcodeScannerView scannerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.scannerView = new BarcodeScannerView(this);
        this.scannerView.setScanResultListener(new ScanResultHandler(this));
        this.setContentView(this.scannerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.scannerView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.scannerView.start();
    }
}
