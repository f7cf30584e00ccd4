// Stand-in for Play services' Drive query (not served): the filters a file must all pass.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Query {

    private final List<a> filters;

    Query(final List<a> filters) {
        this.filters = new ArrayList<a>(filters);
    }

    /** True when a file with these fields (title, mimeType) passes every filter. */
    public boolean matches(final Map<String, String> fields) {
        for (final a filter : filters) {
            if (!filter.matches(fields)) {
                return false;
            }
        }
        return true;
    }
}
