package com.dorrevo.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Implements watching change in textual barcode values for cards.
 * 
 */
final class ValueTextWatcher implements TextWatcher {

    /** The activity holding the title text edit watcher references. */
    final StoreBarcodeActivity activity;

    /**
     * Constructor.
     * 
     * @param parent
     *            the activity holding the title text edit watcher references.
     */
    ValueTextWatcher(final StoreBarcodeActivity parent) {
        this.activity = parent;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Updated after every edit; clearing the field stores an empty string.
        activity.value = s.toString();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Implementation purposely empty.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Implementation purposely empty.
    }
}
