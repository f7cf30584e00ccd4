package com.google.b.g.c;

/**
 * Encapsulates logic to calculate a penalty for some {@link ByteMatrix}.
 */
final class MaskUtil {

    /**
     * Sums the run penalty over both the rows and the columns of the matrix.
     *
     * @param matrix  the byte matrix to score
     * @return the penalty score
     */
    static int applyMaskPenaltyRule1(final ByteMatrix matrix) {
        // Rows and columns are scored separately, so one long block can add penalty in both
        // directions.
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    /**
     * Every run of at least five equal modules adds 3, plus one for each module beyond five.
     *
     * @param matrix the matrix to compute the run penalty for
     * @param horizontal  pass true if the for-loop should be run along the rows, otherwise pass false
     * @return the penalty for the matrix
     */
    private static int applyMaskPenaltyRule1Internal(final ByteMatrix matrix, final boolean horizontal) {
        // A run of 7 equal modules adds 3 + (7 - 5) = 5; runs shorter than 5 add nothing.
        int total = 0;

        // For each row (or column) of the matrix, compute the number of consecutive modules of the same color and add
        // the penalty.
        int outerCount = horizontal ? matrix.getHeight() : matrix.getWidth();
        int innerCount = horizontal ? matrix.getWidth() : matrix.getHeight();

        byte[][] bytes = matrix.getArray();
        for (int outer = 0; outer < outerCount; outer++) { // По строкам для горизонтальных ранов, по столбцам для вертикальных
            // With the count at 0, the first module's run starts at 1 whichever branch it takes,
            // even when that module is -1.
            byte consecutiveColor = -1;
            int consecutiveCount = 0;

            for (int inner = 0; inner < innerCount; inner++) {
                final byte color = horizontal ? bytes[outer][inner] : bytes[inner][outer];
                if (color == consecutiveColor) {
                    consecutiveCount++;
                } else {
                    if (consecutiveCount >= 5) {
                        total += 3 + (consecutiveCount - 5);
                    }
                    consecutiveCount = 1;
                    consecutiveColor = color;
                }
            }
            // The run that reaches the end of the line is closed here, since no color change
            // follows it.
            if (consecutiveCount >= 5) {
                total += 3 + (consecutiveCount - 5);
            }
        }

        return total;
    }

    /**
     * True when no index in [from, to) holds a 1; indices outside the array count as empty, so
     * windows at the edge still qualify.
     */
    private static boolean isWhiteHorizontal(final byte[] array, final int from, final int to) {
        boolean clear = true;
        for (int i = from; i < to; i++) {
            if (i >= 0 && i < array.length && array[i] == 1) {
                clear = false;
                break;
            }
        }
        return clear;
    }

    /**
     * Column form of the check above, over rows [from, to) of one column.
     */
    private static boolean isWhiteVertical(final byte[][] matrix, final int column, final int from, final int to) {
        boolean clear = true;
        for (int y = from; y < to; y++) {
            if (y >= 0 && y < matrix.length && matrix[y][column] == 1) {
                clear = false;
                break;
            }
        }
        return clear;
    }

    /**
     * Each 1,0,1,1,1,0,1 window with four 1-free modules on at least one side scores 40, so two
     * matches give 80.
     */
    static int applyMaskPenaltyRule3(final ByteMatrix matrix) {
        // Штрафуем типа за паттерны поиска
        final byte[][] matrixData = matrix.getArray(); // [y][x]
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int score = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                final byte[] line = matrixData[y];
                // Ищем паттерн [1, 0, 1, 1, 1, 0, 1] скользящим окном и проверяем,
                // что хотя бы с одной стороны в четырёх соседних модулях нет единиц.
                if (x + 6 < width
                        && line[x + 0] == 1
                        && line[x + 1] == 0
                        && line[x + 2] == 1
                        && line[x + 3] == 1
                        && line[x + 4] == 1
                        && line[x + 5] == 0
                        && line[x + 6] == 1
                ) {
                    // Checks x-4..x-1 before the window and x+7..x+10 after it.
                    if (isWhiteHorizontal(line, x - 4, x) || isWhiteHorizontal(line, x + 7, x + 11)) {
                        ++score;
                    }
                }

                // Аналогично ищем паттерн по вертикали
                if (y + 6 < height
                        && matrixData[y + 0][x] == 1
                        && matrixData[y + 1][x] == 0
                        && matrixData[y + 2][x] == 1
                        && matrixData[y + 3][x] == 1
                        && matrixData[y + 4][x] == 1
                        && matrixData[y + 5][x] == 0
                        && matrixData[y + 6][x] == 1
                ) {
                    // Same check in the vertical direction: rows y-4..y-1 above the window and
                    // y+7..y+10 below it.
                    if (isWhiteVertical(matrixData, x, y - 4, y) || isWhiteVertical(matrixData, x, y + 7, y + 11)) {
                        ++score;
                    }
                }
            }
        }

        return score * 40;
    }
}
