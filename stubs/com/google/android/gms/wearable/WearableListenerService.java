// Stand-in for Play services' WearableListenerService (not served): the service the host hands watch messages and peer changes to.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    /** The stand-in's host calls the service directly, so there is no binder. */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    public void onMessageReceived(final MessageEvent messageEvent) {
    }

    public void onPeerConnected(final Node peer) {
    }

    public void onPeerDisconnected(final Node peer) {
    }
}
