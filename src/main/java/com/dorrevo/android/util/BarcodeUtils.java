/*
 * Static helpers for barcode entries and app settings. They encode a value into a barcode bitmap,
 * compress bitmaps to PNG, work out a downsampling factor, and convert barcode lists to and from a
 * JSON array or write them to a binary stream. saveSortingType and loadSortingType share the
 * "sorting_type" key in the default shared preferences and store the enum ordinal.
 * isLollipopOrLater gates the outline clipping in FloatingActionButton.
 */
package com.dorrevo.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.encode.BarcodeEncoder;
import com.dorrevo.android.encode.EncodeException;
import com.dorrevo.android.util.log.QuickLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class BarcodeUtils {

	public final static int getOrangeColor(Context context) {
		return context.getResources().getColor(R.color.color_label_orange);
	}
	
    /**
     * Reads only outWidth and outHeight, so the options must already hold the source size. The
     * factor doubles while both half-dimensions divided by it still reach 220, so it is a power of
     * two. For 900x900 the halves are 450: 450/1 and 450/2=225 pass, 450/4=112 stops, so the
     * result is 4 and the image decodes to 225x225.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt) {
        int height = opt.outHeight;
        int width = opt.outWidth;
        int inSampleSize = 1;
        final int maxW = 220;
        final int maxH = 220;
        if (height > maxH || width > maxW) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= maxH && (halfWidth / inSampleSize) >= maxW) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
	
	/**
	 * Returns null when encoding throws EncodeException, so callers must check for null.
	 */
	public final static Bitmap loadBitmap(String format, String value) {
		Bitmap bitmap = null;
		try {
			bitmap = BarcodeEncoder.encode(value, format);
		} catch (EncodeException e) {}
		return bitmap;
	}
	
	/**
	 * Never returns null. On malformed JSON it logs the error and returns the entries parsed
	 * before the failure, which may be none.
	 */
	public static List deserializeBarcodes(String json) {
	    List list = new ArrayList();
	    try {
	      JSONArray array = new JSONArray(json);
	      int i = 0;
	      for(int count = array.length(); i < count; i++)
	        list.add(BarcodeEntry.fromJson(array.getJSONObject(i)));
	
	    }
	    catch(JSONException e) {
	        QuickLog.error(QuickLog.classTag(), "Failed to deserialize the barcodes JSON array: "
	            + e.getMessage());
	    }
	    return list;
	  }
	  
	  public static void saveSortingType(Context context, SortingType sortingType) {
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = preferences.edit();
	    // Stored as the ordinal, which loadSortingType uses to index values(), so reordering the
	    // SortingType constants changes what saved values mean.
	    editor.putInt("sorting_type", sortingType.ordinal());
	    editor.commit();
	  }
	  
	  public final static boolean isLollipopOrLater() {
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	  }
	  
	  public final static byte[] compressToPng(Bitmap bitmap) {
	    try {
	      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	      // PNG is lossless, so the quality value of 100 has no effect on the output.
	      bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytes);
	      return bytes.toByteArray();
	    }
	    catch(OutOfMemoryError e) {
	        // On OutOfMemoryError it returns null instead of the bytes.
	        return null;
	    }
	  }
	  
	  /**
	   * Layout: an int count, then for each entry the id, name, color, format and value, then the
	   * edit date in milliseconds. A reader must use exactly this order.
	   */
	  public static byte[] serializeBarcodes(List list) throws IOException {
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    DataOutputStream out = new DataOutputStream(bytes);
	    out.writeInt(list.size());
	    BarcodeEntry entry;
	    // The update clause runs after the loop body, so the edit date closes each record.
	    for(Iterator iterator = list.iterator(); iterator.hasNext(); out.writeLong(entry.getEditDate().getTime())) {
	        entry = (BarcodeEntry)iterator.next();
	        out.writeUTF(entry.getId());
	        out.writeUTF(entry.getName());
	        out.writeInt(entry.getColor());
	        out.writeUTF(entry.getFormat());
	        out.writeUTF(entry.getValue());
	    }
	  
	    return bytes.toByteArray();
	  }
	  
	  
	  public static SortingType loadSortingType(Context context) {
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    // Falls back to CREATION_DATE when no sorting type has been saved.
	    int ordinal = preferences.getInt("sorting_type", SortingType.CREATION_DATE.ordinal());
	    return SortingType.values()[ordinal];
	  }
	  
	  
	  public static String toJsonArray(List list) {
	    JSONArray array = new JSONArray();
	    BarcodeEntry entry;
	    // The update clause appends each entry's JSON after the cast in the body, so the array
	    // keeps the list order, the same form deserializeBarcodes reads.
	    for(Iterator iterator = list.iterator(); iterator.hasNext(); array.put(entry.toJson()))
	        entry = (BarcodeEntry)iterator.next();
	    return array.toString();
	  }
	
}
