/*
 * Shows the stored barcodes as a list on the watch control, where each row has a colored thumbnail
 * and the barcode name. The list is read from BarcodeStore when the control is built and again on
 * every onResume. onResume then pushes the layout, the item count and the scroll position, and the
 * host asks for rows through onRequestListItem, which builds them in createControlListItem. A
 * short click marks the barcode as selected in the store and starts SWBarcodeDetailsControl. The
 * last selected position is kept in mLastKnowPosition and written into the control's intent on
 * pause, so the next resume can restore it.
 */
package com.dorrevo.android.smartconnect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;

import java.util.List;

public class SWBarcodesListControlExtension extends ManagedControlExtension {

	private Context context;
	/**
	 * Raw list of BarcodeEntry objects, replaced on every refresh, so the positions the host sends
	 * index into the snapshot taken at the latest onResume.
	 */
	private List barcodesList = null;
    
    public SWBarcodesListControlExtension(final Context context, final String hostAppPackageName, final ControlManagerSmartWatch2 controlManager, final Intent intent) {
        super(context, hostAppPackageName, controlManager, intent);
        this.context = context;
        
        // Loaded here so the list is non-null before any callback reads its size.
        updateBarcodeList();
        QuickLog.debug(SampleExtensionService.LOG_TAG, "ListControl constructor");
    }
    
	private void updateBarcodeList() {
		barcodesList = BarcodeStore.getInstance(context).getBarcodes();
	}

    /**
     * Builds the data for one row. With an empty list it returns a single text item for
     * R.id.textView, though onRequestListItem never calls it in that case. Otherwise pos must be a
     * valid index into barcodesList.
     */
    protected ControlListItem createControlListItem(final int pos) {
        ControlListItem item = new ControlListItem();
        
        if(barcodesList.size() == 0) {
        	item.layoutReference = R.id.textView;
        	Bundle textData0 = new Bundle();
        	textData0.putInt("layout_reference", R.id.textView);
        	textData0.putString("text_from extension", context.getString(R.string.str_extension_no_items));
        	item.layoutData = new Bundle[1];
        	item.layoutData[0] = textData0;
        } else {
            item.layoutReference = R.id.listView;
            item.dataXmlLayout = R.layout.sw_barcodes_list_item;
            item.listItemPosition = pos;
            item.listItemId = pos;
            Integer color = ((BarcodeEntry)barcodesList.get(pos)).getColor();
            
            int res;
            Resources resources = context.getResources();
            
            // Picks the thumbnail by comparing the entry's color with the label color resources.
            // Any color that is not orange, red, blue or magenta falls through to the green
            // thumbnail.
            if(color == resources.getColor(R.color.color_label_orange)) {
            	res = R.drawable.thumbnail_list_orange;
            } else if(color == resources.getColor(R.color.color_label_red)) {
            	res = R.drawable.thumbnail_list_red;
            } else if(color == resources.getColor(R.color.color_label_blue)) {
            	res = R.drawable.thumbnail_list_blue;
            } else if(color == resources.getColor(R.color.color_label_magenta)) {
            	res = R.drawable.thumbnail_list_magenta;
            } else {
            	res = R.drawable.thumbnail_list_green;
            }

            // Each bundle fills one view of the row layout, named by its id under
            // "layout_reference"; the thumbnail is given as a resource URI string.
            Bundle thumbnailData = new Bundle();
            thumbnailData.putInt("layout_reference", R.id.thumbnail);
            thumbnailData.putString("data_uri", ExtensionUtils.getUriString(mContext, res));
            
            Bundle textData = new Bundle();
            textData.putInt("layout_reference", R.id.title);
            textData.putString("text_from extension", ((BarcodeEntry)barcodesList.get(pos)).getName());
            
            item.layoutData = new Bundle[2];
            item.layoutData[0] = thumbnailData;
            item.layoutData[1] = textData;
        }
        
        return item;
    }

	@Override
    public void onListItemClick(final ControlListItem listItem, final int clickType, final int itemLayoutReference) {
        QuickLog.debug(SampleExtensionService.LOG_TAG, 
        		"Item clicked. Position " + listItem.listItemPosition +
        		", itemLayoutReference " + itemLayoutReference + ". Type was: " +
        		(clickType == 0 ? "SHORT" : "LONG"));
        
        // Only a short click opens the details of the barcode
        if (barcodesList.size() > 0 && clickType == 0) {
            Intent intent = new Intent(mContext, SWBarcodeDetailsControl.class);
            // The selected id is stored before the details control starts, and the position
            // travels in the intent as its starting point.
            BarcodeStore.getInstance(context).setSelectedId(((BarcodeEntry)barcodesList.get(listItem.listItemPosition)).getId());
            intent.putExtra(SWBarcodeDetailsControl.EXTRA_INITIAL_POSITION, listItem.listItemPosition);
            mControlManager.startControl(intent);
        }
    }

	@Override
    public void onListItemSelected(final ControlListItem listItem) {
		super.onListItemSelected(listItem);
		// Remembered so that onPause can save it into the intent.
		mLastKnowPosition = listItem.listItemPosition;
    }
    
	protected int mLastKnowPosition = 0;
	
    @Override
    public void onPause() {
        super.onPause();
        // Saved into this control's own intent, which onResume reads back; if nothing was ever
        // saved, onResume falls back to position 0.
        if(barcodesList.size() > 0)
        	getIntent().putExtra(SWBarcodeDetailsControl.EXTRA_INITIAL_POSITION, mLastKnowPosition);
    }
    
    @Override
    public void onRequestListItem(final int layoutReference, final int position) {
        QuickLog.debug(SampleExtensionService.LOG_TAG,"onRequestListItem() - position " + position);
        
        // Requests with -1 for the layout or position are ignored, and only requests for the list
        // view get a row.
        if(barcodesList.size() > 0 && (layoutReference != -1) && (position != -1)) {
            if(layoutReference == R.id.listView) {
                ControlListItem item = createControlListItem(position);
                if (item != null) {
                    sendListItem(item);
                }
            }
        }
    }
    
    @Override
    public void onResume() {
    	QuickLog.debug(SampleExtensionService.LOG_TAG, "onResume");
    	// Reloaded so that barcodes changed elsewhere show up. The layout is shown first, then the
    	// count is sent, and only then the position, since the position must fall inside that
    	// count.
    	updateBarcodeList();
    	if(barcodesList.size() > 0) {
    		showLayout(R.layout.sw_barcodes_list, null);
            sendListCount(R.id.listView, barcodesList.size());
            mLastKnowPosition = getIntent().getIntExtra(SWBarcodeDetailsControl.EXTRA_INITIAL_POSITION, 0);
            sendListPosition(R.id.listView, mLastKnowPosition);
        } else
        	showLayout(R.layout.sw_barcodes_list_empty, null);
    }

}
