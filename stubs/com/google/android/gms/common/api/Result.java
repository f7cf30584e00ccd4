// Stand-in for Play services' result interface (not served): every result carries its Status.
package com.google.android.gms.common.api;

public interface Result {

    /** The status of the call that gave this result. */
    Status getStatus();
}
