package com.dorrevo.android;

import android.view.View;

/**
 * Listener triggering activity dismissal when user taps on the barcode image.
 * 
 *
 */
final class FullscreenDismissListener implements View.OnClickListener {

	final BarcodeFullscreenActivity activity;
	
	FullscreenDismissListener(final BarcodeFullscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Tapping the barcode image closes the fullscreen view.
		activity.finish();
	}
}
