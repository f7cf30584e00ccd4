/*
 * Draws a barcode browser on the watch as whole bitmaps. It has three modes: a paged list of three
 * barcodes, a single barcode in full, and an empty-store screen. Each draw inflates a layout off
 * screen, renders it into a bitmap sized to the control and sends it with showBitmap. onResume
 * reloads the barcodes from BarcodeStore and pulls the saved page and detail index back into
 * range. Swipes and touch releases then move between pages, between detail items and between the
 * two modes. The detail view also records the shown barcode as selected in BarcodeStore.
 */
package com.dorrevo.android.smartconnect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevo.android.BarcodeEntry;
import com.dorrevo.android.R;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.log.QuickLog;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

import java.util.List;

class MNBarcodesListControl extends ControlExtension {

	/**
	 * Replaced only by updateBarcodeList, so deletions made elsewhere show up after the next
	 * onResume.
	 */
	private List barcodesList;
	
	/**
	 * viewMode holds one of these three. The empty mode is set only when onResume finds no
	 * barcodes.
	 */
	private static final int VIEW_LIST = 1;
	private static final int VIEW_DETAIL = 2;
	private static final int VIEW_EMPTY = 3;
	
	private int viewMode;
	
	/**
	 * A half-open window [start, stop) over barcodesList. Stop is always start + 3 and start stays
	 * a multiple of 3, e.g. page two is 3..6.
	 */
	private int listItemStartPosition;
	private int listItemStopPosition;
	/**
	 * Index into barcodesList of the barcode shown in detail mode. It moves independently of the
	 * list page.
	 */
	private int currentItemDetailPosition; 
	 
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
	private final int width;
    private final int height;

    private boolean mIsVisible = false;

    private Context context;
	
	/**
	 * Create the control.
	 * @param hostAppPackageName Package name of host application.
	 * @param context The context.
	 * @param handler The handler to use
	 */
	MNBarcodesListControl(final String hostAppPackageName, final Context context,
	                        final Handler handler) {
	    super(context, hostAppPackageName);
	    barcodesList = null;
	    viewMode = VIEW_LIST;

	    listItemStartPosition = 0;
	    listItemStopPosition = 3;
	    currentItemDetailPosition = 0;
	    
	    // The handler is checked after super has already run.
	    if (handler == null) {
	        throw new IllegalArgumentException("handler == null");
	    }
	    this.context = context;
	    
	    // Width and height are fixed at construction and size every bitmap and layout pass.
	    width = getSupportedControlWidth(context);
	    height = getSupportedControlHeight(context);
	    updateBarcodeList();
	}

	private void updateBarcodeList() {
		barcodesList = BarcodeStore.getInstance(context).getBarcodes();
	}
	
