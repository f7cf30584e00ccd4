/*
 * Screen for creating a barcode entry or editing an existing one; edit mode applies when the
 * starting intent carries an "_id" that BarcodeStore resolves. The value comes from typing, a scan
 * result or a decoded photo. Format and color are picked through dialogs whose listeners write
 * straight into this activity's package-private fields. saveBarcode turns the form into a
 * BarcodeEntry for the store. The modified flag and the session fields decide whether leaving by
 * back or up asks to save first, and background tasks for format previews and photo import also
 * write into these fields.
 */
package com.dorrevo.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorrevo.android.adapter.ColorAdapter;
import com.dorrevo.android.adapter.FormatAdapter;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.PhotoOptionsChooser;
import com.dorrevo.android.util.PhotoOptionsChooser.PhotoOptionsPath;
import com.dorrevo.android.util.PhotoOptionsType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Activity handling stored barcodes before and after saving. Allows to import barcodes from photo or screen scanning.
 */
public class StoreBarcodeActivity extends ClientActivity {

	/**
	 * Intent extra keys under which the scan screen returns the value and format read in
	 * onActivityResult.
	 */
	public static String SCAN_VALUE_EXTRA = "BARCODE_SCAN_VALUE";
	public static String SCAN_FORMAT_EXTRA = "BARCODE_SCAN_FORMAT";
	
	/**
	 * Request codes that tell scan results from photo import results in onActivityResult.
	 */
	private static int REQUEST_SCAN = 100;
	private static int REQUEST_IMPORT = 101;

	// Tools
    private BarcodeStore barcodeStore = null;
    /**
     * Entry loaded from the store in edit mode, null when creating; it decides between updating
     * and inserting on save, and whether the remove item is shown.
     */
    private BarcodeEntry editedEntry = null;
    
    // Barcode params
    Bitmap barcodeBitmap = null;
    /**
     * Format, type and color are set only by scan, import or the choosers during this session,
     * value also by typing. A null means nothing was set there.
     */
    String format = null;
    private String type = null;
    String value = null;
    String name = null;
    /**
     * Null until a color is picked in this session; a new entry then falls back to the color kept
     * in the color button's tag.
     */
    Integer color = null;

    // Output form
    EditText nameEdit = null;
    EditText valueEdit = null;
    Button formatButton = null;
    Button colorButton = null;
    ImageView barcodeImage = null;
    LinearLayout valueLayout = null;
    LinearLayout formatLayout = null;
    LinearLayout colorLayout = null;    
    RelativeLayout imageContainer = null;
    ProgressBar progressBar = null;

    /**
     * Set when a scan, an import or a chooser changes the barcode; while it is true, confirmExit
     * asks before leaving.
     */
    boolean modified = false;
    
    private TextWatcher nameWatcher = new NameTextWatcher(this);
    
    private TextWatcher valueWatcher = new ValueTextWatcher(this);
    
    private View.OnClickListener imageClickListener = new ShowFullscreenClickListener(this);

    private View.OnClickListener formatClickListener = new ValidateBarcodeClickListener(this);
    
    private View.OnClickListener colorClickListener = new ColorPickerClickListener(this);
    
    /**
     * Show the list of barcode formats, each one rendered in background with the current value.
     */
    void showFormatChooser() {
    	// The dialog opens with an empty adapter, and one StoreRenderTask per BarcodeFormat
    	// renders the current value and adds its preview when done. Entries therefore appear as
    	// tasks complete, and formats that fail to render are left out.
    	FormatAdapter formatAdapter = new FormatAdapter(this);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setAdapter(formatAdapter, new FormatSelectListener(this, formatAdapter));
    	builder.show();
    	for (BarcodeFormat barcodeFormat : BarcodeFormat.values()) {
    		new StoreRenderTask(this, this, formatAdapter, barcodeFormat.toString()).execute();
    	}
    }

    /**
     * Display the given barcode in fullscreen.
     */
    void showFullscreenBarcode(String format, String value) {
    	Intent intent = new Intent(this, BarcodeFullscreenActivity.class);
    	intent.putExtra("_format", format);
    	intent.putExtra("_value", value);
    	startActivity(intent);
    }

