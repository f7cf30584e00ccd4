package com.dorrevo.android;

import android.graphics.Bitmap;

import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.log.QuickLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data object containing a barcode loaded with all its attributes.
 */
public final class BarcodeEntry {

	private String barcodeId = null;
	private String name = null;
	private String format = null;
	private String type = null;
	private String value = null;
	private Bitmap image = null;
	/**
	 * -1 is the color used when none was stored.
	 */
	private int color = -1;
	private Date creationDate = null;
	private Date editDate = null;
	private Date lastUsageDate = null;
	
	/**
	 * Counts uses of the entry. A new entry starts at 0.
	 */
	private long usageCount = 0;

	/**
	 * Full constructor
	 * @param id
	 * @param name
	 * @param format
	 * @param type
	 * @param value
	 * @param bitmap
	 * @param color
	 * @param creationDate
	 * @param editDate
	 * @param lastUsageDate
	 * @param usageCount
	 */
	public BarcodeEntry(String id,
			String name, 
			String format,
			String type,
			String value,
			Bitmap bitmap,
			int color,
			Date creationDate, 
			Date editDate,
			Date lastUsageDate,
			long usageCount) {
		
		super();
		
		this.barcodeId = id;

		this.name = name;
		this.format = format;
		this.type = type;
		this.value = value;
		this.image = bitmap;
		this.color = color;
		this.creationDate = creationDate;
		this.editDate = editDate;
		this.lastUsageDate = lastUsageDate;
		this.usageCount = usageCount;
	}

	/**
	 * Builds a barcode entry from a JSON object.
	 * @param jsonObj
	 * @return
	 */
	public static BarcodeEntry fromJson(final JSONObject jsonObj) {

		// Missing keys leave their defaults: null strings and dates, color -1 and usage 0.
		BarcodeEntry result = null;

		try {
		    String barcodeId = null;
		    String name = null;
			String format = null;
			String value = null;
			String type = null;
			Date creationDate = null;
			Date editDate = null;
			Date lastUsageDate = null;
			int color = -1;
			long usageCount = 0;

			if (jsonObj.has("_id")) {
				barcodeId = jsonObj.getString("_id");			
			}

			if (jsonObj.has("_name")) {
				name = jsonObj.getString("_name");			
			}

			if (jsonObj.has("_format")) {
				format = jsonObj.getString("_format");
			}

			if (jsonObj.has("_value")) {
				value = jsonObj.getString("_value");
			}

			if (jsonObj.has("_type")) {
				type = jsonObj.getString("_type");
			}

			if (jsonObj.has("_creation_date")) {
				// Dates are stored as epoch milliseconds, so 1000 reads back as one second after
				// the epoch.
				creationDate = new Date(jsonObj.getLong("_creation_date"));
			}

			if (jsonObj.has("_edit_date")) {
				editDate = new Date(jsonObj.getLong("_edit_date"));
			}

			if (jsonObj.has("_last_usage")) {
				lastUsageDate = new Date(jsonObj.getLong("_last_usage"));
			}

			if (jsonObj.has("_color")) {
				color = jsonObj.getInt("_color");
			}

			if (jsonObj.has("_usage")) {
				usageCount = jsonObj.getLong("_usage");
			}

			// The image is never stored in JSON. It is rendered again from format and value and is
			// null when either is missing or cannot be encoded.
			Bitmap bitmap = BarcodeUtils.loadBitmap(format, value);
			
			result = new BarcodeEntry(barcodeId,
					name,
					format,
					type, 
					value,
					bitmap,
					color,
					creationDate, 
					editDate,
					lastUsageDate,
					usageCount);

		} catch (JSONException e) {
			QuickLog.error(QuickLog.classTag(), "Deserialization of barcode entry failed: " + e.getMessage());
			// A malformed value, such as a non-numeric date, makes the whole entry null rather
			// than partly filled.
			result = null;
		}

		return result;
	}

	/**
	 * Id getter.
	 * @return
	 */
	public String getId() {
		return barcodeId;
	}

	/**
	 * Color setter.
	 * @param color
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Image setter.
	 * @param bitmap
	 */
	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
	}

	/**
	 * Name setter.
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Edition date setter.
	 * @param editDate
	 */
	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	/**
	 * Name getter
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Format setter
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Format getter.
	 * @return
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Type setter.
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Type getter.
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * Value setter.
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Value getter.
	 * @return
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Image getter.
	 * @return
	 */
	public Bitmap getImage() {
		return image;
	}

	/**
	 * Color getter.
	 * @return
	 */
	public int getColor() {
		return color;
	}

	/**
	 * Creation date getter.
	 * @return
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Edit date getter.
	 * @return
	 */
	public Date getEditDate() {
		return editDate;
	}

	/**
	 * Last usage date getter.
	 * @return
	 */
	public Date getLastUsageDate() {
		return lastUsageDate;
	}

	/**
	 * Usage counter getter.
	 * @return
	 */
	public long getUsageCount() {
		return usageCount;
	}

	/**
	 * Returns a JSON representation of this barcode.
	 * @return JSON object
	 */
	public final JSONObject toJson() {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("_id", barcodeId);
			// creationDate must be non-null here, unlike the other dates, which are optional.
			jsonObj.put("_creation_date", creationDate.getTime());
			jsonObj.put("_usage", usageCount);
			// Color and usage are always written, so they round-trip even at their defaults.
			jsonObj.put("_color", color);
			
    		if (name != null) {
    			jsonObj.put("_name", name);
    		}

    		if (format != null) {
    			jsonObj.put("_format", format);
    		}

    		if (value != null) {
    			jsonObj.put("_value", value);
    		}
    		
    		if (type != null) {
    			jsonObj.put("_type", type);
    		}

    		if (editDate != null) {
    			jsonObj.put("_edit_date", editDate.getTime());
    		}

    		if (lastUsageDate != null) {
    			jsonObj.put("_last_usage", lastUsageDate.getTime());
    		}
		} catch (JSONException e) {
			QuickLog.error(QuickLog.classTag(), "Serialization of barcode entry failed: " + e.getMessage());
			// Callers receive null when serialization fails.
			jsonObj = null;
		}

		return jsonObj;
	}
}
