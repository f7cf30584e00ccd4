package com.dorrevo.android;

import android.view.View;

/**
 * Listener invoked when user clicks on color picker button. Shows a popup enabling user to select a color from
 * a predefined list.
 *
 */
final class ColorPickerClickListener implements View.OnClickListener {
	
	final StoreBarcodeActivity activity;
	
	ColorPickerClickListener(final StoreBarcodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// The chosen color is applied by ColorSelectListener, not here.
		activity.showColorChooser();
	}
}
