package com.dorrevo.android;

import android.view.MenuItem;

import com.dorrevo.android.util.SortingType;

/**
 * Implements click response handling for the sort order menu.
 * 
 */
final class SortMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    /** The parent {@link BarcodesListActivity} that is showing barcodes currently. */
    final BarcodesListActivity activity;

    /** The ordering of barcodes in the List. */
    private final SortingType sortOrder;

    /**
     * Constructor.
     * 
     * @param parent
     *            the {@link BarcodesListActivity} that is showing barcodes currently
     * @param order
     *            the order of barcodes in the List.
     */
    SortMenuItemClickListener(final BarcodesListActivity parent, final SortingType order) {
        this.activity = parent;
        this.sortOrder = order;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // The clicked item must carry a submenu with all five ids; a missing id gives null, which
        // fails only if its case is reached.
        final MenuItem byCreationDateItem = item.getSubMenu().findItem(R.id.action_sort_by_creation_date);
        final MenuItem byNameItem = item.getSubMenu().findItem(R.id.action_sort_by_name);
        final MenuItem byUsageItem = item.getSubMenu().findItem(R.id.action_sort_by_usage);
        final MenuItem byRecentlyUsedItem = item.getSubMenu().findItem(R.id.action_sort_by_recently_used);
        final MenuItem byColorItem = item.getSubMenu().findItem(R.id.action_sort_by_color);

        // Checks the entry for sortOrder, fixed at construction, whatever item was clicked.
        // Creation date is the fallback for any other value.
        switch (sortOrder) {
        case ALPHABETICALLY:
            byNameItem.setChecked(true);
            break;
        case USAGE:
            byUsageItem.setChecked(true);
            break;
        case RECENTLY_USED:
            byRecentlyUsedItem.setChecked(true);
            break;
        case COLOR:
            byColorItem.setChecked(true);
            break;
        default:
            byCreationDateItem.setChecked(true);
        }

        // Returning true consumes the click.
        return true;
    }

}
