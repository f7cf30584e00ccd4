/*
 * Checks MaskUtil's rule 1 and rule 3 penalties on single-row and single-column matrices built by
 * hand.
 */
package com.google.b.g.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PenaltyRulesTest {

    private static ByteMatrix row(int... values) {
        ByteMatrix matrix = new ByteMatrix(values.length, 1);
        for (int x = 0; x < values.length; x++) {
            matrix.set(x, 0, values[x]);
        }
        return matrix;
    }

    @Test
    public void runAndFinderPatternPenalties() {
        assertEquals(0, MaskUtil.applyMaskPenaltyRule1(row(1, 1, 1, 1, 0)));
        assertEquals(3, MaskUtil.applyMaskPenaltyRule1(row(0, 0, 0, 0, 0)));
        // Seven equal cells score 3 for the first five, plus 1 for each further cell.
        assertEquals(3 + 2, MaskUtil.applyMaskPenaltyRule1(row(1, 1, 1, 1, 1, 1, 1, 0)));

        ByteMatrix column = new ByteMatrix(1, 6);
        for (int y = 0; y < 6; y++) {
            column.set(0, y, true);
        }
        // A vertical run scores like a horizontal one, so six cells give 3 + 1.
        assertEquals(3 + 1, MaskUtil.applyMaskPenaltyRule1(column));

        // The 1,0,1,1,1,0,1 pattern scores 40 with four zeros after it, and the next case puts
        // them before it.
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(row(1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0)));
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(row(0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 1)));
        // It scores 0 without four zeros beside it, and also when the pattern itself is broken.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule3(row(1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 1, 1)));
        assertEquals(0, MaskUtil.applyMaskPenaltyRule3(row(1, 0, 1, 1, 0, 0, 1, 0, 0, 0, 0)));
    }
}
