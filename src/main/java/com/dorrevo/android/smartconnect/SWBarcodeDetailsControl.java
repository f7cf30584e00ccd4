package com.dorrevo.android.smartconnect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A gallery showing one barcode image per list item. Its scroll position is saved into its own
 * intent, so it survives being rebuilt from the manager's history stack.
 */
public class SWBarcodeDetailsControl extends ManagedControlExtension {
    /**
     * Intent extra defining the int position of the barcode item we're viewing.
     */
    public static final String EXTRA_INITIAL_POSITION = "EXTRA_INITIAL_POSITION";

    /**
     * The last known scrolled-to position in the details screen.
     * (when transitioning to the background)
     */
    protected int mLastKnowPosition = 0;

	private Context context = null;
	private List barcodesList = new ArrayList();

    /**
     * Constructor.
     *
     * @param context The context.
     * @param hostAppPackageName Package of host application.
     */
    public SWBarcodeDetailsControl(final Context context,
            final String hostAppPackageName, ControlManagerSmartWatch2 controlManagerSmartWatch2,
            Intent intent) {
        super(context, hostAppPackageName, controlManagerSmartWatch2, intent);
        
        this.context = context;
        
        // The list is loaded here as well as in onResume, so selection and item requests can index
        // it.
        updateBarcodeList();
        setScreenState(2);
    }

	private void updateBarcodeList() {
		barcodesList = BarcodeStore.getInstance(context).getBarcodes();
	}

    /**
     * Create a control list item for the given position in the barcode list.
     *
     * @param listItemPosition Item position in barcode list
     * @param animate True if item should be animated, false otherwise.
     * @return the ControlListItem.
     */
    protected ControlListItem createControlListItem(
            final int listItemPosition,
            final boolean animate) {
        ControlListItem listItem = null;

        listItem = new ControlListItem();

        // Create a reference identifier.
        listItem.layoutReference = R.id.gallery;

        // Set the data layout referred to in the list item.
        listItem.dataXmlLayout = R.layout.sw_barcode_details_item;

        // Set item identifier to barcode position in list.
        listItem.listItemId = listItemPosition;

        // Set item position to barcode position in list.
        listItem.listItemPosition = listItemPosition;

        // Create a container extra itself.
        // Will hold the data to be displayed in the list item.
        final Bundle listItemData = new Bundle();

        // Set the reference identifier for the data.
        listItemData.putInt("layout_reference",
                R.id.barcode);
        // Get the barcode entry at the given position.
        BarcodeEntry currentEntry = (BarcodeEntry) barcodesList.get(listItemPosition);
        
        // Images travel to the watch as PNG bytes inside a Bundle. The quality value has no effect
        // on lossless PNG.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        currentEntry.getImage().compress(Bitmap.CompressFormat.PNG, 100, stream);

        listItemData.putByteArray("data", stream.toByteArray());

        // Set the list item data
        // (data extra with data and layout reference).
        listItem.layoutData = new Bundle[] {
                listItemData
        };

        return listItem;
    }

    @Override
    public void onListItemClick(final ControlListItem listItem, final int clickType,
            final int itemLayoutReference) {
        QuickLog.debug("AdvancedControlExtension",
                "Item clicked. Position " + listItem.listItemPosition +
                ", itemLayoutReference " + itemLayoutReference + ". Type was: " +
                (clickType == 0 ? "SHORT" : "LONG"));
    }

    @Override
    public void onListItemSelected(final ControlListItem listItem) {
        super.onListItemSelected(listItem);
        
        mLastKnowPosition=listItem.listItemPosition;
        // The selected barcode is saved to the store as the user scrolls, using the list loaded at
        // the last resume.
        BarcodeStore.getInstance(context).setSelectedId(((BarcodeEntry) barcodesList.get(listItem.listItemPosition)).getId());
    }

    /**
     * Saving the position into the intent lets a return via the history stack reopen this control
     * on the same item.
     */
    @Override
    public void onPause() {
        super.onPause();
        
        setScreenState(3);
        
        // now add it to the intent to next time we start
        this.getIntent().putExtra(EXTRA_INITIAL_POSITION, mLastKnowPosition);
    }

    @Override
    public void onRequestListItem(final int layoutReference, final int listItemPosition) {
        QuickLog.debug("AdvancedControlExtension",
                "onRequestListItem() - position " + listItemPosition);

        // Sanity check data.
        if (layoutReference == -1 ||
                listItemPosition == -1) {
            return;
        }

        // Check if data was requested for the barcode list.
        if (layoutReference != R.id.gallery) {
            return;
        }
        ControlListItem listItem = createControlListItem(
                listItemPosition, false);

        if (listItem == null) {
            return;
        }

        sendListItem(listItem);
    }

    @Override
    public void onResume() {
        QuickLog.debug("AdvancedControlExtension","onResume");
        
        // The count is sent before the position so the gallery knows how many items exist before
        // it scrolls.
        updateBarcodeList();
        setScreenState(2);
        showLayout(R.layout.sw_barcode_details, null);
        // Get the total number of barcode items in the list.
        int numberOfItems = barcodesList.size();

        // Set the number of barcode items in the list view.
        sendListCount(R.id.gallery, numberOfItems);

        // startup to whatever position was passed in from upstream. This will
        // only get executed once to set our initial position. In all other
        // cases, we are storing our last position in onPause, so the EXTRA
        // intent will contain our last loved position ;-)
        mLastKnowPosition = getIntent().getIntExtra(EXTRA_INITIAL_POSITION, 0);

        // On first start the extra is absent and the gallery opens at item 0.
        sendListPosition(R.id.gallery, mLastKnowPosition);
    }
}
