/*
 * Stores a width-by-height grid of bytes as rows, so every accessor takes (x, y) but indexes
 * [y][x]. getArray returns the backing array itself, and MaskUtil reads it directly for its
 * penalty scans. clear fills every cell with -1, a value the boolean set overload never writes.
 */
package com.google.b.g.c;

import java.lang.reflect.Array;

/**
 * Matrix of byte values, stored as [y][x].
 */
public final class ByteMatrix {

    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(final int width, final int height) {
        final int[] size = {height, width};
        // Array.newInstance with {height, width} builds byte[height][width]; for example, width 3
        // and height 2 give two rows of three cells.
        this.bytes = (byte[][]) Array.newInstance(Byte.TYPE, size);
        this.width = width;
        this.height = height;
    }

    public final byte get(final int x, final int y) {
        return bytes[y][x];
    }

    /**
     * Returns the height; getWidth() returns the width.
     */
    public final int getHeight() {
        return height;
    }

    public final void set(final int x, final int y, final int value) {
        // The int is narrowed to a byte, so 255 is stored as -1 and reads back the same as a
        // cleared cell.
        bytes[y][x] = (byte) value;
    }

    public final void set(final int x, final int y, final boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    public final int getWidth() {
        return width;
    }

    public final byte[][] getArray() {
        return bytes;
    }

    public final void clear() {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bytes[y][x] = (byte) -1;
            }
        }
    }

    @Override
    public final String toString() {
        // Two characters per cell plus two is only a starting capacity, because the newline added
        // per row can make the builder grow.
        final int size = (width * 2 * height) + 2;
        final StringBuilder stringBuilder = new StringBuilder(size);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                switch (bytes[y][x]) {
                    case 0:
                        stringBuilder.append(" 0");
                        break;
                    case 1:
                        stringBuilder.append(" 1");
                        break;
                    default:
                        // Any value other than 0 or 1, such as the -1 written by clear, prints as
                        // two spaces.
                        stringBuilder.append("  ");
                        break;
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
