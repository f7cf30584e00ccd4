package com.dorrevo.android;

import android.content.DialogInterface;

/**
 * Listener triggered by 'Save' button on 'Confirm exit' popup.
 *
 */
final class SaveConfirmListener implements DialogInterface.OnClickListener {
	
	final StoreBarcodeActivity activity;
	
	SaveConfirmListener(final StoreBarcodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialogInterface,
			final int which) {
		// If the value does not fit the format, a message is shown and the activity stays open.
		activity.saveBarcode();
	}
}
