// Stand-in for Play services' Wearable DataMap (not served): the item's assets by key.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataMap {

    final Map<String, Asset> assets = new LinkedHashMap<String, Asset>();

    DataMap() {
    }

    public void putAsset(final String key, final Asset asset) {
        assets.put(key, asset);
    }
}
