package com.google.b.g.c;

import java.lang.reflect.Array;

/**
 * Matrix of byte values, stored as [y][x].
 */
public final class b {

    private final byte[][] a;
    private final int b;
    private final int c;

    /**
     * Array.newInstance with {height, width} gives byte[height][width], so rows are indexed by y.
     */
    public b(final int width, final int height) {
        final int[] size = {height, width};
        this.a = (byte[][]) Array.newInstance(Byte.TYPE, size);
        this.b = width;
        this.c = height;
    }

    public final byte a(final int x, final int y) {
        return a[y][x];
    }

    /**
     * Returns the height; b() returns the width.
     */
    public final int a() {
        return c;
    }

    /**
     * Only the low 8 bits of value are stored.
     */
    public final void a(final int x, final int y, final int value) {
        a[y][x] = (byte) value;
    }

    public final void a(final int x, final int y, final boolean value) {
        a[y][x] = (byte) (value ? 1 : 0);
    }

    public final int b() {
        return b;
    }

    /**
     * Returns the backing array itself, so writes through it change this matrix.
     */
    public final byte[][] c() {
        return a;
    }

    /**
     * Sets every cell to -1, which toString prints as a blank.
     */
    public final void d() {
        for (int y = 0; y < c; y++) {
            for (int x = 0; x < b; x++) {
                a[y][x] = (byte) -1;
            }
        }
    }

    @Override
    public final String toString() {
        // Capacity hint of two characters per cell plus two, e.g. a 3 by 2 matrix gives 14.
        final int size = (b * 2 * c) + 2;
        final StringBuilder stringBuilder = new StringBuilder(size);
        for (int y = 0; y < c; y++) {
            for (int x = 0; x < b; x++) {
                switch (a[y][x]) {
                    case 0:
                        stringBuilder.append(" 0");
                        break;
                    case 1:
                        stringBuilder.append(" 1");
                        break;
                    default:
                        stringBuilder.append("  ");
                        break;
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
