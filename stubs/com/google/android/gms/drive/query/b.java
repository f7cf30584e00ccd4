// Stand-in for Play services' Drive query builder (not served).
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public final class b {

    private final List<a> filters = new ArrayList<a>();

    /** Adds a filter; a file must pass all of them. */
    public b a(final a filter) {
        filters.add(filter);
        return this;
    }

    public Query a() {
        return new Query(filters);
    }
}
