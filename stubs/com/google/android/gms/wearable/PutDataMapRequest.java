// Stand-in for Play services' Wearable PutDataMapRequest (not served).
package com.google.android.gms.wearable;

public final class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(final String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(final String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        // Only the assets pass on, whereas Play services serializes the whole DataMap.
        return new PutDataRequest(path, dataMap.assets);
    }
}
