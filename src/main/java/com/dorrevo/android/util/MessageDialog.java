/*
 * Builds an alert dialog with a title, an optional message and two buttons, and falls back to the
 * app's OK and Cancel strings when the button text is null. When no negative listener is given,
 * NoOpClickListener takes its place. The dialog can be closed with back, but not by touching
 * outside it.
 */
package com.dorrevo.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrevo.android.R;

public final class MessageDialog extends AlertDialog {

	
	public final static MessageDialog createDialog(Context context, String title,
									  String message, 
									  String positiveText,
									  String negativeText, 
									  DialogInterface.OnClickListener positiveListener,
									  DialogInterface.OnClickListener negativeListener) {
		
		if (context == null)
			throw new NullPointerException("context");
		if (title == null)
			throw new NullPointerException("title");
		
		MessageDialog alertDialog = new MessageDialog(context, title, message);
		
		// The positive listener is passed as given, even when it is null.
		if (positiveText == null)
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.str_alert_ok), positiveListener);
		else
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
		if (negativeListener == null)
			negativeListener = new NoOpClickListener();
		if (negativeText == null)
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.str_alert_cancel), negativeListener);
		else
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
		
		// This makes back presses cancel the dialog; the constructor's
		// setCanceledOnTouchOutside(false) still keeps outside touches from closing it.
		alertDialog.setCancelable(true);
		return alertDialog;
	}
	
	
	/**
	 * Private, so instances come only from createDialog, which supplies the buttons.
	 */
	private MessageDialog(Context context, String title, String message) {
		super(context);
		if (title == null)
			throw new NullPointerException("title");
		setTitle(title);
		// With a null message the dialog shows only its title.
		if (message != null)
			setMessage(message);
        this.setCanceledOnTouchOutside(false);
	}
}
