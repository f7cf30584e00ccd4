/*
 * Decodes a barcode from a picked or captured photo in the background and hands the result to
 * StoreBarcodeActivity. onPreExecute shows a progress message. doInBackground loads the image from
 * a content URI or a file, deletes the temporary photo file, decodes the image and renders a
 * bitmap, keeping format, value and bitmap in fields. onPostExecute copies those fields into the
 * activity's state and views, or shows an import error, and hides the progress in both cases. The
 * fields are written on the worker thread and read only after it finishes.
 */
package com.dorrevo.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.DecodeHintType;
import com.dorrevo.android.barcode.BarcodeFormats;
import com.dorrevo.android.decode.BarcodeDecoder;
import com.dorrevo.android.decode.DecodeResult;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.PhotoOptionsChooser;
import com.dorrevo.android.util.PhotoOptionsChooser.PhotoOptionsPath;
import com.dorrevo.android.util.PhotoOptionsType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * AsyncTask for importing barcode image from photos. Decodes a image to checks for a barcode and dislays
 * a progress bar in the meantime.
 * 
 */
final class PhotoImportTask extends AsyncTask<Object, Object, Object> {

	final StoreBarcodeActivity activity;

	PhotoOptionsPath photoPath = null;
	Context context = null;
	
	String format = null;
	String value = null;
	
	Bitmap bitmap = null;
	
	public PhotoImportTask(
			final StoreBarcodeActivity activity,
			final Context context,
			final PhotoOptionsPath photoPath) {
		super();
		
		this.activity = activity;
		this.photoPath = photoPath;
		this.context = context;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		return this.decodeImage();
	}
		
	/**
	 * @return -1 when a barcode was decoded, 2 when the import failed
	 */
	private Integer decodeImage() {

		Integer resultCode;

		try {
			
			String importPath = photoPath.getPath();
			Bitmap grabBitmap;
			
        	// A URI path is read through the content resolver; a file path is decoded with a
        	// sample size computed from its bounds to limit memory.
        	if (photoPath.getType() == PhotoOptionsType.TYPE_URI) {
        		Uri imageUri = Uri.parse(importPath);
        		grabBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        	}
    		else {
                BitmapFactory.Options grabOptions = new BitmapFactory.Options();
                BitmapFactory.decodeFile(importPath, grabOptions);

                // With inJustDecodeBounds set, decodeFile fills in only the image dimensions,
                // which calculateInSampleSize uses; the flag is cleared before the real decode.
                grabOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(importPath, grabOptions);

                grabOptions.inSampleSize = BarcodeUtils.calculateInSampleSize(grabOptions);

                grabOptions.inJustDecodeBounds = false;
                grabBitmap = BitmapFactory.decodeFile(importPath, grabOptions);
        	}

	        // The temporary photo file is deleted once the bitmap is in memory, whether or not
	        // this import came from it.
	        File tmpFile = PhotoOptionsChooser.getTempPhotoFile(context);
	        
            if (tmpFile != null) {
                tmpFile.delete();
            }
            
    		// The hints restrict decoding to the formats from BarcodeFormats and keep Codabar
    		// start and end characters in the text.
    		Map<DecodeHintType,Object> hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);

    		List<com.google.zxing.BarcodeFormat> requestedFormats = Arrays.asList(BarcodeFormats.getFormats()); 
    		hints.put(DecodeHintType.POSSIBLE_FORMATS, requestedFormats);
    		hints.put(DecodeHintType.RETURN_CODABAR_START_END, true);

    		DecodeResult decodeResult = BarcodeDecoder.decode(grabBitmap, hints);
    		
    		if (decodeResult == null) {
    			resultCode = 2;
    		}
    		else {
    			// only display values if decodeResult is successful
    			format = decodeResult.getFormat();
    			value = decodeResult.getText();
    			
    			// The code -1 is returned even when format or value is null and no bitmap was
    			// built; onPostExecute therefore also checks the bitmap.
    			if (format != null && value != null) {
    				bitmap = BarcodeUtils.loadBitmap(format, value);
    			}
    			resultCode = -1;
    		}
		}
		catch (OutOfMemoryError error) {
			resultCode = 2;
		}
		catch (FileNotFoundException err) {
			resultCode = 2;
		} catch (IOException e) {
			resultCode = 2;
		}

		return resultCode;
	}
	
    /**
     * Success needs code -1 and a rendered bitmap; the activity's format, value and bitmap are
     * then replaced and modified is set, so leaving asks for confirmation.
     */
    @Override
    protected final void onPostExecute(Object param) {

    	// When decode is successful, render barcode and display the result.
        if (((Integer) param).intValue() == -1 && bitmap != null){
		
        	if (bitmap != null) {
        		
        	    activity.format = format;
        	    activity.value = value;
        	    activity.barcodeBitmap = bitmap;
        	    
        		activity.valueEdit.setText(activity.value);
        		activity.formatButton.setText(activity.format);
        		activity.barcodeImage.setImageBitmap(activity.barcodeBitmap);
        		activity.barcodeImage.getDrawable().setFilterBitmap(false);
        		activity.imageContainer.setVisibility(View.VISIBLE);
        		activity.modified = true;
        	}
        }
        else {
        	activity.imageContainer.setVisibility(View.GONE);
    		activity.showMessageOnUiThread(activity.getString(R.string.str_activity_store_barcode_error_importing_barcode));
        }
        
        activity.hideProgress();
    }	

    @Override
    protected final void onPreExecute() {
    	activity.showProgress(activity.getString(R.string.str_progress_loading));
    }
}
