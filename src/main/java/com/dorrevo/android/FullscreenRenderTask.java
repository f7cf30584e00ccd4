/*
 * Renders one barcode off the UI thread for the fullscreen screen. onPreExecute shows the progress
 * bar and hides the image, and doInBackground builds the bitmap from the format and value.
 * onPostExecute then either closes the activity when no bitmap came back, or shows the image with
 * or without the value text. The activity's views are touched only in the pre and post steps,
 * which run on the UI thread.
 */
package com.dorrevo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.dorrevo.android.util.BarcodeUtils;

/**
 * AsyncTask rendering barcode image in fullscreen display.
 * 
 *
 */
final class FullscreenRenderTask extends AsyncTask<Object, Object, Object> {

	final BarcodeFullscreenActivity activity;
	
	Context context = null;
	String format = null;
	String value = null;
	
	 public FullscreenRenderTask(
			 final BarcodeFullscreenActivity activity,
			 final Context context,
			 final String format,
			 final String value) {
		super();
		
		this.activity = activity;
		
		this.context = context;
		this.format = format;
		this.value = value;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return this.renderBarcode();
	}
	
    private Bitmap renderBarcode() {
    	
    	Bitmap resultBitmap = null;
    	
    	try {
			// An OutOfMemoryError while building a large bitmap becomes a null result, which
			// onPostExecute treats as failure and closes the screen.
			resultBitmap = BarcodeUtils.loadBitmap(format, value);
		}
		catch(OutOfMemoryError error) {
			resultBitmap = null;
		}

        return resultBitmap;
    }
    
    @Override
    protected final void onPostExecute(final Object param) {
        
    	super.onPostExecute(param);
        
        if(param == null) {
    		activity.finish();
        }
        else {
        	activity.barcodeImageView.setImageBitmap(((Bitmap) param));
        	// Unsmoothed scaling keeps narrow and wide bars apart at any screen size.
        	activity.barcodeImageView.getDrawable().setFilterBitmap(false);
    		
    		// For these two-dimensional formats and CODE_128, the value text is hidden; for the
    		// rest, such as EAN_13, it is shown under the image.
    		if (format.equals(BarcodeFormat.QR_CODE.toString()) || 
    			format.equals(BarcodeFormat.AZTEC.toString()) || 
    			format.equals(BarcodeFormat.CODE_128.toString()) || 
    			format.equals(BarcodeFormat.DATA_MATRIX.toString()) || 
    			format.equals(BarcodeFormat.PDF_417.toString())) {
    			activity.valueLayout.setVisibility(View.GONE);
    		}
    		else {
    			activity.valueLayout.setVisibility(View.VISIBLE);
        		activity.valueText.setText(value);
    		}
    		
        	activity.barcodeImageView.setVisibility(View.VISIBLE);

        	activity.progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final void onPreExecute() {
    	
    	super.onPreExecute();

    	activity.progressBar.setVisibility(View.VISIBLE);

    	activity.barcodeImageView.setVisibility(View.GONE);
    }	
}
