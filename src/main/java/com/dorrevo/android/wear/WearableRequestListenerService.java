/*
 * Answers wearable messages by their path string. A barcodes-list request deletes earlier items
 * under wear:/barcodesList, serializes all stored barcodes into an asset and publishes it as a
 * data item. A use request records a usage of the barcode id sent as the message bytes. A get
 * request also records a usage and then publishes that barcode's bitmap as a PNG asset. The
 * GoogleApiClient is built and its connection started in onCreate and is disconnected in
 * onDestroy, and each put reports its outcome through one of the two sent-callback classes.
 */
package com.dorrevo.android.wear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.dorrevo.android.data.BarcodeStore;
import com.dorrevo.android.util.BarcodeUtils;
import com.dorrevo.android.util.log.QuickLog;

import java.io.IOException;
import java.util.List;

public class WearableRequestListenerService extends WearableListenerService
{
	private GoogleApiClient googleApiClient;

	@Override
	public final void onMessageReceived(MessageEvent messageEvent)
	{
		QuickLog.info(QuickLog.classTag(), "onMessageReceived :" + messageEvent);
		// Paths that match none of the three request strings are only logged and otherwise
		// ignored.
		if (messageEvent.getPath().equals("REQUEST_BARCODES_LIST"))
		{
			Uri uri = new Uri.Builder().scheme("wear").path("/barcodesList").build();
	        // await blocks until the delete finishes, so the new list item is put only after the
	        // earlier items are gone.
	        Wearable.DataApi.deleteDataItems(googleApiClient, uri).await();

			List barcodes = BarcodeStore.getInstance(getBaseContext()).getBarcodes();

			try
			{

				byte[] rawAssetData = BarcodeUtils.serializeBarcodes(barcodes);

				PutDataMapRequest dataMapRequest =
						PutDataMapRequest.create("/barcodesList");

				Asset asset = Asset.createFromBytes(rawAssetData);
				dataMapRequest.getDataMap().putAsset("barcodesList", asset);

				PutDataRequest putDataReq = dataMapRequest.asPutDataRequest();

				Wearable.DataApi.putDataItem(googleApiClient, putDataReq).setResultCallback(new BarcodesListSentCallback(this));
			}
			catch (IOException ex)
			{
				QuickLog.error(QuickLog.classTag(), "Failed to generate byte array from barcode list.");
			}
		}
		else if (messageEvent.getPath().equals("REQUEST_USE_BARCODE"))
		{
			// The id is decoded from the message bytes with the platform default charset.
			String barcodeId = new String(messageEvent.getData());

			BarcodeStore.getInstance(this).recordUsage(barcodeId);
		}
		else if (messageEvent.getPath().equals("REQUEST_GET_BARCODE"))
		{
			String barcodeId = new String(messageEvent.getData());

			BarcodeStore.getInstance(this).recordUsage(barcodeId);
			Bitmap bmp = BarcodeStore.getInstance(getBaseContext()).getBitmap(barcodeId);

			// When getBitmap returns null nothing is sent, although the usage has already been
			// recorded above.
			if(bmp != null)
			{
				byte[] rawAssetData = BarcodeUtils.compressToPng(bmp);

				PutDataMapRequest dataMapRequest =
						PutDataMapRequest.create("/barcodeBitmap");

				Asset asset = Asset.createFromBytes(rawAssetData);
				dataMapRequest.getDataMap().putAsset("barcodeBitmap", asset);

				PutDataRequest putDataReq = dataMapRequest.asPutDataRequest();

				Wearable.DataApi.putDataItem(googleApiClient, putDataReq).setResultCallback(new BarcodeBitmapSentCallback(this));
			}
		}
	}

	@Override
	public final void onPeerConnected(Node peer)
	{
		QuickLog.info(QuickLog.classTag(), "onPeerConnected: " + peer.getId());
	}

	@Override
	public final void onPeerDisconnected(Node peer)
	{
		QuickLog.info(QuickLog.classTag(), "onPeerDisconnected: " + peer.getId());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		googleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(Wearable.API).build();
		googleApiClient.connect();
	}

	@Override
	public void onDestroy()
	{
		// Cleanup runs only for a connected client; a client that is not connected is left as it
		// is.
		if ((googleApiClient != null) && (googleApiClient.isConnected()))
		{
			Wearable.MessageApi.removeListener(googleApiClient, this);
			googleApiClient.disconnect();
		}
		super.onDestroy();
	}
}
