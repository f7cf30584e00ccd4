package com.dorrevo.android;

import android.content.DialogInterface;

import com.dorrevo.android.adapter.ColorAdapter;

/**
 * Listener triggered when user clicks on an item in the barcode color list. Saves selected color and
 * refreshes the display.
 *
 */
final class ColorSelectListener implements DialogInterface.OnClickListener {
	
	final StoreBarcodeActivity activity;
	private final ColorAdapter colorAdapter;
	
	ColorSelectListener(final StoreBarcodeActivity activity, final ColorAdapter colorAdapter) {
		this.activity = activity;
		this.colorAdapter = colorAdapter;
	}

	@Override
	public final void onClick(
		final DialogInterface dialogInterface,
		final int selectedItemPos) {
		// The position maps to the color list order built in showColorChooser.
		activity.color = colorAdapter.getColor(selectedItemPos);
		// The tag is kept in step with the choice because saveBarcode falls back to it.
		activity.colorButton.setTag(activity.color);
		activity.colorButton.setBackgroundColor(activity.color);
		activity.modified = true;
	}
}
