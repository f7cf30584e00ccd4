package com.dorrevo.android.barcode.scan;

import com.dorrevo.android.decode.DecodeResult;

/**
 * One code read by the scanner view: its content is the decoder's format name and text.
 */
public final class ScanResult {

    private final DecodeResult content;

    public ScanResult(DecodeResult content) {
        this.content = content;
    }

    public DecodeResult getContent() {
        return content;
    }
}
