package com.dorrevo.android;

import android.view.View;

/**
 * Listener triggered by close button. Triggers activity dismissal.
 *
 */
final class FullscreenCloseListener implements View.OnClickListener {

	final BarcodeFullscreenActivity activity;
	
	FullscreenCloseListener(final BarcodeFullscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Does the same as tapping the image: the fullscreen view closes.
		activity.finish();
	}
}
