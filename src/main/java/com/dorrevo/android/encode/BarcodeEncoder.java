/*
 * Draws a barcode bitmap from a text and a format name. The name is compared with ZXing's
 * BarcodeFormat names, and a name that matches none of them, or null, selects QR_CODE. The code is
 * first encoded at one pixel per module, and 1D codes are encoded again at a taller height. Data
 * Matrix symbols are scaled and centred on a 220x220 bitmap, and every other format is copied into
 * a bitmap one module per pixel. Writer failures and the two runtime exceptions caught at the end
 * leave as EncodeException.
 */
package com.dorrevo.android.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class BarcodeEncoder {
	public static Bitmap encode(String contents, String format) throws EncodeException {
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			
			BarcodeFormat barcode = null;
			
			// equals is called on the constant name, so a null format reaches the final else and
			// gives QR_CODE.
			if (BarcodeFormat.AZTEC.toString().equals(format)) {
				barcode = BarcodeFormat.AZTEC;
			} else if (BarcodeFormat.CODABAR.toString().equals(format)) {
				barcode = BarcodeFormat.CODABAR;
			} else if (BarcodeFormat.CODE_128.toString().equals(format)) {
				barcode = BarcodeFormat.CODE_128;
			} else if (BarcodeFormat.CODE_39.toString().equals(format)) {
				barcode = BarcodeFormat.CODE_39;
			} else if (BarcodeFormat.CODE_93.toString().equals(format)) {
				barcode = BarcodeFormat.CODE_93;
			} else if (BarcodeFormat.DATA_MATRIX.toString().equals(format)) {
				barcode = BarcodeFormat.DATA_MATRIX;
			} else if (BarcodeFormat.EAN_13.toString().equals(format)) {
				barcode = BarcodeFormat.EAN_13;
			} else if (BarcodeFormat.EAN_8.toString().equals(format)) {
				barcode = BarcodeFormat.EAN_8;
			} else if (BarcodeFormat.ITF.toString().equals(format)) {
				barcode = BarcodeFormat.ITF;
			} else if (BarcodeFormat.MAXICODE.toString().equals(format)) {
				barcode = BarcodeFormat.MAXICODE;
			} else if (BarcodeFormat.PDF_417.toString().equals(format)) {
				barcode = BarcodeFormat.PDF_417;
			} else if (BarcodeFormat.RSS_14.toString().equals(format)) {
				barcode = BarcodeFormat.RSS_14;
			} else if (BarcodeFormat.RSS_EXPANDED.toString().equals(format)) {
				barcode = BarcodeFormat.RSS_EXPANDED;
			} else if (BarcodeFormat.UPC_A.toString().equals(format)) {
				barcode = BarcodeFormat.UPC_A;
			} else if (BarcodeFormat.UPC_E.toString().equals(format)) {
				barcode = BarcodeFormat.UPC_E;
			} else if (BarcodeFormat.UPC_EAN_EXTENSION.toString().equals(format)) {
				barcode = BarcodeFormat.UPC_EAN_EXTENSION;
			} else {
				// This fallback also catches misspelled or lowercase names such as "qr_code".
				barcode = BarcodeFormat.QR_CODE;
			}
			
			// Size 0,0 gives one pixel per module, which the Data Matrix branch below needs. 1D codes
			// come one pixel high, so they are encoded again a third of their width high.
			BitMatrix matrix = writer.encode(contents, barcode, 0, 0);
			if (matrix.getHeight() == 1) {
				// Example: a one-pixel row 300 wide is encoded again at 300 / 3 = 100 pixels high.
				matrix = writer.encode(contents, barcode, 0, matrix.getWidth() / 3);
			}
			
			Bitmap bitmap = null;
			
			if (barcode == BarcodeFormat.DATA_MATRIX) {
				// Data Matrix codes are scaled up and centred on a fixed 220x220 canvas
				Paint paint = new Paint();
				paint.setColor(Color.parseColor("#FF000000"));
				bitmap = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(0xffffff);

				// The scale comes from the longer side, so rectangular symbols fit too, with integer
				// division before the 0.95 factor. A side of 14 modules gives 220/14 = 15, and
				// 15 * 0.95 truncates to 14 px per module. Sides above 220 give 0, and nothing is drawn.
				int moduleSize = (int) (220 / Math.max(matrix.getWidth(), matrix.getHeight()) * 0.95);
				// Offsets centre the symbol on the 110 pixel midpoint. For 14 modules of 14 px, 14
				// * 14 / 2 = 98 and 110 - 98 = 12, so the symbol spans pixels 12 to 207.
				int widthInc = 110 - matrix.getWidth() * moduleSize / 2;
				int heightInc = 110 - matrix.getHeight() * moduleSize / 2;

				for (int curH = 0; curH < matrix.getHeight(); curH++) {
					for (int curW = 0; curW < matrix.getWidth(); curW++) {
						if (matrix.get(curW, curH)) {
							for (int i = 0; i < moduleSize; i++) {
								for (int j = 0; j < moduleSize; j++) {
									// Each dark module becomes a moduleSize by moduleSize block of
									// points. j steps across and i steps down, starting from the
									// module's scaled corner plus the centring offsets.
									canvas.drawPoint(curW * moduleSize + j + widthInc, curH * moduleSize + i + heightInc, paint);
								}
							}
						}
					}
				}
			} else {
				// For every format except Data Matrix, the bitmap is exactly the matrix size, with
				// no scaling.
				bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);

				for (int y = 0; y < matrix.getHeight(); y++) {
					for (int x = 0; x < matrix.getWidth(); x++) {
						if (matrix.get(x, y)) {
							bitmap.setPixel(x, y, 0xff000000);
						} else {
							bitmap.setPixel(x, y, 0xffffff);
						}
					}
				}
			}
			return bitmap;
		} catch (WriterException writerException) {
			// All three catches wrap the failure, so callers handle a single checked
			// EncodeException type.
			throw new EncodeException(writerException);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new EncodeException(e);
		} catch (IllegalArgumentException e) {
			throw new EncodeException(e);
		}
    }
}
