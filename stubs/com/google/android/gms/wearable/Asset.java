// Stand-in for Play services' Wearable Asset (not served): a block of bytes.
package com.google.android.gms.wearable;

public final class Asset {

    final byte[] data;

    private Asset(final byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(final byte[] data) {
        return new Asset(data.clone());
    }
}
