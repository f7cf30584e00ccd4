/*
 * Receives the result of putting the barcode bitmap data item and only logs it: an error with the
 * status code when the status is not a success, otherwise a debug confirmation, both tagged with
 * the class name from classTag.
 */
package com.dorrevo.android.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.dorrevo.android.util.log.QuickLog;

final class BarcodeBitmapSentCallback implements ResultCallback
{
	final WearableRequestListenerService service;
	
	BarcodeBitmapSentCallback(WearableRequestListenerService service)
	{
		this.service = service;
	} 
	
	@Override
	public final void onResult(Result result)
	{
		// A failure is only logged with its status code and not retried.
		if (!result.getStatus().isSuccess())
		{
			QuickLog.error(QuickLog.classTag(), "Failed to send message with status code: " + result.getStatus().getStatusCode());
		}
	    else
		{
	    	QuickLog.debug(QuickLog.classTag(), "Sent barcode bitmap successful.");
		}
	}

}
