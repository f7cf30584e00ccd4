/*
 * Runs the barcode list's contextual multi-select mode. Each checked-state change toggles that
 * position in the list's BarcodeAdapter selection and retitles the mode with the selected count.
 * The remove action opens a yes/no dialog, whose DeleteConfirmListener does the deletion and ends
 * the mode, and leaving the mode clears the selection. Every callback reads the adapter afresh
 * from the activity's barcodesList and casts it to BarcodeAdapter.
 */
package com.dorrevo.android;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.dorrevo.android.adapter.BarcodeAdapter;
import com.dorrevo.android.util.MessageDialog;

/**
 * Encapsulates interaction with the ActionBar in contextual selection mode after long clicking on barcode cards.
 * 
 */
final class BarcodesActionModeCallback implements AbsListView.MultiChoiceModeListener {

    /** The parent {@link BarcodesListActivity} that is showing barcodes currently. */
    final BarcodesListActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link BarcodesListActivity} that is showing barcodes currently.
     */
    BarcodesActionModeCallback(BarcodesListActivity parent) {
        this.activity = parent;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode actionMode, final MenuItem item) {
        final BarcodeAdapter adapter = (BarcodeAdapter) activity.barcodesList.getAdapter();

        switch (item.getItemId()) {
        // Nothing is deleted here; deletion happens only if the user confirms. The no button has
        // no listener, so declining just closes the dialog and leaves the mode and selection as
        // they were.
        case R.id.action_remove:
            // Confirm deletion of selected barcodes.
            MessageDialog.createDialog(activity.context,
                    activity.getString(R.string.str_activity_barcodes_list_delete_selected_cards_confirmation_title),
                    activity.getString(R.string.str_activity_barcodes_list_delete_selected_cards_confirmation_message),
                    activity.getString(R.string.str_alert_yes), activity.getString(R.string.str_alert_no),
                    new DeleteConfirmListener(this, adapter, actionMode), null).show();

            break;
        default:
            // Any other menu item only drops the selection, and the mode stays open.
            adapter.clearSelection();
            break;
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.barcode_list_context, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode actionMode) {
        final BarcodeAdapter adapter = (BarcodeAdapter) activity.barcodesList.getAdapter();
        // Clearing here keeps a stale selection from carrying into the next contextual session.
        adapter.clearSelection();
    }

    @Override
    public void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id,
            final boolean checked) {
        final BarcodeAdapter adapter = (BarcodeAdapter) activity.barcodesList.getAdapter();
        // The adapter's selection is flipped rather than set from checked, so it matches the
        // list's checks only while the two start in step.
        adapter.toggleSelection(position);
        mode.setTitle(String.format(
                activity.getString(R.string.str_activity_barcodes_list_no_of_selected_cards), adapter
                        .getSelectedCount()));
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        final BarcodeAdapter adapter = (BarcodeAdapter) activity.barcodesList.getAdapter();
        mode.setTitle(String.format(
                activity.getString(R.string.str_activity_barcodes_list_no_of_selected_cards), adapter
                        .getSelectedCount()));
        return true;
    }

}
