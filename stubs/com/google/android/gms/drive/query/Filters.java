// Stand-in for Play services' Drive query filters (not served): a filter is a field equal to a value.
package com.google.android.gms.drive.query;

public final class Filters {

    private Filters() {
    }

    /** A filter keeping the files whose field equals value. */
    public static Filter eq(final SearchableField field, final String value) {
        return new Filter(field, value);
    }
}
