// Stand-in for Play services' Wearable message API (not served).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public final class MessageApi {

    MessageApi() {
    }

    /**
     * Removes a message listener. The stand-in keeps no listener registry (the host hands messages
     * to the service itself), so there is nothing to undo.
     */
    public void removeListener(final GoogleApiClient client, final WearableListenerService listener) {
    }
}
