// Stand-in for Play services' Wearable API (not served): what would reach the watch is broadcast for the host to read.
package com.google.android.gms.wearable;

public final class Wearable {

    /** The Wearable API, for the client builder. */
    public static final String API = "Wearable API";

    /** The data API. */
    public static final DataApi DataApi = new DataApi();

    /** The message API. */
    public static final MessageApi MessageApi = new MessageApi();

    private Wearable() {
    }
}