    /**
     * Show a popup enabling user to select a color from a predefined list.
     */
    void showColorChooser() {
    	// Five label colors in this order; ColorSelectListener maps the tapped position back to a
    	// color through the same adapter.
    	ColorAdapter colorAdapter = new ColorAdapter(this);
    	List<Integer> colors = new ArrayList<Integer>();
    	colors.add(getResources().getColor(R.color.color_label_orange));
    	colors.add(getResources().getColor(R.color.color_label_red));
    	colors.add(getResources().getColor(R.color.color_label_magenta));
    	colors.add(getResources().getColor(R.color.color_label_green));
    	colors.add(getResources().getColor(R.color.color_label_blue));
    	colorAdapter.setColors(colors);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setAdapter(colorAdapter, new ColorSelectListener(this, colorAdapter));
    	builder.show();
    }
    
    /**
     * Display confirmation dialog when exit is triggered, if necessary.
     */
    private void confirmExit() {
    	
    	// Leaving without a prompt needs modified false and name, value, format and color all
    	// null; otherwise a dialog offers Save, which runs saveBarcode, or Discard, which
    	// finishes.
    	if (!modified && 
    		name == null &&
    		value == null &&
    		format == null &&
    		color == null) {
    		finish();
    	}
    	else {
    		SaveConfirmListener saveListener = new SaveConfirmListener(this);
    		DiscardConfirmListener discardListener = new DiscardConfirmListener(this);
    				
    				
    		String dialogTitle = getString(R.string.str_activity_barcodes_list_save_confirmation_title);
    		String dialogMessage = getString(R.string.str_activity_barcodes_list_save_confirmation_message);
    		String dialogButton1 = getString(R.string.str_alert_yes);
    		String dialogButton2 = getString(R.string.str_alert_no);
    		
    		runOnUiThread(new ShowDialogRunnable(this, this, dialogTitle, dialogMessage, dialogButton1, dialogButton2, saveListener, discardListener));    		
    	}
    }

