package com.dorrevo.android;

import android.content.DialogInterface;
import android.view.View;

import com.dorrevo.android.adapter.FormatAdapter;
import com.dorrevo.android.adapter.FormatEntry;

/**
 * Listener triggered when user clicks on an item in the barcode format list. Saves selected format and
 * refreshes the display.
 *
 */
final class FormatSelectListener implements DialogInterface.OnClickListener {	
	
	final StoreBarcodeActivity activity;
	private final FormatAdapter formatAdapter;
	
	FormatSelectListener(final StoreBarcodeActivity activity, final FormatAdapter formatAdapter) {
		this.activity = activity;
		this.formatAdapter = formatAdapter;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialogInterface,
			final int selectedItemPos) {
		// The position refers to the adapter's order, which follows render completion, not enum
		// order.
		FormatEntry selectedItem = formatAdapter.getFormat(selectedItemPos);
		activity.formatButton.setText(selectedItem.getName().toString());
		activity.format = selectedItem.getName().toString();
		// The preview comes from the render done for the list, so the format is known to accept
		// the value typed when the list opened.
		activity.barcodeBitmap = selectedItem.getPreview();
		activity.barcodeImage.setImageBitmap(activity.barcodeBitmap);
		activity.barcodeImage.getDrawable().setFilterBitmap(false);
		activity.imageContainer.setVisibility(View.VISIBLE);
		// Marking as modified makes leaving ask for confirmation.
		activity.modified = true;
	}	
}
