// Stand-in for Play services' Wearable PutDataRequest (not served): a path and its assets.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PutDataRequest {

    final String path;
    final Map<String, Asset> assets;

    PutDataRequest(final String path, final Map<String, Asset> assets) {
        this.path = path;
        this.assets = new LinkedHashMap<String, Asset>(assets);
    }
}
