// Stand-in for Play services' Wearable MessageEvent (not served): a message from the watch.
package com.google.android.gms.wearable;

public interface MessageEvent {

    String getPath();

    byte[] getData();
}
