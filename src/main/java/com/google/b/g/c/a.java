package com.google.b.g.c;

/**
 * Value object holding a pair of byte arrays.
 */
final class a {

    private final byte[] a;
    /**
     * Keeps both arrays as passed in; no copies are made.
     */
    private final byte[] b;

    a(final byte[] first, final byte[] second) {
        this.a = first;
        this.b = second;
    }

    public final byte[] a() {
        return a;
    }

    public final byte[] b() {
        return b;
    }
}
