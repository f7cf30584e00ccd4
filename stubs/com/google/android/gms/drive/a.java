// Stand-in for Play services' Drive API (not served): h works on the Drive folder of the client's private storage.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.o;

public final class a {

    /** The Drive API, for the client builder. */
    public static final String f = "Drive API";

    /** Drive scopes, for the client builder. */
    public static final String b = "Drive scope b";
    public static final String c = "Drive scope c";

    /** The Drive API's entry point. */
    public static final a h = new a();

    private a() {
    }

    /** New, empty contents to write a new file's data into; the result is a {@link g}. */
    public PendingResult a(final o client) {
        return new PendingResult(new g(new Status(0), new j(null, j.WRITE_ONLY, null)));
    }

    /** The file with the given id. */
    public k a(final o client, final String driveId) {
        return new k(client.storage, driveId);
    }

    /** The root folder. */
    public DriveFolder b(final o client) {
        return new DriveFolder(client.storage);
    }
}
