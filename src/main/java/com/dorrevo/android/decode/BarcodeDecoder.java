/*
 * Decodes a barcode from a Bitmap with ZXing's MultiFormatReader. The bitmap's ARGB pixels become
 * a luminance source, which is binarized and passed to the reader. The format and text of the
 * result are packed into a DecodeResult. The format string is the enum name, the same form that
 * BarcodeEncoder.encode matches on.
 */
package com.dorrevo.android.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

public final class BarcodeDecoder {
	/**
	 * Returns null when nothing is decoded or when decoding throws any exception. The hints are used
	 * only when they have entries.
	 */
	public static DecodeResult decode(Bitmap bitmap, Map hints) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel. Reading with a stride equal to the width packs the rows end to end.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		// HybridBinarizer turns luminance into black and white before the reader searches for a
		// code.
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader reader = new MultiFormatReader();
		
		Result result = null;
		
		try {
			if (hints == null || hints.isEmpty()) {
				result = reader.decode(binaryBitmap);
			} else {
				result = reader.decode(binaryBitmap, hints);
			}
		} catch (Exception e) {
			
		}
		
		DecodeResult decodeResult = null;
		
		if (result != null) {
			// The format comes from the enum's toString, for example "QR_CODE".
			decodeResult = new DecodeResult(result.getBarcodeFormat().toString(), result.getText());
		}
		return decodeResult;
	}
}
