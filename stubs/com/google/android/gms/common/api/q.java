// Stand-in for Play services' connection callbacks (not served), implemented by the app.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {

    /** The connection was suspended for the given cause. */
    void a(int cause);

    /** The client is connected. */
    void a(Bundle connectionHint);
}
