/*
 * A click listener that does nothing; MessageDialog uses it when no negative-button listener is
 * given.
 */
package com.dorrevo.android.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	
	@Override
	final
	public void onClick(DialogInterface dialog, int which) {}
	
}
