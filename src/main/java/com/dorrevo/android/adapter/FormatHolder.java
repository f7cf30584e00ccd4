/*
 * Caches a format cell's preview and name views; stored as that cell's view tag.
 */
package com.dorrevo.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FormatHolder {
	final FormatAdapter owner;
	ImageView preview;
	TextView name;

	FormatHolder(FormatAdapter iFormatAdapter) {
		owner = iFormatAdapter;
	}
}
