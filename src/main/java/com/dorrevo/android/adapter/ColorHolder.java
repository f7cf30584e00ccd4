/*
 * Caches one colour cell's swatch view; attached as that cell's tag.
 */
package com.dorrevo.android.adapter;

import android.view.View;

final class ColorHolder {
    final ColorAdapter owner;
    View swatch;

    ColorHolder(ColorAdapter iColorAdapter) {
        owner = iColorAdapter;
    }
}
