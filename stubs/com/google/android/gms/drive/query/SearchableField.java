// Stand-in for Play services' Drive searchable fields (not served).
package com.google.android.gms.drive.query;

public final class SearchableField {

    public static final SearchableField TITLE = new SearchableField("title");

    final String key;

    private SearchableField(final String key) {
        this.key = key;
    }
}
