/*
 * Renders the value currently typed on the store screen in one format on a worker thread. When a
 * bitmap results, it is added with the format name to the format chooser's adapter on the UI
 * thread. showFormatChooser starts one task per format.
 */
package com.dorrevo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorrevo.android.adapter.FormatAdapter;
import com.dorrevo.android.adapter.FormatEntry;
import com.dorrevo.android.util.BarcodeUtils;

/**
 * AsyncTask rendering the current value in one format and adding the result to the barcode format list.
 */
final class StoreRenderTask extends AsyncTask<Object, Object, Object> {

	final StoreBarcodeActivity activity;
	
	private FormatAdapter formatAdapter = null;
	private Context context = null;
	private String format = null;
	
	 public StoreRenderTask(
			 final StoreBarcodeActivity activity,
			 final Context context,
			 final FormatAdapter formatAdapter,
			 final String format) {
		super();
		
		this.activity = activity;
		this.formatAdapter = formatAdapter;
		this.context = context;
		this.format = format;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return this.renderBarcode();
	}
		
    private Bitmap renderBarcode(){
    	
    	Bitmap result = null;
    	
    	try {
    		// Each task also writes its bitmap into activity.barcodeBitmap; any exception leaves
    		// the result null, so that format gets no entry.
    		activity.barcodeBitmap = BarcodeUtils.loadBitmap(format, activity.valueEdit.getText().toString());
    		result = activity.barcodeBitmap;
    	}
    	catch(Exception e){
    		// Failure to create barcode image.
    	}
    	
        return result;
    }
    
    @Override
    protected final void onPostExecute(final Object param) {
    	
        super.onPostExecute(param);
        
        if(param != null) {
        	formatAdapter.addFormat(new FormatEntry(format, (Bitmap) param));
        }
    }	
}
