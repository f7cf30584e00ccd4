// Stand-in for Play services' Wearable data API (not served): puts and deletes, instead of reaching the watch, go out as broadcast Intents through the client's context: action com.google.android.gms.wearable.DATA_CHANGED (extra "path", Bundle extra "assets" of key -> bytes) and com.google.android.gms.wearable.DATA_DELETED (extra "uri": the items' URI).
package com.google.android.gms.wearable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class DataApi {

    DataApi() {
    }

    /** Deletes the data items at uri; the result is a Status. */
    public PendingResult deleteDataItems(final GoogleApiClient client, final Uri uri) {
        client.context.sendBroadcast(new Intent("com.google.android.gms.wearable.DATA_DELETED")
                .putExtra("uri", uri.toString()));
        return new PendingResult(new Status(0));
    }

    /** Puts the data item; the result is a {@link DataItemResult}. */
    public PendingResult putDataItem(final GoogleApiClient client, final PutDataRequest request) {
        final Bundle assets = new Bundle();
        for (final Map.Entry<String, Asset> asset : request.assets.entrySet()) {
            assets.putByteArray(asset.getKey(), asset.getValue().data);
        }
        client.context.sendBroadcast(new Intent("com.google.android.gms.wearable.DATA_CHANGED")
                .putExtra("path", request.path)
                .putExtra("assets", assets));
        return new PendingResult(new DataItemResult(new Status(0)));
    }

    public static final class DataItemResult implements Result {

        private final Status status;

        DataItemResult(final Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
