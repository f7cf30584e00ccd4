/*
 * Opens StoreBarcodeActivity for one barcode, passing the barcode's id as the "_id" extra and
 * using the owning adapter's context.
 */
package com.dorrevo.android.adapter;

import android.content.Intent;
import android.view.View;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.StoreBarcodeActivity;

final class BarcodeEditListener implements View.OnClickListener {
	/**
	 * Kept only for its context field, which is used to build and start the Intent.
	 */
	final BarcodeAdapter adapter;
	private final BarcodeEntry barcode;
	
	BarcodeEditListener(BarcodeAdapter adapter, BarcodeEntry barcode) {
		this.adapter = adapter;
		this.barcode = barcode;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, StoreBarcodeActivity.class);
		intent.putExtra("_id", barcode.getId());
		adapter.context.startActivity(intent);
	}
}
