/*
 * Lists 17 ZXing barcode formats in a fixed order. The array is built on the first call and
 * cached, and every later call returns that same array instance.
 */
package com.dorrevo.android.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

public final class BarcodeFormats {
	/**
	 * Null until the first call to getFormats fills it.
	 */
	private static BarcodeFormat[] cachedFormats = null;

	public static BarcodeFormat[] getFormats() {
		if (cachedFormats == null) {
			ArrayList formats = new ArrayList();
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.PDF_417);
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.UPC_EAN_EXTENSION);
			formats.add(BarcodeFormat.QR_CODE);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_93);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
			formats.add(BarcodeFormat.CODABAR);
			formats.add(BarcodeFormat.DATA_MATRIX);
			formats.add(BarcodeFormat.AZTEC);
			formats.add(BarcodeFormat.MAXICODE);
			formats.add(BarcodeFormat.RSS_14);
			formats.add(BarcodeFormat.RSS_EXPANDED);
			// The same array instance is returned to every caller, so changing an element changes
			// what later callers see.
			cachedFormats = (BarcodeFormat[]) formats.toArray(new BarcodeFormat[formats.size()]);
		}
		return cachedFormats;
	}
}
