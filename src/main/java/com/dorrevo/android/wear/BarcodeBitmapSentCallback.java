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
		// Cast to the result type of putDataItem; any other Result would throw ClassCastException.
		// A failure is only logged with its status code and not retried.
		com.google.android.gms.wearable.b resultOfSendingMessage = (com.google.android.gms.wearable.b)result;
		
		if (!resultOfSendingMessage.b().e())
		{
			QuickLog.error(QuickLog.classTag(), "Failed to send message with status code: " + resultOfSendingMessage.b().f());
		}
	    else
		{
	    	QuickLog.debug(QuickLog.classTag(), "Sent barcode bitmap successful.");
		}
	}

}
