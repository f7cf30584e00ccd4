/*
 * Lists the barcode formats; their names are the format strings compared and rendered elsewhere.
 */
package com.dorrevo.android;

public enum BarcodeFormat {

	EAN_8,

	EAN_13,

	PDF_417,

	UPC_A,

	UPC_E,

	UPC_EAN_EXTENSION,

	QR_CODE,
	
	CODE_39,

	CODE_93,

	CODE_128,
	
	ITF,

	CODABAR,

	DATA_MATRIX,

	AZTEC,

	MAXICODE,
	
	RSS_14,

	RSS_EXPANDED,
	
}