	/**
	 * Get supported control width.
	 * @param context The context.
	 * @return the width.
	 */
	public static int getSupportedControlWidth(Context context) {
	    return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_width);
	}

	/**
	 * Get supported control height.
	 * @param context The context.
	 * @return the height.
	 */
	public static int getSupportedControlHeight(Context context) {
	    return context.getResources().getDimensionPixelSize(R.dimen.smart_watch_control_height);
	}
	
	/**
	 * Position must be a valid index into barcodesList, because get throws otherwise.
	 */
	private void drawBarcodeDetail(int position)
	{
		setScreenState(2);
		Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
	    Canvas canvas = new Canvas(bitmap);
	    RelativeLayout layout = new RelativeLayout(mContext);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	    // Inflating into the sized RelativeLayout attaches the item layout to it and returns the
	    // root, which is what gets measured and drawn.
	    layout = (RelativeLayout) LinearLayout.inflate(mContext, R.layout.mn_barcode_details_item, layout);
	    ImageView barcodeImage = (ImageView) layout.findViewById(R.id.barcode);
	    BarcodeEntry currentEntry = (BarcodeEntry) barcodesList.get(position);
	    
	    barcodeImage.setImageBitmap(currentEntry.getImage());
	    // Showing a barcode in detail also makes it the store's selected entry.
	    BarcodeStore.getInstance(context).setSelectedId(currentEntry.getId());
	    
	    // The view is never attached to a window, so measure, layout and draw must be called by
	    // hand before the bitmap has content.
	    layout.measure(width, height);
	    layout.layout(0, 0, width, height);
	    layout.draw(canvas);
	    showBitmap(bitmap);
	}
	
	private void drawEmptyList()
	{
		setScreenState(3);
		// Resetting the page and detail index means that when barcodes reappear, onResume starts
		// from the first page.
		currentItemDetailPosition = 0;
		listItemStartPosition = 0;
		listItemStopPosition = 3;
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
	    Canvas canvas = new Canvas(bitmap);
	    RelativeLayout layout = new RelativeLayout(mContext);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	    layout = (RelativeLayout) LinearLayout.inflate(mContext, R.layout.mn_barcodes_list_empty, layout);
	    
	    layout.measure(width, height);
	    layout.layout(0, 0, width, height);
	    layout.draw(canvas);
	    showBitmap(bitmap);
	}
	
	/**
	 * The three rows are fixed views, and rows past the end of the data are hidden.
	 */
	private void drawBarcodeList(int start, int stop) {
		
		setScreenState(3);
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
	    Canvas canvas = new Canvas(bitmap);
	    LinearLayout layout = new LinearLayout(mContext);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        
	    layout = (LinearLayout) LinearLayout.inflate(mContext, R.layout.mn_barcodes_list, layout);
	    
	    RelativeLayout contentContainer1 = (RelativeLayout) layout.findViewById(R.id.content_container_item1);
	    RelativeLayout contentContainer2 = (RelativeLayout) layout.findViewById(R.id.content_container_item2);
	    RelativeLayout contentContainer3 = (RelativeLayout) layout.findViewById(R.id.content_container_item3);
	    
	    ImageView thumbnail1 = (ImageView) layout.findViewById(R.id.thumbnail_item1);
	    ImageView thumbnail2 = (ImageView) layout.findViewById(R.id.thumbnail_item2);
	    ImageView thumbnail3 = (ImageView) layout.findViewById(R.id.thumbnail_item3);
	    
	    TextView title1 = (TextView) layout.findViewById(R.id.title_item1);
	    TextView title2 = (TextView) layout.findViewById(R.id.title_item2);
	    TextView title3 = (TextView) layout.findViewById(R.id.title_item3);
	    
	    layout.measure(width, height);
	    layout.layout(0, 0, width, height);
	    
	    
	    List currentItems = null;
	    
	    // Clamps the window to the list end. With 5 barcodes and the window 3..6, subList(3, 5)
	    // yields two rows and the third row is hidden.
	    if (barcodesList.size() < stop) {
	    	currentItems = barcodesList.subList(start, barcodesList.size());
	    } else {
	    	currentItems = barcodesList.subList(start, stop);
	    }
	    
	    // Row one has no else branch, so it keeps its layout visibility when the slice is empty.
	    if (currentItems.size() > 0) {
	    	contentContainer1.setVisibility(View.VISIBLE);
	    	BarcodeEntry currentEntry = (BarcodeEntry) currentItems.get(0);
	    	
		    thumbnail1.setBackgroundColor(currentEntry.getColor());
		    title1.setText(currentEntry.getName());
	    }
	    
	    if (currentItems.size() > 1) {
	    	
	    	contentContainer2.setVisibility(View.VISIBLE);
	    	BarcodeEntry currentEntry = (BarcodeEntry) currentItems.get(1);
	    	
		    thumbnail2.setBackgroundColor(currentEntry.getColor());
		    title2.setText(currentEntry.getName());
	    } else {
	    	contentContainer2.setVisibility(View.GONE);
	    }
	    
	    if (currentItems.size() > 2) {
	    	contentContainer3.setVisibility(View.VISIBLE);
	    	
	    	BarcodeEntry currentEntry = (BarcodeEntry) currentItems.get(2);
	    	
		    thumbnail3.setBackgroundColor(currentEntry.getColor());
		    title3.setText(currentEntry.getName());
	    } else {
	    	contentContainer3.setVisibility(View.GONE);
	    }
	    
	    layout.draw(canvas);
	    showBitmap(bitmap);
		
	}
	
	@Override
    public void onDestroy() {
        // Do any required cleanup. Control extension will
        // not be visible after onDestroy() has been called.
        QuickLog.debug("AdvancedControlExtension","SampleControlSmartWatch onDestroy");
        // A stop is requested only when the control was still marked visible, that is, destroyed
        // without a prior onPause.
        if (mIsVisible) {
            stopRequest();
        }
    }

    @Override
    public void onPause() {
        // Mark us as not visible
        QuickLog.debug("AdvancedControlExtension","Stopping animation");
        mIsVisible = false;
    }

    @Override
    public void onResume() {
        // Mark us as visible
        mIsVisible = true;
        // Reloads first so that the range checks below use the current barcode count.
        updateBarcodeList();
        if (barcodesList.size() > 0) {
        	
        	// Leaves empty mode once barcodes exist again, and opens the list rather than a detail
        	// view.
        	if (viewMode == VIEW_EMPTY) {
        		viewMode = VIEW_LIST;
        	}
        	
        	// Barcodes deleted while hidden may leave the page or the detail past the end; both
        	// move back to the last barcode.
        	if (listItemStartPosition >= barcodesList.size()) {
        		// Moves to the start of the last page. With 4 barcodes left and start at 6: (4 -
        		// 1) / 3 * 3 = 3, so the window becomes 3..6.
        		listItemStartPosition = (barcodesList.size() - 1) / 3 * 3;
        		listItemStopPosition = listItemStartPosition + 3;
        	}
        	if (currentItemDetailPosition >= barcodesList.size()) {
        		currentItemDetailPosition = barcodesList.size() - 1;
        	}
        	
        	// Redraws whichever mode was active before the pause, using the clamped positions.
        	if (viewMode == VIEW_LIST) {
        		drawBarcodeList(listItemStartPosition, listItemStopPosition);
        	} else {
        		drawBarcodeDetail(currentItemDetailPosition);
        	}
        	
        } else {
        	viewMode = VIEW_EMPTY;
        	drawEmptyList();
        }
        
    }

    @Override
    public void onStart() {
        // Nothing to do.
    }

    @Override
    public void onStop() {
        // Nothing to do.
    }
    
    @Override
    public void onSwipe(int direction) {
    
    	// The base handler runs first; every branch below only redraws this control.
    	super.onSwipe(direction);
    	
	    // Direction 0 either leaves detail for the saved page or pages forward. Forward paging
	    // needs stop < size: with 7 barcodes the window 3..6 moves to 6..9, while with 6 barcodes
	    // it stays.
	    if (direction == 0)
	    {
	    	if (viewMode == VIEW_DETAIL) {
	    		
	    		viewMode = VIEW_LIST;
	    		drawBarcodeList(listItemStartPosition, listItemStopPosition);
	    	} else if (viewMode == VIEW_LIST) {
	    		if (listItemStopPosition < barcodesList.size()) {
				    listItemStartPosition += 3;
				    listItemStopPosition += 3;
	    			drawBarcodeList(listItemStartPosition, listItemStopPosition);
	    		}			    	
	    	}
	    } 
	    else if (direction == 1)
	    {
	    	if (viewMode == VIEW_DETAIL) {
	    		
	    		viewMode = VIEW_LIST;
	    		drawBarcodeList(listItemStartPosition, listItemStopPosition);
	    		
	    	} else if (viewMode == VIEW_LIST) {
	    		// Direction 1 pages back only from a start above 0, which keeps the window from
	    		// going negative.
	    		if (listItemStartPosition > 0) {
				    listItemStartPosition -= 3;
				    listItemStopPosition -= 3;
	    			drawBarcodeList(listItemStartPosition, listItemStopPosition);
	    		}
	    	}
	    	
	    }
	    
	    
	    else if (direction == 3)
	    {
	    	if (viewMode == VIEW_DETAIL) {
	    		
	    		// Direction 3 steps to the previous barcode in detail mode, and direction 2 steps
	    		// to the next one. Neither changes the list page, so returning to the list shows
	    		// the page that was open before detail.
	    		if (currentItemDetailPosition-1 >= 0) {
	    			currentItemDetailPosition--;
	    			drawBarcodeDetail(currentItemDetailPosition);
	    		}
	    	}
	    	
	    	
			
	    }
	    else if (direction == 2)
	    {
	    	if (viewMode == VIEW_DETAIL) {
	    		// The upper bound stops at the last barcode. With 5 barcodes, index 4 does not
	    		// advance.
	    		if (currentItemDetailPosition+1 < barcodesList.size()) {
	    			currentItemDetailPosition++;
	    			drawBarcodeDetail(currentItemDetailPosition);
	    		}
	    	}
	    }    
    }

    @Override
    public void onTouch(final ControlTouchEvent event) {
    	
    	QuickLog.debug("AdvancedControlExtension", "onTouch() " + event.getAction());
        
    	// Touch release
    	if (event.getAction() == 2) {
    		
    		// In detail mode any release returns to the list page that was open before.
    		if (viewMode == VIEW_DETAIL) {
    			
    			viewMode = VIEW_LIST;
    			drawBarcodeList(listItemStartPosition, listItemStopPosition);
    			
    		} else if (viewMode == VIEW_LIST) {
    			
    			int y = event.getY();
    			
    			// Rows are 43 pixels tall: 0–42 is row one and 43–85 is row two. Anything else,
    			// including negative y, maps to row three, so y = 50 opens start + 1.
    			if (y >= 0 && y <= 42) {
    				currentItemDetailPosition = listItemStartPosition;
    			} else if (43 <= y && y <= 85) {
    				if (listItemStartPosition+1 < barcodesList.size())
    				{
    					currentItemDetailPosition = listItemStartPosition+1;
    			    }
    				else
    				{
    					// A touch on a row past the end of the data returns without changing the
    					// mode or the screen.
    					return;
    				}
    			} else {
    				if (listItemStartPosition+2 < barcodesList.size()) {
    					currentItemDetailPosition = listItemStartPosition + 2;
    				}
    				else
    				{
    					return;
    				}
    			}
    			
    			// Detail mode is entered only here, so a touch on an empty row stays in the list.
    			viewMode = VIEW_DETAIL;
    			drawBarcodeDetail(currentItemDetailPosition);
    		}
    	}
    }
}
