// Stand-in for Play services' Wearable Node (not served): a connected device.
package com.google.android.gms.wearable;

public interface Node {

    String getId();
}
