/*
 * Holds a decoded barcode's format name and text; both are set only in the constructor.
 */
package com.dorrevo.android.decode;

public final class DecodeResult {
    private String format = "";
    private String text = "";

    public DecodeResult(String format, String text) {
        this.format = format;
        this.text = text;
    }

    public final String getFormat() {
        return format;
    }

    public final String getText() {
        return text;
    }
}
