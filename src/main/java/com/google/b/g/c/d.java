package com.google.b.g.c;

import com.google.b.g.a.p;

/**
 * Ordinal lookup table for switches over {@link p} values.
 */
final class d {
    /**
     * Indexed by ordinal; slots for constants not set below stay 0.
     */
    static final int[] $SwitchMap$com$google$b$g$a$p = new int[p.values().length];

    static {
        // Each entry is guarded so a missing constant leaves its slot 0 instead of failing class
        // initialization.
        try {
            $SwitchMap$com$google$b$g$a$p[p.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[p.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[p.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$b$g$a$p[p.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
