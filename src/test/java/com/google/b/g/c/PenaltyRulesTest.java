package com.google.b.g.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PenaltyRulesTest {

    private static b row(int... values) {
        b matrix = new b(values.length, 1);
        for (int x = 0; x < values.length; x++) {
            matrix.a(x, 0, values[x]);
        }
        return matrix;
    }

    @Test
    public void runAndFinderPatternPenalties() {
        assertEquals(0, e.a(row(1, 1, 1, 1, 0)));
        assertEquals(3, e.a(row(0, 0, 0, 0, 0)));
        assertEquals(3 + 2, e.a(row(1, 1, 1, 1, 1, 1, 1, 0)));

        b column = new b(1, 6);
        for (int y = 0; y < 6; y++) {
            column.a(0, y, true);
        }
        assertEquals(3 + 1, e.a(column));

        assertEquals(40, e.b(row(1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0)));
        assertEquals(40, e.b(row(0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 1)));
        assertEquals(0, e.b(row(1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1)));
        assertEquals(0, e.b(row(1, 0, 1, 1, 0, 0, 1, 0, 0, 0, 0)));
    }
}
