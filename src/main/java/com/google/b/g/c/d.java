/*
 * Maps each Mode constant's ordinal to a fixed case number, from NUMERIC as 1 through KANJI as 4,
 * for switch statements over Mode; every other slot stays 0. Each assignment is wrapped
 * separately, so a constant missing from Mode at run time leaves its slot 0 instead of failing
 * class initialisation.
 */
package com.google.b.g.c;

import com.google.zxing.qrcode.decoder.Mode;

/**
 * Ordinal lookup table for switches over {@link Mode} values.
 */
final class d {
    /**
     * The array is sized to the number of Mode constants present at run time, so every ordinal is
     * a valid index.
     */
    static final int[] $SwitchMap$com$google$b$g$a$p = new int[Mode.values().length];

    static {
        try {
            $SwitchMap$com$google$b$g$a$p[Mode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[Mode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[Mode.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[Mode.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
