// Stand-in for Play services' Drive query (not served): the filters a file must all pass.
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Query {

    private final List<Filter> filters;

    Query(final List<Filter> filters) {
        this.filters = new ArrayList<Filter>(filters);
    }

    /** True when a file with these fields (title, mimeType) passes every filter. */
    public boolean matches(final Map<String, String> fields) {
        for (final Filter filter : filters) {
            if (!filter.matches(fields)) {
                return false;
            }
        }
        return true;
    }

    public static final class Builder {

        private final List<Filter> filters = new ArrayList<Filter>();

        /** Adds a filter; a file must pass all of them. */
        public Builder addFilter(final Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(filters);
        }
    }
}
