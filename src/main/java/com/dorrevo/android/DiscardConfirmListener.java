package com.dorrevo.android;

import android.content.DialogInterface;

/**
 * Listener triggered by 'Discard' button on 'Confirm exit' popup.
 *
 */
final class DiscardConfirmListener implements DialogInterface.OnClickListener {

	final StoreBarcodeActivity activity;

	DiscardConfirmListener(final StoreBarcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(
		final DialogInterface dialogInterface,
		final int which) {
   		// Closes without saving, so everything chosen this session is dropped.
   		activity.finish();
   	}
}
