/*
 * Pairs a format name with its preview bitmap for one FormatAdapter row; both are set only in the
 * constructor.
 */
package com.dorrevo.android.adapter;

import android.graphics.Bitmap;

public final class FormatEntry {
	private String name = null;
	private Bitmap preview = null;

	public FormatEntry(String iName, Bitmap iPreview) {
		name = iName;
		preview = iPreview;
	}

	public final String getName() {
		return name;
	}

	public final Bitmap getPreview() {
		return preview;
	}
}
