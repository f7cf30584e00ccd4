// Stand-in for Play services' Drive query filter (not served): a field equal to a value.
package com.google.android.gms.drive.query;

import java.util.Map;

public final class Filter {

    private final SearchableField field;
    private final String value;

    Filter(final SearchableField field, final String value) {
        this.field = field;
        this.value = value;
    }

    boolean matches(final Map<String, String> fields) {
        return value.equals(fields.get(field.key));
    }
}
