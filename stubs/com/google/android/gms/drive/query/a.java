// Stand-in for Play services' Drive query filters (not served): a filter is a field equal to a value.
package com.google.android.gms.drive.query;

import java.util.Map;

public final class a {

    private final c field;
    private final String value;

    private a(final c field, final String value) {
        this.field = field;
        this.value = value;
    }

    /** A filter keeping the files whose field equals value. */
    public static a a(final c field, final String value) {
        return new a(field, value);
    }

    boolean matches(final Map<String, String> fields) {
        return value.equals(fields.get(field.key));
    }
}