    /**
     * Save new barcode entry or update existing one.
     */
    final void saveBarcode() {
		// The form's text is validated by rendering it: saving needs a non-null bitmap plus a
		// non-empty value and format. For example, an empty value field is rejected whatever the
		// format, and the user sees the incompatibility message instead.
		String currentName = nameEdit.getText().toString();
		String currentFormat = formatButton.getText().toString();
		String currentValue = valueEdit.getText().toString();

		Bitmap tempBitmap = BarcodeUtils.loadBitmap(currentFormat, currentValue);
		
        if (tempBitmap != null && currentValue.length() != 0 && currentFormat.length() != 0) {
        	if (editedEntry != null) {
        		
        		editedEntry.setName(currentName);

        		// The stored image is always the code for the value and format saved.
        		editedEntry.setImage(tempBitmap);
        		
        		// Value, type, format and color are overwritten only when this session set them;
        		// the check above used the form's text instead.
        		if (value != null) {
        			editedEntry.setValue(value);
        		}
        		if (type != null) {
        			editedEntry.setType(type);
        		}
        		if (format != null) {
        			editedEntry.setFormat(format);
        		}
        		if (color != null) {
        			editedEntry.setColor(color);
        		}
        		
        		editedEntry.setEditDate(new Date());
                
                // The second argument is true for an update of an existing entry and false for the
                // insert below.
                barcodeStore.saveBarcode(editedEntry, true);
                
                showMessageOnUiThread(getString(R.string.str_activity_store_barcode_save_successful));
                finish();
        	}
        	else {
        		// A new entry gets a random UUID, one timestamp for creation, edit and last use,
        		// and a usage count of zero; its format and value come from the session fields,
        		// not the form text.
        		String localId = UUID.randomUUID().toString();
        	 	Date currentDate = new Date();
        		// Without a picked color, the Integer tag set in onCreate (orange by default)
        		// supplies it.
        		Integer currentColor = color != null ? color : (Integer) colorButton.getTag();
        		
    			BarcodeEntry barcode = new BarcodeEntry(localId,
    					currentName,
    					format,
    					type, 
    					value,
    					tempBitmap,
    					currentColor,
    					currentDate, 
    					currentDate,
    					currentDate,
    					0);
    			    			
            	barcodeStore.saveBarcode(barcode, false);
            	
                showMessageOnUiThread(getString(R.string.str_activity_store_barcode_save_successful));
                finish();
        	}
        }
        else {
        	showMessageOnUiThread(getString(R.string.str_activity_store_barcode_err_format_not_compatible_with_value));
        }
    }

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_store_barcode;
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled scan, are ignored.
        if (resultCode == RESULT_OK) {
	        if (requestCode == REQUEST_SCAN) {
	        	
	        	format = data.getStringExtra(SCAN_FORMAT_EXTRA);
	        	value = data.getStringExtra(SCAN_VALUE_EXTRA);
	        	valueEdit.setText(value);
	        	formatButton.setText(format);

	        	// The scanned value and format are shown even when rendering fails; in that case
	        	// the image is hidden, an error is shown and modified stays unchanged.
	        	barcodeBitmap = BarcodeUtils.loadBitmap(format, value);
	        	
	        	if (barcodeBitmap == null) {
	        		imageContainer.setVisibility(View.GONE);
	        		showMessageOnUiThread(getString(R.string.str_activity_store_barcode_error_scanning_barcode));
	        	}
	        	else {
		        	barcodeImage.setImageBitmap(barcodeBitmap);
		        	barcodeImage.getDrawable().setFilterBitmap(false);
		        	imageContainer.setVisibility(View.VISIBLE);
		        	modified = true;
	        	}
	        }
	        else if (requestCode == REQUEST_IMPORT) {
	        	File tempFile = PhotoOptionsChooser.getTempPhotoFile(this);

	        	// Picked images come back as data, camera shots are written to the temporary file
	        	// (their result may be null or carry no data URI).
	        	PhotoOptionsPath photoPath;
	        	if (data != null && data.getData() != null) {
	        		Uri dataUri = data.getData();
	        		// A file-scheme URI is read as a plain path; any other scheme is passed to
	        		// PhotoImportTask as a URI for the content resolver.
	        		photoPath = dataUri.getScheme().equals("file")
	        				? new PhotoOptionsPath(dataUri.getPath(), PhotoOptionsType.TYPE_FILE)
	        				: new PhotoOptionsPath(data.getData().toString(), PhotoOptionsType.TYPE_URI);
	        	}
	        	else {
	        		// Camera case: the image is the file named in the capture intent's output
	        		// extra.
	        		photoPath = new PhotoOptionsPath(tempFile.getAbsolutePath(), PhotoOptionsType.TYPE_FILE);
	        	}
				new PhotoImportTask(this, this, photoPath).execute();
	        }
		}	
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.activity_store_barcode);

		// Starts in new mode; edit mode replaces the title with the entry's name.
		setTitle(getString(R.string.str_activity_store_barcode_new_mode));

        barcodeStore = BarcodeStore.getInstance(this);

		nameEdit = (EditText) findViewById(R.id.edtStoreBarcodeName);
		valueEdit = (EditText) findViewById(R.id.edtStoreBarcodeValue);
		formatButton = (Button) findViewById(R.id.btnStoreBarcodeFormat);
		colorButton = (Button) findViewById(R.id.btnStoreBarcodeColor);
		barcodeImage = (ImageView) findViewById(R.id.ivStoreBarcodeImage);
		
		nameEdit.requestFocus();
		
		valueLayout = (LinearLayout) findViewById(R.id.layoutStoreBarcodeValue);
		formatLayout = (LinearLayout) findViewById(R.id.layoutStoreBarcodeFormat);
		colorLayout = (LinearLayout) findViewById(R.id.layoutStoreBarcodeColor);
		imageContainer = (RelativeLayout) findViewById(R.id.layoutStoreBarcodeContainer);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_loading);	    

        // Determine whether we are editing an existing barcode.
        Bundle extras = getIntent().getExtras();
         
        // An id that the store cannot resolve falls back to new mode with the default orange
        // color.
        if (extras != null) {
            String barcodeId = extras.getString("_id");

            if (barcodeId != null) {
                editedEntry = barcodeStore.getBarcode(barcodeId);
            }

            if (editedEntry != null) {
            	nameEdit.setText(editedEntry.getName());
            	setTitle(editedEntry.getName());
            	
            	if (editedEntry.getImage() != null) {
                	barcodeImage.setImageBitmap(editedEntry.getImage());
                	barcodeImage.getDrawable().setFilterBitmap(false);
                	imageContainer.setVisibility(View.VISIBLE);
            	}
            	else {
                	imageContainer.setVisibility(View.GONE);
            	}
            	
            	if (editedEntry.getValue() != null) {
            		valueEdit.setText(editedEntry.getValue());
            	}
            	if (editedEntry.getFormat() != null) {
            		formatButton.setText(editedEntry.getFormat());
            	}
            	
            	// The color button's tag always holds the current color as an Integer, which
            	// saveBarcode reads when no color was picked.
            	colorButton.setBackgroundColor(editedEntry.getColor());
            	colorButton.setTag(editedEntry.getColor());
            }
            else {
            	int color = BarcodeUtils.getOrangeColor(this);
            	colorButton.setBackgroundColor(color);
                colorButton.setTag(color);
            }
        }
        else {
        	imageContainer.setVisibility(View.GONE);
        	int color = BarcodeUtils.getOrangeColor(this);
        	colorButton.setBackgroundColor(color);
            colorButton.setTag(color);
        }

	    // Listeners are attached only after the fields are filled, so the setText calls above do
	    // not reach the text watchers.
	    formatButton.setOnClickListener(formatClickListener);
	    colorButton.setOnClickListener(colorClickListener);

	    imageContainer.setOnClickListener(imageClickListener);
	    
		nameEdit.addTextChangedListener(nameWatcher);
	    valueEdit.addTextChangedListener(valueWatcher);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.store_barcode, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    switch (item.getItemId()) {

	    case android.R.id.home:
	    	confirmExit();
	        break;
	        
    	case R.id.action_scan:
    	{
    		Intent intent = new Intent(this, ScanActivity.class);
    		startActivityForResult(intent, REQUEST_SCAN);
    	}
    	break;

    	case R.id.action_import:
    	{
    		// Offer gallery pick plus camera capture into the temporary photo file.
    		Intent pickIntent = new Intent("android.intent.action.GET_CONTENT", null);
    		pickIntent.setType("image/*");
    		Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    		// The camera writes into the temporary photo file when one is available;
    		// onActivityResult reads that file when the result carries no data URI.
    		if (PhotoOptionsChooser.getTempPhotoFile(this) != null) {
    			captureIntent.putExtra("output", Uri.fromFile(PhotoOptionsChooser.getTempPhotoFile(this)));
    		}
    		Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
    		chooserIntent.putExtra("android.intent.extra.INTENT", pickIntent);
    		chooserIntent.putExtra("android.intent.extra.TITLE",
    				getString(R.string.str_activity_store_barcode_choose));
    		chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{captureIntent});
    		startActivityForResult(chooserIntent, REQUEST_IMPORT);
    	}
    	break;
	
    	case R.id.action_save:
    		saveBarcode();
    		break;
    		
    	case R.id.action_remove:
    		// This item is visible only while editedEntry is set (see onPrepareOptionsMenu).
    		barcodeStore.removeBarcode(editedEntry.getId());
            showMessageOnUiThread(getString(R.string.str_activity_store_barcode_remove_successful));
            finish();
    		break;
        default:
            return super.onOptionsItemSelected(item);
        }
	    return true;
	}    
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem miDelete = menu.findItem(R.id.action_remove);
        if (miDelete != null) {
	   		miDelete.setVisible(editedEntry != null);
	    }
    	
        return super.onPrepareOptionsMenu(menu);
    }
}
