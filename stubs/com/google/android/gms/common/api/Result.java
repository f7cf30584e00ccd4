// Stand-in for Play services' Result as the Wearable API names it (not served): the same result with its Status.
package com.google.android.gms.common.api;

public interface Result extends u {
}
