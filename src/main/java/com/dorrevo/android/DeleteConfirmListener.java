package com.dorrevo.android;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.ActionMode;

import com.dorrevo.android.adapter.BarcodeAdapter;
import com.dorrevo.android.data.BarcodeStore;

/**
 * Implements on-click handling for the confirmation dialog displayed prior to deletion of barcodes.
 * 
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /** The parent {@link BarcodesActionModeCallback} listener. */
    final BarcodesActionModeCallback callback;

    /** The {@link BarcodeAdapter} to perform deletion on the underlying data collection. */
    private final BarcodeAdapter adapter;

    /** The {@link ActionMode} handle to use for contextual actions relative to the deletion. */
    private final ActionMode mode;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link BarcodesActionModeCallback} listener.
     * @param barcodeAdapter
     *            the {@link BarcodeAdapter} to perform deletion on the underlying data collection.
     * @param action
     *            the {@link ActionMode} handle to use for contextual actions relative to the deletion.
     */
    DeleteConfirmListener(final BarcodesActionModeCallback parent, final BarcodeAdapter barcodeAdapter,
            final ActionMode action) {
        this.callback = parent;
        this.adapter = barcodeAdapter;
        this.mode = action;
    }

    /**
     * `which` is not checked; this listener is only attached to the positive button.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Keys are list positions and values are checked flags; entries can stay with false after
        // being untoggled, hence the valueAt test.
        final SparseBooleanArray selection = adapter.getSelection();
        final BarcodeStore store = BarcodeStore.getInstance(callback.activity.context);

        // Visits positions from highest to lowest. Each is resolved through the adapter before
        // refreshList reloads it.
        for (int i = selection.size() - 1; i >= 0; i--) {
            if (selection.valueAt(i)) {
                store.removeBarcode(adapter.getBarcode(selection.keyAt(i)).getId());
            }
        }

        // Finishing the mode runs onDestroyActionMode, which clears the selection; the refresh
        // then shows the store without the deleted cards.
        mode.finish();
        callback.activity.refreshList();
    }

}
